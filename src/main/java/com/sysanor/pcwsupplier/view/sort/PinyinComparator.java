package com.sysanor.pcwsupplier.view.sort;

import com.sysanor.pcwsupplier.bean.Customer;

import java.util.Comparator;

/**
 * Orders customers the way the SideBar lists letters: by the first letter the caller set, "A" to
 * "Z" and then "#", and within one letter by pinyin, ignoring case.
 */
public class PinyinComparator implements Comparator<Customer> {

    @Override
    public int compare(Customer a, Customer b) {
        char first = a.getFirstPinYin();
        char second = b.getFirstPinYin();
        if (first != second) {
            // '#' sorts after every letter, although its char code is lower than 'A'.
            if (first == '#') {
                return 1;
            }
            if (second == '#') {
                return -1;
            }
            // Letters compare by char code, 'A' before 'Z'. Any other first character compares the
            // same way.
            return first < second ? -1 : 1;
        }
        // A null pinyin compares as "".
        return nonNull(a.getPinYin()).compareToIgnoreCase(nonNull(b.getPinYin()));
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
