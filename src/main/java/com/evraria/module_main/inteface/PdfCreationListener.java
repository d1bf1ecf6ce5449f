package com.evraria.module_main.inteface;

public interface PdfCreationListener {
    /** Called once the document is created and open (true), or could not be created (false). */
    void onPdfCreated(boolean success);
}
