/*
 * Full-screen camera screen that reads QR codes through a ZBarView and passes the decoded text to
 * ScanResultFragment. onCreate sets the layout, makes the activity the scanner's delegate, widens
 * the scan box and makes the status bar transparent, with the toolbar padded to sit below it. The
 * camera runs from onStart to onStop. A successful scan vibrates, stops recognition, opens the
 * result page and finishes, so one scan ends the screen.
 */
package com.evvodex.project.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.evvodex.project.R;
import com.evvodex.project.common.AppManager;
import com.evvodex.project.fragment.ScanResultFragment;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.view.TitleBar;

public class ScanActivity extends AppCompatActivity implements QRCodeView.Delegate {
    /**
     * 扫描识别后返回的识别结果
     */
    public static final String INTENT_SCAN_RESULT = "SCAN_RESULT";

    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 1;
    private ZBarView mZXingView;//ZBar扫码

    private TitleBar mToolbar;

    public static void launch(Context context) {
        Intent intent = new Intent(context, ScanActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_scan);
        setTitle(getString(R.string.scan_activity_title));
        //初始化ZBar扫码视图
        mZXingView = (ZBarView) findViewById(R.id.zxingview);
        // Scan results and camera errors arrive through the delegate callbacks below.
        mZXingView.setDelegate(this);

        //重设扫码边界框的宽度
        if (mZXingView.getScanBoxView() != null) {
            // The box is two thirds of the screen width: on a 1080-pixel-wide screen that is
            // 712.8, cast down to 712.
            mZXingView.getScanBoxView().setRectWidth((int) (Device.getScreenWidth() * 0.66));
        }

        // 4.4以上设置全透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Clearing these flags and then laying out behind the status bar lets the content
            // extend under it. The bar color can only be made transparent from Lollipop on.
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // 布局内容全屏显示, 会被statusBar覆盖
            window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // 顶部透明
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
        mToolbar = (TitleBar) findViewById(R.id.actionBar);
        initActionBar(mToolbar);

    }

    /**
     * A null toolbar is ignored. Otherwise it gets the black50 background, becomes the support
     * action bar and shows the up arrow.
     */
    protected void initActionBar(Toolbar toolbar) {
        if (null == toolbar) {
            return;
        }

        toolbar.setBackgroundColor(getResources().getColor(R.color.black50));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on the content draws under the status bar, so the toolbar takes the app
            // bar height and a top padding equal to the status bar height, which keeps its items
            // below the status bar.
            toolbar.getLayoutParams().height = Device.getAppBarHeight(this);
            toolbar.setPadding(toolbar.getPaddingLeft(), Device.getStatusBarHeight(), toolbar.getPaddingRight(),
                toolbar.getPaddingBottom());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back key.
        if (item.getItemId()== android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The camera opens each time the screen becomes visible and is released in onStop, so it
        // is not held while another screen covers this one.
        mZXingView.startCamera();
        mZXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别
    }

    @Override
    protected void onStop() {
        mZXingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the scanner before the base teardown, then removes this activity from
        // AppManager.
        mZXingView.onDestroy();// 销毁二维码扫描控件
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds as feedback for a successful scan.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        // Stops recognition so a second result cannot arrive before finish takes effect.
        mZXingView.stopSpot();
        ScanResultFragment.launch(this, result);
        finish();
    }

    /**
     * Changes in ambient brightness are ignored.
     */
    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Only logs and shows a toast; the screen stays open without a working camera.
        LogUtil.e("打开相机出错");
        ToastUtil.showMessage("打开相机出错");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning result restarts recognition and shows the box again, whatever the request
        // or result code.
        mZXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别
    }
}
