/*
 * Declares a phone-change flow with three requests: an image code, an SMS code and the phone
 * change. The SMS and change steps report back a success flag and a message.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;

public interface ChangeUserPhoneContract {
    interface View extends BaseView {
        void showImageCode(String url);

        void sendSmsCodeResult(boolean isSuccess, String msg);

        void changeUserPhone(boolean isSuccess, String msg);

        void bindCurrentUserPhone(String phone);
    }

    interface Presenter {
        void requestImageCode();

        /**
         * Both parameters are strings, so the order of phone and msg is checked only by position.
         */
        void sendSmsCode(String phone, String msg);

        void sendSmsCodeResult(boolean isSuccess, String msg);

        /**
         * changeUserPhone is overloaded. This two-string form starts the change with a phone and a
         * code, while the boolean form below reports the outcome.
         */
        void changeUserPhone(String phone, String code);

        void changeUserPhone(boolean isSuccess, String msg);
    }
}
