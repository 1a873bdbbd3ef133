/*
 * Hosts a photo editor that loads one image from a path passed in the intent and offers two
 * editing surfaces in one container: a crop view where a selected rectangle is reshaped by
 * numbered warp matrices, and a liquify view where finger strokes move, swirl, magnify or minify
 * pixels and can be rendered into an animated GIF. Startup runs in order: onCreate reads the path,
 * a posted initEditor binds views and dialogs, and a background LoadImageTask decodes the bitmap
 * before building the option fragments and the liquify engine, so panel and liquify calls work
 * only after that task finishes. Seven option panels are numbered 1 to 7 and currentOption records
 * the visible one; callbacks from the panels move between them through selectOption, and
 * handleBack walks the same numbers backwards. Still images are written by SaveBitmapTask and GIFs
 * on a plain thread that reports back through a main-looper Handler; both paths end in
 * onPhotoSaved.
 */
package com.dallavan.hoavt.photo.facechanger.activities;

import listener.BrushListener;
import listener.FaceChangerActionListener;
import listener.GifActionListener;
import listener.GifListener;
import listener.MainActionListener;
import listener.PixelMoveListener;
import listener.SmudgeActionListener;
import listener.SwirlListener;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.gifencoder.AnimatedGifEncoder;
import com.dallavan.hoavt.photo.facechanger.dialog.ExitDialog;
import com.dallavan.hoavt.photo.facechanger.fragments.FaceChangerOptionsFragment;
import com.dallavan.hoavt.photo.facechanger.fragments.GifOptionsFragment;
import com.dallavan.hoavt.photo.facechanger.fragments.MainOptionsFragment;
import com.dallavan.hoavt.photo.facechanger.fragments.SelectionOptionFragment;
import com.dallavan.hoavt.photo.facechanger.fragments.SizeWarpOptionFragment;
import com.dallavan.hoavt.photo.facechanger.fragments.SmudgeOptionsFragment;
import com.dallavan.hoavt.photo.facechanger.fragments.WarpOptionsFragment;
import com.dallavan.hoavt.photo.facechanger.ads.UniversalAdFactory;
import com.dallavan.hoavt.photo.facechanger.taskes.SaveBitmapTask;
import com.dallavan.hoavt.photo.facechanger.ui.FixedCropImageView;
import com.dallavan.hoavt.photo.facechanger.utils.AppPreferences;
import com.dallavan.hoavt.photo.facechanger.utils.FragmentUtils;
import com.dallavan.hoavt.photo.facechanger.utils.ImageFileUtils;
import com.dallavan.hoavt.photo.facechanger.utils.ImageUtils;
import com.dallavan.hoavt.photo.facechanger.utils.LogUtils;
import com.dallavan.hoavt.photo.facechanger.utils.UiUtils;
import com.isseiaoki.simplecropview.CropImageView;

import com.me.hoavt.photo.pip.utils.BitmapLoader;

import com.tool.photoblender.facechanger.R;

import geometry.Vector2;

import hu.zaldetra.android.CLiquifyC;
import hu.zaldetra.android.LiquifyView;

import java.io.File;

