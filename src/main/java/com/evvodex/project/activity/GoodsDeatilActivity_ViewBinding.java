/*
 * Wires the views of GoodsDeatilActivity's goods-detail layout, such as prices, name, buttons,
 * scroll container and score view, into its fields, and clears them again. The two-argument
 * constructor resolves each field from a source view by resource id. The one-argument form uses
 * the window's decor view as that source. unbind drops the target reference and nulls every field,
 * and it may run only once.
 */
package com.evvodex.project.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.FlowLayoutView;
import com.evvodex.project.view.PullScrollView;
import com.evvodex.project.view.ScoreModifyView;
import com.evvodex.project.view.TitleBar;

public class GoodsDeatilActivity_ViewBinding implements Unbinder {
  private GoodsDeatilActivity target;

  @UiThread
  public GoodsDeatilActivity_ViewBinding(GoodsDeatilActivity target) {
    // The decor view covers the whole window, so the layout must be inflated before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDeatilActivity_ViewBinding(GoodsDeatilActivity target, View source) {
    this.target = target;

    // Every lookup is required and typed. A missing id, or a view that is not of the given class,
    // makes binding throw with the quoted field name, so layout and field types must agree.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.actionBar, "field 'mToolbar'", TitleBar.class);
    target.mTvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'mTvNowPrice'", TextView.class);
    target.mTvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'mTvOldPrice'", TextView.class);
    target.mTvSaleNum = Utils.findRequiredViewAsType(source, R.id.tv_sale_num, "field 'mTvSaleNum'", TextView.class);
    target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mTvGoodsName'", TextView.class);
    target.mIvCustomService = Utils.findRequiredViewAsType(source, R.id.iv_custom_service, "field 'mIvCustomService'", ImageView.class);
    target.mTvAddCar = Utils.findRequiredViewAsType(source, R.id.tv_add_car, "field 'mTvAddCar'", TextView.class);
    target.mTvBuyNow = Utils.findRequiredViewAsType(source, R.id.tv_buy_now, "field 'mTvBuyNow'", TextView.class);
    target.mFlowView = Utils.findRequiredViewAsType(source, R.id.flow_view, "field 'mFlowView'", FlowLayoutView.class);
    // PullScrollView, FlowLayoutView and ScoreModifyView are custom views, so the layout must
    // declare exactly those classes under these ids for the cast to pass.
    target.mSvParent = Utils.findRequiredViewAsType(source, R.id.sv_parent, "field 'mSvParent'", PullScrollView.class);
    target.mFlBottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'mFlBottom'", FrameLayout.class);
    target.mScoreModifyView = Utils.findRequiredViewAsType(source, R.id.score_modify_view, "field 'mScoreModifyView'", ScoreModifyView.class);
    target.mLlGoodMiddlen = Utils.findRequiredViewAsType(source, R.id.ll_good_middlen, "field 'mLlGoodMiddlen'", LinearLayout.class);
    target.mIvShow = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'mIvShow'", ImageView.class);
    target.mLlGoods = Utils.findRequiredViewAsType(source, R.id.ll_goods, "field 'mLlGoods'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDeatilActivity target = this.target;
    // The target reference doubles as the bound flag, so a second unbind fails loudly instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from keeping references to views after unbinding.
    target.mToolbar = null;
    target.mTvNowPrice = null;
    target.mTvOldPrice = null;
    target.mTvSaleNum = null;
    target.mTvGoodsName = null;
    target.mIvCustomService = null;
    target.mTvAddCar = null;
    target.mTvBuyNow = null;
    target.mFlowView = null;
    target.mSvParent = null;
    target.mFlBottom = null;
    target.mScoreModifyView = null;
    target.mLlGoodMiddlen = null;
    target.mIvShow = null;
    target.mLlGoods = null;
  }
}
