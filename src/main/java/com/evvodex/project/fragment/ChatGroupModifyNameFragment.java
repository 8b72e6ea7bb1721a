/*
 * Lets the user rename a chat group, or just edit a name, and hands the result back to the opening
 * screen. launch packs the group id and the current name into arguments. onViewCreated fills the
 * field, fetches the group and runs initCommitView, which decides whether the field and a commit
 * button are enabled. Commit goes through modify: when the name is unchanged or there is no group
 * id, the text is returned at once. Otherwise updateGroupName runs, and its callback announces the
 * change in the group, posts an event and finishes with the new name.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.sdk.im.ImClient;
import com.evvodex.project.sdk.im.ImGroupHelper;
import com.evvodex.project.util.IMUtil;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.EmojiFilter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ChatGroupModifyNameFragment extends BaseFragment {

    /**
     * The caller receives the edited name under the INTENT_TEXT key as a result for requestCode;
     * the argument keys must match the ones read in onViewCreated.
     */
    public static void launch(Activity from, String id, String oldName, int requestCode) {
        Bundle args = new Bundle();
        args.putString("com.evvodex.project.INTENT_ID", id);
        args.putString("com.evvodex.project.INTENT_TEXT", oldName);
        ViewUtil.showSimpleBackForResult(from, SimpleBackPage.CHAT_MODIFY_GROUP_NAME, args, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_chat_group_modify_name;
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @BindView(R.id.edit_name)
    EditText mEditName;

    /**
     * Read from the arguments; when it is empty the page is a plain text editor with no server
     * call.
     */
    String mTribeId;
    /**
     * Null until getGroup answers, and stays null if getGroup fails.
     */
    EMGroup mTribe;
    private String mOldGroupName;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Input is capped at 180 characters, with the emoji filter applied first.
        mEditName.setFilters(new InputFilter[]{new EmojiFilter(), new InputFilter.LengthFilter(180)});

        Bundle arguments = getArguments();
        if (arguments != null) {
            mTribeId = arguments.getString("com.evvodex.project.INTENT_ID");
            mOldGroupName = arguments.getString("com.evvodex.project.INTENT_TEXT");

            if (!TextUtils.isEmpty(mOldGroupName)) {
                mEditName.setText(mOldGroupName);
            }

            if (!TextUtils.isEmpty(mTribeId)) {
                ImGroupHelper.getInstance().getGroup(mTribeId, new EMValueCallBack<EMGroup>() {
                    @Override
                    public void onSuccess(EMGroup emGroup) {
                        mTribe = emGroup;
                        // The SDK callback is not assumed to run on the main thread, so the view
                        // work is posted to the main looper; the getActivity check skips it once
                        // the page has been detached.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() != null) {
                                    initCommitView();
                                }
                            }
                        });
                    }

                    // On failure the field keeps the state set by the initCommitView call below,
                    // which is disabled whenever a group id was given.
                    @Override
                    public void onError(int i, String s) {
                    }
                });
            }
        }

        // A cached group answers at once, and its callback has already posted initCommitView.
        if (mTribe == null) {
            // With a group id but no group yet, this disables the field until the getGroup
            // callback runs initCommitView again.
            initCommitView();
        }
    }

    private void initCommitView() {
        // Only the host of a public group may rename it
        if (TextUtils.isEmpty(mTribeId) || (mTribe != null && mTribe.isPublic() && IMUtil.isTribeHost(mTribe))) {
            // Also reached with no group id; then commit only hands the text back through
            // setResult.
            mEditName.setEnabled(true);
            initTitlebarRightCommitView("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    modify();
                }
            });
        } else {
            mEditName.setEnabled(false);
        }
    }

    private void modify() {
        String name = mEditName.getText().toString().trim();
        if (StringUtil.isEmpty(name)) {
            return;
        }
        // Example: old name "Team" and typed " Team " trim to the same string, so no request is
        // sent and setResult returns "Team".
        if (!name.equals(mOldGroupName) && !TextUtils.isEmpty(mTribeId)) {
            ImGroupHelper.getInstance().updateGroupName(mTribeId, mEditName.getText().toString().trim(), callback);
            return;
        }
        setResult();
    }

    /**
     * Returns the trimmed text with RESULT_OK and closes the page; it does nothing if the fragment
     * is no longer attached.
     */
    private void setResult() {
        Intent intent = new Intent();
        intent.putExtra("com.evvodex.project.INTENT_TEXT", mEditName.getText().toString().trim());
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Result of updateGroupName; it may run off the main thread, so UI work inside is posted to
     * the main looper.
     */
    private EMCallBack callback = new EMCallBack() {//回调
        @Override
        public void onSuccess() {
            LogUtil.d("修改名称成功");

            // The name is read from the group object fetched in onViewCreated, not from the field.
            String message = String.format("群名称修改为\"%s\"", mTribe.getGroupName());
            ImClient.getInstance().sendSystemMessage(ImClient.ChatType.GroupChat, mTribeId, message, null, new EMCallBack() {
                @Override
                public void onSuccess() {
                    ArrayList<EMMessage> list = new ArrayList<EMMessage>();
                    // An empty message list is posted so that event subscribers are notified of
                    // new chat activity.
                    EventBus.getDefault().post(new ChatEventBean.OnImMsgReceivedEvent(list));
                }

                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onProgress(int i, String s) {

                }
            });

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 500);

            // The result is returned without waiting for the system message to be sent.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    setResult();
                }
            });
        }

        @Override
        public void onError(int i, String s) {
            LogUtil.d("修改名称失败:" + s);
            // The page stays open after a failure, so the user can try again.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showMessage("修改失败");
                }
            });
        }

        @Override
        public void onProgress(int i, String s) {
        }
    };
}
