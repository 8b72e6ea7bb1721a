/*
 * Wires the view fields of ChatAddFriendAdapter.ViewHolder to the views inside one list row, and
 * later releases them. The constructor looks up each view by id in the row and stores it in the
 * holder. unbind drops those references and can succeed only once per binding.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.UserIconView;

public class ChatAddFriendAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ChatAddFriendAdapter.ViewHolder target;

    @UiThread
    public ChatAddFriendAdapter$ViewHolder_ViewBinding(ChatAddFriendAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the row layout lacks that id or
        // holds a view of another type, so the layout and the holder fields must change together.
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", UserIconView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mRlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'mRlItem'", RelativeLayout.class);
        target.mVFoot = Utils.findRequiredView(source, R.id.v_foot, "field 'mVFoot'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatAddFriendAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvHead = null;
        target.mTvName = null;
        target.mRlItem = null;
        target.mVFoot = null;
    }
}
