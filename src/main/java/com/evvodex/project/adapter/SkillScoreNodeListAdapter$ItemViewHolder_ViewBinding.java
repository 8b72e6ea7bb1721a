/*
 * Wires the seven views of a score-node row into a SkillScoreNodeListAdapter.ItemViewHolder and
 * releases them again. The constructor assigns each holder field from the row by id. unbind nulls
 * the same fields and can run only once per instance, because a second call finds target already
 * null and throws.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.SkillScoreNodeView;

public class SkillScoreNodeListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SkillScoreNodeListAdapter.ItemViewHolder target;

  @UiThread
  public SkillScoreNodeListAdapter$ItemViewHolder_ViewBinding(
      SkillScoreNodeListAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType throws if the id is absent or the view is
    // not of the given class, and the quoted field name goes into that error message.
    target.mTvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'mTvClassName'", TextView.class);
    target.mTvClassScore = Utils.findRequiredViewAsType(source, R.id.tv_class_score, "field 'mTvClassScore'", TextView.class);
    target.mNodeShigongyuan = Utils.findRequiredViewAsType(source, R.id.node_shigongyuan, "field 'mNodeShigongyuan'", SkillScoreNodeView.class);
    target.mNodeZhgz = Utils.findRequiredViewAsType(source, R.id.node_zhgz, "field 'mNodeZhgz'", SkillScoreNodeView.class);
    target.mNodeScjl = Utils.findRequiredViewAsType(source, R.id.node_scjl, "field 'mNodeScjl'", SkillScoreNodeView.class);
    target.mNodeXmjl = Utils.findRequiredViewAsType(source, R.id.node_xmjl, "field 'mNodeXmjl'", SkillScoreNodeView.class);
    target.mNodeXmfzr = Utils.findRequiredViewAsType(source, R.id.node_xmfzr, "field 'mNodeXmfzr'", SkillScoreNodeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillScoreNodeListAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind hit the check above.
    this.target = null;

    target.mTvClassName = null;
    target.mTvClassScore = null;
    target.mNodeShigongyuan = null;
    target.mNodeZhgz = null;
    target.mNodeScjl = null;
    target.mNodeXmjl = null;
    target.mNodeXmfzr = null;
  }
}
