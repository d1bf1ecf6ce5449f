// Stand-in for the host: the page of ShadowPdfRenderer, measured and drawn by pdfbox-android.
package stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.io.IOException;
import java.io.UncheckedIOException;

@Implements(PdfRenderer.Page.class)
public class ShadowPdfRendererPage {
    private PDDocument document;
    private int index;

    @Implementation
    protected void __constructor__(PdfRenderer renderer, int index) {
        document = ((ShadowPdfRenderer) Shadow.extract(renderer)).document;
        this.index = index;
    }

    private PDRectangle box() {
        return document.getPage(index).getMediaBox();
    }

    @Implementation
    protected int getWidth() {
        return (int) box().getWidth();
    }

    @Implementation
    protected int getHeight() {
        return (int) box().getHeight();
    }

    @Implementation
    protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        // Unlike PdfRenderer.Page, which applies destClip and the transform matrix, this draws the
        // whole page scaled to the bitmap's width and ignores the clip, matrix and render mode.
        draw(document, index, destination, new Rect(0, 0, destination.getWidth(), destination.getHeight()));
    }

    @Implementation
    protected void close() {
    }

    /** Draws the page, on white, into the area of the bitmap. */
    static void draw(PDDocument document, int index, Bitmap bitmap, Rect area) {
        try {
            float scale = area.width() / document.getPage(index).getMediaBox().getWidth();
            Bitmap page = new PDFRenderer(document).renderImage(index, scale);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(page, null, area, null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
