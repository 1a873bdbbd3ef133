/*
 * Drives a CollageView under Robolectric with native graphics. The view is built from a two-slot
 * square template, laid out at 200 by 200 and given two solid-colour PNG photos. The tests then
 * check exported pixels, taps and drags, layout changes and stickers. The CollageActions callback
 * is a dynamic proxy that logs every call into calls as the method name plus its arguments, and
 * keeps the bitmap passed to onCollageBitmapCreated in exported. setUp sets the layout style and
 * callback, then calls initLayout, then measure and layout, and only then places the photos.
 */
package com.me.hoavt.photo.collageview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dallavan.hoavt.photo.facechanger.taskes.TemplateLoadTask;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import callbacks.CollageActions;
import imagesticker.BitmapSticker;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageViewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final List<String> calls = new ArrayList<>();
    private Bitmap exported;
    private CollageView view;

    @Before
    public void setUp() throws Exception {
        view = new CollageView(RuntimeEnvironment.getApplication());
        view.setLayoutStyle(TemplateLoadTask.loadSvgItem(view.getContext(), "11/Square/2/square_1.xml"));
        // The proxy answers every interface method the same way and returns null. A call with no
        // arguments is logged by its name alone.
        view.setCallback((CollageActions) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{CollageActions.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onCollageBitmapCreated")) exported = (Bitmap) args[0];
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return null;
                }));
        view.initLayout();
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        // Slot 0 gets the red photo and slot 1 the blue one.
        view.replacePhotos(new ArrayList<>(Arrays.asList(0, 1)),
                new ArrayList<>(Arrays.asList(photo(Color.RED), photo(Color.BLUE))));
    }

    private String photo(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The TemporaryFolder rule removes these files after each test.
        File file = folder.newFile();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Files.write(file.toPath(), png.toByteArray());
        return file.getPath();
    }

    /**
     * exported is cleared first so a bitmap from an earlier export cannot pass the check. The
     * result is only checked after the main looper has run its pending work.
     */
    private Bitmap export() {
        exported = null;
        // The first test expects a 400 by 400 bitmap from this 400 by 800 request on the square
        // view.
        view.exportBitmap(400, 800, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(exported);
        return exported;
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // onTouchEvent is called directly with a single pointer and no meta state.
        view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void exportDrawsEachPhotoInsideItsPath() {
        Bitmap out = export();
        assertEquals(400, out.getWidth());
        assertEquals(400, out.getHeight());
        // The export is twice the 200-pixel view. View x 50 in the left slot becomes 100, and view
        // x 150 in the right slot becomes 300.
        assertEquals(Color.RED, out.getPixel(100, 200));
        assertEquals(Color.BLUE, out.getPixel(300, 200));
        assertEquals(Color.WHITE, out.getPixel(200, 200));   // margin between the slots
        assertEquals(Color.WHITE, out.getPixel(2, 2));
        // a zoomed, moved photo stays clipped to its own slot
        view.getPhotoViewList().setCurrentIndex(0);
        view.zoomPhotoIn();
        view.movePhoto(1, 0);
        view.rotatePhotoRight();
        out = export();
        assertEquals(Color.BLUE, out.getPixel(210, 200));
        assertEquals(Color.RED, out.getPixel(100, 200));
    }

    @Test
    public void dragOntoAnotherSlotSwapsPhotosAndTapSelects() {
        Bitmap left = view.getPhotoViewList().get(0).getBitmap();
        // Dragging from view x 50 in the left slot to x 150 in the right slot swaps the bitmaps.
        // onPhotosSwapped with both indices must be the first call logged.
        touch(MotionEvent.ACTION_DOWN, 50, 100);
        touch(MotionEvent.ACTION_MOVE, 120, 100);
        touch(MotionEvent.ACTION_MOVE, 150, 100);
        touch(MotionEvent.ACTION_UP, 150, 100);
        assertSame(left, view.getPhotoViewList().get(1).getBitmap());
        assertEquals("onPhotosSwapped[0, 1]", calls.get(0));
        assertEquals(Color.BLUE, export().getPixel(100, 200));
        // A tap without movement selects slot 0, and the last call logged is onOpenToolMenu for
        // that slot.
        touch(MotionEvent.ACTION_DOWN, 50, 100);
        touch(MotionEvent.ACTION_UP, 50, 100);
        assertEquals(0, view.getPhotoViewList().getCurrentIndex());
        assertEquals("onOpenToolMenu[0]", calls.get(calls.size() - 1));
        // Slot 1 is given a null path. A tap there then logs onCloseEditor with 306 as its last
        // call.
        view.replacePhotos(new ArrayList<>(Arrays.asList(1)), new ArrayList<>(Arrays.asList((String) null)));
        touch(MotionEvent.ACTION_DOWN, 150, 100);
        touch(MotionEvent.ACTION_UP, 150, 100);
        assertEquals("onCloseEditor[306]", calls.get(calls.size() - 1));
    }

    /** Fewer slots drop empty ones first, then set the last photos aside; more slots bring them back. */
    @Test
    public void changedLayoutKeepsPhotosInTheActivitysOrder() throws Exception {
        // Both bitmaps are kept so later slots can be checked by identity.
        Bitmap left = view.getPhotoViewList().get(0).getBitmap(), right = view.getPhotoViewList().get(1).getBitmap();
        // With one slot, the left photo stays first.
        view.setChangedLayout(TemplateLoadTask.loadSvgItem(view.getContext(), "11/Square/1/square_1.xml"));
        assertEquals(1, view.getPhotoViewList().size());
        assertSame(left, view.getPhotoViewList().get(0).getBitmap());
        // With three slots, the right photo is back at index 1 and the new third slot has no
        // bitmap.
        view.setChangedLayout(TemplateLoadTask.loadSvgItem(view.getContext(), "11/Circle/3/circle_1.xml"));
        assertSame(right, view.getPhotoViewList().get(1).getBitmap());
        assertNull(view.getPhotoViewList().get(2).getBitmap());
        // Back to two slots, the right photo is still at index 1.
        view.setChangedLayout(TemplateLoadTask.loadSvgItem(view.getContext(), "11/Square/2/square_1.xml"));
        assertSame(right, view.getPhotoViewList().get(1).getBitmap());
    }

    /** Stickers lie over the photos: added selected, a tap reports it (258), a drag moves it. */
    @Test
    public void stickerIsDrawnOverThePhotosAndMovesByDrag() {
        // A 20 by 20 green sticker. addSticker leaves it as the current sticker.
        Bitmap green = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        BitmapSticker sticker = new BitmapSticker(view);
        sticker.setBitmap(green);
        view.addSticker(sticker);
        assertSame(sticker, view.getCurrentSticker());
        assertEquals(Color.GREEN, export().getPixel(200, 200));   // centred: 90..110 in the view
        // A tap at view x 30, off the sticker, clears the selection. A tap on it at x 100 selects
        // it again, and the last call logged is onCloseEditor with 258.
        touch(MotionEvent.ACTION_DOWN, 30, 100);
        touch(MotionEvent.ACTION_UP, 30, 100);
        assertNull(view.getCurrentSticker());
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_UP, 100, 100);
        assertSame(sticker, view.getCurrentSticker());
        assertEquals("onCloseEditor[258]", calls.get(calls.size() - 1));
        // Dragging 50 view pixels right moves the sticker from 90..110 to 140..160, which is
        // 280..320 in the export. Export x 250 (view 125) is past its left edge and shows the blue
        // slot.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 150, 100);
        touch(MotionEvent.ACTION_UP, 150, 100);
        Bitmap out = export();
        assertEquals(Color.GREEN, out.getPixel(300, 200));
        assertEquals(Color.BLUE, out.getPixel(250, 200));
    }
}
