/*
 * Wires the views of an IncubatorExperienceFragment's layout into its fields and later clears
 * them. The constructor looks up seven TextViews and one FriendCircleView in the given root view
 * and assigns them, and unbind nulls the same eight fields. The constructor must run on the UI
 * thread after the layout is inflated, and unbind may be called only once.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.FriendCircleView;

public class IncubatorExperienceFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; setting it to null there is what makes a second unbind fail.
   */
  private IncubatorExperienceFragment target;

  @UiThread
  public IncubatorExperienceFragment_ViewBinding(IncubatorExperienceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type, and names
    // the field from the description string in its message.
    target.mTvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'mTvProject'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvProsize = Utils.findRequiredViewAsType(source, R.id.tv_prosize, "field 'mTvProsize'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.fcvView = Utils.findRequiredViewAsType(source, R.id.fcv_img, "field 'fcvView'", FriendCircleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncubatorExperienceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvProject = null;
    target.mTvType = null;
    target.mTvCity = null;
    target.mTvAddress = null;
    target.mTvProsize = null;
    target.mTvDate = null;
    target.mTvDesc = null;
    target.fcvView = null;
  }
}
