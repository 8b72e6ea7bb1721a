/*
 * The binding class that ButterKnife.bind uses for SkillScoreNodeView. The constructor looks up
 * the five annotated children by id in the source view and assigns them, throwing if one is
 * missing or of the wrong type. unbind sets them back to null.
 */
package com.evvodex.project.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class SkillScoreNodeView_ViewBinding implements Unbinder {
  private SkillScoreNodeView target;

  @UiThread
  public SkillScoreNodeView_ViewBinding(SkillScoreNodeView target) {
    // The target itself is searched as the source.
    this(target, target);
  }

  @UiThread
  public SkillScoreNodeView_ViewBinding(SkillScoreNodeView target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mTvNoScore = Utils.findRequiredViewAsType(source, R.id.tv_no_score, "field 'mTvNoScore'", TextView.class);
    target.mSplitView = Utils.findRequiredView(source, R.id.split_view, "field 'mSplitView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillScoreNodeView target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvDate = null;
    target.mTvScore = null;
    target.mTvNoScore = null;
    target.mSplitView = null;
  }
}
