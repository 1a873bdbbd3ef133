/*
 * Shows a horizontal list of background images from the app's assets under bg/, together with a
 * child color picker, and passes each choice on to an OnBackgroundListener. The host must call
 * setImagePaths before the view is created. onViewCreated binds the RecyclerView and then runs
 * setupBackgroundList, which attaches the adapter and shows the picker only when paths are
 * present. An image tap reports its path string through onBackgroundSelected, and a picker change
 * is forwarded unchanged through onColorChanged. The listener is read when each event happens, so
 * it can be set or replaced at any time before a choice is made.
 */
package com.dallavan.hoavt.photo.facechanger.fragments.photocollage;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallavan.hoavt.photo.facechanger.ui.photocollage.CustomRoundImage;
import com.dallavan.hoavt.photo.facechanger.utils.LogUtils;
import com.bumptech.glide.Glide;
import com.tool.photoblender.facechanger.R;

import java.util.ArrayList;
import java.util.List;

public class TextBackgroundFragment extends BaseCollageFragment implements uz.shift.colorpicker.ColorChangeListener {

    private static final String TAG = TextBackgroundFragment.class.getSimpleName();

    private ArrayList<String> imagePaths = null;

    private RecyclerView backgroundList;


    /**
     * =============================================== EVENTS ===============================================
     */

    @Override
    public void onColorChanged(int selectedColor) {
        // The color picker registered in showColorPicker calls this; with no listener set, the
        // color is dropped.
        if (listener != null) {
            listener.onColorChanged(selectedColor);
        }
    }


    /**
     * Listener
     */
    private OnBackgroundListener listener;

    /**
     * onBackgroundSelected receives the raw item string given to setImagePaths, which is a file
     * name under assets bg/. onColorChanged receives the picker's color int.
     */
    public interface OnBackgroundListener {
        void onBackgroundSelected(String imagePath);

        void onColorChanged(int color);
    }


    /**
     * =============================================== METHODS ===============================================
     */

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first because setupBackgroundList dereferences backgroundList.
        bindViews(view);
        setupBackgroundList();
    }

    private void bindViews(View view) {
        backgroundList = view.findViewById(R.id.rv_list_background);
    }

    private void showColorPicker() {
        // The picker reports chosen colors back through onColorChanged, which forwards them to the listener.
        Fragment colorPicker = new uz.shift.colorpicker.ColorPickerFragment().setColorChangeListener(this);
        Bundle args = new Bundle();
        // The previous color is always sent as 0, whatever color was chosen earlier.
        args.putInt("EXTRA_PREV_BORDER_COLOR", 0);
        args.putBoolean("EXTRA_HAS_TRANSPARENT_COLOR", true);
        colorPicker.setArguments(args);
        // Pop existing back stack entries, then place the picker in its container
        FragmentManager fm = getChildFragmentManager();
        // popBackStack is asynchronous, so the entry count does not fall while this loop runs; one
        // pop is queued for each existing entry.
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            LogUtils.debug(TAG, "Found fragment: " + fm.getBackStackEntryAt(i).getId());
            fm.popBackStack();
        }
        // The replace is not added to the back stack, so the popping loop above does not undo it
        // on a later call.
        fm.beginTransaction().replace(R.id.layout_color_picker_container, colorPicker).commit();
    }

    /**
     * Load images to list.
     */
    private void setupBackgroundList() {
        // With no paths, the list stays empty and the color picker is never shown, so
        // setImagePaths has to run before onViewCreated.
        if (imagePaths == null) {
            return;
        }
        // Uses the inherited context field; false keeps the items in left-to-right order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        backgroundList.setLayoutManager(layoutManager);
        // The adapter holds the same list object, so later changes to that list show up only after
        // a notify call or a new adapter.
        BackgroundAdapter adapter = new BackgroundAdapter(context, imagePaths);
        backgroundList.setAdapter(adapter);
        showColorPicker();
    }


    /**
     * ======================================= UTIL CLASSES ================================
     */

    /**
     * Adapter
     */
    private class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder> {

        private final Context context;
        private final List<String> items;

        public BackgroundAdapter(Context context, ArrayList<String> items) {
            this.context = context;
            this.items = items;
        }

        @NonNull
        @Override
        public BackgroundViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_more_background, parent, false);
            BackgroundViewHolder holder = new BackgroundViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(BackgroundViewHolder holder, int position) {
            // Load image
            Uri uri = Uri.parse("file:///android_asset/bg/" + items.get(position));
            Glide.with(context).load(uri).into(holder.backgroundImage);

            // Set onClickListener
            holder.backgroundImage.setOnClickListener(v -> onItemClick(holder, v));
        }

        /**
         * The click lambda set in onBindViewHolder captures the holder rather than the position,
         * so the item is looked up when the click happens.
         */
        private void onItemClick(BackgroundViewHolder holder, View v) {
            if (listener != null) {
                // getAdapterPosition gives the holder's current position at click time, not the
                // position it was bound with.
                listener.onBackgroundSelected(items.get(holder.getAdapterPosition()));
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class BackgroundViewHolder extends RecyclerView.ViewHolder {
            private final CustomRoundImage backgroundImage;
            private final CustomRoundImage insideImage;

            public BackgroundViewHolder(View itemView) {
                super(itemView);
                backgroundImage = itemView.findViewById(R.id.iv_background_editor);
                insideImage = itemView.findViewById(R.id.iv_inside);
                // The second image in item_more_background is hidden, so only the background
                // thumbnail shows.
                insideImage.setVisibility(View.GONE);
            }
        }
    }

    public void setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public TextBackgroundFragment setListener(OnBackgroundListener listener) {
        this.listener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain rv_list_background and layout_color_picker_container, which
        // bindViews and showColorPicker look up.
        return inflater.inflate(R.layout.fragment_menu_background, container, false);
    }
}
