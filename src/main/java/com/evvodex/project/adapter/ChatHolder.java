/*
 * Groups the view holders for chat message rows; each static nested class takes a row's inflated
 * View and keeps references to its child views. BaseViewHolder finds the timestamp, avatar and
 * content container shared by all rows. BaseSendHolder adds send status, receipt, delivery and
 * progress views, and BaseRecievedHolder adds the sender name. Holders either assign fields with
 * findViewById, which leaves a field null when the layout lacks that id, or call ButterKnife.bind,
 * which runs the matching ChatHolder$..._ViewBinding class and throws on any missing view. Each
 * constructor calls super first, so base fields are set before subclass fields.
 */
package com.evvodex.project.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.TextureMapView;
import com.evvodex.project.R;
import com.evvodex.project.view.ContactIcon;
import com.evvodex.project.view.JustifyTextView;
import com.evvodex.project.view.UserIconView;

/**
 * Chat的holder
 * 按照 base - holder - chat holder - recieved holder 的顺序来归类
 */

public class ChatHolder {

    /**
     * Holds the views every chat row has. Each is found with findViewById, so a layout without one
     * of these ids leaves that field null instead of failing.
     */
    public static class BaseViewHolder {
        TextView mTimestamp;
        /**
         * Avatar cast to ContactIcon; the view at iv_userhead must be of that type or the cast
         * throws ClassCastException.
         */
        ContactIcon mIvUserhead;
        View mMsgContentContainer;//外部容器
        /**
         * The row's root, kept as a ViewGroup; the cast in the constructor throws
         * ClassCastException if the row root is a plain View.
         */
        ViewGroup itemView;

        /**
         * view is the inflated row root; every lookup searches its subtree.
         */
        public BaseViewHolder(View view) {
            mTimestamp = (TextView) view.findViewById(R.id.timestamp);
            mMsgContentContainer = view.findViewById(R.id.im_msg_content_container);
            itemView = (ViewGroup) view;
            mIvUserhead = (ContactIcon) view.findViewById(R.id.iv_userhead);
        }
    }

    /**
     * Adds the status, receipt, delivery and progress views for sent rows; the Send holders below
     * inherit mPbSending from here instead of declaring one.
     */
    public static class BaseSendHolder extends BaseViewHolder {
        //发送状态
        ImageView mMsgStatus;
        //回执提示
        TextView mTvAck;
        //送达提示
        TextView mTvDelivered;
        //进度条
        ProgressBar mPbSending;

        /**
         * Calls super first so the shared fields are in place, then looks up the four status
         * views, any of which may be null if the row layout lacks it.
         */
        public BaseSendHolder(View view) {
            super(view);
            mMsgStatus = (ImageView) view.findViewById(R.id.msg_status);
            mTvAck = (TextView) view.findViewById(R.id.tv_ack);
            mTvDelivered = (TextView) view.findViewById(R.id.tv_delivered);
            mPbSending = (ProgressBar) view.findViewById(R.id.pb_sending);
        }
    }

    /**
     * Adds the sender name label for incoming rows; every Recieved holder below extends it.
     */
    public static class BaseRecievedHolder extends BaseViewHolder {
        //用户名称
        TextView mTvUserid;

        public BaseRecievedHolder(View view) {
            super(view);
            mTvUserid = (TextView) view.findViewById(R.id.tv_userid);
        }
    }

    /**
     * Row for system messages: only the base views plus one content label, with no sender name or
     * send status.
     */
    public static class SystemMsgViewHolder extends BaseViewHolder {


        //系统消息
        TextView mTvContent;

        public SystemMsgViewHolder(View view) {
            super(view);
            mTvContent = (TextView) view.findViewById(R.id.tv_content);
        }
    }

    /**
     * Incoming location row with a Baidu TextureMapView and two address labels, all found by
     * findViewById.
     */
    public static class RecievedGEOHolder extends BaseRecievedHolder {
        //地图视图
        TextureMapView mMapView;
        //地址位置
        TextView mTvLocation;
        //地址详情
        TextView mTvLocationAdrress;

