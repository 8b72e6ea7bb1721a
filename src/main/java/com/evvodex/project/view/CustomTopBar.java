package com.evvodex.project.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvodex.project.R;

import org.jaaksi.pickerview.topbar.ITopBar;

/**
 * The app's top bar for pickers: cancel at the left, confirm at the right, a divider under them
 * and no title. The picker it is set on handles the two buttons.
 */
public class CustomTopBar implements ITopBar {
    private View mTopBar;
    private TextView mTvCancel;
    private TextView mBtnConfirm;

    /**
     * Inflated with attachToRoot false, and the picker takes the view through getTopBarView().
     */
    public CustomTopBar(ViewGroup frameLayout) {
        mTopBar = LayoutInflater.from(frameLayout.getContext())
                .inflate(R.layout.layout_pickerview_topbar_custom, frameLayout, false);
        mTvCancel = (TextView) mTopBar.findViewById(R.id.btn_cancel);
        mBtnConfirm = (TextView) mTopBar.findViewById(R.id.btn_confirm);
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
