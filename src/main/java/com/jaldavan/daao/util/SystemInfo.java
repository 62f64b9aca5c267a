package com.jaldavan.daao.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app.
 */
public class SystemInfo {

    /**
     * The app's versionName, e.g. "1.2.3"; "" when the package manager has none, so callers can
     * always build on it.
     */
    public static String getVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package, so not expected; callers get "" just as for a null
            // versionName.
            return "";
        }
    }
}
