package com.dallavan.hoavt.photo.facechanger.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.widget.ImageView;

import androidx.exifinterface.media.ExifInterface;

import com.bumptech.glide.Glide;

import java.io.IOException;

/**
 * Bitmap helpers of the face changer: scaling, the mesh warp of the presets and EXIF rotation.
 */
public class ImageUtils {
    /**
     * The side of the square that the warp meshes are laid out on (see d1.MeshWarp).
     */
    public static final int MESH_SIZE = 540;

    /**
     * Scales each axis by its own factor, rounded to whole pixels.
     */
    public static Bitmap scale(Bitmap bitmap, float factorX, float factorY) {
        // Clamped to 1 because createScaledBitmap rejects a 0 size. For example, 3 px × 0.1 = 0.3,
        // which rounds to 0 and becomes 1.
        int width = Math.max(1, Math.round(bitmap.getWidth() * factorX));
        int height = Math.max(1, Math.round(bitmap.getHeight() * factorY));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Draws the bitmap through a mesh of (n+1)x(n+1) vertices, interleaved x,y and row by row, laid
     * out on a MESH_SIZE square: each vertex is where the matching point of an even grid over the
     * bitmap is drawn.
     */
    public static Bitmap applyEffect(Bitmap bitmap, float[] mesh) {
        // mesh.length / 2 is the vertex count, and its square root is n+1. For example, 242 floats
        // give 121 vertices, 11 per side, so 10 divisions.
        int divisions = (int) Math.round(Math.sqrt(mesh.length / 2)) - 1;
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Maps mesh coordinates to the bitmap. For a 1080×720 bitmap, x is scaled by 2 and y by
        // 720/540 ≈ 1.33.
        canvas.scale(bitmap.getWidth() / (float) MESH_SIZE, bitmap.getHeight() / (float) MESH_SIZE);
        canvas.drawBitmapMesh(bitmap, divisions, divisions, mesh, 0, null, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /**
     * The rotation in degrees (0, 90, 180 or 270) that the file's EXIF orientation asks for.
     */
    public static int getExifOrientation(String path) {
        try {
            return new ExifInterface(path).getRotationDegrees();
        } catch (IOException e) {
            // An unreadable file counts as needing no rotation.
            return 0;
        }
    }

    public static Bitmap applyExifOrientation(Bitmap bitmap, int degrees) {
        // At 0 degrees, or with a null bitmap, the same object comes back, not a new one.
        if (bitmap == null || degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // For 90 or 270 degrees the result's width and height are swapped.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static void loadImageFromPath(Context context, ImageView imageView, String path) {
        Glide.with(context).load(path).into(imageView);
    }
}
