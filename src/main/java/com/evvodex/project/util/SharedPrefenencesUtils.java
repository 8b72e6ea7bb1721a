/*
 * Stores key-value pairs and lists in one private SharedPreferences file, reached through a single
 * instance created on first use. saveData and getData choose the typed put or get call from the
 * runtime class of the value or default. putListData and getListData store a list as one JSON
 * array string under a key and rebuild it with Gson. Every write goes through the single editor
 * field, so a commit or apply from any method also writes whatever edits are pending on it.
 */
package com.evvodex.project.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class SharedPrefenencesUtils {

    /**
     * Created once by init, so the Context of the first getInstance call opens the file and later
     * contexts are ignored.
     */
    private static SharedPrefenencesUtils instance = null;

    private static SharedPreferences mySharedPreference;

    private static final String FILE_NAME = "app_data";

    /**
     * One editor is reused for every write instead of calling edit() each time.
     */
    SharedPreferences.Editor editor;

    private SharedPrefenencesUtils(Context context) {
        mySharedPreference = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        editor = mySharedPreference.edit();
    }

    /**
     * Synchronized and checks instance again, so two threads that both pass the unlocked check in
     * getInstance still create only one object.
     */
    private synchronized static void init(Context context) {
        if (instance == null) {
            instance = new SharedPrefenencesUtils(context);
        }
    }

    public static SharedPrefenencesUtils getInstance(Context context) {
        if (instance == null) {
            init(context);
        }
        return instance;
    }

    public void saveData(String key, Object value) {

        if (value != null) {
            // Only Integer, Boolean, String, Float and Long are stored; any other type puts
            // nothing, though commit still runs, and a null value skips everything including the
            // commit.
            String type = value.getClass().getSimpleName();
            if ("Integer".equals(type)) {
                editor.putInt(key, (Integer) value);
            } else if ("Boolean".equals(type)) {
                editor.putBoolean(key, (Boolean) value);
            } else if ("String".equals(type)) {
                editor.putString(key, (String) value);
            } else if ("Float".equals(type)) {
                editor.putFloat(key, (Float) value);
            } else if ("Long".equals(type)) {
                editor.putLong(key, (Long) value);
            }

            editor.commit();
        }

    }

    public Object getData(String key, Object defValue) {

        // defValue must be non-null because its class picks the getter; getData("n", 0) autoboxes
        // to Integer and calls getInt, while a default of any other type returns null.
        String type = defValue.getClass().getSimpleName();
        if ("Integer".equals(type)) {
            return mySharedPreference.getInt(key, (Integer) defValue);
        } else if ("Boolean".equals(type)) {
            return mySharedPreference.getBoolean(key, (Boolean) defValue);
        } else if ("String".equals(type)) {
            return mySharedPreference.getString(key, (String) defValue);
        } else if ("Float".equals(type)) {
            return mySharedPreference.getFloat(key, (Float) defValue);
        } else if ("Long".equals(type)) {
            return mySharedPreference.getLong(key, (Long) defValue);
        }
        return null;
    }

    /**
     * 清除存储器所有内容
     */
    public void clearData() {
        editor.clear();
        editor.commit();
    }

    /**
     * 以JSON数组存储List数据，列表为空时删除该key
     */
    public <T> boolean putListData(String key, List<T> dataList) {
        boolean result = false;
        String type = null;
        // The first element alone sets the type for the whole list; a null or empty list removes
        // the key instead, and the method then returns false.
        if (dataList != null && dataList.size() != 0) {
            T data = dataList.get(0);
            type = data.getClass().getSimpleName();
        }
        if (type == null) {
            editor.remove(key);
            editor.commit();
        } else {
            JsonArray array = new JsonArray();
            try {
                // If a later element has a different type, its cast throws, the catch returns
                // false and no string is put for key.
                switch (type) {
                    case "Integer":
                        for (int i = 0; i < dataList.size(); i++) {
                            array.add((Integer) dataList.get(i));
                        }
                        break;
                    case "Float":
                        for (int i = 0; i < dataList.size(); i++) {
                            array.add((Float) dataList.get(i));
                        }
                        break;
                    case "Long":
                        for (int i = 0; i < dataList.size(); i++) {
                            array.add((Long) dataList.get(i));
                        }
                        break;
                    case "Boolean":
                        for (int i = 0; i < dataList.size(); i++) {
                            array.add((Boolean) dataList.get(i));
                        }
                        break;
                    case "String":
                        for (int i = 0; i < dataList.size(); i++) {
                            array.add((String) dataList.get(i));
                        }
                        break;
                    // Any other class is turned into a JSON tree by Gson, so each element is
                    // stored as a JSON object or value.
                    default:
                        Gson gson = new Gson();
                        for (int i = 0; i < dataList.size(); i++) {
                            JsonElement ele = gson.toJsonTree(dataList.get(i));
                            array.add(ele);
                        }
                        break;
                }
                // For example, the list [1, 2] is stored as the string "[1,2]".
                editor.putString(key, array.toString());
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
            // apply writes asynchronously, unlike the commit used by the other write paths.
            editor.apply();
        }

        return result;
    }

    /**
     * 读取List数据
     *
     * @param key   key
     * @param clazz 存储的类型
     * @return 存储的类型的数据
     */
    public <T> List<T> getListData(String key, Class<T> clazz) {
        List<T> dataList = new ArrayList<>();
        // A missing key yields "", which returns the empty list without parsing.
        String tempString = mySharedPreference.getString(key, "");
        if (!tempString.equals("") && tempString.length() > 0) {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            // The stored string must be a JSON array like the one putListData writes; each element
            // is converted to clazz by Gson.
            JsonArray array = parser.parse(tempString).getAsJsonArray();
            for (final JsonElement elem : array) {
                dataList.add(gson.fromJson(elem, clazz));
            }
        }
        return dataList;
    }
}
