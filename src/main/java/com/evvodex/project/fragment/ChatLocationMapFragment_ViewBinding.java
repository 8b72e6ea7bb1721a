/*
 * Binds and releases the twelve views of ChatLocationMapFragment. The constructor resolves each id
 * in the fragment's inflated layout and assigns the typed view to the matching field. unbind sets
 * the same fields back to null.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.evvodex.project.R;
import com.evvodex.project.view.UserIconView;

public class ChatLocationMapFragment_ViewBinding implements Unbinder {
  private ChatLocationMapFragment target;

  @UiThread
  public ChatLocationMapFragment_ViewBinding(ChatLocationMapFragment target, View source) {
    this.target = target;

    // Each description string names the field for any error the lookup reports, so the layout must
    // contain every one of these ids with a matching view type.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mIvLocationToPlace = Utils.findRequiredViewAsType(source, R.id.iv_location_to_place, "field 'mIvLocationToPlace'", ImageView.class);
    target.mLlWorkRecord = Utils.findRequiredViewAsType(source, R.id.ll_work_record, "field 'mLlWorkRecord'", LinearLayout.class);
    target.mLlInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mLlInfo'", LinearLayout.class);
    // The field userIconView is bound from R.id.iv_head, so its field name and its id differ.
    target.userIconView = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'userIconView'", UserIconView.class);
    target.tvNameSign = Utils.findRequiredViewAsType(source, R.id.tv_name_sign, "field 'tvNameSign'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvAddressSign = Utils.findRequiredViewAsType(source, R.id.tv_address_sign, "field 'tvAddressSign'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatLocationMapFragment target = this.target;
    // target is cleared first, which makes a second unbind throw rather than repeat the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once mMapView is null, the fragment's location listener returns early, because it checks
    // this field before anything else.
    target.mMapView = null;
    target.mTvName = null;
    target.mTvAddress = null;
    target.mIvLocationToPlace = null;
    target.mLlWorkRecord = null;
    target.mLlInfo = null;
    target.userIconView = null;
    target.tvNameSign = null;
    target.tvDepartment = null;
    target.tvTime = null;
    target.tvType = null;
    target.tvAddressSign = null;
  }
}
