/*
 * getCkeckInDetail shows loading and asks the model. getCkeckInDetailCallback hides loading,
 * splits the three strings into a LatLng list and a radius list index by index, and hands both
 * lists to the view.
 */
package com.evvodex.project.presenter;

import android.text.TextUtils;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.AttendanceCheckInBean;
import com.evvodex.project.bean.LatLng;
import com.evvodex.project.contract.OrgProjectCheckInAreaContract;
import com.evvodex.project.model.OrgProjectCheckInAreaModel;
import com.evvodex.project.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the project's check-in areas. The detail carries them as parallel '#'-separated lists:
 * p_lbs_x latitudes, p_lbs_y longitudes and p_lbs_fw radii.
 */
public class OrgProjectCheckInAreaPresenter extends BasePresenter<OrgProjectCheckInAreaContract.View> implements OrgProjectCheckInAreaContract.Presenter {
    private OrgProjectCheckInAreaContract.View mView;
    private OrgProjectCheckInAreaModel mModel;

    public OrgProjectCheckInAreaPresenter(OrgProjectCheckInAreaContract.View view) {
        this.mView = view;
        this.mModel = new OrgProjectCheckInAreaModel(this);
    }

    public void getCkeckInDetail() {
        showLoading();
        mModel.getCheckInDtail();
    }

    public void getCkeckInDetailCallback(boolean isSuccess, AttendanceCheckInBean bean) {
        hideLoading();
        // Both lists start empty, so the view always gets non-null lists, left empty when the
        // bean, its content or any of the strings is missing.
        List<Integer> radius = new ArrayList<>();
        List<LatLng> latLngs = new ArrayList<>();
        if (bean != null && bean.getContent() != null) {
            AttendanceCheckInBean.ContentBean content = bean.getContent();
            // All three strings must be present; if any one is empty, nothing is parsed.
            if (!TextUtils.isEmpty(content.getP_lbs_x()) && !TextUtils.isEmpty(content.getP_lbs_y())
                    && !TextUtils.isEmpty(content.getP_lbs_fw())) {
                String[] latArray = content.getP_lbs_x().split("#");
                String[] lngArray = content.getP_lbs_y().split("#");
                String[] radiusArray = content.getP_lbs_fw().split("#");
                // The latitude count drives the loop. For example, "30.1#30.2", "120.1#120.2" and
                // "100#200" give (30.1, 120.1) with radius 100 and (30.2, 120.2) with radius 200.
                for (int i = 0; i < latArray.length; i++) {
                    latLngs.add(new LatLng(StringUtil.parseDouble(latArray[i]), StringUtil.parseDouble(lngArray[i])));
                    radius.add(StringUtil.parseToInt(radiusArray[i]));
                }
            }
        }
        // isSuccess is passed through as received, even when the lists come back empty.
        mView.getCkeckInDetailCallback(isSuccess, radius, latLngs);
    }
}
