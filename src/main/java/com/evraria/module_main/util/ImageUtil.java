package com.evraria.module_main.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtil {
    /** Decodes the image file at the path, or null when it can't be decoded. */
    public static Bitmap convertImagePathToBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
