/*
 * Builds view animations: vertical slide-in and slide-out Animation sets, an expand/collapse
 * toggle for a list item, and an arrow rotation. The toggle picks open or close from the
 * expandable view's current visibility. Both paths then remeasure the item's root view and hand
 * the old and new heights to LayoutAnimator.ofHeight, so the row resizes smoothly instead of
 * jumping.
 */
package com.evvodex.project.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.evvodex.project.view.recycleview.LayoutAnimator;

public class AnimationUtil {
	
    public static final int ANIMATION_IN_TIME = 300;

    public static final int ANIMATION_OUT_TIME = 300;

    /**
     * 创建滑入动画
     * @param context 上下文对象
     * @param height 动画的高度
     * @return 返回动画集合
     */
    public static Animation createInAnimation(Context context, int height) {
        AnimationSet animationSet = new AnimationSet(context, null);
        // Fill-after keeps the view at the animation's end offset instead of snapping back.
        animationSet.setFillAfter(true);

        // Moves the view from a downward offset of height to 0, so it slides up into place.
        // Example: height 200 starts the view 200 px lower.
        Animation translateAnim = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, height,
                Animation.ABSOLUTE, 0);
        translateAnim.setDuration(ANIMATION_IN_TIME);
        animationSet.addAnimation(translateAnim);
        return animationSet;
    }

    /**
     * 创建滑出动画
     * @param context 上下文对象
     * @param height 动画的高度
     * @return 返回动画集合
     */
    public static Animation createOutAnimation(Context context, int height) {
        AnimationSet animationSet = new AnimationSet(context, null);
        animationSet.setFillAfter(true);

        // The reverse of createInAnimation: moves from 0 down by height.
        Animation translateAnim = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, height);
        translateAnim.setDuration(ANIMATION_OUT_TIME);
        animationSet.addAnimation(translateAnim);
        return animationSet;
    }

    /**
     * listview item中展开/关闭的动画效果，带高度值得渐变
     * @param rootView item的布局文件对象
     * @param expandView item布局中需要展开/关闭的布局文件
     */
    public static void openOrCloseWithLayoutAnimation(final View rootView, final View expandView) {
        // Toggles: a visible section is collapsed, anything GONE or INVISIBLE is expanded.
        boolean isVisible = expandView.getVisibility() == View.VISIBLE;
        if (isVisible) {
            close(rootView, expandView, true);
        } else {
            open(rootView, expandView, true);
        }
    }

    /**
     * item中箭头的打开/关闭动画效果，原理是渐变旋转180度
     * @param expandView 箭头对应的布局文件对象
     * @param arrowView 箭头所在的View
     */
    public static void toggleArrow(View expandView, View arrowView) {
        // Rotation follows the expandable view's visibility at the moment of the call. rotation()
        // sets an absolute angle, so repeated calls do not add up.
        boolean isVisible = expandView.getVisibility() == View.VISIBLE;
        if (isVisible) {
            openArrow(arrowView);
        } else {
            closeArrow(arrowView);
        }
    }

    /**
     * 打开箭头
     * @param arrowView 箭头所在的View
     */
    private static void openArrow(View arrowView) {
        arrowView.animate().setDuration(ANIMATION_IN_TIME).rotation(180);
    }

    /**
     * 关闭箭头
     * @param arrowView 箭头所在的View
     */
    private static void closeArrow(View arrowView) {
        arrowView.animate().setDuration(ANIMATION_OUT_TIME).rotation(0);
    }

    private static void open(View rootView, View 
            expandView, boolean animated) {
        if (animated) {
            // Visibility is set before measuring, so ofItemViewHeight measures the expanded height
            // as its target.
            expandView.setVisibility(View.VISIBLE);
            final Animator animator = ofItemViewHeight(rootView);
            animator.start();
        } else {
            expandView.setVisibility(View.VISIBLE);
            expandView.setAlpha(1f);
        }
    }

    private static void close(View rootView, final View expandView, boolean animated) {
        if (animated) {
            // Hidden only long enough for ofItemViewHeight to measure the collapsed height.
            // Visibility is then restored so the content stays on screen while the row shrinks.
            expandView.setVisibility(View.GONE);
            final Animator animator = ofItemViewHeight(rootView);
            expandView.setVisibility(View.VISIBLE);
            // Hides the section at the end or on cancel, so an interrupted collapse does not leave
            // it visible.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    expandView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    expandView.setVisibility(View.GONE);
                }
            });
            animator.start();
        } else {
            // The non-animated branches also set alpha, to 0 here and 1 in open.
            expandView.setVisibility(View.GONE);
            expandView.setAlpha(0f);
        }
    }

    private static Animator ofItemViewHeight(final View rootView) {
        View parent = (View) rootView.getParent();
        if (null == parent) {
            throw new IllegalStateException("Cannot animate the layout of a view that has no parent");
        }

        // Read before remeasuring: it still holds the height from the last layout, which is the
        // start of the animation.
        final int initialHeight = rootView.getMeasuredHeight();

        final int width = parent.getMeasuredWidth();
        // Width at most the parent's, height unspecified: this yields the row's natural height for
        // its new content. Example: a 120 px row whose section now shows 80 px remeasures to 200,
        // so 120 and 200 are passed on.
        rootView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int finalHeightForAnimate = rootView.getMeasuredHeight();

        return LayoutAnimator.ofHeight(rootView, initialHeight, finalHeightForAnimate);
    }
}
