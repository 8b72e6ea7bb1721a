/*
 * Custom top bar with cancel, title and confirm controls and a divider, handed to the pickerview
 * library through ITopBar. It inflates its layout once in the constructor and returns those views
 * from the interface getters. The divider setters return this so calls can be chained.
 */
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
 * 选择器的自定义顶部栏(取消、标题、确定)
 */
public class CustomPickerViewTopBar implements ITopBar {

    private View mTopBar;
    private View mDivider;
    private TextView mTitleView;
    private View mTvCancel;
    private View mBtnConfirm;
    private Context mContext;

    /**
     * Inflated with the container so layout params resolve, but not attached (attachToRoot is
     * false).
     */
    public CustomPickerViewTopBar(ViewGroup container) {
        mContext = container.getContext();
        mTopBar = LayoutInflater.from(mContext).inflate(R.layout.layout_user_input_pickerview_topbar, container, false);
        mDivider = mTopBar.findViewById(R.id.divider);
        // The cancel control is the view with id iv_cancel, typed only as View.
        mTvCancel = mTopBar.findViewById(R.id.iv_cancel);
        mBtnConfirm = mTopBar.findViewById(R.id.btn_confirm);
        mTitleView = (TextView) mTopBar.findViewById(R.id.tv_title);
    }

    @Override
    public View getTopBarView() {
        return mTopBar;
    }

    /**
     * 顶部的分隔线颜色
     */
    public CustomPickerViewTopBar setDividerColor(@ColorInt int color) {
        mDivider.setBackgroundColor(color);
        return this;
    }

    /**
     * 顶部的分隔线高度,dp
     */
    public CustomPickerViewTopBar setDividerHeight(float dividerHeight) {
        // The dp value is converted to pixels with Util.dip2px and written into the existing
        // layout params; requestLayout then applies the new height.
        mDivider.getLayoutParams().height = Util.dip2px(mContext, dividerHeight);
        mDivider.requestLayout();
        return this;
    }

    public View getDivider() {
        return mDivider;
    }

    @Override
    public View getBtnCancel() {
        return mTvCancel;
    }

    @Override
    public View getBtnConfirm() {
        return mBtnConfirm;
    }

    @Override
    public TextView getTitleView() {
        return mTitleView;
    }
}
