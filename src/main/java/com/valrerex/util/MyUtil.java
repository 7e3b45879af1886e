/*
 * Small device checks and a unit conversion.
 */
package com.valrerex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class MyUtil {

    /**
     * 微信是否已安装且支持接口
     */
    public static boolean isWXAppInstalledAndSupported(Context context) {
        // No app id is needed just to ask whether WeChat is installed and supports the API.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        return api.isWXAppInstalled() && api.isWXAppSupportAPI();
    }

    /**
     * 是否有可用网络
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest before truncation: 3dp at density 1.5 is 4.5, plus 0.5
        // gives 5 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
