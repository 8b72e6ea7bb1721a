/*
 * Binds NoticePubFragment's title and content EditText fields by id from the inflated layout, and
 * unbind nulls both again.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class NoticePubFragment_ViewBinding implements Unbinder {

    private NoticePubFragment target;

    @UiThread
    public NoticePubFragment_ViewBinding(NoticePubFragment target, View source) {
        this.target = target;
        target.mEditTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'mEditTitle'", EditText.class);
        target.mEditContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'mEditContent'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoticePubFragment target = this.target;
        // A second unbind throws because the first call already cleared target; it is cleared
        // before the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mEditTitle = null;
        target.mEditContent = null;
    }
}
