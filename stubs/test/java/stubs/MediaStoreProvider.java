// Stand-in for the host: Robolectric's media provider refuses the inserts of utilcode's save2Album.
// Put in place with Robolectric.setupContentProvider(MediaStoreProvider.class, "media"): rows live in
// memory, each with a file (its _data, a temp file unless given) that openFile opens.
package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MediaStoreProvider extends ContentProvider {
    private final Map<Long, ContentValues> rows = new LinkedHashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        long id = rows.size() + 1;
        row.put("_id", id);
        if (!row.containsKey("_data")) {
            try {
                row.put("_data", File.createTempFile("media", null, getContext().getCacheDir()).getPath());
            } catch (IOException e) {
                return null;
            }
        }
        rows.put(id, row);
        return ContentUris.withAppendedId(uri, id);
    }

    /** The row that the uri's id names, or null for a uri without an id. */
    private ContentValues row(Uri uri) {
        return hasId(uri) ? rows.get(ContentUris.parseId(uri)) : null;
    }

    private static boolean hasId(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+");
    }

    /** The row that the uri's id names, or the rows whose columns equal the args, "column=?" ANDed. */
    private List<ContentValues> match(Uri uri, String selection, String[] args) {
        if (hasId(uri)) {
            ContentValues row = row(uri);
            return row == null ? new ArrayList<>() : List.of(row);
        }
        List<ContentValues> found = new ArrayList<>();
        // Only "column=?" terms joined by AND are read here, each compared as a string with its
        // arg in order; the platform media provider hands the selection to SQLite, which also
        // accepts other operators, OR and literal values.
        String[] conditions = selection == null ? new String[0] : selection.split("(?i)\\s+AND\\s+");
        rows:
        for (ContentValues row : rows.values()) {
            for (int i = 0; i < conditions.length; i++) {
                if (!args[i].equals(row.getAsString(conditions[i].split("=")[0].trim()))) continue rows;
            }
            found.add(row);
        }
        return found;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        List<ContentValues> found = match(uri, selection, args);
        Set<String> columns = new LinkedHashSet<>();
        if (projection != null) columns.addAll(List.of(projection));
        else for (ContentValues row : found) columns.addAll(row.keySet());
        MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
        for (ContentValues row : found) {
            cursor.addRow(columns.stream().map(row::get).toArray());
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        List<ContentValues> found = match(uri, selection, args);
        for (ContentValues row : found) row.putAll(values);
        return found.size();
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        List<ContentValues> found = match(uri, selection, args);
        rows.values().removeAll(found);
        return found.size();
    }

    @Override
    public String getType(Uri uri) {
        ContentValues row = row(uri);
        return row == null ? null : row.getAsString("mime_type");
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        ContentValues row = row(uri);
        if (row == null) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(new File(row.getAsString("_data")), ParcelFileDescriptor.parseMode(mode));
    }
}
