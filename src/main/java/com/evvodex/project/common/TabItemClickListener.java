/*
 * Routes a tap on one grid tab to the screen that the tab's display name selects, logging an
 * analytics event for most tabs. Each instance is bound to one Activity and one TabItem at
 * construction, and onClick passes that item to the dispatcher. Many branches are gated by
 * isLogin, isEnterProject and isUserAuth, checked in that order, so a later check runs only when
 * the earlier ones pass. Subclasses supply the check-in action and may override the three gates
 * and the "更多" hook. The base gates all return false, so gated tabs do nothing until a subclass
 * overrides them.
 */
package com.evvodex.project.common;

import android.app.Activity;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.activity.ChatActivity;
import com.evvodex.project.activity.IncubatorCenterActivity;
import com.evvodex.project.bean.TabItem;
import com.evvodex.project.fragment.AttendanceHelpCheckInFragment;
import com.evvodex.project.fragment.AttendanceStatisticsMyFragment;
import com.evvodex.project.fragment.ContactListFragment;
import com.evvodex.project.fragment.ConversationListFragment;
import com.evvodex.project.fragment.FriendCircleTabFragment;
import com.evvodex.project.fragment.MyIntegralFragment;
import com.evvodex.project.fragment.OrgArchitectureFragment;
import com.evvodex.project.fragment.ProjectCreateNewFragment;
import com.evvodex.project.fragment.PublicWelfareDefaultFragment;
import com.evvodex.project.fragment.WorkAttendanceDetailTabFragment;
import com.evvodex.project.fragment.WorkRecordFragment;
import com.evvodex.project.fragment.WorkRecordSelfListFragment;
import com.evvodex.project.util.IMUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;

/**
 * 九宫格功能切换监听
 */
