/*
 * Shares one PopupWindow through a lazily created singleton. makePopupWindow builds a focusable
 * window, closable by outside touches, around a content view; showLocationWithAnimation shows it
 * under an anchor; Dissmiss closes it. Call makePopupWindow first, because the other methods work
 * on the window it stores, and each call replaces the previous window. The single dismiss listener
 * is kept across windows.
 */
package com.evvodex.project.util;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopWindowUtil {
    private static PopWindowUtil instance;
    private PopupWindow mPopupWindow;
    private OnDissmissListener mListener;

    private PopWindowUtil() {
    }

    public static PopWindowUtil getInstance() {
        // Double-checked creation: the outer test skips locking once the instance exists, and the
        // inner test stops two threads that both passed the outer test from each creating an
        // instance.
        if (instance == null) {
            synchronized (PopWindowUtil.class) {
                if (instance == null) {
                    instance = new PopWindowUtil();
                }
            }
        }
        return instance;
    }

    public PopWindowUtil makePopupWindow(Context context, View anchorView, View popView, int width) {
        mPopupWindow = new PopupWindow(context);
        mPopupWindow.setBackgroundDrawable(null);
        mPopupWindow.setWidth(width);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //设置view
        mPopupWindow.setContentView(popView);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Returns the singleton so the show call can be chained onto this one.
        return instance;
    }

    /** 带动画的定位
     *
     * @param animStye 动画资源
     */
    public PopupWindow showLocationWithAnimation(Context context, View view, int width, int height, int animStye) {
        mPopupWindow.setAnimationStyle(animStye);//设置加载动画
        int[] WH = new int[2];
        view.getLocationOnScreen(WH);
        Log.i("poss", WH[0] + "  " + Math.abs(WH[0]) + " width:" + view.getWidth());
        //显示在控件下方，x轴向左偏移一个控件宽度
        mPopupWindow.showAsDropDown(view, -view.getWidth(), 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mListener != null) {
                    mListener.dissmiss();
                }
            }
        });
        return mPopupWindow;
    }

    public void setOnDissmissListener(OnDissmissListener listener) {
        this.mListener = listener;
    }


    public void Dissmiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    public interface OnDissmissListener {
        void dissmiss();
    }


}
