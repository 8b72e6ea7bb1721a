/*
 * Factory that maps a filter_type code to a newly built popup window subclass. It passes the
 * context, item list, type, style and listener through unchanged. Each call builds a fresh window,
 * so the caller owns the instance that is returned.
 */
package com.evvodex.project.view.popupwindow;

import android.content.Context;
import android.widget.PopupWindow;

import java.util.List;

/**
 * 实现popEntityLoader,用于根据不同的id分别判断使用哪个popWindow
 *
 */
public class PopEntityLoaderImp implements PopEntityLoader {

    @Override
    public PopupWindow getPopEntity(Context context, List itemList, int filter_type, int style_type, OnFilterSelectedListener listener) {
        // Declared as FilterPopWindow so every branch can share one variable. It is returned as a
        // PopupWindow, so FilterPopWindow must extend PopupWindow.
        FilterPopWindow PopWindow;
        // Codes 2 and 4 have no case, so like any unlisted value they fall through to the default.
        // For example, filter_type 13 yields a NearByPeopleFilterWindow, while 4 yields a
        // SingleFilterWindow.
        switch (filter_type) {
            case 1:
                PopWindow = new DateSectionPicekerWindow(context, itemList, filter_type, style_type, listener);
                break;
            case 3:
                PopWindow = new ClassFilterWindow(context, itemList, filter_type, style_type, listener);
                break;
            case 5:
                //单个选择标签.
                PopWindow = new SingleLabelFilterWindow(context, itemList, filter_type, style_type, listener);
                break;

            case 6:
                PopWindow = new WageListFilterWindow(context, itemList, filter_type, style_type, listener);
                break;

            case 7:
                PopWindow = new MyFileFilterWindow(context, itemList, filter_type, style_type, listener);
                break;

            case 8:
                PopWindow = new SkillListFilterWindow(context, itemList, filter_type, style_type, listener);
                break;

            case 9:
                PopWindow = new CreditListFilterWindow(context, itemList, filter_type, style_type, listener);
                break;

            case 10:
                PopWindow = new ManagerListFilterWindow(context, itemList, filter_type, style_type, listener);
                break;

            case 11:
                PopWindow = new FindJobFilterWindow(context, itemList, filter_type, style_type, listener);
                break;
            case 12:
                PopWindow = new WorkRecordFilterWindow(context, itemList, filter_type, style_type, listener);
                break;

            case 13:
                PopWindow = new NearByPeopleFilterWindow(context, itemList, filter_type, style_type, listener);
                break;

            case 14:
                PopWindow = new PublicWelfareDetailFilterWindow(context, itemList, filter_type, style_type, listener);
                break;

            case 15:
                PopWindow = new ProjectSelectWindow(context, itemList, filter_type, style_type, listener);
                break;

            case 16:
                PopWindow = new SelectCityFilterWindow(context, itemList, filter_type, style_type, listener);
                break;

            default:
                // With this fallback, an unknown code still produces a window rather than null.
                PopWindow = new SingleFilterWindow(context, itemList, filter_type, style_type, listener);
                break;

        }
        return PopWindow;
    }
}
