package com.evraria.module_main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs each launcher screen of the manifest on a phone-sized display and writes its
 * screen to target/screens/NAME.png. Not part of the test run: mvn test -Dtest=LaunchScreens
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class LaunchScreens {
    @Test
    public void start() throws Exception {
        // One PDF made the app's way, so that the PDF lists have a row to show.
        Screens.pdf(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "sample.pdf"), "PDF 示例", "Sample");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        File screens = new File("target/screens");
        screens.mkdirs();
        int started = 0;
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
            Activity activity = Screens.launch(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher);
            for (int i = 0; i < 25; i++) { // lets Glide's loads arrive
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            View root = activity.getWindow().getDecorView();
            Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(screen));
            try (FileOutputStream out = new FileOutputStream(new File(screens, activity.getClass().getSimpleName() + ".png"))) {
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            started++;
        }
        assertEquals(5, started);
    }
}
