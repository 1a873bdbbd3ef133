/*
 * Shows a five-column grid of frame thumbnails for one tab and reports the tab id and the tapped
 * position to a listener. The thumbnails come from a map of template lists keyed by string ids.
 * Callers set both maps, the tab and the listener before the view is created. setupGrid builds the
 * adapter only when both maps are non-null, though the adapter reads only templateMap.
 * getItemCount and onBindViewHolder pick the map key from currentTab in the same way, so the item
 * count and the bound list always refer to the same key. The magazine tab loads asset thumbnails;
 * every other tab draws each template's SVG item.
 */
package com.dallavan.hoavt.photo.facechanger.fragments.photocollage;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallavan.hoavt.photo.facechanger.models.photocollage.TemplateModel;
import com.dallavan.hoavt.photo.facechanger.ui.photocollage.SvgImageView;
import com.dallavan.hoavt.photo.facechanger.utils.LogUtils;
import com.bumptech.glide.Glide;
import com.me.hoavt.photo.collageview.helpers.svg.SVGItem;
import com.tool.photoblender.facechanger.R;

import java.util.List;
import java.util.Map;

public class FrameGridFragment extends BaseCollageFragment {
    public static final String KEY_TAB_INDEX = "key_tab_index";

    /**
     * Tab ids are 256 plus an offset: 258, 259, 260 and 261. TAB_CIRCLE and any unknown value
     * fall through to the "4097" list.
     */
    public static final int TAB_SHAPE = (1 << 8) + 2;
    public static final int TAB_SQUARE = (1 << 8) + 3;
    public static final int TAB_CIRCLE = (1 << 8) + 4;
    public static final int TAB_MAGAZINE = (1 << 8) + 5;

    /**
     * The position is an index into the list for the tab's key. For example, tab 259 with position
     * 2 means the third entry of the "4369" list.
     */
    public interface OnFrameClickListener {
        void onFrameSelected(int tabIndex, int position);
    }

    private static final int GRID_SPAN_COUNT = 5;
    private OnFrameClickListener listener = null;
    private RecyclerView recyclerView = null;
    /**
     * Defaults to the square tab, so the "4369" list is shown unless setCurrentTab is called
     * first.
     */
    private int currentTab = TAB_SQUARE;

    private Map<String, List<TemplateModel>> templateMap = null;
    /**
     * Only checked for null in setupGrid; nothing else here reads it.
     */
    private Map<String, List<TemplateModel>> secondaryTemplateMap = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recycerview, container, false);
    }

    private static class FrameViewHolder extends RecyclerView.ViewHolder {
        SvgImageView frameImage;

        public FrameViewHolder(View v) {
            super(v);
            frameImage = v.findViewById(R.id.frame_item);
        }

    }

    private class FrameGridAdapter extends RecyclerView.Adapter<FrameViewHolder> {
        FragmentManager fragmentManager;

        public FrameGridAdapter(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        private void onFrameClick(TemplateModel tm, FrameViewHolder holder, View v) {
            LogUtils.info("frameItem", "onClick: " + tm.getTemplateFileName() + " " + tm.getTemplateType());
            // The position is read when the tap happens. tm is used only for the log line.
            if (listener != null) listener.onFrameSelected(currentTab, holder.getAdapterPosition());
        }

        @Override
        public void onBindViewHolder(@NonNull FrameViewHolder holder, int position) {
            // Any exception while binding, for example a missing key or an index past the list's
            // end, is printed and swallowed. The holder then keeps whatever it showed before.
            try {
                TemplateModel tModel;
                // Tab to key: 258 gives "4113", 259 gives "4369", 261 gives "8466", and any other
                // value, 260 included, gives "4097".
                if (currentTab == TAB_SHAPE) {
                    tModel = templateMap.get("4113").get(position);
                } else if (currentTab == TAB_SQUARE) {
                    tModel = templateMap.get("4369").get(position);
                } else if (currentTab == TAB_MAGAZINE) {
                    //magazine
                    tModel = templateMap.get("8466").get(position);
                } else {
                    tModel = templateMap.get("4097").get(position);
                }

                // A null model or a null SVG item returns before a click listener is set, so a
                // recycled holder keeps its old content and its old listener.
                if (tModel == null) {
                    return;
                }

                SVGItem item = tModel.getItem();

                if (item == null) {
                    return;
                }

                // The magazine choice here follows the tab, not the template's own type.
                // setIsMagazine(false) resets a recycled holder that last showed a magazine
                // thumbnail.
                if (currentTab != TAB_MAGAZINE) {
                    holder.frameImage.setItem(item);
                    holder.frameImage.invalidate();
                    holder.frameImage.setIsMagazine(false);
                } else {
                    String file = tModel.magazineFileName;

                    LogUtils.debug("magazinetest", "magazineFileName=" + file + "_getTemplateSize=" + tModel.getTemplateSize());

                    Glide
                            .with(activity)
                            .load(Uri.parse("file:///android_asset/magazine/thumb/" + tModel.getTemplateSize() + "/" + file))
                            .into(holder.frameImage);

                    holder.frameImage.setPadding(0, 0, 0, TemplateModel.MAGAZINE_PADDING_BOTTOM);
                    holder.frameImage.setIsMagazine(true);
                }

                // The listener is attached to the whole item view and replaced on every bind.
                holder.itemView.setOnClickListener(view -> onFrameClick(tModel, holder, view));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @NonNull
        @Override
        public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_pick_photolayout, parent, false);
            return new FrameViewHolder(v);
        }

        @Override
        public int getItemCount() {
            // Must choose the same key as onBindViewHolder. This call expects the key to be
            // present, because size() is called on the map result directly.
            if (currentTab == TAB_SHAPE) {
                return templateMap.get("4113").size();
            } else if (currentTab == TAB_SQUARE) {
                return templateMap.get("4369").size();
            } else if (currentTab == TAB_MAGAZINE) {
                return templateMap.get("8466").size();
            } else {
                return templateMap.get("4097").size();
            }
        }
    }

    private void setupGrid() {
        // Both maps must be set before the view is created, or the grid gets no layout manager or
        // adapter.
        if (templateMap == null || secondaryTemplateMap == null) return;
        recyclerView.setBackgroundColor(Color.WHITE);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), GRID_SPAN_COUNT);
        recyclerView.setLayoutManager(layoutManager);
        FrameGridAdapter adapter = new FrameGridAdapter(activity.getSupportFragmentManager());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        setupGrid();
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerview);
    }

    public void setTemplateMap(Map<String, List<TemplateModel>> value) {
        templateMap = value;
    }

    public void setSecondaryTemplateMap(Map<String, List<TemplateModel>> value) {
        secondaryTemplateMap = value;
    }

    public FrameGridFragment setListener(OnFrameClickListener value) {
        listener = value;
        return this;
    }

    /**
     * Only read during binding and counting. Nothing here rebinds the grid, so a later call shows
     * up only after the adapter refreshes.
     */
    public void setCurrentTab(int value) {
        currentTab = value;
    }
}
