// Stand-in for ShareSDK's platform (cn.sharesdk.framework.Platform), which no Maven registry
// serves. Written from its caller (pay/PayActivity). A share is handed to the platform's doShare,
// whose outcome reaches the listener on the main thread.
package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    /** What is shared: a web page with a title, text and an image. */
    public static class ShareParams {
        Bitmap imageData;
        int shareType;
        String text;
        String title;
        String url;

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    protected final Context context;
    private PlatformActionListener listener;

    protected Platform(Context context) {
        this.context = context;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(final ShareParams params) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Throwable failure = doShare(params);
                if (listener == null) {
                    return;
                }
                if (failure != null) {
                    listener.onError(Platform.this, ACTION_SHARE, failure);
                } else {
                    listener.onCancel(Platform.this, ACTION_SHARE);
                }
            }
        });
    }

    /** Tries the share; returns why it failed, or null when the user left it unsent. */
    protected abstract Throwable doShare(ShareParams params);
}
