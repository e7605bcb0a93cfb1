/*
 * Serves image rows from a map of id to file, registered under the media store authority so that
 * app code using MediaStore content uris reaches it. Both query forms end in one private query,
 * which pages and projects the rows. add and insert take ids from one counter, and file and
 * openFile map a uri's trailing id back to its file. All state lives in this one provider
 * instance, which install returns to the test.
 */
package com.selviro.sculpture;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The phone's media store (the "media" provider) for tests: image rows in memory, each a file. It
 * answers every query with its rows (or the one its uri names), newest first, a page of them when
 * asked for one, in the columns asked for; an insert makes a row with an empty file in a temporary
 * folder, which openFile then lets the writer fill.
 */
public class MediaStoreStandIn extends ContentProvider {

    /**
     * The keys are ordered by a reversed comparator, so iteration runs from the highest id, the
     * one added last, down to 1.
     */
    private final Map<Long, File> rows = new TreeMap<>((a, b) -> Long.compare(b, a));
    private File folder;
    /**
     * Shared by add and insert. Ids start at 1 and are not reused after a delete.
     */
    private long nextId = 1;

    /** Registers a fresh media store. */
    public static MediaStoreStandIn install() {
        return Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        try {
            folder = java.nio.file.Files.createTempDirectory("media").toFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    /** Adds a picture file as a row of the gallery; its content uri. */
    public Uri add(File picture) {
        long id = nextId++;
        rows.put(id, picture);
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    /** The file of a row. */
    public File file(Uri uri) {
        return rows.get(ContentUris.parseId(uri));
    }

    /** Paged queries give their limit and offset as query arguments (or at the end of the sort order). */
    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
        // A limit of -1 means no limit and an offset of 0 means the start. A SQL limit argument is
        // appended to the sort order, so the private query parses both paging styles with one
        // pattern.
        int limit = args == null ? -1 : args.getInt(ContentResolver.QUERY_ARG_LIMIT, -1);
        int offset = args == null ? 0 : args.getInt(ContentResolver.QUERY_ARG_OFFSET, 0);
        String sortOrder = args == null ? null : args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER);
        String sqlLimit = args == null ? null : args.getString(ContentResolver.QUERY_ARG_SQL_LIMIT);
        if (sqlLimit != null) {
            sortOrder = sortOrder + " limit " + sqlLimit;
        }
        return query(uri, projection, sortOrder, limit, offset);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return query(uri, projection, sortOrder, -1, 0);
    }

    private Cursor query(Uri uri, String[] projection, String sortOrder, int limit, int offset) {
        // Looks for "limit N" with an optional "offset M" anywhere in the sort order. For example,
        // "date_added DESC limit 20 offset 40" gives limit 20 and offset 40, overriding the query
        // arguments.
        Matcher paged = sortOrder == null ? null : Pattern.compile("limit (\\d+)(?: offset (\\d+))?").matcher(sortOrder);
        if (paged != null && paged.find()) {
            limit = Integer.parseInt(paged.group(1));
            offset = paged.group(2) == null ? 0 : Integer.parseInt(paged.group(2));
        }
        // Without a projection, every column that value() knows is returned except count and
        // date_modified, which come only when asked for.
        String[] columns = projection != null ? projection : new String[]{
                MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.MEDIA_TYPE, "bucket_id",
                "bucket_display_name", MediaStore.MediaColumns.DATE_ADDED};
        MatrixCursor cursor = new MatrixCursor(columns);
        // A numeric last path segment narrows the result to that row; otherwise every row matches.
        Long only = idOf(uri);
        int index = 0;
        for (Map.Entry<Long, File> row : rows.entrySet()) {
            if (only != null && !only.equals(row.getKey())) {
                continue;
            }
            // index counts the matching rows, so the first offset of them are skipped and rows are
            // then added until the cursor holds limit. With ids 5 down to 1, offset 2 and limit 2
            // give ids 3 and 2.
            if (index++ >= offset && (limit < 0 || cursor.getCount() < limit)) {
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    values[i] = value(columns[i], row.getKey(), row.getValue());
                }
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    private Object value(String column, long id, File file) {
        // Bounds-only decoding reads the size without building a bitmap. It runs for each column
        // of each row, and an empty or unreadable file leaves the width and height at -1.
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), size);
        switch (column) {
            case MediaStore.MediaColumns._ID:
                return id;
            case MediaStore.MediaColumns.DATA:
                return file.getAbsolutePath();
            case MediaStore.MediaColumns.MIME_TYPE:
                return "image/png";
            case MediaStore.MediaColumns.WIDTH:
                return size.outWidth;
            case MediaStore.MediaColumns.HEIGHT:
                return size.outHeight;
            case MediaStore.MediaColumns.SIZE:
                return file.length();
            case MediaStore.MediaColumns.DISPLAY_NAME:
                return file.getName();
            case MediaStore.Files.FileColumns.MEDIA_TYPE:
                return MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
            case "bucket_id":
                return 1L;
            case "bucket_display_name":
                return "Camera";
            // count is the total number of rows in the store, not the number in this page.
            case "count":
                return rows.size();
            case MediaStore.MediaColumns.DATE_ADDED:
            case MediaStore.MediaColumns.DATE_MODIFIED:
                // The dates come from the file's modified time, converted to seconds.
                return file.lastModified() / 1000;
            default:
                return null;
        }
    }

    private static Long idOf(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+") ? Long.valueOf(last) : null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The file is named from nextId before add increments it, so IMG_n.png belongs to row n.
        // It starts empty, and the caller writes it through openFile.
        File file = new File(folder, "IMG_" + nextId + ".png");
        try {
            file.createNewFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Uri row = add(file);
        // The returned uri is the caller's base uri with the new id appended, so file() and
        // openFile can read it back.
        return ContentUris.withAppendedId(uri, ContentUris.parseId(row));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = file(uri);
        if (file == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Long id = idOf(uri);
        // Only the row is removed; the file stays on disk. Removing one row returns 1, and an
        // unknown or non-numeric uri returns 0.
        return id != null && rows.remove(id) != null ? 1 : 0;
    }
}
