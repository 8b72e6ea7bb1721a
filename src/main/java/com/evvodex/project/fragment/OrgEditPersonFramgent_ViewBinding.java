/*
 * Binds the avatar, name, mobile, position row and manager switch of the edit-person page from the
 * view passed in. unbind sets all five fields back to null. A missing id makes
 * findRequiredViewAsType fail, with the field named in the message.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.SettingItemView;
import com.evvodex.project.view.SwitchItemView;
import com.evvodex.project.view.UserIconView;

public class OrgEditPersonFramgent_ViewBinding implements Unbinder {
    private OrgEditPersonFramgent target;

    @UiThread
    public OrgEditPersonFramgent_ViewBinding(OrgEditPersonFramgent target, View source) {
        this.target = target;

        target.mIvUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'mIvUser'", UserIconView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
        target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
        target.mSivPosition = Utils.findRequiredViewAsType(source, R.id.siv_position, "field 'mSivPosition'", SettingItemView.class);
        target.mSwitchItemView = Utils.findRequiredViewAsType(source, R.id.switch_manager, "field 'mSwitchItemView'", SwitchItemView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrgEditPersonFramgent target = this.target;
        // Calling unbind twice throws, since the first call has already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvUser = null;
        target.mTvUserName = null;
        target.mTvMobile = null;
        target.mSivPosition = null;
        target.mSwitchItemView = null;
    }
}
