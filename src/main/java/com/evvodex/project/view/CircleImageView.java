package com.evvodex.project.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Image shown as a circle (a RoundImageView with its default round shape).
 */
public class CircleImageView extends RoundImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
