package com.evvodex.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evvodex.project.R;
import com.evvodex.project.bean.TabItem;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.ViewUtil;

import java.util.List;

/**
 * Adapter for a grid of tabs. Each TabItem supplies a name, an icon, an optional description and
 * an optional click listener.
 */
public class TabItemAdapter extends BaseAdapter {

	private static final int SHOW_COUNT = 3;

	private Context mContext;
	private List<TabItem> mData;
	private final int mItemWidth;
	private int mChatNoReadNum;

	public TabItemAdapter(Context context) {
		mContext = context;

		mItemWidth = (int) (Device.getScreenWidth() / (SHOW_COUNT * 1F));
	}

	public void setData(List<TabItem> data) {
		mData = data;
	}

	/**
	 * This runs on every getView call, so each view state is set in both branches. Otherwise a
	 * recycled row would keep its previous badge or description.
	 */
	protected void onBindItemViewHolder(MyViewHolder holder, int position) {
		TabItem tabItem = (TabItem) getItem(position);
		String tabName = tabItem.getTabName();
		holder.mTvTabName.setText(tabName);

		// Only the tab whose name equals this literal shows the unread badge, and only for a count
		// above zero. Zero or negative hides it.
		if ("\u804a\u804a".equals(tabName) && mChatNoReadNum > 0) {
			holder.mTvNew.setVisibility(View.VISIBLE);
			// Counts above 99 are capped in the label. For example, 150 shows "99+" and 42 shows
			// "42".
			if (mChatNoReadNum > 99) {
				holder.mTvNew.setText("99+");
			} else {
				holder.mTvNew.setText(String.valueOf(mChatNoReadNum));
			}
		} else {
			holder.mTvNew.setVisibility(View.GONE);
		}

		// A positive resource id is loaded through Glide with disk caching off. Otherwise the
		// image comes from the tab's URL, with the resource id passed as the fallback.
		if (tabItem.getTabImageResource() > 0) {
			RequestOptions requestOptions = new RequestOptions();
			if (tabItem.getTabPlaceholderImage() > 0) {
				requestOptions.placeholder(tabItem.getTabPlaceholderImage());
			}
			requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
			Glide.with(mContext).load(tabItem.getTabImageResource()).apply(requestOptions).into(holder.mIvTab);
		} else {
			ViewUtil.initNormalImage(mContext, holder.mIvTab, tabItem.getTabImageUrl(),
					tabItem.getTabImageResource());
		}

		// A null or empty description hides the text view rather than leaving an empty gap.
		if (TextUtils.isEmpty(tabItem.getDescrition())) {
			holder.mTvDescription.setVisibility(View.GONE);
		} else {
			holder.mTvDescription.setText(tabItem.getDescrition());
			holder.mTvDescription.setVisibility(View.VISIBLE);
		}

		holder.itemView.setTag(tabItem);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A tab without a listener ignores clicks.
				if (tabItem.getClickListener() != null) {
					tabItem.getClickListener().onClick(view);
				}
			}
		});
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getItem is never asked for an index while mData is null.
		return mData != null ? mData.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return mData.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		MyViewHolder myView;
		final int currentPosition = position;
		// The holder is created once per inflated view and kept in its tag, so recycled views skip
		// the lookup again.
		if (view == null) {
			view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_tab_item, viewGroup, false);
			myView = new MyViewHolder(view);
			view.setTag(myView);
		} else {
			myView = (MyViewHolder) view.getTag();
		}

		onBindItemViewHolder(myView, currentPosition);

		return view;
	}

	public void setChatNoReadNum(int chatNoReadNum) {
		mChatNoReadNum = chatNoReadNum;
	}

	class MyViewHolder {

		@BindView(R.id.iv_tab)
		ImageView mIvTab;
		@BindView(R.id.tv_tab_name)
		TextView mTvTabName;
		@BindView(R.id.tv_description)
		TextView mTvDescription;
		@BindView(R.id.tv_new)
		TextView mTvNew;

		View itemView;

		MyViewHolder(View view) {
			itemView = view;
			ButterKnife.bind(this, view);
		}
	}
}
