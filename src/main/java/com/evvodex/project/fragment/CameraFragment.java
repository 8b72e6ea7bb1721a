/*
 * Shows a full-screen live camera preview and ties the camera's lifetime to the preview surface.
 * onViewCreated adds a SurfaceView that fills the bound FrameLayout and registers this fragment as
 * its callback. surfaceCreated opens and starts the camera, and surfaceDestroyed releases it. The
 * open camera is kept in mCamera, which is shared by these callbacks. There is no presenter.
 */
package com.evvodex.project.fragment;

import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.base.BaseView;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.ToastUtil;

/**
 * A live front-camera preview filling the page, shown while the page is visible.
 */
public class CameraFragment extends BaseFragment<BasePresenter, BaseView> implements SurfaceHolder.Callback {

    @BindView(R.id.liveness_surface_layout)
    FrameLayout mFrameLayout;

    /**
     * Non-null only between a successful open in surfaceCreated and releaseCamera, which resets it
     * to null.
     */
    private Camera mCamera;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_camera;
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        SurfaceView surfaceView = new SurfaceView(getActivity());
        surfaceView.getHolder().addCallback(this);
        mFrameLayout.addView(surfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // Stays 0 when no camera reports front-facing, so the camera with index 0 is opened
            // instead.
            int cameraId = 0;
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraId = i;
                    break;
                }
            }
            // Re-reads the chosen camera's info, because after a loop that found no front camera,
            // info holds the data of the last camera checked, not of camera 0.
            Camera.getCameraInfo(cameraId, info);
            mCamera = Camera.open(cameraId);
            // portrait screen; the front camera preview is mirrored
            mCamera.setDisplayOrientation(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                    ? (360 - info.orientation) % 360 : info.orientation);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            // Any failure while opening or starting the preview lands here. Any camera that was
            // opened is freed, and the user sees the no-permission message.
            LogUtil.e("CameraFragment", "camera: " + e);
            releaseCamera();
            ToastUtil.showMessage(R.string.camera_not_has_permission);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Freeing the camera here lets surfaceCreated open it again when a new surface is created.
        releaseCamera();
    }

    private void releaseCamera() {
        // The null check makes a second call, or a call after a failed open, do nothing.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
