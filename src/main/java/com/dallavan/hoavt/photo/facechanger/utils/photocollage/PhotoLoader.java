/*
 * Loads the device's images from MediaStore once into static lists shared by every caller, groups
 * them by folder, and reports the folder names through a callback. On an empty cache, loadPhotos
 * runs a background task on the serial executor. The task queries the device, sorts the folder
 * names and fills the cache, and then its main-thread step copies the result into photos and calls
 * back. clearCache empties every shared collection, so the next loadPhotos runs a fresh query.
 * Callers read photos, photosByFolder and folderNames once the callback fires.
 */
package com.dallavan.hoavt.photo.facechanger.utils.photocollage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import callbacks.FolderCallback;

import com.dallavan.hoavt.photo.facechanger.models.photocollage.PhotoModel;
import com.dallavan.hoavt.photo.facechanger.utils.ImageFileUtils;
import com.dallavan.hoavt.photo.facechanger.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoLoader {
    private static final String TAG = PhotoLoader.class.getSimpleName();
    public static final int DEFAULT_SPAN_COUNT = 4;
    public static String ALL_FOLDERS = "ALL";
    /**
     * Every photo from the last successful query. Empty means not loaded, which makes loadPhotos
     * query again.
     */
    public static List<PhotoModel> cachedPhotos;
    /**
     * The latest load result, replaced on the main thread each time a load task finishes.
     */
    public static List<PhotoModel> photos = new ArrayList<>();
    /**
     * Distinct non-null folder names in first-seen order, sorted after each query.
     */
    public static List<String> folderNames;
    /**
     * Photos grouped by folder name. Images whose folder name is null are kept under a null key.
     */
    public static Map<String, List<PhotoModel>> photosByFolder;

    static {
        // These three fields have no initializer, so each check creates its collection when the
        // class loads.
        if (cachedPhotos == null) {
            cachedPhotos = new ArrayList<>();
        }
        if (photosByFolder == null) {
            photosByFolder = new HashMap<>();
        }
        if (folderNames == null) {
            folderNames = new ArrayList<>();
        }
    }


    @SuppressLint("Range")
    private static ArrayList<PhotoModel> queryDevicePhotos(Activity activity) {
        ArrayList<PhotoModel> photoModels = new ArrayList<>();
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{
                MediaStore.MediaColumns.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.ORIENTATION
        };

        ContentResolver contentResolver = activity.getContentResolver();
        Cursor cursor = contentResolver.query(queryUri,
                projection,
                null,
                null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");

        // A null cursor returns an empty list and leaves the folder collections untouched, so
        // nothing is cached and the next load queries again.
        if (cursor == null) {
            // Error
            return photoModels;
        }

        int columnData = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        int columnFolderName = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        while (cursor.moveToNext()) {
            PhotoModel model = new PhotoModel();
            String path = cursor.getString(columnData);
            String folderName = cursor.getString(columnFolderName);
            model.folderName = folderName;
            model.imgPath = path;
            String orientation = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION));
            model.orientation = orientation;
            LogUtils.debug(TAG, "orientation=" + model.orientation);
            File file = new File(path);
            if (file.exists()) {
                // Skips a row whose file no longer exists, whose name gives no extension, or whose
                // extension is GIF in any letter case, such as photo.Gif.
                if (ImageFileUtils.getFileExtension(file.getName()) != null && !ImageFileUtils.getFileExtension(file.getName()).equalsIgnoreCase("GIF")) {
                    List<PhotoModel> models = photosByFolder.get(model.folderName);
                    // The first photo of a folder creates that folder's list and registers the
                    // name. This keeps folderNames free of duplicates; a null name gets a list but
                    // no entry.
                    if (models == null) {
                        models = new ArrayList<>();
                        models.add(model);
                        photosByFolder.put(model.folderName, models);
                        if (model.folderName != null) {
                            folderNames.add(model.folderName);
                        }
                    } else {
                        models.add(model);
                    }
                    photoModels.add(model);
                }
            }

        }
        cursor.close();

        return photoModels;
    }

    /**
     * Clears the collections in place, so any caller holding a reference to them sees them empty
     * too.
     */
    public static void clearCache() {
        if (cachedPhotos != null) {
            cachedPhotos.clear();
        }
        if (photosByFolder != null) {
            photosByFolder.clear();
        }
        if (folderNames != null) {
            folderNames.clear();
        }
        if (photos != null) {
            photos.clear();
        }
    }

    /**
     * On a cache hit the callback runs at once, on the calling thread. On a miss it runs after the
     * task finishes, on the main thread.
     */
    public static void loadPhotos(final Activity activity, final FolderCallback callback) {
        // Two calls made before the first query finishes both see an empty cache, so both start a
        // task. The tasks run one after another, and a later one reuses the cache the first filled.
        if (cachedPhotos.isEmpty()) {
            new AsyncTask<Void, Void, List<PhotoModel>>() {
                @Override
                protected List<PhotoModel> doInBackground(Void... params) {
                    // A task queued behind one that already filled the cache returns a copy here.
                    // Querying again would add every photo a second time to the photosByFolder
                    // lists.
                    if (!cachedPhotos.isEmpty()) {
                        return new ArrayList<>(cachedPhotos);
                    }

                    final List<PhotoModel> photoList = queryDevicePhotos(activity);

                    // Strings compare by UTF-16 code units, so uppercase names sort first; for
                    // example, "Zoo" comes before "camera".
                    Collections.sort(folderNames, (o1, o2) -> compareNames(o1, o2));
                    LogUtils.debug(TAG, "size of list=" + photoList.size());
                    cachedPhotos.addAll(photoList);
                    return photoList;
                }

                @Override
                protected void onPostExecute(List<PhotoModel> result) {
                    super.onPostExecute(result);
                    // Clearing before adding makes photos equal the latest result rather than
                    // growing with each load.
                    photos.clear();
                    photos.addAll(result);

                    if (callback != null) {
                        callback.onFoldersLoaded(folderNames);
                    }
                }

                private int compareNames(String string1, String string2) {
                    return string1.compareTo(string2);
                }
            }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

        } else {
            if (callback != null)
                callback.onFoldersLoaded(folderNames);
        }
    }
}
