/*
 * Keeps two parallel lists: one PhotoView per template slot and one drawing shape per slot,
 * rebuilt by relayout from the view size, the ratio, the margin and the rounding. Setters change
 * one of these inputs and then relayout or invalidate. drawCollage paints the background, slots,
 * magazine picture, selection mark and stickers in that order, both on screen and in exportBitmap.
 * Touches go to stickers first and reach the slots only when no sticker gesture claims them; taps,
 * swaps and failed loads are reported through the CollageActions callback.
 */
package com.me.hoavt.photo.collageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.me.hoavt.photo.collageview.customviews.views.PhotoView;
import com.me.hoavt.photo.collageview.helpers.svg.SVGItem;
import com.me.hoavt.photo.collageview.stickers.BaseSticker;
import com.me.hoavt.photo.collageview.stickers.StickerViewList;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import callbacks.CollageActions;
import photoviews.PhotoViewList;
import textsticker.TextSticker;

/**
 * A collage: the template's slot paths stretched over a rectangle of the chosen width/height
 * ratio, a photo clipped into each slot, a background behind them, an optional magazine picture
 * over them. Tap selects a slot, drag inside it moves the photo, drag onto another slot swaps
 * the two photos. Stickers lie over all of it; tap selects one, drag moves it.
 */
public class CollageView extends View {
    /**
     * At full margin progress a 600 px shorter side gets a 30 px inset on each slot edge.
     */
    private static final float MAX_MARGIN = 0.05f;   // of the collage's shorter side
    /**
     * Corner radius at full rounding, as a fraction of the shorter side: 90 px on a 600 px side.
     */
    private static final float MAX_ROUND = 0.15f;
    /**
     * Slot border width as a fraction of the shorter side: 7.2 px on a 600 px side.
     */
    private static final float FRAME_WIDTH = 0.012f;
    /**
     * zoomPhotoOut divides by the same step, so one zoom in followed by one zoom out returns to
     * the starting scale.
     */
    private static final float ZOOM_STEP = 1.1f;
    /**
     * A step of 1 on a 400 px wide slot moves the photo 20 px.
     */
    private static final float MOVE_STEP = 0.05f;    // of the slot's size

    private final PhotoViewList photoViewList = new PhotoViewList();
    private final StickerViewList stickerViewList = new StickerViewList();
    /**
     * Photos pushed out when a template has fewer slots, kept so a later template with more slots
     * can take them back; initLayout and release clear it.
     */
    private final List<Bitmap> removedBitmaps = new ArrayList<>();
    /**
     * Index i is the shape drawn for slot i; it can be shorter than photoViewList when the
     * template has fewer paths.
     */
    private final List<Path> shapes = new ArrayList<>();
    /**
     * Where the collage sits in view coordinates, centred in the view; exportBitmap maps this
     * rectangle onto the output bitmap.
     */
    private final RectF collageRect = new RectF();
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private SVGItem layoutItem;
    private CollageActions callback;
    private Bitmap magazine;
    private float ratio = 1f;
    /**
     * Both lie in [0, 1] as fractions of MAX_MARGIN and MAX_ROUND; the starting 0.2 is 1% of the
     * shorter side.
     */
    private float marginFraction = 0.2f;
    private float roundFraction = 0f;
    private int frameColor = Color.WHITE;
    private Bitmap framePattern;
    /**
     * Used by onMeasure for unspecified dimensions and as the decode size limit; both are 0 until
     * setScreenSize is called.
     */
    private int screenWidth, screenHeight;
    /**
     * The slot under the finger at ACTION_DOWN, or -1; downSticker is the same for stickers, and
     * stickerWasSelected records whether that sticker was already selected before the touch.
     */
    private int downIndex = -1;
    private int downSticker = -1;
    private boolean stickerWasSelected;
    private float lastX, lastY;
    /**
     * moved is set by any non-zero finger movement in the gesture; dragging is set once the finger
     * leaves the slot it started in and turns the gesture into a swap.
     */
    private boolean moved, dragging;

