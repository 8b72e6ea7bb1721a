package com.ixlafen.scancardnum;

import android.app.Dialog;
import android.content.Context;

import java.io.Serializable;

/**
 * Stand-in for the card-scan SDK's IRefusePermissionCallBack: makes the dialog shown when the
 * camera permission is refused. Serializable, as it travels in an intent extra.
 */
public interface IRefusePermissionCallBack extends Serializable {
    Dialog handleRefusePermission(Context context);
}
