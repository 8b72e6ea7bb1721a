/*
 * Base class for the filter popups. The constructor stores its arguments, then calls the
 * subclass's initView, applies the shared window settings and calls initData. Subclass fields set
 * in initView must therefore not have initializers, which would run afterwards and overwrite them.
 * showPopupWindow measures the animated content, shows the window sized to the space below the
 * anchor and slides the content in. dissmissPopupWindow slides the content out and dismisses after
 * a delay. While shown on devices where Device.isGoogleBugSdk is true, EventBus SystemUIEvents
 * resize the window between its heights with and without the navigation bar.
 */
package com.evvodex.project.view.popupwindow;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.bean.SystemUIEvent;
import com.evvodex.project.util.AnimationUtil;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.PackageUtil;
import com.evvodex.project.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * PopupWindow的基类
 */
public abstract class FilterPopWindow extends PopupWindow implements View.OnClickListener {

    protected View mParentView;
    protected int mFilterType;
    protected int mStyleType;
    protected OnFilterSelectedListener mOnFilterSelectedListener;
    protected Context mContext;
    protected View mRootView;
    /**
     * The constructor replaces this with its argument, which may be null.
     */
    protected List<FilterTabBean> mData = new ArrayList<>();
    protected String mChooseText;
    protected OnPopDismissListener mOnPopDismissListener;
    protected OnPopShowListener mOnPopShowListener;
    protected FilterAdapter mAdapter;
    /**
     * This is set by showPopupWindow and cleared at the start of the animated dismiss, so repeated
     * dismiss calls during the out animation are ignored.
     */
    protected boolean isPopWindowShowing = false;
    protected int mFromYDelta;
    /**
     * These two heights are recomputed on every showAsDropDown and reused by
     * onSystemUIStateChanged.
     */
    private int mRootViewHeight = 0;                // PopWindow高度
    private int mRootViewWithNavHeight = 0;         // 包括navigation height的高度

    /**
     * @param context  上下文环境
     * @param data     PopWindow初始化集合
     * @param filterHandleType PopWindow的类型，直接在菜单处理
     * @param style    popupwindow的样式（主页与其他页）
     */
    public FilterPopWindow(Context context, List data, int filterHandleType, int style, OnFilterSelectedListener listener) {
        mContext = context;
        mData = data;
        mFilterType = filterHandleType;
        mStyleType = style;
        mOnFilterSelectedListener = listener;
        // 初始化View
        initView();
        // This runs after initView, so the shared sizing and behaviour settings override any made
        // there.
        initCommonContentView();
        // 初始化数据
        initData();
    }

    public abstract void initView();

    public abstract void initData();

