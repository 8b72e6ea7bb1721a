/*
 * Paged list of the user's own work records, with a menu entry to publish a new one.
 * BaseRecycleViewFragment drives paging: sendRequestData asks the presenter for a page, parseList
 * parses and keeps the response, and getResponseList hands over its rows. Tapping a row remembers
 * it and opens the detail page; a delete-success event from that page removes the remembered row.
 * EventBus registration starts in onViewCreated and ends in onDestroyView, and a publish returning
 * RESULT_OK reloads the list.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.evvodex.project.R;
import com.evvodex.project.activity.WorkRecordSelfPubActivity;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.WorkRecordSelfAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.PostEvent;
import com.evvodex.project.bean.WorkRecordSelfContent;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.WorkRecordContract;
import com.evvodex.project.presenter.WorkRecordPresenter;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能描述:工作记录
 */

public class WorkRecordSelfListFragment extends BaseRecycleViewFragment<WorkRecordPresenter, WorkRecordContract.SelfView>
        implements WorkRecordContract.SelfView {
    /**
     * Request code for the publish screen, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_PUB = 0x100;

    /**
     * The last parsed page, kept so getResponseList can return its rows.
     */
    private WorkRecordSelfContent mSelfContent;

    public static void launch(Context context) {
        ViewUtil.showSimpleBack(context, SimpleBackPage.WORK_RECORD_SELF_LIST);
    }

    @Override
    protected WorkRecordPresenter onCreatePresenter() {
        return new WorkRecordPresenter(this);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new WorkRecordSelfAdapter(getActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // Registration here is balanced by unregister in onDestroyView, so each view lifetime
        // registers once.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_pub, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_pub:
                WorkRecordSelfPubActivity.launch(getActivity(), REQUEST_CODE_PUB);
                break;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not OK go to the superclass, so only a successful publish reaches the
        // switch.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_PUB:
                // Reloads the list so the newly published record appears.
                refresh();
                break;
        }
    }

    @Override
    public BaseBean parseList(String respStr) throws Exception {
        mSelfContent = WorkRecordSelfContent.parse(respStr);
        return mSelfContent;
    }

    @Override
    public List<?> getResponseList() {
        // Returns null before any page has been parsed.
        return mSelfContent != null ? mSelfContent.getContent() : null;
    }

    @Override
    protected void sendRequestData() {
        // The page and limit come from the base class's paging state.
        mPresenter.requestWorkRecordSelfList(mPage.getP(), mPage.getLimit());
    }

    @Override
    public void onRecycleViewItemClick(ViewGroup parent, View view, int pos) {
        WorkRecordSelfContent.WorkRecordSelf recordSelf = (WorkRecordSelfContent.WorkRecordSelf) mAdapter.getItem(pos);
        if (recordSelf != null) {
            // Remembered so a later delete event knows which row to remove.
            mCacheRecordSelf = recordSelf;
            WorkRecordSelfDetailFragment.launch(getActivity(), recordSelf);
        }
    }

    private WorkRecordSelfContent.WorkRecordSelf mCacheRecordSelf;

    @Subscribe
    public void postEvent(PostEvent event) {
        // Events are ignored when no row was opened, and also after the cached row has already
        // been removed.
        if (mCacheRecordSelf == null || event == null)
            return;
        if (StringUtil.equalsNotNull("post_event_delete_work_record_success", event.getKey())) {
            // Removes the row that was opened and clears the cache, so a repeated event has no
            // effect.
            mAdapter.removeItem(mCacheRecordSelf);
            mCacheRecordSelf = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops events from reaching the fragment after its view is gone.
        EventBus.getDefault().unregister(this);
    }
}
