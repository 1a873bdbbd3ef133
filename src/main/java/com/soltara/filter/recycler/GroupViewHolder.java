package com.soltara.filter.recycler;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of a group row; expand() and collapse() show or hide the group's children.
 */
public class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Must be set before expand() or collapse() runs; both pass it this holder's current adapter
     * position.
     */
    ExpandableAdapter<?, ?, ?, ?> adapter;
    private boolean expanded;

    public GroupViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Called after the expansion state changed, with the new state.
     */
    public void onExpansionChanged(boolean expanded) {
    }

    /**
     * Whether a tap on the whole row toggles the group.
     */
    public boolean isToggledByItemClick() {
        return true;
    }

    /**
     * The holder's flag and onExpansionChanged update first, and only then is the adapter told.
     */
    public void expand() {
        setExpanded(true);
        onExpansionChanged(true);
        adapter.expandGroupAt(getAdapterPosition());
    }

    public void collapse() {
        setExpanded(false);
        onExpansionChanged(false);
        adapter.collapseGroupAt(getAdapterPosition());
    }

    /**
     * Toggles on the holder's own flag, so that flag has to match the group's state whenever the
     * holder is bound.
     */
    @Override
    public void onClick(View v) {
        if (isExpanded()) {
            collapse();
        } else {
            expand();
        }
    }
}
