/*
 * Deprecated view and presenter for adding a person by QR code. OrgAddPersonContract.QRCodeView
 * declares the same two view methods.
 */
package com.evvodex.project.contract;

import android.graphics.Bitmap;

import com.evvodex.project.base.BaseView;

@Deprecated
public interface OrgAddPersonByQRCodeContract {

    interface View extends BaseView {

        /**
         * Fully qualified because the nested interface named View shadows android.view.View.
         */
        android.view.View getQRCodeView();

        void setQRCodeImage(Bitmap bitmap);
    }

    interface Presenter {
        void saveQRCodeImage();
    }
}
