/*
 * String checks for blank input and for the form of an email address.
 */
package com.yc.ycsysutils.library;

/**
 * 字符串工具类
 */
public class YCString {
	private static final String EMAIL = "[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}";

	/**
	 * null、空串或只含空白时为true
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isEmail(String str) {
		// matches needs the whole string to fit, and the part after @ must end with a dot and two
		// or more letters.
		return str != null && str.matches(EMAIL);
	}
}
