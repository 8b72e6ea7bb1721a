/*
 * Shows the stored messages that MessagePresenter supplies and, when one is tapped, opens a screen
 * chosen by its page type. The message-type field is passed along as that screen's argument. Data
 * flows one way: onActivityCreated asks the presenter to initialise, the presenter returns the
 * list through initLoadFinish, and the adapter holds it for the click handler to read back by
 * position.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobstat.StatService;
import com.evvodex.project.KtpApp;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.MessageListAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.FriendRecommendMessageExtras;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.MessageContract;
import com.evvodex.project.logic.database.Data;
import com.evvodex.project.presenter.MessagePresenter;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.GsonUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageListFragment extends BaseRecycleViewFragment<MessagePresenter, MessageContract.View> implements
        MessageContract.View {

    /**
     * Opens this list inside the shared simple-back host page, selected by SimpleBackPage.MESSAGE.
     */
    public static void launch(Context context){
        ViewUtil.showSimpleBack(context, SimpleBackPage.MESSAGE);
    }

    @Override
    protected MessagePresenter onCreatePresenter() {
        return new MessagePresenter(this);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return  new MessageListAdapter();
    }

    /**
     * Left empty because the list is filled by mPresenter.initData from onActivityCreated, not by
     * this hook.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefresh.setState(false);
        // Records an analytics event through Baidu Mob Stat each time the view is created.
        StatService.onEvent(getActivity(), "wd-xxtx", "消息提示");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter's result comes back asynchronously or directly through initLoadFinish.
        mPresenter.initData();
    }

    @Override
    public void initLoadFinish(List<Data.Message> data) {
        // The list handed over must really be an ArrayList, since it is cast before it reaches the
        // adapter.
        mAdapter.setData((ArrayList) data);
    }

    @Override
    public void onRecycleViewItemClick(ViewGroup parent, View view, int position) {
        Data.Message bean = (Data.Message) mAdapter.getItem(position);
        if (bean == null){
            return;
        }
        // The page type picks the destination, and the message type is reused as that
        // destination's argument rather than as a kind of message.
        String type = bean.getPageType();
        String param = bean.getMessageType();
        // Lower- and upper-case "h5" both open the web view with param.
        if("h5".equals(type) || "H5".equals(type)){
            WebViewFragment.launch(getActivity(), param);
        } else if("article".equals(type)){
            WordDetailFragment.launch(getActivity(), param);
        } else if("apply".equals(type) || "donate".equals(type)){
            // Apply and donate messages need at least two comma-separated parts: "12,34" opens the
            // tab screen with "12" and "34", in tab 1 for apply and tab 2 for donate, while "12"
            // alone does nothing.
            if (!TextUtils.isEmpty(param)) {
                String[] split = param.split(",");
                if (split != null && split.length > 1) {
                    if ("apply".equals(type)) {
                        DonatedGoodsTabFragment.lauch(getActivity(), split[0], split[1], 1);
                    } else {
                        DonatedGoodsTabFragment.lauch(getActivity(), split[0], split[1], 2);
                    }
                }
            }
        } else if("recInfo".equals(type)){
            if (!TextUtils.isEmpty(param)) {
                // Only the part before the first comma is used as the id, so "88,x" launches the
                // detail with "88".
                String[] ss = param.split(",");
                // 判断，中间已","分割，所以前面是id，后面param为参数
                if (ss != null && ss.length > 0) {
                    DonateApplyDetailFragment.launch(getActivity(), ss[0]);
                } else {
                    DonateApplyDetailFragment.launch(getActivity(), param);
                }
            }
        } else if("attendance".equals(type)){
            // 提醒考勤
            int year = StringUtil.parseToInt(DateUtil.getFormatDate(bean.getMessageTime(), "yyyy"));
            // The message time is formatted with the pattern "M", which gives the month without a
            // leading zero (for example "3"), and parseToInt turns that into 3.
            int month = StringUtil.parseToInt(DateUtil.getFormatDate(bean.getMessageTime(), "M"));
            // With no current user, tapping an attendance reminder does nothing.
            User user = KtpApp.getInstance().getUser_2();
            if (user != null) {
                // Authenticated workers see their own statistics, and other authenticated users
                // see the site attendance list for that year and month.
                if (user.isAuth()) {
                    // 已认证，判断工人还是工长
                    if (KtpApp.isWorkMan()) {
                        // 工人
                        // 跳转到工人自己详情
                        AttendanceStatisticsMyFragment.launch(getActivity(),
                                UserInfoManager.getInstance().getUserId(), year, month);
                    } else {
                        // 工长 跳转到工地考勤明细页面
                        WorkAttendanceListFragment.launch(getActivity(), year, month);
                    }

                } else {
                    // 未认证
                    // 如果是工长也跳转到工地考勤明细页面，非工长调到项目界面
                    if (KtpApp.sProjectInfo != null
                            && user.getUserId() != null
                            && user.getUserId().equals(KtpApp.sProjectInfo.getProjectPrincipal())) {
                        // An unauthenticated user who is the principal of the current project
                        // still gets the site list.
                        WorkAttendanceListFragment.launch(getActivity(), year, month);
                    } else {
                        // Any other unauthenticated user gets an event asking the main screen to
                        // select tab 1.
                        EventBus.getDefault().post(new ChatEventBean.OnSelectMainTabEvent(1));
                    }
                }
            }
        } else if("shuoshuoInfo".equals(type) || "employerInfo".equals(type) || "employeeInfo".equals(type)
                || "networkInfo".equals(type)){
            // The four circle types are turned into numeric codes before the detail screen is
            // launched.
            FriendCircleDetailFragment.lauch(getActivity(), employerInfo2friendMessageType(type), param);
        } else if("job".equals(type)){
            ProjectRecruitDetailFragment.lauch(getActivity(), param, 0);
        } else if("laoxiang".equals(type)){
            // The content is JSON, and if it fails to parse into extras the tap is ignored.
            FriendRecommendMessageExtras extras = GsonUtil.fromJson(bean.getContent(),
                    FriendRecommendMessageExtras.class);
            if (extras != null) {
                FriendRecommendListFragment.launch(getActivity(), extras.getNewBeginTime(), extras.getNewEndTime());
            }
        }
    }

    /**
     * Maps shuoshuoInfo to "3", employerInfo to "1", employeeInfo to "2" and networkInfo to "4",
     * and any other value to null; the only caller passes just these four.
     */
    private String employerInfo2friendMessageType(String employerInfo) {
        String finalType = null;
        if ("shuoshuoInfo".equals(employerInfo)) {
            finalType = "3";
        } else if ("employerInfo".equals(employerInfo)) {
            finalType = "1";
        } else if ("employeeInfo".equals(employerInfo)) {
            finalType = "2";
        } else if ("networkInfo".equals(employerInfo)) {
            finalType = "4";
        }
        return finalType;
    }
}
