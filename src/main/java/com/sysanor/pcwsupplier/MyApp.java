package com.sysanor.pcwsupplier;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sysanor.pcwsupplier.bean.User;

/**
 * Holds the single app-wide instance and caches the logged-in user, which is kept as JSON under
 * the key "user" in the "user" preferences file.
 */
public class MyApp extends Application {
    private static MyApp instance;
    private static DisplayImageOptions displayOptions;

    // 1 while the store screen shows its goods for editing
    public static int goodsManageMode;

    private User user;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first in onCreate, so getInstance returns null only before onCreate has run.
        instance = this;
        // Beans have setters only where the app calls them: JSON fills their private fields
        JSON.DEFAULT_PARSER_FEATURE |= Feature.SupportNonPublicField.getMask();
        // ImageLoader is initialised here once; the shared display options become its defaults.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(getDisplayOptions()).build());
    }

    public static DisplayImageOptions getDisplayOptions() {
        // Built on first use and then shared; images are cached in memory and on disk.
        if (displayOptions == null)
            displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        return displayOptions;
    }

    private SharedPreferences getPreferences() {
        return getSharedPreferences("user", MODE_PRIVATE);
    }

    /**
     * The logged-in user, or an empty one (without token) before anyone has logged in. (Not
     * getUser(): the framework's Context has a getUser() of its own.)
     */
    public User getCurrentUser() {
        // Preferences are read only once. Later calls return the same object, so changes to it are
        // visible app-wide but are stored only through saveUser.
        if (user == null) {
            String json = getPreferences().getString("user", null);
            user = json == null ? new User() : JSON.parseObject(json, User.class);
        }
        return user;
    }

    public void saveUser(User user) {
        this.user = user;
        // apply writes in the background; the field is already set, so reads right after this call
        // see the new user.
        getPreferences().edit().putString("user", JSON.toJSONString(user)).apply();
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getCurrentUser().getToken());
    }

    /** Drops the session and the user, keeping only the phone for the next login. */
    public void logout() {
        User loggedOut = new User();
        loggedOut.setPhone(getCurrentUser().getPhone());
        saveUser(loggedOut);
    }
}
