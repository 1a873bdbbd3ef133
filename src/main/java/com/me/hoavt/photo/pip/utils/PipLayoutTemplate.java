/*
 * Builds a fixed table of 39 picture-in-picture layout entries, each holding two numbers plus
 * frame, mask and thumb resource ids from PipResourceIds. It also builds a list of each entry's
 * resId. The constructor fills the table first and then derives the id list from it, so both
 * follow the same index order. Callers read entries through getSlot and getSlotCount. release
 * frees every entry and drops the table, after which those readers behave as if the table were
 * empty.
 */
package com.me.hoavt.photo.pip.utils;

import com.me.hoavt.photo.pip.res.PipResourceIds;

import java.util.ArrayList;

import model.LayoutEntity;

public class PipLayoutTemplate {

    /**
     * Index i holds layout i; null after release.
     */
    public LayoutEntity[] slots = null;
    /**
     * One resId per slot in index order, filled by initSlotIds.
     */
    public ArrayList<Integer> slotIds = new ArrayList<Integer>();

    /**
     * initSlots must run first: initSlotIds returns without filling the list while slots is null.
     */
    public PipLayoutTemplate(){
        initSlots();
        initSlotIds();
    }

    private void initSlots(){

        // Every index from 0 to 38 is assigned below, though not in ascending order (0 after 23,
        // 24 last), so no entry is null before release.
        LayoutEntity[] pipSlots = new LayoutEntity[39];

        pipSlots[1] = new LayoutEntity(88, 72, PipResourceIds.pip1Frame, PipResourceIds.pip1Mask, PipResourceIds.pip1Thumb);
        pipSlots[2] = new LayoutEntity(125, 60, PipResourceIds.pip2Frame, PipResourceIds.pip2Mask, PipResourceIds.pip2Thumb);
        pipSlots[3] = new LayoutEntity(53, 139, PipResourceIds.pip3Frame, PipResourceIds.pip3Mask, PipResourceIds.pip3Thumb);
        pipSlots[4] = new LayoutEntity(289, 15, PipResourceIds.pip4Frame, PipResourceIds.pip4Mask, PipResourceIds.pip4Thumb);
        pipSlots[5] = new LayoutEntity(77, 92, PipResourceIds.pip5Frame, PipResourceIds.pip5Mask, PipResourceIds.pip5Thumb);
        pipSlots[6] = new LayoutEntity(0, 0, PipResourceIds.pip6Frame, PipResourceIds.pip6Mask, PipResourceIds.pip6Thumb);
        pipSlots[7] = new LayoutEntity(165, 35, PipResourceIds.pip7Frame, PipResourceIds.pip7Mask, PipResourceIds.pip7Thumb);
        pipSlots[8] = new LayoutEntity(103, 129, PipResourceIds.pip8Frame, PipResourceIds.pip8Mask, PipResourceIds.pip8Thumb);
       pipSlots[9] = new LayoutEntity(68, 175, PipResourceIds.pip9Frame, PipResourceIds.pip9Mask, PipResourceIds.pip9Thumb);
        pipSlots[10] = new LayoutEntity(134, 87, PipResourceIds.pip10Frame, PipResourceIds.pip10Mask, PipResourceIds.pip10Thumb);
        pipSlots[11] = new LayoutEntity(154, 205, PipResourceIds.pip11Frame, PipResourceIds.pip11Mask, PipResourceIds.pip11Thumb);
        pipSlots[12] = new LayoutEntity(83, 204, PipResourceIds.pip12Frame, PipResourceIds.pip12Mask, PipResourceIds.pip12Thumb);
        pipSlots[13] = new LayoutEntity(68, 69, PipResourceIds.pip13Frame, PipResourceIds.pip13Mask, PipResourceIds.pip13Thumb);
        pipSlots[14] = new LayoutEntity(183, 139, PipResourceIds.pip14Frame, PipResourceIds.pip14Mask, PipResourceIds.pip14Thumb);
        pipSlots[15] = new LayoutEntity(40, 44, PipResourceIds.pip15Frame, PipResourceIds.pip15Mask, PipResourceIds.pip15Thumb);
        pipSlots[16] = new LayoutEntity(0, 111, PipResourceIds.pip16Frame, PipResourceIds.pip16Mask, PipResourceIds.pip16Thumb);
        pipSlots[17] = new LayoutEntity(430, 5, PipResourceIds.pip17Frame, PipResourceIds.pip17Mask, PipResourceIds.pip17Thumb);
        pipSlots[18] = new LayoutEntity(20, 251, PipResourceIds.pip18Frame, PipResourceIds.pip18Mask, PipResourceIds.pip18Thumb);
        pipSlots[19] = new LayoutEntity(178, 175, PipResourceIds.pip19Frame, PipResourceIds.pip19Mask, PipResourceIds.pip19Thumb);
        pipSlots[20] = new LayoutEntity(86, 201, PipResourceIds.pip20Frame, PipResourceIds.pip20Mask, PipResourceIds.pip20Thumb);
        pipSlots[21] = new LayoutEntity(62, 238, PipResourceIds.pip21Frame, PipResourceIds.pip21Mask, PipResourceIds.pip21Thumb);
        pipSlots[22] = new LayoutEntity(262, 208, PipResourceIds.pip22Frame, PipResourceIds.pip22Mask, PipResourceIds.pip22Thumb);
       pipSlots[23] = new LayoutEntity(116, 194, PipResourceIds.pip23Frame, PipResourceIds.pip23Mask, PipResourceIds.pip23Thumb);
        pipSlots[0] = new LayoutEntity(323, 0, PipResourceIds.pip0Frame, PipResourceIds.pip0Mask, PipResourceIds.pip0Thumb);
       pipSlots[25] = new LayoutEntity(16, 114, PipResourceIds.pip25Frame, PipResourceIds.pip25Mask, PipResourceIds.pip25Thumb);
        pipSlots[26] = new LayoutEntity(30, 21, PipResourceIds.pip26Frame, PipResourceIds.pip26Mask, PipResourceIds.pip26Thumb);
        pipSlots[27] = new LayoutEntity(49, 131, PipResourceIds.pip27Frame, PipResourceIds.pip27Mask, PipResourceIds.pip27Thumb);
        pipSlots[28] = new LayoutEntity(245, 10, PipResourceIds.pip28Frame, PipResourceIds.pip28Mask, PipResourceIds.pip28Thumb);
        pipSlots[29] = new LayoutEntity(74, 16, PipResourceIds.pip29Frame, PipResourceIds.pip29Mask, PipResourceIds.pip29Thumb);
        pipSlots[30] = new LayoutEntity(83, 59, PipResourceIds.pip30Frame, PipResourceIds.pip30Mask, PipResourceIds.pip30Thumb);
        pipSlots[31] = new LayoutEntity(51, 312, PipResourceIds.pip31Frame, PipResourceIds.pip31Mask, PipResourceIds.pip31Thumb);
        pipSlots[32] = new LayoutEntity(86, 110, PipResourceIds.pip32Frame, PipResourceIds.pip32Mask, PipResourceIds.pip32Thumb);
        pipSlots[33] = new LayoutEntity(236, 147, PipResourceIds.pip33Frame, PipResourceIds.pip33Mask, PipResourceIds.pip33Thumb);
        pipSlots[34] = new LayoutEntity(359, 105, PipResourceIds.pip34Frame, PipResourceIds.pip34Mask, PipResourceIds.pip34Thumb);
        pipSlots[35] = new LayoutEntity(223, 222, PipResourceIds.pip35Frame, PipResourceIds.pip35Mask, PipResourceIds.pip35Thumb);
        pipSlots[36] = new LayoutEntity(19, 221, PipResourceIds.pip36Frame, PipResourceIds.pip36Mask, PipResourceIds.pip36Thumb);
        pipSlots[37] = new LayoutEntity(125, 105, PipResourceIds.pip37Frame, PipResourceIds.pip37Mask, PipResourceIds.pip37Thumb);
        pipSlots[38] = new LayoutEntity(146, 215, PipResourceIds.pip38Frame, PipResourceIds.pip38Mask, PipResourceIds.pip38Thumb);
        pipSlots[24] = new LayoutEntity(11, 0, PipResourceIds.pip24Frame, PipResourceIds.pip24Mask, PipResourceIds.pip24Thumb);



        slots = pipSlots;
    }

