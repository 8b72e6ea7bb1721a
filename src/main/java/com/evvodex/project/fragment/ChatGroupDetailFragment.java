/*
 * Shows a chat group's title, project name, announcement and member count, and lets the user turn
 * message blocking for that group on or off. The group id comes in the arguments bundle written by
 * launch. onViewCreated fetches the group through ImGroupHelper, fills the header text, requests
 * the member list and sets the switch from the group's blocked flag. SDK callbacks pass their view
 * work to uiHandler, so views are only touched on the main thread. mTribe stays null until the
 * group loads, and until then the switch handler and initMsgRecFlags do nothing.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMGroup;
import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.CommonRequestCallback;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.sdk.im.ImGroupHelper;
import com.evvodex.project.util.IMUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.MultipleImagesView;
import com.evvodex.project.view.SwitchItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 原群聊详情页
 * 暂时废弃
 */

@Deprecated
public class ChatGroupDetailFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_project)
    TextView mTvProject;
    @BindView(R.id.fl_members)
    FrameLayout mFlMembers;
    @BindView(R.id.tv_people)
    TextView mTvPeople;
    @BindView(R.id.mv_person)
    MultipleImagesView mMvPerson;
    @BindView(R.id.rl_notice)
    View mRlNotice;
    @BindView(R.id.tv_notice)
    TextView mTvNotice;
    @BindView(R.id.switch_shock)
    SwitchItemView mSwitchShock;
    @BindView(R.id.btn_send_msg)
    Button mBtnSendMsg;
    /**
     * Set only in the getGroup success callback; setMsgRecType and initMsgRecFlags check it for
     * null before acting.
     */
    EMGroup mTribe;
    String mTribeId;
    /**
     * Created in onViewCreated, then cleared and refilled on each member response; onClick hands
     * it to the member list screen.
     */
    private List<User> mUserList;
    /**
     * Bound to the main looper, so runnables posted from SDK callback threads always run on the UI
     * thread.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Matched in onActivityResult to pick up the edited announcement returned by
     * ChatGroupNoticeFragment.
     */
    private static final int REQUEST_CODE_NOTICE = 1;

    /**
     * Stores the group id under the same key that onViewCreated reads back.
     */
    public static void launch(Context context, String tribeId) {
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_ID", tribeId);
        ViewUtil.showSimpleBack(context, SimpleBackPage.CHAT_GROUP_DETAIL, bundle);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_chat_group_detail;
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        // No presenter; all loading goes straight through ImGroupHelper.
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // All three views share this fragment as listener and are told apart by id in onClick.
        mRlNotice.setOnClickListener(this);
        mBtnSendMsg.setOnClickListener(this);
        mFlMembers.setOnClickListener(this);
        // Created before any request starts, so the member callback always has a list to clear.
        mUserList = new ArrayList<>();
        mSwitchShock.setOnToggleChangedListener(new SwitchItemView.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean isNotMind) {
                setMsgRecType(isNotMind);
            }
        });

        // 初始化With群聊Id
        Bundle bundle = getArguments();
        // Without arguments nothing loads, so mTribe stays null and switch toggles have no effect.
        if (bundle != null) {
            mTribeId = bundle.getString("com.evvodex.project.INTENT_ID");
            // After a successful fetch, the hideLoading call in getGroupAllUsers closes this
            // spinner; on failure, onError closes it.
            showLoading();
            ImGroupHelper.getInstance().getGroup(mTribeId, new EMValueCallBack<EMGroup>() {
                @Override
                public void onSuccess(EMGroup tribe) {
                    // Assigned on the callback thread before any UI post, so setMsgRecType can
                    // already see the group.
                    mTribe = tribe;
                    initData(tribe);
                    // 获取群成员
                    getGroupAllUsers(tribe);
                    // 设置消息屏蔽标志
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            initMsgRecFlags(tribe.isMsgBlocked());
                        }
                    });
                }

                @Override
                public void onError(int error, String errorMsg) {
                    // A failed fetch only hides the spinner; the views keep their layout defaults.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                        }
                    });
                }
            });
        }
    }

    // 群成员
    private void getGroupAllUsers(EMGroup tribe) {
        showLoading();
        ImGroupHelper.getInstance().getGroupAllUserList(tribe, new CommonRequestCallback<List<User>>() {
            @Override
            public void onResponse(boolean isOk, List<User> resultCode, String errorMessage) {
                // The list is filled and drawn on the main thread.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mUserList.clear();
                        // isOk is not checked, and a null or empty result leaves the list empty.
                        // For example, 5 users show "5人" and no result shows "0人".
                        if (resultCode != null && resultCode.size()>0) {
                            mUserList.addAll(resultCode);
                        }
                        hideLoading();
                        mTvPeople.setText(String.format("%d人", mUserList.size()));
                        mTvPeople.setVisibility(View.VISIBLE);
                        mMvPerson.setStatisticsData(mUserList, false);
                        mMvPerson.requestLayout();
                    }
                });
            }
        });
    }

    private void initData(EMGroup tribe) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null group gives an empty announcement, but the two IMUtil calls still receive
                // the group as it is.
                mTvNotice.setText(tribe != null ? tribe.getAnnouncement(): "");
                mTvTitle.setText(IMUtil.getTribeShowName(tribe));
                mTvProject.setText(IMUtil.getTribeProjectName(tribe));
            }
        });
    }

    // 设置消息接收状态
    private void initMsgRecFlags(boolean isNotMind) {
        if (mTribe != null) {
            mSwitchShock.setOpened(isNotMind);
        }
    }

    // 修改消息屏蔽设置
    private void setMsgRecType(boolean isNotMind) {
        if (mTribe == null) return;
        // true blocks and false unblocks. Success needs no UI work because the switch already
        // shows the new state.
        if (isNotMind) {
            ImGroupHelper.getInstance().blockGroupMessage(mTribe.getGroupId(),
                    new EMCallBack() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(int i, String s) {
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // On failure the switch is put back to the opposite of the
                                    // value the user chose.
                                    initMsgRecFlags(!isNotMind);
                                }
                            });
                        }

                        @Override
                        public void onProgress(int i, String s) {

                        }
                    });
        } else {
            ImGroupHelper.getInstance().unblockGroupMessage(mTribe.getGroupId(),
                    new EMCallBack() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(int i, String s) {
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    initMsgRecFlags(!isNotMind);
                                }
                            });
                        }

                        @Override
                        public void onProgress(int i, String s) {

                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_members:
                // Passes the current list, which is still empty if the member response has not
                // arrived.
                if (mUserList != null) ChatGroupMembersListFragment.launch(getContext(), mTribeId, mUserList);
                break;
            case R.id.rl_notice:
                // The shown announcement is passed as the starting text; the edited text comes
                // back under REQUEST_CODE_NOTICE.
                ChatGroupNoticeFragment.launch(
                        getBaseActivity(),
                        mTribeId,
                        mTvNotice.getText().toString(),
                        REQUEST_CODE_NOTICE);
                break;
            case R.id.btn_send_msg:
                // The send button only finishes the host activity.
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the notice request updates the text, read from the INTENT_TEXT
        // extra.
        if (requestCode == REQUEST_CODE_NOTICE && resultCode == Activity.RESULT_OK) {
            String notice = data.getStringExtra("com.evvodex.project.INTENT_TEXT");
            mTvNotice.setText(notice);
        }
    }
}
