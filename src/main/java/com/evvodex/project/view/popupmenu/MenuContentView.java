/*
 * List view that reduces item clicks to a position-only callback. Setting the popup listener also
 * registers the view as its own item click listener. Each click then passes just its adapter
 * position on.
 */
package com.evvodex.project.view.popupmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class MenuContentView extends ListView implements AdapterView.OnItemClickListener {
	private OnPopupItemClickListener mItemClickListener;

	public MenuContentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MenuContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MenuContentView(Context context) {
		super(context);
	}

	/**
	 * 设置监听
	 * 
	 * @param mPopupItemClickListener
	 */
	public void setOnPopupItemClickListener(
			OnPopupItemClickListener mPopupItemClickListener) {
		// The view registers itself only here, so no item click is delivered until a popup
		// listener has been set.
		super.setOnItemClickListener(this);
		this.mItemClickListener = mPopupItemClickListener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row view and id are dropped; only the adapter position reaches the popup listener.
		mItemClickListener.onPopupItemClick(position);
	}

	public static interface OnPopupItemClickListener {
		/**
		 * 获取点击子项的位置
		 * 
		 * @param pos
		 */
		public void onPopupItemClick(int pos);
	}

}
