/*
 * Drives identity verification: face matching against an image path, password setting, identity
 * upload, upload-token fetch and phone change, each sent through the base get or post. Replies
 * come back to onSuccess or onFailure, keyed by URL. onSuccess has no branch for the face-match
 * URL, so match replies are decoded in onFailure, and matchResult moves that callback onto the
 * main thread. The face-match URL is the match endpoint followed by the token stored on KtpApp, so
 * match stores the token before posting, and onFailure rebuilds the same string to recognise the
 * reply. Network failures are turned into short messages by looking for exception class names in
 * the response text.
 */
package com.evvodex.project.model;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.IdentityCardBean;
import com.evvodex.project.bean.IdentityVerifyBean;
import com.evvodex.project.bean.UpLoadPicTokenBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.IdentityVerifyPresenter;
import com.evvodex.project.util.FaceTokenUtil;
import com.evvodex.project.util.GsonUtil;
import com.evvodex.project.util.MD5Util;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.util.StatServiceUtil;
import com.evvodex.project.util.StringUtil;

public class IdentityVerifyModel extends BaseModel<IdentityVerifyPresenter> {

    public IdentityVerifyModel(IdentityVerifyPresenter presenter) {
        super(presenter);
    }

    /**
     * Posts a fixed task id "184" for the current user. Loading is shown, but onSuccess has no
     * branch for this URL, so only the base handling and hideLoading follow.
     */
    public void saveIntegralFraction() {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        String userId = UserInfoManager.getInstance().getUserId();
        params.put("userId", userId);
        params.put("integeralTaskId", "184");
        post(mPresenter.getContext(), KtpApi.saveIntegralFractionUrl(), params);
    }

