/*
 * Customises where a guide overlay places its tip layout relative to the highlighted view. Only
 * Gravity.TOP changes marginInfo; every other gravity leaves it as it came.
 */
package com.evvodex.project.util;

import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.app.hubert.guide.model.RelativeGuide;

public class NewRelativeGuideUtil extends RelativeGuide {
    public NewRelativeGuideUtil(int layoutId, int gravity, int offset) {
        super(layoutId, gravity, offset);
    }

    @Override
    protected void offsetMargin(MarginInfo marginInfo, ViewGroup parent, View rootView) {
        switch (gravity) {
            case Gravity.LEFT:
                break;
            case Gravity.RIGHT:
                break;
            case Gravity.TOP:
                // For TOP the tip is anchored to the parent's bottom, and bottomMargin puts its
                // bottom edge padding pixels above the highlight's top. leftMargin is (screen
                // width − rect.left) − (parent width − rect.right). When the parent is as wide as
                // the screen this equals rect.right − rect.left; for example, left 100 and right
                // 300 give 200.
                RectF rect = highLight.getRectF(parent);
                int screenWidth = Device.getScreenWidth();
                int leftOffset = (int) (screenWidth - rect.left);
                int rightOffset = (int) (parent.getWidth() - rect.right);

                marginInfo.gravity = Gravity.BOTTOM;
                marginInfo.bottomMargin = (int) (parent.getHeight() - rect.top + padding);
                marginInfo.leftMargin = leftOffset - rightOffset;
                break;
            case Gravity.BOTTOM:
                break;
            default:
                break;
        }
    }
}
