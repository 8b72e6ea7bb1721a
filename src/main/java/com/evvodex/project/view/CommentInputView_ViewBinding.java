/*
 * Connects a CommentInputView to its child widgets by id, storing each in the target's fields.
 * Clicks on the face image and the send text go to the target's onViewClicked. If the source lacks
 * any required id, construction fails with the quoted description. unbind clears the fields and
 * click listeners, and throws if the bindings were already cleared.
 */
package com.evvodex.project.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.imfooter.ImSmileyViewPager;

public class CommentInputView_ViewBinding implements Unbinder {
    private CommentInputView target;

    /**
     * Kept only so unbind can remove the two click listeners it installed.
     */
    private View mIvFaceView;
    private View mTvSendView;

    /**
     * Searches the target's own hierarchy, which must already contain the inflated layout, or the
     * required lookups fail.
     */
    @UiThread
    public CommentInputView_ViewBinding(CommentInputView target) {
        this(target, target);
    }

    @UiThread
    public CommentInputView_ViewBinding(final CommentInputView target, View source) {
        this.target = target;

        View view;
        target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_face, "field 'mIvFace' and method 'onViewClicked'");
        target.mIvFace = Utils.castView(view, R.id.iv_face, "field 'mIvFace'", ImageView.class);
        mIvFaceView = view;
        // Both listeners capture the target and pass the clicked view, which is why unbind removes
        // them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onViewClicked'");
        target.mTvSend = Utils.castView(view, R.id.tv_send, "field 'mTvSend'", TextView.class);
        mTvSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mSmileyPanelPager = Utils.findRequiredViewAsType(source, R.id.smiley_panel_pager, "field 'mSmileyPanelPager'", ImSmileyViewPager.class);
        target.mLlFace = Utils.findRequiredViewAsType(source, R.id.ll_face, "field 'mLlFace'", LinearLayout.class);
        target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentInputView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first is what makes a second unbind call throw.
        this.target = null;

        target.mEtInput = null;
        target.mIvFace = null;
        target.mTvSend = null;
        target.mSmileyPanelPager = null;
        target.mLlFace = null;
        target.mLlBottom = null;

        // The listeners are removed after the fields are cleared.
        mIvFaceView.setOnClickListener(null);
        mIvFaceView = null;
        mTvSendView.setOnClickListener(null);
        mTvSendView = null;
    }
}
