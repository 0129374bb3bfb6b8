/*
 * A content provider for tests that answers every query with the same rows, whatever the URI,
 * selection or sort order. serve registers it under an authority through Robolectric, and chained
 * row calls fill it before the code under test queries. Inserts, updates and deletes are accepted
 * but change nothing.
 */
package im.autobot.drive;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A provider for tests: every query answers the rows given, with the columns asked (all if none). */
public class FakeProvider extends ContentProvider {

    /**
     * Rows in the order added; each keeps its columns in the order given, which query falls back
     * on when no projection is asked.
     */
    private final List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();

    public static FakeProvider serve(String authority) {
        return Robolectric.setupContentProvider(FakeProvider.class, authority);
    }

    /** A row as column, value, column, value, ... */
    public FakeProvider row(Object... columnsAndValues) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        // Reads the arguments in pairs: an odd count throws ArrayIndexOutOfBoundsException on the
        // last key, and a key that is not a String throws ClassCastException.
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            row.put((String) columnsAndValues[i], columnsAndValues[i + 1]);
        }
        rows.add(row);
        return this;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String[] columns = projection != null ? projection
                : rows.isEmpty() ? new String[0] : rows.get(0).keySet().toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map<String, Object> row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                // A column a row lacks gets null, e.g. projection {a, b} on a row holding only a
                // gives [a's value, null].
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
