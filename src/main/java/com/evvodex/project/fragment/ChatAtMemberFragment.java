/*
 * Lets the user pick group members to mention in a group chat. The group id from the arguments
 * drives sendRequestData, which fetches the group and then all its members through ImGroupHelper.
 * Results are posted to the main thread and stored twice: as the raw member list and as a display
 * list without the current user. The display list is then handed to the base list fragment. The
 * title-bar confirm button maps the adapter's selected display entries back to the raw member
 * objects and returns them to the calling activity.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMGroup;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.ChatAtMembersListApdater;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.CommonRequestCallback;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.sdk.im.ImGroupHelper;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 群中@群其他成员
 */
public class ChatAtMemberFragment extends BaseRecycleViewFragment {

    /**
     * Kept so the confirm handler reads the selection from the same adapter that getListAdapter
     * handed to the base fragment.
     */
    ChatAtMembersListApdater mChatAtMembersListApdater;
    private String mTribeId;
    /**
     * Bound to the main looper because the group callbacks may arrive on other threads, and the
     * list and loading views must be updated on the main thread.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Display copies shown in the list, excluding the current user and ending with an extra footer
     * entry.
     */
    private ArrayList<User> mShowUserList = new ArrayList<>();
    /**
     * Raw members as returned by the helper, used to hand back full member objects for the
     * selection.
     */
    private ArrayList<User> mYWTribeMembers = new ArrayList<>();

    public static void launch(Activity activity,String tribeId, List<User> users, int requestCode) {
        Bundle args = new Bundle();
        args.putString("com.evvodex.project.INTENT_ID", tribeId);
        ViewUtil.showSimpleBackForResult(activity, SimpleBackPage.CHAT_AT_MEMBER, args, requestCode);
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        mChatAtMembersListApdater = new ChatAtMembersListApdater(getContext());
        return mChatAtMembersListApdater;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();

        // Without arguments no request is made and the list stays empty.
        if (args != null) {
            //初始化群数据
            mTribeId = args.getString("com.evvodex.project.INTENT_ID","");
            sendRequestData();
        }

        initTitlebarRightCommitView("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<User> selectUser = mChatAtMembersListApdater.getSelectedItem();
                // An empty or null selection closes the screen without setting a result, so the
                // caller gets the activity's default cancelled result.
                if(selectUser != null && selectUser.size() > 0){
                    Intent intent = new Intent();
                    intent.putExtra("com.evvodex.projecto.INTENT_LIST", getSelectTribeMembers(selectUser));
                    intent.putExtra("com.evvodex.project.INTENT_BOOLEAN", false);
                    getActivity().setResult(Activity.RESULT_OK,intent);
                    getActivity().finish();
                }else {
                    getActivity().finish();
                }
            }
        });
    }

    private void loadAllGroupUsers(EMGroup emGroup) {
        ImGroupHelper.getInstance().getGroupAllUserList(emGroup, new CommonRequestCallback<List<User>>() {
            @Override
            public void onResponse(boolean isSuccess, final List<User> data, String message) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null member list still reports success and shows whatever
                        // mShowUserList already holds.
                        if (data != null){
                            initMembers(data);
                        }
                        executeOnLoadDataSuccess(mShowUserList);
                        executeOnLoadFinish();
                        hideLoading();
                    }
                });
            }
        });
    }

    /**
     * 判断是否存在 然后添加
     */
    private ArrayList<User> getSelectTribeMembers(ArrayList<User> selectUsers){
        ArrayList<User> selectTribeMembers = new ArrayList<>();
        // Matches by user id and keeps the first raw member with that id, in selection order;
        // selected entries with no match are dropped. For example, selected ids B and X against
        // members A and B yield just B.
        for (User user : selectUsers) {
            for (User mYWTribeMember : mYWTribeMembers) {
                if (user.getUserId().equals(mYWTribeMember.getUserId())){
                    selectTribeMembers.add(mYWTribeMember);
                    break;
                }
            }
        }
        return selectTribeMembers;
    }

    @Override
    protected void sendRequestData(){
        // An empty group id skips the request entirely, so no load result is delivered.
        if (!TextUtils.isEmpty(mTribeId)) {
            ImGroupHelper.getInstance().getGroup(mTribeId, new EMValueCallBack<EMGroup>() {
                @Override
                public void onSuccess(final EMGroup value) {
                    //回调是在子线程执行的
                    loadAllGroupUsers(value);
                }

                @Override
                public void onError(int error, final String errorMsg) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            executeOnLoadDataError(errorMsg);
                            executeOnLoadFinish();
                            ToastUtil.showMessage("加载失败");
                        }
                    });
                }
            });
        }
    }

    private void initMembers(List<User> mYWTribeMembers) {
        // An empty or null list leaves both stored lists as they were. Otherwise the display list
        // is rebuilt before the raw list is replaced.
        if (mYWTribeMembers != null && mYWTribeMembers.size() > 0) {
            this.mYWTribeMembers.clear();
            convertUserList(mYWTribeMembers);
            this.mYWTribeMembers.addAll(mYWTribeMembers);
        }
    }

    private void convertUserList(List<User> mYWTribeMembers) {
        mShowUserList.clear();
        for (User user : mYWTribeMembers) {
            // 这个去除自己 使自己不在@范围内
            if (!user.getUserId().equals(UserInfoManager.getInstance().getUserId())){
                User showUser = new User(0);
                showUser.setUserId(user.getUserId());
                String imageUrl = user.getUserFace();
                // The member's nickname becomes the display name of the copy.
                showUser.setUserName(user.getNickName());
                showUser.setUserFace(imageUrl);
                mShowUserList.add(showUser);
            }
        }
        // Appended after the members on every rebuild, so the display list is never empty once
        // converted.
        User footerUser = new User(1002);
        mShowUserList.add(footerUser);
    }

}
