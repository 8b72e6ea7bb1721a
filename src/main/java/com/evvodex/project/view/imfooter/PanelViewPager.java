/*
 * Shows a paged grid of chat attachment buttons (camera, picture, location, file, card), with up
 * to six buttons per page. initDefaultFooter fills the item list mPanelList from mGetFlags, first
 * at construction and again after setFlags clears the list; addPanelItem can extend it.
 * notifyPanelViews then splits the list into pages, builds a GridView with its own PanelAdapter
 * for each page, and swaps the whole page list into MyPagerAdapter. Button clicks go through
 * onClick to the registered OnItemClickListener, which can tell buttons apart by the view id each
 * item assigns.
 */
package com.evvodex.project.view.imfooter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvodex.project.R;

import java.util.ArrayList;
import java.util.List;

public class PanelViewPager extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener{

    private ViewPager mViewPager;
    private int mIndex = 0;
    private List<PanelItem> mPanelList;
    private MyPagerAdapter mPagerAdapter;
    /**
     * Buttons per page; both the page count and the per-page slicing derive from it.
     */
    private static final int MAX_COUNT = 6;
    
    /**
     * These values are tested through needFlag to decide which default items get added.
     */
    public static final int GET_FLAG_SMILEY  = 1;
    public static final int GET_FLAG_IMAGE   = 2;
    public static final int GET_FLAG_CAMERA  = 3;
    public static final int GET_FLAG_PLACE   = 4;
    public static final int GET_FLAG_FILE    = 5;
    public static final int GET_FLAG_CARD    = 6;
    public static final int GET_FLAG_DEFAULT = 7;
    
    /**
     * Describes one button: its icon drawable, the view id the button is given, and its label.
     */
    public static class PanelItem {
    	int drawableResId;
    	int viewResId;
    	String name;
    	
		public int getDrawableResId() {
			return drawableResId;
		}
		public void setDrawableResId(int drawableResId) {
			this.drawableResId = drawableResId;
		}
		public int getViewResId() {
			return viewResId;
		}
		public void setViewResId(int viewResId) {
			this.viewResId = viewResId;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
    }
    
    /**
     * Returns true when the two values share any set bit. For example, needFlag(7, 3) is true
     * because 7 & 3 is 3. With the default value 7, every check in initDefaultFooter passes.
     */
    public static boolean needFlag(int flag, int oneFlag) {
    	return  (flag & oneFlag) != 0;
    }
    
    public PanelViewPager(Context context) {
        super(context);
        init();
    }

    public PanelViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private OnItemClickListener mOnItemClickListener;
    public static interface OnItemClickListener {
    	public void onItemClick(View view);
    }
    
    public void setOnItemClickListener(OnItemClickListener listener) {
    	mOnItemClickListener = listener;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        mIndex = position;
    }
    
    /**
     * Starts at the default, so the first initDefaultFooter call from init adds all five default
     * items.
     */
    private int mGetFlags = GET_FLAG_DEFAULT;
    /**
     * Replaces the item list rather than appending to it. Clearing first drops items added earlier
     * with addPanelItem as well as the previous defaults, and then the pages are rebuilt.
     */
    public void setFlags(int flag) {
    	mGetFlags = flag;
    	mPanelList.clear();
    	initDefaultFooter();
    }

    @Override
	public void onClick(View v) {
		v.getId();
		if (mOnItemClickListener != null) {
			mOnItemClickListener.onItemClick(v);
		}
	}
    
    /**
     * Rebuilds the pages from the current list. Call it after addPanelItem, which only changes the
     * list.
     */
    public void notifyDataSetChanged() {
    	notifyPanelViews(mPanelList);
    }
    
    public void addPanelItem(PanelItem panelItem) {
    	mPanelList.add(panelItem);
    }
    
    public static PanelItem preparePanelItem(int drawableResId, int viewResId, String name) {
    	PanelItem panelItem = new PanelItem();
    	panelItem.setDrawableResId(drawableResId);
    	panelItem.setViewResId(viewResId);
    	panelItem.setName(name);
    	return panelItem;
    }
    /**
     * mPanelList and mPagerAdapter must exist before initDefaultFooter runs, since it fills the
     * list and hands the new pages to the adapter.
     */
    private void init() {
    	mPanelList = new ArrayList<PanelItem>();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_panel, this);
        mViewPager = (ViewPager)findViewById(R.id.view_pager);
        mViewPager.setOnPageChangeListener(this);
        mPagerAdapter = new MyPagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        
        initDefaultFooter();
    }
    
    /**
     * Items are appended in a fixed order (camera, picture, location, file, card), so their
     * positions on the pages follow that order.
     */
    private void initDefaultFooter() {
        if (needFlag(mGetFlags, GET_FLAG_CAMERA)) {
        	PanelItem photoItem = new PanelItem();
        	photoItem.setDrawableResId(R.drawable.chatting_camera_btn);
        	photoItem.setViewResId(R.id.im_camera_btn);
        	photoItem.setName(getString(R.string.chat_sender_camera));
    		mPanelList.add(photoItem);
        }
        
        if (needFlag(mGetFlags, GET_FLAG_IMAGE)) {
        	PanelItem imageItem = new PanelItem();
        	imageItem.setDrawableResId(R.drawable.chatting_pic_btn);
        	imageItem.setViewResId(R.id.im_pic_btn);
        	imageItem.setName(getString(R.string.chat_sender_picture));
    		mPanelList.add(imageItem);
        }
        
        if (needFlag(mGetFlags, GET_FLAG_PLACE)) {
        	PanelItem placeItem = new PanelItem();
        	placeItem.setDrawableResId(R.drawable.chatting_place_btn);
        	placeItem.setViewResId(R.id.im_location_btn);
        	placeItem.setName(getString(R.string.chat_sender_location));
    		mPanelList.add(placeItem);
        }
        
        if (needFlag(mGetFlags, GET_FLAG_FILE)) {
        	PanelItem fileItem = new PanelItem();
        	fileItem.setDrawableResId(R.drawable.chatting_file_btn);
        	fileItem.setViewResId(R.id.im_file_btn);
        	fileItem.setName(getString(R.string.chat_sender_file));
    		mPanelList.add(fileItem);
        }
        
        if (needFlag(mGetFlags, GET_FLAG_CARD)) {
        	PanelItem cardItem = new PanelItem();
        	cardItem.setDrawableResId(R.drawable.chatting_card_btn);
        	cardItem.setViewResId(R.id.im_card_btn);
        	cardItem.setName(getString(R.string.chat_sender_card));
    		mPanelList.add(cardItem);
        }
        
        notifyPanelViews(mPanelList);
    }
    
