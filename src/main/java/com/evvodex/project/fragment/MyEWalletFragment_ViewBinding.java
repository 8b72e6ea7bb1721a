/*
 * Butter Knife binding for MyEWalletFragment. It finds the two bank images, assigns them to the
 * fragment's fields and routes their clicks to onViewClicked through debouncing listeners. The
 * views are kept in ccbView and icbcView so that unbind can remove those listeners and drop every
 * reference.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class MyEWalletFragment_ViewBinding implements Unbinder
{
    private MyEWalletFragment target;

    /**
     * Held only so that unbind can detach the click listener from these views.
     */
    private View ccbView;
    private View icbcView;

    @UiThread
    public MyEWalletFragment_ViewBinding(final MyEWalletFragment target, View source)
    {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no view with this id; castView then checks
        // that it is an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_ccb, "field 'mIvCcb' and method 'onViewClicked'");
        target.mIvCcb = Utils.castView(view, R.id.iv_ccb, "field 'mIvCcb'", ImageView.class);
        ccbView = view;
        // DebouncingOnClickListener passes a click to doClick only when it is not a rapid repeat,
        // so a quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onViewClicked(clicked);
            }
        });
        // The same listener setup is repeated for the iv_icbc image; both images forward to the
        // same onViewClicked method.
        view = Utils.findRequiredView(source, R.id.iv_icbc, "field 'mIvIcbc' and method 'onViewClicked'");
        target.mIvIcbc = Utils.castView(view, R.id.iv_icbc, "field 'mIvIcbc'", ImageView.class);
        icbcView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        MyEWalletFragment target = this.target;
        // A second unbind call throws, because target is cleared to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvCcb = null;
        target.mIvIcbc = null;

        // Removing the listeners stops the views from keeping the anonymous listeners, and through
        // them the fragment, alive after unbinding.
        ccbView.setOnClickListener(null);
        ccbView = null;
        icbcView.setOnClickListener(null);
        icbcView = null;
    }
}
