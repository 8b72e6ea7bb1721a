/*
 * Reuses the new-group chat screen to list the phone's address-book contacts in show-only mode,
 * starting the contact read once the activity exists. Tapping a contact either dials its mobile
 * number or opens its user detail page, depending on its user type.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.evvodex.project.bean.User;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.ViewUtil;

/**
 * 手机通讯录
 *
 */
public class ContactListFragment extends ChatNewGroupFragment {

    public static void launch(Context context) {
        ViewUtil.showSimpleBack(context, SimpleBackPage.CONTACT_LIST);
    }

    @Override
    protected boolean onlyShow() {
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super so the presenter is ready; the contacts are read in the background.
        mPresenter.readLocalContactAsyncTask();
    }

    @Override
    protected void onSelectItemClick(String uid, User user) {
        if (user != null) {
            // Users of type "-100" are dialed by mobile number, others open the friend detail page
            // by user id, and a null user is ignored.
            if ("-100".equals(user.getUserType())) {
                Device.call(getActivity(), user.getMobile());
            } else {
                ChatUserDetailFragment.luanch(getActivity(), user.getUserId(), ChatUserDetailFragment.PageType.FriendDetail);
            }
        }
    }

    @Override
    protected int requestCount() {
        return 3;
    }
}
