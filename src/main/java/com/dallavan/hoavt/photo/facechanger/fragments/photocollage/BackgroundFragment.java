/*
 * Shows a horizontal strip of background images from the asset folder "bg" next to an embedded
 * color picker, and sends either choice to one listener. The caller must call setBackgrounds
 * before the view is created. onViewCreated first finds the RecyclerView, then initBackgroundList
 * builds the adapter and adds the picker, but only when a list was given. A tap on an image
 * reports its file name through onBackgroundSelected. A picker change reports an int color through
 * onColorSelected. Both events are dropped while no listener is set.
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

import uz.shift.colorpicker.ColorPickerFragment;
import uz.shift.colorpicker.ColorChangeListener;

public class BackgroundFragment extends BaseCollageFragment
        implements ColorChangeListener {
    private static final String TAG = BackgroundFragment.class.getSimpleName();

    /**
     * Stays null until setBackgrounds is called. While it is null, neither the image strip nor the
     * color picker is built.
     */
    private ArrayList<String> backgrounds = null;
    private RecyclerView recyclerView;
    private BackgroundSelectListener listener;

    public interface BackgroundSelectListener {
        void onColorSelected(int pickedColor);

        void onBackgroundSelected(String filename);
    }

    /**
     * Called by the ColorPickerFragment that addColorPicker registers with this fragment as its
     * listener.
     */
    @Override
    public void onColorChanged(int color) {
        if (listener != null) listener.onColorSelected(color);
    }

    public BackgroundFragment() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here, because initBackgroundList uses recyclerView, which initViews
        // assigns.
        initViews(view);
        initBackgroundList();
    }

    private void initViews(View v) {
        recyclerView = v.findViewById(R.id.rv_list_background);
    }

    private void initBackgroundList() {
        // Returning early also skips addColorPicker, so without a list the picker container stays
        // empty too.
        if (backgrounds == null) return;
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                activity,
                LinearLayoutManager.HORIZONTAL,
                false);
        recyclerView.setLayoutManager(layoutManager);
        BackgroundAdapter backgroundAdapter = new BackgroundAdapter(activity, backgrounds);
        recyclerView.setAdapter(backgroundAdapter);

        addColorPicker();
    }

    private void addColorPicker() {
        Fragment colorPickerDialog = new ColorPickerFragment().setColorChangeListener(this);
        Bundle args = new Bundle();
        // These arguments go to the picker under the keys shown: an int of 0 and a true flag.
        args.putInt("EXTRA_PREV_BORDER_COLOR", 0);
        args.putBoolean("EXTRA_HAS_TRANSPARENT_COLOR", true);
        colorPickerDialog.setArguments(args);

        FragmentManager fm = getChildFragmentManager();
        // popBackStack only enqueues a pop, so the entry count does not shrink inside the loop,
        // and one pop is requested per entry. The replace below then swaps whatever is in the
        // container for a new picker, so recreating the view does not pile up pickers.
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            LogUtils.debug(TAG, "Found fragment: " + fm.getBackStackEntryAt(i).getId());
            fm.popBackStack();
        }
        fm.beginTransaction().replace(R.id.layout_color_picker_container, colorPickerDialog).commit();
    }

    /**
     * The adapter keeps a reference to the list it was built with, so calling this after the view
     * exists does not change the shown strip.
     */
    public void setBackgrounds(ArrayList<String> value) {
        backgrounds = value;
    }

    /**
     * Returns this so the call can be chained.
     */
    public BackgroundFragment setListener(BackgroundSelectListener value) {
        listener = value;
        return this;
    }

    private class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder> {
        private final List<String> paths;
        private final Context context;

        public class BackgroundViewHolder extends RecyclerView.ViewHolder {
            private final CustomRoundImage image;
            private final CustomRoundImage insideImage;

            public BackgroundViewHolder(View view) {
                super(view);
                image = view.findViewById(R.id.iv_background_editor);
                insideImage = view.findViewById(R.id.iv_inside);
                // The inner image is hidden on every holder, so only the outer image shows the
                // background.
                insideImage.setVisibility(View.GONE);
            }
        }

        public BackgroundAdapter(Context context, ArrayList<String> exploreItems) {
            this.context = context;
            this.paths = exploreItems;
        }

        private void onItemClick(BackgroundViewHolder holder, View v) {
            // The position is read when the tap happens, not when the row is bound, so the name
            // matches the row's current place in the list.
            if (listener != null) listener.onBackgroundSelected(paths.get(holder.getAdapterPosition()));
        }

        @Override
        public void onBindViewHolder(final BackgroundViewHolder holder, final int position) {

            Glide
                    .with(context)
                    .load(Uri.parse("file:///android_asset/bg/" + paths.get(position)))
                    .into(holder.image);

            holder.image.setOnClickListener(view -> onItemClick(holder, view));
        }

        @NonNull
        @Override
        public BackgroundViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater
                    .from(context)
                    .inflate(R.layout.item_more_background, viewGroup, false);
            return new BackgroundViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return paths.size();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_background, container, false);
    }
}
