/*
 * Presents a paged list of check-point records and the filter tabs for that list. The model comes
 * from the newModel hook of ListRequestPresenter. requestList fills request parameters from the
 * current user, the current project and the filter arguments, then hands them and the record-list
 * URL to the model. The model answers filter requests through callbackFilterClassList, which
 * passes the project and class tab lists to the view unchanged.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.KtpApp;
import com.evvodex.project.bean.SpCheckListBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.SpotManageCheckListContract;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.model.ListRequestModel;
import com.evvodex.project.model.SpotManageCheckListModel;
import com.evvodex.project.view.popupwindow.FilterTabBean;

import java.util.ArrayList;
import java.util.List;

public class SpotManageCheckListPresenter extends ListRequestPresenter<SpotManageCheckListContract.View> implements SpotManageCheckListContract.Presenter {
    public SpotManageCheckListPresenter(SpotManageCheckListContract.View view) {
        super(view);
    }


    @Override
    protected ListRequestModel newModel() {
        // requestClassList casts mModel to SpotManageCheckListModel, and this override returns
        // that type, so the two must change together or the cast throws ClassCastException.
        return new SpotManageCheckListModel(this);
    }


    public void requestClassList() {
        ((SpotManageCheckListModel) mModel).requestClassList();
    }


    public void callbackFilterClassList(List<FilterTabBean> proList, List<FilterTabBean> classlist) {
        mView.callbackFilterClassList(proList, classlist);
    }

    /**
     * 日常巡检点记录列表接口
     *
     * @param is_my     是否只看与我相关的
     * @param e_poid    项目名称
     * @param s_key     地址
     * @param fentype   排序类型
     * @param fen1      排序参数1
     * @param fen2      排序参数2
     * @param e_ptype   1破损、2隐患、3积水、4堵塞、5生锈、6变质、7渗水
     * @param inTime1   起始时间
     * @param inTime2   结束时间
     * @param page      当前页面
     * @param pageCount 每页数量
     */
    public void requestList(boolean is_my, String e_poid, String s_key, String fentype, String fen1, String fen2, String e_ptype, String inTime1, String inTime2, String page, String pageCount) {
        // The user and project ids are read from global state, not from the arguments, so the list
        // is scoped to whoever and whatever project is current at call time.
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        params.put("pro_id", KtpApp.getProjectId());
        params.put("s_key", s_key);
        params.put("e_poid", e_poid);
        params.put("fentype", fentype); // 数据的排序方式（1代表由新到旧2代表由旧到新，3代表按两个日期差距，默认无排序）
        params.put("fen1", fen1);
        params.put("fen2", fen2);
        params.put("e_ptype", e_ptype); // 1破损、2隐患、3积水、4堵塞、5生锈、6变质、7渗水
        params.put("e_intime1", inTime1);
        params.put("e_intime2", inTime2);
        params.put("page", page);
        params.put("pagec", pageCount);
        // Only a true flag sends "1". A false flag sends an empty string rather than "0".
        params.put("is_my", is_my ? "1" : "");

        mModel.requestList(KtpApi.getCheckPointRecordListUrl(), params);
    }

    private void test() {
        List list = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            list.add(new SpCheckListBean());
        }
        executeOnLoadDataSuccess(list);
    }


    /**
     * Unwraps content.eva_list from the response. A null response or null content throws
     * NullPointerException here instead of returning an empty list.
     */
    public List<SpCheckListBean.EvaListBean> dealResponseData(SpCheckListBean responseData) {
        return responseData.getContent().getEva_list();
    }

    /**
     * Returns a new one-element list holding a blank bean, whatever list is passed in.
     */
    public List<SpCheckListBean> buildChecktListData(List<SpCheckListBean> list) {
        List<SpCheckListBean> retList = new ArrayList<>();
        retList.add(new SpCheckListBean());
        return retList;
    }
}
