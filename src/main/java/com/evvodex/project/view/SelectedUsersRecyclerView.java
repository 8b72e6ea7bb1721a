/*
 * Shows selected users in a five-column grid. Clicks on a user, clicks on the add-user cell and
 * move actions from a SelectedUsersAdapter are passed on to listeners set on this view. Only the
 * first setData call creates the adapter, so until then appendUser does nothing, getData returns
 * null and getDataSize returns 0.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.evvodex.project.adapter.SelectedUsersAdapter;
import com.evvodex.project.bean.User;
import com.evvodex.project.view.recycleview.VerticalSpaceItemDecoration;

import java.util.List;

public class SelectedUsersRecyclerView extends RecyclerView implements SelectedUsersAdapter.OnItemClickListener, SelectedUsersAdapter.OnUserMoveClickListener, SelectedUsersAdapter.OnAddUserItemClickListener {
    private SelectedUsersAdapter mAdapter;

    private OnAddUserItemClickListener mOnAddUserItemClickListener;

    private OnItemClickListener mlistener;

    private OnUserMoveClickListener mOnUserMoveClickListener;

    public SelectedUsersRecyclerView(Context context) {
        super(context);
        init();
    }

    public SelectedUsersRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelectedUsersRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setLayoutManager(new GridLayoutManager(getContext(), 5));
        // Vertical gap of 5 dp in pixels, e.g. 15 px at density 3.
        addItemDecoration(new VerticalSpaceItemDecoration((int) (5 * getResources().getDisplayMetrics().density)));
    }

    public void setData(List<User> userList) {
        setData(userList, false);
    }

    /**
     * The deletable flag is applied only when the adapter is first created. Later calls reuse that
     * adapter, reload its list and set it again, so they keep the first flag.
     */
    public void setData(List<User> userList, boolean deletable) {
        if (mAdapter == null) {
            mAdapter = new SelectedUsersAdapter(getContext(), deletable);
            mAdapter.setOnItemClickListener(this);
            mAdapter.setOnUserMoveClickListener(this);
            mAdapter.setOnAddUserItemClickListener(this);
        }
        mAdapter.reloadList(userList);
        setAdapter(mAdapter);
    }

    public void appendUser(User user) {
        if (mAdapter != null) {
            mAdapter.appendUser(user);
        }
    }

    public List<User> getData() {
        return mAdapter != null ? mAdapter.getData() : null;
    }

    public int getDataSize() {
        return mAdapter != null ? mAdapter.getDataSize() : 0;
    }

    @Override
    public SelectedUsersAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void onAddUserItemClick() {
        // The event is dropped when no outer listener is set.
        if (mAdapter != null && mOnAddUserItemClickListener != null) {
             mOnAddUserItemClickListener.onAddUserItemClick();
        }
    }

    @Override
    public void onItemClicked(User user, int position) {
        if (mAdapter != null && mlistener != null) {
            mlistener.onItemClicked(user, position);
        }
    }

    @Override
    public void onUserMoved(User user) {
        // Unlike the other two forwards, this one does not check mAdapter.
        if (mOnUserMoveClickListener != null) {
            mOnUserMoveClickListener.onUserMoved(user);
        }
    }

    public void setOnAddUserItemClickListener(OnAddUserItemClickListener mOnAddUserItemClickListener) {
        this.mOnAddUserItemClickListener = mOnAddUserItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener mlistener) {
        this.mlistener = mlistener;
    }

    public void setOnUserMoveClickListener(OnUserMoveClickListener onUserMoveClickListener) {
        this.mOnUserMoveClickListener = onUserMoveClickListener;
    }

    public interface OnAddUserItemClickListener {
        void onAddUserItemClick();
    }

    public interface OnItemClickListener {
        void onItemClicked(User user, int position);
    }

    public interface OnUserMoveClickListener {
        void onUserMoved(User user);
    }
}
