/*
 * Builds the flat My Studio list and answers questions about it. loadStudioItems scans the app
 * folder and interleaves day header rows with picture rows; the other list methods walk such a
 * list and skip header rows, which have no path. The count and share methods act on whatever rows
 * were checked before the call. Deleting removes the file and then its MediaStore entry.
 */
package com.dallavan.hoavt.photo.facechanger.utils;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.dallavan.hoavt.photo.facechanger.models.ItemMyStudio;
import com.tool.photoblender.facechanger.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * My Studio's list rules: loading the saved pictures by day, check marks, delete and share.
 */
public class StudioUtils {
    /** True while My Studio is in selection mode (some row checked). */
    public static boolean selectAllFlag = false;

    /**
     * The pictures of the app folder (.jpg, .png, .gif), newest first, each day's pictures after a
     * header row of that day.
     */
    public static ArrayList<ItemMyStudio> loadStudioItems(Context context) {
        ArrayList<ItemMyStudio> items = new ArrayList<>();
        // The extension test is case-insensitive, so PHOTO.JPG is listed, and directories are
        // excluded.
        File[] files = new File(ImageFileUtils.getOrCreateAppDirectory(context)).listFiles(file -> {
            String name = file.getName().toLowerCase(Locale.ROOT);
            return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".gif"));
        });
        // listFiles gives null when the folder cannot be listed; the result is then an empty list.
        if (files == null) return items;
        // Comparing b to a puts the most recently modified file first.
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // Because files come newest first, pictures of one day are consecutive and a header is
        // added whenever the formatted day changes; files from 10:00 and 09:00 on one day and one
        // from the day before give header, picture, picture, header, picture.
        String section = null;
        for (File file : files) {
            Date date = new Date(file.lastModified());
            String day = dayFormat.format(date);
            if (!day.equals(section)) {
                section = day;
                items.add(new ItemMyStudio(day));
            }
            items.add(new ItemMyStudio(file.getAbsolutePath(), file.getName(), timeFormat.format(date), day));
        }
        return items;
    }

    public static int countCheckedItems(List<ItemMyStudio> items) {
        int count = 0;
        for (ItemMyStudio item : items) {
            // Header rows never count, even if one was marked checked.
            if (!item.isSection && item.isCheck()) count++;
        }
        return count;
    }

    public static int countItems(List<ItemMyStudio> items) {
        int count = 0;
        for (ItemMyStudio item : items) {
            if (!item.isSection) count++;
        }
        return count;
    }

    public static void checkAll(List<ItemMyStudio> items) {
        for (ItemMyStudio item : items) {
            if (!item.isSection) item.setCheck(true);
        }
    }

    public static void uncheckAll(List<ItemMyStudio> items) {
        for (ItemMyStudio item : items) {
            // Unlike checkAll, header rows are reset as well; the counting methods ignore them
            // either way.
            item.setCheck(false);
        }
    }

    /**
     * Only picture rows are compared, so a header row alone never makes a day count as having
     * items.
     */
    public static boolean hasItemInSection(List<ItemMyStudio> items, String sectionTitle) {
        for (ItemMyStudio item : items) {
            if (!item.isSection && item.sectionTitle.equals(sectionTitle)) return true;
        }
        return false;
    }

    /** Index of the picture row with this path, or -1. */
    public static int indexOfPath(List<ItemMyStudio> items, String path) {
        for (int i = 0; i < items.size(); i++) {
            // The header test comes first because header rows have a null path.
            if (!items.get(i).isSection && items.get(i).getPath().equals(path)) return i;
        }
        return -1;
    }

    /** Deletes the file and its MediaStore row; true when the file is gone. */
    public static boolean deleteFile(Context context, String path) {
        File file = new File(path);
        // The boolean result of delete is not used; success is judged by whether the file still
        // exists afterwards.
        file.delete();
        if (file.exists()) return false;
        // The MediaStore row is matched by its file path and removed only once the file is gone.
        context.getContentResolver().delete(MediaStore.Files.getContentUri("external"), "_data=?", new String[]{path});
        return true;
    }

    public static void shareSingleItem(Activity activity, List<ItemMyStudio> items) {
        for (ItemMyStudio item : items) {
            if (!item.isSection && item.isCheck()) {
                // Only the first checked picture in list order is shared.
                ImageFileUtils.shareImage(activity, item.getPath());
                return;
            }
        }
    }

    public static void shareCheckedItems(Activity activity, List<ItemMyStudio> items) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (ItemMyStudio item : items) {
            if (!item.isSection && item.isCheck()) {
                // Each checked picture becomes a URI from getFileUri;
                // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read those URIs.
                uris.add(ImageFileUtils.getFileUri(new File(item.getPath()), activity));
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_image)));
    }

    public static void setAsWallpaper(Context context, Activity activity, String path) {
        try {
            // Any IOException or runtime exception from decoding the file or setting the wallpaper
            // shows the failure toast instead of the success one.
            WallpaperManager.getInstance(context).setBitmap(BitmapFactory.decodeFile(path));
            Toast.makeText(activity, R.string.wallpaper_set, Toast.LENGTH_SHORT).show();
        } catch (IOException | RuntimeException e) {
            Toast.makeText(activity, R.string.cannot_set_wallpaper, Toast.LENGTH_SHORT).show();
        }
    }
}
