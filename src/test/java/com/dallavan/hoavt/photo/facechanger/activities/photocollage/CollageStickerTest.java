/*
 * Robolectric tests, with native graphics so drawn pixels are real, for the sticker and text tools
 * of PhotoCollageActivity. Before each test the activity starts on a template chosen by three
 * extras. AsyncTask work runs inline, and the CollageView is laid out at 400x400 so every
 * coordinate in the tests is fixed. Image stickers come from the sticker list fragment, and text
 * stickers come from TextInputActivity results. The tests reach the editor fragments through
 * fragment(), drive them, then check sticker state (contains, alpha, width, colour) or pixels of
 * the collage drawn by export().
 */
package com.dallavan.hoavt.photo.facechanger.activities.photocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.dallavan.hoavt.photo.facechanger.fragments.photocollage.TextBackgroundFragment;
import com.dallavan.hoavt.photo.facechanger.fragments.photocollage.FontFragment;
import com.dallavan.hoavt.photo.facechanger.fragments.photocollage.OpacityFragment;
import com.dallavan.hoavt.photo.facechanger.fragments.photocollage.PhotoEditFragment;
import com.dallavan.hoavt.photo.facechanger.fragments.photocollage.TextSettingsFragment;
import com.dallavan.hoavt.photo.facechanger.fragments.photocollage.TwoListFragment;
import com.me.hoavt.photo.collageview.CollageView;
import com.me.hoavt.photo.collageview.stickers.BaseSticker;
import com.tool.photoblender.facechanger.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import imagesticker.BitmapSticker;
import textsticker.TextSticker;

