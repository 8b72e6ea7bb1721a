/*
 * Lists friend-circle messages using the base recycler fragment. The presenter's getMsgList
 * fetches the data, parseList or readList turns the result into a FriendCircleListModel, and
 * getResponseList hands that model's content back to the base class. Opening the screen resets the
 * stored unread count, and tapping a row opens FriendCircleDetailFragment for that entry.
 */
package com.evvodex.project.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.FriendCircleMessageAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.FriendCircleBean;
import com.evvodex.project.bean.FriendCircleListModel;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.ListRequestContract;
import com.evvodex.project.presenter.FriendCircleMessagePresenter;
import com.evvodex.project.util.SharedPrefenencesUtils;

import java.io.Serializable;
import java.util.List;

public class FriendCircleMessageFragment extends BaseRecycleViewFragment<FriendCircleMessagePresenter, ListRequestContract.View> {

    /**
     * Last model produced by parseList or readList; getResponseList reads from it, so it reflects
     * whichever of the two ran most recently.
     */
    private FriendCircleListModel friendCircleBean;

    @Override
    public BaseBean readList(Serializable serializable) {
        friendCircleBean = (FriendCircleListModel) serializable;
        return friendCircleBean;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_friend_circle_message;
    }

    @Override
    public BaseBean parseList(String json) throws Exception {
        friendCircleBean = FriendCircleListModel.parse(json, FriendCircleListModel.class);
        return friendCircleBean;
    }

    @Override
    public List<?> getResponseList() {
        // Returns null both when nothing has been parsed yet and when the model holds no content
        // list.
        if (friendCircleBean != null && friendCircleBean.getContent() != null) {
            return friendCircleBean.getContent();
        }
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUnAuthorizedView(view);
        initNetWorkErrView(view);
        ButterKnife.bind(this, view);

        // The key ends with the user id, so each account keeps its own unread count; for user id
        // 42 the key is the constant prefix followed by 42, and its stored value is set to 0.
        String sharedName = "com.evvodex.project.INTENT_FRIEND_CIRCLE_NO_READ_NUM" + UserInfoManager.getInstance().getUserId();
        SharedPrefenencesUtils.getInstance(getActivity()).saveData(sharedName, 0);
    }

    @Override
    protected FriendCircleMessagePresenter onCreatePresenter() {
        return new FriendCircleMessagePresenter(this);
    }

    @Override
    protected void sendRequestData() {
        mPresenter.getMsgList();
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new FriendCircleMessageAdapter(getActivity());
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onRecycleViewItemClick(ViewGroup parent, View view, int position) {
        super.onRecycleViewItemClick(parent, view, position);
        // The adapter item is cast to FriendCircleBean, and a null item skips navigation; the
        // detail screen gets the index as a string together with indexId.
        FriendCircleBean friendCircleBean = (FriendCircleBean) mAdapter.getItem(position);
        if (friendCircleBean != null) {
            FriendCircleDetailFragment.lauch(getActivity(), String.valueOf(friendCircleBean.getIndex()), friendCircleBean.getIndexId());
        }
    }

}
