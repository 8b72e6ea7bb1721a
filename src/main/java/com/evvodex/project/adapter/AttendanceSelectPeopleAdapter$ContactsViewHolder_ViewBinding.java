/*
 * Fills the four row views of the contact holder in the select-people list from its row view by
 * resource id, and nulls them again on unbind. unbind() drops its own target reference before
 * clearing the fields, so a second call finds it null and throws instead of clearing twice.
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

public class AttendanceSelectPeopleAdapter$ContactsViewHolder_ViewBinding implements Unbinder {
	private AttendanceSelectPeopleAdapter.ContactsViewHolder target;

	@UiThread
	public AttendanceSelectPeopleAdapter$ContactsViewHolder_ViewBinding(AttendanceSelectPeopleAdapter.ContactsViewHolder target, View source) {
		this.target = target;

		// Each lookup throws with the quoted field name if the id is missing from the row layout
		// or the view found has a different type.
		target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvContactName'", TextView.class);
		target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", UserIconView.class);
		target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
		target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		AttendanceSelectPeopleAdapter.ContactsViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvContactName = null;
		target.ivUser = null;
		target.checkbox = null;
		target.tvType = null;
	}
}
