package org.jaaksi.pickerview.picker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import org.jaaksi.pickerview.topbar.DefaultTopBar;
import org.jaaksi.pickerview.topbar.ITopBar;
import org.jaaksi.pickerview.widget.PickerView;

/**
 * Stand-in for jaaksi PickerView's BasePicker: a bottom dialog holding a top bar and a row of PickerView columns.
 * The top bar's confirm button calls onConfirm() and closes the dialog; its cancel button calls onCancel().
 * Columns are made with createPickerView, which hands each to the Interceptor.
 */
public abstract class BasePicker {
    /** Padding (px) around the columns; null for none. */
    public static Rect sDefaultPaddingRect;
    public static int sDefaultPickerBackgroundColor = Color.WHITE;
    /** Makes the top bar of each new picker; null gives the DefaultTopBar. */
    public static IDefaultTopBarCreator sDefaultTopBarCreator;

    public interface IDefaultTopBarCreator {
        ITopBar createDefaultTopBar(LinearLayout parent);
    }

    public interface Interceptor {
        void intercept(PickerView pickerView);
    }

    protected final Context mContext;
    private final LinearLayout mRootLayout;
    private final LinearLayout mPickerContainer;
    private ITopBar mTopBar;
    private Interceptor mInterceptor;
    private Dialog mPickerDialog;

    public BasePicker(Context context) {
        mContext = context;
        mRootLayout = new LinearLayout(context);
        mRootLayout.setOrientation(LinearLayout.VERTICAL);
        mPickerContainer = new LinearLayout(context);
        mPickerContainer.setOrientation(LinearLayout.HORIZONTAL);
        mPickerContainer.setBackgroundColor(sDefaultPickerBackgroundColor);
        if (sDefaultPaddingRect != null) {
            mPickerContainer.setPadding(sDefaultPaddingRect.left, sDefaultPaddingRect.top,
                    sDefaultPaddingRect.right, sDefaultPaddingRect.bottom);
        }
        mRootLayout.addView(mPickerContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setTopBar(sDefaultTopBarCreator != null ? sDefaultTopBarCreator.createDefaultTopBar(mRootLayout)
                : new DefaultTopBar(mRootLayout));
    }

    public void setInterceptor(Interceptor interceptor) {
        mInterceptor = interceptor;
    }

    /** Adds a column with this tag and layout weight, after the Interceptor has seen it. */
    protected <T> PickerView<T> createPickerView(Object tag, float weight) {
        PickerView<T> pickerView = new PickerView<>(mContext);
        pickerView.setTag(tag);
        if (mInterceptor != null) {
            mInterceptor.intercept(pickerView);
        }
        mPickerContainer.addView(pickerView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return pickerView;
    }

    public LinearLayout getRootLayout() {
        return mRootLayout;
    }

    public ITopBar getTopBar() {
        return mTopBar;
    }

    public void setTopBar(ITopBar topBar) {
        if (mTopBar != null) {
            mRootLayout.removeView(mTopBar.getTopBarView());
        }
        mTopBar = topBar;
        if (topBar == null) {
            return;
        }
        mRootLayout.addView(topBar.getTopBarView(), 0);
        if (topBar.getBtnCancel() != null) {
            topBar.getBtnCancel().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCancel();
                }
            });
        }
        if (topBar.getBtnConfirm() != null) {
            topBar.getBtnConfirm().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onConfirm();
                    getPickerDialog().dismiss();
                }
            });
        }
    }

    public Dialog getPickerDialog() {
        if (mPickerDialog == null) {
            mPickerDialog = new Dialog(mContext);
            mPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mPickerDialog.setContentView(mRootLayout);
            Window window = mPickerDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        return mPickerDialog;
    }

    public void show() {
        getPickerDialog().show();
    }

    public void onCancel() {
        if (mPickerDialog != null) {
            mPickerDialog.dismiss();
        }
    }

    /** Reports the selection; called by the confirm button before the dialog closes. */
    protected abstract void onConfirm();
}
