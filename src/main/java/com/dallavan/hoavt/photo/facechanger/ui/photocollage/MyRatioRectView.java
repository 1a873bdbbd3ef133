/*
 * Draws a white-filled, black-outlined rectangle of a chosen width-to-height ratio, centered in
 * the view and sized to fill the view's width for ratios of 1 or more, or its height for smaller
 * ratios. setRatio only stores the ratio, and each onDraw call computes the rectangle from the
 * current view size, so a new ratio shows on the next redraw. Until a ratio is set nothing is
 * drawn; setColorStroke changes the outline color and redraws at once.
 */
package com.dallavan.hoavt.photo.facechanger.ui.photocollage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dallavan.hoavt.photo.facechanger.utils.LogUtils;
import com.tool.photoblender.facechanger.R;

public class MyRatioRectView extends View {


    private RectF mClipRect;
    private static final String TAG = MyRatioRectView.class.getSimpleName();
    private Paint mStrokePaint, mFillPaint;
    private static final float strokeWidth = 8f;
    /**
     * -1 means no ratio has been set yet, and drawRatioFrame draws nothing while it holds this
     * value.
     */
    private float mRatio = -1;

    public MyRatioRectView(Context context){
        super(context);
        mClipRect = new RectF();
        initPaints();
    }

    private void initPaints() {
        mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStrokePaint.setColor(Color.BLACK);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(strokeWidth);
        mFillPaint = new Paint();
        mFillPaint.setColor(Color.WHITE);
    }


    public void drawRatioFrame(Canvas canvas){
        int w = getWidth();
        int h = getHeight();
        LogUtils.debug(TAG, "w=" + w + "_h=" + h + "_ratio=" + mRatio);
        float cx = w >> 1;
        float cy = h >> 1;
        // Skips drawing when the view is under 2 pixels wide or tall, including before layout,
        // because the halved sizes are then 0.
        if (cx <= 0 || cy <= 0) return;
        if (Float.compare(mRatio, -1) == 0) return;
        float rectW, rectH;
        // Example: in a 1000x800 view a ratio of 2 gives a 1000x500 rectangle, and a ratio of 0.5
        // gives 400x800.
        if (mRatio >= 1) {
            rectW = w;
            rectH = rectW / mRatio;
        } else {
            rectH = h;
            rectW = rectH * mRatio;
        }
        float halfW = rectW / 2;
        float halfH = rectH / 2;
        float borderSize = getResources().getDimension(R.dimen.margin_xsmall);
        float left = cx - halfW + borderSize;
        float top = cy - halfH + borderSize;
        // Left and top move in by borderSize while right and bottom stay at cx+halfW and cy+halfH,
        // so the border inset applies on the top and left sides only.
        mClipRect.set(left, top, rectW + left - borderSize, rectH + top - borderSize);
        // Clipping first keeps drawPaint from filling the whole canvas; the stroke is clipped too,
        // so only its inner half shows.
        canvas.clipRect(mClipRect);
        canvas.drawPaint(mFillPaint);
        canvas.drawRect(mClipRect, mStrokePaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawRatioFrame(canvas);
    }


    public void setColorStroke(int color){
        mStrokePaint.setColor(color);
        invalidate();
    }
    public MyRatioRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClipRect = new RectF();
        initPaints();
    }

    public MyRatioRectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mClipRect = new RectF();
        initPaints();

    }

    public void setRatio(float ratio) {
        mRatio = ratio;
    }

}
