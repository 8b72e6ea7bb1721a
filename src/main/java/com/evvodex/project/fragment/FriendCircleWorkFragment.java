/*
 * A tab page with a fixed layout and no presenter that follows the OnWageTabRefreshListener
 * protocol: setNeedRefresh stores a flag, and checkNeedRefresh only clears it without loading
 * anything.
 */
package com.evvodex.project.fragment;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.common.OnWageTabRefreshListener;

public class FriendCircleWorkFragment extends BaseFragment implements OnWageTabRefreshListener {


    /**
     * Set by the hosting tab fragment and reset to false by checkNeedRefresh.
     */
    private boolean mNeedRefresh;
    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_friend_circle_work;
    }

    @Override
    public void dismissPop() {

    }

    @Override
    public void checkNeedRefresh() {
        if(mNeedRefresh){
            mNeedRefresh = false;
        }
    }

    @Override
    public void setNeedRefresh(boolean needRefresh) {
        this.mNeedRefresh = needRefresh;
    }
}
