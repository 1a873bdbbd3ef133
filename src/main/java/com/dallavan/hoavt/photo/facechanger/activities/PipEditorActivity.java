/*
 * Runs the picture-in-picture editor around one PIPViewParent. onCreate resolves a photo path,
 * hands it to the view, stacks the six bottom panels and starts the sticker load. Panel callbacks,
 * the replace dialog, the filter overlay and picker results each act either on the view or on its
 * current sticker, and sticker actions do nothing when no sticker is current. Touches on the view
 * choose which panel is shown, and back returns to the menu panel before it leaves. Saving runs
 * from the view to onBitmapCreated, then SaveBitmapTask, then onPhotoSaved, which opens the
 * preview or shows a toast when the path is null.
 */
package com.dallavan.hoavt.photo.facechanger.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.dallavan.hoavt.photo.facechanger.activities.photocollage.TextInputActivity;
import com.dallavan.hoavt.photo.facechanger.ads.UniversalAdFactory;
import com.dallavan.hoavt.photo.facechanger.fragments.photoPIP.OpacityFragment;
import com.dallavan.hoavt.photo.facechanger.fragments.photoPIP.PipIconListFragment;
import com.dallavan.hoavt.photo.facechanger.fragments.photoPIP.PipMenuFragment;
import com.dallavan.hoavt.photo.facechanger.fragments.photoPIP.PipOptionsFragment;
import com.dallavan.hoavt.photo.facechanger.fragments.photoPIP.PipStickerFragment;
import com.dallavan.hoavt.photo.facechanger.fragments.photoPIP.TextEditorFragment;
import com.dallavan.hoavt.photo.facechanger.models.photocollage.StickerModel;
import com.dallavan.hoavt.photo.facechanger.taskes.SaveBitmapTask;
import com.dallavan.hoavt.photo.facechanger.taskes.StickerLoadTask;
import com.dallavan.hoavt.photo.facechanger.utils.pip.PipModeDialog;
import com.me.hoavt.photo.pip.PIPViewParent;
import com.me.hoavt.photo.pip.stickers.ImageSticker;
import com.me.hoavt.photo.pip.stickers.PipSticker;
import com.me.hoavt.photo.pip.stickers.PipStickerListener;
import com.me.hoavt.photo.pip.stickers.PipTextSticker;
import com.me.hoavt.photo.pip.utils.PipLayoutTemplate;
import com.soltara.filter.FilterFragment;
import com.tool.photoblender.facechanger.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import callbacks.EditorCallback;
import callbacks.OnStickerListener;
import listeners.OnBackgroundListener;
import listeners.OnPatternListener;

/**
 * The picture-in-picture editor: the photo (EXTRA_IMAGE_PATH, or a picked image as the intent data)
 * in a PIPViewParent with the bottom
 * panels of fragments/photoPIP, swapped by the panel type codes (1 menu, 2 layouts, 3 stickers,
 * 4 text editor, 5 sticker options, 6 opacity).
 */
