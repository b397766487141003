/*
 * Base activity for every screen here: it inflates the subclass layout, can put a shared title bar
 * on top, binds ButterKnife fields, locks portrait and then calls initViews. On destroy it cancels
 * ApiClient requests tagged with getLifecycleKey. When hasTitleBar returns true, the layout root
 * must be a LinearLayout, because the bar goes in as its first child; any other root throws. The
 * title bar widgets are public fields, so subclasses can restyle them once onCreate has run.
 */
package com.sysanor.pcwsupplier.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.api.ApiClient;

public abstract class BaseActivity extends AppCompatActivity {


    public TextView tipView;
    public TextView titleView;
    public Button leftButton;
    public ImageView rightButton;
    public TextView rightTextView;

    /**
     * Inflated in onCreate; when a title bar is used, its root must be a LinearLayout.
     */
    protected abstract int getLayoutId();

    public boolean hasTitleBar() {
        return true;
    }

    protected void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = View.inflate(this, getLayoutId(), null);
        // The bar is added before setContentView, so ButterKnife.bind below can see its views too.
        if (hasTitleBar()) {
            if (contentView instanceof LinearLayout) {

                LinearLayout root_v = (LinearLayout) contentView;
                View titleView = View.inflate(this, R.layout.base_title, null);
                root_v.addView(titleView, 0);
                tipView = (TextView) ButterKnife.findById(titleView, R.id.tip);
                this.titleView = (TextView) ButterKnife.findById(titleView, R.id.action_title);
                leftButton = (Button) ButterKnife.findById(titleView, R.id.left_button);
                rightButton = (ImageView) ButterKnife.findById(titleView, R.id.right_button);
                rightTextView = (TextView) ButterKnife.findById(titleView, R.id.right_txt);
                // At this point getTitle() is the activity label; setTitle later updates the same
                // view.
                this.titleView.setText(getTitle());
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

            } else {
                throw new RuntimeException("根布局必须是 线性布局");
            }

        }
        setContentView(contentView);
        ButterKnife.bind(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Runs last, after the content is set and fields are bound, so subclasses can use bound
        // views here.
        initViews();

    }

    @Override
    protected void onDestroy() {
        ApiClient.cancel(getLifecycleKey());
        super.onDestroy();
    }

    /**
     * 用于取消请求,子类可以覆盖该方法实现自定义的一些控制
     */
    public Object getLifecycleKey() {
        return this;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // titleView is null when hasTitleBar returns false, or when setTitle is called before
        // onCreate has added the bar.
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
