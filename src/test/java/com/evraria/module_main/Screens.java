package com.evraria.module_main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.evraria.module_main.util.PdfItextUtil;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts screens as the launcher does and waits for the work they hand to other threads. */
public final class Screens {
    public static <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        layOut(controller.get());
        return controller.get();
    }

    /** Lays the screen out at the display's size, as a window would. */
    public static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        DisplayMetrics size = activity.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(size.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, size.widthPixels, size.heightPixels);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes a PDF of the lines with the app's own PdfItextUtil; 60 lines fill more than a page. */
    public static File pdf(File file, String... lines) {
        file.getParentFile().mkdirs();
        PdfItextUtil util = new PdfItextUtil(file.getPath(), success -> assertTrue(success));
        for (String line : lines) util.addText(line);
        util.close();
        return file;
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
