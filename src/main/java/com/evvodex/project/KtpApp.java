/*
 * Sets up the app's SDKs when the main process starts, and keeps process-wide state for the other
 * screens: the current and incubator project, the user, the recruitment tab flags and the face
 * token. Static getters derive identity, id, name and dates from sProjectInfo. They fall back to 0
 * or "" while no project is set. getProjectId switches to the incubator id once
 * setInIncubator(true) has been called. getInstance returns null until onCreate has run, so
 * callers that go through it depend on that order. It also resolves per-type folders under a
 * shared "Ktp/files" directory on external storage.
 */
package com.evvodex.project;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jzvd.Jzvd;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.mapapi.SDKInitializer;
import com.evvodex.project.bean.IncubatorRole;
import com.evvodex.project.bean.ProjectInfo;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.AppException;
import com.evvodex.project.common.AppManager;
import com.evvodex.project.sdk.im.HMSPushHelper;
import com.evvodex.project.sdk.im.ImHelper;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.FileUtils;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.MediaPlay.JZExoPlayer;
import com.evvodex.project.util.config.IConfig;
import com.evvodex.project.util.config.PreferenceConfig;
import com.mabeijianxi.smallvideorecord2.JianXiCamera;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class KtpApp extends Application {
    /**
     * Assigned in onCreate and never cleared, so it holds the single Application object for the
     * rest of the process.
     */
    private static KtpApp sInstance;
    private IConfig mCurrentConfig;
    private User mUser;
    public static int sSystemUIVisibility;

    /**
     * The only source for getIdentity and the date and name getters; while it is null they return
     * 0 or "".
     */
    public static ProjectInfo sProjectInfo;
    public static ProjectInfo sNormalProjectInfo;//正常项目信息

    public static boolean sCanImageDecoder;

    private String faceAccessToken;

    // 判断是人找活还是招工需要用到
    public static String sPositionType;

    //全民招聘tab（招聘或者找活）
    private String findJobTab;
    private boolean recruitWorker = true;//找活，工人招聘
    private boolean isFindJob = true;//招聘左右切换初始化左为找活,true

    private boolean hasGotToken = false;
    /**
     * A cached root for the folder getters. It is rebuilt whenever it is null or the directory has
     * been deleted from storage.
     */
    private static File sExternFilesDir;

    //孵化中的项目信息
    public static ProjectInfo sIncubatorProjectInfo;
    private IncubatorRole incubatorRole;//孵化中的角色
    /**
     * This is static but is set through an instance setter, so the static getProjectId can read it
     * without an instance.
     */
    private static boolean isInIncubator;
    private String incubatorProjectId;//孵化中的项目Id


    private String poId;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any SDK setup, so code that calls getInstance during that setup gets this
        // object rather than null.
        sInstance = this;
        // Registered in every process, ahead of the main-process check, so activities in any
        // process are reported to AppManager.
        registerActivitys();
        // If one setup call throws, every call after it in this block is skipped and the error is
        // only printed, so the order of these calls decides what still gets initialized.
        try{
            // Processes other than the main one skip the SDK setup below, which keeps it from
            // running once for each process.
            if(Device.isMainProcess(this)){
                JPushInterface.setDebugMode(false);
                JPushInterface.init(this);
                //百度地图初始化
                SDKInitializer.initialize(this);
                //qq浏览器初始化
                initQqBrowser();
                //人脸识别接口初始化
                initFaceSdk();
                //初始化环信
                ImHelper.getInstance().init(this);
                //初始化华为推送SDK
                HMSPushHelper.getInstance().initHMSAgent(this);
                // The default crash handler is installed only in the main process, after the SDKs,
                // so it replaces any handler those SDKs set earlier.
                Thread.setDefaultUncaughtExceptionHandler(AppException.getAppExceptionHandler());
                Jzvd.setMediaInterface(new JZExoPlayer());
                JianXiCamera.setVideoCachePath(getExternalFilesDir("cache").getPath());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs in attachBaseContext, before onCreate, so classes split into secondary dex
        // files can already be loaded when onCreate uses them.
        MultiDex.install(this);
    }

    /**
     * Synchronization only guards this read. The field is written in onCreate, and any caller
     * before that gets null.
     */
    public static synchronized KtpApp getInstance() {
        return sInstance;
    }

    /**
     * Creates the config on first use, then loads it on any call that finds it not yet loaded.
     * Callers always get a loaded config back.
     */
    public IConfig getPreferenceConfig() {
        if (mCurrentConfig == null) {
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(this);
        }
        if (!mCurrentConfig.isLoadConfig()) {
            mCurrentConfig.loadConfig();
        }
        return mCurrentConfig;
    }
    /**
     * This is 0 when no project is selected. The isProject, isForeMan and isWorkMan checks are all
     * built on this value.
     */
    public static int getIdentity() {
        return sProjectInfo != null ? sProjectInfo.getProjectUserType() : 0;
    }

    /**
     * In incubator mode this returns the incubator id even if sProjectInfo is set. That id is null
     * until setIncubatorProjectId is called.
     */
    public static String getProjectId() {
        if (isInIncubator){
            return getInstance().getIncubatorProjectId();
        }
        return sProjectInfo != null ? sProjectInfo.getProjectId() : "";
    }

    public static String getProjectName() {
        return sProjectInfo != null ? sProjectInfo.getProjectName() : "";
    }

    public static String getStartYearMonth() {
        return sProjectInfo != null ? sProjectInfo.getStartYearMonth() : "";
    }

    public static String getEndYearMonth() {
        return sProjectInfo != null ? sProjectInfo.getEndYearMonth() : "";
    }

    public static String getProjectStartTime() {
        return sProjectInfo != null ? sProjectInfo.getStartTime() : "";
    }

    public static String getProjectEndTime() {
        return sProjectInfo != null ? sProjectInfo.getEndTime() : "";
    }

    public static String getPersonInYearMonth() {
        return sProjectInfo != null ? sProjectInfo.getPersonInYearMonth() : "";
    }

    public static String getPersonOutYearMonth() {
        return sProjectInfo != null ? sProjectInfo.getPersonOutYearMonth() : "";
    }

    /**
     * Any identity other than 8 or 4 counts as a project. With no project selected, getIdentity
     * gives 0, so this returns true.
     */
    public static boolean isProject() {
        return getIdentity() != 8 && getIdentity() != 4;
    }

    public static boolean isForeMan() {
        return getIdentity() == 8;
    }

    public static boolean isWorkMan() {
        return getIdentity() == 4;
    }

    /**
     * Each of these getters returns a named subfolder of "Ktp/files" and creates it if needed. It
     * returns null when external storage is not ready.
     */
    public static File getExternLogFilesDir() {
        return getExternMediaFilesDir("log");
    }

    public static File getExternImageFilesDir() {
        return getExternMediaFilesDir("image");
    }

    public static File getExternApkFilesDir() {
        return getExternMediaFilesDir("apk");
    }

    public static File getExternMyFilesDir() {
        return getExternMediaFilesDir("myfiles");
    }

    public static File getExternAudioFilesDir() {
        return getExternMediaFilesDir("audio");
    }

    /**
     * Returns null when no external root can be found. A false result from mkdirs in the log is
     * normal when the folder already exists.
     */
    private static File getExternMediaFilesDir(String folderName) {
        File externFilesDir = findExternFilesDir();
        File folder = null;
        if (externFilesDir == null) {
            LogUtil.d("extern files dir is Null.");
        } else {
            folder = new File(externFilesDir, folderName);
            boolean result = folder.mkdirs();
            LogUtil.d("file:" + result);
        }
        return folder;
    }

    /**
     * Uses double-checked locking so concurrent callers build the directory once. If the SD card
     * is not ready, the field stays null and the next call tries again. For example, it resolves
     * to <external storage>/Ktp/files.
     */
    private static File findExternFilesDir() {
        if (sExternFilesDir == null || !sExternFilesDir.exists()) {
            synchronized (KtpApp.class) {
                if (sExternFilesDir == null || !sExternFilesDir.exists()) {
                    if (FileUtils.isSDCardReady()) {
                        File sdCard = Environment.getExternalStorageDirectory();
                        File dir = new File(sdCard, "Ktp");
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        // The no-media flag is applied to the parent "Ktp" folder, not to "files",
                        // each time the root is rebuilt.
                        FileUtils.setNoMediaFlag(dir);
                        File files = new File(dir, "files");
                        if (!files.exists()) {
                            files.mkdirs();
                        }
                        sExternFilesDir = files;
                    }
                }
            }
        }
        return sExternFilesDir;
    }

    @SuppressWarnings("deprecation")
    private void initQqBrowser() {
        // Only onViewInitFinished does anything, and it just logs whether the X5 core was used.
        // Setup continues in the background either way.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                //x5內核初始化完成的回调
                Log.d("app", " onViewInitFinished is " + isX5Core);
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    /**
     * Shows a long toast when no token is held, and returns the flag, so callers should stop on
     * false.
     */
    public boolean checkTokenStatus() {
        if (!hasGotToken) {
            Toast.makeText(getApplicationContext(), "token还未成功获取", Toast.LENGTH_LONG).show();
        }
        return hasGotToken;
    }

    /**
     * Initializes with a license id and a license file name, then changes the SDK's current config
     * and writes it back. Any failure is only printed, and the SDK keeps whatever state it
     * reached.
     */
    private void initFaceSdk() {
        try {
            FaceSDKManager.getInstance().initialize(this, "ktp-face-android",
                    "idl-license.face-android");

            // Only one liveness action is listed and random order is off, so every check asks for
            // that same head-down move.
            List<LivenessTypeEnum> livenessList = new ArrayList<>();
            livenessList.add(LivenessTypeEnum.HeadDown);
            // 获取当前人脸配置
            FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
            // 设置活体动作，通过设置list，LivenessTypeEunm.Eye, LivenessTypeEnum.Mouth,
            // LivenessTypeEnum.HeadUp, LivenessTypeEnum.HeadDown, LivenessTypeEnum.HeadLeft,
            // LivenessTypeEnum.HeadRight, LivenessTypeEnum.HeadLeftOrRight
            config.setLivenessTypeList(livenessList);
            // 设置动作活体是否随机
            config.setLivenessRandom(false);
            // 设置模糊度阈值
            config.setBlurnessValue(0.5f);
            // 设置最小光照阈值（范围0-255）
            config.setBrightnessValue(40f);
            // 设置裁剪人脸大小
            config.setCropFaceValue(400);
            // 设置俯仰角阈值
            config.setHeadPitchValue(10);
            // 设置翻滚角阈值
            config.setHeadRollValue(10);
            // 设置偏航角阈值
            config.setHeadYawValue(10);
            // 设置最小人脸
            config.setMinFaceSize(200);
            // 设置非人脸阈值
            config.setNotFaceValue(0.6f);
            // 设置遮挡阈值
            config.setOcclusionValue(0.5f);
            // 设置是否进行质量检测
            config.setCheckFaceQuality(true);
            // 设置人脸解码的线程数
            config.setFaceDecodeNumberOfThreads(4);

            FaceSDKManager.getInstance().setFaceConfig(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAccessTokenWithAkSk() {
    }


    public String getFaceAccessToken() {
        return faceAccessToken;
    }

    public void setFaceAccessToken(String faceAccessToken) {
        this.faceAccessToken = faceAccessToken;
    }

    public String getPoId() {
        return poId;
    }

    public void setPoId(String poId) {
        this.poId = poId;
    }

    public void setUser(User user) {
        this.mUser = user;
    }

    // Not getUser(): Context.getUser() returning UserHandle is visible in android-all, so an override
    // returning User cannot compile.
    public User getUser_2() {
        return this.mUser;
    }

    public boolean isRecruitWorker() {
        return recruitWorker;
    }

    public void setRecruitWorker(boolean recruitWorker) {
        this.recruitWorker = recruitWorker;
    }

    public boolean isFindJob() {
        return isFindJob;
    }

    public void setFindJob(boolean findJob) {
        isFindJob = findJob;
    }

    public String getFindJobTab() {
        return findJobTab;
    }

    public void setFindJobTab(String findJobTab) {
        this.findJobTab = findJobTab;
    }

    /**
     * Falls back to NONE and stores it, so callers never receive null.
     */
    public IncubatorRole getIncubatorRole() {
        if (incubatorRole == null){
            incubatorRole = IncubatorRole.NONE;
        }
        return incubatorRole;
    }

    public void setIncubatorRole(IncubatorRole incubatorRole) {
        this.incubatorRole = incubatorRole;
    }

    public boolean isInIncubator() {
        return isInIncubator;
    }

    /**
     * This writes the static flag, which changes which id getProjectId returns for every caller.
     */
    public void setInIncubator(boolean inIncubator) {
        isInIncubator = inIncubator;
    }

    public String getIncubatorProjectId() {
        return incubatorProjectId;
    }

    public void setIncubatorProjectId(String incubatorProjectId) {
        this.incubatorProjectId = incubatorProjectId;
    }

    /**
     * Only activity creation is forwarded to AppManager; the other lifecycle callbacks are empty.
     */
    private void registerActivitys(){
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppManager.getAppManager().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

        });
    }
}
