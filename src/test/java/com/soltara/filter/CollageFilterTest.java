/*
 * Runs the collage screen's effect tool end to end. The activity starts from layout extras, and a
 * tap on the collage starts another activity whose result supplies an orange photo. effect then
 * opens FilterFragment for the current photo. The test picks the second thumbnail and applies it,
 * then waits for the collage to reappear. Finally it expects the first photo's pixel to be grey
 * and the fragment to be gone.
 */
package com.soltara.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.hoavt.photo.facechanger.activities.photocollage.PhotoCollageActivity;
import com.dallavan.hoavt.photo.facechanger.models.photocollage.PhotoModel;
import com.me.hoavt.photo.collageview.CollageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageFilterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static void idle(View root) {
        shadowOf(Looper.getMainLooper()).idle();
        if (root != null) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
    }

    /** The collage tool "effect" filters the current photo; apply changes it and closes the filter. */
    @Test
    public void effectToolFiltersTheCurrentCollagePhoto() throws Exception {
        // Paused AsyncTasks run inline on the thread that executes them, so the filter's
        // background work finishes during looper idling.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The fragment's remembered selection is static and outlives a test. Resetting it opens
        // the filter on category 0 with filter 0 chosen.
        FilterFragment.selectedCategory = 0;
        FilterFragment.selectedFilter = 0;
        // These extras select the layout and collage type that the activity reads at start.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PhotoCollageActivity.class)
                .putExtra("EXTRA_TAB_INDEX_PHOTOLAYOUT_PICKED", 259)
                .putExtra("EXTRA_POSITION_PHOTOLAYOUT_PICKED", 2)
                .putExtra("EXTRA_PHOTO_COLLAGE_TYPE", 17);
        PhotoCollageActivity activity = Robolectric.buildActivity(PhotoCollageActivity.class, start).setup().get();
        idle(null);
        // A single colour with unequal channels (200, 100, 50) fails the later grey check unless a
        // filter has changed it.
        Bitmap orange = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        orange.eraseColor(Color.rgb(200, 100, 50));
        File file = folder.newFile("orange.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            orange.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PhotoModel photo = new PhotoModel();
        photo.imgPath = file.getPath();
        CollageView collage = activity.findViewById(com.tool.photoblender.facechanger.R.id.collageview);
        collage.measure(0, 0);
        // The collage is laid out at 400 × 400 by hand so the tap at (100, 200) lands on a photo
        // area.
        collage.layout(0, 0, 400, 400);
        long now = SystemClock.uptimeMillis();
        collage.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));
        collage.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 200, 0));
        // The tap started an activity for result. Its answer returns the orange photo twice as the
        // changed photos.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra("EXTRA_CHANGED_PHOTOS", new ArrayList<>(Arrays.asList(photo, photo))));
        // Index 0 becomes current, so effect works on the first photo.
        collage.getPhotoViewList().setCurrentIndex(0);

        activity.effect(0);
        idle(null);
        Fragment filter = activity.getSupportFragmentManager().findFragmentByTag(FilterFragment.class.getSimpleName());
        View root = filter.getView();
        // An exact 1080 × 1920 layout makes the thumbnail list create its view holders.
        idle(root);
        // The collage is hidden while the filter is showing.
        assertEquals(View.GONE, collage.getVisibility());
        ((RecyclerView) root.findViewById(R.id.rv_filter_thumb)).findViewHolderForAdapterPosition(1).itemView.performClick();
        root.findViewById(R.id.btn_filter_apply).performClick();
        // Polls up to 500 × 10 ms until the collage becomes visible again, which marks the end of
        // apply.
        for (int i = 0; i < 500 && collage.getVisibility() != View.VISIBLE; i++) {
            idle(null);
            Thread.sleep(10);
        }
        int c = collage.getPhotoViewList().get(0).getBitmap().getPixel(1, 1);
        // Equal red, green and blue show the chosen filter turned the orange photo grey.
        assertTrue(Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(FilterFragment.class.getSimpleName()));
    }
}
