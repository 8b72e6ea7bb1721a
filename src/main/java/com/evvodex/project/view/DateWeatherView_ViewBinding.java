/*
 * Binds five child views of a DateWeatherView to its fields and clears them again. The
 * constructors look up each id under a source view and throw if a view is missing or has the wrong
 * type. unbind nulls every field and the stored target, so a second unbind call throws.
 */
package com.evvodex.project.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class DateWeatherView_ViewBinding implements Unbinder {
  private DateWeatherView target;

  @UiThread
  public DateWeatherView_ViewBinding(DateWeatherView target) {
    // The target is also the source, so the ids are searched inside the view itself.
    this(target, target);
  }

  @UiThread
  public DateWeatherView_ViewBinding(DateWeatherView target, View source) {
    this.target = target;

    target.mTvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'mTvWeek'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvLunarCalendar = Utils.findRequiredViewAsType(source, R.id.tv_lunar_calendar, "field 'mTvLunarCalendar'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'mTvWeather'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DateWeatherView target = this.target;
    // A null target means unbind already ran, so this guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWeek = null;
    target.mTvDate = null;
    target.mTvLunarCalendar = null;
    target.mIvIcon = null;
    target.mTvWeather = null;
  }
}
