/*
 * Connects a DonateMyRecordAdapter row holder to its layout. The constructor finds eleven views by
 * id inside the row view and assigns them, checked by type, to the holder's fields, and unbind
 * sets all of them back to null. Some fields use ids with other names; for example, btnApply is
 * bound to tv_apply and btnApplyNew to tv_apply_new. Calling unbind a second time throws, since
 * the first call clears target.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class DonateMyRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DonateMyRecordAdapter.ViewHolder target;

    @UiThread
    public DonateMyRecordAdapter$ViewHolder_ViewBinding(DonateMyRecordAdapter.ViewHolder target,
                                                        View source) {
        this.target = target;

        // A lookup fails, naming the quoted field, when its id is missing or the view is of
        // another type.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvLeftCount = Utils.findRequiredViewAsType(source, R.id.tv_leftcount, "field 'tvLeftCount'", TextView.class);
        target.btnApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'btnApply'", TextView.class);
        target.btnComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'btnComment'", TextView.class);
        target.btnApplyNew = Utils.findRequiredViewAsType(source, R.id.tv_apply_new, "field 'btnApplyNew'", TextView.class);
        target.btnCommentNew = Utils.findRequiredViewAsType(source, R.id.tv_comment_new, "field 'btnCommentNew'", TextView.class);
        // verticalLine is checked as a TextView here, so the layout's tv_vertical_line view must
        // be a TextView.
        target.verticalLine = Utils.findRequiredViewAsType(source, R.id.tv_vertical_line, "field 'verticalLine'", TextView.class);
        target.tvApplyState = Utils.findRequiredViewAsType(source, R.id.tv_apply_state, "field 'tvApplyState'", TextView.class);
        // These two containers hold the apply and comment areas, which the adapter hides while a
        // donation's status is 0 or -1.
        target.rlApply = Utils.findRequiredViewAsType(source, R.id.rl_apply, "field 'rlApply'", RelativeLayout.class);
        target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DonateMyRecordAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the holder no longer refers to any view of the row.
        target.imageView = null;
        target.tvContent = null;
        target.tvLeftCount = null;
        target.btnApply = null;
        target.btnComment = null;
        target.btnApplyNew = null;
        target.btnCommentNew = null;
        target.verticalLine = null;
        target.tvApplyState = null;
        target.rlApply = null;
        target.rlComment = null;
    }
}
