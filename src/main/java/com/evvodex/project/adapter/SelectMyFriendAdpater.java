/*
 * Shows a list of User rows, each with a face image, a name, optional position text and a
 * checkbox, and lets at most one row be checked. The chosen row is kept as a list position in
 * mSelectPosition. Each click changes it and redraws the list, and each bind checks only the row
 * whose position matches. getSelectedUser turns that position back into a User.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.User;
import com.evvodex.project.view.UserIconView;

public class SelectMyFriendAdpater extends BaseRecycleAdapter {

	private Context    mContext;
	/**
	 * -1 means no row is selected; getSelectedUser then returns null.
	 */
	private int        mSelectPosition  = -1;
	/**
	 * true shows the user name, false shows the nick name.
	 */
	boolean            isProjectFriend;     //是否是我的项目好友

	public SelectMyFriendAdpater(Context context, boolean isProjectFriend) {
		mContext = context;
		this.isProjectFriend = isProjectFriend;
	}

	@Override
	public int getState() {
		return STATE_LESS_ONE_PAGE;
	}

	@Override
	protected int getOtherItemViewType(int i) {
		return 0;
	}

	@Override
	protected View onCreateItemView(ViewGroup parent, int viewType) {
		return getLayoutInflater(mContext).inflate(R.layout.list_item_select_myfriend, parent, false);
	}

	@Override
	protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
		return new MyViewHolder(view);
	}

	@Override
	protected void onBindItemViewHolder(ViewHolder holder, final int position) {
		MyViewHolder viewHolder = (MyViewHolder) holder;
		User user = (User) getItem(position);
		viewHolder.ivUser.loadWithSexFace(user.getSex(),user.getUserFace());
		if(isProjectFriend){
			viewHolder.tvUserName.setText(user.getUserName());
		} else {
			viewHolder.tvUserName.setText(user.getNickName());
		}
		viewHolder.tvPosition.setText(user.getPosition());

		//如果没有职位 直接显示名字
		viewHolder.tvPosition.setVisibility(TextUtils.isEmpty(user.getPosition()) ? View.GONE : View.VISIBLE);

		// The listener captures the position from this bind; notifyDataSetChanged rebinds the
		// rows, so after each change every bound row gets a listener with its current position.
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: with nothing selected, tapping row 2 sets 2, and tapping it again sets
				// -1. Tapping row 5 instead sets 5, and row 2 unchecks on the redraw.
				if (mSelectPosition != position) {
					mSelectPosition = position;
				} else {
					mSelectPosition = -1;
				}

				notifyDataSetChanged();
			}
		});
		// Both branches are needed because holders are reused, and a recycled checkbox would
		// otherwise keep another row's state.
		if(mSelectPosition==position){
			viewHolder.checkbox.setChecked(true);
		}else{
			viewHolder.checkbox.setChecked(false);
		}
	}


	static class MyViewHolder extends ViewHolder{
		@BindView(R.id.iv_user)
		UserIconView ivUser;
		@BindView(R.id.tv_user_name)
        TextView     tvUserName;
		@BindView(R.id.tv_position)
        TextView     tvPosition;
		@BindView(R.id.checkbox)
		CheckBox checkbox;
		@BindView(R.id.v_line)
		View     vLine;

		MyViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this,itemView);
		}

	}

	public User getSelectedUser(){
		if(mSelectPosition != -1){
			return (User) getItem(mSelectPosition);
		}else{
			return null;
		}
	}
}
