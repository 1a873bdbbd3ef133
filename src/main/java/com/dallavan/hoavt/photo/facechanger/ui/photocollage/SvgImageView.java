/*
 * Draws a small preview of a collage template: the template's SVG paths, or for a magazine
 * template a downscaled asset bitmap, fitted to a box of the configured width and a height from
 * the view ratio, centered in the view, with a border 5 pixels outside the box. Callers set the
 * item, magazine flag, width and ratio before drawing; setMagazineBmp needs the item set first and
 * replaces the ratio with the image's proportions. Nothing is drawn until an item is set and the
 * box width is positive.
 */
package com.dallavan.hoavt.photo.facechanger.ui.photocollage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import helpers.BitmapUtils;

import com.dallavan.hoavt.photo.facechanger.utils.LogUtils;
import com.me.hoavt.photo.collageview.helpers.svg.SVGItem;
import com.tool.photoblender.facechanger.R;

import java.io.IOException;
import java.io.InputStream;

@SuppressLint("AppCompatCustomView")
public class SvgImageView extends ImageView {
    private SVGItem mItem = null;
    private Matrix mMatrix = null;
    private boolean isMagazine;
    private Bitmap magazineBitmap;
    private Paint mBorderPaint = null;
    private Paint mPathPaint;
    /**
     * mWidth is the box width in pixels, 10 less than the value given to setWidth or than the
     * standard icon size; mHeight is recomputed from it on each draw.
     */
    private int mWidth = 0, mHeight = 0;
    /**
     * Height-to-width ratio of the box; 1 gives a square box.
     */
    private float mViewRatio = 1f;

    private static final String TAG = SvgImageView.class.getSimpleName();

    public SvgImageView(Context context) {
        super(context);
        initPaints();
    }

    private void initPaints() {
        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setColor(ContextCompat.getColor(getContext(), android.R.color.black));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPathPaint.setColor(ContextCompat.getColor(getContext(), android.R.color.black));
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeWidth(getContext().getResources().getDimension(R.dimen.small_width_border_template));
        mMatrix = new Matrix();
        mWidth = getResources().getDimensionPixelSize(R.dimen.icon_size_standard) - 10;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.mItem == null||mWidth <=0){
            return;
        }
        // Example: mWidth 90 and ratio 1.5 give a 135-pixel-tall box, which in a 100x150 view is
        // offset by 5 across and 7 down after integer halving.
        mHeight = (int) (mWidth * mViewRatio);
        float xTrans = (getWidth() - mWidth)/2;
        float yTrans = (getHeight() - mHeight)/2;
        float x = mWidth/ mItem.width;
        float y = mHeight/mItem.height;
        // The matrix scales item coordinates to the box size, then postTranslate shifts the scaled
        // result to the centered position.
        mMatrix.setScale(x,y);
        mMatrix.postTranslate(xTrans, yTrans);
        if (mItem.paths == null) {
            return;
        }
        if (!isMagazine){
            //draw shape of template
            for (int i = 0; i < mItem.paths.size(); i++) {
                Path path = mItem.paths.get(i);
                // Each path is copied before transforming, so the item's own paths keep their
                // original coordinates across redraws.
                Path newPath = new Path(path);
                newPath.transform(mMatrix);
                canvas.drawPath(newPath,mPathPaint);
            }
        }
        if (isMagazine && magazineBitmap!=null){
            // The bitmap is stretched to the same 5-pixel-outset rectangle the border uses,
            // regardless of its own proportions.
            RectF dstRect = new RectF(xTrans-5, yTrans-5, mWidth+xTrans+5, mHeight+yTrans+5);
            canvas.drawBitmap(magazineBitmap,null, dstRect,null);
        }
        canvas.drawRect(xTrans-5, yTrans-5,  mWidth+xTrans+5, mHeight+yTrans+5, mBorderPaint);

    }

    public void setMagazineBmp(String pathAssets){
        if (mItem == null)return;
        LogUtils.debug(TAG, "setMagazineBmp: pathAssets=" + pathAssets );
        LogUtils.debug(TAG, "item: w=" + mItem.width + "_h=" + mItem.height);
        InputStream inputStream = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image size; the stream is then reopened for the real
            // decode because the first decode has consumed it.
            options.inJustDecodeBounds = true;
            inputStream = getResources().getAssets().open(pathAssets);
            BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
            // Ratio is height over width, e.g. an 800x1200 image gives 1.5, which then sets the
            // box height.
            float ratio = options.outHeight*1f / options.outWidth;
            // Decodes at one eighth of each dimension, so an 800x1200 image becomes a 100x150
            // bitmap.
            options.inSampleSize = 8;
            LogUtils.debug(TAG, "ratio=" + ratio);
            LogUtils.debug(TAG,"inSampleSize=" + options.inSampleSize);
            setViewRatio(ratio);
            options.inJustDecodeBounds = false;
            // The old bitmap goes through BitmapUtils.recycle before the new decode replaces the
            // field.
            magazineBitmap = BitmapUtils.recycle(magazineBitmap);
            inputStream = getResources().getAssets().open(pathAssets);
            magazineBitmap = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public SvgImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public SvgImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public void setIsMagazine(boolean isMagazine) {
        this.isMagazine = isMagazine;
    }

    /**
     * Set up item
     */
    public void setItem(SVGItem item) {
        this.mItem = item;
    }

    /**
     * Set up border width
     */
    public void setStrokeWidthPaint(float width) {
        mBorderPaint.setStrokeWidth(width);
    }

    public void setViewRatio(float ratio) {
        mViewRatio = ratio;
    }

    public void setWidth(int width) {
        mWidth = width -10;
    }
}
