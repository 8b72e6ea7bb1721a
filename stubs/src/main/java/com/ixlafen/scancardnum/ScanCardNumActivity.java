package com.ixlafen.scancardnum;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Stand-in for the card-scan SDK's ScanCardNumActivity (bank card number scanning with the
 * camera). There is no camera or scan engine here: it says the card cannot be scanned and
 * finishes with RESULT_CANCELED.
 */
public class ScanCardNumActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "此设备无法扫描银行卡", Toast.LENGTH_LONG).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
