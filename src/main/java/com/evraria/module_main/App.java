/*
 * Initialises the utility library, DialogX dialogs and the PDFBox resources once per process, at
 * application start, before any activity is created.
 */
package com.evraria.module_main;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.kongzue.dialogx.DialogX;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;

/** Sets up the libraries before any screen opens. */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        DialogX.init(this);
        PDFBoxResourceLoader.init(this);
    }
}
