/*
 * Wraps the incubator application response. ContentBean.status is a raw int that callers compare
 * with ApplyStatus.getStatus(), where 1, 2 and 3 stand for Applying, Success and Fail.
 */
package com.evvodex.project.bean;

/**
 * The user's application to the incubator centre: its status, the role applied for and the role
 * held.
 */
public class IncubatorApplyStatusInfo extends BaseBean {
    private ContentBean content;

    /**
     * Codes are set explicitly, not taken from ordinal(), so reordering constants keeps 1 to 3.
     * There is no lookup from int to constant, and a status of 0 matches no constant.
     */
    public enum ApplyStatus {
        Applying(1),
        Success(2),
        Fail(3);

        private int status;

        ApplyStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private int status;
        private int applyRole;
        private int currentRole;
        private String url;

        public int getStatus() {
            return status;
        }

        public int getApplyRole() {
            return applyRole;
        }

        public int getCurrentRole() {
            return currentRole;
        }

        public String getUrl() {
            return url;
        }
    }
}
