/*
 * Backs a photo pager that has one PhotoView per image URL, built ahead of time and reused instead
 * of created for each page. setImageUrls keeps the photoViews list exactly as long as the URL
 * array, so getCount and each position index both in step. instantiateItem resets the view for its
 * position and starts an asynchronous Universal Image Loader request with the shared display
 * options. It also sends taps on the photo back to the owning PhotoViewLayout.
 */
package com.sysanor.pcwsupplier.library;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sysanor.pcwsupplier.R;

import java.util.ArrayList;
import java.util.List;

class PhotoPagerAdapter extends PagerAdapter {

    PhotoViewLayout layout;
    DisplayImageOptions displayOptions;
    private String[] imageUrls;
    List<PhotoView> photoViews = new ArrayList<>();

    public PhotoPagerAdapter(PhotoViewLayout layout, String[] imageUrls) {
        this.layout = layout;
        setImageUrls(imageUrls);

        // One placeholder drawable covers loading, an empty URI and failure. Results are cached in
        // memory and on disk, so paging back to an image avoids loading it again.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.ic_product_no_image)
                .showImageForEmptyUri(R.drawable.ic_product_no_image)
                .showImageOnLoading(R.drawable.ic_product_no_image)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    }

    @Override
    public int getCount() {
        return photoViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page object is the PhotoView instance itself, so identity comparison is enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final PhotoView photoView = photoViews.get(position);
        // Reset first, because the same instance comes back each time this position is
        // instantiated again.
        photoView.reset();

        ImageLoader.getInstance().displayImage(imageUrls[position], photoView,
                displayOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String uri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String uri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
                        // Stops any running animation before animateIn, so each completed load
                        // starts the animation from a clean state.
                        PhotoView photoView = (PhotoView) view;
                        photoView.clearAnimation();
                        photoView.animateIn();
                    }

                    @Override
                    public void onLoadingCancelled(String uri, View view) {

                    }
                });

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout.onPhotoClick();
            }
        });

        container.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * A null array throws NullPointerException. The list grows or shrinks from the end: three
     * views and five URLs add two new views, and three views and one URL remove the last two.
     * Views at the surviving indexes are kept. notifyDataSetChanged then lets the pager pick up
     * the new count.
     */
    public void setImageUrls(String[] imageUrls) {
        this.imageUrls = imageUrls;
        while (imageUrls.length > photoViews.size()) {
            PhotoView photoView = new PhotoView(layout.getContext());
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            photoViews.add(photoView);
        }
        while (imageUrls.length < photoViews.size()) {
            photoViews.remove(photoViews.size() - 1);
        }

        notifyDataSetChanged();
    }
}
