/*
 * Declares picking people or groups. The presenter receives label tabs and a typed person list,
 * and the view gets the same two callbacks plus search results.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.ContactsInfoBean;
import com.evvodex.project.view.popupwindow.FilterTabBean;

import java.util.ArrayList;
import java.util.List;

public interface SelectPersonGroupContract {

    interface View extends BaseView{

        /**
         * Labels are FilterTabBean items from the popup window package.
         */
        void callbackLabelList(List<FilterTabBean> labelList);

        /**
         * Takes an ArrayList, unlike the label and search callbacks, which take a List.
         */
        void callbackPersonalList(ArrayList<ContactsInfoBean> personalList, int type);

        /**
         * 根据搜索关键字返回联系人列表
         * @param searchList
         */
        void callbackSearchList(List<ContactsInfoBean> searchList);
    }

    interface Presenter{

        /**
         * Has the same signature as View.callbackLabelList, so the list can be handed straight to
         * the view.
         */
        void callbackLabelList(List<FilterTabBean> labelList);

        /**
         * 获取数据回调
         * @param personalList
         * @param type type为十二个类型中的前三种时， personalList是存放数据集合， 否则是组(项目) ID 列表
         */
        void callbackPersonalList(ArrayList<ContactsInfoBean> personalList, int type);
    }
}
