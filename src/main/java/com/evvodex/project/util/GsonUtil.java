/*
 * Converts between JSON text and objects through one shared Gson, and reads asset files into text
 * so their JSON can be parsed. Failures are logged and turned into null, an empty list or ""
 * instead of being thrown.
 */
package com.evvodex.project.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson helpers. Parsing never throws: bad or empty json gives null (fromJson) or an empty list
 * (jsonToList).
 */
public class GsonUtil {
    /**
     * Shared by every method below, so all conversions use the same default Gson settings.
     */
    private static final Gson sGson = new Gson();

    public static <T> T fromJson(String json, Class<T> clz) {
        try {
            // A null or empty json string already gives null here from Gson itself, without
            // reaching the catch.
            return sGson.fromJson(json, clz);
        } catch (Exception e) {
            LogUtil.e("GsonUtil", "fromJson " + clz.getSimpleName() + ": " + e);
            return null;
        }
    }

    public static <T> List<T> jsonToList(String json, Class<T> clz) {
        List<T> list = new ArrayList<>();
        try {
            // Anything but a top-level array, such as an object or a single value, leaves the list
            // empty without a log line.
            JsonElement element = JsonParser.parseString(json);
            if (element != null && element.isJsonArray()) {
                JsonArray array = element.getAsJsonArray();
                for (JsonElement item : array) {
                    // If one item fails to convert, the catch ends the loop: for [a, bad, c] the
                    // list returned holds only a.
                    list.add(sGson.fromJson(item, clz));
                }
            }
        } catch (Exception e) {
            LogUtil.e("GsonUtil", "jsonToList " + clz.getSimpleName() + ": " + e);
        }
        return list;
    }

    public static String toJson(Object object) {
        return sGson.toJson(object);
    }

    /**
     * Reads a text file from the app's assets, e.g. "regions.json". Returns "" when it cannot be
     * read.
     */
    public static String getJsonInFile(Context context, String fileName) {
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // read gives -1 at the end of the file, and each pass copies only the len bytes just
            // filled.
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.e("GsonUtil", "getJsonInFile " + fileName + ": " + e);
            return "";
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
