/*
 * Keeps one static list of open activities that any code can reach without a context.
 */
package com.valrerex.app;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class KApplication extends Application {
    /**
     * 打开中的页面, BaseActivity 在 onCreate 时加入, finish() 时移出
     */
    public static List<Activity> activitys = new ArrayList<Activity>();
}
