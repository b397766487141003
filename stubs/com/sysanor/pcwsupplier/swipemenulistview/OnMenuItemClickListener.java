// Stand-in for the swipe-menu list library's item click listener (OnMenuItemClickListener),
// which no Maven registry serves. Written from its callers (ShoppingCartActivity,
// CustomerManagerFragment, NewFriendsActivity).
package com.sysanor.pcwsupplier.swipemenulistview;

public interface OnMenuItemClickListener {
    /**
     * A tap on menu item `index` of the row at adapter `position`. Returning false closes the
     * menu; true keeps it open.
     */
    boolean onMenuItemClick(int position, SwipeMenu menu, int index);
}
