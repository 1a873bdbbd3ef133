/*
 * Shows the picture-in-picture layers drawn by its base class with a list of image and text
 * stickers drawn on top, and sends each touch either to the stickers or to the base view.
 * onTouchEvent keeps a focus mode and two flags across events. The sticker list gets first chance
 * at a touch. In a sticker focus mode, a hit test either switches stickers or clears the
 * selection; otherwise the base view takes the gesture and keeps it until ACTION_UP. Sticker list
 * events arrive through the StickerEventListener methods and are passed to a PipStickerListener,
 * which also hears focus changes, created bitmaps and out-of-memory errors. Saving builds a
 * second, offscreen instance with the same bitmaps, matrices and rebuilt stickers and draws it
 * into a new bitmap; recycle resets that copy as well as this view.
 */
package com.me.hoavt.photo.pip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.me.hoavt.photo.pip.stickers.ImageSticker;
import com.me.hoavt.photo.pip.stickers.PipSticker;
import com.me.hoavt.photo.pip.stickers.PipStickerListener;
import com.me.hoavt.photo.pip.stickers.PipTextSticker;
import com.me.hoavt.photo.pip.stickers.StickerEventListener;
import com.me.hoavt.photo.pip.stickers.StickerViewList;
import com.me.hoavt.photo.pip.utils.PipLog;
import com.me.hoavt.photo.pip.utils.UiUtils;

public class PIPViewParent extends PIPView implements StickerEventListener {

    /**
     * No item is selected
     */
    public static final int FOCUS_NONE = -1;
    /**
     * Image type is selected
     */
    public static final int FOCUS_IMAGE = 258;
    /**
     * Text type is selected
     */
    public static final int FOCUS_TEXT = 274;

    /**
     * The underlying PIP view handles the touch
     */
    public static final int FOCUS_VIEW = 290;
    private static final String TAG = PIPViewParent.class.getSimpleName();
    /**
     * Created bound to this view in initView, and replaced through setStickerViewList on the
     * offscreen copy used for saving.
     */
    private StickerViewList stickerViewList;
    // focus mode: FOCUS_IMAGE, FOCUS_TEXT, FOCUS_VIEW or FOCUS_NONE.
    private int focusMode = FOCUS_NONE;
    private Paint highlightPaint;

    /**
     * Receiver for selection, release, focus, bitmap and out-of-memory notifications; every use is
     * null-checked, so the view also runs without one.
     */
    private PipStickerListener stickerCallback;

    /**
     * Set by onStickerDeleted so that onTouchEvent swallows the ACTION_UP ending the deleting
     * gesture; it is cleared once that event is consumed.
     */
    private boolean consumeNextUp = false;

    /**
     * True while the base view has accepted the current gesture; ACTION_MOVE events then skip the
     * sticker list, and the next ACTION_UP clears the flag and returns false.
     */
    private boolean superTouchActive = false;

    /**
     * Offscreen copy made by the last createSaveBitmap call, kept so recycle can reset it; each
     * save replaces it.
     */
    private PIPViewParent snapshotView = null;

    public PIPViewParent(@NonNull Context context) {
        super(context);
        initView();
    }

