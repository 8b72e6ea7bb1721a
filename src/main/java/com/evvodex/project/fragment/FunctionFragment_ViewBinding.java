/*
 * ButterKnife binding for FunctionFragment. The constructor looks up each annotated view by id in
 * the inflated layout and assigns it to the fragment's field, and unbind clears those fields
 * again.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.recycleview.BaseRecyclerView;

public class FunctionFragment_ViewBinding implements Unbinder {
    private FunctionFragment target;

    @UiThread
    public FunctionFragment_ViewBinding(FunctionFragment target, View source) {
        this.target = target;

        target.mRvMain = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'mRvMain'", BaseRecyclerView.class);
        target.mRvMy = Utils.findRequiredViewAsType(source, R.id.rv_my, "field 'mRvMy'", BaseRecyclerView.class);
        target.mRvOther = Utils.findRequiredViewAsType(source, R.id.rv_other, "field 'mRvOther'", BaseRecyclerView.class);
        target.mTvMain = Utils.findRequiredViewAsType(source, R.id.tv_main, "field 'mTvMain'", TextView.class);
        target.mTvMainTip = Utils.findRequiredViewAsType(source, R.id.tv_main_tip, "field 'mTvMainTip'", TextView.class);
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mTvCanel = Utils.findRequiredViewAsType(source, R.id.tv_canel, "field 'mTvCanel'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FunctionFragment target = this.target;
        // A second unbind throws, because clearing target here marks the bindings as released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvMain = null;
        target.mRvMy = null;
        target.mRvOther = null;
        target.mTvMain = null;
        target.mTvMainTip = null;
        target.mIvBack = null;
        target.mTvCanel = null;
        target.mTvTitle = null;
        target.mTvEdit = null;
    }
}
