package com.evvodex.project.view;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvodex.project.R;

import org.jaaksi.pickerview.topbar.ITopBar;
import org.jaaksi.pickerview.util.Util;

/**
 * The app's top bar for pickers: cancel at the left, confirm at the right, a divider under them
 * and no title. The picker it is set on handles the two buttons.
 */
public class CustomTopBar implements ITopBar {
    private Context mContext;
    private View mTopBar;
    private View mDivider;
    private TextView mTvCancel;
    private TextView mBtnConfirm;

    /**
     * Inflated with attachToRoot false, and the picker takes the view through getTopBarView().
     */
    public CustomTopBar(ViewGroup frameLayout) {
        mContext = frameLayout.getContext();
        mTopBar = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_pickerview_topbar_custom, frameLayout, false);
        mDivider = mTopBar.findViewById(R.id.divider);
        mTvCancel = (TextView) mTopBar.findViewById(R.id.btn_cancel);
        mBtnConfirm = (TextView) mTopBar.findViewById(R.id.btn_confirm);
    }

    public CustomTopBar setDividerColor(@ColorInt int color) {
        mDivider.setBackgroundColor(color);
        return this;
    }

    public CustomTopBar setDividerHeight(float height) {
        // dip2px result is cast to int, which truncates. For example, 0.5 dp at density 3.0 is
        // 1.5 px and becomes 1 px.
        mDivider.getLayoutParams().height = (int) Util.dip2px(mContext, height);
        mDivider.requestLayout();
        return this;
    }

    public View getDivider() {
        return mDivider;
    }

    public void setConfirmText(String text) {
        mBtnConfirm.setText(text);
    }

    @Override
    public View getTopBarView() {
        return mTopBar;
    }

    @Override
    public TextView getBtnCancel() {
        return mTvCancel;
    }

    @Override
    public TextView getBtnConfirm() {
        return mBtnConfirm;
    }

    @Override
    public TextView getTitleView() {
        // This top bar has no title view.
        return null;
    }
}
