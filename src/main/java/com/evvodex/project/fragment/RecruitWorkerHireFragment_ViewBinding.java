/*
 * Binds RecruitWorkerHireFragment's three annotated view fields to their views by id when
 * constructed, and nulls them again in unbind. findRequiredViewAsType looks each view up in the
 * given root and checks its type, using the quoted field name in its error message.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.SettingItemView;

public class RecruitWorkerHireFragment_ViewBinding implements Unbinder {
    private RecruitWorkerHireFragment target;

    @UiThread
    public RecruitWorkerHireFragment_ViewBinding(RecruitWorkerHireFragment target, View source) {
        this.target = target;

        target.mEtDetail = Utils.findRequiredViewAsType(source, R.id.et_detail, "field 'mEtDetail'", EditText.class);
        target.mSivSelectWorkType = Utils.findRequiredViewAsType(source, R.id.siv_select_work_type, "field 'mSivSelectWorkType'", SettingItemView.class);
        target.mSivTime = Utils.findRequiredViewAsType(source, R.id.siv_time, "field 'mSivTime'", SettingItemView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecruitWorkerHireFragment ctarget = target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (ctarget == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        ctarget.mEtDetail = null;
        ctarget.mSivSelectWorkType = null;
        ctarget.mSivTime = null;
    }
}
