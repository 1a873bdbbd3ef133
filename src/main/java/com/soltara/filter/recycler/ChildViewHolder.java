package com.soltara.filter.recycler;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of a child row; knows its group's and its own index.
 */
public class ChildViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set by the adapter when the holder is created. Both positions are computed from the current
     * adapter position.
     */
    ExpandableAdapter<?, ?, ?, ?> adapter;

    public ChildViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public int getGroupPosition() {
        return adapter.getGroupIndex(getAdapterPosition());
    }

    public int getChildPosition() {
        return adapter.getChildIndex(getAdapterPosition());
    }
}
