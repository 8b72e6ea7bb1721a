/*
 * Declares the check-in screen's view and presenter. The view also extends
 * IdentityVerifyContract.View, so an implementer must provide that contract's callbacks too. The
 * presenter pairs getUserDetail and getCkeckInDetail requests with same-named callbacks. Only
 * getCkeckInDetailCallback differs between the two sides: the view's version adds a leading
 * boolean.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.CheckInDetailBean;
import com.evvodex.project.bean.CheckInResult;
import com.evvodex.project.bean.User;

public interface AttendanceCheckInContract {
    interface View extends BaseView, IdentityVerifyContract.View {

        void initServerDate(String serverDate);

        /**
         * Reports a location attempt as a success flag, the resolved address string and latitude
         * and longitude as doubles.
         */
        void locationCallback(boolean result, String address, double latitude, double longitude);

        void getUserDetailCallback(User mUser);

        void checkInCallback(boolean result, String smg, CheckInResult onsuccess);

        /**
         * Unlike the presenter version, this takes a boolean flag before the detail bean.
         */
        void getCkeckInDetailCallback(boolean check, CheckInDetailBean onsuccess);

        void uploadKaoqinSuccess();

        void isNoLocationPemission(boolean isNoLocationPemission);
    }

    interface Presenter {
        void startLocation();

        void getUserDetail(String id);
        void getUserDetailCallback(User onsuccess);

        void checkInCallback(boolean exist, String msg, CheckInResult onSuccess);

        /**
         * Takes the date, an id and a month as three separate strings, in that order, so swapping
         * them would compile silently.
         */
        void getCkeckInDetail(String date, String id, String month);

        void getCkeckInDetailCallback(CheckInDetailBean onsuccess);

        void uploadKaoqinSuccess();

    }
}
