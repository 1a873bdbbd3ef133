/*
 * Shows two linked horizontal sticker lists built from asset images. The main list has one entry
 * per sticker in stickers, and the sub list shows the items of one group from stickerGroups.
 * Tapping an entry in the main list highlights it and switches the sub list to the group at the
 * same index; tapping an item in the sub list sends that item's type folder and position to
 * EditorCallback.onStickerSelected. Callers must let onViewCreated bind the views, pass both lists
 * through setStickers and setStickerGroups, and then call setupAdapters; until then selectSubTab
 * has no adapter to work on.
 */
package com.dallavan.hoavt.photo.facechanger.fragments.photoPIP;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallavan.hoavt.photo.facechanger.models.photocollage.StickerModel;
import com.bumptech.glide.Glide;
import com.dallavan.hoavt.photo.facechanger.taskes.StickerLoadTask;
import com.dallavan.hoavt.photo.facechanger.utils.LogUtils;
import com.tool.photoblender.facechanger.R;

import java.util.ArrayList;
import java.util.List;

public class PipStickerFragment extends BasePipFragment {
    private RecyclerView subRecyclerView, mainRecyclerView;
    private LinearLayoutManager layoutManager;
    private StickerAdapter subAdapter;
    private callbacks.EditorCallback listener;
    /**
     * Both stay null until their setters run, and setupAdapters returns without building anything
     * while either is null.
     */
    private ArrayList<List<StickerModel>> stickerGroups = null;
    private ArrayList<StickerModel> stickers = null;

    private void bindViews(View v) {
        subRecyclerView = v.findViewById(R.id.rv_sub);
        mainRecyclerView = v.findViewById(R.id.rv_main);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentType = 3;
        return inflater.inflate(R.layout.fragment_two_list, container, false);
    }

    public void notifyStickerChanged(int type, int position) {
        if (listener == null)
            return;
        listener.onStickerSelected(type, position);
    }

    public void selectSubTab(int tabPosition) {
        // A fresh layout manager scrolled to 0 makes the sub list start at its first item whenever
        // the group changes.
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        layoutManager.scrollToPosition(0);
        subRecyclerView.setLayoutManager(layoutManager);
        // Requires setupAdapters to have created subAdapter first; the index must be a valid
        // position in stickerGroups, or the next count or bind fails.
        subAdapter.setSelectedTab(tabPosition);
        subAdapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    public void setStickers(ArrayList<StickerModel> stickers) {
       this.stickers =stickers;
    }

    public void setStickerGroups(ArrayList<List<StickerModel>> stickerGroups) {
        this.stickerGroups = stickerGroups;
    }

    public void setupAdapters() {
        if (stickerGroups == null || stickers == null)
            return;
        // Each adapter's constructor marks the first sticker as checked, and both adapters change
        // the same shared StickerModel objects.
        subAdapter = new StickerAdapter(context, StickerAdapter.MODE_TABS);
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        subRecyclerView.setLayoutManager(layoutManager);
        subRecyclerView.setAdapter(subAdapter);

        StickerAdapter mainAdapter = new StickerAdapter(context, StickerAdapter.MODE_STICKERS);
        LinearLayoutManager mainLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        mainRecyclerView.setLayoutManager(mainLayoutManager);
        mainRecyclerView.setAdapter(mainAdapter);
    }

    public PipStickerFragment setListener(callbacks.EditorCallback listener) {
        this.listener = listener;
        return this;
    }

    private class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerHolder> {
        public static final int MODE_TABS = 0;
        public static final int MODE_STICKERS = 1;
        /**
         * These are the same list objects the fragment held when the adapter was built; calling
         * the setters later has no effect until setupAdapters runs again.
         */
        private final ArrayList<List<StickerModel>> stickerGroups;
        private final ArrayList<StickerModel> stickers;
        private final int mode;
        private final Context context;
        /**
         * Index into stickerGroups of the group the sub list shows; starts at the first group.
         */
        private int selectedTab = 0;

        public StickerAdapter(Context context, int mode) {
            this.context = context;
            this.mode = mode;
            stickers = PipStickerFragment.this.stickers;
            stickerGroups = PipStickerFragment.this.stickerGroups;
            setChecked(0);
        }

        @NonNull
        @Override
        public StickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_imageview, parent, false);
            return new StickerHolder(view);
        }

