/*
 * Maps tab items to drawable icons by their display name and keeps one shared list of first-page
 * tabs. Callers store that list with setFirstPageTabItems and read it back through the singleton.
 * The icon helpers are static and need no instance.
 */
package com.evvodex.project.util;

import android.content.Context;
import android.view.View;

import com.evvodex.project.R;
import com.evvodex.project.bean.TabItem;

import java.util.List;

public class TabItemUtil {

    /**
     * Created on first use with double-checked locking in getInstance.
     */
    public static TabItemUtil mInstance = null;

    /**
     * Holds the very list passed to the setter, so later changes the caller makes through that
     * list show up here too.
     */
    private List<TabItem> mFirstPageTabItems;

    private TabItemUtil() {

    }

    public static TabItemUtil getInstance() {
        if (mInstance == null) {
            synchronized (TabItemUtil.class) {
                if (mInstance == null) {
                    mInstance = new TabItemUtil();
                }
            }
        }

        return mInstance;
    }

    /**
     * Returns null until setFirstPageTabItems has been called.
     */
    public List<TabItem> getFirstPageTabItems() {
        return mFirstPageTabItems;
    }

    public void setFirstPageTabItems(List<TabItem> mFirstPageTabItems) {
        this.mFirstPageTabItems = mFirstPageTabItems;
    }

    /*
    * 获取图标
    * */
    public static int getIcon(TabItem tabItem) {
        // Zero means no icon and is returned for a null item and for any name not matched below.
        int icon = 0;
        if (tabItem != null) {
            icon = getIconByName(tabItem.getTabName());
        }

        return icon;
    }

    /**
     * Matches the exact Chinese tab title, so "更多" gives R.drawable.ic_tab_more. A null name
     * matches nothing because equals is called on the literal, so it returns 0 instead of
     * throwing.
     */
    public static int getIconByName(String name) {
        int icon = 0;
        if ("考勤打卡".equals(name)) {
            icon = R.drawable.ic_attendance_check_in;
        } else if ("公益帮扶".equals(name)) {
            icon = R.drawable.ic_tab_public_welfare;
        } else if ("我的积分".equals(name)) {
            icon = R.drawable.ic_tab_my_score;
        } else if ("孵化中心".equals(name)) {
            icon = R.drawable.ic_tab_incubation_center;
        } else if ("工友圈".equals(name)) {
            icon = R.drawable.ic_tab_project_friend_cycle;
        } else if ("创建项目".equals(name)) {
            icon = R.drawable.ic_tab_create_project;
        } else if ("通讯录".equals(name)) {
            icon = R.drawable.ic_tab_contacts;
        } else if ("帮工人打卡".equals(name)) {
            icon = R.drawable.ic_tab_help_check_in;
        } else if ("考勤统计".equals(name)) {
            icon = R.drawable.ic_kaoqin;
        } else if ("组织架构".equals(name)) {
            icon = R.drawable.ic_org_architecture;
        } else if ("工作记录".equals(name)) {
            icon = R.drawable.ic_work_record;
        } else if ("劳务费用".equals(name)) {
            icon = R.drawable.ic_wage;
        } else if ("风险预警".equals(name)) {
            icon = R.drawable.ic_project_warn;
        } else if ("项目统计".equals(name)) {
            icon = R.drawable.ic_tab_project_statistics;
        } else if ("班组统计".equals(name)) {
            icon = R.drawable.ic_tab_foreman_statistics;
        } else if ("我要捐款".equals(name)) {
            icon = R.drawable.ic_tab_donate_money;
        } else if ("我的文件".equals(name)) {
            icon = R.drawable.ic_tab_my_file;
        } else if ("收款账户".equals(name)) {
            icon = R.drawable.ic_receivable;
        } else if ("项目周报".equals(name)) {
            icon = R.drawable.ic_project_weekly;
        } else if ("更多".equals(name)) {
            icon = R.drawable.ic_tab_more;
        } else if ("聊聊".equals(name)) {
            icon = R.drawable.ic_tab_chat;
        }

        return icon;
    }

    /*
    * 获取tabItem点击事件
    * */
    public static View.OnClickListener getTabItemClickListener(Context context, TabItem tabItem) {
        View.OnClickListener clickListener = null;

        String clickType = null;

        if (tabItem != null) {
            clickType = tabItem.getTabName();
        }

        return clickListener;
    }
}
