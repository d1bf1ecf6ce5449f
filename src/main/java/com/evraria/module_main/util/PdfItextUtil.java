package com.evraria.module_main.util;

import com.evraria.module_main.inteface.PdfCreationListener;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.io.FileOutputStream;

/**
 * Writes a PDF at outputPath with openpdf, one added item after another, until close(). Text is set
 * in the built-in STSong-Light font so that Chinese stays.
 */
public class PdfItextUtil {
    private final Document document = new Document(PageSize.A4);
    private BaseFont baseFont;

    public PdfItextUtil(String outputPath, PdfCreationListener listener) {
        try {
            PdfWriter.getInstance(document, new FileOutputStream(outputPath));
            baseFont = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", BaseFont.NOT_EMBEDDED);
            document.open();
        } catch (Exception e) {
            e.printStackTrace();
            listener.onPdfCreated(false);
            return;
        }
        listener.onPdfCreated(true);
    }

    private float width() {
        return document.right() - document.left();
    }

    /** Adds the image scaled to the page width (or the page height, when it is taller). */
    public void addImage(String path) {
        try {
            Image image = Image.getInstance(path);
            image.scaleToFit(width(), document.top() - document.bottom());
            add(image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Adds one or two images side by side in a row, each a third of the page wide. */
    public void addSmallImage(String[] paths) {
        try {
            PdfPTable table = new PdfPTable(paths.length);
            table.setTotalWidth(width() / 3 * paths.length);
            table.setLockedWidth(true);
            table.setHorizontalAlignment(Element.ALIGN_LEFT);
            for (String path : paths) {
                PdfPCell cell = new PdfPCell(Image.getInstance(path), true);
                cell.setBorder(Rectangle.NO_BORDER);
                table.addCell(cell);
            }
            add(table);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addText(String text) {
        add(new Paragraph(text, new Font(baseFont, 12)));
    }

    public void addTitle(String text) {
        add(new Paragraph(text, new Font(baseFont, 18)));
    }

    public void addBigTitle(String text) {
        Paragraph paragraph = new Paragraph(text, new Font(baseFont, 30));
        paragraph.setAlignment(Element.ALIGN_CENTER);
        add(paragraph);
    }

    private void add(Element element) {
        try {
            document.add(element);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Ends the document and writes it out; false when it can't, as with nothing added. */
    public boolean close() {
        try {
            document.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
