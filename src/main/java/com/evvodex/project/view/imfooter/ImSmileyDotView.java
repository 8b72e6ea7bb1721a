/*
 * Row of page-indicator dots for the smiley pager: initPages adds one grey dot per page and
 * highlights the first, and selectPage moves the highlight.
 */
package com.evvodex.project.view.imfooter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvodex.project.R;

public class ImSmileyDotView extends LinearLayout{
	
	private Context mContext;

	public ImSmileyDotView(Context context) {
		this(context, null);
	}
	
	public ImSmileyDotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	
	public void initPages(int pageCount){
		// A negative count clears the row; any other count appends to the existing dots rather
		// than replacing them.
		if (pageCount<0) {
			removeAllViews();
		}else {
			for (int i = 0; i < pageCount; i++) {
				ImageView pointView = (ImageView) inflate(mContext, R.layout.layout_chat_smiley_dotimg, null);
				pointView.setImageResource(R.drawable.btn_im_point_gary);
				addView(pointView);
			}
			ImageView imageView = (ImageView) getChildAt(0);
			imageView.setImageResource(R.drawable.btn_im_point);
		}
		
	}
	
	public void selectPage(int position){
		// Out-of-range positions are ignored; otherwise every dot is greyed before the selected
		// one is highlighted.
		if (position < getChildCount() && position >= 0) {
			for (int i = 0; i < getChildCount(); i++) {
				ImageView pointView =(ImageView) getChildAt(i);
				pointView.setImageResource(R.drawable.btn_im_point_gary);
			}
			ImageView pointView =(ImageView) getChildAt(position);
			pointView.setImageResource(R.drawable.btn_im_point);
		}
	}

}
