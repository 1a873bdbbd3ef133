/*
 * Shows nine transform action icons in a horizontal RecyclerView and turns a tap into one
 * TransformListener call. The adapter reports the tapped position, and onResourceSelected matches
 * it against the action constants, so reordering iconIds or changing a constant changes which
 * callback an icon fires. Each callback receives that constant itself rather than a measured
 * amount.
 */
package com.dallavan.hoavt.photo.facechanger.fragments.photocollage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallavan.hoavt.photo.facechanger.adapters.ResourceAdapter;
import com.tool.photoblender.facechanger.R;

import java.util.ArrayList;
import java.util.List;

public class TransformFragment extends BaseCollageFragment implements ResourceAdapter.OnResourceClickListener {
    private TransformListener listener;
    private final List<Integer> items = new ArrayList<>();

    /**
     * Each constant equals the index of its icon in iconIds, from opacity at 0 to zoom out at 8.
     */
    public final int ROTATE = 1;
    public final int MIRROR = 2;
    public final int MOVE_UP = 3;
    public final int MOVE_DOWN = 4;
    public final int MOVE_LEFT = 5;
    public final int MOVE_RIGHT = 6;
    public final int ZOOM_IN = 7;
    public final int ZOOM_OUT = 8;
    public final int OPACITY = 0;
    private final int[] iconIds = {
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

    private void populateItems() {
        // Cleared first so that a recreated view does not append a second set; without it, a
        // second onViewCreated would give 18 icons.
        items.clear();

        for (int i = 0; i < iconIds.length; i++) {
            items.add(iconIds[i]);
        }
    }

    private void setupRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        populateItems();
        recyclerView.setAdapter(new ResourceAdapter(context, items).setListener(this));
    }

    // The selected position matches the order of iconIds
    @Override
    public void onResourceSelected(int actionId) {
        // Taps that arrive before setListener is called are dropped.
        if (listener == null)
            return;
        // For example, tapping the rotate icon at position 1 calls onRotate(1), and the opacity
        // icon at position 0 calls onOpacity(0).
        switch (actionId) {
            case OPACITY: {
                listener.onOpacity(actionId);
                break;
            }
            case ROTATE: {
                listener.onRotate(actionId);
                break;
            }
            case MIRROR: {
                listener.onMirror(actionId);
                break;
            }
            case MOVE_UP: {
                listener.onMoveUp(actionId);
                break;
            }
            case MOVE_DOWN: {
                listener.onMoveDown(actionId);
                break;
            }
            case MOVE_LEFT: {
                listener.onMoveLeft(actionId);
                break;
            }
            case MOVE_RIGHT: {
                listener.onMoveRight(actionId);
                break;
            }
            case ZOOM_IN: {
                listener.onZoomIn(actionId);
                break;
            }
            case ZOOM_OUT: {
                listener.onZoomOut(actionId);
                break;
            }
            // Positions outside 0 to 8 are ignored.
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recycerview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView(view);
    }

    /**
     * Implemented by TextEditorFragment, which forwards most calls to its sticker listener and
     * handles onOpacity by switching to its opacity panel.
     */
    public interface TransformListener {

        void onOpacity(int progress);

        void onRotate(int degree);

        void onMirror(int mode);

        void onMoveUp(int progress);

        void onMoveDown(int progress);

        void onMoveLeft(int progress);

        void onMoveRight(int progress);

        void onZoomIn(int progress);

        void onZoomOut(int progress);
    }

    /**
     * Returns this for chaining; the listener is read on each tap, so it can be set after the view
     * exists.
     */
    public TransformFragment setListener(TransformListener listener) {
        this.listener = listener;
        return this;
    }
}
