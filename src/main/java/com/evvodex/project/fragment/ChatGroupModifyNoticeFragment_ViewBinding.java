/*
 * Connects the notice editor fragment's edit_notify and tv_text_count views to its fields, casting
 * each view to its declared type, and sets both fields to null on unbind so the fragment no longer
 * holds them.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.JustifyImNotifyView;

public class ChatGroupModifyNoticeFragment_ViewBinding implements Unbinder {
    private ChatGroupModifyNoticeFragment target;

    @UiThread
    public ChatGroupModifyNoticeFragment_ViewBinding(ChatGroupModifyNoticeFragment target, View source) {
        this.target = target;

        target.mEditNotify = Utils.findRequiredViewAsType(source, R.id.edit_notify, "field 'mEditNotify'", JustifyImNotifyView.class);
        // Both views are required; a missing id in the layout makes the lookup fail instead of
        // leaving a null field.
        target.mTvTextCount = Utils.findRequiredViewAsType(source, R.id.tv_text_count, "field 'mTvTextCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatGroupModifyNoticeFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditNotify = null;
        target.mTvTextCount = null;
    }
}
