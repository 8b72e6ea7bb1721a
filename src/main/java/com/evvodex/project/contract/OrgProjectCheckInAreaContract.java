/*
 * Declares a view that receives a project's check-in areas as two lists, radius values and LatLng
 * points, plus a success flag.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.LatLng;

import java.util.List;

public interface OrgProjectCheckInAreaContract {

    interface View extends BaseView{
        void getCkeckInDetailCallback(boolean isSuccess, List<Integer> radius, List<LatLng> latLngs);
    }

    interface Presenter{

    }
}
