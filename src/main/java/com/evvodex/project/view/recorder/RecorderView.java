/*
 * Press-and-hold button that records a voice clip and shows a popup with a level bar and a cancel
 * hint. A press held past the system long-press timeout starts a new RecorderManager if audio
 * permission is granted; releasing stops it, and sliding more than 80 pixels above the view marks
 * the clip as cancelled. The manager's timer callbacks arrive off the main thread and are routed
 * through mHandler or post. Its final result decides whether the file is deleted as cancelled or
 * too short, or handed to RViewCallBack.
 */
package com.evvodex.project.view.recorder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvodex.project.R;
import com.evvodex.project.util.CheckAudioPermission;
import com.evvodex.project.util.FileUtils;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.view.popupmenu.MyWindowMenu;

import java.io.File;

public class RecorderView extends AppCompatTextView
        implements View.OnTouchListener,
        RecorderManager.MaxAmplitudeListener,
        RecorderManager.RecorderCallBack,
        RecorderManager.TimerRecorderListener {
    private static final String TAG = "RecorderView";

    /**
     * Message codes for mHandler; each case runs on the handler's thread.
     */
    private static final int SHOW_TOAST = 0x3;
    private static final int CLOSE_POP_WINDOW = 0x1;
    private static final int MSG_RECORD_START = 0x04;
    private static final int FLAG_CHANGE_PUP_VIEW = 0x0;

    /**
     * Last verdict from RecorderManager; onResultRecorder reads it to choose between too short and
     * delivery.
     */
    private int mResult = RecorderManager.RESULT_TO_SHOW_TOOSHORT;

    private RViewCallBack mViewCallBack;
    private MyWindowMenu mWindowMenu;
    private StartRecorderCallBack mStartRecorderCallBack;
    private RecorderManager mRecorderManager;
    private Context mContext;

    private View mView; // 提示dialog里的视图
    private RecorderProgressBar mBar;  // 话筒标和进度条
    private ImageView iv_record_tip; // 松开取消按钮
    private TextView tv_record_tip;  // 用来显示提示信息
    private View fl_progress_container; // 进度条和话筒标的容器

    private Vibrator mVibrator;

    /**
     * isStartRecord is true from the delayed start until stopRecorder; mIsCancel follows the last
     * move event; mIsOpenVibrator limits the countdown vibration to one per recording.
     */
    private boolean isStartRecord;
    private boolean mIsCancel;
    private boolean mIsOpenVibrator;

    private int mCurrentAmplitude;
    /**
     * Delay in milliseconds before a press counts as a recording.
     */
    private int LONGPRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();//判断是长时间点击还是短时间点击
    private Toast mToast;
    private LinearLayout mLinearLayoutPup;


    /**
     * Bound to the constructing thread's looper; receives work from the touch handler and from
     * RecorderManager's timer threads.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FLAG_CHANGE_PUP_VIEW: // 达到最大时长，停止录音
                    stopRecorder();
                    break;
                case CLOSE_POP_WINDOW: // 关闭PopupWindow
                    btnNormal();
                    mWindowMenu.closePopupWindow();
                    break;
                case MSG_RECORD_START: // 开始录音
                    startRecord();
                    break;
                case SHOW_TOAST: // 提示
                    // Vibrates once per recording; stopRecorder clears the flag.
                    if (!mIsOpenVibrator) {
                        openVibrator(); // 开启震动特效
                        mIsOpenVibrator = true;
                    }
                    int chatLast = (int) msg.obj;
                    String showString = mContext.getString(R.string.chat_sender_recorder_countdown, chatLast);
                    showTextToast(showString);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Only the (Context, AttributeSet) constructor, the one layout inflation uses, builds the
     * popup, its child views and the vibrator.
     */
    public RecorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RecorderView(Context context) {
        super(context);
    }

    public RecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = layoutInflater.inflate(R.layout.layout_chat_popup_recorder_show, null);
        mBar = (RecorderProgressBar) mView.findViewById(R.id.progress_recorder_show);
        fl_progress_container = mView.findViewById(R.id.fl_progress_container);
        iv_record_tip = (ImageView) mView.findViewById(R.id.iv_record_tip);
        tv_record_tip = (TextView) mView.findViewById(R.id.tv_record_tip);
        mLinearLayoutPup = (LinearLayout) mView.findViewById(R.id.relative_pup);

        mWindowMenu = new MyWindowMenu(mContext, mView, this);

        btnNormal();

        mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);

        setBackgroundResource(R.drawable.bg_round_chat_button);
    }

    /**
     * A new manager per recording gives each clip a fresh timestamped file path.
     */
    public void initData() {
        mRecorderManager = new RecorderManager(RecorderView.this, RecorderView.this);
    }

    /**
     * The view reacts to touches only after this registers it as its own listener.
     */
    public void setOnTouchListener() {
        super.setOnTouchListener(this);
    }


    public void onRecorderPathCallBackListener(RViewCallBack callBackListener) {
        mViewCallBack = callBackListener;
    }

    public void onStartRecorderListener(StartRecorderCallBack startRecorderCallBack) {
        mStartRecorderCallBack = startRecorderCallBack;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:// 按下状态时，延迟一个长按时间开始录音
                // Recording begins only if the finger stays down for the long-press timeout; an
                // earlier release removes the pending start, so a tap records nothing.
                mHandler.sendEmptyMessageDelayed(MSG_RECORD_START, LONGPRESS_TIMEOUT);
                setBackgroundResource(R.drawable.bg_round_chat_button_pressed);
                getPaint().setFakeBoldText(true);// 加粗
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mHandler.removeMessages(MSG_RECORD_START);
                setBackgroundResource(R.drawable.bg_round_chat_button_normal);
                // Stopping only when recording began avoids a result callback for taps or denied
                // permission.
                if (isStartRecord) {
                    mWindowMenu.closePopupWindow();
                    stopRecorder();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isStartRecord) {
                    // Y is relative to the view's top, so negative values are above it; e.g. -100
                    // shows the cancel hint, -50 returns to the talk hint.
                    if (event.getY() < -80) {
                        //手指上滑超出控件上方80像素，显示取消录音提示view
                        showCancleTipView();
                    } else {
                        //其他滑动距离，显示正常录音状态view
                        showTalkTipView();
                    }
                }
                break;
        }
        // Consuming every event keeps move and up events coming to this view.
        return true;
    }

    private void startRecord() {
        // Without permission nothing starts and isStartRecord stays false, so the release is
        // ignored.
        if (CheckAudioPermission.isHasPermission(mContext)) {
            isStartRecord = true;
            // Reset because the first verdict tick comes only 1 s in; a release before then keeps
            // this value and counts as too short.
            mResult = RecorderManager.RESULT_TO_SHOW_TOOSHORT;
            showTalkTipView();
            // The manager must exist before startRecorder uses it.
            initData();
            startRecorder();
            mWindowMenu.showPopupWindow(Gravity.CENTER);
        }
    }





    /**
     * 显示"松开取消"
     */
    private void showCancleTipView() {
        fl_progress_container.setVisibility(GONE);
        iv_record_tip.setVisibility(VISIBLE);
        tv_record_tip.setText(R.string.im_record_tip_up_cancel);
        mIsCancel = true;
    }

    /**
     * 显示"上滑取消"
     */
    private void showTalkTipView() {
        fl_progress_container.setVisibility(VISIBLE);
        mBar.setVisibility(VISIBLE);
        iv_record_tip.setVisibility(GONE);
        tv_record_tip.setText(R.string.im_record_tip_scroll_cancel);
        mIsCancel = false;
    }

    /**
     * 开启震动
     */
    public void openVibrator() {
        mVibrator.vibrate(100);
    }

    /**
     * 关闭震动
     */
    public void closeVibrator() {
        mVibrator.cancel();
    }

    //----------------------------录制面板
    private void startRecorder() {
        // Requires onStartRecorderListener to have been called first.
        mStartRecorderCallBack.onStartRecorderResult(true);
        btnPress();
        mRecorderManager.setTimerRecorderListener(RecorderView.this);
        mRecorderManager.startRecorder();
    }

    private void stopRecorder() {
        isStartRecord = false;
        mStartRecorderCallBack.onStartRecorderResult(false);
        btnNormal();
        mWindowMenu.closePopupWindow();
        // Synchronously runs the final time check and onResultRecorder, so mResult and mIsCancel
        // are read before this returns.
        mRecorderManager.stopRecorder();
        mIsOpenVibrator = false;
    }

    //录制面板回调---------------------------------end

    //按住录制时按钮样式是“松开结束”
    private void btnPress() {
        setText(R.string.chat_sender_release_stop);
        getPaint().setFakeBoldText(true);
    }

    //按钮恢复默认时样式是“开始录制”
    private void btnNormal() {
        setText(R.string.chat_sender_press_start);
        getPaint().setFakeBoldText(false);
    }

    @Override
    public void onResultRecorder(String path, int time) {//录音文件路径
        LogUtil.d("录音文件路径：" + path);

        File f = new File(path);
        if (f.exists()) {
            LogUtil.d("录音文件路径存在");
        } else {
            LogUtil.e("录音文件路径不存在");
        }

        if (mIsCancel) { //取消录音，删除之前的录音文件
            FileUtils.deleteFile(path);
            mBar.setVisibility(GONE);
            mHandler.removeCallbacksAndMessages(null);
        } else if (mResult == RecorderManager.RESULT_TO_SHOW_TOOSHORT) {
            // Reopens the popup as a brief notice; CLOSE_POP_WINDOW closes it 1 s later.
            mBar.setVisibility(GONE);
            mWindowMenu.showPopupWindow(Gravity.CENTER);
            Message message = mHandler.obtainMessage();
            message.what = CLOSE_POP_WINDOW;
            mHandler.sendMessageDelayed(message, 1000);
            FileUtils.deleteFile(path);
            ToastUtil.showMessage("录音时间太短");
        } else {
            // Drops queued messages, such as extra max-limit stops or countdown toasts from
            // earlier ticks, before delivering the clip.
            mHandler.removeCallbacksAndMessages(null);
            mViewCallBack.onResultRViewCallBack(path, time);
        }
    }


    /**
     * Called from the amplitude timer thread, so the bar update is posted to the UI thread;
     * skipped while the cancel hint is shown.
     */
    public void setMBarDataMaxAmplitude(final int dataMaxAmplitude) {
        if (!mIsCancel) { // 取消按钮
            post(new Runnable() {
                @Override
                public void run() {
                    if (mBar != null) {
                        mBar.setDataMaxAmplitude(dataMaxAmplitude);
                    }
                    mCurrentAmplitude = dataMaxAmplitude;

                }
            });

        }
    }

    @Override
    public void onAmplitudeListener(int maxAmplitude) {
        setMBarDataMaxAmplitude(maxAmplitude);
    }

    /**
     * Called on the manager's timer thread for each tick after the first second, and once more
     * inside stopRecorder.
     */
    @Override
    public void onTimerRecorderCallBack(long recorderTime, int timeLast, int result) {
        mResult = result;
        // The stop waits 500 ms while ticks keep arriving every 100 ms, so several stop messages
        // can queue; onResultRecorder removes them once the first stop delivers its result.
        if (mResult == RecorderManager.RESULT_TO_MAXLIMIT) {
            Message message = mHandler.obtainMessage();
            message.what = FLAG_CHANGE_PUP_VIEW;
            mHandler.sendMessageDelayed(message, 500);
        } else if (mResult == RecorderManager.RESULT_TO_SHOW_TOOLONG) {
            // Each tick between the long and max thresholds sends the remaining whole seconds,
            // e.g. 52.3 s elapsed gives 7.
            Message message = mHandler.obtainMessage();
            message.what = SHOW_TOAST;
            message.obj = timeLast;
            mHandler.sendMessage(message);
        }
    }



    /**
     * 显示提示
     */
    private void showTextToast(String msg) {
        // One Toast is reused so each tick's countdown replaces the text instead of queuing new
        // toasts.
        if (mToast == null) {
            mToast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
        }
        mToast.show();
    }

    /**
     * 接受录音文件路径回调接口
     */
    public interface RViewCallBack {
        void onResultRViewCallBack(String path, int time);
    }

    /**
     * 通知开始录制回调接口
     */
    public interface StartRecorderCallBack {
        void onStartRecorderResult(boolean isStart);
    }


}
