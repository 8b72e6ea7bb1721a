/*
 * Lists the warning settings of one project, each with an on/off toggle, through the base list
 * fragment and its presenter. The project id travels in the launch bundle. It is read before the
 * base onViewCreated runs, so it is set before the base setup. A toggle records its row position
 * and asks the presenter to apply the change. If setSuccess reports a failure, that row is
 * redrawn.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.WarnSettingAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.WarnSettingInfoResponseBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.WarnSettingContract;
import com.evvodex.project.presenter.WarnSettingPresenter;
import com.evvodex.project.util.ViewUtil;

import java.io.Serializable;
import java.util.List;

public class WarnSettingFragment extends BaseRecycleViewFragment<WarnSettingPresenter, WarnSettingContract.View> implements WarnSettingContract.View {

    /**
     * Both readList and parseList store here, so getResponseList returns the items of whichever
     * was called last, or null before either.
     */
    private WarnSettingInfoResponseBean warnSettingInfoResponseBean;
    private String mProjectId;
    /**
     * -1 means no toggle has been used yet; setSuccess ignores any position outside the adapter's
     * data.
     */
    private int mCurPosition = -1;

    @Override
    public BaseBean readList(Serializable serializable) {
        warnSettingInfoResponseBean = (WarnSettingInfoResponseBean) serializable;
        return warnSettingInfoResponseBean;
    }

    @Override
    public BaseBean parseList(String content) throws Exception {
        warnSettingInfoResponseBean = BaseBean.parse(content, WarnSettingInfoResponseBean.class);
        return warnSettingInfoResponseBean;
    }

    @Override
    public List<?> getResponseList() {
        return warnSettingInfoResponseBean != null ? warnSettingInfoResponseBean.getContent() : null;
    }

    @Override
    protected WarnSettingPresenter onCreatePresenter() {
        return new WarnSettingPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_warn_setting;
    }

    /**
     * The id is stored under the key that onViewCreated reads back from the arguments.
     */
    public static void launch(Context context, String projectId) {
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_ID", projectId);
        ViewUtil.showSimpleBack(context, SimpleBackPage.WARN_SETTING, bundle);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mProjectId = getArguments().getString("com.evvodex.project.INTENT_ID");
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        ((WarnSettingAdapter) mAdapter).setListener(new WarnSettingAdapter.ToggleChangedListener() {
            @Override
            public void onClick(String vplId, boolean open, int pos) {
                mCurPosition = pos;
                // The position is saved before the presenter call so that setSuccess knows which
                // row to restore.
                mPresenter.config(vplId, open);
            }
        });
    }

    @Override
    protected void sendRequestData() {
        // The loading indicator shown here is hidden in executeOnLoadFinish.
        showLoading();
        mPresenter.getWarnSettingList(mProjectId);
    }

    @Override
    protected WarnSettingAdapter getListAdapter() {
        return new WarnSettingAdapter();
    }

    @Override
    public void setSuccess(boolean success) {
        // restore the toggled item when the change was rejected
        if(!success && mCurPosition >= 0 && mCurPosition < mAdapter.getDataSize()) {
            // Rebinding the row from the adapter's data puts the toggle back in its stored state.
            mAdapter.notifyItemChanged(mCurPosition);
        }
    }

    @Override
    public void executeOnLoadFinish() {
        super.executeOnLoadFinish();
        hideLoading();
    }
}
