/*
 * Declares a discover screen: the presenter handles a QR image path and mirrors the view's
 * callback with two unread counts.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;

public interface DiscoverContract {
    interface View extends BaseView {

        void getNotReadNum(int orgNotReadNum, int LxNotReadNum);
    }

    interface Presenter {

        void dealQRImage(String path);

        void getNotReadNum(int orgNotReadNum, int LxNotReadNum);
    }
}
