/*
 * Declares a BaseRecycleAdapter subclass that reports a single item view type, 0, for every
 * position.
 */
package com.evvodex.project.adapter;

import android.view.View;
import android.view.ViewGroup;

public class RecruitInfoDetailAdapter extends BaseRecycleAdapter {
	@Override
	protected int getOtherItemViewType(int position) {
		return 0;
	}

	@Override
	protected View onCreateItemView(ViewGroup parent, int viewType) {
		return null;
	}

	@Override
	protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
		return null;
	}
}
