/*
 * Tab-based form of the add-person screen. launch sends the organisation id, name and type to the
 * ORG_ADD_PERSON page, the same page key that OrgAddPersonIndexFragment.launch uses. The pager
 * shows OrgAddPersonAdapter's pages under the child fragment manager. onViewCreated copies the
 * arguments into fields that the three getters expose.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.adapter.tab.OrgAddPersonAdapter;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.base.BaseTabLayoutFragment;
import com.evvodex.project.bean.OrgEnum;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.util.ViewUtil;

@Deprecated
public class OrgAddPersonTabFragment extends BaseTabLayoutFragment {
	private String mOrgId;
	private String mOrgName;
	private OrgEnum.OrgType mOrgType;

	public static void launch(Context context, String orgId, String orgName, OrgEnum.OrgType orgType) {
		Bundle bundle = new Bundle();
		bundle.putString("com.evvodex.project.INTENT_ID", orgId);
		bundle.putString("com.evvodex.project.INTENT_TEXT", orgName);
		bundle.putSerializable("com.evvodex.project.INTENT_TYPE", orgType);
		ViewUtil.showSimpleBack(context, SimpleBackPage.ORG_ADD_PERSON, bundle);
	}

	@Override
	public BaseViewPagerAdapter getPagerAdapter() {
		// Using the child fragment manager makes the tab pages belong to this fragment, so they
		// are removed together with it.
		return new OrgAddPersonAdapter(getChildFragmentManager());
	}

	@Override
	protected BasePresenter onCreatePresenter() {
		return null;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The fields are filled only after super.onViewCreated returns, so a caller that uses the
		// getters before that point gets null.
		Bundle bundle = getArguments();
		mOrgId = bundle.getString("com.evvodex.project.INTENT_ID", "");
		mOrgName = bundle.getString("com.evvodex.project.INTENT_TEXT", "");
		mOrgType = (OrgEnum.OrgType) bundle.getSerializable("com.evvodex.project.INTENT_TYPE");
	}

	public String getOrgId() {
		return mOrgId;
	}

	public String getOrgName() {
		return mOrgName;
	}

	public OrgEnum.OrgType getOrgType() {
		return mOrgType;
	}
}
