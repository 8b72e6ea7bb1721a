package com.evvodex.project.view.recycleview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Animators that change a view's layout size.
 */
public class LayoutAnimator {

    /**
     * Animates the view's layout height from start to end pixels, laying it out at each step.
     * When it ends or is cancelled the view gets back the height setting it had before, so it
     * follows its content again.
     */
    public static Animator ofHeight(final View view, int start, int end) {
        final int originalHeight = view.getLayoutParams().height;
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(params);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = originalHeight;
                view.setLayoutParams(params);
            }
        });
        return animator;
    }
}
