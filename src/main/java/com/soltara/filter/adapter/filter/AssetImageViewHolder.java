/*
 * View holder for a filter group header. It loads the group's picture from the app's assets with
 * Glide and expands or collapses the group when that picture is tapped, using the expansion state
 * and methods of GroupViewHolder.
 */
package com.soltara.filter.adapter.filter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.soltara.filter.R;
import com.soltara.filter.recycler.GroupViewHolder;
import com.bumptech.glide.Glide;

public class AssetImageViewHolder extends GroupViewHolder {

    private final static boolean ready = true;
    public ImageView imageView;

    public AssetImageViewHolder(@NonNull View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.iv_group_image);
        // Tapping the image toggles the group's expansion.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isExpanded()) {
                    collapse();
                } else {
                    expand();
                }
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public void loadAsset(String path) {
        path = "file:///android_asset/" + path;
        Glide.with(itemView.getContext()).asBitmap().load(path).into(imageView);
    }




    @Override
    public void setExpanded(boolean animated) {
        super.setExpanded(animated);
    }

    @Override
    @SuppressLint("NewApi")
    public void onExpansionChanged(boolean animated) {
        super.onExpansionChanged(animated);
    }

    /**
     * Always reports false. Expansion in this holder is toggled only by the image click listener
     * set up in the constructor.
     */
    @Override
    public boolean isToggledByItemClick() {
        return false;
    }
}
