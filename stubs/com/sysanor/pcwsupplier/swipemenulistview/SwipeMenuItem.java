// Stand-in for the swipe-menu list library's menu item (SwipeMenuItem), which no Maven registry
// serves. Written from its callers (ShoppingCartActivity, CustomerManagerFragment,
// NewFriendsActivity).
package com.sysanor.pcwsupplier.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One titled button of a swipe menu. */
public class SwipeMenuItem {
    private final Context context;
    private Drawable background;
    /** In pixels. */
    int width;
    private String title;
    /** In sp. */
    private int titleSize = 14;
    private int titleColor = Color.BLACK;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /** The item's view, as wide as set and as tall as its row. */
    TextView makeView() {
        TextView view = new TextView(context);
        view.setLayoutParams(new LinearLayout.LayoutParams(width,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.setGravity(Gravity.CENTER);
        view.setBackground(background);
        view.setText(title);
        view.setTextSize(titleSize);
        view.setTextColor(titleColor);
        return view;
    }
}
