/*
 * The presenter handles a scanned QR string. The view is given an android View that shows the scan
 * state, and a title.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;

public interface ScanResultContract {

    interface View extends BaseView{

        void setScanResultView(android.view.View scanStateView);

        void setTitle(String string);
    }

    interface Presenter{

        void dealQRImage(String qrResultString);
    }
}
