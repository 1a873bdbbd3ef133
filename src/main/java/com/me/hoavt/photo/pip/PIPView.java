/*
 * Renders a square picture-in-picture composition: a blurred copy of the photo fills the
 * background, a layout's mask shape clips the photo inside an offscreen layer, and the layout's
 * frame image is drawn on top. initialize must run first; it crops the photo to the view square,
 * blurs it, loads the two mask bitmaps for the chosen layout slot, and only then builds the four
 * matrices. Slot coordinates are in mask-image pixels and are scaled by viewWidth /
 * maskImageWidth. Touch gestures change only the photo matrix. Setters replace a bitmap after
 * passing the old one to BitmapUtils.recycle.
 */
package com.me.hoavt.photo.pip;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.me.hoavt.photo.pip.utils.BitmapLoader;
import com.me.hoavt.photo.pip.utils.BitmapUtils;
import com.me.hoavt.photo.pip.utils.PipLayoutTemplate;
import com.me.hoavt.photo.pip.utils.PipLog;
import com.me.hoavt.photo.pip.utils.UiUtils;

import model.LayoutEntity;

import java.io.File;

/**
 * Main view of PIP, draw
 *   [background][mask shape][image][mask image]
 */
public class PIPView extends View {
    private static final String TAG = PIPView.class.getSimpleName();

    /**
     * Blur radius passed to BitmapUtils.blur by every path that builds the blurred background.
     */
    private final int blurRadius = 12;

    /**
     * Used for resource decoding, BitmapLoader, the screen size in init and error toasts.
     */
    public Context context = null;

    /**
     * Created only in initialize and nulled in release; setEntity dereferences it, so setLayout
     * before initialize throws NullPointerException.
     */
    private PipLayoutTemplate layoutProvider = null;

    /**
     * Background and image come from the photo; mask shape and mask image come from the current
     * slot's resources. Drawing needs all four to be valid.
     */
    private Bitmap bitmapBackgroundBlured, bitmapImage, bitmapMaskImage, bitmapMaskShape;

    /**
     * Created only in setupMatrices, so they stay null until initialize finds all four bitmaps
     * valid; the later set*Image methods call reset on them and need that to have happened.
     */
    private Matrix matrixBackgroundBlured, matrixImage, matrixMaskImage, matrixMaskShape;

    // 当前mask layout  id
    private int curLayoutId = 0;

    /**
     * Slot for curLayoutId; its x, y, maskShapeRes and maskImageRes drive placement and resource
     * loading.
     */
    private LayoutEntity curEntity = null;

    // 显示的正方形
    private RectF viewRect = null;

    /**
     * Draws the background, the mask shape and the frame; only the bitmaps' own pixels matter for
     * these.
     */
    private Paint maskPaint = null;

    /**
     * SRC_IN so the photo keeps only the pixels where the layer already holds mask-shape alpha.
     */
    private Paint imagePaint = null;

    /**
     * View-space bounds of the scaled mask shape; the photo is fitted to it and touches are
     * hit-tested against it. It stays null until setupMatrices creates it.
     */
    private RectF maskShapeRect = null;

    /**
     * Snapshot of matrixImage at gesture start; every move rebuilds from it, so deltas are applied
     * once instead of piling up.
     */
    private final Matrix savedMatrix = new Matrix();
    // touch mode
    private static final int MODE_NONE = 0;
    /**
     * Single-finger move of the photo.
     */
    private static final int MODE_DRAG = 1;
    /**
     * Two-finger scale plus rotation of the photo.
     */
    private static final int MODE_ZOOM = 2;

    /**
     * Set by ACTION_DOWN or ACTION_POINTER_DOWN and cleared by any pointer lifting.
     */
    private int touchMode = MODE_NONE;

