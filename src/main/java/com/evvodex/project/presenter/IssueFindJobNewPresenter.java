/*
 * Collects the fields of a job posting through a set of pickers and hands the finished form to the
 * model for saving. Each showXxxPicker method builds its picker once, on the first call, and keeps
 * it in a field declared at the bottom of the class. Later calls show that same instance again. A
 * picker's confirm callback passes its result through one of the selectXxx methods, which forwards
 * it to the view; the view holds the chosen values. Saving and loading go straight to
 * IssueFindJobNewModel, which reports a successful save back through issueSuccess.
 */
package com.evvodex.project.presenter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.Region;
import com.evvodex.project.contract.IssueRecruitWorkerContract;
import com.evvodex.project.fragment.ActionSheet;
import com.evvodex.project.model.IssueFindJobNewModel;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.GsonUtil;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.view.CustomTopBar;
import com.evvodex.project.view.SimplePickerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.picker.OptionPicker;
import org.jaaksi.pickerview.picker.TimePicker;
import org.jaaksi.pickerview.widget.PickerView;

public class IssueFindJobNewPresenter extends BasePresenter<IssueRecruitWorkerContract
        .IssueFindJobNewView> implements IssueRecruitWorkerContract.Presenter {

    private IssueRecruitWorkerContract.IssueFindJobNewView mView;
    private IssueFindJobNewModel mModel;

    /**
     * The model is given this presenter so that it can call back into issueSuccess. That call is
     * then forwarded to the view.
     */
    public IssueFindJobNewPresenter(IssueRecruitWorkerContract.IssueFindJobNewView view) {
        mView = view;
        mModel = new IssueFindJobNewModel(this);
    }

    public void queryByKeyId(String keyId) {
        mModel.queryByKeyId(keyId);
    }

    /**
     * No checks are made here: every argument, including null or empty strings, reaches the model
     * unchanged and in the same order.
     */
    public void saveOrUpdateRecruit(boolean isModify, String pubUid, String orgId, String pubUname,
                                    String contact, String mobile, String proClass, String projName,
                                    String workTimes, String workType, String proType, String proValue,
                                    String minWage, String maxWage, String pubAddr, String needNum,
                                    String isSettlement, String paymentWay, String isAccom, String isMeal,
                                    String isTurnaround, String content, String langCode) {
        mModel.saveOrUpdateRecruit(isModify, pubUid, orgId, pubUname, contact, mobile, proClass, projName,
                workTimes, workType, proType, proValue, minWage, maxWage, pubAddr, needNum, isSettlement, paymentWay,
                isAccom, isMeal, isTurnaround, content, langCode);
    }

    public void saveOrUpdateFindJob(boolean isModify, String id, String pubUid, String pubUname, String mobile,
                                    String startTime, String proClass, String proValue, String wagesType,
                                    String minWage, String maxWage, String workType, String pubAddr, String content) {
        mModel.saveOrUpdateFindJob(isModify, id, pubUid, pubUname, mobile, startTime, proClass, proValue, wagesType
                , minWage, maxWage, workType, pubAddr, content);
    }

    public void getProClassList(String proType, String proClass) {

    }

    @Override
    public void requestWorkTypeCallback(List<?> list) {
    }

    @Override
    public void issueSuccess() {
        mView.issueSuccess();
    }

    /**
     * The region list is read from regions.json and parsed only when the picker is first built;
     * later calls reuse the cached picker and its data.
     */
    public void showCityPicker() {
        if (mCityPicker == null) {
            List<Region> regions =
                    Region.parseList(GsonUtil.getJsonInFile(getContext(), "regions.json"));
            mCityPicker = new OptionPicker.Builder(getContext(), 2,
                    new OptionPicker.OnOptionSelectListener() {
                        @Override
                        public void onOptionSelect(OptionPicker picker, int[] position,
                                                   OptionDataSet[] optionDataSets) {
                            // Slot 0 always holds the province-level Region and slot 1 holds the
                            // city; a district exists only when the listener receives more than
                            // two data sets.
                            Region p =
                                    (Region) optionDataSets[0];
                            Region.City c =
                                    (Region.City) optionDataSets[1];
                            Region.City.District d = null;
                            if (optionDataSets.length > 2) {
                                d = (Region.City.District) optionDataSets[2];
                            }

                            String areaName;
                            String areaCode;
                            // With no city, the province name and code are used alone.
                            if (c == null) {
                                areaName = p.getName();
                                areaCode = p.getCode();
                            } else {
                                // Whenever a city is chosen, the code is always the city's code,
                                // even when a district is also picked. For example, province "A",
                                // city "B" (code "b") and district "C" give the name "A B C" and
                                // the code "b".
                                areaCode = c.getCode();
                                if (d == null) {
                                    areaName = p.getName() + " " + c.getName();
                                } else {
                                    areaName = p.getName() + " "
                                            + c.getName() + " "
                                            + d.getName();
                                }
                            }
                            selectAddress(areaName, areaCode);
                        }
                    }).create();
            // The custom top bar replaces the picker's default header so that the confirm button
            // shows the given label.
            CustomTopBar topBars = new CustomTopBar(mCityPicker.getRootLayout());
            topBars.setConfirmText("确定");
            mCityPicker.setTopBar(topBars);
            // Data is attached after create(), so the built picker is filled once with the full
            // region hierarchy.
            mCityPicker.setDataWithValues(regions);
        }
        mCityPicker.show();
    }

    /**
     * startTime only sets the initial selection when the picker is first built; on later calls the
     * cached picker keeps whatever date it last had and ignores the argument.
     */
    public void showDatePicker(String startTime) {
        if (mStartTimePicker == null) {
            // A non-empty startTime must match the pattern yyyy年MM月dd日 to be parsed; an empty or
            // null value starts the wheels at the current time.
            long selectTime = !TextUtils.isEmpty(startTime) ? DateUtil.dataToLong(startTime
                    , "yyyy年MM月dd日") : System
                    .currentTimeMillis();
            // The two long values passed to setRangDate bound the dates the wheels can offer. The
            // interceptor runs once for each wheel as it is set up.
            mStartTimePicker = new TimePicker.Builder(getContext(), 7,
                    new TimePicker.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(TimePicker picker, Date date) {
                            String time = DateUtil.getFormatDateTime(date, "yyyy年MM月dd日");
                            // The chosen date is forwarded only when formatting returns a
                            // non-empty string, so a failed format leaves the view's date
                            // unchanged.
                            if (!TextUtils.isEmpty(time)) {
                                selectDate(time);
                            }
                        }
                    })
                    .setRangDate(-378720000000L, 3124108800000L)
                    .setSelectedDate(selectTime)
                    .setInterceptor(new BasePicker.Interceptor() {
                        @Override
                        public void intercept(PickerView wheelView) {
                            wheelView.setVisibleItemCount(5);
                            // Every wheel shows five rows, but only wheels tagged 1 or 2 wrap
                            // around from their last item to their first.
                            int tag = (Integer) wheelView.getTag();
                            if ((tag == 1 || tag == 2)) {
                                wheelView.setIsCirculation(true);
                            }
                        }
                    }).create();
            CustomTopBar topBars = new CustomTopBar(mStartTimePicker.getRootLayout());
            topBars.setConfirmText("确定");
            mStartTimePicker.setTopBar(topBars);
        }
        mStartTimePicker.show();
    }


    /**
     * Picks a headcount from 1 to 1000 with the unit label "人"; the picker is cached after the
     * first call like the others.
     */
    public void showProjectPicker() {
        if (mSimplePickerView == null) {
            mSimplePickerView = new SimplePickerView.Builder(getContext(), 1, "人", new SimplePickerView
                    .OnTimeSelectListener() {
                @Override
                public void onTimeSelect(SimplePickerView view, int option, int position) {
                    // Only the first value reaches the view; the position argument is ignored.
                    selectProjectPeopleNum(option);
                }
            }).setRangDate(1, 1000).setInterceptor(new BasePicker.Interceptor() {
                @Override
                public void intercept(PickerView view) {
                    view.setVisibleItemCount(5);
                }
            }).create();
            CustomTopBar topBars = new CustomTopBar(mSimplePickerView.getRootLayout());
            topBars.setConfirmText("确定");
            mSimplePickerView.setTopBar(topBars);
        }
        mSimplePickerView.show();
    }


    /**
     * Lets the user pick a daily wage as a minimum and a maximum, each between 100 and 1000, with
     * the unit "元". Both ends go to the view as picked.
     */
    public void showDayMoneyPicker() {
        if (mDayMoneyPicker == null) {
            mDayMoneyPicker = new SimplePickerView.Builder(getContext(), 2, "元", new SimplePickerView
                    .OnTimeSelectListener() {
                @Override
                public void onTimeSelect(SimplePickerView view, int minMoney, int maxMoney) {
                    selectDayMoneyRange(minMoney, maxMoney);
                }
            }).setRangDate(100, 1000).setInterceptor(new BasePicker.Interceptor() {
                @Override
                public void intercept(PickerView view) {
                    view.setVisibleItemCount(5);
                }
            }).create();
            CustomTopBar topBars = new CustomTopBar(mDayMoneyPicker.getRootLayout());
            topBars.setConfirmText("确定");
            mDayMoneyPicker.setTopBar(topBars);
        }
        mDayMoneyPicker.show();
    }



    /**
     * Builds the monthly wage picker in the same way as the daily one, but with a range of 1000 to
     * 20000. Both the minimum and the maximum are forwarded.
     */
    public void showMonthMoneyPicker() {
        if (mMonthMoneyPicker == null) {
            mMonthMoneyPicker = new SimplePickerView.Builder(getContext(), 2, "元", new SimplePickerView
                    .OnTimeSelectListener() {
                @Override
                public void onTimeSelect(SimplePickerView view, int minMoney, int maxMoney) {
                    selectMonthMoneyRange(minMoney, maxMoney);
                }
            }).setRangDate(1000, 20000).setInterceptor(new BasePicker.Interceptor() {
                @Override
                public void intercept(PickerView view) {
                    view.setVisibleItemCount(5);
                }
            }).create();
            CustomTopBar topBars = new CustomTopBar(mMonthMoneyPicker.getRootLayout());
            topBars.setConfirmText("确定");
            mMonthMoneyPicker.setTopBar(topBars);
        }
        mMonthMoneyPicker.show();
    }

    /**
     * Picks years of experience from 1 to 50. Although the callback gets two values, only the
     * first is forwarded to the view.
     */
    public void showExpPicker() {
        if (mExpPicker == null) {
            mExpPicker = new SimplePickerView.Builder(getContext(), 1, "年", new SimplePickerView
                    .OnTimeSelectListener() {
                @Override
                public void onTimeSelect(SimplePickerView view, int minMoney, int maxMoney) {
                    selectExp(minMoney);
                }
            }).setRangDate(1, 50).setInterceptor(new BasePicker.Interceptor() {
                @Override
                public void intercept(PickerView view) {
                    view.setVisibleItemCount(5);
                }
            }).create();
            CustomTopBar topBars = new CustomTopBar(mExpPicker.getRootLayout());
            topBars.setConfirmText("确定");
            mExpPicker.setTopBar(topBars);
        }
        mExpPicker.show();
    }

    /**
     * 选择工种
     */
    public void showWorkTypePicker() {
        // The work-type options are a fixed local list wrapped in Region objects, so the same
        // OptionPicker type can show them with one level.
        if (mWorkTypePicker == null) {
            String[] workTypeName = new String[]{"木工", "钢筋工", "混凝土工", "架子工", "装饰装修工", "其他"};
            ArrayList<Region> list = new ArrayList<>();
            int length = workTypeName.length;
            for (int i = 0; i < length; i++) {
                Region region = new Region();
                // Codes follow list order with an offset of 19: the first name gets "19" and the
                // sixth and last gets "24".
                region.setCode(String.valueOf(i + 19));
                region.setName(workTypeName[i]);
                list.add(region);
            }
            mWorkTypePicker = new OptionPicker.Builder(getContext(), 1,
                    new OptionPicker.OnOptionSelectListener() {
                        @Override
                        public void onOptionSelect(OptionPicker picker, int[] position,
                                                   OptionDataSet[] optionDataSets) {

                            LogUtil.d("mWorkTypePicker", position[0] + "");
                            // If the cast or the view call throws, the exception is caught and the
                            // selection is dropped without any message.
                            try {
                                Region proClass =
                                        (Region) optionDataSets[0];
                                if (proClass != null) {
                                    // Goes straight to the view rather than through
                                    // selectWorkType, with the same effect.
                                    mView.selectWorkType(proClass.getName(), proClass.getCode());
                                }

                            } catch (Exception e) {
                            }
                        }
                    }).create();
            CustomTopBar topBars = new CustomTopBar(mWorkTypePicker.getRootLayout());
            topBars.setConfirmText("确定");
            mWorkTypePicker.setTopBar(topBars);
            mWorkTypePicker.setDataWithValues(list);
        }
        mWorkTypePicker.show();
    }

    /**
     * Unlike the pickers, a new action sheet is built on every call. The button titles given here
     * are the same array that the click handler indexes.
     */
    public void showActionSheet(FragmentActivity activity, final String... otherButtons) {
        ActionSheet.createBuilder(getContext(), activity.getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(otherButtons)
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // The index is checked against the titles array before use, so an out-of-range
                // click is ignored. A valid one passes both the title and its position.
                if (index >= 0 && index < otherButtons.length) {
                    selectActionSheet(otherButtons[index], index);
                }
            }

            @Override
            public void onCancelButtonClick(ActionSheet actionSheet) {
            }
        }).show();
    }


    /**
     * The picker callbacks call these public forwarders; each simply hands its value to the view,
     * which keeps the current form state.
     */
    public void selectProjectPeopleNum(int value) {
        mView.selectProjectPeopleNum(value);
    }

    public void selectDayMoneyRange(int min, int max) {
        mView.selectDayMoneyRange(min, max);
    }

    public void selectMonthMoneyRange(int min, int max) {
        mView.selectMonthMoneyRange(min, max);
    }

    public void selectDate(String formatDateTime) {
        mView.selectDate(formatDateTime);
    }

    public void selectAddress(String areaName, String areaCode) {
        mView.selectAddress(areaName, areaCode);
    }

    public void selectActionSheet(String title, int index) {
        mView.selectActionSheet(title, index);
    }

    public void selectWorkType(String name, String code) {
        mView.selectWorkType(name, code);
    }

    public void selectExp(int value) {
        mView.selectExp(value);
    }

    /**
     * Each field stays null until its show method first runs, then holds that picker for as long
     * as this presenter lives.
     */
    private OptionPicker mCityPicker;
    private TimePicker mStartTimePicker;
    private SimplePickerView mSimplePickerView;
    private SimplePickerView mDayMoneyPicker;
    private SimplePickerView mMonthMoneyPicker;
    private SimplePickerView mExpPicker;
    private OptionPicker mWorkTypePicker;
}