public abstract class TabItemClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; every click on this listener dispatches the same tab.
     */
    private TabItem mTabItem;
    public Activity mActivity;

    public TabItemClickListener(Activity activity, TabItem item) {
        mActivity = activity;
        mTabItem = item;
    }

    @Override
    public void onClick(View v) {
        tabItemClick(mTabItem);
    }

    /**
     * Dispatch is by exact string match on the tab name, so a renamed or new tab that matches no
     * branch falls through to the final else and only shows the upgrade toast. A null item is
     * ignored silently.
     */
    private void tabItemClick(TabItem item) {
        if (item == null) return;
        String name = item.getTabName();
        if ("考勤打卡".equals(name)) {
            // The event for this tab is sent before the gates, so it is counted even when the user
            // is then blocked. Most other gated tabs send their event only after their gates pass.
            StatService.onEvent(getActivity(), "sy-kqdk", "考勤打卡");
            if (isLogin()) {
                if (isEnterProject()) {
                    if (isUserAuth()) {
                        // The check-in action is left to the subclass and is reached only when all
                        // three gates return true.
                        onCheckInClick();
                    }
                }
            }
        } else if ("公益帮扶".equals(name)) {
            StatService.onEvent(getActivity(), "sy-gybf", "公益帮扶");
            PublicWelfareDefaultFragment.lauch(getActivity());
        } else if ("我的积分".equals(name)) {
            if (isLogin()) {
                StatService.onEvent(getActivity(), "sy-wdjf", "我的积分");
                MyIntegralFragment.launch(getActivity(), 0);
            }
        } else if ("孵化中心".equals(name)) {
            if (isLogin()) {
                StatService.onEvent(getActivity(), "sy-fhzx", "孵化中心");
                IncubatorCenterActivity.launch(getActivity());
            }
        } else if ("工友圈".equals(name)) {
            StatService.onEvent(getActivity(), "sy-gyq", "工友圈");
            FriendCircleTabFragment.launch(getActivity());
        } else if ("创建项目".equals(name)) {
            if (isLogin()) {
                StatService.onEvent(getActivity(), "sy-cjxm", "创建项目");
                ProjectCreateNewFragment.launch(getActivity());
            }
        } else if ("通讯录".equals(name)) {
            if (isLogin()) {
                StatService.onEvent(getActivity(), "sy-txl", "通讯录");
                ContactListFragment.launch(getActivity());
            }
        } else if ("考勤统计".equals(name)) {
            if (isLogin()) {
                if (isEnterProject()) {
                    if (isUserAuth()) {
                        StatService.onEvent(getActivity(), "sy-kqtj", "考勤统计");
                        // The statistics screen depends on role. A work-man opens his own
                        // statistics keyed by the current user id, and any other role opens the
                        // detail tab screen.
                        if (KtpApp.isWorkMan()) {
                            AttendanceStatisticsMyFragment.launch(getActivity(), UserInfoManager.getInstance().getUserId());
                        } else {
                            WorkAttendanceDetailTabFragment.launch(getActivity());
                        }
                    }
                }
            }
        } else if ("工作记录".equals(name)) {
            // No analytics event is sent for this tab.
            if (isLogin()) {
                if (isEnterProject()) {
                    if (isUserAuth()) {
                        // Work-men and foremen see their own record list, and other roles see the
                        // general record screen.
                        if (KtpApp.isWorkMan() || KtpApp.isForeMan()) {
                            WorkRecordSelfListFragment.launch(getActivity());
                        } else {
                            WorkRecordFragment.launch(getActivity());
                        }
                    }
                }
            }
        } else if ("收款账户".equals(name)) {
            if (isLogin()) {
                if (isEnterProject()) {
                    if (isUserAuth()) {
                        StatService.onEvent(getActivity(), "sy-skzh", "收款账户");
                        ViewUtil.showSimpleBack(getActivity(), SimpleBackPage.RECEIVABLE_ACCOUNT, null);
                    }
                }
            }
        } else if ("劳务费用".equals(name)) {
            if (isLogin()) {
                if (isEnterProject()) {
                    if (isUserAuth()) {
                        StatService.onEvent(getActivity(), "sy-lwfy", "劳务费用");
                        // Role order matters here: a project role is checked before foreman, and
                        // any role that is neither falls to the query page.
                        if (KtpApp.isProject()) {
                            ViewUtil.showSimpleBack(getActivity(), SimpleBackPage.WAGE_MANAGER);
                        } else if (KtpApp.isForeMan()) {
                            ViewUtil.showSimpleBack(getActivity(), SimpleBackPage.WAGE_FOREMAN_MANAGER);
                        }else {
                            ViewUtil.showSimpleBack(getActivity(), SimpleBackPage.WAGE_QUERY_TAG);
                        }
                    }
                }
            }
        } else if ("我的文件".equals(name)) {
            // No analytics event is sent for this tab.
            if (isLogin()) {
                if (isEnterProject()) {
                    if (isUserAuth()) {
                        ViewUtil.showSimpleBack(getActivity(), SimpleBackPage.MYFILE);
                    }
                }
            }
        } else if ("聊聊".equals(name)) {
            if (isLogin()) {
                StatService.onEvent(getActivity(), "wd-ll", "聊聊");
                ConversationListFragment.launch(getActivity());
            }
        } else if ("帮工人打卡".equals(name)) {
            // This tab has no login or project gate, and the helper check-in screen opens with
            // false and two empty strings.
            StatService.onEvent(getActivity(), "wdxm-bgrdk", "帮工人打卡");
            AttendanceHelpCheckInFragment.luanch(getActivity(), false, "", "");
        } else if ("组织架构".equals(name)) {
            // This tab is gated only on the project role and not on login, project entry or
            // authorization. The tabs for 项目统计 and 项目周报 follow the same pattern, and 班组统计 is gated
            // on the foreman role.
            if (KtpApp.isProject()) {
                StatService.onEvent(getActivity(), "wdxm-zzjg", "组织架构");
                OrgArchitectureFragment.launch(getActivity(), null);
            }
        } else if ("风险预警".equals(name)) {
            StatService.onEvent(getActivity(), "wdxm-fxyj", "风险预警");
            // The chat contact id is derived from the current project id, and the same project id
            // is passed again as its own argument.
            String id = IMUtil.createProjectContactId(KtpApp.getProjectId());
            ChatActivity.launchByRiskWarn(getActivity(), id, KtpApp.getProjectId(), KtpApp.getProjectName(), true);
        } else if ("项目统计".equals(name)) {
            if (KtpApp.isProject()) {
                StatService.onEvent(getActivity(), "wdxm-xmtj", "项目统计");
                ViewUtil.showSimpleBack(getActivity(), SimpleBackPage.PROJECTSTATISTICS);
            }
        } else if ("项目周报".equals(name)) {
            if (KtpApp.isProject()) {
                StatService.onEvent(getActivity(), "wdxm-xmzb", "项目周报");
                ViewUtil.showSimpleBack(getActivity(), SimpleBackPage.PROJECT_WEEKLY);
            }
        } else if ("班组统计".equals(name)) {
            if (KtpApp.isForeMan()) {
                StatService.onEvent(getActivity(), "wdxm-bztj", "班组统计");
                ViewUtil.showSimpleBack(getActivity(), SimpleBackPage.FORE_MAN_STATISTICS);
            }
        } else if ("更多".equals(name)) {
            if (isLogin()) {
                // Nothing happens here unless a subclass overrides onMoreClick.
                onMoreClick();
            }

        } else {
            // 提示升级
            ToastUtil.showMessage(R.string.please_update_new_version);
        }
    }

    /**
     * Called only from the check-in tab, after login, project entry and user authorization have
     * all passed.
     */
    protected abstract void onCheckInClick();

    /**
     * Returns false by default, which blocks every login-gated tab until a subclass overrides it.
     */
    public boolean isLogin() {
        return false;
    }

    /**
     * Returns false by default, which blocks every tab that also requires an entered project.
     */
    public boolean isEnterProject() {
        return false;
    }

    /**
     * Returns false by default, which blocks every tab that also requires an authorized user.
     */
    public boolean isUserAuth() {
        return false;
    }

    protected void onMoreClick() {
    }

    private Activity getActivity() {
        return mActivity;
    }
}
