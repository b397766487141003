package com.sysanor.pcwsupplier.utils;

/**
 * Formats phone numbers for display.
 */
public class PhoneUtil {

    /**
     * An 11-digit mobile number with its middle four digits hidden: "13812345678" gives
     * "138****5678". Anything else is shown as it is, and null as "".
     */
    public static String formatMobile(String mobile) {
        if (mobile == null) {
            return "";
        }
        String number = mobile.trim();
        // The check runs on the trimmed number, so " 13812345678 " is masked too. Anything that
        // fails it is returned untrimmed.
        if (!number.matches("\\d{11}")) {
            return mobile;
        }
        return number.substring(0, 3) + "****" + number.substring(7);
    }
}
