/*
 * Robolectric tests of the PDF-to-text screen: a helper launches it, taps the first row of its
 * list, then taps the convert button. One test writes a two-line PDF into the app's external files
 * folder. It checks that no activity is started by the time the tap returns, then polls until the
 * TextActivity intent appears. It launches that activity with the intent and checks the shown
 * text, the clipboard after the copy button and the toast. The other test checks the toasts for
 * converting with nothing picked and for a file that is not a PDF.
 */
package com.evraria.module_main;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.evraria.module_main.activity.PDFToTextActivity;
import com.evraria.module_main.activity.TextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PDFToTextActivityTest {
    private static PDFToTextActivity extractFirstListed() {
        PDFToTextActivity activity = Screens.launch(PDFToTextActivity.class);
        // The list must hold a bound row at position 0 after layout; otherwise
        // findViewHolderForAdapterPosition gives null and this click throws a
        // NullPointerException.
        activity.getBinding().rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.getBinding().startConvert.performClick();
        return activity;
    }

    @Test
    public void extractsThePickedPdfsTextAndCopiesIt() throws Exception {
        Screens.pdf(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "t.pdf"), "Hello PDF", "你好，世界");
        PDFToTextActivity activity = extractFirstListed();
        assertNull("the tap returns before the text is extracted", shadowOf(activity).peekNextStartedActivity());
        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextActivity.class.getName(), started.getComponent().getClassName());

        TextActivity text = Screens.launch(TextActivity.class, started);
        // Trimming and dropping carriage returns let the extracted text differ in surrounding
        // whitespace and line endings, but the two lines must still come out joined by one
        // newline.
        assertEquals("Hello PDF\n你好，世界", text.getBinding().tv.getText().toString().trim().replace("\r", ""));
        text.getBinding().button.performClick();
        ClipboardManager clipboard = (ClipboardManager) text.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text.getBinding().tv.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toastsWhenNothingIsPickedOrTheFileIsNoPdf() throws Exception {
        Screens.launch(PDFToTextActivity.class).getBinding().startConvert.performClick();
        assertEquals("请选择 PDF 文件！", ShadowToast.getTextOfLatestToast());

        Files.writeString(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "bad.pdf").toPath(), "not a pdf");
        PDFToTextActivity activity = extractFirstListed();
        Screens.waitFor(() -> "读取 PDF 文件失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
