// Stand-in for the host: Robolectric's android.graphics.pdf.PdfRenderer fails in its native code.
// This shadow opens the document with pdfbox-android instead, so page counts, sizes and pixels are real.
package stubs;

import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileInputStream;
import java.io.IOException;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    @RealObject
    private PdfRenderer real;
    PDDocument document;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        try {
            document = PDDocument.load(new FileInputStream(input.getFileDescriptor()));
        } catch (InvalidPasswordException e) {
            throw new SecurityException(e.getMessage()); // as PdfRenderer does for a file that needs a password
        }
    }

    @Implementation(minSdk = 35)
    protected void __constructor__(ParcelFileDescriptor input, LoadParams params) throws IOException {
        __constructor__(input);
    }

    @Implementation
    protected int getPageCount() {
        return document.getNumberOfPages();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, real), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() throws IOException {
        document.close();
    }
}
