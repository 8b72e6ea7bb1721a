/*
 * Adapter for a list of teams that draws each row in one of two modes, chosen by the
 * isSingleSelect flag set from outside. In single mode, the item-background flag picks between two
 * displays: a checkbox plus a scored label, or a tick icon shown only on the row index passed with
 * that flag. In multi mode, rows already added or scored hide the checkbox and show a status label
 * instead. A divider is drawn under every row except the last.
 */
package com.evvodex.project.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.TeamBean;

import java.util.ArrayList;

public class SelectTeamAdapter extends BaseRoundRecyclerAdapter{

	private ArrayList<TeamBean> selectList = new ArrayList<>();
	private boolean isSingleSelect = true;
	private boolean mHasItemBg;
	/**
	 * Index of the row that gets the tick icon when item backgrounds are on; -1 means no row gets
	 * it.
	 */
	private int mPos = -1;
	public SelectTeamAdapter(){

	}
	@Override
	public int getState() {
		return STATE_LESS_ONE_PAGE;
	}

	@Override
	protected int getOtherItemViewType(int position) {
		return 0;
	}

	@Override
	protected View onCreateItemView(ViewGroup parent, int viewType) {
		return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_select_team, parent, false);
	}

	@Override
	protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
		return new ViewHolder(view);
	}

	@Override
	protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
		super.onBindItemViewHolder(holder, position);
		ViewHolder viewHolder = (ViewHolder) holder;
		TeamBean teamBean = (TeamBean) getItem(position);
		// A row whose item is null returns before any view is touched, so it keeps whatever the
		// recycled holder last showed.
		if (teamBean == null)
			return;
		String teamName = teamBean.getName();

		viewHolder.tvTitle.setText(teamName);
		if (isSingleSelect){
			if (teamBean.isSelect()){
				viewHolder.checkbox.setChecked(true);
			}else {
				viewHolder.checkbox.setChecked(false);
			}
			// Only this branch sets checkbox visibility and the label in single mode. With
			// backgrounds on, only the tick icon's visibility is set here.
			if (!mHasItemBg){
				if (teamBean.isScore()) {
					viewHolder.checkbox.setVisibility(View.GONE);
					setAlreadyScoreText(viewHolder.tvAlreadyAdd);
				}else {
					viewHolder.checkbox.setVisibility(View.VISIBLE);
					viewHolder.tvAlreadyAdd.setVisibility(View.GONE);
				}
			}else {
				if (mPos != -1 && mPos == position) {
					viewHolder.ivGou.setVisibility(View.VISIBLE);
				}else {
					viewHolder.ivGou.setVisibility(View.GONE);
				}
			}
		}else {//多选
			// Scored takes precedence over added when both are true.
			if (teamBean.isAdd() || teamBean.isScore()) {
				viewHolder.checkbox.setVisibility(View.GONE);
				viewHolder.tvAlreadyAdd.setVisibility(View.VISIBLE);
				if (teamBean.isScore()){
					setAlreadyScoreText(viewHolder.tvAlreadyAdd);
				}else if (teamBean.isAdd()){
					setAlreadyAddText(viewHolder.tvAlreadyAdd);
				}
			} else {
				viewHolder.checkbox.setVisibility(View.VISIBLE);
				viewHolder.tvAlreadyAdd.setVisibility(View.GONE);
				viewHolder.checkbox.setChecked(teamBean.isSelect());
			}
		}

		// With 4 items, positions 0 to 2 show the divider and position 3 hides it.
		if (position != getItemCount() - 1){
			viewHolder.splitView.setVisibility(View.VISIBLE);
		}else {
			viewHolder.splitView.setVisibility(View.GONE);
		}
	}

	private void setAlreadyScoreText(TextView tvAlreadyAdd) {
		tvAlreadyAdd.setVisibility(View.VISIBLE);
		tvAlreadyAdd.setText("已评分");
		// Shows the fixed scored label in the descriptive text color; the added label below uses a
		// different color resource.
		tvAlreadyAdd.setTextColor(tvAlreadyAdd.getResources().getColor(R.color.normal_text_descrition));
	}

	private void setAlreadyAddText(TextView tvAlreadyAdd) {
		tvAlreadyAdd.setVisibility(View.VISIBLE);
		tvAlreadyAdd.setText("已添加");
		tvAlreadyAdd.setTextColor(tvAlreadyAdd.getResources().getColor(R.color.yellow_ff6e00));
	}

	static class ViewHolder extends BaseRecycleAdapter.ViewHolder {

		@BindView(R.id.tv_title)
		TextView tvTitle;
		@BindView(R.id.tv_already_add)
		TextView tvAlreadyAdd;
		@BindView(R.id.checkbox)
		CheckBox checkbox;
		@BindView(R.id.split_view)
		View splitView;
		@BindView(R.id.iv_gou)
		ImageView ivGou;

		public ViewHolder(View view) {
			super(view);

			ButterKnife.bind(this, view);
		}
	}

	public void setSingleSelect(boolean isSingleSelect) {
		this.isSingleSelect = isSingleSelect;
	}

	public void setHasItemBg(boolean hasItemBg,int pos) {
		mHasItemBg = hasItemBg;
		mPos = pos;
	}
}
