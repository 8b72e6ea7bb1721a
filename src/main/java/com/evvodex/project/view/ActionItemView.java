/*
 * Builds an icon-and-title row by inflating a fixed child layout into itself and filling its image
 * and text from the attributes set on this view in XML or a style.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvodex.project.R;

public class ActionItemView extends LinearLayout {
    public ActionItemView(Context context) {
        this(context, null);
    }

    public ActionItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ActionItemView, defStyleAttr, 0);
        // Index 0 and index 1 follow the attribute order in the ActionItemView styleable; a 0
        // result means no image resource was given, which the check below relies on.
        int srcId = typedArray.getResourceId(0, 0);
        String title = typedArray.getString(1);
        typedArray.recycle();
        // With a null parent, the inflated root's layout_ attributes are dropped, so addView gives
        // it this LinearLayout's default parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_action_item, null, false);
        addView(view);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        if (srcId != 0) {
            imageView.setImageResource(srcId);
        }
        if (title != null) {
            tvTitle.setText(title);
        }
    }

}
