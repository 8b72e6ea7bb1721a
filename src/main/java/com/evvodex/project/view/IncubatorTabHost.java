/*
 * Tab host that builds one tab per IncubatorTab value, each with an inflated icon-and-title
 * indicator and a BadgeView attached to that indicator. initTabHost must run before getTabList,
 * getTab or getBadgeView return anything useful. It fills mTabList, creates a badge array of the
 * same size and adds each tab with its class. Badges are stored by tab index, so callers can mark
 * a given tab.
 */
package com.evvodex.project.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.evvodex.project.R;
import com.evvodex.project.fragment.tab.IncubatorTab;
import com.evvodex.project.util.DensityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IncubatorTabHost extends FragmentTabHost {

    private List<IncubatorTab> mTabList;
    /**
     * Parallel to mTabList: entry i belongs to the indicator of tab i.
     */
    private BadgeView[] mBadgeViews;

    public IncubatorTabHost(Context context) {
        super(context);
    }

    public IncubatorTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void initTabHost(final Activity context) {
        //get tab list
        initTabList(context);

        //init badge view
        mBadgeViews = new BadgeView[mTabList.size()];
        for (int i = 0; i < mTabList.size(); i++) {
            //get tab obj
            IncubatorTab tab = mTabList.get(i);
            //new tab spec
            TabHost.TabSpec tabSpec = this.newTabSpec(context.getString(tab.getResName()));
            View tabIndicator = LayoutInflater.from(context).inflate(R.layout.tab_indicator, null);
            ImageView tabIcon = (ImageView) tabIndicator.findViewById(R.id.tab_icon);
            tabIcon.setImageResource(tab.getResIcon());
            TextView tabTitle = (TextView) tabIndicator.findViewById(R.id.tab_titile);
            tabTitle.setText(context.getString(tab.getResName()));
            tabSpec.setIndicator(tabIndicator);
            //set badge view position
            View v = tabIndicator.findViewById(R.id.container);
            mBadgeViews[i] = new BadgeView(context, v);
            mBadgeViews[i].setBadgeMargin(0);//距离上右下左
            mBadgeViews[i].setPadding(0, 0, 0, 0);//文本团距离上左右下间距
            // 18 dp converted to pixels through DensityUtils gives a square badge, while the text
            // size is set in dp directly.
            int width = DensityUtils.dipTopx(context, 18);
            mBadgeViews[i].setWidth(width);//控件宽度
            mBadgeViews[i].setHeight(width);//控件高度
            mBadgeViews[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);//文本字体大小
            mBadgeViews[i].setBackgroundResource(R.drawable.shape_circle_conversation);
            // The content factory only supplies an empty View for each tab.
            tabSpec.setContent(new TabHost.TabContentFactory() {
                @Override
                public View createTabContent(String tag) {
                    return new View(context);
                }
            });
            //add tab
            if ("HomeRecruitFindFragment".equals(tab.getClz().getSimpleName())) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", true);
                this.addTab(tabSpec, tab.getClz(), bundle);
            } else {
                this.addTab(tabSpec, tab.getClz(), null);
            }

        }
    }

    private void initTabList(Activity activity) {
        // Copies into a mutable ArrayList in the order values() returns, which fixes the tab
        // indices used by getTab and getBadgeView.
        mTabList = new ArrayList<>(Arrays.asList(IncubatorTab.values()));
    }

    public List<IncubatorTab> getTabList() {
        return mTabList;
    }

    public IncubatorTab getTab(int position) {
        // Returns null until initTabHost has built the list; an out-of-range position throws
        // IndexOutOfBoundsException.
        if (mTabList != null) {
            return mTabList.get(position);
        }
        return null;
    }

    public BadgeView getBadgeView(int position) {
        // mBadgeViews stays null until initTabHost runs, so an earlier call throws
        // NullPointerException.
        return mBadgeViews[position];
    }
}
