package com.evvodex.project.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns a bean into string key/value pairs, for example to carry it as message attributes.
 */
public class HashMapUtil {

    /**
     * Every non-static field of the object's class with a non-null value, keyed by field name,
     * the value as String.valueOf gives it.
     */
    public static Map<String, String> objectToStringMap(Object object) throws IllegalAccessException {
        Map<String, String> map = new HashMap<>();
        if (object == null) {
            return map;
        }
        for (Field field : object.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            field.setAccessible(true);
            Object value = field.get(object);
            if (value != null) {
                map.put(field.getName(), String.valueOf(value));
            }
        }
        return map;
    }
}
