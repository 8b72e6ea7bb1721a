/*
 * Base fragment for project screens, built on the attendance check-in base, that adds title,
 * tip-text, user-info, weather and tab-click behaviour. In incubator mode, onViewCreated puts a
 * white project label into the title bar. authorized fetches user info over HTTP. On a business
 * success it stores the user in preferences, the app object and a local record, then opens face
 * liveness or real-name verification. The city and the cached weather bean are static and shared
 * by all instances; a new city clears the cache and asks the presenter for fresh weather. Tab
 * clicks go through a TabItemClickListener whose hooks call back into this fragment.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.activity.FaceLivenessExpActivity;
import com.evvodex.project.base.BaseActivity;
import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.HomeInfoBean;
import com.evvodex.project.bean.ProjectInfo;
import com.evvodex.project.bean.ProjectStatisticsBean;
import com.evvodex.project.bean.TabItem;
import com.evvodex.project.bean.User;
import com.evvodex.project.bean.UserBean;
import com.evvodex.project.bean.WeatherBean;
import com.evvodex.project.bean.WorkAttendanceBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.TabItemClickListener;
import com.evvodex.project.common.ToolbarHideMsgViewListener;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.ProjectBaseItemContract;
import com.evvodex.project.http.OkHttpUtil;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.http.response.RawResponseHandler;
import com.evvodex.project.logic.database.Data;
import com.evvodex.project.presenter.ProjectBaseItemPresenter;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.ProjectUtil;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.view.DateWeatherView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProjectBaseItemFragment<T extends ProjectBaseItemPresenter, V extends BaseView> extends AttendanceCheckInBaseFragment<T, V> implements ToolbarHideMsgViewListener,ProjectBaseItemContract.View {

    /**
     * Static, so the last located city is shared by every instance of this class and its
     * subclasses; locationCallback compares against it to skip repeated lookups.
     */
    private static String mCurrentCity;
    /**
     * Cached weather for mCurrentCity; null means nothing has been fetched yet for that city.
     */
    private static WeatherBean mCurrentWeatherBean;
    /**
     * Tab lists for the more screen; toMoreFragment fills them only while they are empty and
     * reuses them on later clicks.
     */
    List<TabItem> mainList=new ArrayList<>();
    List<TabItem> myList=new ArrayList<>();
    List<TabItem> otherList=new ArrayList<>();
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setIncubatorProjectTitle();
    }

    /**
     * Acts only when the host is a BaseActivity and the app reports being in the incubator;
     * otherwise the title is left alone.
     */
    private void setIncubatorProjectTitle(){
        Activity activity = getBaseActivity();
        if(activity != null && activity instanceof BaseActivity) {
            if(KtpApp.getInstance().isInIncubator()){
                ProjectInfo projectInfo = KtpApp.sProjectInfo;
                if (projectInfo != null){
                    TextView tv = new TextView(getContext());
                    // The label shows the project name, then in brackets the role from
                    // ProjectUtil.getProjectRole joined to a fixed suffix by a middle dot.
                    tv.setText(String.format("%s【%s·孵化中心】",
                            projectInfo.getProjectName(),
                            ProjectUtil.getProjectRole(projectInfo.getProjectPrincipal(),
                                   projectInfo.getProjectUserType(),projectInfo.getPositionType())));
                    tv.setTextColor(Color.WHITE);
                    // The size is in dip, so it scales with screen density.
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    ((BaseActivity) activity).getTitleBar().addLeftView(tv);
                }
                // The activity title is cleared even when sProjectInfo is null, so in incubator
                // mode the default title never shows.
                activity.setTitle("");
            }
        }
    }

    /**
     * Builds a two-line tip; in each line only the first four characters, the heading, get the
     * gray colour. The first line ends with a newline so the second starts below it.
     */
    public SpannableStringBuilder getNoProjectTip(){
        SpannableString tabTip1 = new SpannableString("加入项目 联系项目负责人生成二维码扫描加入\n");
        //设置颜色
        tabTip1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gary_555555)), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString tabTip2 = new SpannableString("新建项目 新建自己的项目");
        tabTip2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gary_555555)), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(tabTip1);
        builder.append(tabTip2);
        return builder;
    }

    /**
     * 刷新项目数据
     */
    public void freshProjectData(){
        // The current project id is turned into an int by StringUtil.parseToInt and sent in the
        // refresh event.
        String projectId = KtpApp.getProjectId();
        // Only subscribers on the default EventBus react to this; the fragment reloads nothing
        // itself here.
        EventBus.getDefault().post(new ChatEventBean.OnRefreshProrjectListEvent(StringUtil.parseToInt(projectId)));
    }

    @Override
    public boolean hideToolbarMessageView() {
        // Returns true unconditionally; a subclass must override it to change that.
        return true;
    }

    /**
     * 是否未认证用户
     */
    public boolean unAuthorized() {
        // The cached user's isAuth flag comes first; UserInfoManager is asked only when no user is
        // cached.
        User user = KtpApp.getInstance().getUser_2();
        return user != null ? !user.isAuth() : UserInfoManager.getInstance().isUnAuthorized();
    }


    /**
     * 改变部分文字的字体大小
     */
    public SpannableString setSpanSize(String text, int start, int end, int size) {
        // The span's true flag makes size dip; e.g. setSpanSize("12 h", 0, 2, 20) makes "12" 20dp
        // and leaves " h" as it was. start and end must lie within text, or setSpan throws
        // IndexOutOfBoundsException.
        SpannableString ss = new SpannableString(text);
        AbsoluteSizeSpan spans = new AbsoluteSizeSpan(size, true);
        ss.setSpan(spans, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
    public boolean InProject() {
        // The key is a fixed prefix plus the current user id, so each user has their own flag; the
        // default is false when nothing has been saved.
        return (boolean)SharedPrefenencesUtils.getInstance(getActivity()).getData("com.evvodex.project.IN"+ UserInfoManager.getInstance().getUserId(),false);
    }
    @Override
    protected void authorized() {
        // Overrides the base hook so that authorization leads to a fresh user-info request.
        getUserInfo();
    }

    @Override
    protected T onCreatePresenter() {
        return null;
    }
    private void getUserInfo() {
        // This loading indicator is hidden in both onSuccess and onFailure of mResponseHandler.
        showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());//userId
        // pro_id is the app's current project id when set, else a saved one if it exists.
        if (TextUtils.isEmpty(KtpApp.getProjectId())) {
            String projectId = (String) SharedPrefenencesUtils.getInstance(mPresenter.getContext()).getData("key_project_id","");
            // When neither id is present, the request is sent without pro_id.
            if (!TextUtils.isEmpty(projectId)) {
                params.put("pro_id", projectId);//项目id
            }
        } else {
            params.put("pro_id", KtpApp.getProjectId());
        }

        // Asynchronous GET; the reply arrives in mResponseHandler, which routes it by comparing
        // the url.
        OkHttpUtil.getInstance().get(getActivity(), KtpApi.getUserInfoUrl(), params, mResponseHandler);
    }

    /**
     * Checks two levels of success: isOk for the response as a whole, then isBusniessOk for the
     * business result. Each failure level shows its own message.
     */
    private RawResponseHandler mResponseHandler = new RawResponseHandler() {



        @Override
        public void onSuccess(String url, int statusCode, String response) {
            hideLoading();

            BaseBean baseBean = BaseBean.parse(response);
            if (baseBean.isOk()) {
                if (baseBean.isBusniessOk()) {
                    // Only the user-info url is parsed; a successful reply for any other url is
                    // ignored.
                    if (StringUtil.equalsNotNull(url, KtpApi.getUserInfoUrl())) {
                        UserBean bean = UserBean.parse(response, UserBean.class);
                        if (bean != null && bean.getUser() != null) {
                            User user = bean.getUser();
                            if(user!=null){
                                // The four fields are joined by "&#", so whoever reads this key
                                // must split on that token.
                                SharedPrefenencesUtils.getInstance(mPresenter.getContext()).saveData("key_login_finish", user.getUserName()+"&#"+user.getMobile()+"&#"+user.getIdentity()+"&#"+user.getUserFace());//用户信息：用户名+手机号+身份+头像
                                KtpApp.getInstance().setUser(user);
                                KtpApp.getInstance().setPoId(user.getPoId());
                                // Copies the server user into the local record, which
                                // userInfo.update writes below.
                                Data.UserInfo userInfo = new Data.UserInfo();
                                userInfo.setUserId(user.getUserId());
                                userInfo.setMobile(user.getMobile());
                                userInfo.setCert(user.getCert());
                                userInfo.setUserFace(user.getUserFace());
                                userInfo.setUserName(user.getUserName());
                                // Auth state "2" opens face liveness with request code 55; any
                                // other state opens real-name verification. Both are launched
                                // before the local record is updated.
                                if ("2".equals(user.getAuthState())) {
                                    FaceLivenessExpActivity.launchForResult(getBaseActivity(), null,
                                            55, true);
                                }else{
                                    RealNameVerifyFragment.lauch(getBaseActivity(), UserInfoManager.getInstance().getUserId());
                                }
                                userInfo.update(getActivity());
                            }
                            // Called after userInfo.update; keep this order if initUserInfo reads
                            // that record.
                            UserInfoManager.getInstance().initUserInfo(getActivity());
                        }
                    }

                } else {
                    ToastUtil.showMessage(baseBean.getBusniessMessage());
                    LogUtil.d("request busniess failure . " + baseBean.getBusniessMessage());
                }
            } else {
                ToastUtil.showMessage(baseBean.getMessage());
                LogUtil.d("request failure . " + baseBean.getMessage());
            }


        }

        @Override
        public void onFailure(String url, int statusCode, String response) {
            // On failure the raw response body is shown to the user as a toast.
            hideLoading();
            ToastUtil.showMessage(response);
            LogUtil.d("request failure . " + response);
        }
    };

    @Override
    public void locationCallback(boolean isSuccess, String city, double latitude, double longitude) {
        super.locationCallback(isSuccess, city, latitude, longitude);
        // Empty cities and repeats of the same city are ignored. For "A" then "A", the second call
        // does nothing; for "A" then "B", the cached bean is dropped and a request for "B" is
        // sent, so the old city's weather is never replayed.
        if (!TextUtils.isEmpty(city) && !city.equals(mCurrentCity)) {
            mCurrentCity = city;
            mCurrentWeatherBean = null;
            getWeather();
        }
    }

    protected void getWeather() {
        // Once a bean is cached for the current city, it is returned without a request.
        // With no bean and no city, nothing happens.
        if (mCurrentWeatherBean == null) {
            if (!TextUtils.isEmpty(mCurrentCity)) {
                // The result comes back through getWeatherCallback, which fills the cache.
                mPresenter.getWeather(mCurrentCity);
            }
        } else {
            // Cached path: an override of getWeatherCallback receives the stored bean without a
            // new request.
            getWeatherCallback(mCurrentWeatherBean);
        }
    }

    /**
     * The contract callbacks are empty here; a subclass that needs the data overrides them.
     */
    @Override
    public void getAttendenceStatisticsCallback(WorkAttendanceBean.Content bean) {

    }
    @Override
    public void requestHomeInfoCallback(HomeInfoBean.Content bean) {
    }
    @Override
    public void callBackError(String msg) {
    }
    @Override
    public void getProjectStatic(ProjectStatisticsBean.Content bean) {
    }

    @Override
    public void getWeatherCallback(WeatherBean bean) {
        // This only caches the bean; drawing is left to bindWeatherView, which skips a null view
        // or bean.
        mCurrentWeatherBean = bean;
    }
    protected void bindWeatherView(DateWeatherView dateWeatherView,WeatherBean bean) {
        if (dateWeatherView != null && bean != null) {
            dateWeatherView.bindData(bean);
        }
    }
    protected View.OnClickListener getTabClickListener(TabItem tabItem) {

        // Each hook delegates to this fragment's own methods, so more, check-in and the login,
        // project and auth checks are handled here.
        return new TabItemClickListener(getBaseActivity(), tabItem) {
            @Override
            protected void onMoreClick() {
                toMoreFragment();
            }

            @Override
            protected void onCheckInClick() {
                startCheckIn();
            }

            @Override
            public boolean isEnterProject() {
                return checkIsEnterProject();
            }

            @Override
            public boolean isLogin() {
                return checkIsLogin();
            }

            @Override
            public boolean isUserAuth() {
                return checkIsUserAuth();
            }
        };
    }
    /**
     * Labels come from string resources: mainList gets four (check-in, help check-in, attendance
     * count, org architecture), myList four and otherList three. Each list is filled only while
     * empty, so repeated clicks do not add duplicates.
     */
    private void toMoreFragment() {
        if(mainList.size()==0){
            TabItem tabItemCheckin = new TabItem();
            tabItemCheckin.setTabName(getString(R.string.attendance_check_in));
            mainList.add(tabItemCheckin);

            TabItem tabItem = new TabItem();
            tabItem.setTabName(getString(R.string.attendance_help_check_in));
            mainList.add(tabItem);

            TabItem tabItem2 = new TabItem();
            tabItem2.setTabName(getString(R.string.work_attendance_count));
            mainList.add(tabItem2);

            TabItem tabItem3 = new TabItem();
            tabItem3.setTabName(getString(R.string.org_architecture));
            mainList.add(tabItem3);
        }
        if(myList.size()==0){
            TabItem tabItemCheckin = new TabItem();
            tabItemCheckin.setTabName(getString(R.string.work_record));
            myList.add(tabItemCheckin);

            TabItem tabItem = new TabItem();
            tabItem.setTabName(getString(R.string.labor_cost));
            myList.add(tabItem);

            TabItem tabItem2 = new TabItem();
            tabItem2.setTabName(getString(R.string.project_risk_warn));
            myList.add(tabItem2);

            TabItem tabItem3 = new TabItem();
            tabItem3.setTabName(getString(R.string.project_statistics));
            myList.add(tabItem3);
        }
        if(otherList.size()==0){
            TabItem tabItemCheckin = new TabItem();
            tabItemCheckin.setTabName(getString(R.string.receivable_account));
            otherList.add(tabItemCheckin);

            TabItem tabItem = new TabItem();
            tabItem.setTabName(getString(R.string.project_weekly));
            otherList.add(tabItem);

            TabItem tabItem2 = new TabItem();
            tabItem2.setTabName(getString(R.string.myfile));
            otherList.add(tabItem2);
        }


        // The three lists are passed on, along with the literal false and 0.
        FunctionFragment.lauch(getBaseActivity(), mainList, myList, otherList, false, 0);
    }

}