    private void notifyPanelViews(List<PanelItem> panelItems) {
    	// An empty or null list leaves the pager showing whatever pages it had before.
    	if (panelItems != null && !panelItems.isEmpty()) {
    		ArrayList<View> views = new ArrayList<View>();
    		LayoutInflater mLi = LayoutInflater.from(getContext());
    		// Ceiling division: 5 items give (5+5)/6 = 1 page, and 7 items give (7+5)/6 = 2 pages.
    		int pages = (panelItems.size() + MAX_COUNT - 1) / MAX_COUNT;
    		if (pages <= 0) {
    			pages = 1;
    		}
    		for (int i = 0; i < pages; i++) {
    			GridView gridView = (GridView) mLi.inflate(R.layout.layout_panel_gridview, null);
    			PanelAdapter adapter = new PanelAdapter(getContext());
    			gridView.setAdapter(adapter);
    			views.add(gridView);
    			adapter.setPanelList(getWhichPanelItemList(panelItems, i));
    			adapter.notifyDataSetChanged();
    			// The panel itself is each button's click listener, so clicks reach onClick and
    			// from there mOnItemClickListener.
    			adapter.setOnClickListener(this);
    		}
    		// Each call replaces the old page list with a new one instead of updating the existing
    		// grids.
    		mPagerAdapter.setViews(views);
    		mPagerAdapter.notifyDataSetChanged();
    	}
    }
    
    private static final int MAX_POSITION = MAX_COUNT - 1;
    
    // Items shown on page i, at most MAX_COUNT per page
    private List<PanelItem> getWhichPanelItemList(List<PanelItem> panelItems, int i) {
    	List<PanelItem> dst = new ArrayList<PanelItem>();
    	if (panelItems != null && !panelItems.isEmpty()) {
    		int size = panelItems.size();
    		int last = size - 1;
    		// begin and end are inclusive indices. With 8 items, page 1 has begin 6 and end
    		// min(11, 7) = 7, which yields items 6 and 7.
    		int begin = i * MAX_COUNT;
    		int end = Math.min(begin + MAX_POSITION, last);
    		
    		for (int j = begin; j <= end; j++) {
    			dst.add(panelItems.get(j));
    		}
    	}
    	return dst;
    }

    private class MyPagerAdapter extends PagerAdapter {
    	private ArrayList<View> mViews;
    	public MyPagerAdapter() {
    		super();
    	}
    	public void setViews(ArrayList<View> views) {
    		mViews = views;
    	}
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return mViews != null ? mViews.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes the ViewPager destroy and re-create all pages on
            // notifyDataSetChanged, so a newly set views list actually appears.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the object the pager passes in rather than looking it up by position,
            // because mViews may already hold a different list after setViews.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // setViews must have been called before the pager asks for a page; until then getCount
            // reports 0, so no page is requested.
            View view = mViews.get(position);
            container.addView(view);
            return view;
        }
    }
    
    private String getString(int resId) {
    	return getContext().getString(resId);
    }
    
    /**
     * Caches an item's child views in the row's tag, so recycled rows skip findViewById.
     */
    public static class Holder {
    	public ImageButton imageButton;
    	public TextView textView;
    }
    private class PanelAdapter extends BaseAdapter {
 
    	private View.OnClickListener mOnClickListener;
    	private Context mContext;
    	private List<PanelItem> mPanelList;
    	
    	public PanelAdapter(Context context) {
    		mContext = context;
    	}
    	
    	@Override
		public int getCount() {
			return mPanelList != null ? mPanelList.size() : 0;
		}

		@Override
		public Object getItem(int i) {
			return mPanelList.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}
		
		public void setPanelList(List<PanelItem> panelItems) {
			mPanelList = panelItems;
		}

		private void setOnClickListener(View.OnClickListener listener) {
			mOnClickListener = listener;
		}
		
		@Override
		public View getView(int i, View convertView, ViewGroup parent) {
			View view = convertView;
			Holder holder = null;
			if (view == null) {
				LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.layout_chat_footer_panel_item, parent, false);
				holder = new Holder();
				view.setTag(holder);
				holder.imageButton = (ImageButton)view.findViewById(R.id.panel_item_image_btn);
				holder.textView = (TextView)view.findViewById(R.id.panel_item_text);
				holder.imageButton.setTag(i);
			} else {
				holder = (Holder)view.getTag();
			}
			PanelItem panelItem = (PanelItem)getItem(i);
			// The button id is reassigned on every bind because a recycled row may have shown
			// another item; click listeners use this id to tell the items apart.
			holder.imageButton.setId(panelItem.getViewResId());
			holder.imageButton.setImageResource(panelItem.getDrawableResId());
			holder.textView.setText(panelItem.getName());
			if (mOnClickListener != null) {
				holder.imageButton.setOnClickListener(mOnClickListener);
			}
			return view;
		}
    }

}
