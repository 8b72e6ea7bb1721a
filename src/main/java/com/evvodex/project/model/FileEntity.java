package com.evvodex.project.model;

import java.io.File;

/**
 * A file or folder listed by the chat file picker, with its selection state.
 */
public class FileEntity {

    private String path;
    private File file;
    private boolean selected;

    public FileEntity(String path, File file) {
        this.path = path;
        this.file = file;
    }

    public String getPath() {
        return path;
    }

    public File getFile() {
        return file;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
