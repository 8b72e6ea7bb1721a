package com.evvodex.project.bean;

/**
 * Answer to posting a comment: the new comment's id.
 */
public class CommentDetailBean extends BaseBean {

    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content {
        private String commentId;

        public String getCommentId() {
            return commentId;
        }
    }
}
