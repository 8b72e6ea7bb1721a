package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

/**
 * Part of the NewbieGuide stand-in: the overlay of one guide page, a dimmed layer with the highlighted views left
 * clear and each highlight's relative guide view placed beside it.
 */
@SuppressLint("ViewConstructor")
class GuideLayout extends FrameLayout {
    /**
     * Every page dims with this one colour, whereas NewbieGuide lets each GuidePage set its own
     * background colour.
     */
    private static final int DIM_COLOR = 0xB2000000;

    private final GuidePage page;
    private final Controller controller;
    private boolean guidesAdded;

    GuideLayout(Context context, GuidePage page, Controller controller) {
        super(context);
        this.page = page;
        this.controller = controller;
        setWillNotDraw(false);
        setClickable(true);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!guidesAdded) {
            guidesAdded = true;
            post(new Runnable() {
                @Override
                public void run() {
                    for (HighLight highLight : page.getHighLights()) {
                        if (highLight.getOptions() != null && highLight.getOptions().relativeGuide != null) {
                            addView(highLight.getOptions().relativeGuide.getGuideLayout(GuideLayout.this));
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        for (HighLight highLight : page.getHighLights()) {
            canvas.clipOutRect(highLight.getRectF(this));
        }
        canvas.drawColor(DIM_COLOR);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            for (HighLight highLight : page.getHighLights()) {
                RectF rect = highLight.getRectF(this);
                if (rect.contains(event.getX(), event.getY())) {
                    if (highLight.getOptions() != null && highLight.getOptions().onClickListener != null) {
                        highLight.getOptions().onClickListener.onClick(highLight.getView());
                        return true;
                    }
                }
            }
            controller.onBackgroundClicked();
        }
        return true;
    }
}
