/*
 * Hosts the home screen's launch points. The face changer and PIP buttons go through the system
 * image picker and come back in onActivityResult, the blender and studio buttons open their
 * screens directly, and the collage and frame buttons both open TemplatePickerActivity with a type
 * extra. onActivityResult tells the two picker results apart by request code. The PIP photo is
 * passed on as its Uri, while the face changer photo is first copied to a cache file and its path
 * is passed. Back goes through the fragment back stack, so the exit screen shows once and a second
 * back removes it.
 */
package com.dallavan.hoavt.photo.facechanger.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.dallavan.hoavt.photo.facechanger.ConsentManager;
import com.dallavan.hoavt.photo.facechanger.activities.photocollage.TemplatePickerActivity;
import com.dallavan.hoavt.photo.facechanger.ads.UniversalAdFactory;
import com.dallavan.hoavt.photo.facechanger.fragments.ExitAppFragment;
import com.tool.photoblender.facechanger.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The home screen: consent, the banner, one button per feature, and the exit screen on back.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Request codes that route picker results in onActivityResult; the two must stay distinct.
     */
    private static final int REQUEST_FACE_CHANGER_PHOTO = 4;
    private static final int REQUEST_PIP_PHOTO = 130;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        new ConsentManager(this).requestConsentInfo();
        UniversalAdFactory.showBannerAd(this, findViewById(R.id.banner_container), false);
        findViewById(R.id.btn_face_changer).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_FACE_CHANGER_PHOTO));
        findViewById(R.id.btn_my_studio).setOnClickListener(
                v -> startActivity(new Intent(this, MyStudioActivity.class)));
        findViewById(R.id.btn_blender).setOnClickListener(
                v -> startActivity(new Intent(this, BlenderActivity.class)));
        findViewById(R.id.btn_collage).setOnClickListener(v -> openTemplatePicker(17));
        findViewById(R.id.btn_frame).setOnClickListener(v -> openTemplatePicker(18));
        findViewById(R.id.btn_pip).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PIP_PHOTO));
    }

    /** The collage (17) and frame (18) buttons open the template picker. */
    private void openTemplatePicker(int collageType) {
        // The extra key is a literal string, so the template picker must read the same key.
        startActivity(new Intent(this, TemplatePickerActivity.class).putExtra("EXTRA_PHOTO_COLLAGE_TYPE", collageType));
    }

    /**
     * A photo picked for the PIP editor opens it. The face changer reads a file path, so the picked
     * photo is copied into the cache first.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with a Uri starts the PIP editor. Any other PIP result falls through
        // to the next check, which drops it because its request code is not the face changer's.
        if (requestCode == REQUEST_PIP_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            startActivity(new Intent(this, PipEditorActivity.class).setData(data.getData()));
            return;
        }
        if (requestCode != REQUEST_FACE_CHANGER_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Every pick overwrites the same cache file, so only the latest photo is kept.
        File photo = new File(getCacheDir(), "face_changer_photo");
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(photo)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // A failed read or write leaves the editor unopened and asks the user to pick a photo
            // again.
            Toast.makeText(this, R.string.please_select_a_photo, Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(this, PhotoEditorActivity.class).putExtra("EXTRA_IMAGE_PATH", photo.getPath()));
    }

    /** Back opens the exit screen; while it shows, back (like Stay) pops it. */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // A back-stack entry means the exit screen is showing, so the default back pops it. With
        // no entry, back only adds the exit screen and never leaves the activity directly.
        if (fm.getBackStackEntryCount() > 0) {
            super.onBackPressed();
            return;
        }
        fm.beginTransaction()
                .add(R.id.exit_container, new ExitAppFragment())
                .addToBackStack(ExitAppFragment.class.getSimpleName())
                .commit();
    }
}
