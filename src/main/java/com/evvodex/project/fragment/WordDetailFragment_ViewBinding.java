/*
 * Fills WordDetailFragment's title, author, time and HtmlTextView content fields from a view tree
 * by id, and nulls them on unbind so the fragment no longer holds those views.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.textview.htmltextview.HtmlTextView;

public class WordDetailFragment_ViewBinding implements Unbinder {
    private WordDetailFragment target;

    @UiThread
    public WordDetailFragment_ViewBinding(WordDetailFragment target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        // The content view must be an HtmlTextView; a plain TextView with this id fails the
        // lookup.
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", HtmlTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WordDetailFragment target = this.target;
        // Unbinding a second time throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvAuthor = null;
        target.mTvTime = null;
        target.mTvContent = null;
    }
}
