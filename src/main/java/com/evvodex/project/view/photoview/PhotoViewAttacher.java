/*
 * Adds zoom and pan to an ImageView by drawing its picture through a matrix. The base matrix fits
 * the drawable into the view's padded area, centred; the supplementary matrix holds the user's
 * zoom and offset, and the two are multiplied into the matrix the view draws with. Touches go to a
 * tap detector for single taps, double taps and long presses, and to ScaleDragDetector for drags,
 * flings and pinches, which calls back onDrag, onFling and onScale. Each change to the
 * supplementary matrix passes through checkMatrixBounds before it is shown, and a fling is
 * replayed frame by frame by FlingRunnable until it ends or the next touch stops it.
 */
package com.evvodex.project.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.OverScroller;

import com.evvodex.project.view.photoview.gestures.GestureDetector;
import com.evvodex.project.view.photoview.gestures.OnGestureListener;

/**
 * Makes an ImageView zoomable: the picture starts fitted to the view; pinching zooms it (1x to
 * 3x), a double tap switches between fitted and 2x, dragging and flinging move a zoomed picture
 * within its edges. Taps and long presses are passed to the listeners.
 */
public class PhotoViewAttacher implements View.OnTouchListener, OnGestureListener,
        View.OnLayoutChangeListener {

    /**
     * Zoom is read from mSuppMatrix alone, so 1 means the picture exactly as fitted by the base
     * matrix, not its intrinsic size.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    private final ImageView mImageView;
    /**
     * Fits the drawable into the view; rebuilt by updateBaseMatrix, which also resets mSuppMatrix.
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * User zoom and translation, applied after the base matrix in view coordinates, so pinch focus
     * points and drag offsets can be posted to it directly.
     */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Refilled on every getDrawMatrix call; a caller that keeps the returned object sees it change
     * at the next call.
     */
    private final Matrix mDrawMatrix = new Matrix();
    /**
     * Likewise refilled by each getDisplayRect call.
     */
    private final RectF mDisplayRect = new RectF();
    private final float[] mMatrixValues = new float[9];
    private final GestureDetector mScaleDragDetector;
    private final android.view.GestureDetector mTapDetector;
    private OnViewTapListener mViewTapListener;
    private View.OnLongClickListener mLongClickListener;
    /**
     * The fling in progress, if any; replaced on each fling and cancelled by the next ACTION_DOWN.
     */
    private FlingRunnable mFling;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        // Taking the touch listener replaces any the view had before; the layout listener is
        // needed because the view usually has no size yet when this runs, and the picture can only
        // be fitted once layout gives it one.
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        // setImageMatrix only takes effect under the MATRIX scale type; with any other type the
        // view places the picture itself.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        Context context = imageView.getContext();
        mScaleDragDetector = new ScaleDragDetector(context);
        mScaleDragDetector.setOnGestureListener(this);
        mTapDetector = new android.view.GestureDetector(context, new android.view.GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Reported only after the double-tap timeout passes with no second tap, so a
                // double tap never also counts as a tap.
                if (mViewTapListener != null) {
                    mViewTapListener.onViewTap(mImageView, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 2x goes to 2x, otherwise back to fitted: from 1x or 1.5x the tap zooms to
                // 2x, from 2x or 3x it returns to 1x.
                float scale = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                setScale(scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mLongClickListener != null) {
                    mLongClickListener.onLongClick(mImageView);
                }
            }
        });
        // When called from the PhotoView constructor the view has no size yet, so this only resets
        // the matrices; onLayoutChange fits the picture later.
        update();
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        mLongClickListener = listener;
    }

    /**
     * Fits the (new) picture to the view again, unzoomed.
     */
    public void update() {
        // Also drops any zoom and offset, since updateBaseMatrix resets mSuppMatrix.
        updateBaseMatrix(mImageView.getDrawable());
    }

    public float getScale() {
        mSuppMatrix.getValues(mMatrixValues);
        // Length of the matrix's first column, so the result is the zoom even if the matrix were
        // rotated; for a plain scale of 2 it is sqrt(4 + 0) = 2.
        return (float) Math.sqrt(mMatrixValues[Matrix.MSCALE_X] * mMatrixValues[Matrix.MSCALE_X]
                + mMatrixValues[Matrix.MSKEW_Y] * mMatrixValues[Matrix.MSKEW_Y]);
    }

    private void setScale(float scale, float focalX, float focalY) {
        // The factor is relative to the current zoom, e.g. at 2.5x asking for 1x posts 0.4, scaled
        // about the tap point so that point stays put until the bounds check moves the picture.
        float factor = scale / getScale();
        mSuppMatrix.postScale(factor, factor, focalX, focalY);
        checkAndDisplayMatrix();
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Without a picture the touch is left to the view's normal handling.
        if (mImageView.getDrawable() == null) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The parent must not take the touch while the picture is being moved or zoomed.
            ViewParent parent = v.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            // A new finger stops a running fling so the picture does not keep moving under it.
            if (mFling != null) {
                mFling.cancel();
                mFling = null;
            }
        }
        // Both detectors see every event, in this order; returning true consumes all of them, so
        // the view's own click and long-click handling never run.
        mTapDetector.onTouchEvent(ev);
        mScaleDragDetector.onTouchEvent(ev);
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        // Moves reported while a pinch is in progress are ignored, so two fingers only zoom.
        if (mScaleDragDetector.isScaling()) {
            return;
        }
        mSuppMatrix.postTranslate(dx, dy);
        // At 1x the picture fits inside the view, so the bounds check centres it again and the
        // drag has no visible effect.
        checkAndDisplayMatrix();
        // While the picture is not zoomed, the parent (a pager) may take the drag over.
        ViewParent parent = mImageView.getParent();
        if (parent != null && getScale() <= MIN_SCALE) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        // A new runnable for each fling; the velocities arrive in pixels per second, already
        // negated by ScaleDragDetector.
        mFling = new FlingRunnable(mImageView.getContext());
        mFling.fling(getViewWidth(), getViewHeight(), (int) velocityX, (int) velocityY);
        Compat.postOnAnimation(mImageView, mFling);
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        // The step is skipped only when already at a limit and pushing past it: at 3x growing or
        // at 1x shrinking does nothing, while at 3x shrinking still applies.
        if ((scale < MAX_SCALE || scaleFactor < 1f) && (scale > MIN_SCALE || scaleFactor > 1f)) {
            // Clamped into 1 to 3: at 2.8x a factor of 1.2 would give 3.36, so the target is 3 and
            // the posted factor 3 / 2.8, about 1.07.
            float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * scaleFactor));
            float factor = target / scale;
            mSuppMatrix.postScale(factor, factor, focusX, focusY);
            checkAndDisplayMatrix();
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                               int oldRight, int oldBottom) {
        // Only a change of size refits, and that also drops the user's zoom; a move that keeps the
        // size keeps it.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }

    private int getViewWidth() {
        // The padded content area, the space in which the image matrix places the picture.
        return mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
    }

    private int getViewHeight() {
        return mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
    }

    private void updateBaseMatrix(Drawable d) {
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        // Before layout, or for a drawable with no intrinsic size such as a plain colour, the base
        // stays the identity.
        if (d != null && getViewWidth() > 0 && getViewHeight() > 0
                && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getViewWidth(), getViewHeight());
            // CENTER scales uniformly to fit and centres: a 1000x500 picture in a 500x500 area is
            // scaled by 0.5 and moved down 125.
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        mImageView.setImageMatrix(getDrawMatrix());
    }

    private Matrix getDrawMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        // postConcat applies the supplementary matrix after the base, so zoom and offsets act on
        // the already fitted picture in view coordinates.
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    private RectF getDisplayRect() {
        Drawable d = mImageView.getDrawable();
        if (d == null) {
            return null;
        }
        // The intrinsic size mapped through the full matrix gives where the picture is drawn, e.g.
        // the 1000x500 picture above at 2x about the centre spans -250 to 750 across and 0 to 500
        // down.
        mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(mDisplayRect);
        return mDisplayRect;
    }

    private void checkAndDisplayMatrix() {
        // Bounds are corrected on mSuppMatrix before the matrix is shown, so the view never draws
        // an uncorrected frame.
        checkMatrixBounds();
        mImageView.setImageMatrix(getDrawMatrix());
    }

    /**
     * A picture smaller than the view is centred; a larger one may not leave a gap at its edges.
     */
    private void checkMatrixBounds() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        float deltaX = 0;
        float deltaY = 0;
        int viewWidth = getViewWidth();
        int viewHeight = getViewHeight();
        if (rect.height() <= viewHeight) {
            // Centres a short picture, e.g. height 300 in a 500-high view with top 50 gives (500 -
            // 300) / 2 - 50 = 50, moving the top to 100.
            deltaY = (viewHeight - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            // A taller picture has a gap at one edge closed: with height 1000, top 20 moves it up
            // 20, and top -550 (bottom 450) moves it down 50.
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        }
        if (rect.width() <= viewWidth) {
            deltaX = (viewWidth - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            deltaX = -rect.left;
        } else if (rect.right < viewWidth) {
            deltaX = viewWidth - rect.right;
        }
        // Only the correction is posted here; checkAndDisplayMatrix then sets the image matrix.
        mSuppMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Drag, fling and pinch recognition for the attacher.
     */
    private static class ScaleDragDetector implements GestureDetector {

        private final ScaleGestureDetector mScaleDetector;
        private final float mTouchSlop;
        private final float mMinimumVelocity;
        private OnGestureListener mListener;
        private VelocityTracker mVelocityTracker;
        private float mLastTouchX;
        private float mLastTouchY;
        private boolean mIsDragging;
        /**
         * -1 while no finger is down.
         */
        private int mActivePointerId = -1;
        /**
         * May be stale or past the pointer count; getActiveX and getActiveY clamp it.
         */
        private int mActivePointerIndex;

        ScaleDragDetector(Context context) {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            mTouchSlop = configuration.getScaledTouchSlop();
            mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
            mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float factor = detector.getScaleFactor();
                    // A NaN or infinite factor is dropped so it never reaches mSuppMatrix;
                    // returning false tells the detector the event was not handled.
                    if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                        return false;
                    }
                    mListener.onScale(factor, detector.getFocusX(), detector.getFocusY());
                    return true;
                }
            });
        }

        @Override
        public void setOnGestureListener(OnGestureListener listener) {
            mListener = listener;
        }

        @Override
        public boolean isScaling() {
            return mScaleDetector.isInProgress();
        }

        private float getActiveX(MotionEvent ev) {
            return ev.getX(Math.min(mActivePointerIndex, ev.getPointerCount() - 1));
        }

        private float getActiveY(MotionEvent ev) {
            return ev.getY(Math.min(mActivePointerIndex, ev.getPointerCount() - 1));
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // The scale detector sees each event first, so isScaling is already current when
            // onDrag checks it.
            mScaleDetector.onTouchEvent(ev);
            int action = ev.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mActivePointerId = ev.getPointerId(0);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    mActivePointerId = -1;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    int pointerIndex = Compat.getPointerIndex(ev.getAction());
                    // When the lifted pointer is the one being followed, the drag goes on with the
                    // other pointer; resetting the last position to it keeps the picture from
                    // jumping by the distance between the fingers.
                    if (ev.getPointerId(pointerIndex) == mActivePointerId) {
                        // Another finger takes over the drag.
                        int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        mActivePointerId = ev.getPointerId(newPointerIndex);
                        mLastTouchX = ev.getX(newPointerIndex);
                        mLastTouchY = ev.getY(newPointerIndex);
                    }
                    break;
                default:
                    break;
            }
            // findPointerIndex gives -1 for an id not in the event, which becomes 0 here; with no
            // active pointer, pointer id 0 is looked up.
            mActivePointerIndex = Math.max(0, ev.findPointerIndex(mActivePointerId == -1 ? 0 : mActivePointerId));

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mVelocityTracker = VelocityTracker.obtain();
                    mVelocityTracker.addMovement(ev);
                    mLastTouchX = getActiveX(ev);
                    mLastTouchY = getActiveY(ev);
                    mIsDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE: {
                    float x = getActiveX(ev);
                    float y = getActiveY(ev);
                    float dx = x - mLastTouchX;
                    float dy = y - mLastTouchY;
                    if (!mIsDragging) {
                        // Until the slop is crossed the last position stays at the down point, so
                        // distance is measured from there: with a 16 px slop, a move of (10, 10)
                        // is 14.1 and no drag, a later (12, 12) is 17 and the whole (12, 12) goes
                        // to onDrag.
                        mIsDragging = Math.sqrt(dx * dx + dy * dy) >= mTouchSlop;
                    }
                    if (mIsDragging) {
                        mListener.onDrag(dx, dy);
                        mLastTouchX = x;
                        mLastTouchY = y;
                        if (mVelocityTracker != null) {
                            // Only the down event and the moves of a drag are tracked.
                            mVelocityTracker.addMovement(ev);
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                    recycleTracker();
                    break;
                case MotionEvent.ACTION_UP:
                    if (mIsDragging && mVelocityTracker != null) {
                        mLastTouchX = getActiveX(ev);
                        mLastTouchY = getActiveY(ev);
                        mVelocityTracker.addMovement(ev);
                        // 1000 gives velocities in pixels per second.
                        mVelocityTracker.computeCurrentVelocity(1000);
                        float vX = mVelocityTracker.getXVelocity();
                        float vY = mVelocityTracker.getYVelocity();
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= mMinimumVelocity) {
                            // Negated because the fling runs on scroll offsets, which shrink as
                            // the picture moves right or down.
                            mListener.onFling(mLastTouchX, mLastTouchY, -vX, -vY);
                        }
                    }
                    // Released after every up or cancel; a new tracker is obtained on the next
                    // down.
                    recycleTracker();
                    break;
                default:
                    break;
            }
            return true;
        }

        private void recycleTracker() {
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
        }
    }

    /**
     * Replays an OverScroller fling on the picture in scroll-offset terms, how far the view's left
     * and top edges lie inside the picture, one step per animation frame.
     */
    private class FlingRunnable implements Runnable {

        private final OverScroller mScroller;
        private int mCurrentX;
        private int mCurrentY;

        FlingRunnable(Context context) {
            mScroller = new OverScroller(context);
        }

        void cancel() {
            mScroller.forceFinished(true);
        }

        void fling(int viewWidth, int viewHeight, int velocityX, int velocityY) {
            RectF rect = getDisplayRect();
            if (rect == null) {
                return;
            }
            // Offset of the view into the picture, e.g. a display rect starting at -200 gives 200,
            // and a 1500-wide picture in a 500-wide view gives maxX 1000.
            int startX = Math.round(-rect.left);
            int startY = Math.round(-rect.top);
            int maxX = Math.max(0, Math.round(rect.width() - viewWidth));
            int maxY = Math.max(0, Math.round(rect.height() - viewHeight));
            mCurrentX = startX;
            mCurrentY = startY;
            // If the picture fits both ways the scroller is never started, so run finds it
            // finished and stops at once.
            if (maxX > 0 || maxY > 0) {
                mScroller.fling(startX, startY, velocityX, velocityY, 0, maxX, 0, maxY, 0, 0);
            }
        }

        @Override
        public void run() {
            // Stops without reposting once the fling ends or cancel has forced it to finish.
            if (mScroller.isFinished() || !mScroller.computeScrollOffset()) {
                return;
            }
            int newX = mScroller.getCurrX();
            int newY = mScroller.getCurrY();
            // The picture moves against the offset: going from 200 to 150 translates by +50,
            // moving the picture 50 px right.
            mSuppMatrix.postTranslate(mCurrentX - newX, mCurrentY - newY);
            checkAndDisplayMatrix();
            mCurrentX = newX;
            mCurrentY = newY;
            // Reposted every frame until the scroller finishes.
            Compat.postOnAnimation(mImageView, this);
        }
    }

    /**
     * A tap on the picture (or beside it): the view and the tap position in it.
     */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
