/*
 * Shows a horizontal strip of images loaded from the app's bg asset folder plus a color picker,
 * and reports the user's choice to a BackgroundListener. The caller hands over asset file names
 * with setPaths before the view is created; onViewCreated then binds the RecyclerView, and
 * setupList installs the adapter and places a ColorPickerFragment in the child container. A picked
 * color arrives through onColorChanged and is forwarded as the background color. A tapped
 * thumbnail forwards that item's file name as the selected background.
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
import com.bumptech.glide.Glide;
import com.tool.photoblender.facechanger.R;

import java.util.ArrayList;
import java.util.List;

import uz.shift.colorpicker.ColorPickerFragment;
import uz.shift.colorpicker.ColorChangeListener;

public class BackgroundMenuFragment extends BaseCollageFragment implements ColorChangeListener {

    private RecyclerView recyclerView;

    public interface BackgroundListener {

        void onBackgroundColorChanged(int color);

        void onBackgroundSelected(String path);

    }

    private BackgroundListener listener;
    /**
     * Stays null until setPaths; if it is still null when the view is created, neither the list
     * nor the color picker is shown.
     */
    private ArrayList<String> paths = null;

    private void showColorPicker() {
        Fragment fragment = new ColorPickerFragment().setColorChangeListener(this);
        Bundle args = new Bundle();
        args.putInt("EXTRA_PREV_BORDER_COLOR", 0);
        args.putBoolean("EXTRA_HAS_TRANSPARENT_COLOR", true);
        // Arguments are set before the transaction, so the picker already has them when it is
        // created.
        fragment.setArguments(args);

        // clear the child back stack before showing the picker
        FragmentManager fragmentManager = getChildFragmentManager();
        int counter = 0;
        // popBackStack only enqueues a pop, so the count does not shrink inside this loop and one
        // pop is requested for each entry present at the start.
        while (counter < fragmentManager.getBackStackEntryCount()) {
            fragmentManager.popBackStack();
            counter++;
        }

        // replace removes whatever already sits in the container, so repeated calls leave a single
        // picker; this transaction is not added to the back stack.
        fragmentManager.beginTransaction().replace(R.id.layout_color_picker_container, fragment).commit();
    }

    private void setupList() {
        if (paths == null) {
            return;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        BackgroundAdapter adapter = new BackgroundAdapter(activity, paths);
        recyclerView.setAdapter(adapter);

        // The picker is shown only after the list exists, so it shares the early return on null
        // paths.
        showColorPicker();
    }

    @Override
    public void onColorChanged(int color) {
        if (listener != null) {
            listener.onBackgroundColorChanged(color);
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

    public BackgroundMenuFragment setListener(BackgroundListener backgroundListener) {
        this.listener = backgroundListener;
        return this;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        return inflater.inflate(R.layout.fragment_menu_background, container, false);
    }

    /**
     * Holds the same list object the fragment was given, so the item count follows that list.
     */
    private class BackgroundAdapter extends RecyclerView.Adapter<BackgroundMenuFragment.BackgroundAdapter.BackgroundHolder> {

        private final Context context;
        private final List<String> paths;

        public class BackgroundHolder extends RecyclerView.ViewHolder {
            private final CustomRoundImage backgroundImage;
            private final CustomRoundImage insideImage;

            public BackgroundHolder(View view) {
                super(view);
                backgroundImage = view.findViewById(R.id.iv_background_editor);
                insideImage = view.findViewById(R.id.iv_inside);
                // Only the outer round image is used for a background item; the inner one is
                // hidden.
                insideImage.setVisibility(View.GONE);
            }
        }

        public BackgroundAdapter(Context context, ArrayList<String> paths) {
            this.context = context;
            this.paths = paths;
        }

        private void onItemClicked(BackgroundHolder backgroundHolder, View view) {
            if (listener != null) {
                // The position is read at click time rather than captured at bind time, so it
                // matches the item's current place in the adapter.
                listener.onBackgroundSelected(paths.get(backgroundHolder.getAdapterPosition()));
            }
        }

        @Override
        public void onBindViewHolder(BackgroundHolder backgroundHolder, final int position) {
            Glide.with(this.context).load(Uri.parse("file:///android_asset/bg/" + paths.get(position))).into(backgroundHolder.backgroundImage);
            // Only the image, not the whole row, takes clicks; the listener is set again on every
            // bind, so a recycled holder reports its new item.
            backgroundHolder.backgroundImage.setOnClickListener(view -> BackgroundAdapter.this.onItemClicked(backgroundHolder, view));
        }

        @NonNull
        @Override
        public BackgroundHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.item_more_background, viewGroup, false);
            return new BackgroundHolder(view);
        }

        @Override
        public int getItemCount() {
            return paths.size();
        }
    }
}
