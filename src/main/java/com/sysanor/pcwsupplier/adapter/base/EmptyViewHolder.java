/*
 * Adds loading of an image from a URL through Universal Image Loader's shared instance, and
 * reading of a TextView's text, both finding their view by id through getView.
 */
package com.sysanor.pcwsupplier.adapter.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.a.a.d;
import com.nostra13.universalimageloader.core.ImageLoader;

public class EmptyViewHolder extends d {
    public EmptyViewHolder(View view) {
        super(view);
    }

    public void setImageUrl(int viewId, String url) {
        ImageView imgView = (ImageView) getView(viewId);
        ImageLoader.getInstance().displayImage(url, imgView);
    }

    public CharSequence getText2(int viewId) {
        TextView view = (TextView) getView(viewId);
        return view.getText();
    }
}
