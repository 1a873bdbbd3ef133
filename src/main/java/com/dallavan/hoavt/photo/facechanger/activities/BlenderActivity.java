/*
 * Runs a two-photo blending editor. onCreate wires the pattern list and the buttons, then asks for
 * photos. onActivityResult copies picked photos into the cache until two are held, and only then
 * does openEditor build the BlenderEditorView, so every handler checks blenderView for null until
 * that point. The chosen pattern lives in currentBlend and is pushed into the view on selection,
 * when the editor is created and again each time its renderer reports ready. Saving starts from
 * the view's capture callback on the GL thread, moves to the UI thread, writes the bitmap with
 * SaveBitmapTask and opens the preview screen.
 */
package com.dallavan.hoavt.photo.facechanger.activities;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.hoavt.photo.facechanger.adapters.BlendAdapter;
import com.dallavan.hoavt.photo.facechanger.ads.UniversalAdFactory;
import com.dallavan.hoavt.photo.facechanger.taskes.SaveBitmapTask;
import com.me.hoavt.photo.lib_blender.custom.surface.BlendSource;
import com.me.hoavt.photo.lib_blender.custom.surface.BlenderEditorView;
import com.me.hoavt.photo.lib_blender.custom.surface.base.MultiTouchGLView;
import com.me.hoavt.photo.lib_blender.custom.surface.blender.BlenderAsset;
import com.me.hoavt.photo.lib_blender.custom.surface.overlay.BaseOverlay;
import com.tool.photoblender.facechanger.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import graphics.BlenderFactory;
import j4.EditorCallback;

/**
 * The photo blender: picks two photos, shows them blended in a square BlenderEditorView, and
 * offers the blend patterns, which layer touches move, swap, blur and save.
 */
