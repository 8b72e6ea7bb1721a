/*
 * Builds the request parameters for the recruitment and job-seeking lists and starts each request
 * on the inherited list model. Each method puts in the paging values. Depending on the list, it
 * also adds the current user id, the project id, the hatch flag or the location read at call time.
 * requestHomeRecruitList has the most logic. It adds city, job-type and salary filters only when
 * they are set. It then either goes to the hatch-dispatch list with the user id or posts to the
 * home job list. In the home-list case it adds a user type worked out from the login state and
 * role, plus keyword and type filters.
 */
package com.evvodex.project.presenter;

import android.text.TextUtils;

import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BaseView;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.util.LocationHelpUtil;

public class HomeRecruitFindPresenter extends ListRequestPresenter {

    public HomeRecruitFindPresenter(BaseView view) {
        super(view);
    }

    /**
     * 获取 我的招聘【农民工】项目发布的找活列表
     *
     * @param isHatchDispatch 是否是项目派活
     */
    public void requestWorkerFindJobList(boolean isHatchDispatch, int current, int size) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", UserInfoManager.getInstance().getUserId());
        params.put("current", String.valueOf(current));
        params.put("size", String.valueOf(size));
        // The boolean becomes "1" for true and "0" for false.
        params.put("isHatch", isHatchDispatch ? "1" : "0");
        mModel.requestList(KtpApi.getWorkerIssFindJobUrl(), params);
    }

    /**
     * 获取 我的派活【工头】项目发布的找活列表
     */
    public void requestForemanFindJobList(int current, int size) {
        RequestParams params = RequestParams.getDefaultParams();
        // The project id is read from KtpApp each time, so the list follows whichever project is
        // current.
        params.put("projectId", KtpApp.getProjectId());
        params.put("userId", UserInfoManager.getInstance().getUserId());
        params.put("current", String.valueOf(current));
        params.put("size", String.valueOf(size));
        // This list always asks for the non-hatch value "0".
        params.put("isHatch", "0");
        mModel.requestList(KtpApi.getForemanIssFindJobUrl(), params);
    }

    /**
     * 获取 工头首页的招聘找活列表
     */
    public void requestForemanRecruitJobList(int current, int size) {
        RequestParams params = RequestParams.getDefaultParams();
        // The home list uses project id "0" instead of the current project.
        params.put("projectId", "0");
        params.put("userId", UserInfoManager.getInstance().getUserId());
        params.put("current", String.valueOf(current));
        params.put("size", String.valueOf(size));
        params.put("isHatch", "0");
        mModel.requestList(KtpApi.getForemanIssRecruitJobUrl(), params);
    }

    /**
     * 获取 项目发布的 招聘列表
     *
     * @param isHatchDispatch 是否是项目派活
     * @param state           招聘状态
     */
    public void requestProjectFindJobList(boolean isHatchDispatch, int current, int size, String state) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("projectId", KtpApp.getProjectId());
        params.put("userId", UserInfoManager.getInstance().getUserId());
        params.put("current", String.valueOf(current));
        params.put("size", String.valueOf(size));
        params.put("state", state);
        params.put("isHatch", isHatchDispatch ? "1" : "0");
        mModel.requestList(KtpApi.getProjectIssRecruitJobUrl(), params);
    }

    /**
     * 获取推荐的招聘列表
     */
    public void requestRecruitRecommendList(int current, int size) {
        // Coordinates are whatever LocationHelpUtil's static fields hold at the moment of the
        // call. No fresh location fix is requested here.
        double longitude = LocationHelpUtil.sLongitude;
        double latitude = LocationHelpUtil.sLatitude;

        RequestParams params = RequestParams.getDefaultParams();
        params.put("current", String.valueOf(current));
        params.put("size", String.valueOf(size));
        // Longitude goes in as jobAddw and latitude as jobAddh, each via String.valueOf. For
        // example, 116.4 is sent as "116.4".
        params.put("jobAddw", String.valueOf(longitude));
        params.put("jobAddh", String.valueOf(latitude));
        mModel.requestList(KtpApi.getRecruitRecommendUrl(), params);
    }

    /**
     * 获取招聘列表
     */
    public void requestHomeRecruitList(boolean isHatchDispatch, String name, String salaryId, String typeId, String spuId, String areaId,
                                       String key, int current, int size) {
        double longitude = LocationHelpUtil.sLongitude;
        double latitude = LocationHelpUtil.sLatitude;

        RequestParams params = RequestParams.getDefaultParams();
        params.put("current", String.valueOf(current));
        params.put("size", String.valueOf(size));

        //定位
        params.put("jobAddw", String.valueOf(longitude));
        params.put("jobAddh", String.valueOf(latitude));
        //城市
        if (!TextUtils.isEmpty(name) && !"全国".equals(name) && !"0".equals(areaId)) {
            params.put("cityName", name);
            if (!TextUtils.isEmpty(areaId)) {
                params.put("cityId", areaId);
            }
        }
        //工种
        if (!TextUtils.isEmpty(typeId) && !"0".equals(typeId)) {
            params.put("gzId", typeId);
        }
        //薪资
        if (!TextUtils.isEmpty(salaryId) && !"0".equals(salaryId)) {
            params.put("salaryType", salaryId);
        }

        // The dispatch list takes the user id and ignores key and spuId entirely. Only the home
        // list below uses them.
        if (isHatchDispatch) {
            //项目派活列表参数
            params.put("userId", UserInfoManager.getInstance().getUserId());
            mModel.requestList(KtpApi.getHatchDispatchListUrl(), params);
        } else {
            //农民工首页招聘列表参数
            boolean isLoginAndOrg = LoginAccountManager.getInstance().isLogin() && KtpApp.isProject();
            boolean isLoginAndForeMan = LoginAccountManager.getInstance().isLogin() && KtpApp.isForeMan();
            if (isLoginAndOrg) {
                params.put("userType", "0");
            } else if (isLoginAndForeMan) {
                params.put("userType", "1");
            } else {
                //游客和农民工
                params.put("userType", "2");
            }
            if (!TextUtils.isEmpty(key)) {
                params.put("keyword", key);
            }
            // spuId "1" or "2" is sent as recruitType. Any other non-zero value, such as "5", is
            // sent as lookingType. An empty value or "0" sends neither.
            if (!TextUtils.isEmpty(spuId) && !"0".equals(spuId)) {
                if ("1".equals(spuId) || "2".equals(spuId)) {
                    //加急hatchDispatch  立招recruit
                    params.put("recruitType", spuId);
                } else {
                    //项目
                    params.put("lookingType", spuId);
                }
            }
            // Unlike the dispatch branch, this list is sent with requestListPost.
            mModel.requestListPost(KtpApi.getHomeJobListUrl(), params);
        }
    }

}
