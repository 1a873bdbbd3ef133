/*
 * Robolectric tests, with native graphics so drawn pixels can be read, for the collage screens:
 * the home buttons, TemplatePickerActivity and PhotoCollageActivity. AsyncTask work runs inline,
 * and photos are small solid-colour PNG files in a temporary folder. The CollageView is laid out
 * at 400x400 so taps and pixels have fixed coordinates. Gallery results are fed back with
 * receiveResult, and galleryList() reads the list the activity would send to the gallery, which
 * shows whether its photo list follows the view after a swap, delete or template change. Further
 * tests cover saving, back handling, backgrounds, frame colour and the editor panels after
 * recreation.
 */
package com.dallavan.hoavt.photo.facechanger.activities.photocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.hoavt.photo.facechanger.activities.MainActivity;
import com.dallavan.hoavt.photo.facechanger.activities.PhotoPreviewActivity;
import com.dallavan.hoavt.photo.facechanger.dialog.ExitDialog;
import com.dallavan.hoavt.photo.facechanger.fragments.photocollage.MoreEditorFragment;
import com.dallavan.hoavt.photo.facechanger.fragments.photocollage.TemplateListFragment;
import com.dallavan.hoavt.photo.facechanger.fragments.photocollage.TextEditorFragment;
import com.dallavan.hoavt.photo.facechanger.models.photocollage.PhotoModel;
import com.dallavan.hoavt.photo.facechanger.models.photocollage.TemplateModel;
import com.dallavan.hoavt.photo.facechanger.taskes.TemplateLoadTask;
import com.me.hoavt.photo.collageview.CollageView;
import com.tool.photoblender.facechanger.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import uz.shift.colorpicker.ColorPickerFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoCollageActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void runTasksInline() {
        // Background tasks run on the calling thread when submitted, so they finish within the
        // call that starts them or by the next idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Encodes a solid 40x30 bitmap as lossless PNG into a new temporary file, so the pixel read
     * back after decoding is exactly the colour given; the model carries only the path.
     */
    private PhotoModel photo(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        File file = folder.newFile();
        Files.write(file.toPath(), png.toByteArray());
        PhotoModel model = new PhotoModel();
        model.imgPath = file.getPath();
        return model;
    }

    private void tap(CollageView view, float x, float y) {
        // A down and an up at the same point and time with nothing between them, which the collage
        // takes as a tap on the slot under that point.
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Job 1: the home buttons open the picker; its grid opens the collage with tab, position and type. */
    @Test
    public void templatePickerStartsTheCollageWithThePickedTemplate() {
        // The frame button sends type 18 and the collage button opens the picker with type 17; the
        // picker must forward that type.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_frame).performClick();
        assertEquals(18, shadowOf(main).getNextStartedActivity().getIntExtra("EXTRA_PHOTO_COLLAGE_TYPE", -1));
        main.findViewById(R.id.btn_collage).performClick();
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(TemplatePickerActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(17, start.getIntExtra("EXTRA_PHOTO_COLLAGE_TYPE", -1));
        TemplatePickerActivity picker = Robolectric.buildActivity(TemplatePickerActivity.class, start).setup().get();
        idle();
        RecyclerView grid = picker.findViewById(R.id.recyclerview);
        assertEquals(12, grid.getAdapter().getItemCount());   // the square templates
        // Laying the grid out at 500x1000 creates its view holders, so position 2 has a view to
        // click.
        grid.measure(0, 0);
        grid.layout(0, 0, 500, 1000);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(PhotoCollageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(259, next.getIntExtra("EXTRA_TAB_INDEX_PHOTOLAYOUT_PICKED", -1));
        assertEquals(2, next.getIntExtra("EXTRA_POSITION_PHOTOLAYOUT_PICKED", -1));
        assertEquals(17, next.getIntExtra("EXTRA_PHOTO_COLLAGE_TYPE", -1));
    }

    /**
     * Set by startWithTwoPhotos and used afterwards to check which photo sits in which slot.
     */
    private PhotoModel red, blue;

    /** The collage on the 2-photo square template. */
    private static ActivityController<PhotoCollageActivity> start() {
        // The same three extras the picker sends for position 2; the idle after setup lets the
        // template finish loading.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PhotoCollageActivity.class)
                .putExtra("EXTRA_TAB_INDEX_PHOTOLAYOUT_PICKED", 259)
                .putExtra("EXTRA_POSITION_PHOTOLAYOUT_PICKED", 2)
                .putExtra("EXTRA_PHOTO_COLLAGE_TYPE", 17);
        ActivityController<PhotoCollageActivity> controller = Robolectric.buildActivity(PhotoCollageActivity.class, start).setup();
        idle();
        return controller;
    }

    /** The 2-photo square template with a red and a blue photo picked through the gallery. */
    private PhotoCollageActivity startWithTwoPhotos() throws Exception {
        PhotoCollageActivity activity = start().get();
        CollageView collage = activity.findViewById(R.id.collageview);
        assertEquals(2, collage.getPhotoViewList().size());
        collage.measure(0, 0);
        // On this template, the 400x400 layout puts (100,200) in the first slot and (300,200) in
        // the second.
        collage.layout(0, 0, 400, 400);

        // an empty slot opens the gallery for it, with one entry per slot
        tap(collage, 100, 200);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(0, gallery.getIntExtra("EXTRA_CURRENT_INDEX_SELECTED", -1));
        assertEquals(2, gallery.getIntExtra("EXTRA_NUM_OF_PHOTOS", -1));
        red = photo(Color.RED);
        blue = photo(Color.BLUE);
        // The result's list is applied in slot order, red to slot 0 and blue to slot 1, which is
        // checked by pixel (1,1) of each decoded bitmap.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra("EXTRA_CHANGED_PHOTOS", new ArrayList<>(Arrays.asList(red, blue))));
        assertEquals(Color.RED, collage.getPhotoViewList().get(0).getBitmap().getPixel(1, 1));
        assertEquals(Color.BLUE, collage.getPhotoViewList().get(1).getBitmap().getPixel(1, 1));
        return activity;
    }

    private static ArrayList<PhotoModel> galleryList(PhotoCollageActivity activity) {
        // replace(0) starts the gallery, and the list it sends shows the activity's current photo
        // list; reading it removes that intent from the queue.
        activity.replace(0);
        return shadowOf(activity).getNextStartedActivity().getParcelableArrayListExtra("EXTRA_PHOTO_MODEL_LIST");
    }

    /** Jobs 2, 3, 5, 6, 7 on the 2-photo square template: pick, swap, delete, ratio and save, back. */
    @Test
    public void collageFlow() throws Exception {
        PhotoCollageActivity activity = startWithTwoPhotos();
        CollageView collage = activity.findViewById(R.id.collageview);

        // a drag swaps the photos and the activity's list follows
        long now = SystemClock.uptimeMillis();
        // Down in slot 0, a move to slot 1 and up there: the pair must swap both in the view and
        // in the list sent next.
        collage.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));
        collage.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 300, 200, 0));
        collage.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 300, 200, 0));
        assertEquals(Color.BLUE, collage.getPhotoViewList().get(0).getBitmap().getPixel(1, 1));
        ArrayList<PhotoModel> sent = galleryList(activity);
        assertEquals(blue.imgPath, sent.get(0).imgPath);
        assertEquals(red.imgPath, sent.get(1).imgPath);

        // delete leaves an empty slot in the view and in the list
        collage.getPhotoViewList().setCurrentIndex(0);
        activity.delete(0);
        // After the delete, pixel (1,1) of slot 0's bitmap reads 0, the fully transparent value.
        assertEquals(0, collage.getPhotoViewList().get(0).getBitmap().getPixel(1, 1));
        collage.getPhotoViewList().setCurrentIndex(1);
        sent = galleryList(activity);
        assertNull(sent.get(0));

        // 3:4 reads the template from the 34 folder: the save is 3 wide by 4 high
        activity.onRatioChanged(3, 4, 3f / 4f);
        // with too little free space the save stops at the no-space message
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 100, 100);
        activity.findViewById(R.id.btn_save).performClick();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.no_space_left_on_device, 2),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // With 10000 blocks the save goes on and starts the preview with the written file's path.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
        activity.findViewById(R.id.btn_save).performClick();
        idle();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        File saved = new File(preview.getStringExtra("EXTRA_FINAL_IMAGE_PATH"));
        assertTrue(saved.exists());
        // inJustDecodeBounds reads only the image size, so the saved width over height can be
        // checked against 0.75 within 0.01.
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(saved.getPath(), options);
        assertEquals(3f / 4f, options.outWidth / (float) options.outHeight, 0.01f);

        // back: a tool panel returns to the menu, the menu asks to exit
        activity.onOpenToolMenu(0);
        // The first back only closes the tool panel opened above, so no ExitDialog fragment is
        // found under its simple class name; the second back, from the menu, adds that fragment.
        activity.onBackPressed();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(ExitDialog.class.getSimpleName()));
        activity.onBackPressed();
        idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(ExitDialog.class.getSimpleName()));
    }

    /** Job 4: another template keeps the photos in step; frame colour; the first pattern means none. */
    @Test
    public void templateFrameAndBackgroundChanges() throws Exception {
        PhotoCollageActivity activity = startWithTwoPhotos();
        CollageView collage = activity.findViewById(R.id.collageview);
        // A three-slot square template built by hand: its item is loaded from the template path
        // before the template is selected.
        TemplateModel three = new TemplateModel(TemplateModel.TEMPLATE_RATIO_11, TemplateModel.TEMPLATE_SQUARE, 3, "square_1.xml");
        three.setItem(TemplateLoadTask.loadSvgItem(activity, three.getTemplatePath()));
        // Switching templates keeps red and blue in the first two slots and leaves the new third
        // slot without a bitmap.
        activity.onTemplateSelected(three);
        assertEquals(3, collage.getPhotoViewList().size());
        assertNull(collage.getPhotoViewList().get(2).getBitmap());
        collage.getPhotoViewList().setCurrentIndex(2);
        ArrayList<PhotoModel> sent = galleryList(activity);
        assertEquals(Arrays.asList(red.imgPath, blue.imgPath), Arrays.asList(sent.get(0).imgPath, sent.get(1).imgPath));
        assertNull(sent.get(2));

        // The same bitmap is drawn over twice, so the white check after pattern 0 also shows that
        // the collage paints over the corner pattern 3 left behind.
        Bitmap out = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        activity.onBackgroundPatternSelected("ic_bag_3.png");
        collage.draw(new Canvas(out));
        assertTrue(out.getPixel(1, 1) != Color.WHITE);
        activity.onBackgroundPatternSelected("ic_bag_0.png");
        collage.draw(new Canvas(out));
        assertEquals(Color.WHITE, out.getPixel(1, 1));
        // The frame colour goes to the path paint of the slot views; slot 1 is the one checked.
        activity.onFrameColorChanged(Color.GREEN);
        assertEquals(Color.GREEN, collage.getPhotoViewList().get(1).getPathPaint().getColor());

        // with the more editor's colour strip open, the collage keeps its height above the panel
        activity.showMoreEditor();
        idle();
        View window = activity.getWindow().getDecorView();
        // The whole window is measured and laid out at 480x800 so the strip and the collage get
        // real heights; the collage must end up taller than its earlier 400 px layout.
        window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 480, 800);
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.item_height), activity.findViewById(R.id.rv_picker).getHeight());
        assertTrue(collage.getHeight() > 400);
    }

    /** A colour strip given no arguments still reports the colour scrolled under its middle. */
    @Test
    public void colourStripWithoutArgumentsReportsScrolledColours() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A one-element array lets the lambda record the colour. It starts at 0, which equals
        // Color.TRANSPARENT, so the check fails if the listener never runs.
        int[] picked = {0};
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ColorPickerFragment().setColorChangeListener(c -> picked[0] = c)).commitNow();
        View window = host.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 480, 800);
        RecyclerView strip = host.findViewById(R.id.rv_picker);
        // Scrolls the strip sideways by three item widths, measured from its first child.
        strip.scrollBy(strip.getChildAt(0).getWidth() * 3, 0);
        assertTrue(picked[0] != Color.TRANSPARENT);
    }

    private static Fragment shown(PhotoCollageActivity activity, Class<?> type) {
        // Searches only top-level fragments and skips a hidden instance of the type, so this
        // returns the visible panel, or null.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f) && !f.isHidden()) return f;
        return null;
    }

    /** After a rotation the more and text editors open with all their pages in their own containers. */
    @Test
    public void recreatedScreenOpensTheEditorsWithTheirPages() {
        ActivityController<PhotoCollageActivity> controller = start();
        // The activity is read from the controller only after the idle, because recreate replaces
        // the instance.
        controller.recreate();
        idle();
        PhotoCollageActivity activity = controller.get();
        activity.showMoreEditor();
        idle();
        // The child counts show that each editor placed every one of its pages in its own
        // container: 4 for the more editor and 5 for the text editor.
        assertEquals(4, ((ViewGroup) shown(activity, MoreEditorFragment.class).getView().findViewById(R.id.layout_more_editor_container)).getChildCount());
        activity.onTextStickerClicked(0);
        idle();
        assertEquals(5, ((ViewGroup) shown(activity, TextEditorFragment.class).getView().findViewById(R.id.layout_text_editor_container)).getChildCount());
    }

    /** The template list's view rebuilt on the same fragment (as back from a back stack) fills again. */
    @Test
    public void templateListRebuiltOnTheSameFragmentRefreshes() {
        PhotoCollageActivity activity = start().get();
        FragmentManager manager = activity.getSupportFragmentManager();
        TemplateListFragment list = null;
        for (Fragment f : manager.getFragments()) if (f instanceof TemplateListFragment) list = (TemplateListFragment) f;
        // Detach then attach destroys and rebuilds the view on the same fragment instance;
        // refreshLists must then give the new rv_sub an adapter with 2 items.
        manager.beginTransaction().detach(list).commitNow();
        manager.beginTransaction().attach(list).commitNow();
        list.refreshLists();
        assertEquals(2, ((RecyclerView) list.getView().findViewById(R.id.rv_sub)).getAdapter().getItemCount());
    }
}