public class BlenderActivity extends AppCompatActivity implements EditorCallback,
        BlendAdapter.OnBlendSelectedListener {
    /**
     * Request code of the photo picker; onActivityResult ignores results carrying any other code.
     */
    static final int REQUEST_PICK_PHOTOS = 121;

    /**
     * The blend sources are held as a raw list. A thumbnail's position in the adapter is the index
     * into this list that onBlendSelected reads back.
     */
    private final List blenders = BlenderFactory.createBlenders();
    // BlendAdapter first highlights entry 1, so that is the blend shown first.
    private BlendSource currentBlend = (BlendSource) blenders.get(1);
    /**
     * Cached copies of the picked photos, gathered across repeated picks and capped at two by
     * onActivityResult; entries 0 and 1 go to the view in that order.
     */
    private final ArrayList<File> photos = new ArrayList<>();
    private BlenderEditorView blenderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blender);
        // Each thumbnail is named after its blend class's simple name under
        // BlenderAsset.THUMBS_DIR, and they are built in list order so adapter positions match
        // blenders indices.
        ArrayList<String> thumbs = new ArrayList<>();
        for (Object blender : blenders) {
            thumbs.add(BlenderAsset.THUMBS_DIR + blender.getClass().getSimpleName() + ".jpg");
        }
        RecyclerView blendList = findViewById(R.id.rv_blender_blends);
        blendList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        blendList.setAdapter(new BlendAdapter(this, thumbs).setOnBlendSelectedListener(this));
        // The photo A, photo B and blend buttons choose what the view's touches move: layer id 0,
        // layer id 1, or MultiTouchGLView.MODE_TRANSLATE.
        findViewById(R.id.btn_blender_photo_a).setOnClickListener(v -> setMovingId(0));
        findViewById(R.id.btn_blender_photo_b).setOnClickListener(v -> setMovingId(1));
        findViewById(R.id.btn_blender_blend).setOnClickListener(v -> setMovingId(MultiTouchGLView.MODE_TRANSLATE));
        findViewById(R.id.btn_blender_swap).setOnClickListener(v -> {
            if (blenderView != null) {
                blenderView.swapBaseLayers();
            }
        });
        findViewById(R.id.btn_blender_save).setOnClickListener(v -> {
            if (blenderView != null) {
                blenderView.requestCapture();
            }
        });
        ((SeekBar) findViewById(R.id.seekbar_blender_blur)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user change the blur. Progress is scaled by 1/100, so a
                // progress of 40 sets 0.4.
                if (fromUser && blenderView != null) {
                    blenderView.setMovingBlur(progress / 100f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The picker opens at once; the editor appears only after two photos have been copied.
        pickPhotos();
    }

    private void pickPhotos() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intent, REQUEST_PICK_PHOTOS);
    }

    /** Takes the first two photos picked; asks again until there are two, leaves on cancel. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_PHOTOS) {
            return;
        }
        // A cancelled pick closes the blender, even when it is a repeat pick after one photo has
        // already been kept.
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        // Multi-select results arrive in ClipData, while a single pick may come only through
        // getData, so both are read.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // Each file name uses the current count, so the next Uri retries a failed copy into the
        // same file. Example: with one photo held from an earlier pick and three picked now, the
        // first copies to blender_1.jpg, bringing the count to two, and the other two are skipped
        // without being read.
        for (Uri uri : uris) {
            File file = new File(getCacheDir(), "blender_" + photos.size() + ".jpg");
            if (photos.size() < 2 && copy(uri, file)) {
                photos.add(file);
            }
        }
        // Fewer than two photos after this pick reopens the picker and keeps the ones already
        // held.
        if (photos.size() < 2) {
            pickPhotos();
        } else {
            openEditor();
        }
    }

    /** The view reads files, and a picked photo may be only a content Uri: keep a copy. */
    private boolean copy(Uri uri, File file) {
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // A null stream from openInputStream counts as a failed copy, the same as an
            // IOException.
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The files go in before the GL surface exists, so the view sets their overlays up with GL;
     * the view is square, as its default width/height ratio of 1 wants.
     */
    private void openEditor() {
        blenderView = new BlenderEditorView(this, this, 2);
        blenderView.addFiles(photos.get(0), photos.get(1));
        blenderView.setOperation(currentBlend);
        FrameLayout container = findViewById(R.id.blender_container);
        // Posting waits for the container's layout, because its width and height are zero before
        // then. A 1080x1600 container gets a 1080x1080 view centred in it.
        container.post(() -> {
            int size = Math.min(container.getWidth(), container.getHeight());
            container.addView(blenderView, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        });
    }

    private void setMovingId(int movingId) {
        if (blenderView != null) {
            blenderView.setMovingId(movingId);
        }
    }

    @Override
    public void onBlendSelected(int position) {
        // The choice is kept even before the editor exists, so openEditor can apply it.
        currentBlend = (BlendSource) blenders.get(position);
        if (blenderView != null) {
            blenderView.setOperation(currentBlend);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once the view exists, it is resumed after the activity and paused before it, so its GL
        // surface follows the activity's lifecycle.
        if (blenderView != null) {
            blenderView.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (blenderView != null) {
            blenderView.onPause();
        }
        super.onPause();
    }

    /**
     * The GL setup and overlay events need no action here; their empty bodies only satisfy
     * EditorCallback.
     */
    @Override
    public void onGlSurfaceCreated() {
    }

    @Override
    public void onGlInitialized() {
    }

    @Override
    public void onSurfaceSized() {
    }

    /** GL thread: a new renderer starts without a blend, so the current one goes in again. */
    @Override
    public void onRendererReady() {
        blenderView.setOperation(currentBlend);
    }

    /** GL thread: the captured picture is saved on the UI thread. */
    @Override
    public void onImageCaptured(Bitmap bitmap) {
        runOnUiThread(() -> save(bitmap));
    }

    /** Saved pictures open in the preview, with an interstitial while this screen shows. */
    private void save(Bitmap bitmap) {
        new SaveBitmapTask(this).setCallback(new SaveBitmapTask.SaveListener() {
            @Override
            public void onSaveStarted() {
            }

            @Override
            public void onSaveFinished(String path) {
                // A null path, or a path with no file on disk, counts as a failed save: a toast
                // shows and no preview opens.
                if (path == null || !new File(path).exists()) {
                    Toast.makeText(BlenderActivity.this, R.string.save_photo_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(new Intent(BlenderActivity.this, PhotoPreviewActivity.class)
                        .putExtra(PhotoPreviewActivity.EXTRA_FINAL_IMAGE_PATH, path));
                // The save finishes later, so this screen may already be stopped by then; the
                // interstitial is only asked for while the screen is at least started.
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    UniversalAdFactory.showInterstitialAd(BlenderActivity.this);
                }
            }
        }).execute(bitmap);
    }

    @Override
    public void onOverlaySelected(BaseOverlay overlay) {
    }

    @Override
    public void onOverlayRemoved(BaseOverlay overlay) {
    }
}