    public PIPViewParent(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PIPViewParent(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Returns a copy scaled by the ratio with its translation multiplied by it too: preScale
     * leaves the translation column as it is, and the post translation adds trans*(ratio-1), so
     * transX 10 at ratio 2 becomes 10 + 10 = 20.
     */
    private Matrix scaleMatrix(Matrix matrix, float scaleRatio) {
        Matrix result = new Matrix(matrix);

        float[] v = new float[9];
        matrix.getValues(v);
        float transX = v[Matrix.MTRANS_X];
        float transY = v[Matrix.MTRANS_Y];

        result.preScale(scaleRatio, scaleRatio);

        Matrix trans = new Matrix();
        trans.setTranslate(transX * scaleRatio - transX, transY * scaleRatio - transY);
        result.postConcat(trans);

        return result;
    }

    /**
     * Shared by all three constructors, so every instance starts with a red anti-aliased paint and
     * an empty sticker list bound to it.
     */
    private void initView() {
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        highlightPaint.setColor(Color.RED);
        stickerViewList = new StickerViewList(this);
    }


    /**
     * Releases base-view resources, hands the paint and callback to UiUtils.recycleAll and
     * releases the sticker list, then puts focus and both touch flags back to their starting
     * values.
     */
    private void resetState() {
        super.release();

        UiUtils.recycleAll(highlightPaint, stickerCallback);

        focusMode = FOCUS_NONE;

        if (stickerViewList != null) {
            stickerViewList.release();
        }

        consumeNextUp = false;
        superTouchActive = false;
    }

    /**
     * Resets the offscreen copy left by the last save, if there is one, then this view.
     */
    public void recycle() {
        if (snapshotView != null) {
            snapshotView.resetState();
        }
        resetState();
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public PIPViewParent setStickerCallback(PipStickerListener stickerCallback) {
        this.stickerCallback = stickerCallback;
        return this;
    }

    /**
     * Reports the focus mode chosen for the current event; onTouchEvent calls it after each focus
     * decision.
     */
    private void notifyFocusedTouch(MotionEvent event) {
        PipLog.debugWithTag(TAG, "onFocusedView callbackOnTouch 111111");
        PipLog.debugWithTag(TAG, "onFocusedView callbackOnTouch getAction: " + (event.getAction() == MotionEvent.ACTION_DOWN));
        if (stickerCallback != null) {
            PipLog.debugWithTag(TAG, "onFocusedView callbackOnTouch 2233333");
            stickerCallback.onFocusedTouch(focusMode);
        }
    }

    // Draws a copy of this view with its stickers into a new bitmap; returns null when out of memory.
    private Bitmap createSaveBitmap(int w, int h) {

        PipLog.debugWithTag(TAG, "0 createSaveBitmap: w=" + w + "_h=" + h);
        float savedScaleRatio = w * 1.0f / getWidth();
        PipLog.debugWithTag(TAG, "savedScaleRatio=" + savedScaleRatio);

        // The new instance is given this view's four bitmaps and four matrices, so its draw call
        // reproduces the same layers.
        snapshotView = new PIPViewParent(getContext());
        PipLog.debugWithTag(TAG, "this.getWidth()=" + getWidth() + "_getHeight()=" + getHeight());

        snapshotView.setBitmapBackgroundBlured(getBitmapBackgroundBlured());
        snapshotView.setBitmapMaskShape(getBitmapMaskShape());
        snapshotView.setBitmapMaskImage(getBitmapMaskImage());
        snapshotView.setBitmapImage(getBitmapImage());

        snapshotView.setMatrixBackgroundBlured(getMatrixBackgroundBlured());
        snapshotView.setMatrixMaskShape(getMatrixMaskShape());
        snapshotView.setMatrixMaskImage(getMatrixMaskImage());
        snapshotView.setMatrixImage(getMatrixImage());


        StickerViewList stickerViewListSnapshot = new StickerViewList(snapshotView);
        // Each sticker is rebuilt on the copy with its list position as index; every sticker that
        // is not an ImageSticker is cast to PipTextSticker, so the list must hold only these two
        // types.
        for (int i = 0; i < stickerViewList.size(); i++) {

            PipSticker sticker = stickerViewList.get(i);
            PipSticker snapSticker;
            if (sticker instanceof ImageSticker) {
                snapSticker = new ImageSticker(snapshotView, i);
                ((ImageSticker) snapSticker).setBitmap(((ImageSticker) sticker).getBitmap());
            } else {
                snapSticker = new PipTextSticker(snapshotView, i);
                PipTextSticker textSticker = (PipTextSticker) snapSticker;
                PipTextSticker sourceTextSticker = (PipTextSticker) sticker;
                TextPaint textPaint = sourceTextSticker.getTextPaint();

                // The text copy takes typeface, then color or shader, then size and text from the
                // source sticker.
                textSticker.setTypeface(textPaint.getTypeface());

                // if model has shader, need to apply it
                if (textPaint.getShader() == null) {
                    textSticker.getTextPaint().setColor(textPaint.getColor());
                } else {
                    textSticker.getTextPaint().setShader(textPaint.getShader());
                }

                textSticker.getTextPaint().setTextSize(textPaint.getTextSize());
                textSticker.setText(sourceTextSticker.getText());

            }

            // Matrix, position, angle and alpha are copied and selection is cleared, so the copy
            // draws the sticker's placement in an unselected state.
            snapSticker.setMatrix(sticker.getMatrix());
            snapSticker.setPosition(sticker.getPosition());
            snapSticker.setSelected(false);
            snapSticker.setAngle(sticker.getAngle());
            snapSticker.setAlpha(sticker.getAlpha());
            stickerViewListSnapshot.add(snapSticker);
        }

        snapshotView.setStickerViewList(stickerViewListSnapshot);

        Bitmap result = null;
        boolean error = false;

        // On OutOfMemoryError the callback hears onOutOfMemory and null is returned; the error
        // flag keeps a partly drawn bitmap from being returned.
        try {
            result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(result);
            snapshotView.draw(bitmapCanvas);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            error = true;
            result = null;
            if (stickerCallback != null) {
                stickerCallback.onOutOfMemory();
            }
            PipLog.debugWithTag(TAG, "OutOfMemoryError... w=" + w + "_h" + h);
        }

        return error ? null : result;
    }

    /**
     * Renders the view into a square bitmap of screen width and passes it to the callback.
     */
    public void saveAdaptive() {
        PipLog.debugWithTag(TAG, "--------------saveAdaptive----------------");
        // The square side is the first value of the screen size, e.g. 1080 gives a 1080 by 1080
        // bitmap whatever the view's own size.
        int[] screenSize = UiUtils.getScreenSize(context);
        int pipSize = screenSize[0];

        Bitmap bitmap = createSaveBitmap(pipSize, pipSize);

        // Null means out of memory, which createSaveBitmap has already reported through
        // onOutOfMemory, so no bitmap callback follows.
        if (bitmap == null) {

            return;
        }

        if (stickerCallback != null) {
            stickerCallback.onBitmapCreated(bitmap);
        }
    }

    public void deselectAllStickers() {
        if (stickerViewList != null && !stickerViewList.isEmpty()) {
            for (int i = 0; i < stickerViewList.size(); i++) {
                stickerViewList.get(i).setSelected(false);
            }
        }
    }

    @Override
    public void onStickerSelected(int idx) {
        if (stickerCallback != null) {
            stickerCallback.onStickerSelected(idx);
        }
    }

    @Override
    public void onStickerDeleted(int index) {
        PipLog.debugWithTag(TAG, "bbb onStickerDeleted: 1=" + this + "_2=" + stickerViewList + "_3=" + (index >= stickerViewList.size())
                + "_4=" + (index < 0));
        PipLog.debugWithTag(TAG, "bbb idx=" + index + "_SIZE=" + stickerViewList.size());
        // Indices outside 0 to size-1 are ignored.
        if (stickerViewList == null || index >= stickerViewList.size() || index < 0) {

            return;
        }

        PipSticker stickerView = stickerViewList.get(index);
        // The sticker is detached with index -1 and focus is cleared before removal, then the list
        // refreshes; consumeNextUp makes onTouchEvent swallow the finger-up of the delete gesture.
        stickerView.release();
        stickerView.setIndex(-1);
        stickerViewList.setFocusIndex(-1);
        stickerViewList.remove(index);
        stickerViewList.refresh();
        consumeNextUp = true;

    }

    /**
     * Returns null when the list is empty or the focus index is -1 or past the end, e.g. after
     * onStickerDeleted has cleared it.
     */
    public PipSticker getCurrentSticker() {
        if (stickerViewList.isEmpty() || stickerViewList.getFocusIndex() < 0 || stickerViewList.getFocusIndex() >= stickerViewList.size()) {
            return null;
        }
        return stickerViewList.get(stickerViewList.getFocusIndex());
    }

    @Override
    public void onStickerReleased(int id) {
        if (stickerCallback != null) {
            stickerCallback.onStickerReleased(id);
        }
    }

    /**
     * Stickers are drawn after the base layers so they appear on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (stickerViewList != null) {

            stickerViewList.drawStickers(canvas);

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event == null) {
            return false;
        }

        // the gesture the base view was handling ends here
        if (superTouchActive && event.getAction() == MotionEvent.ACTION_UP) {
            superTouchActive = false;
            return false;
        }

        PipLog.debugWithTag(TAG, "onTouch PIPView");

        // Whenever a focus mode is set, any selection is cleared before the sticker list sees the
        // event.
        if (focusMode != FOCUS_NONE) {
            deselectAllStickers();
        }

        // While the base view owns the gesture, moves skip the sticker list so a drag of the
        // picture does not reach the stickers; other events go to the list first.
        boolean imageCatch = !(superTouchActive && event.getAction() == MotionEvent.ACTION_MOVE) && stickerViewList.onTouch(event);
        if (!imageCatch) {
            if (stickerViewList.getFocusIndex() == -1) {
                // swallow the ACTION_UP that follows a sticker deletion
                if (consumeNextUp && event.getAction() == MotionEvent.ACTION_UP) {
                    consumeNextUp = false;
                    return true;
                }
            }
        }
        PipLog.debugWithTag(TAG, "onFocusedView result=" + imageCatch);
        // Sticker type 0 maps to FOCUS_IMAGE and type 1 to FOCUS_TEXT; any other type leaves the
        // previous mode.
        if (imageCatch && (stickerViewList.getFocusIndex() != -1)) {
            int type = stickerViewList.get(stickerViewList.getFocusIndex()).getType();
            if (type == 0) {
                focusMode = FOCUS_IMAGE;
            } else if (type == 1) {
                focusMode = FOCUS_TEXT;
            }
            PipLog.debugWithTag(TAG, "onFocusedView 111111");
            PipLog.debugWithTag(TAG, "onFocusedView type=" + type + "_aaa=" + focusMode);

            notifyFocusedTouch(event);
            return true;
        } else if (focusMode == FOCUS_IMAGE || focusMode == FOCUS_TEXT) {

            // In a sticker mode where the list did not catch the event, a hit test picks the next
            // sticker, and a miss clears selection and focus; both paths consume the event.
            int touched = stickerViewList.findTouchedIndex(event);
            if (touched != -1) {

                // The touched sticker's type picks the mode, as above.
                if (stickerViewList.get(touched).getType() == 1) {
                    focusMode = FOCUS_TEXT;
                } else {
                    focusMode = FOCUS_IMAGE;
                }

                PipLog.debugWithTag(TAG, "switch sticker");
                PipLog.debugWithTag(TAG, "11  idnxbbb=" + focusMode);
                PipLog.debugWithTag(TAG, "onFocusedView 22222");
                notifyFocusedTouch(event);
                return true;
            } else {

                PipLog.debugWithTag(TAG, "outside sticker");
                deselectAllStickers();
                focusMode = FOCUS_NONE;
                PipLog.debugWithTag(TAG, "onFocusedView 3333333333");
                notifyFocusedTouch(event);
                return true;
            }
        } else {
            // Reached in FOCUS_NONE or FOCUS_VIEW. The base view's answer sets superTouchActive:
            // if it accepts ACTION_DOWN, focus moves to FOCUS_VIEW and later moves come straight
            // here until ACTION_UP. A refusal sets FOCUS_NONE.
            boolean result = super.onTouchEvent(event);
            superTouchActive = result;

            if (superTouchActive) {
                focusMode = FOCUS_VIEW;
            }

            if (!result) {
                focusMode = FOCUS_NONE;
            }
            PipLog.debugWithTag(TAG, "onFocusedView 4444444444");
            notifyFocusedTouch(event);
            PipLog.debugWithTag(TAG, "result=" + result);
            return result;
        }
    }

    /**
     * The new sticker takes the next index, e.g. 2 when two are present, becomes the focused one,
     * and sets the focus mode by its class.
     */
    public void addSticker(PipSticker stickerView) {
        PipLog.debug("stickerView: " + stickerView);

        stickerView.setParentView(this);

        PipLog.debugWithTag(TAG, "size=" + stickerViewList.size());

        stickerView.setIndex(stickerViewList.size());

        stickerViewList.add(stickerView);
        stickerViewList.setFocusIndex(stickerViewList.size() - 1);
        stickerViewList.refresh();

        if (stickerView instanceof ImageSticker) {
            focusMode = FOCUS_IMAGE;
        } else if (stickerView instanceof PipTextSticker) {
            focusMode = FOCUS_TEXT;
        }
    }

    public StickerViewList getStickerViewList() {
        return stickerViewList;
    }

    /**
     * Replaces the list built in initView; createSaveBitmap uses it to install the copied stickers
     * on the snapshot.
     */
    public void setStickerViewList(StickerViewList stickerViewList) {
        this.stickerViewList = stickerViewList;
    }
}
