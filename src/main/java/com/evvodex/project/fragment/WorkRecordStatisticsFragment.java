/*
 * Shows a monthly work-record statistics screen made of a paged list, a header with three totals
 * and a month picker. onViewCreated sets mYear/mMonth to the previous calendar month, and
 * sendRequestData passes those fields with the page to the presenter. parseList/readList keep the
 * whole response bean, so getResponseList reads the list rows and executeOnLoadDataSuccess reads
 * the header totals from the same object. Picking a month overwrites mYear/mMonth, sets isInit and
 * calls refresh, so the next load uses the new month. Header rows and list items open other
 * screens for that same year and month.
 */
package com.evvodex.project.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.WorkRecordStatisticsAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.MyWorkRecordBean;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.WorkRecordStatisticsContract;
import com.evvodex.project.presenter.WorkRecordStatisticsPresenter;
import com.evvodex.project.util.DateUtil;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.picker.MixedTimePicker;
import org.jaaksi.pickerview.widget.DefaultCenterDecoration;
import org.jaaksi.pickerview.widget.PickerView;

/**
 * The base list fragment drives loading and calls the hooks overridden below; the generic
 * arguments tie it to WorkRecordStatisticsPresenter and its contract view.
 */
public class WorkRecordStatisticsFragment extends BaseRecycleViewFragment<WorkRecordStatisticsPresenter, WorkRecordStatisticsContract.View> {

