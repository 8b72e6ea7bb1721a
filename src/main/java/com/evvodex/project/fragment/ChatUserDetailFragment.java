/*
 * Shows another user's profile and lets the viewer chat, add, accept, reject or delete that user,
 * or edit and remove them from an organization. The static launch methods pack a Bundle that
 * onViewCreated reads back; onViewCreated then calls getUserDetail, which sends three presenter
 * requests whose callbacks fill the views. requestUserInfoCallback stores the friend,
 * project-member and mute flags before it calls showUserBaseInfo, showMenu, showButtons and
 * showApplyMsg, because all four read those flags. The three switches call the presenter as soon
 * as they are flipped, and each failure callback flips its switch back. The fragment registers
 * with EventBus in onViewCreated and unregisters in onDestroy; matching department or class events
 * send the three requests again.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.activity.ChatActivity;
import com.evvodex.project.activity.ImagePagerActivity;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.OrgEnum;
import com.evvodex.project.bean.PhotoEntry;
import com.evvodex.project.bean.User;
import com.evvodex.project.bean.UserAlbumBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.ChatUserDetailContract;
import com.evvodex.project.presenter.ChatUserDetailPresenter;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.IMUtil;
import com.evvodex.project.util.OrgPermissionUtil;
import com.evvodex.project.util.PhoneUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.CustomRatingBarView;
import com.evvodex.project.view.SwitchItemView;
import com.evvodex.project.view.UserIconView;
import com.evvodex.project.view.UserPhotosView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户详细资料页面
 */
