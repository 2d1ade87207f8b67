package com.zhuok.alrerel.prod1;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's photo album for a run under Robolectric: writes a few JPEG photos to the shared storage and serves them
 * through the MediaStore provider ("media"), the way the phone's media scanner would, so the app's album picker
 * (ImageBucketChooseActivity) finds them. Two albums: "Camera" (2 photos) and "猪场" (1 photo).
 */
public final class AlbumImages {
    /**
     * install() and every Provider instance share this list. Only install() fills it, and
     * install() is synchronized.
     */
    private static final List<Object[]> ROWS = new ArrayList<>();

    private AlbumImages() {
    }

    /** Writes the photos and registers the media provider (again for each test: its storage is new). */
    public static synchronized void install() throws Exception {
        // The list is cleared first because each test gets new storage, so paths from an earlier
        // test would point at files that do not exist.
        ROWS.clear();
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        add("Camera", camera, "IMG_0001.jpg", Color.rgb(0xC0, 0x60, 0x40));
        add("Camera", camera, "IMG_0002.jpg", Color.rgb(0x40, 0x90, 0x50));
        add("猪场", new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "farm"), "pen_1.jpg", Color.rgb(0x40, 0x60, 0xB0));
        // The provider is registered under MediaStore.AUTHORITY, so queries for media URIs reach
        // Provider.
        Robolectric.setupContentProvider(Provider.class, MediaStore.AUTHORITY);
        // Robolectric's native graphics set up their JNI lookups on first use and that is not safe when two threads
        // do it at once (the app decodes thumbnails on two threads): decode once here, on the test's thread.
        BitmapFactory.decodeFile((String) ROWS.get(0)[1]);
    }

    private static void add(String bucket, File dir, String name, int color) throws Exception {
        // The result of mkdirs is ignored. If the directory cannot be made, the FileOutputStream
        // below throws.
        dir.mkdirs();
        File f = new File(dir, name);
        Bitmap b = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(color);
        Paint p = new Paint();
        p.setColor(Color.WHITE);
        c.drawRect(40, 40, 140, 140, p);
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 85, o);
        }
        // _id counts from 1 in insertion order. bucket_id is the text of the bucket name's
        // hashCode, so both Camera photos share one. date_modified subtracts the row index: files
        // written in the same second t get t, t-1, t-2, so the first row is the newest.
        ROWS.add(new Object[]{ROWS.size() + 1L, f.getAbsolutePath(), String.valueOf(bucket.hashCode()), bucket, f.lastModified() / 1000 - ROWS.size()});
    }

    /** MediaStore's image table: _id, _data, bucket_id, bucket_display_name, date_modified (newest first). */
    public static class Provider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            String[] cols = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_MODIFIED};
            MatrixCursor m = new MatrixCursor(cols);
            // Any URI whose path mentions images gets every row, and other URIs get an empty
            // cursor with the same columns. Projection, selection and sort order are ignored, so
            // rows always come in insertion order.
            if (uri.getPath() != null && uri.getPath().contains("images")) {
                for (Object[] r : ROWS) m.addRow(r);
            }
            return m;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The provider is read-only: insert, delete and update change nothing.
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
}
