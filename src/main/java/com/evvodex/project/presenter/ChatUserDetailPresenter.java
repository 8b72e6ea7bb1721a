/*
 * Drives the user profile screen: it loads the user's details and friend state, album, visibility
 * settings and message blocking, and handles friend actions and removal from an organization. Most
 * calls go to ChatUserDetailModel, which either reports back through the public callback methods
 * or answers inline ChatBaseModel callbacks. requestUserInfo fires two requests at once, and
 * rquestUserInfoCallback joins them so the view gets one combined answer after both have finished.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.R;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.ChatIsFriendBean;
import com.evvodex.project.bean.OrgEnum;
import com.evvodex.project.bean.User;
import com.evvodex.project.bean.UserAlbumBean;
import com.evvodex.project.contract.ChatUserDetailContract;
import com.evvodex.project.model.ChatBaseModel;
import com.evvodex.project.model.ChatUserDetailModel;
import com.evvodex.project.model.OrgBaseModel;
import com.evvodex.project.sdk.im.ImUserLoader;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatUserDetailPresenter extends BasePresenter<ChatUserDetailContract.View> implements ChatUserDetailContract.Presenter {

	private ChatUserDetailContract.View mView;

	private ChatUserDetailModel mModel;
	private OrgBaseModel mOrgBaseModel;

	/**
	 * These two flags record which half of requestUserInfo has answered; the fields after them
	 * hold the answers until both are in.
	 */
	private boolean mIsFriendRequestFinish;
	private boolean mIsRequestUserDetailFinish;
	private User mUser;
	private boolean mIsFriend;
	private boolean mIsProjectFriend;
	private boolean mIsIgnoreFriendMsg;
	private boolean mIsIgnoreByOther;

    public ChatUserDetailPresenter(ChatUserDetailContract.View view) {
		mView = view;
		mModel = new ChatUserDetailModel(this);
		mOrgBaseModel = new OrgBaseModel<>(this);
    }

	@Override
	public void requestUserInfo(String userId) {
		// All state is cleared before the two requests start. A failed friend request therefore
		// leaves the friend flags false, and a failed detail request leaves the user null.
		showLoading();
		mIsRequestUserDetailFinish = false;
		mUser = null;

		mIsFriendRequestFinish = false;
		mIsFriend = false;
		mIsProjectFriend = false;
		mIsIgnoreFriendMsg = false;
		mIsIgnoreByOther = false;
		requestUserDetail(userId);
		isFriend(userId);
	}

	private void requestUserDetail(String userId){
		mModel.requestUserInfo(userId);
	}

	public void requestUserCallback(boolean isSuccess,User usersBean,String message){
		mIsRequestUserDetailFinish = true;
		// A failure still counts as finished, so the combined callback fires with a null user
		// instead of waiting.
		if (isSuccess && usersBean != null) {
			mUser = usersBean;
		} else {
			ToastUtil.showMessage("获取用户信息失败");
		}
		rquestUserInfoCallback();
	}

	public void requestUserAlbum(String userId) {
		mModel.requestUserAlbum(userId);
	}

	public void requestUserAlbumCallback(UserAlbumBean userAlbumBean) {
		mView.requestUserAlbumCallback(userAlbumBean);
	}

	@Override
	public void isRefusedLookPersonCallback(boolean isLook, boolean success) {
		mView.isRefusedLookPersonCallback(isLook, success);
	}

	@Override
	public void isRefusedLookPerson(String uid) {
		mModel.isRefusedLookPerson(uid);
	}

	@Override
	public void refusedLookPerson(String uid) {
		mModel.refusedLookPerson(uid);
	}

	public void passiveRefusedLook(String uid) {
		mModel.passiveRefusedLook(uid);
	}

	@Override
	public void refusedLookPersonCallback(boolean isLook) {
		mView.refusedLookPersonCallback(isLook);
	}

	@Override
	public void passiveRefusedLookCallback(boolean isLook) {
		mView.passiveRefusedLookCallback(isLook);
	}

	@Override
	public void deleteFriend(String uid, String proId) {
		mModel.deleteFriend(uid, proId, new ChatBaseModel.ChatRequestCallback<Boolean>() {
			@Override
			public void onResponse(boolean isSuccess, Boolean value, String message) {
				mView.deleteFriendCallback(uid, isSuccess);
			}
		});
	}

	@Override
	public void rejectFriend(String uid) {
		mModel.rejectFriend(uid, new ChatBaseModel.ChatRequestCallback<Boolean>() {
			@Override
			public void onResponse(boolean isSuccess, Boolean value, String message) {
				mView.rejectFriendCallback(uid, isSuccess);
			}
		});
	}

	@Override
	public void agreeFriend(String uid, String remarkName) {
		mModel.agreeFriend(uid, remarkName, new ChatBaseModel.ChatRequestCallback<Boolean>() {
			@Override
			public void onResponse(boolean isSuccess, Boolean value, String message) {
				mView.agreeFriendCallback(uid, isSuccess);
			}
		});
	}

	private void isFriend(String uid) {
		mModel.isFriendAndProjectFri(uid, new ChatBaseModel.ChatRequestCallback<ChatIsFriendBean>() {
			@Override
			public void onResponse(boolean isSuccess, ChatIsFriendBean value, String message) {
				mIsFriendRequestFinish = true;
				if (isSuccess && value != null && value.getContent()!= null && value.getContent().getData() != null) {
					ChatIsFriendBean.ContentBean.DataBean dataBean = value.getContent().getData();
					mIsFriend = dataBean.isIsFriend();
					mIsProjectFriend = dataBean.isIsWorkerFriend();
					mIsIgnoreFriendMsg = dataBean.isIgnoreFriendMsg();
					// When the response carries no data, these flags keep the false values set in
					// requestUserInfo.
					mIsIgnoreByOther = dataBean.getIsIgnoreMsgByOther();
				}
				rquestUserInfoCallback();
			}
		});
	}

	// Reports to the view only once both the user detail and the friend state requests have finished
	private void rquestUserInfoCallback() {
		// The lock makes the check and the reset run as one step, so if both answers land on
		// different threads only one of them reports to the view.
		synchronized (this) {
			if (mIsFriendRequestFinish && mIsRequestUserDetailFinish) {
				hideLoading();
				// Clearing both flags after reporting stops any later call from reporting again
				// until the next requestUserInfo.
				mIsRequestUserDetailFinish = false;
				mIsFriendRequestFinish = false;
				if (mUser != null) {
					// The loaded profile and both ignore flags are saved through ImUserLoader
					// before the view is told.
					ImUserLoader.getInstance().saveImUser(mUser.getUserId(), mUser.getSex(),
                            mUser.getUserFace(), mUser.getNickName(), mIsIgnoreByOther, mIsIgnoreFriendMsg);
				}
				mView.requestUserInfoCallback(mUser, mIsFriend, mIsProjectFriend, mIsIgnoreFriendMsg);
			}
		}
	}


	public void deleteOrgPerson(String userId, String orgId, OrgEnum.OrgType mEditUserOrgType) {
		// Without permission nothing is sent: the user sees a notice and no callback reaches the
		// view.
		if (!mOrgBaseModel.checkPemisson()){
			ToastUtil.showMessage(R.string.org_pemisson_tip);
			return;
		}
		List<String> ignoreDeleteUserIds = new ArrayList<>();
		ignoreDeleteUserIds.add(userId);
		mOrgBaseModel.deleteOrgPerson(orgId, ignoreDeleteUserIds, new OrgBaseModel.OrgRequestCallback<Boolean>() {
			@Override
			public void onResponse(boolean isSuccess, Boolean value, String message) {
				if (isSuccess){
					// Only the department and class org types post a removal event. For other
					// types only the view callback runs.
					if (OrgEnum.OrgType.OrgDepartment == mEditUserOrgType){
						EventBus.getDefault().post(new ChatEventBean.DeleteDepartmentPersonEvent(orgId,userId));
					}else if(OrgEnum.OrgType.OrgClass == mEditUserOrgType){
						EventBus.getDefault().post(new ChatEventBean.DeleteOrgClassPersonEvent(orgId,userId));
					}
				}
				mView.deleteOrgPersonCallback(isSuccess, message);
			}
		});
	}

	public void toggleMsgType(final String uid, final boolean isNotMind) {
		mModel.blockUserMsg(uid, new ChatBaseModel.ChatRequestCallback<BaseBean>() {
			@Override
			public void onResponse(boolean isSuccess, BaseBean value, String message) {
				// isOk is checked only when the request succeeded. The view gets isNotMind in both
				// outcomes, but the event carrying uid and isNotMind is posted only on success.
				if (isSuccess && value.isOk()) {
					mView.configUserMsg(true, isNotMind);
					LogUtil.d("blockUserMsg isSuccess-----------");
					EventBus.getDefault().post(new ChatEventBean.OnConfigBlockUserMsgEvent(uid, isNotMind));
				} else {
					mView.configUserMsg(false, isNotMind);
					LogUtil.d("blockUserMsg fail-----------");
				}
			}
		});
	}
}
