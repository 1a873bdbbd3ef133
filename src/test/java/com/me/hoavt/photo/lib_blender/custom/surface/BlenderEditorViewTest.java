/*
 * Tests BlenderEditorView without a device. The RecordingGLES20 shadow records clear colours and
 * serves glReadPixels, and each test calls onSurfaceCreated, onSurfaceChanged and onDrawFrame
 * itself on the test thread. Touch events are built with explicit pointer ids and passed straight
 * to onTouchEvent. Results are read from private fields such as offsetX, offsetY and blurAmount by
 * reflection, searching up the class chain. The tests cover one-finger moves of the blend point
 * clamped to 0..1 and two-finger blur changes clamped to 0..0.5. They also cover moving, turning
 * and scaling a chosen overlay, swapping layers, the clear colours per frame, and the row and
 * channel conversion of a capture.
 */
package com.me.hoavt.photo.lib_blender.custom.surface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.me.hoavt.photo.lib_blender.RecordingGLES20;
import com.me.hoavt.photo.lib_blender.custom.surface.overlay.BaseOverlay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import j4.EditorCallback;

/** The view's touch rules and its capture, driven as the GL thread would drive it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingGLES20.class)
public class BlenderEditorViewTest {
    private static final int SIZE = 200;
    private BlenderEditorView view;
    private Bitmap captured;

    @Before
    public void setUp() {
        view = newView(SIZE);
    }

    private BlenderEditorView newView(int size) {
        // The callback only keeps the bitmap handed to onImageCaptured. Every other event is
        // ignored.
        BlenderEditorView view = new BlenderEditorView(RuntimeEnvironment.getApplication(), new EditorCallback() {
            public void onGlSurfaceCreated() {}
            public void onGlInitialized() {}
            public void onSurfaceSized() {}
            public void onRendererReady() {}
            public void onImageCaptured(Bitmap bitmap) { captured = bitmap; }
            public void onOverlaySelected(BaseOverlay overlay) {}
            public void onOverlayRemoved(BaseOverlay overlay) {}
        }, 2);
        // Two files, so the overlays list read in the overlay test has at least two entries.
        view.addFiles(new File("a.jpg"), new File("b.jpg"));
        // Layout comes first, then the two surface calls, so the view has its size before any
        // touch or frame.
        view.layout(0, 0, size, size);
        view.onSurfaceCreated(null, null);
        view.onSurfaceChanged(null, size, size);
        return view;
    }

    @Test
    public void oneFingerMovesTheBlendPointWithinTheView() throws Exception {
        // Worked: x 150 of 200 is 0.75. y 60 from the top is 140 of 200 from the bottom, which is
        // 0.7.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 150, 60);
        // Right and up: GL's t grows upward, as the shaders read ptY.
        assertEquals(0.75f, get("offsetX"), 1e-5f);
        assertEquals(0.7f, get("offsetY"), 1e-5f);
        // A point far outside the view clamps both values to 1, and the opposite far corner clamps
        // them to 0.
        touch(MotionEvent.ACTION_MOVE, 900, -900);
        assertEquals(1f, get("offsetX"), 0f);
        assertEquals(1f, get("offsetY"), 0f);
        touch(MotionEvent.ACTION_MOVE, -900, 900);
        assertEquals(0f, get("offsetX"), 0f);
        assertEquals(0f, get("offsetY"), 0f);
        touch(MotionEvent.ACTION_UP, -900, 900);
    }

    @Test
    public void twoFingersSoftenTheBlendWithinHalf() throws Exception {
        // The starting blurAmount is read rather than assumed.
        float start = get("blurAmount");
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        // The second pointer goes down at index 1, with that index shifted into the action. The
        // two fingers start 20 apart.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 120, 100);
        touch(MotionEvent.ACTION_MOVE, 100, 100, 120, 100);
        // The distance grows from 20 to 30.
        touch(MotionEvent.ACTION_MOVE, 100, 100, 130, 100);
        // Half as wide again: a third of the half added.
        assertEquals(start + 0.5f / 3, get("blurAmount"), 1e-5f);
        // Spreading to 200 apart clamps blurAmount at 0.5, and pinching to 1 apart clamps it at 0.
        // offsetX stays 0.5, so two fingers leave the blend point where it was.
        touch(MotionEvent.ACTION_MOVE, 100, 100, 300, 100);
        assertEquals(0.5f, get("blurAmount"), 0f);
        touch(MotionEvent.ACTION_MOVE, 100, 100, 101, 100);
        assertEquals(0f, get("blurAmount"), 0f);
        assertEquals(0.5f, get("offsetX"), 0f);
    }

    @Test
    public void aChosenPhotoMovesTurnsAndScalesAndTheLayersSwap() throws Exception {
        // Reads the private overlays list by reflection; a and b are its first two entries.
        List<?> overlays = (List<?>) field("overlays").get(view);
        BaseOverlay a = (BaseOverlay) overlays.get(0);
        BaseOverlay b = (BaseOverlay) overlays.get(1);
        // With overlay 0 chosen, touches move that overlay.
        view.setMovingId(0);
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        // A move of 30 right and 20 up gives x 30 and y 20, so y grows upward for overlays too.
        touch(MotionEvent.ACTION_MOVE, 130, 80);
        assertEquals(30f, a.getX(), 1e-4f);
        assertEquals(20f, a.getY(), 1e-4f);
        float width = a.getWidth();
        float angle = a.getRotation();
        // The fingers start 40 apart horizontally. Moving the second to (130,160) puts it 80
        // straight below the first, so the width doubles and the angle changes by a quarter turn.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 130, 80, 170, 80);
        touch(MotionEvent.ACTION_MOVE, 130, 80, 130, 160);
        assertEquals(2 * width, a.getWidth(), 1e-3f);
        // The second finger turned a quarter clockwise on screen: minus a quarter with y up.
        assertEquals(angle - Math.PI / 2, a.getRotation(), 1e-4f);
        // The other overlay has not moved.
        assertEquals(0f, b.getX(), 0f);
        // Lifting a finger goes on from where the photo is, without a jump.
        float x = a.getX(), y = a.getY();
        // Pointer 1 lifts. The next MOVE carries only pointer 0, 10 to the right of its last x of
        // 130, so x grows by exactly 10 while y and width stay.
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 130, 80, 130, 160);
        touch(MotionEvent.ACTION_MOVE, 140, 80);
        assertEquals(x + 10, a.getX(), 1e-4f);
        assertEquals(y, a.getY(), 1e-4f);
        assertEquals(2 * width, a.getWidth(), 1e-3f);

        // The list fetched before the swap now has b first, so the swap reorders that same list
        // object.
        view.swapBaseLayers();
        assertSame(b, overlays.get(0));
        // setMovingBlur sets blurAmount to the given value.
        view.setMovingBlur(0.3f);
        assertEquals(0.3f, get("blurAmount"), 0f);
    }

    @Test
    public void bothLayersClearToWhiteFromTheFirstFrame() {
        // The first frame is drawn and its clears are discarded. Only the second frame's clears
        // are counted.
        view.onDrawFrame(null);
        RecordingGLES20.clears.clear();
        view.onDrawFrame(null);
        // The two layer passes, then the screen.
        assertEquals(3, RecordingGLES20.clears.size());
        // Both layer passes clear to opaque white. The colour of the third, screen clear is not
        // checked.
        assertEquals("1.0,1.0,1.0,1.0", RecordingGLES20.clears.get(0));
        assertEquals("1.0,1.0,1.0,1.0", RecordingGLES20.clears.get(1));
    }

    @Test
    public void captureFlipsRowsAndSwapsRedAndBlue() {
        // GL gives RGBA bytes, bottom row first; read as little-endian ints they are ABGR.
        RecordingGLES20.framebuffer = new int[]{0xFF0000FF, 0xFF00FF00, 0x80FF0000, 0xFFFFFFFF};
        // A 2 by 2 view, so the four ints fill the whole read.
        BlenderEditorView small = newView(2);
        // Two frames are drawn after requestCapture before captured is checked. A third frame
        // after captured is cleared delivers nothing.
        small.requestCapture();
        small.onDrawFrame(null);
        small.onDrawFrame(null);
        // The bottom row, entries 2 and 3, becomes row 0. For example 0x80FF0000 read as ABGR is
        // 0x800000FF as ARGB, and its alpha is kept.
        assertEquals(0x800000FF, captured.getPixel(0, 0));
        assertEquals(0xFFFFFFFF, captured.getPixel(1, 0));
        assertEquals(0xFFFF0000, captured.getPixel(0, 1));
        assertEquals(0xFF00FF00, captured.getPixel(1, 1));
        captured = null;
        small.onDrawFrame(null);
        assertNull(captured);
    }

    @Test
    public void addingNoPhotosToAViewWithoutOverlays_keepsItsRenderer() throws Exception {
        // A bare MultiTouchGLView with null as its second argument and no overlays.
        com.me.hoavt.photo.lib_blender.custom.surface.base.MultiTouchGLView empty =
                new com.me.hoavt.photo.lib_blender.custom.surface.base.MultiTouchGLView(RuntimeEnvironment.getApplication(), null);
        // Adding an empty list must leave renderer null.
        empty.addImages(new java.util.ArrayList<>());
        assertNull(field("renderer").get(empty));
    }

    /**
     * xy holds x,y pairs, and pointer i gets id i, so pointer ids equal their indices.
     */
    private void touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down time and event time are both 0. Pointer count, ids and positions come from the
        // arrays, and the x and y precision are 1.
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * Always reads from the test's own view field, not from views made by newView elsewhere.
     */
    private float get(String name) throws Exception {
        return field(name).getFloat(view);
    }

    /**
     * Walks up from BlenderEditorView through its superclasses until a class declares the field.
     * It is also used on a MultiTouchGLView, so that field must be declared on a class in this
     * chain.
     */
    private static Field field(String name) throws Exception {
        Class<?> c = BlenderEditorView.class;
        while (true) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
    }
}
