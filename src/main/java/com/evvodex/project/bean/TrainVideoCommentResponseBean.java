/*
 * Wraps one page of training-video comments; each ContentBean is read-only and carries the
 * author's id, name, icon url and sex, the comment text, its time and the count field.
 */
package com.evvodex.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 培训视频评论列表 (one page). cNum is the video's total comment count.
 */
public class TrainVideoCommentResponseBean extends BaseBean {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean implements Serializable {
        private String userId;
        private String cName;
        private String cUrl;
        private String cSex;
        private String cContent;
        private String cTime;
        private long cNum;

        public String getUserId() {
            return userId;
        }

        public String getCName() {
            return cName;
        }

        public String getCUrl() {
            return cUrl;
        }

        /**
         * Note the lower-case c in getcSex, unlike the other getters here; callers must use this
         * exact name.
         */
        public String getcSex() {
            return cSex;
        }

        public String getCContent() {
            return cContent;
        }

        public String getCTime() {
            return cTime;
        }

        public long getCNum() {
            return cNum;
        }
    }
}
