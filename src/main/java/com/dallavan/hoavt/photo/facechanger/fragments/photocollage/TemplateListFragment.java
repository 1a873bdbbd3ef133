/*
 * Shows two horizontal template lists. The main list holds the first template of each image count
 * for the selected template's type. The sub list holds every template with the selected type and
 * count. Both lookups use templateMap with keys built as type + "_h_" + size. Callers set both
 * maps and the selected template, then call refreshLists once the view exists. A tap on a main
 * item refills the shared subTemplates list in place and notifies the sub adapter; a tap on a sub
 * item goes to the ToolActions listener. selectedTemplate is updated by both kinds of tap and
 * drives the row highlight.
 */
package com.dallavan.hoavt.photo.facechanger.fragments.photocollage;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.ToolActions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallavan.hoavt.photo.facechanger.models.photocollage.TemplateModel;
import com.dallavan.hoavt.photo.facechanger.ui.photocollage.SvgImageView;
import com.dallavan.hoavt.photo.facechanger.utils.LogUtils;
import com.bumptech.glide.Glide;
import com.me.hoavt.photo.collageview.helpers.svg.SVGItem;
import com.tool.photoblender.facechanger.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TemplateListFragment extends BaseCollageFragment {
    private RecyclerView mainRecycler;
    private RecyclerView subRecycler;
    /**
     * Kept as a field so that taps on the main list can notify the sub list.
     */
    private TemplateAdapter subAdapter;

    private TemplateModel selectedTemplate = null;

    /**
     * The sub adapter wraps this same list object, so clear and addAll on it change what the sub
     * list shows.
     */
    private List<TemplateModel> subTemplates = new ArrayList<>();
    /**
     * Only checked for null in refreshLists.
     */
    private Map<String, List<TemplateModel>> typeTemplateMap = null;
    private Map<String, List<TemplateModel>> templateMap = null;
    private ToolActions templateListener = null;

    /**
     * i is incremented before the key is built, so sizes 1 through MAX_COLLAGE_IMAGE are tried.
     * For example, type 5 tries "5_h_1", "5_h_2" and so on, and keeps the first template of each
     * non-empty list, skipping missing sizes.
     */
    private List<TemplateModel> getFirstTemplates(int templateType) {
        List<TemplateModel> list = new ArrayList<>();
        if (templateMap == null) return list;
        int i = 0;
        while (i < TemplateModel.MAX_COLLAGE_IMAGE) {
            i++;
            String key = buildKey(templateType, i);
            List<TemplateModel> oldlist = templateMap.get(key);
            if (oldlist != null && oldlist.size() > 0) list.add(oldlist.get(0));
        }
        return list;
    }

    /**
     * Returns a new empty list when no map is set. Otherwise it returns whatever the map holds for
     * the key, which is null when the key is absent.
     */
    private List<TemplateModel> getTemplatesFor(int templateType, int templateSize) {
        if (templateMap == null) return new ArrayList<>();
        String key = buildKey(templateType, templateSize);
        return templateMap.get(key);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        menuType = 2;
        return inflater.inflate(R.layout.fragment_two_list, container, false);
    }

    /**
     * subTemplates becomes null here until the view is created again, which gives it a new list.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subTemplates != null) {
            subTemplates.clear();
            subTemplates = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View v) {
        // Recreates the list that onDestroyView set to null.
        if (subTemplates == null) subTemplates = new ArrayList<>();
        mainRecycler = v.findViewById(R.id.rv_main);
        subRecycler = v.findViewById(R.id.rv_sub);
    }

    public void refreshLists() {
        // Also needs the view, because it uses both recyclers and subTemplates.
        if (selectedTemplate == null || templateMap == null || typeTemplateMap == null) return;

        LinearLayoutManager mainLayoutManager = new LinearLayoutManager(
                activity,
                RecyclerView.HORIZONTAL,
                false);
        LinearLayoutManager subLayoutManager = new LinearLayoutManager(
                activity,
                RecyclerView.HORIZONTAL,
                false);
        // The scroll to the selected template's childIndex is requested before an adapter exists,
        // and the layout manager applies it on its next layout.
        subLayoutManager.scrollToPosition(selectedTemplate.childIndex);
        subRecycler.setLayoutManager(subLayoutManager);
        mainRecycler.setLayoutManager(mainLayoutManager);

        LogUtils.debug("currentTemplat getTemplateTypee: " + selectedTemplate.getTemplateType());
        LogUtils.debug("subTemplateList: " + subTemplates.size());
        // Cleared and refilled in place, so the new sub adapter built below wraps the refreshed
        // contents.
        subTemplates.clear();
        subTemplates.addAll(getTemplatesFor(selectedTemplate.getTemplateType(), selectedTemplate.getTemplateSize()));
        LogUtils.debug("subTemplateList: " + subTemplates.size());

        TemplateAdapter mainAdapter = new TemplateAdapter(activity, getFirstTemplates(selectedTemplate.getTemplateType()), true);
        subAdapter = new TemplateAdapter(activity, subTemplates, false);
        mainRecycler.setAdapter(mainAdapter);
        subRecycler.setAdapter(subAdapter);
    }

    /**
     * For example, type 3 and size 4 give "3_h_4".
     */
    private String buildKey(int type, int size) {
        return String.valueOf(type) + "_h_" + String.valueOf(size);
    }

    public void setTypeTemplates(Map<String, List<TemplateModel>> value) {
        typeTemplateMap = value;
    }

    /**
     * onBindViewHolder reads this without a null check, so it must be set before either list
     * binds.
     */
    public void setSelectedTemplate(TemplateModel value) {
        selectedTemplate = value;
    }

    public void setTemplateMap(Map<String, List<TemplateModel>> value) {
        templateMap = value;
    }

    public TemplateListFragment setTemplateListener(ToolActions value) {
        templateListener = value;
        return this;
    }

    private static class TemplateViewHolder extends RecyclerView.ViewHolder {
        SvgImageView image;
        View itemHolder;

        public TemplateViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.frame_item);
            itemHolder = v.findViewById(R.id.item_holder);
        }
    }

    private class TemplateAdapter extends RecyclerView.Adapter<TemplateViewHolder> {
        private Context context;
        private List<TemplateModel> templates;
        private boolean isMainList;
        /**
         * Tracks which main row is highlighted. It starts at 0 and is updated on binding and on
         * main-list taps.
         */
        private int selectedPosition = 0;

        public TemplateAdapter(Context context, List<TemplateModel> templateList, boolean isMainList) {
            this.context = context;
            this.templates = templateList;
            this.isMainList = isMainList;
        }

        /**
         * On the main list, selectedTemplate changes first. That way, when notifyItemChanged
         * rebinds the old row, the size comparison no longer matches and the old row turns
         * transparent, while the tapped row is turned green directly. The sub list is then
         * refilled for the tapped type and size. On the sub list, the tap only updates
         * selectedTemplate and calls the listener.
         */
        private void onTemplateClick(TemplateModel tm, TemplateViewHolder holder, View v) {
            selectedTemplate = tm;
            if (isMainList) {
                notifyItemChanged(selectedPosition);
                selectedPosition = holder.getAdapterPosition();
                holder.itemHolder.setBackgroundResource(R.color.colorLightGreen);
                subTemplates.clear();
                LogUtils.info("getTemplateTypeSize", "onClick: " + tm.getTemplateType() + " " + tm.getTemplateSize());
                subTemplates.addAll(getTemplatesFor(tm.getTemplateType(), tm.getTemplateSize()));
                subAdapter.notifyDataSetChanged();
            } else if (templateListener != null) {
                templateListener.onTemplateSelected(selectedTemplate);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull TemplateViewHolder holder, int position) {
            TemplateModel tm = templates.get(position);
            SVGItem item = tm.getItem();
            // A main row turns green when its size equals the selected size. A sub row that
            // matches both size and path is left unchanged, and every other row turns transparent.
            // Neither line sets a sub row green.
            if (isMainList && tm.getTemplateSize() == selectedTemplate.getTemplateSize()) {
                selectedPosition = position;
                holder.itemHolder.setBackgroundResource(R.color.colorLightGreen);
            } else if (!(!isMainList && tm.getTemplateSize() == selectedTemplate.getTemplateSize() && tm.getTemplatePath().equals(selectedTemplate.getTemplatePath())))
                holder.itemHolder.setBackgroundResource(android.R.color.transparent);
            // Sub items use the standard icon width and main items the small one.
            if (!isMainList) holder.image.setWidth(getResources().getDimensionPixelSize(R.dimen.icon_size_standard));
            else
                holder.image.setWidth(getResources().getDimensionPixelSize(R.dimen.icon_size_small));
            // Magazine templates are shown from an asset thumbnail
            if (tm.getTemplateType() != TemplateModel.TEMPLATE_MAGAZINE) {
                holder.image.setItem(item);
                holder.image.invalidate();
            } else {
                String file = tm.magazineFileName;
                Glide
                        .with(context)
                        .load(Uri.parse("file:///android_asset/magazine/thumb/" + tm.getTemplateSize() + "/" + file))
                        .into(holder.image);
                holder.image.setPadding(0, 0, 0, TemplateModel.MAGAZINE_PADDING_BOTTOM);
            }
            // Taps are taken on the image, not on the whole item holder.
            holder.image.setOnClickListener(view -> onTemplateClick(tm, holder, view));
        }

        @NonNull
        @Override
        public TemplateViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
            View v = LayoutInflater
                    .from(context)
                    .inflate(R.layout.item_photolayout, viewGroup, false);
            return new TemplateViewHolder(v);
        }

        @Override
        public int getItemCount() {
            return templates.size();
        }

    }
}
