package com.luck.picture.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Stand-in for PictureSelector's CameraActivity (extra "type": 0 photo or video, 1 photo only). There is no camera
 * here, so it says so and returns RESULT_CANCELED with no media.
 */
public class CameraActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
