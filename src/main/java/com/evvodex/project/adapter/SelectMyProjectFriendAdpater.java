/*
 * Extends BaseRecycleAdapter with the single item view type 0, and returns null from both the item
 * view factory and the holder factory.
 */
package com.evvodex.project.adapter;

import android.view.View;
import android.view.ViewGroup;

public class SelectMyProjectFriendAdpater extends BaseRecycleAdapter {

	@Override
	protected int getOtherItemViewType(int i) {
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
