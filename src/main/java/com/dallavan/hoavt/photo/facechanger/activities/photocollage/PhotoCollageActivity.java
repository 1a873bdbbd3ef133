/*
 * Hosts the collage editor: it reads the chosen tab, template position and collage type from the
 * launching intent, attaches nine option panels to one bottom container, and starts four loads
 * whose completion closes a progress dialog. The loaded templates pick a layout for the
 * CollageView, and the panels call back into this activity, which forwards each action to the
 * collage, its selected photo cell or its selected sticker. photoList keeps one slot per template
 * cell, null for an empty cell, and is sent to and read back from the gallery screen;
 * removedPhotoList holds photos dropped when a smaller template is chosen. currentFragmentType
 * records the one visible panel, and back navigation walks from it toward the menu panel and then
 * an exit dialog. Saving exports the collage bitmap, writes it in a background task and opens the
 * preview screen.
 */
package com.dallavan.hoavt.photo.facechanger.activities.photocollage;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import callback.CollageEditorListener;
import callbacks.CollageActions;
import callbacks.EditorCallback;
import callbacks.MenuActions;
import callbacks.OnStickerListener;
import callbacks.ToolActions;

import androidx.annotation.Nullable;

import com.dallavan.hoavt.photo.facechanger.activities.PhotoPreviewActivity;
import com.dallavan.hoavt.photo.facechanger.ads.UniversalAdFactory;
import com.dallavan.hoavt.photo.facechanger.dialog.ExitDialog;
import com.dallavan.hoavt.photo.facechanger.fragments.photocollage.BackgroundFragment;
import com.dallavan.hoavt.photo.facechanger.fragments.photocollage.BaseCollageFragment;
import com.dallavan.hoavt.photo.facechanger.fragments.photocollage.EditorMenuFragment;
import com.dallavan.hoavt.photo.facechanger.fragments.photocollage.FrameGridFragment;
import com.dallavan.hoavt.photo.facechanger.fragments.photocollage.MoreEditorFragment;
import com.dallavan.hoavt.photo.facechanger.fragments.photocollage.OpacityFragment;
import com.dallavan.hoavt.photo.facechanger.fragments.photocollage.PhotoEditFragment;
import com.dallavan.hoavt.photo.facechanger.fragments.photocollage.TemplateListFragment;
import com.dallavan.hoavt.photo.facechanger.fragments.photocollage.TextEditorFragment;
import com.dallavan.hoavt.photo.facechanger.fragments.photocollage.ToolMenuFragment;
import com.dallavan.hoavt.photo.facechanger.fragments.photocollage.TwoListFragment;
import com.dallavan.hoavt.photo.facechanger.models.photocollage.PhotoModel;
import com.dallavan.hoavt.photo.facechanger.models.photocollage.StickerModel;
import com.dallavan.hoavt.photo.facechanger.models.photocollage.TemplateModel;
import com.dallavan.hoavt.photo.facechanger.taskes.SaveBitmapTask;
import com.dallavan.hoavt.photo.facechanger.taskes.StickerLoadTask;
import com.dallavan.hoavt.photo.facechanger.taskes.TemplateLoadTask;
import com.dallavan.hoavt.photo.facechanger.utils.LogUtils;
import com.me.hoavt.photo.pip.utils.UiUtils;
import com.dallavan.hoavt.photo.facechanger.utils.photocollage.ConfirmDialogHelper;
import com.soltara.filter.FilterFragment;
import com.me.hoavt.photo.collageview.CollageView;
import com.me.hoavt.photo.collageview.customviews.views.PhotoView;
import com.me.hoavt.photo.collageview.helpers.svg.SVGItem;
import com.me.hoavt.photo.collageview.stickers.BaseSticker;
import com.tool.photoblender.facechanger.R;

import textsticker.TextSticker;
import imagesticker.BitmapSticker;
import photoviews.PhotoViewList;
import bitmaps.BitmapUtils;
import storage.StorageUtils;
import textoptions.TextActions;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements the panel and collage callbacks itself, so each panel is built with this activity as
 * its listener and all edits go through the shared collageView field.
 */
