/*
 * ButterKnife binder for SimpleGroupExpandFragment. The constructor looks up each annotated view
 * by id in the given root and stores it in the matching fragment field, and unbind later nulls
 * those fields. Each instance is meant to bind one view hierarchy and be unbound once.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.recycleview.BaseRecyclerView;

public class SimpleGroupExpandFragment_ViewBinding implements Unbinder {

    private SimpleGroupExpandFragment target;

    @UiThread
    public SimpleGroupExpandFragment_ViewBinding(SimpleGroupExpandFragment target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing from the layout or the view has a different
        // type, so the layout must contain all five ids.
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", BaseRecyclerView.class);
        target.mRlCkbContainer = Utils.findRequiredViewAsType(source, R.id.rl_ckb_container, "field 'mRlCkbContainer'", ViewGroup.class);
        target.mCkbContainer = Utils.findRequiredViewAsType(source, R.id.ckb_container, "field 'mCkbContainer'", LinearLayout.class);
        target.mChkAll = Utils.findRequiredViewAsType(source, R.id.chk_all, "field 'mChkAll'", CheckBox.class);
        target.mTvSelectedNum = Utils.findRequiredViewAsType(source, R.id.tv_selected_num, "field 'mTvSelectedNum'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SimpleGroupExpandFragment target = this.target;
        // A second unbind throws here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleView = null;
        target.mRlCkbContainer = null;
        target.mCkbContainer = null;
        target.mChkAll = null;
        target.mTvSelectedNum = null;
    }
}
