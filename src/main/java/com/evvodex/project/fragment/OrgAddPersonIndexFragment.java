/*
 * Shows the invite-new-member menu for one organisation. launch packs the organisation id, name
 * and type into a Bundle and opens the ORG_ADD_PERSON page. onCreate reads those values back
 * through initBundle, and onViewCreated binds the views so taps reach onViewClicked. Each of the
 * eight items either opens another add-person screen with the same three values, shares an
 * invitation by WeChat, QQ or SMS, or, for the contacts item, checks the READ_CONTACTS permission
 * first. The share title, content and URL are rebuilt on every click from the current user, the
 * project and mOrgId.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.OrgEnum;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.PermissionUtil;
import com.evvodex.project.util.ViewUtil;

/**
 * 邀请新成员
 */

public class OrgAddPersonIndexFragment extends BaseFragment {
	private String mOrgId;
	private String mOrgName;
	private OrgEnum.OrgType mOrgType;

	/**
	 * The three keys written here must match the ones initBundle reads; if a key differs, that
	 * field keeps its default.
	 */
	public static void launch(Context context, String orgId, String orgName, OrgEnum.OrgType orgType) {
		Bundle bundle = new Bundle();
		bundle.putString("com.evvodex.project.INTENT_ID", orgId);
		bundle.putString("com.evvodex.project.INTENT_TEXT", orgName);
		bundle.putSerializable("com.evvodex.project.INTENT_TYPE", orgType);
		ViewUtil.showSimpleBack(context, SimpleBackPage.ORG_ADD_PERSON, bundle);
	}

	@Override
	protected BasePresenter onCreatePresenter() {
		// Returns no presenter; this screen does only navigation and sharing, all from this class.
		return null;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_org_add_person_index;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reading the arguments in onCreate sets the fields before the view exists, so they are
		// ready before any click reaches onViewClicked.
		initBundle();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
	}

	@OnClick({R.id.aiv_invite_friend, R.id.aiv_invite_wechat, R.id.aiv_invite_qq, R.id.aiv_invite_message,
			R.id.aiv_add_contact, R.id.aiv_add_phone, R.id.aiv_add_qrcode, R.id.aiv_add_idnum})
	public void onViewClicked(View view) {
		switch(view.getId()) {
			case R.id.aiv_invite_friend:
				OrgAddPersonByFriendFragment.lauch(getActivity(), mOrgId, mOrgName, mOrgType);
				break;
			case R.id.aiv_invite_wechat:
				getBaseActivity().shareToWeChat(getShareTitle(), getShareContent(), getShareUrl(), "");
				break;
			case R.id.aiv_invite_qq:
				getBaseActivity().shareToQQ(getShareTitle(), getShareContent(), getShareUrl(), "");
				break;
			case R.id.aiv_invite_message:
				Device.sendSMS(getActivity(), getShareTitle() + "\n" + getShareUrl());
				break;
			case R.id.aiv_add_contact:
				// Without the contacts permission, a dialog offers to open the app's settings
				// through toSelfSetting. The return skips the contacts screen, so after granting
				// the permission the user has to tap the item again.
				if (!PermissionUtil.isHasPermission(getActivity(), "android.permission.READ_CONTACTS")) {
					DialogUtils.showDialogV2(getActivity(), "该功能需要读取通讯录权限才能使用，是否去设置",
							"", new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									PermissionUtil.toSelfSetting(getActivity());
								}
							}, null);
					return;
				}
				OrgAddPersonByLocalContactFragment.launch(getActivity(), mOrgId, mOrgName, mOrgType);
				break;
			case R.id.aiv_add_phone:
				OrgAddPersonByMobileFragment.launch(getActivity(), mOrgId, mOrgName, mOrgType);
				break;
			case R.id.aiv_add_qrcode:
				OrgAddPersonByQRCodeFragment.launch(getActivity(), mOrgId, mOrgName, mOrgType);
				break;
			case R.id.aiv_add_idnum:
				OrgAddPersonByIdNumFragment.launch(getActivity(), mOrgId, mOrgName, mOrgType);
				break;
		}
	}

	private void initBundle() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// A missing id or name becomes an empty string, while a missing type stays null and is
			// passed on as null to every launched screen.
			mOrgId = bundle.getString("com.evvodex.project.INTENT_ID", "");
			mOrgName = bundle.getString("com.evvodex.project.INTENT_TEXT", "");
			mOrgType = (OrgEnum.OrgType) bundle.getSerializable("com.evvodex.project.INTENT_TYPE");
		}
	}

	private String getShareTitle(){
		User user = KtpApp.getInstance().getUser_2();
		// When no user is stored, the name part is empty and the title reads the friend prefix, a
		// space, then the invitation text.
		return "你的好友：" + (user != null ? user.getUserName() : "") + " " + "邀请你加入 " + KtpApp.getProjectName() +
				" 项目";
	}

	private String getShareContent(){
		User user = KtpApp.getInstance().getUser_2();
		return "你的好友：" + (user != null ? user.getUserName() : "") + "邀请你加入 " + KtpApp.getProjectName() +
				" 项目，这里可以进行考勤打卡、考勤统计、招工找工、聊天交友等，快来加入吧！";
	}

	private String getShareUrl() {
		// Built from the logged-in user id, the app's project id and this organisation's id. The
		// SMS body places it on its own line after the title.
		return KtpApi.getOrgAddPersonShareUrl(UserInfoManager.getInstance().getUserId(), KtpApp.getProjectId(), mOrgId);
	}
}
