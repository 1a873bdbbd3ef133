/*
 * Drives the face editor under Robolectric's native graphics mode on a generated checkerboard
 * photo. open() starts the activity with the photo path extra and polls the looper until seven
 * fragments exist and the static LiquifyView.currentBitmap is set. Tests and editor share that
 * bitmap. Helpers find panels by class or simple name, click views inside them, wait for the
 * started preview and return its image path, and copy bitmap pixels. Tests cover the home-screen
 * picker, a missing path, morph presets that stay inside the selection, a reshape stroke with undo
 * and redo, GIF frame counts, the exit dialog, and the redraw timer threads.
 */
package com.dallavan.hoavt.photo.facechanger.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.dallavan.hoavt.photo.facechanger.fragments.WarpOptionsFragment;
import com.dallavan.hoavt.photo.facechanger.ui.FixedCropImageView;
import com.tool.photoblender.facechanger.R;

import hu.zaldetra.android.LiquifyView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorActivityTest {

    /** A 120x90 checkerboard PNG. */
    private static File photo() throws Exception {
        // Index i maps to x = i % 120 and y = i / 120; squares are 6 pixels on a side, so (0,0)
        // takes the first colour and (6,0) the second.
        int[] pixels = new int[120 * 90];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = ((i % 120) / 6 + (i / 120) / 6) % 2 == 0 ? 0xFF202060 : 0xFFF0E080;
        }
        // The same cache file is overwritten on each call.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, 120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Opens the editor on the photo and waits until it has loaded. */
    private PhotoEditorActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class)
                .putExtra("EXTRA_IMAGE_PATH", photo().getPath());
        PhotoEditorActivity activity = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        // The editor is ready only when all seven panels are added and the static working bitmap
        // has been set.
        waitUntil(() -> activity.getSupportFragmentManager().getFragments().size() == 7 && LiquifyView.currentBitmap != null);
        return activity;
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        boolean ok = false;
        // ok is assigned inside the loop condition so the last check's result is what gets
        // asserted; up to 4000 rounds of idle plus 10 ms.
        for (int i = 0; i < 4000 && !(ok = done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(ok);
    }

    /**
     * Returns the first fragment of the given type; an AssertionError names the type when none is
     * present.
     */
    private static <T extends Fragment> T panel(PhotoEditorActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type);
    }

    /**
     * Matches fragments by simple class name and clicks the view in every match, then idles so the
     * click's posted work runs.
     */
    private static void click(PhotoEditorActivity activity, String panel, int id) throws Exception {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass().getSimpleName().equals(panel)) {
                fragment.requireView().findViewById(id).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String startedPath(PhotoEditorActivity activity) throws InterruptedException {
        // A one-element array lets the lambda store the intent it polled.
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(PhotoPreviewActivity.class.getName(), started[0].getComponent().getClassName());
        // Returns the image path the editor passed to the preview activity.
        return started[0].getStringExtra("EXTRA_FINAL_IMAGE_PATH");
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    @Test
    public void openShowsThePhotoAddsThePanelsAndStartsTheEngine() throws Exception {
        PhotoEditorActivity activity = open();
        FixedCropImageView crop = activity.findViewById(R.id.image_input);
        // fitted into the 320x470 screen
        assertEquals(320, crop.getImageBitmap().getWidth());
        assertEquals(240, crop.getImageBitmap().getHeight(), 1);
        assertEquals(640, LiquifyView.currentBitmap.getWidth());
        assertTrue(panel(activity, com.dallavan.hoavt.photo.facechanger.fragments.MainOptionsFragment.class).isVisible());
    }

    @Test
    public void homeButtonPicksAPhotoAndOpensTheEditorOnACopy() throws Exception {
        File picked = photo();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_face_changer).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), editor.getComponent().getClassName());
        // The editor is opened on a path whose file holds the same bytes as the picked photo.
        assertArrayEquals(Files.readAllBytes(picked.toPath()),
                Files.readAllBytes(new File(editor.getStringExtra("EXTRA_IMAGE_PATH")).toPath()));
    }

    @Test
    public void withoutAPathItAsksForAPhoto() {
        // No image path extra, so the editor shows the please-select toast instead of loading.
        Robolectric.buildActivity(PhotoEditorActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_select_a_photo), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void morphWarpsOnlyTheSelectionAndSavesIt() throws Exception {
        PhotoEditorActivity activity = open();
        FixedCropImageView crop = activity.findViewById(R.id.image_input);
        int[] original = pixels(crop.getImageBitmap());
        // Mask and then done in the selection panel lead to the warp panel.
        click(activity, "MainOptionsFragment", R.id.btn_mask);
        click(activity, "SelectionOptionFragment", R.id.btn_done);
        assertTrue(panel(activity, WarpOptionsFragment.class).isVisible());
        // the frame starts as a centred square of half the short side (a pixel of rounding aside)
        Rect selection = new Rect(99, 58, 222, 182);
        assertEquals(120, crop.getActualCropRect().width(), 1);

        // Each of the 21 presets is compared with the unwarped pixels taken before, using (i %
        // 320, i / 320) as the pixel's position.
        for (int preset = 1; preset <= 21; preset++) {
            panel(activity, WarpOptionsFragment.class).onOptionSelected(preset);
            int[] warped = pixels(crop.getImageBitmap());
            int inside = 0;
            for (int i = 0; i < warped.length; i++) {
                if (warped[i] != original[i]) {
                    assertTrue("preset " + preset, selection.contains(i % 320, i / 320));
                    inside++;
                }
            }
            // More than 200 changed pixels shows the preset warped something and not just a few
            // edge pixels.
            assertTrue("preset " + preset, inside > 200);
        }
        panel(activity, WarpOptionsFragment.class).onOptionSelected(3);
        activity.findViewById(R.id.btn_save).performClick();
        String path = startedPath(activity);
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(320, saved.getWidth());
        assertTrue(path.endsWith(".jpg"));
    }

    /**
     * A single-pointer event at (x, y) timed now, with no meta state.
     */
    private static MotionEvent touch(int action, float x, float y) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
    }

    /** Reshape: a pixel-move stroke, then top-bar undo and redo, then the save-picture choice. */
    @Test
    public void reshapeStrokeUndoRedoAndSave() throws Exception {
        PhotoEditorActivity activity = open();
        click(activity, "MainOptionsFragment", R.id.btn_warp);
        ViewGroup container = activity.findViewById(R.id.photo_container);
        LiquifyView view = (LiquifyView) container.getChildAt(0);
        View root = activity.getWindow().getDecorView();
        // Laying out the decor at the 320x470 screen size gives the reshape view its size and
        // drawRect.
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 320, 470);
        // setBitmap is called directly because no real surface is created.
        view.setBitmap(LiquifyView.currentBitmap); // what surfaceCreated does
        int[] original = pixels(LiquifyView.currentBitmap);
        float y = view.drawRect.exactCenterY();
        MotionEvent move = touch(MotionEvent.ACTION_MOVE, 150, y);
        // Adding a batch makes 150 the historical sample and 160 the current one, so the move is a
        // 10-pixel stroke along the centre line.
        move.addBatch(SystemClock.uptimeMillis(), 160, y, 1, 1, 0);
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 150, y));
        view.dispatchTouchEvent(move);
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 160, y));
        int[] edited = pixels(LiquifyView.currentBitmap);
        int changed = 0;
        for (int i = 0; i < edited.length; i++) {
            if (edited[i] != original[i]) changed++;
        }
        assertTrue(changed > 100);

        activity.findViewById(R.id.btn_undo).performClick();
        // Undo must restore the exact pre-stroke pixels, compared by array hash; redo must bring
        // back the edited pixels.
        assertEquals(java.util.Arrays.hashCode(original), java.util.Arrays.hashCode(pixels(LiquifyView.currentBitmap)));
        activity.findViewById(R.id.btn_redo).performClick();
        assertEquals(java.util.Arrays.hashCode(edited), java.util.Arrays.hashCode(pixels(LiquifyView.currentBitmap)));

        activity.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog choice = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // In the save dialog the negative button is the save-picture choice, which leads to the
        // preview.
        choice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Bitmap saved = BitmapFactory.decodeFile(startedPath(activity));
        assertEquals(320, saved.getWidth());
        // The saved picture keeps the fitted 320x240 size, not the 640-wide working size.
        assertEquals(240, saved.getHeight(), 1);
    }

    private static int gifFrames(PhotoEditorActivity activity) throws Exception {
        // Creates a GIF, then reads the file the preview receives, checks the GIF89a header and
        // counts frames with Glide's header parser.
        click(activity, "GifOptionsFragment", R.id.btn_create);
        byte[] gif = Files.readAllBytes(new File(startedPath(activity)).toPath());
        assertEquals("GIF89a", new String(gif, 0, 6, "US-ASCII"));
        return new GifHeaderParser().setData(gif).parseHeader().getNumFrames();
    }

    /** Loop plays t = 0..1 once (5 frames at the shortest speed); boomerang adds the way back. */
    @Test
    public void gifLoopAndBoomerang() throws Exception {
        PhotoEditorActivity activity = open();
        click(activity, "MainOptionsFragment", R.id.btn_warp);
        // Back from the smudge tools returns to the reshape hub, where the GIF button lives.
        activity.onBackPressed(); // smudge tools -> reshape hub
        click(activity, "FaceChangerOptionsFragment", R.id.btn_gif);
        assertEquals(5, gifFrames(activity));
        click(activity, "GifOptionsFragment", R.id.btn_loop);
        // Boomerang gives 8 frames, the 5 forward ones plus 3 more.
        assertEquals(8, gifFrames(activity));
    }

    @Test
    public void backOnTheMainPanelAsksAndExits() throws Exception {
        PhotoEditorActivity activity = open();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back on the main panel shows a dialog fragment tagged ExitDialog; its yes button
        // finishes the activity.
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("ExitDialog");
        assertNotNull(dialog);
        dialog.requireView().findViewById(R.id.tv_yes).performClick();
        assertTrue(activity.isFinishing());
    }

    private static long timerThreads() {
        // Counts live threads whose names start with Timer-, the default naming of java.util.Timer
        // threads.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.isAlive() && t.getName().startsWith("Timer-")).count();
    }

    /** Each surface creation starts a redraw timer; it ends with the surface (app to background and back). */
    @Test
    public void reshapeRedrawTimersEndWithTheirSurface() throws Exception {
        PhotoEditorActivity activity = open();
        click(activity, "MainOptionsFragment", R.id.btn_warp);
        LiquifyView view = (LiquifyView) ((ViewGroup) activity.findViewById(R.id.photo_container)).getChildAt(0);
        // Taken after the reshape view exists, so only timers started by the three cycles below
        // are counted against it.
        long before = timerThreads();
        for (int i = 0; i < 3; i++) {
            view.surfaceCreated(view.getHolder());
            view.surfaceDestroyed(view.getHolder());
        }
        // Polls until every timer from the three create and destroy cycles has ended, so the count
        // is back to the starting level or below.
        waitUntil(() -> timerThreads() <= before);
    }
}
