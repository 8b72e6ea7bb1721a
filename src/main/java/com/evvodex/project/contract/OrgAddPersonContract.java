/*
 * Groups one view per way of adding people to an org: by id number, by phone, by QR code and from
 * the local contacts, all sharing an empty Presenter. The first three extend BaseView directly.
 * LocalContactView extends the shared list view and receives the raw, searched and organised
 * contact lists plus the add result.
 */
package com.evvodex.project.contract;

import android.graphics.Bitmap;
import android.view.View;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.logic.contact.LocalContactBean;

import java.util.ArrayList;

public interface OrgAddPersonContract {

    interface Presenter {

    }

    interface IdNumView extends BaseView {
        /**
         * Returns the submitted input string along with success and a message.
         */
        void addOrgPersonCallback(boolean isSuccess, String msg, String input);
    }

    interface PhoneView extends BaseView {
        /**
         * Unlike IdNumView, this reports no message, only success and the input.
         */
        void callbackAddOrgPersonMobiles(boolean isSuccess, String input);
    }

    interface QRCodeView extends BaseView {
        /**
         * Needs no qualification here because android.view.View is imported and no nested type
         * named View exists in this file.
         */
        View getQRCodeView();

        void setQRCodeImage(Bitmap bitmap);
    }

    interface LocalContactView extends ListRequestContract.View{
        /**
         *
         * @param localContactList 获取到的本地通讯录列表
         */
        void callbackLocalContactList(ArrayList<LocalContactBean> localContactList);

        /**
         * 根据用户搜索后返回的通讯录列表
         * @param localContactList
         */
        void callbackSearchList(ArrayList<LocalContactBean> localContactList);

        /**
         * Reports only success, with no message and no ids.
         */
        void callbackAddOrgPersonUserIds(boolean isSuccess);

        /**
         * 整理好的联系人列表
         * @param localContactList
         */
        void callbackCorrectContactList(ArrayList<LocalContactBean> localContactList);
    }
}
