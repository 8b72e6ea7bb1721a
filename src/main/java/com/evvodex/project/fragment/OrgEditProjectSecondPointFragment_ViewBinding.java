/*
 * Binds four views of a fragment's inflated layout to that fragment's fields by resource id, and
 * releases them again. The constructor fills the fields from the given root view, and unbind
 * clears them. Unbind may run only once per binding object.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class OrgEditProjectSecondPointFragment_ViewBinding implements Unbinder {
    private OrgEditProjectSecondPointFragment target;

    @UiThread
    public OrgEditProjectSecondPointFragment_ViewBinding(OrgEditProjectSecondPointFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from the layout or the view is not of
        // the given class, and puts the quoted field name in its error message.
        target.tvPointName = Utils.findRequiredViewAsType(source, R.id.tv_point_name, "field 'tvPointName'", TextView.class);
        target.tvParentPointName = Utils.findRequiredViewAsType(source, R.id.tv_parent_point_name, "field 'tvParentPointName'", TextView.class);
        target.rlParentPoint = Utils.findRequiredViewAsType(source, R.id.rl_parent_point, "field 'rlParentPoint'", RelativeLayout.class);
        target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OrgEditProjectSecondPointFragment target = this.target;
        // target is cleared before the fields are nulled, so a second unbind call hits this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPointName = null;
        target.tvParentPointName = null;
        target.rlParentPoint = null;
        target.btnDelete = null;
    }
}
