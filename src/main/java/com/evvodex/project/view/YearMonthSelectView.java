/*
 * A month picker drawn as one row per year, each row a year label followed by twelve month cells,
 * where taps choose either one month or a start–end range. Every cell is found by an integer tag:
 * row i uses i*13 for its year label and i*13+j for month j, so tag % 13 is the month, tag / 13
 * the year offset, and a multiple of 13 is never a month. Callers set the bounds with setData and
 * the mode with setSingleChoose, then read the getters; setOk stores the current choice and
 * resetValue repaints it later.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvodex.project.R;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.LogUtil;

public class YearMonthSelectView extends LinearLayout {

    private static final String TAG = "YearMonthSelectView";
    private LinearLayout.LayoutParams layoutParams;
    private LinearLayout.LayoutParams childParams;
    private int mWidth;
    private int mColorNormal, mColorSelect, mColorRangle, mColorTxNormal, mColorTxRangle;

    private int mBeginYear; //开始的年
    private int mYearCount; //一共有多少年
    private Context mContext;

    /**
     * Tags of the range start and end, with a single pick kept in lastPos; 0 means nothing chosen
     * and cannot clash with a month, since tag 0 is the first year label.
     */
    private int lastPos = 0;
    private int currentPos = 0;
    /**
     * Tag of the last selectable month; with mBeginMonth, the first selectable tag, it bounds
     * every enabled check and repaint loop.
     */
    private int rangeMonth; //结束的月份

    private int mTag;
    private int mDefaultLastPos = 0;
    private int mDefaultCurrentPos = 0;
    private boolean mIsSingle = false;

    //时间
    private int mBeginMonth; //开始的月份
    private int mSelectStartYear;
    private int mSelectStartMonth;
    private int mSelectEndYear;
    private int mSelectEndMonth;

    private final String M_TX_SELEECT = "select";
    private final String M_TX_RANGLE = "rangle";
    private final String M_TX_NORMAL = "normal";

    //是否由 resetValue 恢复显示
    private boolean isShowView = false;
    private boolean isReset = false;

    public YearMonthSelectView(Context context) {
        super(context);
        init(context);

    }

    public YearMonthSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = this.getWidth();
        LogUtil.d(TAG, "onMeasure width is " + mWidth);

    }

    //重新定位每一行中的年份与月份
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The vertical pass places the rows; the loop below then moves each row's children in
        // coordinates relative to that row, reusing the year label width from this pass.
        super.onLayout(changed, l, t, r, b);

        // Replaces LinearLayout's own placement. The year label sits 20 px lower at its own width,
        // followed by a 30 px gap. Each month gets (contentWidth - yearWidth - 30) / 12; for example,
        // (1080 - 120 - 30) / 12 = 77.
        int contentWidth = r - l;
        int childCount = this.getChildCount();
        int x = 0, width = 0, othreWidth = 0;
        for (int i = 0; i < childCount; i++) {
            LinearLayout rootView = (LinearLayout) this.getChildAt(i);
            int count = rootView.getChildCount();
            width = rootView.getChildAt(0).getWidth();
            // 除了第一个需要另算，其他 12 个 item 平分宽度
            othreWidth = (contentWidth - width - 30) / 12;
            LogUtil.d(TAG, "onLayout firstView width is " + width + " height is 0 otherWidth is " + othreWidth);
            //占位第一个view 所占用的宽度需要单独计算
            x = 0;
            for (int j = 0; j < count; j++) {
                View v = rootView.getChildAt(j);
                if (j > 0) {
                    v.layout(x, 0, x + othreWidth, v.getMeasuredHeight());
                    x += othreWidth;
                } else {
                    v.layout(x, 20, x + width, v.getMeasuredHeight() + 20);
                    x = x + width + 30;
                }
                LogUtil.d(TAG, "onLayout x is " + x);
            }
        }
        LogUtil.d(TAG, "onLayout contentWidth is " + contentWidth);
    }

    private void init(Context context) {
        this.setOrientation(VERTICAL);
        this.mContext = context;
        //自定义控件的布局属性
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        //每个月份容器的布局属性
        childParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // Selected ends get white text on strong yellow, months between them dark yellow text on
        // pale yellow, untouched months gray text.
        mColorNormal = getResources().getColor(R.color.white);

        mColorSelect = getResources().getColor(R.color.yellow_ff7c17);
        mColorRangle = getResources().getColor(R.color.yellow_19ff7c17);

        mColorTxNormal = getResources().getColor(R.color.gray_666666);
        mColorTxRangle = getResources().getColor(R.color.yellow_ff6e00);
    }

    public void drawView() {
        removeAllViews(); //remove 否则自动累加
        // Out-of-range months still get a cell, light gray, disabled and without a listener, so
        // every row keeps twelve month columns.
        for (int i = 0; i < mYearCount; i++) {
            LinearLayout rootView = new LinearLayout(getContext());
            rootView.setOrientation(HORIZONTAL);
            rootView.setLayoutParams(layoutParams);
            rootView.setGravity(Gravity.CENTER_VERTICAL);
            //年份
            TextView tv = new TextView(mContext);
            mTag = i * 13;
            tv.setText(getResources().getString(R.string.year, mBeginYear + i));
            rootView.addView(tv);
            setTextAttribute(tv, true, mTag);
            //月份
            for (int j = 1; j < 13; j++) {
                LinearLayout childView = new LinearLayout(mContext);
                TextView tvc = new TextView(mContext);
                mTag = i * 13 + j;
                childView.addView(tvc);
                rootView.addView(childView);
                // 点击事件挂在外层容器上，tag 偏移 1000 以区别于 TextView 的 tag
                childView.setTag(mTag + 1000);
                childView.setLayoutParams(childParams);
                childView.setPadding(0, 30, 0, 30);
                // Months outside mBeginMonth..rangeMonth get no listener, so they can never become
                // lastPos or currentPos.
                if (mTag >= mBeginMonth && mTag <= rangeMonth) {
                    childView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Subtracting 1000 recovers the month tag, the same value the TextView
                            // carries, so findViewWithTag in changeTxColor lands on the TextView
                            // rather than its container.
                            changeView((Integer) v.getTag() - 1000);
                        }
                    });
                }
                setTextAttribute(tvc, false, mTag);
                tvc.setText(String.format("%02d", j));
            }
            addView(rootView);
        }
    }

    /**
     * 设置 TextView 的属性
     *
     * @param tx   TextView
     * @param year 是否是 year 的 view
     * @param pos  tag 值
     */
    private void setTextAttribute(TextView tx, boolean year, int pos) {
        int color;
        int size;
        tx.setTag(pos);
        if (year) {
            color = getResources().getColor(R.color.normal_text);
            size = 16;
        } else {
            //月份
            size = 12;
            tx.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            //选择期间月
            if (pos >= mBeginMonth && pos <= rangeMonth) {
                color = mColorTxNormal;
                tx.setEnabled(true);
            } else {
                color = getResources().getColor(R.color.gray_eeeeee);
                tx.setEnabled(false);
            }
        }
        tx.setTextColor(color);
        tx.setTextSize(size);
    }

    public void setData(int beginYear, int yearCount) {
        // Only the year span is set; mBeginMonth and rangeMonth keep earlier values, and if
        // neither was ever set both are 0, so every month is drawn disabled.
        this.mBeginYear = beginYear;
        this.mYearCount = yearCount;
        // Drawing is posted to the UI thread's queue instead of running inside the caller.
        post(new Runnable() {
            @Override
            public void run() {
                drawView();
            }
        });
    }

    public void setData(String startTime, String endTime) {
        mBeginYear = DateUtil.getYearByFormatYM(startTime);
        mBeginMonth = DateUtil.getMonthByFormatYM(startTime);

        int endYear = DateUtil.getYearByFormatYM(endTime);
        int endMonth = DateUtil.getMonthByFormatYM(endTime);
        // Example: start month 3 of the first year and end month 5 of the next give mBeginMonth 3,
        // mYearCount 2 and rangeMonth 13 + 5 = 18, so tags 3 to 12 and 14 to 18 are selectable and
        // 13 is the second year label.
        mYearCount = endYear - mBeginYear + 1;
        rangeMonth = (endYear - mBeginYear) * 13 + endMonth;

        mWidth = getMeasuredWidth();

        post(new Runnable() {
            @Override
            public void run() {
                drawView();
            }
        });
    }

    /**
     * 改变 TextView 的颜色
     *
     * @param pos  tag
     * @param type view 的类型
     */
    private void changeTxColor(int pos, String type) {
        //选择日期
        if (pos % 13 != 0) {
            // Year labels were filtered out above, which lets repaint loops run across row
            // boundaries; a tag with no view or an unknown type changes nothing.
            TextView tv = (TextView) findViewWithTag(pos);
            if (tv != null) {
                switch (type) {
                    case M_TX_SELEECT:
                        tv.setTextColor(mColorNormal);
                        tv.setBackgroundColor(mColorSelect);
                        break;
                    case M_TX_RANGLE:
                        tv.setTextColor(mColorTxRangle);
                        tv.setBackgroundColor(mColorRangle);
                        break;
                    case M_TX_NORMAL:
                        tv.setTextColor(mColorTxNormal);
                        tv.setBackgroundColor(getResources().getColor(R.color.transparent));
                        break;
                    default:
                }
            }
        }
    }

    /**
     * 改变选中月份的背景颜色
     *
     * @param pos 被选中月份的位置
     */
    public void changeView(int pos) {
        if (pos % 13 == 0) {
            return;
        }
        // In single mode, tapping the month already chosen does nothing.
        if (mIsSingle && (pos == lastPos || pos == currentPos)) {
            return;
        }
        if (mIsSingle) {
            //第一次不执行 changeTxColor(pos, M_TX_NORMAL);
            //上一次选中的变为没选中
            if (lastPos != 0) {
                changeTxColor(lastPos, M_TX_NORMAL);
            }
            lastPos = pos;
            // Tag 16 gives the first year plus one, month 3; single mode sets only the start
            // fields.
            mSelectStartYear = pos / 13 > 0 ? mBeginYear + pos / 13 : mBeginYear;
            mSelectStartMonth = pos % 13;
            //被选中的变色
            changeTxColor(pos, M_TX_SELEECT);
        } else {
            if (lastPos == 0) {
                lastPos = pos;
                mSelectEndYear = mSelectStartYear = getYear(lastPos);
                mSelectEndMonth = mSelectStartMonth = lastPos % 13;
                changeTxColor(pos, M_TX_SELEECT);
            } else {
                //已选过区间且不是由 resetValue 恢复时，清空选择
                if (!isShowView && currentPos != 0) {
                    // A tap after a completed range only clears it and does not select the tapped
                    // month, so the next tap starts a new range; isShowView skips this once after
                    // resetValue so the restored range can be repainted.
                    resetViews();
                    //这里清除当前变量
                    lastPos = 0;
                    currentPos = 0;
                    return;
                }
                isShowView = false;
                if (pos > lastPos) {
                    currentPos = pos;
                } else if (pos == lastPos) {
                    // Tapping the start again with no end selects that month alone; getReturnTime
                    // then sets the end to year 0, month 0.
                    if (currentPos == 0) {
                        //同默认年月
                        for (int i = mBeginMonth; i <= rangeMonth; i++) {
                            changeTxColor(i, M_TX_NORMAL);
                        }
                        changeTxColor(lastPos, M_TX_SELEECT);
                        getReturnTime();
                        return;
                    } else {
                        if (isReset) {
                            isReset = false;
                        }
                    }
                } else {
                    // A tap before the start swaps, so the smaller tag always ends up in lastPos.
                    currentPos = lastPos;
                    lastPos = pos;
                }
                getReturnTime();
                // For start 5 and end 16, tags 6 to 15 are shaded and tag 13, a year label, is
                // skipped by changeTxColor.
                changeTxColor(lastPos, M_TX_SELEECT);
                changeTxColor(currentPos, M_TX_SELEECT);
                //选中 View 中间的变成浅黄
                for (int i = lastPos + 1; i < currentPos; i++) {
                    changeTxColor(i, M_TX_RANGLE);
                }
            }
            Log.i("change", "statrY:" + mSelectStartYear + " startM:" + mSelectStartMonth
                    + " endY:" + mSelectEndYear + " endM:" + mSelectEndMonth);
        }
    }

    /**
     * Tag 0 returns year 0 for no selection; tag 18 returns mBeginYear + 1.
     */
    private int getYear(int tag) {
        //tag 小于 13 时属于第一年
        return tag == 0 ? 0 : tag / 13 > 0 ? mBeginYear + tag / 13 : mBeginYear;
    }

    private class ImageOnClickListener implements OnClickListener {
        private int position;

        public ImageOnClickListener(final int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        }

    }

    public void setSingleChoose(boolean isSingle) {
        this.mIsSingle = isSingle;
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * 重新计算对应的 start 与 end 世间
     */
    private void getReturnTime() {
        // While currentPos is 0 the end comes out as year 0, month 0.
        mSelectStartYear = getYear(lastPos);
        mSelectStartMonth = lastPos % 13;

        mSelectEndYear = getYear(currentPos);
        mSelectEndMonth = currentPos % 13;
    }

    /**
     * onClick 以外调用，重置所有 View
     */
    public void resetViews() {
        // Clears the reported selection and repaints every in-range month as normal but leaves
        // lastPos and currentPos alone; the click path zeroes them itself after calling this.
        isReset = true;
        mSelectEndYear = 0;
        mSelectEndMonth = 0;
        mSelectStartYear = 0;
        mSelectStartMonth = 0;
        for (int i = mBeginMonth; i <= rangeMonth; i++) {
            changeTxColor(i, M_TX_NORMAL);
        }
    }

    public int getSelectStartYear() {
        return mSelectStartYear;
    }

    public int getSelectStartMonth() {
        return mSelectStartMonth;
    }

    public int getSelectEndYear() {
        return mSelectEndYear;
    }

    public int getSelectEndMonth() {
        return mSelectEndMonth;
    }

    /**
     * 还原数据到上次点击“确定”时候的状态
     */
    public void resetValue() {
        // Replaying the saved start as a tap reaches the pos == lastPos branch in range mode,
        // which redraws the saved range or single month; in single mode lastPos is zeroed first so
        // the same-month check does not swallow the tap.
        isShowView = true;
        currentPos = mDefaultCurrentPos;
        lastPos = mDefaultLastPos;
        //第一个一直组合都是0，则重置所有
        if (lastPos == 0 && currentPos == 0) {
            resetViews();
        } else {
            resetViews();
            if (mIsSingle) {
                lastPos = 0;
            }
            changeView(mDefaultLastPos);
        }
    }

    /**
     * 点击确定上次点过的保留，后续重置依此为标准
     */
    public void setOk() {
        // Recomputing from the stored tags makes the getters match the confirmed choice; in single
        // mode currentPos stays 0, so the end fields become 0.
        mDefaultCurrentPos = currentPos;
        mDefaultLastPos = lastPos;
        getReturnTime();
    }
}
