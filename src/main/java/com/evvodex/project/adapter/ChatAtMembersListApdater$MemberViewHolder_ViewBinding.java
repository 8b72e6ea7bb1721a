/*
 * Connects the five view fields of ChatAtMembersListApdater.MemberViewHolder to a member row: the
 * avatar, name, job type, divider and checkbox. Each lookup throws, naming the field, when the row
 * layout lacks the id or the view there has the wrong type.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.UserIconView;

public class ChatAtMembersListApdater$MemberViewHolder_ViewBinding implements Unbinder {
    private ChatAtMembersListApdater.MemberViewHolder target;

    @UiThread
    public ChatAtMembersListApdater$MemberViewHolder_ViewBinding(ChatAtMembersListApdater.MemberViewHolder target, View source) {
        this.target = target;

        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", UserIconView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvJobType = Utils.findRequiredViewAsType(source, R.id.tv_job_type, "field 'mTvJobType'", TextView.class);
        target.mVFoot = Utils.findRequiredView(source, R.id.v_foot, "field 'mVFoot'");
        target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatAtMembersListApdater.MemberViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeated unbind fails on the null check
        // instead of running again. Afterwards the holder keeps no references to the row's views.
        this.target = null;

        target.mIvHead = null;
        target.mTvName = null;
        target.mTvJobType = null;
        target.mVFoot = null;
        target.mCheckBox = null;
    }
}
