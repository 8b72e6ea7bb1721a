/*
 * Looks up the four text views of AboutFragment's layout in a source view and assigns them to its
 * fields, then sets those fields back to null on unbind.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

/**
 * Binds the version line and the three entries of AboutFragment.
 */
public class AboutFragment_ViewBinding implements Unbinder {
    private AboutFragment target;

    @UiThread
    public AboutFragment_ViewBinding(AboutFragment target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent from the source or the view is not a TextView;
        // the quoted string names the field in that error.
        target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_about_version, "field 'mTvVersion'", TextView.class);
        target.mTvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_about_introduce, "field 'mTvIntroduce'", TextView.class);
        target.mTvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_about_agreement, "field 'mTvAgreement'", TextView.class);
        target.mTvIntroduceVideo = Utils.findRequiredViewAsType(source, R.id.tv_about_introduce_video, "field 'mTvIntroduceVideo'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AboutFragment target = this.target;
        // Unbinding works once: target is cleared right away, so a second call finds null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvVersion = null;
        target.mTvIntroduce = null;
        target.mTvAgreement = null;
        target.mTvIntroduceVideo = null;
    }
}
