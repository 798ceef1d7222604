/*
 * Serves MediaStore's authority from memory. Each insert files its ContentValues under the next
 * id, and that id's bytes live in a cache file named media plus the id. addImage goes through the
 * ContentResolver: insert assigns the id, openFile opens that id's file for the PNG, and query
 * later reports its name and file length. The nested RealGetBitmap, used as a Robolectric shadow,
 * sends MediaStore.Images.Media.getBitmap to the framework's own code, so an inserted image gets
 * decoded.
 */
package com.meldenor.android;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The phone's MediaStore, which Robolectric lacks: a row per insert, its bytes in a cache file. */
public class MediaStoreStandIn extends ContentProvider {
    public final Map<Long, ContentValues> rows = new HashMap<>();
    /** Every file handed out; the one who opened it closes it. */
    public final List<ParcelFileDescriptor> opened = new ArrayList<>();
    /**
     * Ids start at 1 because insert increments before use; the first insert returns the collection
     * uri with /1 appended.
     */
    private long last;

    public static MediaStoreStandIn install() {
        // Registering under MediaStore.AUTHORITY makes resolver calls on media uris reach this
        // provider.
        return Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    /** A new image row holding the bitmap as a PNG. */
    public Uri addImage(Bitmap bitmap) throws Exception {
        ContentResolver resolver = getContext().getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        // openOutputStream opens the uri in write mode, which creates the cache file and truncates
        // it.
        try (OutputStream out = resolver.openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return uri;
    }

    public File file(long id) {
        return new File(getContext().getCacheDir(), "media" + id);
    }

    @Override public boolean onCreate() { return true; }
    @Override public Uri insert(Uri uri, ContentValues values) {
        rows.put(++last, values);
        return ContentUris.withAppendedId(uri, last);
    }
    @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Only ids that insert handed out and delete has not removed can be opened.
        if (!rows.containsKey(ContentUris.parseId(uri))) throw new FileNotFoundException(uri.toString());
        ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file(ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode));
        opened.add(descriptor);
        return descriptor;
    }
    /**
     * Returns 1 when a row is removed and 0 for an unknown id; the cache file stays on disk.
     */
    @Override public int delete(Uri uri, String s, String[] a) { return rows.remove(ContentUris.parseId(uri)) == null ? 0 : 1; }
    /** A row's name and size by its uri; a query by file path finds no row. */
    @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID, OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        // A query with a selection, such as one by file path, looks up id 0, which insert never
        // assigns, so the cursor comes back empty.
        long id = s == null ? ContentUris.parseId(uri) : 0;
        // For example, row 3 reports "media3.png" with the current length of file media3 as its
        // size.
        if (rows.containsKey(id)) cursor.addRow(new Object[]{id, "media" + id + ".png", file(id).length()});
        return cursor;
    }
    @Override public String getType(Uri uri) { return "image/*"; }
    @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }

    /** Robolectric answers MediaStore's getBitmap with a blank 100x100; a phone decodes the image. */
    @Implements(MediaStore.Images.Media.class)
    public static class RealGetBitmap {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) {
            // A @Direct call through the reflector runs the framework's own method body instead of
            // the shadow, reading the image through the resolver and decoding it.
            return reflector(Real.class).getBitmap(resolver, uri);
        }

        @ForType(MediaStore.Images.Media.class)
        interface Real {
            @Static @Direct Bitmap getBitmap(ContentResolver resolver, Uri uri);
        }
    }
}
