/*
 * Shows a paged feed of friend-circle posts for one catalog, taken from the fragment arguments,
 * with an unread-message banner as the adapter header and a bottom input bar for comments and
 * smileys. Adapter callbacks (comment, praise, delete, more) first store the target row in
 * mCurPosition, mCircleItem and mCommentEntity, then ask FriendCirclePresenter to act. The
 * presenter's success callbacks edit that same row in place and notify the adapter, so those
 * fields must not change between a request and its reply. EventBus events from other pages replay
 * comment, like and delete changes into this list.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.adapter.FriendCircleAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.FriendCircleBean;
import com.evvodex.project.bean.FriendCircleCommentEntity;
import com.evvodex.project.bean.FriendCircleListModel;
import com.evvodex.project.bean.FriendCirclePraiseBean;
import com.evvodex.project.bean.MsgNotReadModel;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.OnFriendCircleTabListener;
import com.evvodex.project.common.OnWageTabRefreshListener;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.FriendCircleContract;
import com.evvodex.project.contract.FriendCircleListener;
import com.evvodex.project.presenter.FriendCirclePresenter;
import com.evvodex.project.sdk.tencent.QQHelper;
import com.evvodex.project.sdk.tencent.weixin.WeixinHelper;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.EmotionKeyboard;
import com.evvodex.project.util.ImagePictureUtil;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.ChatMsgItemPopView;
import com.evvodex.project.view.UserIconView;
import com.evvodex.project.view.imfooter.ImSmileyViewPager;
import com.evvodex.project.view.popupmenu.MyPopupWindow;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Positions handed in by the adapter are treated as adapter positions that count the header row,
 * which is why data-list lookups elsewhere subtract or add 1.
 */
