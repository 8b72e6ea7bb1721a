/*
 * Backs IConfig with a private SharedPreferences file that is opened only in loadConfig. Until
 * then mPreferences is null, so isLoadConfig is false and every getter and setter would throw;
 * callers must load first. The factory makes a new instance on each call, so the loaded state
 * belongs to that instance. Setters use apply, which updates the in-memory values at once and
 * writes to disk later.
 */
package com.evvodex.project.util.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * IConfig over the SharedPreferences file "ktp_config". Writes are applied in the background.
 */
public class PreferenceConfig implements IConfig {
    private static final String FILE_NAME = "ktp_config";

    private final Context mContext;
    private SharedPreferences mPreferences;

    private PreferenceConfig(Context context) {
        // Keeps the application context, so holding this object does not keep an Activity alive.
        mContext = context.getApplicationContext();
    }

    public static IConfig getPreferenceConfig(Context context) {
        return new PreferenceConfig(context);
    }

    @Override
    public boolean isLoadConfig() {
        return mPreferences != null;
    }

    @Override
    public void loadConfig() {
        // Calling this again only replaces the reference; within a process the framework returns
        // the same cached object for the same file name.
        mPreferences = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    @Override
    public void setString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    @Override
    public void setBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    @Override
    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    @Override
    public void setLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }
}
