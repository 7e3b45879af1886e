/*
 * Bitmap helpers: load a resource, save a bitmap as PNG in the app's files directory, decode a
 * large file scaled down, and recycle a bitmap.
 */
package com.yc.ycsysutils.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具类
 */
public class YCImage {
	// 采样后长边不超过的像素数
	private static final int MAX_SIDE = 1024;

	public static Bitmap readBitMap(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	/**
	 * 以PNG保存到应用的files目录，返回文件的绝对路径
	 */
	public static String saveBitmap(Context context, Bitmap bm, String name)
			throws IOException {
		File file = new File(context.getFilesDir(), name);
		// FileOutputStream replaces any file of the same name; the finally block closes the stream
		// even if compress throws.
		FileOutputStream out = new FileOutputStream(file);
		try {
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} finally {
			out.close();
		}
		return file.getAbsolutePath();
	}

	/**
	 * 先只读尺寸，再按2的倍数采样解码，使长边不超过MAX_SIDE
	 */
	public static Bitmap getSampledBitmap(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
		// allocated.
		BitmapFactory.decodeFile(path, opts);
		int side = Math.max(opts.outWidth, opts.outHeight);
		int sample = 1;
		// For 4000×3000, sample 1 gives 4000, 2 gives 2000, and 4 gives 1000 ≤ 1024, so the image
		// decodes at 1000×750.
		while (side / sample > MAX_SIDE)
			sample *= 2;
		opts.inSampleSize = sample;
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opts);
	}

	public static void recycleBitmap(Bitmap bitmap, boolean isRecycle) {
		if (isRecycle && bitmap != null && !bitmap.isRecycled())
			bitmap.recycle();
	}
}
