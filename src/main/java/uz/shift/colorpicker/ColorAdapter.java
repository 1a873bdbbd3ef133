/*
 * Supplies RecyclerView cells for a horizontal color strip, with every cell the same width. The
 * constructor copies the colors and picks a cell count with computeItemsPerScreen. It stores that
 * count in the static numItemVisible, which ColorPickerFragment also reads. It then derives
 * itemWidth and pads both ends with transparent cells, so the first and last real colors can
 * scroll inward. Clicks on real colors reach the listener given to setListener.
 */
package uz.shift.colorpicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.hoavt.photo.facechanger.utils.LogUtils;
import com.tool.photoblender.facechanger.R;

import java.util.ArrayList;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
    /**
     * Static, so each newly built adapter overwrites it for every reader; 23 holds only until the
     * first adapter is constructed.
     */
    public static int numItemVisible = 23;
    private static final String TAG = ColorAdapter.class.getSimpleName();
    private ArrayList<Integer> colors = new ArrayList<>();
    private ItemClickListener listener;
    private int paddingItemCount;
    private Context context;
    private int itemWidth;

    public ColorAdapter(Context context, int[] colorsArray, int widthScrollView) {
        this.context = context;
        colors.clear();
        for (int i = 0; i < colorsArray.length; i++) {
            this.colors.add(colorsArray[i]);
        }

        numItemVisible = computeItemsPerScreen(widthScrollView);
        LogUtils.debug(TAG, "NUM_ITEM_VISIBLE=" + numItemVisible);
        // Example: 1080 px picks 27 cells of 1080 / 27 = 40 px; 720 px picks 31 cells of 23.23 px,
        // rounded to 23.
        itemWidth = Math.round((float) widthScrollView / numItemVisible);
        addPaddingColors(widthScrollView);
    }

    /**
     * find number items can be fit to screen
     */
    private int computeItemsPerScreen(int screenWidth) {
        // Only odd counts 19 to 35 are tried. The smallest exact divisor of the width wins.
        // Otherwise the count whose width / count has the smallest fractional part wins, with the
        // earlier count kept on a tie. For 720 no count divides evenly, and 31 leaves 0.23, the
        // smallest, so 31 is returned.
        ArrayList<Integer> founds = new ArrayList<>();

        int result = 19;
        float remainFloat = Float.MAX_VALUE;

        // default range number of items per screen
        for (int i = 19; i <= 35; i += 2) {
            if (screenWidth % i == 0) {
                founds.add(i);
            }

            float remainElement = ((float) screenWidth / i) - screenWidth / i;

            if (Float.compare(remainFloat, remainElement) > 0) {
                remainFloat = remainElement;
                result = i;
            }
        }

        if (!founds.isEmpty()) {
            result = founds.get(0);
        }

        return result;
    }

    /**
     * add padding item to left right scroll view
     */
    private void addPaddingColors(int screenWidth) {
        int width = screenWidth / 2;
        // itemWidth rounds to 0 when the width is below half the chosen count; 1 then prevents a
        // division by zero.
        int widthItem = (itemWidth > 0) ? itemWidth : 1;
        // For 1080 px this gives 540 / 40 = 13 padding cells per side; for 720 px, 360 / 23 = 15.
        paddingItemCount = width / widthItem;

        LogUtils.debug(TAG, "HALF: 1=" + width + "_2=" + widthItem + "_3=" + paddingItemCount);

        for (int i = 0; i < this.paddingItemCount; i++) {
            // Each insert at index 0 pushes the real colors right, so they start at index
            // paddingItemCount.
            this.colors.add(0, android.graphics.Color.TRANSPARENT);
            this.colors.add(android.graphics.Color.TRANSPARENT);
        }

        if (paddingItemCount == 17) {
            //hack for extra item
            this.colors.add(android.graphics.Color.TRANSPARENT);
        }
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, final int position) {
        int color = colors.get(position);
        holder.itemView.setBackgroundColor(color);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on leading or trailing padding positions are ignored; the tail holds one
                // more padding cell when the count is 17.
                if (listener != null && position >= paddingItemCount && position < getItemCount() - paddingItemCount - (paddingItemCount == 17 ? 1 : 0)) {
                    listener.onItemClicked(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public ArrayList<Integer> getColors() {
        // Returns the live list including padding, so its indices equal adapter positions.
        return colors;
    }

    public int indexOfColor(int color) {
        // Searches the padding too, so TRANSPARENT is found at 0 whenever padding exists, and -1
        // comes back for an absent color.
        return colors.indexOf(color);
    }

    public int getPaddingCount() {
        return paddingItemCount;
    }

    public int getWidthItem() {
        return itemWidth;
    }

    public int getHalfSize() {
        return colors.size() / 2;
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;

        public ColorViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_view);
            ViewGroup.LayoutParams layoutParams = itemLayout.getLayoutParams();
            // Inner class so that every cell takes the width computed in the adapter's
            // constructor.
            layoutParams.width = itemWidth;
            itemLayout.setLayoutParams(layoutParams);
        }
    }

    public ColorAdapter setListener(ItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ItemClickListener {
        public void onItemClicked(int position);
    }
}
