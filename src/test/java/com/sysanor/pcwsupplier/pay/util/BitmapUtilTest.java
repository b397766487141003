/*
 * Checks BitmapUtil.toByteArray on two generated images: a small one must come back as PNG bytes
 * that decode to the same width, and a large one must come back no bigger than THUMB_LIMIT. The
 * boolean argument decides whether the source bitmap is recycled afterwards.
 */
package com.sysanor.pcwsupplier.pay.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Random;

/** WeChat thumbnails: PNG while small enough, otherwise shrunk until under the 32 KB limit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilTest {
    /**
     * The first four bytes of every PNG stream, compared against the head of the output.
     */
    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G'};

    private static Bitmap noise(int size) {
        Random random = new Random(7);
        int[] pixels = new int[size * size];
        for (int i = 0; i < pixels.length; i++) {
            // Seed 7 makes the pixels the same on each run; the OR forces full alpha, and random
            // colours leave little for PNG to compress.
            pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void smallThumbIsPngAndRecycledOnRequest() {
        Bitmap thumb = noise(60);
        byte[] bytes = BitmapUtil.toByteArray(thumb, true);
        assertArrayEquals(PNG_SIGNATURE, Arrays.copyOf(bytes, 4));
        assertTrue(thumb.isRecycled());
        Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(60, decoded.getWidth());
    }

    @Test
    public void largeImageIsShrunkUnderTheLimit() {
        Bitmap big = noise(400);
        byte[] bytes = BitmapUtil.toByteArray(big, false);
        assertTrue(bytes.length + " bytes", bytes.length <= BitmapUtil.THUMB_LIMIT);
        // Passing false leaves the caller's bitmap usable.
        assertFalse(big.isRecycled());
        assertNotNull(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }
}
