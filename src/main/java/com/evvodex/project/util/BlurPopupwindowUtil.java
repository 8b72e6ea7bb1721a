/*
 * Builds the backdrop when the popup opens. showBackground draws the activity's decor view into a
 * bitmap shrunk by the down-scale factor, blurs it with a sliding-sum box blur, and adds it with a
 * dark View as one FrameLayout overlay on the decor view; dismiss takes that overlay off. The
 * overlay is built once per showing, so setter calls take effect at the next show after a dismiss.
 */
package com.evvodex.project.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * Popup windows shown over a blurred, darkened copy of the screen.
 */
public class BlurPopupwindowUtil {

    /**
     * PopupWindow that, while showing, lays a blurred snapshot of the activity and a dark colour
     * under itself. The dark layer covers the content area, or the whole screen after
     * darkFillScreen().
     */
    public static class BgBlurPopupWindowg extends PopupWindow {

        private final Activity mActivity;
        /**
         * Radius in full-size screen pixels. blurSnapshot divides it by the down-scale factor, so
         * 10 with factor 4 blurs 2 pixels of the small bitmap.
         */
        private int mBlurRadius = 10;
        private float mDownScaleFactor = 4f;
        private int mDarkColor = Color.argb(128, 0, 0, 0);
        private boolean mFillScreen;
        /**
         * The overlay while showing, null otherwise. It keeps a second show call from adding
         * another overlay.
         */
        private View mBackground;

        public BgBlurPopupWindowg(View contentView, int width, int height, Activity activity, boolean focusable) {
            super(contentView, width, height, focusable);
            mActivity = activity;
        }

        public void setBlurRadius(int radius) {
            mBlurRadius = radius;
        }

        /**
         * The snapshot is shrunk by this factor before blurring: larger is faster and softer.
         */
        public void setDownScaleFactor(float factor) {
            // A factor below 1 would make the snapshot larger than the screen, so it is raised to
            // 1.
            mDownScaleFactor = factor < 1 ? 1 : factor;
        }

        public void setDarkColor(int color) {
            mDarkColor = color;
        }

        /**
         * The dark layer goes back to covering the content area only.
         */
        public void resetDarkPosition() {
            mFillScreen = false;
        }

        /**
         * The dark layer covers the whole screen, status bar included.
         */
        public void darkFillScreen() {
            mFillScreen = true;
        }

        @Override
        public void showAtLocation(View parent, int gravity, int x, int y) {
            showBackground();
            super.showAtLocation(parent, gravity, x, y);
        }

        @Override
        public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
            showBackground();
            super.showAsDropDown(anchor, xoff, yoff, gravity);
        }

        @Override
        public void dismiss() {
            super.dismiss();
            if (mBackground != null && mBackground.getParent() instanceof ViewGroup) {
                ((ViewGroup) mBackground.getParent()).removeView(mBackground);
            }
            mBackground = null;
        }

        private void showBackground() {
            // A repeat show while the overlay is up keeps the old overlay, built with the settings
            // of the first show.
            if (mBackground != null) {
                return;
            }
            ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
            FrameLayout layer = new FrameLayout(mActivity);
            Bitmap blurred = blurSnapshot(decor);
            // Null when the decor view has no size yet, as before layout; the dark layer is still
            // added.
            if (blurred != null) {
                ImageView image = new ImageView(mActivity);
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                image.setImageBitmap(blurred);
                layer.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            View dark = new View(mActivity);
            dark.setBackgroundColor(mDarkColor);
            FrameLayout.LayoutParams darkParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            if (!mFillScreen) {
                Rect frame = new Rect();
                decor.getWindowVisibleDisplayFrame(frame);
                // frame.top is where the visible window area starts below the status bar, so the
                // dark layer leaves the status bar uncovered while the blurred image still fills
                // the whole decor view.
                darkParams.topMargin = frame.top;
            }
            layer.addView(dark, darkParams);
            decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mBackground = layer;
        }

        private Bitmap blurSnapshot(View view) {
            // For example, a 1080 x 1920 decor view with factor 4 gives a 270 x 480 bitmap. A zero
            // size gives no snapshot.
            int width = (int) (view.getWidth() / mDownScaleFactor);
            int height = (int) (view.getHeight() / mDownScaleFactor);
            if (width <= 0 || height <= 0) {
                return null;
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Shrinking the canvas lets the full-size view draw its whole area into the small
            // bitmap.
            canvas.scale(1 / mDownScaleFactor, 1 / mDownScaleFactor);
            view.draw(canvas);
            // Math.max keeps the radius at least 1 when the factor exceeds it, as 10 / 16
            // truncates to 0.
            boxBlur(bitmap, Math.max(1, (int) (mBlurRadius / mDownScaleFactor)));
            return bitmap;
        }

        /**
         * Two passes of a horizontal and a vertical box blur, which come close to a gaussian one.
         */
        private static void boxBlur(Bitmap bitmap, int radius) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            int[] buffer = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            // Each pass blurs rows from pixels into buffer and columns from buffer back into
            // pixels, so the result ends in pixels.
            for (int pass = 0; pass < 2; pass++) {
                blurLine(pixels, buffer, w, h, radius, true);
                blurLine(buffer, pixels, w, h, radius, false);
            }
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        }

        private static void blurLine(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
            int lines = horizontal ? h : w;
            int length = horizontal ? w : h;
            for (int line = 0; line < lines; line++) {
                int r = 0, g = 0, b = 0, count = 0;
                // Starts the window for position 0, clipped to the line: with radius 2 it holds
                // positions 0 to 2 and count 3.
                for (int i = -radius; i <= radius; i++) {
                    if (i >= 0 && i < length) {
                        int c = in[index(line, i, w, horizontal)];
                        r += Color.red(c);
                        g += Color.green(c);
                        b += Color.blue(c);
                        count++;
                    }
                }
                for (int i = 0; i < length; i++) {
                    // Edges average fewer pixels than the middle, and count never reaches 0
                    // because the window always holds position i. Color.rgb sets the alpha to
                    // full.
                    out[index(line, i, w, horizontal)] = Color.rgb(r / count, g / count, b / count);
                    // Slides the window to position i + 1: position i - radius leaves and i +
                    // radius + 1 enters, so with radius 2 and length 5 the count goes 3, 4, 5, 4,
                    // 3.
                    int leave = i - radius;
                    if (leave >= 0) {
                        int c = in[index(line, leave, w, horizontal)];
                        r -= Color.red(c);
                        g -= Color.green(c);
                        b -= Color.blue(c);
                        count--;
                    }
                    int enter = i + radius + 1;
                    if (enter < length) {
                        int c = in[index(line, enter, w, horizontal)];
                        r += Color.red(c);
                        g += Color.green(c);
                        b += Color.blue(c);
                        count++;
                    }
                }
            }
        }

        private static int index(int line, int i, int w, boolean horizontal) {
            // Pixels are stored row by row, so a horizontal line is a row and a vertical line is
            // the column at offset line.
            return horizontal ? line * w + i : i * w + line;
        }
    }
}
