/*
 * Lists options as an icon with an optional label and reports taps by index to an optional
 * listener. In single-select mode it also keeps one selected index in step with the options'
 * selected flags. It highlights the flagged row and rebinds every row on each change, and
 * clearSelection returns the selection to the first option. In multi mode no selection state or
 * highlight is touched.
 */
package com.dallavan.hoavt.photo.facechanger.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.dallavan.hoavt.photo.facechanger.models.ItemOption;
import com.dallavan.hoavt.photo.facechanger.utils.UiUtils;
import com.tool.photoblender.facechanger.R;

import java.util.List;

public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionViewHolder> {
    private final List<ItemOption> options;
    private final boolean singleSelect;
    /**
     * Index 0 is taken as selected at start, but the first option's flag is not set here. The
     * initial highlight comes from the flags the caller passes in.
     */
    private int selectedIndex = 0;
    private OnOptionClickListener listener = null;
    private final Context context;

    public OptionAdapter(Context context, List<ItemOption> options, boolean singleSelect) {
        this.context = context;
        this.options = options;
        this.singleSelect = singleSelect;
    }

    private void onOptionClick(OptionViewHolder holder, ItemOption option, View view) {
        int idx = holder.getAdapterPosition();
        if (singleSelect) {
            // The old flag is cleared before the new one is set. For example, with index 0
            // selected, tapping row 3 clears options[0], flags options[3] and stores 3, then all
            // rows rebind to move the highlight.
            this.options.get(this.selectedIndex).selected = false;
            option.selected = true;
            this.selectedIndex = idx;
            notifyDataSetChanged();
        }
        // Called after the selection update, in both modes.
        if (listener != null) listener.onOptionSelected(idx);
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        ItemOption option = options.get(position);
        holder.icon.setImageResource(option.resId);
        // An empty name hides the label, so icon-only options take no text space.
        if (option.name.equals("")) {
            holder.nameText.setVisibility(View.GONE);
        } else {
            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(option.name);
        }
        holder.itemView.setOnClickListener(view -> onOptionClick(holder, option, view));
        if (singleSelect)
            UiUtils.setViewBackground(holder.itemView, option.selected, R.color.colorTransGrey);
    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option, parent, false);
        return new OptionViewHolder(itemView);
    }

    /**
     * Works in either mode and needs a non-empty list, since it reads index 0.
     */
    public void clearSelection() {
        options.get(selectedIndex).selected = false;
        this.options.get(0).selected = true;
        this.selectedIndex = 0;
        notifyDataSetChanged();
    }

    public OptionAdapter setListener(OnOptionClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public interface OnOptionClickListener {
        void onOptionSelected(int idx);
    }

    public static class OptionViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView nameText;

        public OptionViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            nameText = itemView.findViewById(R.id.tv_name);
        }
    }
}
