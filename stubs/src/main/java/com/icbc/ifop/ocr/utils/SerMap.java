package com.icbc.ifop.ocr.utils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Stand-in for the ICBC SDK's SerMap: a string map that travels in an intent ("ifopOcrMap").
 */
public class SerMap implements Serializable {
    private static final long serialVersionUID = 1L;

    private HashMap<String, String> map;

    public HashMap<String, String> getMap() {
        return map;
    }
}
