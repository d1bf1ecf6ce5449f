/*
 * Robolectric tests for PDFActivity. Images are fed in through the picker's static result listener
 * and text through the input dialog. Toolbar buttons then close the screen, and the saved PDF is
 * read back with PDFBox to check its images, its text and their order.
 */
package com.evraria.module_main;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evraria.module_main.activity.PDFActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PDFActivityTest {
    private PDFActivity activity;

    /**
     * Writes a 200×100 JPEG of one colour into the cache directory and returns its path.
     */
    private String image(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /** Picks the images as the gallery hands them on after cropping. */
    private void pick(View button, String... paths) throws InterruptedException {
        Thread.sleep(800); // the picker drops a second call within 800 ms
        // The click opens PictureSelector, which keeps its listener in
        // PictureSelectionConfig.listener; calling onResult directly skips the gallery UI.
        button.performClick();
        List<LocalMedia> result = new ArrayList<>();
        for (String path : paths) {
            LocalMedia media = new LocalMedia();
            // Only the cut path is set, matching the cropped output that selectPicture hands on.
            media.setCutPath(path);
            result.add(media);
        }
        PictureSelectionConfig.listener.onResult(result);
    }

    /** Types into the input dialog that the button opens and confirms. */
    private void type(View button, String text) {
        button.performClick();
        // Idling runs the posted show, so that R.id.edit exists in the activity's decor view.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        ((EditText) decor.findViewById(R.id.edit)).setText(text);
        decor.findViewById(R.id.confirm).performClick();
        // Idles two seconds so that whatever the confirm posts, such as closing the dialog, has
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void addsImagesAndTextsToTheSavedPdfAndThePreviewInOrder() throws Exception {
        activity = Screens.launch(PDFActivity.class);
        LinearLayout preview = activity.findViewById(R.id.previewLayout);
        pick(activity.getBinding().btnAddImage, image("a.jpg", Color.RED));
        pick(activity.getBinding().btnAddSmallImage, image("b.jpg", Color.GREEN), image("c.jpg", Color.BLUE));
        type(activity.getBinding().btnAddText, "正文 text");
        type(activity.getBinding().btnAddTitle, "标题 Title");
        type(activity.getBinding().btnAddBigTitle, "大标题");

        // Five actions give five preview children in the order they were made: an image, a row of
        // two small images, text, a title and a big title.
        assertEquals(5, preview.getChildCount());
        assertTrue(preview.getChildAt(0) instanceof ImageView);
        assertEquals(2, ((ViewGroup) preview.getChildAt(1)).getChildCount());
        assertEquals("正文 text", ((TextView) preview.getChildAt(2)).getText().toString());
        // Text size is reported in pixels; dividing by scaledDensity gives back 18 sp, the same
        // size PdfItextUtil uses for titles.
        assertEquals(18f, ((TextView) preview.getChildAt(3)).getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01);
        assertEquals("大标题", ((TextView) preview.getChildAt(4)).getText().toString());

        ((ViewGroup) activity.getBinding().tb).getChildAt(2).performClick();
        // Toolbar child 2 saves the document and finishes the screen.
        assertTrue(activity.isFinishing());
        // Counts only the .pdf files in the external files directory, the folder
        // PDFScannerInternal scans.
        File[] saved = activity.getExternalFilesDir(null).listFiles((dir, name) -> name.endsWith(".pdf"));
        assertEquals(1, saved.length);
        try (PDDocument pdf = PDDocument.load(saved[0])) {
            PDPage page = pdf.getPage(0);
            int images = 0;
            for (com.tom_roush.pdfbox.cos.COSName name : page.getResources().getXObjectNames()) {
                if (page.getResources().getXObject(name) instanceof PDImageXObject) images++;
            }
            // Three images in all: the full-width one plus the two small ones, all on the first
            // page.
            assertEquals(3, images);
            // PDFTextStripper may emit \r\n line ends, so \r is removed before comparing the three
            // paragraphs.
            assertEquals("正文 text\n标题 Title\n大标题", new PDFTextStripper().getText(pdf).trim().replace("\r", ""));
        }
    }

    @Test
    public void refusesEmptyTextAndBigTitlesOverTenCharacters() {
        activity = Screens.launch(PDFActivity.class);
        LinearLayout preview = activity.findViewById(R.id.previewLayout);
        // Text made only of spaces must be refused with a toast.
        type(activity.getBinding().btnAddText, "   ");
        assertEquals("请输入文本内容", ShadowToast.getTextOfLatestToast());
        // The dialog stays open after a refusal, so it is cancelled before the next one opens.
        activity.getWindow().getDecorView().findViewById(R.id.cancel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Eleven characters, one more than the big-title limit of ten.
        type(activity.getBinding().btnAddBigTitle, "12345678901");
        assertEquals("大标题内容输入不正确", ShadowToast.getTextOfLatestToast());
        // A refused entry keeps the dialog up for another try.
        assertTrue(activity.getWindow().getDecorView().findViewById(R.id.edit).isShown());
        assertEquals(0, preview.getChildCount());

        ((ViewGroup) activity.getBinding().tb).getChildAt(2).performClick();
        // Saving a document with nothing added fails, and the screen shows the failure toast.
        assertEquals("PDF 创建失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingByTheLeftButtonWritesAWholePdf() throws Exception {
        activity = Screens.launch(PDFActivity.class);
        type(activity.getBinding().btnAddText, "留下 kept");
        ((ViewGroup) activity.getBinding().tb).getChildAt(0).performClick();
        // Toolbar child 0 must also save a complete, readable PDF before finishing.
        assertTrue(activity.isFinishing());
        File[] saved = activity.getExternalFilesDir(null).listFiles((dir, name) -> name.endsWith(".pdf"));
        try (PDDocument pdf = PDDocument.load(saved[0])) {
            assertEquals("留下 kept", new PDFTextStripper().getText(pdf).trim());
        }
    }
}