public class PhotoCollageActivity extends AppCompatActivity implements View.OnClickListener, CollageActions,
        TemplateLoadTask.TemplateLoadListener, ToolActions, StickerLoadTask.StickerLoadListener,
        EditorCallback, MenuActions, OnStickerListener,
        TextActions, BackgroundFragment.BackgroundSelectListener, OpacityFragment.OnOpacityChangeListener,
        FilterFragment.FilterListener, ExitDialog.OnExitListener, CollageEditorListener {
    private static final String TAG = PhotoCollageActivity.class.getSimpleName();
    /**
     * One entry per cell of the current template, in cell order; a null entry marks an empty cell.
     * Its length is matched to the template by pickPhotoAt and syncPhotosWithTemplate, and
     * handlePhotosChanged replaces its contents only when the gallery returns a list of the same
     * length.
     */
    private final ArrayList<PhotoModel> photoList = new ArrayList<>();
    /**
     * Photos taken off the end of photoList when a template with fewer cells is chosen;
     * syncPhotosWithTemplate gives them back, newest first, when a larger template is chosen
     * later.
     */
    private final ArrayList<PhotoModel> removedPhotoList = new ArrayList<>();
    private FragmentManager fragmentManager;
    private CollageView collageView = null;
    /**
     * Counts finished startup loads; onLoadTaskFinished dismisses the progress dialog when it
     * reaches 4, and startLoadingTasks resets it to 0.
     */
    private int finishedTaskCount = 0;

    private BaseCollageFragment photoLayoutFragment;
    private BaseCollageFragment stickerFragment;
    private BaseCollageFragment backgroundFragment;
    private BaseCollageFragment borderFragment;
    private BaseCollageFragment templateListFragment;
    private BaseCollageFragment photoEditFragment;
    private BaseCollageFragment toolMenuFragment;
    private BaseCollageFragment stickerOptionFragment;
    private BaseCollageFragment textFragment;

    private ProgressDialog progressDialog = null;

    /**
     * Panel code shown in the bottom container, as mapped in showFragmentByType: 1
     * photoLayoutFragment (the menu), 2 templates, 3 stickers, 4 backgroundFragment, 6 photo edit,
     * 7 tool menu, 8 sticker opacity, 9 text, 10 border. -1 means no panel has been shown yet.
     */
    private int currentFragmentType = -1;
    private TemplateModel currentTemplate = null;
    private TextView titleView;
    /**
     * tabIndex, templatePosition and collageType come from the launching intent; -1 means the
     * extra was missing, and onCreate then stops before building the editor.
     */
    private int tabIndex = -1;
    private int templatePosition = -1;
    private int collageType = -1;
    /**
     * Both maps are filled by the template load; selectTemplate reads templatesByKey to find the
     * starting template, and both maps are handed to the template list panel.
     */
    private Map<String, List<TemplateModel>> templatesByKeyBackup = null;
    private Map<String, List<TemplateModel>> templatesByKey = null;
    private SVGItem currentLayoutItem = null;

    /**
     * Last position reported by onRatioChanged; initFragments passes its value at that time, 0, to
     * the background panel.
     */
    private int layoutRatioIndex = 0;
    /**
     * True while the filter screen is on top; onBackPressed then closes the filter instead of
     * running goBack.
     */
    private boolean isFilterShowing = false;

    /**
     * Adds a panel to the shared bottom container without a back stack entry; all nine panels stay
     * attached and are switched only by show and hide.
     */
    private void attachFragment(FragmentManager manager, Fragment fragment){
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(R.id.group_option_bottom_photocollage, fragment);
        fragmentTransaction.commit();
    }

    /**
     * True between onStart and onStop; onPhotoSaved shows the interstitial ad only in that window.
     */
    private boolean isStarted;

    private void handleBackPress() {
        goBack();
    }

    /**
     * Used as the click handler of the low-storage message dialog in onSaveClicked.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private int getBackStackCount(FragmentManager fm) {
        return fm.getBackStackEntryCount();
    }

    /**
     * Maps a ratio type to the folder prefix that replaces the first segment of a template path;
     * onRatioChanged calls it only for types 1, 4 and 6, which give "11", "34" and "45".
     */
    private String ratioCodeToString(int code) {
        switch (code) {
            case 1:
                return "11";
            case 2:
                return "23";
            case 3:
                return "32";
            case 4:
                return "34";
            case 5:
                return "43";
            case 6:
                return "45";
            case 7:
                return "54";
            case 8:
                return "916";
            case 9:
                return "169";
            default:
                return "";
        }
    }

    /**
     * Only these three ratio types have their own set of template files; every other type just
     * stretches the current layout to the new ratio.
     */
    private boolean isRatioChangeType(int type) {
        return type == 1 || type == 4 || type == 6;
    }

    /**
     * For a ratio type with its own templates, the current template path is rebuilt under the new
     * prefix: substring keeps everything from the first slash, so "a/b" with type 4 becomes
     * "34/b". If the path has no slash, substring(-1) throws, and like a failed SVG load this
     * falls back to setChangedRatioLayout with the ratio alone.
     */
    @Override
    public void onRatioChanged(int position, int type, float ratio) {
        layoutRatioIndex = position;
        if (isRatioChangeType(type)) {
            // Without a template there is no path to rebuild, so the ratio is not applied at all.
            if (currentTemplate == null) {
                return;
            }
            LogUtils.debug(TAG, "template path=" + currentTemplate.getTemplatePath());
            try {
                String path1 = currentTemplate.getTemplatePath();
                String path2 = path1.substring(path1.indexOf("/"));

                String newRatioStr = ratioCodeToString(type);
                String path = newRatioStr + path2;
                LogUtils.debug(TAG, "changedPath=" + path);
                SVGItem item = TemplateLoadTask.loadSvgItem(this, path);
                collageView.changeLayoutWithRatio(item, ratio);
            } catch (Exception e) {
                LogUtils.debug(TAG, "onRatioChanged exception.............");
                e.printStackTrace();
                collageView.setChangedRatioLayout(ratio);
            }
        } else {
            collageView.setChangedRatioLayout(ratio);
        }
    }

    /**
     * The photo callbacks ignore their option argument and act on whichever cell the collage has
     * selected.
     */
    @Override
    public void zoomOut(int option) {
        collageView.zoomPhotoOut();
    }

    /**
     * The four move callbacks pass a unit step to movePhoto as (dx, dy), with negative y for up
     * and negative x for left.
     */
    @Override
    public void up(int option) {
        collageView.movePhoto(0, -1);
    }

    @Override
    public void down(int option) {
        collageView.movePhoto(0, 1);
    }

    @Override
    public void left(int option) {
        collageView.movePhoto(-1, 0);
    }

    @Override
    public void right(int option) {
        collageView.movePhoto(1, 0);
    }

    @Override
    public void onResetPhoto(int option) {
        collageView.resetPhoto();
    }

    @Override
    public void onShadowStyleChanged(int alpha, int color, int colorBg) {
        collageView.setShadowStyle(alpha, color, colorBg);
    }

    @Override
    public void onFrameColorChanged(int color) {
        collageView.setFrameColor(color);
        collageView.invalidate();
    }

    @Override
    public void onFramePatternSelected(String bgName) {
        // ic_bag_0.png, the first name from buildBgPatternList, is handled as no pattern: the
        // frame color is set to 0, the fully transparent ARGB value. Other names are decoded from
        // the bg asset folder.
        if (!bgName.equals("ic_bag_0.png")) {
            // try-with-resources closes the asset stream whether decoding succeeds or fails; an
            // unreadable asset only prints its stack trace and leaves the frame unchanged.
            try (InputStream in = getResources().getAssets().open("bg/" + bgName)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                collageView.setFramePattern(bitmap);
                collageView.invalidate();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            collageView.setFrameColor(0);
            collageView.invalidate();
        }
    }

    /**
     * Code 4 shows backgroundFragment, the MoreEditorFragment.
     */
    @Override
    public void showMoreEditor() {
        switchToFragment(4);
    }

    @Override
    public void rotate(int option) {
        collageView.rotatePhotoRight();
    }

    @Override
    public void onRotatePhotoLeft(int option) {
        collageView.rotatePhotoLeft();
    }

    @Override
    public void onFlipPhotoHorizontal(int option) {
        collageView.flipPhotoHorizontal();
    }

    @Override
    public void zoomIn(int option) {
        collageView.zoomPhotoIn();
    }

    /**
     * Code 10 shows borderFragment; while it is open onOpenToolMenu is ignored and goBack returns
     * to the tool menu.
     */
    @Override
    public void border(int option) {
        switchToFragment(10);
    }

    @Override
    public void onFrameStyleChanged(int alpha, int color, int colorBg) {
        collageView.setFrameStyle(alpha, color, colorBg);
    }

    @Override
    public void onFlipPhotoVertical(int option) {
        collageView.flipPhotoVertical();
    }

    /**
     * The text callbacks apply only when the selected sticker is a TextSticker; with a bitmap
     * sticker or no selection they do nothing.
     */
    @Override
    public void onTextSizeChanged(int progress) {
        LogUtils.debug(TAG, "onTextSizeChanged=" + progress);
        BaseSticker iBaseSticker = collageView.getCurrentSticker();
        if (iBaseSticker instanceof TextSticker) {
            ((TextSticker) iBaseSticker).setTextSize(progress);
        }
    }

    /**
     * Sticker transform callbacks ignore their argument and forward to the collage's current
     * sticker.
     */
    @Override
    public void onZoomInClick(int opt) {
        collageView.getCurrentSticker().zoomIn();
    }

    /**
     * Opens the gallery for the selected cell; pickPhotoAt ignores an index outside the template's
     * cell count, including -1 for no selection.
     */
    @Override
    public void replace(int opt) {
        pickPhotoAt(collageView.getPhotoViewList().getCurrentIndex());
    }

    /**
     * Puts a filtered bitmap into the selected cell. It is compared by identity, so handing back
     * the same Bitmap object changes nothing; a new one also sets the edited flag, which later
     * makes handlePhotosChanged reload that cell even when the gallery returns the same path.
     */
    private void updatePhotoBitmap(Bitmap bitmap) {
        if (collageView == null || collageView.getPhotoViewList() == null) {
            return;
        }
        int curPhotoIdx = collageView.getPhotoViewList().getCurrentIndex();
        if (curPhotoIdx < 0 || curPhotoIdx >= collageView.getPhotoViewList().size()) {
            return;
        }
        if (bitmap != collageView.getPhotoViewList().get(curPhotoIdx).getBitmap()) {
            collageView.getPhotoViewList().get(curPhotoIdx).setEdited(true);
            collageView.getPhotoViewList().get(curPhotoIdx).setBitmap(bitmap);
            collageView.invalidate();
        }
    }

    /**
     * Result of the filter screen opened by effect; it replaces the selected cell's bitmap.
     */
    @Override
    public void onFilterApplied(Bitmap mapNew) {
        updatePhotoBitmap(mapNew);
    }

    /**
     * Back handling for the opacity panel. The value read through getOpacity selects what back
     * does: 0 goes to the photo edit panel (6), 1 stays put, and any other value returns to the
     * menu.
     */
    private void handleStickerOption() {
        if (stickerOptionFragment == null) {
            return;
        }
        int select = ((OpacityFragment) stickerOptionFragment).getOpacity();
        switch (select) {
            case 0:
                switchToFragment(6);
                break;
            case 1:
                break;
            default:
                showMenuFragment();
                break;
        }
    }

    /**
     * Used only before the first panel is shown; each hide is committed as its own transaction.
     */
    private void hideAllFragments() {
        hideFragment(fragmentManager, photoLayoutFragment);
        hideFragment(fragmentManager, templateListFragment);
        hideFragment(fragmentManager, stickerFragment);
        hideFragment(fragmentManager, backgroundFragment);
        hideFragment(fragmentManager, photoEditFragment);
        hideFragment(fragmentManager, toolMenuFragment);
        hideFragment(fragmentManager, stickerOptionFragment);
        hideFragment(fragmentManager, textFragment);
        hideFragment(fragmentManager, borderFragment);
    }

    /**
     * When show is true the fragment is shown, and when it is false it is hidden.
     */
    private void showOrHideFragment(Fragment fragment, boolean show) {
        if (show) showFragment(fragmentManager, fragment);
        else hideFragment(fragmentManager, fragment);
    }

    /**
     * Codes without a case, such as 5, change nothing here, so switchToFragment with such a code
     * hides the current panel, shows none and still records the code.
     */
    private void showFragmentByType(int type, boolean show) {
        switch (type) {
            case 1:
                showOrHideFragment(photoLayoutFragment, show);
                break;
            case 2:
                showOrHideFragment(templateListFragment, show);
                break;
            case 3:
                showOrHideFragment(stickerFragment, show);
                break;
            case 4:
                showOrHideFragment(backgroundFragment, show);
                break;
            case 6:
                showOrHideFragment(photoEditFragment, show);
                break;
            case 7:
                showOrHideFragment(toolMenuFragment, show);
                break;
            case 8:
                showOrHideFragment(stickerOptionFragment, show);
                break;
            case 9:
                showOrHideFragment(textFragment, show);
                break;
            case 10:
                showOrHideFragment(borderFragment, show);
                break;
        }
    }

    /**
     * Reverses openFilterFragment: makes the collage visible again and pops the back stack up to
     * and including the entry named after FilterFragment, which removes the filter screen.
     */
    private void showCollageView() {
        if (collageView != null) {
            collageView.setVisibility(View.VISIBLE);
        }
        fragmentManager.popBackStack(FilterFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        isFilterShowing = false;
        LogUtils.debug(TAG, "CNT FRAGMES=" + fragmentManager.getBackStackEntryCount());
    }

    private void showFragment(FragmentManager fm, Fragment fragment) {
        fm.beginTransaction().show(fragment).commit();
    }

    private void hideFragment(FragmentManager fm, Fragment fragment) {
        fm.beginTransaction().hide(fragment).commit();
    }

    /**
     * When nothing has been shown yet, every panel is hidden; otherwise only the current panel
     * is. The requested panel is then shown.
     */
    private void switchToFragment(int type) {
        if (currentFragmentType == -1) {
            hideAllFragments();
        } else {
            showFragmentByType(currentFragmentType, false);
        }
        showFragmentByType(type, true);
        // Recording the type after showing it tells the next switch which panel to hide and tells
        // goBack where back should lead.
        currentFragmentType = type;
    }

    /**
     * While the border panel (10) is open the request is ignored, so the border panel is left only
     * through goBack, which leads to the tool menu.
     */
    @Override
    public void onOpenToolMenu(int opt) {
        if (currentFragmentType != 10) {
            switchToFragment(7);
            if (collageView != null) collageView.invalidate();
        }
    }

    @Override
    public void onBackgroundColorChanged(int color) {
        LogUtils.debug(TAG, "onBackgroundColorChanged=" + color);
        collageView.setBackgroundColor(color);
        collageView.invalidate();
    }

    /**
     * Tears down in order: the back stack is popped and fragmentManager nulled, which makes a
     * later onFilterClosed return early; the progress dialog is dismissed before it is passed to
     * recycleAll; collageView is released and nulled, which the null checks in several callbacks
     * then catch.
     */
    private void releaseResources() {
        if (fragmentManager != null) {
            popBackStack(fragmentManager);
            fragmentManager = null;
        }
        dismissProgress();
        UiUtils.recycleAll(templatesByKey, templatesByKeyBackup, currentTemplate,
                progressDialog, currentLayoutItem, photoList, removedPhotoList);
        if (collageView != null) {
            collageView.release();
            collageView = null;
        }
        UiUtils.recycleAll(photoLayoutFragment, photoEditFragment, backgroundFragment,
                photoEditFragment, templateListFragment, toolMenuFragment,
                stickerOptionFragment, textFragment, borderFragment);
    }

    /**
     * Called from the exit dialog that goBack opens from the menu panel.
     */
    @Override
    public void onExitConfirmed() {
        releaseResources();
        finish();
    }

    /**
     * Passing null with POP_BACK_STACK_INCLUSIVE pops every back stack entry, which here is the
     * filter screen if it is open, since panels are attached without back stack entries.
     */
    private void popBackStack(FragmentManager fm) {
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onTextRotateLeft(int opt) {
        collageView.getCurrentSticker().rotateLeft();
    }

    /**
     * The seek bar value reaches the sticker only when the panel's mode from getOpacity is 0 and a
     * sticker is selected (index not -1); mode 1 ignores it and any other mode returns to the
     * menu.
     */
    @Override
    public void onOpacityChanged(int opacity) {
        if (stickerOptionFragment == null) {
            return;
        }
        int select = ((OpacityFragment) stickerOptionFragment).getOpacity();
        switch (select) {
            case 0:
                if (collageView.getStickerViewList().getCurrentIndex() != -1) {
                    collageView.getCurrentSticker().setAlpha(opacity);
                    LogUtils.debug("setStickerOpacity", "setStickerOpacity: " + collageView.getStickerViewList().getCurrentIndex());
                }
                break;
            case 1:
                break;
            default:
                showMenuFragment();
                break;
        }
    }

    /**
     * Inside the opacity panel this resets its mode to 0 and reloads the seek bar from the
     * selected sticker's alpha; from any other panel it opens the photo edit panel.
     */
    private void goBackFromSticker() {
        if (currentFragmentType == 8) {
            applyStickerOpacity(0);
        } else {
            switchToFragment(6);
        }
    }

    @Override
    public void showSticker() {
        switchToFragment(3);
    }

    @Override
    public void onOptionsHidden() {
    }

    @Override
    public void onTextZoomIn(int opt) {
        collageView.getCurrentSticker().zoomIn();
    }

    @Override
    public void onMoveUpClick(int opt) {
        collageView.getCurrentSticker().moveUp();
    }

    /**
     * Same update as mode 0 of onOpacityChanged, but without checking the panel mode.
     */
    @Override
    public void onStickerOpacityChanged(int opt) {
        if (collageView.getStickerViewList().getCurrentIndex() != -1) {
            collageView.getCurrentSticker().setAlpha(opt);
            LogUtils.debug("setStickerOpacity", "setStickerOpacity: " + collageView.getStickerViewList().getCurrentIndex());
        }
    }

    @Override
    public void onTextRotateRight(int opt) {
        collageView.getCurrentSticker().rotateRight();
    }

    @Override
    public void onTextMoveUp(int opt) {
        collageView.getCurrentSticker().moveUp();
    }

    @Override
    public void onTextMoveRight(int opt) {
        collageView.getCurrentSticker().moveRight();
    }

    @Override
    public void onMoveRightClick(int opt) {
        collageView.getCurrentSticker().moveRight();
    }

    @Override
    public void onMoveDownClick(int opt) {
        collageView.getCurrentSticker().moveDown();
    }

    @Override
    public void onTextMoveDown(int opt) {
        collageView.getCurrentSticker().moveDown();
    }

    @Override
    public void onTextMoveLeft(int opt) {
        collageView.getCurrentSticker().moveLeft();
    }

    @Override
    public void onMoveLeftClick(int opt) {
        collageView.getCurrentSticker().moveLeft();
    }

    @Override
    public void onZoomOutClick(int opt) {
        collageView.getCurrentSticker().zoomOut();
    }

    @Override
    public void onMirrorClick(int opt) {
        collageView.getCurrentSticker().rotateLeft();
    }

    @Override
    public void onRotateClick(int opt) {
        collageView.getCurrentSticker().rotateRight();
    }

    @Override
    public void onTextZoomOut(int opt) {
        collageView.getCurrentSticker().zoomOut();
    }

    /**
     * Sets the opacity panel's mode to option and moves its seek bar to the selected sticker's
     * current alpha, so the slider starts where the sticker is. Without a collage, panel or
     * selected sticker nothing happens, and the mode is left as it was.
     */
    private void applyStickerOpacity(int option) {
        if (collageView == null || stickerOptionFragment == null) {
            return;
        }
        BaseSticker iBaseSticker = collageView.getCurrentSticker();
        if (iBaseSticker == null) {
            return;
        }
        int alpha = iBaseSticker.getAlpha();
        ((OpacityFragment) stickerOptionFragment).setOpacity(option);
        ((OpacityFragment) stickerOptionFragment).setSeekBarProgress(alpha);
    }

    // Fills the text options panel with the values of the selected text sticker
    private void updateTextStickerOptions() {
        if (collageView == null || stickerOptionFragment == null) {
            return;
        }
        BaseSticker iBaseSticker = collageView.getCurrentSticker();
        if (!(iBaseSticker instanceof TextSticker)) {
            return;
        }
        TextSticker textSticker = (TextSticker) iBaseSticker;
        int textColor = textSticker.getTextColor();
        ((TextEditorFragment) textFragment).setSelectedColor(textColor);
        int padding = textSticker.getPadding();
        ((TextEditorFragment) textFragment).setPaddingProgress(padding);
        int alpha = iBaseSticker.getAlpha();
        ((TextEditorFragment) textFragment).setOpacityProgress(alpha);
    }

    /**
     * The mode is reset to 0 before the panel opens, so the seek bar drives the sticker's alpha.
     */
    @Override
    public void onOpacityClick(int opt) {
        applyStickerOpacity(0);
        switchToFragment(8);
    }

    /**
     * The panel is filled before it is shown, so it opens with the selected sticker's color,
     * padding and alpha.
     */
    @Override
    public void onTextStickerClicked(int opt) {
        updateTextStickerOptions();
        switchToFragment(9);
    }

    /**
     * Opens text input in edit mode with the sticker's current text; positions outside the sticker
     * list and non-text stickers are ignored. The answer returns under request code 118, and
     * onActivityResult applies it to the selected sticker rather than to position.
     */
    @Override
    public void onEditTextSticker(int position) {
        if (collageView != null && position >= 0 && position < collageView.getStickerViewList().size()) {
            BaseSticker iBaseSticker = collageView.getStickerViewList().get(position);
            if (iBaseSticker instanceof TextSticker) {
                String currentText = ((TextSticker) iBaseSticker).getText();
                Intent intent = new Intent(PhotoCollageActivity.this, TextInputActivity.class);
                intent.putExtra("EXTRA_CURRENT_TEXT_STICKER", currentText);
                intent.putExtra("EXTRA_STATUS_TEXT_EDIT_INPUT", TextInputActivity.MODE_EDIT);
                startActivityForResult(intent, 118);
            }
        }
    }

    /**
     * Code 2 shows the template list panel.
     */
    @Override
    public void showPhotoLayout() {
        switchToFragment(2);
    }

    /**
     * Each alignment handler passes its own fixed constant to setTextAlign and changes only a
     * selected text sticker.
     */
    @Override
    public void onTextAlignCenterChanged() {
        LogUtils.debug(TAG, "onTextAlignCenterChanged");
        BaseSticker iBaseSticker = collageView.getCurrentSticker();
        if (iBaseSticker instanceof TextSticker) {
            ((TextSticker) iBaseSticker).setTextAlign(18);
        }
    }

    @Override
    public void onTextAlignLeftChanged() {
        LogUtils.debug(TAG, "onTextAlignLeftChanged");
        BaseSticker iBaseSticker = collageView.getCurrentSticker();
        if (iBaseSticker instanceof TextSticker) {
            ((TextSticker) iBaseSticker).setTextAlign(17);
        }
    }

    @Override
    public void onTextAlignRightChanged() {
        BaseSticker iBaseSticker = collageView.getCurrentSticker();
        if (iBaseSticker instanceof TextSticker) {
            ((TextSticker) iBaseSticker).setTextAlign(19);
        }
    }

    /**
     * Opens text input in add mode; onActivityResult creates the sticker when text comes back
     * under request code 118.
     */
    @Override
    public void showTextEditor() {
        Intent intent = new Intent(PhotoCollageActivity.this, TextInputActivity.class);
        intent.putExtra("EXTRA_STATUS_TEXT_EDIT_INPUT", TextInputActivity.MODE_ADD);
        startActivityForResult(intent, 118);
    }

    @Override
    public void onFontSelected(String fontName) {
        BaseSticker iBaseSticker = collageView.getCurrentSticker();
        if (iBaseSticker instanceof TextSticker) {
            ((TextSticker) iBaseSticker).setFont(PhotoCollageActivity.this, fontName);
        }
    }

    @Override
    public void onTextColorChanged(int color) {
        BaseSticker iBaseSticker = collageView.getCurrentSticker();
        if (iBaseSticker instanceof TextSticker) {
            ((TextSticker) iBaseSticker).setTextColor(color);
        }
    }

    @Override
    public void onTextPaddingChanged(int padding) {
        LogUtils.debug(TAG, "onTextPaddingChanged=" + padding);
        BaseSticker iBaseSticker = collageView.getCurrentSticker();
        if (iBaseSticker instanceof TextSticker) {
            ((TextSticker) iBaseSticker).setPadding(padding);
        }
    }

    /**
     * Returns the selection as a TextSticker, or null when nothing or a bitmap sticker is
     * selected; the one-line handlers below call it once to test and again to apply.
     */
    private TextSticker currentText() {
        BaseSticker iBaseSticker = collageView.getCurrentSticker();
        return iBaseSticker instanceof TextSticker ? (TextSticker) iBaseSticker : null;
    }

    @Override
    public void onShadowChanged(int radius) {
        if (currentText() != null) currentText().setShadow(radius);
    }

    @Override
    public void onStrokeChanged(int width) {
        if (currentText() != null) currentText().setStroke(width);
    }

    @Override
    public void onBackgroundAlphaChanged(int alpha) {
        if (currentText() != null) currentText().setBackgroundAlpha(alpha);
    }

    @Override
    public void onLetterSpacingChanged(int spacing) {
        if (currentText() != null) currentText().setLetterSpacing(spacing);
    }

    @Override
    public void onLineSpacingChanged(int spacing) {
        if (currentText() != null) currentText().setLineSpacing(spacing);
    }

    @Override
    public void onTextBackgroundSelected(String path) {
        if (currentText() == null) return;
        // "ic_bag_0.png" is the pattern list's "none" entry, as for the frame.
        if (path.equals("ic_bag_0.png")) {
            currentText().setBackgroundPattern(null);
            return;
        }
        // Any other name is decoded from the bg asset folder; a missing asset prints its stack
        // trace and leaves the sticker's pattern as it was.
        try (InputStream in = getAssets().open("bg/" + path)) {
            currentText().setBackgroundPattern(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTypefaceChanged(Typeface typeface) {
        BaseSticker iBaseSticker = collageView.getCurrentSticker();
        if (iBaseSticker instanceof TextSticker) {
            ((TextSticker) iBaseSticker).setTypeface(typeface);
        }
    }

    /**
     * Applies a pattern to the selected cell's path rather than the whole collage. Each guard
     * returns silently: no collage, no photo views, no valid selected index or no view.
     * ic_bag_0.png resets the path to white; a decode that gives null or throws IOException or
     * OutOfMemoryError leaves the cell unchanged.
     */
    @Override
    public void onBackgroundSelected(String bgName) {
        LogUtils.debug(TAG, "onPathBorderPatternListener bgName=" + bgName);
        if (collageView == null) {
            return;
        }
        PhotoViewList photoViewList = collageView.getPhotoViewList();
        if (photoViewList == null || photoViewList.isEmpty()) {
            return;
        }
        int curPhotoIdx = photoViewList.getCurrentIndex();
        LogUtils.debug(TAG, "onPathBorderPatternListener curPhotoIdx=" + curPhotoIdx);
        if (curPhotoIdx < 0 || curPhotoIdx >= photoViewList.size()) {
            return;
        }
        PhotoView photoView = photoViewList.get(curPhotoIdx);
        LogUtils.debug(TAG, "onPathBorderPatternListener photoView=" + photoView);
        if (photoView == null) {
            return;
        }
        if (bgName.equals("ic_bag_0.png")) {
            photoView.setPathColor(Color.WHITE);
            collageView.invalidate();
            return;
        }
        try (InputStream in = getResources().getAssets().open("bg/" + bgName)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return;
            }
            photoView.setPathPattern(bitmap);
            collageView.invalidate();
        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Same guards as onBackgroundSelected, then sets a solid path color on the selected cell.
     */
    @Override
    public void onColorSelected(int color) {
        LogUtils.debug(TAG, "onPathBorderColorListener color=" + color);
        if (collageView == null) {
            return;
        }
        PhotoViewList photoViewList = collageView.getPhotoViewList();
        if (photoViewList == null || photoViewList.isEmpty()) {
            return;
        }
        int curPhotoIdx = photoViewList.getCurrentIndex();
        LogUtils.debug(TAG, "onPathBorderColorListener curPhotoIdx=" + curPhotoIdx);
        if (curPhotoIdx < 0 || curPhotoIdx >= photoViewList.size()) {
            return;
        }
        PhotoView photoView = photoViewList.get(curPhotoIdx);
        LogUtils.debug(TAG, "onPathBorderColorListener photoView=" + photoView);
        if (photoView == null) {
            return;
        }
        photoView.setPathColor(color);
        collageView.invalidate();
    }

    /**
     * Routes by option code: 258 runs goBackFromSticker, 274 opens the text panel (9), 306 opens
     * the gallery for the selected cell and shows the menu panel (1), and -1 returns to the menu
     * with the selection cleared; any other code does nothing.
     */
    @Override
    public void onCloseEditor(int opt) {
        if (opt == 258) {
            goBackFromSticker();
        } else if (opt == 274) {
            switchToFragment(9);
        } else if (opt == 306) {
            pickPhotoAt(collageView.getPhotoViewList().getCurrentIndex());
            switchToFragment(1);
        } else if (opt == -1) {
            showMenuFragment();
        }
    }

    /**
     * Back steps one level toward the menu: templates, stickers and background go to the menu
     * panel, photo edit and tool menu go to the menu with the selection cleared, border goes to
     * the tool menu, and the opacity and text panels apply their own rules. From the menu panel,
     * before any panel is shown, or for a code without a case, the exit dialog opens.
     */
    public void goBack() {
        switch (currentFragmentType) {
            case 2:
            case 3:
            case 4:
                switchToFragment(1);
                break;
            case 6:
                showMenuFragment();
                break;
            case 7:
                showMenuFragment();
                break;
            case 10:
            {
                switchToFragment(7);
            }
            break;
            case 8:
                handleStickerOption();
                break;
            case 9:
                if (textFragment == null) {
                    break;
                }
                TextEditorFragment textFragment1 = (TextEditorFragment) textFragment;

                // In the text panel, back first leaves the opacity tab for the settings tab; a
                // second back returns to the menu.
                if (textFragment1.isOpacityTabSelected()) {
                    textFragment1.selectSettingsTab();
                } else {
                    showMenuFragment();
                }
                break;
            default:
                ExitDialog exitDialog = ExitDialog.newInstance(PhotoCollageActivity.this);
                exitDialog.show(getSupportFragmentManager(), ExitDialog.class.getSimpleName());
                break;
        }
    }

    public Fragment findFragmentInGroup(FragmentManager fm) {
        return fm.findFragmentById(R.id.group_option_bottom_photocollage);
    }

    /**
     * After releaseResources has nulled fragmentManager the filter cannot be popped, so the call
     * is ignored.
     */
    @Override
    public void onFilterClosed() {
        if (fragmentManager == null) {
            return;
        }
        showCollageView();
    }

    @Override
    public void onStickersLoaded(ArrayList<StickerModel> stickerList, ArrayList<List<StickerModel>> stickerListList) {
        // A failed sticker load shows a message and still counts toward the 4 finished tasks, so
        // the progress dialog closes.
        boolean isOk = stickerList != null && stickerListList != null;
        // The group list and the sticker list are both set before buildAdapters runs.
        if (isOk) {
            ((TwoListFragment) stickerFragment).setStickerGroups(stickerListList);
            ((TwoListFragment) stickerFragment).setStickers(stickerList);
            ((TwoListFragment) stickerFragment).buildAdapters();
            onLoadTaskFinished();
        } else {
            Toast.makeText(this, getString(R.string.load_stickers_failed), Toast.LENGTH_SHORT).show();
            onLoadTaskFinished();
        }
    }

    /**
     * The template is stored even when null. With a layout item and a collage, the magazine
     * overlay and ratio are applied first, then the new layout, and last photoList is grown or
     * shrunk to the new cell count; without them the stored template changes but the collage does
     * not.
     */
    @Override
    public void onTemplateSelected(TemplateModel template) {
        currentTemplate = template;
        if (currentTemplate == null) {
            return;
        }
        currentLayoutItem = currentTemplate.getItem();
        if (currentLayoutItem == null || collageView == null) {
            return;
        }
        applyMagazineRatio();
        collageView.setChangedLayout(currentLayoutItem);
        syncPhotosWithTemplate();
    }

    /**
     * The progress dialog closes only when the count reaches exactly 4. That takes the synchronous
     * mark, the template load, the sticker load and the background pattern list. A failed load
     * counts too, so the dialog does not stay open.
     */
    private void onLoadTaskFinished() {
        finishedTaskCount++;
        LogUtils.debug(TAG, "cntThreadsFinished=" + finishedTaskCount);
        // The check is for equality, so counts beyond 4 do not dismiss the dialog again.
        if (finishedTaskCount == 4) {
            dismissProgress();
        }
    }

    /**
     * Only dismisses a dialog that exists and is showing, so repeated calls do nothing.
     */
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Returns the indices of null slots in photoList in ascending order, counting first so the
     * array has the exact size; for [A, null, B, null] it returns [1, 3].
     */
    private int[] getEmptyPhotoIndices() {
        int cntEmptyPhotos = 0;
        for (int i = 0; i < photoList.size(); i++) {
            PhotoModel photoModel = photoList.get(i);
            if (photoModel == null) {
                cntEmptyPhotos++;
            }
        }
        int[] emptyPhotoIndices = new int[cntEmptyPhotos];
        int idx = 0;
        for (int i = 0; i < photoList.size(); i++) {
            PhotoModel photoModel = photoList.get(i);
            if (photoModel == null) {
                emptyPhotoIndices[idx] = i;
                idx++;
            }
        }
        return emptyPhotoIndices;
    }

    @Override
    public void onTemplatesLoaded(Map<String, List<TemplateModel>> backupTemplatesMap, Map<String,
            List<TemplateModel>> templatesMap) {
        // A failed template load shows a message and still counts toward the 4 finished tasks.
        boolean isOk = backupTemplatesMap != null && templatesMap != null;
        if (!isOk) {
            Toast.makeText(this, getString(R.string.load_photolayouts_failed), Toast.LENGTH_SHORT).show();
            onLoadTaskFinished();
            return;
        }

        // On success the maps are stored, selectTemplate picks the starting template from the
        // intent's tab and position, the layout is applied to the collage, and the template list
        // panel is filled with the selection marked before it refreshes.
        templatesByKeyBackup = backupTemplatesMap;
        templatesByKey = templatesMap;
        selectTemplate();
        LogUtils.debug(TAG, "currentPhotolayout2=" + currentTemplate.getTemplateFileName());
        if (currentTemplate != null) {
            currentLayoutItem = currentTemplate.getItem();
        }
        applyLayoutToCollage();
        ((TemplateListFragment) templateListFragment).setTemplateMap(templatesByKeyBackup);
        ((TemplateListFragment) templateListFragment).setTypeTemplates(templatesByKey);
        ((TemplateListFragment) templateListFragment).setSelectedTemplate(currentTemplate);
        ((TemplateListFragment) templateListFragment).refreshLists();
        onLoadTaskFinished();
    }

    /**
     * First layout setup after templates load. A magazine template loads its overlay from
     * magazine/picture/<template size>/<magazineFileName> and sets the layout ratio to width over
     * height, so an 800 by 600 picture gives about 1.33. Then the screen size, layout style and
     * callback are given to the collage before initLayout runs.
     */
    private void applyLayoutToCollage() {
        if (currentLayoutItem == null) {
            return;
        }
        if (currentTemplate.getTemplateType() == TemplateModel.TEMPLATE_MAGAZINE) {
            try {
                String path1 = "magazine/picture/" + currentTemplate.getTemplateSize();
                String fileName = currentTemplate.magazineFileName;
                String path2 = path1 + "/" + fileName;
                InputStream inputStream = getResources().getAssets().open(path2);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                collageView.setMagazine(bitmap);
                float ratio = 1.0f * bitmap.getWidth() / bitmap.getHeight();
                LogUtils.debug(TAG, "ratio=" + ratio);
                collageView.setChangedRatioLayout(ratio);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        int []screenSize = UiUtils.getScreenSize(this);
        collageView.setScreenSize(screenSize[0], screenSize[1]);
        collageView.setLayoutStyle(currentLayoutItem);
        collageView.setCallback(this);
        collageView.initLayout();
    }

    /**
     * Setup order matters: the progress dialog must exist before showProgress, findViews sets
     * titleView and collageView before setTitleText and before any load callback uses them, and
     * initFragments creates the panels that the loads fill, the background pattern load doing so
     * at once inside startLoadingTasks.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_collage);

        readIntentExtras();
        // If any of the three extras is missing, only the content view is set; no panels, dialog
        // or loads are created.
        if (tabIndex == -1 || templatePosition == -1 || collageType == -1) {
            return;
        }
        createProgressDialog();
        findViews();
        setTitleText();
        showProgress();

        initFragments();
        startLoadingTasks();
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
     * The filter screen takes precedence over panel navigation.
     */
    @Override
    public void onBackPressed() {
        LogUtils.debug(TAG, "isFilterFrag=" + isFilterShowing);
        if (isFilterShowing) {
            onFilterClosed();
            return;
        }
        goBack();
    }

    /**
     * Passes collageType to the menu and template list panels; it must run after initFragments has
     * constructed them.
     */
    private void initLayoutRatio() {
        photoLayoutFragment.setCollageType(collageType);
        templateListFragment.setCollageType(collageType);
    }

    /**
     * Creates all nine panels with this activity as listener, pops any leftover back stack
     * entries, attaches each panel to the same bottom container, and shows only the menu; because
     * currentFragmentType is still -1, switchToFragment hides all the others first.
     */
    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        photoLayoutFragment = new EditorMenuFragment().setListener(PhotoCollageActivity.this);
        backgroundFragment = new MoreEditorFragment(layoutRatioIndex).setListener(PhotoCollageActivity.this);
        stickerOptionFragment = new OpacityFragment().setOpacityListener(PhotoCollageActivity.this);
        toolMenuFragment = new ToolMenuFragment().setListener(PhotoCollageActivity.this);
        templateListFragment = new TemplateListFragment().setTemplateListener(PhotoCollageActivity.this);
        photoEditFragment = new PhotoEditFragment().setListener(PhotoCollageActivity.this);
        stickerFragment = new TwoListFragment().setListener(PhotoCollageActivity.this);
        textFragment = new TextEditorFragment().setListener(PhotoCollageActivity.this);
        borderFragment = new BackgroundFragment().setListener(PhotoCollageActivity.this);

        initLayoutRatio();

        if (getBackStackCount(fragmentManager) > 0) {
            popBackStack(fragmentManager);
        }
        attachFragment(fragmentManager, photoLayoutFragment);
        attachFragment(fragmentManager, backgroundFragment);
        attachFragment(fragmentManager, stickerOptionFragment);
        attachFragment(fragmentManager, toolMenuFragment);
        attachFragment(fragmentManager, templateListFragment);
        attachFragment(fragmentManager, photoEditFragment);
        attachFragment(fragmentManager, stickerFragment);
        attachFragment(fragmentManager, textFragment);
        attachFragment(fragmentManager, borderFragment);

        // Set Menu
        switchToFragment(1);
    }

    /**
     * Starts the four loads counted by onLoadTaskFinished: the template and sticker tasks report
     * through their callbacks, while markLoadDone and loadBgPatterns count right away. The counter
     * is reset first so a restart counts from zero.
     */
    private void startLoadingTasks() {
        finishedTaskCount = 0;
        loadPhotoLayouts();
        markLoadDone();
        loadStickers();
        loadBgPatterns();
    }

    /**
     * Counts one load as finished at once; with the other three it makes up the 4 that close the
     * progress dialog.
     */
    private void markLoadDone() {
        onLoadTaskFinished();
    }

    /**
     * The same list of pattern names feeds the background, text and border panels.
     */
    private void loadBgPatterns() {
        ArrayList<String> patternList = buildBgPatternList();
        // An empty list is treated as a failed load, which still counts toward the 4 tasks.
        boolean isOk = patternList != null && patternList.size() > 0;
        if (isOk) {
            ((MoreEditorFragment) backgroundFragment).setPaths(patternList);
            ((TextEditorFragment) textFragment).setBackgroundPaths(patternList);
            ((BackgroundFragment) borderFragment).setBackgrounds(patternList);
            LogUtils.debug(TAG, "loadAllBgPattern=" + patternList.size());
            onLoadTaskFinished();
        } else {
            Toast.makeText(this, getString(R.string.load_bg_pattern_failed), Toast.LENGTH_SHORT).show();
            onLoadTaskFinished();
        }
    }

    private void loadPhotoLayouts() {
        new TemplateLoadTask(this)
                .setCallback(this)
                .execute();
    }

    private void loadStickers() {
        new StickerLoadTask(this)
                .setCallback(this)
                .execute();
    }

    /**
     * Like the magazine step of applyLayoutToCollage but used when the user picks a template: it
     * calls setCollageViewRatio, and an OutOfMemoryError while decoding is caught and shows a
     * failure message. Non-magazine templates are left alone.
     */
    private void applyMagazineRatio() {
        if (currentTemplate.getTemplateType() == TemplateModel.TEMPLATE_MAGAZINE) {
            try {
                String path1 = "magazine/picture/" + currentTemplate.getTemplateSize();
                String fileName = currentTemplate.magazineFileName;
                String path2 = path1 + "/" + fileName;
                InputStream inputStream = getResources().getAssets().open(path2);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                collageView.setMagazine(bitmap);
                float ratio = 1.0f * bitmap.getWidth() / bitmap.getHeight();
                LogUtils.debug(TAG, "ratio=" + ratio);
                collageView.setCollageViewRatio(ratio);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                Toast.makeText(this, getString(R.string.load_photo_failed), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens the gallery for one cell. Positions outside 0 to template size minus 1 are ignored;
     * for a 3-cell template, position 3 returns. An empty photoList is first filled with one null
     * per cell, so the gallery gets a list as long as the template. The result returns under
     * request code 119 and goes to handlePhotosChanged.
     */
    private void pickPhotoAt(int position) {
        if (currentTemplate == null) {
            return;
        }
        int RQ_CODE_PICK_PHOTO = 119;
        Intent intent = new Intent(PhotoCollageActivity.this, GalleryActivity.class);
        int cntPhotos = currentTemplate.getTemplateSize();
        if (position >= cntPhotos || position < 0) {
            return;
        }
        intent.putExtra("EXTRA_CURRENT_INDEX_SELECTED", position);
        intent.putExtra("EXTRA_NUM_OF_PHOTOS", cntPhotos);

        if (photoList.isEmpty()) {
            for (int i = 0; i < cntPhotos; i++) {
                photoList.add(null);
            }
        }
        intent.putParcelableArrayListExtra("EXTRA_PHOTO_MODEL_LIST", photoList);
        startActivityForResult(intent, RQ_CODE_PICK_PHOTO);
    }

    /**
     * Each of the three named tabs reads its own key from templatesByKey and any other tab reads
     * the fourth key; templatePosition indexes that key's list.
     */
    private void selectTemplate() {
        if (tabIndex == FrameGridFragment.TAB_SHAPE) {
            currentTemplate = templatesByKey.get("4113").get(templatePosition);
        } else if (tabIndex == FrameGridFragment.TAB_SQUARE) {
            currentTemplate = templatesByKey.get("4369").get(templatePosition);
        } else if (tabIndex == FrameGridFragment.TAB_MAGAZINE) {
            currentTemplate = templatesByKey.get("8466").get(templatePosition);
        } else {
            currentTemplate = templatesByKey.get("4097")
                    .get(templatePosition);
        }
    }

    /**
     * Makes photoList as long as the new template's cell count. When shrinking, empty slots are
     * dropped first, and only if there are too few of them are filled photos taken from the end
     * into removedPhotoList. When growing, stashed photos are restored before empty slots are
     * added.
     */
    private void syncPhotosWithTemplate() {
        int numPsPlus = photoList.size();
        int numPsMinus = currentTemplate.getTemplateSize();
        LogUtils.debug(TAG, "upFooterGallery: ps=" + numPsPlus + "_rs=" + numPsMinus);
        if (numPsPlus > numPsMinus) {
            // remove from empty paths trước
            int removedEmptyPhoto = numPsPlus - numPsMinus;
            int[] emptyPhotoIndices = getEmptyPhotoIndices();
            // Example: 5 slots with nulls at 1 and 3 and a 2-cell template need 3 removals; both
            // nulls go, highest index first so the lower index still points at the right slot,
            // then the last filled photo moves to the stash, leaving 2.
            if (removedEmptyPhoto >= emptyPhotoIndices.length) {
                for (int k = emptyPhotoIndices.length - 1; k >= 0; k--) {
                    int idx = emptyPhotoIndices[k];
                    photoList.remove(idx);
                }
                removedEmptyPhoto -= emptyPhotoIndices.length;
                for (int k = 0; k < removedEmptyPhoto; k++) {
                    int idx = photoList.size() - 1;
                    PhotoModel photoModel = photoList.get(idx);
                    removedPhotoList.add(photoModel);
                    photoList.remove(idx);
                }
            } else {
                // With fewer removals than empty slots, the loop takes the last removedEmptyPhoto
                // entries of the index array, highest first: with nulls at 0, 2 and 4 and one
                // removal, only index 4 goes.
                for (int k = emptyPhotoIndices.length - 1; k > emptyPhotoIndices.length - 1 - removedEmptyPhoto; k--) {
                    int idx = emptyPhotoIndices[k];
                    photoList.remove(idx);
                }
            }
        } else if (numPsPlus < numPsMinus) {
            // Example: 2 slots, a 5-cell template and 2 stashed photos give n = 3; both stashed
            // photos are added newest first, the loop from 2 + 2 up to 5 adds one null, and the
            // stash is emptied.
            int n = numPsMinus - numPsPlus;
            if (n >= removedPhotoList.size()) {
                for (int i = removedPhotoList.size() - 1; i >= 0; i--) {
                    PhotoModel photoModel = removedPhotoList.get(i);
                    photoList.add(photoModel);
                }
                for (int i = numPsPlus + removedPhotoList.size(); i < numPsMinus; i++) {
                    photoList.add(null);
                }
                removedPhotoList.clear();
            } else {
                // Only the n most recently stashed photos are restored and leave the stash. Older
                // stashed photos stay there for a later, larger template.
                for (int i = removedPhotoList.size() - 1; i >= removedPhotoList.size() - n; i--) {
                    PhotoModel photoModel = removedPhotoList.get(i);
                    photoList.add(photoModel);
                }
                // Example: a stash of 4 and n = 2 restores entries 3 and 2, then clears those two,
                // keeping entries 0 and 1.
                removedPhotoList.subList(removedPhotoList.size() - n, removedPhotoList.size()).clear();
            }
        }
    }

    /**
     * Indeterminate and not cancelable, so it stays up until dismissProgress runs after the four
     * loads or after a save.
     */
    public void createProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
    }

    /**
     * collageType 17 and 18 select the two titles; any other value leaves the title as the layout
     * set it.
     */
    private void setTitleText() {
        if (collageType == 17) {
            titleView.setText(getString(R.string.photo_collage));
        } else if (collageType == 18) {
            titleView.setText(getString(R.string.photo_frame));
        }
    }

    /**
     * Undo and redo are hidden on this screen; back, save and the view_outside area route to
     * onClick.
     */
    private void findViews() {
        ImageView btnBack = findViewById(R.id.btn_back);
        ImageView btnSave = findViewById(R.id.btn_save);
        findViewById(R.id.btn_redo).setVisibility(View.GONE);
        findViewById(R.id.btn_undo).setVisibility(View.GONE);
        titleView = findViewById(R.id.tv_title);
        collageView = findViewById(R.id.collageview);

        btnBack.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        findViewById(R.id.view_outside).setOnClickListener(this);
    }

    private void readIntentExtras() {
        if (getIntent() == null) {
            return;
        }
        tabIndex = getIntent().getIntExtra("EXTRA_TAB_INDEX_PHOTOLAYOUT_PICKED", -1);
        templatePosition = getIntent().getIntExtra("EXTRA_POSITION_PHOTOLAYOUT_PICKED", -1);
        collageType = getIntent().getIntExtra("EXTRA_PHOTO_COLLAGE_TYPE", -1);
    }

    /**
     * A tap on view_outside returns to the menu panel and clears the collage selection.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                handleBackPress();
                break;
            case R.id.btn_save:
                onSaveClicked();
                break;
            case R.id.view_outside:
                showMenuFragment();
                break;
        }
    }

    /**
     * With low storage a message is shown, its format argument filled with 2, and nothing is
     * exported; otherwise the collage is exported at the screen's width and height.
     */
    private void onSaveClicked() {
        if (StorageUtils.isStorageLow()) {
            ConfirmDialogHelper.showMessageDialog(
                    this,
                    String.format(getResources().getString(R.string.no_space_left_on_device), 2),
                    (dialog, which) -> dismissDialog(dialog, which));
            return;
        }
        int[] screenSize = UiUtils.getScreenSize(this);
        int width = screenSize[0];
        int height = screenSize[1];
        collageView.exportBitmap(width, height, true);
    }

    /**
     * Hides the collage and adds the filter screen over layout_editor_photo with tag and back
     * stack name equal to FilterFragment's simple name, which showCollageView pops later.
     * isFilterShowing is set first so back presses go to onFilterClosed.
     */
    private void openFilterFragment(Bitmap bitmap) {
        isFilterShowing = true;
        if (collageView != null) {
            collageView.setVisibility(View.GONE);
        }
        FilterFragment filterFragment = FilterFragment.newInstance(bitmap, this);
        fragmentManager.beginTransaction().add(R.id.layout_editor_photo, filterFragment, FilterFragment.class.getSimpleName())
                .addToBackStack(FilterFragment.class.getSimpleName()).commit();
    }

    /**
     * Opens the filter for the selected cell's bitmap; with no selection (-1) or no view nothing
     * opens. The filtered result returns through onFilterApplied.
     */
    @Override
    public void effect(int opt) {
        if (collageView == null) {
            return;
        }
        PhotoViewList photoViewList = collageView.getPhotoViewList();
        if (photoViewList != null && photoViewList.getCurrentIndex() != -1
                && photoViewList.get(photoViewList.getCurrentIndex()) != null) {
            Bitmap bitmap = collageView.getPhotoViewList().get(photoViewList.getCurrentIndex()).getBitmap();
            LogUtils.debug(TAG, "bitmapOrigin=" + bitmap);
            openFilterFragment(bitmap);
        }
    }

    /**
     * Writes the exported collage in SaveBitmapTask behind the progress dialog; onSaveFinished
     * dismisses it and hands the path to onPhotoSaved, where null counts as failure.
     */
    @Override
    public void onCollageBitmapCreated(final Bitmap bitmapFinal) {
        showProgress();
        new SaveBitmapTask(this)
                .setCallback(new SaveBitmapTask.SaveListener() {
                    @Override
                    public void onSaveStarted() {
                    }

                    @Override
                    public void onSaveFinished(String outputImagePath) {
                        dismissProgress();
                        onPhotoSaved(outputImagePath);
                    }
                })
                .execute(bitmapFinal);
    }

    /**
     * A failed save ends the editor: after the message, resources are released and the activity
     * finishes.
     */
    @Override
    public void onSaveFailed() {
        Toast.makeText(this, getString(R.string.save_photo_failed), Toast.LENGTH_SHORT).show();
        releaseResources();
        finish();
    }

    /**
     * On success it opens the preview with the saved path and shows an interstitial ad only while
     * the activity is started; this activity is not finished and stays behind the preview.
     */
    @Override
    public void onPhotoSaved(String outputImagePath) {
        if (outputImagePath == null) {
            Toast.makeText(this, R.string.save_photo_failed, Toast.LENGTH_SHORT).show();
        } else {
            dismissProgress();
            Toast.makeText(this, getString(R.string.save_photo_success) + " " + outputImagePath, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(PhotoCollageActivity.this, PhotoPreviewActivity.class);
            intent.putExtra("EXTRA_FINAL_IMAGE_PATH", outputImagePath);
            startActivity(intent);
            if (isStarted) {
                UniversalAdFactory.showInterstitialAd(this);
            }
        }
    }

    public void showProgress() {
        if (progressDialog == null) {
            return;
        }
        progressDialog.show();
    }

    /**
     * Handles two request codes, 118 from text input and 119 from the gallery; any result that
     * carries no data is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK && requestCode == 118) {
            String textInputed = data.getStringExtra("EXTRA_TEXT_INPUTED");
            int mode = data.getIntExtra("EXTRA_STATUS_TEXT_EDIT_INPUT", -1);
            // Adding: empty text adds nothing. The sticker is added before its text and parent
            // height are set, the text panel is filled and shown, and then padding 5 is applied to
            // the current sticker.
            if (mode == TextInputActivity.MODE_ADD) {
                if (textInputed == null || textInputed.isEmpty()) {
                    return;
                }
                TextSticker textSticker = new TextSticker(collageView);

                collageView.addSticker(textSticker);
                textSticker.setText(textInputed);
                textSticker.setParentHeight(collageView.getHeight());
                updateTextStickerOptions();
                switchToFragment(9);

                BaseSticker iBaseSticker = collageView.getCurrentSticker();
                if (iBaseSticker instanceof TextSticker) {
                    ((TextSticker) iBaseSticker).setPadding(5);
                }
            } else if (mode == TextInputActivity.MODE_EDIT) {
                // Editing to empty text deletes the selected sticker and returns to the menu;
                // exceptions there are only printed.
                if (textInputed == null || textInputed.isEmpty()) {
                    try {
                        int stickerViewIdx = collageView.getStickerViewList().getCurrentIndex();
                        if (stickerViewIdx >= 0 && stickerViewIdx < collageView.getStickerViewList().size()) {
                            collageView.removeSticker(stickerViewIdx);
                        }
                        showMenuFragment();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    BaseSticker iBaseSticker = collageView.getCurrentSticker();
                    if (iBaseSticker instanceof TextSticker) {
                        ((TextSticker) iBaseSticker).setText(textInputed);
                    }
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 119) {
            handlePhotosChanged(data);
        }
    }

    /**
     * Applies the gallery's list only when it has as many slots as photoList. A slot is replaced
     * when exactly one side is null, when the trimmed paths differ, or when the paths match but
     * the cell was edited, so an edited photo is reloaded from its file. For [A, B] returned as
     * [A, C] with A unedited, only index 1 with C's path is replaced; a slot cleared to null sends
     * a null path.
     */
    public void handlePhotosChanged(Intent data) {
        ArrayList<PhotoModel> tempPhotoList = data.getParcelableArrayListExtra("EXTRA_CHANGED_PHOTOS");
        if (photoList.size() != tempPhotoList.size()) {
            return;
        }
        int ps = tempPhotoList.size();
        ArrayList<Integer> replacedPhotoIndices = new ArrayList<>();
        ArrayList<String> replacedPathList = new ArrayList<>();
        for (int i = 0; i < ps; i++) {
            PhotoModel p1 = tempPhotoList.get(i);
            PhotoModel p2 = photoList.get(i);
            if (p1 == null && p2 == null) {
                continue;
            }
            if (p1 != null && p2 != null && p1.imgPath.trim().equals(p2.imgPath.trim())) {
                if (!collageView.getPhotoViewList().get(i).isEdited()) {
                    continue;
                }
            }
            replacedPhotoIndices.add(i);
            replacedPathList.add((p1 == null) ? null : p1.imgPath);
        }
        photoList.clear();
        photoList.addAll(tempPhotoList);
        collageView.replacePhotos(replacedPhotoIndices, replacedPathList);
    }

    /**
     * When a photo cannot be loaded, its slot becomes null and the cell's view is cleared, so the
     * list and the collage both show an empty cell; positions outside photoList are ignored.
     */
    @Override
    public void onPhotoOutOfMemory(int position) {
        LogUtils.debug(TAG, "outOfMemoryError at " + position + "_size=" + photoList.size());
        if (position < 0 || position >= photoList.size()) {
            return;
        }
        photoList.set(position, null);
        Toast.makeText(this, getString(R.string.load_photo_failed) + " " + position, Toast.LENGTH_SHORT).show();
        collageView.getPhotoViewList().get(position).clearPhoto();
    }

    @Override
    public void onBackgroundPatternSelected(String bgName) {
        // The first pattern entry means no pattern and resets the background to white.
        if (!bgName.equals("ic_bag_0.png")) {
            try (InputStream in = getResources().getAssets().open("bg/" + bgName)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                collageView.setBackgroundPattern(bitmap);
                collageView.invalidate();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            collageView.setBackgroundColor(Color.WHITE);
            collageView.invalidate();
        }
    }

    /**
     * Every return to the menu through this method also clears the collage selection first.
     */
    private void showMenuFragment() {
        clearCollageSelection();
        switchToFragment(1);
    }

    /**
     * A tap on a cell that holds a bitmap leaves the panels as they are; a tap on an empty cell,
     * or one that leaves no valid selection, returns to the menu.
     */
    @Override
    public void onPhotoViewClicked() {
        LogUtils.debug(TAG, "openPhotoviewEditor 2");
        int curPhotoIdx = collageView.getPhotoViewList().getCurrentIndex();
        if (curPhotoIdx >= 0 && curPhotoIdx < collageView.getPhotoViewList().size()) {
            PhotoView photoView = collageView.getPhotoViewList().get(curPhotoIdx);
            if (photoView != null && photoView.getBitmap() != null) {
                LogUtils.debug(TAG, "openPhotoviewEditor 3");
                return;
            }
        }
        LogUtils.debug(TAG, "openMenuFragment 4");
        showMenuFragment();
    }

    /**
     * Empties the selected cell, but only when photoList and the photo views have the same length
     * and the index is in range. The view gets an empty bitmap built from its old one and a black
     * path, and the slot becomes null so getEmptyPhotoIndices and the gallery see it as empty.
     */
    @Override
    public void delete(int opt) {
        if (collageView == null || collageView.getPhotoViewList() == null
                || collageView.getPhotoViewList().isEmpty()) {
            return;
        }
        int curPhotoIdx = collageView.getPhotoViewList().getCurrentIndex();
        LogUtils.debug(TAG, "onDeletePhoto curPhotoIdx=" + curPhotoIdx);
        LogUtils.debug(TAG, "s1=" + collageView.getPhotoViewList().size() + "_s2=" + photoList.size());
        if ((curPhotoIdx >= 0 && photoList.size() == collageView.getPhotoViewList().size()) &&
                (curPhotoIdx < collageView.getPhotoViewList().size())) {
            PhotoView photoView = collageView.getPhotoViewList().get(curPhotoIdx);
            LogUtils.debug(TAG, "photoView=" + photoView);
            if (photoView == null) {
                return;
            }
            photoView.setBitmap(BitmapUtils.createEmptyBitmap(photoView.getBitmap()));
            photoView.setPathColor(Color.BLACK);
            photoList.set(curPhotoIdx, null);
            collageView.invalidate();
            showMenuFragment();
        }
    }

    /**
     * Builds the 13 names ic_bag_0.png to ic_bag_12.png used under the bg asset folder; the first
     * is the no-pattern entry the selection handlers check for.
     */
    public ArrayList<String> buildBgPatternList() {
        ArrayList<String> bgNames = new ArrayList<>(13);
        for (int i = 0; i < 13; i++) {
            String name = "ic_bag_" + i + ".png";
            bgNames.add(name);
        }
        return bgNames;
    }

    /**
     * Loads the sticker bitmap from stickers/<group>/<index>.png, so group 2 index 5 reads
     * stickers/2/5.png, and adds it to the collage.
     */
    @Override
    public void onStickerSelected(int group, int index) {
        BitmapSticker stickerView = new BitmapSticker(collageView);
        Bitmap bitmap = BitmapUtils.loadAssetBitmap(this, "stickers/" + group + "/" + index + ".png");
        stickerView.setBitmap(bitmap);
        collageView.addSticker(stickerView);
    }

    /**
     * Mirrors a swap of two cells in photoList so slot order keeps matching the collage;
     * out-of-range indices or an empty list leave it unchanged.
     */
    @Override
    public void onPhotosSwapped(int fromIdx, int toIdx) {
        if (fromIdx < 0 || toIdx < 0 || photoList.isEmpty() ||
                fromIdx >= photoList.size() || toIdx >= photoList.size()) {
            return;
        }
        PhotoModel temp = photoList.get(fromIdx);
        photoList.set(fromIdx, photoList.get(toIdx));
        photoList.set(toIdx, temp);
    }

    /**
     * Does nothing once collageView has been released and nulled.
     */
    public void clearCollageSelection() {
        if (collageView == null) return;
        collageView.clearSelection();
        collageView.invalidate();
    }

}
