package com.evraria.module_main.util;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Finds the PDFs under the app's external files folder, where PDFActivity saves. */
public class PDFScannerInternal {
    private final Context context;

    public PDFScannerInternal(Context context) {
        this.context = context;
    }

    /** Absolute paths of the .pdf files in the folder and its subfolders. */
    public List<String> scanForPDFs() {
        List<String> paths = new ArrayList<>();
        scan(context.getExternalFilesDir(null), paths);
        return paths;
    }

    private void scan(File dir, List<String> paths) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file, paths);
            } else if (file.getName().toLowerCase().endsWith(".pdf")) {
                paths.add(file.getAbsolutePath());
            }
        }
    }
}
