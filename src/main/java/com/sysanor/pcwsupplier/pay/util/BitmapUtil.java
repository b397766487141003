package com.sysanor.pcwsupplier.pay.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Encodes bitmaps for WeChat messages.
 */
public class BitmapUtil {
    /** WeChat refuses a message thumbnail larger than 32 KB. */
    public static final int THUMB_LIMIT = 32 * 1024;

    /**
     * The bitmap as PNG, or, when that is over THUMB_LIMIT, as JPEG of falling quality and then
     * at halved sizes until it fits. When needRecycle is set, bmp is recycled once encoded.
     */
    public static byte[] toByteArray(Bitmap bmp, boolean needRecycle) {
        byte[] bytes = encode(bmp, Bitmap.CompressFormat.PNG, 100);
        Bitmap current = bmp;
        while (bytes.length > THUMB_LIMIT) {
            // Qualities tried are 85, 70, 55, 40 and 25. The loop stops at the first that fits.
            for (int quality = 85; quality >= 25 && bytes.length > THUMB_LIMIT; quality -= 15) {
                bytes = encode(current, Bitmap.CompressFormat.JPEG, quality);
            }
            // Below 2 pixels a halving would give a zero size, which createScaledBitmap rejects.
            // The loop ends there, and the result may still be over THUMB_LIMIT.
            if (bytes.length <= THUMB_LIMIT || current.getWidth() < 2 || current.getHeight() < 2) {
                break;
            }
            Bitmap half = Bitmap.createScaledBitmap(current, current.getWidth() / 2,
                    current.getHeight() / 2, true);
            // The caller's bmp is never recycled here. Only the scaled copies are.
            if (current != bmp) {
                current.recycle();
            }
            current = half;
            // Each halved copy starts again from PNG before JPEG is tried.
            bytes = encode(current, Bitmap.CompressFormat.PNG, 100);
        }
        if (current != bmp) {
            current.recycle();
        }
        // bmp is recycled only after the last encode, so the caller must not draw it afterwards.
        if (needRecycle) {
            bmp.recycle();
        }
        return bytes;
    }

    private static byte[] encode(Bitmap bmp, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(format, quality, out);
        return out.toByteArray();
    }
}
