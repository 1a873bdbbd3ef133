/*
 * Drives the picture-in-picture editor activity end to end under Robolectric with native graphics.
 * Each test opens the editor on a generated red and blue photo, then acts through the activity's
 * click and callback methods or through its fragments. Results are checked by drawing the editor
 * view into a bitmap and sampling pixels, compared loosely by near because scaling, blur and PNG
 * decoding shift colours. Window positions are layout-frame coordinates scaled by K. Sticker tests
 * read the sticker's matrix, angle, alpha and text paint directly, and panel switches are read
 * through getCurrentPanel. The last tests cover entering the editor from the home screen, saving
 * to the preview screen and the bitmap helpers.
 */
package com.me.hoavt.photo.pip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.hoavt.photo.facechanger.activities.MainActivity;
import com.dallavan.hoavt.photo.facechanger.activities.PhotoPreviewActivity;
import com.dallavan.hoavt.photo.facechanger.activities.PipEditorActivity;
import com.dallavan.hoavt.photo.facechanger.activities.photocollage.TextInputActivity;
import com.dallavan.hoavt.photo.facechanger.fragments.photoPIP.OpacityFragment;
import com.dallavan.hoavt.photo.facechanger.fragments.photoPIP.PipOptionsFragment;
import com.dallavan.hoavt.photo.facechanger.fragments.photoPIP.PipStickerFragment;
import com.dallavan.hoavt.photo.facechanger.fragments.photoPIP.TextEditorFragment;
import com.dallavan.hoavt.photo.facechanger.fragments.photocollage.AdjustFragment;
import com.dallavan.hoavt.photo.facechanger.fragments.photocollage.TextBackgroundFragment;
import com.dallavan.hoavt.photo.facechanger.fragments.photocollage.FontFragment;
import com.dallavan.hoavt.photo.facechanger.fragments.photocollage.TransformFragment;
import com.me.hoavt.photo.pip.stickers.ImageSticker;
import com.me.hoavt.photo.pip.stickers.PipSticker;
import com.me.hoavt.photo.pip.stickers.PipTextSticker;
import com.me.hoavt.photo.pip.utils.BitmapUtils;
import com.soltara.filter.FilterFragment;
import com.tool.photoblender.facechanger.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The PIP editor jobs (issue 9) through PipEditorActivity on a 720 px screen, where the 600 px
 * layout frames map at 1.2 view pixels per frame pixel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w720dp-h1280dp-mdpi")
public class PipEditorTest {
    /**
     * For example, layout 0's window edge at frame x 323 lands at 323 × 1.2 = 387.6 view px, and
     * its centre 451 lands at 541.2.
     */
    private static final float K = 720f / 600f;
    private PipEditorActivity activity;
    private PIPViewParent pip;

    /** A photo file: the left half red, the right half blue (or one colour). */
    static File photo(File dir, String name, int left, int right) throws Exception {
        // 360 × 360 puts the colour split at x = 180, the vertical centre line. drawColor fills
        // everything with the right colour, then the loop repaints columns 0 to 179 with the left
        // colour.
        Bitmap b = Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888);
        new Canvas(b).drawColor(right);
        for (int y = 0; y < 360; y++) for (int x = 0; x < 180; x++) b.setPixel(x, y, left);
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG at quality 100 is lossless, so the file decodes back to exactly these colours.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    @Before
    public void open() throws Exception {
        // The photo is written to the application cache dir, and its absolute path is passed in
        // EXTRA_IMAGE_PATH.
        File dir = org.robolectric.RuntimeEnvironment.getApplication().getCacheDir();
        Intent intent = new Intent().putExtra(PipEditorActivity.EXTRA_IMAGE_PATH,
                photo(dir, "photo.png", Color.RED, Color.BLUE).getAbsolutePath());
        activity = Robolectric.buildActivity(PipEditorActivity.class, intent).setup().get();
        // Idling the main looper runs whatever the activity posted during setup before any test
        // reads the view.
        shadowOf(Looper.getMainLooper()).idle();
        pip = activity.getPipView();
    }

