/*
 * Runs the launch screen. It shows a random splash image, records the channel and device details,
 * and starts a countdown. When the countdown ends, it routes to the guide, the main screen or an
 * IM login. The route depends on whether this version has been launched before and whether a saved
 * login account exists. onCreate fills mAutoLogin, mIConfig and the Device version code before the
 * countdown runnable fires, and goActivity reads all three.
 */
package com.evvodex.project.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.base.BaseActivity;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.SplashContract;
import com.evvodex.project.logic.database.Data;
import com.evvodex.project.presenter.SplashPresenter;
import com.evvodex.project.util.BitMapsUtil;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.LoginImUtil;
import com.evvodex.project.util.PackageUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.config.IConfig;
import com.meituan.android.walle.WalleChannelReader;

import java.util.Random;

public class SplashActivity extends BaseActivity<SplashPresenter, SplashContract.View> implements SplashContract.View {

    @BindView(R.id.iv_img)
    ImageView mImageView;

    private IConfig mIConfig;

    /**
     * Start value of the countdown that mRunnable decrements once per tick.
     */
    private final int DEFAULT_TIME = 2; // 倒计时默认开始值 s 秒

    private Handler mHandler = new Handler();
    private int mMaxCount = DEFAULT_TIME;
    private boolean mAutoLogin;
    
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected SplashPresenter onCreatePresenter() {
        return new SplashPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch that only brings an existing task to the front closes this screen at once, so
        // the countdown, token request and routing do not run a second time.
        if (getIntent() != null && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // Decides later in goActivity and initSplash whether to attempt an automatic IM login.
        mAutoLogin = Data.LoginAccount.checkDefaultLoginAccountExisted(this);
        mIConfig = KtpApp.getInstance().getPreferenceConfig();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        ButterKnife.bind(this);

        // 获取渠道号并设置到百度统计SDK
        String channel = WalleChannelReader.getChannel(getApplicationContext(),"ktp");
        StatService.setAppChannel(getApplicationContext(),channel,true);

        int versionCode = PackageUtil.getVersionCode(this);
        // The version code must be stored before the countdown ends, because getPreference builds
        // the first-launch key from it.
        Device.getInstance().setVersionCode(versionCode);
        Device.getInstance().setVersionName(PackageUtil.getVersionName(this));
        Device.getInstance().setDeviceId(Device.getDeviceId(this));

        // 倒计时
        mHandler.postDelayed(mRunnable, 2000);
        // 获取token
        mPresenter.requestToken();


        // 自动登录先,初始化用户信息
        if (mAutoLogin){
            UserInfoManager.getInstance().initUserInfo(this);
            // 更新登录设备信息
            mPresenter.updateDevice(UserInfoManager.getInstance().getUserId());
        }

        showIntroduce();        //设置图片
        checkImageCanDecoder(); //检查图片能否被正常解码

        /**
         * 检查当前组件，如果与存储的组件不同，
         * 则保存当前组件名
         */
        fixCurrentComponent();
    }

    /*随机选取一张图*/

    public static final int[] resource = {R.drawable.ic_splash1, R.drawable.ic_splash2,R.drawable.ic_splash3};
    
    /**
     * nextInt(3) yields 0 to 2, which matches the three entries of resource, so the bound must
     * change if that array's size changes.
     */
    private void showIntroduce() {
        Random random = new Random();
        int i = random.nextInt(3);
        Glide.with(this).load(resource[i]).into(mImageView);
    }

    /**
     * The first run comes 2000 ms after onCreate and takes mMaxCount from 2 to 1, then posts again
     * after 1000 ms; the second run takes it to 0 and navigates, so routing happens about 3
     * seconds after launch.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mMaxCount -= 1;
            if (mMaxCount <= 0) {
                goActivity();
                mHandler.removeCallbacks(mRunnable);
            }else {
                mHandler.postDelayed(mRunnable, 1000);
            }
        }
    };

    /**
     * Example: with version code 15 the key is "LoginFirstTime15"; it defaults to true, so the
     * first launch of each new version shows the guide and creates a shortcut, and later launches
     * go to login or the main screen.
     */
    private void goActivity() {
        String pref = getPreference();
        if (mIConfig.getBoolean(pref, true)) {
            mIConfig.setBoolean(pref, false);
            createShortcut();
            initSplash(2);
        } else {
            if (mAutoLogin){
                initSplash(0);
            }else {
                initSplash(1);
            }

        }
    }

    /**
     * Broadcasts a launcher install-shortcut request whose target is this activity, with
     * "duplicate" false.
     */
    private void createShortcut() {
        Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcutIntent.setClass(this, SplashActivity.class);

        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        intent.putExtra("duplicate", false);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, R.mipmap.ic_launcher));
        sendBroadcast(intent);
    }
    
    // 0 - 登录; 1- 进入; 2 - 引导页;
    private void initSplash(int index){
        if (index == 0){        //自动登录
            loginIM();
        }else if (index == 1){  //未登录直接进入主页
            LoginAccountManager.getInstance().setLogin(false);
            MainActivity.launch(this);
            finish();
        }else if (index == 2){  // 引导页
            GuideActivity.launch(SplashActivity.this);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the user cannot leave before routing finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending runnable stops goActivity from launching another screen after this
        // one is destroyed.
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    private String getPreference() {
        return "LoginFirstTime" + Device.getInstance().getVersionCode();
    }

    // 判断图片资源能否被正常解码
    private void checkImageCanDecoder() {
        // Once a successful decode is stored, later launches skip the test decode; a failed or
        // never-run test is retried on every launch.
        if (!mIConfig.getBoolean("image_can_decoder", false)) {
            Bitmap bitmap = BitMapsUtil.readBitMap(this, R.drawable.androidundecoder);
            KtpApp.sCanImageDecoder = bitmap != null;
            mIConfig.setBoolean("image_can_decoder", KtpApp.sCanImageDecoder);
        } else {
            KtpApp.sCanImageDecoder = true;
        }
    }

    private void loginIM() {
        showLoading();
        final String userId = UserInfoManager.getInstance().getUserId();
        // Both outcomes close the splash: success opens the main screen and failure opens the
        // login screen, and the loading indicator is hidden first in each case.
        LoginImUtil.getInstance().loginIM(userId, new LoginImUtil.LoginImCallback() {
            @Override
            public void onLoginIMCallback(boolean success, String userSig) {
                hideLoading();
                if (success) {
                    MainActivity.launch(SplashActivity.this);
                    finish();
                } else {
                    LoginActivity.launch(SplashActivity.this);
                    finish();
                }
            }
        });
    }

    private void fixCurrentComponent() {
        String name = getComponentName().getClassName();
        // The class name is written only when it differs from the stored "current_component"
        // value, which defaults to an empty string.
        if (!StringUtil.equalsNotNull(name, mIConfig.getString("current_component", ""))) {
            mIConfig.setString("current_component", name);
        }
    }
}
