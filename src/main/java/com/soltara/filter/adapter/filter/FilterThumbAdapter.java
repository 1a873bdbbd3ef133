/*
 * Shows a horizontal list of filter thumbnails for one category. Each row renders the shared
 * source bitmap through a GpuFilter built for that category and row position, and Glide draws the
 * result into a BorderImageView with rounded corners. The selection lives in selectedPosition: a
 * tap updates it, tells OnItemSelectedListener, and rebinds the new and old rows. A selection
 * border is drawn only when the adapter's category equals the static
 * FilterFragment.selectedCategory. The row count comes from items, and labels come from
 * filterNames indexed by category.
 */
package com.soltara.filter.adapter.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callback.BitmapLoadCallback;
import callback.BitmapReadyListener;
import callback.FilterRenderCallback;

import com.soltara.filter.FilterFragment;
import com.soltara.filter.R;
import com.soltara.filter.border.BorderImageView;
import com.soltara.filter.gpu.FilterRenderer;
import com.soltara.filter.gpu.GpuFilter;
import com.soltara.filter.gpu.GpuFilterFactory;
import com.soltara.filter.recycler.model.ExpandableItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import filtermodel.FilterGroup;
import filtermodel.FilterItem;

import java.util.ArrayList;
import java.util.List;

public class FilterThumbAdapter extends RecyclerView.Adapter<FilterThumbAdapter.ThumbViewHolder> {

    private List<ExpandableItem<FilterGroup, FilterItem>> items = new ArrayList<>();
    private Context context;
    /**
     * selectedPosition starts at 0 and previousPosition at -1 until the first tap.
     */
    private int selectedPosition = 0, previousPosition = -1, category = 0,pendingIndex=0;


    private Bitmap sourceBitmap;
    private ArrayList<String> filterNames = new ArrayList<>();



    private OnItemSelectedListener listener;

    /**
     * The saved selection is restored from FilterFragment.selectedFilter only when the category
     * argument matches the fragment's selected category. The field category is then set to
     * tabCategory, and binding uses that value for labels, filters and the selection check.
     */
    public FilterThumbAdapter(Context context, ArrayList<String> filterNames, List<ExpandableItem<FilterGroup, FilterItem>> items, int category, Bitmap sourceBitmap, int tabCategory) {
        this.context = context;
        this.items = items;
        this.category = category;
        if(category== FilterFragment.selectedCategory){
            this.selectedPosition= FilterFragment.selectedFilter;
        }
        this.sourceBitmap=sourceBitmap;
        this.category=tabCategory;
        this.filterNames = filterNames;

    }
    @Override
    public void onBindViewHolder(final ThumbViewHolder holder, final int position) {
        Bitmap selectBitmap= BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_filter_selected);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position used here is the one captured at bind time. Both the new row and
                // the old row are rebound so the border moves from one to the other.
                previousPosition = selectedPosition;
                selectedPosition = position;
                if (listener != null) {
                    listener.onItemSelected(position);
                }
                notifyItemChanged(position);
                notifyItemChanged(previousPosition);
            }
        });
        // Only the tab for the fragment's selected category shows a marker. The row at
        // selectedPosition gets the border drawn with the selection bitmap, and the other rows
        // have it hidden.
        if(category== FilterFragment.selectedCategory) {
            if (selectedPosition == position) {
                holder.border.setShowBorder(true);
                holder.border.setBorderBitmap(true, selectBitmap);
            } else {
                holder.border.setShowBorder(false);
            }
        }

        // The label is the first three characters of the category name, a dash, and the row
        // position. For example, "Vintage" at position 4 gives "Vin-4". Category names must be at
        // least three characters long, or substring throws.
        String hienThi=filterNames.get(category).substring(0,3)+"-"+position;
        holder.label.setText(hienThi);
        // A new factory and filter are created for every bind, so each thumbnail reflects its
        // category and position.
        GpuFilter gpuFilter = new GpuFilterFactory(context, category,"").createFilter(position);
        // The filtered result comes back through BitmapCallbackAdapter. Glide then center-crops
        // it, rounds the corners by 7 pixels and puts it into the row's border view.
        FilterRenderer.render(context,sourceBitmap,gpuFilter,null,null,new BitmapCallbackAdapter(new BitmapReadyListener() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                Glide.with(context).asBitmap().load(bitmap).transform(new CenterCrop(), new RoundedCorners(7)).into(holder.border);
            }
        }));

    }

    @Override
    public ThumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_filter_thumb, parent, false);
        return new ThumbViewHolder(view);
    }

    public class ThumbViewHolder extends RecyclerView.ViewHolder {
        BorderImageView border;
        TextView label;

        public ThumbViewHolder(View itemView) {
            super(itemView);
            border = itemView.findViewById(R.id.iv_filter_thumb);
            label = itemView.findViewById(R.id.tv_filter_name);

        }
    }
    /**
     * Requests the filter's bitmap. BorderBitmapTarget shows it with 5-pixel rounded corners.
     */
    public void loadBorder(GpuFilter gpuFilter, final BorderImageView border) {
        gpuFilter.requestBitmap(new BorderBitmapTarget(border));
    }

    class BorderBitmapTarget implements BitmapLoadCallback {
        BorderImageView image;

        public BorderBitmapTarget(BorderImageView image) {
            this.image = image;
        }


        @Override
        public void onBitmapLoaded(Bitmap bitmap) {
            // A null bitmap is ignored, so the view keeps whatever image it already had.
            if (bitmap != null) {
                Glide.with(context).asBitmap().load(bitmap).transform(new RoundedCorners(5)).into(image);
            }
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    /**
     * The count comes only from items. The rows themselves are built from category and position,
     * not from the item contents.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    // Forwards the rendered filter result to the given listener.
    class BitmapCallbackAdapter implements FilterRenderCallback {
        private BitmapReadyListener callback;

        BitmapCallbackAdapter(BitmapReadyListener callback) {
            this.callback = callback;
        }

        @Override
        public void onFilterRendered(Bitmap bitmap) {
            callback.onBitmapReady(bitmap);
        }
    }
}
