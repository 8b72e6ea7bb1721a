package com.evvodex.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.base.BaseActivity;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.UpdateInfoBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.http.OkHttpUtil;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.http.multidownload.DownloadEngine;
import com.evvodex.project.http.response.RawResponseHandler;
import com.evvodex.project.logic.database.Data;
import com.evvodex.project.util.FileUtils;
import com.evvodex.project.util.PackageUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;

import java.io.File;

/**
 * 模块描述：自动检查新版本并进行下载和提示安装界面
 *
 */
public class AppUpdateActivity extends BaseActivity implements View.OnClickListener, DownloadEngine.DownloadObserver {
    /**
     * 下载进度条
     */
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    /**
     * 更新内容文本视图控件
     */
    @BindView(R.id.tv_content)
    TextView mContentView;

    /**
     * 下载进度文本
     */
    @BindView(R.id.tv_progress)
    TextView mTvProgress;

    /**
     * 更新确定按钮
     */
    @BindView(R.id.btn_confirm)
    Button mConfirmButton;

    /**
     * 外层布局，非强制更新时点击关闭页面
     */
    @BindView(R.id.rl_group)
    RelativeLayout mGroupView;

    /**
     * 更新Model
     */
    private UpdateInfoBean mUpdateInfo;
    /**
     * 下载的网络路径
     */
    private String mUrl;
    /**
     * 强制更新
     */
    private boolean mForceUpdate;

    /**
     * 发起检查APP最新版本（手动检查，已是最新版本时提示用户）
     * @param context
     */
    public static void actionCheckAppVersion(Context context) {
        checkAppVersion(context, true);
    }

    /**
     * 发起检查APP最新版本（常规处理）
     *
     * @param context
     */
    public static void checkAppVersion(Context context) {
        checkAppVersion(context, false);
    }

    /**
     * 发起检查APP最新版本请求
     * @param context
     * @param action false表示自动更新为为静默检查，true表示手动检查需提醒用户
     */
    public static void checkAppVersion(final Context context, final boolean action) {
        RequestParams params = RequestParams.getDefaultParams();

        params.put("api_vesion", "v" + PackageUtil.getVersionName(context));
        OkHttpUtil.getInstance().get(context, KtpApi.getSystemInfo(), params, new RawResponseHandler() {
            @Override
            public void onSuccess(String url, int statusCode, String responseString) {
                UpdateInfoBean updateInfoBean = UpdateInfoBean.parse(responseString);
                if (updateInfoBean.isOk() && updateInfoBean.isBusniessOk()) {

                    if (action ? updateInfoBean.isHaveNewVersion() : updateInfoBean.isShowUpdateDialog()) {
                        AppUpdateActivity.lanuch(context, updateInfoBean);
                    }

                    if (action && !updateInfoBean.isHaveNewVersion()) {
                        ToastUtil.showMessage(R.string.app_update_top_version);     // 已是最新版本
                    }
                }
            }

            @Override
            public void onFailure(String url, int statusCode, String responseString) {

            }
        });
    }

