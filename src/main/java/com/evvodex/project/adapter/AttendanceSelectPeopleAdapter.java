/*
 * Feeds an expandable list of people grouped under titled headers and lets the user pick one
 * person. onCreateViewHolder inflates a layout per row type (group header, person row or
 * placeholder parent header), and onBindViewHolder casts the holder back to the matching type and
 * binds it from getItem. Selection state is shared through adapter fields: setIsSelect supplies
 * whether checkboxes show and which user id is checked, binding records the checked row's position
 * for getSelectPosition, and row clicks go to the SelectListener. Call setIsSelect before rows are
 * created, because checkbox visibility is fixed when a holder is built.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.User;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.view.UserIconView;

public class AttendanceSelectPeopleAdapter extends ExpandableRecyclerAdapter {


	private RecyclerView mRecyclerView;
	private boolean mIsSelect;
	private String mSelectUid;

	/**
	 * Stays -1 until a row whose user id equals mSelectUid is bound. Binding other rows later does
	 * not clear it.
	 */
	private int mSelectPos = -1;

	public AttendanceSelectPeopleAdapter(Context context, RecyclerView recyclerView) {
		super(context, recyclerView);
		mRecyclerView = recyclerView;
	}

	@Override
	public boolean isPinnedPosition(int position) {
		return false;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewHolder vh = null;

		switch (viewType) {
			case ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER: {
				View itemView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.list_item_simple_group_expand_title, parent, false);
				//创建一个HeadView
				vh = new WordViewHolder(itemView, mRecyclerView);
				break;
			}
			case ExpandableBaseRecyclerAdapter.TYPE_CHILD: {
				View itemView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.list_item_attendance_select_people, parent, false);
				vh = new ContactsViewHolder(itemView);
				break;
			}
			case ExpandableBaseRecyclerAdapter.TYPE_PARENT_HEADER: {
				View itemView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.layout_header_filtertab_placeholder, parent, false);
				vh = new ParentHeadViewHolder(itemView, mRecyclerView);
				break;
			}
		}
		return vh;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		// Parent header rows get no binding here, so their placeholder layout shows exactly as
		// inflated.
		switch (getItemViewType(position)) {
			case ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER: {
				WordViewHolder wordViewHolder = (WordViewHolder) holder;
				wordViewHolder.bind(position);
				break;
			}
			case ExpandableBaseRecyclerAdapter.TYPE_CHILD: {
				ContactsViewHolder contactsViewHolder = (ContactsViewHolder) holder;
				contactsViewHolder.bind(position);
				break;
			}
			default:
				break;
		}
	}

	/**
	 * 联系人
	 */
	class ContactsViewHolder extends ViewHolder {
		@BindView(R.id.tv_name)
		public TextView tvContactName;

		@BindView(R.id.iv_user)
		public UserIconView ivUser;

		@BindView(R.id.checkbox)
		CheckBox checkbox;

		@BindView(R.id.tv_type)
		TextView tvType;

		public ContactsViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);

			// mIsSelect is read once per holder, so a later setIsSelect change only shows on
			// holders created after it.
			checkbox.setVisibility(mIsSelect ? View.VISIBLE : View.GONE);
		}

		public void bind(int position) {
			User u = (User) getItem(position);
			bindContent(position, u);
		}

		private void bindContent(final int position, User u) {

			final String uid = u.getUserId();
			tvContactName.setText(u.getUserName());
			String popType = u.getPopTypeName();
			tvType.setText(StringUtil.getNotNullString(popType));
			ivUser.loadWithSexFace(u.getSex(), u.getUserFace());

			// This check runs on every bind, so a recycled holder is unchecked again unless it now
			// shows the selected user. A null mSelectUid leaves every row unchecked.
			if (mSelectUid != null && mSelectUid.equals(uid)) {
				checkbox.setChecked(true);
				// The position is only known once the selected row has actually been bound; until
				// then getSelectPosition reports -1.
				mSelectPos = position;
			} else {
				checkbox.setChecked(false);
			}

			// The position and uid are captured at bind time. The listener field is read at click
			// time, so a listener set after binding still receives the click.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.select(position, uid);
					}
				}
			});
		}
	}

	private SelectListener listener;

	public void setListener(SelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Both values are only read by later holder creation and binding. Rows already on screen are
	 * not refreshed by this call.
	 */
	public void setIsSelect(boolean isSelect, String selectUid) {
		this.mIsSelect = isSelect;
		this.mSelectUid = selectUid;
	}

	public int getSelectPosition() {
		return mSelectPos;
	}

	public interface SelectListener {
		void select(int position, String uid);
	}

	class WordViewHolder extends HeaderViewHolder {
		TextView textGroupName;
		View vLine;
		View v_top;

		public WordViewHolder(View itemView, RecyclerView recyclerView) {
			super(itemView, (ImageView) itemView.findViewById(R.id.iv_arrow), recyclerView);
			textGroupName = (TextView) itemView.findViewById(R.id.tv_title);
			vLine = itemView.findViewById(R.id.v_line);
			vLine.setVisibility(View.VISIBLE);

			v_top = itemView.findViewById(R.id.v_top);

			itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		}

		@Override
		public void bind(int position) {
			super.bind(position);
			// The top spacer shows only above the header at adapter position 0.
			v_top.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
			// Group header items are also User objects, and the title text comes from
			// getPoGzidName.
			User group = (User) getItem(position);
			textGroupName.setText(group.getPoGzidName());
		}

		@Override
		protected void handleClick() {
			super.handleClick();
		}

		private void setItemViewBackgroud(int position) {
		}
	}

	public class ParentHeadViewHolder extends HeaderViewHolder {

		public ParentHeadViewHolder(View view, RecyclerView mRecyclerView) {
			super(view, mRecyclerView);
		}
	}
}
