package com.icbc.ifop.ocr.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Stand-in for the ICBC SDK's ID card camera (CameraActivity). There is no camera or OCR engine
 * here: it says the card cannot be scanned and finishes with RESULT_CANCELED, so no "ifopOcrMap"
 * is returned.
 */
public class CameraActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "此设备无法识别身份证", Toast.LENGTH_LONG).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
