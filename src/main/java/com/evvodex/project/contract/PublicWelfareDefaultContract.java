/*
 * The view extends both BaseView and the list view, and also binds banner items. The presenter has
 * one requestData with no arguments.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.BannerItem;

import java.util.List;

public interface PublicWelfareDefaultContract {
    interface View extends BaseView, ListRequestContract.View{
        void bindBannerView(List<BannerItem> bannerItems);
    }

    interface Presenter{
        void requestData();
    }
}
