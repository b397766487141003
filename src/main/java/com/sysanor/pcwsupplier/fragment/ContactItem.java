/*
 * Holds one row of a sectioned list, flagged as section or not, with a title when built from a
 * string and a value otherwise.
 */
package com.sysanor.pcwsupplier.fragment;

class ContactItem<T> {

    public final boolean isSection;

    public final String title;
    public final T customer;

    ContactItem(T customer, boolean isSection) {
        this.isSection = isSection;
        this.customer = customer;
        this.title = null;
    }

    ContactItem(String title) {
        this.title = title;
        this.isSection = true;
        this.customer = null;
    }
}
