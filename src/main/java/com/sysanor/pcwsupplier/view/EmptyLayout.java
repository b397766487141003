package com.sysanor.pcwsupplier.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers a list while it has nothing to show: 1 a load error, 2 loading, 3 no data, 4 hidden.
 * A tap while it shows an error or no data goes to the layout click listener, to load again.
 */
public class EmptyLayout extends LinearLayout {
    /**
     * Values for setErrorType.
     */
    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;

    private final ProgressBar progress;
    private final TextView message;
    private int errorType;
    private OnClickListener layoutClickListener;

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        message = new TextView(context);
        message.setTextColor(0xFF666666);
        message.setTextSize(15);
        message.setGravity(Gravity.CENTER);
        addView(progress);
        addView(message);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while loading or hidden do nothing.
                if ((errorType == NETWORK_ERROR || errorType == NODATA) && layoutClickListener != null)
                    layoutClickListener.onClick(v);
            }
        });
        // Starts with the loading look; whether it shows is left to the layout until a type is set
        errorType = NETWORK_LOADING;
        // Only the progress bar shows until a type is set.
        message.setVisibility(GONE);
    }

    /**
     * A type other than these four shows the message with whatever text it had last.
     */
    public void setErrorType(int type) {
        errorType = type;
        // GONE, not INVISIBLE, so a hidden layout takes no space from the list.
        setVisibility(type == HIDE_LAYOUT ? GONE : VISIBLE);
        progress.setVisibility(type == NETWORK_LOADING ? VISIBLE : GONE);
        message.setVisibility(type == NETWORK_LOADING ? GONE : VISIBLE);
        // Loading and hidden keep the last message text, hidden behind the progress bar or the
        // layout.
        if (type == NETWORK_ERROR)
            message.setText("加载失败，点击重试");
        else if (type == NODATA)
            message.setText("暂无数据");
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        layoutClickListener = listener;
    }
}
