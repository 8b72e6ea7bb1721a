/*
 * Connects the file-picker row holder to its views. The constructor finds the icon, the name text,
 * the right-hand arrow image and the checkbox by id in the inflated row and stores them in the
 * holder. unbind clears those four fields again. After the first unbind the target is gone, so
 * calling it again throws.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ChatSelectFileAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatSelectFileAdapter.ViewHolder target;

  @UiThread
  public ChatSelectFileAdapter$ViewHolder_ViewBinding(ChatSelectFileAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    // The holder names this field checkBox while the view id is checkbox; the binding goes by the
    // field name.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatSelectFileAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
    target.ivRight = null;
    target.checkBox = null;
  }
}
