/*
 * Builds the home screen's tab bar from the ProjectTab enum constants, one tab per constant in
 * declaration order. initTabHost fills the tab list, then for each tab inflates an indicator with
 * icon and title, attaches a small circular badge, and registers the tab's fragment class. The
 * badge array and the tab list share indexes, so getBadgeView(i) and getHomeTab(i) describe the
 * same tab.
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
import android.widget.TextView;

import com.evvodex.project.R;
import com.evvodex.project.bean.HomeTab;
import com.evvodex.project.fragment.tab.ProjectTab;
import com.evvodex.project.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @descrption 首页
 */
public class MainTabHost extends FragmentTabHost {
    private BadgeView[] mBadgeViews;
    private List<HomeTab> mTabList;

    public MainTabHost(Context context) {
        super(context);
    }

    public MainTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化view
     */
    public void initTabHost(final Activity context) {
        initTabList(context);
        // Sized to the tab count so each badge sits at the same index as its HomeTab.
        mBadgeViews = new BadgeView[mTabList.size()];
        for (int idx = 0; idx < mTabList.size(); idx++) {
            HomeTab homeTab = mTabList.get(idx);
            TabSpec tabSpec = newTabSpec(context.getString(homeTab.getResName()));
            View indicatorView = LayoutInflater.from(context).inflate(R.layout.tab_indicator, null);
            ImageView icon = (ImageView) indicatorView.findViewById(R.id.tab_icon);
            icon.setImageResource(homeTab.getResIcon());
            TextView title = (TextView) indicatorView.findViewById(R.id.tab_titile);
            title.setText(context.getString(homeTab.getResName()));
            tabSpec.setIndicator(indicatorView);

            // The badge is anchored to the indicator's container view rather than to the icon or
            // title.
            View target = indicatorView.findViewById(R.id.container);
            mBadgeViews[idx] = new BadgeView(context, target);
            mBadgeViews[idx].setBadgeMargin(0);
            mBadgeViews[idx].setPadding(0, 0, 0, 0);
            // The badge is an 18 dp square converted to pixels, holding 8 dip text.
            int size = DensityUtils.dipTopx(context, 18);
            mBadgeViews[idx].setWidth(size);
            mBadgeViews[idx].setHeight(size);
            mBadgeViews[idx].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
            mBadgeViews[idx].setBackgroundResource(R.drawable.shape_circle_conversation);
            tabSpec.setContent(new TabContentFactory() {

                @Override
                public View createTabContent(String tag) {
                    // Each tab gets an empty placeholder View from this factory.
                    return new View(context);
                }
            });
            // Matched by simple class name; only that fragment receives an empty Bundle, and every
            // other tab gets null arguments.
            if ("ConversationListFragment".equals(homeTab.getClz().getSimpleName())) {
                Bundle args = new Bundle();
                addTab(tabSpec, homeTab.getClz(), args);
            } else {
                addTab(tabSpec, homeTab.getClz(), null);
            }
        }
    }

    public List<HomeTab> getHomeTabList() {
        return mTabList;
    }

    /**
     * 根据位置获取模块
     *
     * @param pos 位置
     */
    public HomeTab getHomeTab(int pos) {
        // Calling this before initTabHost fails because mTabList is still null; an out-of-range
        // pos throws.
        return mTabList.get(pos);
    }

    /**
     * 获取BadgeView
     */
    public BadgeView getBadgeView(int pos) {
        return this.mBadgeViews[pos];
    }

    private void initTabList(Activity activity) {
        List<HomeTab> tabList = new ArrayList<HomeTab>();
        for (ProjectTab value : ProjectTab.values()) {
            // Copies the index, name resource, icon resource and fragment class from each enum
            // constant.
            tabList.add(new HomeTab(value.getIdx(), value.getResName(), value.getResIcon(), value.getClz()));
        }
        mTabList = tabList;
    }
}
