/*
 * Shows the current user's own credit event records by reusing CreditEventRecordListFragment with
 * an adapter flag, an isMy flag and a per-user cache key.
 */
package com.evvodex.project.fragment;

import com.evvodex.project.KtpApp;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.CreditEventRecordListAdapter;
import com.evvodex.project.common.UserInfoManager;

public class MyCreditEventRecordListFragment extends CreditEventRecordListFragment
{
    @Override
    protected BaseRecycleAdapter getListAdapter()
    {
        return new CreditEventRecordListAdapter(getActivity(), true);
    }

    @Override
    public boolean isMy()
    {
        return true;
    }

    @Override
    protected String getCacheKeyPrefix() {
        // Builds a key such as "my_credit_event_record_list_42_7" for user 42 and project 7, so
        // that cached lists stay separate per user and project.
        return "my_credit_event_record_list_" + UserInfoManager.getInstance().getUserId() + "_" + KtpApp.getProjectId();
    }
}
