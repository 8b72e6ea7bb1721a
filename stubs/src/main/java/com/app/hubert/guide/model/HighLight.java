package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

/** Stand-in for NewbieGuide's HighLight: a view left clear in the guide overlay, with its options. */
public class HighLight {
    public enum Shape {
        RECTANGLE
    }

    private final View view;
    private final Shape shape;
    private final HighlightOptions options;

    HighLight(View view, Shape shape, HighlightOptions options) {
        this.view = view;
        this.shape = shape;
        this.options = options;
    }

    public View getView() {
        return view;
    }

    public HighlightOptions getOptions() {
        return options;
    }

    /** The highlighted view's bounds relative to the given view. */
    public RectF getRectF(View target) {
        int[] viewLocation = new int[2];
        int[] targetLocation = new int[2];
        view.getLocationInWindow(viewLocation);
        target.getLocationInWindow(targetLocation);
        float left = viewLocation[0] - targetLocation[0];
        float top = viewLocation[1] - targetLocation[1];
        return new RectF(left, top, left + view.getWidth(), top + view.getHeight());
    }
}
