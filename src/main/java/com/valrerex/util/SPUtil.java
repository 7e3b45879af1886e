/*
 * Reads and writes string preferences through YCSharedPref; every call opens the same shared file,
 * so a value set here is seen by any later get.
 */
package com.valrerex.util;

import android.content.Context;

import com.yc.ycsysutils.library.YCSharedPref;

public class SPUtil {

    public static String getSharedString(Context context, String key, String def) {
        return new YCSharedPref(context).getStringData(key, def);
    }

    public static void setSharedString(Context context, String key, String value) {
        new YCSharedPref(context).saveStringData(key, value);
    }
}