    /**
     * These four views are assigned by ButterKnife.bind in onViewCreated through the _ViewBinding
     * class, so they are null before that call and after unbind.
     */
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R.id.ll_date)
    LinearLayout mLlDate;

    private MixedTimePicker mTimePicker;
    private View mHeadView;
    private TextView tvQualityNum;
    private TextView tvSafeNum;
    private TextView tvActionNum;
    /**
     * Last parsed or restored response; both the list rows and the header totals are read from it.
     */
    private MyWorkRecordBean workRecordStatisticsBean;
    /**
     * Year and 1-based month as plain strings with no leading zero, so March is "3"; every request
     * and every launched screen uses them.
     */
    private String mYear, mMonth;
    /**
     * True until a load succeeds, and set back to true when a new month is picked;
     * executeOnLoadDataError zeroes the totals only while it is true, so a failed later page keeps
     * the totals already shown.
     */
    private boolean isInit = true;

    @Override
    protected WorkRecordStatisticsPresenter onCreatePresenter() {
        return new WorkRecordStatisticsPresenter(this);
    }

    @Override
    public BaseBean readList(Serializable serializable) {
        // The cast assumes the restored object is a MyWorkRecordBean, and keeping it in the field
        // lets getResponseList read the same object.
        workRecordStatisticsBean = (MyWorkRecordBean) serializable;
        return workRecordStatisticsBean;
    }

    @Override
    public BaseBean parseList(String json) throws Exception {
        // Parse failures propagate to the base class caller, and the field keeps its previous
        // value in that case.
        workRecordStatisticsBean = MyWorkRecordBean.parse(json, MyWorkRecordBean.class);
        return workRecordStatisticsBean;
    }

    @Override
    public List<?> getResponseList() {
        // Returns null when the bean or its content is missing, rather than throwing.
        return workRecordStatisticsBean != null && workRecordStatisticsBean.getContent() != null ? workRecordStatisticsBean.getContent().getData() : null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The layout has its own back and date views, so the host activity's title bar is hidden
        // when it exists.
        if (getBaseActivity().getTitleBar() != null)
            getBaseActivity().getTitleBar().setVisibility(View.GONE);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so its raw value already equals the previous month counted
        // from 1; in March it is 2, which selects February.
        int month = calendar.get(Calendar.MONTH);
        // In January the raw value is 0, so the year steps back by one and the month becomes 12,
        // giving December of the previous year.
        if (month == 0) {
            year--;
            month = 12;
        }
        mYear = String.valueOf(year);
        mMonth = String.valueOf(month);
        // mYear and mMonth are set before super.onViewCreated, so they are ready if the base class
        // starts a request from there.
        super.onViewCreated(view, savedInstanceState);
        initUnAuthorizedView(view);
        initNetWorkErrView(view);
        // Binding must come before the listener calls below, because the bound fields are null
        // until it runs.
        ButterKnife.bind(this, view);
        mLlDate.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        // The label uses the unpadded month, so March shows as 3月 here, whereas the picker
        // callback writes 03月.
        mTvDate.setText(mYear + "年" + mMonth + "月");
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        // Returning false here and below keeps the base class from replacing the list with its
        // error or empty pages, so the header can stay visible.
        return false;
    }

    @Override
    public boolean isCanShowNoContentPage() {
        return false;
    }

    @Override
    protected void addHeaderView() {
        // The header is inflated without a parent and stays hidden until the first successful load
        // makes it visible.
        mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.header_work_record_statistics, null, false);
        tvQualityNum = (TextView) mHeadView.findViewById(R.id.tv_quality_num);
        mHeadView.findViewById(R.id.ll_quality).setOnClickListener(this);
        tvActionNum = (TextView) mHeadView.findViewById(R.id.tv_action_num);
        mHeadView.findViewById(R.id.ll_safe).setOnClickListener(this);
        tvSafeNum = (TextView) mHeadView.findViewById(R.id.tv_safe_num);
        mHeadView.findViewById(R.id.ll_action).setOnClickListener(this);
        // The header is added to the adapter as its first item, ahead of the data rows.
        mAdapter.addHeaderView(mHeadView);
        mHeadView.setVisibility(View.GONE);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new WorkRecordStatisticsAdapter(getActivity());
    }

    @Override
    protected void sendRequestData() {
        // The page index and page size come from the base class's mPage, and the month comes from
        // the current fields.
        mPresenter.requestList(mYear, mMonth, mPage.getP(), mPage.getLimit());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_work_record_statistics;
    }


    @Override
    public void onClick(View v) {
        // The bound back and date views and the three header rows all route here; each header row
        // passes its own code, with the current user and month, to SafeEventFragment.
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.ll_quality:
                SafeEventFragment.lauch(getActivity(), "1", UserInfoManager.getInstance().getUserId(), mYear, mMonth, true);
                break;
            case R.id.ll_safe:
                SafeEventFragment.lauch(getActivity(), "2", UserInfoManager.getInstance().getUserId(), mYear, mMonth, true);
                break;
            case R.id.ll_action:
                SafeEventFragment.lauch(getActivity(), "3", UserInfoManager.getInstance().getUserId(), mYear, mMonth, true);
                break;
            case R.id.ll_date:
                pickDate();
                break;
        }
    }

    /**
     * This Calendar is reused only to split a picked Date into year and month.
     */
    private Calendar calendar = Calendar.getInstance();

    private void pickDate() {
        // The picker is built once; later calls reuse it with the range, listener and styling
        // fixed at first build.
        if (mTimePicker == null) {
            // pickerView的分割线颜色
            DefaultCenterDecoration.sDefaultLineColor = getResources().getColor(R.color.gary_d9d9d8);
            // Parses the currently shown month. It serves as both the upper bound and the initial
            // selection, so no month later than the one shown at first build can be picked.
            long selectDate = DateUtil.dataToLong(mYear + "年" + mMonth + "月", "yyyy年MM月");
            mTimePicker = new MixedTimePicker.Builder(getContext(), 3
                    , new MixedTimePicker.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(MixedTimePicker picker, Date date) {
                    calendar.setTime(date);
                    mYear = String.valueOf(calendar.get(Calendar.YEAR));
                    // Converts back to a 1-based month so the fields keep the same format that
                    // onViewCreated gives them.
                    mMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
                    // Reset so that, if the new month's first load fails, the old month's totals
                    // are replaced by zeros.
                    isInit = true;
                    // refresh reloads from the first page, and sendRequestData reads the new mYear
                    // and mMonth.
                    refresh();
                    String timeStr = DateUtil.getFormatDateTime(date, "yyyy年MM月");
                    // The label stays unchanged if formatting yields an empty string.
                    if (!TextUtils.isEmpty(timeStr))
                        mTvDate.setText(timeStr);
                }
            }).setRangDate(-378720000000L, selectDate)
                    .setSelectedDate(selectDate).setInterceptor(new BasePicker.Interceptor() {
                        @Override
                        public void intercept(PickerView pickerView) {
                            // The interceptor runs for each wheel, applying black and gray colours
                            // and five visible rows.
                            pickerView.setColor(Color.BLACK, Color.GRAY);
                            pickerView.setVisibleItemCount(5);
                            // The cast assumes the picker tags each wheel with an Integer; the
                            // tags 1 and 2 are made non-circular so they do not wrap past their
                            // ends.
                            int tag = (Integer) pickerView.getTag(); // 具体某一项
                            switch (tag) {
                                case 1: // year
                                case 2: // month
                                    pickerView.setIsCirculation(false);
                                    break;
                            }
                        }
                    }).create();
            mTimePicker.getTopBar().getTitleView().setText(("选择日期"));
            mTimePicker.getTopBar().getBtnCancel().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cancel button closes the dialog through the picker's own onCancel.
                    if (mTimePicker != null) mTimePicker.onCancel();
                }
            });
        }
        // The dismiss listener is set again on every call, replacing the earlier one, and puts the
        // arrow back when the dialog closes.
        mTimePicker.getPickerDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mIvArrow.setRotation(0);
            }
        });
        // The arrow is turned upside down while the picker is open.
        mIvArrow.setRotation(180);
        mTimePicker.show();
    }

    @Override
    public void executeOnLoadDataSuccess(List<?> list) {
        super.executeOnLoadDataSuccess(list);
        // Cleared after the base class has handled the list, so later page errors no longer zero
        // the totals.
        isInit = false;
        if (workRecordStatisticsBean != null && workRecordStatisticsBean.getContent() != null) {
            if (mHeadView != null)
                mHeadView.setVisibility(View.VISIBLE);
            MyWorkRecordBean.Content content = workRecordStatisticsBean.getContent();
            String action = content.getTotalAction();
            String safe = content.getTotalSafe();
            String quality = content.getTotalQuality();
            // A missing or empty total is shown as "0" rather than as a blank.
            if (TextUtils.isEmpty(action))
                action = "0";
            if (TextUtils.isEmpty(safe))
                safe = "0";
            if (TextUtils.isEmpty(quality))
                quality = "0";
            tvActionNum.setText(action);
            tvQualityNum.setText(quality);
            tvSafeNum.setText(safe);
        }
    }

    @Override
    public void executeOnLoadDataError(String error) {
        super.executeOnLoadDataError(error);
        // Only a failure while isInit is set shows zeros; later failures leave the current
        // numbers.
        if (isInit) {
            tvActionNum.setText("0");
            tvQualityNum.setText("0");
            tvSafeNum.setText("0");
        }
    }

    @Override
    public void onRecycleViewItemClick(ViewGroup parent, View view, int position) {
        super.onRecycleViewItemClick(parent, view, position);
        // The position is passed straight to the adapter's getItem and cast to a data row; a null
        // item opens nothing, otherwise that row's user record opens for the same month.
        MyWorkRecordBean.Data item = (MyWorkRecordBean.Data) mAdapter.getItem(position);
        if (item != null)
            MyWorkRecordFragment.lauch(getActivity(), item.getUserId(), mYear, mMonth);
    }
}
