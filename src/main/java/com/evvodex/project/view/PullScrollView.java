/*
 * A ScrollView that follows vertical finger travel and scroll position and reports both to an
 * OnTouchEventMoveListenre. onInterceptTouchEvent records the ACTION_DOWN point in x1 and y1,
 * because onTouchEvent does nothing on ACTION_DOWN. onTouchEvent then compares each move against
 * that anchor in steps of more than 50 pixels, moving the anchor after each step, and reports
 * upward slides, reaching the bottom and downward slides. onScrollChanged forwards scroll offsets
 * up to range, which is the header height taken after layout, and shifts the header by half the
 * offset.
 */
package com.evvodex.project.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

public class PullScrollView extends ScrollView {
    /**
     * The scroll content, taken in initView as child 0. Its measured height, compared with
     * getHeight() plus the scroll offset, decides whether the bottom has been reached.
     */
    private View mChildView;

    private int deltaTranslationY;
    private int mHeaderHeight;
    private ViewGroup mHeader;
    private View mContent;

    private int mAlpha = 0;
    private static final float MAX_ALPHA = 255f;
    private ObjectAnimator oa;
    private float lastY = -1;
    private float deltaY = -1;
    private int lastTranslationY;
    /**
     * Set during a move when an upward slide reaches the bottom, passed to onSlide on every move,
     * and cleared on ACTION_UP so each gesture starts false.
     */
    private boolean mToBottom = false;

    /**
     * x1 and y1 are the anchor point that moves are measured from, and x2 and y2 are the latest
     * move point.
     */
    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;

    private OnTouchEventMoveListenre mOnTouchEventMoveListenre;

    /**
     * Header height in pixels, 0 until the header's first global layout. onScrollChanged handles
     * offsets only up to this value.
     */
    private int range;

    public void setOnTouchEventMoveListenre(OnTouchEventMoveListenre onTouchEventMoveListenre) {
        mOnTouchEventMoveListenre = onTouchEventMoveListenre;
    }

    /**
     * onSlide runs on every move with the bottom flag. onSlideDwon runs when the finger rises more
     * than 50 px, and onScrollBottom runs when that rise also reaches the bottom. onScroll gets
     * offsets up to range. onActionUp runs on release, and also on a downward slide once scrolled
     * past 10 px.
     */
    public interface OnTouchEventMoveListenre {
        void onSlide(boolean isDown);

        void onSlideDwon(int sY);

        void onSlideUp(int sY);

        void onScroll(int y);

        void onScrollBottom();

        void onActionUp();
    }

    public PullScrollView(Context context) {
        super(context);
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setVerticalScrollBarEnabled(false);
        // Runs after inflation, so getChildAt(0) already returns the inflated content view.
        initView();
    }

