/*
 * Builds the dialog shown when camera permission is refused: a fixed message that scanning is
 * unavailable, with one OK button.
 */
package com.icbc.ifop.idcard.ocr.component;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ixlafen.scancardnum.IRefusePermissionCallBack;

public class RefusePermissionCallBack implements IRefusePermissionCallBack {

	@Override
	public Dialog handleRefusePermission(Context activityThis) {
		// The dialog is created but not shown; the caller decides when to display it.
		AlertDialog dialog = new AlertDialog.Builder(activityThis)
				.create();
		dialog.setMessage("摄像头权限关闭，无法进行扫描");
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		return dialog;
	}

}
