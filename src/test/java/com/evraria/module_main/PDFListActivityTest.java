/*
 * Robolectric tests for PDFListActivity and LookPDFActivity. The list must merge the PDFs found
 * under the external files directory with those MediaStore reports. A row's look button must open
 * the viewer on that row's path.
 */
package com.evraria.module_main;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evraria.module_main.activity.LookPDFActivity;
import com.evraria.module_main.activity.PDFListActivity;
import com.evraria.module_main.databinding.ItemHomeListBinding;
import com.evraria.lib_base.model.BaseRvAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.MediaStoreProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PDFListActivityTest {
    @Test
    public void listsTheFoundPdfsAndShowsTheOneLookedAt() throws Exception {
        File files = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        // Two PDFs sit in the external files directory, one in a subfolder to show the scan
        // recurses. A third sits in the cache directory, where only MediaStore can reveal it.
        List<String> expected = new ArrayList<>(List.of(
                Screens.pdf(new File(files, "a.pdf"), "a").getPath(),
                Screens.pdf(new File(files, "sub/b.pdf"), Collections.nCopies(60, "b").toArray(new String[0])).getPath(),
                Screens.pdf(new File(RuntimeEnvironment.getApplication().getCacheDir(), "c.pdf"), "c").getPath()));
        // Registers the stub MediaStoreProvider under the media authority, so DocumentScanner's
        // query reaches it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ContentValues values = new ContentValues();
        values.put(MediaStore.Files.FileColumns.DATA, expected.get(2));
        // The mime type must equal what MimeTypeMap gives for pdf, because DocumentScanner filters
        // on that value.
        values.put(MediaStore.Files.FileColumns.MIME_TYPE, "application/pdf");
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);

        PDFListActivity activity = Screens.launch(PDFListActivity.class);
        RecyclerView rv = activity.getBinding().rv;
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            listed.add(((ItemHomeListBinding) ((BaseRvAdapter.Holder) rv.findViewHolderForAdapterPosition(i)).getBinding()).string.getText().toString());
        }
        // Rows may come in any order, so both lists are sorted before comparing.
        List<String> sorted = new ArrayList<>(listed);
        Collections.sort(sorted);
        Collections.sort(expected);
        assertEquals(expected, sorted);

        // b.pdf holds 60 lines, so it spans two pages, which is checked below.
        String path = new File(files, "sub/b.pdf").getPath();
        ((ItemHomeListBinding) ((BaseRvAdapter.Holder) rv.findViewHolderForAdapterPosition(listed.indexOf(path))).getBinding()).look.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LookPDFActivity.class.getName(), started.getComponent().getClassName());
        // The viewer receives the file path under the PATH extra.
        assertEquals(path, started.getStringExtra("PATH"));

        LookPDFActivity look = Screens.launch(LookPDFActivity.class, started);
        // The toolbar's middle child shows the path.
        assertEquals(path, ((TextView) look.getBinding().tb.getChildAt(1)).getText().toString());
        // The PDF loads asynchronously, so the test waits until both pages are counted.
        Screens.waitFor(() -> look.getBinding().pdfView.getPageCount() == 2);
    }

    @Test
    public void lookingAtAMissingFileToastsAndNoPathCloses() {
        LookPDFActivity missing = Screens.launch(LookPDFActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LookPDFActivity.class).putExtra("PATH", "/nowhere.pdf"));
        // A missing file gives a toast and no pages.
        assertEquals("PDF 文件不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(0, missing.getBinding().pdfView.getPageCount());
        // Without a PATH extra, the viewer finishes at once.
        assertTrue(Screens.launch(LookPDFActivity.class).isFinishing());
    }
}