public class PhotoEditorActivity extends AppCompatActivity
        implements View.OnClickListener, FaceChangerActionListener, SmudgeActionListener,
        MainActionListener, PixelMoveListener, GifListener, BrushListener, View.OnTouchListener,
        GifActionListener, SwirlListener, ExitDialog.OnExitListener {
    private static final String TAG = PhotoEditorActivity.class.getSimpleName();
    /**
     * What code the GIF thread sends to the main-thread handler; handleMessage matches on it and
     * reads the saved GIF path from msg.obj.
     */
    private static final int MSG_GIF_SAVED = 67;

    private ImageView btnBack, btnSave, btnRedo, btnUndo;
    private TextView tvTitle, tvStrength;

    /**
     * Holds at most one editing surface at a time, swapped by switchEditorView; onSaveClicked
     * picks the save path from the type of its first child.
     */
    private LinearLayout photoContainer;

    private FrameLayout groupOptionBottom;
    private ViewGroup seekbarContainer;

    /**
     * Panels created in initFragments and shown one at a time by number: 1 main, 2 selection, 3
     * warp, 4 face changer, 5 smudge, 6 size/warp brush, 7 GIF.
     */
    private Fragment faceChangerFragment;
    private Fragment smudgeFragment;
    private Fragment mainFragment;
    private Fragment warpFragment;
    private Fragment selectionFragment;
    private Fragment sizeWarpFragment;
    private Fragment gifFragment;
    private FragmentManager fragmentManager;
    /**
     * Number of the visible option panel, or -1 before the first selectOption; handleBack decides
     * where to go from it.
     */
    private int currentOption = -1;
    private FixedCropImageView cropImageView;
    private String imagePath = null;
    /**
     * Crop rectangle recorded by confirm, in the coordinates applyWarp uses to cut the reloaded
     * input bitmap; it stays empty until confirm runs.
     */
    private RectF cropRect = new RectF();

    private final boolean useAlgorithm = false;
    private Uri imageUri;
    private ProgressDialog saveDialog, loadMaskDialog;
    private LiquifyView liquifyView;
    /**
     * Liquify engine owning the editable bitmap, effect type, brush size and strength; null until
     * initLiquify gets a usable bitmap, and replaced on each successful call.
     */
    private CLiquifyC liquify;

    /**
     * Set once a second finger is seen and cleared only on ACTION_UP or ACTION_OUTSIDE, so after a
     * pinch no single-finger strokes are applied until the gesture ends.
     */
    private boolean isMultiTouch = false;
    private final boolean zoomLocked = false;
    /**
     * Distance in pixels between the two pinch fingers at the last handled event, the baseline for
     * the next zoom step.
     */
    private float lastPinchLength = -1;
    private View showcaseView;
    /**
     * True between onStart and onStop; onPhotoSaved shows the interstitial ad only while it holds.
     */
    private boolean isStarted;

    /**
     * Duration step from the GIF panel; renderGif makes (gifDuration + 1) * 4 frames and encodeGif
     * spreads about (gifDuration + 1) * 0.5 seconds over them.
     */
    private int gifDuration = 0;

    /**
     * GIF playback mode from the GIF panel; 1 selects boomerang, any other value a plain forward
     * loop.
     */
    private int gifMode = 0;
    /**
     * Bound to the main looper so the GIF path produced on the encoder thread reaches onGifSaved
     * on the UI thread, where toasts and startActivity can run.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_GIF_SAVED) {
                String pathImage = (String) msg.obj;
                onGifSaved(pathImage);
            }
        }
    };

    /**
     * Keeps a file Uri for the chosen path and decodes the bitmap off the UI thread; everything
     * that depends on the bitmap, fragments and liquify included, is set up only when the task
     * delivers its result.
     */
    private void loadImage() {
        imageUri = Uri.fromFile(new File(imagePath));
        new LoadImageTask(getApplicationContext())
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Start state for the crop surface: no save button, no seekbar, and undo/redo hidden because
     * they act only on the liquify engine.
     */
    private void setupInitialState() {
        tvTitle.setText(getString(R.string.face_changer));
        UiUtils.setVisible(btnSave, false);
        UiUtils.setVisible(seekbarContainer, false);
        setUndoRedoVisible(false);
    }

    private void showSaveDialog() {
        if (saveDialog != null) {
            saveDialog.show();
        }
    }

    private void showLoadMaskDialog() {
        if (loadMaskDialog != null) {
            loadMaskDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // All four toolbar buttons are routed here by setListeners; other ids are ignored.
        switch (v.getId()) {
            case R.id.btn_back:
                onBackClicked();
                break;
            case R.id.btn_save:
                onSaveClicked();
                break;
            case R.id.btn_redo:
                onRedoClicked();
                break;
            case R.id.btn_undo:
                onUndoClicked();
                break;
            default:
                break;
        }
    }

    /**
     * Maps an option number to its fragment; numbers outside 1 to 7 do nothing, so selectOption
     * with such a number only hides the current panel.
     */
    private void toggleOption(int index, boolean show) {
        switch (index) {
            case 1:
                this.toggleFragment(this.mainFragment, show);
                break;
            case 2:
                this.toggleFragment(this.selectionFragment, show);
                break;
            case 3:
                this.toggleFragment(this.warpFragment, show);
                break;
            case 4:
                this.toggleFragment(this.faceChangerFragment, show);
                break;
            case 5:
                this.toggleFragment(this.smudgeFragment, show);
                break;
            case 6:
                this.toggleFragment(this.sizeWarpFragment, show);
                break;
            case 7:
                this.toggleFragment(this.gifFragment, show);
                break;
        }
    }

    /**
     * Show or hide goes through FragmentUtils with the manager stored by initFragments, so this
     * needs initFragments to have run.
     */
    private void toggleFragment(Fragment option, boolean show) {
        if (show) {
            FragmentUtils.showFragment(fragmentManager, option);
        } else {
            FragmentUtils.hideFragment(fragmentManager, option);
        }
    }

    /**
     * removeAllViews runs first, so the container ends with one surface: the crop view when isEdit
     * is true, otherwise the liquify view; a null view leaves it empty, and onSaveClicked then
     * reports failure.
     */
    private void switchEditorView(boolean isEdit) {
        photoContainer.removeAllViews();
        if (isEdit) {
            if (this.liquifyView != null) {
                photoContainer.removeView(liquifyView);
            }
            if (this.cropImageView != null) {
                photoContainer.addView(cropImageView);
            }
        } else {
            if (this.cropImageView != null) {
                photoContainer.removeView(cropImageView);
            }
            if (this.liquifyView != null) {
                photoContainer.addView(liquifyView);
            }
        }
    }

    /**
     * The first call hides every fragment because no panel is marked current yet; later calls hide
     * only the current one before showing the next. Requires initFragments, since fragmentManager
     * and the fragments are null before it.
     */
    private void selectOption(int next) {
        if (currentOption == -1) {
            hideAllFragments();
        } else {
            toggleOption(currentOption, false);
        }
        toggleOption(next, true);
        currentOption = next;
    }

    /**
     * Shows the selection hint only until it has been tapped once; onShowcaseClicked stores the
     * flag that suppresses it afterwards.
     */
    private void showMaskShowcase() {
        if (!AppPreferences.getInstance().getBoolean("KEY_SHOW_CASE_MASK", false)) {
            showcaseView.setVisibility(View.VISIBLE);
            showcaseView.setOnClickListener(this::onShowcaseClicked);
        }
    }

    /**
     * saveDialog doubles as the loading dialog, so LoadImageTask swaps its texts in and back out
     * through this.
     */
    private void setSaveDialogText(String title, String message) {
        if (saveDialog != null) {
            saveDialog.setTitle(title);
            saveDialog.setMessage(message);
        }
    }

    /**
     * Any fragments already in the manager are cleared before the seven new ones are added, so
     * each panel is present only once; panel 1 is opened at the end.
     */
    private void initFragments() {
        fragmentManager = this.getSupportFragmentManager();
        faceChangerFragment = new FaceChangerOptionsFragment().setActionListener(this);
        smudgeFragment = new SmudgeOptionsFragment().setListener(this);
        mainFragment = new MainOptionsFragment().setListener(this);
        warpFragment = new WarpOptionsFragment().setWarpListener(this);
        selectionFragment = new SelectionOptionFragment().setListener(this);
        sizeWarpFragment = new SizeWarpOptionFragment().setListener(this);
        gifFragment = new GifOptionsFragment().setListener(this);
        if (FragmentUtils.getFragmentCount(fragmentManager) > 0) {
            FragmentUtils.clearFragments(fragmentManager);
        }
        FragmentUtils.addFragment(fragmentManager, faceChangerFragment);
        FragmentUtils.addFragment(fragmentManager, smudgeFragment);
        FragmentUtils.addFragment(fragmentManager, mainFragment);
        FragmentUtils.addFragment(fragmentManager, warpFragment);
        FragmentUtils.addFragment(fragmentManager, selectionFragment);
        FragmentUtils.addFragment(fragmentManager, sizeWarpFragment);
        FragmentUtils.addFragment(fragmentManager, gifFragment);
        selectOption(1);
    }

    /**
     * A crop surface saves its current bitmap at once; a liquify surface first asks whether to
     * save a still image or a GIF; an empty container shows the failure toast.
     */
    private void onSaveClicked() {
        if (photoContainer.getChildCount() > 0) {
            View childView = photoContainer.getChildAt(0);
            if (childView instanceof CropImageView) {
                saveBitmap(true);
                return;
            } else if (childView instanceof LiquifyView) {
                showSaveChoiceDialog();
                return;
            }
        }
        Toast.makeText(this, getString(R.string.save_photo_failed), Toast.LENGTH_SHORT).show();
    }

    /**
     * Sizes the photo area to the screen height minus bottom bar, toolbar and status bar, and only
     * ever raises it. Example: screen 1920, bar 300, toolbar 150, status 60 gives 1410.
     */
    private void resizeEditorArea() {
        View mMyToolbar = findViewById(R.id.my_toolbar);
        int heightWindow = UiUtils.getScreenSize(this)[1];
        int statusBarHeight = UiUtils.getStatusBarHeight(this);
        int heightToolbar = mMyToolbar.getHeight();
        int heightImageview = heightWindow - groupOptionBottom.getHeight() - heightToolbar - statusBarHeight;
        int oldHeightImageview = photoContainer.getHeight();
        LogUtils.debug(TAG, "heightEditorImageview=" + heightImageview + "_old=" + oldHeightImageview);
        if (oldHeightImageview < heightImageview) {
            photoContainer.getLayoutParams().height = heightImageview;
        }
    }

    /**
     * Decodes imagePath bounded by the screen size; called on the loader's background thread and
     * again on the UI thread by initLiquify and applyWarp, so each warp starts from the unedited
     * file instead of stacking on the last result.
     */
    private Bitmap loadInputBitmap() {
        int widthWindow = UiUtils.getScreenSize(this)[0];
        int heightWindow = UiUtils.getScreenSize(this)[1];
        return new BitmapLoader(this.getApplicationContext()).loadCrop(imagePath, widthWindow, heightWindow);
    }

    /**
     * A recycled bitmap can't be drawn or copied, so both null and recycled count as unusable.
     */
    private boolean isUsable(Bitmap bitmap) {
        return !(bitmap == null || bitmap.isRecycled());
    }

    /**
     * Leaves imagePath null when there is no intent or no EXTRA_IMAGE_PATH extra; initEditor then
     * stops before loading.
     */
    private void readIntent() {
        if (getIntent() == null) {
            return;
        }
        imagePath = getIntent().getStringExtra("EXTRA_IMAGE_PATH");
    }

    /**
     * Every toolbar button shares the activity as click listener; onClick tells them apart by id.
     */
    private void setListeners() {
        btnBack.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnRedo.setOnClickListener(this);
        btnUndo.setOnClickListener(this);
    }

    /**
     * Used by the first selectOption, when no panel is yet known to be visible.
     */
    private void hideAllFragments() {
        FragmentUtils.hideFragment(fragmentManager, faceChangerFragment);
        FragmentUtils.hideFragment(fragmentManager, smudgeFragment);
        FragmentUtils.hideFragment(fragmentManager, mainFragment);
        FragmentUtils.hideFragment(fragmentManager, warpFragment);
        FragmentUtils.hideFragment(fragmentManager, selectionFragment);
        FragmentUtils.hideFragment(fragmentManager, sizeWarpFragment);
        FragmentUtils.hideFragment(fragmentManager, gifFragment);
    }

    /**
     * Dismisses only when showing, and tolerates a dialog that was never created.
     */
    private void dismissSaveDialog() {
        if (saveDialog != null) {
            if (saveDialog.isShowing()) {
                saveDialog.dismiss();
            }
        }
    }


    private void dismissLoadMaskDialog() {
        if (loadMaskDialog != null) {
            if (loadMaskDialog.isShowing()) {
                loadMaskDialog.dismiss();
            }
        }
    }

    /**
     * Indeterminate and not closable by an outside tap, so the dialog stays until the load or save
     * finishes and calls dismissSaveDialog.
     */
    private void initSaveDialog() {
        saveDialog = new ProgressDialog(this);
        saveDialog.setTitle(getString(R.string.dialog_title_save_image));
        saveDialog.setMessage(getString(R.string.dialog_message_save_image));
        saveDialog.setCanceledOnTouchOutside(false);
        saveDialog.setIndeterminate(true);
    }

    private void initLoadMaskDialog() {
        loadMaskDialog = new ProgressDialog(this);
        loadMaskDialog.setTitle(getString(R.string.dialog_title_load_mask));
        loadMaskDialog.setMessage(getString(R.string.dialog_message_load_mask));
        loadMaskDialog.setCanceledOnTouchOutside(false);
        loadMaskDialog.setIndeterminate(true);
    }

    /**
     * Builds the liquify surface from a fresh decode of the image. A null or unusable bitmap
     * returns early, with a new liquifyView but no new engine. A previous engine is released
     * first. The longer side is capped at 1280 with the aspect ratio kept: 2560x1440 becomes
     * 1280x720, 1000x2000 becomes 640x1280.
     */
    private void initLiquify() {
        liquifyView = new LiquifyView(this);
        //Copy Bitmap to ARGB_8888 format if necessary and not too large
        Bitmap bmp = loadInputBitmap();
        if (bmp == null) {
            return;
        }
        if (!isUsable(bmp)) {
            return;
        }
        if (liquify != null) {
            liquify.release();
        }
        liquify = null;
        System.gc();
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        float aspect_ratio = (float) w / (float) h;
        if (w > h) {
            if (w > 1280) {
                w = 1280;
                h = (int) (1280.0f / aspect_ratio);
                bmp = Bitmap.createScaledBitmap(bmp, w, h, true);
            }
            // The engine works on a mutable ARGB_8888 bitmap; when either property is missing a
            // copy is made and the source recycled so its memory is freed at once.
            if (bmp.getConfig() != Bitmap.Config.ARGB_8888 || bmp.isMutable() == false) {
                Bitmap dstBmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
                bmp.recycle();
                System.gc();
                bmp = dstBmp;
            }
        } else {
            if (h > 1280) {
                h = 1280;
                w = (int) (h * aspect_ratio);
                bmp = Bitmap.createScaledBitmap(bmp, w, h, true);
            }
            if (bmp.getConfig() != Bitmap.Config.ARGB_8888 || bmp.isMutable() == false) {
                Bitmap dstBmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
                bmp.recycle();
                System.gc();
                bmp = dstBmp;
            }
        }
        // Engine and view reference each other: the engine is built with the view, and the view is
        // given the engine and its bitmap to draw.
        liquify = new CLiquifyC(bmp, liquifyView);
        liquifyView.setCLiquifyC(liquify);
        liquifyView.setBitmap(liquify.getBitmap());
    }

    private void findViews() {
        // Tool Bar
        showcaseView = findViewById(R.id.showcase_view);
        btnBack = findViewById(R.id.btn_back);
        tvTitle = findViewById(R.id.tv_title);
        tvStrength = findViewById(R.id.tv_strength);
        btnSave = findViewById(R.id.btn_save);
        btnRedo = findViewById(R.id.btn_redo);
        btnUndo = findViewById(R.id.btn_undo);
        // Image View
        photoContainer = findViewById(R.id.photo_container);
        cropImageView = findViewById(R.id.image_input);
        // The crop frame starts off and is turned on only by onSelectAreaSelected; its initial
        // frame is set to half scale.
        cropImageView.setCropEnabled(false);
        cropImageView.setInitialFrameScale(0.5f);
        // Bottom Bar
        groupOptionBottom = findViewById(R.id.group_option_bottom);
        seekbarContainer = findViewById(R.id.seekbar_container);
    }


    /**
     * Runs on the thread started by renderGif and writes temp.gif into the app directory,
     * rendering each frame from the liquify engine at fractions i / nb_frames between 0 and 1 and
     * reading it back from the engine's bitmap.
     */
    private void encodeGif(final int nb_frames, ProgressDialog progress) {
        File dir = new File(ImageFileUtils.getAppDirectory(getApplicationContext()));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        AnimatedGifEncoder gifEncoder = new AnimatedGifEncoder();
        if (gifEncoder.start(ImageFileUtils.getAppDirectory(getApplicationContext()) + "temp.gif")) {
            int delay;
            // Mode 1 (boomerang) plays the frames forward and then back again: nb_frames * 2
            // frames in all, against nb_frames + 1 in a loop
            if (gifMode == 1)
                delay = (int) ((gifDuration + 1) * 0.5 / (nb_frames * 2) * 1000.0);
            else
                delay = (int) ((gifDuration + 1) * 0.5 / (nb_frames + 1) * 1000.0);

            // Delays are in milliseconds and fill about (gifDuration + 1) * 0.5 s: duration 2 with
            // 12 frames gives 1500 / 13 = 115 ms in a loop and 1500 / 24 = 62 ms in boomerang.
            // setRepeat(0) makes the GIF loop forever.
            gifEncoder.setDelay(delay);
            gifEncoder.setRepeat(0);
            // Forward pass renders nb_frames + 1 frames, i from 0 to nb_frames inclusive.
            for (int i = 0; i <= nb_frames; ++i) {
                progress.setProgress(i);
                liquify.renderFrame((float) i / (float) nb_frames, false);
                gifEncoder.addFrame(liquify.getBitmap());
            }
            if (gifMode == 1) {
                // The return pass skips both ends, i from nb_frames - 1 down to 1, so the first
                // and last frames are not shown twice in a row.
                for (int i = nb_frames - 1; i >= 1; --i) {
                    progress.setProgress(nb_frames * 2 - i);
                    liquify.renderFrame((float) i / (float) nb_frames, false);
                    gifEncoder.addFrame(liquify.getBitmap());
                }
            }
            gifEncoder.finish();
            // Renders fraction 1 again with the flag true, so the bitmap ends on the full edit
            // rather than the last intermediate frame.
            liquify.renderFrame(1.0f, true);
        }
        // This tail runs even when the encoder fails to start: busy is cleared so onTouch accepts
        // strokes again, and the path from saveTempGif is posted to the handler because the result
        // must be handled on the UI thread.
        System.gc();
        liquifyView.busy = false;
        String pathImage = ImageFileUtils.saveTempGif(this);
        progress.dismiss();
        handler.obtainMessage(MSG_GIF_SAVED, pathImage).sendToTarget();
    }

    private void showMaskResult(Bitmap image) {
        cropImageView.setImageBitmap(null);
        cropImageView.setImageBitmap(image);
        cropImageView.setCropEnabled(false);
        dismissLoadMaskDialog();
    }

    /**
     * Runs from the post in onCreate. Views, start state, save dialog and click listeners are set
     * even without a path, but panels and liquify come only from LoadImageTask, so without a path
     * they are never built.
     */
    private void initEditor() {
        findViews();
        setupInitialState();
        initSaveDialog();
        setListeners();
        if (imagePath == null) {
            Toast.makeText(PhotoEditorActivity.this, getString(R.string.please_select_a_photo),
                    Toast.LENGTH_LONG).show();
            return;
        }
        loadImage();
    }

    /**
     * Hides the hint and stores the flag that keeps showMaskShowcase from showing it again.
     */
    private void onShowcaseClicked(View v) {
        showcaseView.setVisibility(View.GONE);
        AppPreferences.getInstance().putBoolean("KEY_SHOW_CASE_MASK", true);
    }

    /**
     * Decodes the input again, cuts out cropRect, warps it at 540x540, paints it back over a
     * mutable ARGB_8888 copy at the same place and shows the result. cropRect must lie inside the
     * decoded bitmap with non-zero size, as Bitmap.createBitmap rejects anything else; confirm
     * records it against a bitmap decoded with the same screen bounds.
     */
    private void applyWarp(int option) {
        Bitmap input = loadInputBitmap();
        if (input == null) {
            return;
        }
        if (!isUsable(input)) {
            return;
        }

        Bitmap croppedBmp = Bitmap.createBitmap(input,
                (int) cropRect.left,
                (int) cropRect.top,
                (int) cropRect.width(),
                (int) cropRect.height());

        // The effect is applied at a fixed 540px size and scaled back afterwards
        float factorW = 540f / (float) croppedBmp.getWidth();
        float factorH = 540f / (float) croppedBmp.getHeight();

        LogUtils.debug(TAG, "cropedBm1p:w=" + croppedBmp.getWidth() + "_h=" + croppedBmp.getHeight());

        // Width and height are scaled separately, so aspect isn't kept: a 270x180 crop gives
        // factors 2 and 3, becomes 540x540 for the effect, then 1/2 and 1/3 bring it back near
        // 270x180.
        croppedBmp = ImageUtils.scale(croppedBmp, factorW, factorH);

        LogUtils.debug(TAG, "cropedBmp2:w=" + croppedBmp.getWidth() + "_h=" + croppedBmp.getHeight());

        Bitmap effectBmp = ImageUtils.applyEffect(croppedBmp, WarpOptionsFragment.matrixForOption(option));

        effectBmp = ImageUtils.scale(effectBmp, 1f / factorW, 1f / factorH);

        LogUtils.debug(TAG, "effectBmp:w=" + effectBmp.getWidth() + "_h=" + effectBmp.getHeight());

        Bitmap bitmap = input.copy(Bitmap.Config.ARGB_8888, true);

        LogUtils.debug(TAG, "bitmap1:w=" + bitmap.getWidth() + "_H=" + bitmap.getHeight());

        Canvas canvas = new Canvas(bitmap);
        // Drawing at the crop's left and top puts the warped patch back where it was cut, leaving
        // the rest of the photo as decoded.
        canvas.drawBitmap(effectBmp, cropRect.left, cropRect.top, null);

        LogUtils.debug(TAG, "bitmap2:w=" + effectBmp.getWidth() + "_H=" + effectBmp.getHeight());

        cropImageView.setImageBitmap(null);
        cropImageView.setImageBitmap(bitmap);
        cropImageView.setCropEnabled(false);
    }

    /**
     * Returns the stroke tool to pixel move and lets the smudge panel refresh its selection to
     * match.
     */
    private void resetSmudge() {
        liquify.effectType = CLiquifyC.EffectType.ET_PIXELMOVE;
        if (smudgeFragment != null) {
            ((SmudgeOptionsFragment) smudgeFragment).refreshOptions();
        }
    }

    /**
     * Option 0 redraws from the reloaded input, dropping the chosen warp, and the warp list is
     * reset to match.
     */
    private void resetWarp() {
        cropImageView.setCropEnabled(false);
        applyWarp(0);
        if (warpFragment != null) {
            ((WarpOptionsFragment) warpFragment).resetOptionList();
        }
    }

    /**
     * Brush 40 and strength 1.0 are the same values as onBrushSizeMedium and onStrengthLow; the
     * size panel is reset to match.
     */
    private void resetBrush() {
        if (liquify != null) {
            liquify.brushSize = 40;
            liquify.strength = 1.0f;
        }
        if (sizeWarpFragment != null) {
            ((SizeWarpOptionFragment) sizeWarpFragment).reset();
        }
    }

    /**
     * Shared end of image and GIF saving; a missing file at the returned path counts as failure.
     * On success the preview opens, and the interstitial shows only while the activity is started.
     */
    private void onPhotoSaved(String path) {
        if (!new File(path).exists()) {
            Toast.makeText(PhotoEditorActivity.this,
                    R.string.save_photo_failed, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(PhotoEditorActivity.this,
                    getString(R.string.save_photo_success) + " " + path, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(PhotoEditorActivity.this, PhotoPreviewActivity.class);
            intent.putExtra(PhotoPreviewActivity.EXTRA_FINAL_IMAGE_PATH, path);
            startActivity(intent);
            if (isStarted) {
                UniversalAdFactory.showInterstitialAd(this);
            }
        }
    }

    /**
     * isCropShowing picks the crop view's bitmap or the liquify output; for the liquify output the
     * engine's restoreState is called when the task reports it has started. The dialog is closed
     * before onPhotoSaved runs.
     */
    private void saveBitmap(boolean isCropShowing) {
        showSaveDialog();
        Bitmap bitmap = isCropShowing ? cropImageView.getImageBitmap() : liquify.getOutputBitmap();
        new SaveBitmapTask(this)
                .setCallback(new SaveBitmapTask.SaveListener() {
                    @Override
                    public void onSaveStarted() {
                        if (!isCropShowing) {
                            liquify.restoreState();
                        }
                    }

                    @Override
                    public void onSaveFinished(String path) {
                        dismissSaveDialog();
                        onPhotoSaved(path);
                    }
                }).execute(bitmap);
    }

    /**
     * The negative button saves a still image from the liquify output; the positive one opens the
     * GIF panel, where rendering is started separately, instead of saving now.
     */
    public void showSaveChoiceDialog() {
        new AlertDialog.Builder(this, R.style.AppCompatAlertDialog)
                .setMessage(R.string.confirm_using_gif)
                .setNegativeButton(R.string.save_image, (dialog, which) -> onSaveImageChosen(dialog, which))
                .setPositiveButton(R.string.save_gif, (dialog, which) -> onSaveGifChosen(dialog, which)).show();
    }

    /**
     * With crop off, a listener that returns true swallows every touch so the crop view can't move
     * its frame; with crop on the listener is removed and the view handles touches itself.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setCropTouchEnabled(boolean isCrop) {
        if (isCrop) {
            cropImageView.setOnTouchListener(null);
        } else {
            cropImageView.setOnTouchListener((v, event) -> consumeTouch(v, event));
        }
    }

    /**
     * Each onWarpEffectN callback applies the warp numbered N through
     * WarpOptionsFragment.matrixForOption, always from the reloaded original, so picking another
     * effect replaces the previous one.
     */
    @Override
    public void onWarpEffect14() {
        applyWarp(14);
    }

    @Override
    public void onWarpEffect11() {
        applyWarp(11);
    }

    @Override
    public void onWarpEffect3() {
        applyWarp(3);
    }

    @Override
    public void onWarpEffect5() {
        applyWarp(5);
    }

    @Override
    public void onWarpEffect7() {
        applyWarp(7);
    }

    /**
     * Opens panel 6; its brush size and strength choices come back through onBrushSize* and
     * onStrength*, which set the engine value and return to panel 5.
     */
    @Override
    public void onEditSelected() {
        tvTitle.setText(getString(R.string.edit));
        UiUtils.setVisible(btnSave, false);
        selectOption(6);

    }

    /**
     * Strength steps are 1.0, 1.5 and 2.0 for low, medium and high.
     */
    @Override
    public void onStrengthMedium() {
        if (liquify != null) {
            liquify.strength = 1.5f;
        }
        openSmudge();
    }

    @Override
    public void onWarpEffect19() {
        applyWarp(19);
    }

    /**
     * Entry into liquify editing: swaps in the liquify surface, shows undo/redo and opens panel 5
     * with stroke handling installed.
     */
    @Override
    public void onPixelMoveSelected() {
        switchEditorView(false);
        setUndoRedoVisible(true);
        onSmudgeSelected();
        UiUtils.showGuide(this, getString(R.string.pixel_move), getString(R.string.showcase_pixelMove)
                + "\n" + getString(R.string.showcase_pixelMove_2));
    }

    /**
     * The flag shows or hides undo and redo together.
     */
    public void setUndoRedoVisible(boolean isRedo) {
        btnUndo.setVisibility(isRedo ? View.VISIBLE : View.GONE);
        btnRedo.setVisibility(isRedo ? View.VISIBLE : View.GONE);
    }

    /**
     * Registering the activity as touch listener is what turns finger strokes on the liquify view
     * into effects; handleBack from panel 5 removes it again.
     */
    @Override
    public void onSmudgeSelected() {
        tvTitle.setText(getString(R.string.smudge));
        UiUtils.setVisible(btnSave, true);
        selectOption(5);

        if (liquifyView != null) {
            liquifyView.setOnTouchListener(this);
        }
    }

    /**
     * The tool callbacks (undo, swirl, magnify, minify, pixel move) set liquify.effectType, which
     * decides what applyEffect does with each stroke sample in onTouch.
     */
    @Override
    public void onUndoSelected() {
        UiUtils.showGuide(this, getString(R.string.undo),
                getString(R.string.showcase_undo));
        liquify.effectType = CLiquifyC.EffectType.ET_UNDO;
    }

    @Override
    public void onWarpEffect2() {
        applyWarp(2);
    }

    @Override
    public void onWarpEffect12() {
        applyWarp(12);
    }

    /**
     * Brush sizes are 20, 40 and 60 for small, medium and large.
     */
    @Override
    public void onBrushSizeLarge() {
        if (liquify != null) {
            liquify.brushSize = 60;
        }
        openSmudge();
    }

    @Override
    public void onStrengthHigh() {
        if (liquify != null) {
            liquify.strength = 2.0f;
        }
        openSmudge();
    }

    @Override
    public void onWarpEffect20() {
        applyWarp(20);
    }

    /**
     * Walks one level back: 2 cancels selection to panel 1; 3 leaves warping for panel 1 and
     * resets the warp; 4 returns to panel 1 and the crop surface, hiding undo/redo and resetting
     * tool and brush; 5 returns to 4 and stops stroke handling; 6 and 7 return to 4. Panel 1, or
     * none yet, asks to exit through ExitDialog.
     */
    public void handleBack() {
        switch (currentOption) {
            case 2:
                cancel();
                break;

            case 3:
                UiUtils.setVisible(seekbarContainer, false);
                tvTitle.setText(getString(R.string.face_changer));
                UiUtils.setVisible(btnSave, false);
                selectOption(1);
                resetWarp();
                break;

            case 4:
                tvTitle.setText(getString(R.string.face_changer));
                selectOption(1);
                switchEditorView(true);
                setUndoRedoVisible(false);
                resetSmudge();
                resetBrush();
                break;

            case 5:
                tvTitle.setText(getString(R.string.reshape));
                UiUtils.setVisible(btnSave, false);
                selectOption(4);
                if (liquifyView != null) {
                    liquifyView.setOnTouchListener(null);
                }
                break;

            case 6:
                tvTitle.setText(getString(R.string.reshape));
                selectOption(4);
                break;

            case 7:
                tvTitle.setText(getString(R.string.reshape));
                selectOption(4);
                break;

            default:
                ExitDialog.newInstance(this).show(getSupportFragmentManager(),
                        ExitDialog.class.getSimpleName());
                break;
        }
    }

    @Override
    public void onBrushSizeSmall() {
        if (liquify != null) {
            liquify.brushSize = 20;
        }
        openSmudge();
    }

    @Override
    public void onWarpEffect8() {
        applyWarp(8);
    }

    @Override
    public void onPixelMoveToolSelected() {
        liquify.effectType = CLiquifyC.EffectType.ET_PIXELMOVE;
    }

    /**
     * Inner task so it can call the activity's methods directly; it borrows saveDialog as its
     * progress dialog.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadImageTask extends AsyncTask<Void, Void, Bitmap> {
        private final Context context;

        public LoadImageTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setSaveDialogText(context.getString(R.string.loading), context.getString(R.string.please_wait));
            showSaveDialog();
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            return loadInputBitmap();
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // A null bitmap shows an error toast and finishes the activity.
            if (result == null) {
                Toast.makeText(PhotoEditorActivity.this,
                        "Error picture!",
                        Toast.LENGTH_SHORT).show();
                PhotoEditorActivity.this.finish();
            }
            if (isUsable(result)) {
                cropImageView.setImageBitmap(result);
            }
            // Panels and the liquify engine are built only here, after loading; initLiquify
            // decodes the file a second time for its own bitmap, then the dialog gets its save
            // texts back.
            initFragments();
            initLiquify();
            dismissSaveDialog();
            setSaveDialogText(getString(R.string.dialog_title_save_image), getString(R.string.dialog_message_save_image));
        }
    }

    @Override
    public void onWarpEffect15() {
        applyWarp(15);

    }

    /**
     * Opens panel 7; its duration and mode callbacks fill gifDuration and gifMode, and onRenderGif
     * starts rendering.
     */
    @Override
    public void onGifSelected() {
        tvTitle.setText(getString(R.string.gif));
        UiUtils.setVisible(btnSave, false);
        selectOption(7);
    }

    @Override
    public void onGifDurationChanged(final int duration) {
        gifDuration = duration;
    }

    public void renderGif() {
        ProgressDialog progress = new ProgressDialog(this);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setMessage(getString(R.string.render_gif));
        // Four frames per duration step. Example: duration 2 gives 12 frames, and in mode 1 the
        // progress maximum is 22.
        int nbFrames = (gifDuration + 1) * 4;
        if (gifMode == 1) {
            progress.setMax(nbFrames * 2 - 2);
        } else {
            progress.setMax(nbFrames);
        }
        // Not cancelable, so the dialog stays until encodeGif dismisses it.
        progress.setCancelable(false);
        progress.setOnDismissListener(null);
        progress.show();
        // busy makes onTouch ignore strokes while the encoder thread renders through the engine;
        // encodeGif clears it when done.
        liquifyView.busy = true;
        new Thread(() -> encodeGif(nbFrames, progress)).start();
    }

    /**
     * Accepts the selection: records the crop rectangle for applyWarp, opens the warp panel and
     * blocks crop-view touches so the frame stays put.
     */
    @Override
    public void confirm() {
        tvTitle.setText(getString(R.string.morph));
        UiUtils.setVisible(btnSave, true);
        selectOption(3);
        setCropTouchEnabled(false);
        cropRect = UiUtils.copyRect(cropImageView.getActualCropRect());
        LogUtils.debug(TAG, "Rect is croppedbbb=" + cropRect);
    }

    /**
     * Leaves selection without recording a rectangle, turns the crop frame off and shows panel 1.
     */
    @Override
    public void cancel() {
        selectOption(1);
        cropImageView.setCropEnabled(false);
    }

    private void onBackClicked() {
        handleBack();
    }

    /**
     * Redraws only when the engine reports a step was redone; with no engine it does nothing. Undo
     * below works the same way.
     */
    private void onRedoClicked() {
        if (liquify != null && liquify.redo()) {
            liquifyView.drawFrame();
        }
    }

    private void onUndoClicked() {
        if (liquify != null && liquify.undo()) {
            liquifyView.drawFrame();
        }
    }

    /**
     * Editor setup is posted to the layout root so it runs after onCreate returns; AppPreferences
     * is initialised first because the showcase check reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPreferences.init(this);

        setContentView(R.layout.layout_editor_photo);
        ((TextView) findViewById(R.id.tv_showcase_mask_hint)).setText(getString(R.string.showcase_mask)
                + "\n\n" + getString(R.string.showcase_mask_2));
        readIntent();

        findViewById(R.id.layout_editor_photo).post(() -> initEditor());
    }

    @Override
    public void onWarpEffect13() {
        applyWarp(13);
    }

    @Override
    public void onStrengthLow() {
        if (liquify != null) {
            liquify.strength = 1f;
        }
        openSmudge();
    }

    @Override
    public void onResetSelected() {
    }

    @Override
    public void onSwirlCcwSelected() {
        UiUtils.showGuide(this, getString(R.string.swirlCCW),
                getString(R.string.showcase_swirlCCW));
        liquify.effectType = CLiquifyC.EffectType.ET_SWIRL_CCW;
    }

    @Override
    public void onWarpEffect18() {
        applyWarp(18);
    }

    @Override
    public void onExitConfirmed() {
        finish();
    }

    @Override
    public void onMinifySelected() {
        UiUtils.showGuide(this, getString(R.string.minify),
                getString(R.string.showcase_minify) + "\n\n" + getString(R.string.showcase_minify_2));
        liquify.effectType = CLiquifyC.EffectType.ET_MINIFY;
    }

    @Override
    public void onBrushSizeMedium() {
        if (liquify != null) {
            liquify.brushSize = 40;
        }
        openSmudge();
    }

    @Override
    public void onRestoreSelected() {
    }

    /**
     * Hides the seekbar and redraws with option 0 from the reloaded original.
     */
    @Override
    public void onWarpReset() {
        UiUtils.setVisible(seekbarContainer, false);
        applyWarp(0);
    }

    /**
     * Shows the hint on first use, turns on the crop frame and removes the touch blocker so the
     * rectangle can be dragged; confirm or cancel ends this panel.
     */
    @Override
    public void onSelectAreaSelected() {
        showMaskShowcase();
        UiUtils.setVisible(btnSave, false);
        selectOption(2);
        setCropTouchEnabled(true);
        cropImageView.setCropEnabled(true);
    }

    @Override
    public void onExitCancelled() {
    }

    @Override
    public void onWarpEffect9() {
        applyWarp(9);
    }

    @Override
    public void onWarpEffect4() {
        applyWarp(4);
    }

    /**
     * The engine is terminated before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (liquify != null) {
            liquify.Terminate();
        }
        super.onDestroy();
    }

    @Override
    public void onRenderGif() {
        renderGif();
    }

    @Override
    public void onWarpEffect17() {
        applyWarp(17);
    }

    @Override
    public void onMagnifySelected() {
        UiUtils.showGuide(this, getString(R.string.magnify),
                getString(R.string.showcase_magnify) + "\n\n" + getString(R.string.showcase_magnify_2));
        liquify.effectType = CLiquifyC.EffectType.ET_MAGNIFY;
    }

    @Override
    public void onWarpEffect6() {
        applyWarp(6);
    }

    private void openSmudge() {
        onSmudgeSelected();
    }

    @Override
    public void onWarpEffect10() {
        applyWarp(10);
    }

    @Override
    public void onWarpEffect16() {
        applyWarp(16);
    }

    @Override
    protected void onStart() {
        super.onStart();
        isStarted = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStarted = false;
    }

    /**
     * Runs under liquifyView.lock for the whole event, so other code synchronizing on that lock
     * doesn't interleave with it. Every event is consumed, including ignored ones: no engine yet,
     * or busy while a GIF renders.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        synchronized (liquifyView.lock) {
            if (liquify == null) {
                return true;
            }

            if (liquifyView.isBusy()) {
                return true;
            }

            // Touch positions are mapped from view coordinates into bitmap coordinates
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                // On lift, an effect with zero displacement is applied at the lift point if it
                // lies inside the bitmap, then commitStroke closes the stroke; a gesture that
                // included a pinch is neither applied nor committed.
                if (!isMultiTouch) {
                    // Example: drawRect left 40 and width 1000 on a 1280-wide bitmap maps a touch
                    // at x 540 to (540 - 40) * 1280 / 1000 = 640.
                    int x = (int) ((event.getX() - liquifyView.drawRect.left) * liquify.getBitmap().getWidth() / liquifyView.drawRect.width());
                    int y = (int) ((event.getY() - liquifyView.drawRect.top) * liquify.getBitmap().getHeight() / liquifyView.drawRect.height());
                    if (x >= 0 && y >= 0 && x < liquify.getBitmap().getWidth() && y < liquify.getBitmap().getHeight()) {

                        liquify.applyEffect(new Vector2(x, y), new Vector2(0f, 0f));
                    }
                    liquify.commitStroke();
                    liquifyView.drawFrame();
                }
                isMultiTouch = false;
            } else {
                if (event.getPointerCount() == 1 && !isMultiTouch && liquifyView.drawRect != null) {
                    int x = (int) ((event.getX() - liquifyView.drawRect.left) * liquify.getBitmap().getWidth() / liquifyView.drawRect.width());
                    int y = (int) ((event.getY() - liquifyView.drawRect.top) * liquify.getBitmap().getHeight() / liquifyView.drawRect.height());
                    int dx = 0, dy = 0;
                    // dx and dy are the last batched sample minus the current one, in bitmap
                    // pixels, so they point back along the finger's path: moving right by 10
                    // bitmap pixels gives dx = -10. Moves with no displacement or outside the
                    // bitmap apply nothing.
                    if (event.getHistorySize() > 0) {
                        int idx = event.getHistorySize() - 1;
                        dx = (int) ((event.getHistoricalX(idx) - liquifyView.drawRect.left) * liquify.getBitmap().getWidth() / liquifyView.drawRect.width()) - x;
                        dy = (int) ((event.getHistoricalY(idx) - liquifyView.drawRect.top) * liquify.getBitmap().getHeight() / liquifyView.drawRect.height()) - y;
                    }
                    if (x >= 0 && y >= 0 && x < liquify.getBitmap().getWidth() && y < liquify.getBitmap().getHeight() && (dx != 0 || dy != 0)) {
                        liquify.applyEffect(new Vector2(x, y), new Vector2(dx, dy));
                    }
                    liquifyView.drawFrame();
                } else if (event.getPointerCount() > 1) {
                    // Two fingers: pinch to zoom and drag to pan
                    isMultiTouch = true;
                    // Matches only the pointer-down of pointer index 1, the second finger, and
                    // stores the starting pinch distance.
                    if (event.getAction() == (MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT))) {
                        float x1 = event.getX(0), y1 = event.getY(0);
                        float dx = event.getX(1) - x1;
                        float dy = event.getY(1) - y1;
                        lastPinchLength = new Vector2(dx, dy).length();
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        float x1 = event.getX(0), y1 = event.getY(0);
                        float dx = event.getX(1) - x1;
                        float dy = event.getY(1) - y1;
                        float new_length = new Vector2(dx, dy).length();
                        // Zoom changes by the distance change over 240: spreading the fingers from
                        // 300 to 360 px zooms by 0.25, and closing them gives a negative step.
                        // Panning uses the first finger's older sample minus its current position.
                        liquify.zoom((new_length - lastPinchLength) / 240f);
                        if (event.getHistorySize() > 0) {
                            x1 = event.getHistoricalX(0, event.getHistorySize() - 1);
                            y1 = event.getHistoricalY(0, event.getHistorySize() - 1);
                            liquify.moveOffset((int) (x1 - event.getX(0)), (int) (y1 - event.getY(0)));
                        }
                        lastPinchLength = new_length;
                        liquifyView.drawFrame();
                    }
                }
            }
            return true;
        }
    }

    /**
     * Always consumes, so a view using this listener ignores touches.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * System back and the toolbar back button take the same path.
     */
    @Override
    public void onBackPressed() {
        handleBack();
    }

    private void onSaveImageChosen(DialogInterface dialog, int which) {
        saveBitmap(false);
    }

    @Override
    public void onSwirlCwSelected() {
        UiUtils.showGuide(this, getString(R.string.swirlCW),
                getString(R.string.showcase_swirlCW));
        liquify.effectType = CLiquifyC.EffectType.ET_SWIRL_CW;
    }

    @Override
    public void onWarpEffect1() {
        applyWarp(1);
    }

    private void onSaveGifChosen(DialogInterface dialog, int which) {
        onGifSelected();
    }

    /**
     * Reached through the main-thread handler with the path from saveTempGif.
     */
    @Override
    public void onGifSaved(String path) {
        onPhotoSaved(path);
    }

    @Override
    public void onWarpEffect21() {
        applyWarp(21);
    }

    public void onDialogDismissed() {
    }

    @Override
    public void onGifModeChanged(int mode) {
        gifMode = mode;
    }
}