    /**
     * 跳转显示应用升级界面
     *
     * @param context
     * @param updateInfoBean
     */
    public static void lanuch(Context context, UpdateInfoBean updateInfoBean) {
        Intent intent = new Intent(context, AppUpdateActivity.class);
        intent.putExtra("com.evvodex.project.INTENT_MODEL", updateInfoBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_update);
        initBundle();
        ButterKnife.bind(this);
        if (mUpdateInfo != null && !TextUtils.isEmpty(mUpdateInfo.getDownurl())) {
            mConfirmButton.setOnClickListener(this);
            mGroupView.setOnClickListener(this);
            mContentView.setText(mUpdateInfo.getDesc());
            mUrl = mUpdateInfo.getDownurl();
            mForceUpdate = mUpdateInfo.isForceupdate();
        } else {
            finish();
        }
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public void onBackPressed() {
        if (!mForceUpdate) {
            super.onBackPressed();
        }
    }

    /**
     * 获取Intent对应的model
     */
    private void initBundle() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("com.evvodex.project.INTENT_MODEL")) {
            mUpdateInfo = (UpdateInfoBean) intent.getSerializableExtra("com.evvodex.project.INTENT_MODEL");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        DownloadEngine.getInstance(this).destory();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm: // 立即更新
                download();
                break;

            case R.id.rl_group:
                // 如果为强制更新下载, 不允许点击其他区域关闭页面
                if (!mForceUpdate) {
                    finish();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onDownloadUpdate(Data.DownloadInfo downloadInfo) {
        switch (downloadInfo.getState()) {
            case 1: // 下载中
                updateProgress(downloadInfo);
                break;
            case 3: // 下载完成
                installApk(mUrl);

                // 如果为强制更新下载, 下载完成后不关闭
                if (!mForceUpdate) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 下载更新的.apk文件（已成功下载则跳过，直接安装）
     */
    private void download() {
        DownloadEngine downloadEngine = DownloadEngine.getInstance(this);
        Data.DownloadInfo downloadInfo = downloadEngine.getDownloadInfo(mUrl);
        String apkPath = getApkPath(mUrl);
        if (FileUtils.checkFileExists(apkPath) && downloadInfo != null && downloadInfo.getState() == 3) {
            // 已经下载过了直接安装
            installApk(mUrl);
        } else if (downloadInfo == null || downloadInfo.getState() != 1) {
            mConfirmButton.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
            mTvProgress.setVisibility(View.VISIBLE);
            updateProgress(downloadInfo);
            //开始下载
            File cacheFolder = KtpApp.getExternApkFilesDir();
            if (cacheFolder != null) {
                downloadEngine.download(mUrl, mUrl, cacheFolder.getPath());
                downloadEngine.addDownloadObserver(this, mUrl);
            } else {
                // 获取文件目录失败
                ToastUtil.showMessage("获取文件目录失败");
            }
        }
    }

    /**
     * 更新下载进度
     * @param downloadInfo
     */
    private void updateProgress(Data.DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            long currentLength = downloadInfo.getCurrentLength();
            long length = downloadInfo.getSize();
            float progress = 0;
            if (currentLength != 0 && length != 0) {
                progress = currentLength / (length * 1.0F) * 100;
            }
            if (mTvProgress != null) {
                final int progress2 = (int) progress;
                mTvProgress.post(new Runnable() {
                    @Override
                    public void run() {
                        mTvProgress.setText(getString(R.string.myfile_downloading, progress2));
                    }
                });

            }

            if (mProgressBar != null) {
                mProgressBar.setProgress((int) progress);
            }
        }
    }

    /**
     * 安装应用程序
     *
     * @param downloadUrl
     */
    private void installApk(String downloadUrl) {
        String apkPath = getApkPath(downloadUrl);
        PackageUtil.startInstallApk(this, apkPath);
    }

    /**
     * 获取apk在本地路径的文件名
     * @param downloadUrl
     * @return
     */
    private String getApkPath(String downloadUrl) {
        return getApkFolder() + StringUtil.getFileName(downloadUrl);
    }

    /**
     * 获取apk在本地存放的文件夹
     * @return
     */
    public static String getApkFolder() {
        return KtpApp.getExternApkFilesDir() + "/";
    }

    /**
     * 根据已获取的版本信息检查是否有新版本
     * @param context
     * @param updateInfoBean
     * @param showMessage true表示手动检查，已是最新版本时提示用户
     */
    public static void checkNewVersion(Context context, UpdateInfoBean updateInfoBean, boolean showMessage) {

        if(updateInfoBean != null && updateInfoBean.isOk() && updateInfoBean.isBusniessOk()){
            if (showMessage ? updateInfoBean.isHaveNewVersion() : updateInfoBean.isShowUpdateDialog()) {
                AppUpdateActivity.lanuch(context, updateInfoBean);
            }

            if (showMessage && !updateInfoBean.isHaveNewVersion()) {
                ToastUtil.showMessage(R.string.app_update_top_version);
            }
        }
    }
}
