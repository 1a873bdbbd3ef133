/*
 * Builds the filter screen for one photo. onViewCreated fills a label list of categories and,
 * through showCategory, a thumbnail list of that category's filters drawn on a small copy of the
 * photo. Picking a thumbnail stores its category and index in the static fields, and showPreview
 * re-renders the full photo with that filter off the main thread. Apply renders the source again
 * with the stored choice, hands the result to the listener and then closes. newInstance sets
 * sourceBitmap and listener, which onViewCreated and both buttons read, so they must be set before
 * the view is created.
 */
package com.soltara.filter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callback.FilterRenderCallback;

import com.soltara.filter.adapter.filter.FilterThumbAdapter;
import com.soltara.filter.adapter.filter.TextLabelAdapter;
import com.soltara.filter.gpu.FilterRenderer;
import com.soltara.filter.gpu.GpuFilter;
import com.soltara.filter.gpu.GpuFilterFactory;
import com.soltara.filter.recycler.model.ExpandableItem;

import filtermodel.FilterGroup;
import filtermodel.FilterItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Filter screen for one photo: a preview, the category labels, the chosen category's thumbnails,
 * and apply/close buttons that report to the FilterListener.
 */
public class FilterFragment extends Fragment {
    /**
     * Longest side, in pixels, of the bitmap the thumbnails are drawn on.
     */
    private static final int THUMB_SIZE = 160;

    /**
     * The last chosen filter, kept for the next time the screen opens.
     */
    public static int selectedCategory = 0;
    /**
     * Index of the filter within selectedCategory's factory; selectedFilter() reads the pair, and
     * an index at or past that category's count makes createFilter throw.
     */
    public static int selectedFilter = 0;

    private Bitmap sourceBitmap;
    private Bitmap thumbBitmap;
    private FilterListener listener;
    private ImageView preview;
    private TextView title;
    private RecyclerView thumbList;
    private ArrayList<String> categoryNames;

    public interface FilterListener {
        void onFilterApplied(Bitmap bitmap);

        void onFilterClosed();
    }

    public static FilterFragment newInstance(Bitmap src, FilterListener listener) {
        FilterFragment fragment = new FilterFragment();
        fragment.sourceBitmap = src;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_filter, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        preview = view.findViewById(R.id.iv_filter_preview);
        title = view.findViewById(R.id.tv_filter_title);
        thumbList = view.findViewById(R.id.rv_filter_thumb);
        RecyclerView labelList = view.findViewById(R.id.rv_filter_category);
        preview.setImageBitmap(sourceBitmap);
        // Shrinks only: a 4000x3000 photo gives 160/4000 = 0.04 and a 160x120 thumbnail, while a
        // 100x80 photo keeps scale 1.
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(sourceBitmap.getWidth(), sourceBitmap.getHeight()));
        // Math.max(1, ...) keeps a thin image valid: 4000x10 at 0.04 gives 0.4, which rounds to 0,
        // so the height becomes 1.
        thumbBitmap = Bitmap.createScaledBitmap(sourceBitmap, Math.max(1, Math.round(sourceBitmap.getWidth() * scale)),
                Math.max(1, Math.round(sourceBitmap.getHeight() * scale)), true);

        // A label's position is used as the category index for GpuFilterFactory, so this array's
        // order must match the order of the name arrays there.
        categoryNames = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.filter_categories)));
        TextLabelAdapter labelAdapter = new TextLabelAdapter(getContext(), categoryNames);
        labelAdapter.setOnLabelSelectedListener(new TextLabelAdapter.OnLabelSelectedListener() {
            @Override
            public void onLabelSelected(int position) {
                showCategory(position);
            }
        });
        labelList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        labelList.setAdapter(labelAdapter);
        thumbList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Restores the last choice before any click; the thumb list's layout manager must already
        // be set above.
        showCategory(selectedCategory);
        showPreview();

        view.findViewById(R.id.btn_filter_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFilterClosed();
            }
        });
        view.findViewById(R.id.btn_filter_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Renders the full-size source, not the preview bitmap; onFilterApplied runs
                // before onFilterClosed, both on the main thread.
                FilterRenderer.render(getContext(), sourceBitmap, selectedFilter(), null, null, new FilterRenderCallback() {
                    @Override
                    public void onFilterRendered(Bitmap bitmap) {
                        listener.onFilterApplied(bitmap);
                        listener.onFilterClosed();
                    }
                });
            }
        });
    }

    /**
     * Builds a fresh factory and a fresh adapter on each call, wrapping the filters as children of
     * one unnamed group and passing only its child rows.
     */
    private void showCategory(final int category) {
        GpuFilterFactory factory = new GpuFilterFactory(getContext(), category, "");
        List<FilterItem> children = new ArrayList<>();
        for (int i = 0; i < factory.getCount(); i++) {
            children.add(new FilterItem(factory.createFilter(i)));
        }
        // The group constructor of ExpandableItem wraps each child into a child row; getChildItems
        // returns them whether or not the group is expanded.
        List<ExpandableItem<FilterGroup, FilterItem>> items =
                new ExpandableItem<FilterGroup, FilterItem>(new FilterGroup("", children)).getChildItems();
        FilterThumbAdapter adapter = new FilterThumbAdapter(getContext(), categoryNames, items, category, thumbBitmap, category);
        adapter.setOnItemSelectedListener(new FilterThumbAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // The category captured here is the one whose thumbnails are shown, so a click
                // records it together with the position.
                selectedCategory = category;
                selectedFilter = position;
                showPreview();
            }
        });
        thumbList.setAdapter(adapter);
    }

    /**
     * Creates a new factory on every call, reading the name array again; "" gives filters with no
     * preview image.
     */
    private GpuFilter selectedFilter() {
        return new GpuFilterFactory(getContext(), selectedCategory, "").createFilter(selectedFilter);
    }

    /**
     * The title changes at once, but the image changes only when the render calls back; renders
     * share one worker thread and post to the main looper, so results arrive in the order they
     * were requested.
     */
    private void showPreview() {
        GpuFilter filter = selectedFilter();
        title.setText(filter.getName());
        FilterRenderer.render(getContext(), sourceBitmap, filter, null, null, new FilterRenderCallback() {
            @Override
            public void onFilterRendered(Bitmap bitmap) {
                preview.setImageBitmap(bitmap);
            }
        });
    }
}
