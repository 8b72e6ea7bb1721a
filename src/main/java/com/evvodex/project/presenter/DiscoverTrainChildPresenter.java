/*
 * Loads pages of training videos and lets the user like or unlike a video. Video list requests go
 * through the inherited list model; its response comes back through parseList, which keeps the
 * parsed bean so that getResponseList can hand its content to the list machinery. Likes use a
 * separate EducationBaseModel, and the view hears about them only through toggleLikeCallback.
 */
package com.evvodex.project.presenter;

import android.text.TextUtils;

import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.EducationListResponseBean;
import com.evvodex.project.bean.TrainVideoItemBean;
import com.evvodex.project.bean.TrainVideoLikeResponseBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.DiscoverTrainChildContract;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.model.EducationBaseModel;

import java.util.ArrayList;
import java.util.List;

public class DiscoverTrainChildPresenter extends ListRequestPresenter<DiscoverTrainChildContract.View> {

    /**
     * Model for the like request, kept apart from the inherited list model that handles paging.
     */
    private EducationBaseModel mEducationBaseModel;
    /**
     * Last parsed list response; getResponseList reads it, so parseList must run first for each
     * page.
     */
    private EducationListResponseBean mBaseBean;

    public DiscoverTrainChildPresenter(DiscoverTrainChildContract.View mView) {
        super(mView);
        mEducationBaseModel = new EducationBaseModel<DiscoverTrainChildContract.View>(this);
    }

    /**
     * Page numbers and sizes are sent as strings, for example page 2 and size 20 become "2" and
     * "20". A missing user id is sent as "0" and a null search key as an empty string, so every
     * parameter is always present.
     */
    public void requestVideoList(String typeId, String searchKey, int currentPage, int pageSize) {
        RequestParams params = RequestParams.getDefaultParams();
        String userId = UserInfoManager.getInstance().getUserId();
        params.put("userId", TextUtils.isEmpty(userId) ? "0" : userId);
        params.put("typeId", typeId);
        params.put("page", currentPage + "");
        params.put("pageSize", pageSize + "");
        params.put("searchKey", searchKey == null ? "" : searchKey);
        mModel.requestList(KtpApi.getEducationListUrl(), params);
    }
    @Override
    public BaseBean parseList(String jsonResponseBody) throws Exception {
        mBaseBean = EducationListResponseBean.parse(jsonResponseBody, EducationListResponseBean.class);
        return mBaseBean;
    }

    @Override
    public List<?> getResponseList() {
        // Falls back to a new empty list when nothing has been parsed yet, so callers never get
        // null from here.
        return mBaseBean != null ? mBaseBean.getContent() : new ArrayList<TrainVideoItemBean>();
    }

    /**
     * Builds two hard-coded sample items with fixed ids, counts, durations and like states.
     */
    private ArrayList<TrainVideoItemBean> getTest() {
        ArrayList<TrainVideoItemBean> beans = new ArrayList<>();

        TrainVideoItemBean bean = new TrainVideoItemBean();
        bean.setCommentsCount(11);
        bean.setVideoId("1");
        bean.setVideoName("我是标题22222222200001110111");
        bean.setVideoDuration(120);
        bean.setLikeCount(18283);
        bean.setLike(true);
        bean.setVideoScreenShotUrl("https://tse2.mm.bing.net/th?id=OIP._oMDp4WjMYnk4kulMKcDggHaFj&pid=Api&w=820&h=615&rs=1&p=0");
        bean.setVideoUrl("");
        bean.setPlayTotalCount(1250);
        beans.add(bean);

        bean = new TrainVideoItemBean();
        bean.setCommentsCount(11);
        bean.setVideoId("2");
        bean.setVideoName("我是标题");
        bean.setVideoDuration(18340);
        bean.setLikeCount(52);
        bean.setLike(false);
        bean.setVideoScreenShotUrl("https://f12.baidu.com/it/u=3006082018,926928772&fm=72");
        bean.setVideoUrl("");
        beans.add(bean);
        return beans;
    }

    /**
     * Sends the opposite of the item's current like state to the server. For example, an item with
     * isLike() true sends false.
     */
    public void toggleLike(final int position, final TrainVideoItemBean videoItem) {
        final boolean changeLike = !videoItem.isLike() ? (true) : (false);
        mEducationBaseModel.likeVideo(videoItem.getVideoId(), changeLike, new EducationBaseModel.EducationRequestCallback<TrainVideoLikeResponseBean>() {
            @Override
            public void onResponse(boolean success, TrainVideoLikeResponseBean bean, String errorMsg) {
                // The item and the view change only on success; on failure the item keeps its old
                // state and the view gets no callback.
                if (success) {
                    videoItem.setLike(changeLike);
                    mView.toggleLikeCallback(position, videoItem);
                }
            }
        });
    }
}
