/*
 * Wires the contact row holder of the new-group contact list to its views, and later detaches
 * them. The constructor looks up four views by id in the inflated row and assigns them straight
 * into the holder's fields. unbind nulls the same fields so the holder stops referencing them.
 * Each binding can be unbound only once.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.UserIconView;

public class ChatNewGroupAdapter$ContactsViewHolder_ViewBinding implements Unbinder {
  private ChatNewGroupAdapter.ContactsViewHolder target;

  @UiThread
  public ChatNewGroupAdapter$ContactsViewHolder_ViewBinding(ChatNewGroupAdapter.ContactsViewHolder target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the row has no view with this id or the view is not
    // of the given class, so a layout change shows up here as soon as the row is created.
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contactName, "field 'tvContactName'", TextView.class);
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", UserIconView.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatNewGroupAdapter.ContactsViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContactName = null;
    target.ivUser = null;
    target.vLine = null;
    target.checkbox = null;
  }
}
