/*
 * Lets the user pick a border either as a solid color or as an image from the app's bg asset
 * folder, and reports the choice to a BorderListener. setPaths must supply the asset file names
 * before the view is created. onViewCreated binds the list, and setupList installs a horizontal
 * adapter and then puts a ColorPickerFragment into the child container. Colors return through
 * onColorChanged as border colors, and a tap on a row sends that row's file name as the chosen
 * border. It reuses the background menu's layouts, view ids and asset folder.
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

public class BorderMenuFragment extends BaseCollageFragment implements ColorChangeListener {
    /**
     * Tag for the debug log written while the back stack is cleared.
     */
    private static final String TAG = BorderMenuFragment.class.getSimpleName();

    private RecyclerView recyclerView;


    public interface BorderListener {
        void onBorderColorChanged(int color);

        void onBorderSelected(String path);
    }

    private BorderListener listener;
    /**
     * Null until setPaths; if still null at view creation, setupList returns early, so neither the
     * list nor the picker appears.
     */
    private ArrayList<String> paths = null;

    private void showColorPicker() {
        Fragment fragment = new ColorPickerFragment().setColorChangeListener(this);
        Bundle args = new Bundle();
        args.putInt("EXTRA_PREV_BORDER_COLOR", 0);
        args.putBoolean("EXTRA_HAS_TRANSPARENT_COLOR", true);
        // The arguments are attached before the transaction, so the picker has them as soon as it
        // is created.
        fragment.setArguments(args);

        // clear the child back stack before showing the picker
        FragmentManager fragmentManager = getChildFragmentManager();
        int counter = 0;
        // popBackStack is asynchronous, so the entry count stays fixed during the loop and one pop
        // is queued per entry that existed when it began.
        while (counter < fragmentManager.getBackStackEntryCount()) {
            // Because no pop has run yet, index counter still points at a live entry, so its id
            // can be logged.
            LogUtils.debug(TAG, "Found fragment: " + fragmentManager.getBackStackEntryAt(counter).getId());
            fragmentManager.popBackStack();
            counter++;
        }

        // This is the same child manager as above; replace leaves one picker in the container, and
        // nothing is added to the back stack.
        getChildFragmentManager().beginTransaction().replace(R.id.layout_color_picker_container, fragment).commit();
    }

    private void setupList() {
        if (paths == null) {
            return;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        BorderAdapter adapter = new BorderAdapter(activity, paths);
        recyclerView.setAdapter(adapter);

        // Placed after the adapter setup, so the picker is only shown when a path list exists.
        showColorPicker();
    }

    @Override
    public void onColorChanged(int color) {

        if (listener != null) {
            listener.onBorderColorChanged(color);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        bindViews(view);
        setupList();
    }

    private void bindViews(View viewGroup) {
        recyclerView = viewGroup.findViewById(R.id.rv_list_background);
    }

    public void setPaths(ArrayList<String> arrayList) {
        this.paths = arrayList;
    }

    public BorderMenuFragment setListener(BorderListener borderListener) {
        this.listener = borderListener;
        return this;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        return inflater.inflate(R.layout.fragment_menu_background, container, false);
    }

    private class BorderAdapter extends RecyclerView.Adapter<BorderMenuFragment.BorderAdapter.BorderHolder> {

        private final Context context;
        /**
         * Refers to the fragment's own list object, so getItemCount follows it.
         */
        private final List<String> paths;

        public class BorderHolder extends RecyclerView.ViewHolder {
            private final CustomRoundImage backgroundImage;
            private final CustomRoundImage insideImage;

            public BorderHolder(View view) {
                super(view);
                backgroundImage = view.findViewById(R.id.iv_background_editor);
                insideImage = view.findViewById(R.id.iv_inside);
                // Border rows show only the outer image; the inner one is hidden for good.
                insideImage.setVisibility(View.GONE);
            }
        }

        public BorderAdapter(Context context, ArrayList<String> paths) {
            this.context = context;
            this.paths = paths;
        }

        private void onItemClicked(BorderHolder borderHolder, View view) {
            if (listener != null) {
                // The position is looked up when the tap happens, not when the row was bound, so
                // it matches the row's current place.
                listener.onBorderSelected(paths.get(borderHolder.getAdapterPosition()));
            }
        }

        @Override
        public void onBindViewHolder(BorderHolder borderHolder, final int position) {

            // File names are joined onto the bg asset folder, the same folder the background menu
            // reads, and Glide loads the image asynchronously.
            Glide.with(this.context)
                    .load(Uri.parse("file:///android_asset/bg/" + paths.get(position)))
                    .into(borderHolder.backgroundImage);

            // Here the whole row takes clicks, unlike the background list, where only the image
            // listens; rebinding replaces the listener for recycled rows.
            borderHolder.itemView.setOnClickListener(view -> BorderAdapter.this.onItemClicked(borderHolder, view));
        }

        @NonNull
        @Override
        public BorderHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.item_more_background, viewGroup, false);
            return new BorderHolder(view);
        }

        @Override
        public int getItemCount() {
            return paths.size();
        }
    }
}
