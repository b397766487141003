/*
 * Loads a drawable on a worker thread from the first string argument via the activity's
 * loadDrawable, then on the main thread shows it in qrCode and keeps it in qrDrawable.
 */
package com.sysanor.pcwsupplier.activity;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

class QrCodeLoadTask extends AsyncTask<String, Void, Drawable> {
    final DialogActivity activity;

    QrCodeLoadTask(DialogActivity activity) {
        this.activity = activity;
    }

    protected Drawable loadQrCode(String... params) {
        // Only the first parameter is used; executing with no arguments throws
        // ArrayIndexOutOfBoundsException.
        String url = params[0];
        return activity.loadDrawable(url);

    }

    protected void showQrCode(Drawable drawable) {
        activity.qrCode.setImageDrawable(drawable);
        activity.qrDrawable = drawable;


    }

    @Override
    protected Drawable doInBackground(String... params) {
        return loadQrCode(params);
    }

    @Override
    protected void onPostExecute(Drawable drawable) {
        showQrCode(drawable);
    }
}
