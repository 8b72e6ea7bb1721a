/*
 * Lists the work-record events of one type for a given user id, using the work-record layout and
 * presenter with the filter tabs hidden. lauch puts the type and id into the arguments.
 * onViewCreated reads them before calling super, so both are set before any code in
 * super.onViewCreated runs, and it picks the screen title from the type. sendRequestData passes
 * both, with the page number and limit from mPage, to the presenter. parseList or readList stores
 * the WorkRecordBean that getResponseList unwraps.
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
import com.evvodex.project.adapter.MySafeEventAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.ContactsInfoListResponse;
import com.evvodex.project.bean.KeyContentBean;
import com.evvodex.project.bean.WorkRecordBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.WorkRecordContract;
import com.evvodex.project.presenter.WorkRecordPresenter;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.FilterTabView;

import java.io.Serializable;
import java.util.List;

public class MySafeEventFragment extends BaseRecycleViewFragment<WorkRecordPresenter, WorkRecordContract.View> implements WorkRecordContract.View {

    @BindView(R.id.filter_tabview)
    FilterTabView mFilterTabView;

    private WorkRecordBean mWorkRecordBean;
    /**
     * A type code from the arguments, passed unchanged to the presenter. The value "2" selects the
     * on-site safety title, and any other value, including null, selects the improper-behaviour
     * title.
     */
    private String mType;
    /**
     * The user id whose records are listed, read from the INTENT_ID argument; it may be null if no
     * arguments were given.
     */
    private String mSearchUid;

    public static void lauch(Activity activity, String type, String mSearchUid) {
        Bundle args = new Bundle();
        args.putString("com.evvodex.project.INTENT_TYPE", type);
        args.putString("com.evvodex.project.INTENT_ID", mSearchUid);
        ViewUtil.showSimpleBack(activity, SimpleBackPage.MY_SAFE_EVENT, args);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mType = arguments.getString("com.evvodex.project.INTENT_TYPE");
            mSearchUid = arguments.getString("com.evvodex.project.INTENT_ID");
        }
        super.onViewCreated(view, savedInstanceState);
        initUnAuthorizedView(view);
        initNetWorkErrView(view);
        ButterKnife.bind(this, view);
        // The filter tabs are part of the shared layout but are hidden here, since type and user
        // are fixed by the arguments.
        mFilterTabView.setVisibility(View.GONE);

        // "2".equals(mType) is written this way round so a null mType selects the second title
        // instead of throwing.
        if ("2".equals(mType)) {
            getBaseActivity().setTitle("现场安全事件");
        } else {
            getBaseActivity().setTitle("不当行为事件");
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void sendRequestData() {
        mPresenter.lookMyRecordList(mType, mSearchUid, mPage.getP(), mPage.getLimit());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_work_record;
    }


    @Override
    public void callbackJobList(List<KeyContentBean.ContentBean.KeyStateBean> jobList) {

    }

    @Override
    public void callbackDepartmentList(ContactsInfoListResponse.ContentBean content) {

    }

    @Override
    public void deleteSuccess() {

    }

    @Override
    public BaseBean readList(Serializable serializable) {
        mWorkRecordBean = (WorkRecordBean) serializable;
        return mWorkRecordBean;
    }

    @Override
    public BaseBean parseList(String responseStr) throws Exception {
        mWorkRecordBean = WorkRecordBean.parse(responseStr, WorkRecordBean.class);
        return mWorkRecordBean;
    }

    @Override
    public List<?> getResponseList() {
        // Returns null until a bean with content has been stored; otherwise the content's list is
        // returned as is.
        if (mWorkRecordBean == null || mWorkRecordBean.getContent() == null)
            return null;
        return mWorkRecordBean.getContent().getList();
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        // The adapter is given the hosting activity, so this is called while the fragment is
        // attached.
        return new MySafeEventAdapter(getActivity());
    }

    @Override
    protected WorkRecordPresenter onCreatePresenter() {
        return new WorkRecordPresenter(this);
    }
}