public class FriendCircleFragment extends BaseRecycleViewFragment<FriendCirclePresenter, FriendCircleContract.View>
        implements OnFriendCircleTabListener, OnWageTabRefreshListener, FriendCircleContract.View,
        FriendCircleListener, ImSmileyViewPager.SmileyCilckListener {
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.smiley_panel_pager)
    ImSmileyViewPager imSmileyViewPager;
    @BindView(R.id.iv_face)
    ImageView mIvFace;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.ll_face)
    LinearLayout mLlFace;
    @BindView(R.id.et_input)
    EditText mEtInput;
    /**
     * Avatar inside the new-message header; mTvNewMsg and mVNewMsg belong to the same header and
     * are set in addHeaderView.
     */
    private UserIconView mIvHead;
    private TextView mTvNewMsg;
    private View mVNewMsg;
    private User mCurUser;
    private String mCurUid;
    /**
     * Set from outside through setNeedRefresh and consumed once by checkNeedRefresh.
     */
    private boolean mNeedRefresh;
    /**
     * Catalog of this page as a string, such as "0" for PAGE_ALL; sent with list requests and
     * compared with event page types and indexes.
     */
    private String mState;
    /**
     * User the next comment is addressed to: the post author for a top-level comment, or the
     * author of the comment being replied to.
     */
    private String mToUid;
    /**
     * Adapter position of the row last acted on, shared by all success callbacks and by the
     * cross-page event handling.
     */
    private int mCurPosition;
    private FriendCircleCommentEntity mCommentEntity;
    private FriendCircleBean mCircleItem;
    /**
     * Catalog index of the post being praised, deleted or shielded, passed to the presenter as a
     * string.
     */
    private String operaState;
    private EmotionKeyboard mEmotionKeyboard;
    /**
     * Request codes for the album picker, the camera and the issue page, matched in
     * onActivityResult.
     */
    private int REQUEST_CODE_SELECT_PHOTO = 2304;
    private int REQUEST_CODE_CAMERA = 2305;
    private int REQUEST_CODE_ISSUE = 2306;
    /**
     * Last parsed list response, cached so getResponseList can return its content.
     */
    private FriendCircleListModel friendCircleBean;
    /**
     * False until the first load finishes. loadData fetches only while it is false and
     * sendRequestData only once it is true, so the first fetch and later ones take different
     * paths.
     */
    private boolean mIsRequest = false;
    /**
     * Catalog value of the page that lists every category.
     */
    private final String PAGE_ALL = "0";

    @Override
    public boolean isCanShowDataErrorPage() {
        // Returns false so the base class does not switch to its data-error page for this list.
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The catalog is read before super.onViewCreated so mState is already set while the base
        // class does its setup.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mState = String.valueOf(bundle.getInt("BUNDLE_KEY_CATALOG"));
        }

        super.onViewCreated(view, savedInstanceState);
        // EventBus throws if an object registers twice, so registration is guarded. It pairs with
        // the unregister in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        DefaultItemAnimator animator = (DefaultItemAnimator) mRecycleView.getItemAnimator();
        // Turns off change animations so notifyItemChanged after a like or comment redraws the row
        // without a cross-fade flicker.
        animator.setSupportsChangeAnimations(false);
        initUnAuthorizedView(view);
        initNetWorkErrView(view);
        // Binds the @BindView fields. onActivityCreated runs later and relies on these views being
        // bound.
        ButterKnife.bind(this, view);
        getActivity().setTheme(R.style.ActionSheetStyleIOS7);
        mCurUid = UserInfoManager.getInstance().getUserId();
        mCurUser = KtpApp.getInstance().getUser_2();
        // Comment input is capped at 140 characters.
        mEtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(ChatEventBean.UnReadMsgCoutEvent event) {
        if (event.getType() == 1) {
            if (event.getUnReadCount() <= 0) {
                mVNewMsg.setVisibility(View.GONE);
            }
        } else if (event.getType() == 100) {
            // friend circle item changed on another page
            String cur = event.getPageType();
            List<FriendCircleCommentEntity> mFriendCircleCommentEntity = event.getFriendCircleCommentEntity();
            List<FriendCirclePraiseBean> mLikeList = event.getLikeList();
            int actionType = event.getActionType();
            String index = event.getIndex();
            String circleId = event.getCircleId();
            // The page that sent the event updates its own row at mCurPosition, and the matching
            // other page, either the catalog page or the all page, looks the post up by id.
            // Example: an event from the all page ("0") with index "3" updates mCurPosition on the
            // all page and searches by circleId on the catalog-3 page.
            if (cur != null) {
                if (PAGE_ALL.equals(cur)) {
                    if (PAGE_ALL.equals(mState)) {
                        changeDataOneOrAll(true, actionType, mFriendCircleCommentEntity, mLikeList, circleId);
                    }

                    // Relies on mState having been set from the arguments, since equals is called
                    // on it.
                    if (mState.equals(index)) {
                        changeDataOneOrAll(false, actionType, mFriendCircleCommentEntity, mLikeList, circleId);
                    }
                } else {
                    if (mState.equals(index)) {
                        changeDataOneOrAll(true, actionType, mFriendCircleCommentEntity, mLikeList, circleId);
                    }
                    if (PAGE_ALL.equals(mState)) {
                        changeDataOneOrAll(false, actionType, mFriendCircleCommentEntity, mLikeList, circleId);

                    }

                }
            }
        }
    }

    /**
     * With isCurrent true the row at mCurPosition is updated. Otherwise the row is found by
     * circleId. actionType 2 removes the row and any other value replaces the comment and like
     * lists that are not null.
     */
    private void changeDataOneOrAll(boolean isCurrent, int actionType,
                                    List<FriendCircleCommentEntity> mFriendCircleCommentEntity,
                                    List<FriendCirclePraiseBean> mLikeList, String circleId) {
        if (isCurrent) {
            // action type 2 means the item was deleted
            if (actionType != 2) {
                // Each write is bounds-checked against the data size because mCurPosition may come
                // from an earlier action on a list that has since reloaded or shrunk.
                if (mFriendCircleCommentEntity != null && mCurPosition >= 0 && mCurPosition < mAdapter
                        .getDataSize()) {
                    ((FriendCircleBean) (mAdapter.getItem(mCurPosition))).setCommentList(mFriendCircleCommentEntity);
                }
                if (mLikeList != null && mCurPosition >= 0 && mCurPosition < mAdapter.getDataSize()) {
                    ((FriendCircleBean) (mAdapter.getItem(mCurPosition))).setLikeList(mLikeList);
                }
                if (mCurPosition >= 0 && mCurPosition < mAdapter.getDataSize()) {
                    mAdapter.notifyItemChanged(mCurPosition);
                }
            } else {
                deleteFriendCircleSuccess();
            }

        } else {
            // Scans the data list by id, because mCurPosition belongs to the page that sent the
            // event and not to this one.
            ArrayList list = mAdapter.getData();
            if (!TextUtils.isEmpty(circleId) && list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    FriendCircleBean bean = (FriendCircleBean) list.get(i);
                    if (bean != null && circleId.equals(bean.getId())) {
                        if (mFriendCircleCommentEntity != null) {
                            bean.setCommentList(mFriendCircleCommentEntity);
                        }
                        if (mLikeList != null) {
                            bean.setLikeList(mLikeList);
                        }
                        if (actionType != 2) {
                            // Data index i sits at adapter position i + 1 because of the header
                            // row.
                            mAdapter.notifyItemChanged(i + 1);
                        } else {
                            // Stores the adapter position (i + 1) so deleteFriendCircleSuccess
                            // subtracts 1 and removes data index i.
                            mCurPosition = i + 1;
                            deleteFriendCircleSuccess();
                        }

                    }
                }
            }
        }
    }

    @Override
    protected void sendRequestData() {
        // Used for fetches after the first one has finished. It refreshes the unread count
        // together with the current page of posts.
        if (mIsRequest) {
            mPresenter.getNewMsgCount();
            mPresenter.getFriendCircleList(mState, mPage.getP(), mPage.getLimit());
        }
    }

    @Override
    public BaseBean readList(Serializable seri) {
        // readList and parseList both cache the model in friendCircleBean, which getResponseList
        // then reads.
        friendCircleBean = (FriendCircleListModel) seri;
        return friendCircleBean;
    }

    @Override
    public BaseBean parseList(String content) throws Exception {
        friendCircleBean = FriendCircleListModel.parse(content, FriendCircleListModel.class);
        return friendCircleBean;
    }

    @Override
    public List<?> getResponseList() {
        // Returns null when nothing has been parsed yet or the response has no content.
        if (friendCircleBean != null) {
            if (friendCircleBean.getContent() != null) {
                return friendCircleBean.getContent();
            }
        }
        return null;
    }

    @Override
    protected void onScroll(RecyclerView recyclerView, int dx, int dy) {
        super.onScroll(recyclerView, dx, dy);
        // Any vertical scroll closes the comment input bar.
        if (Math.abs(dy) > 0) {
            mLlBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTvSend.setOnClickListener(this);
        imSmileyViewPager.setOnSmileyClickListener(this);
        // EmotionKeyboard switches between the soft keyboard and the smiley panel mLlFace, using
        // mSwipeRefresh as the content area, mIvFace as the toggle and mEtInput as the target.
        mEmotionKeyboard = EmotionKeyboard.with(getActivity())
                .bindToContent(mSwipeRefresh)
                .setEmotionView(mLlFace)
                .bindToEmotionButton(mIvFace)
                .bindToEditText(mEtInput)
                .build();
        ((FriendCircleAdapter) mAdapter).setFriendCircleListener(this);
    }

    @Override
    protected FriendCirclePresenter onCreatePresenter() {
        return new FriendCirclePresenter(this);
    }

    @Override
    protected FriendCircleAdapter getListAdapter() {
        return new FriendCircleAdapter(getActivity());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                // The text is kept in mCommentContent so doCommentSuccess can fill in the new
                // comment locally.
                mCommentContent = mEtInput.getText().toString().trim();
                if (!TextUtils.isEmpty(mCommentContent)) {
                    hideInputMethod();
                    if (mCircleItem != null) {
                        // The third argument is the user being replied to, or "0" when the comment
                        // is on the post itself. Nothing is sent if no post has been chosen
                        // through doComment.
                        mPresenter.addComment(String.valueOf(mCircleItem.getIndex()), mCircleItem.getId(), mCommentEntity == null ? "0" : mCommentEntity.getFromUserId(), mCommentContent);
                    }

                }
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_friend_circle;
    }

    @Override
    public void doComment(View view, FriendCircleBean item, FriendCircleCommentEntity commentEntity, int curPosition) {
        if (!LoginAccountManager.getInstance().isLogin()) {
            DialogUtils.showLoginDialog(getActivity());
        } else {
            mCurPosition = curPosition;
            // A null item leaves mCircleItem on the post chosen by the previous call.
            if (item != null) {
                mCircleItem = item;
            }
            if (commentEntity != null) {
                mToUid = commentEntity.getFromUserId();
                mToCommentUserName = commentEntity.getFromUserName();
                mCommentEntity = commentEntity;
                if (commentEntity != null && !TextUtils.isEmpty(commentEntity.getFromUserId()) && commentEntity.getFromUserId().equals(mCurUid)) {

                    showDeletePopView(view, item, true);
                } else {
                    mLlBottom.setVisibility(View.VISIBLE);
                    mLlFace.setVisibility(View.GONE);
                    mEmotionKeyboard.showSoftInput();
                    ((LinearLayoutManager) mRecycleView.getLayoutManager()).scrollToPositionWithOffset(curPosition, 0);
                    // A from-user id of "0" gets an empty hint and mIsReply is left unchanged.
                    if (commentEntity != null && !"0".equals(commentEntity.getFromUserId())) {
                        mIsReply = true;
                        mEtInput.setHint("回复 " + commentEntity.getFromUserName() + ":");

                    } else {
                        mEtInput.setHint("");
                    }
                }
            } else {
                // Reads mCircleItem, so this branch needs a post to have been chosen, either now
                // or by an earlier call.
                mToUid = mCircleItem.getUserId();
                mCommentEntity = null;
                mToCommentUserName = null;
                mIsReply = false;
                mLlBottom.setVisibility(View.VISIBLE);
                mLlFace.setVisibility(View.GONE);
                mEmotionKeyboard.showSoftInput();
                ((LinearLayoutManager) mRecycleView.getLayoutManager()).scrollToPositionWithOffset(curPosition, 0);
                mEtInput.setHint("");
            }
        }

    }


    /**
     * Comment text and reply target that doComment and onClick keep for doCommentSuccess.
     */
    private String mCommentContent;
    private String mToCommentUserName;
    private boolean mIsReply = false;

    @Override
    public void doPraise(FriendCircleBean item, int curPosition) {
        if (!LoginAccountManager.getInstance().isLogin()) {
            DialogUtils.showLoginDialog(getActivity());
        } else {
            mCurPosition = curPosition;
            operaState = String.valueOf(item.getIndex());
            mPresenter.doPraise(operaState, item.getId());
        }

    }

    @Override
    public void doDelete(FriendCircleBean circleBean, boolean isOne, int curPosition, boolean isShield) {
        if (!LoginAccountManager.getInstance().isLogin()) {
            DialogUtils.showLoginDialog(getActivity());
        } else {
            if (circleBean != null) {
                mCurPosition = curPosition;
                operaState = String.valueOf(circleBean.getIndex());
                mCircleItem = circleBean;
                // isShield with isOne hides one post, isShield without isOne hides every post by
                // that post's author, and no isShield deletes the post.
                if (isShield) {
                    if (isOne) {
                        mPresenter.shieldFriendCircleOne(operaState, circleBean.getId());
                    } else {
                        mPresenter.shieldFriendCircle(circleBean.getUserId());
                    }
                } else {
                    mPresenter.deleteFriendCircle(operaState, circleBean.getId());
                }
            }


        }

    }

    @Override
    public void doMore(final int position, final FriendCircleBean circleBean) {
        if (!LoginAccountManager.getInstance().isLogin()) {
            DialogUtils.showLoginDialog(getActivity());
        } else {
            if (circleBean == null) {
                ToastUtil.showMessage("分享失败");
                return;
            }
            // The post's catalog index picks the share layout: "4" for articles, "3" for picture
            // or video posts, and plain text for any other value.
            int index = circleBean.getIndex();


            String shareTitle = "";
            String shareContent = "";
            String shareImageUrl = "";
            String mContent = circleBean.getContent();
            if ("4".equals(String.valueOf(index))) {
                String summary = circleBean.getSummary();
                String[] summaryArr;
                if (!TextUtils.isEmpty(summary)) {
                    // The summary's HTML tags are stripped, then the text is split on "#&#" and
                    // only the first segment is kept as the share summary.
                    summaryArr = (StringUtil.delHTMLTagNew(summary)).split("#&#");

                    if (summaryArr != null && summaryArr.length > 0) {
                        shareContent = StringUtil.getNotNullString(summaryArr[0]);
                    }
                }
                // With no post text, the title becomes the user name followed by "分享了网络文章".
                shareTitle = TextUtils.isEmpty(mContent) ? circleBean.getUserName() + "分享了网络文章" : mContent;
                shareImageUrl = circleBean.getPicUrl();
            } else if ("3".equals(String.valueOf(index))) {
                if (!TextUtils.isEmpty(mContent)) {
                    shareTitle = mContent;
                    List<FriendCircleBean.PicInfo> picLists = circleBean.getPicList();
                    if (picLists != null && picLists.size() > 0) {
                        FriendCircleBean.PicInfo picInfo = picLists.get(0);
                        if (picInfo != null) {
                            shareImageUrl = picInfo.getPicUrl();
                        }

                    }
                } else {
                    // Without text the title is built from the first picture: type "1" gives the
                    // video wording and any other type the picture wording. With no pictures the
                    // title stays null.
                    shareTitle = null;
                    List<FriendCircleBean.PicInfo> picLists = circleBean.getPicList();
                    if (picLists != null && picLists.size() > 0) {
                        FriendCircleBean.PicInfo picInfo = picLists.get(0);
                        if (picInfo != null) {
                            if ("1".equals(picInfo.getType())) {
                                shareTitle = circleBean.getUserName() + "分享了视频";

                            } else {
                                shareTitle = circleBean.getUserName() + "分享了图片";
                            }
                            shareImageUrl = picInfo.getPicUrl();
                        }

                    }
                }

            } else {
                shareTitle = StringUtil.getNotNullString(mContent);
            }

            // Share link is the API base followed by "type=<index>&id=<post id>".
            String shareUrl = KtpApi.getShareFriendCircle() + "type=" + circleBean.getIndex() + "&id=" + circleBean.getId();

            final String finalShareTitle = shareTitle;
            final String finalShareContent = shareContent;
            final String finalshareImageUrl = shareImageUrl;
            ActionShareSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
                    .setCancelableOnTouchOutside(true).setShowDeteleButton(true)
                    .setListener(new ActionShareSheet.ActionSheetListener() {
                        @Override
                        public void onDismiss(ActionShareSheet actionSheet,
                                              boolean isCancel) {
                        }

                        @Override
                        public void onOtherButtonClick(
                                ActionShareSheet actionSheet,
                                int index) {
                            // Here index is the tapped sheet button and shadows the post index
                            // declared above.
                            if (index == 0) {
                                WeixinHelper helper = new WeixinHelper(getActivity());
                                helper.sendWebpage(getActivity(), finalShareTitle, finalShareContent, shareUrl, finalshareImageUrl, true);

                            } else if (index == 1) {
                                WeixinHelper helper = new WeixinHelper(getActivity());
                                helper.sendWebpage(getActivity(), finalShareTitle, finalShareContent, shareUrl, finalshareImageUrl, false);

                            } else if (index == 2) {
                                QQHelper helper = QQHelper.getInstance();
                                helper.sendToQQ(getActivity(), finalShareTitle, finalShareContent, shareUrl, finalshareImageUrl);

                            } else if (index == 3) {
                                DialogUtils.showDialogV2(getActivity(),
                                        "确定删除该条说说？", null,
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Deletes through doDelete with isOne true and
                                                // isShield false, so the post is deleted, not
                                                // shielded.
                                                doDelete(circleBean, true, position, false);
                                            }
                                        }, null);

                            }
                        }


                    }).show();
        }

    }

    @Override
    public void doLogin(String uid) {
        if (!LoginAccountManager.getInstance().isLogin()) {
            DialogUtils.showLoginDialog(getActivity());
        } else {
            // Opens the user detail page, and only for a logged-in user.
            ChatUserDetailFragment.luanch(getActivity(), uid, ChatUserDetailFragment.PageType.FriendDetail);
        }

    }

    @Override
    public void addSmileyToEditText(CharSequence content) {
        Editable editable = mEtInput.getText();
        int cursor = Selection.getSelectionStart(editable);
        // Inserts at the cursor when it lies inside the text. A cursor at the end, or -1 with no
        // selection, falls through to append.
        if (cursor >= 0 && cursor < editable.length()) {
            editable.insert(cursor, content);
        } else {
            editable.append(content);
        }
    }

    @Override
    public void deleteSmileyFromEditText() {
        // Sends a synthetic delete key press, so deletion works as a backspace would at the
        // cursor, including on inserted smileys.
        deleteEditTextSpan();
    }

    private void deleteEditTextSpan() {
        // Both down and up events are sent so the EditText sees a full key press.
        KeyEvent _event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        KeyEvent _event2 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
        mEtInput.onKeyDown(KeyEvent.KEYCODE_DEL, _event);
        mEtInput.onKeyUp(KeyEvent.KEYCODE_DEL, _event2);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SELECT_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                //选择的图片列表
                final ArrayList<String> list = data.getStringArrayListExtra("select_result");
                Bundle mBundle = new Bundle();
                mBundle.putString("com.evvodex.project.INTENT_TYPE", "album");
                mBundle.putStringArrayList("com.evvodex.projecto.INTENT_LIST", list);
                ViewUtil.showSimpleBackForResult(this, SimpleBackPage.FRIEND_CIRCLE_ISSUE, mBundle, REQUEST_CODE_ISSUE);
            }
        } else if (requestCode == REQUEST_CODE_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                String sourcePath = ImagePictureUtil.retrievePath(getActivity(), null, data);
                // The camera path is checked before compression and the compressed file after it.
                // If either is empty or missing, the step is logged and nothing is opened.
                if (StringUtil.isEmpty(sourcePath) || !new File(sourcePath).exists()) {

                    LogUtil.d("sourcePath empty or not exists.");
                    return;
                }

                String path = ImagePictureUtil.generateCompressedPicture(getActivity(),
                        sourcePath);
                if (StringUtil.isEmpty(path) || !new File(path).exists()) {
                    LogUtil.d("path empty or not exists.");
                    return;
                }
                Bundle mBundle = new Bundle();
                mBundle.putString("com.evvodex.project.INTENT_TYPE", "photo");
                mBundle.putString("com.evvodex.project.INTENT_TEXT", path);
                ViewUtil.showSimpleBackForResult(this, SimpleBackPage.FRIEND_CIRCLE_ISSUE, mBundle, REQUEST_CODE_ISSUE);

            }
        } else if (requestCode == REQUEST_CODE_ISSUE) {
            if (resultCode == Activity.RESULT_OK) {

            }
        }
    }

    @Override
    public void hideInputMethod() {
        // Hides both the soft keyboard and the bottom input bar.
        mEmotionKeyboard.hideSoftInput();
        mLlBottom.setVisibility(View.GONE);
    }

    @Override
    public void callbackFriendCircleList() {

    }

    @Override
    public void doPraiseSuccess() {
        // Toggles the current user's like on the row locally instead of reloading. Example: likes
        // [A, me] become [A], and likes [A] become [A, me].
        final FriendCircleBean bean = (FriendCircleBean) mAdapter.getItem(mCurPosition);
        if (bean != null) {
            List<FriendCirclePraiseBean> listPraise = bean.getLikeList();
            boolean is_add = true;
            if (listPraise != null) {

                Iterator<FriendCirclePraiseBean> iter = listPraise.iterator();
                while (iter.hasNext()) {
                    FriendCirclePraiseBean praiseBean = iter.next();
                    if (praiseBean != null) {
                        String uId = praiseBean.getUserId();
                        if (mCurUid != null && mCurUid.equals(uId)) {
                            // Removes every like by the current user, so duplicates are cleared
                            // too.
                            iter.remove();
                            is_add = false;
                        }
                    }
                }
                bean.setLikeList(listPraise);
            } else {
                // A post with no like list gets a new one, and the like is added below because
                // is_add is still true.
                listPraise = new ArrayList<>();
            }
            if (is_add) {
                FriendCirclePraiseBean praiseBean = new FriendCirclePraiseBean();
                praiseBean.setUserId(mCurUid);
                praiseBean.setUserInfo(mCurUser);
                listPraise.add(praiseBean);
                bean.setLikeList(listPraise);
            }

            mAdapter.notifyItemChanged(mCurPosition);
        }

    }

    @Override
    public void doCommentSuccess(final FriendCircleCommentEntity newComment) {
        // Builds the new comment from local state: the text from onClick, the reply target from
        // doComment and the author from the current user.
        if (newComment != null) {
            FriendCircleBean bean = (FriendCircleBean) mAdapter.getItem(mCurPosition);

            if (!mIsReply) {
                // A comment that is not a reply is addressed to "0", the same value onClick sends
                // for a post-level comment.
                mToUid = "0";
            }
            if (!TextUtils.isEmpty(mCommentContent)) {
                newComment.setComment(mCommentContent);
                // Clears the kept text so a later reply cannot reuse it.
                mCommentContent = null;
            }
            if (mCommentEntity != null) {
                newComment.setIndex(mCommentEntity.getIndex());
                newComment.setShuoshuoId(mCommentEntity.getShuoshuoId());
            }
            newComment.setFromUserId(mCurUid);
            newComment.setToUserId(mToUid);
            newComment.setToUserName(mToCommentUserName);
            newComment.setFromUserSex(mCurUser.getSex());
            newComment.setFromUserPic(mCurUser.getUserFace());
            newComment.setFromUserName(mCurUser.getNickName());
            // The comment is only added when the post already has a comment list.
            if (bean != null && bean.getCommentList() != null)
                bean.getCommentList().add(newComment);

            mAdapter.notifyItemChanged(mCurPosition);
            mEtInput.setText("");
        } else {
            ToastUtil.showMessage("评论失败");
        }

    }

    @Override
    public void deleteCommentSuccess() {
        // Removes the comment chosen in doComment (mCommentEntity) from the row at mCurPosition,
        // matched by equals.
        if (mCommentEntity != null) {
            FriendCircleBean bean = (FriendCircleBean) mAdapter.getItem(mCurPosition);
            if (bean != null) {
                List<FriendCircleCommentEntity> commonList = bean.getCommentList();
                if (commonList != null) {
                    if (commonList.contains(mCommentEntity)) {
                        commonList.remove(mCommentEntity);
                    }
                }
                mAdapter.notifyItemChanged(mCurPosition);
            }
        }
    }


    @Override
    public void deleteFriendCircleSuccess() {

        // Converts the adapter position to a data index by subtracting 1 for the header. Example:
        // mCurPosition 3 removes data index 2. When mCurPosition is 0, the fallback uses 0.
        int index = 0;
        if (mCurPosition - 1 >= 0 && mCurPosition - 1 < mAdapter.getItemCount()) {
            index = mCurPosition - 1;
        } else {
            index = mCurPosition;
        }
        mAdapter.getData().remove(index);
        mAdapter.notifyItemRemoved(index);
        // Rebinds the rows from the removed index onward so positions shown on later rows match
        // their new places.
        mAdapter.notifyItemRangeChanged(index, mAdapter.getItemCount());
    }

    @Override
    public void shieldOneSuccess() {

    }

    @Override
    public void shieldAllSuccess() {

    }

    @Override
    public void callbackNewMsgCount(MsgNotReadModel.Content content) {
        // A null content leaves the banner as it is.
        if (content != null) {
            int counts = content.getCounts();
            if (counts > 0) {
                // The banner is only shown to a logged-in user, though any count of zero or less
                // hides it.
                if (LoginAccountManager.getInstance().isLogin()) {
                    mVNewMsg.setVisibility(View.VISIBLE);
                    String count = "";
                    // Counts over 99 are capped. Example: 150 shows "99+条新消息" and 5 shows "5条新消息".
                    if (counts > 99) {
                        count = "99+条新消息";
                    } else {
                        count = counts + "条新消息";
                    }
                    mTvNewMsg.setText(count);
                    mIvHead.loadWithSexFace(content.getuSex(), content.getuPic());
                }

            } else {
                mVNewMsg.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public void checkNeedRefresh() {
        // Refreshes at most once for each setNeedRefresh(true), then clears the flag.
        if (mNeedRefresh) {
            refresh();
            mNeedRefresh = false;
        }

    }

    @Override
    public void setNeedRefresh(boolean needRefresh) {
        this.mNeedRefresh = needRefresh;
    }

    @Override
    public void dismissPop() {

    }

    @Override
    public void onRecycleViewItemClick(ViewGroup parent, View view, int index) {
        super.onRecycleViewItemClick(parent, view, index);
        FriendCircleBean bean = (FriendCircleBean) mAdapter.getItem(index);
        if (bean != null) {
            // Saves the row so a type 100 event sent back by the detail page updates it through
            // changeDataOneOrAll.
            mCurPosition = index;
            FriendCircleDetailFragment.lauch(getActivity(), String.valueOf(bean.getIndex()), bean.getId(), index, mState);
        }
    }


    @Override
    protected void loadData() {
        // First fetch only. After executeOnLoadFinish sets mIsRequest, sendRequestData handles
        // fetching.
        if (!mIsRequest) {
            mPresenter.getNewMsgCount();
            mPresenter.getFriendCircleList(mState, mPage.getP(), mPage.getLimit());
        }

    }

    /**
     * Popup for a comment or post: copy appears only when is_mine is true, and delete removes the
     * chosen comment when is_mine is true or the given post otherwise.
     */
    private void showDeletePopView(View view, FriendCircleBean friendCircleItem, boolean is_mine) {
        ChatMsgItemPopView chatMsgItemPopView = new ChatMsgItemPopView(getActivity());
        chatMsgItemPopView.showForwardButton(false);
        if (is_mine) {
            chatMsgItemPopView.showCopyButton();
        }
        final MyPopupWindow myPopupWindow = new MyPopupWindow(getActivity(), chatMsgItemPopView, view);
        chatMsgItemPopView.setOnDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPopupWindow.dismiss();
                if (is_mine && mCommentEntity != null) {
                    operaState = mCommentEntity.getIndex();
                    // Deletes by the comment's catalog index, its post id and its own id.
                    // deleteCommentSuccess then removes it locally.
                    mPresenter.deleteComment(operaState, mCommentEntity.getShuoshuoId(), mCommentEntity.getId());
                } else if (!is_mine) {
                    if (friendCircleItem != null) {
                        mPresenter.deleteFriendCircle(String.valueOf(friendCircleItem.getIndex()), friendCircleItem.getId());
                    }

                }
            }
        });
        if (is_mine) {
            chatMsgItemPopView.setOnCopyListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCommentEntity != null) {
                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies the comment text to the clipboard as plain text with no label.
                        ClipData clip = ClipData.newPlainText(null, mCommentEntity.getComment());
                        clipboard.setPrimaryClip(clip);
                    }
                    myPopupWindow.dismiss();
                }
            });
        }
        // Shows the popup at the VIEW_TOP location relative to the tapped view.
        myPopupWindow.showPopupWindowAtLocation(MyPopupWindow.VIEW_TOP);
    }

    @Override
    public void executeOnLoadFinish() {
        super.executeOnLoadFinish();
        // From now on list requests go through sendRequestData.
        mIsRequest = true;
    }

    @Override
    protected void addHeaderView() {
        // The new-message banner is the adapter's header row, which shifts data rows down by one
        // position. It starts hidden until callbackNewMsgCount reports a positive count.
        mVNewMsg = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_friend_circle, null);
        mIvHead = (UserIconView) mVNewMsg.findViewById(R.id.iv_head);
        mTvNewMsg = (TextView) mVNewMsg.findViewById(R.id.tv_new_msg);
        mAdapter.addHeaderView(mVNewMsg);
        mVNewMsg.setVisibility(View.GONE);
        mVNewMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.showSimpleBack(getActivity(), SimpleBackPage.FRIEND_CIRCLE_MESSAGE);
                mVNewMsg.setVisibility(View.GONE);
                // Posts an UnReadMsgCoutEvent built with (0, 1) on the default bus, which this
                // fragment also receives through onEvent.
                EventBus.getDefault().post(new ChatEventBean.UnReadMsgCoutEvent(0, 1));
            }
        });

    }
}
