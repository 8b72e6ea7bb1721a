/*
 * Shows a date picker for a company's registration date and hands the picked date to the view. The
 * picker is built once, on first use. It opens at the date already shown or at the current time,
 * with five visible rows and looping year and month wheels. Each pick is formatted as yyyy年MM月dd日
 * text and passed to the view through selectRegisterDate.
 */
package com.evvodex.project.presenter;

import android.text.TextUtils;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.contract.CompanyInfoContract;
import com.evvodex.project.model.CompanyInfoModel;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.view.CustomTopBar;

import java.util.Date;

import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.picker.TimePicker;
import org.jaaksi.pickerview.widget.PickerView;

public class CompanyInfoPresenter extends BasePresenter implements CompanyInfoContract.Presenter{
    private TimePicker mRegisterTimePicker;//注册日期时间选择器
    private CompanyInfoContract.View mView;
    private CompanyInfoModel mModel;

    public CompanyInfoPresenter(CompanyInfoContract.View view) {
        mView = view;
        mModel = new CompanyInfoModel(this);
    }

    public void showRegisterDatePicker(String oldTime) {
        // The picker is built lazily and then reused, so oldTime only sets the starting date on
        // the first call; later calls reopen the existing picker without applying oldTime.
        if (mRegisterTimePicker == null) {
            long showTime = System.currentTimeMillis();
            if (!TextUtils.isEmpty(oldTime)) {
                // oldTime is parsed with the same pattern that selections are formatted with, so a
                // date this picker produced earlier can be read back.
                showTime = DateUtil.dataToLong(oldTime, "yyyy年MM月dd日");
            }
            mRegisterTimePicker = new TimePicker.Builder(getContext(), 7, new TimePicker.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(TimePicker timePicker, Date date) {
                    String dateStr = DateUtil.getFormatDateTime(date,"yyyy年MM月dd日");
                    // An empty formatted string is dropped, so the view never receives a blank
                    // date.
                    if (!TextUtils.isEmpty(dateStr))
                        selectRegisterDate(dateStr);
                }
            }).setRangDate(-378720000000L, 3124108800000L)
                    .setSelectedDate(showTime)
                    .setInterceptor(new BasePicker.Interceptor() {
                        @Override
                        public void intercept(PickerView pickerView) {
                            pickerView.setVisibleItemCount(5);//设置显示item个数
                            // The tag identifies the wheel; per the inline note, 1 is the year and
                            // 2 is the month, and only those two wrap around.
                            int tag = (int) pickerView.getTag();
                            if (tag == 1 || tag == 2) { // 1年份 2月份
                                pickerView.setIsCirculation(true);
                            }
                        }
                    }).create();
            // A custom top bar replaces the default one, with its confirm button labelled 确定.
            CustomTopBar customTopBar = new CustomTopBar(mRegisterTimePicker.getRootLayout());
            customTopBar.setConfirmText("确定");
            mRegisterTimePicker.setTopBar(customTopBar);
        }
        mRegisterTimePicker.show();
    }

    public void selectRegisterDate(String date) {
        mView.selectRegisterDate(date);
    }
}
