/*
 * Connects a ChooseWeekDateView to the widgets in its view hierarchy by looking up each required
 * id and storing it in the target's fields. Clicks on the minus and plus images both go to the
 * target's single onViewClicked handler. The two-argument constructor does every lookup, and
 * unbind reverses them. unbind may run only once per binding, because it clears the stored target
 * and throws if called again.
 */
package com.evvodex.project.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.calendar.CalendarWeekDateView;

public class ChooseWeekDateView_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value is how unbind detects a second
     * call.
     */
    private ChooseWeekDateView target;

    /**
     * The minus and plus views are kept here only so unbind can detach the click listeners it
     * installed.
     */
    private View mMinusView;
    private View mPlusView;

    /**
     * Uses the target itself as the root to search, for a view that binds widgets inside its own
     * hierarchy.
     */
    @UiThread
    public ChooseWeekDateView_ViewBinding(ChooseWeekDateView target) {
        this(target, target);
    }

    @UiThread
    public ChooseWeekDateView_ViewBinding(final ChooseWeekDateView target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with the quoted description if the id is missing from the source
        // hierarchy. A layout that drops one of these ids therefore breaks construction instead of
        // leaving a null field.
        view = Utils.findRequiredView(source, R.id.iv_minus, "field 'mIvMinus' and method 'onViewClicked'");
        target.mIvMinus = Utils.castView(view, R.id.iv_minus, "field 'mIvMinus'", ImageView.class);
        mMinusView = view;
        // Both images call the same onViewClicked and pass the clicked view, so the handler gets
        // the view rather than a separate callback per button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_plus, "field 'mIvPlus' and method 'onViewClicked'");
        target.mIvPlus = Utils.castView(view, R.id.iv_plus, "field 'mIvPlus'", ImageView.class);
        mPlusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'mCalendarView'", CalendarWeekDateView.class);
        target.mBtnCancle = Utils.findRequiredViewAsType(source, R.id.btn_cancle, "field 'mBtnCancle'", Button.class);
        target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
        target.mLlButton = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'mLlButton'", LinearLayout.class);
        target.mLlDateTitleContainer = Utils.findRequiredViewAsType(source, R.id.ll_date_title_container, "field 'mLlDateTitleContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseWeekDateView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvMinus = null;
        target.mTvDate = null;
        target.mIvPlus = null;
        target.mCalendarView = null;
        target.mBtnCancle = null;
        target.mBtnConfirm = null;
        target.mLlButton = null;
        target.mLlDateTitleContainer = null;

        // Both anonymous listeners capture the target, so removing them drops the views'
        // references to the unbound object.
        mMinusView.setOnClickListener(null);
        mMinusView = null;
        mPlusView.setOnClickListener(null);
        mPlusView = null;
    }
}
