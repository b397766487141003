package com.sysanor.pcwsupplier.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sysanor.pcwsupplier.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The gallery opens once its first image has loaded, counts its pages and closes on a tap. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewLayoutTest {

    private static final String IMAGE = "drawable://" + R.drawable.ic_product_no_image;

    /**
     * Polls until done holds. Each round runs 50 ms of the paused main looper, then sleeps 20 ms
     * of real time so the image load off the main thread can finish. Fails after 10 s of
     * wall-clock time.
     */
    private static void waitFor(String what, java.util.concurrent.Callable<Boolean> done)
            throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    @Test
    public void opensAfterLoadCountsPagesAndClosesOnTap() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        final PhotoViewLayout layout = new PhotoViewLayout(activity, null);
        root.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(root);

        RectF thumb = new RectF(10, 10, 60, 60);
        layout.init(IMAGE, new PhotoState(thumb, thumb, thumb, thumb, 1, 0,
                ImageView.ScaleType.CENTER_CROP), new String[]{IMAGE, IMAGE, IMAGE});
        // Runs whatever init posted, so the asserts below show that init alone neither loads nor
        // shows the gallery.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(layout.isLoaded());
        assertEquals(View.GONE, layout.getVisibility());

        // The load finishes asynchronously, so it is polled for rather than asserted at once.
        layout.loadFirstImage();
        waitFor("the first image", layout::isLoaded);
        assertEquals(View.VISIBLE, layout.getVisibility());
        assertEquals(3, layout.adapter.getCount());
        // The counter is 1-based: page index 0 of 3 reads "1/3".
        assertEquals("1/3", layout.pageCounter.getText().toString());

        // The first photo ends its entrance at the base fit (FlingRunnable's fixed point may leave
        // the scale a step of 1/10000 short).
        final PhotoView first = layout.adapter.photoViews.get(0);
        waitFor("the entrance", () -> first.getWidth() > 0 && Math.abs(first.scale - 1f) < 0.001f
                && first.translateX == 0f && first.translateY == 0f);
        assertTrue(first.imageRect.width() > 0);

        // Without smooth scrolling the page change, and the counter, take effect before the next
        // line.
        layout.viewPager.setCurrentItem(2, false);
        assertEquals("3/3", layout.pageCounter.getText().toString());
        // Back to page 0, so the photo tapped below is the one on screen.
        layout.viewPager.setCurrentItem(0, false);

        // A tap on the photo closes the gallery: at once for isLoaded, after the photo has gone
        // back to the thumbnail for the visibility.
        first.performClick();
        assertFalse(layout.isLoaded());
        waitFor("the gallery to hide", () -> layout.getVisibility() == View.GONE);
    }
}
