/*
 * Loads text and video data for AboutPresenter. The introduce and agreement requests share
 * request(), but each has its own RawResponseHandler. Each handler checks the transport status,
 * then the business status, and passes the first word's id to its own presenter callback. The
 * video-info request is sent without a handler and is answered in the onSuccess and onFailure
 * overrides, which recognise it by comparing the url.
 */
package com.evvodex.project.model;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.Word;
import com.evvodex.project.bean.WordBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.http.response.RawResponseHandler;
import com.evvodex.project.presenter.AboutPresenter;
import com.evvodex.project.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutModel extends BaseModel<AboutPresenter> {

    private RawResponseHandler mIntroduceHandler = new RawResponseHandler() {
        @Override
        public void onSuccess(String url, int statusCode, String response) {
            WordBean bean = WordBean.parse(response, WordBean.class);
            // isOk is the outer status check and isBusniessOk the inner one; when either level
            // fails, it logs its own message and no callback is sent.
            if (bean.isOk()) {
                if (bean.isBusniessOk()) {
                    LogUtil.d("request introduce success . ");
                    WordBean.Content content = bean.getContent();
                    // Only the first word in the list is used; a null content or an empty list
                    // ends the request with no presenter call.
                    if (content != null && content.getWordList() != null && !content.getWordList().isEmpty()) {
                        Word word = content.getWordList().get(0);
                        mPresenter.callbackIntroduceWordId(word.getId());
                    }
                } else {
                    LogUtil.d("request introduce failure . " + bean.getBusniessMessage());
                }
            } else {
                LogUtil.d("request introduce failure . " + bean.getMessage());
            }
        }

        @Override
        public void onFailure(String url, int statusCode, String response) {
            // Network failures are only logged; the presenter is not told.
            LogUtil.d("request introduce failure . " + response);
        }
    };

    private RawResponseHandler mAgreementHandler = new RawResponseHandler() {
        @Override
        public void onSuccess(String url, int statusCode, String response) {
            WordBean bean = WordBean.parse(response, WordBean.class);
            if (bean.isOk()) {
                if (bean.isBusniessOk()) {
                    LogUtil.d("request agreement success . ");
                    WordBean.Content content = bean.getContent();
                    if (content != null && content.getWordList() != null && !content.getWordList().isEmpty()) {
                        Word word = content.getWordList().get(0);
                        mPresenter.callbackAgreementWordId(word.getId());
                    }
                } else {
                    // Same two-level check as the introduce handler, ending in
                    // callbackAgreementWordId instead.
                    LogUtil.d("request agreement failure . " + bean.getBusniessMessage());
                }
            } else {
                LogUtil.d("request agreement failure . " + bean.getMessage());
            }

        }

        @Override
        public void onFailure(String url, int statusCode, String response) {
            LogUtil.d("request agreement failure . " + response);
        }
    };

    public AboutModel(AboutPresenter presenter) {
        super(presenter);
    }

    public void loadIntroduce() {
        request("25", "21", mIntroduceHandler);
    }

    public void loadAgreement() {
        request("25", "22", mAgreementHandler);
    }

    public void requestVideoInfo(){
        // Built from a fresh RequestParams rather than getDefaultParams(), unlike the word-list
        // requests.
        RequestParams param = new RequestParams();
        get(mPresenter.getContext(), KtpApi.getAboutKtpVideoInfoUrl(), param);
    }

    /**
     * Shared by both word-list loads: wordType goes as word_type and sort as wl_sort, and the
     * handler passed in decides which presenter callback runs.
     */
    private void request(String wordType, String sort, RawResponseHandler handler) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("word_type", wordType);
        params.put("wl_sort", sort);
        get(mPresenter.getContext(), KtpApi.getWordListUrl(), params, handler);
    }

    @Override
    protected void onSuccess(String url, String response) {
        super.onSuccess(url, response);
        // Loading is hidden for every response that reaches this override, before the url is
        // checked.
        mPresenter.hideLoading();
        if (KtpApi.getAboutKtpVideoInfoUrl().equals(url)){
            try {
                JSONObject jsonObject = new JSONObject(response);

                // Stays empty when the body has no content key, so the presenter still gets a
                // call, with an empty url.
                String strUrl = "";
                if (jsonObject.has("content")){
                    strUrl = jsonObject.getString("content");
                }
                mPresenter.callbackVideoUrl(strUrl);
            } catch (JSONException e) {
                // Malformed JSON also yields an empty url, so a successful video request ends with
                // exactly one callback.
                mPresenter.callbackVideoUrl("");
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onFailure(String url, String message) {
        super.onFailure(url, message);
        mPresenter.hideLoading();
        if (KtpApi.getAboutKtpVideoInfoUrl().equals(url)){
            // A failed request answers with the same empty url, so the presenter handles missing,
            // malformed and failed results the same way.
            mPresenter.callbackVideoUrl("");
        }
    }
}
