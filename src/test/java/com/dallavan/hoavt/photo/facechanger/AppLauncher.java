/*
 * Runs the app's launch flow under Robolectric on a 360x640dp xhdpi screen, with native graphics
 * so views really render. Each pass builds the activity named by the pending intent, drains the
 * main looper and saves a screenshot. It then lets three simulated seconds pass for timed
 * transitions and follows whatever activity was started. When the chain ends, back is pressed on
 * the last activity and that screen is captured too.
 */
package com.dallavan.hoavt.photo.facechanger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;


import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (see README): starts the app from its launcher entry, follows each activity it
 * opens, prints them and writes a PNG of each screen to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // the platform creates the manifest's providers at process start; Robolectric does not
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Takes the first resolved launcher activity; if none resolves, get(0) throws
        // IndexOutOfBoundsException.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // setClassName changes launcher in place and returns it, so next and launcher are the same
        // intent.
        Intent next = launcher.setClassName(app, info.activityInfo.name);
        File dir = new File("target/screens");
        // Creates target/screens and any missing parent folders; files with the same names from an
        // earlier run are overwritten.
        dir.mkdirs();
        int n = 0;
        Activity activity = null;
        // Stops when no activity was started or after five screens, which also bounds activities
        // that keep starting each other.
        while (next != null && n < 5) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Activity reached: " + activity.getClass().getName());
            shoot(activity, new File(dir, (++n) + "-" + activity.getClass().getSimpleName() + ".png"));
            // Three simulated seconds let delayed posts, such as a splash timer, run before the
            // test checks for a started activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            next = shadowOf(activity).getNextStartedActivity();
        }
        // activity holds the last screen reached; it is non-null because next starts non-null, so
        // the loop runs at least once.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Back pressed: exit screen shown");
        // The number continues from the loop: after two screens this file is
        // 3-ExitAppFragment.png.
        shoot(activity, new File(dir, (++n) + "-ExitAppFragment.png"));
    }

    private static void shoot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view's size comes from the configured screen qualifiers; a zero width or
        // height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screen: " + file.getPath());
    }
}
