/*
 * Shows one image per row, decoded from an app asset path, and marks at most one row as selected
 * with a coloured border and an overlay bitmap. A tap moves the selection to that row and tells
 * the optional listener the new position. It then rebinds the old and new rows, so
 * onBindViewHolder redraws each row's border from selectedPosition. Bitmaps are decoded again on
 * every bind.
 */
package com.dallavan.hoavt.photo.facechanger.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.me.hoavt.photo.lib_blender.custom.border.BorderImageView;
import com.tool.photoblender.facechanger.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class BlendAdapter extends RecyclerView.Adapter<BlendAdapter.BlendViewHolder> {
    /**
     * Selection starts at index 1, so the second row is bordered before any tap. With fewer than
     * two paths, no row is bordered until one is tapped.
     */
    private int selectedPosition = 1;
    private OnBlendSelectedListener listener;
    private final Context context;
    private final ArrayList<String> assetPaths;
    private final int borderColor = Color.rgb(0, 235, 232);

    public BlendAdapter(Context context, ArrayList<String> assetPaths){
        this.context = context;
        this.assetPaths = assetPaths;
    }

    /**
     * Opens the asset and decodes it in one pass. On an IOException the trace is printed and null
     * is returned to the caller.
     */
    private Bitmap loadBitmapFromAssets(android.content.res.Resources r, String path){
        Bitmap b = null;
        try {
            InputStream in = r.getAssets().open(path);
            b = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Both rows are redrawn whether or not a listener is set.
     */
    private void onBlendClick(BlendViewHolder holder, View view) {
        // getAdapterPosition is NO_POSITION (-1) during layout changes; such a click is ignored.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION)
            return;
        // The old position is kept before it is overwritten so the formerly selected row can be
        // rebound without its border. Tapping the already selected row notifies the same row
        // twice.
        int previousSelect = selectedPosition;
        selectedPosition = holder.getAdapterPosition();
        if (listener != null) {
            listener.onBlendSelected(selectedPosition);
        }
        notifyItemChanged(previousSelect);
        notifyItemChanged(selectedPosition);
    }

    @Override
    public void onBindViewHolder(BlendViewHolder holder, int position) {
        Bitmap bitmap = loadBitmapFromAssets(context.getResources(), assetPaths.get(position));
        holder.blendImage.setImageBitmap(bitmap);
        Bitmap bitmapOverlay = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_border_layout);
        // The lambda captures the holder, not position, so the row's position is read when it is
        // tapped and stays correct after rows move.
        holder.blendImage.setOnClickListener(view -> onBlendClick(holder, view));
        // Holders are recycled, so the else branch must switch the border off. Otherwise a holder
        // last used for the selected row would keep its border.
        if (position == selectedPosition) {
            holder.blendImage.setBorderColor(borderColor);
            holder.blendImage.setShowBorder(true);
            holder.blendImage.setBorderWidth(1f);
            holder.blendImage.setBorderOverlay(true, bitmapOverlay);
        } else {
            holder.blendImage.setShowBorder(false);
        }
    }

    public BlendAdapter setOnBlendSelectedListener(OnBlendSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    @NonNull
    @Override
    public BlendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_blend, parent, false);
        return new BlendViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return assetPaths.size();
    }

    public static class BlendViewHolder extends RecyclerView.ViewHolder {
        BorderImageView blendImage;
        public BlendViewHolder(View itemView) {
            super(itemView);
            blendImage = itemView.findViewById(R.id.blend_img);
        }
    }
    public interface OnBlendSelectedListener {
        void onBlendSelected(int position);
    }
}