    /**
     * Copies each slot's resId so that slotIds.get(i) matches getSlot(i); clearing first keeps a
     * repeat call from adding duplicates.
     */
    private void initSlotIds(){

        if (slots == null || slotIds == null)
            return;

        slotIds.clear();

        for (int i = 0; i < slots.length; i++){
            slotIds.add(slots[i].resId);
        }
    }

    /**
     * Calls release on each non-null entry, then nulls the table, so a second call sees null and
     * returns at once. slotIds is not touched here, so getSlotIds still returns the ids built at
     * construction.
     */
    public void release(){

        if (slots == null) return;

        for (int i = 0; i < slots.length; i++) {
            LayoutEntity item = slots[i];
            if (item != null) {
                item.release();
            }
        }

        slots = null;
    }

    /**
     * Bounds-checked lookup: -1, 39 or any index after release yields null rather than an
     * exception.
     */
    public LayoutEntity getSlot(int index){
        if (slots != null && slots.length > index && index >= 0){
            return slots[index];
        }

        return null;
    }

    /**
     * 39 until release, then 0.
     */
    public int getSlotCount(){
        return slots == null ? 0 : slots.length;
    }

    /**
     * Returns the list itself, not a copy, so any change a caller makes is seen by this template.
     */
    public ArrayList<Integer> getSlotIds() {
        return slotIds;
    }
}
