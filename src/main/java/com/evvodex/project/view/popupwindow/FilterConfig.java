/*
 * Integer codes shared by the filter popups. TYPE_POPWINDOW_* identify the kind of popup,
 * RETURN_TYPE_* tag each FilterTabBean sent to the listener so the receiver knows how to read its
 * tabId, and STYLE_TYPE_* choose the normal or home style. Values are compared with ==, so they
 * must stay distinct within a group. The groups overlap (4 is both TYPE_POPWINDOW_REGION_PICKER
 * and RETURN_TYPE_CLASS), so a value means something only next to its group.
 */
package com.evvodex.project.view.popupwindow;

public class FilterConfig {
    // PopupWindow type
    public static final int TYPE_POPWINDOW_SINGLE = 0;
    public static final int TYPE_POPWINDOW_TIME_PICKER = 1;
    public static final int TYPE_POPWINDOW_CLASS_PICKER = 3;
    public static final int TYPE_POPWINDOW_REGION_PICKER = 4;
    public static final int TYPE_POPWINDOW_SINGLE_LABEL = 5;
    public static final int TYPE_POPWINDOW_WAGE_LIST = 6;
    public static final int TYPE_POPWINDOW_MY_FILE = 7;
    public static final int TYPE_POPWINDOW_SKILL_LIST = 8;
    public static final int TYPE_POPWINDOW_CREDIT_LIST = 9;
    public static final int TYPE_POPWINDOW_MANAGER_LIST = 10;
    public static final int TYPE_POPWINDOW_FIND_JOB = 11;
    public static final int TYPE_POPWINDOW_WORK_RECORD = 12;
    public static final int TYPE_POPWINDOW_PROVINCE = 13;            // 选择项目所在省份
    /**
     * The values are not in declaration order, and 2 is not used. Check a new value against every
     * existing one rather than taking the next number.
     */
    public static final int TYPE_POPWINDOW_CITY = 16;            // 选择项目所在市
    public static final int TYPE_POPWINDOW_SELECT_PROJECT = 15;            // 选择项目
    public static final int TYPE_PUBLIC_WELFARE_DETAIL = 14;            // 公益活动-->展示详情页


    // Return handle type
    public static final int RETURN_TYPE_WORKTYPE = 1;                // 工种
    public static final int RETURN_TYPE_REGION = 2;                // 所在地
    public static final int RETURN_TYPE_RESET = 3;                // 重置
    public static final int RETURN_TYPE_CLASS = 4;                // 项目种类
    public static final int RETURN_TYPE_FILE = 5;                // 所有档案
    public static final int RETURN_TYPE_FILE_TYPE = 6;                // 我的档案-->档案类型
    public static final int RETURN_TYPE_FILE_STATUS = 7;                // 我的档案-->档案状态
    public static final int RETURN_TYPE_STATUS = 8;                // 工资记录-->发放方式
    /**
     * Tab id formats built in this package: DATE is "startYear,startMonth,endYear,endMonth", SCORE
     * is "lower,upper", and CLASS and EVENT_TYPE are comma-joined label ids. RESET has no tab id.
     */
    public static final int RETURN_TYPE_DATE = 9;                // 工资记录-->工资发放日期
    public static final int RETURN_TYPE_EVENT_TYPE = 10;                // 工资记录-->事件类型
    public static final int RETURN_TYPE_SCORE = 11;                // 信用记录-->区间分数
    public static final int RETURN_TYPE_SCALE = 12;                // 工资记录-->薪水范围
    public static final int RETURN_TYPE_SEX = 13;                // 找工种-->项目管理者性别
    public static final int RETURN_TYPE_GOODS_CLASS = 14;                // 公益活动-->物品种类
    public static final int RETURN_TYPE_DONATE = 15;                // 捐款列表
    public static final int RETURN_TYPE_PROVINCE = 16;                // 省份
    public static final int RETURN_TYPE_CITY = 17;                // 城市
    public static final int RETURN_TYPE_AREA = 18;                // 区域


    /**
     * Stored as mStyleType by both the popup base class and the adapter.
     */
    public static final int STYLE_TYPE_POPWINDOW_NORMAL = 0;    // 普通样式
    public static final int STYLE_TYPE_POPWINDOW_HOME = 1;        // 首页样式


}