        public RecievedGEOHolder(View view) {
            super(view);
            mTvLocation = (TextView) view.findViewById(R.id.tv_location);
            mTvLocationAdrress = (TextView) view.findViewById(R.id.tv_location_address);
            mMapView = (TextureMapView) view.findViewById(R.id.mapview);
        }
    }

    /**
     * Outgoing counterpart of the received location row, with the same three ids; its constructor
     * is package-private, so only code in this package can create it.
     */
    public static class SendGEOHolder extends BaseSendHolder {

        //地址详情
        TextView mTvLocationAdrress;

        //地图视图
        TextureMapView mMapView;

        //地址名称
        TextView mTvLocation;

        SendGEOHolder(View view) {
            super(view);

            mTvLocation = (TextView) view.findViewById(R.id.tv_location);
            mTvLocationAdrress = (TextView) view.findViewById(R.id.tv_location_address);
            mMapView = (TextureMapView) view.findViewById(R.id.mapview);
        }
    }

    public static class RecievedImageHolder extends BaseRecievedHolder {

        @BindView(R.id.iv_sendPicture)
        ImageView mIvSendPicture;
        @BindView(R.id.progressBar)
        ProgressBar mProgressBar;
        @BindView(R.id.percentage)
        TextView mPercentage;
        @BindView(R.id.ll_loading)
        LinearLayout mLlLoading;

        public RecievedImageHolder(View view) {
            super(view);
            mIvSendPicture = (ImageView) view.findViewById(R.id.iv_sendPicture);
            mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            mPercentage = (TextView) view.findViewById(R.id.percentage);
            mLlLoading = (LinearLayout) view.findViewById(R.id.ll_loading);
        }
    }

    /**
     * Outgoing image row; its progress bar is the inherited mPbSending from pb_sending, while the
     * received image row uses its own progressBar id.
     */
    public static class SendImageHolder extends BaseSendHolder {

        @BindView(R.id.iv_sendPicture)
        ImageView mIvSendPicture;
        @BindView(R.id.percentage)
        TextView mPercentage;
        @BindView(R.id.ll_loading)
        LinearLayout mLlLoading;

        public SendImageHolder(View view) {
            super(view);
            mIvSendPicture = (ImageView) view.findViewById(R.id.iv_sendPicture);
            mPercentage = (TextView) view.findViewById(R.id.percentage);
            mLlLoading = (LinearLayout) view.findViewById(R.id.ll_loading);
        }
    }


    /**
     * Incoming text row holding one TextView for the message body.
     */
    public static class RecievedTextHolder extends BaseRecievedHolder {

        @BindView(R.id.tv_chatcontent)
        TextView mTvChatcontent;

        public RecievedTextHolder(View view) {

            super(view);
            mTvChatcontent = (TextView) view.findViewById(R.id.tv_chatcontent);
        }

    }

    /**
     * Outgoing text row whose body is a JustifyTextView; it declares its own mTvUserid, which
     * BaseSendHolder lacks and BaseRecievedHolder has.
     */
    public static class SendTextHolder extends BaseSendHolder {

        @BindView(R.id.tv_chatcontent)
        JustifyTextView mTvChatcontent;
        @BindView(R.id.tv_userid)
        TextView mTvUserid;

        public SendTextHolder(View view) {
            super(view);
            mTvChatcontent = (JustifyTextView) view.findViewById(R.id.tv_chatcontent);
            mTvUserid = (TextView) view.findViewById(R.id.tv_userid);
        }

    }


    public static class RecievedAudioHolder extends BaseRecievedHolder {

        @BindView(R.id.iv_voice)
        ImageView mIvVoice;
        @BindView(R.id.tv_length)
        TextView mTvLength;
        @BindView(R.id.iv_unread_voice)
        TextView mIvUnreadVoice;
        @BindView(R.id.pb_sending)
        ProgressBar mPbSending;

