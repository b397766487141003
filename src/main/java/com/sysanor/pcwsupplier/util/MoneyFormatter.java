package com.sysanor.pcwsupplier.util;

import android.text.Html;
import android.text.Spanned;

import java.math.BigDecimal;

public class MoneyFormatter {
    private static final String YUAN = "¥";

    /** The amount with two decimals, rounded half up: 12.345 gives "12.35", 3 gives "3.00". */
    public static String format(double money) {
        // Going through the printed form rounds the digits as written: 1.005 gives "1.01", where
        // new BigDecimal(1.005) would give "1.00". NaN or infinite amounts throw
        // NumberFormatException.
        return new BigDecimal(String.valueOf(money)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** The amount after the yuan sign, then the suffix (none when null): "¥12.00/件". */
    public static String format(double money, String suffix) {
        return format(money, null, suffix);
    }

    /** As format(money, suffix), with another sign in front when prefix is not null. */
    public static String format(double money, String prefix, String suffix) {
        return (prefix == null ? YUAN : prefix) + format(money) + (suffix == null ? "" : suffix);
    }

    /**
     * As format(money, suffix), read as HTML so that the suffix may carry tags:
     * "&lt;font color='#999999'&gt;/件&lt;/font&gt;" gives "¥12.00" then a grey "/件".
     */
    public static Spanned formatPriceWithUnit(double money, String htmlSuffix) {
        // The amount and sign are read as HTML too, not only the suffix.
        return Html.fromHtml(format(money, htmlSuffix));
    }
}
