/*
 * Backs the screen that adds or edits a project experience. It opens pickers for work type,
 * region, end date and entry date, plus an action sheet for project size, and forwards each choice
 * to the view through its select methods. Work types are fetched through OrgBaseModel and mapped
 * first to TeamBean and then to Region options, while regions are parsed from the bundled
 * regions.json file. Saving goes through IncubatorAddExpModel, which reports the outcome back
 * through addExpBack. Every picker is built with the context that getContext returns.
 */
package com.evvodex.project.presenter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.KeyContentBean;
import com.evvodex.project.bean.Region;
import com.evvodex.project.bean.TeamBean;
import com.evvodex.project.contract.IncubatorAddExpContract;
import com.evvodex.project.fragment.ActionSheet;
import com.evvodex.project.model.IncubatorAddExpModel;
import com.evvodex.project.model.OrgBaseModel;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.GsonUtil;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.view.CustomTopBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.picker.OptionPicker;
import org.jaaksi.pickerview.picker.TimePicker;
import org.jaaksi.pickerview.widget.PickerView;

/**
 * Presenter for the add or edit project experience screen. Each picker is built on first use and
 * reused afterwards, so its data and starting value are fixed by the first call (for the work-type
 * picker, the first call that has work types).
 */
public class IncubatorAddExpPresenter extends BasePresenter implements IncubatorAddExpContract.Presenter {
    private IncubatorAddExpModel mModel;
    private IncubatorAddExpContract.View mView;
    private OrgBaseModel mOrgBaseModel;
    /**
     * Holds the latest mapped work types. It is replaced only when a response succeeds with a
     * non-empty list, so it is null until the first such response.
     */
    private ArrayList<TeamBean> allWorkTypePopData;
    private OptionPicker mWorkTypePicker;
    /** True while mWorkTypePicker was built with no work types, so the next call builds it again. */
    private boolean mWorkTypePickerEmpty;

    public IncubatorAddExpPresenter(IncubatorAddExpContract.View view) {
        mView = view;
        mModel = new IncubatorAddExpModel(this);
        mOrgBaseModel = new OrgBaseModel(this);
    }

    /**
     * Requests the work-type key content and turns each state_content entry of the first
     * KeyStateBean into a TeamBean carrying the key id and key name. The callback is always given
     * true and allWorkTypePopData, whatever the response. After a failure it therefore receives
     * the list from the last success, or null if there has been none.
     */
    public void getWorkType(final OrgBaseModel.OrgRequestCallback<List<TeamBean>> callback) {
        mOrgBaseModel.getKeyContent(KeyContentBean.KeyContentType.WorkType, new OrgBaseModel.OrgRequestCallback<List<KeyContentBean.ContentBean.KeyStateBean>>() {
            @Override
            public void onResponse(boolean b, List<KeyContentBean.ContentBean.KeyStateBean> keyStateList, String s) {
                if (b && keyStateList != null && keyStateList.size() > 0) {
                    // The list is created anew before filling, so repeated calls don't pile up
                    // entries. If the first bean or its content is null, the list stays empty
                    // rather than keeping old entries.
                    allWorkTypePopData = new ArrayList<>();
                    // Only the first KeyStateBean is read; any later ones are ignored.
                    KeyContentBean.ContentBean.KeyStateBean keyStateBean = keyStateList.get(0);
                    if (keyStateBean != null) {
                        List<KeyContentBean.ContentBean.StateContent> keyList = keyStateBean.getState_content();
                        if (keyList != null) {
                            for (KeyContentBean.ContentBean.StateContent data : keyList) {
                                TeamBean teamBean = new TeamBean();
                                teamBean.setId(data.getKey_id());
                                teamBean.setName(data.getKey_name());
                                allWorkTypePopData.add(teamBean);
                            }
                        }
                    }
                }
                if (callback != null) {
                    callback.onResponse(true, allWorkTypePopData, "");
                }
            }
        });
    }

    /**
     * A request goes out on every call, but only the first answer with work types reaches the
     * picker, because the picker is then built once.
     */
    public void showWorkTypePicker() {
        // The loaded list is handed straight to showWorkTypePopwindow. On failure it may be null
        // or stale, which that method handles by rebuilding.
        getWorkType(new OrgBaseModel.OrgRequestCallback<List<TeamBean>>() {
            @Override
            public void onResponse(boolean b, List<TeamBean> teamBeans, String s) {
                showWorkTypePopwindow(teamBeans);
            }
        });
    }