    /**
     * The 720 × 720 target matches the 720 px screen width at mdpi, so sampled coordinates are
     * view coordinates.
     */
    private Bitmap render() {
        Bitmap out = Bitmap.createBitmap(720, 720, Bitmap.Config.ARGB_8888);
        pip.draw(new Canvas(out));
        return out;
    }

    /**
     * Each of red, green and blue may differ by up to 15; alpha is ignored. Exact equality would
     * break on the small shifts that scaling and blur cause.
     */
    private static boolean near(int actual, int expected) {
        return Math.abs(Color.red(actual) - Color.red(expected)) < 16 && Math.abs(Color.green(actual) - Color.green(expected)) < 16
                && Math.abs(Color.blue(actual) - Color.blue(expected)) < 16;
    }

    /**
     * Finds the frame's own colour by scanning column by column (x outer, y inner) for the first
     * fully opaque pixel of the slot's mask image. Returns 0 when the mask has no opaque pixel.
     */
    private int frameColor(int layout) {
        Bitmap frame = BitmapFactory.decodeResource(activity.getResources(), new com.me.hoavt.photo.pip.utils.PipLayoutTemplate().getSlot(layout).maskImageRes);
        for (int x = 0; x < frame.getWidth(); x++) {
            for (int y = 0; y < frame.getHeight(); y++) if (Color.alpha(frame.getPixel(x, y)) == 255) return frame.getPixel(x, y);
        }
        return 0;
    }

    @Test
    public void openPhoto_showsPhotoInsideMaskFrameOnTopAndBlurredBackground() {
        // layout 0: the rectangular window at (323,0) of 257 frame px
        Bitmap out = render();
        // cy = (int)(128 × 1.2) = 153. The window centre is (int)(451 × 1.2) = 541, so sampling 60
        // px either side gives 481 and 601. These fall on the red and blue halves of the photo
        // scaled into the window.
        int cy = (int) (128 * K), left = (int) ((323 + 128) * K) - 60, right = (int) ((323 + 128) * K) + 60;
        assertTrue(near(out.getPixel(left, cy), Color.RED));
        assertTrue(near(out.getPixel(right, cy), Color.BLUE));
        // Six frame px left of the window, (int)(317 × 1.2) = 380, lies on layout 0's frame ring.
        assertTrue(near(out.getPixel((int) ((323 - 6) * K), cy), frameColor(0)));
        // outside: the blurred photo; pure far from the split, mixed across it
        assertTrue(near(out.getPixel(60, 600), Color.RED));
        int split = out.getPixel(360, 600);
        // At x = 360 the blur mixes both halves, so both red and blue must exceed 40.
        assertTrue(Color.red(split) > 40 && Color.blue(split) > 40);
    }

    @Test
    public void pickLayout_swapsMaskAndFrame() {
        // The layout button switches to panel 2, whose RecyclerView lists the layouts.
        activity.onLayoutClick();
        assertEquals(2, activity.getCurrentPanel());
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Measuring and laying out the list by hand makes it create view holders, so position 6
        // exists and can be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 720, 200);
        list.findViewHolderForAdapterPosition(6).itemView.performClick();
        // layout 6: the window is the whole frame from (0,0); layout 0's frame ring is gone
        Bitmap out = render();
        assertTrue(near(out.getPixel(40, 40), Color.RED));
        // The point where layout 0 drew its ring must no longer carry the frame colour.
        assertFalse(near(out.getPixel((int) ((323 - 6) * K), (int) (128 * K)), frameColor(0)));
    }

