/*
 * Pins MoneyFormatter's output: two decimals for int, double, float and negative amounts, and a
 * currency sign and suffix around the number.
 */
package com.sysanor.pcwsupplier.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MoneyFormatterTest {

    @Test
    public void roundsToTwoDecimals() {
        assertEquals("3.00", MoneyFormatter.format(3));
        assertEquals("12.35", MoneyFormatter.format(12.345));
        assertEquals("0.10", MoneyFormatter.format(0.1f));
        assertEquals("-1.50", MoneyFormatter.format(-1.5));
    }

    @Test
    public void signAndSuffix() {
        assertEquals("¥5.00/件", MoneyFormatter.format(5, "/件"));
        // A null sign falls back to ¥.
        assertEquals("¥5.00", MoneyFormatter.format(5, null));
        assertEquals("¥5.00", MoneyFormatter.format(5, null, null));
        // The middle argument is the sign, and an empty one drops the ¥.
        assertEquals("5.00元", MoneyFormatter.format(5, "", "元"));
    }
}
