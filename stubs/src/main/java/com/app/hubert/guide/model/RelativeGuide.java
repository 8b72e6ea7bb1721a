package com.app.hubert.guide.model;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for NewbieGuide's RelativeGuide: a layout shown beside a highlight (gravity LEFT, TOP, RIGHT or BOTTOM
 * of it, padding px away). Subclasses may move it in offsetMargin.
 */
public class RelativeGuide {

    /** Where the guide view goes in the overlay (a FrameLayout): its gravity and margins. */
    public static class MarginInfo {
        public int leftMargin;
        public int topMargin;
        public int rightMargin;
        public int bottomMargin;
        public int gravity;
    }

    public HighLight highLight;
    public int layout;
    public int padding;
    public int gravity;

    public RelativeGuide(int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }

    /** Inflates the layout and places it beside the highlight in the overlay. */
    public View getGuideLayout(ViewGroup overlay) {
        View view = LayoutInflater.from(overlay.getContext()).inflate(layout, overlay, false);
        MarginInfo marginInfo = getMarginInfo(overlay);
        offsetMargin(marginInfo, overlay, view);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(view.getLayoutParams().width,
                view.getLayoutParams().height, marginInfo.gravity);
        params.setMargins(marginInfo.leftMargin, marginInfo.topMargin, marginInfo.rightMargin, marginInfo.bottomMargin);
        view.setLayoutParams(params);
        return view;
    }

    private MarginInfo getMarginInfo(ViewGroup overlay) {
        android.graphics.RectF rect = highLight.getRectF(overlay);
        MarginInfo info = new MarginInfo();
        info.gravity = Gravity.LEFT | Gravity.TOP;
        switch (gravity) {
            case Gravity.LEFT:
                info.gravity = Gravity.RIGHT | Gravity.TOP;
                info.rightMargin = (int) (overlay.getWidth() - rect.left + padding);
                info.topMargin = (int) rect.top;
                break;
            case Gravity.TOP:
                info.gravity = Gravity.LEFT | Gravity.BOTTOM;
                info.bottomMargin = (int) (overlay.getHeight() - rect.top + padding);
                info.leftMargin = (int) rect.left;
                break;
            case Gravity.RIGHT:
                info.leftMargin = (int) (rect.right + padding);
                info.topMargin = (int) rect.top;
                break;
            default:
                info.topMargin = (int) (rect.bottom + padding);
                info.leftMargin = (int) rect.left;
                break;
        }
        return info;
    }

    /** Lets a subclass change where the guide view goes; rootView is the inflated guide layout. */
    protected void offsetMargin(MarginInfo marginInfo, ViewGroup viewGroup, View rootView) {
    }
}
