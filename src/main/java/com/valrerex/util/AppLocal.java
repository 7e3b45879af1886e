/*
 * Looks up this app's own package record from the package manager.
 */
package com.valrerex.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppLocal {

    /**
     * 本应用的包信息(versionName 等)
     */
    public static PackageInfo getVersionInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Callers must check for null before reading versionName.
            return null;
        }
    }
}