    public CollageView(Context context) {
        this(context, null);
    }

    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(Color.WHITE);
        emptyPaint.setColor(Color.LTGRAY);
        selectPaint.setStyle(Paint.Style.STROKE);
        selectPaint.setColor(0xFF8BC34A);
        // The selection outline is 4 dp wide whatever the screen density.
        selectPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    public void setCallback(CollageActions callback) {
        this.callback = callback;
    }

    /** The first template; its own width/height gives the ratio. */
    public void setLayoutStyle(SVGItem item) {
        layoutItem = item;
        // The ratio is width over height, so a 600 by 400 template gives 1.5.
        ratio = item.width / item.height;
    }

    /** Makes one slot per template path. */
    public void initLayout() {
        // Every photo, including those moved aside, is discarded, so the new slots start empty.
        photoViewList.clear();
        photoViewList.setCurrentIndex(-1);
        removedBitmaps.clear();
        if (layoutItem != null) {
            for (int i = 0; i < layoutItem.paths.size(); i++) {
                photoViewList.add(newPhotoView());
            }
        }
        // relayout uses the current size, so a view already measured is laid out at once;
        // onSizeChanged lays it out again if measuring gives a new size.
        requestLayout();
        relayout();
    }

    /** Another template with the same photos, in the order the activity keeps its photo list. */
    public void setChangedLayout(SVGItem item) {
        layoutItem = item;
        // Bitmaps are collected in slot order, including nulls for empty slots.
        List<Bitmap> bitmaps = new ArrayList<>();
        for (PhotoView view : photoViewList) {
            bitmaps.add(view.getBitmap());
        }
        // Adjusting the list before making views makes the slot count equal the new template's
        // path count.
        fitPhotoCount(bitmaps, item.paths.size());
        photoViewList.clear();
        photoViewList.setCurrentIndex(-1);
        // Fresh views are created and only the bitmap is set on them.
        for (Bitmap bitmap : bitmaps) {
            PhotoView view = newPhotoView();
            view.setBitmap(bitmap);
            photoViewList.add(view);
        }
        relayout();
    }

    /**
     * Shrinking drops empty slots first (last first), then moves the last photos aside; growing
     * brings back the photos moved aside (newest first), then adds empty slots.
     */
    private void fitPhotoCount(List<Bitmap> bitmaps, int count) {
        // Example: [A, null, B, C] fitted to 2 slots drops the null, then moves C aside, leaving
        // [A, B]; growing back to 4 gives [A, B, C, null]. An equal count changes nothing and
        // keeps the moved-aside photos.
        int size = bitmaps.size();
        if (size > count) {
            int drop = size - count;
            for (int i = size - 1; i >= 0 && drop > 0; i--) {
                if (bitmaps.get(i) == null) {
                    bitmaps.remove(i);
                    drop--;
                }
            }
            for (; drop > 0; drop--) {
                removedBitmaps.add(bitmaps.remove(bitmaps.size() - 1));
            }
        } else if (size < count) {
            for (int i = removedBitmaps.size() - 1; i >= 0 && bitmaps.size() < count; i--) {
                bitmaps.add(removedBitmaps.get(i));
            }
            while (bitmaps.size() < count) {
                bitmaps.add(null);
            }
            // Moved-aside photos that the new count did not need are dropped from the list here.
            removedBitmaps.clear();
        }
    }

    /** The same template drawn from another ratio's file. */
    public void changeLayoutWithRatio(SVGItem item, float ratio) {
        layoutItem = item;
        // The ratio changes together with the template so relayout stretches the new paths over
        // the right rectangle.
        setChangedRatioLayout(ratio);
    }

    /** The same slots stretched over a rectangle of another width/height ratio. */
    public void setChangedRatioLayout(float ratio) {
        this.ratio = ratio;
        relayout();
    }

    public void setCollageViewRatio(float ratio) {
        setChangedRatioLayout(ratio);
    }

    /** The picture drawn over the photos of a magazine template. */
    public void setMagazine(Bitmap magazine) {
        this.magazine = magazine;
        invalidate();
    }

    /** Border colour of every slot; 0 means none. */
    public void setFrameColor(int color) {
        frameColor = color;
        // Clearing the pattern field means slots made later by newPhotoView or refilled by
        // replacePhotos get only the colour.
        framePattern = null;
        for (PhotoView view : photoViewList) {
            view.setPathColor(color);
        }
        invalidate();
    }

