/*
 * Finds five views of the fragment's layout by id and stores them in its fields, then nulls them
 * again on unbind. Each lookup goes through findRequiredViewAsType, which fails when the id is
 * missing from the source view or the view has a different type.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.CustomRatingBarView;
import com.evvodex.project.view.ExpandListView;

public class MyGradeRecordFragment_ViewBinding implements Unbinder {
    private MyGradeRecordFragment target;

    @UiThread
    public MyGradeRecordFragment_ViewBinding(MyGradeRecordFragment target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_listView, "field 'mListView'", ExpandListView.class);
        target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
        target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mRatingBar'", CustomRatingBarView.class);
        target.mLlScore = Utils.findRequiredViewAsType(source, R.id.ll_score, "field 'mLlScore'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyGradeRecordFragment target = this.target;
        // Unbinding works once only: target is cleared just below, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mListView = null;
        target.mTvScore = null;
        target.mRatingBar = null;
        target.mLlScore = null;
    }
}
