/*
 * Looks up each view the check-point fragment uses in the inflated layout and stores it in the
 * fragment's fields, then sets those same fields back to null when unbind is called. The
 * constructor must run on the UI thread after the layout exists. unbind may be called only once,
 * and afterwards the fragment holds no references to these views.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.AutoLinefeedLayout;
import com.evvodex.project.view.CustomRatingBarView;
import com.evvodex.project.view.PhotoSelectView;
import com.evvodex.project.view.SettingItemView;

/**
 * Holds the fragment whose fields are filled. It is kept only so unbind can clear the same fields
 * later.
 */
public class SpotManageNewCheckPointFragment_ViewBinding implements Unbinder {
    private SpotManageNewCheckPointFragment target;

    @UiThread
    public SpotManageNewCheckPointFragment_ViewBinding(SpotManageNewCheckPointFragment target, View source) {
        this.target = target;

        // Each lookup is required. If an id is missing from source, or the view is not of the
        // given class, Utils throws, and the quoted field name in the message shows which field
        // failed. Lookups run in order, so a failure leaves the earlier fields already set.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
        target.siv_select_work_type = Utils.findRequiredViewAsType(source, R.id.siv_select_work_type, "field 'siv_select_work_type'", SettingItemView.class);
        target.siv_select_class = Utils.findRequiredViewAsType(source, R.id.siv_select_class, "field 'siv_select_class'", SettingItemView.class);
        target.siv_select_project = Utils.findRequiredViewAsType(source, R.id.siv_select_project, "field 'siv_select_project'", SettingItemView.class);
        target.ll_project_for_multi = Utils.findRequiredViewAsType(source, R.id.ll_project_for_multi, "field 'll_project_for_multi'", LinearLayout.class);
        target.iv_add_project = Utils.findRequiredViewAsType(source, R.id.iv_add_project, "field 'iv_add_project'", ImageView.class);
        target.ll_selected_projects = Utils.findRequiredViewAsType(source, R.id.ll_selected_projects, "field 'll_selected_projects'", AutoLinefeedLayout.class);
        target.mPhotoSelectView = Utils.findRequiredViewAsType(source, R.id.photo_select_view, "field 'mPhotoSelectView'", PhotoSelectView.class);
        target.mRatingBarProcess = Utils.findRequiredViewAsType(source, R.id.rating_bar_process, "field 'mRatingBarProcess'", CustomRatingBarView.class);
        target.mRatingBarQuality = Utils.findRequiredViewAsType(source, R.id.rating_bar_quality, "field 'mRatingBarQuality'", CustomRatingBarView.class);
        target.mRatingBarCivilized = Utils.findRequiredViewAsType(source, R.id.rating_bar_civilized, "field 'mRatingBarCivilized'", CustomRatingBarView.class);
        target.mRatingBarCooperate = Utils.findRequiredViewAsType(source, R.id.rating_bar_cooperate, "field 'mRatingBarCooperate'", CustomRatingBarView.class);
        target.mEditContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'mEditContent'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SpotManageNewCheckPointFragment target = this.target;
        // A second call finds target already null and throws, so each binding may be unbound only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled so that any later unbind call reaches the check
        // above.
        this.target = null;

        // Nulling the view fields lets the fragment outlive its view hierarchy without keeping
        // these views alive. The fields must not be used after this until a new binding fills
        // them.
        target.mScrollView = null;
        target.siv_select_work_type = null;
        target.siv_select_class = null;
        target.siv_select_project = null;
        target.ll_project_for_multi = null;
        target.iv_add_project = null;
        target.ll_selected_projects = null;
        target.mPhotoSelectView = null;
        target.mRatingBarProcess = null;
        target.mRatingBarQuality = null;
        target.mRatingBarCivilized = null;
        target.mRatingBarCooperate = null;
        target.mEditContent = null;
    }
}
