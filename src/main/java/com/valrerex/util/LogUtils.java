package com.valrerex.util;

import com.yc.ycsysutils.library.YCLog;

/**
 * 应用内的日志, 即 YCLog
 */
public class LogUtils extends YCLog {
}