    /**
     * The image path is packed into params now, but nothing is sent until the face token callback
     * fires.
     */
    public void match(boolean isLogin, String path) {
        final RequestParams params = RequestParams.getDefaultParams();
        params.put("images", path);
        FaceTokenUtil.getFaceToken(isLogin, KtpApp.getInstance().getApplicationContext(), new FaceTokenUtil.OnGetFaceAccessTokenListenr() {
            @Override
            public void onGetFaceAccessTokenResult(String faceAccessToken, String error_msg) {
                // With a token, a new thread stores it on KtpApp and posts. Looper.prepare gives
                // that thread a message queue, so Handlers created on it during post work, and
                // Looper.loop then blocks the thread processing messages until the looper quits.
                if(!TextUtils.isEmpty(faceAccessToken)) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Looper.prepare();
                            KtpApp.getInstance().setFaceAccessToken(faceAccessToken);
                            post(mPresenter.getContext(), KtpApi.getMatchFace() + KtpApp.getInstance().getFaceAccessToken(), params);
                            Looper.loop();
                        }
                    }).start();
                }else{
                    // With an empty token, no request is made. The presenter gets a null bean and
                    // a failure message on the main thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.matchSuccess(null, "token获取失败");
                        }
                    });
                }
            }
        });
    }

    /**
     * The new password is MD5-hashed with a fixed suffix appended; for example, "abc" is hashed as
     * "abc" followed by that suffix. old_psw and code are sent only when non-empty, and old_psw is
     * sent unhashed.
     */
    public void setPassword(String userId, String oldpsw, String newpsw, String code) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("user_id", userId);
        if (!TextUtils.isEmpty(oldpsw)) {
            params.put("old_psw", oldpsw);
        }
        String ss = MD5Util.MD5(newpsw + "FAFJJeremf@#$&245");
        params.put("new_psw", ss);
        if (!TextUtils.isEmpty(code)) {
            params.put("code",code);
        }
        post(mPresenter.getContext(), KtpApi.setIdentityCard(), params);
    }

    /**
     * 身份认证
     *
     * @param userId
     * @param userName
     * @param idCardNo
     * @param address
     * @param nation
     * @param org
     * @param startTime
     * @param expireTime
     * @param sfzPic
     * @param certPic
     * @param similarity
     */
    public void identityAuthentication(String userId, String userName, String idCardNo, String address,
                                       String nation, String org, String startTime, String expireTime,
                                       String sfzPic, String certPic, double similarity) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", userId);
        params.put("userName", userName);
        params.put("idCardNo", idCardNo);
        params.put("address", address);
        params.put("nation", nation);
        params.put("org", org);
        params.put("startTime", startTime);
        params.put("expireTime", expireTime);
        params.put("sfzPic", sfzPic);
        params.put("certPic", certPic);
        // Similarity is sent as text formatted by StringUtil.convertTwoDecimal, not as the raw
        // double.
        params.put("similarity", StringUtil.convertTwoDecimal(similarity));
        post(mPresenter.getContext(), KtpApi.authenticationUrl(), params);
    }

    /**
     * 获取上传图片TOKEN
     */
    public void getUpLoadPicToken() {
        // No loading is shown for this request. The token result arrives in onSuccess, which
        // caches it before handing it on.
        RequestParams params = RequestParams.getDefaultParams();
        get(mPresenter.getContext(), KtpApi.getUpLoadPicToken(), params);
    }

    /**
     * 更改手机号
     * @param newMobile
     * @param idCardNo
     */
    public void changePhone(String newMobile, String idCardNo){
        RequestParams params = RequestParams.getDefaultParams();
        params.put("newMobile", newMobile);
        params.put("idCardNo", idCardNo);
        post(mPresenter.getContext(), KtpApi.changeModifyMobileUrl(), params);
    }

    @Override
    protected void onSuccess(String url, String response) {
        super.onSuccess(url, response);
        mPresenter.hideLoading();
        // This branch calls equals on the callback URL, while the next branch calls equals on the
        // KtpApi value.
        if (url.equals(KtpApi.authenticationUrl())) {
            mPresenter.identitySuccess();
        } else if (KtpApi.setIdentityCard().equals(url)){
            // hideLoading runs a second time here, after the call above the if chain.
            mPresenter.hideLoading();
            IdentityCardBean bean = IdentityCardBean.parse(response, IdentityCardBean.class);
            if (bean != null) {
                mPresenter.setPassWordSuccess(bean);
            }
        } else if (url.equals(KtpApi.getUpLoadPicToken())) {
            BaseBean bean = BaseBean.parse(response);
            // The token is handled only when the base bean reports business success; in every
            // other case the presenter gets no callback.
            if (bean != null && bean.isBusniessOk()) {
                UpLoadPicTokenBean upLoadPicTokenBean = UpLoadPicTokenBean.parse(response, UpLoadPicTokenBean.class);
                if (upLoadPicTokenBean != null && upLoadPicTokenBean.getContent() != null) {
                    UpLoadPicTokenBean.Content content = upLoadPicTokenBean.getContent();
                    if (content != null) {
                        // The fetch time is stored in seconds by integer division; for example,
                        // 12345678 ms becomes 12345. The time is saved even when the token is
                        // empty, and callbackPicToken still receives that empty or null token.
                        SharedPrefenencesUtils.getInstance(mPresenter.getContext()).saveData(
                                "upload_pic_token_time", System.currentTimeMillis() / 1000L);
                        String token = content.getToken();
                        if (!TextUtils.isEmpty(token)) {
                            SharedPrefenencesUtils.getInstance(mPresenter.getContext()).saveData(
                                    "upload_pic_token", token);
                        }
                        mPresenter.callbackPicToken(token);
                    }
                }
            }
        } else if (url.equals(KtpApi.changeModifyMobileUrl())) {
            BaseBean bean = BaseBean.parse(response);
            // Success needs both a parsed bean and a business-ok flag; anything else reports
            // false.
            if (bean != null && bean.isBusniessOk()) {
                mPresenter.callbackChangePhone(true);
            } else {
                mPresenter.callbackChangePhone(false);
            }
        }
    }

    @Override
    protected void onFailure(String url, String response) {
        super.onFailure(url, response);
        // hideLoading is posted to the main looper, so it runs after this method has returned, not
        // right away.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mPresenter.hideLoading();
            }
        });
        // The match URL is rebuilt from the token currently stored on KtpApp, so it equals the
        // request URL only while that token is unchanged.
        if (url.equals(KtpApi.getMatchFace() + KtpApp.getInstance().getFaceAccessToken())) {
            if(response != null) {
                if (response.contains("java.net.UnknownHostException")) {
                    matchResult(null, "网络连接错误");
                } else if (response.contains("java.net.SocketTimeoutException") || response.contains("org.apache.http.conn.ConnectTimeoutException")) {
                    matchResult(null, "网络超时");
                } else {
                    // A reply that is not a network error is parsed as an IdentityVerifyBean. A
                    // non-empty result list is passed on with an empty message. A failed parse
                    // gets a fixed message. A parsed bean with no results passes its error_msg and
                    // clears the cached face token.
                    IdentityVerifyBean bean = GsonUtil.fromJson(response, IdentityVerifyBean.class);
                    if (bean != null && bean.getResult() != null && bean.getResult().size() > 0) {
                        matchResult(bean, "");
                    } else if (bean == null) {
                        matchResult(null, "人脸匹配不成功");
                    } else {
                        matchResult(bean, bean.getError_msg());
                        FaceTokenUtil.clearFaceTokenByError(KtpApp.getInstance().getApplicationContext(), response);
                    }
                }
            }else{
                // 清除 token
                matchResult(null, response);
                // With a null response, the presenter receives a null message, and the stat text
                // ends in "null" through string concatenation.
                FaceTokenUtil.clearFaceTokenByError(KtpApp.getInstance().getApplicationContext(), response);
                StatServiceUtil.recordCustomInfo("人脸匹配失败. 返回信息：" + response);
            }
        } else if (url.equals(KtpApi.authenticationUrl())) {
            // code stays 0 unless a BaseBean parses. When it does, its business message wins over
            // the network text, and the status msg is used next.
            int code = 0;
            String resultError;
            if (response.contains("java.net.UnknownHostException")) {
                resultError = "网络连接错误";
            } else if (response.contains("java.net.SocketTimeoutException") || response.contains("org.apache.http.conn.ConnectTimeoutException")) {
                resultError = "网络超时";
            } else {
                resultError = response;
            }
            BaseBean bean = BaseBean.parse(response);
            if (bean != null) {
                code = bean.getStatus().getCode();
                if (!TextUtils.isEmpty(bean.getBusniessMessage())) {
                    resultError = bean.getBusniessMessage();
                } else if (!TextUtils.isEmpty(bean.getStatus().getMsg())) {
                    resultError = bean.getStatus().getMsg();
                }
            }
            // These final copies let the anonymous Runnable capture the values.
            final String finalResultError = resultError;
            final int finalCode = code;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mPresenter.identityFail(finalCode, finalResultError);
                }
            });
            StatServiceUtil.recordCustomInfo("身份认证信息上传失败：" + response);
        } else if (url.equals(KtpApi.changeModifyMobileUrl())) {
            // Unlike the other branches, this presenter callback runs directly on the calling
            // thread, not through the main looper.
            mPresenter.callbackChangePhone(false);
        }
    }

    /**
     * Posts the match outcome to the main thread. Success and error both reach matchSuccess and
     * are told apart only by the bean and the message.
     */
    private void matchResult(final IdentityVerifyBean bean, final String errorMsg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mPresenter.matchSuccess(bean, errorMsg);
            }
        });
    }
}
