/*
 * Edits the announcement of a chat group. onViewCreated starts two independent requests, one for
 * the group and one for its announcement; each posts its result to mHandler, and they may arrive
 * in either order. initTribe gives the group host a commit button and makes the field read-only
 * for everyone else. initNotifyContent records the fetched text in oldNotice, which modify
 * compares against before calling updateGroupNotify; the callback returns the new text to the
 * caller and announces the change in the group after a delay.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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
import com.evvodex.project.view.JustifyImNotifyView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ChatGroupModifyNoticeFragment extends BaseFragment {

    /**
     * Only the id is passed; the current announcement is fetched by the page itself.
     */
    public static void launch(Activity from, String id, int requestCode) {
        Bundle args = new Bundle();
        args.putString("com.evvodex.project.INTENT_ID", id);
        ViewUtil.showSimpleBackForResult(from, SimpleBackPage.CHAT_MODIFY_GROUP_NOTICE, args, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_chat_group_modify_notice;
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @BindView(R.id.edit_notify)
    JustifyImNotifyView mEditNotify;
    @BindView(R.id.tv_text_count)
    TextView mTvTextCount;
    String mTribeId;
    EMGroup mTribe;
    /**
     * Created when the fragment is constructed, so it posts to the looper of the thread that
     * constructs the fragment.
     */
    Handler mHandler = new Handler();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        Bundle arguments = getArguments();
        if (arguments != null) {
            mTribeId = arguments.getString("com.evvodex.project.INTENT_ID");
            if (!TextUtils.isEmpty(mTribeId)) {
                ImGroupHelper.getInstance().getGroup(mTribeId, new EMValueCallBack<EMGroup>() {
                    @Override
                    public void onSuccess(EMGroup emGroup) {
                        mTribe = emGroup;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                initTribe();
                                // Public groups hide the character counter once the group is
                                // known.
                                if (mTribe != null && mTribe.isPublic()) {
                                    mTvTextCount.setVisibility(View.GONE);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(int i, String s) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showMessage("获取群组信息失败");
                                LogUtil.e(s);
                            }
                        });
                    }
                });

                ImGroupHelper.getInstance().getGroupNotify(mTribeId, new EMValueCallBack<String>() {
                    @Override
                    public void onSuccess(final String s) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                initNotifyContent(s);
                            }
                        });
                    }

                    @Override
                    public void onError(int i, String s) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showMessage("获取群组公告失败");
                                LogUtil.e(s);
                            }
                        });
                    }
                });
            }
        }

        // Keeps the counter in step with every edit, including the text set by initNotifyContent.
        mEditNotify.addTextChangedListener(myTextChangeListener);
    }

    private void initTribe() {
        // The group may arrive after the page has left.
        if (getBaseActivity() == null) {
            return;
        }
        if (mTribe != null && IMUtil.isTribeHost(mTribe)) {
            initTitlebarRightCommitView("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    modify();
                }
            });
        } else {
            // Non-hosts get a read-only field with no hint and a fixed activity title.
            mEditNotify.setFocusable(false);
            mEditNotify.setEnabled(false);
            mEditNotify.setHint("");
            getActivity().setTitle("群公告");
        }
    }

    private void initNotifyContent(String notice) {
        // Saved so that modify can tell whether the text was changed.
        oldNotice = notice;
        mEditNotify.setText(notice);
        // A null announcement leaves the field empty and skips moving the cursor.
        if (notice != null) {
            mEditNotify.setSelection(notice.length());
        }
    }

    private void modify() {
        String name = mEditNotify.getText().toString().trim();
        if (StringUtil.isEmpty(name)) {
            return;
        }
        if (!TextUtils.isEmpty(mTribeId)) {
            // The untrimmed text is compared, but the trimmed text is sent. Example: old "Hi" and
            // field "Hi " differ, so an update is sent with "Hi".
            if (!mEditNotify.getText().toString().equals(oldNotice)) {
                ImGroupHelper.getInstance().updateGroupNotify(mTribeId, mEditNotify.getText().toString().trim(), callback);
                return;
            }
            // An unchanged announcement closes the page without setting a result.
            getActivity().finish();
            return;
        }
        // With no group id, the text is only handed back to the caller.
        setResult();
    }

    private void setResult() {
        try {
            if (getActivity() != null) {
                Intent intent = new Intent();
                intent.putExtra("com.evvodex.project.INTENT_TEXT", mEditNotify.getText().toString().trim());
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mEditNotify != null) {
            mEditNotify.destroy();
        }
    }

    private EMCallBack callback = new EMCallBack() {//回调
        @Override
        public void onSuccess() {
            // If mTribe is null, the exception is caught and logged, and the result is still
            // returned below.
            try {
                LogUtil.d("修改公告成功:" + mTribe.getAnnouncement());

                // The announcement is posted to the group 1500 ms later, and the text is read from
                // mTribe when the runnable runs.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String message = String.format("群公告修改为\"%s\"", mTribe.getAnnouncement());
                        ImClient.getInstance().sendSystemMessage(ImClient.ChatType.GroupChat, mTribeId, message, null, new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                ArrayList<EMMessage> list = new ArrayList<EMMessage>();
                                // An empty list is posted so that event subscribers are told about
                                // chat activity.
                                EventBus.getDefault().post(new ChatEventBean.OnImMsgReceivedEvent(list));
                            }

                            @Override
                            public void onError(int i, String s) {

                            }

                            @Override
                            public void onProgress(int i, String s) {

                            }
                        });
                    }
                }, 1500);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(e.toString());
            }
            LogUtil.d("修改公告成功");

            // Called directly from the SDK callback, unlike onError, which posts its work to
            // mHandler.
            setResult();
        }

        @Override
        public void onError(int i, String s) {
            LogUtil.e("修改公告失败：" + s);

            mHandler.post(new Runnable() {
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

    private JustifyImNotifyView.TextWatcher myTextChangeListener = new JustifyImNotifyView.TextWatcher() {

        @Override
        public void afterTextChanged(String text) {
            // Example: 12 characters show as "12 / 180".
            mTvTextCount.setText(String.format("%d / 180", text.length()));
        }
    };
    /**
     * Stays null if getGroupNotify has not succeeded; any non-empty text then differs from it, so
     * modify sends an update.
     */
    String oldNotice;
}
