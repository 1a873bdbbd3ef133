/*
 * Shows a list of drawable resource ids as images and forwards each tap to an optional listener as
 * the tapped row's adapter position. It keeps no selection state of its own.
 */
package com.dallavan.hoavt.photo.facechanger.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.tool.photoblender.facechanger.R;

import java.util.List;

public class ResourceAdapter extends RecyclerView.Adapter<ResourceAdapter.ResourceViewHolder> {
    private OnResourceClickListener listener = null;
    private final List<Integer> resIds;
    private final Context context;

    public ResourceAdapter(Context context, List<Integer> resIds) {
        this.context = context;
        this.resIds = resIds;
    }

    private void onResourceClick(ResourceViewHolder holder, View view) {
        // With no listener set the tap is ignored. The position is read at tap time, not captured
        // at bind time, so it follows later moves of the row.
        if (listener != null) listener.onResourceSelected(holder.getAdapterPosition());
    }

    @Override
    public void onBindViewHolder(ResourceViewHolder holder, int position) {
        int resId = resIds.get(position);
        holder.icon.setImageResource(resId);
        holder.itemView.setOnClickListener(view -> onResourceClick(holder, view));
    }

    @NonNull
    @Override
    public ResourceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_imageview, parent, false);
        return new ResourceViewHolder(itemView);
    }

    public ResourceAdapter setListener(OnResourceClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed in. The owner must notify the adapter after
        // changing that list for the change to show.
        return resIds.size();
    }

    public interface OnResourceClickListener {
        void onResourceSelected(int position);
    }

    public static class ResourceViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;

        public ResourceViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imageview);
        }
    }
}
