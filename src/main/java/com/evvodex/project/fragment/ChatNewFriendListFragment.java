/*
 * Shows the list of incoming friend requests and lets the user accept one. The base list fragment
 * calls sendRequestData, which asks the presenter for one page using the current page number and
 * limit. The request is reissued through refresh() on every onResume, so the list reloads each
 * time the screen returns to the foreground. An accept tap in the adapter goes through the
 * listener to mPresenter.agreeFriend. The presenter then answers through agreeFriendCallback,
 * which updates the matching row in place and shows a toast.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.ChatNewFriendListAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.ChatAddFriendUserInfo;
import com.evvodex.project.bean.FriendRelationType;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.ChatNewFriendListContract;
import com.evvodex.project.presenter.ChatNewFriendListPresenter;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;

import java.util.ArrayList;

public class ChatNewFriendListFragment extends BaseRecycleViewFragment<ChatNewFriendListPresenter, ChatNewFriendListContract.View> implements ChatNewFriendListContract.View {


    /**
     * Assigned only in getListAdapter. agreeFriendCallback reads it, so the base class must have
     * built the adapter before any callback arrives.
     */
    private ChatNewFriendListAdapter mChatNewFriendListAdapter;

    public static void launch(Context context) {
        ViewUtil.showSimpleBack(context, SimpleBackPage.CHAT_NEW_FRIEND);
    }

    public static Intent getIntent(Context context) {
        return ViewUtil.getSimpleBackPageIntent(context, SimpleBackPage.CHAT_NEW_FRIEND, null);
    }

    /**
     * Forwards the adapter's accept action unchanged, passing the target user id and the message
     * id to the presenter.
     */
    private ChatNewFriendListAdapter.ChatNewFriendListener listener = new ChatNewFriendListAdapter.ChatNewFriendListener() {
        @Override
        public void onAgreeFriend(String targetId,String msgId) {
            mPresenter.agreeFriend(targetId,msgId);
        }
    };

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initNetWorkErrView(view);
        ButterKnife.bind(this,view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }



    @Override
    protected boolean isNeedListDivider() {
        return true;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected ChatNewFriendListPresenter onCreatePresenter() {
        return new ChatNewFriendListPresenter(this);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        mChatNewFriendListAdapter = new ChatNewFriendListAdapter(getActivity());
        mChatNewFriendListAdapter.setChatNewFriendListener(listener);
        return mChatNewFriendListAdapter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_chat_new_friend_list;
    }


    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    /**
     * Returning false keeps the base class from loading on view creation. The first load comes
     * from the refresh() call in onResume.
     */
    @Override
    public boolean requestDataIfViewCreated() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    protected void sendRequestData() {
        // Both paging values come from the base class's mPage, so what refresh() does to mPage
        // decides which page is fetched.
        mPresenter.getNewFriendList(mPage.getP(),mPage.getLimit());
    }

    @Override
    public void agreeFriendCallback(String id, boolean isSuccess) {
        if(isSuccess){
            // Only the first bean whose userId equals id is switched to the friend relation. If
            // none matches, nothing changes, but the list is still redrawn and the success toast
            // still shows.
            ArrayList<ChatAddFriendUserInfo.ContentBean> data = mChatNewFriendListAdapter.getData();
            for (ChatAddFriendUserInfo.ContentBean bean : data) {
                if(bean != null && id != null && id.equals(bean.getUserId())){
                    bean.setRelationType(FriendRelationType.RELATION_TYPE_IS_FRIEND.getValue());
                    break;
                }
            }
            // The bean is changed in place, so a full redraw is needed for the row to show its new
            // relation state.
            mChatNewFriendListAdapter.notifyDataSetChanged();
            ToastUtil.showMessage("添加成功");
        }else {
            ToastUtil.showMessage("添加失败");
        }
    }

}
