/*
 * Runs one chat screen for single chats, group chats and read-only work-notice or risk-warning
 * conversations, built on the Hyphenate SDK. The static launch and getXxxIntent helpers put the
 * contact id, chat type and project extras into an Intent. onCreate and onNewIntent both run
 * initData, which reads those extras, wires the footer, loads the conversation and its adapter,
 * and then sets the menu and title. Text, voice, picture, file, location, card and mention input
 * all reach one of the send methods, each gated by isCanSendMessage, and then sendMessage.
 * MessageStatusCallback refreshes the list as sending progresses, and EventBus subscribers on the
 * main thread refresh, mark read or close the screen. Single chats with strangers are capped per
 * day through counters kept in ImSharedPrefUtil.
 */
package com.evvodex.project.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.EMLog;
import com.evvodex.project.R;
import com.evvodex.project.adapter.MessageAdapter;
import com.evvodex.project.base.BaseActivity;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.ChatGroupDescription;
import com.evvodex.project.bean.ChatIsFriendBean;
import com.evvodex.project.bean.ImExtMsg;
import com.evvodex.project.bean.LatLng;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.CommonRequestCallback;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.common.VoicePlayClickListener;
import com.evvodex.project.contract.ChatActivityContract;
import com.evvodex.project.fragment.ChatAtMemberFragment;
import com.evvodex.project.fragment.ChatDetailFramgent;
import com.evvodex.project.fragment.ChatSelectFileTabFragment;
import com.evvodex.project.fragment.SelectFriendTabFramgent;
import com.evvodex.project.fragment.WarnSettingFragment;
import com.evvodex.project.presenter.ChatActivityPresenter;
import com.evvodex.project.sdk.im.EaseAtMessageHelper;
import com.evvodex.project.sdk.im.EaseCommonUtils;
import com.evvodex.project.sdk.im.EaseConstant;
import com.evvodex.project.sdk.im.ImClient;
import com.evvodex.project.sdk.im.ImConversationUtil;
import com.evvodex.project.sdk.im.ImGroupHelper;
import com.evvodex.project.sdk.im.ImSharedPrefUtil;
import com.evvodex.project.sdk.im.ImUserLoader;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.FileUtils;
import com.evvodex.project.util.IMUtil;
import com.evvodex.project.util.ImagePictureUtil;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.imfooter.AtSpan;
import com.evvodex.project.view.imfooter.Footer;
import com.evvodex.project.view.imfooter.ImEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own listener for the footer's send, audio and item callbacks, the adapter's send and
 * resend callback, the edit text's after-change hook and the presenter's friend-status reply.
 */
