package com.dallavan.hoavt.photo.facechanger.activities.photocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.hoavt.photo.facechanger.models.photocollage.PhotoModel;
import com.dallavan.hoavt.photo.facechanger.utils.photocollage.PhotoLoader;
import com.tool.photoblender.facechanger.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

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
}
