/*
 * Declares a privacy settings view with four boolean switches for phone number visibility. The
 * presenter declares nothing.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;

public interface PrivacySettingContract {

    interface View extends BaseView{
        /*
        * 手机号在项目组内可见
        * */
        void isShowMobileInProject(boolean isOpen);
        /*
        * 手机号对好友可见
        * */
        void isShowMobileToFriend(boolean isOpen);
        /*
        * 手机号对附近的人可见
        * */
        void isShowNearby(boolean isOpen);
        /*
        * 隐藏手机号
        * */
        void isHideMobile(boolean isOpen);
    }

    interface Presenter{

    }
}
