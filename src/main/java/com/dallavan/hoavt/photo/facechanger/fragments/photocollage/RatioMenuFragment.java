/*
 * Shows nine aspect ratios as a horizontal list of outlined rectangles with labels and reports the
 * tapped one to a RatioListener. The adapter's label and ratio arrays follow the order of the
 * RATIO_ type codes, so adapter position p maps to type p + 1. ratioForType turns that code into
 * the first number divided by the second. selectedIndex, which the constructor can set, marks the
 * highlighted row; a tap moves it, redraws the old and new rows, and sends position, type and
 * ratio to the listener.
 */
package com.dallavan.hoavt.photo.facechanger.fragments.photocollage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallavan.hoavt.photo.facechanger.ui.photocollage.MyRatioRectView;
import com.dallavan.hoavt.photo.facechanger.ui.photocollage.MyTextView;
import com.dallavan.hoavt.photo.facechanger.utils.LogUtils;
import com.tool.photoblender.facechanger.R;

public class RatioMenuFragment extends BaseCollageFragment {
    private static final String TAG = RatioMenuFragment.class.getSimpleName();

    /**
     * Type codes start at 1, one above the matching adapter position; RATIO_3_2 is 3 and sits at
     * position 2.
     */
    public static final int RATIO_1_1 = 1;
    public static final int RATIO_2_3 = 2;
    public static final int RATIO_3_2 = 3;
    public static final int RATIO_3_4 = 4;
    public static final int RATIO_4_3 = 5;
    public static final int RATIO_4_5 = 6;
    public static final int RATIO_5_4 = 7;
    public static final int RATIO_9_16 = 8;
    public static final int RATIO_16_9 = 9;

    public interface RatioListener {
        void onRatioChanged(int position, int type, float ratio);
    }

    /**
     * Adapter position of the highlighted row, 0 unless the constructor sets it.
     */
    private int selectedIndex;
    /**
     * Remembers the row that lost the highlight so it can be redrawn in black.
     */
    private int previousIndex = 0;

    private RatioListener listener;

    private void setupRecycler(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        RatioAdapter adapter = new RatioAdapter(activity);
        recyclerView.setAdapter(adapter);
    }


    private class RatioAdapter extends RecyclerView.Adapter<RatioMenuFragment.RatioAdapter.RatioHolder> {
        private final Context context;
        private final String[] labels = new String[]{"1:1", "2:3", "3:2", "3:4", "4:3", "4:5", "5:4", "9:16", "16:9"};
        /**
         * Parallel to labels, so ratios[i] is the value of labels[i]; index 7 is "9:16", which is
         * 0.5625.
         */
        private final float[] ratios = new float[]{1f, 2f / 3f, 3f / 2, 3f / 4, 4f / 3, 4f / 5, 5f / 4, 9f / 16, 16f / 9};

        public RatioAdapter(Context context) {
            this.context = context;
        }

        private void onRatioClicked(RatioHolder holder, View view) {
            int position = holder.getAdapterPosition();
            int type = position + 1;

            // Position 4 gives type 5, RATIO_4_3, so the ratio is about 1.3333.
            float ratio = ratioForType(type);

            LogUtils.debug(TAG, "onRatioChanged=" + ratio);

            // ratioForType returns 0 only for codes outside 1 to 9, which positions 0 to 8 never
            // produce; such a click would change nothing.
            if (Float.compare(ratio, 0.0f) == 0) {
                return;
            }

            previousIndex = selectedIndex;
            selectedIndex = position;

            // Both rows are redrawn so the new one gets the highlight stroke and the old one loses
            // it; tapping the selected row redraws it twice and still notifies the listener.
            notifyItemChanged(selectedIndex);
            notifyItemChanged(previousIndex);

            if (listener != null) {
                listener.onRatioChanged(position, type, ratio);
            }
        }

        @Override
        public void onBindViewHolder(RatioHolder ratioHolder, final int position) {
            ratioHolder.ratioView.setRatio(ratios[position]);
            ratioHolder.labelView.setText(labels[position]);
            ratioHolder.itemView.setOnClickListener(view -> onRatioClicked(ratioHolder, view));

            // Only the row at selectedIndex gets the primary dark stroke; every other row is drawn
            // in black.
            if (position == selectedIndex) {
                ratioHolder.ratioView.setColorStroke(ContextCompat.getColor(this.context, R.color.colorPrimaryDark));
            } else {
                ratioHolder.ratioView.setColorStroke(ContextCompat.getColor(this.context, R.color.black));
            }
        }

        @Override
        @NonNull
        public RatioHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
            View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_ratio, viewGroup, false);
            return new RatioHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return ratios.length;
        }

        public class RatioHolder extends RecyclerView.ViewHolder {
            private final MyTextView labelView;
            private final MyRatioRectView ratioView;

            public RatioHolder(View itemView) {
                super(itemView);
                this.ratioView = itemView.findViewById(R.id.parent_ratio_view);
                this.labelView = itemView.findViewById(R.id.tv_ratio);
            }
        }
    }

    private float ratioForType(int type) {
        // 0 is kept for unknown codes and serves as the no-match value that onRatioClicked checks
        // for.
        float ratio = 0;
        switch (type) {
            case RATIO_1_1:
                ratio = 1f;
                break;
            case RATIO_2_3:
                // The float literal makes the division floating-point; 2 / 3 with two ints would
                // give 0.
                ratio = 2 / 3f;
                break;
            case RATIO_3_2:
                ratio = 3 / 2f;
                break;
            case RATIO_3_4:
                ratio = 3 / 4f;
                break;
            case RATIO_4_3:
                ratio = 4 / 3f;
                break;
            case RATIO_4_5:
                ratio = 4 / 5f;
                break;
            case RATIO_5_4:
                ratio = 5 / 4f;
                break;
            case RATIO_9_16:
                ratio = 9 / 16f;
                break;
            case RATIO_16_9:
                ratio = 16 / 9f;
                break;
        }
        return ratio;
    }

    public RatioMenuFragment setListener(RatioListener ratioListener) {
        this.listener = ratioListener;
        return this;
    }

    public RatioMenuFragment() {
    }

    /**
     * The argument is an adapter position from 0 to 8, not a RATIO_ type code.
     */
    public RatioMenuFragment(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        return inflater.inflate(R.layout.fragment_recycerview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The list is built only after the view exists, since it is looked up from the inflated
        // layout.
        setupRecycler(view);
    }
}
