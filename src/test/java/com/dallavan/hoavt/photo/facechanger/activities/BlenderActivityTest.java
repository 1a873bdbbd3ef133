/*
 * Drives the blender activity under Robolectric, with GL calls captured by the RecordingGLES20
 * shadow. Setup opens the activity and answers its image picker with two generated photos in one
 * ClipData. It then drains the main looper, takes the editor view from the container and runs its
 * surface callbacks by hand at 200x200. Tests read private state of the view and of the adapter
 * through reflection. Work that finishes off the test thread, the GL shader compile and the saved
 * capture, is polled against a 10-second deadline.
 */
package com.dallavan.hoavt.photo.facechanger.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.hoavt.photo.facechanger.adapters.BlendAdapter;
import com.me.hoavt.photo.lib_blender.RecordingGLES20;
import com.me.hoavt.photo.lib_blender.custom.surface.BlendSource;
import com.me.hoavt.photo.lib_blender.custom.surface.BlenderEditorView;
import com.me.hoavt.photo.lib_blender.custom.surface.blender.BaseBlender;
import com.me.hoavt.photo.lib_blender.custom.surface.overlay.BaseOverlay;
import com.tool.photoblender.facechanger.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import graphics.BlenderFactory;

/**
 * The blender host: two picked photos reach the view, a picked pattern its shader, and a saved
 * capture the preview.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingGLES20.class)
public class BlenderActivityTest {
    /**
     * Set in setup and shared by every test; view is the first child of the blender container once
     * the picked photos have been handled.
     */
    private BlenderActivity activity;
    private BlenderEditorView view;

    @Before
    public void openTwoPhotos() throws Exception {
        // setup() brings the activity to resumed, and the picker it starts on launch is then read
        // back from the shadow.
        activity = Robolectric.buildActivity(BlenderActivity.class).setup().get();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        Intent result = new Intent();
        // Two items in one ClipData give a multi-pick result: the first a wide 60x40 photo, the
        // second a tall 30x50 one.
        ClipData clip = ClipData.newRawUri("", photo("a", 60, 40));
        clip.addItem(new ClipData.Item(photo("b", 30, 50)));
        result.setClipData(clip);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result);
        // Idling the main looper runs the work the result posted, so the container already holds
        // the editor view when it is read.
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout container = activity.findViewById(R.id.blender_container);
        view = (BlenderEditorView) container.getChildAt(0);
        // The callbacks are called directly with a null GL because the shadow records the calls;
        // the 200x200 size is what the layer-size assertions below are measured against.
        view.onSurfaceCreated(null, null);
        view.onSurfaceChanged(null, 200, 200);
        view.onDrawFrame(null);
    }

    @Test
    public void homeScreenButtonOpensTheBlender() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_blender).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BlenderActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void bothPhotosBecomeTheLayers() throws Exception {
        // overlays is read by reflection; its order follows the pick order, so index 0 is the wide
        // photo and index 1 the tall one.
        List<?> overlays = (List<?>) field(view, "overlays");
        assertEquals(2, overlays.size());
        BaseOverlay a = (BaseOverlay) overlays.get(0);
        BaseOverlay b = (BaseOverlay) overlays.get(1);
        assertTrue(((String) field(a, "filePath")).endsWith("blender_0.jpg"));
        assertTrue(((String) field(b, "filePath")).endsWith("blender_1.jpg"));
        // Each photo fits the square view: the wide one fills the width, the tall one the height.
        assertEquals(200f, a.getWidth(), 1f);
        // Worked numbers: the 60x40 photo scaled to width 200 gets height 200*40/60 ≈ 133.3; the
        // 30x50 photo scaled to height 200 gets width 200*30/50 = 120; each check allows 1 pixel.
        assertEquals(200f * 40 / 60 , a.getHeight(), 1f);
        assertEquals(200f * 30 / 50, b.getWidth(), 1f);
        assertEquals(200f, b.getHeight(), 1f);
    }

    @Test
    public void thumbnailsFollowTheFactoryAndAPickReachesTheView() throws Exception {
        List<?> blenders = BlenderFactory.createBlenders();
        RecyclerView list = activity.findViewById(R.id.rv_blender_blends);
        // The adapter holds one asset path per factory blender, in the same order, named after the
        // blender's simple class name.
        List<?> paths = (List<?>) field(list.getAdapter(), "assetPaths");
        assertEquals(blenders.size(), paths.size());
        for (int i = 0; i < blenders.size(); i++) {
            assertEquals("thumbs/blenders/" + blenders.get(i).getClass().getSimpleName() + ".jpg", paths.get(i));
            assertNotNull(((BaseBlender) blenders.get(i)).getThumbnail());
        }

        // Position 14 needs the factory to return at least 15 blenders.
        int pick = 14;
        list.scrollToPosition(pick);
        // Measuring and laying the list out 4000 wide binds the scrolled-to row, so
        // findViewHolderForAdapterPosition returns a holder instead of null.
        list.measure(0, 0);
        list.layout(0, 0, 4000, 200);
        BlendAdapter.BlendViewHolder holder = (BlendAdapter.BlendViewHolder) list.findViewHolderForAdapterPosition(pick);
        holder.itemView.findViewById(R.id.blend_img).performClick();
        // currentOperation is the view's private blend; it must be an instance of the same class
        // as the factory entry at the picked position.
        BlendSource chosen = (BlendSource) field(view, "currentOperation");
        assertSame(blenders.get(pick).getClass(), chosen.getClass());
        String snippet = chosen.getShaderBody();
        // setOperation hands the shader change to the GL thread.
        long deadline = System.nanoTime() + 10_000_000_000L;
        boolean compiled = false;
        while (!compiled && System.nanoTime() < deadline) {
            for (String source : RecordingGLES20.sources) {
                // OR-assignment keeps compiled true once any recorded shader source contains the
                // blend's body, which ends the loop.
                compiled |= source.contains(snippet);
            }
            Thread.sleep(20);
        }
        assertTrue("the GL thread compiled the chosen blend", compiled);
    }

    @Test
    public void saveCapturesTheBlendAndOpensThePreview() throws Exception {
        // Gives the shadow a pixel buffer sized to the 200x200 surface set in setup.
        RecordingGLES20.framebuffer = new int[200 * 200];
        activity.findViewById(R.id.btn_blender_save).performClick();
        // The capture is taken while a frame is drawn, so one frame is drawn after the save click.
        view.onDrawFrame(null);
        // The capture is saved by an AsyncTask, whose result comes back on the main looper.
        Intent preview = null;
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (preview == null && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Started activities other than the preview are skipped until the preview shows up or
            // the deadline passes.
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(PhotoPreviewActivity.class.getName())) {
                preview = next;
            }
            Thread.sleep(20);
        }
        assertNotNull(preview);
        // The preview gets the saved file's path as an extra; a non-empty file shows the capture
        // was written.
        File saved = new File(preview.getStringExtra(PhotoPreviewActivity.EXTRA_FINAL_IMAGE_PATH));
        assertTrue(saved.length() > 0);
    }

    /**
     * Writes a blank ARGB bitmap of the given size as a PNG into the cache dir and returns its
     * file Uri.
     */
    private Uri photo(String name, int w, int h) throws Exception {
        File file = new File(activity.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Walks from the object's class up through its superclasses until one declares the field, then
     * reads it with access checks turned off so private fields can be read.
     */
    private static Object field(Object target, String name) throws Exception {
        for (Class<?> c = target.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
    }
}
