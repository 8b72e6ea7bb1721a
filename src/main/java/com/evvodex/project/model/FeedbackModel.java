/*
 * Sends user feedback with up to five image URLs, fetches a picture upload token, and updates the
 * user's profile text, reporting each outcome to the presenter. commitFeedback and
 * updataPersonalProfile show the loading indicator before sending. Both result handlers hide it
 * for every URL, including the token request that never showed it. When a token arrives, the fetch
 * time in seconds is saved in shared preferences under upload_pic_token_time before the token is
 * passed on.
 */
package com.evvodex.project.model;

import android.text.TextUtils;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.UpLoadPicTokenBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.FeedbackPresenter;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.SharedPrefenencesUtils;

import java.util.List;

public class FeedbackModel extends BaseModel<FeedbackPresenter> {

    public FeedbackModel(FeedbackPresenter presenter) {
        super(presenter);
    }

    public void commitFeedback(String content, List<String> imageUrls) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        params.put("f_content", content);
        if (imageUrls != null && imageUrls.size() > 0) {
            StringBuilder sb = new StringBuilder();
            // Joins at most the first five URLs with commas, so [u1, u2] gives "u1,u2". With a
            // null or empty list, f_pic is left out entirely.
            for (int i = 0; i < imageUrls.size() && i < 5; i++) {
                if (i > 0) {
                    sb.append(",");
                }
                sb.append(imageUrls.get(i));
            }
            params.put("f_pic", sb.toString());
        }
        get(mPresenter.getContext(), KtpApi.getFeedAddUrlNew(), params);
    }

    /**
     * Requests an upload token. The token can come back through onSuccess, or through onFailure
     * when the error body still parses as a business success.
     */
    public void getUpLoadPicToken() {
        RequestParams params = RequestParams.getDefaultParams();
        get(mPresenter.getContext(), KtpApi.getUpLoadPicToken(), params);
    }

    public void updataPersonalProfile(String content){
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", UserInfoManager.getInstance().getUserId());
        params.put("value", content);
        post(mPresenter.getContext(), KtpApi.getPersonalProfile(), params);
    }

    @Override
    protected void onSuccess(String url, String response) {
        super.onSuccess(url, response);
        mPresenter.hideLoading();
        if (KtpApi.getFeedAddUrlNew().equals(url)) {
            LogUtil.d("反馈成功");
            mPresenter.commitFeedbackResult(true, null);
        } else if (KtpApi.getUpLoadPicToken().equals(url) && !TextUtils.isEmpty(response)) {
            BaseBean baseBean = BaseBean.parse(response);
            if (baseBean != null && baseBean.isBusniessOk()) {
                UpLoadPicTokenBean bean = UpLoadPicTokenBean.parse(response, UpLoadPicTokenBean.class);
                if (bean != null && bean.getContent() != null) {
                    UpLoadPicTokenBean.Content uploadPicBryToken = bean.getContent();
                    if (uploadPicBryToken != null) {
                        // Stores whole seconds since the epoch; for example, 12345678 ms is stored
                        // as 12345.
                        SharedPrefenencesUtils.getInstance(mPresenter.getContext()).saveData("upload_pic_token_time", System.currentTimeMillis() / 1000);
                        String token = uploadPicBryToken.getToken();
                        mPresenter.getUploadPicTokenResult(token);
                    }
                }
            }
        }else if (url.equals(KtpApi.getPersonalProfile())){
            mPresenter.updataPersonalProfile(true);
        }
    }

    @Override
    protected void onFailure(String url, String errorResponse) {
        mPresenter.hideLoading();
        super.onFailure(url, errorResponse);
        mPresenter.hideLoading();
        if (KtpApi.getFeedAddUrlNew().equals(url)) {
            LogUtil.e("添加反馈失败 :" + errorResponse);
            // The error text is only logged; the presenter gets false and a null message.
            mPresenter.commitFeedbackResult(false, null);
        } else if (KtpApi.getUpLoadPicToken().equals(url) && !TextUtils.isEmpty(errorResponse)) {
            BaseBean baseBean = BaseBean.parse(errorResponse);
            if (baseBean != null && baseBean.isBusniessOk()) {
                UpLoadPicTokenBean bean = UpLoadPicTokenBean.parse(errorResponse, UpLoadPicTokenBean.class);
                if (bean != null && bean.getContent() != null) {
                    UpLoadPicTokenBean.Content uploadPicBryToken = bean.getContent();
                    if (uploadPicBryToken != null) {
                        SharedPrefenencesUtils.getInstance(mPresenter.getContext()).saveData("upload_pic_token_time", System.currentTimeMillis() / 1000);
                        String token = uploadPicBryToken.getToken();
                        mPresenter.getUploadPicTokenResult(token);
                    }
                }
            }
        }else if (url.equals(KtpApi.getPersonalProfile())){
            mPresenter.updataPersonalProfile(false);
        }
    }
}
