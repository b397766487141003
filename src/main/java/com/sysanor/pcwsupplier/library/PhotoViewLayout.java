/*
 * Full-screen photo viewer made of a black background, a ViewPager of photos and a page counter at
 * the bottom, all hidden until the first image loads. Callers call init with the first URL, the
 * starting PhotoState and all URLs, then loadFirstImage. When that image finishes loading, the
 * layout shows itself, fades in, hands every URL to the adapter and animates the first photo out
 * of the start state. hide fades out, animates the current photo back to the start state or to a
 * point at screen center, and then sets the layout GONE.
 */
package com.sysanor.pcwsupplier.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sysanor.pcwsupplier.util.AppInfo;

public class PhotoViewLayout extends RelativeLayout {

  ImageView backgroundView;

  ViewPager viewPager;

  TextView pageCounter;

  PhotoPagerAdapter adapter;

  AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
  AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);

  /**
   * Where the first photo animates from when shown, and back to when hidden from page 0.
   */
  PhotoState startState;

  /**
   * A zero-size rect at screen center; hiding from any page but the first shrinks the photo into
   * it.
   */
  private PhotoState endState;

  String[] photoUrls;

  /**
   * True from the first load completion until hide. It keeps a repeated completion from replaying
   * the show and stops taps from calling hide.
   */
  boolean loaded;

  public PhotoViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  public PhotoViewLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  /**
   * Reads the metrics of the window manager's default display into a new DisplayMetrics object.
   */
  public static DisplayMetrics getDisplayMetrics(Context context) {
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
        .getMetrics
            (localDisplayMetrics);
    return localDisplayMetrics;
  }

  public static float getScreenHeight(Context context) {
    return getDisplayMetrics(context).heightPixels;
  }

  public static float getScreenWidth(Context context) {
    return getDisplayMetrics(context).widthPixels;
  }

  private void initViews() {
    // Starts GONE; only a completed first load makes the layout visible.
    setVisibility(View.GONE);
    // MATCH_PARENT in both dimensions. The same params object is shared by the background
    // and the pager.
    LayoutParams localLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    //背景
    backgroundView = new ImageView(getContext());
    backgroundView.setBackgroundColor(Color.BLACK);
    backgroundView.setLayoutParams(localLayoutParams);
    addView(backgroundView);
    //滚动浏览
    viewPager = new ViewPager(getContext());
    viewPager.setLayoutParams(localLayoutParams);
    addView(viewPager);
    //共几张
    pageCounter = new TextView(getContext());
    pageCounter.setTextColor(Color.WHITE);
    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    params.setMargins(0, 0, 0, (int) AppInfo.dpToPx(20.0F));
    pageCounter.setLayoutParams(params);
    addView(pageCounter);
    //viewpager监听
    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        if (adapter != null) {
          // For example, position 2 of 5 shows "3/5".
          pageCounter.setText((position + 1) + "/" + adapter.getCount());
        }
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    //渐变动画
    fadeInAnimation.setDuration(500);
    fadeOutAnimation.setDuration(500);
    //最小矩形
    int screenWidth = (int) (getScreenWidth(getContext()) / 2);
    int screenHeight = (int) (getScreenHeight(getContext()) / 2);
    RectF smallestRect = new RectF(screenWidth, screenHeight, screenWidth, screenHeight);
    endState = new PhotoState(smallestRect, smallestRect,
        smallestRect, smallestRect, 1, 0, ImageView.ScaleType.FIT_CENTER);
  }

  public void hide() {
    loaded = false;
    backgroundView.startAnimation(fadeOutAnimation);
    pageCounter.startAnimation(fadeOutAnimation);
    // Needs init to have run first, because adapter must exist and hold a view for the current
    // page.
    int currItem = viewPager.getCurrentItem();
    PhotoView photoView = adapter.photoViews.get(currItem);
    //如果是第一个,回到初始状态,不是第一个,回到最小状态
    photoView.animateTo(currItem == 0 ? startState : endState,
        new Runnable() {
          public void run() {
            PhotoViewLayout.this.setVisibility(View.GONE);
          }
        });
  }

  public void init(String firstPhoto, PhotoState photoState, String[] uris) {
    // The adapter starts with only the first URL, so page 0 exists before loading; setImageUrls
    // later swaps in the full list.
    adapter = new PhotoPagerAdapter(this, new String[]{firstPhoto});
    viewPager.setAdapter(adapter);
    startState = photoState;
    photoUrls = uris;
  }

  /**
   * A tap on a shown photo closes the viewer; while it is closing or not yet shown, taps do
   * nothing.
   */
  void onPhotoClick() {
    if (loaded) {
      hide();
    }
  }

  public boolean isLoaded() {
    return loaded;
  }

  public void loadFirstImage() {
    // Loads photoUrls[0], the first entry of the uris given to init, into page 0's view using the
    // adapter's display options.
    ImageLoader.getInstance().displayImage(photoUrls[0],
        adapter.photoViews.get(0), adapter.displayOptions, new ImageLoadingListener() {
          @Override
          public void onLoadingCancelled(String uri, View view) {
          }

          @Override
          public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
            if (!loaded) {
              PhotoViewLayout.this.setVisibility(View.VISIBLE);
              loaded = true;
              backgroundView.startAnimation(fadeInAnimation);
              pageCounter.startAnimation(fadeInAnimation);
              adapter.setImageUrls(photoUrls);
              // With a single photo the counter text is cleared instead of showing "1/1".
              if (photoUrls.length > 1) {
                pageCounter.setText("1/" + photoUrls.length);
              } else {
                pageCounter.setText(null);
              }
              viewPager.setCurrentItem(0, false);
              PhotoView photoView = adapter.photoViews.get(0);
              photoView.animateFrom(startState);
              //其他的重置
              for (int i = 1; ; i++) {
                if (i >= adapter.photoViews.size()) {
                  return;
                }
                adapter.photoViews.get(i).clearAnimation();
                adapter.photoViews.get(i).reset();
              }
            }
          }

          @Override
          public void onLoadingFailed(String uri, View view, FailReason failReason) {
          }

          @Override
          public void onLoadingStarted(String uri, View view) {
          }
        });
  }

  public void setPhotos(String[] photos) {
    // Throws unless init has created an adapter with at least one photo view.
    if (adapter == null || adapter.photoViews.size() == 0) {
      throw new RuntimeException("设置photo 必须先调用initPhoto(String url)");
    }
  }
}
