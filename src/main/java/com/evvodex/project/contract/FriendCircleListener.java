/*
 * A listener through which friend circle items report user actions: comment, praise, more, delete
 * and login.
 */
package com.evvodex.project.contract;

import android.view.View;

import com.evvodex.project.bean.FriendCircleBean;
import com.evvodex.project.bean.FriendCircleCommentEntity;

public interface FriendCircleListener {
    void doComment(View v, FriendCircleBean item, FriendCircleCommentEntity commentTarget, int totalCount);
    void doPraise(FriendCircleBean item, int totalCount);
    void doMore(int action, FriendCircleBean friendCircleBean);
    /**
     * A single delete method takes the isParent and isClearAll flags plus parentId, so callers
     * pick the kind of delete through its arguments.
     */
    void doDelete(FriendCircleBean item, boolean isParent, int parentId, boolean isClearAll);
    void doLogin(String phoneNum);
}
