/*
 * Publishes the current user's posts: text with pictures (tIndex 3), a web link (tIndex 4) or a
 * video. It also fetches upload tokens for pictures and videos, and submits a self work-record
 * entry. Request methods build default params and send through the base model. onSuccess and
 * onFailure then route each reply by url. A picture token is accepted on both paths, and its fetch
 * time is stored in shared preferences under "upload_pic_token_time" before it goes to the
 * presenter. In onFailure, any reply that does not yield a non-empty picture token ends in
 * callbackFail.
 */
package com.evvodex.project.model;

import android.text.TextUtils;

import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.UpLoadPicTokenBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.FriendCircleIssuePresenter;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.util.StringUtil;

/**
 * 发布说说
 *
 */

public class FriendCircleIssueModel extends BaseModel<FriendCircleIssuePresenter> {
    public FriendCircleIssueModel(FriendCircleIssuePresenter presenter) {
        super(presenter);
    }

    public void IssueSay(String sayContent, String files) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", UserInfoManager.getInstance().getUserId());
        params.put("tIndex", "3");
        // An empty or null sayContent is sent as "", so the content key is always present.
        if (!TextUtils.isEmpty(sayContent)) {
            params.put("content", sayContent);
        } else {
            params.put("content", "");
        }
        // The picture list is passed through as given, with no empty check.
        params.put("picUrl", files);
        post(mPresenter.getContext(), KtpApi.postShare(), params);
    }

    public void IssueWeb(String sayContent, String webUrl, String webTitle, String webImgUrl) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", UserInfoManager.getInstance().getUserId());
        params.put("tIndex", "4");
        //发布网页的时候可以没有说说内容
        if (!TextUtils.isEmpty(sayContent)) {
            params.put("content", sayContent);
        } else {
            params.put("content", "");
        }
        //发布网页没图片的时候 传""
        String webImgUrl1 = TextUtils.isEmpty(webImgUrl)?"":webImgUrl;
        // The title goes out under the summary key. Because this posts to postShare, its success
        // reaches shareSuccess, the same callback as a text post.
        params.put("url", webUrl);
        params.put("summary", webTitle);
        params.put("picUrl", webImgUrl1);
        post(mPresenter.getContext(), KtpApi.postShare(), params);
    }

    /**
     * No tIndex is sent for a video. The request goes to saveVideo, and onSuccess maps that url to
     * shareSuccess as well.
     */
    public void IssueVideo(String sayContent, String videoUrl) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", UserInfoManager.getInstance().getUserId());
        if (!TextUtils.isEmpty(sayContent)) {
            params.put("content", sayContent);
        } else {
            params.put("content", "");
        }
        //获取视频截图
        String videoImgUrl = StringUtil.getVideoThumb(videoUrl);
        params.put("picUrl", videoImgUrl);
        params.put("videoUrl", videoUrl);
        post(mPresenter.getContext(), KtpApi.saveVideo(), params);
    }

    /**
     * 获取上传图片Token
     */
    public void getUpLoadPicToken() {
        // Unlike the video token request, this one shows no loading indicator, yet both reply
        // handlers still call hideLoading.
        RequestParams params = RequestParams.getDefaultParams();
        get(mPresenter.getContext(), KtpApi.getUpLoadPicToken(), params);
    }
    /**
     * 获取上传视频Token
     */
    public void getUpLoadVideoToken() {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        get(mPresenter.getContext(), KtpApi.getUpLoadVideoToken(), params);
    }


    /**
     * Sends a work-record entry tagged with the app's project id and the current user. Every other
     * argument is passed through unchanged, and a success reply leads to
     * callbackPubWorkRecordSuccess.
     */
    public void pubWorkRecordSelf(String clockInId, String content, String longitude, String latitude, String gpsAddress, String fillInAddress, String files, String fileType, String organId) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("projectId", KtpApp.getProjectId());
        params.put("userId", UserInfoManager.getInstance().getUserId());
        params.put("clockInId", clockInId);
        params.put("content", content);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("gpsAddress", gpsAddress);
        params.put("fillInAddress", fillInAddress);
        params.put("files", files);
        params.put("fileType", fileType);
        params.put("organId", organId);
        post(mPresenter.getContext(), KtpApi.getWorkRecordSelfPubUrl(), params);
    }

    @Override
    protected void onSuccess(String url, String response) {
        super.onSuccess(url, response);
        mPresenter.hideLoading();
        if (url.equals(KtpApi.postShare()) || url.equals(KtpApi.saveVideo())) {
            mPresenter.shareSuccess();
        } else if (url.equals(KtpApi.getUpLoadPicToken())) {
            BaseBean baseBean = BaseBean.parse(response);
            // The token is used only when the base bean reports business ok and the content is
            // present. Otherwise this success reply produces no presenter callback at all.
            if (baseBean != null && baseBean.isBusniessOk()) {
                UpLoadPicTokenBean upLoadPicTokenBean = UpLoadPicTokenBean.parse(response,UpLoadPicTokenBean.class);
                if (upLoadPicTokenBean!=null && upLoadPicTokenBean.getContent()!=null) {
                    UpLoadPicTokenBean.Content content = upLoadPicTokenBean.getContent();
                    if (content!=null) {
                        //记录获取时间（秒）
                        long tokenTime = System.currentTimeMillis() / 1000L;
                        // The integer division drops the milliseconds, so a clock reading of 5,250
                        // ms is stored as 5.
                        SharedPrefenencesUtils.getInstance(mPresenter.getContext()).saveData("upload_pic_token_time", tokenTime);
                        String token = content.getToken();
                        // On this success path the token is passed on even when it is empty. The
                        // failure path checks it first.
                        mPresenter.callbackPicToken(token);
                    }
                }
            }
        } else if (url.equals(KtpApi.postNetworkArticle())) {
            mPresenter.shareWebSuccess();
        } else if (url.equals(KtpApi.getUpLoadVideoToken())) {
            BaseBean baseBean = BaseBean.parse(response);
            if (baseBean != null && baseBean.isBusniessOk()) {
                UpLoadPicTokenBean upLoadPicTokenBean = UpLoadPicTokenBean.parse(response,UpLoadPicTokenBean.class);
                if (upLoadPicTokenBean!=null && upLoadPicTokenBean.getContent()!=null) {
                    UpLoadPicTokenBean.Content content = upLoadPicTokenBean.getContent();
                    if (content!=null) {
                        String token = content.getToken();
                        // The video token is handed over without a stored fetch time.
                        mPresenter.callbackVideoToken(token);
                    }
                }
            }
        }
        //发布施工日记
        else if (StringUtil.equalsNotNull(KtpApi.getWorkRecordSelfPubUrl(),url)) {
            mPresenter.callbackPubWorkRecordSuccess();
        }
    }

    @Override
    protected void onFailure(String url, String response) {
        super.onFailure(url, response);
        mPresenter.hideLoading();
        // A failed picture-token reply may still carry a usable token. It is accepted only when
        // the reply parses as business ok and the token is non-empty.
        if (url.equals(KtpApi.getUpLoadPicToken())) {
            BaseBean baseBean = BaseBean.parse(response);
            //请求成功  但是值没拿到失败回调
            if (baseBean != null && baseBean.isBusniessOk()) {
                UpLoadPicTokenBean upLoadPicTokenBean = UpLoadPicTokenBean.parse(response,UpLoadPicTokenBean.class);
                if (upLoadPicTokenBean!=null && upLoadPicTokenBean.getContent()!=null) {
                    UpLoadPicTokenBean.Content content = upLoadPicTokenBean.getContent();
                    if (content!=null) {
                        //记录获取时间（秒）
                        long tokenTime = System.currentTimeMillis() / 1000L;
                        SharedPrefenencesUtils.getInstance(mPresenter.getContext()).saveData("upload_pic_token_time", tokenTime);
                        String token = content.getToken();
                        // The fetch time has already been saved before this check, so a stored
                        // time does not prove that a token was delivered.
                        if (!TextUtils.isEmpty(token)) {
                            mPresenter.callbackPicToken(token);
                        } else {
                            mPresenter.callbackFail();
                        }
                    } else {
                        mPresenter.callbackFail();
                    }
                } else {
                    mPresenter.callbackFail();
                }
            } else {
                mPresenter.callbackFail();
            }
        } else {
            // Failures for every other url, including the publish and video-token requests, report
            // callbackFail.
            mPresenter.callbackFail();
        }
    }
}
