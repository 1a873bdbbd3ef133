/*
 * Tests FilterFragment on a bare FragmentActivity, with the test itself as listener: applied holds
 * the bitmap handed back and closed counts close callbacks. Each open sets the fragment's static
 * remembered category and filter before creating it on a small test photo. It then lays the view
 * out so the category and thumbnail lists bind their rows. Thumbnails and the preview appear only
 * after several idle-and-wait rounds, so those tests poll. The checks cover list sizes per
 * category, the remembered thumbnail's highlight and the preview, and how apply and close report
 * back.
 */
package com.soltara.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltara.filter.gpu.GpuFilterTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterFragmentTest implements FilterFragment.FilterListener {
    /**
     * Read through GpuFilterTest.await, which waits for the bitmap to be set.
     */
    private final AtomicReference<Bitmap> applied = new AtomicReference<>();
    private int closed;
    private View root;

    @Override
    public void onFilterApplied(Bitmap bitmap) {
        applied.set(bitmap);
    }

    @Override
    public void onFilterClosed() {
        closed++;
    }

    @Before
    public void open() {
        // By default, category 0 opens with filter 0 remembered.
        open(0, 0);
    }

    private void open(int category, int remembered) {
        FilterFragment.selectedCategory = category;
        FilterFragment.selectedFilter = remembered;
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment gets the test photo and this test as its listener.
        FilterFragment fragment = FilterFragment.newInstance(GpuFilterTest.twoPixels(), this);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        root = fragment.getView();
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        // An exact 1080 × 1920 layout lets both RecyclerViews create their view holders.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private RecyclerView list(int id) {
        return root.findViewById(id);
    }

    @Test
    public void showsCategoryLabelsAndTheChosenCategorysThumbnails() throws Exception {
        // There are three categories, and category 0 shows four thumbnails.
        assertEquals(3, list(R.id.rv_filter_category).getAdapter().getItemCount());
        assertEquals(4, list(R.id.rv_filter_thumb).getAdapter().getItemCount());
        ImageView invert = list(R.id.rv_filter_thumb).findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_filter_thumb);
        AtomicReference<Drawable> thumb = new AtomicReference<>();
        // Thumbnails fill in later, so this polls up to 500 × 10 ms, relaying out each round.
        for (int i = 0; i < 500 && thumb.get() == null; i++) {
            idle();
            thumb.set(invert.getDrawable());
            Thread.sleep(10);
        }
        // Invert turns the orange left half of the photo blue.
        Bitmap shown = ((BitmapDrawable) thumb.get()).getBitmap();
        int c = shown.getPixel(5, shown.getHeight() / 2);
        assertTrue(Color.blue(c) > 150 && Color.red(c) < 100);
        // Tapping category 2 swaps the thumbnail row to that category's three filters.
        list(R.id.rv_filter_category).findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        assertEquals(3, list(R.id.rv_filter_thumb).getAdapter().getItemCount());
    }

    @Test
    public void applyHandsTheChosenFilteredBitmapToTheListener() throws Exception {
        list(R.id.rv_filter_thumb).findViewHolderForAdapterPosition(1).itemView.performClick();
        root.findViewById(R.id.btn_filter_apply).performClick();
        // Filter 1 is expected to be greyscale, with all three channels equal.
        int c = GpuFilterTest.await(applied).getPixel(0, 0);
        assertTrue(Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c));
        // Apply also closes the fragment, exactly once, and stores the choice in the static
        // selectedFilter for the next opening.
        assertEquals(1, closed);
        assertEquals(1, FilterFragment.selectedFilter);
    }

    @Test
    public void reopeningRestoresTheRememberedFiltersHighlightAndPreview() throws Exception {
        // Reopens with filter 2 remembered; the preview must show that filter without any tap.
        open(0, 2);
        AtomicReference<Bitmap> sepia = new AtomicReference<>();
        for (int i = 0; i < 500 && sepia.get() == null; i++) {
            idle();
            Drawable d = ((ImageView) root.findViewById(R.id.iv_filter_preview)).getDrawable();
            // A preview whose pixel (0, 0) still has red 200 counts as not yet filtered.
            if (d instanceof BitmapDrawable && Color.red(((BitmapDrawable) d).getBitmap().getPixel(0, 0)) != 200) {
                sepia.set(((BitmapDrawable) d).getBitmap());
            }
            Thread.sleep(10);
        }
        int c = sepia.get().getPixel(1, 0);
        // Filter 2 should give red > green > blue at pixel (1, 0).
        assertTrue(Color.red(c) > Color.green(c) && Color.green(c) > Color.blue(c));
        // Only the remembered thumbnail carries the highlight colour at its left edge.
        assertEquals(Color.rgb(0, 235, 232), edge(2));
        assertTrue(edge(0) != Color.rgb(0, 235, 232));
        // A remembered filter of another category opens on that category's row.
        open(2, 1);
        // The thumbnail row shows category 2's three filters, with its remembered filter 1
        // highlighted.
        assertEquals(3, list(R.id.rv_filter_thumb).getAdapter().getItemCount());
        assertEquals(Color.rgb(0, 235, 232), edge(1));
    }

    /** A pixel just inside the left edge of the thumbnail drawn at this position. */
    private int edge(int position) {
        View thumb = list(R.id.rv_filter_thumb).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_filter_thumb);
        // Draws the whole thumbnail view, not just its bitmap, so whatever the view paints at its
        // edge is captured.
        Bitmap drawn = Bitmap.createBitmap(thumb.getWidth(), thumb.getHeight(), Bitmap.Config.ARGB_8888);
        thumb.draw(new Canvas(drawn));
        return drawn.getPixel(4, drawn.getHeight() / 2);
    }

    @Test
    public void closeReportsWithoutApplying() {
        // Close reports exactly once and never calls onFilterApplied.
        root.findViewById(R.id.btn_filter_close).performClick();
        idle();
        assertEquals(1, closed);
        assertNull(applied.get());
    }
}
