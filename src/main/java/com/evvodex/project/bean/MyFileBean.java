/*
 * Maps the user's file list: content.fileList holds MyFile entries, each with a title, suffix and
 * download URL from the server. transform copies a local Data.DownloadInfo record into a file's
 * state, path and progress, so one list can show both the server's data and the download status.
 * check is a selection flag set through setCheck.
 */
package com.evvodex.project.bean;

import com.evvodex.project.logic.database.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 我的文件列表
 */
public class MyFileBean extends BaseBean {

    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content implements Serializable {
        private List<MyFile> fileList;

        public List<MyFile> getFileList() {
            return fileList;
        }
    }

    /**
     * One file. state: 0 not downloaded, 1 downloading, 2 paused, 3 done, 4 failed, 5 waiting;
     * state, path and progress come from the local download record.
     */
    public static class MyFile implements Serializable {
        private String title;
        private String suffixName;
        private String downloadUrl;
        private int state;
        private String path;
        private int progress;
        private boolean check;

        public String getTitle() {
            return title;
        }

        public String getSuffixName() {
            return suffixName;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public int getState() {
            return state;
        }

        public String getPath() {
            return path;
        }

        public int getProgress() {
            return progress;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        /**
         * Takes state, path and progress (percent) from the download record; returns this file.
         */
        public MyFile transform(Data.DownloadInfo info) {
            state = info.getState();
            path = info.getPath();
            // Percent of the file fetched: with 512 of 2048 units the result is 512 * 100 / 2048 =
            // 25. A size of 0 or less gives 0, so there is no division by zero.
            progress = info.getSize() > 0 ? (int) (info.getCurrentLength() * 100 / info.getSize()) : 0;
            // Returning this lets a caller add file.transform(info) straight into a list.
            return this;
        }
    }
}
