/*
 * Date helpers; formatDate builds a new SimpleDateFormat on every call, so no formatter is shared
 * between threads.
 */
package com.yc.ycsysutils.library;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class YCDate {
	/**
	 * 当前月份（1-12），类加载时取值
	 */
	public static int month = Calendar.getInstance().get(Calendar.MONTH) + 1;

	public static String formatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}
}
