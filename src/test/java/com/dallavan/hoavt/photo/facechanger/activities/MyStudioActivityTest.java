/*
 * Exercises the studio screen, which lists saved pictures from the folder StudioFolder prepares,
 * grouped under day headers. Each test writes files with chosen timestamps, opens the activity,
 * and polls the main looper until the grid fragment has a view. It then drives rows by click or
 * long-click, toolbar buttons and the confirm dialog. Checks cover files on disk, the item list
 * from getStudios, toasts and the static StudioUtils.selectAllFlag. The controller is kept in a
 * field so tests can recreate the same activity or take it through pause, stop and restart.
 */
package com.dallavan.hoavt.photo.facechanger.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dallavan.hoavt.photo.facechanger.fragments.MyStudioFragment;
import com.dallavan.hoavt.photo.facechanger.fragments.PreviewFragment;
import com.dallavan.hoavt.photo.facechanger.models.ItemMyStudio;
import com.dallavan.hoavt.photo.facechanger.utils.ImageFileUtils;
import com.dallavan.hoavt.photo.facechanger.utils.StudioFolder;
import com.dallavan.hoavt.photo.facechanger.utils.StudioUtils;
import com.tool.photoblender.facechanger.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MyStudioActivityTest {
    /**
     * One day in milliseconds, used to place file times on chosen days.
     */
    private static final long DAY = 24L * 3600 * 1000;
    private File folder;
    private File newest, second, older;
    private MyStudioActivity activity;
    private ActivityController<MyStudioActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Each test starts from the folder prepare returns; the empty-state test relies on it
        // holding no pictures.
        folder = StudioFolder.prepare();
    }

    private void writeThree() throws Exception {
        // Rounds a fixed epoch time down to a whole multiple of DAY and adds half a day, giving
        // noon on a UTC day; an hour later stays on that UTC day and three days earlier falls on
        // another.
        long noon = 1_700_000_000_000L / DAY * DAY + DAY / 2;
        // The write order differs from the time order: a.jpg is newest, b.jpg an hour older on the
        // same day, c.jpg three days back.
        second = StudioFolder.write(folder, "b.jpg", noon);
        newest = StudioFolder.write(folder, "a.jpg", noon + 3600_000L);
        older = StudioFolder.write(folder, "c.jpg", noon - 3 * DAY);
        // A non-picture file in the same folder; the five-item listing below shows it is left out.
        new File(folder, "notes.txt").createNewFile();
    }

    /**
     * Tries up to 200 times, 25 ms apart (about 5 seconds), idling the main looper between checks;
     * the final assert fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private MyStudioFragment openStudio() throws InterruptedException {
        // visible() attaches the window so the list has a real size for row() to lay out against.
        controller = Robolectric.buildActivity(MyStudioActivity.class).setup().visible();
        activity = controller.get();
        // The grid fragment and its view may appear only after posted work runs, so this polls
        // instead of reading them once.
        waitFor(() -> grid() != null && grid().getView() != null);
        return grid();
    }

    private MyStudioFragment grid() {
        return (MyStudioFragment) activity.getSupportFragmentManager().findFragmentById(R.id.studio_container);
    }

    /**
     * Re-measures and lays out the list at its current size so the holder at the position is
     * bound, then returns the child view with the given id from that row.
     */
    private View row(int position, int id) {
        RecyclerView list = grid().getView().findViewById(R.id.recycle_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Clicks the positive button of the latest AlertDialog, then idles so the confirmed action
     * runs before the asserts.
     */
    private void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsSavedPicturesNewestFirstByDay() throws Exception {
        writeThree();
        ArrayList<ItemMyStudio> items = openStudio().getStudios();
        // Expected layout: header, a.jpg, b.jpg, header, c.jpg, newest first within a day and
        // newest day first.
        assertEquals(5, items.size());
        assertTrue(items.get(0).isSection);
        assertEquals(newest.getAbsolutePath(), items.get(1).getPath());
        assertEquals(second.getAbsolutePath(), items.get(2).getPath());
        assertTrue(items.get(3).isSection);
        assertEquals(older.getAbsolutePath(), items.get(4).getPath());
        // Picture items carry their day's title too, so b.jpg matches the first header and c.jpg
        // differs from it.
        assertEquals(items.get(0).sectionTitle, items.get(2).sectionTitle);
        assertNotEquals(items.get(0).sectionTitle, items.get(4).sectionTitle);
        assertEquals(View.INVISIBLE, grid().getView().findViewById(R.id.tv_no_picture).getVisibility());
        // Row 1 is a.jpg, whose layout also holds the native ad view.
        assertNotNull("row 1 carries the native ad", row(1, R.id.ad_view));
        assertEquals("a.jpg", ((android.widget.TextView) row(1, R.id.tvNameImageStudio)).getText().toString());
    }

    @Test
    public void emptyFolderShowsTheEmptyState() throws Exception {
        assertEquals(0, openStudio().getStudios().size());
        assertEquals(View.VISIBLE, grid().getView().findViewById(R.id.tv_no_picture).getVisibility());
    }

    @Test
    public void deletesExactlyTheCheckedPicturesAfterConfirm() throws Exception {
        writeThree();
        openStudio();
        // Long-clicking b.jpg (row 2) and c.jpg (row 4) enters selection mode and shows the option
        // bar with a count of 2.
        row(2, R.id.llItemStudio).performLongClick();
        row(4, R.id.llItemStudio).performLongClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_option).getVisibility());
        assertEquals("2", ((android.widget.TextView) activity.findViewById(R.id.tv_count_select)).getText().toString());

        activity.findViewById(R.id.btn_delete).performClick();
        confirmDialog();
        assertTrue(newest.exists());
        assertFalse(second.exists());
        assertFalse(older.exists());
        ArrayList<ItemMyStudio> items = grid().getStudios();
        // With b.jpg and c.jpg gone, the older day has no pictures left, so only the first header
        // and a.jpg remain.
        assertEquals("the emptied day loses its header", 2, items.size());
        assertEquals(newest.getAbsolutePath(), items.get(1).getPath());
        assertEquals(activity.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        assertFalse(StudioUtils.selectAllFlag);
    }

    @Test
    public void aPictureThatCannotBeDeletedStaysCheckedWithAWarning() throws Exception {
        writeThree();
        openStudio();
        row(1, R.id.llItemStudio).performLongClick();
        row(2, R.id.llItemStudio).performLongClick();
        // b.jpg's path is replaced by a non-empty directory, which File.delete refuses to remove,
        // so that one deletion fails while a.jpg's succeeds.
        second.delete();
        new File(second, "keep").mkdirs();
        activity.findViewById(R.id.btn_delete).performClick();
        confirmDialog();
        assertFalse(newest.exists());
        ArrayList<ItemMyStudio> items = grid().getStudios();
        // Only a.jpg leaves the list: header, b.jpg, header, c.jpg, and b.jpg keeps its check
        // mark.
        assertEquals(4, items.size());
        assertTrue(items.get(1).isCheck());
        assertEquals(activity.getString(R.string.some_files_delete_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectAllTogglesAndBackLeavesSelectionFirst() throws Exception {
        writeThree();
        openStudio();
        // A tap on row 1's icon starts selection; select all then checks the three pictures, with
        // headers not counted.
        row(1, R.id.icon_container).performClick();
        activity.findViewById(R.id.btn_select_all).performClick();
        assertEquals(3, StudioUtils.countCheckedItems(grid().getStudios()));
        assertEquals("3", ((android.widget.TextView) activity.findViewById(R.id.tv_count_select)).getText().toString());

        activity.findViewById(R.id.btn_share).performClick();
        // Sharing goes through a chooser, so the real send intent sits inside EXTRA_INTENT with
        // one stream per checked picture.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(3, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        // A second press of select all clears every check and resets the static flag.
        activity.findViewById(R.id.btn_select_all).performClick();
        assertEquals(0, StudioUtils.countCheckedItems(grid().getStudios()));
        assertFalse(StudioUtils.selectAllFlag);

        row(2, R.id.llItemStudio).performLongClick();
        // The first back only leaves selection mode and keeps the activity; the second back
        // finishes it.
        activity.onBackPressed();
        assertFalse("back leaves selection mode", StudioUtils.selectAllFlag);
        assertEquals(0, StudioUtils.countCheckedItems(grid().getStudios()));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void previewShowsTheTappedPictureSharesAndDeletesIt() throws Exception {
        writeThree();
        openStudio();
        // A plain tap on b.jpg opens the preview fragment in the studio container.
        row(2, R.id.llItemStudio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PreviewFragment preview = (PreviewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.my_studio_container);
        ViewPager pager = preview.getView().findViewById(R.id.view_pager);
        // Pager index 1 is b.jpg: the pages count pictures only, so a.jpg is page 0.
        assertEquals("the second picture is shown", 1, pager.getCurrentItem());
        assertTrue(pager.getChildAt(0) instanceof uk.co.senab.photoview.PhotoView);

        preview.getView().findViewById(R.id.ivSharePreview).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream must be the Uri ImageFileUtils builds for the same file.
        assertEquals(ImageFileUtils.getFileUri(second, activity), (Uri) send.getParcelableExtra(Intent.EXTRA_STREAM));

        preview.getView().findViewById(R.id.ivDelPreview).performClick();
        confirmDialog();
        assertFalse(second.exists());
        assertTrue(newest.exists() && older.exists());
        // After the delete the grid is shown again and reloads; 4 items means header, a.jpg,
        // header, c.jpg.
        waitFor(() -> grid() != null && grid().getView() != null && grid().getStudios().size() == 4);
        assertEquals(-1, StudioUtils.indexOfPath(grid().getStudios(), second.getAbsolutePath()));
    }

    @Test
    public void recreatingWithThePreviewOpenRestoresAndListsAgain() throws Exception {
        writeThree();
        openStudio();
        row(2, R.id.llItemStudio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // rotation: the studio grid and the preview are rebuilt by the fragment manager
        activity = controller.recreate().get();
        waitFor(() -> grid() != null && grid().getView() != null && grid().getStudios().size() == 5);
    }

    @Test
    public void leavingBeforeTheListLoadsShowsItOnReturn() throws Exception {
        writeThree();
        ArrayList<Runnable> loads = new ArrayList<>();
        // AsyncTask work is collected into this list instead of running, which holds the list load
        // back.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        controller = Robolectric.buildActivity(MyStudioActivity.class).setup();
        activity = controller.get();
        // Home while the list is loading
        controller.pause().stop().saveInstanceState(new Bundle());
        // The held load finishes while the activity is stopped; after restart and resume the grid
        // must still show the full list.
        loads.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        controller.restart().resume();
        waitFor(() -> grid() != null && grid().getView() != null && grid().getStudios().size() == 5);
    }
}