    /**
     * @describe 初始化PopWindow部分方法
     * @return void
     */
    protected void initCommonContentView() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(false);                        // 防止点击PopWindow时，PopWindow消失
        setOutsideTouchable(false);                  // 设置PopWindow可点击，如果false,点击屏幕其他部分弹popwindow不会消失
        setBackgroundDrawable(new ColorDrawable());
        setAnimationStyle(0);     // 设置没有动画
    }

    public abstract View getRealContentView();

    public void setOnPopDismissListener(OnPopDismissListener listener) {
        mOnPopDismissListener = listener;
    }

    public void setOnPopShowListener(OnPopShowListener listener) {
        mOnPopShowListener = listener;
    }

    /**
     * @describe 传递tabTopSelect的title
     * @params [text]
     */
    public void setChooseText(String text) {
        mChooseText = text;
    }

    /**
     * @param [selectPos] 默认被选中position
     * @describe 设置被选中的Item
     */
    public void setClickedItems(List selectPos) {
        if (mAdapter != null) {
            mAdapter.setClickedList(selectPos);
        }
    }

    /**
     * @describe 显示PopupWindow布局并有动画
     * @params [anchor]
     * @return void
     */
    public void showPopupWindow(View anchor) {
        // Without a root view, the window is shown plainly, with no animation, listeners or event
        // registration.
        if (mRootView == null) {
            this.showAsDropDown(anchor);
        } else {
            // Registration happens on each animated show, and the dismiss listener below
            // unregisters it.
            if (Device.isGoogleBugSdk()) {
                EventBus.getDefault().register(this);
            }
            mRootView.setBackgroundColor(PackageUtil.getColor(R.color.popup_background));
            mRootView.setVisibility(View.VISIBLE);
            // The content is measured before showing so the slide starts above it by its full
            // height plus 50 pixels. For example, a height of 400 gives mFromYDelta -450, and the
            // out animation reuses this value.
            int contentHeight = ViewUtil.getViewMeasuredHeight(getRealContentView());
            LogUtil.d("contentview height=" + contentHeight);
            this.showAsDropDown(anchor);
            mFromYDelta = -contentHeight - 50;
            LogUtil.d("fromYDelta=" + mFromYDelta);
            getRealContentView().startAnimation(AnimationUtil.createInAnimation(mContext, mFromYDelta));
            // The show listener fires 300 ms after the slide begins.
            getRealContentView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mOnPopShowListener != null) {
                        mOnPopShowListener.onPopShow();
                    }
                }
            }, 300);
            // onDismiss resets the flag and unregisters for any dismissal, including ones that
            // bypass dissmissPopupWindow.
            setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss() {
                    onPopDismiss();
                    isPopWindowShowing = false;
                    if (Device.isGoogleBugSdk()) {
                        EventBus.getDefault().unregister(FilterPopWindow.this);
                    }
                }
            });

            isPopWindowShowing = true;

        }
    }

    protected void onPopDismiss() {

    }

    /**
     * @describe 关闭PopupWindow布局并有动画
     * @return void
     */
    public void dissmissPopupWindow() {
        if (mRootView == null) {
            dismiss();
        } else if (isPopWindowShowing) {
            isPopWindowShowing = false;
            //动画结束view的背景颜色
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRootView.setBackgroundColor(PackageUtil.getColor(R.color.transparent));
                    if (mOnPopDismissListener != null) {
                        mOnPopDismissListener.onPopdismiss();
                    }
                }
            }, 300);
            getRealContentView().startAnimation(AnimationUtil.createOutAnimation(mContext, mFromYDelta));
            //动画结束dismiss控件
            getRealContentView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 400);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        Rect rect = new Rect();
        anchor.getGlobalVisibleRect(rect);
        // The height is the space from the anchor's bottom edge to the bottom of the screen. For
        // example, a 1920 px screen and an anchor bottom at 300 give 1620. Adding a 144 px
        // navigation bar gives 1764, which is used only when sSystemUIVisibility equals 2 and the
        // device has a navigation bar.
        mRootViewHeight = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
        mRootViewWithNavHeight = mRootViewHeight + getNavigationBarHeight(mContext);
        if (KtpApp.sSystemUIVisibility == 2 && Device.checkDeviceHasNavigationBar(anchor.getContext())) {
            setHeight(mRootViewWithNavHeight);
        } else {
            setHeight(mRootViewHeight);
        }
        super.showAsDropDown(anchor);
    }

    public List<FilterTabBean> getData() {
        return mData;
    }

    /**
     * mAdapter must already be set by the subclass, because it is dereferenced without a check.
     */
    public void setData(List<FilterTabBean> data) {
        mData = data;
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
    }

    public int getFilterType() {
        return mFilterType;
    }

    public void setFilterType(int filterType) {
        mFilterType = filterType;
    }

    @Subscribe
    public void onSystemUIStateChanged(SystemUIEvent event) {
        if (mRootView != null && isPopWindowShowing) {
            // VISIBILITY uses the height without the navigation bar and UNVISIBILITY the height
            // with it. Other values are ignored. Both heights come from the last showAsDropDown.
            if (event.getVisibility() == SystemUIEvent.VISIBILITY) {
                update(Device.getScreenWidth(), mRootViewHeight);
            } else if (event.getVisibility() == SystemUIEvent.UNVISIBILITY) {
                update(Device.getScreenWidth(), mRootViewWithNavHeight);
            }
        }
    }

    /**
     * Reads the platform dimension for the navigation bar. If the lookup throws, 0 is returned and
     * the height with the navigation bar equals the height without it.
     */
    private int getNavigationBarHeight(Context context) {
        int result = 0;
        try {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            result = res.getDimensionPixelSize(resourceId);
        } catch (Exception e) {
        }
        return result;
    }
}
