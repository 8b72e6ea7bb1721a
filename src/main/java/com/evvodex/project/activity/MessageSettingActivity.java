/*
 * Settings screen listing notification, privacy, password, cache, feedback and about entries, plus
 * one button that either logs out or opens login. onCreate binds the views, labels the button by
 * login state, sets the activity as click listener on each item and shows the current cache size.
 * onClick dispatches on view id. The notice, privacy, password and feedback entries open their
 * pages only for a logged-in user and otherwise go through the toLogin dialog, while about always
 * opens. Clearing the cache asks for confirmation, deletes on a worker thread and refreshes the
 * size back on the UI thread.
 */
package com.evvodex.project.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.base.BaseActivity;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.common.DataCleanManager;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.OnDialogLoginListener;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.fragment.AboutFragment;
import com.evvodex.project.fragment.PrivacySettingFragment;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.util.config.IConfig;
import com.evvodex.project.view.SettingItemView;

public class MessageSettingActivity extends BaseActivity {


    /**
     * Filled by ButterKnife.bind in onCreate. It shows the login text when no account is signed
     * in, and a click either confirms logout or opens LoginActivity directly.
     */
    @BindView(R.id.btn_logout)
    TextView mBtnLogout;
    @BindView(R.id.siv_cache)
    SettingItemView mSivCache;
    @BindView(R.id.siv_notice)
    SettingItemView mSivNotice;
    @BindView(R.id.siv_privacy)
    SettingItemView mSivPrivacy;
    @BindView(R.id.siv_pw)
    SettingItemView mSivPw;
    @BindView(R.id.siv_feedback)
    SettingItemView mSivFeedback;
    @BindView(R.id.siv_about)
    SettingItemView mSivAbout;
    /**
     * Read from the app instance once in onCreate.
     */
    private IConfig mConfig;
    private int mOfflineMsg = 1;
    private int mVoice = 1;
    private int mShock = 1;

    /**
     * 启动入口
     * @param context
     */
    public static void launch(Context context){
        // Starts the screen with no extras; nothing is passed in, since the screen reads its state
        // from the login manager and cache itself.
        Intent intent = new Intent(context, MessageSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_setting;
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        // No presenter; all behaviour lives in this activity's click handler.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any bound field is used below, because the view fields stay null until
        // bind assigns them.
        ButterKnife.bind(this);
        initLoading();
        setTitle(R.string.setting);
        // Login state is read only once, at creation, to choose the button label; the layout's own
        // text is kept when logged in.
        if (!LoginAccountManager.getInstance().isLogin()) {
            mBtnLogout.setText(getString(R.string.login));
        }
        mConfig = KtpApp.getInstance().getPreferenceConfig();
        // The activity is the single listener for all seven views, and onClick tells them apart by
        // view id.
        mSivNotice.setOnClickListener(this);
        mSivCache.setOnClickListener(this);
        mBtnLogout.setOnClickListener(this);
        mSivPrivacy.setOnClickListener(this);
        mSivPw.setOnClickListener(this);
        mSivFeedback.setOnClickListener(this);
        mSivAbout.setOnClickListener(this);
        // The cache size is computed on the main thread when the screen opens.
        mSivCache.setSummaryText(DataCleanManager.getAppCacheSize(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        ViewUtil.initNotificationStyle(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click before the id switch runs.
        super.onClick(v);
        switch (v.getId()){
            //隐私和提醒
            case R.id.siv_notice:
                if (LoginAccountManager.getInstance().isLogin()) {
                    PrivacySettingFragment.lauch(this, true);
                } else {
                    toLogin();
                }
                break;
            //隐私
            case R.id.siv_privacy:
                if (LoginAccountManager.getInstance().isLogin()) {
                    ViewUtil.showSimpleBack(this, SimpleBackPage.PRIVACY_SETTING);
                } else {
                    toLogin();
                }
                break;
            //密码
            case R.id.siv_pw:
                if (LoginAccountManager.getInstance().isLogin()) {
                    //展示输入需要更改的身份证的界面
                    ViewUtil.showSimpleBack(getContext(), SimpleBackPage.IDCARDINPUT_CHANGE_PW);
                } else {
                    toLogin();
                }
                break;
            //清除缓存
            case R.id.siv_cache:
                // Nothing is deleted until the dialog invokes this listener, so dismissing the
                // dialog leaves the cache untouched.
                DialogUtils.showDialog(this, R.string.dialog_message_clear_cache, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The loading view stays up until the runnable posted below hides it,
                        // which happens whether or not the deletion threw.
                        showLoading();
                        // Deletion runs off the main thread so the file work does not block the
                        // UI.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    DataCleanManager.deleteAppCache(MessageSettingActivity.this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Views may only be touched on the UI thread, hence the hop back
                                // before hiding the loader and updating the summary.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoading();
                                        mSivCache.setSummaryText(DataCleanManager.getAppCacheSize(MessageSettingActivity.this));
                                    }
                                });
                            }
                        }).start();
                    }
                });
                break;
            //意见反馈
            case R.id.siv_feedback:
                if (LoginAccountManager.getInstance().isLogin()) {
                    ViewUtil.showSimpleBack(this, SimpleBackPage.FEEDBACK);
                } else {
                    toLogin();
                }
                break;
            //关于
            case R.id.siv_about:
                // About is the one entry reachable without logging in.
                AboutFragment.launch(this);
                break;
            //退出登录
            case R.id.btn_logout:
                // Logged in: logout waits for confirmation. Logged out: the same button opens
                // LoginActivity straight away, skipping the dialog that toLogin shows.
                if (LoginAccountManager.getInstance().isLogin()) {
                    DialogUtils.showDialog(this, R.string.dialog_logout, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LoginAccountManager.logoutAction(true, MessageSettingActivity.this);
                        }
                    });
                } else {
                    LoginActivity.launch(this);
                }
                break;
            default:break;
        }
    }

    /**
     * 跳转到登录
     */
    private void toLogin() {
        // Asks the user before leaving. close does nothing, so dismissing keeps the user on this
        // screen, while login opens LoginActivity with the arguments true and false.
        DialogUtils.showLoginDialog(this, new OnDialogLoginListener() {
            @Override
            public void close() {
            }

            @Override
            public void login() {
                LoginActivity.launch(MessageSettingActivity.this, true, false);
            }
        });
    }
}