    public void setFramePattern(Bitmap pattern) {
        framePattern = pattern;
        for (PhotoView view : photoViewList) {
            view.setPathPattern(pattern);
        }
        invalidate();
    }

    /** The space around the slots, as a progress in [min, max]. */
    public void setFrameStyle(int progress, int min, int max) {
        // Progress 30 in [0, 100] gives 0.3, a 1.5% margin of the shorter side.
        marginFraction = fraction(progress, min, max);
        relayout();
    }

    /** The rounding of the slots' corners, as a progress in [min, max]. */
    public void setShadowStyle(int progress, int min, int max) {
        roundFraction = fraction(progress, min, max);
        relayout();
    }

    private static float fraction(int progress, int min, int max) {
        // Progress outside the range is clamped to 0 or 1, and a range with max not above min
        // gives 0 instead of dividing by zero.
        return max <= min ? 0f : Math.max(0f, Math.min(1f, (progress - min) / (float) (max - min)));
    }

    @Override
    public void setBackgroundColor(int color) {
        // The shader must be removed, or the pattern would keep covering the new colour.
        backgroundPaint.setShader(null);
        backgroundPaint.setColor(color);
        invalidate();
    }

    public void setBackgroundPattern(Bitmap pattern) {
        // Opaque white keeps the paint's alpha from fading the tiled pattern.
        backgroundPaint.setColor(Color.WHITE);
        // Tiles repeat from the canvas origin, not from the corner of collageRect.
        backgroundPaint.setShader(new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        invalidate();
    }

    public PhotoViewList getPhotoViewList() {
        return photoViewList;
    }

    /**
     * Null when nothing is selected or the index no longer fits the list; each edit below then
     * only redraws.
     */
    private PhotoView current() {
        int index = photoViewList.getCurrentIndex();
        return index >= 0 && index < photoViewList.size() ? photoViewList.get(index) : null;
    }

    public void zoomPhotoIn() {
        PhotoView view = current();
        if (view != null) view.zoom(ZOOM_STEP);
        invalidate();
    }

    public void zoomPhotoOut() {
        PhotoView view = current();
        if (view != null) view.zoom(1f / ZOOM_STEP);
        invalidate();
    }

    public void resetPhoto() {
        PhotoView view = current();
        if (view != null) view.reset();
        invalidate();
    }

    public void rotatePhotoRight() {
        PhotoView view = current();
        if (view != null) view.rotate(90);
        invalidate();
    }

    public void rotatePhotoLeft() {
        PhotoView view = current();
        if (view != null) view.rotate(-90);
        invalidate();
    }

    public void flipPhotoHorizontal() {
        PhotoView view = current();
        if (view != null) view.flip(true);
        invalidate();
    }

    public void flipPhotoVertical() {
        PhotoView view = current();
        if (view != null) view.flip(false);
        invalidate();
    }

    /** Moves the selected photo by steps of its slot's size (x and y in -1, 0, 1). */
    public void movePhoto(int stepX, int stepY) {
        PhotoView view = current();
        if (view != null) {
            // Steps are relative to this slot's own size, so small and large slots move by the
            // same share.
            view.move(stepX * MOVE_STEP * view.getBounds().width(), stepY * MOVE_STEP * view.getBounds().height());
        }
        invalidate();
    }

    /** Loads the files into the slots at those indices; a null path empties the slot. */
    public void replacePhotos(ArrayList<Integer> indices, ArrayList<String> paths) {
        for (int k = 0; k < indices.size(); k++) {
            int index = indices.get(k);
            // Indices and paths pair by position; an index outside the slots skips its path.
            if (index < 0 || index >= photoViewList.size()) {
                continue;
            }
            PhotoView view = photoViewList.get(index);
            // The border is set again after clearPhoto so the refilled slot keeps the collage's
            // current colour and pattern.
            view.clearPhoto();
            view.setPathColor(frameColor);
            if (framePattern != null) view.setPathPattern(framePattern);
            String path = paths.get(k);
            if (path == null) {
                continue;
            }
            try {
                view.setBitmap(decode(path));
            } catch (OutOfMemoryError e) {
                if (callback != null) callback.onPhotoOutOfMemory(index);
            }
        }
        invalidate();
    }

    /** Decodes a file at no more than about the screen's size; null when it is not an image. */
    private Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeFile(path, options);
        // The limit is at least 1080 px; the sample size doubles while halving again still leaves
        // the longer side at or above it, so a 4000 px photo on a 1920 px screen decodes at sample
        // 2, about 2000 px.
        int limit = Math.max(1080, Math.max(screenWidth, screenHeight));
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= limit) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return decodeFile(path, options);
    }

    private static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        // The stream is closed in every case; an unreadable file gives null, leaving the slot
        // empty.
        try (InputStream is = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(is, null, options);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void clearSelection() {
        photoViewList.setCurrentIndex(-1);
        stickerViewList.setCurrentIndex(-1);
        invalidate();
    }

    public StickerViewList getStickerViewList() {
        return stickerViewList;
    }

    /** The selected sticker, or null. */
    public BaseSticker getCurrentSticker() {
        int index = stickerViewList.getCurrentIndex();
        return index >= 0 && index < stickerViewList.size() ? stickerViewList.get(index) : null;
    }

    /** Adds the sticker on top and selects it. */
    public void addSticker(BaseSticker sticker) {
        stickerViewList.add(sticker);
        // The new sticker is last in the list, so it draws above the others and is found first by
        // stickerAt.
        stickerViewList.setCurrentIndex(stickerViewList.size() - 1);
        photoViewList.setCurrentIndex(-1);
        invalidate();
    }

    public void removeSticker(int index) {
        stickerViewList.remove(index);
        // Selection is cleared because indices after the removed one shift down.
        stickerViewList.setCurrentIndex(-1);
        invalidate();
    }

    /**
     * Draws the collage at width by height (at most; the ratio is kept) and hands it to
     * onCollageBitmapCreated, or onSaveFailed; without the selection mark when hideSelection.
     */
    public void exportBitmap(int width, int height, final boolean hideSelection) {
        // The output fits inside width by height at the collage ratio: 1000 by 1000 at ratio 1.5
        // gives 1000 by 667; at ratio 0.5 the height 2000 is too big, giving 500 by 1000.
        int outWidth = width, outHeight = Math.round(width / ratio);
        if (outHeight > height) {
            outHeight = height;
            outWidth = Math.round(height * ratio);
        }
        final int w = outWidth, h = outHeight;
        // The drawing is posted to the main thread, so the result reaches the callback after the
        // current work there finishes, even when called from the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) {
                return;
            }
            try {
                // A view that was never sized lays out directly in output pixels at the origin,
                // making the scale below 1; a later relayout replaces these shapes.
                if (collageRect.isEmpty()) {
                    layoutSlots(0, 0, w, h);
                }
                Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);
                // Shapes stay in view coordinates; scaling the canvas maps collageRect onto the
                // bitmap, so borders and stroke widths scale with it.
                canvas.scale(w / collageRect.width(), h / collageRect.height());
                canvas.translate(-collageRect.left, -collageRect.top);
                drawCollage(canvas, !hideSelection);
                callback.onCollageBitmapCreated(result);
            } catch (OutOfMemoryError | IllegalArgumentException e) {
                callback.onSaveFailed();
            }
        });
    }

    public void release() {
        for (PhotoView view : photoViewList) {
            view.clearPhoto();
        }
        photoViewList.clear();
        removedBitmaps.clear();
        stickerViewList.clear();
        magazine = null;
        // With the callback gone, a pending or later exportBitmap returns without drawing.
        callback = null;
    }

    private PhotoView newPhotoView() {
        PhotoView view = new PhotoView();
        view.setPathColor(frameColor);
        if (framePattern != null) view.setPathPattern(framePattern);
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec), height = MeasureSpec.getSize(heightMeasureSpec);
        // AT_MOST and EXACTLY both take the offered size; only an unspecified dimension falls back
        // to the screen size.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) width = screenWidth;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) height = screenHeight;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        relayout();
    }

    private void relayout() {
        int w = getWidth(), h = getHeight();
        if (w > 0 && h > 0) {
            // Width-limited first; if that is too tall, height-limited: a 1080 by 1500 view at
            // ratio 0.75 gets a 1080 by 1440 rectangle with 30 px above and below.
            float cw = w, ch = w / ratio;
            if (ch > h) {
                ch = h;
                cw = h * ratio;
            }
            layoutSlots((w - cw) / 2f, (h - ch) / 2f, cw, ch);
        }
        // Redraws even when the view has no size yet.
        invalidate();
    }

    /** Stretches the template over the rectangle, insets each slot by the margin, rounds it. */
    private void layoutSlots(float left, float top, float width, float height) {
        collageRect.set(left, top, left + width, top + height);
        shapes.clear();
        if (layoutItem == null) {
            return;
        }
        float side = Math.min(width, height);
        // A 1080 px shorter side with marginFraction 0.2 gives 10.8 px.
        float margin = marginFraction * MAX_MARGIN * side;
        Paint round = new Paint();
        round.setPathEffect(new CornerPathEffect(roundFraction * MAX_ROUND * side));
        Matrix matrix = new Matrix();
        // Template coordinates are scaled onto the rectangle first, then moved to its corner.
        matrix.setScale(width / layoutItem.width, height / layoutItem.height);
        matrix.postTranslate(left, top);
        RectF bounds = new RectF();
        // Bounded by both lists, so paths without a photo view get no shape.
        for (int i = 0; i < photoViewList.size() && i < layoutItem.paths.size(); i++) {
            Path path = new Path(layoutItem.paths.get(i));
            path.transform(matrix);
            path.computeBounds(bounds, true);
            // Scaling about the slot's centre moves each edge in by the margin: a 300 px wide slot
            // with 10.8 px margin scales by 278.4/300. Slots no wider or taller than twice the
            // margin are left uninset.
            if (bounds.width() > 2 * margin && bounds.height() > 2 * margin) {
                Matrix inset = new Matrix();
                inset.setScale((bounds.width() - 2 * margin) / bounds.width(),
                        (bounds.height() - 2 * margin) / bounds.height(), bounds.centerX(), bounds.centerY());
                path.transform(inset);
            }
            PhotoView view = photoViewList.get(i);
            view.setPath(path);
            view.setPathWidth(FRAME_WIDTH * side);
            Path shape = path;
            // The rounded outline is the fill path of a paint carrying a CornerPathEffect; without
            // rounding the PhotoView's path object itself is the shape.
            if (roundFraction > 0) {
                shape = new Path();
                round.getFillPath(path, shape);
            }
            shapes.add(shape);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCollage(canvas, true);
    }

    private void drawCollage(Canvas canvas, boolean showSelection) {
        // The background covers only collageRect, so it shows through the margins between slots.
        canvas.drawRect(collageRect, backgroundPaint);
        for (int i = 0; i < shapes.size(); i++) {
            PhotoView view = photoViewList.get(i);
            // Empty slots get a grey fill before the view draws into the shape.
            if (view.getBitmap() == null) {
                canvas.drawPath(shapes.get(i), emptyPaint);
            }
            view.draw(canvas, shapes.get(i));
        }
        // A recycled magazine is skipped, since drawing a recycled bitmap throws.
        if (magazine != null && !magazine.isRecycled()) {
            canvas.drawBitmap(magazine, null, collageRect, bitmapPaint);
        }
        int selected = photoViewList.getCurrentIndex();
        // The index is checked against shapes because a selection can outlive a template with
        // fewer slots.
        if (showSelection && selected >= 0 && selected < shapes.size()) {
            canvas.drawPath(shapes.get(selected), selectPaint);
        }
        // Stickers come last, above the magazine and selection mark; later ones draw on top, which
        // stickerAt mirrors by searching from the end.
        for (BaseSticker sticker : stickerViewList) {
            sticker.draw(canvas);
        }
    }

    private int stickerAt(float x, float y) {
        for (int i = stickerViewList.size() - 1; i >= 0; i--) {
            if (stickerViewList.get(i).contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    /** Tap on a sticker: 258 image sticker, 274 text sticker; a tap on the selected text edits it. */
    private boolean onStickerTouch(MotionEvent event, float x, float y) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downSticker = stickerAt(x, y);
                if (downSticker < 0) {
                    return false;
                }
                // Read before the index changes, so a second tap on an already selected text
                // sticker opens its editor instead of just selecting it.
                stickerWasSelected = stickerViewList.getCurrentIndex() == downSticker;
                stickerViewList.setCurrentIndex(downSticker);
                photoViewList.setCurrentIndex(-1);
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downSticker < 0) return false;
                stickerViewList.get(downSticker).moveBy(x - lastX, y - lastY);
                moved |= Math.abs(x - lastX) + Math.abs(y - lastY) > 0;
                break;
            case MotionEvent.ACTION_UP:
                if (downSticker < 0) return false;
                boolean text = stickerViewList.get(downSticker) instanceof TextSticker;
                if (callback != null && !moved) {
                    // Only a tap without movement reports; a drag just moves the sticker.
                    if (text && stickerWasSelected) callback.onEditTextSticker(downSticker);
                    else callback.onCloseEditor(text ? 274 : 258);
                }
                downSticker = -1;
                break;
            default:
                // While a sticker gesture runs, other actions such as extra pointers are consumed
                // without effect.
                return downSticker >= 0;
        }
        // The sticker path updates the last position itself because onTouchEvent returns before
        // its own update.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    private int slotAt(float x, float y) {
        // The first slot in list order that contains the point wins where slots overlap.
        for (int i = 0; i < photoViewList.size() && i < shapes.size(); i++) {
            if (photoViewList.get(i).contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    /** Moves the photos of two slots, keeping each slot's border. */
    public void swapPhotos(int from, int to) {
        // Bitmaps and edited flags change places while each slot's path and border stay; the
        // callback lets the owner reorder its own photo list to match.
        PhotoView a = photoViewList.get(from), b = photoViewList.get(to);
        Bitmap bitmap = a.getBitmap();
        boolean edited = a.isEdited();
        a.setBitmap(b.getBitmap());
        a.setEdited(b.isEdited());
        b.setBitmap(bitmap);
        b.setEdited(edited);
        if (callback != null) callback.onPhotosSwapped(from, to);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (onStickerTouch(event, x, y)) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downIndex = slotAt(x, y);
                // Touching the slot area deselects any sticker.
                stickerViewList.setCurrentIndex(-1);
                moved = dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves that start on no slot or an empty slot neither pan nor start a drag.
                if (downIndex < 0 || photoViewList.get(downIndex).getBitmap() == null) {
                    break;
                }
                // While the finger stays inside its starting slot the photo pans by the finger's
                // movement; once it leaves, dragging stays set for the rest of the gesture, so
                // coming back does not pan again.
                if (!dragging && photoViewList.get(downIndex).contains(x, y)) {
                    photoViewList.get(downIndex).move(x - lastX, y - lastY);
                    moved |= Math.abs(x - lastX) + Math.abs(y - lastY) > 0;
                } else {
                    dragging = true;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // The target slot is taken from where the finger lifts.
                onTouchUp(slotAt(x, y));
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /**
     * A drag lifted on another slot swaps and selects the target, while one lifted on its own slot
     * or outside only redraws. A tap outside the slots clears selection and reports -1. A tap on a
     * slot selects it, then reports movement, an empty slot or the tool menu in that order of
     * checks.
     */
    private void onTouchUp(int upIndex) {
        if (dragging) {
            if (upIndex >= 0 && upIndex != downIndex) {
                swapPhotos(downIndex, upIndex);
                photoViewList.setCurrentIndex(upIndex);
            }
        } else if (downIndex < 0) {
            clearSelection();
            if (callback != null) callback.onCloseEditor(-1);
        } else {
            photoViewList.setCurrentIndex(downIndex);
            if (callback != null) {
                if (moved) callback.onPhotoViewClicked();
                else if (photoViewList.get(downIndex).getBitmap() == null) callback.onCloseEditor(306);
                else callback.onOpenToolMenu(downIndex);
            }
        }
        invalidate();
    }
}
