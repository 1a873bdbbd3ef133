/*
 * Static helpers for saving, registering, opening, sharing and deleting images in the app's folder
 * on shared storage. The save methods write a JPEG through a FileOutputStream into the folder from
 * getOrCreateAppDirectory, then make it visible to the gallery by a MediaStore insert or a
 * media-scanner broadcast chosen by SDK level, falling back to MediaStore.Images.Media.insertImage
 * when the file cannot be opened. getFileUri gives FileProvider content URIs on Android 7 and
 * later for openImage and shareImage, and showDeleteDialog confirms a delete and reports through a
 * DeleteCallback.
 */
package com.dallavan.hoavt.photo.facechanger.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import callback.DeleteCallback;

import com.tool.photoblender.facechanger.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageFileUtils {

    /**
     * Used as the folder name, file name prefix, title and description of saved images.
     */
    public static final String APP_NAME = "Face Changer";

    /**
     * Builds a MediaStore row from raw column names and inserts it, returning the new row's URI. A
     * '/' goes between directory and fileName unless the directory already ends in one, e.g.
     * '/sdcard/Pics' and 'a.png' give '/sdcard/Pics/a.png'. Size is read from the file on disk, or
     * 0 without a directory; a null title falls back to fileName, and a width or height of -1 is
     * left out. fileName must not be null, since its ending picks the MIME type.
     */
    public static Uri addImageToMediaStore(ContentResolver contentResolver, String title, long dateTaken, Location location, int orientation, String directory, String fileName, int width, int height) {
        ContentValues contentValues = new ContentValues();
        boolean needsSeparator = directory == null || !directory.endsWith("/");
        long fileSize = 0;
        if (!(directory == null || fileName == null)) {
            fileSize = new File(needsSeparator ? directory + "/" + fileName : directory + fileName).length();
        }
        if (title == null) {
            contentValues.put("title", fileName);
        } else {
            contentValues.put("title", title);
        }
        contentValues.put("_display_name", fileName);
        contentValues.put("datetaken", dateTaken);
        contentValues.put("date_modified", dateTaken);
        contentValues.put("date_added", dateTaken);
        contentValues.put("description", APP_NAME);
        // Only a lower-case '.png' ending gives image/png; every other name is recorded as JPEG.
        if (fileName.endsWith(".png")) {
            contentValues.put("mime_type", "image/png");
        } else {
            contentValues.put("mime_type", "image/jpeg");
        }
        contentValues.put("_size", fileSize);
        contentValues.put("orientation", orientation);
        if (location != null) {
            contentValues.put("latitude", location.getLatitude());
            contentValues.put("longitude", location.getLongitude());
        }
        if (width != -1) {
            contentValues.put("width", width);
        }
        if (height != -1) {
            contentValues.put("height", height);
        }
        if (directory != null) {
            contentValues.put("_data", needsSeparator ? directory + "/" + fileName : directory + fileName);
        }
        return contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }


    /**
     * Copies the source to the destination name in the same folder, then deletes the source; if the
     * copy fails, the source is kept and its path returned. Path must end with a separator because
     * names are concatenated.
     */
    private static String moveFile(String path, String sourceFileName, String destFileName) {
        InputStream inStream = null;
        OutputStream outStream = null;

        try {
            File folder = new File(path);
            if (!folder.exists()) {
                folder.mkdirs();
            }

            inStream = new FileInputStream(path + sourceFileName);
            outStream = new FileOutputStream(path + destFileName);

            // Copies in 1 KB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[1024];

            int length;
            //copy the file content in bytes
            while ((length = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, length);
            }

            inStream.close();
            outStream.flush();
            outStream.close();

        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (inStream != null) inStream.close();
                if (outStream != null) outStream.close();
            } catch (IOException ignored) {
            }
            return path + sourceFileName;
        }

        File source = new File(path, sourceFileName);
        if (source.exists()) {
            source.delete();
        }

        return path + destFileName;
    }


    /**
     * Returns null instead of throwing when the path cannot be opened for writing; the save
     * methods use that null to choose their fallback.
     */
    public static FileOutputStream createFileOutputStream(String path) {
        try {
            return new FileOutputStream(path);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the text after the last dot only when that dot comes after the last '/' or '\\';
     * e.g. 'a.b/c.jpg' gives 'jpg', while 'a.b/c' gives null because its only dot is in a folder
     * name.
     */
    public static String getFileExtension(String fileName) {
        int dotIndex = fileName.lastIndexOf('.');
        int slashIndex = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        if (dotIndex > slashIndex)
            return fileName.substring(dotIndex + 1);
        return null;
    }

    /**
     * Queries the URI for its DATA column and returns the first row's value; any exception,
     * including from a null cursor or an empty result, is caught and yields null, and the cursor
     * is closed either way.
     */
    public static String getRealPathFromUri(Context ctx, Uri uri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = ctx.getContentResolver().query(uri, proj, null, null, null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }


    /**
     * Returns the app folder path ending in '/', under the shared Pictures folder above SDK level
     * Q and under the storage root otherwise, without creating it.
     */
    public static String getAppDirectory(Context ctx) {
        String folderPath;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/" + APP_NAME + "/";
        } else {
            folderPath = Environment.getExternalStorageDirectory().getPath() + "/" + APP_NAME + "/";
        }
        return folderPath;
    }

    public static String getOrCreateAppDirectory(Context ctx) {
        String folderPath;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/" + APP_NAME;
        } else {
            folderPath = Environment.getExternalStorageDirectory().getPath() + "/" + APP_NAME;
        }


        // Creates the folder and any missing parents when absent; the returned path ends in '/' so
        // file names can be appended directly.
        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath() + "/";
    }

    public static Uri getFileUri(File path, Context ctx) {
        Uri photoURI;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared by the app; earlier versions get a
            // plain file URI.
            photoURI = FileProvider.getUriForFile(ctx, "com.tool.photoblender.facechanger.provider", path);
        } else {
            photoURI = Uri.fromFile(path);
        }
        return photoURI;
    }

    public static boolean isGif(String path) {
        try {
            // Compares, case-sensitively, the text from the last dot; with no dot, lastIndexOf
            // returns -1, substring throws, and the catch returns false.
            return path.substring(path.lastIndexOf(".")).equals(".gif");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void onCancelDelete(final DeleteCallback callback, DialogInterface dialog, int i) {
        dialog.dismiss();
        if (callback != null) {
            callback.cancel();
        }
    }

    private static void onConfirmDelete(Context context, Uri uri, final DeleteCallback callback, DialogInterface dialog, int i) {
        dialog.dismiss();
        String message;
        // Deletes the MediaStore row whose _data equals the URI's path, and the file itself, which
        // has no row yet when it was only handed to the media scanner.
        boolean rowDeleted = context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                "_data=?", new String[]{uri.getPath()}) > 0;
        // The row delete has already run, so success needs either the row or the file to be
        // deleted and calls onDeleteSuccess; if neither was removed the callback gets cancel.
        if (new File(uri.getPath()).delete() || rowDeleted) {
            message = context.getString(R.string.delete_success);
            if (callback != null) {
                callback.onDeleteSuccess();
            }
        } else {
            message = context.getString(R.string.delete_failed);
            if (callback != null) {
                callback.cancel();
            }
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showDeleteDialog(final Context context, final Uri uri, final DeleteCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialog);
        String title = context.getString(R.string.photo) + " " + uri.getPath();
        String message = context.getString(R.string.confirm_delete_dialog);
        // setCancelable(false) stops back presses and outside taps from closing the dialog,
        // leaving the two buttons as the way to answer.
        builder.setCancelable(false)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> onCancelDelete(callback, dialog, which))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onConfirmDelete(context, uri, callback, dialog, which))
                .show();

    }

    public static void openImage(Context ctx, String imagePath) {

        if (imagePath != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // Lets the viewing app read the content URI from getFileUri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(getFileUri(new File(imagePath), ctx), "image/*");
            ctx.startActivity(intent);
        }
    }

    public static void shareImage(Context ctx, String imagePath) {
        if (imagePath != null) {
            Uri photoURI = getFileUri(new File(imagePath), ctx);
            Intent intent = new Intent(Intent.ACTION_SEND);
            // Both the send intent and its chooser carry FLAG_ACTIVITY_NEW_TASK, so ctx may be a
            // non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, photoURI);
            ctx.startActivity(Intent.createChooser(intent, ctx.getString(R.string.share_image)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Saves the bitmap as a quality-95 JPEG and returns a URI, or null when nothing was saved. A
     * temporary save reuses the name APP_NAME.jpg, replacing the previous one, and returns a file
     * URI; otherwise the name gets a '_yyyy-MM-dd_HH-mm-ss' suffix and insertImageRecord supplies
     * the URI. If the file cannot be opened, a temporary save with fileHelper goes to app-private
     * storage, and any other save goes through MediaStore.Images.Media.insertImage.
     */
    public static Uri saveBitmap(Context context, Bitmap bitmap, boolean isTemporary, boolean fileHelper) {
        long dateTaken = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("_yyyy-MM-dd_HH-mm-ss");
        String formattedDate = simpleDateFormat.format(new Date());
        String mRootPath = getOrCreateAppDirectory(context);
        String filePath = mRootPath + ("/" + APP_NAME) + (isTemporary ? "" : formattedDate) + ".jpg";
        FileOutputStream fileOutputStream = createFileOutputStream(filePath);
        Uri uri = null;

        if (fileOutputStream != null) {
            try (fileOutputStream) {
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fileOutputStream)) {
                    // The record's display name matches the file name on disk, since both are
                    // built from the same formattedDate.
                    uri = isTemporary ? Uri.parse("file://" + filePath) :
                            insertImageRecord(context, filePath, APP_NAME, APP_NAME + formattedDate + ".jpg", APP_NAME, dateTaken, 0, null);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            if (isTemporary && fileHelper) {
                try (FileOutputStream outputStream = context.openFileOutput(APP_NAME + ".jpg", Context.MODE_PRIVATE)) {
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream)) {
                        outputStream.flush();
                        outputStream.close();
                        // This URI holds no real path; it only tells the caller the image is in
                        // the app-private file APP_NAME.jpg.
                        uri = Uri.parse("file:///internal");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, APP_NAME, APP_NAME + " Image");
                uri = path == null ? null : Uri.parse(path);
            }
        }
        scanMediaFile(context, filePath);
        return uri;
    }

    /**
     * Saves the bitmap at JPEG quality 100 under a timestamped name and returns its path, even
     * when the file could not be opened and the bitmap went to MediaStore.Images.Media.insertImage
     * instead. Below Q the file is registered with addImageToMediaStore, including its pixel size;
     * on Q and later a media-scanner broadcast is sent.
     */
    public static String saveBitmapToFile(Context context, Bitmap bitmap) {
        long dateTaken = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("_yyyy-MM-dd_HH-mm-ss");
        String formattedDate = simpleDateFormat.format(new Date());
        String mRootPath = getOrCreateAppDirectory(context);
        String fileName = APP_NAME + formattedDate + ".jpg";
        String filePath = mRootPath + fileName;
        FileOutputStream fileOutputStream = createFileOutputStream(filePath);
        File file = new File(filePath);
        String pathSave = file.getPath();

        if (fileOutputStream != null) {
            try (fileOutputStream) {
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        addImageToMediaStore(context.getContentResolver(), APP_NAME + formattedDate,
                                dateTaken, null, 0, file.getParent(), file.getName(), bitmap.getWidth(), bitmap.getHeight());
                    }
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, APP_NAME, APP_NAME + " Image");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            scanMediaFile(context, filePath);
        }

        return pathSave;
    }

    /**
     * Renames temp.gif in the app folder to a timestamped name and registers the result, returning
     * its path; if the move fails, the path returned is that of temp.gif.
     */
    public static String saveTempGif(Context context) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("_yyyy-MM-dd_HH-mm-ss");
        String mRootPath = getAppDirectory(context);
        String filePath = moveFile(mRootPath, "temp.gif", APP_NAME + "_" + simpleDateFormat.format(new Date()) + ".gif");
        File file = new File(filePath);
        String nameTemp = APP_NAME + simpleDateFormat.format(new Date());

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            addImageToMediaStore(context.getContentResolver(), nameTemp,
                    System.currentTimeMillis(), null, 0,
                    file.getParent(), file.getName(), -1, -1);
        } else {
            scanMediaFile(context, filePath);
        }
        return filePath;
    }

    /**
     * Returns a plain file URI without touching MediaStore when the file already exists; only for
     * a missing file does it add bucket, size and location columns and insert a row. In saveBitmap
     * the file has just been opened for writing, so that call takes the first branch.
     */
    public static Uri insertImageRecord(Context context, String filePath, String title, String displayName,
                                        String description, long creationDate, int orientation, Location location) {
        ContentResolver resolver = context.getContentResolver();
        final ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.TITLE, title);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, description);
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, creationDate);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, creationDate);
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, creationDate);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, orientation);
        // This second DESCRIPTION put replaces the description argument with APP_NAME.
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, APP_NAME);


        File f = new File(filePath);

        if (f.exists()) {
            return Uri.fromFile(f);
        }

        File parent = f.getParentFile();
        String path = parent.toString().toLowerCase();
        String name = parent.getName().toLowerCase();

        // The bucket id is the hash of the lower-cased parent path, so images in one folder share
        // a bucket.
        values.put(MediaStore.Images.ImageColumns.BUCKET_ID,
                path.hashCode());
        values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                name);
        values.put("_size", f.length());

        if (location != null) {
            values.put(MediaStore.Images.ImageColumns.LATITUDE, location.getLatitude());
            values.put(MediaStore.Images.ImageColumns.LONGITUDE, location.getLongitude());
        }

        values.put(MediaStore.Images.Media.DATA, filePath);

        return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

    }

    /**
     * Decodes the file at full size on the calling thread; a missing file leaves the view
     * unchanged.
     */
    public static void setImageFromFile(ImageView imageView, String path) {
        File imgFile = new File(path);
        if (imgFile.exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            imageView.setImageBitmap(myBitmap);
        }
    }

    public static void scanMediaFile(Context ctx, String path) {
        // Asks the media scanner, through the platform broadcast, to index the file at this path.
        ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }


}
