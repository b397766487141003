// Stand-in for the swipe-menu list library's menu (SwipeMenu), which no Maven registry serves.
// Written from its callers (ShoppingCartActivity, CustomerManagerFragment, NewFriendsActivity).
package com.sysanor.pcwsupplier.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/** The items behind one row, for rows of one view type. */
public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<>();
    private final int viewType;

    SwipeMenu(int viewType) {
        this.viewType = viewType;
    }

    /** The adapter's view type of the row this menu belongs to. */
    public int getViewType() {
        return viewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
