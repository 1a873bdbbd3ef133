/*
 * Shows a list of drawer entries, each with a title, an icon and a count in parentheses, and
 * reports taps by position. The caller passes the list to the constructor and registers an
 * OnItemClickListener. The adapter keeps the context of the first parent it inflates into and
 * reuses it for Glide loads in onBindViewHolder. SpacingDecoration is a separate helper that
 * spaces the rows evenly.
 */
package com.dallavan.hoavt.photo.facechanger.adapters.photocollage;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.dallavan.hoavt.photo.facechanger.models.photocollage.DrawerModel;
import com.dallavan.hoavt.photo.facechanger.utils.LogUtils;
import com.bumptech.glide.request.RequestOptions;
import com.tool.photoblender.facechanger.R;

import java.util.List;

public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.DrawerViewHolder> {
    private final List<DrawerModel> items;
    /**
     * Set in onCreateViewHolder from the parent. RecyclerView creates a holder before binding it,
     * so this is non-null by the time onBindViewHolder loads icons.
     */
    private Context context = null;
    private OnItemClickListener listener;

    public DrawerAdapter(List<DrawerModel> items) {
        this.items = items;
        LogUtils.debug("MyApplicationMyApplication");
    }

    /**
     * The position is read at tap time rather than captured at bind time, so it follows later
     * moves. RecyclerView reports NO_POSITION (-1) for a holder whose item was removed, and that
     * value is passed on unchanged.
     */
    private void onItemClicked(DrawerViewHolder holder, View view) {
        if (listener != null) {
            listener.onItemClick(holder.getAdapterPosition());
        }
    }

    @Override
    public void onBindViewHolder(DrawerViewHolder holder, int position) {
        holder.titleView.setText(items.get(position).getTitle());
        String iconPath = items.get(position).iconPath;
        // Entries without an icon path show the launcher icon and skip Glide, while icons that
        // fail to load fall back to ic_no_image.
        if (iconPath != null) {
            RequestOptions options = new RequestOptions().override(300, 300).placeholder(R.drawable.ic_no_image).error(R.drawable.ic_no_image).centerCrop();
            com.bumptech.glide.Glide.with(context).load(iconPath).apply(options).into(holder.iconView);
        } else {
            holder.iconView.setImageResource(R.mipmap.ic_launcher);
        }
        // For example, a total of 12 is shown as "(12)".
        holder.numberView.setText("(" + items.get(position).total + ")");

        holder.itemView.setOnClickListener(view -> onItemClicked(holder, view));
    }

    @NonNull
    @Override
    public DrawerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_item_layout, parent, false);
        return new DrawerViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class DrawerViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView iconView;
        TextView numberView;

        public DrawerViewHolder(View view) {
            super(view);
            titleView = view.findViewById(com.tool.photoblender.facechanger.R.id.title);
            iconView = view.findViewById(com.tool.photoblender.facechanger.R.id.icon_tab);
            numberView = view.findViewById(com.tool.photoblender.facechanger.R.id.number);
        }
    }

    public static class SpacingDecoration extends RecyclerView.ItemDecoration {
        private final int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
