/*
 * Deletes a file or a whole directory tree depth-first; children go first because a directory must
 * be empty before File.delete can remove it.
 */
package com.valrerex.util;

import com.yc.ycsysutils.library.YCFileSize;

import java.io.File;

/**
 * 文件工具: 大小计算见 YCFileSize
 */
public class FileUtil extends YCFileSize {

    /**
     * 删除文件, 或整个文件夹
     */
    public static void deleteFile(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteFile(f);
            }
        }
        file.delete();
    }
}
