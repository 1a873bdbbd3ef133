/*
 * Checks FilterSectionAdapter's expandable list of filter groups. Each group holds one child per
 * filter that a GpuFilterFactory offers for one category. A group starts collapsed as a single
 * header row, and tapping its header image inserts or removes one row per child. Tapping a child's
 * bottom image reports the group index and the child's index within that group.
 */
package com.soltara.filter.adapter.filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltara.filter.gpu.GpuFilter;
import com.soltara.filter.gpu.GpuFilterFactory;

import filtermodel.FilterGroup;
import filtermodel.FilterItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilterSectionAdapterTest {

    private static FilterGroup group(Context context, int category) {
        // Every filter index the factory counts becomes one child item of the group.
        GpuFilterFactory factory = new GpuFilterFactory(context, category, "");
        List<FilterItem> items = new ArrayList<>();
        for (int i = 0; i < factory.getCount(); i++) {
            items.add(new FilterItem(factory.createFilter(i)));
        }
        return new FilterGroup("group" + category + ".png", items);
    }

    private static void layout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        // A 1000 × 4000 layout leaves room for every row, so each adapter position has a view
        // holder.
        list.layout(0, 0, 1000, 4000);
    }

    @Test
    public void groupsExpandAndCollapseByTheirChildrenAndReportTheChildChosen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        FilterGroup classic = group(activity, 0), tint = group(activity, 2);
        // Classic (category 0) is group 0 and tint (category 2) is group 1.
        FilterSectionAdapter adapter = new FilterSectionAdapter(activity, Arrays.asList(classic, tint), new ArrayList<GpuFilter>());
        final int[] chosen = new int[2];
        adapter.setOnChildClickListener((group, child) -> {
            chosen[0] = group;
            chosen[1] = child;
        });
        list.setAdapter(adapter);
        layout(list);
        // Both groups start collapsed: two header rows.
        assertEquals(2, adapter.getItemCount());

        AssetImageViewHolder tintHeader = (AssetImageViewHolder) list.findViewHolderForAdapterPosition(1);
        tintHeader.itemView.performClick();
        // A click on the header's row view does not expand it; only the header image does.
        assertEquals(2, adapter.getItemCount());
        tintHeader.imageView.performClick();
        assertEquals(2 + tint.getChildList().size(), adapter.getItemCount());
        layout(list);
        ((AssetImageViewHolder) list.findViewHolderForAdapterPosition(0)).imageView.performClick();
        // Expanding classic inserts its children between the two headers, which shifts tint down.
        assertEquals(2 + classic.getChildList().size() + tint.getChildList().size(), adapter.getItemCount());
        layout(list);

        // Rows run: classic header 0, its children 1 to c, tint header c + 1, tint children c + 2
        // to c + 1 + t. The last tint child is therefore 1 + c + t; for example, c = 3 and t = 2
        // give 6.
        int lastTint = 1 + classic.getChildList().size() + tint.getChildList().size();
        ((HorizontalChildViewHolder) list.findViewHolderForAdapterPosition(lastTint)).bottomImageView.performClick();
        // The report is group 1 and child t − 1, the child's index within its group, not its
        // adapter position.
        assertArrayEquals(new int[]{1, tint.getChildList().size() - 1}, chosen);

        ((AssetImageViewHolder) list.findViewHolderForAdapterPosition(0)).imageView.performClick();
        // Tapping the expanded classic header again collapses it, removing only its own rows.
        assertEquals(2 + tint.getChildList().size(), adapter.getItemCount());
    }
}
