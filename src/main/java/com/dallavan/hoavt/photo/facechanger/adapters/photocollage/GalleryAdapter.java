/*
 * Binds a list of photo files to thumbnails and passes a tapped photo to a FolderCallback, or
 * shows an informing dialog when the photo did not load. Glide's load listener records on each
 * model whether the file loaded (hasContent), and the click handler reads that flag later. A tap
 * before the load finishes therefore sees whatever value the model held beforehand. Rows whose
 * list entry is null are left blank and not clickable, and the listener is optional.
 */
package com.dallavan.hoavt.photo.facechanger.adapters.photocollage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callbacks.FolderCallback;
import com.dallavan.hoavt.photo.facechanger.models.photocollage.PhotoModel;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.tool.photoblender.facechanger.R;

import java.io.File;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {
    private final List<PhotoModel> photos;
    private final Context context;
    /**
     * While this is null, taps on photos do nothing, and the small-image dialog is not shown
     * either.
     */
    private FolderCallback listener = null;

    public GalleryAdapter(Context context, List<PhotoModel> photos) {
        this.context = context;
        this.photos = photos;
    }

    /**
     * The callback receives the object returned by copy() rather than the bound model, and a null
     * from copy() drops the tap.
     */
    private void onPhotoClicked(PhotoModel model, GalleryViewHolder holder, View view) {
        if (listener != null) {
            PhotoModel photoModel = model.copy();
            if (photoModel == null) {
                return;
            }

            if (photoModel.hasContent) {
                listener.onPhotoPicked(photoModel, holder.itemView);
            } else {
                showSmallImageDialog();
            }
        }
    }

    /**
     * AlertDialog needs a context that can host a window, so the adapter must be built with one.
     * The only button closes the dialog, and setCancelable(false) stops back presses and outside
     * touches from dismissing it.
     */
    private void showSmallImageDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialog);
        builder.setMessage(context.getString(R.string.inform_small_image));
        builder.setPositiveButton(context.getString(android.R.string.ok), null);
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryViewHolder holder, int position) {
        PhotoModel model = photos.get(position);
        // Null entries keep their slot but are not bound; the row is emptied so it neither shows
        // nor picks the photo it held before.
        if (model == null) {
            com.bumptech.glide.Glide.with(context).clear(holder.imageView);
            holder.itemView.setOnClickListener(null);
            return;
        }

        RequestOptions options = new RequestOptions().override(300, 300).placeholder(com.tool.photoblender.facechanger.R.drawable.ic_no_image).error(com.tool.photoblender.facechanger.R.drawable.ic_no_image).centerCrop();
        com.bumptech.glide.Glide.with(context).load(new File(model.imgPath)).listener(new RequestListener<Drawable>() {
            // Returning false from both callbacks lets Glide go on to set the error drawable or
            // the loaded image into the view. The callbacks only record the outcome on the model.
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object loadModel, Target<Drawable> target, boolean isFirstResource) {
                model.hasContent = false;
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object loadModel, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                model.hasContent = true;
                return false;
            }
        }).apply(options).into(holder.imageView);

        holder.itemView.setOnClickListener(view -> onPhotoClicked(model, holder, view));
    }

    @NonNull
    @Override
    public GalleryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gallery_photo_list, parent, false);
        return new GalleryViewHolder(view);
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public GalleryAdapter setOnPhotoClickListener(FolderCallback listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public static class GalleryViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView imageView;

        public GalleryViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.img_picked);
        }
    }
}
