package com.pelbelor.dllive;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The phone's gallery as ImageUtils.save2Album reaches it (Robolectric's own media provider refuses the
 * "image/*" type it gives): each inserted picture is a file, found again by its _data column.
 */
public class Gallery extends ContentProvider {
    private static File dir;

    /** Installs the gallery and answers the folder its pictures go to. */
    public static File install() throws IOException {
        dir = java.nio.file.Files.createTempDirectory("gallery").toFile();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        return dir;
    }

    private static File file(Uri uri) {
        return new File(dir, ContentUris.parseId(uri) + ".png");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The picture's stream is a plain file stream (a ParcelFileDescriptor can't be closed on Java 17 here). */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri picture = ContentUris.withAppendedId(uri, dir.list().length + 1);
        Shadows.shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(picture, () -> {
            try {
                return new FileOutputStream(file(picture));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        return picture;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
        cursor.addRow(new Object[]{file(uri).getPath()});
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return file(uri).delete() ? 1 : 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }
}
