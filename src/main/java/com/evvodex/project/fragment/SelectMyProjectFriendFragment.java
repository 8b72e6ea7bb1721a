/*
 * Same friend picker, but asks the presenter with isRequestMyFriend false.
 */
package com.evvodex.project.fragment;

public class SelectMyProjectFriendFragment extends SelectMyFriendFragment {

    @Override
    protected boolean isRequestMyFriend() {
        return false;
    }
}
