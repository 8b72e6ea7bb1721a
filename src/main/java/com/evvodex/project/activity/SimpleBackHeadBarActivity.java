/*
 * A SimpleBackActivity whose layout holds a collapsing app bar with a header container. Through
 * the listener interface it lets header views be added, the bar height be changed and a pair of
 * titles be set. onCreate finds the collapsing toolbar, app bar and header layout, centres the
 * expanded title and listens for offset changes. When both titles are non-empty, onOffsetChanged
 * shows the short title while the bar is fully collapsed and the long one at any other offset. The
 * listener is removed in onDestroy.
 */
package com.evvodex.project.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evvodex.project.R;
import com.evvodex.project.common.CollapsingToolbarLayoutListener;
import com.evvodex.project.util.DensityUtils;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.StringUtil;

public class SimpleBackHeadBarActivity extends SimpleBackActivity implements AppBarLayout.OnOffsetChangedListener,
    CollapsingToolbarLayoutListener {
    //顶部视图
    private LinearLayout mHeaderGroupView;
    //折叠类型
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    //头视图容器
    private AppBarLayout mAppBarView;
    /**
     * Both stay null until setTwoTitles is called, and until then offset changes leave the title
     * alone.
     */
    private String mShortTtitle, mLongTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        mAppBarView = (AppBarLayout) findViewById(R.id.app_bar);
        mHeaderGroupView = (LinearLayout) findViewById(R.id.ll_header_view);
        // Only the expanded title gets this style and centring; the collapsed title keeps the
        // toolbar's default.
        mCollapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.CollapsingToolbarExpandedTitle);
        mCollapsingToolbarLayout.setExpandedTitleGravity(Gravity.CENTER);
        mAppBarView.addOnOffsetChangedListener(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_simple_fragment_headbar;

    }

    /**
     * A null toolbar is ignored. The up arrow appears only when hasBackButton allows it, and from
     * KitKat on only the height is set, with no status bar padding.
     */
    @Override
    protected void initActionBar(Toolbar toolbar) {
        if (null == toolbar) {
            return;
        }
        setSupportActionBar(toolbar);
        if (hasBackButton()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            toolbar.getLayoutParams().height = Device.getAppBarHeight(this);
        }
    }

    @Override
    public void addHeaderBarView(View view) {
        // Views are added to the header layout in call order.
        mHeaderGroupView.addView(view);
    }

    @Override
    public void changeAppBarLayoutHeight(int dp) {
        ViewGroup.LayoutParams layoutParams = mAppBarView.getLayoutParams();
        // The cast requires the app bar's direct parent to be a CoordinatorLayout.
        CoordinatorLayout.LayoutParams ps = (CoordinatorLayout.LayoutParams) layoutParams;
        // Zero or negative falls back to 200dp converted to pixels. A positive value is also
        // converted from dp to pixels.
        ps.height = dp <= 0 ? DensityUtils.dipTopx(this, 200.0F) : DensityUtils.dipTopx(this, dp);
        mAppBarView.setLayoutParams(ps);
    }

    @Override
    public void setTwoTitles(String shortTitle, String longTitle) {
        // Only stores the titles; the visible title changes on the next offset event.
        mShortTtitle = shortTitle;
        mLongTitle = longTitle;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // If either title is empty, title switching is switched off entirely.
        if (StringUtil.isEmpty(mShortTtitle) || StringUtil.isEmpty(mLongTitle)) {
            return;
        }
        int totalScrollRange = mAppBarView.getTotalScrollRange();
        String currTitle = (String) mCollapsingToolbarLayout.getTitle();
        // The offset is zero when fully expanded and falls to minus the total scroll range when
        // fully collapsed. For example, with a range of 300, an offset of -300 picks the short
        // title and -299 the long one.
        if (-verticalOffset == totalScrollRange) {
            // The title is set only when it differs, so it is not reset on every scroll frame.
            if (!StringUtil.equalsNotNull(currTitle, mShortTtitle)) {
                mCollapsingToolbarLayout.setTitle(mShortTtitle);
            }
        } else if (!StringUtil.equalsNotNull(currTitle, mLongTitle)) {
            mCollapsingToolbarLayout.setTitle(mLongTitle);
        }
        // Logs the offset and range on every scroll event.
        LogUtil.d("onOffsetChanged " + (-verticalOffset) + " total = " + mAppBarView.getTotalScrollRange());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener so the app bar no longer calls back into this activity.
        mAppBarView.removeOnOffsetChangedListener(this);
    }
}