/**
 * The sticker and text jobs of the collage (issue 7) on a 400 px collage: stickers sit in the
 * middle, 64 px sticker images span 168..232 (the placeholder square fills 172..228).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageStickerTest {
    /**
     * Both fields are set anew by open() before every test.
     */
    private PhotoCollageActivity activity;
    private CollageView collage;

    @Before
    public void open() {
        // AsyncTask work runs on the calling thread as soon as it is submitted, so idling the main
        // looper is enough to finish loading the template.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PhotoCollageActivity.class)
                .putExtra("EXTRA_TAB_INDEX_PHOTOLAYOUT_PICKED", 259)
                .putExtra("EXTRA_POSITION_PHOTOLAYOUT_PICKED", 2)
                .putExtra("EXTRA_PHOTO_COLLAGE_TYPE", 17);
        activity = Robolectric.buildActivity(PhotoCollageActivity.class, start).setup().get();
        idle();
        collage = activity.findViewById(R.id.collageview);
        // The layout call fixes the collage at 400x400 whatever the test screen size is, and all
        // the pixel and contains() coordinates below rely on that.
        collage.measure(0, 0);
        collage.layout(0, 0, 400, 400);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A panel of the activity, or a page of one of its editors. */
    private Fragment fragment(Class<?> type) {
        // Looks only at top-level fragments and one level of their child fragments, and returns
        // the first instance found, or null.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
            for (Fragment page : f.getChildFragmentManager().getFragments()) if (type.isInstance(page)) return page;
        }
        return null;
    }

    private Bitmap export() {
        // Laying out again at 400x400 before drawing keeps every export at the size the
        // coordinates assume, with stickers included in the drawing.
        collage.layout(0, 0, 400, 400);
        Bitmap out = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        collage.draw(new Canvas(out));
        return out;
    }

    private BaseSticker addSticker() {
        // The idle lets the panel's fragment transaction run so that TwoListFragment can be found;
        // the picked sticker becomes the collage's current sticker.
        activity.showSticker();
        idle();
        ((TwoListFragment) fragment(TwoListFragment.class)).onStickerSelected(2, 1);
        return collage.getCurrentSticker();
    }

    @Test
    public void imageSticker_landsInTheMiddle() {
        BaseSticker sticker = addSticker();
        assertTrue(sticker instanceof BitmapSticker);
        assertEquals(1, collage.getStickerViewList().size());
        Bitmap out = export();
        // Per the class note, (175,175) lies inside the 172..228 placeholder square and (160,160)
        // lies before the 168..232 sticker span. So the first pixel matches the centre colour and
        // the second does not.
        int colour = out.getPixel(200, 200);
        assertEquals(colour, out.getPixel(175, 175));
        assertNotEquals(colour, out.getPixel(160, 160));
        assertTrue(sticker.contains(200, 200));
    }

    @Test
    public void transformAndOpacity_byTheCodedSteps() {
        BaseSticker sticker = addSticker();
        // The export lays out and draws once before the edits; its bitmap is not used.
        export();
        PhotoEditFragment edit = (PhotoEditFragment) fragment(PhotoEditFragment.class);
        assertTrue(sticker.contains(200, 230));
        edit.onResourceSelected(3);      // up 10 px: 158..222
        assertFalse(sticker.contains(200, 225));
        assertTrue(sticker.contains(200, 159));
        edit.onResourceSelected(5);      // left 10 px: 158..222
        // After both moves the square covers 158..222 on each axis, so x 225 is outside and the
        // corner point 221.5 is just inside.
        assertFalse(sticker.contains(225, 190));
        assertTrue(sticker.contains(221.5f, 221.5f));
        edit.onResourceSelected(1);      // 5 degrees about the centre moves the corner out
        assertFalse(sticker.contains(221.5f, 221.5f));
        edit.onResourceSelected(2);      // back by 5
        assertTrue(sticker.contains(221.5f, 221.5f));
        edit.onResourceSelected(7);      // zoom 1.1: half side 35.2 about (190,190)
        // With a half side of 35.2 the lower edge sits at 190 + 35.2 = 225.2, so y 224.5 is
        // inside; the next step shrinks the sticker enough to leave 224.5 outside.
        assertTrue(sticker.contains(190, 224.5f));
        edit.onResourceSelected(8);
        assertFalse(sticker.contains(190, 224.5f));

        edit.onResourceSelected(0);      // opacity panel, range 20..255
        idle();
        DiscreteSeekBar bar = fragment(OpacityFragment.class).getView().findViewById(R.id.seekbar);
        // Moving the bar sets the sticker alpha: 100 gives 100, while 3 lies below the 20..255
        // range and comes back as its lower bound, 20.
        bar.setProgress(100);
        assertEquals(100, sticker.getAlpha());
        bar.setProgress(3);
        assertEquals(20, sticker.getAlpha());
    }

    private TextSticker addText(String text) {
        // showTextEditor starts TextInputActivity for a result with mode 18. The test checks that
        // launch, then answers it directly with the text and the same mode instead of running the
        // input screen.
        activity.showTextEditor();
        Intent input = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TextInputActivity.class.getName(), input.getComponent().getClassName());
        assertEquals(18, input.getIntExtra(TextInputActivity.EXTRA_STATUS_TEXT_EDIT_INPUT, 0));
        shadowOf(activity).receiveResult(input, Activity.RESULT_OK, new Intent()
                .putExtra(TextInputActivity.EXTRA_TEXT_INPUTED, text).putExtra(TextInputActivity.EXTRA_STATUS_TEXT_EDIT_INPUT, 18));
        // The idle lets the result handling add the sticker before it is read back as the current
        // one.
        idle();
        return (TextSticker) collage.getCurrentSticker();
    }

    @Test
    public void textInput_addsEditsAndEmptyDeletes() {
        TextSticker text = addText("Hello");
        assertEquals("Hello", text.getText());
        // Editing sticker 0 launches the input screen again, this time with mode 19.
        activity.onEditTextSticker(0);
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(19, edit.getIntExtra(TextInputActivity.EXTRA_STATUS_TEXT_EDIT_INPUT, 0));
        // the input screen returns the edited text with its mode
        TextInputActivity screen = Robolectric.buildActivity(TextInputActivity.class, edit).setup().get();
        // Here the real input screen runs on the edit intent and shows the current text; its Done
        // result is passed back unchanged.
        assertEquals("Hello", ((android.widget.EditText) screen.findViewById(R.id.et_text_input)).getText().toString());
        ((android.widget.EditText) screen.findViewById(R.id.et_text_input)).setText("Bye");
        screen.findViewById(R.id.btn_text_done).performClick();
        Intent result = shadowOf(screen).getResultIntent();
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, result);
        assertEquals("Bye", text.getText());
        activity.onEditTextSticker(0);
        edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        // An empty text returned in edit mode removes the sticker rather than keeping an empty
        // one.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, new Intent()
                .putExtra(TextInputActivity.EXTRA_TEXT_INPUTED, "").putExtra(TextInputActivity.EXTRA_STATUS_TEXT_EDIT_INPUT, 19));
        assertEquals(0, collage.getStickerViewList().size());
    }

    @Test
    public void textStyle_fontSizeColourChangeWhatIsDrawn() {
        TextSticker text = addText("Hello");
        // Font and size are checked through the sticker's measured width, which is read again
        // after each step so every change is compared with the one before.
        float width = text.getWidth();
        ((FontFragment) fragment(FontFragment.class)).selectFont(2);
        assertNotEquals(width, text.getWidth(), 0.01);
        width = text.getWidth();
        DiscreteSeekBar size = activity.findViewById(R.id.sb_size_text);
        size.setProgress(60);
        assertTrue(text.getWidth() > width);
        ((TextBackgroundFragment) fragment(TextBackgroundFragment.class)).onColorChanged(Color.YELLOW);
        assertEquals(Color.YELLOW, text.getTextColor());
        // The export must contain at least one exactly yellow pixel; the scan checks every other
        // row and column and stops at the first hit.
        Bitmap out = export();
        boolean yellow = false;
        for (int y = 0; y < 400 && !yellow; y += 2) for (int x = 0; x < 400 && !yellow; x += 2) yellow = out.getPixel(x, y) == Color.YELLOW;
        assertTrue(yellow);
    }

    /** Moves a text settings bar as a finger would. */
    private void slide(int id, int value) {
        // Calls the bar's change listener directly with fromUser set to true, instead of setting
        // the bar's progress.
        DiscreteSeekBar bar = activity.findViewById(id);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, value, true);
    }

    @Test
    public void textSettingsAndPattern_changeTheDrawnText() {
        TextSticker text = addText("Hello");
        // The text box sits centred in the 400 px collage, so these coordinates are one pixel
        // inside its top-left corner; for a width of 100, left is round(150) + 1 = 151.
        int left = Math.round((400 - text.getWidth()) / 2f) + 1, top = Math.round((400 - text.getHeight()) / 2f) + 1;
        Bitmap plain = export();
        slide(R.id.sb_shadow_text, 20);
        Bitmap shadowed = export();
        assertFalse(plain.sameAs(shadowed));
        float width = text.getWidth();
        slide(R.id.sb_letter_spacing_text, 30);
        assertTrue(text.getWidth() > width);
        // a pattern fills the text's box behind the letters, at the background alpha
        RecyclerView patterns = fragment(TextBackgroundFragment.class).getView().findViewById(R.id.rv_list_background);
        // Laying the list out at 1000x200 creates its view holders, so item 3 can be clicked like
        // a tap on that pattern.
        patterns.measure(0, 0);
        patterns.layout(0, 0, 1000, 200);
        patterns.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_background_editor).performClick();
        // The pattern changes the corner pixel compared with the shadowed export; with a
        // background alpha of 0, that pixel matches the shadowed export again.
        int corner = export().getPixel(left, top);
        assertNotEquals(shadowed.getPixel(left, top), corner);
        slide(R.id.sb_background_alpha_text, 0);
        assertEquals(shadowed.getPixel(left, top), export().getPixel(left, top));
    }

    /** Opacity opened from the settings tab: a tap on the still-highlighted settings tab brings its panel back. */
    @Test
    public void settingsTabReturnsFromTheOpacityPanel() {
        addText("Hello");
        TabLayout tabs = activity.findViewById(R.id.tablayout_text_editor);
        // Tab 3 opens the text settings panel, and its opacity button then hides that panel.
        tabs.getTabAt(3).select();
        idle();
        activity.findViewById(R.id.btn_opacity_text).performClick();
        idle();
        assertTrue(fragment(TextSettingsFragment.class).isHidden());
        tabs.getTabAt(3).select();
        idle();
        assertFalse(fragment(TextSettingsFragment.class).isHidden());
    }
}