        /**
         * Translate container, result, tip and progress bar; found only by findViewById, so each
         * may be null in a layout without them.
         */
        View mLlTranslateContainer;
        TextView mIvTranslateResult;
        TextView mIvTranslateResultTip;
        ProgressBar mTranslateProgressBar;

        public RecievedAudioHolder(View view) {
            super(view);
            mIvVoice = (ImageView) view.findViewById(R.id.iv_voice);
            mTvLength = (TextView) view.findViewById(R.id.tv_length);
            // The unread marker is cast to TextView, its declared type.
            mIvUnreadVoice = (TextView) view.findViewById(R.id.iv_unread_voice);
            mPbSending = (ProgressBar) view.findViewById(R.id.pb_sending);
            mLlTranslateContainer = view.findViewById(R.id.ll_translate_container);
            mIvTranslateResult = (TextView) view.findViewById(R.id.tv_translate_result);
            mIvTranslateResultTip = (TextView) view.findViewById(R.id.tv_translate_result_tip);
            mTranslateProgressBar = (ProgressBar) view.findViewById(R.id.translate_loading);
        }
    }

    /**
     * Outgoing voice row: voice icon, length label and the same translate views as the received
     * row; sending progress comes from the inherited mPbSending.
     */
    public static class SendAudioHolder extends BaseSendHolder {

        @BindView(R.id.iv_voice)
        ImageView mIvVoice;
        @BindView(R.id.tv_length)
        TextView mTvLength;

        View mLlTranslateContainer;
        TextView mIvTranslateResult;
        TextView mIvTranslateResultTip;
        ProgressBar mTranslateProgressBar;

        public SendAudioHolder(View view) {
            super(view);
            mIvVoice = (ImageView) view.findViewById(R.id.iv_voice);
            mTvLength = (TextView) view.findViewById(R.id.tv_length);
            mLlTranslateContainer = view.findViewById(R.id.ll_translate_container);
            mIvTranslateResult = (TextView) view.findViewById(R.id.tv_translate_result);
            mIvTranslateResultTip = (TextView) view.findViewById(R.id.tv_translate_result_tip);
            mTranslateProgressBar = (ProgressBar) view.findViewById(R.id.translate_loading);
        }

    }


    /**
     * Incoming file row with icon, name, size and progress bar. It also finds msg_status into
     * mIvMsgStatus; BaseRecievedHolder does not look up that id, while BaseSendHolder stores it in
     * mMsgStatus.
     */
    public static class RecievedFileHolder extends BaseRecievedHolder {

        @BindView(R.id.iv_file_type)
        ImageView mIvFileType;
        @BindView(R.id.tv_file_name)
        TextView mTvFileName;
        @BindView(R.id.tv_file_size)
        TextView mTvFileSize;
        @BindView(R.id.pb_sending)
        ProgressBar mPbSending;
        ImageView mIvMsgStatus;

        public RecievedFileHolder(View view) {
            super(view);

            mIvFileType = (ImageView) view.findViewById(R.id.iv_file_type);
            mTvFileName = (TextView) view.findViewById(R.id.tv_file_name);
            mTvFileSize = (TextView) view.findViewById(R.id.tv_file_size);
            mPbSending = (ProgressBar) view.findViewById(R.id.pb_sending);
            mIvMsgStatus = (ImageView) view.findViewById(R.id.msg_status);
        }

    }


    /**
     * Outgoing file row; it adds a percentage label and loading container and relies on
     * BaseSendHolder for the progress bar and status icon.
     */
    public static class SendFileHolder extends BaseSendHolder {

        @BindView(R.id.iv_file_type)
        ImageView mIvFileType;
        @BindView(R.id.percentage)
        TextView mPercentage;
        @BindView(R.id.tv_file_name)
        TextView mTvFileName;
        @BindView(R.id.tv_file_size)
        TextView mTvFileSize;
        @BindView(R.id.ll_loading)
        LinearLayout mLlLoading;

