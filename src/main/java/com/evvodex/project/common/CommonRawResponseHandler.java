/*
 * Turns a raw HTTP response into one CommonRequestCallback call and sets the data-error view.
 * onSuccess parses the body into a BaseBean and checks the request-level status, then the
 * business-level status. Only when both pass does it parse the body again into the entity class
 * given to the constructor. onFailure handles transport failures the same way. Subclasses supply
 * isViewAttach, which gates everything so nothing is delivered once it returns false, and
 * showDataErrorView, which every handled path calls after the callback.
 */
package com.evvodex.project.common;

import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.http.response.RawResponseHandler;
import com.evvodex.project.util.LogUtil;

/**
 * @描述 RawResponseHandler解析具体基类
 */
public abstract class CommonRawResponseHandler<O> extends RawResponseHandler {

    /**
     * Optional; every use is null-checked, so a null callback still lets the error view be
     * updated.
     */
    private CommonRequestCallback<O> mCommonRequestCallback;
    private Class clz;

    /**
     * 构造函数
     *
     * @param commonRequestCallback 该请求的回调接口
     * @param clz                   解析实体类class
     */
    public CommonRawResponseHandler(CommonRequestCallback<O> commonRequestCallback, Class<O> clz) {
        this.mCommonRequestCallback = commonRequestCallback;
        this.clz = clz;
    }


    /**
     * 请求成功时返回数据1、判断请求是否成功2、判断业务逻辑是否成功3、根据业务逻辑是否成功调用CommonRequestCallback回调函数
     *
     * @param url        请求URL
     * @param statusCode 状态码
     * @param responseData           返回的数据内容
     */
    @Override
    public void onSuccess(String url, int statusCode, String responseData) {
        // When this is false the response is dropped: no callback runs and the error view is not
        // changed.
        if (isViewAttach()) {
            BaseBean baseBean = BaseBean.parse(responseData);
            if (baseBean.isOk()) {  // 请求成功
                if (baseBean.isBusniessOk()) {  // 业务逻辑成功
                    if (mCommonRequestCallback != null) {
                        O response = null;
                        String errMsg = baseBean.getBusniessMessage();
                        // If entity parsing throws, the callback still gets isSuccess true, but
                        // with a null response and errMsg replaced by the parse-error text, so
                        // callers must null-check response.
                        try {
                            response = (O) BaseBean.parse(responseData, clz);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.e("\u6570\u636e\u89e3\u6790\u51fa\u9519");
                            errMsg = "\u6570\u636e\u89e3\u6790\u51fa\u9519";
                        }
                        mCommonRequestCallback.onResponse(true, response, errMsg);
                    }
                    // Only this path hides the error view; every failure path below passes true.
                    showDataErrorView(false, url);
                } else {    //业务逻辑失败
                    if (mCommonRequestCallback != null) {
                        mCommonRequestCallback.onResponse(false, null, baseBean.getBusniessMessage());
                    }
                    LogUtil.e("request busniess failure . " + baseBean.getBusniessMessage());
                    showDataErrorView(true, url);
                }
            } else { // 请求失败
                LogUtil.e("request failure . " + baseBean.getMessage());
                if (mCommonRequestCallback != null) {
                    mCommonRequestCallback.onResponse(false, null, baseBean.getMessage());
                }
                showDataErrorView(true, url);
            }
        }
    }

    /**
     * 请求失败时调用(该接口调用时请求都已经完成)
     *
     * @param url    请求url
     * @param errNo  失败状态
     * @param errMsg 失败原因
     */
    @Override
    public void onFailure(String url, int errNo, String errMsg) {
        if (isViewAttach()) {
            if (mCommonRequestCallback != null) {
                mCommonRequestCallback.onResponse(false, null, errMsg);
            }
            LogUtil.e("request failure . " + errMsg);
            showDataErrorView(true, url);
        }
    }

    protected abstract void showDataErrorView(boolean isShow, String Url);

    protected abstract boolean isViewAttach();

}
