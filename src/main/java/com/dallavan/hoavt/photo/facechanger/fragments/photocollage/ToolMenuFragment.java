/*
 * Shows a horizontal bar of eleven tool icons and maps each pick to one ToolActions method.
 * ResourceAdapter gets the icon ids and reports picks through onResourceSelected. That method
 * compares the reported value with the TOOL_ constants 0 to 10, which follow the order of iconIds,
 * so the two must stay in the same order. The bar's height is set from a dimension before its
 * layout manager and adapter are attached. menuType is set to 7 on inflation.
 */
package com.dallavan.hoavt.photo.facechanger.fragments.photocollage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.ToolActions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallavan.hoavt.photo.facechanger.adapters.ResourceAdapter;
import com.tool.photoblender.facechanger.R;

import java.util.ArrayList;
import java.util.List;

public class ToolMenuFragment extends BaseCollageFragment
        implements ResourceAdapter.OnResourceClickListener {
    /**
     * Each constant is an index into iconIds. For example, TOOL_BORDER is 3, the fourth icon,
     * ic_border.
     */
    private static final int TOOL_EFFECT = 0;
    private static final int TOOL_REPLACE = 1;
    private static final int TOOL_DELETE = 2;
    private static final int TOOL_BORDER = 3;
    private static final int TOOL_ROTATE = 4;
    private static final int TOOL_UP = 5;
    private static final int TOOL_DOWN = 6;
    private static final int TOOL_LEFT = 7;
    private static final int TOOL_RIGHT = 8;
    private static final int TOOL_ZOOM_IN = 9;
    private static final int TOOL_ZOOM_OUT = 10;

    /**
     * This field outlives the view, so loadIcons clears it before refilling it; otherwise
     * recreating the view would duplicate the icons.
     */
    private final List<Integer> iconList = new ArrayList<>();

    private final int[] iconIds = new int[]{
            R.drawable.ic_effect
            , R.drawable.ic_replace
            , R.drawable.ic_delete_slim
            , R.drawable.ic_border
            , R.drawable.ic_correct_rotate
            , R.drawable.ic_up
            , R.drawable.ic_down
            , R.drawable.ic_left
            , R.drawable.ic_right
            , R.drawable.ic_zoom_in
            , R.drawable.ic_zoom_out};
    private ToolActions listener = null;

    private void loadIcons() {
        iconList.clear();
        for (int i : iconIds) {
            iconList.add(i);
        }
    }

    private void initRecycler(View v) {
        RecyclerView recyclerView = v.findViewById(R.id.recyclerview);
        // The layout params are changed before the first layout. The cast drops the fraction of
        // the pixel dimension.
        recyclerView.getLayoutParams().height = (int) getResources().getDimension(R.dimen.height_option_bottom_photocollage);
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                activity,
                RecyclerView.HORIZONTAL,
                false);
        recyclerView.setLayoutManager(layoutManager);
        loadIcons();
        // setListener returns the adapter, so it can be chained into the setAdapter argument.
        ResourceAdapter resourceAdapter = new ResourceAdapter(activity, iconList).setListener(this);
        recyclerView.setAdapter(resourceAdapter);
    }

    @Override
    public void onResourceSelected(int resourceId) {
        // Without a listener a pick is ignored. A value outside 0 to 10 matches no case and is
        // ignored too.
        if (listener == null) return;
        switch (resourceId) {
            case TOOL_EFFECT:
                // Each call passes the matched constant itself as its argument. For example, a
                // zoom-out pick calls zoomOut(10).
                listener.effect(resourceId);
                break;

            case TOOL_REPLACE:
                listener.replace(resourceId);
                break;

            case TOOL_DELETE:
                listener.delete(resourceId);
                break;

            case TOOL_BORDER:
                listener.border(resourceId);
                break;

            case TOOL_ROTATE:
                listener.rotate(resourceId);
                break;

            case TOOL_UP:
                listener.up(resourceId);
                break;

            case TOOL_DOWN:
                listener.down(resourceId);
                break;

            case TOOL_LEFT:
                listener.left(resourceId);
                break;

            case TOOL_RIGHT:
                listener.right(resourceId);
                break;

            case TOOL_ZOOM_IN:
                listener.zoomIn(resourceId);
                break;

            case TOOL_ZOOM_OUT:
                listener.zoomOut(resourceId);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        menuType = 7;
        return inflater.inflate(R.layout.fragment_recycerview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecycler(view);
    }

    /**
     * Returns this so it can be chained after construction.
     */
    public ToolMenuFragment setListener(ToolActions value) {
        listener = value;
        return this;
    }
}
