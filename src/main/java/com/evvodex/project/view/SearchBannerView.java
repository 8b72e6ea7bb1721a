/*
 * Shows a search bar that either takes typing in a ClearableEditText or, in non-input mode, shows
 * static hint text and acts as a button. Colors, backgrounds, hint, mode and bar height come from
 * XML attributes read once in init, which inflates the child layout and adds it to this view. Taps
 * on the bar frame or the edit field go through clickAction, which focuses the field and shows the
 * keyboard in input mode or reports the click to the banner listener otherwise. Text changes in
 * the field are forwarded to the text listener, and a clear icon follows whether there is text
 * when setShowClear enables it.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvodex.project.R;
import com.evvodex.project.adapter.TextWatcherAdapter;
import com.evvodex.project.util.DensityUtils;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.PackageUtil;

public class SearchBannerView extends LinearLayout implements View.OnClickListener,TextWatcherAdapter.TextWatcherListener, View.OnTouchListener {

    private LinearLayout mGroupView;
    private ClearableEditText mEditext;
    private TextView mTvSearchView;
    private ImageView mIvClear;
    /**
     * Fixed at construction from attribute index 5; selects either the editable field or the
     * static TextView.
     */
    private boolean mInput;
    /**
     * Off by default; only when set does afterTextChanged show or hide the clear icon.
     */
    private boolean mShowClear;
    private OnSearchBannerClickListener mOnSearchBannerClickListener;
    private OnSearchTextChangedListener mOnSearchTextChangedListener;

    public SearchBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray;
        final int groupBackgroundColor;
        final int groupBackgroundResource;
        final int seaBackgroundResource;
        final int seaTextColor;
        final int seaHintColor;
        final String seaHint;
        final int seaHeight;

        LayoutInflater inflater;
        View childView;

        typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchBannerView);
        // Attributes are read by index: 0 and 1 the outer background color and resource, 2 the
        // search box background, 3 and 4 the text and hint colors, 5 input mode, 6 the hint, and 7
        // the box height, which defaults to 45 dp in pixels.
        groupBackgroundColor = typedArray.getColor(0, 0);
        groupBackgroundResource = typedArray.getResourceId(1, 0);
        seaBackgroundResource = typedArray.getResourceId(2, 0);
        seaTextColor = typedArray.getColor(3, PackageUtil.getColor(R.color.normal_text));
        seaHintColor = typedArray.getColor(4, PackageUtil.getColor(R.color.gray_b8b8b8));
        seaHint = typedArray.getString(6);
        mInput = typedArray.getBoolean(5, false);
        seaHeight = typedArray.getDimensionPixelSize(7, DensityUtils.dipTopx(context, 45));
        typedArray.recycle();

        inflater = LayoutInflater.from(context);

        // Inflated without a parent, so the root's own layout attributes are not applied; addView
        // at the end gives it this layout's default params.
        childView = inflater.inflate(R.layout.layout_search_banner_child, null, false);
        mGroupView = (LinearLayout) childView.findViewById(R.id.ll_group);
        mEditext = (ClearableEditText) childView.findViewById(R.id.edit_search);
        mTvSearchView = (TextView) childView.findViewById(R.id.tv_search);
        mIvClear = (ImageView) childView.findViewById(R.id.iv_clear);
        childView.findViewById(R.id.frame_search).setOnClickListener(this);
        //调整搜索框高度
        RelativeLayout re_sch = (RelativeLayout)childView.findViewById(R.id.rl_search);
        // The cast requires rl_search to sit inside a LinearLayout in the child layout, otherwise
        // it throws ClassCastException.
        LinearLayout.LayoutParams p_seaRel = (LayoutParams) re_sch.getLayoutParams();
        p_seaRel.height = seaHeight;
        re_sch.setLayoutParams(p_seaRel);

        mIvClear.setOnClickListener(this);
        mEditext.setOnTouchListener(this);
        mEditext.setOnTextWatcherListener(this);


        // A background resource wins over a color, and a color of 0, which is also fully
        // transparent, counts as unset and keeps the layout's own background.
        if (groupBackgroundResource != 0) {
            mGroupView.setBackgroundResource(groupBackgroundResource);
        } else {
            if (groupBackgroundColor != 0) {
                mGroupView.setBackgroundColor(groupBackgroundColor);
            }
        }

        if (seaBackgroundResource != 0) {
            re_sch.setBackgroundResource(seaBackgroundResource);
        }

        if(mInput){
            mEditext.setVisibility(VISIBLE);
            mTvSearchView.setVisibility(GONE);

        }else{
            mEditext.setVisibility(GONE);
            mTvSearchView.setVisibility(VISIBLE);
        }

        mEditext.setHintTextColor(seaHintColor);
        mEditext.setHint(seaHint);
        mEditext.setTextColor(seaTextColor);

        // The static TextView shows the hint as its text in the hint color, so both modes look
        // alike before anything is typed.
        mTvSearchView.setTextColor(seaHintColor);
        mTvSearchView.setText(seaHint);
        addView(childView);
    }

    /**
     * Updates both views, since which one is visible depends on the mode.
     */
    public void setHint(String hint){
        mEditext.setHint(hint);
        mTvSearchView.setText(hint);
    }

    public ClearableEditText getEditText(){
        return mEditext;
    }

    public void setOnSearchBannerClickListener(OnSearchBannerClickListener onSearchBannerClickListener) {
        this.mOnSearchBannerClickListener = onSearchBannerClickListener;
    }

    public void setOnSearchTextChangedListener(OnSearchTextChangedListener onSearchTextChangedListener) {
        this.mOnSearchTextChangedListener = onSearchTextChangedListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frame_search:
                /**
                 * 如果是输入模式,那么点击按钮是没有事件回调的
                 */
                clickAction(v);
                break;
            case R.id.iv_clear:
                // Emptying the field triggers afterTextChanged, which hides the clear icon when it
                // is enabled.
                mEditext.setText("");
                break;
        }
    }

    @Override
    public void onTextChanged(EditText editText, String content) {
        if (mOnSearchTextChangedListener != null) {
            mOnSearchTextChangedListener.onSearchTextChanged(editText, content);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mOnSearchTextChangedListener != null) {
            mOnSearchTextChangedListener.afterSearchTextChanged(s);
        }
        if (mShowClear) {
            // Null or empty text hides the icon, and any character shows it.
            if (s != null && s.length() > 0) {
                mIvClear.setVisibility(VISIBLE);
            } else {
                mIvClear.setVisibility(GONE);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN triggers the action, so one tap acts once; returning false lets the
        // EditText still handle the touch for cursor and selection.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            clickAction(v);
        }
        return false;
    }

    private void clickAction(View v) {
        if (mInput) {
            // In input mode the field takes focus and the keyboard opens, and no listener is
            // called.
            mEditext.setFocusable(true);
            mEditext.requestFocus();
            Device.showSoftKeyboard(mEditext);
        } else {
            if (mOnSearchBannerClickListener != null) {
                mOnSearchBannerClickListener.onSearchBannerClick(v);
            }
        }
    }

    /**
     * 设置输入内容时是否显示清除图标
     */
    public void setShowClear(boolean showClear) {
        this.mShowClear = showClear;
    }


    public interface OnSearchBannerClickListener {
        void onSearchBannerClick(View view);
    }


    public interface OnSearchTextChangedListener {
        void onSearchTextChanged(EditText editText, String content);
        void afterSearchTextChanged(Editable editable);
    }

}
