/*
 * Robolectric tests for the article list screen and the click-interval helper. The first test
 * checks row titles, the cycling row images and the hand-off to the browser. The second checks
 * setOnFastClickListener's interval against the main looper's clock.
 */
package com.evraria.module_main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.evraria.lib_base.model.BaseRvAdapter;
import com.evraria.lib_base.model.ViewExtKt;
import com.evraria.lib_base.ui.BrowserActivity;
import com.evraria.module_main.activity.AllKPActivity;
import com.evraria.module_main.data.FileDataKt;
import com.evraria.module_main.databinding.ItemThreeRvBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Triple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AllKPActivityTest {
    /**
     * Draws a drawable into an 8×8 bitmap and returns the centre pixel, giving a cheap colour
     * fingerprint for comparing two images.
     */
    private static int centre(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 8, 8);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(4, 4);
    }

    @Test
    public void listsTheArticlesWithCyclingImagesAndOpensOneInTheBrowser() throws Exception {
        AllKPActivity activity = Screens.launch(AllKPActivity.class);
        RecyclerView rv = activity.getBinding().rv;
        assertEquals(8, rv.getAdapter().getItemCount());
        int[] drawables = {R.drawable.rv1, R.drawable.rv2, R.drawable.rv3, R.drawable.rv4};
        // Only the first five rows are checked; the fifth (i = 4) wraps back to rv1 because 4 % 4
        // is 0, which shows the images cycle.
        for (int i = 0; i < 5; i++) {
            ItemThreeRvBinding row = (ItemThreeRvBinding) ((BaseRvAdapter.Holder) rv.findViewHolderForAdapterPosition(i)).getBinding();
            Triple<String, String, String> article = FileDataKt.getPdfArticles().get(i);
            assertEquals(article.getFirst(), row.name.getText().toString());
            // Glide delivers the drawable asynchronously, so the test waits before comparing.
            Screens.waitFor(() -> row.iv.getDrawable() != null);
            assertEquals(centre(activity.getDrawable(drawables[i % 4])), centre(row.iv.getDrawable()));
        }
        // Guards the comparison above: if rv1 and rv2 had the same centre colour, the cycling
        // check would prove nothing.
        assertNotEquals(centre(activity.getDrawable(R.drawable.rv1)), centre(activity.getDrawable(R.drawable.rv2)));

        // Clicking row 2 must start BrowserActivity with that article's second field as the URL.
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, started).setup().get();
        // BrowserActivity sets the WebView itself as content, so it is the first child of
        // android.R.id.content.
        WebView webView = (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(FileDataKt.getPdfArticles().get(2).getSecond(), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void fastClickPassesOnOnlyClicksSpacedByTheInterval() {
        View view = new View(RuntimeEnvironment.getApplication());
        AtomicInteger clicks = new AtomicInteger();
        ViewExtKt.setOnFastClickListener(view, 800, v -> {
            clicks.incrementAndGet();
            return null;
        });
        view.performClick();
        view.performClick();
        assertEquals(1, clicks.get());
        // The paused main looper drives SystemClock, so idling 799 ms keeps the next click inside
        // the 800 ms window. One more millisecond reaches it exactly, and the listener passes a
        // click when now - last >= interval.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(799));
        view.performClick();
        assertEquals(1, clicks.get());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        view.performClick();
        assertEquals(2, clicks.get());
    }
}
