package com.evvodex.project.util;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts folders and files whose extension is one of the given types (case ignored). With no
 * types every file is accepted. Hidden entries are skipped.
 */
public class FileSelectFilter implements FileFilter {
    private final String[] mTypes;

    public FileSelectFilter(String[] types) {
        mTypes = types;
    }

    @Override
    public boolean accept(File file) {
        if (file.isHidden()) {
            return false;
        }
        if (file.isDirectory() || mTypes == null || mTypes.length == 0) {
            return true;
        }
        String suffix = StringUtil.getSuffixName(file.getName());
        for (String type : mTypes) {
            if (suffix.equalsIgnoreCase(type)) {
                return true;
            }
        }
        return false;
    }
}
