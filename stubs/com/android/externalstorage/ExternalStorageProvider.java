// Stand-in for Android's external-storage documents provider (authority
// com.android.externalstorage.documents): serves the external storage folder, document ids
// "primary:<path below it>". Tests and the start register it; the app's manifest does not.
package com.android.externalstorage;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import java.io.File;
import java.io.FileNotFoundException;

public class ExternalStorageProvider extends ContentProvider {
    private static File file(Uri uri) {
        String id = DocumentsContract.getDocumentId(uri);
        return new File(Environment.getExternalStorageDirectory(), id.substring(id.indexOf(':') + 1));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = file(uri);
        File[] files = uri.getPathSegments().size() == 5 ? file.listFiles() : new File[]{file};
        MatrixCursor cursor = new MatrixCursor(projection);
        String root = Environment.getExternalStorageDirectory().getPath() + "/";
        for (File f : files == null ? new File[0] : files) {
            if (!f.exists()) continue;
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                if (projection[i].equals(Document.COLUMN_DOCUMENT_ID)) row[i] = "primary:" + f.getPath().substring(root.length());
                if (projection[i].equals(Document.COLUMN_DISPLAY_NAME)) row[i] = f.getName();
                if (projection[i].equals(Document.COLUMN_MIME_TYPE)) row[i] = f.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream";
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The mode argument is ignored and the file always opens read-only in this stub, unlike
        // Android's documents provider, which opens for writing when asked.
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every document in this stub, unlike Android's documents provider, which
        // answers with the document's MIME type.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
