package com.evvodex.project.common;

public interface OnMainStateChangedListener {
    /**
     * 认证通过状态发生改变.
     *
     * @param isCert 是否认证
     */
    void onCertChanged(boolean isCert);
}
