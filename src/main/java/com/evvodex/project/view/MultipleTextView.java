/*
 * Shows a row of equal-width text cells filled from a comma-separated string, marking the first
 * cells as selected, or a single gray full-width text when pay state is off. setCount stores its
 * arguments and rebuilds at once. onMeasure calls setCount again with the stored fields whenever
 * measureWidth is positive, so every such measure pass rebuilds the row. setPayState changes
 * nothing until the next rebuild.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvodex.project.R;
import com.evvodex.project.util.DensityUtils;
import com.evvodex.project.util.Device;

/**
 * description :
 * 多文本显示
 */

public class MultipleTextView extends LinearLayout {
    private int mChildCount;//子View数量
    private int mSelectNum;//选中数量
    private String mContent;
    private int mWidth;//宽度

    /**
     * True, the default, selects the multi-cell mode; false shows the whole content as one cell.
     */
    private boolean mPayState = true;

    public MultipleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rebuilds from the saved fields; before the first setCount, mChildCount is 0 and the row
        // stays empty.
        final int widthSize = measureWidth(widthMeasureSpec);
        if (widthSize > 0) {
            setCount(mChildCount, mContent, mSelectNum);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCount(int childCount, String content, int selectNum) {
        mSelectNum = selectNum;
        mContent = content;
        mChildCount = childCount;
        initView();

    }

    /**
     * Removes all children first, so each rebuild replaces the previous cells.
     */
    private void initView() {
        setOrientation(HORIZONTAL);
        removeAllViews();
        String[] split = null;
        if (!TextUtils.isEmpty(mContent)) {
            // Example: "a,b,c" gives three entries; cells with no matching entry keep the layout's
            // default text.
            split = mContent.split(",");
        }
        // The width is worked out once, as the screen width minus 32dp, and reused by every later
        // rebuild.
        if (mWidth <= 0) mWidth = Device.getScreenWidth() - DensityUtils.dipTopx(getContext(),32);
        if (mPayState){
            for (int i = 0; i < mChildCount; i++) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_multiple_textview, null, false);
                TextView tv_tx = view.findViewById(R.id.tv_tx);
                View v_line = view.findViewById(R.id.v_line);
                LayoutParams layoutParams = (LayoutParams) tv_tx.getLayoutParams();
                // Example: a width of 984 and 4 cells give 246 px each. A count of 0 never enters
                // the loop, so this division is never by zero.
                layoutParams.width = mWidth / mChildCount;
                layoutParams.gravity = Gravity.CENTER;
                tv_tx.setLayoutParams(layoutParams);
                if (split != null && split.length > i) {
                    tv_tx.setText(split[i]);
                }
                // Example: a selectNum of 2 marks cells 0 and 1 as selected.
                if (i < mSelectNum) {
                    tv_tx.setSelected(true);
                }
                // The divider after the last cell is hidden so that only the gaps between cells
                // show one.
                if (i == mChildCount - 1) {
                    v_line.setVisibility(GONE);
                }
                addView(view, i);
            }
        }else{
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_multiple_textview, null, false);
            TextView tv_tx = view.findViewById(R.id.tv_tx);
            View v_line = view.findViewById(R.id.v_line);
            v_line.setVisibility(GONE);
            LayoutParams layoutParams = (LayoutParams) tv_tx.getLayoutParams();
            layoutParams.width = mWidth;
            tv_tx.setLayoutParams(layoutParams);
            tv_tx.setTextColor(getResources().getColor(R.color.gray_999999));
            // The raw content is shown unsplit, commas included.
            tv_tx.setText(mContent);
            addView(view);
        }
    }

    private int measureWidth(int measureSpec) {
        int result = 1;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.EXACTLY://当布局的宽或者高为固定值或者为match_parent，系统将会选择EXACTLY模式
                result = specSize;
                break;
            case MeasureSpec.AT_MOST://当布局的宽或者高为wrap_content时，系统会选择AT_MOST模式
                result = Math.min(result, specSize);
                break;
            case MeasureSpec.UNSPECIFIED://当父布局为AdapterView时(ListView、ExpandableListView)，系统对子View的测量为UNSPECIFIED模式
                break;
        }
        return result;
    }
    public void setPayState(boolean payState){
        mPayState = payState;
    }
}
