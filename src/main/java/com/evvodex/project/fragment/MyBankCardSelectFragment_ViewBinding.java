/*
 * Butter Knife binding for MyBankCardSelectFragment: the constructor looks up the add-card and
 * online-open text views in the inflated layout and assigns them to the fragment's fields, and
 * unbind clears them again.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class MyBankCardSelectFragment_ViewBinding implements Unbinder
{
    private MyBankCardSelectFragment target;

    @UiThread
    public MyBankCardSelectFragment_ViewBinding(MyBankCardSelectFragment target, View source)
    {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the layout lacks the
        // id or the view is not a TextView.
        target.mTvAddCard = Utils.findRequiredViewAsType(source, R.id.tv_add_card, "field 'mTvAddCard'", TextView.class);
        target.mTvLineOpen = Utils.findRequiredViewAsType(source, R.id.tv_line_open, "field 'mTvLineOpen'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        MyBankCardSelectFragment target = this.target;
        // A second unbind call throws, because target is cleared to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvAddCard = null;
        target.mTvLineOpen = null;
    }
}
