/*
 * A date stepper: a label between minus and plus arrows that moves a held Calendar back or forward
 * by one day or one month, depending on the chosen Type. The Context constructors only inflate and
 * bind the views. One of the init(Calendar...) overloads must be called afterwards, because until
 * then the current calendar is null and clicks change nothing. Each click first checks the
 * optional upper and lower bounds, then steps the calendar, redraws the label, updates which
 * arrows show and passes a copy to the listener.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.util.DateUtil;

import java.util.Calendar;

public class SwitchCalendarView extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.iv_minus)
    ImageView mIvMinus;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.iv_plus)
    ImageView mIvPlus;

    private Calendar mCurrentCalendar;
    private OnCalenderChangeListener mOnCalenderChangeListener;
    private boolean mIsCanSwitch = true;

    private String format;
    private Calendar mMaxCalendar;
    private Calendar mMixCalendar;
    private Calendar mOriCalendar;
    private Type mType;

    public SwitchCalendarView(Context context) {
        super(context);
        init(context);
    }

    public SwitchCalendarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwitchCalendarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_switch_calendar, null, false);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Binding runs after addView because it looks up the arrow and label views inside this
        // view's own hierarchy. The two click listeners below depend on those fields already being
        // set.
        ButterKnife.bind(this);

        mIvMinus.setOnClickListener(this);
        mIvPlus.setOnClickListener(this);
    }

    public void init(Calendar calendar) {
        init(calendar, Type.DATE, "yyyy年M月d日");
    }

    public void init(Calendar calendar, Type type) {
        // DATE gets a year-month-day pattern, and any other type gets year and month only.
        init(calendar, type, Type.DATE == type ? "yyyy年M月d日" : "yyyy年M月");

    }

    public void setShowMode(){
        mIvMinus.setVisibility(GONE);
        mIvPlus.setVisibility(GONE);
    }

    public void init(Calendar calendar, Type type, String format) {
        mType = type;
        // Both the origin and the current calendar are clones. Later changes by the caller do not
        // move this view's date, and stepping here does not change the caller's object.
        mOriCalendar = (Calendar) calendar.clone();
        this.format = format;
        this.mCurrentCalendar = (Calendar) calendar.clone();
        setDateText();
    }


    private void setDateText() {
        mTvDate.setText(DateUtil.getFormatDateTime(mCurrentCalendar.getTime(), format));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_minus:
                sub();
                break;
            case R.id.iv_plus:
                add();
                break;
        }
    }

    private void add() {
        if (mIsCanSwitch) {
            if (!isOutOfDate(true)) {
                calenderChange(true);
            }
        }
    }

    private void sub() {
        if (mIsCanSwitch) {
            if (!isOutOfDate(false)) {
                calenderChange(false);
            }
        }
    }

    public void setMaxCalendar(Calendar maxCalendar) {
        this.mMaxCalendar = (Calendar) maxCalendar.clone();
    }

    public void setMixCalendar(Calendar mixCalendar) {
        this.mMixCalendar = (Calendar) mixCalendar.clone();
    }

    /**
     * Tries the step on a copy and reports whether it would leave the bounds. For example, with
     * DATE and a max of the 20th: from the 19th, plus gives the 20th, which is not after the max,
     * so it is allowed; from the 20th it gives the 21st and is blocked. Landing exactly on a bound
     * is allowed because after() is strict. A missing bound or a null current calendar never
     * counts as out of range.
     */
    private boolean isOutOfDate(boolean isAdd) {
        if (mCurrentCalendar != null) {
            Calendar tempCalendar = (Calendar) mCurrentCalendar.clone();
            tempCalendar.add(mType == Type.MONTH ? Calendar.MONTH : Calendar.DATE, isAdd ? 1 : -1);

            if (isAdd) {
                if (mMaxCalendar != null && tempCalendar.after(mMaxCalendar)) {
                    return true;
                }
            } else {
                if (mMixCalendar != null && mMixCalendar.after(tempCalendar)) {
                    return true;
                }
            }
        }
        return false;
    }


    private void calenderChange(boolean isAdd) {
        if (mCurrentCalendar != null) {
            // Adds in place. The unit follows the Type exactly as in isOutOfDate, so both agree on
            // what one step is.
            mCurrentCalendar.add(mType==Type.MONTH?Calendar.MONTH: Calendar.DATE, isAdd ? 1 : -1);
            setDateText();
            // Each arrow is checked for its own direction. A blocked arrow becomes INVISIBLE, which
            // keeps its space so the date text does not shift. Otherwise it is shown again.
            mIvPlus.setVisibility(isOutOfDate(true) ? INVISIBLE : VISIBLE);
            mIvMinus.setVisibility(isOutOfDate(false) ? INVISIBLE : VISIBLE);

            if (mOnCalenderChangeListener != null) {
                // The listener gets a clone, so it cannot alter the held date.
                mOnCalenderChangeListener.onCalenderChanged(isAdd, (Calendar) mCurrentCalendar.clone());
            }
        }
    }


    public Calendar getSelectedCalendar() {
        return mCurrentCalendar != null ? (Calendar) mCurrentCalendar.clone() : null;
    }

    public void setOnCalenderChangeListener(OnCalenderChangeListener onCalenderChangeListener) {
        this.mOnCalenderChangeListener = onCalenderChangeListener;
    }

    /**
     * When false, both arrows ignore clicks but stay visible.
     */
    public void setCanSwitch(boolean canSwitch) {
        this.mIsCanSwitch = canSwitch;
    }

    public interface OnCalenderChangeListener {
        void onCalenderChanged(boolean isAdd, Calendar calendar);
    }


    enum Type {
        MONTH, DATE
    }
}
