/*
 * An edit text that caps how many digits may follow a decimal point, with the cap read from a
 * styled attribute and defaulting to two. The constructor reads the attribute, then installs a
 * single input filter that passes the edit, blocks it, or turns a leading point into "0.". The cap
 * is read on every keystroke, so setDecimalNumber takes effect at once.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import com.evvodex.project.R;

public class DecimalEditText extends AppCompatEditText {
    private static final int DEFAULT_DECIMAL_NUMBER = 2;
    private int mDecimalNumber = 2;

    public DecimalEditText(Context context) {
        this(context, null, R.attr.editTextStyle);
    }

    public DecimalEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public DecimalEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DecimalEditText);
        // Index 0 is the first attribute of the DecimalEditText styleable; when it is absent the
        // cap is 2.
        mDecimalNumber = a.getInt(0, DEFAULT_DECIMAL_NUMBER);
        a.recycle();
        init();
    }

    private void init() {
        InputFilter lengthfilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // 内容为空且输入的不是小数点时，直接放行
                String source1 = dest.toString();
                if (!source.equals(".") && source1.length() <= 0) {
                    return null;
                }
                if (source1.contains(".")) {
                    int index = source1.indexOf(".");
                    // Counts the characters from the point to the edit end. With dest "3.14" and
                    // the cursor at the end, index is 1 and dend is 4, so length 3 reaches the cap
                    // 2+1 and the input is dropped. Edits before the point give a negative length
                    // and pass.
                    int length = dend - index;
                    if (length >= (mDecimalNumber + 1))// 这里采用截取不是四舍五入
                    {
                        return "";
                    }
                } else if (source.equals(".") && source1.length() == 0) {
                    return "0.";
                }
                return null;
            }
        };
        // setFilters replaces the whole filter array, so filters set earlier are dropped.
        setFilters(new InputFilter[]{lengthfilter});
    }

    public int getDecimalNumber() {
        return mDecimalNumber;
    }

    public void setDecimalNumber(int decimalNumber) {
        this.mDecimalNumber = decimalNumber;
    }
}