    private void initView() {
        mChildView = getChildAt(0);

        if (null != mHeader) {
            // The header's height is only known after it has been laid out. The listener removes
            // itself on the first layout, so range is read once.
            mHeader.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    if (null != mHeader) {
                        mHeader.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        range = mHeader.getHeight();
                    }
                    mHeaderHeight = range;

                }
            });
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (mHeader != null && mContent == null) {
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x1 = ev.getX();
                y1 = ev.getY();
                // Runs before onTouchEvent sees moves, so every gesture is judged from its own
                // down point.
                lastY = ev.getY();
                break;
        }

        // Interception is still left to ScrollView, so normal scrolling keeps working.
        return super.onInterceptTouchEvent(ev);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                x2 = ev.getX();
                y2 = ev.getY();
                // For example, with a down at y1 = 400 and a move to 340, 400 − 340 = 60 > 50,
                // which counts as an upward slide, and the anchor becomes 340.
                if (y1 - y2 > 50) {
                    int sY = getScrollY();
                    if (null != mOnTouchEventMoveListenre) {
                        mOnTouchEventMoveListenre.onSlideDwon(sY);
                    }

                    // Bottom test: content 2000 px high in a 1200 px view scrolled by 800 gives
                    // 2000 ≤ 1200 + 800, so the bottom counts as reached.
                    if (null != mOnTouchEventMoveListenre && null != mChildView
                            && mChildView.getMeasuredHeight() <= getHeight() + sY
                            ) {
                        mToBottom = true;
                        mOnTouchEventMoveListenre.onScrollBottom();
                        Log.i("MotionEvent", "   放手-------------滑到底：" + sY);
                    } else {
                        mToBottom = false;
                    }
                    Log.i("MotionEvent", "   向上滑向上滑：" + y2);
                    // Moving the anchor makes each report cover a fresh 50 px instead of the whole
                    // distance since the down point.
                    y1 = y2;
                } else if (y2 - y1 > 50) {
                    int sY = getScrollY();
                    // A downward slide near the top, with an offset of 10 px or less, does not
                    // trigger onActionUp.
                    if (null != mOnTouchEventMoveListenre && sY > 10) {
                        mOnTouchEventMoveListenre.onActionUp();
                    }

                    y1 = y2;
                    Log.i("MotionEvent", "   向下滑向下滑:" + getScrollY());
                } else if (x1 - x2 > 50) {
                } else if (x2 - x1 > 50) {
                }
                if (null != mOnTouchEventMoveListenre) {
                    mOnTouchEventMoveListenre.onSlide(mToBottom);
                }
                break;
            case MotionEvent.ACTION_UP:
                // The bottom check here only logs. The listener call below runs whether or not the
                // bottom was reached.
                if (mChildView != null && mChildView.getMeasuredHeight() <= getScrollY() + getHeight()) {
                    Log.i("MotionEvent", "   放手-------------y:" + getScrollY());
                }
                if (null != mOnTouchEventMoveListenre) {
                    mOnTouchEventMoveListenre.onActionUp();
                }
                mToBottom = false;
                break;
        }

        // ScrollView still performs the actual scrolling for every event.
        return super.onTouchEvent(ev);
    }

    private void scrollListen(float visibility) {

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        int sY = t;
        Log.i("onScrollChanged", "x:" + l + " y:" + t +"  oldt:" + oldt);
        // While range is still 0, only offset 0 gets through.
        if (sY <= range) {
            if (null != mOnTouchEventMoveListenre) {
                mOnTouchEventMoveListenre.onScroll(sY);
            }

            float vA = animateScroll(t);
            animateUpSlide(t);
            scrollListen(vA);
        }
    }

    public void setT(int t) {
    }

    private float animateScroll(int t) {
        // The visibility is the scroll offset as a share of the header height, capped at 1. For
        // example, t 150 with range 300 gives 0.5.
        float visibility = t / (float) range;
        if (visibility > 1f) {
            visibility = 1f;
        }
        if (null != mHeader) {
            // The integer division moves the header at half the scroll speed, so t 151 gives 75.
            mHeader.setTranslationY(t / 2);
        }

        return visibility;
    }

    /**
     * Messages carry a scroll offset in arg1. This handler sets the header's layout height to
     * range minus that offset.
     */
    private Handler mAnimatePullHandler = new Handler() {
        public void handleMessage(Message msg) {
            int t = msg.arg1;
            if (null != mHeader) {
                mHeader.getLayoutParams().height = range - t;
            }
        }
    };
    private Handler mAnimateUpSlideHandler = new Handler() {
        public void handleMessage(Message msg) {
            int t = msg.arg1;
        }
    };

    private void animatePull(int t) {
        // obtainMessage takes a pooled Message instead of allocating one for each scroll step.
        Message msg = mAnimatePullHandler.obtainMessage();
        msg.arg1 = t;
        mAnimatePullHandler.sendMessage(msg);
    }

    private void animateUpSlide(int t) {
        Message msg = mAnimateUpSlideHandler.obtainMessage();
        msg.arg1 = t;
        mAnimateUpSlideHandler.sendMessage(msg);
    }

    private void reset() {
        // A new animation starts only when none is running, so repeated calls do not restart it.
        if (oa == null || !oa.isRunning()) {
            // Animates property "t" through setT from −((int) deltaY / 5) to 0 in 150 ms. For
            // example, deltaY 100 gives a start of −20.
            oa = ObjectAnimator.ofInt(this, "t", -((int) deltaY / 5), 0);
            oa.setDuration(150);
            oa.start();
        }
    }
}
