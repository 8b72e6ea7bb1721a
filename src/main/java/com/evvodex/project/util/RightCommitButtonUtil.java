/*
 * Builds a submit button for the right side of an activity's title bar. It is a TextView with
 * centered white text, the given id and an optional click listener, wrapped in a transparent
 * LinearLayout that the caller adds to the bar.
 */
package com.evvodex.project.util;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ocr.ui.util.DimensionUtil;
import com.evvodex.project.R;

/**
 *
 * 标题在acitivity的标题右边，填加提交按键
 */
public class RightCommitButtonUtil {
    public static LinearLayout initCommitButton(Context context, int id, String text, View.OnClickListener onClickListener){
        LinearLayout.LayoutParams layoutParams;
        LinearLayout llcontrol;
        TextView button;

        llcontrol = new LinearLayout(context);
        button = new TextView(context);

        button.setGravity(Gravity.CENTER);
        button.setId(id);
        button.setText(text);

        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        button.setTextColor(Color.WHITE);
        // Height is fixed at 28dp and the width wraps the text, with 8dp padding on the left and
        // right; DimensionUtil converts these to pixels.
        int height = DimensionUtil.dpToPx(28);
        int padding = DimensionUtil.dpToPx(8);
        button.setPadding(padding, 0, padding, 0);

        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
        llcontrol.setBackgroundColor(Color.TRANSPARENT);
        // The margin is set on the button's layout params, so it spaces the button inside its
        // transparent container.
        layoutParams.rightMargin = (int)context.getResources().getDimension(R.dimen.layout_margin_half);

        llcontrol.addView(button, layoutParams);

        // When null, no listener is set and the button shows text only.
        if (onClickListener != null){
            button.setOnClickListener(onClickListener);
        }
        return llcontrol;
    }
}
