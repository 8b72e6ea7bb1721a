/*
 * Wraps a response whose content carries two unread counters for donations. Both are primitive
 * ints, so a counter missing from the data reads as 0.
 */
package com.evvodex.project.bean;

import java.io.Serializable;

/**
 * 捐赠未读数: new applications and new comments.
 */
public class DonateNotReadModel extends BaseBean {

    /**
     * Never assigned in this class; only deserialization fills it, so it can be null.
     */
    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content implements Serializable {
        private int donApplySum;
        private int donCommentSum;

        public int getDonApplySum() {
            return donApplySum;
        }

        public int getDonCommentSum() {
            return donCommentSum;
        }
    }
}
