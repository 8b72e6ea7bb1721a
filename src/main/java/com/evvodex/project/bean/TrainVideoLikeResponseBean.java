package com.evvodex.project.bean;

import java.io.Serializable;

/**
 * 点赞结果: the video's like count after the change.
 */
public class TrainVideoLikeResponseBean extends BaseBean {

    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content implements Serializable {
        private long vLike;

        public long getVLike() {
            return vLike;
        }
    }
}
