/*
 * Container for two immutable event classes, each carrying a video id and a total count after a
 * change. Fields are set only in the constructors and exposed only through getters, so an instance
 * never changes after it is built.
 */
package com.evvodex.project.bean;

public class EducationEvent {


    /**
     * This class is static nested, so it is created as new EducationEvent.VideoLikeEvent(id, true,
     * 12) with no outer instance.
     */
    public static class VideoLikeEvent {
        private String videoId;
        private boolean isLike;
        private long likeTotalCount;

        public VideoLikeEvent(String videoId, boolean isLike, long likeTotalCount) {
            this.videoId = videoId;
            this.isLike = isLike;
            this.likeTotalCount = likeTotalCount;
        }

        public String getVideoId() {
            return videoId;
        }

        public boolean isLike() {
            return isLike;
        }

        public long getLikeTotalCount() {
            return likeTotalCount;
        }
    }

    public static class VideoCommentChangeEvent {
        private String videoId;
        private long commentTotalCount;

        public VideoCommentChangeEvent(String videoId, long commentTotalCount) {
            this.videoId = videoId;
            this.commentTotalCount = commentTotalCount;
        }

        public String getVideoId() {
            return videoId;
        }

        public long getCommentTotalCount() {
            return commentTotalCount;
        }

    }


}
