/*
 * Saves an image stream into a named folder of the shared Pictures collection, and copies files.
 * saveToAlbum takes ownership of the input stream and closes it in every case. On Android 10 and
 * later it writes through MediaStore; on older versions it writes straight to the public Pictures
 * directory and then broadcasts a media scan. Both paths and copy share copyStream's 8 KB buffer
 * loop.
 */
package com.dc.angry.utils.common;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 功能描述：文件操作
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * 把图片流保存到系统相册的 albumName 目录。
     * fileNameOrSuffix 以 "." 开头时视为后缀，文件名取当前时间戳
     */
    @SuppressWarnings("deprecation")
    public static void saveToAlbum(InputStream in, Activity activity, String fileNameOrSuffix, String albumName) throws IOException {
        // Example: ".jpg" becomes the current milliseconds plus ".jpg", while "cat.PNG" is kept as
        // the name.
        String fileName = fileNameOrSuffix.startsWith(".") ? System.currentTimeMillis() + fileNameOrSuffix : fileNameOrSuffix;
        // The extension after the last dot is lower-cased. A name without a dot uses png only for
        // the MIME lookup; the file name itself stays without an extension.
        String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase() : "png";
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        // When Android's table knows no type, image/ plus the extension is used, e.g. "xyz" gives
        // image/xyz.
        if (mime == null) mime = "image/" + ext;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = activity.getContentResolver();
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, mime);
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + albumName);
                // IS_PENDING 1 hides the entry from other apps until the bytes are written.
                values.put(MediaStore.Images.Media.IS_PENDING, 1);
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // A failed insert or a null output stream becomes an IOException for the caller,
                // and the finally block still closes the input.
                if (uri == null) throw new IOException("MediaStore insert failed: " + fileName);
                try (OutputStream out = resolver.openOutputStream(uri)) {
                    if (out == null) throw new IOException("MediaStore open failed: " + uri);
                    copyStream(in, out);
                }
                // Clearing the values makes the update change only IS_PENDING, which publishes the
                // finished image.
                values.clear();
                values.put(MediaStore.Images.Media.IS_PENDING, 0);
                resolver.update(uri, values, null, null);
            } else {
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName);
                // The album directory is created under the public Pictures folder, and failure to
                // create it aborts with an IOException.
                if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
                File file = new File(dir, fileName);
                try (OutputStream out = new FileOutputStream(file)) {
                    copyStream(in, out);
                }
                // The scan broadcast makes the new file visible to gallery apps.
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
        } finally {
            // Closing here means the caller must not reuse the stream after this call.
            FileIOUtils.close(in);
        }
    }

    /** 复制文件，成功返回 true */
    public static boolean copy(File from, File to) {
        // Returns false for null arguments or when the source is not a regular file.
        if (from == null || to == null || !from.isFile()) return false;
        File parent = to.getParentFile();
        // Missing parent directories of the target are created first, and an existing target is
        // overwritten.
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false;
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            copyStream(in, out);
            return true;
        } catch (IOException e) {
            // Copy errors are printed and reported as false.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies until end of stream without closing either stream; the callers close both.
     */
    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) != -1) out.write(buf, 0, len);
    }
}
