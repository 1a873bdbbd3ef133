package com.dallavan.hoavt.photo.facechanger.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The app folder for tests: external storage (Pictures under its root, as on a device) at one folder for the whole run (FileProvider keeps
 * its roots across tests), emptied before each test, and a MediaStore provider with no rows.
 */
public final class StudioFolder {
    /**
     * Null until the first prepare; after that every test reuses the same directory.
     */
    private static Path storage;

    /**
     * Queries return null and writes change nothing, so code reading MediaStore finds no rows.
     */
    public static class EmptyMediaStore extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Sets up storage and returns the app folder, empty. */
    public static File prepare() throws IOException {
        if (storage == null) storage = Files.createTempDirectory("studio-storage");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        // Both roots point at one directory, so public Pictures sits under external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        // Registered under MediaStore's authority, so resolver calls for it reach EmptyMediaStore.
        Robolectric.setupContentProvider(EmptyMediaStore.class, MediaStore.AUTHORITY);
        File folder = new File(ImageFileUtils.getOrCreateAppDirectory(RuntimeEnvironment.getApplication()));
        // delete removes files and empty subfolders only; a subfolder with contents stays.
        for (File f : folder.listFiles()) f.delete();
        return folder;
    }

    /** Writes a small JPEG named name into the folder, last modified at time. */
    public static File write(File folder, String name, long time) throws IOException {
        File file = new File(folder, name);
        // An 8x6 blue JPEG at quality 90; JPEG is lossy, so pixels may read close to blue but not
        // exactly.
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Set once the stream has closed, since writing updates the time.
        file.setLastModified(time);
        return file;
    }
}
