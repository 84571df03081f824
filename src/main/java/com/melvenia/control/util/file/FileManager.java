/*
 * Builds app folders under external storage and reports its space. Folder paths end with a
 * separator, so file names can be appended directly.
 */
package com.melvenia.control.util.file;

import android.os.Environment;

import java.io.File;

/**
 * 本地目录（外部存储下的CaiYin/cache/和CaiYin/download/）、容量和删除
 */
public class FileManager {

    private static String getFolder(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "CaiYin" + File.separator + name);
        // Also creates any missing parent folders; the path is returned whether or not creation
        // succeeded.
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getCachePath() {
        return getFolder("cache");
    }

    public static String getDownLoadImagePath() {
        return getFolder("download");
    }

    public static long getTotalExternalMemorySize() {
        return Environment.getExternalStorageDirectory().getTotalSpace();
    }

    public static long getAvailableExternalMemorySize() {
        return Environment.getExternalStorageDirectory().getUsableSpace();
    }

    public static Boolean isEnoughForDownload(Long size) {
        // The comparison is strict, so free space exactly equal to size gives false. A null size
        // throws on unboxing.
        return getAvailableExternalMemorySize() > size;
    }

    public static Boolean deleteFile(String path) {
        File file = new File(path);
        // Deletes only regular files; a directory or a missing path gives false.
        return file.isFile() && file.delete();
    }
}
