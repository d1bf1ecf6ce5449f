/*
 * Robolectric tests for PDFToImageActivity. Picking a listed PDF and converting it must write each
 * page as an image into the album, through a stub MediaStore provider and off the main thread.
 * When there is no PDF or the PDF is locked, the screen must toast and write nothing.
 */
package com.evraria.module_main;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.evraria.module_main.activity.PDFToImageActivity;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.MediaStoreProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PDFToImageActivityTest {
    /** The album, noting whether a page was saved on the main thread. */
    public static class Album extends MediaStoreProvider {
        /**
         * Volatile because insert may run on a worker thread while the test reads the flag on the
         * main thread; the |= keeps any main-thread save from being cleared by a later one.
         */
        volatile boolean savedOnMainThread;

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            savedOnMainThread |= Looper.myLooper() == Looper.getMainLooper();
            return super.insert(uri, values);
        }
    }

    private Album album;

    @Before
    public void album() {
        // A fresh provider for each test, so each test starts with an empty album and a cleared
        // flag.
        album = Robolectric.setupContentProvider(Album.class, "media");
    }

    /**
     * Decodes each image the album lists, reading its file path from the _data column.
     */
    private static List<Bitmap> albumImages() {
        List<Bitmap> images = new ArrayList<>();
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data"}, null, null, null)) {
            while (cursor.moveToNext()) images.add(BitmapFactory.decodeFile(cursor.getString(0)));
        }
        return images;
    }

    @Test
    public void savesEachPageOfThePickedPdfAsAnAlbumJpeg() throws Exception {
        // Sixty lines of text overflow one A4 page, so the PDF has two pages.
        String[] lines = Collections.nCopies(60, "PDF 转图片 page text").toArray(new String[0]);
        File pdf = Screens.pdf(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "two.pdf"), lines);
        PDFToImageActivity activity = Screens.launch(PDFToImageActivity.class);
        RecyclerView rv = activity.getBinding().rv;
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking a row shows its path as the chosen PDF.
        assertEquals(pdf.getPath(), activity.getBinding().pdfName.getText().toString());

        activity.getBinding().startConvert.performClick();
        // A WaitDialog is showing right after the click, before the conversion ends.
        assertTrue(BaseDialog.getRunningDialogList().get(0) instanceof WaitDialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The dialog closing marks the end of the conversion.
        Screens.waitFor(() -> BaseDialog.getRunningDialogList().isEmpty());
        assertEquals("转换成功！", ShadowToast.getTextOfLatestToast());
        assertFalse("pages are saved off the main thread", album.savedOnMainThread);
        List<Bitmap> images = albumImages();
        assertEquals(2, images.size());
        for (Bitmap page : images) {
            // 595×842 is the A4 page size in points, so each page is rendered at one pixel per
            // point.
            assertEquals(595, page.getWidth());
            assertEquals(842, page.getHeight());
            int dark = 0;
            // Samples every second pixel; more than ten dark ones means the text was drawn.
            for (int y = 0; y < 842; y += 2) {
                for (int x = 0; x < 595; x += 2) {
                    if (Color.luminance(page.getPixel(x, y)) < 0.5f) dark++;
                }
            }
            assertTrue("the page's text is drawn", dark > 10);
            // The corner pixel lies in the page margin and must be near white.
            assertTrue("the page is white", Color.luminance(page.getPixel(2, 2)) > 0.9f);
        }
    }

    @Test
    public void convertingWithNoPdfPickedOrALockedPdfToastsAndSavesNothing() throws Exception {
        PDFToImageActivity activity = Screens.launch(PDFToImageActivity.class);
        // With no PDF picked, converting only shows a toast.
        activity.getBinding().startConvert.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("请选择 PDF 文件！", ShadowToast.getTextOfLatestToast());

        try (PDDocument pdf = PDDocument.load(Screens.pdf(new File(activity.getCacheDir(), "open.pdf"), "secret"))) {
            // Encrypting with a user password makes the file unopenable without that password, so
            // the conversion must fail.
            pdf.protect(new StandardProtectionPolicy("owner", "user", new AccessPermission()));
            pdf.save(new File(activity.getExternalFilesDir(null), "locked.pdf"));
        }
        // A new launch, so that the list scan picks up locked.pdf as row 0.
        activity = Screens.launch(PDFToImageActivity.class);
        activity.getBinding().rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.getBinding().startConvert.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Screens.waitFor(() -> BaseDialog.getRunningDialogList().isEmpty());
        assertEquals("转换失败！", ShadowToast.getTextOfLatestToast());
        // The failed conversion leaves the album empty.
        assertTrue(albumImages().isEmpty());
    }
}
