/*
 * Takes the view passed to the constructor, finds the five buttons of the fragment's more-menu in
 * it and assigns them to the fragment's fields. unbind sets them all back to null.
 * Utils.findRequiredViewAsType fails when an id is missing from that view and names the field in
 * its message.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class OrgDepartmentListFragment_ViewBinding implements Unbinder {
    private OrgDepartmentListFragment target;

    @UiThread
    public OrgDepartmentListFragment_ViewBinding(OrgDepartmentListFragment target, View source) {
        this.target = target;

        target.mBtnEditDepartment = Utils.findRequiredViewAsType(source, R.id.btn_edit_department, "field 'mBtnEditDepartment'", TextView.class);
        target.mBtnEditPersons = Utils.findRequiredViewAsType(source, R.id.btn_edit_persons, "field 'mBtnEditPersons'", TextView.class);
        target.mBtnAddPerson = Utils.findRequiredViewAsType(source, R.id.btn_add_person, "field 'mBtnAddPerson'", TextView.class);
        target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'mBtnDelete'", TextView.class);
        target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrgDepartmentListFragment target = this.target;
        // A second unbind on the same binding throws, because the first call already cleared the
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnEditDepartment = null;
        target.mBtnEditPersons = null;
        target.mBtnAddPerson = null;
        target.mBtnDelete = null;
        target.mBtnCancel = null;
    }
}
