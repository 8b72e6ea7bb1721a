/*
 * Renders one chat conversation's messages as ListView rows and handles the actions users take on
 * them. getItemViewType, createViewByMessage and createHolder classify each message the same way:
 * by body type, by direction and, for text, by the ext type string. getView then inflates, tags
 * and binds the row through bindData, which dispatches to one handler per kind. Many text kinds
 * are warning or reminder cards parsed from message attributes. Shared state covers the message
 * list, a timestamp map, cached image sizes, the voice ids being transcribed and the map views
 * whose lifecycle the host forwards.
 */
package com.evvodex.project.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.hubert.guide.util.ScreenUtils;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.DensityUtil;
import com.hyphenate.util.TextFormater;
import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.base.BaseActivity;
import com.evvodex.project.bean.AttendanceRecordNoRecordInfo;
import com.evvodex.project.bean.AttendanceRecordNotCompleteInfo;
import com.evvodex.project.bean.AttendanceWarnWorkTypeInfo;
import com.evvodex.project.bean.ChatConversationExtBean;
import com.evvodex.project.bean.ImExtMsg;
import com.evvodex.project.bean.LatLng;
import com.evvodex.project.bean.ManagerCheckScorePercentInfo;
import com.evvodex.project.bean.User;
import com.evvodex.project.bean.WarnAgeOlderInfo;
import com.evvodex.project.bean.WarnManagerCheckPercentInfo;
import com.evvodex.project.bean.WarnQualityInfo;
import com.evvodex.project.common.ImageMsgClickListener;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.VoicePlayClickListener;
import com.evvodex.project.fragment.ChatAttendanceRecordNoRecordDetailFragment;
import com.evvodex.project.fragment.ChatAttendanceRecordNotCompleteDetailFragment;
import com.evvodex.project.fragment.ChatLocationMapFragment;
import com.evvodex.project.fragment.ChatUserDetailFragment;
import com.evvodex.project.fragment.ChatWarnAgeOlderDetailFragment;
import com.evvodex.project.fragment.ChatWarnManagerCheckScorePercentDetailFragment;
import com.evvodex.project.fragment.MyPersonalInfoFragment;
import com.evvodex.project.fragment.SelectFriendTabFramgent;
import com.evvodex.project.sdk.im.EaseCommonUtils;
import com.evvodex.project.sdk.im.EaseConstant;
import com.evvodex.project.sdk.im.ImClient;
import com.evvodex.project.sdk.im.ImConversationUtil;
import com.evvodex.project.sdk.im.ImUserLoader;
import com.evvodex.project.sdk.im.db.EaseUser;
import com.evvodex.project.util.AudioUtil;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.FileUtils;
import com.evvodex.project.util.IMUtil;
import com.evvodex.project.util.IflytekHandle;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.ChatMsgItemPopView;
import com.evvodex.project.view.ChatWorkTypeAttendanceLowView;
import com.evvodex.project.view.ContactIcon;
import com.evvodex.project.view.popupmenu.MyPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 具体的发送对话消息,以及对话消息的UI显示
 */
public class MessageAdapter extends BaseAdapter {

    private static final String TAG = "MessageAdapter";

    /**
     * 文本
     */
    private static final int MESSAGE_TYPE_RECV_TXT = 0;
    /**
     * The row kinds come in sent/received pairs for text, image, location, voice, file and card,
     * plus receive-only ids for system, reminder and warning cards. The ids run from -1 to 28, and
     * getViewTypeCount returns 29, so a new id must stay below that count. -1 equals
     * AdapterView.ITEM_VIEW_TYPE_IGNORE, so rows with that id are not recycled.
     */
    private static final int MESSAGE_TYPE_SENT_TXT = 1;

    /**
     * 图片
     */
    private static final int MESSAGE_TYPE_SENT_IMAGE = 2;
    private static final int MESSAGE_TYPE_RECV_IMAGE = 5;

    /**
     * 地理位置
     */
    private static final int MESSAGE_TYPE_SENT_LOCATION = 3;
    private static final int MESSAGE_TYPE_RECV_LOCATION = 4;

    /**
     * 语音
     */
    private static final int MESSAGE_TYPE_SENT_VOICE = 6;
    private static final int MESSAGE_TYPE_RECV_VOICE = 7;

    /**
     * 文件
     */
    private static final int MESSAGE_TYPE_SENT_FILE = 8;
    private static final int MESSAGE_TYPE_RECV_FILE = 9;

    /**
     * 名片
     */
    private static final int MESSAGE_TYPE_SENT_CARD = 10;
    private static final int MESSAGE_TYPE_RECV_CARD = 11;

    /**
     * 系统消息
     */
    private static final int MESSAGE_TYPE_RECV_SYSTEM = -1;

    /**
     * 感谢函
     */
    private static final int MESSAGE_TYPE_RECV_THANKS = 12;

    /**
     * 身份证到期提醒
     */
    private static final int MESSAGE_TYPE_RECV_IDCARD_REMIND = 13;

    /***
     * 生日提醒
     */
    private static final int MESSAGE_TYPE_RECV_BRITHDAY = 14;

    /***
     * 出勤不足提醒
     */
    private static final int MESSAGE_TYPE_RECV_ATTENDANCE_PERSON_LOW = 15;

    /***
     * 工种出勤不足提醒
     */
    private static final int MESSAGE_TYPE_RECV_WORK_TYPE_PERSON_LOW = 16;

    /***
     * 周工时不足
     */
    private static final int MESSAGE_TYPE_RECV_WEEKLY_TIMES_LOW = 17;

    /***
     * 今日打卡不足
     */
    private static final int MESSAGE_TYPE_RECV_TODAY_CHECKIN_LOW = 18;

    /***
     * 考勤记录异常
     */
    private static final int MESSAGE_TYPE_RECV_ATTENDANCE_RECORD_NOT_COMPLETE = 19;

    /***
     * 考勤记录异常-无出勤记录人员
     */
    private static final int MESSAGE_TYPE_RECV_ATTENDANCE_RECORD_NO_RECORDS = 20;

    /***
     * 工种人数变化
     */
    private static final int MESSAGE_TYPE_RECV_WORKTYPE_PERSONS_CHANGE = 21;

    /***
     * 管理人员年龄超标 - 按班组统计
     */
    private static final int MESSAGE_TYPE_RECV_AGE_OLDER_FOR_CLASS = 22;

    /***
     * 管理人员年龄超标 - 项目经理推送
     */
    private static final int MESSAGE_TYPE_RECV_AGE_OLDER_FOR_PROJECT = 23;

    /***
     * 质量
     */
    private static final int MESSAGE_TYPE_RECV_QUQLITY = 24;

    /***
     * 安全
     */
    private static final int MESSAGE_TYPE_RECV_SAFE = 25;

    /***
     * 管理人员考核-考核不合格
     */
    private static final int MESSAGE_TYPE_RECV_MANAGER_CHECK_SCORE = 26;

    /***
     * 管理人员考核占比变化
     */
    private static final int MESSAGE_TYPE_RECV_MANAGER_CHECK_SCORE_PERCENT = 27;

    /***
     * 管理人员信息采集,项目总人数改变
     */
    private static final int MESSAGE_TYPE_RECV_MANAGER_CHECK_TOTAL_PERSON = 28;


    /**
     * Ids of voice messages whose speech-to-text request is still running. The popup adds an id
     * before it starts the request, and the result callback removes it. While an id is present,
     * handleVoiceMessage shows the progress state for that row.
     */
    private HashSet<String> mTranstlatingVoice;

    private View.OnClickListener mOnClickListener;
    /**
     * 会话对象
     */
    private final EMConversation mYWConversation;

    /**
     * Id of the other party or group. It is passed on to read receipts, the image viewer, voice
     * playback and forwarding. It is also tested against the team manager and assistant accounts
     * to decide whether avatar clicks are enabled.
     */
    private String mContactId;

    /**
     * Compared with EaseConstant.CHATTYPE_SINGLE to pick single-chat behavior: hiding sender
     * names, sending read receipts and choosing how sender profiles are looked up.
     */
    private int mConversationType;

    /**
     * 最小的语音显示宽度
     */
    private int mVoiceMinWidth;
    /**
     * 屏幕宽度px
     */
    private final int mScreenWidth;
    /**
     * 屏幕高度px
     */
    private final int mScreenHeight;
    /**
     * 图片消息的最大高度
     */
    private final int mImageViewMaxHeigh;
    /**
     * 图片消息的最大宽度
     */
    private final int mImageViewMaxWidth;
    /**
     * 2dp converted to pixels, applied to every avatar icon before its picture is loaded.
     */
    private int mImageRadius;

    /**
     * Message count for which mShowTimeMap was last built. initShowTimeList rebuilds the map only
     * when the list size differs from this value. setMessageList sets it to 0 to force a rebuild,
     * and deleteMessage lowers it by one after a removal.
     */
    private int mCurrentMsgCount;

    /**
     * Message codes for the handler; handleMessage acts only on HANDLER_MESSAGE_REFRESH_LIST.
     */
    private static final int HANDLER_MESSAGE_REFRESH_LIST = 0;
    private static final int HANDLER_MESSAGE_SELECT_LAST = 1;

    private Resources mResources;

    private LayoutInflater mInflater;
    /**
     * Same object as context, cast in the constructor. It is used to open files, to start the
     * image viewer and voice playback, and to drive the loading indicator.
     */
    private Activity activity;
    private Context context;

    /**
     * Current rows. setMessageList replaces a null argument with an empty list, so this is null
     * only before the first call, when getCount reports 0.
     */
    private List<EMMessage> mMessageList;
    /**
     * Receives drafts to send and messages to resend; while it is unset, both paths do nothing.
     */
    private OnSendMessageListener mOnSendMessageListener;

    private Map<String, Timer> timers = new Hashtable<String, Timer>();

    /**
     * Maps a row position to its message time for rows that show a timestamp header.
     * initShowTimeList builds it from the whole list at once, because whether a row shows its time
     * depends on the rows before it.
     */
    private HashMap<Integer, Long> mShowTimeMap;
    /**
     * Position of the last row given a timestamp while the map is being built. Its time is the
     * reference for the second time test in initShowTimeList; -1 means none yet.
     */
    private int mLastShowTimePosition = -1;

    /**
     * Shared parser for the JSON payloads carried in warning message attributes.
     */
    private Gson mGson;

