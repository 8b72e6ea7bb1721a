/*
 * Binds ShareFragment's QR image and three share buttons from a given view and sends each button's
 * clicks to onViewClicked. The constructor looks up and casts each view and puts a debouncing
 * click listener on every button. It keeps the button views in view2131756121, view2131756122 and
 * view2131756123 so unbind can detach those listeners. unbind nulls the fragment fields, removes
 * the listeners, and throws IllegalStateException if called a second time.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ShareFragment_ViewBinding implements Unbinder {
    private ShareFragment target;

    /**
     * Held only so unbind can remove the click listener from the btn_weixin_friend view.
     */
    private View view2131756121;

    private View view2131756122;

    private View view2131756123;

    @UiThread
    public ShareFragment_ViewBinding(final ShareFragment target, View source) {
        this.target = target;

        View view;
        target.mIvQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mIvQrcode'", ImageView.class);
        // Lookup and cast are separate because the same view is both stored in a field and given a
        // click listener. The description string names both the field and the method, so a failure
        // message points to each.
        view = Utils.findRequiredView(source, R.id.btn_weixin_friend, "field 'mBtnWeixinFriend' and method 'onViewClicked'");
        target.mBtnWeixinFriend = Utils.castView(view, R.id.btn_weixin_friend, "field 'mBtnWeixinFriend'", TextView.class);
        view2131756121 = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid
        // double tap starts one share.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_weixin_cycle, "field 'mBtnWeixinCycle' and method 'onViewClicked'");
        target.mBtnWeixinCycle = Utils.castView(view, R.id.btn_weixin_cycle, "field 'mBtnWeixinCycle'", TextView.class);
        view2131756122 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_qq, "field 'mBtnQq' and method 'onViewClicked'");
        target.mBtnQq = Utils.castView(view, R.id.btn_qq, "field 'mBtnQq'", TextView.class);
        view2131756123 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled before the listeners are removed; the stored views stay reachable
        // through the view fields until then.
        target.mIvQrcode = null;
        target.mBtnWeixinFriend = null;
        target.mBtnWeixinCycle = null;
        target.mBtnQq = null;

        view2131756121.setOnClickListener(null);
        view2131756121 = null;
        view2131756122.setOnClickListener(null);
        view2131756122 = null;
        view2131756123.setOnClickListener(null);
        view2131756123 = null;
    }
}