        public SendFileHolder(View view) {
            super(view);

            mIvFileType = (ImageView) view.findViewById(R.id.iv_file_type);
            mPercentage = (TextView) view.findViewById(R.id.percentage);
            mTvFileName = (TextView) view.findViewById(R.id.tv_file_name);
            mTvFileSize = (TextView) view.findViewById(R.id.tv_file_size);
            mLlLoading = (LinearLayout) view.findViewById(R.id.ll_loading);
        }

    }


    /**
     * Incoming contact card row: the card owner's name label and a UserIconView avatar, separate
     * from the sender's avatar in mIvUserhead.
     */
    public static class RecievedCardHolder extends BaseRecievedHolder {

        /**
         * The casts require tv_card_user_name to be a TextView and iv_card_user a UserIconView in
         * the row layout.
         */
        TextView tvCardUserName;
        //名片用户头像
        UserIconView ivCardUser;

        public RecievedCardHolder(View view) {
            super(view);

            tvCardUserName = (TextView) view.findViewById(R.id.tv_card_user_name);
            ivCardUser = (UserIconView) view.findViewById(R.id.iv_card_user);
        }
    }


    /**
     * Outgoing card row with the same two card ids as the received one, on top of the send status
     * views.
     */
    public static class SendCardHolder extends BaseSendHolder {

        TextView tvCardUserName;
        //名片用户头像
        UserIconView ivCardUser;

        public SendCardHolder(View view) {
            super(view);

            tvCardUserName = (TextView) view.findViewById(R.id.tv_card_user_name);
            ivCardUser = (UserIconView) view.findViewById(R.id.iv_card_user);
        }
    }


    /**
     * Incoming row with a year label and a content label, both looked up directly.
     */
    public static class RecievedThanksHolder extends BaseRecievedHolder {

        //年份
        TextView mTvYear;
        //内容
        TextView mTvContent;

        public RecievedThanksHolder(View view) {
            super(view);

            mTvYear = (TextView) view.findViewById(R.id.tv_year);
            mTvContent = (TextView) view.findViewById(R.id.tv_content);
        }
    }


    /**
     * Incoming row carrying only a content label beyond the received-row base views.
     */
    public static class RecievedIdcardRemindHolder extends BaseRecievedHolder {


        //内容
        TextView mTvContent;

        public RecievedIdcardRemindHolder(View view) {
            super(view);


            mTvContent = (TextView) view.findViewById(R.id.tv_content);
        }
    }

    /**
     * Incoming row with a content label and an ImageView at iv_birth_user.
     */
    public static class RecievedBirthdayHolder extends BaseRecievedHolder {


        //内容
        TextView mTvContent;

        //头像
        ImageView mIvBirthUser;


        public RecievedBirthdayHolder(View view) {
            super(view);


            mTvContent = (TextView) view.findViewById(R.id.tv_content);
            mIvBirthUser = (ImageView) view.findViewById(R.id.iv_birth_user);
        }
    }


    public static class RecievedAttendanceLowHolder extends BaseRecievedHolder {

        //时间
        @BindView(R.id.tv_date)
        TextView mTvDate;
        //考勤百分比
        @BindView(R.id.tv_attendance_persent)
        TextView mTvAttendancePersent;
        //今日考勤
        @BindView(R.id.tv_today_attendance_person)
        TextView mTvTodayAttendancePerson;
        //项目总人数
        @BindView(R.id.tv_project_all_person)
        TextView mTvProjectAllPerson;
        //内容
        @BindView(R.id.tv_content)
        TextView mTvContent;


