/*
 * Binds an expandable list of filter groups to the screen. Each FilterGroup becomes an
 * AssetImageViewHolder header that shows the image at the group's asset path. Each FilterItem
 * becomes a HorizontalChildViewHolder that shows the bitmap of its GpuFilter. Taps on a child's
 * bottom image go to an optional OnChildClickListener, which is read only at click time and so can
 * be set after the adapter is built.
 */
package com.soltara.filter.adapter.filter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.soltara.filter.R;
import com.soltara.filter.gpu.GpuFilter;
import com.soltara.filter.recycler.ExpandableAdapter;

import filtermodel.FilterGroup;
import filtermodel.FilterItem;

import java.util.ArrayList;
import java.util.List;

public class FilterSectionAdapter extends ExpandableAdapter<FilterGroup, FilterItem, AssetImageViewHolder, HorizontalChildViewHolder> {

    private ArrayList<GpuFilter> filters = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    private int borderColor = Color.rgb(0, 235, 232);
    private int selectedIndex = -1;



    /**
     * Group headers and children come from sections through the base adapter. Views are inflated
     * with the inflater created from the given context.
     */
    public FilterSectionAdapter(Context context, @NonNull List<FilterGroup> sections, ArrayList<GpuFilter> filters) {


        super(sections);
        this.context = context;
        this.filters = filters;
        inflater = LayoutInflater.from(context);

    }

    @Override
    @NonNull
    public HorizontalChildViewHolder onCreateChildViewHolder(@NonNull ViewGroup parent, int itemType) {
        View view = inflater.inflate(R.layout.item_filter_thumb, parent, false);
        return new HorizontalChildViewHolder(view);
    }


    @Override
    public void onBindChildViewHolder(@NonNull final HorizontalChildViewHolder holder, final int groupIndex, final int childIndex, @NonNull final FilterItem child) {
        holder.bindFilter(child.getFilter());
        holder.bottomImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    try {

                        listener.onChildClick(holder.getGroupPosition(), holder.getChildPosition());
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    @Override
    @NonNull
    public AssetImageViewHolder onCreateGroupViewHolder(@NonNull ViewGroup parent, int headerType) {
        View view = inflater.inflate(R.layout.item_filter_group, parent, false);
        return new AssetImageViewHolder(view);
    }

    @Override
    public void onBindGroupViewHolder(@NonNull AssetImageViewHolder header, int groupIndex, @NonNull FilterGroup group) {

        // Only the group's image path is used for the header. The groupIndex is not needed because
        // the holder loads by path.
        header.loadAsset(group.getImagePath());


    }




    private OnChildClickListener listener;


    /**
     * Returns the adapter so the call can be chained right after construction.
     */
    public FilterSectionAdapter setOnChildClickListener(OnChildClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnChildClickListener {
        void onChildClick(int groupIndex, int childIndex);
    }
}
