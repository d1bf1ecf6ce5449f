/*
 * Gives the absolute path of the shared public Documents directory on external storage.
 */
package com.evraria.module_main.util;

import android.os.Environment;

public class FilePathUtil {
    /** The public Documents folder. */
    public static String getDocumentsFolderPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
    }
}
