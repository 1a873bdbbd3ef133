/*
 * Image and small app helpers. They flip, decode, downsample and rotate bitmaps, format file
 * dates, read package info and convert dp. Most members are static. Loading from assets needs the
 * singleton, which holds the application context and is created lazily by getInstance. File
 * decoding takes two passes: decodeSampledFile reads only the bounds to choose a power-of-two
 * sample size, then decodeRotatedFile decodes the pixels and rotates them using the EXIF
 * orientation.
 */
package graphics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;
import android.util.TypedValue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageUtils {

    private static final String TAG = "AppUtils";
    /**
     * Created by getInstance; stays null until it is first called.
     */
    private static ImageUtils instance = null;
    private Context appContext;
    public static final int FLIP_VERTICAL = 1;
    public static final int FLIP_HORIZONTAL = 2;
    /**
     * Mirrors the bitmap with a scale of -1 on one axis and returns a new filtered bitmap. Any
     * other type value returns the same source object, not a copy.
     */
    public static Bitmap flipBitmap(Bitmap source, int type) {
        Matrix matrix = new Matrix();
        switch (type) {
            case FLIP_VERTICAL:
                matrix.preScale(1.0f, -1.0f);
                break;
            case FLIP_HORIZONTAL:
                matrix.preScale(-1.0f, 1.0f);
                break;
            default:
                return source;
        }
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }


    public static String getFileDate(String path) {
        File file = new File(path);
        // Returned as-is when the file does not exist, so a missing file looks like a file dated
        // at the epoch.
        String time = "1970-01-01";
        if (file.exists()){
            time = formatDate(file.lastModified());
        }
        return time;
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            PackageInfo info = new PackageInfo();
            info.packageName = "";
            return info;
        }
    }
    private ImageUtils(Context context) {
        this.appContext = context;
    }

    /**
     * Double-checked creation. Only the first caller's context is used, converted to the
     * application context so an Activity is not retained. Later calls ignore their argument.
     */
    public static ImageUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageUtils.class) {
                if (instance == null) {
                    instance = new ImageUtils(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    public Bitmap loadAssetBitmap(String assetPath) {
        return loadAssetBitmapSampled(assetPath, 1);
    }

    /**
     * Decodes an asset with the given sample size, e.g. 2 gives half the width and half the
     * height. The stream is closed after decoding, and only when the open succeeded.
     */
    public Bitmap loadAssetBitmapSampled(String path, int inSampleSize) {
        InputStream stream = null;
        try {
            stream = this.appContext.getAssets().open(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
        try {
            if (stream != null) stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Bitmap decodeSampledFile(String filename, int sampleX, int sampleY) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, options);
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        int inSampleSize = 1;


        // Halves the size until the pixel count is at most twice sampleX*sampleY. Example: a
        // 4000x3000 image with 1080x1920 gives a limit of 4,147,200. 12,000,000 exceeds it,
        // 2000x1500 = 3,000,000 does not, so inSampleSize is 2.
        while(imageHeight * imageWidth > sampleX * 2 * sampleY) {
            imageHeight /= 2;
            imageWidth /= 2;
            inSampleSize *= 2;
        }

        return decodeRotatedFile(filename, inSampleSize);
    }
    /**
     * Returns the angle of (x3,y3) minus the angle of (x2,y2) in radians, without normalising it,
     * so the result lies in (-2π, 2π). Example: (1,0) then (0,1) gives π/2.
     */
    public static double angleBetween(float x2, float y2, float x3, float y3) {
        double alpha = Math.atan2(y3, x3);
        double delta = Math.atan2(y2, x2);
        return alpha - delta;
    }

    public static int dipToPx(Context context, int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }
    /**
     * Decodes the file as ARGB_8888 with the given sample size, then rotates it by an angle
     * derived from its EXIF orientation tag.
     */
    public static Bitmap decodeRotatedFile(String filename, int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inSampleSize = inSampleSize;
        Bitmap origin = BitmapFactory.decodeFile(filename, options);
        int readImageOrientation = 0;
        if (filename != null) {
            try {
                ExifInterface exif = new ExifInterface(filename);
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                Log.d("readFileBitmap  ", "      " + orientation);
                // Only the three rotate tags give a non-zero angle; flip, transpose, transverse,
                // undefined and unknown values all stay at 0.
                switch(orientation) {
                    case ExifInterface.ORIENTATION_UNDEFINED:
                    default:
                        break;
                    case ExifInterface.ORIENTATION_NORMAL:
                        readImageOrientation = 0;
                        break;
                    case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    case ExifInterface.ORIENTATION_TRANSPOSE:
                    case ExifInterface.ORIENTATION_TRANSVERSE:
                        readImageOrientation = 0;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        readImageOrientation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        readImageOrientation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        readImageOrientation = 270;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Every path adds 180, so an image tagged NORMAL, or one whose EXIF could not be read, is
        // rotated by 180 degrees. ROTATE_90 gives 270.
        int rotation = readImageOrientation + 180;
        Log.d("readFileBitmap  ", "111111 " + rotation);
        return rotateBitmap(origin, rotation);
    }

    public static String formatDate(long date) {
        return formatTime(date, "yyyy-MM-dd");
    }

    /**
     * Returns origin unchanged when it is null or the angle is 0. Otherwise it returns a new
     * filtered bitmap sized to fit the rotation.
     */
    private static Bitmap rotateBitmap(Bitmap origin, int degrees) {
        if (origin != null && degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
        } else {
            return origin;
        }
    }

    /**
     * Does not create the singleton; returns null until getInstance has run.
     */
    public static ImageUtils getExistingInstance() {
        return instance;
    }

    public static String formatNowForFileName() {
        // Uses the default locale, unlike formatTime, which fixes its locale.
        return (new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())).format(new Date());
    }

    /**
     * A new SimpleDateFormat is made per call, so concurrent callers share no formatter.
     */
    public static String formatTime(long time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        return sdf.format(new Date(time));
    }
}
