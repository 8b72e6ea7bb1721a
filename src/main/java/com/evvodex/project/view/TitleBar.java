package com.evvodex.project.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's title bar: a Toolbar with a centred title, a two-line left title (project, role and
 * period) that can open a filter popup, slots for views at the left, centre and right, and a
 * view that can take the place of all of them (a search box).
 */
public class TitleBar extends Toolbar {

    /** Passed as the period of setLeftTitle when the project has none. */
    private static final String NO_TIME = "com.evvodex.project.no_time";

    private TextView mCenterTitle;
    private LinearLayout mLeftTitle;
    private TextView mLeftTopText;
    private TextView mLeftArrow;
    private TextView mLeftBottomText;
    private FrameLayout mOverrideView;
    private final List<View> mRightViews = new ArrayList<>();
    /** Every view this class put on the bar, apart from the replacing one. */
    private final List<View> mBarViews = new ArrayList<>();
    /** Bar views that were hidden only because the replacing view is shown. */
    private final List<View> mHiddenByOverride = new ArrayList<>();

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.support.v7.appcompat.R.attr.toolbarStyle);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCenterTitle(String title) {
        if (mCenterTitle == null) {
            mCenterTitle = createText(18);
            mCenterTitle.setSingleLine(true);
            mCenterTitle.setEllipsize(TextUtils.TruncateAt.END);
            mCenterTitle.setMaxWidth(getResources().getDisplayMetrics().widthPixels / 2);
            addBarView(mCenterTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        mCenterTitle.setText(title);
    }

    /**
     * Two-line title at the left: the top text (the project) with a drop-down arrow, and under it
     * the right text (the role) followed by the period. All empty hides it.
     */
    public void setLeftTitle(String right, String period, String top) {
        if (mLeftTitle == null) {
            mLeftTitle = new LinearLayout(getContext());
            mLeftTitle.setOrientation(LinearLayout.VERTICAL);
            LinearLayout topLine = new LinearLayout(getContext());
            topLine.setGravity(Gravity.CENTER_VERTICAL);
            mLeftTopText = createText(16);
            mLeftTopText.setSingleLine(true);
            mLeftTopText.setEllipsize(TextUtils.TruncateAt.END);
            mLeftTopText.setMaxWidth(getResources().getDisplayMetrics().widthPixels / 2);
            mLeftArrow = createText(12);
            mLeftArrow.setText("\u25BC");
            mLeftArrow.setPadding(dp(4), 0, 0, 0);
            topLine.addView(mLeftTopText);
            topLine.addView(mLeftArrow);
            mLeftBottomText = createText(12);
            mLeftBottomText.setSingleLine(true);
            mLeftTitle.addView(topLine);
            mLeftTitle.addView(mLeftBottomText);
            addBarView(mLeftTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.START | Gravity.CENTER_VERTICAL));
        }
        String time = NO_TIME.equals(period) ? null : period;
        String bottom = (right == null ? "" : right) + (TextUtils.isEmpty(time) ? "" : " " + time);
        mLeftTopText.setText(top);
        mLeftTopText.setVisibility(TextUtils.isEmpty(top) ? GONE : VISIBLE);
        mLeftArrow.setVisibility(TextUtils.isEmpty(top) ? GONE : VISIBLE);
        mLeftBottomText.setText(bottom.trim());
        mLeftBottomText.setVisibility(TextUtils.isEmpty(bottom.trim()) ? GONE : VISIBLE);
        boolean overridden = mOverrideView != null && mOverrideView.getVisibility() == VISIBLE;
        mLeftTitle.setVisibility(overridden || isEmptyTitle(mLeftTitle) ? GONE : VISIBLE);
    }

    /**
     * Left title of one line; "" clears it.
     */
    public void setLeftTitle(String title) {
        setLeftTitle(null, null, title);
    }

    public void setLeftTitleClickListener(OnClickListener listener) {
        if (mLeftTitle != null) {
            mLeftTitle.setOnClickListener(listener);
        }
    }

    /**
     * Turns the left title's arrow up while its popup is open.
     */
    public void showPopup(boolean show) {
        if (mLeftArrow != null) {
            mLeftArrow.setRotation(show ? 180 : 0);
        }
    }

    /**
     * Prepares the slot for a view that replaces the whole bar; it starts hidden.
     */
    public void initOverriTitleBarView() {
        if (mOverrideView == null) {
            mOverrideView = new FrameLayout(getContext());
            mOverrideView.setVisibility(GONE);
            addView(mOverrideView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
    }

    /**
     * Puts the view in place of the bar's own titles and views, and shows it.
     */
    public void overrideTitleBarView(View view) {
        initOverriTitleBarView();
        mOverrideView.removeAllViews();
        removeFromParent(view);
        mOverrideView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL));
        overrideViewVisibile(true);
    }

    /**
     * Shows the replacing view (and hides the rest of the bar), or the bar's own content.
     */
    public void overrideViewVisibile(boolean visible) {
        if (mOverrideView == null) {
            return;
        }
        boolean show = visible && mOverrideView.getChildCount() > 0;
        mOverrideView.setVisibility(show ? VISIBLE : GONE);
        for (View child : mBarViews) {
            if (child.getParent() == this) {
                if (child == mCenterTitle || child == mLeftTitle) {
                    child.setVisibility(show || isEmptyTitle(child) ? GONE : VISIBLE);
                } else if (show && child.getVisibility() == VISIBLE) {
                    child.setVisibility(GONE);
                    mHiddenByOverride.add(child);
                } else if (!show && mHiddenByOverride.contains(child)) {
                    child.setVisibility(VISIBLE);
                }
            }
        }
        if (!show) {
            mHiddenByOverride.clear();
        }
    }

    private boolean isEmptyTitle(View child) {
        return (child == mCenterTitle && TextUtils.isEmpty(mCenterTitle.getText()))
                || (child == mLeftTitle && mLeftTopText.getVisibility() == GONE && mLeftBottomText.getVisibility() == GONE);
    }

    public void addRightView(View view) {
        removeFromParent(view);
        mRightViews.add(view);
        addBarView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
    }

    /**
     * Whether a view added with addRightView is still on the bar.
     */
    public boolean hasAddRightView() {
        for (View view : mRightViews) {
            if (view.getParent() == this) {
                return true;
            }
        }
        return false;
    }

    public void addLeftView(View view) {
        removeFromParent(view);
        addBarView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public void addCenterView(View view) {
        removeFromParent(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        LayoutParams lp = new LayoutParams(params != null ? params.width : LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addBarView(view, lp);
    }

    private void addBarView(View view, LayoutParams params) {
        mBarViews.add(view);
        addView(view, params);
        if (mOverrideView != null && mOverrideView.getVisibility() == VISIBLE) {
            if (view.getVisibility() == VISIBLE) {
                mHiddenByOverride.add(view);
            }
            view.setVisibility(GONE);
        }
    }

    private static void removeFromParent(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    private TextView createText(float sizeSp) {
        TextView text = new TextView(getContext());
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        text.setGravity(Gravity.CENTER_VERTICAL);
        return text;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Implemented by screens and pages that react to a double tap on the title bar (e.g. by
     * scrolling back to the top); the activity passes the tap on.
     */
    public interface OnToolbarDoubleClick {
        boolean onToolbarDoubleClick();
    }
}
