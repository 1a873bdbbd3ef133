/*
 * Shows the smudge tools as a horizontal row of six options and forwards the chosen tool to a
 * SmudgeActionListener. OptionAdapter reports the position picked, and onOptionSelected maps
 * positions 0–5 to pixel move, magnify, minify, clockwise swirl, counter-clockwise swirl and undo.
 * That order matches the order in which loadOptions adds the icons. refreshOptions lets the host
 * clear the adapter's selection and scroll back to the start, and it does nothing until the view
 * has been set up.
 */
package com.dallavan.hoavt.photo.facechanger.fragments;

import listener.SmudgeActionListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.hoavt.photo.facechanger.adapters.OptionAdapter;
import com.dallavan.hoavt.photo.facechanger.models.ItemOption;
import com.tool.photoblender.facechanger.R;

import java.util.ArrayList;
import java.util.List;

public class SmudgeOptionsFragment extends BaseFragment implements OptionAdapter.OnOptionClickListener {
    private static final int OPTION_0 = 0;
    private static final int OPTION_1 = 1;
    private static final int OPTION_2 = 2;
    private static final int OPTION_3 = 3;
    private static final int OPTION_4 = 4;
    private static final int OPTION_5 = 5;
    private OptionAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * A list position is the index that onOptionSelected switches on, so the order of entries
     * decides which tool each icon triggers.
     */
    private final List<ItemOption> options = new ArrayList<>();
    private SmudgeActionListener listener = null;

    private void applyWideArrows() {
        if (listener != null) {
            listener.onMagnifySelected();
        }
    }

    private void applyNarrowArrows() {
        if (listener != null) {
            listener.onMinifySelected();
        }
    }

    private void applyAllArrows() {
        if (listener != null) {
            listener.onPixelMoveToolSelected();
        }
    }

    private void applyTwirlLeft() {
        if (listener != null) {
            listener.onSwirlCcwSelected();
        }
    }

    private void applyTwirlRight() {
        if (listener != null) {
            listener.onSwirlCwSelected();
        }
    }

    private void applyDelete() {
        if (listener != null) {
            listener.onUndoSelected();
        }
    }

    /**
     * Only the first entry, all arrows, passes true as the third argument. Reordering these lines
     * changes which listener call each icon triggers, because onOptionSelected maps by position.
     */
    private void loadOptions() {
        this.options.clear();
        this.options.add(new ItemOption(R.drawable.menu_smudge_arrow_all, "", true));
        this.options.add(new ItemOption(R.drawable.menu_smudge_arrow_wide, "", false));
        this.options.add(new ItemOption(R.drawable.menu_smudge_arrow_narrow, "", false));
        this.options.add(new ItemOption(R.drawable.menu_smudge_twirl_right, "", false));
        this.options.add(new ItemOption(R.drawable.menu_smudge_twirl_left, "", false));
        this.options.add(new ItemOption(R.drawable.menu_smudge_delete, "", false));
    }

    private void setupRecyclerView(View view) {
        this.recyclerView = view.findViewById(R.id.recyclerview);
        // The horizontal, non-reversed layout puts position 0 at the start of the row.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        loadOptions();
        // loadOptions has already run, so the adapter is built on the filled list. setListener
        // returns an OptionAdapter, which lets creation and wiring share one statement.
        this.adapter = new OptionAdapter(this.context, this.options, true).setListener(this);
        this.recyclerView.setAdapter(this.adapter);
    }

    public void refreshOptions() {
        // Both fields stay null until onViewCreated has run, so a call before then is ignored.
        if (this.adapter != null && this.recyclerView != null) {
            this.adapter.clearSelection();
            this.recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onOptionSelected(int option) {
        // For example, position 3 (twirl right) calls onSwirlCwSelected. Positions outside 0–5
        // reach default and are ignored.
        switch (option) {
            case 0:
                applyAllArrows();
                return;
            case 1:
                applyWideArrows();
                return;
            case 2:
                applyNarrowArrows();
                return;
            case 3:
                applyTwirlRight();
                return;
            case 4:
                applyTwirlLeft();
                return;
            case 5:
                applyDelete();
                return;
            default:
                return;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Records 5 in the inherited fragmentType field before inflating the shared RecyclerView
        // layout.
        fragmentType = 5;
        return inflater.inflate(R.layout.fragment_recycerview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView(view);
    }

    /**
     * Returns this for chaining; until it is called, every option press is dropped by the null
     * checks above.
     */
    public SmudgeOptionsFragment setListener(SmudgeActionListener listener) {
        this.listener = listener;
        return this;
    }
}