public class ChatActivity extends BaseActivity<ChatActivityPresenter, ChatActivityContract.View> implements View.OnClickListener,
        MessageAdapter.OnSendMessageListener, ChatActivityContract.View, Footer.OnAudioRecorderListener,
        Footer.OnItemClickListener, Footer.OnSendClickListener, ImEditText.AfterTextChangedCallBack {

    private static final String TAG = "ChatActivity";//日志标签
    /*启动参数*/
    private static final String INTENT_PROJECT_NAME = "INTENT_PROJECT_NAME";
    /**
     * Extra keys written only by getRiskWarnIntent. Each is read back in initBundle only when it
     * is present.
     */
    private static final String INTENT_PROJECT_ID = "INTENT_PROJECT_ID";
    /**
     * When this extra is true, isWarnPush returns true whatever the contact id is, and setWarnTile
     * shows the risk-warning title in place of the project notice title.
     */
    private static final String INTENT_IS_WARN_FROM_PROJECT_PAGE = "INTENT_IS_WARN_FROM_PROJECT_PAGE";
    /**
     * Request codes used with startActivityForResult. onActivityResult routes on them, but only
     * after the exit-group and non-OK result checks.
     */
    private static final int REQUEST_CODE_MAP = 14;//定位请求码
    private static final int REQUEST_CODE_AT_MEMBER = 16;//@请求码
    private static final int REQUEST_CODE_SELECT_FILE = 17;//文件请求码
    private static final int REQUEST_CODE_SELECT_MULTI_FILE = 18;//多个文件请求码

    public static final int REQUEST_CODE_CAMERA = 7;//拍照请求码
    public static final int REQUEST_CODE_LOCAL = 8;//图片请求码
    private static final int STRANGER_SEND_MSG_COUNT = 3;//未添加好友私聊每日消息条数上限
    /**
     * The user detail screen returns under this code. Its result carries the updated ignore-friend
     * flag.
     */
    private static final int REQUEST_CODE_USER_DETAIL = 0x123;
    /**
     * Result code a child screen returns when the user has left the group. onActivityResult tests
     * it before anything else and closes this chat with RESULT_OK.
     */
    public final static int RESULT_CODE_EXIT_GROUP = 12;
    /**
     * Used twice: as the target size for the first in-memory page in onConversationInit, and as
     * the page size for pull-to-refresh in loadMoreMessages.
     */
    private static final int PAGE_SIZE = 20;//聊天单次加载消息条数
    private static final long TIME_DIFF_MILLIS = 24 * 60 * 60 * 1000;//一天的毫秒数
    /**
     * Header and tail markers that wrap a local image path inside the input text. appendCopyStr
     * builds this wrapper and afterTextChangedResult looks for it.
     */
    protected static final String FILE_IMAGE_HEADER = "fileHeader:";//富文本图片链接头
    protected static final String FILE_IMAGE_LAST = ":fileLast";//富文本图片链接尾
    /**
     * A lookbehind on the header, a lazy capture, and a lookahead for either the next header or
     * the tail. For "fileHeader:/a.jpgfileHeader:/b.jpg:fileLast" the matches are "/a.jpg" and
     * then "/b.jpg". The markers themselves are never part of a match.
     */
    protected static final String REGEX_IMAGE_URI_STR = "(?<=" + FILE_IMAGE_HEADER + ")(.*?)(?=(" + FILE_IMAGE_HEADER + "|" + FILE_IMAGE_LAST + "))";//匹配图片路径
    /**
     * Compiled case-insensitive, so marker text that differs only in letter case still matches.
     */
    protected static final Pattern REGEX_IMAGE_URI = Pattern.compile(REGEX_IMAGE_URI_STR, Pattern.CASE_INSENSITIVE);

    private Menu mMenu;//菜单
    private int mChatType;//消息类型
    private String mContactId;//用户id
    private EMConversation mConversation;//消息对话
    private Footer mFooter;//聊天底部栏
    private ListView mListView;//消息列表
    private MessageAdapter mAdapter;//聊天适配器
    /**
     * Set while loadMoreMessages reads from the database. The scroll listener and loadMoreMessages
     * both refuse to start another load while it is true.
     */
    private boolean isloading;//是否在刷新
    /**
     * Cleared once the database returns a short or empty page. Only onNewIntent sets it back to
     * true.
     */
    private boolean haveMoreData = true;//是否还能加载更多
    /**
     * The intent last started for the camera or the gallery. It is passed back to
     * ImagePictureUtil.retrievePath together with the result data.
     */
    private Intent mSourceIntent;//多媒体
    private SwipeRefreshLayout mSwipeRefreshLayout;//刷新控件
    /**
     * True until setUpView first scrolls to the bottom. onNewIntent sets it again so a newly
     * opened conversation also starts at its newest message.
     */
    private boolean isFirstItemChanged = true;//是否切换用户聊天
    private TextView mTvGroupTagView;//群组标志
    private TextView mTvTitleView;//标题
    /**
     * Group fetched from the server, or refreshed from the local cache in onResume. It stays null
     * for single chats and until the fetch succeeds.
     */
    private EMGroup mYWTribe;//群组
    private String mContactName;//群名称 用户昵称
    private String mProjectId;//项目id
    private String mProjectName;//项目名称
    private boolean isShop;//是否为商家账户
    /**
     * Comes from the friend-status reply or from the user detail result. It is persisted through
     * saveConversationExt and passed to the detail screen.
     */
    private boolean isIgnoreFriend;//未添加好友消息是否被忽略
    /**
     * Extension user info attached to every message built here. isFriendCallback fills in the
     * other side's sex, picture, name and ignore state.
     */
    private ImExtMsg.ImMsgUser msgUser;//用户信息实体
    private LinearLayout mLlTitleContainer;//标题栏容器
    private ImageView mIvBack;//后退按钮
    private ImageView mIvGroup;//群组按钮
    private ViewGroup mListViewContainer;//列表添加
    private TextView mTvUnReadCount;//未读消息
    private InputMethodManager manager;//键盘管理
    private PowerManager.WakeLock wakeLock;//电源
    /**
     * Unread count captured in onConversationInit before the conversation is marked read. This
     * keeps the value available for the unread tip.
     */
    private int mUnreadMsgCount;//未读消息条数
    private boolean mIsGroupMember;//检查是否是群成员
    private boolean mIsAtAll;//是否@了所有人
    /**
     * Index of the '@' the user just typed. atMemberMsgResult replaces that character with the
     * mention spans.
     */
    private int mAtStartIndex;//@字符所在位置
    private boolean mIsFromRiskWarn;//是否从风险预警页面跳转而来
    private View mTvRiskWarnNoMsg;//风险预警没有消息视图
    /**
     * Members chosen in the mention picker. It grows with each pick and is cleared only after
     * sendText, so sendAtMessage sees every pick made since the last send.
     */
    private final ArrayList<User> mAtMerbers = new ArrayList<>();
    private ImSharedPrefUtil mImSharedPrefUtil;//共享首选项
    private ImageView mIvWarnSetting;//工作通知设置按钮
    /**
     * Stays false until isFriendCallback reports success. While it is false, isCanSendMessage
     * refuses every single-chat send and shows a network error dialog.
     */
    private boolean isRequestFirendSuccess;//请求好友接口是否成功
    private boolean isFriend;//是否是好友
    private boolean isProjectFriend; //是否是项目好友
    private TextWatcher memberAtTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            // Matches exactly one inserted character with nothing replaced, which is a typed '@'
            // rather than a paste or a deletion. For example, typing '@' after "hi" gives start=2,
            // before=0, count=1. Only group chats open the member picker, and the '@' position is
            // kept for the result.
            if (count == 1 && before == 0 && "@".equals(s.subSequence(start, start + count).toString())) {
                if (mChatType == EaseConstant.CHATTYPE_GROUP) {//群聊
                    mAtStartIndex = start;
                    ChatAtMemberFragment.launch(ChatActivity.this, mContactId, null, REQUEST_CODE_AT_MEMBER);
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    };

    /**
     * Opens a single chat that is not flagged as a shop.
     */
    public static void launch(Context context, String userId) {
        launch(context, userId, false);
    }


    public static void launch(Context context, String userId, boolean isShop) {
        context.startActivity(getSingleChatIntent(context, userId, isShop));
    }

    /**
     * riskTitle is passed in the user-id slot, so it becomes the conversation id for the
     * risk-warning chat.
     */
    public static void launchByRiskWarn(Context context, String riskTitle, String projectId, String projectName, boolean isWarnFromProjectPage) {
        context.startActivity(getRiskWarnIntent(context, riskTitle, projectId, projectName, isWarnFromProjectPage));
    }

    /**
     * 跳转预警消息界面
     *
     * @param context 上下文
     * @param userId  用户id
     */
    @NonNull
    public static Intent getRiskWarnIntent(Context context, String userId, String projectId, String projectName, boolean isWarnFromProjectPage) {
        // Always uses the single chat type. It adds the project id, project name and risk-warning
        // flag that isWarnPush and setWarnTile read later.
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("com.evvodex.project.INTENT_ID", userId);
        intent.putExtra("com.evvodex.project.INTENT_TYPE", EaseConstant.CHATTYPE_SINGLE);
        intent.putExtra(INTENT_PROJECT_ID, projectId);
        intent.putExtra(INTENT_PROJECT_NAME, projectName);
        intent.putExtra(INTENT_IS_WARN_FROM_PROJECT_PAGE, isWarnFromProjectPage);
        return intent;
    }

    /**
     * 跳转群聊
     *
     * @param context 上下文
     * @param userId  用户id
     */
    public static void launchTribe(Context context, String userId) {
        context.startActivity(getTribeIntent(context, userId));
    }

    /**
     * 跳转单聊
     *
     * @param context 上下文
     * @param userId  用户id
     */
    @NonNull
    public static Intent getSingleChatIntent(Context context, String userId, boolean isShop) {
        // Carries only id, type and the shop flag, so any project extras already held from an
        // earlier intent are left untouched by initBundle.
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("com.evvodex.project.INTENT_ID", userId);
        intent.putExtra("com.evvodex.project.INTENT_TYPE", EaseConstant.CHATTYPE_SINGLE);
        intent.putExtra("isShop", isShop);
        return intent;
    }

    /**
     * 跳转群聊
     *
     * @param context 上下文
     * @param userId  用户id
     */
    @NonNull
    public static Intent getTribeIntent(Context context, String userId) {
        // Uses the group chat type, which makes initBundle keep the id as given instead of passing
        // it through IMUtil.getTestUserId.
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("com.evvodex.project.INTENT_ID", userId);
        intent.putExtra("com.evvodex.project.INTENT_TYPE", EaseConstant.CHATTYPE_GROUP);
        return intent;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected ChatActivityPresenter onCreatePresenter() {
        return new ChatActivityPresenter(this);
    }

    /**
     * The base title bar is hidden and the custom one from addTitleView replaces it. addTitleView
     * must run before initData, because setTitle and showMenu write to those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mImSharedPrefUtil = new ImSharedPrefUtil(this);
        getTitleBar().setVisibility(View.GONE);
        addTitleView();
        initData(null);
    }

    /**
     * Runs from initData on every new intent, so it has to cope with being called more than once
     * on the same views.
     */
    protected void initView() {
        mTvRiskWarnNoMsg = findViewById(R.id.tv_risk_warn_no_msg);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        // Pull-to-refresh starts disabled. ListScrollListener enables it only when the list rests
        // at its top.
        mSwipeRefreshLayout.setEnabled(false);
        mListViewContainer = (ViewGroup) findViewById(R.id.list_view_container);
        mListView = (ListView) findViewById(R.id.list);
        mTvUnReadCount = (TextView) findViewById(R.id.tv_unread_count);
        registerForContextMenu(mListView);
        mFooter = (Footer) findViewById(R.id.im_footer);
        mFooter.setOnSendClickListener(this);
        mFooter.setOnAudioRecorderListener(this);
        mFooter.setOnItemClickListener(this);
        mFooter.getEditText().setOnAfterTextChangedCallBack(this);
        // Removing the watcher before adding it stops a second initView call, after onNewIntent,
        // from registering it twice and opening the picker twice per '@'.
        mFooter.getEditText().removeTextChangedListener(memberAtTextWatcher);
        mFooter.getEditText().addTextChangedListener(memberAtTextWatcher);
        hideInputOnBlank(mListView, mFooter.getEditText());
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull asks for one more page of PAGE_SIZE older messages from the database.
                loadMoreMessages(PAGE_SIZE);
            }
        });
        mFooter.bindContentView(mListViewContainer);
    }

    /**
     * Chooses which title buttons show. Notice accounts hide the group button and show warning
     * settings. The two team accounts hide the group button. Group chats show it only to confirmed
     * members, and single chats always show it. The menu argument is not read.
     */
    private void showMenu(Menu menu) {
        if (mIvGroup != null) {
            if (isWarnPush()) {
                mIvGroup.setVisibility(View.GONE);
                mIvWarnSetting.setVisibility(View.VISIBLE);
            } else if (isKtpTeam() || isKtpAssistant()) {
                mIvGroup.setVisibility(View.GONE);
            } else {
                if (mChatType == EaseConstant.CHATTYPE_GROUP) {
                    if (checkIsGroupMember()) {
                        mIvGroup.setVisibility(View.VISIBLE);
                    } else {
                        mIvGroup.setVisibility(View.GONE);
                    }
                } else {
                    mIvGroup.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 是否为单聊
     *
     * @return true 单聊 false 群聊
     */
    private boolean isSingChat() {
        return mChatType == EaseConstant.CHATTYPE_SINGLE;
    }

    /**
     * Loads the conversation and builds the adapter. When no conversation exists, which
     * onConversationInit allows for notice accounts, it shows the empty risk-warning view if
     * needed and returns before the adapter exists. In that case refreshList and scrollToBottom do
     * nothing.
     */
    private void setUpView() {
        initConversation();
        if (mConversation == null) {
            if (mIsFromRiskWarn) {
                mTvRiskWarnNoMsg.setVisibility(View.VISIBLE);
            }
            return;
        }
        mTvRiskWarnNoMsg.setVisibility(View.GONE);
        if (isSingChat()) {//单聊对象
            // The peer's display name is taken from the extension data of their latest message, so
            // a chat with no received message keeps the name empty until isFriendCallback supplies
            // one.
            EMMessage message = mConversation.getLatestMessageFromOthers();
            ImExtMsg.ImMsgUser extUser = ImClient.getInstance().getMsgUserInfo(message);
            if (extUser != null && !TextUtils.isEmpty(extUser.getMyUserName()) && !TextUtils.isEmpty(extUser.getMyUserName())) {
                mContactName = extUser.getMyUserName();
                setTitle(mContactName);
            }
            // Friend status, which drives the stranger send limit, is requested only for ordinary
            // contacts. The team, assistant and notice accounts skip it.
            if (!isKtpAssistant() && !isKtpTeam() && !isWarnPush()) {
                requestIsFriend();
            }
        } else {//群组对象
            // The group is fetched from the server. The title is set through runOnUiThread because
            // this callback may not arrive on the main thread. A group named "Site A" with 5
            // members shows "Site A(5)". On error the title stays as initData set it.
            ImGroupHelper.getInstance().getGroupFromServer(mConversation.conversationId(), new EMValueCallBack<EMGroup>() {

                @Override
                public void onSuccess(EMGroup emGroup) {
                    if (emGroup != null) {
                        mContactName = emGroup.getGroupName();
                        mYWTribe = emGroup;
                    }
                    getMemberList();
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            int memberCount = 0;
                            if (mYWTribe != null) {
                                memberCount = mYWTribe.getMemberCount();
                            }
                            setTitle(String.format("%s(%d)", mContactName, memberCount));
                        }
                    });
                }

                @Override
                public void onError(int i, String errorMsg) {

                }

            });
        }

        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard stays hidden when the chat opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Wake lock created here. onPause releases it only when it is held.
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
        mAdapter = new MessageAdapter(this, mConversation, mChatType, mContactId, this);
        mAdapter.setOnSendMessageListener(this);
        mListView.setAdapter(mAdapter);
        // The adapter starts with whatever onConversationInit left in memory, normally up to one
        // page.
        mAdapter.setMessageList(mConversation.getAllMessages());
        mListView.setOnScrollListener(new ListScrollListener());
        // Scrolls to the newest message only on the first setup for each opened conversation.
        if (isFirstItemChanged) {
            isFirstItemChanged = false;
            scrollToBottom();
        }
    }

    /**
     * Compares the group's member ids with the current user's id after the same
     * IMUtil.getTestUserId mapping used for single-chat ids. It can only set the member flag to
     * true; onGroupUserRemovedEvent is what clears it.
     */
    private void getMemberList() {
        if (mYWTribe != null) {
            ImGroupHelper.getInstance().getGroupAllUserIdsList(mYWTribe, new CommonRequestCallback<List<String>>() {

                @Override
                public void onResponse(boolean isSuccess, List<String> data, String msg) {
                    String chatId = IMUtil.getTestUserId(UserInfoManager.getInstance().getUserId());
                    if (data != null && data.contains(chatId)) {
                        mIsGroupMember = true;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The member flag changes the group button's visibility, so the menu
                            // is rebuilt on the main thread once the id list arrives.
                            showMenu(mMenu);
                        }
                    });
                }
            });
        }
    }

    private boolean checkIsGroupMember() {
        return mIsGroupMember;
    }

    /**
     * Binds the custom title bar. From KitKat on, the container's height is set to the app bar
     * height and its top padding to the status bar height, so its content sits below the status
     * bar.
     */
    private void addTitleView() {
        mLlTitleContainer = (LinearLayout) findViewById(R.id.ll_title_container);
        mTvGroupTagView = (TextView) findViewById(R.id.tv_group_tag);
        mTvTitleView = (TextView) findViewById(R.id.tv_title);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvGroup = (ImageView) findViewById(R.id.iv_group);
        mIvWarnSetting = (ImageView) findViewById(R.id.iv_warn_setting);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mLlTitleContainer.getLayoutParams().height = Device.getAppBarHeight(this);
            mLlTitleContainer.setPadding(mLlTitleContainer.getPaddingLeft(), Device.getStatusBarHeight(),
                    mLlTitleContainer.getPaddingRight(), mLlTitleContainer.getPaddingBottom());
        }
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mIvGroup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doMoreClick();
            }

        });
        mIvWarnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatActivity.this.toWarnSetting();
            }
        });
    }

    private void doMoreClick() {
        if (isSingChat()) {
            // The single-chat detail screen gets the current ignore flag and a request code, and
            // returns the updated flag to onActivityResult. The group detail screen is started
            // without a request code.
            ChatDetailFramgent.launch(this, mContactId, true, false, isIgnoreFriend, REQUEST_CODE_USER_DETAIL);
        } else {
            ChatDetailFramgent.launch(this, mContactId, false);
        }
    }

    /**
     * 跳转至工作通知设置界面
     */
    private void toWarnSetting() {
        // Opens the settings only for notice chats that have both a contact id and a project id.
        if (isWarnPush() && !TextUtils.isEmpty(mContactId) && !TextUtils.isEmpty(mProjectId)) {
            WarnSettingFragment.launch(mContext, mProjectId);
        }
    }

    /**
     * An empty title leaves the current text in place but still updates the group tag. Group type
     * "1" shows 项目, type "2" shows 班组, and other types leave the tag as it was. A missing
     * description or an empty title hides the tag.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            mTvTitleView.setText(title);
        }

        if (!isSingChat()) {//展示群类型
            if (mYWTribe != null) {
                ChatGroupDescription chatGroupDescription = IMUtil.getGroupDescription(mYWTribe);
                if (chatGroupDescription != null && !TextUtils.isEmpty(title)) {
                    if ("1".equals(chatGroupDescription.getGroupType())) {
                        mTvGroupTagView.setVisibility(View.VISIBLE);
                        mTvGroupTagView.setText("项目");
                    } else if ("2".equals(chatGroupDescription.getGroupType())) {
                        mTvGroupTagView.setVisibility(View.VISIBLE);
                        mTvGroupTagView.setText("班组");
                    }

                } else {
                    mTvGroupTagView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 判断是否为好友
     */
    private void requestIsFriend() {
        // showLoading here is matched by hideLoading in isFriendCallback, which runs whether or
        // not the request succeeded.
        if (!TextUtils.isEmpty(mContactId)) {
            showLoading();
            mPresenter.isFriend(mContactId);
        }
    }

    /**
     * Does nothing until setUpView has created the adapter.
     */
    private void refreshList() {
        if (mConversation != null && mAdapter != null) {
            mAdapter.refresh();
        }
    }

    /**
     * Notice conversations are looked up without being created, so they may come back null. The
     * unread count is read before marking read. If fewer than PAGE_SIZE messages are in memory but
     * more are stored, older ones are loaded before the oldest in memory. For example, 5 in memory
     * and 50 stored loads 15 more.
     */
    protected void onConversationInit(String usrId, int conversationType) {
        boolean create = !isWarnPush();
        mConversation = ImClient.getInstance().getConversation(usrId, EaseCommonUtils.getConversationType(conversationType), create);
        if (mConversation != null) {
            mUnreadMsgCount = mConversation.getUnreadMsgCount();
            markConversationAsRead();
            List<EMMessage> list = mConversation.getAllMessages();
            int dbMsgCount = list != null ? list.size() : 0;
            if (dbMsgCount < mConversation.getAllMsgCount() && dbMsgCount < PAGE_SIZE) {
                String msgId = null;
                if (list != null && list.size() > 0) {
                    // An empty in-memory list leaves the id null, which asks the database for the
                    // newest messages.
                    msgId = list.get(0).getMsgId();
                }
                mConversation.loadMoreMsgFromDB(msgId, PAGE_SIZE - dbMsgCount);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checked before the OK test so that leaving the group from any child screen closes this
        // chat, whatever request started it.
        if (resultCode == RESULT_CODE_EXIT_GROUP) {
            setResult(RESULT_OK);
            finish();

        } else if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA: // 发送照片
                    // The camera shot is compressed first. The compressed copy is sent only if it
                    // exists, and the original capture at path is deleted either way.
                    String path = ImagePictureUtil.retrievePath(this, mSourceIntent, data);
                    if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                        String picPath = ImagePictureUtil.generateCompressedPicture(this, path);
                        if (FileUtils.checkFileExists(picPath)) {
                            sendPicture(picPath);
                        }

                        FileUtils.deleteFile(path);
                    } else {
                        LogUtil.d("take a picture fail..");
                    }
                    break;

                case REQUEST_CODE_LOCAL: // 发送本地图片

                    // Gallery picks follow the same compress-then-send path as the camera, but the
                    // picked original is left in place.
                    String path2 = ImagePictureUtil.retrievePath(this, mSourceIntent, data);
                    if (!TextUtils.isEmpty(path2) && new File(path2).exists()) {
                        String picPath = ImagePictureUtil.generateCompressedPicture(this, path2);

                        if (FileUtils.checkFileExists(picPath)) {
                            sendPicture(picPath);
                        }
                    } else {
                        LogUtil.d("select a picture fail..");
                    }
                    break;
                case REQUEST_CODE_USER_DETAIL:
                    if (data != null) {
                        // Only the ignore flag is saved. The other profile fields are passed as
                        // null.
                        isIgnoreFriend = data.getBooleanExtra("com.evvodex.project.INTENT_BOOLEAN", false);
                        saveConversationExt(null, null, null, null, isIgnoreFriend);
                    }
                    break;

                case REQUEST_CODE_MAP: // 地图
                    double latitude = data.getDoubleExtra("com.evvodex.project.INTENT_LATITUDE", 0);
                    double longitude = data.getDoubleExtra("com.evvodex.project.INTENT_LONGITUDE", 0);
                    String locationAddress = data.getStringExtra("com.evvodex.project.INTENT_POSITION");
                    String buildingName = data.getStringExtra("com.evvodex.project.INTENT_CONTENT");
                    // An empty or missing address shows a toast and sends nothing, even when
                    // coordinates were returned.
                    if (locationAddress != null && !locationAddress.equals("")) {

                        sendLocationMsg(latitude, longitude, locationAddress, buildingName);
                    } else {
                        ToastUtil.showMessage("无法获取到您的位置信息！");
                    }
                    break;
                case REQUEST_CODE_SELECT_FILE:
                    String path3 = ImagePictureUtil.retrievePath(this, mSourceIntent, data);
                    //判断是否为图片格式文件
                    if (FileUtils.isImageFile(path3) && FileUtils.checkFileExists(path3)) {
                        sendPicture(path3);
                    } else {
                        sendFile(path3);
                    }
                    break;
                case REQUEST_CODE_SELECT_MULTI_FILE:
                    // Image paths that do not exist are skipped without a message, while non-image
                    // paths go through sendFile's own checks one by one.
                    List<String> list = data.getStringArrayListExtra("com.evvodex.projecto.INTENT_LIST");
                    if (list != null) {
                        for (String filePath : list) {
                            //判断是否为图片格式文件
                            if (FileUtils.isImageFile(filePath)) {
                                if (FileUtils.checkFileExists(filePath)) {
                                    sendPicture(filePath);
                                }
                            } else {
                                sendFile(filePath);
                            }
                        }
                    }
                    break;
                case REQUEST_CODE_AT_MEMBER:
                    atMemberMsgResult(data);
                    break;
                default:
                    break;
            }
        }
    }

    private void atMemberMsgResult(Intent data) {
        ArrayList<User> atMembers = (ArrayList<User>) data.getSerializableExtra("com.evvodex.projecto.INTENT_LIST");
        if (atMembers != null) {
            mAtMerbers.addAll(atMembers);
        }
        boolean isAtAll = data.getBooleanExtra("com.evvodex.project.INTENT_BOOLEAN", false);
        if (isAtAll || (atMembers != null && atMembers.size() > 0)) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            SpannableString spannableString;
            AtSpan atSpan = new AtSpan(Color.GRAY);
            if (isAtAll) {
                mIsAtAll = true;
                spannableString = new SpannableString("@所有人 ");
                spannableString.setSpan(atSpan, 0, "@所有人 ".length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(spannableString);
            } else {
                mIsAtAll = false;
                for (int i = 0; i < atMembers.size(); i++) {
                    String atUserName = "@" + atMembers.get(i).getNickName() + " ";
                    spannableString = new SpannableString(atUserName);
                    spannableString.setSpan(atSpan, 0, atUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(spannableString);
                }
            }

            // Replaces the typed '@' with the spans when the saved index is still inside the text.
            // For example, "hi @" with index 3 and member "Ann" becomes "hi @Ann ". If the text
            // has shrunk past that index, the spans are appended instead.
            if (mAtStartIndex >= 0 && mAtStartIndex < mFooter.getEditText().length()) {
                mFooter.getEditText().getText().delete(mAtStartIndex, mAtStartIndex + 1);
                mFooter.getEditText().getText().insert(mAtStartIndex, spannableStringBuilder);
            } else {
                mFooter.getEditText().append(spannableStringBuilder);
            }
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Rebuilds the exact marker-wrapped form of a path so afterTextChangedResult can cut it out of
     * the text.
     */
    private String appendCopyStr(String copyStr) {
        return FILE_IMAGE_HEADER + copyStr + FILE_IMAGE_LAST;
    }

    /**
     * send text message
     */
    private void sendText(String content) {
        // Blank or whitespace-only text is dropped before the send limit is checked, so it never
        // uses up a stranger's daily count.
        if (content == null || "".equals(content.trim())) {
            return;
        }
        if (!isCanSendMessage()) {
            return;
        }
        // The @all flag is recomputed from the text itself, so deleting "@所有人" before sending
        // cancels an earlier @all pick.
        mIsAtAll = EaseAtMessageHelper.get().containsAtAll(content);
        // In group chats, any @all or any picked member routes the text through sendAtMessage.
        // Single chats always send plain text.
        if (!isSingChat() && (mIsAtAll || (mAtMerbers != null && mAtMerbers.size() > 0))) {
            sendAtMessage(content);
        } else {
            // create a EMMessage
            EMMessage message = ImClient.getInstance().buildTextMessage(mContactId, content, msgUser);
            sendMessage(message);
        }
        // The input and the mention state are reset after each send attempt, including one the
        // send limit refused.
        mFooter.getEditText().setText("");
        // reset at data
        mIsAtAll = false;
        mAtMerbers.clear();
    }

    @Override
    public void onOnSendMessage(EMMessage message, boolean isResend) {
        if (isResend) {
            resendMessage(message);
        } else {
            sendMessage(message);
        }
    }

    /**
     * Scans only the visible rows for the message id and rebinds that row in place by handing its
     * existing child view back to getView. Any exception during the scan is logged and the row is
     * left as it is.
     */
    private void refreshSingleRow(EMMessage message) {
        try {
            if (mListView != null) {
                int start = mListView.getFirstVisiblePosition();
                int end = mListView.getLastVisiblePosition();
                for (int i = start; i <= end; i++) {
                    if (((EMMessage) mListView.getItemAtPosition(i)).getMsgId().equals(message.getMsgId())) {
                        final View view = mListView.getChildAt(i - start);
                        final int position = i;
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                mAdapter.getView(position, view, mListView);
                            }
                        });
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.d("刷新失败：" + e);
        }
    }

    /**
     * send audio message
     */
    private void sendVoice(String filePath, String fileName, int length, boolean isResend) {
        // The file is checked for existence after the send limit, so a missing recording still
        // uses up a stranger's daily slot.
        if (!isCanSendMessage()) {
            return;
        }
        File file = new File(filePath);
        if (file.exists()) {
            LogUtil.d("发送录音...." + filePath);
            EMMessage message = ImClient.getInstance().buildVoiceMessage(mContactId, filePath, length, msgUser);
            sendMessage(message);
        }
    }

    private void sendPicture(String filePath) {
        if (!isCanSendMessage()) {
            return;
        }
        File file = new File(filePath);
        if (file.exists()) {
            EMMessage message = ImClient.getInstance().buildPictureMessage(mContactId, file.getAbsolutePath(), msgUser);
            sendMessage(message);
        }
    }

    /**
     * Maps the chat type to the ImClient enum that sendMessage passes along with each message.
     */
    private ImClient.ChatType getChatType() {
        return isSingChat() ? ImClient.ChatType.SingleChat : ImClient.ChatType.GroupChat;
    }

    private void sendLocationMsg(double latitude, double longitude, String locationAddress, String buildingName) {
        if (!isCanSendMessage()) {
            return;
        }
        // Address and building name are joined with '@'. For example, "1 Main St" and "Tower A"
        // give "1 Main St@Tower A".
        String address = locationAddress + "@" + buildingName;
        EMMessage message = ImClient.getInstance().buildLocationMessage(mContactId, new LatLng(latitude, longitude), address, msgUser);
        sendMessage(message);
    }

    /**
     * 发送文件
     *
     * @param filePath
     */
    private void sendFile(String filePath) {
        if (!isCanSendMessage()) {
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            ToastUtil.showMessage("文件选择失败");
            return;
        }
        File file = new File(filePath);
        if (file == null || !file.exists()) {
            ToastUtil.showMessage("文件不存在");
            return;
        }
        //文件大小判断
        if (file.length() > 10 * 1024 * 1024) {
            ToastUtil.showMessage("文件不能大于10M");
            return;
        }
        EMMessage message = ImClient.getInstance().buildFileMessage(mContactId, filePath, msgUser);
        sendMessage(message);
    }

    /**
     * Every outgoing message passes through here. Group messages carry the current group name,
     * which is "" until the group fetch succeeds. The list is refreshed at once so the pending
     * message shows before the callback fires.
     */
    private void sendMessage(EMMessage message) {
        if (!isSingChat()) {
            message.setAttribute("groupName", mContactName);
        }
        ImClient.getInstance().sendMessage(getChatType(), message, new MessageStatusCallback(message));
        refreshList();
    }

    private void resendMessage(EMMessage message) {
        if (mConversation != null) {
            // The status is reset to CREATE before the message goes through the normal send path
            // again, with a new MessageStatusCallback.
            message.setStatus(EMMessage.Status.CREATE);
            sendMessage(message);
        }
    }

    private void sendAtMessage(String content) {
        if (isSingChat()) {
            EMLog.e(TAG, "only support group chat message");
            return;
        }

        boolean isAtAll = false;
        List<String> atUserLists = new ArrayList<>();
        EMGroup group = EMClient.getInstance().groupManager().getGroup(mContactId);
        if (group != null && EMClient.getInstance().getCurrentUser().equals(group.getOwner())
                && EaseAtMessageHelper.get().containsAtAll(content)) {
            isAtAll = true;
        } else {
            if (mAtMerbers != null && mAtMerbers.size() >= 0) {
                for (User m : mAtMerbers) {
                    if (content.contains(String.format("@%s ", m.getNickName())) && !atUserLists.contains(m.getUserId())) {
                        atUserLists.add(m.getUserId());
                    }
                }
            }
        }
        EMMessage message = ImClient.getInstance().buildAtMessage(mContactId, content, msgUser, isAtAll, atUserLists);
        sendMessage(message);
    }

    /**
     * 发送名片消息
     */
    public void sendCardMessage(ImExtMsg.ImCardInfo imCardInfo) {
        if (!isCanSendMessage()) {
            return;
        }
        // If the card builder throws, the exception is printed and nothing is sent.
        EMMessage message = null;
        try {
            message = ImClient.getInstance().buildCardMessage(mContactId, imCardInfo, msgUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (message != null) {
            sendMessage(message);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, matching the registration made in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume.");
        if (mFooter != null) {
            ViewUtil.clearFocus(mFooter.getEditText(), mFooter);
        }
        if (mAdapter != null) {
            mAdapter.onResume();
        }
        // On return to the screen, the group is refreshed from the local cache and the name and
        // member count are reapplied. This only happens once a group has already been loaded.
        if (mChatType == EaseConstant.CHATTYPE_GROUP) {
            if (mYWTribe != null) {
                EMGroup group = EMClient.getInstance().groupManager().getGroup(mContactId);
                if (group != null) {
                    mYWTribe = group;
                }
                mContactName = mYWTribe.getGroupName();
                setTitle(String.format("%s(%d)", mContactName, mYWTribe.getMemberCount()));
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.d(TAG, "onPause.");
        // Releasing only when held avoids an error from releasing a lock that was never acquired.
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
        // Stops any voice clip still playing when the screen leaves the foreground.
        if (VoicePlayClickListener.isPlaying && VoicePlayClickListener.currentPlayListener != null) {
            // stop play voice
            VoicePlayClickListener.currentPlayListener.stopPlayVoice();
        }

        if (mAdapter != null) {
            mAdapter.onPause();
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open footer panel. The screen finishes once no panel
        // is open, and group chats first clear their @-me and to-@ lists.
        if (!closePanel()) {
            if (!isSingChat()) {
                EaseAtMessageHelper.get().removeAtMeGroup(mContactId);
                EaseAtMessageHelper.get().cleanToAtUserList();
            }
            setResult(RESULT_OK);
            finish();
        }
    }

    public void back(View view) {
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // initBundle reads getIntent() and ignores its argument, so setIntent must come before
        // initData. Fields whose extras are absent from the new intent keep their earlier values.
        isFirstItemChanged = true;
        haveMoreData = true;
        setIntent(intent);
        initData(intent);
    }

    @Override
    public void onSendClick(View view) {
        sendText(mFooter.getEditText().getText().toString());
    }

    @Override
    public void onAudioCallback(String filePath, int duration) {
        // Only an existing recording is sent. Its duration is passed through as the message
        // length.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                sendVoice(filePath, file.getName(), duration, false);
            }
        }
    }

    @Override
    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.im_camera_btn://相机
                // Camera and gallery open only when storage is ready. The started intent is kept
                // in mSourceIntent for retrievePath.
                if (FileUtils.isSDCardReady()) {
                    mSourceIntent = ImagePictureUtil.takeBigPicture(null);
                    startActivityForResult(mSourceIntent, REQUEST_CODE_CAMERA);
                }
                break;
            case R.id.im_pic_btn://相册
                if (FileUtils.isSDCardReady()) {
                    mSourceIntent = ImagePictureUtil.choosePicture();
                    startActivityForResult(mSourceIntent, REQUEST_CODE_LOCAL);
                }
                break;
            case R.id.im_location_btn://地理位置
                LocationActivity.launch(this, REQUEST_CODE_MAP);
                break;
            case R.id.im_card_btn://名片
                // The card picker does not return through onActivityResult. Its choice comes back
                // as OnImSendCardMessageEvent, which is matched on the chat id passed here.
                SelectFriendTabFramgent.luanch(this, false, null, mContactId, mContactName, msgUser, EaseConstant.CHATTYPE_SINGLE == mChatType);
                break;
            case R.id.im_file_btn:
                chooseFile();
                break;
        }
    }

    /**
     * choose file
     */
    private void chooseFile() {
        // Always uses the multi-file request code, so results are handled as a list.
        ChatSelectFileTabFragment.lauch(ChatActivity.this, REQUEST_CODE_SELECT_MULTI_FILE);
    }

    /**
     * One instance per sent message. Success and failure both refresh and scroll to the bottom.
     * The first progress report does the same, and later reports below 100 rebind only the
     * message's own row.
     */
    private class MessageStatusCallback implements EMCallBack {

        /**
         * Makes the full refresh and scroll happen on the first progress report only, not on every
         * one.
         */
        private boolean isOnProgress;
        private EMMessage message;

        public MessageStatusCallback(EMMessage message) {
            this.message = message;
        }

        @Override
        public void onSuccess() {
            LogUtil.d("发送消息成功");
            refreshList();
            scrollToBottom();
        }

        @Override
        public void onError(int code, String error) {
            LogUtil.d("发送消息失败：" + code + "  " + error);
            refreshList();
            scrollToBottom();
        }

        @Override
        public void onProgress(int progress, String status) {
            if (!isOnProgress) {
                isOnProgress = true;
                refreshList();
                scrollToBottom();
            }
            if (progress < 100) {
                refreshSingleRow(message);
            }
        }

    }

    /**
     * Returning false lets the list keep handling the touch, so scrolling still works while the
     * keyboard and footer panels close on each press.
     */
    private void hideInputOnBlank(View focusView, EditText editText) {

        focusView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Device.hideSoftKeyboard(editText);
                    closePanel();
                }
                return false;
            }
        });

    }

    /**
     * 关闭所有可打开的面板
     *
     * @return true: 正在关闭所有菜单或面板，false: 所有菜单或面板均已关闭
     */
    public boolean closePanel() {
        if (mFooter != null) {
            // Without a footer it reports that nothing is open, so back press finishes at once.
            return mFooter.bottomEnable();
        } else {
            return false;
        }
    }

    /**
     * Keeps the last marker-wrapped path in the text. If that file exists, only its wrapper is cut
     * out, so "abcfileHeader:/sd/x.jpg:fileLast" becomes "abc". If it does not exist, the whole
     * input is cleared. The resulting setText fires watchers again, but no marker is left to
     * match.
     */
    @Override
    public void afterTextChangedResult(Editable editable) {
        String copyImgPath = null;
        EditText mEditText = mFooter.getEditText();
        String content = mEditText.getText().toString();
        Matcher matcher = REGEX_IMAGE_URI.matcher(content);
        while (matcher.find()) {
            copyImgPath = matcher.group();
        }
        if (!TextUtils.isEmpty(copyImgPath) && FileUtils.checkFileExists(copyImgPath)) {
            mEditText.setText(content.replace(appendCopyStr(copyImgPath), ""));
        } else if (!TextUtils.isEmpty(copyImgPath)) {
            mEditText.setText("");
        }
    }

    /**
     * Enables pull-to-refresh only when the list is idle at its first item, that item's top is not
     * above the padding, and no load is running. Otherwise it disables it, so a downward swipe
     * mid-list only scrolls.
     */
    private class ListScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    if (view.getFirstVisiblePosition() == 0 && !isloading && mListView.getChildAt(0).getTop() >= mListView.getPaddingTop()) {
                        mSwipeRefreshLayout.setEnabled(true);
                    } else {
                        mSwipeRefreshLayout.setEnabled(false);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

    //滑动到最后一个
    public void scrollToBottom() {
        // Posting lets the first selection run after the pending layout pass, so getCount includes
        // messages just added.
        if (mListView != null && mAdapter != null) {
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    mListView.setSelection(mAdapter.getCount() - 1);
                    mListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 小延迟一下，处理消息上涨后 滑动不到底部的问题
                            mListView.setSelection(mAdapter.getCount() - 1);
                        }
                    }, 150);
                }
            });
        }
    }

    /**
     * Records whether the request succeeded. A successful reply with no data leaves both friend
     * flags false, so the contact counts as a stranger. When data is present, it updates the flags
     * and the message user, renames the title, persists the profile and records the stranger's
     * latest message date.
     */
    @Override
    public void isFriendCallback(boolean isSuccess, ChatIsFriendBean.ContentBean.DataBean dataBean) {
        this.isRequestFirendSuccess = isSuccess;
        if (dataBean != null) {
            isIgnoreFriend = dataBean.isIgnoreFriendMsg();
            isFriend = dataBean.isIsFriend();
            isProjectFriend = dataBean.isIsWorkerFriend();
            if (msgUser != null) {
                msgUser.setOtherSex(dataBean.getSex());
                msgUser.setOtherPic(dataBean.getuPic());
                msgUser.setOtherUserName(dataBean.getNickname());
                msgUser.setIgnore(dataBean.getIsIgnoreMsgByOther());
                if (!TextUtils.isEmpty(dataBean.getNickname())) {
                    mContactName = dataBean.getNickname();
                    setTitle(mContactName);
                }
            }
            saveConversationExt(dataBean.getSex(), dataBean.getuPic(), dataBean.getNickname(), dataBean.getIsIgnoreMsgByOther(), isIgnoreFriend);
            saveLastReceiveStrangerMsgTime();
        }
        hideLoading();

    }


    /**
     * Single chats only. It writes the profile into the conversation extension and the user cache,
     * then posts a change event carrying the contact id for other subscribers.
     */
    private void saveConversationExt(String sex, String uPic, String nickname, Boolean isIgnoreMsgByOther, Boolean isIgnoreFriend) {
        if (!isSingChat() || mConversation == null) {
            return;
        }
        ImConversationUtil.saveConversationExt(mConversation, sex, uPic, nickname, isIgnoreMsgByOther, isIgnoreFriend);
        ImUserLoader.getInstance().saveImUser(mConversation.conversationId(), sex, uPic, nickname, isIgnoreMsgByOther, isIgnoreFriend);
        EventBus.getDefault().post(new ChatEventBean.OnConversationExtChangedEvent(mContactId));
    }

    /**
     * Loads a page older than the oldest message in memory, or the newest page when memory is
     * empty. If the database throws, the spinner stops and the loading flag is cleared.
     */
    private void loadMoreMessages(int size) {
        if (mConversation == null) {
            return;
        }


        // Loads only at the top with no load running and more data left. Otherwise it shows the
        // top-reached toast and turns pull-to-refresh off.
        if ((mListView.getFirstVisiblePosition() == 0) && !isloading && haveMoreData) {
            isloading = true;
            List<EMMessage> messages;
            try {
                // Call loadMoreMsgFromDB to get more messages.
                messages = mConversation.loadMoreMsgFromDB(mConversation.getAllMessages().size() == 0 ? "" : mConversation.getAllMessages().get(0).getMsgId(), size);
            } catch (Exception e1) {
                mSwipeRefreshLayout.setRefreshing(false);
                isloading = false;
                return;
            }
            // A short page means the oldest stored message was reached. haveMoreData stays false
            // until another conversation is opened, and later pulls only show the top toast.
            if (messages.size() > 0) {
                if (messages.size() != size) {
                    haveMoreData = false;
                }
            } else {
                haveMoreData = false;
            }

            isloading = false;

            // The adapter is given the whole in-memory list again, older page included.
            mAdapter.setMessageList(mConversation.getAllMessages());
        } else {
            ToastUtil.showMessage("已滑动顶部");
            mSwipeRefreshLayout.setEnabled(false);
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void initConversation() {
        onConversationInit(mContactId, mChatType);
    }

    /**
     * 初始化数据
     *
     * @param intent
     */
    private void initData(Intent intent) {
        // The name is reset so a newly opened chat does not show the previous one. A missing id
        // stops before any view is wired. msgUser is built before setUpView because the friend
        // reply writes into it, and the notice title is set last so it overrides.
        mContactName = "";
        initBundle(intent);
        if (TextUtils.isEmpty(mContactId)) {
            ToastUtil.showMessage("用户无效");
            return;
        }
        msgUser = ImClient.getInstance().buildDefaultImExtUser();
        initView();
        setUpView();
        showMenu(mMenu);
        hideFooterView();
        if (!isWarnPush()) {
            setTitle("");
        } else {
            setWarnTile();
        }
    }

    private void setWarnTile() {
        if (mIsFromRiskWarn) {
            // Risk-warning chats show "风险预警". Other notice chats show "工作通知：" followed by the
            // project name, which may be null if no project extra was given.
            setTitle("风险预警");
        } else {
            setTitle("工作通知：" + mProjectName);
        }
    }

    /**
     * 隐藏 类似团队工作计划不需要的footerView
     */
    private void hideFooterView() {
        // The team, assistant and notice conversations are receive-only here, so the input footer
        // is hidden.
        if (!isKtpTeam() && !isKtpAssistant() && !isWarnPush()) {
            return;
        }
        if (mFooter != null) {
            mFooter.setVisibility(View.GONE);
        }
    }

    /**
     * 日志管理员
     */
    private boolean isKtpTeam() {
        return IMUtil.isKtpTeamManagerAccount(mContactId);
    }

    private boolean isKtpAssistant() {
        return IMUtil.isKtpAssistantAccount(mContactId);
    }

    /**
     * 是否是工作通知账号
     *
     * @return
     */
    private boolean isWarnPush() {
        // The risk-warning flag wins. Without it, the contact id alone decides.
        return mIsFromRiskWarn ? true : IMUtil.isWarnPushAccount(mContactId);
    }


    private void initBundle(Intent intent) {
        Intent intentFrom = getIntent();
        if (intentFrom != null) {
            if (intentFrom.hasExtra("com.evvodex.project.INTENT_TYPE")) {
                // The type is read before the id, because the id is passed through
                // IMUtil.getTestUserId only when the type is single.
                mChatType = intentFrom.getIntExtra("com.evvodex.project.INTENT_TYPE", EaseConstant.CHATTYPE_SINGLE);
            }
            if (intentFrom.hasExtra("com.evvodex.project.INTENT_ID")) {
                mContactId = intentFrom.getStringExtra("com.evvodex.project.INTENT_ID");
                if (mChatType == EaseConstant.CHATTYPE_SINGLE) {
                    mContactId = IMUtil.getTestUserId(mContactId);
                }
            }
            if (intentFrom.hasExtra("isShop")) {
                isShop = intentFrom.getBooleanExtra("isShop", false);
            }

            if (intentFrom.hasExtra(INTENT_PROJECT_ID)) {
                mProjectId = intentFrom.getStringExtra(INTENT_PROJECT_ID);
            }

            if (intentFrom.hasExtra(INTENT_PROJECT_NAME)) {
                mProjectName = intentFrom.getStringExtra(INTENT_PROJECT_NAME);
            }

            if (intentFrom.hasExtra(INTENT_IS_WARN_FROM_PROJECT_PAGE)) {
                mIsFromRiskWarn = intentFrom.getBooleanExtra(INTENT_IS_WARN_FROM_PROJECT_PAGE, false);
            }
        }
    }

    /**
     * 显示未读数提示
     */
    private void showUnreadMsgCountTip() {
        // Target row is the first unread one: count - 1 - unread, floored at 0. The tip appears
        // only for 10 or more unread that sit above the first visible row. For example, 40 rows
        // and 15 unread give row 24, shown when the list starts at row 30. Above 99 the text reads
        // "99+".
        int unreadMsgCount = mUnreadMsgCount;
        int targetPosition = mListView.getCount() - 1 - unreadMsgCount;
        targetPosition = targetPosition < 0 ? 0 : targetPosition;
        if (targetPosition >= mListView.getFirstVisiblePosition() || unreadMsgCount < 10) {
            return;
        }
        String unReadMessge = unreadMsgCount > 99 ? "99+条信息未读" : (String.format("%d条信息未读", unreadMsgCount));
        mTvUnReadCount.setText(unReadMessge);
        final int finalTargetPosition = targetPosition;
        mTvUnReadCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvUnReadCount.setVisibility(View.GONE);
                // Scrolls when every unread message is already loaded. Otherwise it loads the gap,
                // capped at 99 in total. For example, 150 unread with 20 loaded loads 79, and 50
                // unread with 20 loaded loads 30.
                if (unreadMsgCount <= mAdapter.getCount()) {
                    mListView.smoothScrollToPosition(finalTargetPosition);
                } else {
                    if (unreadMsgCount >= 99) {
                        loadMoreMessages(99 - mAdapter.getCount());
                    } else {
                        loadMoreMessages(unreadMsgCount - mAdapter.getCount());
                    }
                }
            }
        });
    }


    /**
     * 标记从此会话的所有信息从未读变为已读
     */
    private void markConversationAsRead() {
        if (mConversation != null) {
            ImClient.getInstance().markConversationsAsRead(mConversation);
            if (mIsFromRiskWarn) {
                // The zero count is posted as a sticky event, so a screen that registers later
                // still receives the cleared count for this project.
                EventBus.getDefault().postSticky(new ChatEventBean.OnRiskWarnMessageUnreadCountEvent(mProjectId, 0));
            }
        }
    }

    /**
     * 是否可以发送消息
     *
     * @return
     */
    private boolean isCanSendMessage() {
        // Group chats are never limited. Single chats need a successful friend-status reply, and
        // strangers are also held to the daily cap. Each allowed stranger check adds one to the
        // stored count, so callers must check once per message.
        boolean isCanSend = true;
        if (isSingChat()) {//陌生人判断条件
            if (isRequestFirendSuccess) {
                if (isStranger()) {//陌生人
                    isCanSend = isStrangerCanSend();
                    if (!isCanSend) {
                        ToastUtil.showMessage("今天发送消息已达上限，可添加对方为好友继续聊天。");
                    }
                }
            } else {
                DialogUtils.showSingleConfirm(ChatActivity.this, "网络异常");
                isCanSend = false;
            }
        }
        return isCanSend;
    }

    /**
     * 陌生人是否可以发送消息
     *
     * @return
     */
    private boolean isStrangerCanSend() {
        boolean isCanSend = true;
        long currentTimeMillis = System.currentTimeMillis();
        String currentFormatDate = DateUtil.getFormatDate(currentTimeMillis, "yyyy-MM-dd");
        String lastSendTimeToStranger = mImSharedPrefUtil.getSendMsgTimeToStranger(mContactId);
        // The first send of a day stores today's time and a count of 1, and is allowed. The stored
        // value is compared against today's yyyy-MM-dd string.
        if (TextUtils.isEmpty(lastSendTimeToStranger) || !lastSendTimeToStranger.equals(currentFormatDate)) {//今日第一次点击发送消息
            mImSharedPrefUtil.saveSendMsgTimeToStranger(mContactId, currentTimeMillis);
            mImSharedPrefUtil.saveSendMsgCountToStranger(mContactId, 1);
        } else {
            String lastReceiveTimeFromStranger = mImSharedPrefUtil.getLastRececiveTimeFromStranger(mContactId);
            // Later sends that day are capped unless the stranger's latest message was received
            // today. For example, sends one to three are allowed, and the fourth is refused.
            if (TextUtils.isEmpty(lastReceiveTimeFromStranger)) {//未收到过消息 有发送消息record
                isCanSend = isOutOfMaxSendCount();
            } else {//已收到过消息 有发送消息record
                if (!currentFormatDate.equals(lastReceiveTimeFromStranger)) {
                    isCanSend = isOutOfMaxSendCount();
                }
            }
        }
        return isCanSend;
    }

    /**
     * 判断今日发送消息条数是否达到上限
     *
     * @return
     */
    private boolean isOutOfMaxSendCount() {
        // Returns true when sending is still allowed and increments the stored count in that case.
        // At 3 or more it returns false and leaves the count unchanged.
        boolean isCanSend;
        int sendMsgCountToStranger = mImSharedPrefUtil.getSendMsgCountToStranger(mContactId);
        if (sendMsgCountToStranger >= 3) { //今日发送消息条数达到3条
            isCanSend = false;
        } else {
            isCanSend = true;
            mImSharedPrefUtil.saveSendMsgCountToStranger(mContactId, ++sendMsgCountToStranger);
        }
        return isCanSend;
    }

    /**
     * Stores the time of the peer's latest message when its date differs from the stored one.
     * Before the friend reply arrives, both friend flags are false, so every single-chat peer is
     * treated as a stranger here.
     */
    private void saveLastReceiveStrangerMsgTime() {
        if (isSingChat() && isStranger() && mConversation != null) {
            EMMessage emMessage = mConversation.getLatestMessageFromOthers();
            if (emMessage != null) {
                long msgTime = emMessage.getMsgTime();
                String lastReceiveTimeFromStranger = mImSharedPrefUtil.getLastRececiveTimeFromStranger(mContactId);
                String currentFormatDate = DateUtil.getFormatDate(msgTime, "yyyy-MM-dd");
                if (TextUtils.isEmpty(lastReceiveTimeFromStranger) || !lastReceiveTimeFromStranger.equals(currentFormatDate)) {
                    LogUtil.d(DateUtil.getFormatDate(msgTime, "保存收到信息的时间 yyyy-MM-dd HH:mm:ss"));
                    mImSharedPrefUtil.saveLastReceiveTimeFromStranger(mContactId, msgTime);
                }
            }
        }
    }

    private boolean isStranger() {
        // A peer is a stranger only if they are neither a friend nor a project friend, the latter
        // taken from the reply's worker-friend field.
        return !isFriend && !isProjectFriend;
    }

    /**
     * 发送名片
     *
     * @param event 消息
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImSendCardMessageEvent(ChatEventBean.OnImSendCardMessageEvent event) {
        LogUtil.d("发送名片:" + event);
        // Only events for this chat are handled. The card goes first and then the optional
        // attached text, each passing its own send check, so a stranger's card plus note uses two
        // daily slots.
        if (!TextUtils.isEmpty(event.getChatId()) && event.getChatId().equals(mContactId)) {
            ImExtMsg.ImCardInfo imCardInfo = event.getImCardInfo();
            String attachMsg = event.getAttachMsg();
            if (imCardInfo != null) {
                sendCardMessage(imCardInfo);
            }
            if (!TextUtils.isEmpty(attachMsg)) {
                sendText(attachMsg);
            }
        }
    }

    /**
     * 删除群组
     *
     * @param event 消息
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteGroupEvent(ChatEventBean.DeleteGroupEvent event) {
        LogUtil.d("删除群组:" + event);
        // Closes the chat when the deleted group is the one on screen.
        if (!TextUtils.isEmpty(event.getChatId()) && event.getChatId().equals(mContactId)) {
            finish();
        }
    }

    /**
     * 删除好友
     *
     * @param event 消息
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteFriendEvent(ChatEventBean.DeleteFriendEvent event) {
        LogUtil.d("删除好友:" + event);
        // Closes the chat when the deleted friend is the one on screen.
        if (!TextUtils.isEmpty(event.getUserId()) && event.getUserId().equals(mContactId)) {
            finish();
        }
    }

    /**
     * 收到消息
     *
     * @param event 消息
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImMsgReceivedEvent(ChatEventBean.OnImMsgReceivedEvent event) {
        // For group and chat room messages the conversation key is the recipient, the group id;
        // for others it is the sender. A message matches if that key, the recipient or its
        // conversation id equals this chat. The list is refreshed and the whole conversation
        // marked read after every event, even one with no match.
        if (mConversation != null && event != null && event.getMessages() != null) {
            for (EMMessage message : event.getMessages()) {
                // 判断当前消息所属对话
                String from = (message.getChatType() == EMMessage.ChatType.GroupChat || message.getChatType() == EMMessage.ChatType.ChatRoom)
                        ? message.getTo() : message.getFrom();
                if (from.equals(mContactId) || message.getTo().equals(mContactId) || message.conversationId().equals(mContactId)) {
                    mConversation.markMessageAsRead(message.getMsgId());
                    saveLastReceiveStrangerMsgTime();
                }
            }
            refreshList();
            markConversationAsRead();
        }
    }

    /**
     * 转发消息成功
     *
     * @param event 消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForwardMsgSuccessEvent(ChatEventBean.OnForwardMsgSuccessEvent event) {
        // A forward to this same contact adds to this conversation, so the list is refreshed.
        if (event != null && event.getUserId() != null && event.getUserId().equals(mContactId)) {
            refreshList();
        }
    }

    /**
     * 用户被踢出群
     *
     * @param event 消息
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupUserRemovedEvent(ChatEventBean.OnGroupUserRemoved event) {
        LogUtil.d("被踢出群=====");
        // Clears the member flag, and showMenu then hides the group button for this chat.
        if (event != null && event.getGroupId() != null && event.getGroupId().equals(mContactId)) {
            mIsGroupMember = false;
            showMenu(mMenu);
        }
    }


    /**
     * 聊天群组改变
     *
     * @param event 消息
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImGroupChanged(ChatEventBean.OnImGroupChanged event) {
        // Only changes to the group on screen trigger a list refresh.
        if (event != null && event.getGroupId() != null && event.getGroupId().equals(mContactId)) {
            // 刷新状态
            refreshList();
        }
    }
}
