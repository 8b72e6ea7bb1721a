/*
 * Turns a list of Label beans into one styled TextView child per label, where the child's index
 * and its tag both equal the label's position in mLabels. Every selection change, whether from a
 * tap, setSelects, clearAllSelect or fixPositionWithLastList, goes through setSelected, which
 * keeps mSelected, the child's selected state and the change listener in step. mLastSelected holds
 * the confirmed copy that a filter window can return to. setLabels must run before any selecting
 * call, since positions index both mLabels and the children.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evvodex.project.R;
import com.evvodex.project.bean.Label;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapping rows of tappable labels for the filter windows, with multiple or single selection
 * (multiple by default, as the filter windows report every selected label; single where the
 * layout sets lv_selectType="single" or setSelectType asks for it; tapping a selected label
 * deselects it). The selection made while a filter window is open counts only once it is
 * confirmed: confirmLastDataIsChanged() keeps it, fixPositionWithLastList() goes back to the last
 * confirmed one.
 */
public class LabelsView extends FlowLayoutView implements View.OnClickListener {

    /**
     * Chosen from the lv_selectType layout attribute or through setSelectType.
     */
    public enum SelectType {
        SINGLE, MULTI
    }

    /**
     * Colours of selected text and border, unselected text and unselected background; they feed
     * the state lists built in createLabelView.
     */
    private static final int COLOR_SELECTED = 0xff2c78ce;
    private static final int COLOR_NORMAL_TEXT = 0xff333333;
    private static final int COLOR_NORMAL_BG = 0xfff2f2f2;

    private final List<Label> mLabels = new ArrayList<>();
    /** Selected positions, in the order they were selected. */
    private final List<Integer> mSelected = new ArrayList<>();
    /**
     * Snapshot of mSelected taken by confirmLastDataIsChanged, restored by fixPositionWithLastList
     * and emptied by setLabels and clearAllSelect.
     */
    private final List<Integer> mLastSelected = new ArrayList<>();
    private SelectType mSelectType = SelectType.MULTI;
    private OnLabelClickListener mOnLabelClickListener;
    private OnLabelSelectChangeListener mOnLabelSelectChangeListener;

