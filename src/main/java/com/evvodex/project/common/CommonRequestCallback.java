package com.evvodex.project.common;

/**
 * @描述 通用请求回调
 */

public interface CommonRequestCallback<T> {
    /**
     * 数据请求回调
     *
     * @param isSuccess 请求是否成功
     * @param response  请求返回数据
     * @param message   请求失败原因
     */
    void onResponse(boolean isSuccess, T response, String message);
}