    @Test
    public void replaceDialog_foregroundBackgroundAndExit() throws Exception {
        File dir = activity.getCacheDir();
        activity.onReplaceClick();
        // The dialog's items are, in order: replace foreground, replace background, and leave the
        // editor. The three clicks below exercise each one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 0, 0);
        // The foreground choice starts a GET_CONTENT pick for result. Answering it with an
        // all-green photo replaces the picture in the window.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo(dir, "green.png", Color.GREEN, Color.GREEN))));
        Bitmap out = render();
        assertTrue(near(out.getPixel((int) ((323 + 128) * K), (int) (128 * K)), Color.GREEN));

        activity.onReplaceClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo(dir, "white.png", Color.WHITE, Color.WHITE))));
        assertTrue(near(render().getPixel(60, 600), Color.WHITE));

        activity.onReplaceClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        // Item 2 finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void replaceWithAFileThatIsNoPicture_keepsTheShownPhotos() throws Exception {
        // A text file cannot be decoded as a picture. The loop feeds it to both the foreground
        // pick (item 0) and the background pick (item 1).
        File bad = new File(activity.getCacheDir(), "notes.txt");
        java.nio.file.Files.write(bad.toPath(), "not a picture".getBytes());
        for (int item = 0; item < 2; item++) {
            activity.onReplaceClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
            Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(bad)));
        }
        Bitmap out = render();
        // The window's red half and the red background both remain, so a failed decode leaves the
        // current bitmaps in place.
        assertTrue(near(out.getPixel((int) ((323 + 128) * K) - 60, (int) (128 * K)), Color.RED));
        assertTrue(near(out.getPixel(60, 600), Color.RED));
    }

    @Test
    public void widePhoto_coversTheWindowCentred() throws Exception {
        File wide = new File(activity.getCacheDir(), "wide.png");
        try (FileOutputStream out = new FileOutputStream(wide)) {
            // A blank 360 × 240 bitmap is enough here: only its shape matters, because the test
            // reads the image matrix, not pixels.
            Bitmap.createBitmap(360, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pip.setForegroundImage(wide.getPath());
        // layout 0's window: 257 frame px square at (323,0)
        RectF shown = new RectF(0, 0, pip.getBitmapImage().getWidth(), pip.getBitmapImage().getHeight());
        // Mapping the bitmap bounds through the image matrix gives where the photo lands in the
        // view. The window is 257 × 1.2 = 308.4 px square, so the 3:2 photo scales by 308.4 / 240
        // ≈ 1.285 to about 462.6 × 308.4. Its height then matches the window, its width overflows,
        // and its centre sits at (323 + 128.5) × 1.2 = 541.8.
        pip.getMatrixImage().mapRect(shown);
        assertEquals(0, shown.top, 1);
        assertEquals(257 * K, shown.height(), 1);
        assertEquals((323 + 257 / 2f) * K, shown.centerX(), 1);
    }

    @Test
    public void textEditorWithoutBackgroundNames_opensAndSwitchesTabs() {
        TextEditorFragment editor = new TextEditorFragment();
        // The fragment is added straight into the panel container rather than through showPanel.
        // It must still build its view and switch to tab 1 without failing.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.pip_panel_container, editor).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        ((com.google.android.material.tabs.TabLayout) editor.getView().findViewById(R.id.tablayout_text_editor)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isAdded());
    }

    @Test
    public void touch_onAViewWithoutAPhoto_isNotTaken() {
        PIPViewParent empty = new PIPViewParent(activity);
        // The missing path leaves this view without a bitmap, so a down event must return false
        // and not be consumed.
        empty.initialize(activity.getCacheDir() + "/missing.png", 0, activity);
        assertFalse(empty.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 360, 100)));
    }

    /** After a rotation the text editor opens with its pages in its own container; from opacity a tap on the highlighted tab brings that tab's page back. */
    @Test
    public void recreatedTextEditor_holdsItsPagesAndReturnsFromOpacity() {
        // recreate() destroys and rebuilds the activity as a configuration change would, so its
        // fragments come back from saved state.
        activity = Robolectric.buildActivity(PipEditorActivity.class, activity.getIntent()).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Panel 4 is the text editor.
        activity.showPanel(4);
        TextEditorFragment editor = null;
        // Hidden copies of the editor are skipped; if several are visible, the last one found is
        // used.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof TextEditorFragment && !f.isHidden()) editor = (TextEditorFragment) f;
        // Five pages are expected inside the editor's own page container.
        assertEquals(5, ((android.view.ViewGroup) editor.getView().findViewById(R.id.layout_text_editor_container)).getChildCount());
        com.google.android.material.tabs.TabLayout tabs = editor.getView().findViewById(R.id.tablayout_text_editor);
        tabs.getTabAt(3).select();
        // onOpacity(0) moves off the tab pages. Selecting tab 3 again, although it is still
        // highlighted, must bring its page back.
        editor.onOpacity(0);
        tabs.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Each child page must be visible exactly when it is the TransformFragment, which is tab
        // 3's page.
        for (Fragment page : editor.getChildFragmentManager().getFragments()) assertEquals(page instanceof TransformFragment, !page.isHidden());
    }

    /** A panel of the activity, or a page of one of its editors. */
    private Fragment fragment(Class<?> type) {
        // Searches each top-level fragment and then its direct children. Returns the first
        // instance of type in manager order, or null if none is attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
            for (Fragment page : f.getChildFragmentManager().getFragments()) if (type.isInstance(page)) return page;
        }
        return null;
    }

    private PipSticker addImageSticker() {
        ((PipStickerFragment) fragment(PipStickerFragment.class)).notifyStickerChanged(2, 1);
        return pip.getCurrentSticker();
    }

    @Test
    public void imageSticker_addTransformOpacity() {
        PipSticker sticker = addImageSticker();
        assertTrue(sticker instanceof ImageSticker);
        // Adding an image sticker switches to panel 5.
        assertEquals(5, activity.getCurrentPanel());
        float[] v = new float[9];
        sticker.getMatrix().getValues(v);
        // The sticker's local space is 64 px wide, and it is centred: (720 − 64) / 2 = 328.
        assertEquals((720 - 64) / 2f, v[Matrix.MTRANS_X], 0.01);

        PipOptionsFragment options = (PipOptionsFragment) fragment(PipOptionsFragment.class);
        // Sticker-local (32, 32) is the sticker's centre.
        float[] c = {32, 32};
        options.onResourceSelected(3);   // up 10 px
        options.onResourceSelected(5);   // left 10 px
        sticker.getMatrix().mapPoints(c);
        // The centre starts at 328 + 32 = 360 on both axes and ends at 350 after the two 10 px
        // moves.
        assertEquals(350f, c[0], 0.01);
        assertEquals(350f, c[1], 0.01);
        options.onResourceSelected(1);   // rotate 5 degrees about the centre
        assertEquals(5f, sticker.getAngle(), 0.01);
        options.onResourceSelected(7);   // zoom 1.1
        float[] corner = {0, 0, 64, 0};
        sticker.getMatrix().mapPoints(corner);
        // The top edge, 64 px long in sticker space, must map to 64 × 1.1 = 70.4 px after the
        // zoom.
        assertEquals(64 * 1.1, Math.hypot(corner[2] - corner[0], corner[3] - corner[1]), 0.01);
        options.onResourceSelected(2);   // mirror: the left edge goes right
        float[] edge = {0, 32};
        sticker.getMatrix().mapPoints(edge);
        // After mirroring, the local left edge maps to the right of the centre, which sits near x
        // 350.
        assertTrue(edge[0] > 350);

        // Option 0 switches to panel 6, the opacity panel.
        options.onResourceSelected(0);
        assertEquals(6, activity.getCurrentPanel());
        org.adw.library.widgets.discreteseekbar.DiscreteSeekBar bar =
                fragment(OpacityFragment.class).getView().findViewById(R.id.seekbar);
        bar.setProgress(100);
        assertEquals(100, sticker.getAlpha());
        bar.setProgress(3);
        // Progress 100 passes through as alpha 100, but progress 3 is expected to give alpha 20.
        assertEquals(20, sticker.getAlpha());
    }

    @Test
    public void textSticker_addAndStyle() {
        activity.onTextClick();
        Intent input = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Adding text starts the text input activity for result, with 18 expected in its status
        // extra.
        assertEquals(TextInputActivity.class.getName(), input.getComponent().getClassName());
        assertEquals(18, input.getIntExtra(TextInputActivity.EXTRA_STATUS_TEXT_EDIT_INPUT, 0));
        shadowOf(activity).receiveResult(input, android.app.Activity.RESULT_OK,
                new Intent().putExtra(TextInputActivity.EXTRA_TEXT_INPUTED, "Hello"));
        shadowOf(Looper.getMainLooper()).idle();
        PipTextSticker text = (PipTextSticker) pip.getCurrentSticker();
        assertEquals("Hello", text.getText());
        // The new text sticker is current and panel 4 shows.
        assertEquals(4, activity.getCurrentPanel());

        float width = text.getWidth();
        ((FontFragment) fragment(FontFragment.class)).selectFont(2);
        // assertSame needs the paint to hold the very Typeface instance that create returns for
        // monospace. Changing the font must also change the sticker's measured width.
        assertSame(Typeface.create("monospace", Typeface.NORMAL), text.getTextPaint().getTypeface());
        assertTrue(text.getWidth() != width);
        ((TextBackgroundFragment) fragment(TextBackgroundFragment.class)).onColorChanged(Color.YELLOW);
        // The text background panel's colour callback is expected to recolour the text paint
        // itself.
        assertEquals(Color.YELLOW, text.getTextPaint().getColor());
        ((TextEditorFragment) fragment(TextEditorFragment.class)).onBackgroundSelected("ic_bag_1.png");
        // A background image name is applied to the text paint as a shader.
        assertNotNull(text.getTextPaint().getShader());
        float y = text.getPosition().y;
        ((TransformFragment) fragment(TransformFragment.class)).onResourceSelected(4);
        // Transform option 4 moves the text 10 px down.
        assertEquals(y + 10, text.getPosition().y, 0.01);
        ((com.dallavan.hoavt.photo.facechanger.fragments.photocollage.OpacityFragment)
                fragment(com.dallavan.hoavt.photo.facechanger.fragments.photocollage.OpacityFragment.class)).setSeekBarProgress(90);
        assertEquals(90, text.getAlpha());
        ((org.adw.library.widgets.discreteseekbar.DiscreteSeekBar) fragment(AdjustFragment.class).getView()
                .findViewById(R.id.seekbar)).setProgress(90);
        // The adjust panel's seek bar sets the angle directly: progress 90 gives 90 degrees.
        assertEquals(90f, text.getAngle(), 0.01);
    }

    @Test
    public void save_savesSnapshotWithStickersAndOpensPreview() throws Exception {
        PipSticker sticker = addImageSticker();
        // The colour at the sticker's centre, used to find the sticker again in the saved picture.
        int expected = ((ImageSticker) sticker).getBitmap().getPixel(32, 32);
        activity.findViewById(R.id.btn_pip_save).performClick();
        Intent preview = null;
        // Polls up to 200 times, 50 ms apart (10 s in all), until a started activity appears. The
        // main looper is idled each round so that work posted back to it runs.
        for (int i = 0; i < 200 && preview == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            preview = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(preview.getStringExtra(PhotoPreviewActivity.EXTRA_FINAL_IMAGE_PATH));
        // The saved snapshot keeps the 720 px width.
        assertEquals(720, saved.getWidth());
        // the sticker (a filled square, in the middle) is in the picture, unselected
        assertTrue(near(saved.getPixel(360, 360), expected));
        // The centre pixel must come from the sticker, not from the red photo.
        assertFalse(near(saved.getPixel(360, 360), Color.RED));
    }

    @Test
    public void filter_appliesToTheForeground() {
        activity.onFilterClick();
        shadowOf(Looper.getMainLooper()).idle();
        // onFilterClick attaches a FilterFragment somewhere in the fragment tree.
        assertNotNull(fragment(FilterFragment.class));
        Bitmap filtered = Bitmap.createBitmap(720, 720, Bitmap.Config.ARGB_8888);
        filtered.eraseColor(Color.GREEN);
        // The activity's filter callbacks are called directly. Applying hands it an all-green
        // bitmap, and closing must detach the fragment.
        activity.onFilterApplied(filtered);
        activity.onFilterClosed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fragment(FilterFragment.class));
        // The green result becomes the foreground, as sampled at the window centre.
        assertTrue(near(render().getPixel((int) ((323 + 128) * K), (int) (128 * K)), Color.GREEN));
    }

    @Test
    public void homeButton_opensTheEditorWithThePickedPhoto() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home screen's PIP button starts a photo pick for result, and answering it with a
        // green photo must start the editor.
        home.findViewById(R.id.btn_pip).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        Uri photo = Uri.fromFile(photo(home.getCacheDir(), "picked.png", Color.GREEN, Color.GREEN));
        shadowOf(home).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(photo));
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(PipEditorActivity.class.getName(), editor.getComponent().getClassName());
        // Building the editor from the intent the home screen produced checks that its extras load
        // a photo without the activity finishing.
        PipEditorActivity opened = Robolectric.buildActivity(PipEditorActivity.class, editor).setup().get();
        assertFalse(opened.isFinishing());
        assertNotNull(opened.getPipView().getBitmapImage());
    }

    private static MotionEvent touch(int action, float x, float y) {
        // Down time, event time and meta state are all 0; only the action and position matter to
        // these tests.
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    @Test
    public void touch_focusFollowsTheTouchedStickersType() {
        activity.onStickerSelected(0, 1);                  // image at index 0, in the middle
        PipTextSticker text = new PipTextSticker(pip, 0);
        text.setText("T");
        pip.addSticker(text);
        // Moving the text 200 px down keeps it clear of the centred image, so each can be touched
        // alone.
        text.moveBy(0, 200);
        pip.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 360, 360));
        pip.onTouchEvent(touch(MotionEvent.ACTION_UP, 360, 360));
        // Touching the image focuses it and shows panel 5.
        assertEquals(5, activity.getCurrentPanel());
        pip.onTouchEvent(touch(MotionEvent.ACTION_DOWN, text.getPosition().x, text.getPosition().y));
        // A down event alone on the text switches to panel 4.
        assertEquals(4, activity.getCurrentPanel());
        // a drag moves the touched sticker
        float x = text.getPosition().x;
        // The move is measured from the previous down point, so the sticker follows by the same 30
        // px.
        pip.onTouchEvent(touch(MotionEvent.ACTION_MOVE, x + 30, text.getPosition().y));
        assertEquals(x + 30, text.getPosition().x, 0.01);
        pip.onTouchEvent(touch(MotionEvent.ACTION_UP, x + 30, text.getPosition().y));
        // the corner handle of the focused sticker deletes it
        float[] corner = {0, 0};
        // Local (0, 0) is the sticker's top-left corner. A down there on the focused sticker
        // removes it and clears the current sticker, leaving only the image.
        text.getMatrix().mapPoints(corner);
        pip.onTouchEvent(touch(MotionEvent.ACTION_DOWN, corner[0], corner[1]));
        assertEquals(1, pip.getStickerViewList().size());
        assertNull(pip.getCurrentSticker());
        pip.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 700));
        // A touch on empty space at (10, 700) returns to panel 1.
        assertEquals(1, activity.getCurrentPanel());
    }

    @Test
    public void touch_afterDeletingTheFocusedImage_theTextBelowTakesTextFocus() {
        PipTextSticker text = new PipTextSticker(pip, 0);
        text.setText("Hello");
        pip.addSticker(text);                                // index 0, in the middle
        activity.onStickerSelected(0, 1);                  // image on top, focused, corner at (328,328)
        // The text lies under the image's corner point, so after the deletion a sticker is still
        // under the touch.
        assertTrue(text.contains(328, 328));
        // This down hits the focused image's corner handle and deletes the image.
        pip.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 328, 328));
        assertEquals(1, pip.getStickerViewList().size());
        // the sticker under the touch is text (index 0): the text editor shows
        assertEquals(4, activity.getCurrentPanel());
    }

    @Test
    public void bitmapUtils_copiesAndToleratesNull() {
        Bitmap b = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // scaleToWidth returns a new bitmap even when the width already matches, so recycling the
        // result leaves the input intact.
        Bitmap same = BitmapUtils.scaleToWidth(b, 10);
        assertTrue(same != b);
        BitmapUtils.recycle(same);
        assertFalse(b.isRecycled());
        // blur returns null for null input; otherwise it returns a bitmap and leaves its input
        // unrecycled.
        assertNull(BitmapUtils.blur(null, 12));
        assertNotNull(BitmapUtils.blur(b, 12));
        assertFalse(b.isRecycled());
        // recycle recycles its argument and returns null.
        assertNull(BitmapUtils.recycle(b));
        assertTrue(b.isRecycled());
    }
}
