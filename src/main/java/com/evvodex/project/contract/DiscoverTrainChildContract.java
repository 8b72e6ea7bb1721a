/*
 * Declares a training video list whose view receives a like-toggle result, with the item position
 * and its bean.
 */
package com.evvodex.project.contract;

import com.evvodex.project.bean.TrainVideoItemBean;

public interface DiscoverTrainChildContract {
    interface View extends ListRequestContract.View {
        void toggleLikeCallback(int position, TrainVideoItemBean itemBean);
    }

    interface Presenter extends ListRequestContract.Presenter {

    }
}
