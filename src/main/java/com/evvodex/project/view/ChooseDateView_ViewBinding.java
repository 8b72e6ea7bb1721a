/*
 * Binds ChooseDateView with ButterKnife. The constructor finds eight views under the source and
 * writes them into the view's fields. It also gives both arrows a click listener that forwards to
 * onViewClicked. unbind nulls the fields, then detaches the arrow listeners and drops the saved
 * arrow references.
 */
package com.evvodex.project.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.calendar.CalendarDateView;

public class ChooseDateView_ViewBinding implements Unbinder {
  private ChooseDateView target;

  /**
   * The arrows are kept here only so that unbind can remove their click listeners after the
   * target's fields are nulled.
   */
  private View viewIvMinus;
  private View viewIvPlus;

  @UiThread
  public ChooseDateView_ViewBinding(ChooseDateView target) {
    this(target, target);
  }

  @UiThread
  public ChooseDateView_ViewBinding(final ChooseDateView target, View source) {
    this.target = target;

    View view;
    // Done in two steps because this view is both a field and a click source. The description
    // names both, for use in the error message if the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_minus, "field 'mIvMinus' and method 'onViewClicked'");
    target.mIvMinus = Utils.castView(view, R.id.iv_minus, "field 'mIvMinus'", ImageView.class);
    viewIvMinus = view;
    // ButterKnife's debouncing listener ignores further clicks until a posted re-enable runs, so a
    // fast double tap steps only one month.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the final target parameter captured by this listener, not through the
        // field that unbind clears.
        target.onViewClicked(p0);
      }
    });
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_plus, "field 'mIvPlus' and method 'onViewClicked'");
    target.mIvPlus = Utils.castView(view, R.id.iv_plus, "field 'mIvPlus'", ImageView.class);
    viewIvPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'mCalendarView'", CalendarDateView.class);
    target.mBtnCancle = Utils.findRequiredViewAsType(source, R.id.btn_cancle, "field 'mBtnCancle'", Button.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    target.mLlButton = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'mLlButton'", LinearLayout.class);
    target.mLlDateTitleContainer = Utils.findRequiredViewAsType(source, R.id.ll_date_title_container, "field 'mLlDateTitleContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseDateView target = this.target;
    // The target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMinus = null;
    target.mTvDate = null;
    target.mIvPlus = null;
    target.mCalendarView = null;
    target.mBtnCancle = null;
    target.mBtnConfirm = null;
    target.mLlButton = null;
    target.mLlDateTitleContainer = null;

    // After this, taps on the arrows no longer reach the view.
    viewIvMinus.setOnClickListener(null);
    viewIvMinus = null;
    viewIvPlus.setOnClickListener(null);
    viewIvPlus = null;
  }
}
