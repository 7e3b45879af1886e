/*
 * Measures a file or a whole directory tree in bytes and converts the total to B, KB, MB or GB
 * using powers of 1024, rounded to two decimals. getSize recurses through directories, and toUnit
 * divides by 2^(10 × ordinal), so the order of SizeType must match UNITS.
 */
package com.yc.ycsysutils.library;

import java.io.File;
import java.util.Locale;

/**
 * 文件或文件夹大小，路径不存在时为0
 */
public class YCFileSize {
	public enum SizeType {
		SIZETYPE_B, SIZETYPE_KB, SIZETYPE_MB, SIZETYPE_GB
	}

	private static final String[] UNITS = { "B", "KB", "MB", "GB" };

	/**
	 * 指定单位的大小，保留两位小数
	 */
	public static double getFileOrFilesSize(String path, SizeType type) {
		return toUnit(getSize(new File(path)), type);
	}

	/**
	 * 自动选择单位，如"1.50KB"
	 */
	public static String getAutoFileOrFilesSize(String path) {
		long size = getSize(new File(path));
		int i = 0;
		// For 1536 bytes, i becomes 1 since 1536 ≥ 1024 but < 1048576; toUnit gives round(153600 /
		// 1024) = 150, then / 100 = 1.5, printed as 1.50KB.
		while (i < UNITS.length - 1 && size >= 1L << (10 * (i + 1)))
			i++;
		return String.format(Locale.US, "%.2f",
				toUnit(size, SizeType.values()[i])) + UNITS[i];
	}

	private static double toUnit(long size, SizeType type) {
		return Math.round(size * 100.0 / (1L << (10 * type.ordinal()))) / 100.0;
	}

	// 文件夹递归累加其中所有文件
	private static long getSize(File file) {
		File[] children = file.listFiles();
		if (children == null)
			return file.length();
		long size = 0;
		for (File f : children)
			size += getSize(f);
		return size;
	}
}
