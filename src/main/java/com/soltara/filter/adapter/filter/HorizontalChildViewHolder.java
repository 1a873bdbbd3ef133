/*
 * Child row for the filter section list. bindFilter asks a GpuFilter for its bitmap, and the
 * callback shows the result in the bottom thumbnail view. The top overlay view is found but not
 * changed here.
 */
package com.soltara.filter.adapter.filter;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;

import callback.BitmapLoadCallback;

import com.soltara.filter.R;
import com.soltara.filter.border.BorderImageView;
import com.soltara.filter.gpu.GpuFilter;
import com.soltara.filter.recycler.ChildViewHolder;

public class HorizontalChildViewHolder extends ChildViewHolder {
    private static final String TAG = "HorizontalChildVH";
    public BorderImageView topImageView;
    public BorderImageView bottomImageView;


    public HorizontalChildViewHolder(@NonNull View itemView) {
        super(itemView);
        topImageView =  itemView.findViewById(R.id.iv_filter_overlay);
        bottomImageView = itemView.findViewById(R.id.iv_filter_thumb);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * The bitmap arrives through a callback rather than as a return value, so the thumbnail
     * updates whenever the filter delivers it. Each bind creates a fresh callback.
     */
    public void bindFilter(GpuFilter gpuFilter) {
        gpuFilter.requestBitmap(new ImageBitmapCallback());
    }

    class ImageBitmapCallback implements BitmapLoadCallback {

        public ImageBitmapCallback() {
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap) {
            // A null result leaves the previous image in place instead of clearing the view.
            if (bitmap != null) {
                bottomImageView.setImageBitmap(bitmap);
            }
        }
    }
}
