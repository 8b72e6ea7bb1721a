/*
 * Attaches MeFragment's view fields by looking up each id in the given root view and checking its
 * type, and detaches them again in unbind. The constructor fills all sixteen fields, and unbind
 * clears the stored target before nulling them, so a second unbind throws IllegalStateException.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.ComeUpWithBetterNameSwipeRefreshLayout;
import com.evvodex.project.view.SettingItemView;
import com.evvodex.project.view.UserIconView;
import com.evvodex.project.view.bannerview.BannerView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
   */
  private MeFragment target;

  /**
   * Each lookup throws when the id is missing or the view has the wrong type, and the quoted field
   * name appears in that error message.
   */
  @UiThread
  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
    target.mIvFace = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'mIvFace'", UserIconView.class);
    target.mIvCertificateState = Utils.findRequiredViewAsType(source, R.id.iv_certificate_state, "field 'mIvCertificateState'", ImageView.class);
    target.mFlHead = Utils.findRequiredViewAsType(source, R.id.fl_head, "field 'mFlHead'", FrameLayout.class);
    target.mSivPhotoAlbum = Utils.findRequiredViewAsType(source, R.id.siv_photo_album, "field 'mSivPhotoAlbum'", SettingItemView.class);
    target.mSivShareKtp = Utils.findRequiredViewAsType(source, R.id.siv_share_ktp, "field 'mSivShareKtp'", SettingItemView.class);
    target.mSivIntegral = Utils.findRequiredViewAsType(source, R.id.siv_integral, "field 'mSivIntegral'", SettingItemView.class);
    target.mSivKnowledge = Utils.findRequiredViewAsType(source, R.id.siv_knowledge, "field 'mSivKnowledge'", SettingItemView.class);
    target.mSivHelp = Utils.findRequiredViewAsType(source, R.id.siv_help, "field 'mSivHelp'", SettingItemView.class);
    target.mSivMessage = Utils.findRequiredViewAsType(source, R.id.siv_message, "field 'mSivMessage'", SettingItemView.class);
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBannerView'", BannerView.class);
    target.mSrlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mSrlRefresh'", ComeUpWithBetterNameSwipeRefreshLayout.class);
    target.mSivCcbCode = Utils.findRequiredViewAsType(source, R.id.siv_ccb_code, "field 'mSivCcbCode'", SettingItemView.class);
    target.mSivChat = Utils.findRequiredViewAsType(source, R.id.siv_chat, "field 'mSivChat'", SettingItemView.class);
    target.mSivBankCard = Utils.findRequiredViewAsType(source, R.id.sv_my_bank_card, "field 'mSivBankCard'", SettingItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // Guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field so the fragment no longer references these views after unbinding.
    target.mTvName = null;
    target.mTvMobile = null;
    target.mIvFace = null;
    target.mIvCertificateState = null;
    target.mFlHead = null;
    target.mSivPhotoAlbum = null;
    target.mSivShareKtp = null;
    target.mSivIntegral = null;
    target.mSivKnowledge = null;
    target.mSivHelp = null;
    target.mSivMessage = null;
    target.mBannerView = null;
    target.mSrlRefresh = null;
    target.mSivCcbCode = null;
    target.mSivChat = null;
    target.mSivBankCard = null;
  }
}
