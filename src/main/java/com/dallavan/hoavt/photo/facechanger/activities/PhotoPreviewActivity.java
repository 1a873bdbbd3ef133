/*
 * Displays one saved picture from a path passed in by an editor and routes its five buttons
 * through onClick. Back and home leave with an interstitial request, share and open hand the path
 * to ImageFileUtils, and delete asks for confirmation in a dialog whose success closes the screen.
 * Glide loads the path directly into the image view.
 */
package com.dallavan.hoavt.photo.facechanger.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.dallavan.hoavt.photo.facechanger.ads.UniversalAdFactory;
import com.dallavan.hoavt.photo.facechanger.utils.ImageFileUtils;
import com.tool.photoblender.facechanger.R;

import java.io.File;

import callback.DeleteCallback;

/**
 * Shows the picture an editor has just saved (the path in EXTRA_FINAL_IMAGE_PATH, JPEG or GIF)
 * with the share, open and delete actions of ImageFileUtils. Leaving it (back or home) asks for
 * an interstitial.
 */
public class PhotoPreviewActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String EXTRA_FINAL_IMAGE_PATH = "EXTRA_FINAL_IMAGE_PATH";

    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        // The path is read once. If the extra is missing it stays null and is passed to each
        // action as it is.
        imagePath = getIntent().getStringExtra(EXTRA_FINAL_IMAGE_PATH);
        ImageView preview = findViewById(R.id.iv_final_image);
        Glide.with(this).load(imagePath).into(preview);
        UniversalAdFactory.showBannerAd(this, findViewById(R.id.preview_banner_container), false);
        findViewById(R.id.btn_preview_back).setOnClickListener(this);
        findViewById(R.id.btn_preview_home).setOnClickListener(this);
        findViewById(R.id.btn_preview_share).setOnClickListener(this);
        findViewById(R.id.btn_preview_open).setOnClickListener(this);
        findViewById(R.id.btn_preview_delete).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // The interstitial is requested before the default back finishes the screen.
        UniversalAdFactory.showInterstitialAd(this);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_preview_back) {
            onBackPressed();
        } else if (id == R.id.btn_preview_home) {
            // CLEAR_TOP brings the existing home screen forward and removes the screens above it;
            // this screen then finishes itself.
            startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            UniversalAdFactory.showInterstitialAd(this);
            finish();
        } else if (id == R.id.btn_preview_share) {
            ImageFileUtils.shareImage(this, imagePath);
        } else if (id == R.id.btn_preview_open) {
            ImageFileUtils.openImage(this, imagePath);
        } else if (id == R.id.btn_preview_delete) {
            // The file is handed over as a file Uri. Success finishes the screen because the
            // picture shown is gone, while cancel leaves it open.
            ImageFileUtils.showDeleteDialog(this, Uri.fromFile(new File(imagePath)), new DeleteCallback() {
                @Override
                public void cancel() {
                }

                @Override
                public void onDeleteSuccess() {
                    finish();
                }
            });
        }
    }
}
