/*
 * A white settings row that shows a title, an optional tips line, a SwitchView and an optional
 * divider, all set from XML attributes at construction. The switch itself holds the on/off state:
 * isOpened and setOpened go straight to it, while mIsOpen keeps only the attribute's initial
 * value. Changes reported by the switch are forwarded to an OnToggleChangedListener as a single
 * boolean.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvodex.project.R;

/**
 * 切换
 */
public class SwitchItemView extends LinearLayout implements SwitchView.OnStateChangedListener {
    private View mLineView;
    private SwitchView mSwitchView;
    private String mTitle;
    private TextView mTipsView;

    private TextView mTitleView;

    private boolean mIsOpen;

    private OnToggleChangedListener mOnToggleChangedListener;

    public SwitchItemView(Context context) {
        super(context);
        init(context, null);
    }


    public SwitchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflated without a parent, so the row is given the full width here.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_switch_item, null, false);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        setBackgroundColor(Color.WHITE);

        mTitleView = (TextView) view.findViewById(R.id.tv_title);
        mTipsView = (TextView) view.findViewById(R.id.tv_tips);
        mSwitchView = (SwitchView) view.findViewById(R.id.switch_view);
        mLineView = view.findViewById(R.id.line);

        // attribute indices: title, tips, opened, show line
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchItemView);
        // The fixed positions 0 to 3 must stay in step with the R.styleable.SwitchItemView array.
        // With null attrs, as from the one-argument constructor, each read falls back to its
        // default: no title or tips, switch off, line shown.
        mTitle = typedArray.getString(0);
        String tips = typedArray.getString(1);
        mIsOpen = typedArray.getBoolean(2, false);
        boolean showLine = typedArray.getBoolean(3, true);
        // Recycled once all four values are read; the array is not used after this.
        typedArray.recycle();

        mTitleView.setText(mTitle);
        mTipsView.setText(tips);
        mSwitchView.setOpened(mIsOpen);
        // Tips that are null or empty are hidden with GONE instead of leaving a blank line.
        mTipsView.setVisibility(TextUtils.isEmpty(tips) ? GONE : VISIBLE);
        mLineView.setVisibility(showLine ? VISIBLE : GONE);

        mSwitchView.setOnStateChangedListener(this);
    }


    public void setOnToggleChangedListener(OnToggleChangedListener onToggleChangedListener) {
        this.mOnToggleChangedListener = onToggleChangedListener;
    }

    public boolean isOpened() {
        return mSwitchView.isOpened();
    }

    public void setOpened(boolean opened) {
        mSwitchView.setOpened(opened);
    }

    @Override
    public void toggleToOn(View view) {
        // With no listener set, the change is not passed on.
        if (mOnToggleChangedListener != null) {
            mOnToggleChangedListener.onToggle(true);
        }
    }

    @Override
    public void toggleToOff(View view) {
        if (mOnToggleChangedListener != null) {
            mOnToggleChangedListener.onToggle(false);
        }
    }

    public void setTips(String tips) {
        mTipsView.setText(tips);
        mTipsView.setVisibility(TextUtils.isEmpty(tips) ? GONE : VISIBLE);
    }

    public interface OnToggleChangedListener {
        void onToggle(boolean isOpen);
    }

    public void setTitleColor(int color) {
        mTitleView.setTextColor(color);
    }

    public void setTitleText(String title) {
        mTitleView.setText(title);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The switch is disabled explicitly, because disabling this layout alone does not disable
        // its child views.
        mSwitchView.setEnabled(enabled);
    }
}
