/*
 * Shows one friend-circle post in full and lets the signed-in user like it, comment, reply to
 * comments, copy or delete their own comments, share it, or delete their own post. The post comes
 * either as a serialized bean in the arguments or from the presenter, which answers through
 * callbackFriendCircleDetail; both paths end in showData, which renders the post by its index
 * type. Click handlers set shared reply state (isComment, mIsReply, mToUid, mToUser,
 * mCommentEntity, mCommentPos), which the send button and the presenter success callbacks later
 * read. Those callbacks patch the local like and comment lists and fill a lazily created
 * UnReadMsgCoutEvent, posted sticky on back or after deleting the post.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.activity.ImagePagerActivity;
import com.evvodex.project.activity.VideoPlayActivity;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.FriendCircleBean;
import com.evvodex.project.bean.FriendCircleCommentEntity;
import com.evvodex.project.bean.FriendCirclePraiseBean;
import com.evvodex.project.bean.PublicWelfareActInfo;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.FriendCircleDetailContract;
import com.evvodex.project.presenter.FriendCircleDetailPresenter;
import com.evvodex.project.sdk.tencent.QQHelper;
import com.evvodex.project.sdk.tencent.weixin.WeixinHelper;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.DensityUtils;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.EmotionKeyboard;
import com.evvodex.project.util.GlideZoomTransform;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.ChatMsgItemPopView;
import com.evvodex.project.view.CommentListView;
import com.evvodex.project.view.FriendCircleView;
import com.evvodex.project.view.PraiseTextView;
import com.evvodex.project.view.UserIconView;
import com.evvodex.project.view.imfooter.ImSmileyViewPager;
import com.evvodex.project.view.popupmenu.MyPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendCircleDetailFragment extends BaseFragment<FriendCircleDetailPresenter, FriendCircleDetailContract.View> implements FriendCircleDetailContract.View, ImSmileyViewPager.SmileyCilckListener{

    /**
     * Argument key for the caller's page type; it is read into mCurPage and copied onto the event
     * posted on back or delete.
     */
    private static final String PAGE_TYPE = "page_type";

    private User mCurUser;
    /**
     * Target user id for the next comment; doCommentSuccess replaces an empty or self id with "0"
     * when the comment is not a reply.
     */
    private String mToUid;
    private String mCurUid;
    private String mIndex;
    private String mCircleId;
    private String mCommentContent;
    private String mToCommentUserName;
    /**
     * Whether the current user has liked the post; doPraiseSuccess flips it after each like or
     * unlike the server confirms.
     */
    private boolean mIsPraise = false;
    /**
     * True only while the input is replying to someone else's comment; doCommentSuccess then uses
     * mToUser's nickname as the reply target name.
     */
    private boolean mIsReply = false;
    /**
     * Chooses what send does: true posts a top-level comment on the post, false posts under the
     * clicked mCommentEntity.
     */
    private boolean isComment = true;
    /**
     * Reused buffer of picture URLs; it is cleared and refilled on every picture tap before being
     * handed to the image pager.
     */
    private List<String> imagesList = new ArrayList<>();
    private List<FriendCirclePraiseBean> likeList;
    private List<FriendCircleCommentEntity> commentList;
    private List<FriendCircleBean.PicInfo> picList;
    private FriendCircleCommentEntity mCommentEntity;
    /**
     * Created only by a success callback, so it stays null until the post is liked, commented, or
     * has a comment or the post deleted; onBackPressed posts it only when non-null.
     */
    private ChatEventBean.UnReadMsgCoutEvent unReadMsgCoutEvent;
    /**
     * Set in issueNew when the first media item has type 1, and passed to the WeChat helper so it
     * can share a video.
     */
    boolean isVideo;

    @BindView(R.id.iv_head)
    UserIconView userIconView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.comment_view)
    CommentListView commentListView;
    @BindView(R.id.praise_view)
    PraiseTextView praiseTv;
    @BindView(R.id.tv_praise)
    TextView tvPraise;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_content)
    TextView expandTv;

    private RequestOptions videoOptions;
    private GlideZoomTransform glideZoomTransform;
    @BindView(R.id.fl_video)
    FrameLayout flVideo;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.fcv_img)
    FriendCircleView friendCircleView;

    //工作信息
    @BindView(R.id.tv_work_class)
    TextView mTvWorkClass;
    @BindView(R.id.tv_work_type)
    TextView mTvWorkType;
    @BindView(R.id.tv_work_address)
    TextView mTvWorkAddress;

    //技能信息
    @BindView(R.id.tv_find_work_time)
    TextView mTvFindWorkTime;
    @BindView(R.id.tv_credit)
    TextView mTvCredit;
    @BindView(R.id.tv_skill)
    TextView mTvSkill;
    @BindView(R.id.ll_skill_credit)
    LinearLayout mLlSkillCredit;
    @BindView(R.id.ll_work)
    LinearLayout mLlWork;

    @BindView(R.id.et_input)
    EditText mEtInput;

    @BindView(R.id.tv_send)
    TextView mTvSend;

    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;

    @BindView(R.id.iv_face)
    ImageView mIvFace;

    @BindView(R.id.ll_face)
    LinearLayout mLlFace;

    @BindView(R.id.rl_parent)
    RelativeLayout mRlParent;

    @BindView(R.id.smiley_panel_pager)
    ImSmileyViewPager imSmileyViewPager;

    @BindView(R.id.ll_content)
    LinearLayout llContent;

    private EmotionKeyboard mEmotionKeyboard;
    /**
     * Index into commentList of the last tapped comment; -1 means none, and deleteCommentSuccess
     * removes nothing then.
     */
    private int mCommentPos = -1;
    private boolean mCanDelete;
    private FriendCircleBean mCircleBean;
    private String mCurPage;
    private View mRightView;
    /**
     * Set by like and comment success; onBackPressed then returns RESULT_OK to the caller.
     */
    private boolean mHasUpdata;
    /**
     * Index and id from the arguments, kept so onNetWorkRefresh can repeat the same detail
     * request.
     */
    private String mNetIndex;
    private String mNetIndexId;
    private int mPosition;
    private User mToUser;

    //跳转
    @BindView(R.id.rl_url)
    RelativeLayout rl_url;
    @BindView(R.id.iv_url_icon)
    ImageView ivUrlIcon;
    @BindView(R.id.tv_url_title)
    TextView tvUrlTitle;
    @BindView(R.id.tv_url_content)
    TextView tvUrlContent;

    /**
     * Opens this page with the post's index type and id; with no bean under INTENT_MODEL,
     * onActivityCreated fetches the post through the presenter using these two values.
     */
    public static void lauch(Context context, String index, String id){
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_TYPE", index);
        bundle.putString("com.evvodex.project.INTENT_ID", id);
        ViewUtil.showSimpleBack(context, SimpleBackPage.FRIEND_CIRCLE_DETAIL, bundle);
    }

    /**
     * Same as the Context overload, but started for a result with request code 100, so the
     * RESULT_OK set on back or after deletion reaches the launching activity.
     */
    public static void lauch(Activity activity, String index, String id){
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_TYPE", index);
        bundle.putString("com.evvodex.project.INTENT_ID", id);
        ViewUtil.showSimpleBackForResult(activity, SimpleBackPage.FRIEND_CIRCLE_DETAIL, bundle, 100);
    }

    /**
     * Also passes the list position and the page type; both are read back in onActivityCreated and
     * the page type is echoed in the refresh event.
     */
    public static void lauch(Context context, String index, String id, int position, String pageType){
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_TYPE", index);
        bundle.putString("com.evvodex.project.INTENT_ID", id);
        bundle.putInt("com.evvodex.project.INTENT_POSITION", position);
        bundle.putString(PAGE_TYPE, pageType);
        ViewUtil.showSimpleBack(context, SimpleBackPage.FRIEND_CIRCLE_DETAIL, bundle);
    }

    /**
     * Builds the launch intent without starting it, for callers that start it themselves.
     */
    public static Intent getIntent(Context context, String index, String id){
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_TYPE", index);
        bundle.putString("com.evvodex.project.INTENT_ID", id);
        return ViewUtil.getSimpleBackPageIntent(context, SimpleBackPage.FRIEND_CIRCLE_DETAIL, bundle);
    }

    @Override
    protected FriendCircleDetailPresenter onCreatePresenter() {
        return new FriendCircleDetailPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_friend_circle_detail;
    }

    /**
     * Returning false keeps the base class from swapping in its data-error page; load failures are
     * handled by the network-error view set up in onViewCreated.
     */
    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    /**
     * Views must be bound here before any of them is used; listeners that need the current user id
     * or the presenter are set later in onActivityCreated.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUnAuthorizedView(view);
        initNetWorkErrView(view);
        ButterKnife.bind(this, view);
        userIconView.setOnClickListener(this);
        tvName.setOnClickListener(this);
        getActivity().setTheme(R.style.ActionSheetStyleIOS7);
        // Caps comment input at 140 characters; longer pasted text is cut off by the filter.
        mEtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});
        videoOptions = new RequestOptions();
        // One transform instance is shared: it is applied to the video thumbnail in showData, and
        // its isVertical result is passed to the video player when the thumbnail is tapped.
        glideZoomTransform = new GlideZoomTransform(getActivity(), 3.5f, Device.getScreenWidth());
        videoOptions.placeholder(R.drawable.logo_with_name_square).error(R.drawable.logo_with_name_square).transform(glideZoomTransform);

        mCurUser = KtpApp.getInstance().getUser_2();
        commentListView.setFromDetail(true);
        // Default picture-tap handler; showData installs its own handler for posts that carry
        // pictures.
        friendCircleView.setOnItemClickListener(new FriendCircleView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // The list is rebuilt on each tap, so the pager always gets the current URLs in
                // order and the tapped pos indexes the same item.
                if(imagesList.size()>0){
                    imagesList.clear();
                }
                if(picList != null){
                    for(FriendCircleBean.PicInfo picInfo : picList)
                        imagesList.add(picInfo.getPicUrl());
                }
                ImagePagerActivity.launch(getActivity(), pos, imagesList.toArray(new String[imagesList.size()]));

            }

            @Override
            public void onItemLongClick(View view, int pos) {
            }
        });

    }

    /**
     * mCurUid must be read before showData runs, because showData and changePraiseView compare it
     * with the post's and likers' user ids.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCurUid = UserInfoManager.getInstance().getUserId();
        initMenuItems();

        mLlBottom.setVisibility(View.VISIBLE);
        Bundle arguments = getArguments();
        // Registered before any data loads so the sticky share-result event is delivered to
        // onShareSuccess; onDestroy unregisters.
        EventBus.getDefault().register(this);
        if(arguments != null){
            mCurPage = arguments.getString(PAGE_TYPE);
            mPosition = arguments.getInt("com.evvodex.project.INTENT_POSITION");
            mCircleBean = (FriendCircleBean) arguments.getSerializable("com.evvodex.project.INTENT_MODEL");
            // A bean passed in the arguments is rendered at once; otherwise the post is requested
            // and rendered later in callbackFriendCircleDetail.
            if(mCircleBean != null){
                showData(mCircleBean);
            }else {
                mNetIndex = arguments.getString("com.evvodex.project.INTENT_TYPE");
                mNetIndexId = arguments.getString("com.evvodex.project.INTENT_ID");
                mPresenter.getFriendCircleDetail(mNetIndex, mNetIndexId);
            }
        }
        // Tapping a comment opens a copy/delete popup for the user's own comment; for anyone
        // else's comment it opens the input in reply mode.
        commentListView.setOnItemClickListener(new CommentListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                if(!LoginAccountManager.getInstance().isLogin()) {
                    DialogUtils.showLoginDialog(getActivity());
                }else {
                    // Stops taps whose position lies beyond the loaded comments, for example a tap
                    // before commentList is set.
                    if(commentList == null || commentList.size() <= pos) return;
                    mCommentPos = pos;
                    isComment = false;
                    mCommentEntity = commentList.get(pos);
                    // Own comment: the popup's delete and copy both act on mCommentEntity set just
                    // above.
                    if(!TextUtils.isEmpty(mCurUid) && mCurUid.equals(mCommentEntity.getFromUserId())) {
                        showDeletePopView(view, true);
                    }else {
                        mLlBottom.setVisibility(View.VISIBLE);
                        mLlFace.setVisibility(View.GONE);
                        // mEmotionKeyboard is assigned further down in this method; the handler
                        // dereferences it only when tapped, which is after that assignment.
                        mEmotionKeyboard.showSoftInput();
                        if(mCommentEntity != null && mCommentEntity.getFromUserInfo() != null){
                            mIsReply = true;
                            mToUser = mCommentEntity.getFromUserInfo();
                            mToUid = mToUser.getUserId();
                            // The hint shows who is being answered, e.g. "回复 Alice:" for a comment
                            // written by Alice.
                            mEtInput.setHint("回复 " + mCommentEntity.getFromUserInfo().getNickName() + ":");
                        }
                    }
                }

            }
        });

        mTvSend.setOnClickListener(this);
        imSmileyViewPager.setOnSmileyClickListener(this);
        // Ties the face button, the face panel and the input together so showing one hides the
        // other; the click handlers reach it through showSoftInput and hideSoftInput.
        mEmotionKeyboard = EmotionKeyboard.with(getActivity()).
                bindToContent(mRlParent).
                setEmotionView(mLlFace).
                bindToEmotionButton(mIvFace).
                bindToEditText(mEtInput)
                .build();

        tvComment.setOnClickListener(this);
        tvPraise.setOnClickListener(this);
    }

    /**
     * Every action except opening a profile shows the login dialog first when no one is logged in.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_head:
            case R.id.tv_name:
                if(!LoginAccountManager.getInstance().isLogin()){
                    DialogUtils.showLoginDialog(getActivity());
                    return;
                }
                // Opens the post author's profile; it needs mCircleBean, so it works only once the
                // post has been loaded.
                ChatUserDetailFragment.luanch(getActivity(), mCircleBean.getUserId(), ChatUserDetailFragment.PageType.FriendDetail);
                break;
            case R.id.tv_send:
                if(!LoginAccountManager.getInstance().isLogin()) {
                    DialogUtils.showLoginDialog(getActivity());
                }else {
                    // Whitespace-only input trims to empty and sends nothing; the trimmed text is
                    // kept in mCommentContent so doCommentSuccess can fill in the new comment.
                    mCommentContent = mEtInput.getText().toString().trim();
                    if(!TextUtils.isEmpty(mCommentContent)) {
                        hideInputMethod();
                        // A top-level comment targets "0"; a reply targets the clicked comment's
                        // author, unless that author is the current user, who also gets "0".
                        // Example: replying to a comment by user 42 sends "42".
                        if(isComment && mCircleBean != null) {
                            mPresenter.addComment(String.valueOf(mCircleBean.getIndex()), mCircleBean.getId(), "0", mCommentContent);
                        } else if(!isComment) {
                            if(mCommentEntity == null) return;
                            String fromUserId = mCommentEntity.getFromUserId();
                            if(!TextUtils.isEmpty(fromUserId) && !fromUserId.equals(UserInfoManager.getInstance().getUserId())) {
                                mPresenter.addComment(mCommentEntity.getIndex(), mCommentEntity.getShuoshuoId(), mCommentEntity.getFromUserId(), mCommentContent);
                            }else {
                                mPresenter.addComment(mCommentEntity.getIndex(), mCommentEntity.getShuoshuoId(), "0", mCommentContent);
                            }
                        }
                    }
                }
                break;
            // Switches the input back to top-level comment mode and clears any reply hint or text
            // left from an earlier reply.
            case R.id.tv_comment:
                if(!LoginAccountManager.getInstance().isLogin()) {
                    DialogUtils.showLoginDialog(getActivity());
                }else {
                    if(mCircleBean != null) {
                        mToUser = mCircleBean.getUserInfo();
                        mToUid = mToUser.getUserId();
                        mLlBottom.setVisibility(View.VISIBLE);
                        mLlFace.setVisibility(View.GONE);
                        mEmotionKeyboard.showSoftInput();
                        isComment = true;
                        mIsReply = false;
                    mEtInput.setHint("");
                    mEtInput.setText("");
                    }
                }
                break;
            // The server toggles the like; doPraiseSuccess reads mIsPraise to decide whether this
            // was a like or an unlike.
            case R.id.tv_praise:
                if(!LoginAccountManager.getInstance().isLogin()) {
                    DialogUtils.showLoginDialog(getActivity());
                }else {
                    if(mCircleBean != null) mPresenter.doPraise(String.valueOf(mCircleBean.getIndex()), mCircleBean.getId());
                }
                break;
        }
    }

    /**
     * Fills the header, then either the deleted placeholder or the full body, whose extra block is
     * chosen by the post's index type.
     */
    private void showData(FriendCircleBean circleBean) {
        if(circleBean != null){
            mCircleId = circleBean.getId();
            User userInfo = circleBean.getUserInfo();
            if(userInfo != null){
                mToCommentUserName = userInfo.getNickName();
                tvName.setText(StringUtil.getNotNullString(mToCommentUserName));
                userIconView.loadWithSexFace(userInfo.getSex(), userInfo.getUserFace());
            }
            // A circleDel of "0" makes the text area a gray rounded box with a 5dp padding and
            // hides the content block; likes, comments and media are then never filled.
            if("0".equals(circleBean.getCircleDel())){
                expandTv.setBackgroundResource(R.drawable.bg_round_corner_gray);
                int sp = DensityUtils.dipTopx(getActivity(), 5f);
                expandTv.setPadding(sp, sp, sp, sp);
                expandTv.setText("该内容已删除");
                llContent.setVisibility(View.GONE);
            }else {
                // mCanDelete later decides whether the share sheet shows its delete button.
                if(mCurUid.equals(circleBean.getUserId())) {
                    mCanDelete = true;
                }else {
                    mCanDelete = false;
                }
                tvTime.setText(DateUtil.setTimeToData(circleBean.getCreateDate()));
                // Stored as a string so it can drive the switch below and be copied onto the
                // refresh event.
                mIndex = String.valueOf(circleBean.getIndex());

                //点赞
                likeList = circleBean.getLikeList();
                changePraiseView();

                // The like row is shown only when at least one like exists; names are joined with
                // ",", and tapping a name opens that user's profile.
                if(likeList != null && likeList.size() > 0) {
                    praiseTv.setVisibility(View.VISIBLE);
                    praiseTv.setMiddleStr(",");
                    praiseTv.setData(likeList);
                    praiseTv.setOnPraiseListener(new PraiseTextView.OnPraiseClickListener() {
                        @Override
                        public void onClick(int pos, User user) {
                            if(user != null) {
                                ChatUserDetailFragment.luanch(getActivity(), user.getUserId(), ChatUserDetailFragment.PageType.FriendDetail);
                            }
                        }

                        @Override
                        public void onClick(String toUid) {
                            ChatUserDetailFragment.luanch(getActivity(), toUid, ChatUserDetailFragment.PageType.FriendDetail);
                        }

                        @Override
                        public void onOtherClick(int pos, User user) {
                        }
                    });
                } else {
                    praiseTv.setVisibility(View.GONE);
                }

                //评论
                if(circleBean.getCommentList() != null && circleBean.getCommentList().size() > 0) {
                    commentList = circleBean.getCommentList();
                    commentListView.setDatas(commentList, circleBean.getUserId(), circleBean.getId());
                    commentListView.setVisibility(View.VISIBLE);
                }else {
                    commentListView.setVisibility(View.GONE);
                }
                String content = circleBean.getContent();
                if(!TextUtils.isEmpty(content)) {
                    expandTv.setVisibility(View.VISIBLE);
                    expandTv.setText(content);
                }else {
                    expandTv.setVisibility(View.GONE);
                }
                // Any index other than "1" to "4" shows only the common header, text, likes and
                // comments.
                switch (mIndex){
                    // Work post: class and type labels are each hidden when empty, and the address
                    // is always shown, empty when absent.
                    case "1" : //内容，展示工作信息
                        mLlWork.setVisibility(View.VISIBLE);
                        mLlSkillCredit.setVisibility(View.GONE);
                        String workType = circleBean.getWorkType();
                        String works = circleBean.getWorks();
                        ViewUtil.visible(mTvWorkClass, !TextUtils.isEmpty(workType));
                        ViewUtil.visible(mTvWorkType, !TextUtils.isEmpty(works));
                        mTvWorkClass.setText(StringUtil.getNotNullString(workType));
                        mTvWorkType.setText(StringUtil.getNotNullString(circleBean.getWorks()));
                        mTvWorkAddress.setVisibility(View.VISIBLE);
                        mTvWorkAddress.setText(StringUtil.getNotNullString(circleBean.getAddress()));
                        setWorkTypeColor(mTvWorkType, circleBean.getGzId());

                        if(!TextUtils.isEmpty(workType)) {
                            // A work class containing "班组" gets the second background in
                            // setWorkColor; any other value gets the first.
                            boolean isClassGroup = workType.contains("班组");
                            setWorkColor(mTvWorkClass, isClassGroup);
                        }
                        break;
                    // Shows the arrival date line, plus credit and skill scores taken from the
                    // author's user info; the scores stay unset when the author info is missing.
                    case "2": //内容，展示信誉值，技能值
                        mTvWorkClass.setVisibility(View.GONE);
                        mTvWorkAddress.setVisibility(View.GONE);
                        mLlSkillCredit.setVisibility(View.VISIBLE);
                        mLlWork.setVisibility(View.VISIBLE);
                        works = circleBean.getWorks();
                        ViewUtil.visible(mTvWorkType, !TextUtils.isEmpty(works));
                        String arriveDate = circleBean.getArriveDate();
                        mTvFindWorkTime.setText("到岗时间：" + StringUtil.getNotNullString(arriveDate));
                        mTvWorkType.setText(StringUtil.getNotNullString(works));
                        if(userInfo != null) {
                            String creditScore = StringUtil.getNotNullString(userInfo.getCreditScore());
                            String skillScore = StringUtil.getNotNullString(userInfo.getSkillScore());
                            String credit = getString(R.string.friend_circle_credit_score, creditScore);
                            String spot = getString(R.string.friend_circle_spot_score, skillScore);
                            mTvCredit.setText(credit);
                            mTvSkill.setText(spot);
                        }
                        setWorkTypeColor(mTvWorkType, circleBean.getGzId());
                        break;

                    // Only the first media item's type decides the layout: type 1 shows a single
                    // video thumbnail even when more items follow; any other type shows the
                    // picture grid.
                    case "3": //内容，展示图片或视频
                        mLlWork.setVisibility(View.GONE);
                        // This local shadows the picList field, so the grid's tap handler below
                        // captures this post's own list.
                        final List<FriendCircleBean.PicInfo> picList = circleBean.getPicList();
                        if(picList != null && picList.size() > 0){
                            final FriendCircleBean.PicInfo picInfo = picList.get(0);
                            if(picInfo != null){
                                if(picInfo.getType()==1){
                                    //显示视频缩略图
                                    friendCircleView.setVisibility(View.GONE);
                                    flVideo.setVisibility(View.VISIBLE);
                                    // The thumbnail URL is derived from the video URL and loaded
                                    // at 0.1 size first, then in full, with the shared placeholder
                                    // and zoom transform.
                                    String thumb = StringUtil.getVideoThumb(picInfo.getVideoUrl());
                                    Glide.with(getActivity()).load(thumb).thumbnail(0.1f).apply(videoOptions).into(ivVideo);
                                    flVideo.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            String videoUrl = picInfo.getVideoUrl();
                                            VideoPlayActivity.lauch(getActivity(), videoUrl, glideZoomTransform.isVertical());
                                        }
                                    });
                                }else {
                                    friendCircleView.setVisibility(View.VISIBLE);
                                    flVideo.setVisibility(View.GONE);
                                    friendCircleView.setPicList(picList);
                                    friendCircleView.setOnItemClickListener(new FriendCircleView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int pos) {
                                            if(imagesList.size()>0){
                                                imagesList.clear();
                                            }
                                            if(picList != null){
                                                for(FriendCircleBean.PicInfo picInfo : picList)
                                                    imagesList.add(picInfo.getPicUrl());
                                            }
                                            ImagePagerActivity.launch(getActivity(), pos,
                                                    imagesList.toArray(new String[imagesList.size()]));

                                        }

                                        @Override
                                        public void onItemLongClick(View view, int pos) {
                                        }
                                    });                                }
                            }

                        }
                        break;
                    // Link post: a text block and a title taken from the summary, an icon, and a
                    // tap that opens the post's URL in the in-app web page.
                    case "4"://内容，展示跳转
                        mLlWork.setVisibility(View.GONE);
                        rl_url.setVisibility(View.VISIBLE);
                        String summary = circleBean.getSummary();
                        if(!TextUtils.isEmpty(summary)) {
                            //内容用#&#分割，第一段为内容，第二段为标题
                            String herfLinl = StringUtil.delHTMLTagNew(summary);
                            // Example: a summary "Read this#&#Weekly news" gives content "Read
                            // this" and title "Weekly news"; with no separator the whole text
                            // becomes the content and the title keeps its previous text.
                            String[] splits = herfLinl.split("#&#");
                            if(splits != null && splits.length > 0){
                                tvUrlContent.setText(splits[0]);
                                if(splits.length > 1){
                                    tvUrlTitle.setText(splits[1]);

                                }
                            }
                        }

                        // The icon is center-cropped, and the default web icon is used both while
                        // loading and on failure.
                        RequestOptions options = new RequestOptions();
                        options.centerCrop().placeholder(R.drawable.ic_default_web).error(R.drawable.ic_default_web);
                        String iconUrl = circleBean.getPicUrl();

                        Glide.with(getActivity()).load(iconUrl).apply(options).into(ivUrlIcon);

                        rl_url.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WebViewFragment.launch(getActivity(), circleBean.getUrl());
                            }
                        });
                        break;
                    default:
                        break;
                }

            }
        }
    }

    /**
     * Only ever sets mIsPraise to true, when the current user's id is among the likers' ids;
     * otherwise it keeps its starting false. The highlighted look also needs a logged-in user.
     */
    private void changePraiseView() {
        if(likeList != null) {
            for(FriendCirclePraiseBean bean : likeList) {
                if(mCurUid.equals(bean.getUserId())) {
                    mIsPraise = true;
                }
            }
        }
        if(mIsPraise && LoginAccountManager.getInstance().isLogin()) {
            tvPraise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_praise_select, 0, 0, 0);
            tvPraise.setTextColor(getResources().getColor(R.color.yellow_ff6e00));
        }else {
            tvPraise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_praise_normal, 0, 0, 0);
            tvPraise.setTextColor(getResources().getColor(R.color.gray_666666));
        }
    }

    /**
     * Called after the server accepts a like toggle; updates the local list instead of reloading,
     * so the like row changes at once.
     */
    @Override
    public void doPraiseSuccess() {
        mHasUpdata = true;
        if(unReadMsgCoutEvent == null){
            unReadMsgCoutEvent = new ChatEventBean.UnReadMsgCoutEvent(0, 100);
        }
        // Unlike: drops the entries whose attached user info carries the current user's id and
        // hides the row once the list becomes empty.
        if(mIsPraise) {
            mIsPraise = false;
            if(likeList != null) {
                for(int i=0; i<likeList.size(); i++) {
                    FriendCirclePraiseBean bean = likeList.get(i);
                    if(bean != null && bean.getUserInfo() != null && mCurUid.equals(bean.getUserInfo().getUserId())) {
                        likeList.remove(i);
                    }
                }
                if(likeList.size() == 0) {
                    praiseTv.setVisibility(View.GONE);
                }
            }
        }else {
            // Like: appends an entry built from the current user, creating the list when the post
            // had no likes.
            mIsPraise = true;
            FriendCirclePraiseBean bean = new FriendCirclePraiseBean();
            User currentUser = KtpApp.getInstance().getUser_2();
            bean.setUserId(mCurUid);
            bean.setUserInfo(currentUser);
            if(likeList == null) {
               likeList = new ArrayList<FriendCirclePraiseBean>();
            }
            likeList.add(bean);
            praiseTv.setVisibility(View.VISIBLE);
        }
        // The event holds the same list object, so a screen receiving it on back sees the updated
        // likes.
        unReadMsgCoutEvent.setLikeList(likeList);
        praiseTv.setData(likeList);
        if(mIsPraise) {
            tvPraise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_praise_select, 0, 0, 0);
            tvPraise.setTextColor(getResources().getColor(R.color.yellow_ff6e00));
        }else {
            tvPraise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_praise_normal, 0, 0, 0);
            tvPraise.setTextColor(getResources().getColor(R.color.gray_666666));
        }
    }

    /**
     * The returned entity is filled in locally with the send time, the sender's profile and the
     * target, then appended; the view is redrawn without reloading the post.
     */
    @Override
    public void doCommentSuccess(FriendCircleCommentEntity commentEntity) {
        if(commentList == null) {
            commentList = new ArrayList<FriendCircleCommentEntity>();
        }
        if(commentEntity != null) {
            if(unReadMsgCoutEvent == null){
                unReadMsgCoutEvent = new ChatEventBean.UnReadMsgCoutEvent(0, 100);
            }
            commentEntity.setCreateTime(DateUtil.getFormatCurrentTime("yyyy-MM-dd HH:mm:ss"));
            // A missing or self target becomes "0" for a top-level comment; a reply keeps the id
            // of the user being answered.
            if(TextUtils.isEmpty(mToUid) || mToUid.equals(mCurUid)) {
                if(!mIsReply) {
                    mToUid = "0";
                }
            }

            // The text typed at send time is consumed here and cleared, so a later callback cannot
            // reuse it.
            if(!TextUtils.isEmpty(mCommentContent)) {
                commentEntity.setComment(mCommentContent);
                mCommentContent = null;
            }
            commentEntity.setFromUserId(mCurUid);
            commentEntity.setToUserId(mToUid);
            // Replies name the user being answered; top-level comments name the post author
            // captured in showData.
            commentEntity.setToUserName(mIsReply && mToUser != null ? mToUser.getNickName() : mToCommentUserName);
            commentEntity.setFromUserSex(mCurUser.getSex());

            commentEntity.setFromUserPic(mCurUser.getUserFace());
            commentEntity.setFromUserName(mCurUser.getNickName());
            // Sender and reply-target info are attached only when the server did not already
            // return sender info.
            if(commentEntity.getFromUserInfo() == null) {
                commentEntity.setFromUserInfo(mCurUser);
                if(mIsReply){
                    commentEntity.setToUserInfo(mToUser);
                }
            }
            commentList.add(commentEntity);
            //app刷新评论界面
            unReadMsgCoutEvent.setActionType(3);
            unReadMsgCoutEvent.setFriendCircleCommentEntity(commentList);

            commentListView.setDatas(commentList, "", "");
            commentListView.setVisibility(View.VISIBLE);
        }
        mEtInput.setText("");
        mHasUpdata = true;

    }

    /**
     * After the server deletes the post, a sticky event with action type 2 tells other screens to
     * refresh, then the page closes.
     */
    @Override
    public void deleteFriendCircleSuccess() {
        if(unReadMsgCoutEvent == null){
            unReadMsgCoutEvent = new ChatEventBean.UnReadMsgCoutEvent(0, 100);
        }
        //通知刷新界面
        unReadMsgCoutEvent.setIndex(mIndex);
        unReadMsgCoutEvent.setCircleId(mCircleId);
        unReadMsgCoutEvent.setActionType(2);
        unReadMsgCoutEvent.setPageType(mCurPage);
        EventBus.getDefault().postSticky(unReadMsgCoutEvent);

        // RESULT_OK is seen by callers that launched this page through the Activity
        // overload with request code 100.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Removes the comment recorded by the last comment tap, guarding against the index having gone
     * out of range, and hides the list once it is empty.
     */
    @Override
    public void deleteCommentSuccess() {
        if(mCommentPos != -1 && commentList != null && commentList.size() > mCommentPos) {
            commentList.remove(mCommentPos);
            if(commentList.size() == 0) {
                commentListView.setVisibility(View.GONE);
            }else {
                commentListView.setVisibility(View.VISIBLE);
            }
            commentListView.setDatas(commentList, "", "");
        }
        if(unReadMsgCoutEvent == null){
            unReadMsgCoutEvent = new ChatEventBean.UnReadMsgCoutEvent(0, 100);
        }
        unReadMsgCoutEvent.setFriendCircleCommentEntity(commentList);
    }

    /**
     * A null result leaves the page as it is; otherwise the bean becomes the current post used by
     * every later action.
     */
    @Override
    public void callbackFriendCircleDetail(FriendCircleBean bean) {
        if(bean != null){
            mCircleBean = bean;
            showData(bean);
        }
    }

    /**
     * Inserts at the cursor; with no selection (-1) or the cursor at the end it appends, which
     * gives the same result as inserting there.
     */
    @Override
    public void addSmileyToEditText(CharSequence text) {
        Editable et = mEtInput.getText();
        int start = Selection.getSelectionStart(et);
        if(start >= 0 && start < et.length()){
            et.insert(start,text);
        }else {
            et.append(text);
        }
    }

    @Override
    public void deleteSmileyFromEditText() {
        deleteEditTextSpan();
    }

    /**
     * Simulates a full backspace press (key down then up) so the input deletes the character or
     * smiley span before the cursor exactly as the keyboard would.
     */
    private void deleteEditTextSpan() {
        KeyEvent keyEventList = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        KeyEvent upKey = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
        mEtInput.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventList);
        mEtInput.onKeyUp(KeyEvent.KEYCODE_DEL, upKey);
    }

    /**
     * Hides the whole bottom input bar as well as the keyboard; the comment button or a comment
     * tap shows it again.
     */
    public void hideInputMethod() {
        mEmotionKeyboard.hideSoftInput();
        mLlBottom.setVisibility(View.GONE);
    }

    /**
     * Before leaving, the pending event is tagged with this post's index, id and the caller's page
     * type and posted sticky, so the list screen can refresh once it resumes.
     */
    @Override
    public boolean onBackPressed() {
        if(unReadMsgCoutEvent != null){
            unReadMsgCoutEvent.setIndex(mIndex);
            unReadMsgCoutEvent.setPageType(mCurPage);
            unReadMsgCoutEvent.setCircleId(mCircleId);
            //刷新界面
            EventBus.getDefault().postSticky(unReadMsgCoutEvent);
        }
        if(mHasUpdata) {
            getActivity().setResult(Activity.RESULT_OK);
        }
        return super.onBackPressed();
    }

    /**
     * Adds a "more" icon to the title bar that opens the share sheet; it needs the hosting
     * activity's title bar, so it runs from onActivityCreated.
     */
    private void initMenuItems(){
        mRightView = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);
        ImageView iv = (ImageView) mRightView.findViewById(R.id.iv_add);
        iv.setVisibility(View.VISIBLE);
        iv.setImageResource(R.drawable.icon_menu_more);
        getBaseActivity().getTitleBar().addRightView(mRightView);
        mRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               issueNew();
            }
        });
    }

    /**
     * Builds the share data from the current post and shows a sheet with WeChat, QQ and, for the
     * author, delete.
     */
    private void issueNew(){
        if(!LoginAccountManager.getInstance().isLogin()) {
            DialogUtils.showLoginDialog(getActivity());
        }else {
            if(mCircleBean == null) {
                ToastUtil.showMessage("分享失败");
                return;
            }else {
                User userInfo = mCircleBean.getUserInfo();
                // The title uses the author's nickname; the content falls back to a fixed
                // promotional line when the post text is empty.
                final String finalShareTitle = "来自 " + userInfo.getNickName() + " 的说说";
                String index = String.valueOf(mCircleBean.getIndex());
                final String finalShareContent;
                String shareContent = mCircleBean.getContent();
                if(!TextUtils.isEmpty(shareContent)) {
                    finalShareContent = shareContent;
                }else {
                    finalShareContent = "发现精彩内容，大家快来围观！更多精彩内容，尽在星桥App！";
                }
                final String finalshareImageUrl;
                // Link posts share their icon URL; other posts share the first media item's
                // picture URL, or an empty string when there is none.
                if("4".equals(index)){
                   finalshareImageUrl = mCircleBean.getPicUrl();
                }else {
                    List<FriendCircleBean.PicInfo> pics= mCircleBean.getPicList();
                    if(pics != null && pics.size() > 0) {
                        FriendCircleBean.PicInfo picInfo = pics.get(0);
                        if(picInfo != null) {
                            if(picInfo.getType() == 1){
                                isVideo = true;
                            }
                            finalshareImageUrl = picInfo.getPicUrl();
                        }else {
                            finalshareImageUrl = "";
                        }
                    }else {
                        finalshareImageUrl = "";
                    }
                }
                // Example: a post with index 3 and id "abc" gives the share base URL followed by
                // "type=3&id=abc".
                String url = KtpApi.getShareFriendCircle() + "type=" + mCircleBean.getIndex() + "&id=" + mCircleBean.getId();
                final String shareUrl = url;
                ActionShareSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
                        .setCancelableOnTouchOutside(true)
                        .setShowDeteleButton(mCanDelete)
                        .setListener(new ActionShareSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionShareSheet actionSheet, boolean isCancel) {
                            }
                            @Override
                            public void onOtherButtonClick(ActionShareSheet actionSheet, int index) {
                                // Buttons 0 and 1 both share to WeChat and differ only in the last
                                // flag passed to sendWebpage; 2 shares to QQ; 3 asks for
                                // confirmation and then deletes the post, which ends in
                                // deleteFriendCircleSuccess.
                                if (index==0) {
                                    WeixinHelper helper = new WeixinHelper(getActivity());
                                    helper.setVideo(isVideo);
                                    helper.sendWebpage(getActivity(), finalShareTitle, finalShareContent, shareUrl, finalshareImageUrl, true);
                                }else if(index == 1) {
                                    WeixinHelper helper = new WeixinHelper(getActivity());
                                    helper.setVideo(isVideo);
                                    helper.sendWebpage(getActivity(), finalShareTitle, finalShareContent, shareUrl, finalshareImageUrl, false);
                                }else if(index == 2) {
                                    QQHelper.getInstance().sendToQQ(getActivity(), finalShareTitle, finalShareContent, shareUrl, finalshareImageUrl);
                                }else if(index == 3) {
                                    DialogUtils.showDialogV2(getActivity(), "确定删除该条说说？", null,
                                            new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mPresenter.deleteFriendCircle(String.valueOf(mCircleBean.getIndex()), mCircleBean.getId());
                                        }
                                    }, null);
                                }
                            }
                        }).show();

                // Marks this page as the one that started a share, so onShareSuccess reacts to a
                // share-result event only when the marker matches.
                SharedPrefenencesUtils.getInstance(getActivity()).saveData("key_intent_share_success", "FriendCircleDetailFragment");
            }
        }
    }

    /**
     * Repeats the detail request with the index and id saved from the arguments.
     */
    @Override
    protected void onNetWorkRefresh(View view) {
        super.onNetWorkRefresh(view);
        mPresenter.getFriendCircleDetail(mNetIndex, mNetIndexId);
    }

    /**
     * Shows the popup above the tapped comment with forwarding turned off; delete and copy act on
     * mCommentEntity, and delete works only when isCopy is true.
     */
    private void showDeletePopView(View view, final boolean isCopy) {
        ChatMsgItemPopView chatMsgItemPopView = new ChatMsgItemPopView(getActivity());
        if(isCopy) {
           chatMsgItemPopView.showCopyButton();
        }
        chatMsgItemPopView.showForwardButton(false);
        final MyPopupWindow myPopupWindow = new MyPopupWindow(getActivity(), chatMsgItemPopView, view);
        chatMsgItemPopView.setOnDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPopupWindow.dismiss();
                if(isCopy) {
                    if(mCommentEntity != null) {
                        mPresenter.deleteComment(mCommentEntity.getIndex(), mCommentEntity.getShuoshuoId(), mCommentEntity.getId());
                    }
                }
            }
        });

        if(isCopy) {
            chatMsgItemPopView.setOnCopyListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mCommentEntity != null) {
                        ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies only the comment text, with no clip label.
                        ClipData plainText = ClipData.newPlainText(null, mCommentEntity.getComment());
                        clipboardManager.setPrimaryClip(plainText);
                     }
                    myPopupWindow.dismiss();
                }
            });
        }

        myPopupWindow.showPopupWindowAtLocation(MyPopupWindow.VIEW_TOP);
    }

    /**
     * Picks the work-type label background from the known gzId values; a null, empty or unknown id
     * gets the green default.
     */
    private void setWorkTypeColor(TextView textView, String gzId){
        if(!TextUtils.isEmpty(gzId)) {
            switch (gzId) {
                case "20" :
                    textView.setBackgroundResource(R.drawable.shape_corner_gary9fa8b1_bg);
                    break;
                case "21":
                    textView.setBackgroundResource(R.drawable.shape_corner_yellowf39926_bg);
                    break;
                case "22":
                    textView.setBackgroundResource(R.drawable.shape_corner_blue2ca6e6_bg);
                    break;
                case "23":
                    textView.setBackgroundResource(R.drawable.shape_corner_redf47858_bg);
                    break;
                default:
                    textView.setBackgroundResource(R.drawable.shape_corner_green35b87f_bg);
                    break;
            }
        }else {
           textView.setBackgroundResource(R.drawable.shape_corner_green35b87f_bg);
        }
    }

    /**
     * Chooses between two blue backgrounds for the work-class label.
     */
    private void setWorkColor(TextView textView, boolean isClassGroup){
        if(isClassGroup){
            textView.setBackgroundResource(R.drawable.shape_corner_blue6290f2_bg);
        }else {
            textView.setBackgroundResource(R.drawable.shape_corner_blue2ca6e6_bg);
        }
    }


    /**
     * Unregisters only if registration happened, so destroying the page before onActivityCreated
     * does not throw.
     */
    @Override
    public void onDestroy() {
          super.onDestroy();
          if(EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky and delivered on the main thread, so a share result posted while the page was away
     * still arrives once it is registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onShareSuccess(PublicWelfareActInfo publicWelfareActInfo){
        String key = (String) SharedPrefenencesUtils.getInstance(getActivity()).getData("key_intent_share_success", "");
        // Reacts only when this page set the share marker in issueNew; a confirmed share then asks
        // the presenter to save the points.
        if(!"FriendCircleDetailFragment".equals(key)) return;
        if(publicWelfareActInfo != null && publicWelfareActInfo.isShareSuccess()){
            mPresenter.saveIntegralFraction();
        }
    }
}
