/*
 * Shrinks a bitmap step by step until its lossless PNG encoding fits a byte limit. Each candidate
 * is measured by compressing it in memory.
 */
package com.dc.angry.utils.common;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 功能描述：图片处理
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** 等比缩小图片直到压缩后的 PNG 不超过 maxBytes */
    public static Bitmap scaleBimapToBytes(Bitmap bitmap, int maxBytes) {
        if (bitmap == null) return null;
        Bitmap current = bitmap;
        // Each pass keeps 80% of each side, e.g. 1000x500 becomes 800x400 and then 640x320. The
        // loop also stops once either side reaches 1, so the result can still be larger than
        // maxBytes.
        while (compressedSize(current) > maxBytes && current.getWidth() > 1 && current.getHeight() > 1) {
            Bitmap scaled = Bitmap.createScaledBitmap(current, Math.max(1, (int) (current.getWidth() * 0.8f)),
                    Math.max(1, (int) (current.getHeight() * 0.8f)), true);
            // Intermediate copies are recycled, but the caller's bitmap is not; if it is already
            // small enough, it is returned unchanged.
            if (current != bitmap) current.recycle();
            current = scaled;
        }
        return current;
    }

    private static int compressedSize(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.size();
    }
}
