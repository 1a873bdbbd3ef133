/*
 * Robolectric tests of PhotoPreviewActivity, the screen that shows a saved picture. Each test
 * first writes a real red 40x30 bitmap through ImageFileUtils and opens the activity with that
 * path in the EXTRA_FINAL_IMAGE_PATH extra. It then clicks the screen's buttons and reads what the
 * shadows recorded: started intents, the latest dialog and the latest toast. The first test checks
 * that the picture appears and that share and open carry the same content Uri. The second checks
 * that delete asks first, keeps the file on cancel and removes it on confirm.
 */
package com.dallavan.hoavt.photo.facechanger.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;


import com.dallavan.hoavt.photo.facechanger.utils.ImageFileUtils;
import com.dallavan.hoavt.photo.facechanger.utils.StudioFolder;
import com.tool.photoblender.facechanger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoPreviewActivityTest {

    private ActivityController<PhotoPreviewActivity> open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPreviewActivity.class)
                .putExtra("EXTRA_FINAL_IMAGE_PATH", path);
        // setup() runs create, start and resume, and visible() attaches the window, so views can
        // be found and clicked straight away.
        return Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().visible();
    }

    private static String savePicture() throws Exception {
        // Prepares the studio folder before saving, then returns the path that ImageFileUtils
        // reports for the written file.
        StudioFolder.prepare();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return ImageFileUtils.saveBitmapToFile(RuntimeEnvironment.getApplication(), bitmap);
    }

    @Test
    public void showsTheSavedFileAndSharesOpensIt() throws Exception {
        String path = savePicture();
        PhotoPreviewActivity activity = open(path).get();
        ImageView preview = activity.findViewById(R.id.iv_final_image);
        // The drawable may appear only after setup returns, so this sleeps 50 ms and drains the
        // main looper up to 100 times, about 5 s in all, before the assertion decides.
        for (int i = 0; i < 100 && preview.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the saved picture is shown", preview.getDrawable());

        // Built with the same helper the screen is expected to use, so share and open must both
        // hand out exactly this content Uri.
        Uri expected = ImageFileUtils.getFileUri(new File(path), activity);
        assertEquals("content", expected.getScheme());
        activity.findViewById(R.id.btn_preview_share).performClick();
        // Each getNextStartedActivity call takes the intent off the shadow's queue, so the later
        // call sees only the open button's intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(expected, send.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.btn_preview_open).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(expected, view.getData());
        assertEquals("image/*", view.getType());
    }

    @Test
    public void deleteAsksThenRemovesTheFileAndCloses() throws Exception {
        String path = savePicture();
        PhotoPreviewActivity activity = open(path).get();
        activity.findViewById(R.id.btn_preview_delete).performClick();
        // The click shows a confirmation, and the cast gives access to its buttons.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("cancel keeps the file", new File(path).exists());
        assertFalse(activity.isFinishing());

        // The second click shows a new dialog, so it is fetched again instead of reusing the
        // dismissed one.
        activity.findViewById(R.id.btn_preview_delete).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(path).exists());
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
    }
}
