/*
 * Connects the count label of ChatAtMembersListApdater.FooterViewHolder to the footer row, and
 * clears it on unbind. Binding throws if the footer layout has no TextView with id tv_num. A
 * second unbind throws because the target is already null.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ChatAtMembersListApdater$FooterViewHolder_ViewBinding implements Unbinder {
    private ChatAtMembersListApdater.FooterViewHolder target;

    @UiThread
    public ChatAtMembersListApdater$FooterViewHolder_ViewBinding(ChatAtMembersListApdater.FooterViewHolder target, View source) {
        this.target = target;

        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatAtMembersListApdater.FooterViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvNum = null;
    }
}
