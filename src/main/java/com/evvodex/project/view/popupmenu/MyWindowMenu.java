/*
 * Wraps MyPopupWindow either as a list menu or around any caller-supplied view. The list
 * constructor inflates the popup layout and binds the adapter to its MenuContentView. It registers
 * itself for item clicks and relays each position to the caller's listener. Both constructors
 * apply the same animation style. showPopupWindow with a size and postClosePopupWindow use
 * mMenuview, which only the list constructor sets.
 */
package com.evvodex.project.view.popupmenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evvodex.project.R;

public class MyWindowMenu implements MenuContentView.OnPopupItemClickListener {

	private Context mContext;
	private View mView;
	private MenuContentView mMenuview;
	private MyPopupWindow mPopupWindow;
	private OnWindowMenuItemClickListener mMenuItemClickListener;

	public MyWindowMenu(Context context, ListAdapter mAdapter, View itemView,
			OnWindowMenuItemClickListener mItem, Drawable background) {
		mContext = context;
		mMenuItemClickListener = mItem;
		mView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow,
				null);
		mView.setBackgroundDrawable(background);
		// The inflated layout must hold a MenuContentView under this id for the cast to work.
		mMenuview = (MenuContentView) mView
				.findViewById(R.id.popupwindow_listview);
		mMenuview.setAdapter(mAdapter);
		mMenuview.setOnPopupItemClickListener(this);
		mPopupWindow = new MyPopupWindow(mContext, mView, itemView);
		setAnimationStyle(R.style.popup_window_anim);
	}

	public MyWindowMenu(Context context, View mview, View parentView) {
		mContext = context;
		mPopupWindow = new MyPopupWindow(mContext, mview, parentView);
		setAnimationStyle(R.style.popup_window_anim);
	}

	public void setAnimationStyle(int resId) {
		mPopupWindow.setAnimationStyle(resId);
	}

	public void setFillParent() {
		mPopupWindow.setFillParent();
	}

	/**
	 * 是否支持popwindow之外其他内容也可点击 在背景有效
	 * 
	 * @param isOpen
	 */
	public void setOpenOutsideDismiss(boolean isOpen) {
		mPopupWindow.setOpenOutsideDismiss(isOpen);
	}

	/**
	 * 
	 * 设置listview的高度
	 * 
	 * @param listView
	 */
	private void setListViewHeight(ListView listView, ListAdapter listadapter,
			int size) {
		// Resizes only when the adapter has at least size rows. For 3 rows of 40 px and a 1 px
		// divider, the height is 120 + 3 = 123.
		if (listadapter.getCount() >= size) {
			int totalHeight = 0;
			int count = size;
			for (int i = 0; i < count; i++) {
				View listItem = listadapter.getView(i, null, listView);
				// Passing 0 for both specs means UNSPECIFIED, so each row reports its natural
				// height.
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight
					+ (listView.getDividerHeight() * count);

			listView.setLayoutParams(params);
		}
	}

	public void showPopupWindow(int location) {
		mPopupWindow.showPopupWindowAtLocation(location);
	}

	public void showPopupWindow(int location, int size) {
		// The list height is set before the show so the wrap-content popup takes the limited
		// height.
		setListViewHeight(mMenuview, mMenuview.getAdapter(), size);
		showPopupWindow(location);
	}

	/**
	 * 关闭PopupWindow
	 */
	public void closePopupWindow() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
	}

	/**
	 * 提交关闭PopupWindow
	 */
	public void postClosePopupWindow() {
		// Posting defers the dismissal until after the current event, such as the item click that
		// triggered it.
		mMenuview.post(new Runnable() {

			@Override
			public void run() {
				if (mPopupWindow != null) {
					mPopupWindow.dismiss();
				}

			}
		});
	}

	/**
	 * 判断弹出窗是否显示
	 */
	public boolean isShowing() {
		return mPopupWindow.isShowing();
	}

	public interface OnWindowMenuItemClickListener {
		/**
		 * 获取点击子项的位置
		 * 
		 * @param pos
		 */
		public void onWindowMenuItemClick(int pos);
	}

	@Override
	public void onPopupItemClick(int pos) {
		// Forwards the position unchanged from the list to the caller's listener.
		mMenuItemClickListener.onWindowMenuItemClick(pos);
	}

}
