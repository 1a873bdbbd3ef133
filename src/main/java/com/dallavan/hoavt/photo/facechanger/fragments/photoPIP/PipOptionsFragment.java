/*
 * Lists nine editing actions (opacity, rotate, mirror, four moves and two zooms) as a horizontal
 * icon strip. It turns the mode reported by ResourceAdapter into a call on the matching
 * EditorCallback method. When the view is created, icons are copied from iconIds into items and
 * handed to a ResourceAdapter, which reports selections back to onResourceSelected.
 */
package com.dallavan.hoavt.photo.facechanger.fragments.photoPIP;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import com.dallavan.hoavt.photo.facechanger.adapters.ResourceAdapter;
import com.tool.photoblender.facechanger.R;

import java.util.ArrayList;
import java.util.List;

public class PipOptionsFragment extends BasePipFragment implements ResourceAdapter.OnResourceClickListener {
    /**
     * Each code equals the index of its icon in iconIds: opacity 0, rotate 1, mirror 2, up 3, down
     * 4, left 5, right 6, zoom in 7, zoom out 8.
     */
    public final int OPTION_ROTATE = 1;
    public final int OPTION_MIRROR = 2;
    public final int OPTION_UP = 3;
    public final int OPTION_DOWN = 4;
    public final int OPTION_LEFT = 5;
    public final int OPTION_RIGHT = 6;
    public final int OPTION_ZOOM_IN = 7;
    public final int OPTION_ZOOM_OUT = 8;
    public final int OPTION_OPACITY = 0;
    private callbacks.EditorCallback listener;
    private List<Integer> items = new ArrayList<>();
    /**
     * This order sets the on-screen order and must stay in step with the option codes above.
     */
    private int iconIds[] = {
            R.drawable.ic_opacity,
            R.drawable.ic_rotate_5,
            R.drawable.ic_mirror_5,
            R.drawable.ic_up,
            R.drawable.ic_down,
            R.drawable.ic_left,
            R.drawable.ic_right,
            R.drawable.ic_zoom_in,
            R.drawable.ic_zoom_out

    };

    private void loadItems() {
        // Clearing first keeps the list at nine entries if the view is created again for the same
        // fragment.
        items.clear();
        for (int i = 0; i < iconIds.length; i++)
            items.add(iconIds[i]);
    }

    private void setupRecycler(View v) {
        RecyclerView recyclerView = v.findViewById(R.id.recyclerview);
        // The strip height comes from a dimension resource, truncated to whole pixels, and is set
        // before the adapter is attached.
        recyclerView.getLayoutParams().height = (int) getResources().getDimension(R.dimen.height_option_bottom_photocollage);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        loadItems();
        // This fragment is registered as the adapter's click receiver, so taps arrive in
        // onResourceSelected.
        recyclerView.setAdapter(new ResourceAdapter(context, items).setListener(this));
    }

    @Override
    public void onResourceSelected(int mode) {
        // With no listener set, selections are dropped.
        if (listener == null)
            return;

        // The mode itself is passed on to the callback, so a mode of 3 calls onMoveUpClick(3); any
        // value outside 0 to 8 is ignored.
        switch (mode) {
            case OPTION_OPACITY:
                listener.onOpacityClick(mode);
                break;
            case OPTION_ROTATE:
                listener.onRotateClick(mode);
                break;
            case OPTION_MIRROR:
                listener.onMirrorClick(mode);
                break;
            case OPTION_UP:
                listener.onMoveUpClick(mode);
                break;
            case OPTION_DOWN:
                listener.onMoveDownClick(mode);
                break;
            case OPTION_LEFT:
                listener.onMoveLeftClick(mode);
                break;
            case OPTION_RIGHT:
                listener.onMoveRightClick(mode);
                break;
            case OPTION_ZOOM_IN:
                listener.onZoomInClick(mode);
                break;
            case OPTION_ZOOM_OUT:
                listener.onZoomOutClick(mode);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Sets the inherited type code before the view is built.
        fragmentType = 5;
        return inflater.inflate(R.layout.fragment_recycerview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecycler(view);
    }

    public PipOptionsFragment setListener(callbacks.EditorCallback listener) {
        this.listener = listener;
        return this;
    }
}
