/*
 * Shows a chat group's announcement and its length out of 180. onViewCreated fetches the group;
 * initData then fills the text from the group, or from the passed-in text when there is no group
 * id. Hosts, or callers with no id, get an edit button that opens ChatGroupModifyNoticeFragment;
 * others see a tip instead of the counter. The edited text comes back through onActivityResult,
 * and onBackPressed returns the displayed text to the caller.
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

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMGroup;
import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.sdk.im.ImGroupHelper;
import com.evvodex.project.util.IMUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;

public class ChatGroupNoticeFragment extends BaseFragment {
    /**
     * Used both when launching the editor and when matching its result in onActivityResult.
     */
    private static final int REQUEST_CODE_MODIFY_NOTICE = 1;

    public static void launch(Activity from, String id, String oldNotice, int requestCode) {
        Bundle args = new Bundle();
        args.putString("com.evvodex.project.INTENT_ID", id);
        args.putString("com.evvodex.project.INTENT_TEXT", oldNotice);
        ViewUtil.showSimpleBackForResult(from, SimpleBackPage.CHAT_GROUP_NOTICE, args, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_chat_group_notice;
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_notice)
    TextView mTvNotice;
    @BindView(R.id.tv_text_count)
    TextView mTvTextCount;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.last_split_view)
    View mLastSplitView;

    private String mOldNotice;
    String mTribeId;
    EMGroup mTribe;

    private Handler mHandler = new Handler();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        mTvTitle.setText("群公告");

        Bundle arguments = getArguments();
        if (arguments != null) {
            mTribeId = arguments.getString("com.evvodex.project.INTENT_ID");
            // Falls back to "" when no text was passed.
            mOldNotice = arguments.getString("com.evvodex.project.INTENT_TEXT", "");
            // The view is filled once getGroup answers: from the group on success, or with the
            // passed-in text and a message on error.
            ImGroupHelper.getInstance().getGroup(mTribeId, new EMValueCallBack<EMGroup>() {
                @Override
                public void onSuccess(EMGroup emGroup) {
                    mTribe = emGroup;
                    // initData posts to mHandler, so the view updates run on the handler's looper
                    // and not on the callback thread.
                    initData();
                }

                @Override
                public void onError(int i, String s) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setNoticeText(mOldNotice);
                            ToastUtil.showMessage("获取群信息失败");
                        }
                    });
                }
            });
        }
    }

    private void initData() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // With a group id, the server announcement replaces the passed-in text.
                if (!TextUtils.isEmpty(mTribeId)) {
                    String announcement = mTribe.getAnnouncement();
                    setNoticeText(announcement);
                } else {
                    setNoticeText(mOldNotice);
                }
                // A non-host viewing a real group gets the tip and no counter; in every other case
                // the counter and the edit button are shown.
                if (!TextUtils.isEmpty(mTribeId) && !IMUtil.isTribeHost(mTribe)) {
                    mTvTextCount.setVisibility(View.GONE);
                    mTvTip.setVisibility(View.VISIBLE);
                } else {
                    mTvTextCount.setVisibility(View.VISIBLE);
                    initTitlebarRightCommitView("编辑", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ChatGroupModifyNoticeFragment.launch(getBaseActivity(), mTribeId, REQUEST_CODE_MODIFY_NOTICE);
                        }
                    });
                    mTvTip.setVisibility(View.GONE);
                    // The split line is hidden together with the tip.
                    mLastSplitView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_MODIFY_NOTICE && resultCode == Activity.RESULT_OK) {
            // Both the text and the counter are refreshed from the editor's result.
            setNoticeText(data.getStringExtra("com.evvodex.project.INTENT_TEXT"));
        }
    }

    private void setNoticeText(String notice) {
        mTvNotice.setText(notice);
        // A null notice counts as 0, for example "0 / 180".
        mTvTextCount.setText(String.format("%d / 180", (notice == null ? 0 : notice.length())));
    }

    @Override
    public boolean onBackPressed() {
        // A non-empty notice is returned with RESULT_OK, and true consumes the back press; an
        // empty one falls through to the base handling.
        if (!TextUtils.isEmpty(mTvNotice.getText())) {
            Intent intent = new Intent();
            intent.putExtra("com.evvodex.project.INTENT_TEXT", mTvNotice.getText().toString().trim());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
            return true;
        }
        return super.onBackPressed();
    }
}
