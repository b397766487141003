// Stand-in for the swipe-menu list library's menu creator (SwipeMenuCreator), which no Maven
// registry serves. Written from its callers (ShoppingCartActivity, CustomerManagerFragment,
// NewFriendsActivity).
package com.sysanor.pcwsupplier.swipemenulistview;

/** Fills the menu of a row; called once per row view made, with the row's view type. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
