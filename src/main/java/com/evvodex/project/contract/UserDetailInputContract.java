/*
 * Declares a form that uploads a user's details as eight strings. The View hears the outcome with
 * an error text and a data string, and the Presenter also has registerSuccess taking the resulting
 * User.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.User;

public interface UserDetailInputContract {

    interface View extends BaseView{
        void uploadUserInfoCallback(boolean isSuccess, String errorInfo, String data);
    }

    interface Presenter{
        void uploadUserInfo(String realname, String phone_number, String idcard
                , String address, String sex, String tags
                , String ageRange, String remark);

        void registerSuccess(boolean isSuccess, User currenUser);
    }
}
