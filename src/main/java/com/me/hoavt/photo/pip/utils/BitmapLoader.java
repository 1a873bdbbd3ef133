/*
 * Loads an image file as a Bitmap scaled to a requested size and turned upright by its EXIF
 * orientation. Both loadFit and loadCrop run the same three steps in order. First they read the
 * rotation, then they compute a target width and height into fields, then they call decodeScaled,
 * which reads those fields. Each load overwrites the shared rotation, width and height fields.
 * Decoding first subsamples by a power of two, then a matrix scales and rotates the result to the
 * final size.
 */
package com.me.hoavt.photo.pip.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.IOException;

public class BitmapLoader {

    private Context context;
    /**
     * Holds the last subsampled decode made by decodeScaled, taken before the matrix is applied.
     */
    private Bitmap bitmap;

    /**
     * Target size written by calculateFitSize or calculateCropSize and read by decodeScaled.
     */
    private int width;
    private int height;
    /**
     * Degrees from readExifRotation, set at the start of each load and applied as the last matrix
     * step in decodeScaled.
     */
    float rotation;

    public BitmapLoader(Context context) {
        super();
        this.context = context;

    }

    /**
     * Fits the longer side to size and keeps the aspect ratio: 4000x3000 with size 1000 gives
     * 1000x750, 3000x4000 gives 750x1000, and a square image takes the else branch and gives size
     * by size.
     */
    private void calculateFitSize(String directory, int size) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;// don't load bitmap to memory, only
        // read infor of the bitmap
        BitmapFactory.decodeFile(directory, opt);

        float w = opt.outWidth;
        float h = opt.outHeight;
        float ratio = w / h;

        if (ratio > 1) {
            w = size;
            h = w / ratio;
        } else {
            h = size;
            w = h * ratio;
        }

        width = (int) w;
        height = (int) h;

        return;
    }

    /**
     * Fits the image's aspect ratio inside a w by h box: for a 4000x3000 image and a 500x500 box,
     * ratio 1.33 beats 1, so ratioH = 0.75 and the result is 500x375.
     */
    private void calculateCropSize(String directory, int w, int h) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;// don't load bitmap to memory, only
        // read infor of the bitmap
        BitmapFactory.decodeFile(directory, opt);

        float w0 = opt.outWidth;
        float h0 = opt.outHeight;
        float ratio = w0 / h0;// width/height

        float targetRatio = (float) w / (float) h;// new width/height
        float ratioW = 1;
        float ratioH = 1;

        if (ratio > targetRatio) {// wider than the target: keep the width, shrink the height
            ratioH = targetRatio / ratio;

        } else { // taller than the target: keep the height, shrink the width
            ratioW = ratio / targetRatio;
        }
        width = (int) (w * ratioW);
        height = (int) (h * ratioH);
        return;
    }

    /**
     * Maps the EXIF orientation tag to degrees; 6, 3 and 8 are the EXIF codes for rotation by 90,
     * 180 and 270. Every other value yields 0, and so does an unreadable file, after its stack
     * trace is printed.
     */
    private float readExifRotation(String directory) {
        float degrees = 0f;
        ExifInterface exif;
        try {
            exif = new ExifInterface(directory);

            int order = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (order == 6) {
                degrees = 90f;
            } else if (order == 3) {
                degrees = 180f;
            } else if (order == 8) {
                degrees = 270f;
            } else {
                degrees = 0f;
            }

        } catch (IOException e) {

            e.printStackTrace();
        }
        return degrees;

    }

    /**
     * Decodes in two passes. A bounds-only pass reads the full size, then a subsampled pass loads
     * pixels, and a matrix scales to toWidth by toHeight and rotates. Returns null if decoding
     * yields nothing, or shows a toast and returns null on an I/O error.
     */
    private Bitmap decodeScaled(String directory, int toWidth, int toHeight) {

        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            // don't load bitmap to memory, only
            FileInputStream in = new FileInputStream(directory);
            BitmapFactory.decodeStream(in, null, opt);
            in.close();

            int w = opt.outWidth;
            int h = opt.outHeight;
            // Halves while half the width still exceeds toWidth, so n is a power of two and the
            // sampled width stays at or above toWidth: 4000 wide with toWidth 1000 stops at w
            // 2000, n 2, giving ratioW 0.5; h is halved alongside so ratioH uses the same sample.
            int n = 1;
            while (w / 2 > toWidth) {
                w = w / 2;
                h = h / 2;
                n = n * 2;
            }
            float ratioW = (float) toWidth / w;
            float ratioH = (float) toHeight / h;

            // A fresh stream is opened below because the bounds pass consumed and closed the first
            // one.
            opt.inJustDecodeBounds = false;// load bitmap to memory
            opt.inDither = false;
            opt.inSampleSize = n; // decrease number of pixels
            // Turning off density scaling keeps the decoded size equal to the sampled size the
            // ratios were computed against.
            opt.inScaled = false;
            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;

            in = new FileInputStream(directory);
            bitmap = BitmapFactory.decodeStream(in,
                    null, opt);
            in.close();

            if (bitmap == null) {
                return null;
            }
            else{

                // Scale runs before rotate, so ratioW and ratioH act on the unrotated axes; at 90
                // or 270 degrees the result's width and height come out swapped relative to
                // toWidth and toHeight.
                Matrix matrix = new Matrix();
                matrix.postScale(ratioW, ratioH);
                matrix.postRotate(rotation);


                return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true);
            }
        } catch (IOException e) {
            Toast toast = Toast.makeText(context, "Image format not supported...please choose other image...",
                    Toast.LENGTH_SHORT);
            toast.show();
            return null;
        }
    }

    /**
     * The longest side becomes size; rotation must be set before decodeScaled reads it.
     */
    public Bitmap loadFit(String directory, int size) {
        rotation = readExifRotation(directory);
        calculateFitSize(directory, size);
        return decodeScaled(directory, width, height);

    }

    /**
     * The parameters shadow the fields, so the computed size is passed as this.width and
     * this.height.
     */
    public Bitmap loadCrop(String directory, int width, int height) {
        rotation = readExifRotation(directory);
        calculateCropSize(directory, width, height);
        return decodeScaled(directory, this.width, this.height);

    }
}
