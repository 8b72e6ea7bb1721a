package com.evvodex.project.util.config;

/**
 * Key-value app settings, loaded once before use (KtpApp.getPreferenceConfig loads it).
 */
public interface IConfig {

    boolean isLoadConfig();

    void loadConfig();

    String getString(String key, String defValue);

    void setString(String key, String value);

    boolean getBoolean(String key, boolean defValue);

    void setBoolean(String key, boolean value);

    long getLong(String key, long defValue);

    void setLong(String key, long value);
}
