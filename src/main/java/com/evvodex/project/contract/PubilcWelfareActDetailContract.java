/*
 * Declares an activity detail screen where presenter and view both receive a PublicWelfareActInfo
 * through callbackDetail.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.PublicWelfareActInfo;

public interface PubilcWelfareActDetailContract {
    interface View extends BaseView{
        void callbackDetail(PublicWelfareActInfo data);
    }

    interface Presenter{

        void callbackDetail(PublicWelfareActInfo publicWelfareActInfo);
    }
}
