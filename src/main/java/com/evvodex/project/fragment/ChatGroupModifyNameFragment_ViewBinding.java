/*
 * Connects the name fragment's edit_name view to its mEditName field and clears that field on
 * unbind; findRequiredViewAsType looks the view up in the given source and casts it to EditText.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ChatGroupModifyNameFragment_ViewBinding implements Unbinder {
    private ChatGroupModifyNameFragment target;

    @UiThread
    public ChatGroupModifyNameFragment_ViewBinding(ChatGroupModifyNameFragment target, View source) {
        this.target = target;

        target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatGroupModifyNameFragment target = this.target;
        // unbind can run only once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditName = null;
    }
}
