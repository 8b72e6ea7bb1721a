/*
 * Shows the details of a no-record attendance warning. launch puts a date, class name, class
 * manager, work type and a serializable list of records into the arguments. onViewCreated fills a
 * list header from the single values and feeds the list straight to the base list fragment, with
 * no network load. The header text views are bound in addHeaderView, which must run before
 * onViewCreated writes to them.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.ChatAttendanceRecordNoRecordDetailAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.AttendanceRecordNoRecordInfo;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.ChatAttendanceRecordNoRecordContract;
import com.evvodex.project.presenter.ChatAttendanceRecordNoRecordDetailPresent;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.ViewUtil;

import java.io.Serializable;
import java.util.List;

public class ChatAttendanceRecordNoRecordDetailFragment
    extends BaseRecycleViewFragment<ChatAttendanceRecordNoRecordDetailPresent, ChatAttendanceRecordNoRecordContract.View>
    implements ChatAttendanceRecordNoRecordContract.View {

  /**
   * Argument keys shared by launch and onViewCreated; changing one side without the other leaves
   * that header line empty.
   */
  private static final String INTENT_DATE = "INTENT_DATE";
  private static final String INTENT_ORG_CLASS_NAME = "INTENT_ORG_CLASS_NAME";
  private static final String INTENT_ORG_CLASS_MANAGER = "INTENT_ORG_CLASS_MANAGER";
  private static final String INTENT_WORK_TYPE = "INTENT_WORK_TYPE";
  @BindView(R.id.tv_date)
  TextView mTvDate;
  @BindView(R.id.tv_class_name)
  TextView mTvClassName;
  @BindView(R.id.tv_class_manager)
  TextView mTvClassManager;
  @BindView(R.id.tv_work_type)
  TextView mTvWorkType;

  public static void launch(Context context, String date, String className, String classManager,
      String workType, List<AttendanceRecordNoRecordInfo> data) {
    Bundle args = new Bundle();
    args.putString(INTENT_DATE, date);
    args.putString(INTENT_ORG_CLASS_MANAGER, classManager);
    args.putString(INTENT_ORG_CLASS_NAME, className);
    args.putString(INTENT_WORK_TYPE, workType);
    // The list is cast to Serializable, so the caller's list type must be serializable for the
    // bundle to be written.
    args.putSerializable("com.evvodex.project.INTENT_MODEL", (Serializable) data);
    ViewUtil.showSimpleBack(context, SimpleBackPage.ATTENDANCE_RECORED_NO_RECORD, args);
  }

  @Override
  protected BaseRecycleAdapter getListAdapter() {
    return new ChatAttendanceRecordNoRecordDetailAdapter();
  }

  @Override
  protected ChatAttendanceRecordNoRecordDetailPresent onCreatePresenter() {
    return new ChatAttendanceRecordNoRecordDetailPresent(this);
  }

  @Override
  protected void addHeaderView() {
    super.addHeaderView();
    View view = LayoutInflater.from(getContext())
        .inflate(R.layout.header_attendance_record_no_record_detail, null);
    // The header is bound with ButterKnife against its own inflated view, which is where this
    // class's @BindView text views live.
    ButterKnife.bind(this, view);
    mAdapter.addHeaderView(view);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mSwipeRefresh.setState(false);
    Bundle bundle = getArguments();
    // Missing values default to empty strings, so the header formatting always receives non-null
    // text.
    String date = bundle.getString(INTENT_DATE, "");
    String className = bundle.getString(INTENT_ORG_CLASS_NAME, "");
    String classManager = bundle.getString(INTENT_ORG_CLASS_MANAGER, "");
    String workType = bundle.getString(INTENT_WORK_TYPE, "");
    List<AttendanceRecordNoRecordInfo> data =
        (List<AttendanceRecordNoRecordInfo>) bundle.getSerializable("com.evvodex.project.INTENT_MODEL");
    // A date that already contains the year and month characters is shown as it is. Anything else,
    // including an empty date, is parsed as yyyy-MM-dd and rewritten as yyyy年M月d日, which drops
    // leading zeros from month and day.
    if (!TextUtils.isEmpty(date) && date.contains("年") && date.contains("月")) {
      mTvDate.setText(date);
    } else {
      mTvDate.setText(DateUtil.getFormatDateTime(DateUtil.getFormatDate(date, "yyyy-MM-dd"), "yyyy年M月d日"));
    }
    Resources resources = getResources();
    // Each header line is a string resource with one placeholder, filled from the matching
    // argument.
    mTvClassManager.setText(resources.getString(R.string.warn_detail_class_manager, classManager));
    mTvClassName.setText(resources.getString(R.string.warn_detail_class_name, className));
    mTvWorkType.setText(resources.getString(R.string.warn_detail_work_type, workType));
    // The list from the arguments is delivered as a finished load, so no request is sent for it.
    executeOnLoadDataSuccess(data);
    executeOnLoadFinish();
  }
}
