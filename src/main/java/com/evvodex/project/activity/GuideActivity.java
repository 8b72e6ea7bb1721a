/*
 * Shows a full-screen onboarding pager with one IndexFragment per entry of IndexFragment.resource,
 * then opens MainActivity. onCreate binds the views and attaches the adapter, and registers the
 * activity as both page listener and click listener for the skip and enter texts; the indicator
 * follows the pager. onPageSelected shows the enter text only on the last page. dispatchTouchEvent
 * watches for a leftward horizontal drag on that last page. The buttons and that swipe all end in
 * actionToView, which starts MainActivity and finishes this screen.
 */
package com.evvodex.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseActivity;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.fragment.IndexFragment;
import com.evvodex.project.view.CircleIndicator;

/**
 * 欢迎界面
 */

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.indicator)
    CircleIndicator mIndicator;
    @BindView(R.id.tv_jump)
    TextView mTvJump;
    @BindView(R.id.tv_enter)
    TextView mTvEnter;

    /**
     * Page adapter created in onCreate; its page count comes from IndexFragment.resource.
     */
    private MyFragmentStatePager    mAdpter;

    /**
     * Position of the last ACTION_DOWN; later move events compare against it to find the drag
     * direction.
     */
    private float   lastX;
    private float   lastY;
    /**
     * Set when the swipe past the end has started MainActivity, so further move events in the
     * gesture do not start it again.
     */
    private boolean isRedirect;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, GuideActivity.class));
    }

    @Override
    public int getLayoutId() {
        // onCreate sets the layout itself with setContentView and binds it with ButterKnife.
        return 0;
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar so the guide pages fill the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        mAdpter = new MyFragmentStatePager(getSupportFragmentManager());
        mViewPager.setAdapter(mAdpter);
        // Only onPageSelected does work among the three listener callbacks.
        mViewPager.setOnPageChangeListener(this);
        // Both texts use the activity as click listener; onClick sends each of them to
        // actionToView after the base class handling.
        mTvJump.setOnClickListener(this);
        mTvEnter.setOnClickListener(this);
        mIndicator.setViewPager(mViewPager);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_jump:
                actionToView();
                break;
            case R.id.tv_enter:
                actionToView();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The enter text is shown only on the last index. Example: with 4 resources, only position
        // 3 shows it and other pages use GONE.
        this.mTvEnter.setVisibility(position == IndexFragment.resource.length - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void actionToView() {
        MainActivity.launch(this);
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The event is only observed here; it is always passed on to super, so the pager still
        // scrolls as usual.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();

                boolean notRedirected = !isRedirect;
                // Left means x shrank since touch down. Example: down at x=500 and move at x=420
                // gives 80 > 0.
                boolean movedLeft = (lastX - x) > 0;
                boolean onLastPage = (mViewPager.getCurrentItem() == IndexFragment.resource.length - 1);
                // The drag counts as horizontal only when x travel beats y travel. Example: dx 80,
                // dy 30 passes; dx 20, dy 60 is ignored.
                boolean isHorizontal = Math.abs(lastX - x) > Math.abs(lastY - y);

                // swiping left past the last page enters the app
                if (notRedirected && movedLeft && onLastPage && isHorizontal) {
                    isRedirect = true;
                    actionToView();
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public class MyFragmentStatePager extends FragmentStatePagerAdapter {

        public MyFragmentStatePager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            IndexFragment indexFragment = new IndexFragment();
            Bundle bundle = new Bundle();
            // Each page fragment gets its page index through the arguments bundle, which the
            // FragmentManager keeps when it recreates the fragment.
            bundle.putInt("com.evvodex.project.INTENT_POSITION", position);
            indexFragment.setArguments(bundle);
            return indexFragment;
        }

        @Override
        public int getCount() {
            // The same array decides the last-page checks above, so adding an entry adds a page
            // and moves the enter button.
            return IndexFragment.resource.length;
        }

    }




}
