package com.dallavan.hoavt.photo.facechanger.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.dallavan.hoavt.photo.facechanger.MyApplicationKT;
import com.tool.photoblender.facechanger.R;

/**
 * The launcher: after a short wait (the app-open ad is requested at process start), it shows the
 * app-open ad if one is loaded, then opens the home screen.
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * This gives the app-open ad time to load before it is checked.
     */
    static final long SPLASH_DELAY_MS = 2000;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        handler.postDelayed(this::showOpenAdThenHome, SPLASH_DELAY_MS);
    }

    private void showOpenAdThenHome() {
        ((MyApplicationKT) getApplication()).showOpenAdIfAvailable(this, () -> {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        // This drops the pending callback, so leaving during the wait does not open home from a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
