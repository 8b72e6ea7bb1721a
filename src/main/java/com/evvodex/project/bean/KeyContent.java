/*
 * Holds one dictionary item as a fixed numeric id, key name and key value, with getters and no
 * setters.
 */
package com.evvodex.project.bean;

import java.io.Serializable;

/**
 * 字典项
 */
public class KeyContent implements Serializable {

    private int id;
    private String keyName;
    private String keyValue;

    public int getId() {
        return id;
    }

    public String getKeyName() {
        return keyName;
    }

    public String getKeyValue() {
        return keyValue;
    }
}
