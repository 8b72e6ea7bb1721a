/*
 * Declares project selection on top of the common contacts view. Labels, local search results and
 * the results of a search request all arrive as lists. The presenter is empty.
 */
package com.evvodex.project.contract;

import com.evvodex.project.bean.ContactsInfoBean;
import com.evvodex.project.view.popupwindow.FilterTabBean;

import java.util.List;

public interface SelectProjectContract {

    interface View extends CommonContactsContract.View{

        void callbackLabelList(List<FilterTabBean> labelList);

        /**
         * Both this and callbackRequestList take ContactsInfoBean lists. Only the method name
         * tells search results apart from request results.
         */
        void callbackSearchList(List<ContactsInfoBean> searchList);

        /**
         * 根据搜索信息接口请求， 返回数据
         * @param personalList
         */
        void callbackRequestList(List<ContactsInfoBean> personalList);
    }

    interface Presenter{

    }
}
