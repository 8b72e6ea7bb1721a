/*
 * The view and the presenter both declare callbackOrder, receiving MyWorkRecordBean.Content.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.MyWorkRecordBean;

public interface MyWorkRecordContract {
    interface View extends BaseView {
        void callbackOrder(MyWorkRecordBean.Content content);

    }

    interface Presenter {
        void callbackOrder(MyWorkRecordBean.Content content);

    }
}
