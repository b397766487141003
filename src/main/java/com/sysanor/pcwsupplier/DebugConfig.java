package com.sysanor.pcwsupplier;

/**
 * Global switch holder; the field is not final, so it can be changed at run time.
 */
public class DebugConfig {
    // true shows the server's own message for every error; false hides code -1 messages behind a
    // general network message
    public static boolean isDebug = false;
}
