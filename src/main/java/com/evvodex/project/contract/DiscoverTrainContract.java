/*
 * Declares a training screen: the presenter requests the video types, and the view receives them
 * as a list of EducationVideoType.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.EducationVideoType;

import java.util.List;

public interface DiscoverTrainContract {
    interface View extends BaseView {
        void getVideoTypeCallback(List<EducationVideoType> onSuccess);
    }

    interface Presenter {
        void getVideoTypeList();
    }
}
