package com.evvodex.project.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.evvodex.project.R;
import com.evvodex.project.common.AppManager;
import com.evvodex.project.util.FileUtils;
import com.evvodex.project.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * The face capture screen: a front-camera preview under the project name and the check type
 * (setProTitle, setCheckType). Once the preview has run for CAPTURE_DELAY_MS the current frame is
 * taken as the face picture and handed to onLivenessCompletion as OK, with the JPEG in Base64
 * under "bestImage" and "bestImage0" (the keys of the face SDK). A camera that cannot be opened
 * ends the capture with Error_Detect. The liveness judgement itself is left to the face service
 * the subclass calls.
 */
public abstract class FaceLivenessCustomActivity extends Activity implements SurfaceHolder.Callback,
        Camera.PreviewCallback {
    private static final long CAPTURE_DELAY_MS = 1000;

    protected FaceConfig mFaceConfig;
    /**
     * Set once a face picture was taken; later frames and results are ignored.
     */
    protected volatile boolean mIsCompletion;

    private TextView mTvTitle;
    private TextView mTvCheckType;
    private TextView mTvTip;
    private Camera mCamera;
    private int mCameraOrientation;
    private long mPreviewStartTime;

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
        SurfaceView surfaceView = new SurfaceView(this);
        surfaceView.getHolder().addCallback(this);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.liveness_surface_layout);
        frameLayout.addView(surfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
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
     * The end of the capture. The preview stops; OK marks the capture complete.
     */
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
            mPreviewStartTime = SystemClock.uptimeMillis();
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

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mIsCompletion || data == null
                || SystemClock.uptimeMillis() - mPreviewStartTime < CAPTURE_DELAY_MS) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        String base64 = frameToBase64(data, size.width, size.height);
        if (base64 == null) {
            return;
        }
        HashMap<String, String> images = new HashMap<>();
        images.put("bestImage", base64);
        images.put("bestImage0", base64);
        onLivenessCompletion(FaceStatusEnum.OK, "", images);
    }

    /**
     * The NV21 preview frame as an upright JPEG in Base64, or null when it cannot be decoded.
     */
    private String frameToBase64(byte[] nv21, int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        YuvImage image = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
        if (!image.compressToJpeg(new Rect(0, 0, width, height), 90, out)) {
            return null;
        }
        byte[] jpeg = out.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (bitmap == null) {
            return null;
        }
        if (mCameraOrientation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(mCameraOrientation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return FileUtils.BitmapToBase64(bitmap);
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
        mCameraOrientation = info.orientation;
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