    /**
     * Every map view that has shown a location, so onResume and onPause can forward the lifecycle
     * to each one. The contains check keeps a recycled view from being added twice.
     */
    private List<TextureMapView> mTextureMapViews = new ArrayList<>();
    /**
     * Display size per image path, stored as {width, height} in pixels, so a rebinding row gets
     * the same size without recomputing it.
     */
    private HashMap<String, int[]> mImageMsgSizeMap = new HashMap<>();
    /**
     * Marker bitmap created once for the adapter and reused by every location preview.
     */
    private BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.ic_select_map_marker);

    /**
     * Created without a Looper argument, so it posts to the looper of the thread that builds the
     * adapter. refresh, the download callbacks and notifyChangedInUiThread all go through it to
     * update the list.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_MESSAGE_REFRESH_LIST:
                    refreshList();
                    break;
            }
        }
    };

    /**
     * The context must be an Activity, because it is cast without a check. All pixel limits are
     * converted from dp once here using the display metrics, so every row uses the same sizes.
     */
    public MessageAdapter(Context context, EMConversation conversation, int conversationType, String contactId, View.OnClickListener clickListener) {
        mContactId = contactId;
        this.context = context;
        mResources = context.getResources();
        mConversationType = conversationType;
        // 参数初始化
        mInflater = LayoutInflater.from(context);
        activity = ((Activity) context);

        this.mOnClickListener = clickListener;

        //for show time and send/received status
        mShowTimeMap = new HashMap<>();

        mTranstlatingVoice = new HashSet<>();
        mYWConversation = conversation;

        // 得到最小的语音显示宽度,为了动态调整语音长度
        DisplayMetrics dm = mResources.getDisplayMetrics();
        // 100dp converted to pixels, the width of the shortest voice bubble. On a screen with
        // density 3 this is 300px.
        mVoiceMinWidth = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,
                        dm);

        // Screen width in pixels, used only to cap the voice bubble width in getVoiceViewWidth.
        mScreenWidth = Device.getScreenWidth();
        mScreenHeight = Device.getScreenHeight();

        //图片消息的最大高度和宽度
        mImageViewMaxHeigh = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 111,
                        dm);
        mImageViewMaxWidth = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 170,
                        dm);
        mImageRadius = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                        dm);

        mGson = new Gson();
    }

    /**
     * 重新刷新数据
     */
    private void refreshList() {
        // Runs on the handler. It reloads every message from the conversation and resets the
        // timestamp state through setMessageList.
        setMessageList(mYWConversation.getAllMessages());
    }

    /**
     * Keeps at most one reload pending. If a refresh message is already waiting, further calls are
     * dropped, so a burst of calls costs one list rebuild.
     */
    public void refresh() {
        if (!handler.hasMessages(HANDLER_MESSAGE_REFRESH_LIST)) {
            Message msg = handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST);
            handler.sendMessage(msg);
        }
    }

    /**
     * Replaces the rows, clears the timestamp map and zeroes mCurrentMsgCount so the next bind
     * rebuilds timestamps for the new list. It then asks the ListView to redraw.
     */
    public void setMessageList(List<EMMessage> messageList) {
        mMessageList = messageList == null ? new ArrayList<EMMessage>() : messageList;
        mShowTimeMap.clear();
        mCurrentMsgCount = 0;
        mLastShowTimePosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mMessageList != null ? mMessageList.size() : 0;
    }

    @Override
    public EMMessage getItem(int position) {
        return mMessageList != null ? mMessageList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Must classify a message exactly as createViewByMessage and createHolder do. getView reuses a
     * convertView of the same type and casts its tag to the holder each handler expects. System
     * messages, VIDEO and any other unmatched body type end with -1, so ListView does not recycle
     * those rows.
     */
    @Override
    public int getItemViewType(int position) {
        EMMessage message = mMessageList.get(position);
        EMMessage.Type type = message.getType();
        // The ext type is read for every message but only consulted for TXT bodies. Each branch
        // below maps one ext string to one card kind.
        String ext = EaseCommonUtils.getMessageExtType(message);

        boolean isMySeleMessage = isMySeleMessage(message);
        int result = -1;
        if (type == EMMessage.Type.TXT) {
            if ("card".equals(ext)) {
                if (!isMySeleMessage) {
                    result = MESSAGE_TYPE_RECV_CARD;
                } else {
                    result = MESSAGE_TYPE_SENT_CARD;
                }
            } else if ("system".equals(ext)) {//系统消息
                result = MESSAGE_TYPE_RECV_SYSTEM;
            } else if ("ktp_thanks_push".equals(ext)) {//系统消息
                result = MESSAGE_TYPE_RECV_THANKS;
            } else if ("idCardValidity".equals(ext)) {//系统消息
                result = MESSAGE_TYPE_RECV_IDCARD_REMIND;
            } else if ("birthday".equals(ext)) {//系统消息
                result = MESSAGE_TYPE_RECV_BRITHDAY;
            } else if ("attendancePercentLowWarning".equals(ext)) { //出勤不足预警
                result = MESSAGE_TYPE_RECV_ATTENDANCE_PERSON_LOW;
            } else if ("percentagegz".equals(ext)) { //工种出勤不足预警
                result = MESSAGE_TYPE_RECV_WORK_TYPE_PERSON_LOW;
            } else if ("weeklywork".equals(ext)) { //周工时不足预警
                result = MESSAGE_TYPE_RECV_WEEKLY_TIMES_LOW;
            } else if ("clockInTimesInTodayToWorker".equals(ext)) { //今日打卡不足预警
                result = MESSAGE_TYPE_RECV_TODAY_CHECKIN_LOW;
            } else if ("clockInTimesInTodayToLeader".equals(ext)) { //考勤记录异常 ---定时里出勤不足
                result = MESSAGE_TYPE_RECV_ATTENDANCE_RECORD_NOT_COMPLETE;
            } else if ("clockInDaysToLeader".equals(ext)) { //考勤记录异常-无出勤记录人员
                result = MESSAGE_TYPE_RECV_ATTENDANCE_RECORD_NO_RECORDS;
            } else if ("worktypechange".equals(ext)) { //工种人员变化
                result = MESSAGE_TYPE_RECV_WORKTYPE_PERSONS_CHANGE;
            } else if ("ageWarning".equals(ext)) { //管理人员年龄超标
                // ageWarning is split by the role attribute. projectManager gets the project-wide
                // card; any other or missing role gets the per-team card.
                String role = message.getStringAttribute("role", "");
                if("projectManager".equals(role)) { //项目经理 项目推送班组统计
                    result = MESSAGE_TYPE_RECV_AGE_OLDER_FOR_PROJECT;
                } else { //班组推送班组统计
                    result = MESSAGE_TYPE_RECV_AGE_OLDER_FOR_CLASS;
                }
            } else if ("quality".equals(ext)) { //质量预警
                result = MESSAGE_TYPE_RECV_QUQLITY;
            } else if ("save".equals(ext)) { //安全预警
                result = MESSAGE_TYPE_RECV_SAFE;
            } else if ("projectWarning_manage".equals(ext)) { //管理人员考核
                result = MESSAGE_TYPE_RECV_MANAGER_CHECK_SCORE;
            } else if ("projectWarning_manage_count".equals(ext)) { //管理人员考核占比变化
                result = MESSAGE_TYPE_RECV_MANAGER_CHECK_SCORE_PERCENT;
            } else if ("managechecktotalperson".equals(ext)) { //管理人员考核人数变化
                result = MESSAGE_TYPE_RECV_MANAGER_CHECK_TOTAL_PERSON;
            } else if (!isMySeleMessage) {
                result = MESSAGE_TYPE_RECV_TXT;
            } else {
                result = MESSAGE_TYPE_SENT_TXT;
            }

        } else if (type == EMMessage.Type.IMAGE) {
            result = (!isMySeleMessage) ? MESSAGE_TYPE_RECV_IMAGE : MESSAGE_TYPE_SENT_IMAGE;
        } else if (type == EMMessage.Type.LOCATION) {
            result = (!isMySeleMessage) ? MESSAGE_TYPE_RECV_LOCATION : MESSAGE_TYPE_SENT_LOCATION;
        } else if (type == EMMessage.Type.VOICE) {
            result = (!isMySeleMessage) ? MESSAGE_TYPE_RECV_VOICE : MESSAGE_TYPE_SENT_VOICE;
        } else if (type == EMMessage.Type.FILE) {
            result = (!isMySeleMessage) ? MESSAGE_TYPE_RECV_FILE : MESSAGE_TYPE_SENT_FILE;
        } else if (type == EMMessage.Type.VIDEO) {
        }
        return result;
    }

    @Override
    public int getViewTypeCount() {
        // Ids 0 to 28 give 29 recycle bins. -1 is not counted, because ListView skips recycling
        // for it.
        return 29;
    }

    /**
     * 根据消息类型加载布局文件(接收或者发送)
     */
    private View createViewByMessage(EMMessage message, int position) {
        // Inflates the row layout using the same rules as getItemViewType. A layout change here
        // needs the matching holder change in createHolder.
        boolean isMySeleMessage = isMySeleMessage(message);
        EMMessage.Type type = message.getType();
        String ext = EaseCommonUtils.getMessageExtType(message);
        View result = null;
        if (type == EMMessage.Type.LOCATION) {
            // Inflating with a null root means the root element's layout_ attributes are not
            // turned into layout params; the ListView assigns its own when it adds the row.
            result = (!isMySeleMessage) ? mInflater.inflate(
                    R.layout.list_item_chat_received_location, null) : mInflater
                    .inflate(R.layout.list_item_chat_sent_location, null);
        } else if (type == EMMessage.Type.IMAGE) {
            result = (!isMySeleMessage) ? mInflater.inflate(
                    R.layout.list_item_chat_received_picture, null) : mInflater
                    .inflate(R.layout.list_item_chat_sent_picture, null);

        } else if (type == EMMessage.Type.VOICE) {
            result = (!isMySeleMessage) ? mInflater.inflate(
                    R.layout.list_item_chat_received_voice, null) : mInflater
                    .inflate(R.layout.list_item_chat_sent_voice, null);

        } else if (type == EMMessage.Type.FILE) {
            result = (!isMySeleMessage) ? mInflater.inflate(
                    R.layout.list_item_chat_received_file, null) : mInflater
                    .inflate(R.layout.list_item_chat_sent_file, null);

        } else if (type == EMMessage.Type.TXT) {
            if ("card".equals(ext)) {
                if (!isMySeleMessage) {
                    result = mInflater.inflate(R.layout.list_item_chat_received_card, null);
                } else {
                    result = mInflater.inflate(R.layout.list_item_chat_send_card, null);
                }
            } else if ("system".equals(ext)) {//系统消息
                result = mInflater.inflate(R.layout.list_item_chat_system_message, null);
            } else if ("ktp_thanks_push".equals(ext)) {//系统消息
                result = mInflater.inflate(R.layout.list_item_chat_received_thinks, null);
            } else if ("idCardValidity".equals(ext)) {//系统消息
                result = mInflater.inflate(R.layout.list_item_chat_received_idcard_remind, null);
            } else if ("birthday".equals(ext)) {//系统消息
                result = mInflater.inflate(R.layout.list_item_chat_received_birthday, null);
            } else if ("attendancePercentLowWarning".equals(ext)) { //出勤不足预警
                result = mInflater.inflate(R.layout.list_item_chat_received_attendance_person_low, null);
            } else if ("percentagegz".equals(ext)) { //工种出勤不足预警
                result = mInflater.inflate(R.layout.list_item_chat_received_warn_work_type_attendance_low, null);
            } else if ("weeklywork".equals(ext)) {
                result = mInflater.inflate(R.layout.list_item_chat_received_weekly_times_low, null);
            } else if ("clockInTimesInTodayToWorker".equals(ext)) {
                result = mInflater.inflate(R.layout.list_item_chat_received_today_checkin_low, null);
            } else if ("clockInTimesInTodayToLeader".equals(ext)) { //考勤记录异常 ---定时里出勤不足
                result = mInflater.inflate(R.layout.list_item_chat_received_attendance_record_not_complete, null);
            } else if ("clockInDaysToLeader".equals(ext)) { //考勤记录异常-无出勤记录人员
                result = mInflater.inflate(R.layout.list_item_chat_received_attendance_record_no_records, null);
            } else if ("worktypechange".equals(ext)) { //工种人员变化
                result = mInflater.inflate(R.layout.list_item_chat_received_work_type_persons_change, null);
            } else if ("ageWarning".equals(ext)) { //管理人员年龄超标
                String role = message.getStringAttribute("role", "");
                if ("projectManager".equals(role)) { //项目经理 项目推送班组统计
                    result = mInflater.inflate(R.layout.list_item_chat_received_age_older_for_project, null);
                } else { //班组推送班组统计
                    result = mInflater.inflate(R.layout.list_item_chat_received_age_older_for_class, null);
                }
            } else if ("quality".equals(ext)) { //质量预警
                result = mInflater.inflate(R.layout.list_item_chat_received_quality, null);
            } else if ("save".equals(ext)) { //安全预警
                result = mInflater.inflate(R.layout.list_item_chat_received_safe, null);
            } else if ("projectWarning_manage".equals(ext)) { //工地管理人员考核
                result = mInflater.inflate(R.layout.list_item_chat_received_manager_check_score, null);
            } else if ("projectWarning_manage_count".equals(ext)) { //管理人员考核占比变化
                result = mInflater.inflate(R.layout.list_item_chat_received_manager_check_score_percent, null);
            } else if ("managechecktotalperson".equals(ext)) { //管理人员考核人数变化
                result = mInflater.inflate(R.layout.list_item_chat_received_manager_check_total_person, null);
            } else if (!isMySeleMessage) {
                result = mInflater.inflate(R.layout.list_item_chat_received_message, null);
            } else {
                result = mInflater.inflate(R.layout.list_item_chat_sent_message, null);
            }
        } else {
            // Any body type not handled above, VIDEO included, gets the system-message layout,
            // which createHolder pairs with SystemMsgViewHolder.
            result = mInflater.inflate(R.layout.list_item_chat_system_message, null);
        }
        return result;
    }

    /**
     * Builds a row only when no recycled view is given; otherwise it reuses the holder stored in
     * the view's tag. Binding runs inside a try, so a malformed payload leaves a partly filled row
     * and a log entry instead of throwing out of the adapter.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final EMMessage message = getItem(position);

        ChatHolder.BaseViewHolder viewHolder;
        if (convertView == null) {
            convertView = createViewByMessage(message, position);
            viewHolder = createHolder(convertView, message, position);
            convertView.setTag(viewHolder);
        } else {
            // This cast holds only because ListView passes back a view of the same item type,
            // which is why the three classifiers must agree.
            viewHolder = (ChatHolder.BaseViewHolder) convertView.getTag();
        }

        // Every exception from binding, including JSON and number parse errors the handlers do not
        // catch themselves, is logged here.
        try {
            bindData(message, viewHolder, position);
        } catch (Exception e) {
            LogUtil.e(e.toString());
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Binds the parts every row shares first: timestamp, sender-name visibility, the long-press
     * popup and avatar clicks. The per-kind handler then fills the content and can override these
     * parts, as the warning cards do with the name and icon.
     */
    private void bindData(EMMessage message, ChatHolder.BaseViewHolder viewHolder, int position) {
        EMMessage.Type type = message.getType();
        String ext = EaseCommonUtils.getMessageExtType(message);
        LogUtil.d("type:" + ext + "  message:" + message);
        showMsgTime(position, viewHolder, message);
        showRecievedUserName(viewHolder);
        // The long press is set on the whole content container here. Several handlers set it again
        // on inner views, such as the text or image, so pressing those also opens the popup.
        setMessageLongClickListener(viewHolder.mMsgContentContainer, message, viewHolder, position);
        setUserClickLister(viewHolder, message);
        if (type == EMMessage.Type.LOCATION) {
            handleLocationMessage(message, viewHolder, position);
        } else if (type == EMMessage.Type.IMAGE) {
            handleImageMessage(message, viewHolder, position);
        } else if (type == EMMessage.Type.VOICE) {
            handleVoiceMessage(context, message, viewHolder, position);
        } else if (type == EMMessage.Type.FILE) {
            handleFileMessage(message, viewHolder, position);
        } else if (type == EMMessage.Type.VIDEO) {
        } else if (type == EMMessage.Type.TXT) {
            if ("card".equals(ext)) {
                handleCardMessage(message, viewHolder, position);
            } else if ("system".equals(ext)) {//系统消息
                handleSystemMessage(message, viewHolder);
            } else if ("ktp_thanks_push".equals(ext)) {//系统消息
                handleThanksMessage(message, viewHolder);
            } else if ("idCardValidity".equals(ext)) {//系统消息
                handleIdcardRemindMessage(message, viewHolder);
            } else if ("birthday".equals(ext)) {//系统消息
                handleBirthdayMessage(message, viewHolder);
            } else if ("attendancePercentLowWarning".equals(ext)) { //出勤不足预警
                handleWarnAttendanceLowMessage(message, viewHolder);
            } else if ("percentagegz".equals(ext)) { //工种出勤不足预警
                handleWarnWorkTypeAttendanceLowMessage(message, viewHolder);
            } else if ("weeklywork".equals(ext)) { //周工时不足预警
                handleWarnWeeklyTimesLowMessage(message, viewHolder);
            } else if ("clockInTimesInTodayToWorker".equals(ext)) { //打卡不足
                handleWarnTodayCheckInLowMessage(message, viewHolder);
            } else if ("clockInTimesInTodayToLeader".equals(ext)) { //考勤记录异常 ---定时里出勤不足
                handleWarnAttendanceRecordNotCompleteMessage(message, viewHolder);
            } else if ("clockInDaysToLeader".equals(ext)) { //考勤记录异常-无出勤记录人员
                handleWarnAttendanceRecordNoRecordsMessage(message, viewHolder);
            } else if ("worktypechange".equals(ext)) { //工种人员变化
                handleWarnWorkTypePersonChangeMessage(message, viewHolder);
            } else if ("ageWarning".equals(ext)) { //管理人员年龄超标
                String role = message.getStringAttribute("role", "");
                if ("projectManager".equals(role)) { //项目经理 项目推送班组统计
                    handleWarnAgeOlderForProjectMessage(message, viewHolder);
                } else { //班组推送班组统计
                    handleWarnAgeOlderForClassMessage(message, viewHolder);
                }
            } else if ("quality".equals(ext)) { //质量预警
                handleWarnQualityMessage(message, viewHolder);
            } else if ("save".equals(ext)) { //安全预警
                handleWarnSafeMessage(message, viewHolder);
            } else if ("projectWarning_manage".equals(ext)) { //工地管理人员考核
                handleWarnManagerCheckScoreMessage(message, viewHolder);
            } else if ("projectWarning_manage_count".equals(ext)) { //管理人员考核占比变化
                handleWarnManagerCheckScorePercentMessage(message, viewHolder);
            } else if ("managechecktotalperson".equals(ext)) { //管理人员考核人数变化
                handleWarnManagerCheckTotalPersonMessage(message, viewHolder);
            }
            else {
                handleTextMessage(message, viewHolder, position);
            }
        } else {
            // Body types with no branch above go to the system handler, which shows them with an
            // unsupported-format prefix. VIDEO messages match the empty branch above and get only
            // the shared parts.
            handleSystemMessage(message, viewHolder);
        }
    }

    /**
     * Received rows open the sender's detail page on avatar click. In team manager or assistant
     * chats, and on warning messages, the listener is cleared instead. The clear is needed because
     * holders are reused, and a recycled avatar would otherwise keep an older listener. Sent rows
     * open the user's own profile.
     */
    private void setUserClickLister(ChatHolder.BaseViewHolder viewHolder, final EMMessage message) {
        if (viewHolder instanceof ChatHolder.BaseRecievedHolder) {
            if (IMUtil.isKtpTeamManagerAccount(mContactId) || IMUtil.isKtpAssistantAccount(mContactId) || IMUtil.isWarnMessage(message)) {
                ((ChatHolder.BaseRecievedHolder) viewHolder).mIvUserhead.setOnClickListener(null);
            } else {
                ((ChatHolder.BaseRecievedHolder) viewHolder).mIvUserhead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ChatUserDetailFragment.luanch(context, message.getUserName(), ChatUserDetailFragment.PageType.FriendDetail);
                    }
                });
            }
        } else if (viewHolder instanceof ChatHolder.BaseSendHolder) {
            ((ChatHolder.BaseSendHolder) viewHolder).mIvUserhead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (context instanceof Activity) {
                        // Started for a result with request code 1000, so the host Activity
                        // receives the outcome in onActivityResult.
                        MyPersonalInfoFragment.launchForResult((Activity) context, 1000);
                    }
                }
            });
        }
    }

    /**
     * Acts only when mConversationType is CHATTYPE_SINGLE. The warning helpers make the name
     * visible again afterwards.
     */
    private void showRecievedUserName(ChatHolder.BaseViewHolder viewHolder) {
        if (mConversationType == EaseConstant.CHATTYPE_SINGLE) {
            if (viewHolder instanceof ChatHolder.BaseRecievedHolder) {
                TextView viewById = ((ChatHolder.BaseRecievedHolder) viewHolder).mTvUserid;
                // mTvUserid may be null in a holder, so it is checked before being hidden.
                if (viewById != null) {
                    viewById.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * contentView receives the listener, while the popup anchors on the holder's content container
     * when there is one. When bindData passes the container itself, both are the same view.
     * Handlers pass inner views, so a long press there still anchors the popup on the whole
     * bubble.
     */
    private void setMessageLongClickListener(View contentView, final EMMessage message, ChatHolder.BaseViewHolder viewHolder, int position) {
        if (contentView != null) {
            View clickTarget = contentView;
            if (viewHolder.mMsgContentContainer != null) {
                clickTarget = viewHolder.mMsgContentContainer;
            }
            contentView.setOnLongClickListener(new MessageLongClickListener(clickTarget, message, false));
        }
    }

    /**
     * MessageLongClickListener(条目长按事件)
     */
    class MessageLongClickListener implements View.OnLongClickListener {
        /**
         * View the popup is positioned against. When it is null, a long press does nothing but is
         * still consumed.
         */
        View anchorView;
        final EMMessage message;
        /**
         * Every construction in this adapter passes false; the resend popup is opened directly by
         * setMessageSendFailListener instead.
         */
        boolean isFialReSend;

        public MessageLongClickListener(View anchorView, final EMMessage message, boolean isFialReSend) {
            this.anchorView = anchorView;
            this.message = message;
            this.isFialReSend = isFialReSend;
        }

        @Override
        public boolean onLongClick(View v) {
            LogUtil.d("长按 :" + message.getBody());
            if (anchorView != null) {
                showMessagePopwindow(anchorView, message, isFialReSend);
            }

            // Returning true marks the long press as consumed, so the view's click listener does
            // not also fire.
            return true;
        }

    }

    /**
     * Builds and shows the per-message menu. Which buttons appear depends on isFailReSend and the
     * message kind. The failure path shows resend, and text that is not a card shows copy. Voice
     * hides forward and, outside the failure path, shows speech-to-text. Forward and delete
     * handlers are attached in every case.
     */
    private void showMessagePopwindow(View anchorView, final EMMessage message, boolean isFailReSend) {
        final ChatMsgItemPopView menuView = new ChatMsgItemPopView(context);
        if (isFailReSend) {
            menuView.showReSendButton();
        } else if (message.getType() == EMMessage.Type.TXT && !"card".equals(EaseCommonUtils.getMessageExtType(message))) {
            menuView.showCopyButton();
        }

        if (message.getType() == EMMessage.Type.VOICE) {
            menuView.showForwardButton(false);
            if (!isFailReSend) {
                menuView.showAudioToWord(true);
            }
        }

        // The window is created before the click handlers so each handler can dismiss it after
        // acting.
        final MyPopupWindow myPopupWindow = new MyPopupWindow(context, menuView, anchorView);

        if (isFailReSend) {
            // 重发消息按钮
            menuView.setOnReSendListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reSendMessage(message);
                    if (myPopupWindow != null) {
                        myPopupWindow.dismiss();
                    }
                }
            });
        }
        // The copy handler is attached to every TXT message, cards included, although the copy
        // button is shown only for non-card text.
        if (message.getType() == EMMessage.Type.TXT) {
            // 复制消息内容按钮
            menuView.setOnCopyListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 得到剪贴板管理器
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (cmb != null) {
                        // Copies the plain body text with no clip label. The cast holds because
                        // this handler is attached only to TXT messages.
                        cmb.setPrimaryClip(ClipData.newPlainText(null, ((EMTextMessageBody) message.getBody()).getMessage()));
                    }
                    if (myPopupWindow != null) {
                        myPopupWindow.dismiss();
                    }
                }
            });
        } else if (message.getType() == EMMessage.Type.VOICE) {
            //语音转文字
            menuView.setOnAudioToWordListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myPopupWindow != null) {
                        myPopupWindow.dismiss();
                    }
                    // Speech-to-text flow. The id is marked as transcribing and the list redrawn
                    // so the row shows progress, then the request starts on the local voice file.
                    // The callback clears the mark, stores the result on the message as attributes
                    // and redraws again.
                    EMVoiceMessageBody voiceMessageBody = (EMVoiceMessageBody) message.getBody();
                    if (voiceMessageBody != null) {
                        mTranstlatingVoice.add(message.getMsgId());
                        notifyDataSetChanged();
                        new IflytekHandle(voiceMessageBody.getLocalUrl(), context) {
                            @Override
                            public void returnWords(boolean isSucess, String error, String msgStr) {
                                mTranstlatingVoice.remove(message.getMsgId());
                                message.setAttribute("translation", true);
                                if (!isSucess) {
                                    // On failure the stored text is a failure notice followed by
                                    // the error, so the row shows that text where a result would
                                    // go.
                                    msgStr = "转文字失败:" + error;
                                }
                                // The attribute keys written here are the ones handleVoiceMessage
                                // reads; renaming one side without the other hides the result.
                                message.setAttribute("translationStrtranslationStr", msgStr);
                                notifyDataSetChanged();
                            }
                        };
                    }
                }
            });
        }
        //转发
        menuView.setOnForwardListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myPopupWindow != null) {
                    myPopupWindow.dismiss();
                }
                // Opens friend selection to forward this message. The last argument is true when
                // the current chat is a single chat.
                SelectFriendTabFramgent.luanch(context, true, message, mContactId, "", null, mConversationType == EaseConstant.CHATTYPE_SINGLE);
            }
        });

        //删除
        menuView.setOnDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the message from the conversation and schedules a reload, then closes
                // the menu.
                deleteMessage(message);
                if (myPopupWindow != null) {
                    myPopupWindow.dismiss();
                }
            }
        });
        // Passes horizontal-center gravity with a y offset of minus 7dp converted to pixels.
        myPopupWindow.showPopupWindowAtLocation(Gravity.CENTER_HORIZONTAL, 0, -ScreenUtils.dp2px(context, 7));
    }

    private void showLoading(boolean show) {
        if (activity != null && activity instanceof BaseActivity) {
            if (show) {
                ((BaseActivity) activity).showLoading();
            } else {
                ((BaseActivity) activity).hideLoading();
            }
        }
    }

    /**
     * 根据消息内容和消息类型创建对应的ViewHolder
     */
    private ChatHolder.BaseViewHolder createHolder(View convertView, EMMessage message, int position) {
        boolean isMySeleMessage = isMySeleMessage(message);
        EMMessage.Type type = message.getType();
        String ext = EaseCommonUtils.getMessageExtType(message);
        if (type == EMMessage.Type.LOCATION) {
            return !isMySeleMessage ? new ChatHolder.RecievedGEOHolder(convertView) : new ChatHolder.SendGEOHolder(convertView);
        } else if (type == EMMessage.Type.IMAGE) {
            return !isMySeleMessage ? new ChatHolder.RecievedImageHolder(convertView) : new ChatHolder.SendImageHolder(convertView);
        } else if (type == EMMessage.Type.VOICE) {
            return !isMySeleMessage ? new ChatHolder.RecievedAudioHolder(convertView) : new ChatHolder.SendAudioHolder(convertView);
        } else if (type == EMMessage.Type.FILE) {
            return !isMySeleMessage ? new ChatHolder.RecievedFileHolder(convertView) : new ChatHolder.SendFileHolder(convertView);
        } else if (type == EMMessage.Type.TXT) {
            if ("card".equals(ext)) {
                return !isMySeleMessage ? new ChatHolder.RecievedCardHolder(convertView) : new ChatHolder.SendCardHolder(convertView);
            } else if ("system".equals(ext)) {//系统消息
                return new ChatHolder.SystemMsgViewHolder(convertView);
            } else if ("ktp_thanks_push".equals(ext)) {//系统消息
                return new ChatHolder.RecievedThanksHolder(convertView);
            } else if ("idCardValidity".equals(ext)) {//系统消息
                return new ChatHolder.RecievedIdcardRemindHolder(convertView);
            } else if ("birthday".equals(ext)) {//系统消息
                return new ChatHolder.RecievedBirthdayHolder(convertView);
            } else if ("attendancePercentLowWarning".equals(ext)) { //出勤不足预警
                return new ChatHolder.RecievedAttendanceLowHolder(convertView);
            } else if ("percentagegz".equals(ext)) { //工种出勤不足预警
                return new ChatHolder.RecievedWorkTypeAttendanceLowHolder(convertView);
            } else if ("weeklywork".equals(ext)) { //周工时不足
                return new ChatHolder.RecievedWeeklyTimesLowHolder(convertView);
            } else if ("clockInTimesInTodayToWorker".equals(ext)) { //今日打卡不足
                return new ChatHolder.RecievedTodayCheckInLowHolder(convertView);
            } else if ("clockInTimesInTodayToLeader".equals(ext)) { //考勤记录异常 ---定时里出勤不足
                return new ChatHolder.RecievedAttendanceRecordNotCompleteHolder(convertView);
            } else if ("clockInDaysToLeader".equals(ext)) { //考勤记录异常-无出勤记录人员
                return new ChatHolder.RecievedAttendanceRecordNoRecordsHolder(convertView);
            } else if ("worktypechange".equals(ext)) { //工种人员变化
                return new ChatHolder.RecievedWorkTypePersonChangeHolder(convertView);
            } else if ("ageWarning".equals(ext)) { //管理人员年龄超标
                String role = message.getStringAttribute("role", "");
                if ("projectManager".equals(role)) { //项目经理 项目推送班组统计
                    return new ChatHolder.RecievedAgeOlderForProjectHolder(convertView);
                } else { //班组推送班组统计
                    return new ChatHolder.RecievedAgeOlderForClassHolder(convertView);
                }
            } else if ("quality".equals(ext)) { //质量预警
                return new ChatHolder.RecievedQualityHolder(convertView);
            } else if ("save".equals(ext)) { //安全预警
                return new ChatHolder.RecievedSafeHolder(convertView);
            } else if ("projectWarning_manage".equals(ext)) { //工地管理人员考核
                return new ChatHolder.RecievedManagerCheckScoreHolder(convertView);
            } else if ("projectWarning_manage_count".equals(ext)) { //管理人员考核占比变化
                return new ChatHolder.RecievedManagerCheckScorePercentHolder(convertView);
            } else if ("managechecktotalperson".equals(ext)) { //管理人员考核人数变化
                return new ChatHolder.RecievedManagerCheckTotalPersonHolder(convertView);
            } else {
                return !isMySeleMessage ? new ChatHolder.RecievedTextHolder(convertView) : new ChatHolder.SendTextHolder(convertView);
            }
        } else if (type == EMMessage.Type.VIDEO) {
            return new ChatHolder.SystemMsgViewHolder(convertView);
        } else {
            return new ChatHolder.SystemMsgViewHolder(convertView);
        }
    }

    /**
     * 刷新list
     */
    private void notifyChangedInUiThread() {
        // Posts the redraw through the handler so this can be called from any thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 1. 向ui层暴露消息发送监听器, 以方便上层处理
     */
    public interface OnSendMessageListener {
        /**
         * isReSend is true when the user picks resend in the popup of a failed message. It is
         * false when a row bound in the draft state dispatches the message.
         */
        public void onOnSendMessage(EMMessage message, boolean isReSend);
    }

    /**
     * 2. 设置 发送消息的监听器
     */
    public void setOnSendMessageListener(OnSendMessageListener onSendMessageListener) {
        mOnSendMessageListener = onSendMessageListener;
    }

    // 消息是自己发送的则为true, 否则为false
    private boolean isMySeleMessage(EMMessage message) {
        // A null message counts as received; otherwise only Direct.SEND marks the user's own
        // message.
        return (message != null && EMMessage.Direct.SEND == message.direct() ? true : false);
    }

    /**
     * 消息已读回执
     *
     * @param message
     */
    private void feedbackReadStatus(EMMessage message, EMMessage.Type type) {
        // Marks an unread message acked and read, but only in single chats and only for TXT and
        // LOCATION types. Other types and group chats are left untouched here.
        if (mConversationType == EaseConstant.CHATTYPE_SINGLE) {
            if (type == EMMessage.Type.TXT || type == EMMessage.Type.LOCATION) {
                if (message.isUnread()) {
                    message.setAcked(true);
                    IMUtil.setMessageReaded(message, mContactId);
                }
            }
        }
    }

    /**
     * 处理消息状态显示
     *
     * @param message
     */
    private void handleStateView(EMMessage message, ChatHolder.BaseSendHolder sendHolder) {
        // Hides the sending spinner if the layout has one. The status branches in each handler run
        // afterwards and can show it again.
        if (sendHolder.mPbSending != null) {
            sendHolder.mPbSending.setVisibility(View.GONE);
        }
    }

    /**
     * 消息重新发送方法
     *
     * @param message
     */
    private void reSendMessage(EMMessage message) {
        // Hands the message to the listener with isReSend true; nothing happens without a
        // listener.
        if (mOnSendMessageListener != null) {
            mOnSendMessageListener.onOnSendMessage(message, true);
        }
    }

    /**
     * Called while binding a sent message whose status is not SUCCESS, FAIL or INPROGRESS. The
     * listener must tolerate repeat calls for the same message, because this runs on each bind
     * until the status changes.
     */
    void sendMsgInBackground(EMMessage message) {
        if (mOnSendMessageListener != null) {
            mOnSendMessageListener.onOnSendMessage(message, false);
        }
    }

    /*********************** 消息类型具体处理 ************************/
    /**
     * 设置消息发送失败监听
     *
     * @param view
     * @param position
     * @param message
     */
    private void setMessageSendFailListener(View view, final int position, final EMMessage message) {
        // Tapping the failure icon opens the popup with the resend button, anchored on the icon.
        // position is not used.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMessagePopwindow(v, message, true);
            }
        });
    }

    /**
     * 删除消息
     *
     * @param message
     */
    private void deleteMessage(EMMessage message) {
        // Removes the message by id from the conversation and lowers mCurrentMsgCount. The reload
        // queued by refresh then replaces the list and rebuilds the timestamps.
        if (mYWConversation != null) {
            if (mYWConversation != null) {
                mYWConversation.removeMessage(message.getMsgId());
                mCurrentMsgCount--;
            }
        }
        this.refresh();

    }

    /**
     * 文本消息
     *
     * @param message
     * @param
     */
    private void handleTextMessage(EMMessage message, ChatHolder.BaseViewHolder viewHolder, int position) {
        // The body is cast to a text body, so this must only receive TXT messages with no card ext
        // type.
        EMTextMessageBody eMTextMessageBody = (EMTextMessageBody) message.getBody();

        String msgBody = eMTextMessageBody.getMessage();
        boolean isMySeleMessage = isMySeleMessage(message);
        final EMMessage.Status status = message.status();

        // Sent text shows a spinner while in progress and the failure icon on FAIL. Any other
        // status is treated as a draft and dispatched.
        if (isMySeleMessage) {
            ChatHolder.SendTextHolder sendTextViewHolder = (ChatHolder.SendTextHolder) viewHolder;
            handleStateView(message, sendTextViewHolder);
            showMessageUser(message, sendTextViewHolder.mTvUserid, sendTextViewHolder.mIvUserhead);
            if (status == EMMessage.Status.SUCCESS) {
                // 消息已经发送成功
                sendTextViewHolder.mPbSending.setVisibility(View.GONE);
                sendTextViewHolder.mMsgStatus.setVisibility(View.GONE);
            } else if (status == EMMessage.Status.FAIL) {
                // 消息发送不成功
                sendTextViewHolder.mPbSending.setVisibility(View.GONE);
                sendTextViewHolder.mMsgStatus.setVisibility(View.VISIBLE);
            } else if (status == EMMessage.Status.INPROGRESS) {
                // 消息发送中
                sendTextViewHolder.mPbSending.setVisibility(View.VISIBLE);
                sendTextViewHolder.mMsgStatus.setVisibility(View.GONE);
            } else {
                // 滞留在 草稿 箱状态
                sendMsgInBackground(message);
            }

            sendTextViewHolder.mTvChatcontent.reset();
            ViewUtil.setRichText(context, sendTextViewHolder.mTvChatcontent, msgBody);

            // The failure icon opens the resend popup; its listener is set even while the icon is
            // hidden.
            setMessageSendFailListener(sendTextViewHolder.mMsgStatus, position, message);
            // The long press is also set on the text view itself, so pressing the text opens the
            // popup.
            setMessageLongClickListener(sendTextViewHolder.mTvChatcontent, message, viewHolder, position);

        } else {
            ChatHolder.RecievedTextHolder recievedViewHolder = (ChatHolder.RecievedTextHolder) viewHolder;
            // Received text sends a read receipt on bind, so in single chats an unread message is
            // marked read once it is shown.
            feedbackReadStatus(message, message.getType());
            showMessageUser(message, recievedViewHolder.mTvUserid, recievedViewHolder.mIvUserhead);
            ViewUtil.setRichText(context, recievedViewHolder.mTvChatcontent, msgBody);
            setMessageLongClickListener(recievedViewHolder.mTvChatcontent, message, viewHolder, position);
        }
    }

    /**
     * Renders a contact card from message attributes. Missing attributes default to empty strings,
     * and the sex defaults to "1". In both directions a tap opens the card user's detail page, and
     * the sent side also follows the draft and failure status rules of text.
     */
    private void handleCardMessage(EMMessage message, ChatHolder.BaseViewHolder viewHolder, int position) {
        boolean isMySeleMessage = isMySeleMessage(message);
        final EMMessage.Status status = message.status();

        final String cardUserId = message.getStringAttribute("cardUserId", "");
        String cardName = message.getStringAttribute("cardName", "");
        String cardPhone = message.getStringAttribute("cardPhone", "");
        String cardPic = message.getStringAttribute("cardPic", "");
        String cardPosition = message.getStringAttribute("cardPosition", "");
        String cardSex = message.getStringAttribute("cardSex", "1");

        if (isMySeleMessage) {
            ChatHolder.SendCardHolder cardViewHolder = (ChatHolder.SendCardHolder) viewHolder;
            handleStateView(message, cardViewHolder);
            showMessageUser(message, null, cardViewHolder.mIvUserhead);

            cardViewHolder.tvCardUserName.setText(cardName);

            // A picture path not starting with http is treated as relative and prefixed with the
            // server host; an empty path is passed on unchanged.
            if (!TextUtils.isEmpty(cardPic) && !cardPic.startsWith("http")) {
                cardPic = KtpApi.getServerHost() + cardPic;
            }
            cardViewHolder.ivCardUser.loadWithSexFace(cardSex, cardPic);

            if (status == EMMessage.Status.SUCCESS) {
                // 消息已经发送成功
                cardViewHolder.mMsgStatus.setVisibility(View.GONE);
            } else if (status == EMMessage.Status.FAIL) {
                // 消息发送不成功
                cardViewHolder.mMsgStatus.setVisibility(View.VISIBLE);
            } else if (status == EMMessage.Status.INPROGRESS) {
                // 消息发送中
                cardViewHolder.mMsgStatus.setVisibility(View.GONE);
            } else {
                // 滞留在 草稿 箱状态
                sendMsgInBackground(message);
            }
            setMessageSendFailListener(cardViewHolder.mMsgStatus, position, message);
            cardViewHolder.mMsgContentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChatUserDetailFragment.luanch(context, cardUserId, ChatUserDetailFragment.PageType.FriendDetail);
                }
            });
        } else {
            ChatHolder.RecievedCardHolder cardViewHolder = (ChatHolder.RecievedCardHolder) viewHolder;
            feedbackReadStatus(message, message.getType());

            showMessageUser(message, cardViewHolder.mTvUserid, cardViewHolder.mIvUserhead);

            cardViewHolder.tvCardUserName.setText(cardName);
            if (!TextUtils.isEmpty(cardPic) && !cardPic.startsWith("http")) {
                cardPic = KtpApi.getServerHost() + cardPic;
            }
            cardViewHolder.ivCardUser.loadWithSexFace(cardSex, cardPic);
            cardViewHolder.mMsgContentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChatUserDetailFragment.luanch(context, cardUserId, ChatUserDetailFragment.PageType.FriendDetail);
                }
            });

            showMessageUser(message, cardViewHolder.mTvUserid, cardViewHolder.mIvUserhead);
        }
    }

    /**
     * 图片消息
     *
     * @param message
     * @param
     */
    private void handleImageMessage(final EMMessage message, ChatHolder.BaseViewHolder viewHolder, int position) {
        // Sizes the image bubble from the body's width and height and loads the best picture
        // available. It then wires a tap to the image viewer and a long press to the popup.
        EMImageMessageBody imageBody = (EMImageMessageBody) message.getBody();
        // 是否是自己消息
        boolean isMySeleMessage = isMySeleMessage(message);
        if (isMySeleMessage) {
            // 发送图片
            String filePath = imageBody.thumbnailLocalPath();
            if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
                filePath = imageBody.getLocalUrl();
                if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
                    filePath = imageBody.getRemoteUrl();
                }
            }

            ChatHolder.SendImageHolder sendPictureViewHolder = (ChatHolder.SendImageHolder) viewHolder;
            handleStateView(message, sendPictureViewHolder);
            showMessageUser(message, null, sendPictureViewHolder.mIvUserhead);

            // The size is computed and applied to the view before loading, so the loader gets the
            // target width and height.
            int[] size = resizeImageView(filePath, imageBody, sendPictureViewHolder.mIvSendPicture);

            showImageView(context, sendPictureViewHolder.mIvSendPicture, filePath, R.drawable.picture, size[0], size[1]);

            // 根据消息的发送状态显示 - 如果发送成功,则不显示任何进度条或发送失败的感叹号
            if (EMMessage.Status.SUCCESS == message.status()) {
                sendPictureViewHolder.mPbSending.setVisibility(View.GONE);
                sendPictureViewHolder.mPercentage.setVisibility(View.GONE);
                sendPictureViewHolder.mMsgStatus.setVisibility(View.GONE);
            }
            // 如果是发送失败
            else if (EMMessage.Status.FAIL == message.status()) {
                sendPictureViewHolder.mPbSending.setVisibility(View.GONE);
                sendPictureViewHolder.mPercentage.setVisibility(View.GONE);
                sendPictureViewHolder.mMsgStatus.setVisibility(View.VISIBLE);
            }
            // 发送消息过程中
            else if (EMMessage.Status.INPROGRESS == message.status()) {
                sendPictureViewHolder.mPbSending.setVisibility(View.VISIBLE);
                sendPictureViewHolder.mPercentage.setVisibility(View.VISIBLE);
                sendPictureViewHolder.mMsgStatus.setVisibility(View.GONE);
                LogUtil.d("正在发送图片:" + message.progress() + "%");
                // Progress is shown as a whole-number percentage, e.g. 42 becomes "42%".
                sendPictureViewHolder.mPercentage.setText(message.progress() + "%");
                // 滞留在草稿箱状态 - 发送消息
            } else {
                sendMsgInBackground(message);
            }
            setMessageSendFailListener(sendPictureViewHolder.mMsgStatus, position, message);

            // Tapping opens the image viewer with the whole conversation and this message.
            sendPictureViewHolder.mIvSendPicture.setOnClickListener(new ImageMsgClickListener(activity, mYWConversation, message, mContactId));
            setMessageLongClickListener(sendPictureViewHolder.mIvSendPicture, message, viewHolder, position);

        } else {
            // 接受图片
            ChatHolder.RecievedImageHolder recievedPictureViewHolder = (ChatHolder.RecievedImageHolder) viewHolder;

            // Received images prefer the local thumbnail, then the local original, and otherwise
            // fall back to the remote thumbnail URL.
            String filePath = imageBody.thumbnailLocalPath();
            //先取略缩图,无略缩图则再取本地图片;否则再取网络略缩图
            if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
                if (imageBody.getLocalUrl() != null && new File(imageBody.getLocalUrl()).exists()) {
                    filePath = imageBody.getLocalUrl();
                } else {
                    filePath = imageBody.getThumbnailUrl();
                }
            }

            int[] size = resizeImageView(filePath, imageBody, recievedPictureViewHolder.mIvSendPicture);
            showImageView(context, recievedPictureViewHolder.mIvSendPicture, filePath, R.drawable.picture, size[0], size[1]);

            showMessageUser(message, recievedPictureViewHolder.mTvUserid, recievedPictureViewHolder.mIvUserhead);

            // 消息正在下载过程中
            if (EMMessage.Status.INPROGRESS == message.status()) {
                recievedPictureViewHolder.mProgressBar.setVisibility(View.GONE);
            } else {
                recievedPictureViewHolder.mProgressBar.setVisibility(View.GONE);
                recievedPictureViewHolder.mPercentage.setVisibility(View.GONE);
            }

            feedbackReadStatus(message, message.getType());
            recievedPictureViewHolder.mIvSendPicture.setOnClickListener(new ImageMsgClickListener(activity, mYWConversation, message, mContactId));
            setMessageLongClickListener(recievedPictureViewHolder.mIvSendPicture, message, viewHolder, position);
        }
    }

    /**
     * Returns {width, height} in pixels that fit the image inside the 170dp by 111dp box while
     * keeping its aspect ratio, and writes them into the view's layout params. At density 3 the
     * box is 510 by 333px. A 1000 wide by 2000 high image has ratio 2.0, above 333/510 (about
     * 0.65), so height is 333 and width 166. A 2000 by 1000 image has ratio 0.5, so width is 510
     * and height 255.
     */
    private int[] resizeImageView(String imagePath, EMImageMessageBody imageBody, ImageView imageView) {
        int[] result;
        // Results are cached per path, so two messages with the same path share the first computed
        // size.
        if (mImageMsgSizeMap.get(imagePath) != null) {
            result = mImageMsgSizeMap.get(imagePath);
        } else {
            result = new int[2];
            LogUtil.d("图片地址：" + imagePath);
            int bodyWidth = imageBody.getWidth();
            int bodyHeight = imageBody.getHeight();
            // A zero width with a positive height makes this ratio infinite, which takes the
            // height branch and yields width 0.
            float whScale = bodyHeight * 1.0f / bodyWidth;
            float maxScale = mImageViewMaxHeigh * 1.0f / mImageViewMaxWidth;
            int resizeHeight;
            int resizeWidth;
            if (whScale > maxScale) {//以最大高度为基准
                resizeHeight = mImageViewMaxHeigh;
                resizeWidth = (int) (resizeHeight / whScale);
            } else {//以最大宽度为基准
                resizeWidth = mImageViewMaxWidth;
                resizeHeight = (int) (resizeWidth * whScale);
            }

            result[0] = resizeWidth;
            result[1] = resizeHeight;
            mImageMsgSizeMap.put(imagePath, result);
        }

        // The layout params are changed in place, so the ImageView must already have layout params
        // from inflation.
        imageView.getLayoutParams().width = result[0];
        imageView.getLayoutParams().height = result[1];
        return result;
    }

    /**
     * 显示消息的用户信息
     */
    private void showMessageUser(final EMMessage emMessage,
                                 final TextView mTvUserName,
                                 final ContactIcon mUserIcon) {
        // Fills in a sender name and avatar. Team manager and assistant senders get fixed icons
        // and names. Other senders are resolved by chat type and direction, with profile lookups
        // answered asynchronously through ImUserLoader callbacks.
        if (mUserIcon != null) {
            mUserIcon.setImagedRadius(mImageRadius);
        }
        // For these fixed accounts only the name goes through loadUserInfo, with a null icon, so
        // the fixed drawable is not replaced by a loaded face.
        if (IMUtil.isKtpTeamManagerAccount(emMessage.getFrom())) {
            mUserIcon.setImageResource(R.drawable.icon_im_ktp);
            loadUserInfo(mTvUserName, null, "示例平台团队", null, null);
        } else if (IMUtil.isKtpAssistantAccount(emMessage.getFrom())) {
            mUserIcon.setImageResource(R.drawable.ic_im_assistent);
            loadUserInfo(mTvUserName, null, "示例平台小助手", null, null);
        } else if (mConversationType == EaseConstant.CHATTYPE_SINGLE) {
            if (!isMySeleMessage(emMessage)) {
                // Received single-chat message: the profile found by the loader is used when there
                // is one.
                ImUserLoader.getInstance().getImUser(emMessage, new ImUserLoader.ImUserCallback() {
                    @Override
                    public void callback(EaseUser easeUser) {
                        if (easeUser != null) {
                            loadUserInfo(mTvUserName, mUserIcon, easeUser.getNickname(), easeUser.getAvatar(), easeUser.getSex());
                        } else {
                            //从环信扩展字段里面获取个人信息
                            EMMessage lastMessage = mYWConversation.getLatestMessageFromOthers();
                            ImExtMsg.ImMsgUser msgUserInfo = ImClient.getInstance().getMsgUserInfo(lastMessage);
                            if (msgUserInfo != null) {
                                loadUserInfo(mTvUserName, mUserIcon, msgUserInfo.getMyUserName(), msgUserInfo.getMyPic(), msgUserInfo.getMySex());
                            }
                        }
                    }
                });
            } else {
                // Own message in single chat: the logged-in user's profile is used, or, when no
                // user is loaded, the profile carried in this message's ext fields. The fields
                // stay empty strings if neither is available.
                String nickName = "", face = "", sex = "";
                User currentUser = KtpApp.getInstance().getUser_2();
                if (currentUser != null) {
                    nickName = currentUser.getNickName();
                    face = currentUser.getUserFace();
                    sex = currentUser.getSex();
                } else {
                    //从环信扩展字段里面获取个人信息
                    ImExtMsg.ImMsgUser msgUserInfo = ImClient.getInstance().getMsgUserInfo(emMessage);
                    if (msgUserInfo != null) {
                        nickName = msgUserInfo.getMyUserName();
                        face = msgUserInfo.getMyPic();
                        sex = msgUserInfo.getMySex();
                    }
                }
                loadUserInfo(mTvUserName, mUserIcon, nickName, face, sex);
            }
        } else {
            // Group chat: own messages use the logged-in user directly. Everything else goes
            // through the loader first, then the group's ext member list matched by user id, then
            // the message's ext fields.
            User currentUser = KtpApp.getInstance().getUser_2();
            if (isMySeleMessage(emMessage) && currentUser != null) {
                loadUserInfo(mTvUserName, mUserIcon, currentUser.getNickName(), currentUser.getUserFace(), currentUser.getSex());
            } else {
                ImUserLoader.getInstance().getImUser(emMessage, new ImUserLoader.ImUserCallback() {
                    @Override
                    public void callback(EaseUser easeUser) {
                        //0. 环信查询到信息
                        String nickName = "", face = "", sex = "";
                        if (easeUser != null) {
                            loadUserInfo(mTvUserName, mUserIcon, easeUser.getNickname(), easeUser.getAvatar(), easeUser.getSex());
                        } else {
                            // 1。从扩展字段获取群成员信息
                            boolean findMsgUser = false;
                            List<ChatConversationExtBean.ToUser> toUsers = ImConversationUtil.getGroupExtUsers(mYWConversation);
                            if (toUsers != null) {
                                for (final ChatConversationExtBean.ToUser toUser : toUsers) {
                                    // Matches the member whose id equals the message sender's user
                                    // name and stops at the first match.
                                    if (toUser.getUserId().equals(emMessage.getUserName())) {
                                        nickName = toUser.getNickName();
                                        face = toUser.getPic();
                                        sex = toUser.getSex();
                                        findMsgUser = true;
                                        break;
                                    }
                                }
                            }

                            // 2. 从环信扩展字段里面获取个人信息
                            if (!findMsgUser) {
                                ImExtMsg.ImMsgUser msgUserInfo = ImClient.getInstance().getMsgUserInfo(emMessage);
                                if (msgUserInfo != null) {
                                    nickName = msgUserInfo.getMyUserName();
                                    face = msgUserInfo.getMyPic();
                                    sex = msgUserInfo.getMySex();
                                }
                            }

                            // The fields stay empty strings when no source matched, so an empty
                            // name and face are loaded.
                            loadUserInfo(mTvUserName, mUserIcon, nickName, face, sex);
                        }
                    }
                });
            }
        }
    }


    /**
     * Sets the name when a name view is given, and loads the avatar by sex when an icon is given.
     * A non-empty avatar path without http is prefixed with the server host.
     */
    private void loadUserInfo(TextView mTvUserName, ContactIcon mUserIcon, String nickName, String bitmap, String sex) {
        if (mTvUserName != null) {
            mTvUserName.setText(nickName);
        }
        if (mUserIcon != null) {
            if (!TextUtils.isEmpty(bitmap) && !bitmap.startsWith("http")) {
                bitmap = KtpApi.getServerHost() + bitmap;
            }
            mUserIcon.loadWithSexFace(sex, bitmap);
        }
    }

    /**
     * 处理语音消息
     *
     * @param message
     * @param viewHolder
     */
    private void handleVoiceMessage(Context context, EMMessage message, ChatHolder.BaseViewHolder viewHolder, int position) {
        // Sizes the voice bubble by duration, wires playback, shows the length and shows the
        // speech-to-text area. Sent voice follows the draft and failure status rules. Received
        // voice shows an unread dot and starts a pending download.
        EMVoiceMessageBody voiceMessageBody = (EMVoiceMessageBody) message.getBody();
        boolean isMySeleMessage = isMySeleMessage(message);
        final int voiceLength = voiceMessageBody.getLength();
        int voiceViewWidth = getVoiceViewWidth(context, voiceLength);
        boolean isTranslation = message.getBooleanAttribute("translation", false);
        String translationStr = message.getStringAttribute("translationStrtranslationStr", "");
        boolean isTranslating = mTranstlatingVoice.contains(message.getMsgId());
        if (isMySeleMessage) {
            // 发送消息
            ChatHolder.SendAudioHolder voiceViewHolder = (ChatHolder.SendAudioHolder) viewHolder;
            handleStateView(message, voiceViewHolder);
            showMessageUser(message, null, voiceViewHolder.mIvUserhead);
            // The cast requires the bubble's parent to be a LinearLayout. The width is reset on
            // every bind because a reused row may have shown a different duration.
            LinearLayout.LayoutParams voiceViewParams = (LinearLayout.LayoutParams) voiceViewHolder.mMsgContentContainer
                    .getLayoutParams();
            voiceViewParams.width = voiceViewWidth;
            voiceViewHolder.mMsgContentContainer.setLayoutParams(voiceViewParams);
            // Sent messages pass null for the unread marker, since only received rows have one.
            voiceViewHolder.mMsgContentContainer.setOnClickListener(new VoicePlayClickListener(mConversationType,
                    message, voiceViewHolder.mIvVoice, null, this, activity, mContactId));
            // The length is shown in whole seconds followed by a double quote, e.g. 7 becomes 7".
            voiceViewHolder.mTvLength.setText(voiceLength + "\"");

            EMMessage.Status status = message.status();
            if (status == EMMessage.Status.SUCCESS) {
                // 消息已经发送成功
                voiceViewHolder.mPbSending.setVisibility(View.GONE);
                voiceViewHolder.mMsgStatus.setVisibility(View.GONE);
            } else if (status == EMMessage.Status.FAIL) {
                // 消息发送不成功
                voiceViewHolder.mPbSending.setVisibility(View.GONE);
                voiceViewHolder.mMsgStatus.setVisibility(View.VISIBLE);
            } else if (status == EMMessage.Status.INPROGRESS) {
                // 消息发送中
                voiceViewHolder.mPbSending.setVisibility(View.VISIBLE);
                voiceViewHolder.mMsgStatus.setVisibility(View.GONE);
            } else {
                // 滞留在 草稿 箱状态
                sendMsgInBackground(message);
            }

            // The result area shows in two cases: a stored non-empty result, or a transcription
            // still running. A running transcription shows only the progress bar; a stored result
            // shows the text with its tip icon.
            if ((isTranslation && !TextUtils.isEmpty(translationStr)) || isTranslating) {
                voiceViewHolder.mLlTranslateContainer.setVisibility(View.VISIBLE);
                if (isTranslating) {
                    voiceViewHolder.mTranslateProgressBar.setVisibility(View.VISIBLE);
                    voiceViewHolder.mIvTranslateResultTip.setVisibility(View.GONE);
                    voiceViewHolder.mIvTranslateResult.setText("");
                } else {
                    voiceViewHolder.mIvTranslateResult.setText(translationStr);
                    voiceViewHolder.mIvTranslateResultTip.setVisibility(View.VISIBLE);
                    voiceViewHolder.mTranslateProgressBar.setVisibility(View.GONE);
                }
            } else {
                voiceViewHolder.mLlTranslateContainer.setVisibility(View.GONE);
            }

            setMessageSendFailListener(voiceViewHolder.mMsgStatus, position, message);
        } else {
            // 接收消息
            ChatHolder.RecievedAudioHolder voiceViewHolder = (ChatHolder.RecievedAudioHolder) viewHolder;
            showMessageUser(message, voiceViewHolder.mTvUserid, voiceViewHolder.mIvUserhead);
            LinearLayout.LayoutParams voiceViewParams = (LinearLayout.LayoutParams) voiceViewHolder.mMsgContentContainer
                    .getLayoutParams();
            voiceViewParams.width = voiceViewWidth;
            voiceViewHolder.mMsgContentContainer.setLayoutParams(voiceViewParams);
            voiceViewHolder.mMsgContentContainer.setOnClickListener(new VoicePlayClickListener(mConversationType,
                    message, voiceViewHolder.mIvVoice, voiceViewHolder.mIvUnreadVoice, this, activity, mContactId));
            voiceViewHolder.mTvLength.setText(voiceLength + "\"");
            if ((isTranslation && !TextUtils.isEmpty(translationStr)) || isTranslating) {
                voiceViewHolder.mLlTranslateContainer.setVisibility(View.VISIBLE);
                if (isTranslating) {
                    voiceViewHolder.mTranslateProgressBar.setVisibility(View.VISIBLE);
                    voiceViewHolder.mIvTranslateResultTip.setVisibility(View.GONE);
                    voiceViewHolder.mIvTranslateResult.setText("");
                } else {
                    voiceViewHolder.mIvTranslateResult.setText(translationStr);
                    voiceViewHolder.mIvTranslateResultTip.setVisibility(View.VISIBLE);
                    voiceViewHolder.mTranslateProgressBar.setVisibility(View.GONE);
                }
            } else {
                voiceViewHolder.mLlTranslateContainer.setVisibility(View.GONE);
            }

            // Listened messages hide the unread dot and spinner with INVISIBLE, which keeps their
            // space in the layout.
            if (message.isListened()) {
                // 隐藏语音未听标志
                voiceViewHolder.mIvUnreadVoice.setVisibility(View.INVISIBLE);
                voiceViewHolder.mPbSending.setVisibility(View.INVISIBLE);
            } else {
                voiceViewHolder.mIvUnreadVoice.setVisibility(View.VISIBLE);
                // A PENDING voice file starts a download on bind. FAILED and other states only
                // hide the spinner, so a failed download is not retried from here.
                if (voiceMessageBody.downloadStatus() == EMFileMessageBody.EMDownloadStatus.PENDING) {
                    // 语音待下载 - 显示进度条
                    voiceViewHolder.mPbSending.setVisibility(View.VISIBLE);
                    // 开始下载语音
                    AudioUtil.downloadAudio(voiceMessageBody, this);
                } else if (voiceMessageBody.downloadStatus() == EMFileMessageBody.EMDownloadStatus.FAILED) {
                    voiceViewHolder.mPbSending.setVisibility(View.INVISIBLE);
                } else {
                    // 其他状态 - 不显示进度条
                    voiceViewHolder.mPbSending.setVisibility(View.INVISIBLE);
                }
            }
            feedbackReadStatus(message, message.getType());
        }
    }

    /**
     * Grows the bubble from mVoiceMinWidth in three linear steps: (length − 2) × 20 for 2 to 9
     * seconds, 160 + (length − 10) × 2 for 10 to 19, and 180 + (length − 20) from 20 on. With a
     * 300px minimum, 5s gives 360, 15s gives 470 and 30s gives 490. Lengths of 0 or 1 keep the
     * minimum.
     */
    private int getVoiceViewWidth(Context context, int voiceLength) {
        int re = mVoiceMinWidth;
        int max = mScreenWidth;
        if (voiceLength > 1 && voiceLength < 10) {
            re += (voiceLength - 2) * 20;
        } else if (voiceLength >= 10 && voiceLength < 20) {
            re += 10 * 16;
            re += (voiceLength - 10) * 2;
        } else if (voiceLength >= 20) {
            re += 10 * 16;
            re += 10 * 2;
            re += (voiceLength - 20) * 1;
        }
        // The result never exceeds the screen width minus 180px, e.g. 900px on a 1080px-wide
        // screen.
        if (re > (max - 180)) {
            re = max - 180;
        }
        return re;
    }


    /**
     * 系统消息
     *
     * @param message
     * @param
     */
    private void handleSystemMessage(EMMessage message, ChatHolder.BaseViewHolder viewHolder) {
        // Only the system ext type shows the body as is. Any other message routed here gets a
        // fixed unsupported-format line before its body.
        ChatHolder.SystemMsgViewHolder systemViewHolder = (ChatHolder.SystemMsgViewHolder) viewHolder;
        String ext = EaseCommonUtils.getMessageExtType(message);
        EMTextMessageBody eMTextMessageBody = (EMTextMessageBody) message.getBody();
        String msgBody = eMTextMessageBody.getMessage();

        if (systemViewHolder.mTvContent != null) {
            if ("system".equals(ext)) {
                systemViewHolder.mTvContent.setText(msgBody);
            } else {
                systemViewHolder.mTvContent.setText("当前版本不支持的消息格式。\n" + msgBody);
            }

        }
    }

    /**
     * Thanks-letter card. The name and year attributes fill a string template, and the year line
     * shows the year twice as large and in red, followed by 年.
     */
    private void handleThanksMessage(EMMessage message, ChatHolder.BaseViewHolder viewHolder) {
        ChatHolder.RecievedThanksHolder systemViewHolder = (ChatHolder.RecievedThanksHolder) viewHolder;
        String ext = EaseCommonUtils.getMessageExtType(message);
        EMTextMessageBody eMTextMessageBody = (EMTextMessageBody) message.getBody();
        String msgBody = eMTextMessageBody.getMessage();

        String ktp_thanks_username = message.getStringAttribute("ktp_thanks_username", "");
        // The year defaults to a single space, so with no attribute the spans still cover one
        // character.
        String ktp_thanks_year = message.getStringAttribute("ktp_thanks_year", " ");
        LogUtil.d("感谢函：" + ktp_thanks_username + " " + ktp_thanks_year);
        if (systemViewHolder.mTvContent != null) {
            systemViewHolder.mTvContent.setText(context.getString(R.string.chat_ktp_thinks_content, ktp_thanks_username, ktp_thanks_year));
        }
        SpannableStringBuilder yearSpanStr = new SpannableStringBuilder(ktp_thanks_year + "年");
        // Both spans cover only the year's characters, e.g. the first four for a four-digit year,
        // which leaves 年 plain.
        yearSpanStr.setSpan(new RelativeSizeSpan(2f), 0, ktp_thanks_year.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        yearSpanStr.setSpan(new ForegroundColorSpan(mResources.getColor(R.color.red_ff3b30)), 0, ktp_thanks_year.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        systemViewHolder.mTvYear.setText(yearSpanStr);
        showMessageUser(message, systemViewHolder.mTvUserid, systemViewHolder.mIvUserhead);
    }

    /**
     * ID card expiry reminder. The date attribute is reformatted without zero padding and
     * highlighted in red inside the templated sentence.
     */
    private void handleIdcardRemindMessage(EMMessage message, ChatHolder.BaseViewHolder viewHolder) {
        ChatHolder.RecievedIdcardRemindHolder systemViewHolder = (ChatHolder.RecievedIdcardRemindHolder) viewHolder;
        String ext = EaseCommonUtils.getMessageExtType(message);
        EMTextMessageBody eMTextMessageBody = (EMTextMessageBody) message.getBody();
        String msgBody = eMTextMessageBody.getMessage();

        String username = message.getStringAttribute("realName", "");
        String dateStr = message.getStringAttribute("date", " ");
        Date date = DateUtil.getFormatDate(dateStr, "yyyy-MM-dd");
        String showStr = DateUtil.getFormatDateTime(date, "yyyy年M月d日");
        String content = context.getString(R.string.chat_idcard_remind_content, username, showStr);
        SpannableStringBuilder contentStrBuilder = new SpannableStringBuilder(content);
        // The span starts where the formatted date first occurs in the sentence. If the template
        // does not contain it, indexOf returns -1, setSpan throws, and getView's catch logs the
        // error.
        int indexOf = content.indexOf(showStr);
        contentStrBuilder.setSpan(new ForegroundColorSpan(mResources.getColor(R.color.red_ff3b30)), indexOf, indexOf + showStr.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        if (systemViewHolder.mTvContent != null) {
            systemViewHolder.mTvContent.setText(contentStrBuilder);
        }
        showMessageUser(message, systemViewHolder.mTvUserid, systemViewHolder.mIvUserhead);
    }

    /**
     * Birthday card: shows the person's picture and a greeting template filled with their name.
     */
    private void handleBirthdayMessage(EMMessage message, ChatHolder.BaseViewHolder viewHolder) {
        ChatHolder.RecievedBirthdayHolder systemViewHolder = (ChatHolder.RecievedBirthdayHolder) viewHolder;
        String ext = EaseCommonUtils.getMessageExtType(message);
        EMTextMessageBody eMTextMessageBody = (EMTextMessageBody) message.getBody();
        String msgBody = eMTextMessageBody.getMessage();
        String uRealname = message.getStringAttribute("uRealname", "");
        String uBirthday = message.getStringAttribute("uBirthday", " ");
        String uPic = message.getStringAttribute("uPic", "");
        // A relative picture path is resolved with KtpApi.getServerUrl. With no picture, the
        // logged-in user's face is used, and ic_user_woman is the placeholder while loading.
        if (!TextUtils.isEmpty(uPic)) {
            if (!uPic.startsWith("http")) {
                uPic = KtpApi.getServerUrl(uPic);
            }
        } else {
            if (KtpApp.getInstance().getUser_2() != null) {
                uPic = KtpApp.getInstance().getUser_2().getUserFace();
            }
        }

        ViewUtil.initNormalImage(context, systemViewHolder.mIvBirthUser, uPic, R.drawable.ic_user_woman);

        LogUtil.d("生日：" + uRealname + " " + uBirthday);
        String content = context.getString(R.string.chat_birthday_content, uRealname);
        if (systemViewHolder.mTvContent != null) {
            systemViewHolder.mTvContent.setText(content);
        }
        showMessageUser(message, systemViewHolder.mTvUserid, systemViewHolder.mIvUserhead);

    }

    /**
     * Project attendance warning. It fills the date with zero-padded month and day, unlike the
     * unpadded format of the other cards. The percentage gets a trailing %, and the total and
     * attending counts come straight from string attributes.
     */
    private void handleWarnAttendanceLowMessage(EMMessage message, ChatHolder.BaseViewHolder viewHolder) {
        ChatHolder.RecievedAttendanceLowHolder contentHolder = (ChatHolder.RecievedAttendanceLowHolder) viewHolder;
        String ext = EaseCommonUtils.getMessageExtType(message);
        EMTextMessageBody eMTextMessageBody = (EMTextMessageBody) message.getBody();
        String msgBody = eMTextMessageBody.getMessage();

        String date = message.getStringAttribute("date", "");
        String attendance_ratio = message.getStringAttribute("attendanceratio", "");
        String total = message.getStringAttribute("total", "");
        String attendance = message.getStringAttribute("attendance", "");

        contentHolder.mTvDate.setText(DateUtil.getFormatDateTime(DateUtil.getFormatDate(date, "yyyy-MM-dd"), "yyyy年MM月dd日"));
        contentHolder.mTvAttendancePersent.setText(attendance_ratio + "%");
        contentHolder.mTvProjectAllPerson.setText(total);
        contentHolder.mTvTodayAttendancePerson.setText(attendance);
        // The static body text comes from a string resource and is rendered with Html.fromHtml, so
        // any markup in the resource is applied.
        String text = (String) mResources.getText(R.string.chat_attendance_person_low_content);
        contentHolder.mTvContent.setText(Html.fromHtml(text));

        setAttendaceWarnIconAndName(contentHolder.mTvUserid, contentHolder.mIvUserhead);
        contentHolder.mIvUserhead.setImageResource(R.drawable.ic_im_warn_attendance);
    }

    /**
     * Shared by every attendance, age and work-type warning card; the fixed icon and title replace
     * any sender profile.
     */
    private void setAttendaceWarnIconAndName(TextView mTvUserid, ContactIcon mIvUserhead) {
        mIvUserhead.setImageResource(R.drawable.ic_im_warn_attendance);
        mTvUserid.setText(R.string.warn_attendance);
        mTvUserid.setVisibility(View.VISIBLE);
    }

    /**
     * Quality-warning counterpart of setAttendaceWarnIconAndName.
     */
    private void setQualityWarnIconAndName(TextView mTvUserid, ContactIcon mIvUserhead) {
        mIvUserhead.setImageResource(R.drawable.ic_im_warn_quality);
        mTvUserid.setText(R.string.warn_quality);
        mTvUserid.setVisibility(View.VISIBLE);
    }

    /**
     * Safety-warning counterpart of setAttendaceWarnIconAndName.
     */
    private void setSafeWarnIconAndName(TextView mTvUserid, ContactIcon mIvUserhead) {
        mIvUserhead.setImageResource(R.drawable.ic_im_warn_safe);
        mTvUserid.setText(R.string.warn_safe);
        mTvUserid.setVisibility(View.VISIBLE);
    }

    /**
     * Used by the manager assessment cards in place of a sender profile.
     */
    private void setManagerCheckWarnIconAndName(TextView mTvUserid, ContactIcon mIvUserhead) {
        mIvUserhead.setImageResource(R.drawable.ic_im_warn_manager_check);
        mTvUserid.setText(R.string.warn_manager_check);
        mTvUserid.setVisibility(View.VISIBLE);
    }

    /**
     * Work-type attendance warning. It adds one child view per work type from the list attribute
     * and a sentence naming all work types joined with 、. For example, types A and B put "A、B"
     * into the template, with the word 不足 shown in red.
     */
    private void handleWarnWorkTypeAttendanceLowMessage(EMMessage message, ChatHolder.BaseViewHolder viewHolder) {
        ChatHolder.RecievedWorkTypeAttendanceLowHolder contentHolder = (ChatHolder.RecievedWorkTypeAttendanceLowHolder) viewHolder;
        String ext = EaseCommonUtils.getMessageExtType(message);
        EMTextMessageBody eMTextMessageBody = (EMTextMessageBody) message.getBody();
        String totalContent = eMTextMessageBody.getMessage();

        // The container is cleared first because a reused holder would otherwise keep the previous
        // message's children.
        contentHolder.mLlWorkTypeContainer.removeAllViews();
        StringBuilder workTypeName = new StringBuilder();
        String date = message.getStringAttribute("date", "");
        try {
            // A missing list attribute throws HyphenateException, caught below, which leaves the
            // container empty and the names blank. A Gson parse error is not caught here and
            // reaches getView's catch.
            JSONArray array = message.getJSONArrayAttribute("list");
            List<AttendanceWarnWorkTypeInfo> attendanceWarnWorkTypeInfos = mGson.fromJson(array.toString(), new TypeToken<List<AttendanceWarnWorkTypeInfo>>() {
            }.getType());

            if (attendanceWarnWorkTypeInfos != null) {
                for (int i = 0; i < attendanceWarnWorkTypeInfos.size(); i++) {
                    AttendanceWarnWorkTypeInfo info = attendanceWarnWorkTypeInfos.get(i);
                    workTypeName.append(info.getWorkTypeName());
                    if (i < attendanceWarnWorkTypeInfos.size() - 1) {
                        workTypeName.append("、");
                    }
                    ChatWorkTypeAttendanceLowView view = new ChatWorkTypeAttendanceLowView(context);
                    // Each child gets the name, the attending count, the total count and the
                    // percentage with a trailing %.
                    view.setData(info.getWorkTypeName(), info.getWorkInCount(), info.getTotalPersonsCount(), info.getPersent() + "%");
                    contentHolder.mLlWorkTypeContainer.addView(view);
                }
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
        }

        String content = mResources.getString(R.string.chat_worktype_attendance_low_content, workTypeName.toString());

        contentHolder.mTvDate.setText(DateUtil.getFormatDateTime(DateUtil.getFormatDate(date, "yyyy-MM-dd"), "yyyy年M月d日"));
        SpannableString colorSpanText = getTextRedColorSpan(content, "不足");
        contentHolder.mTvContent.setText(colorSpanText);
        setAttendaceWarnIconAndName(contentHolder.mTvUserid, contentHolder.mIvUserhead);
    }

    /**
     * Wraps ViewUtil.getColorSpanText with the shared red color.
     */
    private SpannableString getTextRedColorSpan(String fullText, String targetText) {
        return ViewUtil.getColorSpanText(fullText, targetText, mResources.getColor(R.color.red_ff3b30));
    }

    /**
     * Weekly hours warning. It shows last week's Monday-to-Sunday range and the hour count,
     * enlarged and in red. A title and tip are chosen by a 30-hour threshold.
     */
    private void handleWarnWeeklyTimesLowMessage(EMMessage message, ChatHolder.BaseViewHolder viewHolder) {
        ChatHolder.RecievedWeeklyTimesLowHolder contentHolder = (ChatHolder.RecievedWeeklyTimesLowHolder) viewHolder;
        String ext = EaseCommonUtils.getMessageExtType(message);
        EMTextMessageBody eMTextMessageBody = (EMTextMessageBody) message.getBody();
        String totalContent = eMTextMessageBody.getMessage();
        try {
            // A missing workingHoursDto attribute throws HyphenateException. The catch then skips
            // every text below, but the icon and title are still set.
            JSONObject jsonObject = message.getJSONObjectAttribute("workingHoursDto");
            ImExtMsg.ImWarnWeeklyTimesLowInfo weeklyTimesLowInfo = mGson.fromJson(jsonObject.toString(), ImExtMsg.ImWarnWeeklyTimesLowInfo.class);

            LogUtil.d("每周工作不足：" + jsonObject);

            String lastMonday = message.getStringAttribute("lastMonday", "");
            String lastSunday = message.getStringAttribute("lastSunday", "");

            int monthOfMonday = 0, dayOfMonday = 0, yearOfMonday = 0, monthOfSunday = 0, dayOfSunday = 0, yearOfSunday = 0;
            String[] mondayArray = null;
            String[] sundayArray = null;
            if (lastMonday != null) {
                mondayArray = lastMonday.split("-");
            }
            if (lastSunday != null) {
                sundayArray = lastSunday.split("-");
            }

            // Each date must have exactly three dash-separated parts, year-month-day; anything
            // else prints zeros for that date. Non-numeric parts throw NumberFormatException,
            // which escapes this catch and reaches getView.
            if (mondayArray != null && mondayArray.length == 3) {
                monthOfMonday = Integer.parseInt(mondayArray[1]);
                yearOfMonday = Integer.parseInt(mondayArray[0]);
                dayOfMonday = Integer.parseInt(mondayArray[2]);
            }

            if (sundayArray != null && sundayArray.length == 3) {
                monthOfSunday = Integer.parseInt(sundayArray[1]);
                yearOfSunday = Integer.parseInt(sundayArray[0]);
                dayOfSunday = Integer.parseInt(sundayArray[2]);
            }


            contentHolder.mTvDate.setText(String.format("%d年%d月%d日-%d年%d月%d日",
                    yearOfMonday,
                    monthOfMonday,
                    dayOfMonday,
                    yearOfSunday,
                    monthOfSunday,
                    dayOfSunday));
            String timeCount = weeklyTimesLowInfo.getTimeCount();

            String timeContent = timeCount + "小时";
            SpannableStringBuilder contentStrBuilder = new SpannableStringBuilder(timeContent);
            // The red color and double size cover only the number's characters, e.g. the first
            // four of "25.5小时".
            contentStrBuilder.setSpan(new ForegroundColorSpan(mResources.getColor(R.color.red_ff3b30)), 0, timeCount.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            contentStrBuilder.setSpan(new RelativeSizeSpan(2f), 0, timeCount.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            contentHolder.mTvHours.setText(contentStrBuilder);

            String tipMsg;
            // Below 30 hours picks the shortfall title and tip; 30 or more picks the other pair.
            // For example, "25.5" counts as short and "30" does not. For unparsable text, the
            // value StringUtil.parseDouble returns decides which side it lands on.
            if (StringUtil.parseDouble(timeCount) < 30) {
                tipMsg = (String) mResources.getText(R.string.chat_curent_weekly_times_content_less);
                contentHolder.mTvWeeklyTitle.setText(R.string.chat_weekly_times_low);
            } else {
                tipMsg = (String) mResources.getText(R.string.chat_curent_weekly_times_content_long);
                contentHolder.mTvWeeklyTitle.setText(R.string.chat_curent_weekly_times);
            }
            contentHolder.mTvContent.setText(Html.fromHtml(tipMsg));
        } catch (HyphenateException e) {
            e.printStackTrace();
        }


        setAttendaceWarnIconAndName(contentHolder.mTvUserid, contentHolder.mIvUserhead);
    }

    /**
     * Check-in shortfall card. The count, default "0", is shown enlarged and in red before 次.
     */
    private void handleWarnTodayCheckInLowMessage(EMMessage message, ChatHolder.BaseViewHolder viewHolder) {
        ChatHolder.RecievedTodayCheckInLowHolder contentHolder = (ChatHolder.RecievedTodayCheckInLowHolder) viewHolder;
        String ext = EaseCommonUtils.getMessageExtType(message);
        EMTextMessageBody eMTextMessageBody = (EMTextMessageBody) message.getBody();
        String totalContent = eMTextMessageBody.getMessage();

        String countStr = message.getStringAttribute("count", "0");
        String date = message.getStringAttribute("date", "");

        String timeContent = countStr + "次";
        SpannableStringBuilder contentStrBuilder = new SpannableStringBuilder(timeContent);
        contentStrBuilder.setSpan(new ForegroundColorSpan(mResources.getColor(R.color.red_ff3b30)), 0, countStr.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        contentStrBuilder.setSpan(new RelativeSizeSpan(2f), 0, countStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // A date that already contains 年 and 月 is shown as sent; anything else is parsed as
        // yyyy-MM-dd and reformatted.
        if (!TextUtils.isEmpty(date) && date.contains("年") && date.contains("月")) {
            contentHolder.mTvDate.setText(date);
        } else {
            contentHolder.mTvDate.setText(DateUtil.getFormatDateTime(DateUtil.getFormatDate(date, "yyyy-MM-dd"), "yyyy年M月d日"));
        }

        contentHolder.mTvCount.setText(contentStrBuilder);
        setAttendaceWarnIconAndName(contentHolder.mTvUserid, contentHolder.mIvUserhead);
    }

    /**
     * Incomplete attendance records. It builds a detail row per person with entry and exit counts,
     * and shows a sentence with the team leader, work type and number of people. The button opens
     * the detail page.
     */
    private void handleWarnAttendanceRecordNotCompleteMessage(EMMessage message, ChatHolder.BaseViewHolder viewHolder) {
        ChatHolder.RecievedAttendanceRecordNotCompleteHolder contentHolder = (ChatHolder.RecievedAttendanceRecordNotCompleteHolder) viewHolder;
        String ext = EaseCommonUtils.getMessageExtType(message);
        EMTextMessageBody eMTextMessageBody = (EMTextMessageBody) message.getBody();
        String msgBody = eMTextMessageBody.getMessage();
        try {
            JSONObject jsonObject = message.getJSONObjectAttribute("data");
            ImExtMsg.ImWarnAttendanceRecordNoCompleteInfo warnInfo
                    = mGson.fromJson(jsonObject.toString(), ImExtMsg.ImWarnAttendanceRecordNoCompleteInfo.class);

            LogUtil.d("考勤记录异常:" + jsonObject);

            String date = warnInfo.getDate();
            String className = warnInfo.getOrganName();
            String classManagerName = warnInfo.getLeaderRealName();
            String workTypeName = warnInfo.getWorkTypeName();
            List<AttendanceRecordNotCompleteInfo> datas = new ArrayList<>();
            List<ImExtMsg.ImWarnAttendanceRecordNoCompleteInfo.Details> warnDetails = warnInfo.getDetails();
            // A null details list throws NullPointerException here. The HyphenateException catch
            // does not handle it, so it reaches getView's catch.
            for (ImExtMsg.ImWarnAttendanceRecordNoCompleteInfo.Details details : warnDetails) {
                AttendanceRecordNotCompleteInfo attendanceRecordNotCompleteInfo = new AttendanceRecordNotCompleteInfo();
                attendanceRecordNotCompleteInfo.setUserName(details.getRealName());
                attendanceRecordNotCompleteInfo.setInCount(details.getEnter());
                attendanceRecordNotCompleteInfo.setOutCount(details.getOut());
                datas.add(attendanceRecordNotCompleteInfo);
            }

            int personCount = warnDetails.size();

            // Same date rule as the check-in card: text with both 年 and 月 is kept, and other text
            // is reparsed.
            if (TextUtils.isEmpty(date) || !date.contains("年") || !date.contains("月")) {
                contentHolder.mTvDate.setText(DateUtil.getFormatDateTime(DateUtil.getFormatDate(date, "yyyy-MM-dd"), "yyyy年M月d日"));
            } else {
                contentHolder.mTvDate.setText(date);
            }

            // Arguments follow the resource's order: leader name, work type, and the person count
            // as an int.
            String content = mResources.getString(R.string.chat_attendance_record_not_complete_content, classManagerName, workTypeName, personCount);

            contentHolder.mTvContent.setText(content);
            setAttendaceWarnIconAndName(contentHolder.mTvUserid, contentHolder.mIvUserhead);

            // The listener captures this message's locals, and rebinding the row replaces it with
            // one for the new message.
            contentHolder.mBtnViewDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatAttendanceRecordNotCompleteDetailFragment.launch(context, date, className, classManagerName, workTypeName, datas);
                }
            });
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Workers with no attendance: one detail row per person with their day count, otherwise the
     * same layout and date rule as the incomplete-record card. Unlike that card, every exception
     * is caught here.
     */
    private void handleWarnAttendanceRecordNoRecordsMessage(EMMessage message, ChatHolder.BaseViewHolder viewHolder) {
        ChatHolder.RecievedAttendanceRecordNoRecordsHolder contentHolder = (ChatHolder.RecievedAttendanceRecordNoRecordsHolder) viewHolder;
        String ext = EaseCommonUtils.getMessageExtType(message);
        EMTextMessageBody eMTextMessageBody = (EMTextMessageBody) message.getBody();
        String msgBody = eMTextMessageBody.getMessage();
        try {
            JSONObject jsonObject = message.getJSONObjectAttribute("data");
            ImExtMsg.ImWarnAttendanceRecordNoRecordInfo warnInfo
                    = mGson.fromJson(jsonObject.toString(), ImExtMsg.ImWarnAttendanceRecordNoRecordInfo.class);

            LogUtil.d("考勤记录异常:" + jsonObject);

            String date = warnInfo.getDate();
            String className = warnInfo.getOrganName();
            String classManagerName = warnInfo.getLeaderRealName();
            String workTypeName = warnInfo.getWorkTypeName();
            List<ImExtMsg.ImWarnAttendanceRecordNoRecordInfo.Details> warnDetails = warnInfo.getDetails();
            int personCount = warnDetails.size();
            List<AttendanceRecordNoRecordInfo> datas = new ArrayList<>();
            for (ImExtMsg.ImWarnAttendanceRecordNoRecordInfo.Details details : warnDetails) {
                AttendanceRecordNoRecordInfo attendanceRecordNoRecordInfo = new AttendanceRecordNoRecordInfo();
                attendanceRecordNoRecordInfo.setUserName(details.getRealName());
                attendanceRecordNoRecordInfo.setDays(details.getDays());
                datas.add(attendanceRecordNoRecordInfo);
            }

            if (TextUtils.isEmpty(date) || !date.contains("年") || !date.contains("月")) {
                contentHolder.mTvDate.setText(DateUtil.getFormatDateTime(DateUtil.getFormatDate(date, "yyyy-MM-dd"), "yyyy年M月d日"));
            } else {
                contentHolder.mTvDate.setText(date);
            }

            String content = mResources.getString(R.string.chat_attendance_record_no_records_content, classManagerName, workTypeName, personCount);

            contentHolder.mTvContent.setText(content);
            setAttendaceWarnIconAndName(contentHolder.mTvUserid, contentHolder.mIvUserhead);

            contentHolder.mBtnViewDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatAttendanceRecordNoRecordDetailFragment.launch(context, date, className, classManagerName, workTypeName, datas);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Project manager's age warning. infoList holds a JSON array as a string; its length is the
     * person count in the sentence, and the whole list goes to the detail page.
     */
    private void handleWarnAgeOlderForProjectMessage(EMMessage message, ChatHolder.BaseViewHolder viewHolder) {
        ChatHolder.RecievedAgeOlderForProjectHolder contentHolder = (ChatHolder.RecievedAgeOlderForProjectHolder) viewHolder;
        String ext = EaseCommonUtils.getMessageExtType(message);
        EMTextMessageBody eMTextMessageBody = (EMTextMessageBody) message.getBody();
        String msgBody = eMTextMessageBody.getMessage();
        try {
            String projectName = message.getStringAttribute("projectName", "");
            String date = message.getStringAttribute("date", "");
            String infoList = message.getStringAttribute("infoList", "");

            // An empty infoList makes Gson return null, so infos.size() throws and the catch skips
            // the remaining lines.
            List<WarnAgeOlderInfo> infos = mGson.fromJson(infoList, new TypeToken<List<WarnAgeOlderInfo>>() {
            }.getType());

            String content = mResources.getString(R.string.chat_age_older_for_project, projectName, infos.size());
            contentHolder.mTvDate.setText(DateUtil.getFormatDateTime(DateUtil.getFormatDate(date, "yyyy-MM-dd"), "yyyy年M月d日"));
            contentHolder.mTvContent.setText(content);

            setAttendaceWarnIconAndName(contentHolder.mTvUserid, contentHolder.mIvUserhead);
            contentHolder.mBtnViewDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatWarnAgeOlderDetailFragment.launch(context, date, infos);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Per-team age warning. The men and women percentage lines are each hidden when their
     * attribute is empty; otherwise they are filled with the value in red.
     */
    private void handleWarnAgeOlderForClassMessage(EMMessage message, ChatHolder.BaseViewHolder viewHolder) {
        ChatHolder.RecievedAgeOlderForClassHolder contentHolder = (ChatHolder.RecievedAgeOlderForClassHolder) viewHolder;
        String ext = EaseCommonUtils.getMessageExtType(message);
        EMTextMessageBody eMTextMessageBody = (EMTextMessageBody) message.getBody();
        String msgBody = eMTextMessageBody.getMessage();

        String date = message.getStringAttribute("date", "");
        String men = message.getStringAttribute("men", "");
        String women = message.getStringAttribute("women", "");
        String organName = message.getStringAttribute("organName", "");

        // The team line is built from organName through a string template.
        String className = mResources.getString(R.string.chat_age_older_class_name, organName);

        if (!TextUtils.isEmpty(men)) {
            String menPersent = mResources.getString(R.string.chat_age_older_class_man_persent, men);
            contentHolder.mTvManPersent.setText(getTextRedColorSpan(menPersent, men));
            contentHolder.mTvManPersent.setVisibility(View.VISIBLE);
        } else {
            contentHolder.mTvManPersent.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(women)) {
            String womenPersent = mResources.getString(R.string.chat_age_older_class_woman_persent, women);
            contentHolder.mTvWomanPersent.setText(getTextRedColorSpan(womenPersent, women));
            contentHolder.mTvWomanPersent.setVisibility(View.VISIBLE);
        } else {
            contentHolder.mTvWomanPersent.setVisibility(View.GONE);
        }

        contentHolder.mTvDate.setText(DateUtil.getFormatDateTime(DateUtil.getFormatDate(date, "yyyy-MM-dd"), "yyyy年M月d日"));
        contentHolder.mTvClassName.setText(className);
        setAttendaceWarnIconAndName(contentHolder.mTvUserid, contentHolder.mIvUserhead);
    }

    private void handleWarnWorkTypePersonChangeMessage(EMMessage message, ChatHolder.BaseViewHolder viewHolder) {
        ChatHolder.RecievedWorkTypePersonChangeHolder contentHolder = (ChatHolder.RecievedWorkTypePersonChangeHolder) viewHolder;
        String ext = EaseCommonUtils.getMessageExtType(message);
        EMTextMessageBody eMTextMessageBody = (EMTextMessageBody) message.getBody();
        String msgBody = eMTextMessageBody.getMessage();

        String className = "李四钢筋班组";
        String content = mResources.getString(R.string.chat_work_type_persons_change_content, className);
        contentHolder.mTvDate.setText("");
        contentHolder.mTvCount.setText(content);
        setAttendaceWarnIconAndName(contentHolder.mTvUserid, contentHolder.mIvUserhead);
    }

    /**
     * Quality warning from the worklog attribute. It shows a row of red stars for the rating and
     * the checker, location, team, worker and work content. A fixed low-rating sentence shows 偏低
     * in red.
     */
    private void handleWarnQualityMessage(EMMessage message, ChatHolder.BaseViewHolder viewHolder) {
        ChatHolder.RecievedQualityHolder contentHolder = (ChatHolder.RecievedQualityHolder) viewHolder;
        String ext = EaseCommonUtils.getMessageExtType(message);
        EMTextMessageBody eMTextMessageBody = (EMTextMessageBody) message.getBody();
        String msgBody = eMTextMessageBody.getMessage();

        try {
            JSONObject jsonObject = message.getJSONObjectAttribute("worklog");
            WarnQualityInfo qualityInfo = mGson.fromJson(jsonObject.toString(), WarnQualityInfo.class);

            // Children after the first are removed so stars from a reused row do not add up; the
            // first child is kept.
            int childCount = contentHolder.mLlScoreContainer.getChildCount();
            if (childCount > 1) {
                contentHolder.mLlScoreContainer.removeViews(1, childCount - 1);
            }
            // The value from StringUtil.parseToInt sets the star count; a count of 0 or below adds
            // none.
            int scoreCount = StringUtil.parseToInt(qualityInfo.getWl_star());
            int scoreSize = DensityUtil.dip2px(context, 18);
            // One 18dp star is added per point, each with a 5dp left margin, when wl_star parses
            // to more than 0.
            for (int i = 0; i < scoreCount; i++) {
                ImageView scoreItemView = new ImageView(context);
                scoreItemView.setImageResource(R.drawable.ic_star_red);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(scoreSize, scoreSize);
                params.leftMargin = DensityUtil.dip2px(context, 5);
                contentHolder.mLlScoreContainer.addView(scoreItemView, params);
            }

            contentHolder.mTvChecker.setText(mResources.getString(R.string.warn_quality_checker, qualityInfo.getCheckName()));
            contentHolder.mTvLocation.setText(mResources.getString(R.string.warn_quality_location, qualityInfo.getWl_lbs_name()));
            contentHolder.mTvClassName.setText(
                    mResources.getString(R.string.warn_quality_construction_class_name, qualityInfo.getConstructionteam()));
            contentHolder.mTvConstuctionPerson.setText(
                    mResources.getString(R.string.warn_quality_construction_person, qualityInfo.getConstructionperson()));
            contentHolder.mTvWorkContent.setText(mResources.getString(R.string.warn_quality_work_content, qualityInfo.getWl_content()));
            // The in_time value is shown as sent, without reformatting.
            contentHolder.mTvDate.setText(qualityInfo.getIn_time());

            String lowStr = mResources.getString(R.string.warn_quality_low_content);
            contentHolder.mTvContent.setText(getTextRedColorSpan(lowStr, "偏低"));
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        setQualityWarnIconAndName(contentHolder.mTvUserid, contentHolder.mIvUserhead);
    }

    /**
     * Safety warning from the worklog attribute. The category sets which lines are visible, the
     * severity picks a level word, the location is shown in blue and the date is reformatted.
     */
    private void handleWarnSafeMessage(EMMessage message, ChatHolder.BaseViewHolder viewHolder) {
        ChatHolder.RecievedSafeHolder contentHolder = (ChatHolder.RecievedSafeHolder) viewHolder;
        String ext = EaseCommonUtils.getMessageExtType(message);
        EMTextMessageBody eMTextMessageBody = (EMTextMessageBody) message.getBody();
        String msgBody = eMTextMessageBody.getMessage();
        try {
            JSONObject jsonObject = message.getJSONObjectAttribute("worklog");
            WarnQualityInfo warnSafeInfo = mGson.fromJson(jsonObject.toString(), WarnQualityInfo.class);

            String date = warnSafeInfo.getIn_time();
            String checker = warnSafeInfo.getCheckName();
            String checkLocation = warnSafeInfo.getWl_lbs_name();
            String checkClassName = warnSafeInfo.getConstructionteam();
            String checkConstructionPerson = warnSafeInfo.getConstructionperson();
            String content = warnSafeInfo.getExplain();

            String safeCategory = warnSafeInfo.getWl_save_type();
            // Categories "1" and "2" show the team and worker lines; any other value, missing
            // included, hides them.
            if ("1".equals(safeCategory)) { //施工人员安全
                contentHolder.mTvCategory.setText(R.string.warn_safe_category_person);
                contentHolder.mTvClassName.setVisibility(View.VISIBLE);
                contentHolder.mTvConstuctionPerson.setVisibility(View.VISIBLE);
            } else if ("2".equals(safeCategory)) {//安全好人好事
                contentHolder.mTvCategory.setText(R.string.warn_safe_category_good);
                contentHolder.mTvClassName.setVisibility(View.VISIBLE);
                contentHolder.mTvConstuctionPerson.setVisibility(View.VISIBLE);
            } else {//安全管控
                contentHolder.mTvCategory.setText(R.string.warn_safe_category_manage);
                contentHolder.mTvClassName.setVisibility(View.GONE);
                contentHolder.mTvConstuctionPerson.setVisibility(View.GONE);
            }
            // These texts are set even when hidden, so switching category on a reused row only
            // needs the visibility change.
            contentHolder.mTvClassName.setText(mResources.getString(R.string.warn_quality_construction_class_name, checkClassName));
            contentHolder.mTvConstuctionPerson.setText(mResources.getString(R.string.warn_quality_construction_person, checkConstructionPerson));

            // Severity "1" and "2" map to the first two level words; anything else, missing
            // included, gets the third.
            String safeSeverity = warnSafeInfo.getWl_yzcd();
            if ("1".equals(safeSeverity)) {//严重
                contentHolder.mTvLevel.setText(mResources.getString(R.string.warn_safe_level, "严重"));
            } else if ("2".equals(safeSeverity)) {//普通
                contentHolder.mTvLevel.setText(mResources.getString(R.string.warn_safe_level, "普通"));
            } else {//警示
                contentHolder.mTvLevel.setText(mResources.getString(R.string.warn_safe_level, "警示"));
            }

            contentHolder.mTvChecker.setText(mResources.getString(R.string.warn_quality_checker, checker));
            SpannableString colorSpanText = ViewUtil.getColorSpanText(mResources.getString(R.string.warn_safe_check_location, checkLocation), checkLocation, mResources.getColor(R.color.blue_3B82D3));
            contentHolder.mTvLocation.setText(colorSpanText);
            contentHolder.mTvContent.setText(content);
            // in_time here carries a time part, so it is parsed with hours, minutes and seconds
            // before being shown as a date.
            contentHolder.mTvDate.setText(DateUtil.getFormatDateTime(DateUtil.getFormatDate(date, "yyyy-MM-dd HH:mm:ss"), "yyyy年M月d日"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        setSafeWarnIconAndName(contentHolder.mTvUserid, contentHolder.mIvUserhead);
    }

    /**
     * Manager assessment result. It shows the manager, then the score and pass level in red, a
     * content line chosen by the level, and the date.
     */
    private void handleWarnManagerCheckScoreMessage(EMMessage message, ChatHolder.BaseViewHolder viewHolder) {
        ChatHolder.RecievedManagerCheckScoreHolder contentHolder = (ChatHolder.RecievedManagerCheckScoreHolder) viewHolder;
        String ext = EaseCommonUtils.getMessageExtType(message);
        EMTextMessageBody eMTextMessageBody = (EMTextMessageBody) message.getBody();
        String msgBody = eMTextMessageBody.getMessage();
        try {
            JSONObject jsonObject = message.getJSONObjectAttribute("data");
            ImExtMsg.ImWarnManageCheckScoreInfo warnInfo
                    = mGson.fromJson(jsonObject.toString(), ImExtMsg.ImWarnManageCheckScoreInfo.class);

            LogUtil.d("管理人员考核:" + jsonObject);

            String date = warnInfo.getDate();
            String managerName = warnInfo.getManagerInfo();
            float score = warnInfo.getCheckScore();
            String scoreLevel;
            // 低于60分为不合格
            if (score < 60) {
                scoreLevel = "不合格";
            } else {
                scoreLevel = "合格";
            }

            contentHolder.mTvManager.setText(mResources.getString(R.string.warn_manager_check_manager, managerName));
            // The score is a float, so it prints with a decimal: 59.5 gives "59.5分" and 60 gives
            // "60.0分". The same text is the red target.
            String contentScore = mResources.getString(R.string.warn_manager_check_score, score + "分");
            contentHolder.mTvScore.setText(getTextRedColorSpan(contentScore, score + "分"));
            String contentScoreLevel = mResources.getString(R.string.warn_manager_check_score_level, scoreLevel);
            contentHolder.mTvScoreLevel.setText(getTextRedColorSpan(contentScoreLevel, scoreLevel));

            // Passing scores show the score_low text and failing ones the not_pass text.
            if ("合格".equals(scoreLevel)) {
                contentHolder.mTvContent.setText(mResources.getString(R.string.warn_manager_check_content_score_low));
            } else {
                contentHolder.mTvContent.setText(mResources.getString(R.string.warn_manager_check_content_score_not_pass));
            }
            contentHolder.mTvDate.setText(DateUtil.getFormatDateTime(DateUtil.getFormatDate(date, "yyyy-MM-dd"), "yyyy年M月d日"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        setManagerCheckWarnIconAndName(contentHolder.mTvUserid, contentHolder.mIvUserhead);
    }

    /**
     * Manager assessment fail ratio. The failed count and failed percentage are shown in red, and
     * the button opens a detail list built from the managerInfos beans.
     */
    private void handleWarnManagerCheckScorePercentMessage(EMMessage message, ChatHolder.BaseViewHolder viewHolder) {
        ChatHolder.RecievedManagerCheckScorePercentHolder contentHolder = (ChatHolder.RecievedManagerCheckScorePercentHolder) viewHolder;
        String ext = EaseCommonUtils.getMessageExtType(message);
        EMTextMessageBody eMTextMessageBody = (EMTextMessageBody) message.getBody();
        String msgBody = eMTextMessageBody.getMessage();
        try {
            JSONObject jsonObject = message.getJSONObjectAttribute("data");
            LogUtil.d("管理人员不合格比例考核:" + jsonObject);

            WarnManagerCheckPercentInfo percentInfo = mGson.fromJson(jsonObject.toString(), WarnManagerCheckPercentInfo.class);

            String date = percentInfo.getDate();
            int failNum = percentInfo.getFailNum();
            // The percentage text is the raw value followed by %, and that whole text is the red
            // target below.
            String failPersent = percentInfo.getFailCale() + "%";

            String projectName = "";
            final List<ManagerCheckScorePercentInfo> managerCheckScorePercentInfos = new ArrayList<>();
            List<WarnManagerCheckPercentInfo.ManagerInfosBean> managerInfosBeans = percentInfo.getManagerInfos();
            if (managerInfosBeans != null && managerInfosBeans.size() > 0) {
                for (WarnManagerCheckPercentInfo.ManagerInfosBean bean : managerInfosBeans) {
                    ManagerCheckScorePercentInfo info = new ManagerCheckScorePercentInfo();
                    info.setUserName(bean.getManagerInfo());
                    info.setScore(bean.getCheckScore());
                    info.setScoreResult(bean.getCheckRate());

                    // The project name is taken from the first bean that has a non-empty one. It
                    // stays empty when no bean has one or the list is empty.
                    if (TextUtils.isEmpty(projectName)) {
                        projectName = bean.getProjectName();
                    }
                    managerCheckScorePercentInfos.add(info);
                }
            }
            // Copied to a final local so the click listener can capture it.
            final String finalProjectName = projectName;

            // Project info is shown as sent, while the detail page receives the project name taken
            // from the beans.
            contentHolder.mTvProjectName.setText(percentInfo.getProjectInfo());
            String contentNotPassCount = mResources.getString(R.string.warn_manager_check_not_pass_count, failNum);
            // The red span targets the count's decimal text, e.g. "3".
            contentHolder.mTvScore.setText(getTextRedColorSpan(contentNotPassCount, failNum + ""));

            String contentNotPassPersent = mResources.getString(R.string.warn_manager_check_not_pass_percent, failPersent);
            contentHolder.mTvScoreLevel.setText(getTextRedColorSpan(contentNotPassPersent, failPersent));

            contentHolder.mTvDate.setText(DateUtil.getFormatDateTime(DateUtil.getFormatDate(date, "yyyy-MM-dd"), "yyyy年M月d日"));
            contentHolder.mBtnViewDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatWarnManagerCheckScorePercentDetailFragment.launch(context, date, finalProjectName, managerCheckScorePercentInfos);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        setManagerCheckWarnIconAndName(contentHolder.mTvUserid, contentHolder.mIvUserhead);
    }


    private void handleWarnManagerCheckTotalPersonMessage(EMMessage message, ChatHolder.BaseViewHolder viewHolder) {
        ChatHolder.RecievedManagerCheckTotalPersonHolder contentHolder = (ChatHolder.RecievedManagerCheckTotalPersonHolder) viewHolder;
        String ext = EaseCommonUtils.getMessageExtType(message);
        EMTextMessageBody eMTextMessageBody = (EMTextMessageBody) message.getBody();
        String msgBody = eMTextMessageBody.getMessage();
        try {
            contentHolder.mTvProjectName.setText(mResources.getString(R.string.warn_manager_check_total_person_project, "项目名称"));
            contentHolder.mTvContent.setText(mResources.getString(R.string.warn_manager_check_total_person_count, 1000));
            contentHolder.mTvDate.setText(DateUtil.getFormatDateTime(DateUtil.getFormatDate("", "yyyy-MM-dd"), "yyyy年M月d日"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        setManagerCheckWarnIconAndName(contentHolder.mTvUserid, contentHolder.mIvUserhead);
    }


    /**
     * 文件消息
     *
     * @param message
     * @param
     */
    private void handleFileMessage(final EMMessage message, ChatHolder.BaseViewHolder viewHolder, int position) {
        // File message: shows the name, size and type icon. Sent files follow the draft and
        // failure rules. Received files start a download when nothing is local and the body is not
        // downloaded, failed or downloading.
        EMFileMessageBody fileMessageBody = (EMFileMessageBody) message.getBody();
        // 文件的本地路径
        final String filePath = fileMessageBody.getLocalUrl();
        // 文件长度
        String fileSize = "";
        if (fileMessageBody instanceof EMNormalFileMessageBody) {
            // Only normal file bodies carry a size, formatted by TextFormater; other file bodies
            // show an empty size.
            fileSize = TextFormater.getDataSize(((EMNormalFileMessageBody) fileMessageBody).getFileSize());
        }
        // 文件名称
        final String fileName = fileMessageBody.getFileName();
        if (isMySeleMessage(message)) {
            ChatHolder.SendFileHolder sendFileViewHolder = (ChatHolder.SendFileHolder) viewHolder;

            showMessageUser(message, null, sendFileViewHolder.mIvUserhead);
            setFileLogo(sendFileViewHolder.mIvFileType, fileName);

            sendFileViewHolder.mTvFileSize.setText(fileSize);
            sendFileViewHolder.mTvFileName.setText(fileName);

            /*************** 以下是处理文件消息发送的相关UI显示 ******************/
            sendFileViewHolder.mPercentage.setVisibility(View.GONE);
            // On FAIL the progress bar stays visible at the last progress next to the failure
            // icon. On SUCCESS its progress is reset to 0 as well as hidden, so a reused row
            // starts clean.
            if (message.status() == EMMessage.Status.SUCCESS) {
                sendFileViewHolder.mPbSending.setVisibility(View.GONE);
                sendFileViewHolder.mPbSending.setProgress(0);
                sendFileViewHolder.mMsgStatus.setVisibility(View.GONE);
            } else if (message.status() == EMMessage.Status.FAIL) {
                sendFileViewHolder.mMsgStatus.setVisibility(View.VISIBLE);
                sendFileViewHolder.mPbSending.setProgress(message.progress());
                sendFileViewHolder.mPbSending.setVisibility(View.VISIBLE);
            } else if (message.status() == EMMessage.Status.INPROGRESS) {
                sendFileViewHolder.mPbSending.setVisibility(View.VISIBLE);
                sendFileViewHolder.mPbSending.setProgress(message.progress());
                sendFileViewHolder.mMsgStatus.setVisibility(View.GONE);
            } else {
                // 滞留在 草稿 箱状态
                sendMsgInBackground(message);
            }

            setMessageSendFailListener(sendFileViewHolder.mMsgStatus, position, message);

            /*************** 以上是处理文件消息发送的相关UI显示 ******************/

            sendFileViewHolder.mMsgContentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the local file if it exists; otherwise only a log line is written.
                    File file = new File(filePath);
                    if (file != null && file.exists()) {
                        FileUtils.openFile(file, (Activity) context);
                    } else {
                        LogUtil.d("找不到文件");
                    }
                }
            });
        } else {
            final ChatHolder.RecievedFileHolder recievedFileViewHolder = (ChatHolder.RecievedFileHolder) viewHolder;

            showMessageUser(message, recievedFileViewHolder.mTvUserid, recievedFileViewHolder.mIvUserhead);
            setFileLogo(recievedFileViewHolder.mIvFileType, fileName);
            recievedFileViewHolder.mTvFileSize.setText(fileSize);
            recievedFileViewHolder.mTvFileName.setText(fileName);

            /*************** 以下是处理文件消息下载相关显示 ******************/

            /**
             * 如果文件已经下载 - 否则开始下载文件
             */
            File file = new File(filePath);
            // A file already on disk hides the spinner and error icon, whatever the download
            // status says.
            if (file != null && file.exists()) {
                recievedFileViewHolder.mPbSending.setVisibility(View.GONE);
                recievedFileViewHolder.mIvMsgStatus.setVisibility(View.GONE);
            } else {// 如果文件未下载则开始下载
                EMFileMessageBody.EMDownloadStatus downloadStatus = fileMessageBody.downloadStatus();
                // Without a local file, SUCCESSED and FAILED only set the icons, and DOWNLOADING
                // shows the spinner.
                if (downloadStatus == EMFileMessageBody.EMDownloadStatus.SUCCESSED) {
                    recievedFileViewHolder.mPbSending.setVisibility(View.GONE);
                    recievedFileViewHolder.mIvMsgStatus.setVisibility(View.GONE);
                } else if (downloadStatus == EMFileMessageBody.EMDownloadStatus.FAILED) {
                    recievedFileViewHolder.mPbSending.setVisibility(View.GONE);
                    recievedFileViewHolder.mIvMsgStatus.setVisibility(View.VISIBLE);
                } else if (downloadStatus == EMFileMessageBody.EMDownloadStatus.DOWNLOADING) {
                    recievedFileViewHolder.mPbSending.setVisibility(View.VISIBLE);
                    recievedFileViewHolder.mIvMsgStatus.setVisibility(View.GONE);
                } else {
                    // Any other status, such as PENDING, starts a background download that does
                    // not open the file afterwards.
                    download(false, message);
                }
            }

            /*************** 以上是处理文件消息下载相关显示 ******************/

            recievedFileViewHolder.mMsgContentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    File file = new File(filePath);
                    if (file != null && file.exists()) {
                        FileUtils.openFile(file, (Activity) context);
                    } else {
                        // Tapping a file that is not local downloads it and opens it when done.
                        download(true, message);
                    }

                    // Marks the message read on each tap, whether it opened the file or started a
                    // download.
                    IMUtil.setMessageReaded(message, mContactId);
                }
            });

            recievedFileViewHolder.mIvMsgStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    File file = new File(filePath);
                    // The error icon retries the download only while the file is still missing.
                    if (file != null && !file.exists()) {
                        download(false, message);
                    }
                }
            });

        }
    }

    /**
     * Opens the file when it is already local and opening was requested. Otherwise, unless the
     * body reports DOWNLOADING, it runs the download on ImClient's executor. The status callback
     * is set before downloadAttachment is called, and the list is redrawn shortly before and after
     * the request.
     */
    private void download(final boolean openAfterDownload, final EMMessage message) {
        final EMFileMessageBody body = (EMFileMessageBody) message.getBody();
        String filePath = body.getLocalUrl();

        final File file = new File(filePath);
        if (file != null && file.exists()) {
            if (openAfterDownload) {
                FileUtils.openFile(file, (Activity) context);
            }
        } else {
            // 如果正在下载则不重复下载
            if (body.downloadStatus() == EMFileMessageBody.EMDownloadStatus.DOWNLOADING) {
            }
            // 如果文件不在本地 - 去服务器上下载
            else if (!file.exists()) {
                ImClient.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // A redraw 200ms later rebinds the row with the body's current download
                        // status.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                notifyDataSetChanged();
                            }
                        }, 200L);

                        message.setMessageStatusCallback(new EMCallBack() {

                            @Override
                            public void onSuccess() {
                                // Callbacks post to the handler, so the redraw and the file
                                // opening run on its thread.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyDataSetChanged();
                                        if (openAfterDownload) {
                                            // The local path is read again from the body after
                                            // success.
                                            FileUtils.openFile(new File(body.getLocalUrl()), (Activity) context);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onProgress(int progress, String status) {
                                LogUtil.d("正在下载:" + progress);
                            }

                            @Override
                            public void onError(int arg0, String arg1) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyDataSetChanged();
                                    }
                                });
                            }
                        });
                        EMClient.getInstance().chatManager().downloadAttachment(message);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                notifyDataSetChanged();
                            }
                        }, 200L);
                    }

                });
            }
        }
    }

    /**
     * Picks the icon from the extension after the last dot, dot included, matched
     * case-sensitively. For example, "plan.v2.docx" gives ".docx" and the doc icon. "a.DOC" and
     * "b.xlsx" get the generic icon, as does a name with no dot.
     */
    private void setFileLogo(ImageView mIvFileType, String fileName) {
        if (!TextUtils.isEmpty(fileName) && fileName.indexOf(".") != -1) {
            String type = "";
            try {
                type = fileName.substring(fileName.lastIndexOf("."));
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (type) {
                case ".doc":
                    mIvFileType.setImageResource(R.drawable.chat_doc);
                    break;
                case ".docx":
                    mIvFileType.setImageResource(R.drawable.chat_doc);
                    break;
                case ".xls":
                    mIvFileType.setImageResource(R.drawable.chat_xls);
                    break;
                case ".ppt":
                    mIvFileType.setImageResource(R.drawable.chat_ppt);
                    break;
                case ".pdf":
                    mIvFileType.setImageResource(R.drawable.chat_pdf);
                    break;
                default:
                    //文件类型未知
                    mIvFileType.setImageResource(R.drawable.chat_other);
                    break;
            }
        } else {
            mIvFileType.setImageResource(R.drawable.chat_other);
        }
    }

    /**
     * 显示消息时间
     *
     * @param viewHolder
     * @param message
     */
    private void showMsgTime(int position, ChatHolder.BaseViewHolder viewHolder, EMMessage message) {
        // Rebuilds the timestamp map when needed, then shows the time only on rows in the map.
        // Rows whose holder has no timestamp view skip this.
        initShowTimeList();
        if (viewHolder.mTimestamp != null) {
            long time = message.getMsgTime();
            if (mShowTimeMap.containsKey(position)) {
                viewHolder.mTimestamp.setText(DateUtil.getImTimestampString(new Date(time), false));
                viewHolder.mTimestamp.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mTimestamp.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Recomputes which rows show a time whenever the list size differs from mCurrentMsgCount. The
     * first row always shows its time. A later row is skipped only when DateUtil.isLess10Min holds
     * against the previous message and DateUtil.isLess30Min holds against the last row that showed
     * a time. Otherwise the row shows its time and becomes the new reference. An empty list leaves
     * the existing map untouched.
     */
    private void initShowTimeList() {
        if (mMessageList != null) {
            int size = mMessageList.size();
            if (mCurrentMsgCount != size && size > 0) {
                mCurrentMsgCount = mMessageList.size();
                mShowTimeMap.clear();
                mLastShowTimePosition = -1;
                for (int position = 0; position < size; position++) {
                    EMMessage chatMessage = mMessageList.get(position);
                    if (position == 0) {
                        mShowTimeMap.put(position, chatMessage.getMsgTime());
                        mLastShowTimePosition = position;
                    } else {
                        long currentTime = chatMessage.getMsgTime();
                        EMMessage lastMessage = mMessageList.get(position - 1);
                        long lastTime = lastMessage.getMsgTime();
                        long lastShowTime = 0l;
                        //上一个显示时间的位置
                        if (mShowTimeMap.containsKey(mLastShowTimePosition)) {
                            lastShowTime = mShowTimeMap.get(mLastShowTimePosition);
                        }
                        if (DateUtil.isLess10Min(currentTime, lastTime) && mShowTimeMap.size() > 0 && DateUtil.isLess30Min(currentTime, lastShowTime)) {

                        } else {
                            mShowTimeMap.put(position, chatMessage.getMsgTime());
                            mLastShowTimePosition = position;

                        }
                    }
                }
            }
        } else {
            // With no list at all, everything is reset, so the next non-empty list triggers a
            // rebuild.
            mShowTimeMap.clear();
            mCurrentMsgCount = 0;
            mLastShowTimePosition = -1;
        }
    }

    /**
     * Location message. It splits the stored address into address and place name and shows a
     * static map preview centered on the point. The texts and the preview open the full map page.
     */
    private void handleLocationMessage(final EMMessage message, ChatHolder.BaseViewHolder viewHolder, int position) {
        EMLocationMessageBody locationBody = (EMLocationMessageBody) message.getBody();
        boolean isMySeleMessage = isMySeleMessage(message);
        LatLng location = new LatLng(locationBody.getLatitude(), locationBody.getLongitude());
        String locationAddress = locationBody.getAddress();

        String name = "";
        String address = "";
        if (!TextUtils.isEmpty(locationAddress)) {
            // The address is stored as address@name. "X" gives address X and no name, "X@Y" gives
            // address X and name Y, and a string with two or more @ leaves both empty.
            String[] split = locationAddress.split("@");
            if (split.length == 1) {
                address = split[0];
            } else if (split.length == 2) {
                address = split[0];
                name = split[1];
            }
        }

        // One listener carrying the point, address and name is shared by both text views and the
        // map.
        final MapClickListener mapClickListener = new MapClickListener(location, address, name);

        if (isMySeleMessage) {
            ChatHolder.SendGEOHolder locationViewHolder = (ChatHolder.SendGEOHolder) viewHolder;

            showMessageUser(message, null, locationViewHolder.mIvUserhead);

            handleStateView(message, locationViewHolder);
            // With a name, the name is the title and the address the second line; without one, the
            // address is the title and the second line is hidden.
            if (!TextUtils.isEmpty(name)) {
                locationViewHolder.mTvLocation.setText(name);
                locationViewHolder.mTvLocationAdrress.setText(address);
                locationViewHolder.mTvLocationAdrress.setVisibility(View.VISIBLE);
            } else {
                locationViewHolder.mTvLocation.setText(address);
                locationViewHolder.mTvLocationAdrress.setVisibility(View.GONE);
            }

            locationViewHolder.mTvLocation.setOnClickListener(mapClickListener);

            locationViewHolder.mTvLocationAdrress.setOnClickListener(mapClickListener);
            setMessageLongClickListener(locationViewHolder.mTvLocation, message, viewHolder, position);

            // Map taps use the map SDK's click listener, and long presses use its long-click
            // listener, anchored on the bubble container.
            setMapViewClick(locationViewHolder.mMapView, locationViewHolder.mMsgContentContainer, message, mapClickListener);
            showMapView(locationViewHolder.mMapView, location);

            EMMessage.Status status = message.status();
            if (status == EMMessage.Status.SUCCESS) {
                // 消息已经发送成功
                locationViewHolder.mPbSending.setVisibility(View.GONE);
                locationViewHolder.mMsgStatus.setVisibility(View.GONE);
            } else if (status == EMMessage.Status.FAIL) {
                // 消息发送不成功
                locationViewHolder.mPbSending.setVisibility(View.GONE);
                locationViewHolder.mMsgStatus.setVisibility(View.VISIBLE);
            } else if (status == EMMessage.Status.INPROGRESS) {
                // 消息发送中
                locationViewHolder.mPbSending.setVisibility(View.VISIBLE);
                locationViewHolder.mMsgStatus.setVisibility(View.GONE);
            } else {
                // 滞留在 草稿 箱状态
                sendMsgInBackground(message);
            }
            setMessageSendFailListener(locationViewHolder.mMsgStatus, position, message);
        } else {
            final ChatHolder.RecievedGEOHolder locationViewHolder = (ChatHolder.RecievedGEOHolder) viewHolder;

            if (!TextUtils.isEmpty(name)) {
                locationViewHolder.mTvLocation.setText(name);
                locationViewHolder.mTvLocationAdrress.setText(address);
                locationViewHolder.mTvLocationAdrress.setVisibility(View.VISIBLE);
            } else {
                locationViewHolder.mTvLocation.setText(address);
                locationViewHolder.mTvLocationAdrress.setVisibility(View.GONE);
            }

            locationViewHolder.mTvLocation.setOnClickListener(mapClickListener);

            locationViewHolder.mTvLocationAdrress.setOnClickListener(mapClickListener);
            setMessageLongClickListener(locationViewHolder.mTvLocation, message, viewHolder, position);

            setMapViewClick(locationViewHolder.mMapView, locationViewHolder.mMsgContentContainer, message, mapClickListener);
            showMapView(locationViewHolder.mMapView, location);

            showMessageUser(message, locationViewHolder.mTvUserid, locationViewHolder.mIvUserhead);

            feedbackReadStatus(message, message.getType());
        }
    }

    /**
     * Centers the preview on the point at zoom 16 with a single marker, hides the controls and
     * disables gestures. It then records the view for lifecycle forwarding. Any exception is
     * printed, and the preview is left as it is.
     */
    private void showMapView(TextureMapView mapView, LatLng location) {
        try {
            BaiduMap map = mapView.getMap();
            double latitude = location.latitude;
            double longitude = location.longitude;
            // Converts the app's LatLng to the SDK's LatLng for both the camera target and the
            // marker.
            MapStatus mapStatus = new MapStatus.Builder().target(new com.baidu.mapapi.model.LatLng(latitude, longitude)).zoom(16).build();
            // Overlays are cleared before adding the marker, because a reused map view would still
            // show the previous message's marker.
            map.clear();
            OverlayOptions options = new MarkerOptions().position(new com.baidu.mapapi.model.LatLng(latitude, longitude)).icon(mCurrentMarker)
                    .zIndex(100);
            map.addOverlay(options);
            map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));

            mapView.showZoomControls(false);
            //去除比例尺
            mapView.showScaleControl(false);

            UiSettings uiSettings = map.getUiSettings();
            //禁止手势
            uiSettings.setAllGesturesEnabled(false);
            uiSettings.setOverlookingGesturesEnabled(false);
            uiSettings.setZoomGesturesEnabled(false);
            try {
                // Removes the child at index 1 of the map view. It runs in its own try so a view
                // without that child still finishes setup.
                mapView.removeViewAt(1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each view is added once, so the list grows only as new map views are created.
            if (mTextureMapViews != null && !mTextureMapViews.contains(mapView)) {
                mTextureMapViews.add(mapView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The host must call this from its own onResume so every tracked preview resumes.
     */
    public void onResume() {
        for (TextureMapView mapView : mTextureMapViews) {
            if (mapView != null) {
                mapView.onResume();
            }
        }
    }

    /**
     * The host must call this from its own onPause so every tracked preview pauses.
     */
    public void onPause() {
        for (TextureMapView mapView : mTextureMapViews) {
            if (mapView != null) {
                mapView.onPause();
            }
        }
    }

    /**
     * Wires the map preview: a tap anywhere opens the full map through mapClickListener, and a
     * long press opens the message popup anchored on view, the bubble container.
     */
    private void setMapViewClick(TextureMapView mMapView, View view, final EMMessage message, final MapClickListener mapClickListener) {
        BaiduMap map = mMapView.getMap();
        map.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(com.baidu.mapapi.model.LatLng latLng) {
                if (mapClickListener != null) {
                    mapClickListener.onClick(mMapView);
                }
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
        map.setOnMapLongClickListener(new BaiduMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(com.baidu.mapapi.model.LatLng latLng) {
                showMessagePopwindow(view, message, false);
            }
        });
    }

    /**
     * Opens the full map page for the point, address and place name captured at bind time.
     */
    class MapClickListener implements View.OnClickListener {
        LatLng location;
        String address;
        String name;

        public MapClickListener(LatLng loc, String address, String name) {
            location = loc;
            this.address = address;
            this.name = name;
        }

        @Override
        public void onClick(View v) {

            // Longitude is passed before latitude, each as a decimal string.
            ChatLocationMapFragment.launch(v.getContext(), String.valueOf(location.longitude), String.valueOf(location.latitude), address, name);
        }
    }

    /**
     * load image into image view
     *
     * @param thumbernailPath 本地路径或网络地址
     * @param imageView
     */
    private void showImageView(Context context, final ImageView imageView, final String thumbernailPath, int
            defaultResId, int reSizeWidth, int reSizeHeight) {
        // Turns a local path into an absolute path and passes http URLs through unchanged; a null
        // path stays null. The loader also gets the target size computed by resizeImageView.
        String local;
        if (thumbernailPath != null && !thumbernailPath.startsWith("http")) {
            File file = new File(thumbernailPath);
            local = file.getAbsolutePath();
            LogUtil.d("加载本地图片:" + local);
        } else {
            local = thumbernailPath;
        }
        ViewUtil.initNormalRoundImage(context, imageView, local, 0, false, 10, reSizeWidth, reSizeHeight);
    }
}
