/*
 * Shows the pictures of a list of BannerItems in a ViewPager with a matching row of dots. After
 * start(), it moves to the next page every INTERVAL ms through a self-reposting runnable on this
 * view's message queue. setDataList copies the items, rebuilds every page and dot, and returns to
 * the first page; the page change listener keeps the bright dot on the page shown. The runnable is
 * removed when the view leaves the window and posted again when it returns, if start() was called.
 */
package com.evvodex.project.view.bannerview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.evvodex.project.bean.BannerItem;
import com.evvodex.project.common.KtpApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Advertising banner: the pictures of its BannerItems in a pager with a row of dots, turning to
 * the next one every few seconds once started. Each picture carries its BannerItem as tag and is
 * passed to the OnBannerItemClickListener when tapped.
 */
public class BannerView extends FrameLayout {

    /**
     * Milliseconds between automatic page turns.
     */
    private static final long INTERVAL = 4000;

    private final ViewPager mViewPager;
    private final LinearLayout mDots;
    private final List<BannerItem> mItems = new ArrayList<>();
    private OnBannerItemClickListener mListener;
    /**
     * Set by start() and left true, so reattaching or new data resumes the turning.
     */
    private boolean mRunning;

    private final Runnable mTurnPage = new Runnable() {
        @Override
        public void run() {
            // The modulo wraps past the last page to 0: with 3 items the pages go 0, 1, 2, 0. With
            // one item or none the chain stops until start() runs again, which setDataList does
            // while mRunning is set.
            if (mRunning && mItems.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mItems.size(), true);
                postDelayed(this, INTERVAL);
            }
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        // The pager is added first, so the dots added after it are drawn on top of it.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDots = new LinearLayout(context);
        mDots.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsParams.bottomMargin = dp(8);
        addView(mDots, dotsParams);
        mViewPager.setAdapter(new BannerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    public void setBannerItemClickListener(OnBannerItemClickListener listener) {
        mListener = listener;
    }

    public void setDataList(List<BannerItem> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        // Because getItemPosition returns POSITION_NONE, this makes the pager destroy and rebuild
        // every page for the new list.
        mViewPager.getAdapter().notifyDataSetChanged();
        mViewPager.setCurrentItem(0, false);
        mDots.removeAllViews();
        // The loop condition adds no dots for a single item or none, so a lone picture shows
        // without a dot row.
        for (int i = 0; mItems.size() > 1 && i < mItems.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            mDots.addView(dot, params);
        }
        updateDots(0);
        // Restarts the interval so the first turn of the new list comes a full INTERVAL after it
        // is shown.
        if (mRunning) {
            start();
        }
    }

    /**
     * Starts turning the pages; calling it again restarts the interval.
     */
    public void start() {
        mRunning = true;
        // Clears a pending turn first, so repeated calls keep a single chain running.
        removeCallbacks(mTurnPage);
        postDelayed(mTurnPage, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the turning while detached; mRunning stays set for onAttachedToWindow.
        removeCallbacks(mTurnPage);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRunning) {
            start();
        }
    }

    private void updateDots(int current) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The shown page's dot is opaque white, the others are white at about half alpha
            // (0x80).
            dot.setColor(i == current ? 0xffffffff : 0x80ffffff);
            mDots.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(float value) {
        // Converts dp to pixels for this screen's density, truncated toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page counts as changed, so notifyDataSetChanged rebuilds all of them instead
            // of keeping old pictures.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BannerItem item = mItems.get(position);
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide keeps its request in the image's tag, so the item goes on a frame around it.
            FrameLayout frame = new FrameLayout(container.getContext());
            frame.setTag(item);
            frame.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            String url = item.getImage();
            // Addresses not starting with http are completed by KtpApi.getServerUrl; an empty or
            // null address reaches Glide unchanged.
            if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                url = KtpApi.getServerUrl(url);
            }
            Glide.with(container.getContext()).load(url).into(image);
            frame.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Passes the frame, which carries the BannerItem tag, not the inner
                        // ImageView.
                        mListener.onBannerItemClick(v);
                    }
                }
            });
            container.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return frame;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the frame that instantiateItem returned for this position.
            container.removeView((View) object);
        }
    }

    public interface OnBannerItemClickListener {
        /**
         * @param itemView the tapped picture; its tag is its BannerItem
         */
        void onBannerItemClick(View itemView);
    }
}
