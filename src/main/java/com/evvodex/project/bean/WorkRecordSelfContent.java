/*
 * Parses a page of self-published work logs. The parse method hands the JSON to GsonUtil.fromJson
 * and returns a fresh empty instance when that call yields null, so parse itself never returns
 * null. The content is a plain list of WorkRecordSelf entries. In each entry, files packs several
 * addresses into one comma-separated string and fileType tells video apart from pictures.
 */
package com.evvodex.project.bean;

import com.evvodex.project.util.GsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * A page of work logs published after clocking in.
 */
public class WorkRecordSelfContent extends BaseBean {
    private List<WorkRecordSelf> content;

    public static WorkRecordSelfContent parse(String json) {
        WorkRecordSelfContent bean = GsonUtil.fromJson(json, WorkRecordSelfContent.class);
        // When fromJson returns null, the fallback instance has content unset. getContent() then
        // still returns null, so callers must check it.
        return bean == null ? new WorkRecordSelfContent() : bean;
    }

    public List<WorkRecordSelf> getContent() {
        return content;
    }

    public static class WorkRecordSelf implements Serializable {
        /**
         * An int, unlike the string ids of the other record types here, so it reads 0 when it was
         * never set.
         */
        private int id;
        private String userId;
        private String userName;
        private String sex;
        private String userPic;
        private String organName;
        private String content;
        private String fillInAddress;
        private String gpsAddress;
        private String createTime;
        /**
         * Comma-separated file URLs.
         */
        private String files;
        /**
         * 2 video, else pictures.
         */
        private int fileType;

        public int getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getSex() {
            return sex;
        }

        public String getUserPic() {
            return userPic;
        }

        public String getOrganName() {
            return organName;
        }

        public String getContent() {
            return content;
        }

        public String getFillInAddress() {
            return fillInAddress;
        }

        public String getGpsAddress() {
            return gpsAddress;
        }

        public String getCreateTime() {
            return createTime;
        }

        /**
         * Returns the raw string and leaves splitting on commas to the caller; for example, "a,b"
         * gives two addresses.
         */
        public String getFiles() {
            return files;
        }

        public int getFileType() {
            return fileType;
        }
    }
}