    /**
     * First-finger position at ACTION_DOWN; drag offset is measured from here.
     */
    private final PointF downPoint = new PointF();
    /**
     * Pinch centre at the second finger's down; scaling pivots here for the whole gesture.
     */
    private final PointF midPoint = new PointF();
    /**
     * Finger spacing when the second finger went down; divisor for the pinch scale.
     */
    private float startDistance = 1f;
    /**
     * Finger-line angle in degrees when the second finger went down.
     */
    private float startRotation = 0f;
    /**
     * Latest finger-line angle; the applied rotation is this minus startRotation.
     */
    private float currentRotation = 0f;

    /**
     * Every constructor runs init, so the paints and viewRect exist before initialize is called.
     */
    public PIPView(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PIPView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public PIPView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * 装载原始图片并初始化
     */
    public void initialize(String bg_file, int layoutId, Activity activity) {
        // 读取布局列表
        layoutProvider = new PipLayoutTemplate();
        // 载入图片
        loadImageFile(bg_file, activity);

        // 读取该预览的位置,形状和所需要的资源文件
        setEntity(layoutId);
        // 设置矩阵的数值
        setupMatrices();
        // Draws even if loading failed, in which case drawLayers returns early and nothing shows.
        invalidate();
    }

    private void init() {
        // 创建画笔,用来绘制mask shape
        initPaints();
        // The square is sized from the first entry of UiUtils.getScreenSize, not from the measured
        // view size; for 1080 this gives the rect (0, 0, 1080, 1080).
        int size = UiUtils.getScreenSize(context)[0];
        viewRect = new RectF(0, 0, size, size);
    }

    // 设置矩阵
    private void setupMatrices() {
        // Without all four bitmaps the matrices stay null, which later setters and touch handling
        // depend on not happening.
        if (!hasAllBitmaps() || curEntity == null) return;

        // Background matrix
        matrixBackgroundBlured = new Matrix();
        updateBackgroundMatrix();

        //分解动作
        matrixMaskShape = new Matrix();
        // Created empty here and filled by updateMaskMatrices.
        maskShapeRect = new RectF();

        matrixMaskImage = new Matrix();
        // Must run before updateImageMatrix, which reads the maskShapeRect this fills in.
        updateMaskMatrices();

        matrixImage = new Matrix();
        updateImageMatrix();
    }

    // 初始化画笔
    private void initPaints() {
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        maskPaint.setColor(Color.WHITE);

        imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    // 检测图片合法性
    private boolean hasAllBitmaps() {
        // A single invalid layer disables setup and drawing.
        return BitmapUtils.isValid(bitmapBackgroundBlured) && BitmapUtils.isValid(bitmapMaskShape) && BitmapUtils.isValid(bitmapMaskImage) && BitmapUtils.isValid(bitmapImage);
    }

    // 绘图分层
    private void drawLayers(Canvas canvas) {
        if (!hasAllBitmaps()) return;

        PipLog.debugWithTag(TAG, "start draw.");
        canvas.drawBitmap(bitmapBackgroundBlured, matrixBackgroundBlured, maskPaint);
        // The layer isolates the mask and photo so SRC_IN tests against the mask shape only; drawn
        // straight onto the canvas, the photo would show wherever the opaque background is.
        int sc = canvas.saveLayer(viewRect, null, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(bitmapMaskShape, matrixMaskShape, maskPaint);
        // SRC_IN: 图片只显示在mask shape的区域内
        canvas.drawBitmap(bitmapImage, matrixImage, imagePaint);
        // Composites the clipped photo onto the background before the frame goes on top.
        canvas.restoreToCount(sc);
        canvas.drawBitmap(bitmapMaskImage, matrixMaskImage, maskPaint);
    }

    // 输出图片尺寸
    private void logBitmapSizes() {
        PipLog.debugWithTag(TAG, "bitmapBackgroundBlured:w=" + bitmapBackgroundBlured.getWidth() + "_h=" + bitmapBackgroundBlured.getHeight());
        PipLog.debugWithTag(TAG, "bitmapMaskShape:w=" + bitmapMaskShape.getWidth() + "_h=" + bitmapMaskShape.getHeight());
        PipLog.debugWithTag(TAG, "bitmapImage:w=" + bitmapImage.getWidth() + "_h=" + bitmapImage.getHeight());
        PipLog.debugWithTag(TAG, "bitmapMaskImage:w=" + bitmapMaskImage.getWidth() + "_h=" + bitmapMaskImage.getHeight());
    }

    /**
     * Averages pointers 0 and 1, so it needs at least two pointers.
     */
    private void computeMidPoint(final PointF point, final MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * atan2 gives the angle of the line from pointer 1 to pointer 0 in the range -180 to 180;
     * pointer 0 at (100, 0) and pointer 1 at (0, 0) give 0.
     */
    private float computeAngle(final MotionEvent event) {
        double deltaX = (event.getX(0) - event.getX(1));
        double deltaY = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(deltaY, deltaX);
        return (float) Math.toDegrees(radians);
    }

    // 载入前景图片并以其生成模糊背景
    private void loadImageFile(String bg_file, Activity activity) {
        // A null path or absent file returns without touching the bitmaps, so setupMatrices then
        // finds the layers incomplete.
        if (bg_file == null) {
            return;
        } else {
            File imgFile = new File(bg_file);
            if (!imgFile.exists()) {
                return;
            }
        }
        bitmapImage = BitmapUtils.recycle(bitmapImage);
        BitmapLoader loader = new BitmapLoader(context);
        // Cropped to the view square, for example 1080 by 1080.
        bitmapImage = loader.loadCrop(bg_file,(int)viewRect.width(),(int)viewRect.height());
        if (bitmapImage == null) {
            // A file that exists but does not decode ends the hosting activity.
            Toast.makeText(context, "Error picture", Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }
        // 为blur效果创建备份
        bitmapBackgroundBlured = BitmapUtils.recycle(bitmapBackgroundBlured);
        // The background is a blur of the same cropped photo.
        bitmapBackgroundBlured = BitmapUtils.blur(bitmapImage, blurRadius);
    }

    // 根据比例设置mask shape和mask image的位置
    private void updateMaskMatrices() {
        // Slot coordinates are in mask-image pixels. With a 1080 view and a 540-wide mask image,
        // scale is 2, and slot (50, 80) gives dx 100 and dy 160.
        final float scale = viewRect.width() / bitmapMaskImage.getWidth();
        float dx = curEntity.x * scale;
        float dy = curEntity.y * scale;
        PipLog.debugWithTag(TAG, "setMatricesMask1: old:x=" + curEntity.x + "_y=" + curEntity.y + "__new:x=" + dx + "_y=" + dy);

        // Mask Shape 绘制mask shape
        matrixMaskShape.postTranslate(dx, dy);
        // Scaling about (dx, dy) after translating there keeps the shape's top-left at (dx, dy),
        // so MTRANS_X and MTRANS_Y below equal dx and dy. Both calls post-concatenate, which is
        // why callers start from a new or reset matrix.
        matrixMaskShape.postScale(scale, scale, dx, dy);
        final float[] maskMatrixValue = new float[9];
        matrixMaskShape.getValues(maskMatrixValue);
        final float maskBitmapWidth = bitmapMaskShape.getWidth() * scale;
        final float maskBitmapHeight = bitmapMaskShape.getHeight() * scale;
        // The rect spans the scaled shape: with the example above and a 200 by 150 shape it is
        // (100, 160, 500, 460).
        maskShapeRect.set(maskMatrixValue[Matrix.MTRANS_X], maskMatrixValue[Matrix.MTRANS_Y], maskMatrixValue[Matrix.MTRANS_X] + maskBitmapWidth, maskMatrixValue[Matrix.MTRANS_Y] + maskBitmapHeight);
        PipLog.debugWithTag(TAG, "_rectMaskShape=" + maskShapeRect + "_x=" + maskMatrixValue[Matrix.MTRANS_X] + "_y=" + maskMatrixValue[Matrix.MTRANS_Y]);

        // mask image  绘制mask image
        dx = (viewRect.width() - bitmapMaskImage.getWidth()) / 2;
        dy = (viewRect.height() - bitmapMaskImage.getHeight()) / 2;
        // 平移
        matrixMaskImage.postTranslate(dx, dy);
        // 最后按照中心点进行放大.因为先从自己中间平移当前的位置,之后再进行了放大
        matrixMaskImage.postScale(scale, scale, viewRect.centerX(), viewRect.centerY());
    }


    // 背景只有 平移和放大 so 只需要移动和放大即可
    private void updateBackgroundMatrix() {
        // 获取bitmap的宽和高
        final int bitmapWidth = bitmapBackgroundBlured.getWidth();
        final int bitmapHeight = bitmapBackgroundBlured.getHeight();

        // 比较之后适用的宽和高,并且计算出所需放大的比例
        float scale = viewRect.width() / bitmapWidth;
        // Taking the larger ratio covers the square and crops the overflow: a 1080 by 1350 bitmap
        // in 1080 gives 1 and 0.8, so 1 is kept.
        final float scale2 = viewRect.height() / bitmapHeight;
        if (Float.compare(scale, scale2) < 0) {
            scale = scale2;
        }
        // For that bitmap offsetY is -135, so 135 pixels are cut from the top and from the bottom.
        float offsetX = (viewRect.width() - bitmapWidth) / 2;
        float offsetY = (viewRect.height() - bitmapHeight) / 2;
        // 从自己的中心开始平移
        matrixBackgroundBlured.postTranslate(offsetX, offsetY);
        // 从视图中心进行放大
        matrixBackgroundBlured.postScale(scale, scale, viewRect.centerX(), viewRect.centerY());
    }

    /**
     * Fits the photo to cover maskShapeRect, centred on it; it needs updateMaskMatrices to have
     * filled the rect. Example: a 400 by 300 rect and a 1080 square photo give 0.370 and 0.278;
     * 0.370 wins, the photo becomes 400 by 400, dx is 0 and dy is -50.
     */
    private void updateImageMatrix() {
        // 计算适合mask shape区域的放大比例
        float scaleX = maskShapeRect.width() / bitmapImage.getWidth();
        final float scaleY = maskShapeRect.height() / bitmapImage.getHeight();
        // The larger ratio makes the image cover the mask shape rect.
        if (Float.compare(scaleX, scaleY) < 0) {
            scaleX = scaleY;
        }

        // 计算规定的X,Y坐标
        float maskX = viewRect.width() / bitmapMaskImage.getWidth();
        // Both factors use the width ratio because the frame was scaled uniformly, so x and y
        // match maskShapeRect's left and top.
        final float maskY = viewRect.width() / bitmapMaskImage.getWidth();
        // 按比例换算布局中规定的坐标
        float x = curEntity.x * maskX;
        float y = curEntity.y * maskY;
        // 获取图片的高与宽,同时按照比例放大
        float bmpHeight = bitmapImage.getHeight() * scaleX;
        float bmpWidth = bitmapImage.getWidth() * scaleX;
        //计算该图片适合于裁剪图片的offset
        float dx = (maskShapeRect.width() - bmpWidth) / 2;
        float dy = (maskShapeRect.height() - bmpHeight) / 2;
        // 先移动至该初始位置然后再进行适配,因为当进行垂直或者水平的适配后就会导致产生拉伸画面的功能,此时合适的宽度,但是左右可能存在空白的区域
        matrixImage.postTranslate(x + dx, y + dy);
        // Scaling about the translated top-left keeps it fixed, so the image stays centred on the
        // slot.
        matrixImage.postScale(scaleX, scaleX, x + dx, y + dy);
    }

    /**
     * Needs initialize to have run, because setEntity uses layoutProvider; the photo's position
     * and any gesture changes are reset.
     */
    public void setLayout(int newLayout) {
        setEntity(newLayout);
        resetMatrices();
        invalidate();
    }

    /**
     * Replaces both mask bitmaps for the slot; the shape resource is passed through
     * BitmapUtils.createMask before use.
     */
    private void setEntity(int newLayout) {
        curLayoutId = newLayout;
        curEntity = layoutProvider.getSlot(newLayout);
        PipLog.debugWithTag(TAG, "curLayoutIDxx=" + curLayoutId + "_curEntity=" + curEntity + "_arrLayoutPIP=" + layoutProvider.getSlotCount());
        // Mask shape  获取该形状的图形数据
        final Bitmap bmpMaskShape = BitmapFactory.decodeResource(context.getResources(), curEntity.maskShapeRes);
        // Expects the resource to decode, since a null bitmap would throw here.
        PipLog.debugWithTag(TAG, "bmpMaskShape:w=" + bmpMaskShape.getWidth() + "_h=" + bmpMaskShape.getHeight());
        // 释放原始的形状预览的图片然后替换成最新的
        bitmapMaskShape = BitmapUtils.recycle(bitmapMaskShape);
        // 创建一个像素合适的mask
        bitmapMaskShape = BitmapUtils.createMask(bmpMaskShape);
        // mask image
        bitmapMaskImage = BitmapUtils.recycle(bitmapMaskImage);
        bitmapMaskImage = BitmapFactory.decodeResource(context.getResources(), curEntity.maskImageRes);
    }

    // 注意区分reset和初始化
    private void resetMatrices() {
        // Unlike setupMatrices, this reuses the existing matrices and leaves the background matrix
        // alone, because a layout change does not alter the background.
        if (!hasAllBitmaps() || curEntity == null) return;

        matrixMaskShape.reset();
        maskShapeRect.setEmpty();

        matrixMaskImage.reset();
        updateMaskMatrices();

        matrixImage.reset();
        // Runs after the mask matrices because it reads the rebuilt maskShapeRect.
        updateImageMatrix();
    }

    /**
     * Resets gesture state and hands every bitmap to BitmapUtils.recycleBitmaps and the other
     * objects to UiUtils.recycleAll; with layoutProvider nulled, setLayout then needs initialize
     * again.
     */
    public void release() {
        curLayoutId = -1;
        touchMode = MODE_NONE;
        startDistance = 1.0f;
        startRotation = 0.0f;
        currentRotation = 0.0f;
        if (layoutProvider != null) {
            layoutProvider.release();
            layoutProvider = null;
        }
        BitmapUtils.recycleBitmaps(bitmapBackgroundBlured, bitmapImage, bitmapMaskImage, bitmapMaskShape);

        UiUtils.recycleAll(matrixBackgroundBlured, matrixImage, matrixMaskImage, matrixMaskShape, curEntity, viewRect, maskPaint, imagePaint, maskShapeRect, savedMatrix, downPoint, midPoint);

    }

    // 宽高取相同值,视图为正方形
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is resolved from its spec and copied to the height, so the measured view is
        // square; this measured size can differ from viewRect.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth();
        int width =
                resolveSizeAndState(w, // proposed width
                        widthMeasureSpec, // measure spec
                        1);
        int height = width;
        PipLog.debugWithTag(TAG, "resolveSizeAndState w=" + width + "_h=" + height);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawLayers(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking with ACTION_MASK makes the ACTION_POINTER_* cases match for any pointer index.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on the down event means this view gets no further events of that
                // gesture.
                if (!isTouchInMask(event)) return false;
                savedMatrix.set(matrixImage);
                downPoint.set(event.getX(), event.getY());
                touchMode = MODE_DRAG;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any one finger ends the gesture; the remaining finger does not resume
                // dragging until a new down event.
                touchMode = MODE_NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Spacing of 10 pixels or less does not start zooming, so a near-zero divisor is
                // never stored for the scale; the start angle is recorded either way.
                startDistance = computeSpacing(event);
                if (startDistance > 10f) {
                    savedMatrix.set(matrixImage);
                    computeMidPoint(midPoint, event);
                    touchMode = MODE_ZOOM;
                }
                startRotation = computeAngle(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves outside the mask rect are consumed but change nothing.
                if (!isTouchInMask(event)) return true;
                if (touchMode == MODE_DRAG) {
                    // Rebuilt from the snapshot plus the total offset since the down event.
                    matrixImage.set(savedMatrix);
                    final float moveX = event.getX() - downPoint.x;
                    final float moveY = event.getY() - downPoint.y;
                    matrixImage.postTranslate(moveX, moveY);
                } else if (touchMode == MODE_ZOOM) {
                    final float endDistance = computeSpacing(event);
                    if (endDistance > 10f) {
                        matrixImage.set(savedMatrix);
                        // Relative to the starting spacing: 200 at start and 300 now give 1.5
                        // about the pinch centre.
                        final float scale = endDistance / startDistance;
                        matrixImage.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                    if (bitmapImage != null && event.getPointerCount() == 2) {
                        currentRotation = computeAngle(event);
                        float rotation = currentRotation - startRotation;
                        PipLog.debugWithTag(TAG, "rotation value=" + rotation);
                        final float[] matrixValue = new float[9];
                        matrixImage.getValues(matrixValue);
                        final float tx = matrixValue[Matrix.MTRANS_X];
                        final float ty = matrixValue[Matrix.MTRANS_Y];
                        final float sx = matrixValue[Matrix.MSCALE_X];
                        int w = bitmapImage.getWidth();
                        int h = bitmapImage.getHeight();
                        PipLog.debugWithTag(TAG, "bitmap: w=" + w + "_h=" + h);
                        // The pivot is the matrix translation plus half the bitmap size times
                        // MSCALE_X; w / 2 is integer division, so a 1081-wide bitmap uses 540.
                        final float centerX = w / 2 * sx;
                        final float centerY = h / 2 * sx;
                        matrixImage.postRotate(rotation, tx + centerX, ty + centerY);
                    }
                }
                invalidate();
                return true;
        }
        return true;
    }

    /**
     * Returns 0 unless exactly two pointers are down, so with three fingers the 10-pixel checks
     * fail and no zoom happens.
     */
    protected float computeSpacing(final MotionEvent event) {
        float spacing = 0f;
        if (event.getPointerCount() == 2) {
            final float x = event.getX(0) - event.getX(1);
            final float y = event.getY(0) - event.getY(1);
            spacing = (float) Math.sqrt(x * x + y * y);
        }
        return spacing;

    }

    // 更新模糊背景图片
    public void setBackgroundImage(final String imgPath) {
        // A null path or absent file is ignored silently; otherwise matrixBackgroundBlured must
        // already exist from initialize.
        if (imgPath != null) {
            File imgFile = new File(imgPath);
            if (imgFile.exists()) {
                BitmapLoader loader = new BitmapLoader(context);
                Bitmap b = loader.loadCrop(imgPath,(int)viewRect.width(),(int)viewRect.height());
                // A file that does not decode keeps the current background.
                if (b == null) return;

                bitmapBackgroundBlured = BitmapUtils.recycle(bitmapBackgroundBlured);
                // The freshly loaded bitmap is blurred into the background and then passed to
                // recycle, since only the blurred copy is kept.
                bitmapBackgroundBlured = BitmapUtils.blur(b, blurRadius);
                BitmapUtils.recycle(b);
                matrixBackgroundBlured.reset();
                updateBackgroundMatrix();
                invalidate();
            }
        }
    }

    // 设置背景图片
    public void setBackgroundImage(final Bitmap bitmap) {
        // The bitmap is first scaled to the view width, then blurred; only that temporary is
        // passed to recycle here.
        if (!BitmapUtils.isValid(bitmap)) return;
        Bitmap tmp = BitmapUtils.scaleToWidth(bitmap, (int) viewRect.width());
        bitmapBackgroundBlured = BitmapUtils.recycle(bitmapBackgroundBlured);
        bitmapBackgroundBlured = BitmapUtils.blur(tmp, blurRadius);
        BitmapUtils.recycle(tmp);
        matrixBackgroundBlured.reset();
        updateBackgroundMatrix();
        invalidate();
    }

    // 更换前景图片后重新计算其矩阵
    public void setForegroundImage(final String imgPath) {
        // Replaces the photo and refits it to the mask rect, discarding any drag, zoom or
        // rotation.
        if (imgPath != null) {
            File imgFile = new File(imgPath);
            if (imgFile.exists()) {
                BitmapLoader loader = new BitmapLoader(context);
                Bitmap b = loader.loadCrop(imgPath,(int)viewRect.width(),(int)viewRect.height());
                // A file that does not decode keeps the current image.
                if (b == null) return;
                bitmapImage = BitmapUtils.recycle(bitmapImage);
                bitmapImage = b;
                matrixImage.reset();
                updateImageMatrix();
                invalidate();
            }
        }
    }

    /**
     * With isResetting false the current matrix is kept and applies to the new bitmap, even if its
     * size differs.
     */
    public void setForegroundBitmap(final Bitmap bitmap, final boolean isResetting) {
        if (!BitmapUtils.isValid(bitmap)) return;
        bitmapImage = BitmapUtils.recycle(bitmapImage);
        bitmapImage = BitmapUtils.scaleToWidth(bitmap, (int) viewRect.width());
        if (isResetting) {
            matrixImage.reset();
            updateImageMatrix();
        }
        invalidate();
    }


    /**
     * Only pointer 0 is tested, so during a pinch the second finger may lie outside the rect.
     */
    private boolean isTouchInMask(final MotionEvent event) {
        // Tests the axis-aligned mask rect only, truncating coordinates to whole pixels;
        // transparent corners of the shape still count as inside. Without a loaded photo there is
        // no rect and no touch is taken.
        return maskShapeRect != null && maskShapeRect.contains((int) event.getX(0), (int) event.getY(0));
    }

    /**
     * These setters neither rebuild matrices nor invalidate; callers must do both.
     */
    public void setBitmapBackgroundBlured(Bitmap bitmapBackgroundBlured) {
        BitmapUtils.recycle(this.bitmapBackgroundBlured);
        this.bitmapBackgroundBlured = bitmapBackgroundBlured;
    }


    /**
     * Getters hand out the live objects used for drawing.
     */
    public Bitmap getBitmapImage() {
        return bitmapImage;
    }

    public void setBitmapImage(Bitmap bitmapImage) {
        BitmapUtils.recycle(this.bitmapImage);
        this.bitmapImage = bitmapImage;
    }

    public Bitmap getBitmapMaskImage() {
        return bitmapMaskImage;
    }

    public void setBitmapMaskImage(Bitmap bitmapMaskImage) {
        BitmapUtils.recycle(this.bitmapMaskImage);
        this.bitmapMaskImage = bitmapMaskImage;
    }

    public Bitmap getBitmapMaskShape() {
        return bitmapMaskShape;
    }

    public void setBitmapMaskShape(Bitmap bitmapMaskShape) {
        BitmapUtils.recycle(this.bitmapMaskShape);
        this.bitmapMaskShape = bitmapMaskShape;
    }

    public Matrix getMatrixBackgroundBlured() {
        return matrixBackgroundBlured;
    }

    /**
     * Matrix setters store the given object itself, so later gestures or resets change the
     * caller's matrix.
     */
    public void setMatrixBackgroundBlured(Matrix matrixBackgroundBlured) {
        this.matrixBackgroundBlured = matrixBackgroundBlured;
    }

    public Matrix getMatrixImage() {
        return matrixImage;
    }

    public void setMatrixImage(Matrix matrixImage) {
        this.matrixImage = matrixImage;
    }

    public Matrix getMatrixMaskImage() {
        return matrixMaskImage;
    }

    public void setMatrixMaskImage(Matrix matrixMaskImage) {
        this.matrixMaskImage = matrixMaskImage;
    }

    public Matrix getMatrixMaskShape() {
        return matrixMaskShape;
    }

    public void setMatrixMaskShape(Matrix matrixMaskShape) {
        this.matrixMaskShape = matrixMaskShape;
    }

    /**
     * The square fixed in init, not the measured size.
     */
    public RectF getViewRect() {
        return viewRect;
    }


    public Bitmap getBitmapBackgroundBlured() {
        return bitmapBackgroundBlured;
    }


}
