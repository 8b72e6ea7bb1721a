/*
 * Declares a video detail screen whose View extends the paging list View to page comments beside
 * the video bean, like state and counts. The no-argument toggleLike means an implementation has to
 * hold the current video and like state between calls.
 */
package com.evvodex.project.contract;

import com.evvodex.project.bean.TrainVideoItemBean;

public interface TrainVideoDetailContract {
    interface View extends ListRequestContract.View{
        void bindVideoDetail(TrainVideoItemBean bean);
        void setLikeVideo(boolean liked);
        void setLikeCount(long count);
        void setCommentCount(long count);
        void doCommentVideoCallback(boolean isSuccess, String errorInfo);
    }

    interface Presenter extends ListRequestContract.Presenter{
        void getVideoDetail(String id);
        void getVideoCommentList(String id, int page, int status);
        void doCommentVideo(String id,String remark);
        void toggleLike();
    }
}
