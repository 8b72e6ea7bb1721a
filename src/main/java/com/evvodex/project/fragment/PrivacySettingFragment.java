/*
 * Serves two screens from one layout: privacy switches for nearby visibility, phone hiding and who
 * may see the number, or, when the isCommon argument is true, notification switches for push,
 * sound and vibration. Privacy switch changes go to the presenter, and the four is… callbacks set
 * the switches from whatever the presenter reports, starting with requestPersonalInfo at the end
 * of onViewCreated. Notification switches act locally: the push switch stops or resumes JPush,
 * while sound and vibration are saved in the preference config and rebuild the default push
 * notification builder. mVoice and mShock mirror those two saved flags so noticationSetting can
 * build its defaults.
 */
package com.evvodex.project.fragment;

import android.app.Notification;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.PrivacySettingContract;
import com.evvodex.project.presenter.PrivacySettingPresenter;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.util.config.IConfig;
import com.evvodex.project.view.SwitchItemView;

/**
 * 隐私设置 & 通知设置
 */
public class PrivacySettingFragment extends BaseFragment<PrivacySettingPresenter, PrivacySettingContract.View> implements PrivacySettingContract.View {
    @BindView(R.id.switch_nearby)
    SwitchItemView mSwitchNearby;
    @BindView(R.id.switch_off_phone)
    SwitchItemView mSwitchPhone;
    @BindView(R.id.switch_show2friend)
    SwitchItemView mSwitchShow2Friend;
    @BindView(R.id.switch_show_in_project)
    SwitchItemView mSwitchShowInProject;
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.switch_offlinemsg)
    SwitchItemView mSwitchOffline;
    @BindView(R.id.switch_voice)
    SwitchItemView mSwitchVoice;
    @BindView(R.id.switch_shock)
    SwitchItemView mSwitchShock;
    @BindView(R.id.ll_child)
    LinearLayout mChildGroupView;
    private IConfig mConfig;
    private int mOfflineMsg = 1;
    private int mVoice = 1;      // 1:有声音  0：无声音
    private int mShock = 1;      // 1:震动 0：不震动

    /**
     * The flag chooses the notification screen when true and the privacy screen when false.
     */
    public static void lauch(Context context, boolean isCommon) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", isCommon);
        ViewUtil.showSimpleBack(context, SimpleBackPage.PRIVACY_SETTING, bundle);
    }

    @Override
    protected PrivacySettingPresenter onCreatePresenter() {
        return new PrivacySettingPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_privacy_setting;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initNetWorkErrView(view);
        ButterKnife.bind(this, view);

        // Must be set before initToggleButtons, which reads the saved sound and vibration flags
        // from it.
        mConfig = KtpApp.getInstance().getPreferenceConfig();
        mSwitchPhone.setBackgroundColor(Color.TRANSPARENT);
        mSwitchNearby.setBackgroundColor(Color.TRANSPARENT);
        mSwitchShow2Friend.setBackgroundColor(Color.TRANSPARENT);
        mSwitchShowInProject.setBackgroundColor(Color.TRANSPARENT);
        initListener();
        initToggleButtons();

        // Without arguments, the switch and header visibility stay as the layout defines them and
        // the title is not changed.
        Bundle arguments = getArguments();
        if (arguments != null) {
            boolean isCommon = arguments.getBoolean("com.evvodex.project.INTENT_BOOLEAN", false);
            mSwitchOffline.setVisibility(isCommon ? View.VISIBLE : View.GONE);
            mSwitchVoice.setVisibility(isCommon ? View.VISIBLE : View.GONE);
            mSwitchShock.setVisibility(isCommon ? View.VISIBLE : View.GONE);
            mLlTop.setVisibility(isCommon ? View.GONE : View.VISIBLE);
            if (isCommon) {
                getBaseActivity().setTitle("通知设置");
            }
        }

        // Asks the presenter for the current privacy values, which come back through the is…
        // callbacks below.
        mPresenter.requestPersonalInfo();
    }

    private void initListener() {
        mSwitchNearby.setOnToggleChangedListener(new SwitchItemView.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean state) {
                mPresenter.showInNearby(state);
            }
        });
        mSwitchPhone.setOnToggleChangedListener(new SwitchItemView.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean state) {
                mPresenter.hideMobile(state);
            }
        });
        mSwitchShow2Friend.setOnToggleChangedListener(new SwitchItemView.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean state) {
                // Changes to this switch and the in-project switch reach the presenter only while
                // the phone switch is opened.
                if (mSwitchPhone.isOpened()) {
                    mPresenter.showMobileToFriend(state);
                }
            }
        });
        mSwitchShowInProject.setOnToggleChangedListener(new SwitchItemView.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean state) {
                if (mSwitchPhone.isOpened()) {
                    mPresenter.showMobileInProject(state);
                }
            }
        });
    }

    @Override
    public void isShowNearby(boolean isShowNearby) {
        mSwitchNearby.setOpened(isShowNearby);
    }

    @Override
    public void isHideMobile(boolean isHideMobile) {
        // An opened phone switch enables the two dependent switches in the normal text colour; a
        // closed one greys them out and disables them.
        mSwitchPhone.setOpened(isHideMobile);
        if (isHideMobile) {
            int color = getResources().getColor(R.color.normal_text);
            mSwitchShow2Friend.setTitleColor(color);
            mSwitchShowInProject.setTitleColor(color);
            mSwitchShow2Friend.setEnabled(true);
            mSwitchShowInProject.setEnabled(true);
        } else {
            int color = getResources().getColor(R.color.normal_text_descrition);
            mSwitchShow2Friend.setTitleColor(color);
            mSwitchShowInProject.setTitleColor(color);
            mSwitchShow2Friend.setEnabled(false);
            mSwitchShowInProject.setEnabled(false);
        }
    }

    @Override
    public void isShowMobileToFriend(boolean isShowMobile) {
        mSwitchShow2Friend.setOpened(isShowMobile);
    }

    @Override
    public void isShowMobileInProject(boolean isShowMobile) {
        mSwitchShowInProject.setOpened(isShowMobile);
    }


    private void initToggleButtons() {
        // isPushStopped is true when push is off, so the offline switch shows the inverse, and the
        // sound and vibration group is visible only while push is on.
        boolean isChecked = JPushInterface.isPushStopped(getActivity());
        mSwitchOffline.setOpened(!isChecked);
        // Both flags default to false when never saved, and they replace the starting value of 1
        // in mVoice and mShock.
        boolean vibrate = mConfig.getBoolean("notify_vibrate", false);
        boolean sound = mConfig.getBoolean("notify_sound", false);
        mSwitchShock.setOpened(vibrate);
        mSwitchVoice.setOpened(sound);
        mShock = vibrate ? 1 : 0;
        mVoice = sound ? 1 : 0;
        ViewUtil.visible(mChildGroupView, !isChecked);
        mSwitchOffline.setOnToggleChangedListener(new SwitchItemView.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean state) {
                // The sound and vibration group follows the push switch, and push is resumed or
                // stopped to match.
                ViewUtil.visible(mChildGroupView, state);
                if (state) {
                    JPushInterface.resumePush(getActivity());
                } else {
                    JPushInterface.stopPush(getActivity());
                }
            }
        });

        mSwitchShock.setOnToggleChangedListener(new SwitchItemView.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean state) {
                mShock = state ? 1 : 0;
                // The new value is saved before the builder is rebuilt, so the stored flag and the
                // field stay in step.
                mConfig.setBoolean("notify_vibrate", state);
                noticationSetting();
            }
        });

        mSwitchVoice.setOnToggleChangedListener(new SwitchItemView.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean state) {
                mVoice = state ? 1 : 0;
                mConfig.setBoolean("notify_sound", state);
                noticationSetting();
            }
        });
    }

    private void noticationSetting() {
        // Lights are always on, and sound and vibration are added from the two fields. Example:
        // sound on and vibration off gives DEFAULT_LIGHTS | DEFAULT_SOUND.
        int defaults = Notification.DEFAULT_LIGHTS;
        if (mVoice == 1) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (mShock == 1) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }

        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(getActivity());
        builder.statusBarDrawable = getSmallIconId();
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL
                | Notification.FLAG_SHOW_LIGHTS;  //设置为点击后自动消失
        builder.notificationDefaults = defaults;

        // Replaces the default builder JPush uses for later notifications, so each toggle of sound
        // or vibration installs a new one.
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }

    private int getSmallIconId() {
        // Android 5.0 and later get the dedicated small notification icon; earlier versions get
        // the launcher icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return R.drawable.ic_notification_small;
        } else {
            return R.mipmap.ic_launcher;
        }
    }
}