public class PipEditorActivity extends AppCompatActivity implements OnPatternListener, OnBackgroundListener,
        EditorCallback, OnStickerListener, OpacityFragment.OnOpacityChangeListener,
        PipModeDialog.PipOptionListener, PipStickerListener, StickerLoadTask.StickerLoadListener,
        FilterFragment.FilterListener {
    /**
     * Intent extra holding a file path to edit; onCreate reads it before the intent's data URI.
     */
    public static final String EXTRA_IMAGE_PATH = "EXTRA_IMAGE_PATH";
    /**
     * Request codes kept distinct so onActivityResult can route each result: 120 and 121 replace
     * the foreground or background photo, and 118 is text entry.
     */
    public static final int REQUEST_FOREGROUND = 120;
    public static final int REQUEST_BACKGROUND = 121;
    public static final int REQUEST_TEXT_INPUT = 118;

    /**
     * Assigned only after a usable path is found, so it can still be null in onDestroy when
     * onCreate finished early.
     */
    private PIPViewParent pipView;
    /**
     * Indexed by panel type code 1..6; slot 0 stays null, which is why the array has seven slots
     * and loops over it start at 1.
     */
    private final Fragment[] panels = new Fragment[7];
    /**
     * -1 means no panel has been shown yet; showPanel hides the old panel only when this is
     * positive.
     */
    private int currentPanel = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pip_editor);
        String path = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        // Without the extra, a picked image in the intent data is copied to the cache file
        // "pip_photo" so the view can load it by path.
        if (path == null && getIntent().getData() != null) path = copyToCache(getIntent().getData(), "pip_photo");
        // Closes when no path came from either source or the copy failed and returned null.
        if (path == null || !new File(path).exists()) {
            finish();
            return;
        }
        pipView = findViewById(R.id.pip_view);
        pipView.initialize(path, 0, this);
        pipView.setStickerCallback(this);
        findViewById(R.id.btn_pip_save).setOnClickListener(v -> pipView.saveAdaptive());
        initPanels();
        // The panels are created first so that panels[3] already exists when onStickersLoaded runs
        // for this task.
        new StickerLoadTask(this).setCallback(this).execute();
    }

    /**
     * Each panel is added and hidden once in a single transaction; switching later only toggles
     * visibility, so each panel keeps its own state.
     */
    private void initPanels() {
        TextEditorFragment textEditor = new TextEditorFragment().setListener(this);
        // The text editor gets the bg asset names before it is added to the container.
        textEditor.setBackgroundNames(backgroundNames());
        panels[1] = new PipMenuFragment().setListener(this);
        panels[2] = new PipIconListFragment().setListener(this);
        panels[3] = new PipStickerFragment().setListener(this);
        panels[4] = textEditor;
        panels[5] = new PipOptionsFragment().setListener(this);
        panels[6] = new OpacityFragment().setListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 1; i < panels.length; i++) {
            transaction.add(R.id.pip_panel_container, panels[i]).hide(panels[i]);
        }
        // commitNow attaches all panels synchronously, so the transaction in showPanel(1) finds
        // them in the fragment manager.
        transaction.commitNow();
        showPanel(1);
    }

    // Pattern images the text background tab offers (assets bg/).
    private ArrayList<String> backgroundNames() {
        try {
            // AssetManager.list may return null; that case and an IOException both give an empty
            // list.
            String[] names = getAssets().list("bg");
            return new ArrayList<>(Arrays.asList(names == null ? new String[0] : names));
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    /**
     * Precondition: type is 1..6. Asking for the current panel does nothing. Example: going from 1
     * to 4 hides panels[1], shows panels[4] and sets currentPanel to 4.
     */
    public void showPanel(int type) {
        if (type == currentPanel) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentPanel > 0) transaction.hide(panels[currentPanel]);
        transaction.show(panels[type]).commitNow();
        currentPanel = type;
    }

    public int getCurrentPanel() {
        return currentPanel;
    }

    public PIPViewParent getPipView() {
        return pipView;
    }

    // ---- menu (OnPatternListener)

    @Override
    public void onLayoutClick() {
        showPanel(2);
    }

    @Override
    public void onReplaceClick() {
        // The dialog answers through onForeground, onBackground and onExit below.
        new PipModeDialog(this).setListener(this).showDialog();
    }

    @Override
    public void onFilterClick() {
        String tag = FilterFragment.class.getSimpleName();
        // The filter screen starts from the view's current image. It is added to the back stack
        // under its class name so onFilterClosed can pop exactly that entry.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.pip_filter_container, FilterFragment.newInstance(pipView.getBitmapImage(), this), tag)
                .addToBackStack(tag).commit();
    }

    @Override
    public void onFilterApplied(Bitmap bitmap) {
        pipView.setForegroundBitmap(bitmap, false);
    }

    @Override
    public void onFilterClosed() {
        // POP_BACK_STACK_INCLUSIVE also removes the entry with this tag, so the filter fragment
        // itself goes.
        getSupportFragmentManager().popBackStack(FilterFragment.class.getSimpleName(),
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onStickerClick() {
        showPanel(3);
    }

    @Override
    public void onTextClick() {
        Intent intent = new Intent(this, TextInputActivity.class);
        // MODE_ADD asks for new text; the reply comes back as REQUEST_TEXT_INPUT and goes to
        // addText.
        intent.putExtra(TextInputActivity.EXTRA_STATUS_TEXT_EDIT_INPUT, TextInputActivity.MODE_ADD);
        startActivityForResult(intent, REQUEST_TEXT_INPUT);
    }

    // ---- layouts (OnBackgroundListener)

    @Override
    public void onTemplateLoaded(PipLayoutTemplate template) {
    }

    @Override
    public void onTemplateSelected(int position) {
        // The template index is passed straight to the view.
        pipView.setLayout(position);
    }

    // ---- replace photo (PipModeDialog)

    @Override
    public void onForeground() {
        pickImage(REQUEST_FOREGROUND);
    }

    @Override
    public void onBackground() {
        pickImage(REQUEST_BACKGROUND);
    }

    @Override
    public void onExit() {
        finish();
    }

    private void pickImage(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    // Copies a picked image to the cache, since the PIP view loads files by path.
    private String copyToCache(Uri uri, String name) {
        // A file with the same name is overwritten. Replacement picks add the request code and
        // time to the name, so each pick gets its own file.
        File file = new File(getCacheDir(), name);
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return file.getAbsolutePath();
        } catch (IOException | NullPointerException e) {
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and results that carry no intent are ignored.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == REQUEST_TEXT_INPUT) {
            addText(data.getStringExtra(TextInputActivity.EXTRA_TEXT_INPUTED));
        } else if ((requestCode == REQUEST_FOREGROUND || requestCode == REQUEST_BACKGROUND) && data.getData() != null) {
            // Example name: a foreground pick gives "pip_120_" followed by the current
            // milliseconds.
            String path = copyToCache(data.getData(), "pip_" + requestCode + "_" + System.currentTimeMillis());
            if (requestCode == REQUEST_FOREGROUND) pipView.setForegroundImage(path);
            else pipView.setBackgroundImage(path);
        }
    }

    private void addText(String text) {
        // Null or empty text adds no sticker and leaves the panel as it is.
        if (text == null || text.isEmpty()) return;
        PipTextSticker sticker = new PipTextSticker(pipView, 0);
        sticker.setText(text);
        pipView.addSticker(sticker);
        // Opens the text editor panel so the new text can be styled straight away.
        showPanel(4);
    }

    // ---- stickers (StickerLoadTask, EditorCallback)

    @Override
    public void onStickersLoaded(ArrayList<StickerModel> stickers, ArrayList<List<StickerModel>> groups) {
        // The cast holds because initPanels put a PipStickerFragment at index 3.
        PipStickerFragment fragment = (PipStickerFragment) panels[3];
        fragment.setStickers(stickers);
        fragment.setStickerGroups(groups);
        fragment.setupAdapters();
    }

    @Override
    public void onStickerSelected(int typeFolder, int position) {
        Bitmap bitmap;
        // Asset path is stickerFolder, then the folder number, "/", the position and ".png";
        // folder 2, position 5 gives stickerFolder + "2/5.png". A missing asset adds nothing.
        try (InputStream in = getAssets().open(StickerLoadTask.stickerFolder + typeFolder + "/" + position + ".png")) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return;
        }
        ImageSticker sticker = new ImageSticker(pipView, 0);
        sticker.setBitmap(bitmap);
        pipView.addSticker(sticker);
        // After an image sticker is added, the sticker options panel (5) is shown.
        showPanel(5);
    }

    /**
     * Read from the view on each call rather than cached, because touches on the view change which
     * sticker is current.
     */
    private PipSticker current() {
        return pipView.getCurrentSticker();
    }

    @Override
    public void onOpacityClick(int mode) {
        // Without a current sticker the opacity panel is not opened. Otherwise its slider starts
        // at the sticker's alpha.
        if (current() == null) return;
        showPanel(6);
        ((OpacityFragment) panels[6]).setProgress(current().getAlpha());
    }

    @Override
    public void onRotateClick(int mode) {
        if (current() != null) current().rotateRight();
    }

    @Override
    public void onMirrorClick(int mode) {
        if (current() != null) current().flip();
    }

    @Override
    public void onMoveUpClick(int mode) {
        if (current() != null) current().moveUp();
    }

    @Override
    public void onMoveDownClick(int mode) {
        if (current() != null) current().moveDown();
    }

    @Override
    public void onMoveLeftClick(int mode) {
        if (current() != null) current().moveLeft();
    }

    @Override
    public void onMoveRightClick(int mode) {
        if (current() != null) current().moveRight();
    }

    @Override
    public void onZoomInClick(int mode) {
        if (current() != null) current().zoomIn();
    }

    @Override
    public void onZoomOutClick(int mode) {
        if (current() != null) current().zoomOut();
    }

    @Override
    public void onOpacityChanged(int opacity) {
        // Reached both from OpacityFragment and through onStickerOpacityChanged.
        if (current() != null) current().setAlpha(opacity);
    }

    // ---- text editor (OnStickerListener)

    private PipTextSticker currentText() {
        // Non-null only when the current sticker is a text sticker, so typeface, color and
        // background calls do nothing on image stickers.
        return current() instanceof PipTextSticker ? (PipTextSticker) current() : null;
    }

    @Override
    public void onTypefaceChanged(Typeface typeface) {
        if (currentText() != null) currentText().setTypeface(typeface);
    }

    @Override
    public void onTextColorChanged(int color) {
        if (currentText() != null) currentText().setTextColor(color);
    }

    @Override
    public void onTextBackgroundSelected(String path) {
        if (currentText() == null) return;
        // The name comes from backgroundNames and is relative to bg/. The pattern is tiled in both
        // directions as the text paint's shader, and invalidate redraws because the paint changed
        // outside the view. If the asset fails to open, the text stays unchanged.
        try (InputStream in = getAssets().open("bg/" + path)) {
            Bitmap pattern = BitmapFactory.decodeStream(in);
            currentText().getTextPaint().setShader(new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            pipView.invalidate();
        } catch (IOException ignored) {
        }
    }

    @Override
    public void onStickerOpacityChanged(int opacity) {
        // Text editor callbacks forward to the same handlers as the sticker options panel, so both
        // panels act on the current sticker.
        onOpacityChanged(opacity);
    }

    @Override
    public void onMirror(int mode) {
        onMirrorClick(mode);
    }

    @Override
    public void onMirrorApplied() {
        // onMirrorClick does not read its mode, so 0 serves here.
        onMirrorClick(0);
    }

    @Override
    public void onMoveUp(int mode) {
        onMoveUpClick(mode);
    }

    @Override
    public void onMoveDown(int mode) {
        onMoveDownClick(mode);
    }

    @Override
    public void onMoveLeft(int mode) {
        onMoveLeftClick(mode);
    }

    @Override
    public void onMoveRight(int mode) {
        onMoveRightClick(mode);
    }

    @Override
    public void onZoomIn(int mode) {
        onZoomInClick(mode);
    }

    @Override
    public void onZoomOut(int mode) {
        onZoomOutClick(mode);
    }

    @Override
    public void onRotate(int mode) {
        onRotateClick(mode);
    }

    @Override
    public void onRotateChanged(int degrees) {
        // Sets an absolute angle; the AdjustFragment slider sends 0..360.
        if (current() != null) current().setRotation(degrees);
    }

    // ---- PIP view (PipStickerListener)

    @Override
    public void onFocusedTouch(int focusMode) {
        // An image focus shows the sticker options (5) and a text focus shows the text editor (4);
        // any other mode falls back to the menu (1).
        if (focusMode == PIPViewParent.FOCUS_IMAGE) showPanel(5);
        else if (focusMode == PIPViewParent.FOCUS_TEXT) showPanel(4);
        else showPanel(1);
    }

    @Override
    public void onOutOfMemory() {
        // Handled the same way as a failed save: a toast, and no preview.
        onPhotoSaved(null);
    }

    @Override
    public void onBitmapCreated(Bitmap bitmap) {
        new SaveBitmapTask(this).setCallback(new SaveBitmapTask.SaveListener() {
            @Override
            public void onSaveStarted() {
            }

            @Override
            public void onSaveFinished(String resultPath) {
                // A null result path reaches the failure toast in onPhotoSaved.
                onPhotoSaved(resultPath);
            }
        }).execute(bitmap);
    }

    private void onPhotoSaved(String path) {
        if (path == null) {
            Toast.makeText(this, R.string.pip_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, PhotoPreviewActivity.class);
        intent.putExtra(PhotoPreviewActivity.EXTRA_FINAL_IMAGE_PATH, path);
        startActivity(intent);
        // The interstitial is shown only while this activity is at least STARTED; if the preview
        // was started from the background, it is skipped.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            UniversalAdFactory.showInterstitialAd(this);
        }
    }

    @Override
    public void onStickerSelected(int index) {
    }

    @Override
    public void onStickerReleased(int index) {
    }

    @Override
    public void onBackPressed() {
        // From any other panel, back returns to the menu; only from the menu does the activity
        // close.
        if (currentPanel != 1) showPanel(1);
        else super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate finished before the view was set up.
        if (pipView != null) pipView.recycle();
        super.onDestroy();
    }
}
