/*
 * A ContentProvider registered under the MediaStore authority that keeps image paths in a static
 * list. install clears the list, registers the provider and inserts each path through the content
 * resolver, so query later returns the paths in the order given. call answers any method, such as
 * a file scan, with the same fixed image Uri.
 */
package cn.com.jalmevan.photo;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Test helper: the device's media provider as far as the library uses it (image rows, file scan). */
public class HostMedia extends ContentProvider {
    /**
     * Static, so it outlives provider instances; install clears it before each use.
     */
    static final List<String> paths = new ArrayList<>();

    /** Registers the provider with the given image paths, newest first. */
    public static void install(String... images) {
        paths.clear();
        Robolectric.setupContentProvider(HostMedia.class, MediaStore.AUTHORITY);
        for (String p : images) {
            ContentValues v = new ContentValues();
            v.put(MediaStore.Images.Media.DATA, p);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        }
    }

    public boolean onCreate() { return true; }

    public Cursor query(Uri u, String[] projection, String s, String[] a, String o) {
        // Uses the caller's projection as the columns and puts each path in the first one;
        // selection and sort order are ignored, and a projection with other than one column makes
        // addRow fail.
        MatrixCursor c = new MatrixCursor(projection);
        for (String p : paths) c.addRow(new Object[]{p});
        return c;
    }

    public Uri insert(Uri u, ContentValues v) {
        paths.add(v.getAsString(MediaStore.Images.Media.DATA));
        // Row ids are the 1-based list size, so the third insert returns .../3.
        return Uri.withAppendedPath(u, String.valueOf(paths.size()));
    }

    /** MediaStore.scanFile: the scanned file gets a content Uri. */
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "99"));
        return out;
    }

    public String getType(Uri u) { return null; }

    public int delete(Uri u, String s, String[] a) { return 0; }

    public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
}
