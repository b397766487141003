// Stand-in for LeanCloud's push installation (com.avos.avoscloud.AVInstallation), which no Maven
// registry serves. Written from its callers (LoginActivity, AccountManageActivity): it keeps this
// device's installation fields in memory; there is no push service to save them to, so a save
// only records what was last saved.
package com.avos.avoscloud;

import java.util.HashMap;
import java.util.Map;

public class AVInstallation {
    private static AVInstallation current;

    private final Map<String, Object> fields = new HashMap<>();
    private final Map<String, Object> saved = new HashMap<>();

    private AVInstallation() {
    }

    /** The one installation of this device. */
    public static synchronized AVInstallation getCurrentInstallation() {
        if (current == null) {
            current = new AVInstallation();
        }
        return current;
    }

    public synchronized void put(String key, Object value) {
        fields.put(key, value);
    }

    public synchronized void remove(String key) {
        fields.remove(key);
    }

    /** Without a push service the save is local: the saved copy becomes the current fields. */
    public synchronized void saveInBackground() {
        saved.clear();
        saved.putAll(fields);
    }
}
