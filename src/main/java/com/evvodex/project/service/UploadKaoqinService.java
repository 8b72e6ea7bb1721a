/*
 * Records the device location on a timer and stores or sends each fix. Each start reads a location
 * through LocationHelpUtil and arms a one-shot (or, below KitKat, repeating) wake-up alarm aimed
 * at AlarmReceiver, 30 minutes ahead. Every fix takes two paths. uploadKaoqi appends a timestamped
 * point to a per-user JSON list in shared preferences, but only while "key_kaoqin_to_work" is
 * true. upload posts the coordinates to the server when logged in. Each path keeps its own
 * 30-minute throttle, so the two can go out of step.
 */
package com.evvodex.project.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.evvodex.project.KtpApp;
import com.evvodex.project.bean.KaoqinTrackBean;
import com.evvodex.project.common.LocationListener;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.model.UserLocationModel;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.GsonUtil;
import com.evvodex.project.util.LocationHelpUtil;
import com.evvodex.project.util.SharedPrefenencesUtils;

import java.util.ArrayList;
import java.util.List;

public class UploadKaoqinService extends Service{

    /**
     * Created on the first start and reused by later starts, so repeated alarms do not build new
     * helpers.
     */
    private LocationHelpUtil locationHelpUtil;
    /**
     * 30 × 60 × 1000 = 1,800,000 ms. It sets the alarm delay, the helper's interval argument and
     * the upload throttle.
     */
    private long TIME_INTERVAL = 30 * 60 * 1000L;
    /**
     * Reloaded from preferences on every fix, so nothing in it outlives one call to uploadKaoqi.
     */
    private List<KaoqinTrackBean> list;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Location is requested before the next alarm is armed, so each start gives at most one
        // new fix cycle plus one future wake-up.
        saveData();

        // 根据不同版本选择方法
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent pendingIntent = new Intent(this, AlarmReceiver.class);
        // Request code 0 with the same component gives a matching PendingIntent each time, so a
        // new alarm replaces a pending one instead of stacking.
        PendingIntent pendingIntent1 = PendingIntent.getBroadcast(this, 0, pendingIntent, 0);
        //判断安卓版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 安卓6.0 允许低电耗模式闹钟
            Log.i("UploadKaoqinService", "M");
            // This alarm fires once. Another is set only when onStartCommand runs again.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + TIME_INTERVAL, pendingIntent1);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 安卓4.4
            Log.i("UploadKaoqinService", "KITKAT");
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + TIME_INTERVAL, pendingIntent1);
        } else {
            Log.i("UploadKaoqinService", "other ");
            // Below KitKat a repeating alarm is used, first firing after TIME_INTERVAL and then
            // every TIME_INTERVAL.
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + TIME_INTERVAL, TIME_INTERVAL, pendingIntent1);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void saveData () {
        if (locationHelpUtil == null) {
            locationHelpUtil = new LocationHelpUtil(getApplicationContext(), (int) TIME_INTERVAL);
        }
        // The listener is replaced on every start, so only the latest one receives fixes.
        locationHelpUtil.setLocationListener(new LocationListener() {
            @Override
            public void locationResult(BDLocation location) {
                uploadKaoqi(location);
                // Both consumers get the same fix. Either one can skip it because of its own time
                // check.
                upload(location.getLatitude(), location.getLongitude());
            }
        });
        locationHelpUtil.startLocation();
    }

    private void uploadKaoqi(BDLocation location) {
        // When the flag is false, nothing is written for the fix, though upload still runs.
        boolean isKaoqin = (boolean) SharedPrefenencesUtils.getInstance(KtpApp.getInstance().getApplicationContext()).getData("key_kaoqin_to_work", false);
        if (isKaoqin) {
            String uid = UserInfoManager.getInstance().getUserId();
            if (TextUtils.isEmpty(uid)) {
                // Falls back to the id saved at login when the in-memory user manager has none.
                uid = (String) SharedPrefenencesUtils.getInstance(KtpApp.getInstance().getApplicationContext()).getData("key_login_finish_user_id", "");
            }
            String locationStr = (String) SharedPrefenencesUtils.getInstance(KtpApp.getInstance().getApplicationContext()).getData("key_kaoqin_location" + uid, "");
            if (!TextUtils.isEmpty(locationStr)) {
                list = GsonUtil.jsonToList(locationStr, KaoqinTrackBean.class);
            } else {
                list = null;
            }
            // Covers both a missing preference and JSON that GsonUtil could not turn into a list.
            if (list == null) {
                list = new ArrayList<>();
            }
            KaoqinTrackBean kaoqinTrackBean = new KaoqinTrackBean();
            kaoqinTrackBean.setX(location.getLatitude());
            kaoqinTrackBean.setY(location.getLongitude());
            String curTime = DateUtil.getFormatCurrentTime("yyyy-MM-dd HH:mm:ss");
            int size = list.size();
            if (size > 0) {
                KaoqinTrackBean lastTrackBean = list.get(size - 1);
                // If the last stored entry is null, this fix is dropped and nothing is saved.
                if (lastTrackBean != null) {
                    // Timestamps are compared at whole-second precision through the shared
                    // pattern. Example: last "10:00:00" and now "10:29:59" gives 1799 s and is
                    // skipped, while "10:30:00" gives 1800 s and is appended.
                    long lastL = DateUtil.dataToLong(lastTrackBean.getTime(), "yyyy-MM-dd HH:mm:ss");
                    long curL = DateUtil.dataToLong(curTime, "yyyy-MM-dd HH:mm:ss");
                    long deltaL = (curL - lastL)/1000;
                    // 相隔时间不少于30分钟
                    if (deltaL >= 1800) {
                        Log.i("UploadKaoqinService", "lastL:" + lastL + " curL:" + curL);
                        kaoqinTrackBean.setTime(curTime);
                        list.add(kaoqinTrackBean);
                        SharedPrefenencesUtils.getInstance(KtpApp.getInstance().getApplicationContext()).saveData("key_kaoqin_location" + uid, GsonUtil.toJson(list));
                    }
                }
            } else {
                // The first point for a user is stored with no spacing check.
                kaoqinTrackBean.setTime(curTime);
                list.add(kaoqinTrackBean);
                SharedPrefenencesUtils.getInstance(KtpApp.getInstance().getApplicationContext()).saveData("key_kaoqin_location" + uid, GsonUtil.toJson(list));
            }
        }
    }

    private void upload(final double lat, final double lon) {
        if (LoginAccountManager.getInstance().isLogin()) {
            final UserLocationModel model = new UserLocationModel<>(null);
            long currentTime = System.currentTimeMillis();
            final SharedPrefenencesUtils sharedPrefenencesUtils =
                    SharedPrefenencesUtils.getInstance(KtpApp.getInstance().getApplicationContext());
            // A default of 0 means the first logged-in fix always passes the check.
            long lastUploadTime = (long)sharedPrefenencesUtils.getData("upload_time", 0L);
            if (currentTime - lastUploadTime >= TIME_INTERVAL) {
                // The request-start time is captured, so the next window counts from when this
                // upload began, not when it answered.
                final long now = currentTime;
                model.uploadUserLocation(KtpApp.getInstance().getApplicationContext(), lat, lon, new UserLocationModel.UserLocationRequestCallback() {
                    @Override
                    public void onResponse(boolean isSuccess, Object data, String errMsg) {
                        if (isSuccess) {
                            // The time is saved only on success, so a failed upload is retried on
                            // the next fix rather than 30 minutes later.
                            sharedPrefenencesUtils.saveData("upload_time", now);
                        }
                    }
                });
            }
        }
    }
}
