/*
 * Binds the detail fragment's view fields to the views in its layout and later clears them. The
 * constructor looks up each view by id and stores it, with its type, in the matching field. unbind
 * nulls the same fields and may be called only once.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.FlowLayoutView;

public class PublicWelfareActDetailFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; it is null once unbind has run, which marks the
     * binding as cleared.
     */
    private PublicWelfareActDetailFragment target;

    @UiThread
    public PublicWelfareActDetailFragment_ViewBinding(PublicWelfareActDetailFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the quoted field when the id is
        // missing from the layout or the view has a different type.
        target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
        target.mTvActName = Utils.findRequiredViewAsType(source, R.id.tv_act_name, "field 'mTvActName'", TextView.class);
        target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTvDescription'", TextView.class);
        target.mTvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'mTvAddr'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
        target.mTvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'mTvPercent'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mTvShowAllContent = Utils.findRequiredViewAsType(source, R.id.tv_show_all_content, "field 'mTvShowAllContent'", TextView.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        target.mLlUseCategory = Utils.findRequiredViewAsType(source, R.id.ll_use_category, "field 'mLlUseCategory'", FlowLayoutView.class);
        target.mLlContentContainer = Utils.findRequiredViewAsType(source, R.id.ll_content_container, "field 'mLlContentContainer'", LinearLayout.class);
        target.mTvSupport = Utils.findRequiredViewAsType(source, R.id.tv_support, "field 'mTvSupport'", TextView.class);
        target.mBtnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'mBtnLeft'", TextView.class);
        target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mBtnRight'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublicWelfareActDetailFragment target = this.target;
        // A second unbind throws IllegalStateException instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference first means the binding no longer holds the fragment.
        this.target = null;

        // Nulling each view field lets the old view tree be released while the fragment itself
        // lives on.
        target.mImage = null;
        target.mTvActName = null;
        target.mTvDescription = null;
        target.mTvAddr = null;
        target.mProgressBar = null;
        target.mTvScore = null;
        target.mTvPercent = null;
        target.mTvContent = null;
        target.mTvShowAllContent = null;
        target.mLlContent = null;
        target.mLlUseCategory = null;
        target.mLlContentContainer = null;
        target.mTvSupport = null;
        target.mBtnLeft = null;
        target.mBtnRight = null;
    }
}
