/*
 * Shows a row of users and, in edit mode, a trailing add row, and reports taps through three
 * listener interfaces. Unless show mode is on, the backing list holds the users followed by a
 * placeholder User whose id is "-1". Every mutator keeps that placeholder last, either by
 * inserting before it or by re-adding it after a clear. The view type is chosen by index, with the
 * last slot in edit mode being the add row. The visible count is capped by maxShowAccount, and a
 * user row's delete icon removes its entry and notifies the move listener.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvodex.project.R;
import com.evvodex.project.bean.User;
import com.evvodex.project.view.UserIconView;

import java.util.ArrayList;
import java.util.List;

public class SelectedUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes; their values only need to differ from each other.
     */
    private static final int TYPE_USER = 100;
    private static final int TYPE_ADD = 110;

    /**
     * Users in display order. In edit mode the last element is the placeholder, so list.size() - 1
     * is the insert point for new users.
     */
    private List<User> list = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Upper bound on the rows returned by getItemCount and on the users accepted by appendUser.
     */
    private int maxShowAccount = Integer.MAX_VALUE;
    private OnItemClickListener mlistener;
    private OnUserMoveClickListener onUserMoveClickListener;
    private OnAddUserItemClickListener onAddUserItemClickListener;
    private boolean isShowMode = false;

    public SelectedUsersAdapter(Context context) {
        this(context, Integer.MAX_VALUE);
    }

    public SelectedUsersAdapter(Context context, boolean isShowMode){
        this(context, Integer.MAX_VALUE, isShowMode);
    }

    public SelectedUsersAdapter(Context context, int maxShowAccount) {
        this(context,maxShowAccount,false);
    }
    public SelectedUsersAdapter(Context context, int maxShowAccount,boolean isShowMode){
        mContext = context;
        this.maxShowAccount = maxShowAccount;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.isShowMode = isShowMode;
        // Seeds the placeholder so the list is never empty in edit mode.
        addAddItemView();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mlistener = listener;
    }

    public void reloadList(List<User> users) {
        if (users != null) {
            list.clear();
            list.addAll(users);
            // The clear also dropped the placeholder, so it is added back after the users.
            addAddItemView();
        } else {
            list.clear();
            addAddItemView();
        }
        notifyDataSetChanged();
    }

    public void appendList(List<User> more) {
        if (more != null) {
            if (isShowMode){
                list.addAll(more);
            }else{
                // Inserts before the placeholder; unlike appendUser, no cap is checked here.
                list.addAll(list.size() - 1, more);
            }
        }
        notifyDataSetChanged();
    }

    private void addAddItemView() {
        if (!isShowMode){
            User user = createAddEntry();
            list.add(user);
        }
    }

    public void appendUser(User user) {
        // The placeholder is not counted against the cap. With a cap of 3, two users plus the
        // placeholder make size 3, so the user is still added, matching isCanAddUser.
        if (getDataSize() - (isShowMode ? 0 : 1) < maxShowAccount) {
            if (user != null) {
                if (isShowMode){
                    list.add(user);
                }else{
                    list.add(list.size() - 1, user);
                }
            }
            notifyDataSetChanged();
        }
    }

    public List<User> getData(){
        // In edit mode, returns a subList view of list that leaves out the placeholder, so it
        // reflects list rather than being a copy.
        return isShowMode ? list : list.subList(0,list.size()-1);
    }
    public User getEntry(int position) {
        return list.get(position);
    }

    private User createAddEntry() {
        User user = new User();
        user.setUserId("-1");
        return user;
    }

    @Override
    public int getItemViewType(int position) {
        // With two users in edit mode the size is 3, so position 2 is the add row and positions 0
        // and 1 are user rows.
        if (!isShowMode && position == (getDataSize() - 1)) {
            return TYPE_ADD;
        } else {
            return TYPE_USER;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_USER ?
                new UserViewHolder(mInflater.inflate(R.layout.list_item_selected_user, parent, false)) :
                new AddViewHolder(mInflater.inflate(R.layout.list_item_selected_user_additem, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (TYPE_USER == getItemViewType(position)) {
            ((UserViewHolder) holder).bindData(position);
        } else {
            ((AddViewHolder) holder).bindData(position);
        }
    }

    /**
     * Does the same delete-icon and face setup as UserViewHolder.bindData, but without setting the
     * name.
     */
    public void onBindUserViewHolder(UserViewHolder holder, int position) {
        if (position <= maxShowAccount - 1) {
            if (isShowMode){
                holder.mIvDel.setVisibility(View.GONE);
            }else{
                holder.mIvDel.setVisibility(View.VISIBLE);
            }
            User user = list.get(position);
            String faceLocal = user.getUserFace();
            holder.mIvUser.loadWithSexFace(user.getSex(), faceLocal);
        }
    }

    @Override
    public int getItemCount() {
        // In edit mode with a cap of 3 and three users, size 4 gives a count of 3, so the add row
        // at index 3 is not shown.
        return Math.min(maxShowAccount,getDataSize());
    }

    public int getDataSize(){
        return list.size();
    }

    public boolean isCanAddUser() {
        // In edit mode, this is true while the user count (size minus the placeholder) is below
        // the cap. With a cap of 3, size 3 (two users) gives true and size 4 gives false.
        return !isShowMode && (getDataSize() < (maxShowAccount+1));
    }

    public class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private UserIconView mIvUser;
        private ImageView mIvDel;
        private TextView mTvUserName;

        /**
         * Adapter position captured at bind time; the click handlers use it to pick the entry.
         */
        private int position;

        public UserViewHolder(View itemView) {
            super(itemView);
            mIvUser = (UserIconView) itemView.findViewById(R.id.iv_user);
            mIvDel = (ImageView) itemView.findViewById(R.id.iv_del);
            mTvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);

            mIvUser.setOnClickListener(this);
            mIvDel.setOnClickListener(this);
        }

        private void bindData(int position) {
            this.position = position;
            // Rows at or past the cap are left unbound; getItemCount already keeps positions below
            // the cap.
            if (position <= maxShowAccount - 1) {
                if (isShowMode){
                    mIvDel.setVisibility(View.GONE);
                }else{
                    mIvDel.setVisibility(View.VISIBLE);
                }
                User user = list.get(position);
                String faceLocal = user.getUserFace();
                mIvUser.loadWithSexFace(user.getSex(), faceLocal);
                mTvUserName.setText(user.getUserName());
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_user:
                    onUserClick();
                    break;
                case R.id.iv_del:
                    onDeleteUser();
                    break;
            }
        }

        private void onUserClick() {
            // Item taps are reported only when no more users can be added, which includes every
            // show-mode list.
            if (mlistener != null && !isCanAddUser()) {
                mlistener.onItemClicked(list.get(position), position);
            }
        }

        public void onDeleteUser() {
            // Removes the entry at the bound position, refreshes the whole list, then passes the
            // removed user to the move listener.
            if (list != null && list.size() > 0) {
                User user = list.remove(position);
                notifyDataSetChanged();
                if (onUserMoveClickListener != null) {
                    onUserMoveClickListener.onUserMoved(user);
                }
            }
        }

    }

    public class AddViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public AddViewHolder(View itemView) {
            super(itemView);
            // The whole add row is clickable, and it forwards to the add listener only when one is
            // set.
            itemView.setOnClickListener(this);
        }

        private void bindData(int position) {
        }

        @Override
        public void onClick(View v) {
            if (onAddUserItemClickListener != null) {
                onAddUserItemClickListener.onAddUserItemClick();
            }
        }
    }

    public void setOnUserMoveClickListener(OnUserMoveClickListener onUserMoveClickListener) {
        this.onUserMoveClickListener = onUserMoveClickListener;
    }

    public void setOnAddUserItemClickListener(OnAddUserItemClickListener onAddUserItemClickListener) {
        this.onAddUserItemClickListener = onAddUserItemClickListener;
    }

    public interface OnUserMoveClickListener {
        void onUserMoved(User user);
    }

    public interface OnAddUserItemClickListener {
        void onAddUserItemClick();
    }

    public interface OnItemClickListener {
        void onItemClicked(User profile, int position);
    }
}
