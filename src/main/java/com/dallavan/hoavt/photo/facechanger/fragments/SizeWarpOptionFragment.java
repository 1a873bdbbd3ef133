/*
 * Option panel with three brush sizes and three hardness levels, each a single-choice group marked
 * by turning a parent view's background on or off. onViewCreated looks up the views, binds clicks,
 * then selects index 1 in both groups as the default. A click marks the chosen option and then
 * calls the matching BrushListener method if a listener is set. The selected-index fields record
 * which parent is marked, and resetSelection returns both groups to the defaults without calling
 * the listener.
 */
package com.dallavan.hoavt.photo.facechanger.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import listener.BrushListener;
import androidx.annotation.Nullable;

import com.dallavan.hoavt.photo.facechanger.utils.UiUtils;
import com.tool.photoblender.facechanger.R;

public class SizeWarpOptionFragment extends BaseFragment implements View.OnClickListener {
    private static final int DEFAULT_BRUSH_SIZE_INDEX = 1;
    private static final int DEFAULT_HARDNESS_INDEX = 1;
    private AppCompatImageView brushSizeView1;
    private AppCompatImageView brushSizeView2;
    private AppCompatImageView brushSizeView3;
    /**
     * Index 0 to 2 holds the parents of the size _1 to _3 views; the hardness array follows the
     * same layout.
     */
    private ViewGroup[] brushSizeParents;
    private ViewGroup brushSizeContainer;
    private AppCompatImageView hardnessView1;
    private AppCompatImageView hardnessView2;
    private AppCompatImageView hardnessView3;
    private ViewGroup[] hardnessParents;
    private ViewGroup hardnessContainer;
    private BrushListener listener = null;

    /**
     * -1 means nothing is marked yet; the select methods then skip clearing a previous option.
     */
    private int selectedBrushIndex = -1;
    private int selectedHardnessIndex = -1;
    /**
     * Stays -1 until selectDefaults sets it to a colour resource id; it is passed to every
     * background call.
     */
    private int selectedColor = -1;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentType=6;
        return inflater.inflate(R.layout.fragment_size_warp_option, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        bindListeners();
        selectDefaults();
    }

    private void bindListeners(){
        brushSizeView1.setOnClickListener(this);
        brushSizeView2.setOnClickListener(this);
        brushSizeView3.setOnClickListener(this);

        hardnessView1.setOnClickListener(this);
        hardnessView2.setOnClickListener(this);
        hardnessView3.setOnClickListener(this);
    }

    private void findViews(View view) {
        brushSizeView1 = view.findViewById(R.id.brush_size_1);
        brushSizeView2 = view.findViewById(R.id.brush_size_2);
        brushSizeView3 = view.findViewById(R.id.brush_size_3);

        hardnessView1 = view.findViewById(R.id.hardness_1);
        hardnessView2 = view.findViewById(R.id.hardness_2);
        hardnessView3 = view.findViewById(R.id.hardness_3);

        brushSizeParents = new ViewGroup[3];
        brushSizeParents[0] = view.findViewById(R.id.parent_brush_size_1);
        brushSizeParents[1] = view.findViewById(R.id.parent_brush_size_2);
        brushSizeParents[2] = view.findViewById(R.id.parent_brush_size_3);

        hardnessParents = new ViewGroup[3];
        hardnessParents[0] = view.findViewById(R.id.parent_hardness_1);
        hardnessParents[1] = view.findViewById(R.id.parent_hardness_2);
        hardnessParents[2] = view.findViewById(R.id.parent_hardness_3);

        brushSizeContainer = view.findViewById(R.id.container_brush_size);
        hardnessContainer = view.findViewById(R.id.container_hardness);
    }

    private void selectDefaults(){
        selectedColor = R.color.colorTransGrey;
        selectBrushSize(DEFAULT_BRUSH_SIZE_INDEX);
        selectHardness(DEFAULT_HARDNESS_INDEX);
    }

    /**
     * Only valid after onViewCreated: before that both indexes are -1 and the arrays are null.
     */
    public void resetSelection(){
        // The old option is cleared before the default is marked, so when they are the same (index
        // 1 and 1) the default still ends up marked.
        UiUtils.setViewBackground(brushSizeParents[selectedBrushIndex],false, selectedColor);
        UiUtils.setViewBackground(brushSizeParents[DEFAULT_BRUSH_SIZE_INDEX],true, selectedColor);
        brushSizeContainer.invalidate();
        selectedBrushIndex = DEFAULT_BRUSH_SIZE_INDEX;
        UiUtils.setViewBackground(hardnessParents[selectedHardnessIndex],false, selectedColor);
        UiUtils.setViewBackground(hardnessParents[DEFAULT_HARDNESS_INDEX],true, selectedColor);
        hardnessContainer.invalidate();
        selectedHardnessIndex = DEFAULT_HARDNESS_INDEX;
    }

    public void reset() {
        resetSelection();
    }

    public void selectBrushSize(int index){
        // Without this early return, choosing the marked option again would mark it and then clear
        // it as the previous one, leaving nothing marked.
        if (selectedBrushIndex == index){
            return;
        }
        // The new option is marked first and the previous one cleared second, which is why the
        // equal-index case is handled above.
        UiUtils.setViewBackground(brushSizeParents[index],true, selectedColor);
        if (selectedBrushIndex != -1){
            UiUtils.setViewBackground(brushSizeParents[selectedBrushIndex],false, selectedColor);
        }
        selectedBrushIndex = index;
        brushSizeContainer.invalidate();
    }

    public void selectHardness(int index){
        if (selectedHardnessIndex == index){
            return;
        }
        UiUtils.setViewBackground(hardnessParents[index],true, selectedColor);
        if (selectedHardnessIndex != -1){
            UiUtils.setViewBackground(hardnessParents[selectedHardnessIndex],false, selectedColor);
        }
        selectedHardnessIndex = index;
        hardnessContainer.invalidate();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Each view id maps to array index 0, 1 or 2; the selection is updated before the
            // listener call, and the listener is still called when the option was already
            // selected.
            case R.id.brush_size_1:
                selectBrushSize(0);
                if (listener != null) {
                    listener.onBrushSizeSmall();
                }
                break;
            case R.id.brush_size_2:
                selectBrushSize(1);
                if (listener != null) {
                    listener.onBrushSizeMedium();
                }
                break;
            case R.id.brush_size_3:
                selectBrushSize(2);
                if (listener != null) {
                    listener.onBrushSizeLarge();
                }
                break;
            case R.id.hardness_1:
                selectHardness(0);
                if (listener != null) {
                    listener.onStrengthLow();
                }
                break;
            case R.id.hardness_2:
                selectHardness(1);
                if (listener != null) {
                    listener.onStrengthMedium();
                }
                break;
            case R.id.hardness_3:
                selectHardness(2);
                if (listener != null) {
                    listener.onStrengthHigh();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns this so the listener can be set while creating the fragment.
     */
    public SizeWarpOptionFragment setListener(BrushListener listener) {
        this.listener = listener;
        return this;
    }
}