    public LabelsView(Context context) {
        super(context);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LabelsView);
        // Attribute value 0 picks single selection; any other value, or no attribute (default 1),
        // keeps multi.
        if (a.getInt(R.styleable.LabelsView_lv_selectType, 1) == 0) {
            mSelectType = SelectType.SINGLE;
        }
        a.recycle();
    }

    public void setSelectType(SelectType selectType) {
        if (mSelectType != selectType) {
            mSelectType = selectType;
            // Switching type drops both the current and the confirmed selection, so several labels
            // selected in multi mode never carry over into single mode.
            clearAllSelect();
        }
    }

    /**
     * Shows these labels, none selected.
     */
    public void setLabels(ArrayList<Label> labels) {
        // Old children go together with the lists, so no stale child can be reached through a new
        // position.
        removeAllViews();
        mLabels.clear();
        mSelected.clear();
        mLastSelected.clear();
        if (labels == null) {
            return;
        }
        mLabels.addAll(labels);
        for (int i = 0; i < mLabels.size(); i++) {
            // Child i is label i; setSelected relies on this when it calls getChildAt(position).
            addView(createLabelView(mLabels.get(i), i));
        }
    }

    private TextView createLabelView(Label label, int position) {
        TextView view = new TextView(getContext());
        view.setText(label.getName());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setGravity(Gravity.CENTER);
        // A ColorStateList picks the first state set that matches, and the empty set matches every
        // state, so the selected entry has to come first.
        view.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{COLOR_SELECTED, COLOR_NORMAL_TEXT}));
        StateListDrawable background = new StateListDrawable();
        // Same first-match rule as the text colours: the selected background is added before the
        // catch-all one.
        background.addState(new int[]{android.R.attr.state_selected}, createBackground(0xffeaf2fb, COLOR_SELECTED));
        background.addState(new int[]{}, createBackground(COLOR_NORMAL_BG, COLOR_NORMAL_BG));
        view.setBackground(background);
        view.setPadding(dp(12), dp(6), dp(12), dp(6));
        view.setMinWidth(dp(64));
        // The tag carries the position back to onClick.
        view.setTag(position);
        view.setOnClickListener(this);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Right and bottom margins only, spacing each label from the next one in its row and from
        // the row below.
        params.setMargins(0, 0, dp(10), dp(10));
        view.setLayoutParams(params);
        return view;
    }

    private GradientDrawable createBackground(int fillColor, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        // At density 1, dp(0.5f) truncates to 0, which would drop the stroke, so the width is kept
        // at one pixel or more.
        drawable.setStroke(Math.max(1, dp(0.5f)), strokeColor);
        drawable.setCornerRadius(dp(3));
        return drawable;
    }

    private int dp(float value) {
        // The cast truncates: dp(12) at density 1.5 gives 18, and dp(0.5f) at density 1 gives 0.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        // Tapping an unselected label selects it and tapping a selected one deselects it, in both
        // modes.
        boolean select = !mSelected.contains(position);
        if (select && mSelectType == SelectType.SINGLE) {
            // In single mode the others are deselected first, so the change listener hears those
            // deselections before the new selection; iterating a copy avoids changing mSelected
            // while looping over it.
            for (Integer old : new ArrayList<>(mSelected)) {
                setSelected(old, false);
            }
        }
        setSelected(position, select);
        if (mOnLabelClickListener != null) {
            mOnLabelClickListener.onLabelClick(v, mLabels.get(position), select, position);
        }
    }

    private void setSelected(int position, boolean selected) {
        // No-op when the state already matches, so the change listener fires only for real
        // changes.
        if (selected == mSelected.contains(position)) {
            return;
        }
        if (selected) {
            mSelected.add(position);
        } else {
            // Integer.valueOf makes remove drop the element equal to position rather than the
            // element at that index: with mSelected [5, 2], removing position 2 must leave [5]
            // instead of reaching for index 2.
            mSelected.remove(Integer.valueOf(position));
        }
        View view = getChildAt(position);
        view.setSelected(selected);
        if (mOnLabelSelectChangeListener != null) {
            mOnLabelSelectChangeListener.onLabelSelectChange(view, mLabels.get(position), selected, position);
        }
    }

    /**
     * Selects the label at this position (in single mode instead of the one selected before).
     */
    public void setSelects(int position) {
        // Out-of-range positions are ignored before they can reach getChildAt.
        if (position < 0 || position >= mLabels.size()) {
            return;
        }
        if (mSelectType == SelectType.SINGLE) {
            for (Integer old : new ArrayList<>(mSelected)) {
                // The target itself is left alone, so selecting an already selected label in
                // single mode fires no change events.
                if (old != position) {
                    setSelected(old, false);
                }
            }
        }
        setSelected(position, true);
    }

    /**
     * Deselects all labels and forgets the confirmed selection too.
     */
    public void clearAllSelect() {
        // Iterates over a copy because setSelected removes from mSelected.
        for (Integer position : new ArrayList<>(mSelected)) {
            setSelected(position, false);
        }
        mLastSelected.clear();
    }

    /**
     * The selected labels, in the order they were selected.
     */
    public List<Label> getSelectedLabelList() {
        List<Label> labels = new ArrayList<>();
        for (Integer position : mSelected) {
            labels.add(mLabels.get(position));
        }
        return labels;
    }

    /**
     * Keeps the current selection as the confirmed one.
     */
    public void confirmLastDataIsChanged() {
        mLastSelected.clear();
        // A copy rather than a shared list, so later taps leave the confirmed selection untouched.
        mLastSelected.addAll(mSelected);
    }

    /**
     * Drops the changes made since the last confirmation.
     */
    public void fixPositionWithLastList() {
        // First drops labels selected since the last confirmation, firing deselect events for
        // them.
        for (Integer position : new ArrayList<>(mSelected)) {
            if (!mLastSelected.contains(position)) {
                setSelected(position, false);
            }
        }
        // Then reselects confirmed labels that were deselected since; the range check skips
        // positions beyond the current labels.
        for (Integer position : mLastSelected) {
            if (position < mLabels.size()) {
                setSelected(position, true);
            }
        }
        // setSelected appends at the end, so mSelected is rebuilt to take the confirmed
        // selection's order.
        mSelected.clear();
        mSelected.addAll(mLastSelected);
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        mOnLabelClickListener = listener;
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        mOnLabelSelectChangeListener = listener;
    }

    public interface OnLabelClickListener {
        /**
         * @param isSelect whether the label is selected after the tap
         */
        void onLabelClick(View label, Label data, boolean isSelect, int position);
    }

    /**
     * Told once for each label whose selected state actually changes, including changes from
     * setSelects, clearAllSelect and fixPositionWithLastList, not only taps.
     */
    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(View label, Label data, boolean isSelect, int position);
    }
}
