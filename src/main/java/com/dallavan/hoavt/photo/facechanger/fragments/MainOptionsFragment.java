/*
 * Builds the main options panel, which wires two buttons, mask and warp, to a MainActionListener.
 * It also takes option indices from an OptionAdapter through onOptionSelected. Indices 0 and 1
 * reach the same listener calls as the mask and warp buttons, and indices 2–5 go to the numbered
 * option callbacks. Every route checks for a null listener first, so events that arrive before
 * setListener do nothing.
 */
package com.dallavan.hoavt.photo.facechanger.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallavan.hoavt.photo.facechanger.adapters.OptionAdapter;
import com.dallavan.hoavt.photo.facechanger.models.ItemOption;
import com.tool.photoblender.facechanger.R;

import listener.MainActionListener;

import java.util.ArrayList;
import java.util.List;

public class MainOptionsFragment extends BaseFragment implements OptionAdapter.OnOptionClickListener, View.OnClickListener {
    private static final int OPTION_0 = 0;
    private static final int OPTION_1 = 1;
    private static final int OPTION_2 = 2;
    private static final int OPTION_3 = 3;
    private static final int OPTION_4 = 4;
    private static final int OPTION_5 = 5;
    /**
     * When loadOptions runs, it holds two entries in order: morph, then reshape.
     */
    private final List<ItemOption> options = new ArrayList<>();
    private MainActionListener listener = null;

    private void openOption5() {
        if (this.listener != null) {
            this.listener.onOption5Selected();
        }
    }

    private void openOption4() {
        if (this.listener != null) {
            this.listener.onOption4Selected();
        }
    }

    private void onMaskClicked() {
        if (this.listener != null) {
            this.listener.onSelectAreaSelected();
        }
    }

    private void onWarpClicked() {
        if (this.listener != null) {
            this.listener.onPixelMoveSelected();
        }
    }

    private void openOption2() {
        if (this.listener != null) {
            this.listener.onOption2Selected();
        }
    }

    private void openOption3() {
        if (this.listener != null) {
            this.listener.onOption3Selected();
        }
    }

    private void loadOptions() {
        // Clearing first keeps the list at exactly two entries however often this runs.
        this.options.clear();
        // getString needs the fragment to be attached to a context, so this must run while the
        // fragment is attached.
        this.options.add(new ItemOption(R.drawable.ic_warp, getString(R.string.morph), false));
        this.options.add(new ItemOption(R.drawable.ic_smudge, getString(R.string.reshape), false));
    }

    private void bindClickListeners(View view) {
        view.findViewById(R.id.btn_mask).setOnClickListener(this);
        view.findViewById(R.id.btn_warp).setOnClickListener(this);
    }

    @Override
    public void onOptionSelected(int option) {
        // Index 0 and the mask button both reach onSelectAreaSelected, and index 1 and the warp
        // button both reach onPixelMoveSelected. Any index outside 0–5 is ignored.
        switch (option) {
            case 0:
                onMaskClicked();
                return;
            case 1:
                onWarpClicked();
                return;
            case 2:
                openOption2();
                return;
            case 3:
                openOption3();
                return;
            case 4:
                openOption4();
                return;
            case 5:
                openOption5();
                return;
            default:
                return;
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // Any id other than the mask and warp buttons falls through without a call.
        if (vid != R.id.btn_mask) {
            if (vid == R.id.btn_warp) {
                onWarpClicked();
            }
        } else {
            onMaskClicked();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Records 1 in the inherited fragmentType field.
        fragmentType = 1;
        return inflater.inflate(R.layout.fragment_main_options, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindClickListeners(view);
    }

    /**
     * Returns this so creation and wiring can share one expression; the listener may be replaced
     * at any time.
     */
    public MainOptionsFragment setListener(MainActionListener listener) {
        this.listener = listener;
        return this;
    }
}
