/*
 * Shows toasts from anywhere through the application context, plus centered custom-view toasts
 * that need an Activity. Both showMessage overloads share one Toast and one timestamp. A message
 * from either overload is shown only if more than two seconds have passed since the last one
 * shown.
 */
package com.evvodex.project.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;

public class ToastUtil {

	/**
	 * Time of the last throttled message that was shown; sSecondTime holds the time of the current
	 * call.
	 */
	private static long sFirstTime = 0;
	private static long sSecondTime = 0;
	private static Toast mToast = null;
	private static final long LENGTH_SHORT = 2000;
	private static final long LENGTH_LONG = 3500;

	public static void showMessage(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			if (mToast == null) {
				mToast = Toast.makeText( KtpApp.getInstance(), msg, Toast.LENGTH_SHORT);
				mToast.show();
				sFirstTime = System.currentTimeMillis();
			} else {
				sSecondTime = System.currentTimeMillis();
				// If a message was shown at t=0, a call at t=1500 is dropped, and a call at t=2100
				// is shown and becomes the new reference time.
				if (sSecondTime - sFirstTime > LENGTH_SHORT) {
					sFirstTime = sSecondTime;
					mToast.setText(msg);
					mToast.show();
				}
			}
		}
	}
	
	public static void showDebugMessage(String msg){
		if(!TextUtils.isEmpty(msg)){
		}
	}

    public static void showMessage(int stringId) {
        // Zero or negative ids are ignored, and an exception while showing is caught and only
        // printed.
        if (stringId > 0) {
            try {
                if (mToast == null) {
                    mToast = Toast.makeText( KtpApp.getInstance(), stringId, Toast.LENGTH_SHORT);
                    mToast.show();
                    sFirstTime = System.currentTimeMillis();
                } else {
                    sSecondTime = System.currentTimeMillis();
                    if (sSecondTime - sFirstTime > LENGTH_SHORT) {
                        sFirstTime = sSecondTime;
                        mToast.setText(stringId);
                        mToast.show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}


    /**
     * Not throttled and not sharing mToast, so each call makes a new toast offset 20 pixels from
     * the bottom.
     */
    public static void showMessageAtBottom(int resId) {
        Toast toast = Toast.makeText(KtpApp.getInstance(), resId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, 20);
        toast.show();
    }

	/*
	* 在中间显示成功提示
	* */
	public static void showSuccessView(Activity activity,String msg){
        if (activity == null) {
            return;
        }
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_success_view, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_content);

		// With an empty message the layout's own text stays in place.
		if (!TextUtils.isEmpty(msg)) {
			textView.setText(msg);
		}

        if (activity != null) {
            Toast toast = new Toast(activity);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.show();
        }
	}

	/*
	* 在中间显示toast
	* */
	public static void showMessageInCenter(Activity activity, String msg) {
		if (activity == null) {
			return;
		}
		View view = activity.getLayoutInflater().inflate(R.layout.toast_center_msg_view, null);
		TextView textView = (TextView) view.findViewById(R.id.tv_content);

		if (!TextUtils.isEmpty(msg)) {
			textView.setText(msg);
		}

		if (activity != null) {
			Toast toast = new Toast(activity);
			toast.setGravity(Gravity.CENTER, 0, 0);
			// Uses the long duration, unlike the success view.
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(view);
			toast.show();
		}
	}
}
