/*
 * Shows the details of one PoUserListBean passed in by launch and offers a delete button. launch
 * stores the bean in a Bundle under an intent-model key and opens this fragment as the
 * ORG_UN_AUTH_USER_DETAIL page through ViewUtil.showSimpleBack. onViewCreated binds the views,
 * makes the fragment the delete button's click listener, then init reads the bean back and writes
 * its getU_sfz value into mTvIdNum.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.ContactsInfoListResponse;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.util.ViewUtil;

public class OrgUnAuthUserDetailFragment extends BaseFragment {

  @BindView(R.id.tv_id_num) TextView mTvIdNum;
  @BindView(R.id.btn_delete) TextView mBtnDelete;

  /**
   * putSerializable requires the bean type to be Serializable, and init must read it back with the
   * same key.
   */
  public static void launch(Context context, ContactsInfoListResponse.ContentBean.ProListBean.PoUserListBean bean) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("com.evvodex.project.INTENT_MODEL", bean);
    ViewUtil.showSimpleBack(context, SimpleBackPage.ORG_UN_AUTH_USER_DETAIL, bundle);
  }

  @Nullable @Override
  protected BasePresenter onCreatePresenter() {
    return null;
  }

  @Override protected int getLayoutResId() {
    return R.layout.fragment_org_unauth_user_detail;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Binding must come first, because the listener setup and init both read fields that stay null
    // until bind fills them.
    ButterKnife.bind(this, view);
    mBtnDelete.setOnClickListener(this);
    init();
  }

  private void init() {
    ContactsInfoListResponse.ContentBean.ProListBean.PoUserListBean bean =
        (ContactsInfoListResponse.ContentBean.ProListBean.PoUserListBean) getArguments().getSerializable("com.evvodex.project.INTENT_MODEL");
    // When no bean was stored under the key, mTvIdNum keeps whatever text the layout gives it.
    if (bean != null) {
      mTvIdNum.setText(bean.getU_sfz());
    }
  }

  @Override public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.btn_delete) {

    }
  }
}
