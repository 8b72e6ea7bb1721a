/*
 * ButterKnife binder for SkillScoreNodeListFragment. The constructor finds the node title view in
 * the given root and throws if tv_node_title is absent or not a TextView; unbind clears the field.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class SkillScoreNodeListFragment_ViewBinding implements Unbinder {

    private SkillScoreNodeListFragment target;

    @UiThread
    public SkillScoreNodeListFragment_ViewBinding(SkillScoreNodeListFragment target, View source) {
        this.target = target;
        target.mTvNodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_node_title, "field 'mTvNodeTitle'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SkillScoreNodeListFragment target = this.target;
        // Throws on a second unbind, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvNodeTitle = null;
    }
}
