// Stand-in for the host: pdfium's native library can't load under Robolectric, so PDFView would end in
// its error callback. This shadow of PdfiumCore opens and draws the document with pdfium-free
// pdfbox-android instead.
package stubs;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

@Implements(PdfiumCore.class)
public class ShadowPdfiumCore {
    private final Map<PdfDocument, PDDocument> documents = new HashMap<>();

    @Implementation
    protected PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        return newDocument(fd, null);
    }

    @Implementation
    protected PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        PdfDocument document = ReflectionHelpers.callConstructor(PdfDocument.class);
        documents.put(document, PDDocument.load(new FileInputStream(fd.getFileDescriptor()), password == null ? "" : password));
        return document;
    }

    @Implementation
    protected int getPageCount(PdfDocument document) {
        return documents.get(document).getNumberOfPages();
    }

    @Implementation
    protected long openPage(PdfDocument document, int pageIndex) {
        // The page index is returned as the page handle, whereas PdfiumCore returns a pointer to a
        // native page.
        return pageIndex;
    }

    @Implementation
    protected Size getPageSize(PdfDocument document, int index) {
        PDRectangle box = documents.get(document).getPage(index).getMediaBox();
        return new Size((int) box.getWidth(), (int) box.getHeight());
    }

    @Implementation
    protected void renderPageBitmap(PdfDocument document, Bitmap bitmap, int pageIndex, int startX, int startY, int drawSizeX, int drawSizeY) {
        ShadowPdfRendererPage.draw(documents.get(document), pageIndex, bitmap, new Rect(startX, startY, startX + drawSizeX, startY + drawSizeY));
    }

    @Implementation
    protected void renderPageBitmap(PdfDocument document, Bitmap bitmap, int pageIndex, int startX, int startY, int drawSizeX, int drawSizeY, boolean renderAnnot) {
        // renderAnnot is ignored here, whereas PdfiumCore uses it to choose whether annotations
        // are drawn.
        renderPageBitmap(document, bitmap, pageIndex, startX, startY, drawSizeX, drawSizeY);
    }

    @Implementation
    protected void closeDocument(PdfDocument document) throws IOException {
        documents.remove(document).close();
    }
}
