/*
 * Manages a fixed row of photo slots, one of which is selected and drawn with a border. The slot
 * count, the starting selection and any already picked photos come from the launching activity's
 * intent in the constructor. addPhoto fills the selected slot and moves the selection to the next
 * empty one. Tapping a slot selects it, and its clear button empties it. getPhotos, getPhotoPaths
 * and getSelectedIndex hand the result back, with null marking an empty slot.
 */
package com.dallavan.hoavt.photo.facechanger.adapters.photocollage;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.dallavan.hoavt.photo.facechanger.models.photocollage.PhotoModel;
import com.dallavan.hoavt.photo.facechanger.utils.LogUtils;
import com.bumptech.glide.request.RequestOptions;
import com.tool.photoblender.facechanger.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PickedPhotoAdapter extends RecyclerView.Adapter<PickedPhotoAdapter.PickedViewHolder> {
    private static final String TAG = PickedPhotoAdapter.class.getSimpleName();
    private final List<PhotoModel> pickedPhotos = new ArrayList<>();
    private final Activity activity;
    /**
     * Number of slots from EXTRA_NUM_OF_PHOTOS, and getItemCount returns this rather than the list
     * size.
     */
    private final int maxCount;
    private int selectedIndex;

    public PickedPhotoAdapter(Activity activity) {
        this.activity = activity;
        this.maxCount = activity.getIntent().getIntExtra("EXTRA_NUM_OF_PHOTOS", 0);
        this.selectedIndex = activity.getIntent().getIntExtra("EXTRA_CURRENT_INDEX_SELECTED", 0);

        ArrayList<PhotoModel> models = activity.getIntent().getParcelableArrayListExtra("EXTRA_PHOTO_MODEL_LIST");
        LogUtils.debug(TAG, "size models=" + models.size());
        for (int i = 0; i < models.size(); i++) {
            LogUtils.debug(TAG, i + "=" + models.get(i));
        }
        // With no photos passed in, every slot starts empty; otherwise the passed list is used as
        // is.
        if (models.isEmpty()) {
            for (int i = 0; i < maxCount; i++) {
                pickedPhotos.add(null);
            }
        } else {
            pickedPhotos.addAll(models);
        }
    }

    /**
     * A full refresh makes the old slot lose its border and the new one gain it.
     */
    private void onSelectClicked(PickedViewHolder holder, View view) {
        selectedIndex = holder.getAdapterPosition();
        notifyDataSetChanged();
    }

    /**
     * The cleared slot also becomes the selected one, so the next addPhoto fills it again.
     */
    private void onClearClicked(PickedViewHolder holder, View view) {
        if (pickedPhotos.get(holder.getAdapterPosition()) != null) {
            pickedPhotos.set(holder.getAdapterPosition(), null);
        }
        selectedIndex = holder.getAdapterPosition();
        notifyDataSetChanged();
    }

    /**
     * One entry per slot, in slot order, with null for empty slots. For slots [A, empty, C] the
     * result is [A's path, null, C's path].
     */
    public String[] getPhotoPaths() {
        int max = pickedPhotos.size();
        String[] photoPaths = new String[max];
        for (int i = 0; i < max; i++) {
            if (pickedPhotos.get(i) == null) {
                photoPaths[i] = null;
            } else {
                photoPaths[i] = pickedPhotos.get(i).imgPath;
            }
        }
        return photoPaths;
    }

    @Override
    public void onBindViewHolder(@NonNull PickedViewHolder holder, int position) {
        if (pickedPhotos.get(position) != null) {
            ImageView imageView = holder.imageView;
            RequestOptions options = new RequestOptions().override(300, 300).placeholder(R.drawable.ic_no_image).error(R.drawable.ic_no_image).centerCrop();
            com.bumptech.glide.Glide.with(activity).load(new File(pickedPhotos.get(position).imgPath)).apply(options).into(imageView);
        } else {
            holder.imageView.setImageResource(R.drawable.stroke_bg_alpha);
        }
        // Background color 0 is fully transparent, so only the selected slot shows a frame.
        if (selectedIndex == position) {
            holder.backgroundLayout.setBackgroundResource(R.drawable.boder);
        } else {
            holder.backgroundLayout.setBackgroundColor(0);
        }
        holder.itemView.setOnClickListener(view -> onSelectClicked(holder, view));
        holder.clearButton.setOnClickListener(view -> onClearClicked(holder, view));
    }

    @NonNull
    @Override
    public PickedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_photo_picked, parent, false);
        return new PickedViewHolder(view);
    }

    /**
     * Example with three slots [A, empty, empty] and selection 1: adding B gives [A, B, empty] and
     * moves the selection to 2. Adding C then fills slot 2, and because the row is full the
     * selection stays at 2.
     */
    public void addPhoto(PhotoModel photoModel) {
        pickedPhotos.set(selectedIndex, photoModel);
        notifyItemChanged(selectedIndex);
        if (isFull()) {
            return;
        }
        // Move the selection forward, wrapping around, to the next empty slot.
        do {
            // The loop always ends because isFull found an empty slot. After a write at slot 2 of
            // [empty, B, X], the index wraps from 3 to 0 and stops there.
            selectedIndex++;
            if (selectedIndex >= pickedPhotos.size()) {
                selectedIndex = 0;
            }
        } while (pickedPhotos.get(selectedIndex) != null);
    }

    private boolean isFull() {
        for (PhotoModel photo : pickedPhotos) {
            if (photo == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the adapter's own list, so changes made by the caller show up in the adapter.
     */
    public ArrayList<PhotoModel> getPhotos() {
        return (ArrayList<PhotoModel>) pickedPhotos;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int getItemCount() {
        return maxCount;
    }

    public static class PickedViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public FrameLayout backgroundLayout;
        public View clearButton;

        public PickedViewHolder(View view) {
            super(view);
            backgroundLayout = view.findViewById(R.id.fl_bg_preview);
            imageView = view.findViewById(R.id.img_picked);
            clearButton = view.findViewById(R.id.clear_btn);
        }
    }
}
