/*
 * Declares saving edited check-in areas. The presenter takes points first and radius second, the
 * reverse of the order OrgProjectCheckInAreaContract delivers them.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.LatLng;

import java.util.List;

public interface OrgProjectCheckInAreaDetailContract {

    interface View extends BaseView{
        void editProjectCheckInAreaCallback(boolean isSuccess, String msg);
    }

    interface Presenter{

        void editProjectCheckInArea(List<LatLng> latLngs, List<Integer> radius);
    }
}
