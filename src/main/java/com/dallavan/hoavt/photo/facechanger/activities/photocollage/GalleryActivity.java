/*
 * Lets the user pick collage photos from the device. Once read permission is present or granted,
 * PhotoLoader fills its static photos and photosByFolder lists and calls onFoldersLoaded, which
 * rebuilds the drawer rows and shows the all-photos row. Choosing a drawer row puts that folder's
 * list into a new grid adapter. Each grid tap adds the photo to the picked strip, and Done returns
 * the strip's list.
 */
package com.dallavan.hoavt.photo.facechanger.activities.photocollage;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.hoavt.photo.facechanger.adapters.photocollage.DrawerAdapter;
import com.dallavan.hoavt.photo.facechanger.adapters.photocollage.GalleryAdapter;
import com.dallavan.hoavt.photo.facechanger.adapters.photocollage.PickedPhotoAdapter;
import com.dallavan.hoavt.photo.facechanger.models.photocollage.DrawerModel;
import com.dallavan.hoavt.photo.facechanger.models.photocollage.PhotoModel;
import com.dallavan.hoavt.photo.facechanger.utils.PermissionUtils;
import com.dallavan.hoavt.photo.facechanger.utils.photocollage.PhotoLoader;
import com.tool.photoblender.facechanger.R;

import java.util.ArrayList;
import java.util.List;

import callbacks.FolderCallback;

/**
 * Picks the photos of a collage (request 119): device folders in a drawer, the folder's photos in
 * a grid, and a strip with one entry per slot; Done returns EXTRA_CHANGED_PHOTOS, one per slot.
 */
public class GalleryActivity extends AppCompatActivity implements FolderCallback {
    private static final int RQ_READ_PHOTOS = 120;
    /**
     * API 33 and later ask for READ_MEDIA_IMAGES; older releases ask for READ_EXTERNAL_STORAGE.
     */
    private static final String READ_PERMISSION = Build.VERSION.SDK_INT >= 33
            ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;

    private PickedPhotoAdapter pickedAdapter;
    private RecyclerView galleryView;
    private DrawerLayout drawerLayout;
    /**
     * Shared by reference with DrawerAdapter; it is cleared and refilled in place, then the
     * adapter is notified.
     */
    private final List<DrawerModel> folders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        drawerLayout = findViewById(R.id.drawer_layout);
        pickedAdapter = new PickedPhotoAdapter(this);
        RecyclerView pickedView = findViewById(R.id.rv_picked);
        pickedView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        pickedView.setAdapter(pickedAdapter);
        galleryView = findViewById(R.id.rv_gallery);
        galleryView.setLayoutManager(new GridLayoutManager(this, PhotoLoader.DEFAULT_SPAN_COUNT));
        RecyclerView folderView = findViewById(R.id.rv_folders);
        folderView.setLayoutManager(new LinearLayoutManager(this));
        DrawerAdapter drawerAdapter = new DrawerAdapter(folders);
        // The tapped drawer row's position goes straight to showFolder.
        drawerAdapter.setOnItemClickListener(this::showFolder);
        folderView.setAdapter(drawerAdapter);
        folderView.addItemDecoration(new DrawerAdapter.SpacingDecoration(4));
        findViewById(R.id.btn_folders).setOnClickListener(v -> drawerLayout.openDrawer(Gravity.START));
        findViewById(R.id.btn_done).setOnClickListener(v -> onDone());
        // Loads at once when permission is already held; otherwise the load waits for
        // onRequestPermissionsResult.
        if (PermissionUtils.hasPermissions(this, READ_PERMISSION)) {
            PhotoLoader.loadPhotos(this, this);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{READ_PERMISSION}, RQ_READ_PHOTOS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the permission itself rather than grantResults; a denial leaves the grid empty.
        if (requestCode == RQ_READ_PHOTOS && PermissionUtils.hasPermissions(this, READ_PERMISSION)) {
            PhotoLoader.loadPhotos(this, this);
        }
    }

    /** Row 0 is every photo; the others are the folders in the loader's order. */
    @Override
    public void onFoldersLoaded(List<String> folderNames) {
        folders.clear();
        folders.add(new DrawerModel(PhotoLoader.ALL_FOLDERS,
                PhotoLoader.photos.isEmpty() ? null : PhotoLoader.photos.get(0).imgPath, PhotoLoader.photos.size()));
        for (String name : folderNames) {
            List<PhotoModel> photos = PhotoLoader.photosByFolder.get(name);
            // Each folder row is keyed by name in photosByFolder and uses that folder's first
            // photo and size.
            folders.add(new DrawerModel(name, photos.get(0).imgPath, photos.size()));
        }
        RecyclerView folderView = findViewById(R.id.rv_folders);
        folderView.getAdapter().notifyDataSetChanged();
        // After each load the grid goes back to the all-photos row.
        showFolder(0);
    }

    private void showFolder(int position) {
        // Positions outside the drawer rows are ignored.
        if (position < 0 || position >= folders.size()) {
            return;
        }
        List<PhotoModel> photos = position == 0 ? PhotoLoader.photos
                : PhotoLoader.photosByFolder.get(folders.get(position).getTitle());
        // A fresh adapter per folder; grid taps come back to this activity through onPhotoPicked.
        galleryView.setAdapter(new GalleryAdapter(this, photos).setOnPhotoClickListener(this));
        drawerLayout.closeDrawers();
    }

    @Override
    public void onPhotoPicked(PhotoModel photo, View view) {
        pickedAdapter.addPhoto(photo);
    }

    private void onDone() {
        Intent data = new Intent();
        // The caller reads the picked photos under this key string, in the order they were tapped.
        data.putParcelableArrayListExtra("EXTRA_CHANGED_PHOTOS", pickedAdapter.getPhotos());
        setResult(RESULT_OK, data);
        finish();
    }
}
