/*
 * Shows toast messages through one static Toast that every call reuses, so a new message replaces
 * the current text instead of queuing another toast. The overloads take a String or any Object
 * (shown with toString), with an optional long duration; the short paths reset the shared duration
 * to short.
 */
package com.yc.ycsysutils.library;

import android.content.Context;
import android.widget.Toast;

/**
 * 自定义吐司管理类，统一只需要调用该方法就可以
 * 
 */
public class YCToast {
	/**
	 * Made with the context from the first call and kept for the life of the process.
	 */
	private static Toast toast = null;

	public static void showToast(Context context, String str) {
		if (str == null)
			str = "";
		// A null string was turned into "" above, so the Toast always gets non-null text here.
		if (toast == null) {
			toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
			toast.setText(str);
		} else {
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setText(str);
		}
		toast.show();
	}

	public static void showToast(Context context, Object obj) {
		String str = obj == null ? "" : obj.toString();
		if (toast == null) {
			toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
			toast.setText(str);
		} else {
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setText(str);
		}
		toast.show();
	}

	public static void showToast(Context context, Object obj,
			boolean isLongShow) {
		String str = obj == null ? "" : obj.toString();
		if (isLongShow) {
			// The duration is set on the shared toast, so a later short call switches it back to
			// LENGTH_SHORT.
			if (toast == null)
				toast = Toast.makeText(context, str, Toast.LENGTH_LONG);
			else {
				toast.setDuration(Toast.LENGTH_LONG);
				toast.setText(str);
			}
			toast.show();
		} else {
			showToast(context, str);
		}
	}

	public static void showToast(Context context, String str,
			boolean isLongShow) {
		// Only the short path turns a null str into ""; here str goes to the toast as given.
		if (isLongShow) {
			if (toast == null)
				toast = Toast.makeText(context, str, Toast.LENGTH_LONG);
			else {
				toast.setDuration(Toast.LENGTH_LONG);
				toast.setText(str);
			}
			toast.show();
		} else {
			showToast(context, str);
		}
	}
}
