/*
 * Connects the notice page's five views (title, notice, counter, tip and split line) to the
 * fragment's fields when the page is bound, and sets each field back to null in unbind so the
 * fragment stops holding the views after release.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ChatGroupNoticeFragment_ViewBinding implements Unbinder {
    private ChatGroupNoticeFragment target;

    @UiThread
    public ChatGroupNoticeFragment_ViewBinding(ChatGroupNoticeFragment target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
        target.mTvTextCount = Utils.findRequiredViewAsType(source, R.id.tv_text_count, "field 'mTvTextCount'", TextView.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        // The split line is used only as a plain View, so it is looked up without a cast.
        target.mLastSplitView = Utils.findRequiredView(source, R.id.last_split_view, "field 'mLastSplitView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatGroupNoticeFragment target = this.target;
        // unbind may run only once; target is cleared next, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared here, in the same order.
        target.mTvTitle = null;
        target.mTvNotice = null;
        target.mTvTextCount = null;
        target.mTvTip = null;
        target.mLastSplitView = null;
    }
}