public class ChatUserDetailFragment extends BaseFragment<ChatUserDetailPresenter, ChatUserDetailContract.View> implements ChatUserDetailContract.View {
    /**
     * These keys and the "com.evvodex.project.*" literals must match between getBundle/luanchForEdit
     * and onViewCreated, or the values read back as null or false.
     */
    private static final java.lang.String INTENT_EDIT_USER_ORG_TYPE = "intent_edit_user_org_type";
    /**
     * When true, and the current login is a foreman or project account, the page shows the age,
     * the city and the unmasked mobile number.
     */
    private static final String INTENT_VIEW_SUBORDINATE = "intent_view_subordinate";
    /**
     * Read in onViewCreated to show or hide the job block mLlJob.
     */
    private static final String INTENT_VIEW_SHOW_JOB = "intent_view_show_job";
    private static final String MALE = "1";
    private static final String FEMALE = "2";
    @BindView(R.id.iv_head)
    UserIconView mIvHead;
    @BindView(R.id.ll_apply_msg_container)
    LinearLayout mLlApplyMsgContainer;
    @BindView(R.id.tv_nickname)
    TextView mTvNickName;
    @BindView(R.id.iv_black_bg)
    ImageView mIvBlackBg;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.tv_job_type)
    TextView mTvJobType;
    @BindView(R.id.tv_job)
    TextView mTvJob;
    @BindView(R.id.tv_native_place)
    TextView mTvNativePlace;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.switch_message)
    SwitchItemView mSwitchMessage;
    @BindView(R.id.switch_share)
    SwitchItemView mSwitchShare;
    @BindView(R.id.switch_share_other)
    SwitchItemView mSwitchShareOther;
    @BindView(R.id.btn_add_friend)
    TextView mBtnAddFriend;
    @BindView(R.id.btn_direct_chat)
    TextView mBtnDirectChat;
    @BindView(R.id.btn_send_msg)
    TextView mBtnSendMsg;
    @BindView(R.id.btn_reject)
    TextView mBtnReject;
    @BindView(R.id.btn_agree)
    TextView mBtnAgree;
    @BindView(R.id.tv_apply_msg)
    TextView mTvApplyMsg;
    @BindView(R.id.rl_id_card)
    RelativeLayout mRlIdCard;
    @BindView(R.id.tv_id_card)
    TextView mTvIdCard;
    @BindView(R.id.rl_score)
    RelativeLayout mRlScore;
    @BindView(R.id.rb_score)
    CustomRatingBarView mRbScore;
    @BindView(R.id.tv_safe_event_num)
    TextView mTvSafeEventNum;
    @BindView(R.id.tv_misconduct_num)
    TextView mTvMisconductNum;
    @BindView(R.id.ll_event)
    LinearLayout mLlEvent;
    @BindView(R.id.tv_description)
    TextView mTvDescription;
    @BindView(R.id.rl_safe_event)
    RelativeLayout mRlSafeEvent;
    @BindView(R.id.rl_misconduct)
    RelativeLayout mRlMisconduct;
    @BindView(R.id.ll_job)
    LinearLayout mLlJob;
    @BindView(R.id.photo_view)
    UserPhotosView photo_view;
    @BindView(R.id.rl_call)
    RelativeLayout mRlCall;
    @BindView(R.id.rl_photo)
    RelativeLayout mRlPhoto;

    /**
     * Chosen by the caller; it decides which action buttons appear, whether the request message
     * shows, and which action sheet the menu opens.
     */
    public enum PageType {
        FriendDetail, AddFriend, ProjectFriend, AuthFriend, EditPersonInfo
    }

    /**
     * Read only when the user id is non-empty; otherwise it stays null, so no branch in
     * showButtons matches and showMenu takes its non-edit path.
     */
    private PageType mPageType;
    /**
     * Normalized through IMUtil.getRealUserId and used as the key for every presenter request and
     * for launching other pages.
     */
    private String mUserId;
    private String mUserName;
    // 用户粉笔号
    private String mUserPopId;
    // 用户所在 项目Id
    private String mCurrentUserProjectId;
    /**
     * Set in onCreateOptionsMenu; showMenu can also run from requestUserInfoCallback before the
     * menu exists, which is why every use checks for null.
     */
    private Menu mMenu;
    private User mCurrentUser;
    // 是否是自己的好友
    private boolean mIsFriend;
    // 是否是本项目的成员
    private boolean mIsProjectFriend;
    /**
     * Server mute state for this user; copied into mSwitchMessage by initSwitchMessage.
     */
    private boolean mIsIgnoreMsg;
    /**
     * Comes from the INTENT_VIEW_SUBORDINATE argument; combined with the foreman/project role in
     * showUserBaseInfo.
     */
    private boolean mIsViewSubordinate;
    /**
     * Holds whichever action sheet was shown most recently (delete or edit), so the buttons inside
     * either sheet can dismiss it.
     */
    private ActionSheet mDeletActionSheet;
    /**
     * Null unless the page was opened through luanchForEdit; passed on to the edit page and to
     * deleteOrgPerson.
     */
    private OrgEnum.OrgType mEditUserOrgType;
    /**
     * Read from INTENT_BOOLEAN, which only luanchForEdit sets; every other launch reads false.
     */
    private boolean mHasClassManager;
    /**
     * Set from the album response flag and handed to PhotoAlbumFragment.
     */
    private boolean mIsRefuse;

    /**
     * Delegates with isViewSubordinate false and an empty request text.
     */
    public static void luanch(Context context, String userId, PageType type, boolean isViewShowJob) {
        luanch(context, userId, false, type, "", isViewShowJob);
    }

    /**
     * Same as the variant above with the job block hidden.
     */
    public static void luanch(Context context, String userId, PageType type) {
        luanch(context, userId, false, type, "", false);
    }

    /**
     * Unlike the other short variants, this one shows the job block.
     */
    public static void luanch(Context context, String userId, boolean isViewSubordinate, PageType type) {
        luanch(context, userId, isViewSubordinate, type, "", true);
    }

    /**
     * 用户详情页面启动
     */
    public static void luanch(Context context, String userId, boolean isViewSubordinate, PageType type, String text, boolean
            isViewShowJob) {
        // The code and org type are left empty and null here; only luanchForEdit fills them.
        Bundle bundle = getBundle(userId, type, text, "", isViewSubordinate, null, isViewShowJob);
        jumpToFragment(context, userId, bundle);
    }

    /**
     * 跳转到Fragment
     *
     * @param context
     * @param userId
     * @param bundle
     */
    private static void jumpToFragment(Context context, String userId, Bundle bundle) {
        // When the id is the logged-in user and the context is an Activity, the own-profile screen
        // opens instead. From any other context the user's own id still reaches this fragment,
        // where the id-card row is then shown.
        if (UserInfoManager.getInstance().getUserId().equals(userId) && context instanceof Activity) {
            MyPersonalInfoFragment.launchForResult((Activity) context, 0);
        } else {
            ViewUtil.showSimpleBack(context, SimpleBackPage.CHAT_USER_DETAIL, bundle);
        }
    }

    /**
     * 获取Bundle
     *
     * @param userId
     * @param type
     * @param text
     * @param code
     * @param isViewSubordinate
     * @param orgType
     * @param isViewShowJob
     * @return
     */
    @NonNull
    private static Bundle getBundle(String userId, PageType type, String text, String code, boolean isViewSubordinate,
                                    OrgEnum.OrgType orgType, boolean isViewShowJob) {
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_ID", userId);
        // A null or empty text is stored as "", so showApplyMsg never receives null from this key.
        bundle.putString("com.evvodex.project.INTENT_TEXT", TextUtils.isEmpty(text) ? "" : text);
        bundle.putString("com.evvodex.project.INTENT_CODE", code);
        bundle.putSerializable("com.evvodex.project.INTENT_TYPE", type);
        bundle.putSerializable(INTENT_EDIT_USER_ORG_TYPE, orgType);
        bundle.putBoolean(INTENT_VIEW_SUBORDINATE, isViewSubordinate);
        bundle.putBoolean(INTENT_VIEW_SHOW_JOB, isViewShowJob);
        return bundle;
    }

    /**
     * 启动 编辑 部门-项目 内页面
     *
     * @param context
     * @param userId
     * @param poId
     */
    public static void luanchForEdit(Context context, String userId, String poId, boolean isHasClassManager, boolean
            isViewSubordinate, OrgEnum.OrgType orgType) {
        // Always opens in EditPersonInfo mode, with the job block shown and poId stored as the
        // code.
        Bundle bundle = getBundle(userId, PageType.EditPersonInfo, "", poId, isViewSubordinate, orgType, true);
        // Only this launch path adds the class-manager flag, after getBundle has built the rest.
        bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", isHasClassManager);
        jumpToFragment(context, userId, bundle);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_chat_user_detail;
    }

    @Override
    protected ChatUserDetailPresenter onCreatePresenter() {
        return new ChatUserDetailPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the listener calls below, since the bound fields are null until then.
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        // The fragment itself is the listener; onClick dispatches on the view id.
        mRlCall.setOnClickListener(this);
        mRlPhoto.setOnClickListener(this);
        mRlSafeEvent.setOnClickListener(this);
        mRlMisconduct.setOnClickListener(this);
        mBtnAddFriend.setOnClickListener(this);
        mBtnAgree.setOnClickListener(this);
        mBtnReject.setOnClickListener(this);
        mBtnSendMsg.setOnClickListener(this);
        mBtnDirectChat.setOnClickListener(this);
        mIvHead.setOnClickListener(this);
        // The switch has already flipped when this fires, so configUserMsg only needs to flip it
        // back if the request fails.
        mSwitchMessage.setOnToggleChangedListener(new SwitchItemView.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean isChecked) {
                mPresenter.toggleMsgType(mUserId, isChecked);
            }
        });
        // isChecked is ignored; the presenter call carries only the user id, and
        // passiveRefusedLookCallback undoes the flip on failure.
        mSwitchShare.setOnToggleChangedListener(new SwitchItemView.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean isChecked) {
                mPresenter.passiveRefusedLook(mUserId);
            }
        });
        // Same pattern as above for blocking this user from the viewer's content;
        // refusedLookPersonCallback undoes the flip on failure.
        mSwitchShareOther.setOnToggleChangedListener(new SwitchItemView.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean isChecked) {
                mPresenter.refusedLookPerson(mUserId);
            }
        });
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUserId = bundle.getString("com.evvodex.project.INTENT_ID");
            // The stored id is replaced by its normalized form before anything uses it.
            mUserId = IMUtil.getRealUserId(mUserId);
            mUserPopId = bundle.getString("com.evvodex.project.INTENT_CODE");
            mEditUserOrgType = (OrgEnum.OrgType) bundle.getSerializable(INTENT_EDIT_USER_ORG_TYPE);
            mHasClassManager = bundle.getBoolean("com.evvodex.project.INTENT_BOOLEAN");
            mIsViewSubordinate = bundle.getBoolean(INTENT_VIEW_SUBORDINATE);
            boolean isViewShowJob = bundle.getBoolean(INTENT_VIEW_SHOW_JOB);
            if (isViewShowJob) {
                mLlJob.setVisibility(View.VISIBLE);
            } else {
                mLlJob.setVisibility(View.GONE);
            }
            // With an empty id no page type is read and no request is sent, so the page shows only
            // its empty layout.
            if (!TextUtils.isEmpty(mUserId)) {
                mPageType = (PageType) bundle.getSerializable("com.evvodex.project.INTENT_TYPE");
                // Only ProjectFriend sets the member flag here, and requestUserInfoCallback later
                // overwrites it with the server value.
                if ((PageType.FriendDetail == mPageType || PageType.ProjectFriend == mPageType)) {
                    if (PageType.ProjectFriend == mPageType) {
                        mIsProjectFriend = true;
                    }
                }
                // The id-card row appears only when the profile is the logged-in user's own.
                mRlIdCard.setVisibility(mUserId.equals(UserInfoManager.getInstance().getUserId()) ? View.VISIBLE : View.GONE);
                getUserDetail();
            }
        }
        // The check avoids registering twice when the view is created again for the same fragment
        // instance; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 编辑部门-项目内部人员
     */
    private void editPersonInfo() {
        // mCurrentUser is null until requestUserInfoCallback succeeds, so before that the edit
        // action does nothing.
        if (mCurrentUser != null) {
            OrgEditPersonFramgent.launch(getContext(), mCurrentUser, mUserPopId, mHasClassManager, mEditUserOrgType);
        }
    }

    private void getUserDetail() {
        // The three requests are independent. Album data feeds the photos and mIsRefuse, the block
        // query feeds the two share switches, and the profile feeds everything else.
        mPresenter.requestUserInfo(mUserId);
        mPresenter.requestUserAlbum(mUserId);
        mPresenter.isRefusedLookPerson(mUserId);
    }

    @Override
    public void requestUserAlbumCallback(UserAlbumBean userAlbumBean) {
        // The flag is read before the data check, so an album with no photos still updates
        // mIsRefuse.
        if (userAlbumBean != null && userAlbumBean.getContent() != null) {
            mIsRefuse = userAlbumBean.getContent().isFlag();
            List<UserAlbumBean.ContentBean.DataBean> data = userAlbumBean.getContent().getData();
            if (data != null && data.size() > 0) {
                List<String> list = new ArrayList<>();
                for (UserAlbumBean.ContentBean.DataBean datum : data) {
                    String picUrl = datum.getPicUrl();
                    if (!TextUtils.isEmpty(picUrl)) {
                        // Relative paths get the server host prepended; for example "/a.jpg"
                        // becomes the host followed by "/a.jpg". Absolute URLs are kept as they
                        // are, and empty ones are dropped.
                        if (!picUrl.startsWith("http")) {
                            picUrl = KtpApi.getServerHost() + picUrl;
                        }
                        list.add(picUrl);
                    }
                }
                // Called only when the response has at least one entry, but the list may still be
                // empty if every URL was blank.
                initUserPhotos(list);
            }
        }
    }

    @Override
    public void isRefusedLookPersonCallback(boolean otherRefuseLook, boolean passivitiRefuseLook) {
        // 对他人屏蔽开通
        mSwitchShareOther.setOpened(otherRefuseLook);
        // 被他人屏蔽开通
        mSwitchShare.setOpened(passivitiRefuseLook);
    }

    @Override
    public void refusedLookPersonCallback(boolean isSuccess) {
        // Flips the switch back because it changed before the request was sent.
        if (!isSuccess) {
            boolean opened = !mSwitchShareOther.isOpened();
            mSwitchShareOther.setOpened(opened);
            ToastUtil.showMessage("设置失败");
        }
    }

    @Override
    public void passiveRefusedLookCallback(boolean isSuccess) {
        if (!isSuccess) {
            boolean opened = !mSwitchShare.isOpened();
            mSwitchShare.setOpened(opened);
            ToastUtil.showMessage("设置失败");
        }
    }

    @Override
    public void requestUserInfoCallback(User user, boolean isFriend, boolean isProjectFriend, boolean isIgnoreMsg) {
        // A null user leaves every flag false and no action button shown.
        if (user == null) {
            return;
        }
        // 获取用户资料是否成功，如果成功再显示按钮 通过上述两个变量判断
        mIsFriend = isFriend;
        mIsProjectFriend = isProjectFriend;
        mIsIgnoreMsg = isIgnoreMsg;
        mCurrentUser = user;
        // A user in the current project counts as a project member even when the server flag says
        // otherwise.
        if (!TextUtils.isEmpty(user.getProId()) && user.getProId().equals(KtpApp.getProjectId())) {
            mIsProjectFriend = true;
        }
        mTvNickName.setText(StringUtil.getNotNullString(user.getNickName()));
        showUserBaseInfo(user);
        // Only login type "4" shows the event and score rows; nothing here hides them again on a
        // later reload.
        if ("4".equals(user.getLoginType())) {
            mLlEvent.setVisibility(View.VISIBLE);
            mRlScore.setVisibility(View.VISIBLE);
        }
        float starNum = StringUtil.parseToFloat(user.getStarNum());
        mRbScore.setStar(starNum);
        mTvSafeEventNum.setText(StringUtil.getNotNullString(user.getSafeEventNum()));
        mTvMisconductNum.setText(StringUtil.getNotNullString(user.getMisconductNum()));
        String department = user.getDepartment();
        String position = user.getPosition();
        // Once hidden, these text views are not made visible again if a reload brings a department
        // or position.
        if (TextUtils.isEmpty(department)) {
            mTvJobType.setVisibility(View.GONE);
        } else {
            mTvJobType.setText(department);
        }
        if (TextUtils.isEmpty(position)) {
            mTvJob.setVisibility(View.GONE);
        } else {
            mTvJob.setText(position);
        }
        mIvHead.loadWithSexFace(user.getSex(), user.getUserFace());
        String personalProfile = user.getPersonalProfile();
        if (!TextUtils.isEmpty(personalProfile)) {
            mTvDescription.setText(personalProfile);
        } else {
            mTvDescription.setText(R.string.individual_resume);
        }
        // An empty credit score defaults to 60, which falls in the top band of
        // showCreditIconState, so no black marker is shown.
        showCreditIconState(TextUtils.isEmpty(user.getCreditScore()) ? 60 : Float.parseFloat(user.getCreditScore()), user.isAuth());
        mCurrentUserProjectId = user.getProId();
        // These run after the flags and mCurrentUser are set above, since the menu, buttons and
        // message all depend on them.
        showMenu();
        showButtons(mPageType);
        showApplyMsg(mPageType);
        mTvIdCard.setText(user.getIdentity());
    }

    /**
     * 显示用户属性
     *
     * @param user
     */
    private void showUserBaseInfo(User user) {
        StringBuilder stringBuilder = new StringBuilder();
        String sex = user.getSex();
        String age = user.getAge();
        String nativePlace = user.getNativePlace();
        // Kept in a field because agree() sends it along with the id.
        mUserName = user.getUserName();
        // 这儿显示是否显示用户姓名
        if (!TextUtils.isEmpty(mUserName) && (mIsProjectFriend || mIsFriend)) {
            stringBuilder.append(mUserName).append(" ");
        }
        if (!TextUtils.isEmpty(sex)) {
            // Any non-empty value other than "2" is shown as male.
            if ("2".equals(sex)) {
                sex = "女";
            } else {
                sex = "男";
            }
            stringBuilder.append(sex).append(" ");
        }
        boolean isForemanProject = KtpApp.isForeMan() || KtpApp.isProject();
        // Age, city and full mobile need both a foreman or project login and the subordinate-view
        // flag.
        boolean shouldShow = isForemanProject && mIsViewSubordinate;
        if (!TextUtils.isEmpty(age) && shouldShow) {
            // The age is a birth date parsed as "yyyy/MM/dd", and only the years are subtracted.
            // For example, a birth year of 1990 read in year 2020 shows 30, even before the
            // birthday.
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            Calendar instance = Calendar.getInstance();
            instance.setTime(DateUtil.getFormatDate(age, "yyyy/MM/dd"));
            int subtract = currentYear - instance.get(Calendar.YEAR);
            stringBuilder.append(String.valueOf(subtract) + "岁").append(" ");
        }
        if (!TextUtils.isEmpty(nativePlace)) {
            // The province is always appended; the city is appended only under shouldShow.
            Map<String, String> map = StringUtil.addressResolution(nativePlace);
            String province = map.get("province");
            String city = map.get("city");
            stringBuilder.append(province);
            if (shouldShow) {
                stringBuilder.append(city);
            }
        }
        mTvNativePlace.setText(stringBuilder.toString());
        // The mobile row follows the same shouldShow gate; mCurrentUser was set before this method
        // was called.
        showMobile(shouldShow);
    }

    /**
     * 初始化相册
     *
     * @param data
     */
    private void initUserPhotos(List<String> data) {
        // Blank entries are skipped again, so photo_view gets only non-empty URLs.
        List<PhotoEntry> photoEntryList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (!StringUtil.isEmpty(data.get(i))) {
                PhotoEntry photoEntry = new PhotoEntry(data.get(i));
                photoEntryList.add(photoEntry);
            }
        }
        photo_view.setData(5, photoEntryList);
        // Tapping any photo opens the full album rather than the tapped picture.
        photo_view.setOnItemClickListener(new UserPhotosView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                toPhotoAlbumFragment();
            }
        });
    }

    /**
     * 显示信用认证状态
     *
     * @param credit
     * @param isAuth
     */
    private void showCreditIconState(float credit, boolean isAuth) {
        // Only the label, colour and background depend on auth; credit affects the black marker
        // below.
        if (isAuth) {
            mTvState.setText("已认证");
            mTvState.setTextColor(Color.parseColor("#35b87f"));
            mTvState.setBackgroundResource(R.drawable.bg_user_auth);
        } else {
            mTvState.setText("未认证");
            mTvState.setBackgroundResource(R.drawable.bg_user_unauth);
            mTvState.setTextColor(Color.GRAY);
        }
        // Scores of 40 and above change nothing; below 40, for example 35, the black background
        // and the black-name icon are shown.
        if (credit >= 60) {

        } else if (credit < 60 && credit >= 40) {

        } else {
            mIvBlackBg.setVisibility(View.VISIBLE);
            mTvNickName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_middle_black_name, 0);
        }
    }


    /**
     * 显示按钮
     *
     * @param type
     */
    private void showButtons(PageType type) {
        // Friends get send-message; non-friend project members get add-friend plus direct-chat;
        // anyone else gets add-friend. Buttons are only made visible here, never hidden.
        if (PageType.ProjectFriend == type || PageType.FriendDetail == type) {
            if (mIsFriend) {
                mBtnSendMsg.setVisibility(View.VISIBLE);
            } else if (mIsProjectFriend) {
                // 本项目成员
                mBtnAddFriend.setVisibility(View.VISIBLE);
                mBtnDirectChat.setVisibility(View.VISIBLE);
            } else {
                mBtnAddFriend.setVisibility(View.VISIBLE);
            }
        } else if (PageType.AddFriend == type) {
            mBtnAddFriend.setVisibility(View.VISIBLE);
        } else if (PageType.AuthFriend == type) {
            mBtnReject.setVisibility(View.VISIBLE);
            mBtnAgree.setVisibility(View.VISIBLE);
        } else if (PageType.EditPersonInfo == type) {
            mBtnSendMsg.setVisibility(View.VISIBLE);
        }
        // Runs for every page type, including a null one.
        initSwitchMessage();
    }

    /**
     * 显示我的手机号
     *
     * @param shouldShow
     */
    private void showMobile(boolean shouldShow) {
        String phoneShow; // 显示的手机号码
        // Under shouldShow the raw number is shown; otherwise PhoneUtil picks what to show from
        // the friend and member flags.
        if (shouldShow) {
            phoneShow = mCurrentUser.getMobile();
        } else {
            phoneShow = PhoneUtil.getShowUserMobile(mIsFriend, mIsProjectFriend, mCurrentUser);
        }
        mTvPhone.setText(phoneShow);
    }

    /**
     * 显示申请或认证附言
     *
     * @param type
     */
    private void showApplyMsg(PageType type) {
        if (PageType.AuthFriend == type) {
            mLlApplyMsgContainer.setVisibility(View.VISIBLE);
            Bundle arguments = getArguments();
            String msg = "";
            if (arguments != null) {
                // This is the text passed to luanch, defaulting to "" when missing.
                msg = arguments.getString("com.evvodex.project.INTENT_TEXT", "");
            }
            mTvApplyMsg.setText(msg);
        } else {
            mLlApplyMsgContainer.setVisibility(View.GONE);
        }
    }


    /**
     * 初始化消息免打扰
     */
    private void initSwitchMessage() {
        mSwitchMessage.setOpened(mIsIgnoreMsg);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_more, menu);
        // Kept so showMenu can update visibility later, for example after the profile arrives.
        this.mMenu = menu;
        showMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_more:
                // Edit mode opens the edit/delete-member sheet; every other mode opens the
                // delete-friend sheet.
                if (PageType.EditPersonInfo != mPageType) {
                    showDeletActonSheet();
                } else {
                    showEditOrgPersonActonSheet();
                }
                break;
        }
        // Returns true for any item, so the selection is treated as handled.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checked on resume so a permission change takes effect when the user returns.
        showMenu();
    }

    private void showMenu() {
        if (PageType.EditPersonInfo == mPageType) {
            if (mMenu != null) {
                // Group 0 of menu_more is shown only with project edit permission.
                if (OrgPermissionUtil.hasProjectEditPermission()) {
                    mMenu.setGroupVisible(0, true);
                } else {
                    mMenu.setGroupVisible(0, false);
                }
            }
        } else {
            if (mMenu != null) {
                // Outside edit mode, only friends see the menu, because it leads to delete-friend.
                mMenu.setGroupVisible(0, mIsFriend);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 头像点击事件
            case R.id.iv_head:
                if (mCurrentUser != null) {
                    String userface = mCurrentUser.getUserFace();
                    if (!TextUtils.isEmpty(userface)) {
                        ImagePagerActivity.launch(getActivity(), 0, new String[]{userface});
                    } else {
                        // With no avatar URL, a default image chosen by sex is shown instead.
                        int sexResId = "2".equals(mCurrentUser.getSex()) ? R.drawable.ic_user_woman : R.drawable
                                .ic_user_big_default;
                        ImagePagerActivity.launch(getActivity(), sexResId);
                    }
                }
                break;
            case R.id.btn_send_msg:
            case R.id.btn_direct_chat:
                sendMsg();
                break;
            case R.id.rl_call:
                // Uses the number as displayed; a masked number containing "*" is not dialed.
                String trim = mTvPhone.getText().toString().trim();
                if (!TextUtils.isEmpty(trim) && !trim.contains("*")) {
                    ViewUtil.callPhone(getContext(), trim);
                }
                break;
            case R.id.rl_safe_event:
                MySafeEventFragment.lauch(getActivity(), "2", mUserId);
                break;
            case R.id.rl_misconduct:
                MySafeEventFragment.lauch(getActivity(), "3", mUserId);
                break;
            case R.id.rl_photo:
                toPhotoAlbumFragment();
                break;
            case R.id.btn_add_friend:
                addFriend();
                break;
            case R.id.btn_agree:
                agree();
                break;
            case R.id.btn_reject:
                reject();
                break;
        }
    }

    private void toPhotoAlbumFragment() {
        // Passes the relationship flags and the album refuse flag so the album page can decide
        // what to show.
        PhotoAlbumFragment.luanch(getContext(), mUserId, mIsFriend, mIsProjectFriend, mIsRefuse);
    }

    private void showDeletActonSheet() {
        View inflate = LayoutInflater.from(getContext()).inflate(
                R.layout.view_delete_friend, null);
        inflate.findViewById(R.id.btn_delete).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delelte();
                        if (mDeletActionSheet != null) {
                            mDeletActionSheet.dismiss();
                        }
                    }
                });
        inflate.findViewById(R.id.btn_cancle).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDeletActionSheet != null) {
                            mDeletActionSheet.dismiss();
                        }
                    }
                });
        // Stored so the delete and cancel buttons can dismiss it.
        mDeletActionSheet = ActionSheet.createBuilder(getContext(),
                getChildFragmentManager()).addView(inflate).setCancelButtonShow(false).setCancelableOnTouchOutside
                (true).show();
    }

    /**
     * 显示 编辑 删除 的 actionSheet
     */
    private void showEditOrgPersonActonSheet() {
        View rootView = LayoutInflater.from(getContext()).inflate(
                R.layout.view_edit_org_person, null);
        TextView mBtnEditPerson = (TextView) rootView.findViewById(R.id.btn_edit_person);
        mBtnEditPerson.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editPersonInfo();
                        if (mDeletActionSheet != null) {
                            mDeletActionSheet.dismiss();
                        }
                    }
                });
        TextView mDeletePerson = (TextView) rootView.findViewById(R.id.btn_delete_person);
        mDeletePerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delelteOrgPerson();
                if (mDeletActionSheet != null) {
                    mDeletActionSheet.dismiss();
                }
            }
        });
        // The edit button stays visible either way; only the delete button needs the permission.
        if (!OrgPermissionUtil.hasProjectEditPermission()) { // 没有项目编辑权限则不能删除成员
            mDeletePerson.setVisibility(View.GONE);
        }
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDeletActionSheet != null) {
                            mDeletActionSheet.dismiss();
                        }
                    }
                });
        // Overwrites the same field the delete sheet uses, so the dismiss calls close whichever
        // sheet is open.
        mDeletActionSheet = ActionSheet.createBuilder(getContext(),
                getChildFragmentManager()).addView(rootView).setCancelButtonShow(false).setCancelableOnTouchOutside
                (true).show();
    }

    /**
     * 发送消息
     */
    private void sendMsg() {
        String userId = mUserId;
        if (!TextUtils.isEmpty(userId)) {
            // Starting a chat with one's own id is blocked with a message.
            if (userId.equals(UserInfoManager.getInstance().getUserId())) {
                ToastUtil.showMessage("不能跟自己聊天");
            } else {
                ChatActivity.launch(getContext(), userId);
            }
        }
    }

    /**
     * 拒绝添加好友
     */
    private void reject() {
        mPresenter.rejectFriend(mUserId);
    }

    /**
     * 同意添加好友
     **/
    private void agree() {
        mPresenter.agreeFriend(mUserId, mUserName);
    }


    /**
     * 添加好友
     */
    private void addFriend() {
        String userId = mUserId;
        // The same self-check as sendMsg, here for friend requests.
        if (userId.equals(UserInfoManager.getInstance().getUserId())) {
            ToastUtil.showMessage("不能添加自己为好友");
        } else {
            ChatUserApplyFragment.luanch(getContext(), mUserId);
        }
    }

    /**
     * 删除好友
     */
    private void delelte() {
        // Sends along the project id taken from the loaded profile.
        mPresenter.deleteFriend(mUserId, mCurrentUserProjectId);
    }

    /**
     * 删除 部门-项目内部人员
     */
    private void delelteOrgPerson() {
        // Does nothing outside edit mode or before the profile has loaded.
        if (mPageType == PageType.EditPersonInfo && mCurrentUser != null) {
            mPresenter.deleteOrgPerson(mUserId, mCurrentUser.getPoId(), mEditUserOrgType);
        }
    }

    /**
     * 删除 部门-项目内部人员 回调
     *
     * @param isSuccess
     */
    @Override
    public void deleteOrgPersonCallback(boolean isSuccess, String errMessage) {
        if (isSuccess) {
            ToastUtil.showMessage("删除成功");
            // On success the host activity is closed, so the profile is not left showing a removed
            // member.
            getActivity().finish();
        } else {
            ToastUtil.showMessage(errMessage);
        }
    }

    @Override
    public void configUserMsg(boolean isSuccess, boolean isIgnoreMsg) {
        if (!isSuccess) {
            ToastUtil.showMessage("设置失败");
            // isIgnoreMsg is the state that was requested, so the switch is set to its opposite.
            mSwitchMessage.setOpened(!isIgnoreMsg);
        }
    }

    @Override
    public void agreeFriendCallback(String userId, boolean isSuccess) {
        if (isSuccess) {
            ToastUtil.showMessage("添加成功");
            // After a successful accept, the page closes instead of refreshing.
            getActivity().finish();
        } else {
            ToastUtil.showMessage("添加失败");
        }
    }

    @Override
    public void rejectFriendCallback(String userId, boolean isSuccess) {
        if (isSuccess) {
            ToastUtil.showMessage("拒绝成功");
            getActivity().finish();
        } else {
            ToastUtil.showMessage("拒绝失败");
        }
    }

    @Override
    public void deleteFriendCallback(String userId, boolean isSuccess) {
        if (isSuccess) {
            ToastUtil.showMessage("删除成功");
            getActivity().finish();
        } else {
            ToastUtil.showMessage("删除失败");
        }
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        // Tells the base class not to replace the page with a data-error view.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDepartmentPerson(ChatEventBean.UpdateDepartmentPersonEvent updateDepartmentPersonEvent) {
        // Reloads only when the event concerns the user shown on this page.
        if (mUserId != null && updateDepartmentPersonEvent != null && mUserId.equals
                (updateDepartmentPersonEvent.getUserId())) {
            getUserDetail();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateOrgClassPerson(ChatEventBean.UpdateOrgClassPersonEvent updateOrgClassPersonEvent) {
        // Same id match as above, for class membership changes.
        if (mUserId != null && updateOrgClassPersonEvent != null && mUserId.equals
                (updateOrgClassPersonEvent.getUserId())) {
            getUserDetail();
        }
    }
}