    public void showWorkTypePopwindow(List<TeamBean> list){
        // Options are mapped only when the picker is created. A picker built from a null or empty
        // list is built again on the next call, so the work types still arrive after a failure.
        if(mWorkTypePicker == null || mWorkTypePickerEmpty) {
            // Each TeamBean becomes a Region whose code is the TeamBean id. That code is what the
            // view gets back as the work type id on selection.
            List<Region> options = new ArrayList<>();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    Region region = new Region();
                    TeamBean bean = list.get(i);
                    region.setCode(bean.getId());
                    region.setName(bean.getName());
                    options.add(region);
                }
            }
            mWorkTypePicker = new OptionPicker.Builder(getContext(), 1, new OptionPicker.OnOptionSelectListener() {
                @Override
                public void onOptionSelect(OptionPicker picker, int[] position, OptionDataSet[] datas) {
                    LogUtil.d("mWorkTypePicker", "" + position[0]);
                    try {
                        // The single column's choice arrives as datas[0], the Region built above,
                        // so its name and code are the work type name and id.
                        Region region = (Region) datas[0];
                        if (region != null) {
                            mView.selectWorkType(region.getName(),region.getCode());
                        }
                    } catch (Exception e) {
                    }
                }
            }).create();
            // The picker's own top bar is replaced by a CustomTopBar over its root layout, with
            // the confirm label set here.
            CustomTopBar topBar = new CustomTopBar(mWorkTypePicker.getRootLayout());
            topBar.setConfirmText("确定");
            mWorkTypePicker.setTopBar(topBar);
            mWorkTypePicker.setDataWithValues(options);
            // For example, a null list yields zero options, so the flag becomes true and the next
            // call builds the picker again instead of showing an empty one.
            mWorkTypePickerEmpty = options.isEmpty();
        }
        mWorkTypePicker.show();
    }

    private OptionPicker mCityPicker;


    /**
     * The regions.json file is read and parsed only on the first call. Later calls reopen the same
     * picker with its existing data.
     */
    public void showCityPicker() {
        if (mCityPicker == null) {
            List<Region> options = Region.parseList(GsonUtil.getJsonInFile(getContext(), "regions.json"));
            mCityPicker = new OptionPicker.Builder(getContext(), 2, new OptionPicker.OnOptionSelectListener() {
                @Override
                public void onOptionSelect(OptionPicker picker, int[] position, OptionDataSet[] datas) {
                    // The first column is always a province, while the city and district columns
                    // may be null or absent.
                    Region province = (Region) datas[0];
                    Region.City city = (Region.City) datas[1];
                    // The district is read only when more than two columns were delivered;
                    // otherwise it is treated as null.
                    Region.City.District area = (datas.length > 2) ? (Region.City.District) datas[2] : null;
                    String name = "";
                    String code = "";
                    // With no city, the province name and code are used. With a city, the code is
                    // always the city code, even when a district is chosen.
                    if (city == null) {
                        name = province.getName();
                        code = province.getCode();
                    } else {
                        code = city.getCode();
                        if (area == null) {
                            name = province.getName() + " " + city.getName();
                        } else {
                            // For example, province "A", city "B" and district "C" give the name
                            // "A B C" and city B's code.
                            name = province.getName() + " " + city.getName() + " " + area.getName();
                        }
                    }
                    selectAddress(name, code);
                }
            }).create();
            CustomTopBar topBar = new CustomTopBar(mCityPicker.getRootLayout());
            topBar.setConfirmText("确定");
            mCityPicker.setTopBar(topBar);
            mCityPicker.setDataWithValues(options);
        }
        mCityPicker.show();
    }

    private TimePicker mStartTimePicker;

    /**
     * 结束时间选择器哦
     */
    public void showDatePicker(String date) {
        // The date argument only matters on the first call, when the picker is built. Later calls
        // reopen the same picker and ignore it.
        if (mStartTimePicker == null) {
            long defaultTime = 0;
            if(!TextUtils.isEmpty(date)){
                // The text is parsed with the same year-month-day pattern that onTimeSelect uses
                // for output. An empty or null argument falls back to the current time.
                defaultTime = DateUtil.dataToLong(date, "yyyy年MM月dd日");
            }else{
                defaultTime = System.currentTimeMillis();
            }
            mStartTimePicker = new TimePicker.Builder(getContext(), 7, new TimePicker.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(TimePicker picker, Date date) {
                    // The chosen date is formatted back into that pattern. An empty result is
                    // dropped, so selectEndDate never receives empty text.
                    String time = DateUtil.getFormatDateTime(date, "yyyy年MM月dd日");
                    if(!TextUtils.isEmpty(time)) {
                        selectEndDate(time);
                    }
                }
            }).setRangDate(-378720000000L, 3124108800000L).setSelectedDate(defaultTime)
                    .setInterceptor(new BasePicker.Interceptor() {
                        @Override
                        public void intercept(PickerView pickerView) {
                            // Every column shows five rows. The tag is read as an int to decide
                            // which columns scroll in a loop.
                            pickerView.setVisibleItemCount(5);
                            int type = (int) pickerView.getTag();
                            // columns tagged 1 and 2 scroll in a loop
                            if (type == 1 || type == 2) {
                                pickerView.setIsCirculation(true);
                            }
                        }
                    }).create();

            CustomTopBar topBar = new CustomTopBar(mStartTimePicker.getRootLayout());
            topBar.setConfirmText("确定");
            mStartTimePicker.setTopBar(topBar);
        }
        mStartTimePicker.show();
    }
    private TimePicker mEnterTimePicker;
    /**
     * 选择进驻时间
     */
    public void showEnterDatePicker(String date) {
        // Works like showDatePicker, but keeps its own picker instance and routes the result to
        // selectEnterDate. The two date pickers therefore remember separate selections, and the
        // date argument likewise counts only on the first call.
        if (mEnterTimePicker == null) {
            long defaultTime = 0;
            if(!TextUtils.isEmpty(date)){
                defaultTime = DateUtil.dataToLong(date, "yyyy年MM月dd日");
            }else{
                defaultTime = System.currentTimeMillis();
            }
            mEnterTimePicker = new TimePicker.Builder(getContext(), 7, new TimePicker.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(TimePicker picker, Date date) {
                    String time = DateUtil.getFormatDateTime(date, "yyyy年MM月dd日");
                    if(!TextUtils.isEmpty(time)) {
                        selectEnterDate(time);
                    }
                }
            }).setRangDate(-378720000000L, 3124108800000L).setSelectedDate(defaultTime)
                    .setInterceptor(new BasePicker.Interceptor() {
                        @Override
                        public void intercept(PickerView pickerView) {
                            pickerView.setVisibleItemCount(5);
                            int type = (int) pickerView.getTag();
                            // columns tagged 1 and 2 scroll in a loop
                            if (type == 1 || type == 2) {
                                pickerView.setIsCirculation(true);
                            }
                        }
                    }).create();

            CustomTopBar topBar = new CustomTopBar(mEnterTimePicker.getRootLayout());
            topBar.setConfirmText("确定");
            mEnterTimePicker.setTopBar(topBar);
        }
        mEnterTimePicker.show();
    }

    /**
     * Shows the given titles as buttons, using the fragment manager of the passed activity. Only
     * button clicks have an effect: cancel, dismiss and touches outside do nothing.
     */
    public void showActionSheet(FragmentActivity context, final String... array){
        ActionSheet.createBuilder(getContext(), context.getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(array)
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }
                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // The index is checked against the title array before use. The chosen
                        // title and its index then go to selectProjectSize.
                        if(index>=0&& index < array.length){
                            selectProjectSize(array[index],index);
                        }
                    }
                    @Override
                    public void onCancelButtonClick(ActionSheet actionSheet) {
                    }
                }).show();
    }

    /**
     * 选择结束日期
     */
    public void selectEndDate(String time){
        mView.selectEndDate(time);
    }

    /**
     * 选择进驻日期
     */
    public void selectEnterDate(String time){
        mView.selectEnterDate(time);
    }
    /**
     * 选择地址
     */
    public void selectAddress(String name,String code){
        mView.selectAddress(name, code);
    }

    /**
     * 选择项目规模
     */
    public void selectProjectSize(String name,int position){
        mView.selectProjectSize(name,position);
    }

    /**
     * Passes every field unchanged to the model. The result comes back later through addExpBack
     * rather than as a return value.
     */
    public void addOrUpdateExp(String projectId, String projectName, String address, String addressId, String proStartTime, String proEndTime, String enterIncubatorTime, String workType, String workTypeId, String desc, String proSize) {
        mModel.addOrUpdateExp(projectId, projectName, address, addressId, proStartTime, proEndTime, enterIncubatorTime, workType, workTypeId, desc, proSize);
    }

    @Override
    public void addExpBack(boolean isSuccess, String msg) {
        // Called by the model when the save finishes; the success flag and message are passed on
        // unchanged to the view.
        mView.addExpBack(isSuccess, msg);
    }
}
