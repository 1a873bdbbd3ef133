package com.dallavan.hoavt.photo.facechanger.activities;

import android.content.Intent;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.dallavan.hoavt.photo.facechanger.ConsentManager;
import com.dallavan.hoavt.photo.facechanger.activities.photocollage.TemplatePickerActivity;
import com.dallavan.hoavt.photo.facechanger.ads.UniversalAdFactory;
import com.dallavan.hoavt.photo.facechanger.fragments.ExitAppFragment;
import com.tool.photoblender.facechanger.R;

/**
 * The home screen: consent, the banner, one button per feature, and the exit screen on back.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        new ConsentManager(this).requestConsentInfo();
        UniversalAdFactory.showBannerAd(this, findViewById(R.id.banner_container), false);
        findViewById(R.id.btn_my_studio).setOnClickListener(
                v -> startActivity(new Intent(this, MyStudioActivity.class)));
        findViewById(R.id.btn_blender).setOnClickListener(
                v -> startActivity(new Intent(this, BlenderActivity.class)));
        findViewById(R.id.btn_collage).setOnClickListener(v -> openTemplatePicker(17));
        findViewById(R.id.btn_frame).setOnClickListener(v -> openTemplatePicker(18));
    }

    /** The collage (17) and frame (18) buttons open the template picker. */
    private void openTemplatePicker(int collageType) {
        startActivity(new Intent(this, TemplatePickerActivity.class).putExtra("EXTRA_PHOTO_COLLAGE_TYPE", collageType));
    }

    /** Back opens the exit screen; while it shows, back (like Stay) pops it. */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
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