        public RecievedAttendanceLowHolder(View view) {
            // super runs first and fills the base fields by findViewById; bind then fills only
            // this class's annotated fields, so the two never write the same field.
            super(view);

            // ButterKnife.bind finds the binder by appending _ViewBinding to this class's runtime
            // name, here
            // com.evvodex.project.adapter.ChatHolder$RecievedAttendanceLowHolder_ViewBinding, and
            // runs its constructor; any missing or mistyped view throws IllegalStateException.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Incoming row with a date, a LinearLayout for work-type entries and a content label, all
     * bound by ButterKnife.
     */
    public static class RecievedWorkTypeAttendanceLowHolder extends BaseRecievedHolder {


        //时间
        @BindView(R.id.tv_date)
        TextView mTvDate;
        //工种容器
        @BindView(R.id.ll_work_type_container)
        LinearLayout mLlWorkTypeContainer;
        //内容
        @BindView(R.id.tv_content)
        TextView mTvContent;

        public RecievedWorkTypeAttendanceLowHolder(View view) {
            super(view);

            // Throws IllegalStateException if ll_work_type_container is absent or not a
            // LinearLayout.
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Incoming row with date, hours, title and content labels, bound by ButterKnife.
     */
    public static class RecievedWeeklyTimesLowHolder extends BaseRecievedHolder {

        //时间
        @BindView(R.id.tv_date)
        TextView mTvDate;
        //小时
        @BindView(R.id.tv_hours)
        TextView mTvHours;
        //本周的标题
        @BindView(R.id.tv_weekly_title)
        TextView mTvWeeklyTitle;
        //内容
        @BindView(R.id.tv_content)
        TextView mTvContent;

        public RecievedWeeklyTimesLowHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

    /**
     * Incoming row with a date label and a count label.
     */
    public static class RecievedTodayCheckInLowHolder extends BaseRecievedHolder {
        //时间
        @BindView(R.id.tv_date)
        TextView mTvDate;
        /**
         * Count label at tv_count; the same id is bound in the work-type person change holder.
         */
        @BindView(R.id.tv_count)
        TextView mTvCount;

        public RecievedTodayCheckInLowHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }


    /**
     * Binds the same three ids (tv_date, tv_content, btn_view_detail) as the no-records and
     * project age holders; the view-detail control is typed as TextView.
     */
    public static class RecievedAttendanceRecordNotCompleteHolder extends BaseRecievedHolder {

        //时间
        @BindView(R.id.tv_date)
        TextView mTvDate;
        //内容
        @BindView(R.id.tv_content)
        TextView mTvContent;
        //查看详情
        @BindView(R.id.btn_view_detail)
        TextView mBtnViewDetail;


        public RecievedAttendanceRecordNotCompleteHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

    /**
     * Same fields and ids as the not-complete holder above; only the class, and so the
     * _ViewBinding class that ButterKnife picks, differs.
     */
    public static class RecievedAttendanceRecordNoRecordsHolder extends BaseRecievedHolder {

        //时间
        @BindView(R.id.tv_date)
        TextView mTvDate;
        //内容
        @BindView(R.id.tv_content)
        TextView mTvContent;
        //查看详情
        @BindView(R.id.btn_view_detail)
        TextView mBtnViewDetail;


        public RecievedAttendanceRecordNoRecordsHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }


    /**
     * Date and count labels, bound by ButterKnife from tv_date and tv_count.
     */
    public static class RecievedWorkTypePersonChangeHolder extends BaseRecievedHolder {

        //时间
        @BindView(R.id.tv_date)
        TextView mTvDate;
        //数量
        @BindView(R.id.tv_count)
        TextView mTvCount;

        public RecievedWorkTypePersonChangeHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }


    /**
     * Same three ids as the attendance record holders, bound by ButterKnife.
     */
    public static class RecievedAgeOlderForProjectHolder extends BaseRecievedHolder {

        //时间
        @BindView(R.id.tv_date)
        TextView mTvDate;
        //内容
        @BindView(R.id.tv_content)
        TextView mTvContent;
        //查看详情
        @BindView(R.id.btn_view_detail)
        TextView mBtnViewDetail;

        public RecievedAgeOlderForProjectHolder(View view) {

            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Date, class name and two percentage labels. The ids are tv_man_percent and tv_woman_persent
     * as written, and each must exist in the layout or binding throws.
     */
    public static class RecievedAgeOlderForClassHolder extends BaseRecievedHolder {

        //时间
        @BindView(R.id.tv_date)
        TextView mTvDate;
        //班组名称
        @BindView(R.id.tv_class_name)
        TextView mTvClassName;
        //男老龄人员占比
        @BindView(R.id.tv_man_percent)
        TextView mTvManPersent;

        //女老龄人员占比
        @BindView(R.id.tv_woman_persent)
        TextView mTvWomanPersent;

        public RecievedAgeOlderForClassHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Incoming inspection row with eight bound views; the score container is a LinearLayout and
     * the rest are TextViews.
     */
    public static class RecievedQualityHolder extends BaseRecievedHolder {

        //时间
        @BindView(R.id.tv_date)
        TextView mTvDate;
        //评分进度容器
        @BindView(R.id.ll_score_container)
        LinearLayout mLlScoreContainer;
        //巡查地点
        @BindView(R.id.tv_location)
        TextView mTvLocation;
        //巡查内容
        @BindView(R.id.tv_work_content)
        TextView mTvWorkContent;
        //巡查人员
        @BindView(R.id.tv_checker)
        TextView mTvChecker;
        //班组名称
        @BindView(R.id.tv_class_name)
        TextView mTvClassName;
        //施工人员
        @BindView(R.id.tv_constuction_person)
        TextView mTvConstuctionPerson;
        //内容
        @BindView(R.id.tv_content)
        TextView mTvContent;

        public RecievedQualityHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Eight bound TextViews; it shares six ids with the quality holder and adds tv_category and
     * tv_level.
     */
    public static class RecievedSafeHolder extends BaseRecievedHolder {

        //时间
        @BindView(R.id.tv_date)
        TextView mTvDate;
        //巡查地点
        @BindView(R.id.tv_location)
        TextView mTvLocation;
        //危险源种类
        @BindView(R.id.tv_category)
        TextView mTvCategory;
        //危险等级
        @BindView(R.id.tv_level)
        TextView mTvLevel;
        //巡查人员
        @BindView(R.id.tv_checker)
        TextView mTvChecker;
        //班组名称
        @BindView(R.id.tv_class_name)
        TextView mTvClassName;
        //施工人员
        @BindView(R.id.tv_constuction_person)
        TextView mTvConstuctionPerson;
        //内容
        @BindView(R.id.tv_content)
        TextView mTvContent;

        public RecievedSafeHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Date, manager, score, score level and content labels, bound by ButterKnife.
     */
    public static class RecievedManagerCheckScoreHolder extends BaseRecievedHolder {

        //时间
        @BindView(R.id.tv_date)
        TextView mTvDate;
        //检查负责人
        @BindView(R.id.tv_manager)
        TextView mTvManager;
        //分数
        @BindView(R.id.tv_score)
        TextView mTvScore;
        //分数分级
        @BindView(R.id.tv_score_level)
        TextView mTvScoreLevel;
        //内容
        @BindView(R.id.tv_content)
        TextView mTvContent;

        public RecievedManagerCheckScoreHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Like the manager score holder, but with a project name label and a view-detail label in
     * place of the manager and content labels.
     */
    public static class RecievedManagerCheckScorePercentHolder extends BaseRecievedHolder {

        //时间
        @BindView(R.id.tv_date)
        TextView mTvDate;
        //项目名称
        @BindView(R.id.tv_project_name)
        TextView mTvProjectName;
        /**
         * Score label at tv_score, the same id the manager score holder binds.
         */
        @BindView(R.id.tv_score)
        TextView mTvScore;
        /**
         * Score level label at tv_score_level.
         */
        @BindView(R.id.tv_score_level)
        TextView mTvScoreLevel;
        //查看详情
        @BindView(R.id.btn_view_detail)
        TextView mBtnViewDetail;

        public RecievedManagerCheckScorePercentHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Date, project name and content labels bound by ButterKnife; its binder throws if any of the
     * three ids is missing.
     */
    public static class RecievedManagerCheckTotalPersonHolder extends BaseRecievedHolder {

        //时间
        @BindView(R.id.tv_date)
        TextView mTvDate;
        //项目名称
        @BindView(R.id.tv_project_name)
        TextView mTvProjectName;

        //内容
        @BindView(R.id.tv_content)
        TextView mTvContent;


        public RecievedManagerCheckTotalPersonHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
