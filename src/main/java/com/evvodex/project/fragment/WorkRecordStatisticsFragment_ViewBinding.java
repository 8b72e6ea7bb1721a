/*
 * ButterKnife binding for WorkRecordStatisticsFragment: the constructor finds four views by id
 * under the given root and assigns them to the fragment's fields, and unbind clears those fields
 * again.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

/**
 * 我的工作记录
 */

public class WorkRecordStatisticsFragment_ViewBinding implements Unbinder {
    private WorkRecordStatisticsFragment target;

    @UiThread
    public WorkRecordStatisticsFragment_ViewBinding(WorkRecordStatisticsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the id is missing or
        // the view has another type.
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
        target.mLlDate = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'mLlDate'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkRecordStatisticsFragment target = this.target;
        // The target is cleared before the fields, so a second unbind call throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvDate = null;
        target.mIvBack = null;
        target.mIvArrow = null;
        target.mLlDate = null;
    }
}
