/*
 * Sends a friend request for the user id passed in the arguments, using ChatUserApplyPresenter and
 * the trimmed text of the edit_account field. The title-bar button calls apply. If the user is
 * logged out, apply shows a login dialog and sends nothing. The presenter answers through
 * applyFriendCallback, which closes the page on success or shows the returned message as a toast.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.activity.LoginActivity;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.OnDialogLoginListener;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.ChatUserApplyContract;
import com.evvodex.project.presenter.ChatUserApplyPresenter;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;

/**
 * @描述：添加聊天好友申请
 */

public class ChatUserApplyFragment extends BaseFragment<ChatUserApplyPresenter, ChatUserApplyContract.View>
        implements ChatUserApplyContract.View {

    @BindView(R.id.edit_account)
    EditText mEditAccount;

    private String userId;

    /**
     * The id goes under the shared INTENT_ID key that onViewCreated reads.
     */
    public static void luanch(Context context, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_ID", id);
        ViewUtil.showSimpleBack(context, SimpleBackPage.CHAT_USER_APPLY, bundle);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_chat_user_apply;
    }

    @Override
    protected ChatUserApplyPresenter onCreatePresenter() {
        return new ChatUserApplyPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initTitlebarRightCommitView("申请", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apply();
            }
        });
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Without arguments userId stays null, and apply then sends nothing.
            userId = bundle.getString("com.evvodex.project.INTENT_ID");
            if (!TextUtils.isEmpty(userId)) {
            }
        }
    }

    private void apply() {
        if (!LoginAccountManager.getInstance().isLogin()) {
            // The login choice opens LoginActivity. Closing the dialog does nothing, and the
            // request is not resent after login.
            DialogUtils.showLoginDialog(getActivity(), new OnDialogLoginListener() {
                @Override
                public void login() {
                    LoginActivity.launch(getActivity(), false, false);
                }

                @Override
                public void close() {

                }
            });
        } else {
            // An empty id skips the request without any message.
            if (!TextUtils.isEmpty(userId)) {
                mPresenter.applyFriend(userId, mEditAccount.getText().toString().trim());
            }
        }
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        // Turns off the base data-error page for this screen.
        return false;
    }


    @Override
    public void applyFriendCallback(boolean success, String message) {
        // On success a toast confirms the request and the page closes. On failure the presenter's
        // message is shown and the form stays open so the user can retry.
        if (success) {
            ToastUtil.showMessage("请求发送成功");
            getActivity().finish();
        } else {
            ToastUtil.showMessage(message);
        }
    }
}
