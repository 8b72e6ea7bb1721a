/*
 * Sets the pickerview library's static defaults from app resources: visible rows, item size,
 * looping, text sizes and colours, padding, background, top bar and centre line. Because these are
 * static fields, the values hold for the whole process for every picker that reads the defaults
 * after this runs.
 */
package com.evvodex.project.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.widget.LinearLayout;

import com.evvodex.project.R;
import com.evvodex.project.view.CustomPickerViewTopBar;

import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.topbar.ITopBar;
import org.jaaksi.pickerview.util.Util;
import org.jaaksi.pickerview.widget.DefaultCenterDecoration;
import org.jaaksi.pickerview.widget.PickerView;

public class PickerViewUtil {

    public static void initDefaultPicker(Context context) {
        PickerView.sDefaultVisibleItemCount = 5;
        PickerView.sDefaultItemSize = 50;
        PickerView.sDefaultIsCirculation = true;
        PickerView.sOutTextSize = 18;
        PickerView.sCenterTextSize = 18;
        PickerView.sCenterColor = context.getResources().getColor(R.color.normal_text);
        PickerView.sOutColor = context.getResources().getColor(R.color.gray_b8b8b8);

        // 内边距
        int pickerPaddingSize = Util.dip2px(context, 20);
        BasePicker.sDefaultPaddingRect = new Rect(pickerPaddingSize, pickerPaddingSize, pickerPaddingSize, pickerPaddingSize);
        // 默认背景
        BasePicker.sDefaultPickerBackgroundColor = Color.WHITE;
        // TopBar创建
        BasePicker.sDefaultTopBarCreator = new BasePicker.IDefaultTopBarCreator() {
            @Override
            public ITopBar createDefaultTopBar(LinearLayout parent) {
                return new CustomPickerViewTopBar(parent);
            }
        };


        // 设置默认的中心线线宽
        DefaultCenterDecoration.sDefaultLineWidth = 1;
        // 设置默认的中心线颜色
        DefaultCenterDecoration.sDefaultLineColor = context.getResources().getColor(R.color.gray_eeeeee);
    }


}
