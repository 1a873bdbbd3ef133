/*
 * Shows the slot icons of a PipLayoutTemplate as a horizontal list and reports the position of a
 * tapped icon to an OnBackgroundListener. When the view is created, the views are bound, a new
 * template is built and its slot ids are read, the list is filled, and the listener then receives
 * the template through onTemplateLoaded. ImageAdapter reads the fragment's listener field at tap
 * time, so a listener set after the list is built still receives clicks.
 */
package com.dallavan.hoavt.photo.facechanger.fragments.photoPIP;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import listeners.OnBackgroundListener;

import com.me.hoavt.photo.pip.utils.PipLayoutTemplate;
import com.tool.photoblender.facechanger.R;

import java.util.ArrayList;
import java.util.List;

public class PipIconListFragment extends BasePipFragment {
    private RecyclerView recyclerView;
    private PipLayoutTemplate pipHelper = null;
    private OnBackgroundListener listener = null;
    /**
     * Empty until loadData replaces it with the template's slot ids.
     */
    private List<Integer> imageIds = new ArrayList<>();

    /**
     * Does nothing unless there is at least one id and the recycler view has been bound, so a call
     * before onViewCreated has no effect.
     */
    public void setupList() {
        if (imageIds != null && imageIds.size() > 0 && recyclerView != null) {

            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            ImageAdapter adapter = new ImageAdapter(context, imageIds);
            recyclerView.setAdapter(adapter);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentType = 2;
        return inflater.inflate(R.layout.fragment_recycerview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first because setupList needs recyclerView, and loadData must fill
        // imageIds before setupList checks that it is non-empty.
        bindViews(view);
        loadData();
        setupList();
        // The listener gets the same template instance whose slot ids fill the list.
        if (listener != null)
            listener.onTemplateLoaded(pipHelper);
    }

    private void loadData() {
        // A new template is built each time the view is created, replacing any earlier one.
        pipHelper = new PipLayoutTemplate();
        imageIds = pipHelper.getSlotIds();
    }

    private void bindViews(View v) {
        recyclerView = v.findViewById(R.id.recyclerview);
    }

    public PipIconListFragment setListener(OnBackgroundListener listener) {
        this.listener = listener;
        return this;
    }

    private class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> {

        private List<Integer> icons;
        private Context context;

        public ImageAdapter(Context context, List<Integer> icons) {
            this.icons = new ArrayList<>();
            this.context = context;
            // The adapter keeps the caller's list object itself, so later changes to that list
            // show up after a notify.
            this.icons = icons;
        }

        @NonNull
        @Override
        public ImageHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_imageview, parent, false);
            return new ImageHolder(view);
        }

        private void onItemClicked(ImageHolder holder, View view) {
            if (listener == null)
                return;
            // Uses the holder's position at click time, not the position it was bound with;
            // RecyclerView can report NO_POSITION (-1) here, and that value is passed on
            // unchanged.
            listener.onTemplateSelected(holder.getAdapterPosition());
        }

        @Override
        public void onBindViewHolder(ImageHolder holder, int position) {
            Integer iconId = icons.get(position);

            // Each entry is used as a drawable resource id.
            holder.imageView.setImageResource(iconId);
            // The click handler is set again on every bind because holders are reused for other
            // positions.
            holder.itemView.setOnClickListener(view -> onItemClicked(holder, view));
        }

        @Override
        public int getItemCount() {
            return icons.size();
        }

        public class ImageHolder extends RecyclerView.ViewHolder {

            public ImageView imageView;

            public ImageHolder(View itemView) {
                super(itemView);

                imageView = itemView.findViewById(R.id.imageview);
                // The dimension is in pixels and truncated to int; width and height are set to the
                // same value so each icon is square.
                int size = (int) itemView.getResources().getDimension(R.dimen.icon_size_large);
                imageView.getLayoutParams().width = size;
                imageView.getLayoutParams().height = size;

                int padding = (int) itemView.getResources().getDimension(R.dimen.margin_xsmall);
                imageView.setPadding(padding, padding, padding, padding);
            }
        }
    }
}
