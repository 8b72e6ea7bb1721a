/*
 * Runs a filtered wage-table list screen. newModel supplies a WageTableManageModel, and the casts
 * reach its user-info, class-list and bank-card requests, whose results return through the
 * callback methods here to the view. The two getWageTableList overloads build paged parameters and
 * pass them with the wage-table URL to the inherited list request. Both send nothing when no
 * project is selected. The longer overload adds optional year and month bounds and a project flag.
 */
package com.evvodex.project.presenter;

import android.text.TextUtils;

import com.evvodex.project.KtpApp;
import com.evvodex.project.bean.BankBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.contract.WageTableManageContract;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.model.ListRequestModel;
import com.evvodex.project.model.WageTableManageModel;
import com.evvodex.project.view.popupwindow.FilterTabBean;

import java.util.List;

public class WageTableManagePresenter extends ListRequestPresenter<WageTableManageContract.View> implements WageTableManageContract.Presenter {


    public WageTableManagePresenter(WageTableManageContract.View view) {
        super(view);
    }

    @Override
    protected ListRequestModel newModel() {
        return new WageTableManageModel(this);
    }

    /**
     * The casts in this class depend on newModel returning a WageTableManageModel.
     */
    public void requestUserInfo() {
        ((WageTableManageModel) mModel).requestUserInfo();
    }

    public void requestClassList() {
        ((WageTableManageModel) mModel).requestClassList();
    }

    /**
     * 获取工资表列表
     *
     * @param userId
     * @param wageType
     * @param pageIndex
     * @param pageSize
     */
    public void getWageTableList(String userId, String wageType, int pageIndex, int pageSize) {
        // With no current project the call returns silently: no request is made and nothing
        // reaches the view from it.
        if (!TextUtils.isEmpty(KtpApp.getProjectId())) {
            //直接访问
            RequestParams params = RequestParams.getDefaultParams();
            params.put("u_id", userId);
            params.put("w_state", wageType);
            // Page index and size are sent as given, converted to strings with no range check.
            params.put("page", String.valueOf(pageIndex));
            params.put("pagec", String.valueOf(pageSize));
            mModel.requestList(KtpApi.getWageTableList(), params);
        }
    }

    public void getWageTableList(String userId, String wageType, int pageIndex, int pageSize, String year1, String month1, String year2, String month2) {
        if (!TextUtils.isEmpty(KtpApp.getProjectId())) {
            //直接访问
            RequestParams params = RequestParams.getDefaultParams();
            params.put("u_id", userId);
            params.put("w_state", wageType);
            params.put("page", String.valueOf(pageIndex));
            params.put("pagec", String.valueOf(pageSize));
            // An empty value or "0" counts as unset and is left out. For example, year1 "0" with
            // month1 "5" sends month1 only.
            if (!TextUtils.isEmpty(year1) && !"0".equals(year1)) {
                params.put("year1", year1);
            }
            if (!TextUtils.isEmpty(month1) && !"0".equals(month1)) {
                params.put("month1", month1);
            }
            if (!TextUtils.isEmpty(year2) && !"0".equals(year2)) {
                params.put("year2", year2);
            }
            if (!TextUtils.isEmpty(month2) && !"0".equals(month2)) {
                params.put("month2", month2);
            }
            // The flag is added only when isProject is true; otherwise the key is left out rather
            // than sent with another value.
            if (KtpApp.isProject()) {
                params.put("v_chuangjian", "1");
            }
            mModel.requestList(KtpApi.getWageTableList(), params);
        }
    }

    public void callbackUserInfo(User mUserInfo) {
        mView.callbackUserInfo(mUserInfo);
    }

    public void callbackFilterClassList(List<FilterTabBean> proList, List<FilterTabBean> classList) {
        mView.callbackFilterClassList(proList, classList);
    }

    public void getDefaultBankCard() {
        ((WageTableManageModel) mModel).getDefaultBankCard();
    }


    @Override
    public void getDefaultBankSuccess(BankBean bankBean) {
        mView.getDefaultBankSuccess(bankBean);
    }
}
