/*
 * Applies a warp effect to a rectangular region of a photo off the UI thread and returns the whole
 * photo with only that region changed. doInBackground loads and orients the image and cuts out the
 * crop rectangle. It scales the cutout to ImageUtils.MESH_SIZE on both axes, applies the matrix
 * for the chosen effect option, scales it back, and draws it over a mutable copy of the photo at
 * the rectangle's origin. The result, or null on failure, goes to the OnCropListener on the UI
 * thread.
 */
package com.dallavan.hoavt.photo.facechanger.taskes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.dallavan.hoavt.photo.facechanger.fragments.WarpOptionsFragment;
import com.dallavan.hoavt.photo.facechanger.utils.ImageUtils;
import com.dallavan.hoavt.photo.facechanger.utils.LogUtils;

import java.io.IOException;

public class CropImageTask extends AsyncTask<Integer, Void, Bitmap> {

    private static final String TAG = CropImageTask.class.getSimpleName();

    private Context context;
    private Uri imageUri;
    private String imagePath;
    private RectF cropRect = new RectF();

    private OnCropListener callback;

    public CropImageTask(Context context, Uri imageUri, String imagePath, RectF cropRect) {
        this.context = context;
        this.imageUri = imageUri;
        this.imagePath = imagePath;
        // The rectangle is copied, so later edits to the caller's RectF do not affect the task.
        this.cropRect.set(cropRect);
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Bitmap doInBackground(Integer... params) {
        // params[0] is the effect option passed to WarpOptionsFragment.matrixForOption; without
        // it, the callback receives null.
        if (params.length <= 0) {
            return null;
        }
        int effectOpt = params[0];
        try {
            Bitmap srcBitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageUri);
            srcBitmap = ImageUtils.applyExifOrientation(srcBitmap, ImageUtils.getExifOrientation(imagePath));
            if (srcBitmap == null) {
                return null;
            }
            // Coordinates are truncated to int and must lie inside the oriented bitmap, or
            // createBitmap throws IllegalArgumentException.
            Bitmap cropedBm1 = Bitmap.createBitmap(srcBitmap, (int) cropRect.left, (int) cropRect.top, (int) cropRect.width(), (int) cropRect.height());

            //calculating the scaling factor
            float scaleW = (float) ImageUtils.MESH_SIZE / cropedBm1.getWidth();
            // Both axes are mapped to MESH_SIZE, so the aspect ratio is not kept. For a 400x200
            // crop, scaleW = MESH_SIZE/400 and scaleH = MESH_SIZE/200, which is twice as large.
            float scaleH = (float) ImageUtils.MESH_SIZE / cropedBm1.getHeight();

            LogUtils.debug(TAG, "cropedBm1p:w=" + cropedBm1.getWidth() + "_h=" + cropedBm1.getHeight());
            Bitmap cropedBm2 = ImageUtils.scale(cropedBm1, scaleW, scaleH);
            LogUtils.debug(TAG, "cropedBmp2:w=" + cropedBm2.getWidth() + "_h=" + cropedBm2.getHeight());
            Bitmap effectBmp = ImageUtils.applyEffect(cropedBm2, WarpOptionsFragment.matrixForOption(effectOpt));

            //scaling back to original size
            effectBmp = ImageUtils.scale(effectBmp, 1f / scaleW, 1f / scaleH);
            LogUtils.debug(TAG, "effectBmp:w=" + effectBmp.getWidth() + "_h=" + effectBmp.getHeight());

            // Canvas needs a mutable bitmap, so the source is copied as ARGB_8888 with mutable set
            // to true.
            Bitmap bitmap1 = srcBitmap.copy(Bitmap.Config.ARGB_8888, true);
            LogUtils.debug(TAG, "bitmap1:w=" + bitmap1.getWidth() + "_H=" + bitmap1.getHeight());
            Canvas c = new Canvas(bitmap1);
            // Drawing at the crop's left and top puts the warped patch back where it was cut;
            // pixels outside the rectangle keep their source values.
            c.drawBitmap(effectBmp, cropRect.left, cropRect.top, null);
            LogUtils.debug(TAG, "bitmap2:w=" + effectBmp.getWidth() + "_H=" + effectBmp.getHeight());
            return bitmap1;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        if (callback != null) {
            callback.onCropped(result);
        }
    }

    public interface OnCropListener {
        void onCropped(Bitmap bitmap);
    }

    public CropImageTask setCallback(OnCropListener callback) {
        this.callback = callback;
        return this;
    }
}
