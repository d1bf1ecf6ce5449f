package com.evraria.module_main.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Finds documents of one type among the files that MediaStore knows. */
public class DocumentScanner {
    private final Context context;

    public DocumentScanner(Context context) {
        this.context = context;
    }

    /** Paths of the MediaStore files whose mime type is the one of the type, such as "PDF". */
    public List<String> getDocumentsByType(String type) {
        List<String> paths = new ArrayList<>();
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type.toLowerCase(Locale.ROOT));
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.Files.FileColumns.DATA},
                MediaStore.Files.FileColumns.MIME_TYPE + "=?", new String[]{mimeType}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        }
        return paths;
    }
}
