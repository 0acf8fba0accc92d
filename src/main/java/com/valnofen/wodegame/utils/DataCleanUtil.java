/*
 * Empties a directory tree depth-first: each subdirectory is cleared by the recursive call before
 * its own delete, since File.delete only removes empty directories, and the root passed in is
 * kept.
 */
package com.valnofen.wodegame.utils;

import java.io.File;

/**
 * 缓存清理工具类
 */

public class DataCleanUtil {

    /**
     * 删除目录下的所有文件和子目录，目录本身保留
     */
    public static void deleteAllFiles(File root) {
        File[] files = root.listFiles();
        // listFiles returns null when root is not a directory or cannot be listed, so such a root
        // is left untouched.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteAllFiles(file);
            }
            file.delete();
        }
    }
}
