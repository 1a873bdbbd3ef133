package com.dallavan.hoavt.photo.facechanger.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dallavan.hoavt.photo.facechanger.ads.UniversalAdFactory;
import com.dallavan.hoavt.photo.facechanger.fragments.MyStudioFragment2;
import com.dallavan.hoavt.photo.facechanger.utils.StudioUtils;
import com.tool.photoblender.facechanger.R;

/**
 * My Studio: the saved pictures (MyStudioFragment2), and the preview (PreviewFragment) that a tap
 * puts over them. Back leaves selection mode first, then the preview, then the screen.
 */
public class MyStudioActivity extends AppCompatActivity {
    private MyStudioFragment2 myStudioFragment2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_studio);
        // Reset on every create so a selection left over from an earlier visit does not carry into
        // this one.
        StudioUtils.selectAllFlag = false;
        myStudioFragment2 = new MyStudioFragment2();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.my_studio_container, myStudioFragment2)
                .commit();
        UniversalAdFactory.showBannerAd(this, findViewById(R.id.studio_banner_container), false);
    }

    @Override
    public void onBackPressed() {
        // While selecting, back only leaves selection mode and the screen stays open.
        if (StudioUtils.selectAllFlag) {
            myStudioFragment2.exitSelectionMode();
        } else {
            super.onBackPressed();
        }
    }
}
