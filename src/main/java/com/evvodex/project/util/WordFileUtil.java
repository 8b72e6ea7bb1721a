/*
 * Opens a local document in the QbSdk file reader with a fixed title-bar color and style. On
 * Android N and later, a path with an "external_files" segment is first mapped onto external
 * storage.
 */
package com.evvodex.project.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

public class WordFileUtil {
    public static void lookFile(Context context, String path) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String realPath = getRealPath(path);
            if(!TextUtils.isEmpty(realPath)) {
                path = realPath;
            }
        }
        HashMap<String, String> params = new HashMap<String, String>();
        // 设置阅读器标题栏背景颜色
        params.put("topBarBgColor", "#044b65");
        // 文件显示风格
        params.put("style", "1");
        // 表示传入文件为本地文件
        params.put("local", "true");
        // 打开本地文档
        QbSdk.openFileReader(context, path, params, null);
    }

    private static String getRealPath(String userPath) {
        String mAppPath = null;
        if(userPath != null) {
            // 取"external_files"之后的部分拼接到外部存储根目录
            String splits = "external_files";
            String[] split = userPath.split(splits);
            if(split != null && split.length > 1) {
                mAppPath = Environment.getExternalStorageDirectory() + split[1];
            }
        }
       return mAppPath;
    }
}
