/*
 * Hosts tabbed friend-picker lists with a search banner and a send button, for either sending a
 * card or forwarding a chat message. luanch packs the chat id, a text value, a user, the
 * single-chat flag, the forward flag and the message into the arguments, and onViewCreated reads
 * them into fields. Search input and the send button both find the child fragment at the current
 * tab index and pass the work to it. Send calls sendForwardMsg when forwarding and sendCard
 * otherwise.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMMessage;
import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.adapter.tab.SelectFriendTabAdapter;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.base.BaseTabLayoutFragment;
import com.evvodex.project.bean.ImExtMsg;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.util.DensityUtils;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.SearchBannerView;

import java.util.List;

public class SelectFriendTabFramgent extends BaseTabLayoutFragment implements SearchBannerView.OnSearchTextChangedListener {

    /**
     * These keys belong to this screen only; the other values use the app-wide
     * "com.evvodex.project." keys.
     */
    private static final String INTENT_CHAT_USER = "USER_IM";
    private static final String INTENT_CHAT_IS_FORWARD = "CHAT_IS_FORWORD";
    private static final String INTENT_CHAT_FORWAR_MSG = "CHAT_FORWORD_MSG";

    /**
     * The value passed as logoUrl is stored under the text key, read back into mChatName, and
     * later given to sendCard as chatName.
     */
    public static void luanch(Context context, boolean isToForward, EMMessage forwardMessage, String chatId, String logoUrl, ImExtMsg.ImMsgUser user, boolean isSingChat) {
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_ID", chatId);
        bundle.putString("com.evvodex.project.INTENT_TEXT", logoUrl);
        bundle.putSerializable(INTENT_CHAT_USER, user);
        bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", isSingChat);
        bundle.putBoolean(INTENT_CHAT_IS_FORWARD, isToForward);
        bundle.putParcelable(INTENT_CHAT_FORWAR_MSG, forwardMessage);
        ViewUtil.showSimpleBack(context, SimpleBackPage.SELECT_FRIEND_TAB, bundle);
    }

    /**
     * All of these are filled once from the arguments in onViewCreated and only read afterwards by
     * sendCard.
     */
    private String mChatId;
    private String mChatName;
    private boolean mIsSingChat;
    private ImExtMsg.ImMsgUser mImMsgUser;
    private boolean mIsToForward;
    private EMMessage forwardMessage;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        mChatId = bundle.getString("com.evvodex.project.INTENT_ID");
        mChatName = bundle.getString("com.evvodex.project.INTENT_TEXT");
        // The single-chat flag defaults to false when the key is missing.
        mIsSingChat = bundle.getBoolean("com.evvodex.project.INTENT_BOOLEAN", false);
        mImMsgUser = (ImExtMsg.ImMsgUser) bundle.getSerializable(INTENT_CHAT_USER);
        mIsToForward = bundle.getBoolean(INTENT_CHAT_IS_FORWARD);
        // Null when the screen was opened for sending a card rather than forwarding.
        forwardMessage = bundle.getParcelable(INTENT_CHAT_FORWAR_MSG);
        mSearchBannerView.setVisibility(View.VISIBLE);
        mSearchBannerView.setOnSearchTextChangedListener(this);

        //设置底部间距
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTabContainer.getLayoutParams();
        // Converts 8 dp to pixels for the current screen density and writes it into the tab
        // container's existing layout params object.
        layoutParams.bottomMargin = DensityUtils.dipTopx(getContext(), 8);

        // Adds the "send" button to the title bar; every tap goes through sendCard below.
        initTitlebarRightCommitView("发送", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCard();
            }
        });
    }

    @Override
    public BaseViewPagerAdapter getPagerAdapter() {
        return new SelectFriendTabAdapter(getChildFragmentManager());
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public void onSearchTextChanged(EditText editText, String s) {

    }

    @Override
    public void afterSearchTextChanged(Editable editable) {
        // The text is trimmed, so "  bob " searches for "bob", and clearing the field sends an
        // empty key.
        String s = editable.toString().trim();
        Fragment curFragment = getCurFragment();
        if (curFragment != null) {
            if (curFragment instanceof SelectMyFriendFragment) {
                ((SelectMyFriendFragment) curFragment).searchByKey(s);
            } else if (curFragment instanceof SelectMyProjectFriendFragment) {
                ((SelectMyProjectFriendFragment) curFragment).searchByKey(s);
            }
        }
    }

    /**
     * Picks the child by mTabIndex, so it relies on the child fragment list being in the same
     * order as the tabs.
     */
    private Fragment getCurFragment() {
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        return fragmentList.get(mTabIndex);
    }

    /**
     * Reads mIsToForward to choose between sending a card and forwarding the stored message on the
     * current tab's list.
     */
    public void sendCard() {
        Fragment curFragment = getCurFragment();
        if (curFragment != null) {
            if (curFragment instanceof SelectMyFriendFragment) {
                if (!mIsToForward) {
                    ((SelectMyFriendFragment) curFragment).sendCard(mIsSingChat, mChatId, mChatName, mImMsgUser);
                } else {
                    ((SelectMyFriendFragment) curFragment).sendForwardMsg(mIsSingChat,forwardMessage);
                }
            } else if (curFragment instanceof SelectMyProjectFriendFragment) {
                if (!mIsToForward) {
                    ((SelectMyProjectFriendFragment) curFragment).sendCard(mIsSingChat, mChatId, mChatName, mImMsgUser);
                } else {
                    ((SelectMyProjectFriendFragment) curFragment).sendForwardMsg(mIsSingChat,forwardMessage);
                }
            }
        }
    }

}
