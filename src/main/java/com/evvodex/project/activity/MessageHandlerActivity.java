/*
 * Handles a tapped push message: it reads the JPush extras from its intent, marks the matching
 * stored message as read, and parses the message type and id. Without a default login account it
 * sends the user to the login screen; otherwise it makes sure the main screen exists and opens the
 * page chosen by type in startPushActivity. The activity shows nothing and finishes at the end of
 * onCreate whether routing worked, threw or found no extras.
 */
package com.evvodex.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import java.util.Calendar;

import cn.jpush.android.api.JPushInterface;

import com.evvodex.project.KtpApp;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.FriendRecommendMessageExtras;
import com.evvodex.project.bean.MessageExtras;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.AppManager;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.fragment.AttendanceStatisticsMyFragment;
import com.evvodex.project.fragment.DonateApplyDetailFragment;
import com.evvodex.project.fragment.DonatedGoodsTabFragment;
import com.evvodex.project.fragment.FriendCircleDetailFragment;
import com.evvodex.project.fragment.FriendRecommendListFragment;
import com.evvodex.project.fragment.MessageListFragment;
import com.evvodex.project.fragment.ProjectRecruitDetailFragment;
import com.evvodex.project.fragment.WebViewFragment;
import com.evvodex.project.fragment.WordDetailFragment;
import com.evvodex.project.fragment.WorkAttendanceListFragment;
import com.evvodex.project.logic.database.Data;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.GsonUtil;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class MessageHandlerActivity extends FragmentActivity {

    public static void launch(Context context, Bundle data) {
        Intent intent = new Intent(context, MessageHandlerActivity.class);
        intent.putExtras(data);
        // NEW_TASK is needed when the given context is not an activity; CLEAR_TOP closes
        // activities above an existing instance of this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            Bundle data = getIntent().getExtras();
            if(data != null){
                String extra = data.getString(JPushInterface.EXTRA_EXTRA);
                String msgId = data.getString(JPushInterface.EXTRA_MSG_ID);
                //设置消息已读

                Data.Message message = Data.Message.restoreWithMessageId(this,msgId);
                // Stays 0 in the log line when no stored message has this id, and then nothing is
                // marked read.
                int updateResult = 0;
                if(message != null){
                    message.setUnread(0);
                    updateResult = message.update(this);
                }

                MessageExtras messageExtras = MessageExtras.parse(extra);
                LogUtil.d("jpush receiver message update success status: "
                        + updateResult
                        + " pageType: " + messageExtras.getMessageType());

                String pageType = messageExtras.getMessageType();
                String pageId = messageExtras.getMessageId();

                boolean isLogin = Data.LoginAccount.checkDefaultLoginAccountExisted(this);
                if(!isLogin){
                    // Without a login account only the login screen opens and the pushed page is
                    // dropped.
                    LoginActivity.launch(this);
                }else {
                    // The main screen is started before the pushed page, so the page is placed
                    // above it and going back lands on the main screen.
                    if(!AppManager.getAppManager().isActivityExist(MainActivity.class)){
                        MainActivity.launch(this);
                    }

                    startPushActivity(message, extra,pageType,pageId);
                }
            }
        }catch (Exception e){
            // Any exception while reading, parsing or launching is only logged, and finish below
            // still runs.
            Log.e("MessageHandlerActivity", "failed to handle push message", e);
        }
        finish();

    }


    private void startPushActivity(Data.Message message,String extra,String pageType,String pageId){
        // opens the page that matches the push message type
        if("h5".equals(pageType) || "H5".equals(pageType)){
            WebViewFragment.launch(this, pageId);
        }else if("article".equals(pageType)){
            WordDetailFragment.launch(this, pageId);
        }else if("apply".equals(pageType) || "donate".equals(pageType)){
            // pageId must hold two comma-separated values, e.g. "12,34" passes "12" and "34"; the
            // last argument is 1 for apply and 2 for donate, and a single value opens nothing.
            if(!TextUtils.isEmpty(pageId)){
                String [] data = pageId.split(",");
                if(data.length > 1){
                    if("apply".equals(pageType)){
                        DonatedGoodsTabFragment.lauch(MessageHandlerActivity.this, data[0], data[1], 1);
                    }else {
                        DonatedGoodsTabFragment.lauch(MessageHandlerActivity.this, data[0], data[1], 2);
                    }
                }
            }
        }else if("recInfo".equals(pageType)){
            if(!TextUtils.isEmpty(pageId)){
                String [] data = pageId.split(",");
                // split keeps at least one element for ordinary ids, so "7,8" opens detail "7";
                // only an id made entirely of commas, such as ",", gives an empty array, and then
                // the raw pageId is passed.
                if(data.length > 0){
                    DonateApplyDetailFragment.launch(MessageHandlerActivity.this, data[0]);
                }else {
                    DonateApplyDetailFragment.launch(MessageHandlerActivity.this, pageId);
                }
            }
        }else if("shuoshuoInfo".equals(pageType)){
            // The four friend-circle types differ only in the first string passed along with the
            // id.
            FriendCircleDetailFragment.lauch(MessageHandlerActivity.this,
                    "3", pageId);
        }else if("employerInfo".equals(pageType)){
            FriendCircleDetailFragment.lauch(MessageHandlerActivity.this,
                    "1", pageId);
        }else if("employeeInfo".equals(pageType)){
            FriendCircleDetailFragment.lauch(MessageHandlerActivity.this,
                    "2", pageId);
        }else if("networkInfo".equals(pageType)){
            FriendCircleDetailFragment.lauch(MessageHandlerActivity.this,
                    "4", pageId);
        }else if("attendance".equals(pageType)){
            // The year and month come from the stored message's time, or the current date when no
            // message is stored. Pattern "M" has no zero padding, so March gives 3.
            int selectYear = message != null ? StringUtil.parseToInt(DateUtil.getFormatDate(message.getMessageTime(), "yyyy"))
                    : Calendar.getInstance().get(Calendar.YEAR);
            // Calendar months start at 0, hence the added 1 to match the 1-based month taken from
            // the stored time.
            int selectMonth = message != null ? StringUtil.parseToInt(DateUtil.getFormatDate(message.getMessageTime(), "M"))
                    : Calendar.getInstance().get(Calendar.MONTH) + 1;
            User user = KtpApp.getInstance().getUser_2();
            // With no user loaded, an attendance message opens nothing.
            if(user != null){
                // When isAuth holds, isWorkMan picks the user's own statistics or the attendance
                // list; otherwise the list opens only for the principal of the current project,
                // and anyone else gets an event asking the main screen to select tab 1.
                if(user.isAuth()){
                    if(KtpApp.isWorkMan()){
                        AttendanceStatisticsMyFragment.launch(MessageHandlerActivity.this,
                                UserInfoManager.getInstance().getUserId(),
                                selectYear,selectMonth);
                    }else {
                        WorkAttendanceListFragment.launch(MessageHandlerActivity.this,
                                selectYear,selectMonth);
                    }
                }else {
                    if(KtpApp.sProjectInfo != null && user.getUserId()
                            .equals(KtpApp.sProjectInfo.getProjectPrincipal())){
                        WorkAttendanceListFragment.launch(MessageHandlerActivity.this,
                                selectYear,selectMonth);
                    }else {
                        EventBus.getDefault().post(new ChatEventBean.OnSelectMainTabEvent(1));
                    }
                }
            }
        }else if("job".equals(pageType)){
            ProjectRecruitDetailFragment.lauch(MessageHandlerActivity.this, pageId, 0);
        }else if("laoxiang".equals(pageType)){
            // The full extra JSON is parsed again into a second shape to read the begin and end
            // times; if parsing yields null, nothing opens.
            FriendRecommendMessageExtras extras = GsonUtil.fromJson(extra, FriendRecommendMessageExtras.class);
            if(extras != null){
                FriendRecommendListFragment.launch(MessageHandlerActivity.this, extras.getNewBeginTime(), extras.getNewEndTime());
            }

        }else {
            MessageListFragment.launch(MessageHandlerActivity.this);
        }
    }
}
