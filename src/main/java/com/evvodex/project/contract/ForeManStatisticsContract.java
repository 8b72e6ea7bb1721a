/*
 * The presenter and the view each declare requestTeamInfo, taking a ForeManStatisticsBean.Content,
 * and nothing else.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.ForeManStatisticsBean;

public interface ForeManStatisticsContract {
    interface Presenter {
        void requestTeamInfo(ForeManStatisticsBean.Content content);
    }

    interface View extends BaseView {
        void requestTeamInfo(ForeManStatisticsBean.Content content);
    }
}
