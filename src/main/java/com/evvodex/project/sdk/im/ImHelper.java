/*
 * Wraps the Hyphenate chat SDK for the app. A lazily created singleton starts the SDK with fixed
 * options and registers connection, group, contact, multi-device and message listeners. Incoming
 * messages are saved to the local user and conversation stores and broadcast as EventBus events.
 * They also become status-bar notifications when the app is in the background or the screen is
 * off. Connection errors for a removed or displaced account log the user out on the main thread.
 * Group join and exit events fetch the member's nickname over HTTP on ImClient's executor and
 * insert a local system message. init must run first, because it sets mContext, which the
 * notification and HTTP paths use.
 */
package com.evvodex.project.sdk.im;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMMultiDeviceListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMucSharedFile;
import com.hyphenate.chat.EMOptions;
import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.activity.ChatActivity;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.ImExtMsg;
import com.evvodex.project.bean.UserBean;
import com.evvodex.project.common.AppManager;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.http.OkHttpUtil;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.sdk.taobo.ChatPushMessageUtil;
import com.evvodex.project.util.AudioUtil;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.IMUtil;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.view.imfooter.SmileyParser;

import java.util.List;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ImHelper {

    private static final String TAG = "ImHelper";

    /**
     * Created on the first getInstance call and never cleared, so every caller shares one set of
     * listeners and notification fields.
     */
    private static ImHelper instance = null;

    /**
     * The application context stored by init. onMessageReceived fills it from KtpApp if it is
     * still null. notifyDialog and the user-info request both read it.
     */
    private Context mContext;

    /**
     * Kept in a field after registerMessageListener builds it, so the same listener object is the
     * one added to the chat manager.
     */
    protected EMMessageListener messageListener = null;
    private EMConnectionListener connectionListener;

    protected Handler handler;
    /**
     * Bound to the main looper, so kickOff and showToast run their UI work on the main thread,
     * whatever thread the SDK callback came in on.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Guards registerGroupAndContactListener. After the first call, later calls add nothing, so
     * SDK events are not delivered twice.
     */
    private boolean isGroupAndContactListenerRegisted;

    /**
     * Scratch value overwritten for each message in notification. It holds the conversation id of
     * the message being handled.
     */
    private String mJumpId;

    /**
     * Notification title built in notification. Both the single-chat path and the asynchronous
     * group callback overwrite it.
     */
    private String mContentShow;

    /**
     * Unread count of the current message's conversation, read when that message is handled in
     * notification.
     */
    private int unreadCount;

    private ImHelper() {

    }

    /**
     * Synchronized so that two threads calling for the first time at once still end up with a
     * single instance.
     */
    public static synchronized ImHelper getInstance() {
        if (instance == null) {
            instance = new ImHelper();
        }
        return instance;
    }

    /**
     * 初始化环信sdk
     *
     * @param context
     */
    public void init(Context context) {

        // Stores the application context rather than the caller's context, so an Activity passed
        // in is not kept alive by this singleton.
        mContext = context.getApplicationContext();

        EMOptions options = initChatOptions();
        // Auto-login is switched on here, after initChatOptions has set the other options.
        options.setAutoLogin(true);

        // SDK debug mode and all listeners are set up only when EaseUI reports a successful init.
        // If it returns false, none of the callbacks below are registered.
        if (EaseUI.getInstance().init(context, options)) {

            EMClient.getInstance().setDebugMode(KtpApi.OFFICIAL);

            setGlobalListeners();  //设置全局监听
        }
    }

    /**
     * 初始化Easemob的初始化参数类
     *
     * @return
     */
    private EMOptions initChatOptions() {
        Log.d(TAG, "init HuanXin Options");

        // A fresh options object is built on each call, with invitation, receipt and push settings
        // fixed in code.
        EMOptions options = new EMOptions();

        // 不自动同意好友邀请
        options.setAcceptInvitationAlways(false);

        // 设置sdk自动同意加群邀请
        options.setAutoAcceptGroupInvitation(true);

        // 设置是否需要已读回执
        options.setRequireAck(true);

        // 设置是否需要已送达回执
        options.setRequireDeliveryAck(false);

        // 小米推送配置
        options.setMipushConfig("YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");

        return options;
    }

    /**
     * 全局事件监听
     */
    protected void setGlobalListeners() {

        // create the global connection listener
        connectionListener = new EMConnectionListener() {

            // Maps each disconnect code to a label passed to onUserException. Only a removed
            // account, a login on another device and a kick by another device also call kickOff,
            // which logs out and shows the given text. Restricted-service and password-change
            // kicks are only logged. Any other code, such as a plain network loss, falls through
            // all the branches and does nothing here.
            @Override
            public void onDisconnected(int error) {
                LogUtil.d(TAG, "onDisconnect" + error);
                if (error == EMError.USER_REMOVED) {
                    onUserException("account_removed");
                    kickOff("账户被禁");
                } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                    onUserException("conflict");
                    kickOff("账户在另外一台设备登录");
                } else if (error == EMError.SERVER_SERVICE_RESTRICTED) {
                    onUserException("user_forbidden");
                } else if (error == EMError.USER_KICKED_BY_CHANGE_PASSWORD) {
                    onUserException("kicked_by_change_password");
                } else if (error == EMError.USER_KICKED_BY_OTHER_DEVICE) {
                    onUserException("kicked_by_another_device");
                    kickOff("您的账户在其他设备登录");
                }
            }

            @Override
            public void onConnected() {
                LogUtil.d("onConnected IM 连接成功");
            }
        };

        //注册一个连接监听
        EMClient.getInstance().addConnectionListener(connectionListener);

        //注册一个群聊/好友的监听
        registerGroupAndContactListener();

        //注册一个消息监听
        registerMessageListener();
    }

    /**
     * register group and contact listener
     */
    public void registerGroupAndContactListener() {
        // A second call finds the flag already set and returns without adding a second group,
        // contact or multi-device listener.
        if (!isGroupAndContactListenerRegisted) {
            EMClient.getInstance().groupManager().addGroupChangeListener(new MyGroupChangeListener());
            EMClient.getInstance().contactManager().setContactListener(new MyContactListener());
            EMClient.getInstance().addMultiDeviceListener(new MyMultiDeviceListener());
            isGroupAndContactListenerRegisted = true;
        }
    }

    /**
     * Runs on ImClient's executor, because syncGet blocks while the request is made. The member id
     * is turned into the app's user id, and that user's profile is fetched. If the response is
     * successful and the business flag is set, a local system message is inserted into the group.
     * For example, isExit true with nickname "Tom" gives "\"Tom\"退出群聊". A failed response, an
     * unparsable body or a missing user posts nothing. Exceptions are only printed.
     */
    private void onMemberJoinOrExitGroup(final boolean isExit, final String groupId, final String member) {
        ImClient.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                String uid = IMUtil.getRealUserId(member);
                RequestParams rp = RequestParams.getDefaultParams();
                rp.put("u_id", uid);
                Response response;
                try {
                    response = OkHttpUtil.getInstance().syncGet(mContext, KtpApi.getUserInfoUrl(), rp);
                    if (response != null && response.isSuccessful()) {
                        // The response body can be read only once, so it is read into a string
                        // before parsing.
                        String res = response.body().string();
                        UserBean bean = UserBean.parse(res, UserBean.class);
                        String uname = null;
                        if (bean != null && bean.isBusniessOk() && bean.getUser() != null) {
                            // 系统信息
                            uname = bean.getUser().getNickName();
                            String text = null;
                            if (isExit) {
                                text = String.format("\"%s\"退出群聊", uname);
                            } else {
                                text = String.format("欢迎\"%s\"加入群聊", uname);
                            }
                            // The raw SDK member id is used as the sender, not the converted uid.
                            // After this, OnImGroupChanged is posted so the member list can
                            // reload.
                            ImClient.getInstance().sendLocalSystemMessage(ImClient.ChatType.GroupChat, member, groupId, text, null);

                            //需要刷新侧边栏成员列表
                            EventBus.getDefault().post(new ChatEventBean.OnImGroupChanged(groupId));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * set message listener
     */
    protected void registerMessageListener() {
        messageListener = new EMMessageListener() {

            // Steps run in order: the user and conversation stores are updated, @-mentions are
            // parsed, a notification is shown if needed, then the unread total and the message
            // batch are posted. Subscribers that react to the events therefore read stores that
            // already hold the new messages.
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                //收到消息
                updateConversation(messages);

                EaseAtMessageHelper.get().parseMessages(messages);//查看是否@我
                // Fallback for the case where mContext has not been set yet, so the foreground and
                // screen checks below always get a context.
                if (mContext == null) {
                    mContext = KtpApp.getInstance().getApplicationContext();
                }
                // A notification is shown only if the app is in the background or the screen is
                // off. With the app in front and the screen on, the UI is expected to react to the
                // events instead.
                if (!Device.isAppOnForeground(mContext) || !Device.isScreenOn(mContext)) {
                    notification(messages);
                }

                int unReadMsgCout = IMUtil.getAllUnreadCount();
                // Posted sticky so that a subscriber registering later still receives the latest
                // unread total.
                EventBus.getDefault().postSticky(new ChatEventBean.UnReadMsgCoutEvent(unReadMsgCout));

                EventBus.getDefault().post(new ChatEventBean.OnImMsgReceivedEvent(messages));
            }


            @Override
            public void onMessageRead(List<EMMessage> messages) {
                // A read receipt can change the unread total, so it is recomputed over all
                // conversations and posted sticky again.
                int unReadMsgCout = IMUtil.getAllUnreadCount();
                EventBus.getDefault().postSticky(new ChatEventBean.UnReadMsgCoutEvent(unReadMsgCout));
                for (EMMessage message : messages) {
                    LogUtil.d(TAG, "onMessageRead信息：" + unReadMsgCout);
                }
            }

            @Override
            public void onMessageDelivered(List<EMMessage> message) {
                for (EMMessage msg : message) {
                    LogUtil.d(TAG, "onMessageDelivered信息：" + msg);
                }
            }

            @Override
            public void onMessageRecalled(List<EMMessage> messages) {
                for (EMMessage msg : messages) {
                    LogUtil.d(TAG, "onMessageRecalled信息：" + msg);
                }
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {

            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                for (EMMessage msg : messages) {
                    LogUtil.d(TAG, "onCmdMessageReceived信息：" + msg);
                    ChatPushMessageUtil.dealPushFrindMessage(msg);
                }
                EventBus.getDefault().post(new ChatEventBean.OnImTranslateMsgReceivedEvent(messages));
            }
        };

        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    /**
     * Saves sender profiles first and conversations second, both taken from the same batch of
     * received messages.
     */
    private void updateConversation(List<EMMessage> messages) {
        ImUserLoader.getInstance().saveOrUpdateImUsers(messages);
        ImConversationUtil.saveOrUpdateConversation(messages);
    }


    //被踢下线：退出登录并提示
    private void kickOff(final String tipText) {
        // The logout runs on the main thread through mHandler because it uses the current Activity
        // and shows a toast. The try/catch stops a failure there from propagating out of the
        // posted Runnable.
        LogUtil.d(TAG, "====被踢下线==== :" + tipText);

        mHandler.post(new Runnable() {
            public void run() {
                try {
                    LoginAccountManager.logoutAction(false, AppManager.getAppManager().currentActivity());
                    ToastUtil.showMessage(tipText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only logs the label. It is protected, so a subclass can override it to react to account
     * errors.
     */
    protected void onUserException(String exception) {
        LogUtil.d(exception);
    }

    /**
     * 弹出Toast
     */
    void showToast(final String message) {
        // Logs on the calling thread, then posts the toast to the main thread, so the SDK's group
        // callbacks can call it from any thread.
        LogUtil.d(TAG, message);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showMessage(message);
            }
        });
    }

    private void playSound() {
        Context appContext = KtpApp.getInstance().getApplicationContext();
        Activity activity = AppManager.getAppManager().currentActivity();
        boolean isChatActivityOnTop = false;
        if (activity != null && activity instanceof ChatActivity) {
            isChatActivityOnTop = true;
        }

        Log.i("playsound", "OnForeground:" + Device.isAppOnForeground(appContext) + "  isChatActivityOnTop:" + isChatActivityOnTop);
        if (!Device.isAppOnForeground(appContext) && !isChatActivityOnTop) {
            AudioUtil.playMsgSound(appContext);
        }
    }

    /**
     * Shared across messages in notification. The group branch copies it into a final local before
     * its callback runs.
     */
    private Intent intent = null;

    /**
     * 状态栏通知
     *
     * @param messages
     */
    private void notification(List<EMMessage> messages) {


        // Each message in the batch gets its own pass. Messages from the same conversation share a
        // notification id, so a later one replaces the earlier one. A message whose conversation is
        // gone (deleted with its messages when the friend was removed) gets no notification.
        for(EMMessage msg:messages){
            // Looks up the conversation for this message. The mJumpId and unreadCount fields are
            // then set from it before the branches below read them.
            EMConversation mConversation = ImClient.getInstance().getConversation(msg);
            if (mConversation != null) {
                mJumpId = mConversation.conversationId();
                unreadCount = mConversation.getUnreadMsgCount();
            } else {
                continue;
            }
            ImExtMsg.ImMsgUser msgUserInfo = ImClient.getInstance().getMsgUserInfo(msg);
            // Group messages fetch the group asynchronously through ImGroupHelper. The title is
            // the group name plus the unread count, e.g. a group named "Team" with 3 unread gives
            // "Team(3条未读)". Nothing is shown if the group comes back null or has messages blocked.
            // An error is only logged.
            if (msg.getChatType() == EMMessage.ChatType.GroupChat) {
                intent = ChatActivity.getTribeIntent(KtpApp.getInstance().getApplicationContext(), mJumpId);
                // The callback may run after the loop has moved on, so it uses this message's own values.
                final Intent tribeIntent = intent;
                final String tribeJumpId = mJumpId;
                final int tribeUnreadCount = unreadCount;

                ImGroupHelper.getInstance().getGroup(mConversation.conversationId(),new EMValueCallBack<EMGroup>(){

                    @Override
                    public void onSuccess(EMGroup emGroup) {
                        if(emGroup !=null ){
                            if(!emGroup.isMsgBlocked()){
                                mContentShow = emGroup.getGroupName();
                                mContentShow = mContentShow + "(" + tribeUnreadCount + "条未读)";
                                // The notification id is the conversation id parsed to an int, so
                                // later messages in the same group replace this notification.
                                notifyDialog(tribeIntent, msg, mContentShow, StringUtil.parseToInt(tribeJumpId));
                            }
                        }


                    }

                    @Override
                    public void onError(int i, String s) {

                        Log.i("onError","error:" + i + "  errorMsg:" + s);

                    }
                });

            } else if (msg.getChatType() == EMMessage.ChatType.Chat) {

                // Single-chat messages that carry the attribute isIgnore set to true produce no
                // notification. A missing attribute counts as false.
                if(msg.getBooleanAttribute("isIgnore",false) == false){


                    // Conversations with warn-push accounts get the title "工作通知:" followed by the
                    // sender name from the message attribute. They open the risk-warning screen
                    // for the conversation's project and also post that project's unread count as
                    // a sticky event.
                    if (IMUtil.isWarnPushAccount(mJumpId)) {
                        String myUserName = msg.getStringAttribute("myUserName","");
                        String mProjectId = IMUtil.getConversationPorjectId(mJumpId);
                        mContentShow = "工作通知:" + myUserName;
                        intent = ChatActivity.getRiskWarnIntent(KtpApp.getInstance().getApplicationContext(), mJumpId, mProjectId, myUserName, false);
                        EventBus.getDefault().postSticky(new ChatEventBean.OnRiskWarnMessageUnreadCountEvent(mProjectId, unreadCount));


                    } else {
                        // Ordinary single chats use the sender's display name plus the unread
                        // count as the title, and open the single-chat screen.
                        mContentShow = msgUserInfo.getMyUserName() + "(" + unreadCount + "条未读)";
                        intent = ChatActivity.getSingleChatIntent(KtpApp.getInstance().getApplicationContext(), mJumpId, false);

                    }
                    // Called once for either single-chat branch, with the conversation id as the
                    // notification id.
                    notifyDialog(intent, msg, mContentShow, StringUtil.parseToInt(mJumpId));
                }
            }

            // mConversation is non-null here, because a null conversation skipped to the next
            // message above.
            LogUtil.d(TAG, "onMessageReceived信息：" + msg + "  " + msg.getChatType() + " mJumpId:" + mJumpId + " conversation:" + mConversation.getAllMsgCount()+" unreadCount:"+unreadCount);
        }

    }

    /**
     * Builds and posts one notification. Using the conversation-derived id means each conversation
     * keeps a single entry that later messages overwrite.
     */
    private void notifyDialog(Intent intent, EMMessage message, String contentShow, int jumpId) {


        if (intent != null) {
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a non-Activity
            // context. SINGLE_TOP reuses the chat screen if it is already on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(mContext.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
        // The request code comes from the current time truncated to int. This gives each
        // notification its own PendingIntent, so FLAG_UPDATE_CURRENT does not replace the extras
        // of another conversation's intent. FLAG_IMMUTABLE satisfies newer Android versions, which
        // require a mutability flag.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The message digest is used as both the body and the ticker. A message that mentions the
        // current user gets the suffix "[有人@我]".
        String ticker = EaseCommonUtils.getMessageDigest(message, mContext);
        if (EaseAtMessageHelper.get().isAtMeMsg(message)) {
            ticker = ticker + "[有人@我]";
        }

        // Emoji codes in the digest are replaced with image spans before the text is set on the
        // notification.
        CharSequence sequence = SmileyParser.getInstance(mContext).textToSmileySpans(ticker);


        // The defaults cover only vibration and lights. The sound comes from the app's raw
        // resource through an android.resource URI, so the system default sound does not also
        // play.
        Notification notification = builder.setContentTitle(contentShow)
                .setContentText(sequence)
                .setTicker(sequence)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(KtpApp.getInstance().getResources(), R.mipmap.ic_launcher))
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .setSound(Uri.parse("android.resource://" + mContext.getPackageName() + "/" + R.raw.ex))
                .build();

        notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;


        notificationManager.notify(jumpId, notification);


    }

    /**
     * Contact events are only logged. Friend invitations are not auto-accepted, because
     * initChatOptions disables that.
     */
    public class MyContactListener implements EMContactListener {
        @Override
        public void onContactAdded(String username) {
            LogUtil.d("onContactAdded:" + username);
        }

        @Override
        public void onContactDeleted(String username) {
            LogUtil.d("onContactDeleted:" + username);
        }

        @Override
        public void onContactInvited(String username, String reason) {
            LogUtil.d(username + "apply to be your friend,reason: " + reason);
        }

        @Override
        public void onFriendRequestAccepted(String username) {
            LogUtil.d(username + " accept your to be friend");
        }

        @Override
        public void onFriendRequestDeclined(String username) {
            LogUtil.d(username + " refused to be your friend");
        }
    }

    /**
     * 群组或讨论组改变的监听
     */
    class MyGroupChangeListener implements EMGroupChangeListener {
        @Override
        public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
            LogUtil.d(TAG, "加入群组邀请：" + groupName + " 邀请人：" + inviter);
        }

        @Override
        public void onInvitationAccepted(String groupId, String inviter, String reason) {
        }

        @Override
        public void onInvitationDeclined(String groupId, String invitee, String reason) {
        }

        @Override
        public void onUserRemoved(String groupId, String groupName) {
            // Shows a toast, then sends the system message "您已被移出该群" into the group. Three events
            // follow: the member list reloads, the group's conversation is handled and the chat
            // list refreshed, and the project list refreshes with 0.
            LogUtil.d("onUserRemoved 您被移出了群:" + groupName);
            showToast("您被移出了群聊:" + groupName);
            ImClient.getInstance().sendSystemMessage(ImClient.ChatType.GroupChat, groupId, "您已被移出该群", null, null);
            //刷新列表处理
            //需要刷新侧边栏成员列表
            EventBus.getDefault().post(new ChatEventBean.OnImGroupChanged(groupId));

            //处理聊天会话 并 重新刷新聊天列表
            EventBus.getDefault().post(new ChatEventBean.OnGroupUserRemoved(groupId));

            //刷新项目列表
            EventBus.getDefault().post(new ChatEventBean.OnRefreshProrjectListEvent(0));
        }

        @Override
        public void onGroupDestroyed(String groupId, String groupName) {
            // 群被解散
            // 提示用户群被解散,并通知删除该群
            String deleteGroupTip = groupName + "已解散";
            // The toast is posted to the main thread through showToast. DeleteGroupEvent lets
            // subscribers remove the group locally.
            showToast(deleteGroupTip);
            EventBus.getDefault().post(new ChatEventBean.DeleteGroupEvent(groupId));
        }

        @Override
        public void onRequestToJoinReceived(String groupId, String groupName, String applyer, String reason) {
            // 用户申请加入群
            LogUtil.d(applyer + " Apply to join group：" + groupId);
        }

        @Override
        public void onRequestToJoinAccepted(String groupId, String groupName, String accepter) {
            LogUtil.d("request to join accepted, groupId:" + groupId);
        }

        @Override
        public void onRequestToJoinDeclined(String groupId, String groupName, String decliner, String reason) {
            LogUtil.d("request to join declined, groupId:" + groupId);
        }

        @Override
        public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {
            // 被邀请默认加入群聊
            LogUtil.d(TAG, "您被邀请加入群聊");
            // Joining is automatic because initChatOptions enables auto-accept. The local system
            // message uses the inviter as its sender.
            ImClient.getInstance().sendLocalSystemMessage(ImClient.ChatType.GroupChat, inviter, groupId, "您被邀请加入群聊", null);

            //需要刷新侧边栏成员列表
            EventBus.getDefault().post(new ChatEventBean.OnImGroupChanged(groupId));
        }

        @Override
        public void onMuteListAdded(String groupId, final List<String> mutes, final long muteExpire) {
            // Joins the ids with a trailing comma, e.g. ["a","b"] gives "a,b,". An empty list logs
            // an empty string.
            StringBuilder sb = new StringBuilder();
            for (String s : mutes) {
                sb.append(s).append(",");
            }
            LogUtil.d("onMuterListAdded: " + sb.toString());
        }

        @Override
        public void onMuteListRemoved(String groupId, final List<String> mutes) {
            StringBuilder sb = new StringBuilder();
            for (String s : mutes) {
                sb.append(s).append(",");
            }
            LogUtil.d("onMuterListRemoved: " + sb.toString());
        }

        @Override
        public void onAdminAdded(String groupId, String administrator) {
            LogUtil.d("onAdminAdded: " + administrator);
        }

        @Override
        public void onAdminRemoved(String groupId, String administrator) {
            LogUtil.d("onAdminRemoved: " + administrator);
        }

        @Override
        public void onOwnerChanged(String groupId, String newOwner, String oldOwner) {
            LogUtil.d("onOwnerChanged new:" + newOwner + " old:" + oldOwner);
        }

        @Override
        public void onMemberJoined(String groupId, String member) {
            LogUtil.d(TAG, member + "成员加入群组" + groupId);
            // 显示成员加入的系统消息
            onMemberJoinOrExitGroup(false, groupId, member);
        }

        @Override
        public void onMemberExited(String groupId, String member) {
            LogUtil.d(TAG, member + "成员退出群组" + groupId);
            // Same path as a join, but with isExit true, so the text becomes the exit message.
            onMemberJoinOrExitGroup(true, groupId, member);
        }

        @Override
        public void onAnnouncementChanged(String groupId, String announcement) {
            LogUtil.d(TAG, "公告改变");
        }

        @Override
        public void onSharedFileAdded(String groupId, EMMucSharedFile sharedFile) {
            LogUtil.d("onSharedFileAdded, groupId" + groupId);
        }

        @Override
        public void onSharedFileDeleted(String groupId, String fileId) {
            LogUtil.d("onSharedFileDeleted, groupId" + groupId);
        }
    }

    /**
     * Multi-device events are only logged. Events not listed in either switch are ignored.
     */
    public class MyMultiDeviceListener implements EMMultiDeviceListener {
        @Override
        public void onContactEvent(int event, String target, String ext) {
            switch (event) {
                case EMMultiDeviceListener.CONTACT_REMOVE:
                    LogUtil.d("CONTACT_REMOVE");
                    break;
                case EMMultiDeviceListener.CONTACT_ACCEPT:
                    LogUtil.d("CONTACT_ACCEPT");
                    break;
                case EMMultiDeviceListener.CONTACT_DECLINE:
                    LogUtil.d("CONTACT_DECLINE");
                    break;
                case EMMultiDeviceListener.CONTACT_BAN:
                    LogUtil.d( "CONTACT_BAN");
                    break;
                case EMMultiDeviceListener.CONTACT_ALLOW:
                    LogUtil.d("CONTACT_ALLOW");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onGroupEvent(int event, String target, final List<String> username) {
            switch (event) {
                case EMMultiDeviceListener.GROUP_CREATE:
                    LogUtil.d("GROUP_CREATE");
                    break;
                case EMMultiDeviceListener.GROUP_DESTROY:
                    LogUtil.d("GROUP_DESTROY");
                    break;
                case EMMultiDeviceListener.GROUP_JOIN:
                    LogUtil.d("GROUP_JOIN");
                    break;
                case EMMultiDeviceListener.GROUP_LEAVE:
                    LogUtil.d("GROUP_LEAVE");
                    break;
                case EMMultiDeviceListener.GROUP_APPLY:
                    LogUtil.d("GROUP_APPLY");
                    break;
                case 15:
                    LogUtil.d("GROUP_ACCEPT");
                    break;
                case EMMultiDeviceListener.GROUP_APPLY_DECLINE:
                    LogUtil.d("GROUP_APPLY_DECLINE");
                    break;
                case EMMultiDeviceListener.GROUP_INVITE:
                    LogUtil.d("GROUP_INVITE");
                    break;
                case EMMultiDeviceListener.GROUP_INVITE_ACCEPT:
                    LogUtil.d("GROUP_INVITE_ACCEPT");
                    break;
                case EMMultiDeviceListener.GROUP_INVITE_DECLINE:
                    LogUtil.d("GROUP_INVITE_DECLINE");
                    break;
                case EMMultiDeviceListener.GROUP_KICK:
                    LogUtil.d("GROUP_KICK");
                    break;
                case EMMultiDeviceListener.GROUP_BAN:
                    LogUtil.d("GROUP_BAN");
                    break;
                case EMMultiDeviceListener.GROUP_ALLOW:
                    LogUtil.d("GROUP_ALLOW");
                    break;
                case EMMultiDeviceListener.GROUP_BLOCK:
                    LogUtil.d("GROUP_BLOCK");
                    break;
                case EMMultiDeviceListener.GROUP_UNBLOCK:
                    LogUtil.d("GROUP_UNBLOCK");
                    break;
                case EMMultiDeviceListener.GROUP_ASSIGN_OWNER:
                    LogUtil.d("GROUP_ASSIGN_OWNER");
                    break;
                case EMMultiDeviceListener.GROUP_ADD_ADMIN:
                    LogUtil.d("GROUP_ADD_ADMIN");
                    break;
                case EMMultiDeviceListener.GROUP_REMOVE_ADMIN:
                    LogUtil.d("GROUP_REMOVE_ADMIN");
                    break;
                case EMMultiDeviceListener.GROUP_ADD_MUTE:
                    LogUtil.d("GROUP_ADD_MUTE");
                    break;
                case EMMultiDeviceListener.GROUP_REMOVE_MUTE:
                    LogUtil.d("GROUP_REMOVE_MUTE");
                    break;
            }
        }
    }
}
