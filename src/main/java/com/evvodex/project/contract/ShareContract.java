/*
 * Declares sharing. The presenter loads share info and gets it back through loadShareInfoCallback,
 * builds a QR code, and shares to three targets. The view shows an int share count and the QR
 * bitmap.
 */
package com.evvodex.project.contract;

import android.graphics.Bitmap;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.ShareKtpAppInfo;

public interface ShareContract {

    interface View extends BaseView, ListRequestContract.View{
        void setShareCount(int ret);

        void setQRImage(Bitmap qrImage);
    }

    interface Presenter{

        void loadData();

        /**
         * Receives a success flag, so shareKtpAppInfo is not the only sign of a result.
         */
        void loadShareInfoCallback(boolean isSuccess, ShareKtpAppInfo shareKtpAppInfo);

        void buildQRCode();

        void shareWeixinFriend();

        void shareQQ();

        void shareWeixinCycle();
    }
}