        public void setChecked(int idx) {
            // Only the sticker at idx is flagged: with three stickers and idx 1 the flags become
            // false, true, false, and an idx outside the list clears all of them.
            int n = stickers.size();
            for (int i = 0; i < n; i++) {
                stickers.get(i).setCheckClick(i == idx);
            }
        }

        private void onStickerClick(StickerHolder holder, View view) {
            // The group is switched first and the highlight moved after, and the group chosen is
            // the clicked index, so stickers and stickerGroups must line up index for index.
            selectSubTab(holder.getAdapterPosition());
            setChecked(holder.getAdapterPosition());
            // Redraws this list so the old highlight is cleared and the new one is shown.
            notifyDataSetChanged();
        }

        private void onGroupClick(StickerHolder holder, View view) {
            // Looks up the item in the selected group by its position in the sub list, then
            // reports its type folder together with that position.
            notifyStickerChanged(stickerGroups.get(selectedTab).get(holder.getAdapterPosition()).getmTypeFolder(), holder.getAdapterPosition());
        }

        @Override
        public void onBindViewHolder(@NonNull StickerHolder holder, int position) {
            if (mode == MODE_TABS) {
                // The asset path is stickerFolder + type folder + "/" + file name; for type folder
                // 2 and name a.png that is stickerFolder + "2/a.png", which Glide loads from the
                // app's assets.
                String file_uri = StickerLoadTask.stickerFolder + stickerGroups.get(selectedTab).
                        get(position).getmTypeFolder() + "/" + stickerGroups.get(selectedTab).get(position).getmName();
                LogUtils.info("onBindViewHolderSticker", "onBindViewHolder: " + file_uri);
                Glide.with(context).load(Uri.parse("file:///android_asset/" + file_uri)).into(holder.imageView);
                // The padding values are raw pixels, not density-scaled units.
                holder.container.setPadding(10, 10, 10, 10);
                holder.imageView.setOnClickListener(view -> onGroupClick(holder, view));
            } else if (mode == MODE_STICKERS) {
                String file_uri = StickerLoadTask.stickerFolder + stickers.get(position).getmTypeFolder() + "/" + stickers.get(position).getmName();
                LogUtils.info("onBindViewHolderSti", "onBindViewHolder: " + file_uri);
                Glide.with(context).load(Uri.parse("file:///android_asset/" + file_uri)).into(holder.imageView);
                holder.container.setPadding(0, 0, 0, 0);
                holder.imageView.setOnClickListener(view -> onStickerClick(holder, view));
                // Both branches set a background because holders are recycled; without this, a
                // highlighted holder reused for an unchecked sticker would keep its colour.
                if (stickers.get(position).isCheckClick()) {
                    holder.container.setBackgroundResource(R.color.colorLightGreen);
                } else {
                    holder.container.setBackgroundResource(android.R.color.white);
                }
            }
        }

        @Override
        public int getItemCount() {
            // In tab mode the count follows the selected group, so changing selectedTab without a
            // notify leaves the list showing an old count.
            if (mode == MODE_STICKERS)
                return stickers.size();

            return stickerGroups.get(selectedTab).size();
        }

        public int getSelectedTab() {
            return selectedTab;
        }

        public void setSelectedTab(int selectedTab) {
            this.selectedTab = selectedTab;
        }

        public class StickerHolder extends RecyclerView.ViewHolder {

            public ImageView imageView;
            public View container;

            public StickerHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageview);
                // container is the item's root view, where padding and the highlight colour are
                // applied.
                container = this.itemView;
            }
        }
    }
}
