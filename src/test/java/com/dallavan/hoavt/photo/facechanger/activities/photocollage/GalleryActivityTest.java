/*
 * Robolectric tests of GalleryActivity, the picker that returns one photo entry per collage slot.
 * PhotoLoader keeps its photo lists in static fields. photo() seeds those lists directly, and
 * tearDown clears them after every test so no list carries over. The first test checks that picks
 * fill the slots starting from the selected one and come back in slot order. The second serves one
 * photo from a fake MediaStore provider, holds AsyncTask work in a list, recreates the activity
 * before any load runs, and checks that the photo is cached only once.
 */
package com.dallavan.hoavt.photo.facechanger.activities.photocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.hoavt.photo.facechanger.models.photocollage.PhotoModel;
import com.dallavan.hoavt.photo.facechanger.utils.StudioFolder;
import com.dallavan.hoavt.photo.facechanger.utils.photocollage.PhotoLoader;
import com.tool.photoblender.facechanger.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Adds the model to every PhotoLoader collection. put replaces any list already held for the
     * folder name, so each call should use its own folder.
     */
    private static PhotoModel photo(String path, String folder) {
        PhotoModel model = new PhotoModel();
        model.imgPath = path;
        model.folderName = folder;
        model.hasContent = true;
        PhotoLoader.cachedPhotos.add(model);
        PhotoLoader.photos.add(model);
        PhotoLoader.photosByFolder.put(folder, new ArrayList<>(Collections.singletonList(model)));
        PhotoLoader.folderNames.add(folder);
        return model;
    }

    @After
    public void tearDown() {
        PhotoLoader.clearCache();
    }

    /** Request 119: picks fill the selected slot, then the next empty one; Done returns one entry per slot. */
    @Test
    public void pickedPhotosFillTheSlotsAndComeBackInSlotOrder() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        PhotoModel a = photo("/photos/a.jpg", "A"), b = photo("/photos/b.jpg", "B");
        // Three empty slots with slot 1 selected: the first pick fills slot 1, the second fills
        // the next empty slot, 2, and slot 0 stays null in the result.
        Intent intent = new Intent(app, GalleryActivity.class)
                .putExtra("EXTRA_NUM_OF_PHOTOS", 3)
                .putExtra("EXTRA_CURRENT_INDEX_SELECTED", 1)
                .putParcelableArrayListExtra("EXTRA_PHOTO_MODEL_LIST", new ArrayList<>(Arrays.asList(null, null, null)));
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_gallery)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rv_folders)).getAdapter().getItemCount());

        activity.onPhotoPicked(a.copy(), null);
        activity.onPhotoPicked(b.copy(), null);
        activity.findViewById(R.id.btn_done).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<PhotoModel> result = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("EXTRA_CHANGED_PHOTOS");
        assertEquals(3, result.size());
        assertNull(result.get(0));
        assertEquals(a.imgPath, result.get(1).imgPath);
        assertEquals(b.imgPath, result.get(2).imgPath);
    }

    /** A MediaStore with one photo, in folder A. */
    public static class OnePhotoStore extends StudioFolder.EmptyMediaStore {
        /**
         * Static because Robolectric creates the provider from its class, so the test hands the
         * file path over through this field.
         */
        static String path;

        @Override
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // The cursor takes the loader's own projection and one row of four values given by
            // position: the file path, folder A, then two more values.
            MatrixCursor cursor = new MatrixCursor(p);
            cursor.addRow(new Object[]{path, "A", 1, "0"});
            return cursor;
        }
    }

    /** The gallery recreated (a rotation) while its first load still waits: each photo is listed once. */
    @Test
    public void aLoadStartedBeforeTheFirstEndsListsEachPhotoOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        // A real temporary file, so the listed path exists on disk.
        OnePhotoStore.path = folder.newFile("a.jpg").getPath();
        Robolectric.setupContentProvider(OnePhotoStore.class, MediaStore.AUTHORITY);
        List<Runnable> waiting = new ArrayList<>();
        // Tasks are queued instead of run, so the first load is still waiting when recreate()
        // starts the activity again.
        ShadowPausedAsyncTask.overrideExecutor(waiting::add);
        Intent intent = new Intent(app, GalleryActivity.class)
                .putExtra("EXTRA_NUM_OF_PHOTOS", 1)
                .putParcelableArrayListExtra("EXTRA_PHOTO_MODEL_LIST", new ArrayList<>(Collections.singletonList(null)));
        ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class, intent).setup();
        controller.recreate();
        // Runs every queued load, from before and after the recreation, then idles so that their
        // completion work on the main thread runs.
        for (Runnable task : waiting) task.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, PhotoLoader.cachedPhotos.size());
        assertEquals(1, PhotoLoader.photosByFolder.get("A").size());
    }
}
