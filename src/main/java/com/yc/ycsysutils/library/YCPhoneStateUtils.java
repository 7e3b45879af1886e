/*
 * Reads the screen size in pixels from the resources' display metrics.
 */
package com.yc.ycsysutils.library;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 手机状态工具类
 */
public class YCPhoneStateUtils {
	/**
	 * 屏幕宽高（像素），{宽, 高}
	 */
	public static int[] getPhoneWH(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}
}
