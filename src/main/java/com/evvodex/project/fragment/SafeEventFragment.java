/*
 * Shows a paged list of event records for one user. Either lauch helper packs the type, the user
 * id and optionally the year, month and an all flag into the fragment arguments. onViewCreated
 * reads them back before the base setup runs, hides the filter tabs and picks the title from the
 * type. sendRequestData passes those values with the current page and limit to the presenter.
 * parseList or readList keep the returned bean, and getResponseList later takes its result rows
 * from it.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.SafeEventAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.ContactsInfoListResponse;
import com.evvodex.project.bean.KeyContentBean;
import com.evvodex.project.bean.SafeEventBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.WorkRecordContract;
import com.evvodex.project.presenter.WorkRecordPresenter;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.FilterTabView;

import java.io.Serializable;
import java.util.List;

/**
 * 现场安全事件
 */

public class SafeEventFragment extends BaseRecycleViewFragment<WorkRecordPresenter, WorkRecordContract.View>
        implements WorkRecordContract.View {
    /**
     * Argument keys private to this fragment; the other keys use the app-wide "com.evvodex.project."
     * names.
     */
    private static final String INTENT_YEAR = "intent_year"; //年份
    private static final String INTENT_MONTH = "intent_month";//月份

    /**
     * Short form: year, month and the all flag are left out, so onViewCreated reads null for year
     * and month and false for isAll, because Bundle.getBoolean defaults to false.
     */
    public static void lauch(Activity activity, String type, String uid) {
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_TYPE", type);
        bundle.putString("com.evvodex.project.INTENT_ID", uid);
        ViewUtil.showSimpleBack(activity, SimpleBackPage.SAFE_EVENT, bundle);
    }

    /**
     * Full form, used when the list must be narrowed to one year and month; year and month travel
     * as strings, not numbers.
     */
    public static void lauch(Activity activity, String type, String uid, String year, String month, boolean isAll) {
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_TYPE", type);
        bundle.putString("com.evvodex.project.INTENT_ID", uid);
        bundle.putString(INTENT_YEAR, year);
        bundle.putString(INTENT_MONTH, month);
        bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", isAll);
        ViewUtil.showSimpleBack(activity, SimpleBackPage.SAFE_EVENT, bundle);
    }

    /**
     * Read from the arguments and passed as the first argument of lookRecordList; it stays false
     * unless the full lauch form set it.
     */
    private boolean isAll;
    /**
     * 筛选
     **/
    @BindView(R.id.filter_tabview)
    FilterTabView mFilterTabView;
    /**
     * Holds the last parsed or restored page so getResponseList can pull its rows; it is replaced
     * on every parse or read.
     */
    private SafeEventBean mWorkRecordBean;

    /**
     * "2" selects the safety event title, "3" the misconduct event title, and any other value,
     * null included, falls to the quality event title.
     */
    private String mType;
    private String mSearchUid;
    private String mYear; //现场安全事件筛选年份
    private String mMonth;//当前月份

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The arguments are read before super.onViewCreated, so every field the request uses is
        // already set when the base class runs its own setup.
        Bundle bundle = getArguments();
        // With no arguments all fields stay null or false, and the title falls to the quality
        // event default.
        if (null != bundle) {
            mType = bundle.getString("com.evvodex.project.INTENT_TYPE");
            mSearchUid = bundle.getString("com.evvodex.project.INTENT_ID");
            mYear = bundle.getString(INTENT_YEAR);
            mMonth = bundle.getString(INTENT_MONTH);
            isAll = bundle.getBoolean("com.evvodex.project.INTENT_BOOLEAN");
        }
        super.onViewCreated(view, savedInstanceState);
        initUnAuthorizedView(view);
        initNetWorkErrView(view);
        // The binding happens after the base setup, and mFilterTabView is null until this call, so
        // the hide on the next line must come after it.
        ButterKnife.bind(this, view); //初始化控件

        mFilterTabView.setVisibility(View.GONE);//隐藏筛选

        // Putting the literal first makes the comparison work even when mType is null.
        if ("2".equals(mType)) {
            getBaseActivity().setTitle("现场安全事件");
        } else if ("3".equals(mType)) {
            getBaseActivity().setTitle("不当行为事件");
        } else {
            getBaseActivity().setTitle("现场质量事件");
        }
    }

    @Override
    protected void sendRequestData() {
        // The argument order must match the presenter's signature: all flag, user id, page, page
        // size, type, year, month.
        mPresenter.lookRecordList(isAll, mSearchUid, mPage.getP(), mPage.getLimit(), mType, mYear, mMonth);
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    @Override
    public void deleteSuccess() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_work_record;
    }

    @Override
    protected WorkRecordPresenter onCreatePresenter() {
        return new WorkRecordPresenter(this);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new SafeEventAdapter(getActivity());
    }

    @Override
    public BaseBean readList(Serializable serializable) {
        // Restores a cached page; a Serializable of any type other than SafeEventBean throws
        // ClassCastException here.
        mWorkRecordBean = (SafeEventBean) serializable;
        return mWorkRecordBean;
    }

    @Override
    public BaseBean parseList(String responseStr) throws Exception {
        mWorkRecordBean = SafeEventBean.parse(responseStr, SafeEventBean.class);
        return mWorkRecordBean;
    }

    @Override
    public List<?> getResponseList() {
        // Returns null, not an empty list, when no bean has been stored yet or the bean has no
        // content.
        List<?> resultList = null;
        if (mWorkRecordBean != null && mWorkRecordBean.getContent() != null) {
            resultList = mWorkRecordBean.getContent().getResult();
        }
        return resultList;
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void callbackJobList(List<KeyContentBean.ContentBean.KeyStateBean> keyStateBeanList) {

    }

    @Override
    public void callbackDepartmentList(ContactsInfoListResponse.ContentBean contentBean) {

    }
}
