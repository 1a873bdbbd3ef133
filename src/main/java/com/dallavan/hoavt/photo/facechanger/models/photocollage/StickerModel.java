/*
 * Holds one sticker entry: its file name and the index of the folder group it belongs to. It also
 * carries two separate boolean flags that callers toggle, a selection status and a click flag, and
 * nothing in the class links them.
 */
package com.dallavan.hoavt.photo.facechanger.models.photocollage;

public class StickerModel {

    //Ten sticker.
    private String mName;
    //Type folder cua sticker.
    private int mTypeFolder;

    /**
     * This field is public and also exposed through ismStatusItemSelect and setmStatusItemSelect,
     * so it can be changed either way.
     */
    public boolean mStatusItemSelect = false;

    private boolean checkClick = false;

    public boolean isCheckClick() {
        return checkClick;
    }

    public void setCheckClick(boolean checkClick) {
        this.checkClick = checkClick;
    }

    public StickerModel(String mName, int mTypeFolder) {
        this.mName = mName;
        this.mTypeFolder = mTypeFolder;
    }

    public String getmName() {
        return mName;
    }

    public int getmTypeFolder() {
        return mTypeFolder;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public boolean ismStatusItemSelect() {
        return mStatusItemSelect;
    }

    public void setmStatusItemSelect(boolean mStatusItemSelect) {
        this.mStatusItemSelect = mStatusItemSelect;
    }

    public void setmTypeFolder(int mTypeFolder) {
        this.mTypeFolder = mTypeFolder;
    }
}
