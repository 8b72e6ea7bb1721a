/*
 * Measures and clears app storage under four roots: the internal cache and files directories and,
 * when external storage is mounted, the external cache and files directories. getAppCacheSize
 * walks each root recursively with getFolderSize, sums the byte counts and formats the total in
 * megabytes. deleteAppCache runs deleteFolderFile on each root, which removes files depth-first
 * and then every directory that has become empty, the root included. The external getters return
 * null when storage isn't mounted, and both public methods handle that null.
 */
package com.evvodex.project.common;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.evvodex.project.util.LogUtil;

import java.io.File;
import java.math.BigDecimal;

/**
 * @描述 应用管理类
 */
public class DataCleanManager {

    private static final String TAG = "DataCleanManager";


    /**
     * 内部存储的 cache 目录(名称 : /data/data/<application package>/cache)
     */
    private static File interalCache(Context context) {
        return context.getCacheDir();
    }

    /**
     * /data/data/<application package>/databases
     */
    private File database(Context context) {
        // Builds the path from the package name instead of asking Context, so it assumes the
        // /data/data layout.
        return new File("/data/data/" + context.getPackageName() + "/databases");
    }

    /**
     * /data/data/<application package>/shared_prefs
     */
    private File sharedPreference(Context context) {
        return new File("/data/data/" + context.getPackageName() + "/shared_prefs");
    }


    /**
     * 根据名称删除数据库
     */
    public static void cleanDatabaseByName(Context context, String dbName) {
        context.deleteDatabase(dbName);
    }

    /**
     * /data/data/<application package>/files
     */
    private static File interalFiles(Context context) {
        return context.getFilesDir();
    }

    /**
     * SDCARD/Android/data/<application package>/cache
     */
    private static File externalCache(Context context) {
        File extCacheRoot;
        // Any state other than MEDIA_MOUNTED, read-only included, yields null.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            extCacheRoot = context.getExternalCacheDir();
            return extCacheRoot;
        }
        return null;
    }

    /**
     * SDCARD/Android/data/<application package>/files
     */
    private static File externalFiles(Context context) {
        File extFileRoot;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            extFileRoot = context.getExternalFilesDir(null);
            return extFileRoot;
        }
        return null;
    }

    /**
     * 删除文件夹
     */
    private static boolean deleteFilesByDirectory(File file) {
        boolean pass = false;
        // Only direct children are deleted, and a non-empty subdirectory makes its delete() fail.
        // pass ends as the result of the last attempt, or false for an empty or missing directory.
        if (file != null && file.exists() && file.isDirectory()) {
            for (File item : file.listFiles()) {
                pass = item.delete();
            }
            LogUtil.d(TAG, "delete app cache in path " + file.getPath() + " state is " + pass);
        }
        return pass;
    }

    /**
     * 获取folder总大小
     */
    private static long getFolderSize(File file) {
        long size = 0;
        // A null root counts as 0 bytes, which is how unmounted external storage drops out of the
        // total.
        if (file != null) {
            LogUtil.d(TAG, "file folder = " + file.getPath());
            // If listFiles returns null, as for a plain file or an unreadable directory, the
            // exception is caught and the size summed so far is returned.
            try {
                File[] fileList = file.listFiles();
                for (int i = 0; i < fileList.length; i++) {
                    if (fileList[i].isDirectory()) {
                        size = size + getFolderSize(fileList[i]);
                    } else {
                        size = size + fileList[i].length();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    /**
     * 删除指定目录下文件及目录
     *
     * @param path       文件路径
     */
    private static void deleteFolderFile(String path) {
        deleteFolderFile(path, true);
    }

    /**
     * 删除指定目录下文件及目录
     *
     * @param path       文件路径
     * @param deleteThis 是否删除当前路径  true为删除此路径
     */
    private static void deleteFolderFile(String path, boolean deleteThis) {
        boolean pass = false;
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            File file = new File(path);
            // Children are removed first so that this directory can be empty by the time its own
            // deletion is tried below.
            if (file.isDirectory()) {// 处理目录
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFolderFile(files[i].getAbsolutePath(), true);
                }
            }
            if (deleteThis) {
                if (!file.isDirectory()) {// 如果是文件，删除
                    pass = file.delete();
                } else {// 目录
                    // A directory stays when any child failed to delete, because delete() is tried
                    // only on an empty listing.
                    if (file.listFiles().length == 0) {// 目录下没有文件或目录，删除
                        pass = file.delete();
                    }
                }
            }
            LogUtil.d(TAG, "delete app cache in path " + path + " state is " + pass);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 格式化单位
     */
    private static String getFormatSize(double size) {
        // Example: 1572864 bytes gives 1536 KB, then 1.5 MB, printed as "1.50M". Going through
        // Double.toString keeps BigDecimal from carrying the full binary expansion of the double.
        double kiloByte = size / 1024;
        double megaByte = kiloByte / 1024;
        String result1 = Double.toString(megaByte);
        BigDecimal sizeValue = new BigDecimal(result1);
        return sizeValue.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
    }


    /**
     * 获取缓存大小
     */
    public static String getAppCacheSize(Context context) {
        long cacheSize;
        cacheSize = getFolderSize(interalCache(context))
                + getFolderSize(interalFiles(context))
                + getFolderSize(externalCache(context))
                + getFolderSize(externalFiles(context));
        return getFormatSize(cacheSize);
    }


    /**
     * 删除所有应用缓存文件
     */
    public static void deleteAppCache(Context context) {
        // Each root is passed with deleteThis true, so a root directory that ends up empty is
        // removed too.
        deleteFolderFile(interalCache(context).getPath());
        deleteFolderFile(interalFiles(context).getPath());
        // 外部存储未挂载时为null
        File extCache = externalCache(context);
        if (extCache != null) {
            deleteFolderFile(extCache.getPath());
        }
        File extFiles = externalFiles(context);
        if (extFiles != null) {
            deleteFolderFile(extFiles.getPath());
        }
    }
}
