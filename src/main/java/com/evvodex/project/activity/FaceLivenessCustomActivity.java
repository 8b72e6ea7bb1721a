package com.evvodex.project.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ILivenessStrategy;
import com.baidu.idl.face.platform.ILivenessStrategyCallback;
import com.evvodex.project.R;
import com.evvodex.project.common.AppManager;
import com.evvodex.project.util.LogUtil;

import java.util.HashMap;

/**
 * The face capture screen of the face SDK: a front-camera preview under the project name and the
 * check type (setProTitle, setCheckType). Each preview frame goes to the SDK's liveness strategy
 * (the actions of mFaceConfig); its result comes back through onLivenessCompletion with the face
 * pictures in Base64 ("bestImage", "bestImage0", one per action). A camera that cannot be opened
 * ends the capture with Error_Detect.
 */
public abstract class FaceLivenessCustomActivity extends Activity implements SurfaceHolder.Callback,
        Camera.PreviewCallback, ILivenessStrategyCallback {

    protected FaceConfig mFaceConfig;
    /**
     * Set once the liveness check succeeded; later frames and results are ignored.
     */
    protected volatile boolean mIsCompletion;

    private TextView mTvTitle;
    private TextView mTvCheckType;
    private TextView mTvTip;
    private SurfaceView mSurfaceView;
    private Camera mCamera;
    private ILivenessStrategy mILivenessStrategy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_liveness);
        mFaceConfig = FaceSDKManager.getInstance().getFaceConfig();
        mTvTitle = (TextView) findViewById(R.id.tv_face_title);
        mTvCheckType = (TextView) findViewById(R.id.tv_face_check_type);
        mTvTip = (TextView) findViewById(R.id.tv_face_tip);
        mTvTip.setText(R.string.face_liveness_tip);
        findViewById(R.id.tv_face_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mSurfaceView = new SurfaceView(this);
        mSurfaceView.getHolder().addCallback(this);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.liveness_surface_layout);
        frameLayout.addView(mSurfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * The project name shown above the preview; empty hides it.
     */
    public void setProTitle(String title) {
        showText(mTvTitle, title);
    }

    /**
     * What the capture is for, e.g. "上班打卡"; empty hides it.
     */
    public void setCheckType(String checkType) {
        showText(mTvCheckType, checkType);
    }

    private void showText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public abstract void showLoading();

    public abstract void hideLoading();

    /**
     * The end of the liveness check. The preview stops; OK marks the capture complete.
     */
    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        if (status == FaceStatusEnum.OK) {
            mIsCompletion = true;
        } else if (!TextUtils.isEmpty(message)) {
            mTvTip.setText(message);
        }
        releaseCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mIsCompletion) {
            return;
        }
        try {
            openFrontCamera();
            mCamera.setPreviewDisplay(holder);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            LogUtil.e("FaceLiveness", "camera: " + e);
            releaseCamera();
            onLivenessCompletion(FaceStatusEnum.Error_Detect, getString(R.string.camera_not_has_permission), null);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * Hands the frame to the liveness strategy, set up on the first frame with the configured
     * actions over the whole preview.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mIsCompletion || data == null) {
            return;
        }
        if (mILivenessStrategy == null) {
            Rect preview = new Rect(0, 0, mSurfaceView.getWidth(), mSurfaceView.getHeight());
            mILivenessStrategy = FaceSDKManager.getInstance().getLivenessStrategyModule();
            mILivenessStrategy.setLivenessStrategyConfig(mFaceConfig.getLivenessTypeList(), preview, preview, this);
        }
        mILivenessStrategy.livenessStrategy(data);
    }

    private void openFrontCamera() {
        int cameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        Camera.getCameraInfo(cameraId, info);
        mCamera = Camera.open(cameraId);
        // the screen is portrait; the front camera preview is mirrored
        int displayOrientation = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - info.orientation) % 360 : info.orientation;
        mCamera.setDisplayOrientation(displayOrientation);
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
