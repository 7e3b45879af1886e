package com.valrerex.util;

import com.yc.ycsysutils.library.YCToast;

/**
 * 应用内的吐司, 即 YCToast
 */
public class ToastUtils extends YCToast {
}
