/*
 * Flattens groups into one list of rows: each group's ExpandableItem, followed, while the group is
 * expanded, by its child items, so a RecyclerView position is an index into rows.
 * onCreateViewHolder gives every holder a reference back to this adapter, which GroupViewHolder
 * uses to call expandGroupAt or collapseGroupAt and ChildViewHolder uses to compute its indices.
 * Group and child indices are recomputed by scanning rows, so the cost grows with the position.
 * Subclasses supply holder creation and binding.
 */
package com.soltara.filter.recycler;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltara.filter.recycler.model.ExpandableItem;
import com.soltara.filter.recycler.model.Parent;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over groups and their children: a collapsed group shows one row, an
 * expanded one also a row per child.
 */
public abstract class ExpandableAdapter<P extends Parent<C>, C, PVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_CHILD = 1;

    /**
     * Every child row follows its group or a sibling, never another group's rows; getChildIndex
     * and collapseGroupAt depend on this order.
     */
    private final List<ExpandableItem<P, C>> rows = new ArrayList<>();

    public ExpandableAdapter(@NonNull List<P> groups) {
        for (P group : groups) {
            ExpandableItem<P, C> item = new ExpandableItem<P, C>(group);
            rows.add(item);
            // Only groups whose Parent reports isInitiallyExpanded start with their children in
            // the list.
            if (item.isExpanded()) {
                rows.addAll(item.getChildItems());
            }
        }
    }

    @NonNull
    public abstract PVH onCreateGroupViewHolder(@NonNull ViewGroup parent, int groupType);

    @NonNull
    public abstract CVH onCreateChildViewHolder(@NonNull ViewGroup parent, int childType);

    public abstract void onBindGroupViewHolder(@NonNull PVH holder, int groupIndex, @NonNull P group);

    public abstract void onBindChildViewHolder(@NonNull CVH holder, int groupIndex, int childIndex, @NonNull C child);

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).isGroup() ? TYPE_GROUP : TYPE_CHILD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            PVH holder = onCreateGroupViewHolder(parent, viewType);
            holder.adapter = this;
            // When this returns true, a tap on the row reaches GroupViewHolder.onClick, which
            // expands or collapses the group.
            if (holder.isToggledByItemClick()) {
                holder.itemView.setOnClickListener(holder);
            }
            return holder;
        }
        CVH holder = onCreateChildViewHolder(parent, viewType);
        holder.adapter = this;
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ExpandableItem<P, C> row = rows.get(position);
        if (row.isGroup()) {
            PVH groupHolder = (PVH) holder;
            // Copies the row's state into the holder, so a recycled holder does not keep the
            // expansion state of the group it showed before.
            groupHolder.setExpanded(row.isExpanded());
            onBindGroupViewHolder(groupHolder, getGroupIndex(position), row.getGroup());
        } else {
            onBindChildViewHolder((CVH) holder, getGroupIndex(position), getChildIndex(position), row.getChild());
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /**
     * Index of the group that the row at this adapter position is or belongs to.
     */
    int getGroupIndex(int position) {
        // Counts group rows up to and including position: for rows G0, c, c, G1, c, position 4
        // passes groups at 0 and 3, giving 1.
        int group = -1;
        for (int i = 0; i <= position; i++) {
            if (rows.get(i).isGroup()) {
                group++;
            }
        }
        return group;
    }

    /**
     * Index of the child row at this adapter position within its group.
     */
    int getChildIndex(int position) {
        // Steps back until the nearest group row: position 2 in G0, c, c counts rows 2 and 1,
        // giving 1; a group position gives -1.
        int child = -1;
        for (int i = position; !rows.get(i).isGroup(); i--) {
            child++;
        }
        return child;
    }

    void expandGroupAt(int position) {
        ExpandableItem<P, C> row = rows.get(position);
        // Without this check a second expand would insert the children again.
        if (row.isExpanded()) {
            return;
        }
        row.setExpanded(true);
        rows.addAll(position + 1, row.getChildItems());
        // Announces the inserted range so the RecyclerView updates only the new rows.
        notifyItemRangeInserted(position + 1, row.getChildItems().size());
    }

    void collapseGroupAt(int position) {
        ExpandableItem<P, C> row = rows.get(position);
        if (!row.isExpanded()) {
            return;
        }
        row.setExpanded(false);
        // The children removed are the count rows right after the group, where expandGroupAt or
        // the constructor placed them.
        int count = row.getChildItems().size();
        rows.subList(position + 1, position + 1 + count).clear();
        notifyItemRangeRemoved(position + 1, count);
    }
}
