/*
 * Presenter for donating points to a public welfare activity. sendRequestData builds the
 * selectable score list locally and passes it to the list success and finish hooks.
 * requestJfByUserId and requestConfirm send the points-balance query and the donation through one
 * shared handler, mHandler, which tells them apart by comparing the response URL. Both requests
 * are skipped when no user id is known.
 */
package com.evvodex.project.presenter;

import android.text.TextUtils;

import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.PublicWelfareActScoreInfo;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.PublicWelfareActDonateScoreContract;
import com.evvodex.project.http.OkHttpUtil;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.http.response.RawResponseHandler;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicWelfareActDonateScorePresenter extends ListRequestPresenter<PublicWelfareActDonateScoreContract.View>
		implements PublicWelfareActDonateScoreContract.Presenter {

	public PublicWelfareActDonateScorePresenter(PublicWelfareActDonateScoreContract.View view) {
		super(view);
	}

	public void sendRequestData(){
		List<PublicWelfareActScoreInfo> infos = new ArrayList<>();
		// Eight rows with scores "1800" through "1807", because index is appended to the string
		// "180".
		for(int index = 0 ; index < 8 ;index ++){
			PublicWelfareActScoreInfo info = new PublicWelfareActScoreInfo();
			info.setScore("180"+index);
			info.setScoreTip("描述"+index);
			infos.add(info);
		}

		PublicWelfareActScoreInfo myInfo = new PublicWelfareActScoreInfo();
		myInfo.setMyScore(true);
		myInfo.setScore("300");
		myInfo.setViewType(PublicWelfareActScoreInfo.TYPE_HEADER);
		// Inserted at index 0 after the loop so it heads the list; TYPE_HEADER marks it apart from
		// the rows below.
		infos.add(0,myInfo);

		// Appended after the header insert, so the final order is the header, the eight rows, this
		// editable free-choice row and then the give-everything row: eleven items in all.
		PublicWelfareActScoreInfo freeSetInfo = new PublicWelfareActScoreInfo();
		freeSetInfo.setMyScore(false);
		freeSetInfo.setCanEdit(true);
		freeSetInfo.setScore("");
		freeSetInfo.setScoreTip("自由决定");
		infos.add(freeSetInfo);

		PublicWelfareActScoreInfo allScoreInfo = new PublicWelfareActScoreInfo();
		allScoreInfo.setMyScore(false);
		allScoreInfo.setScore("300");
		allScoreInfo.setScoreTip("倾其所有");
		infos.add(allScoreInfo);

		// Delivered synchronously with no request made, and finish follows success.
		executeOnLoadDataSuccess(infos);
		executeOnLoadFinish();
	}

	public void requestJfByUserId(){
		String userId = UserInfoManager.getInstance().getUserId();
		if(!TextUtils.isEmpty(userId)){
			RequestParams params = RequestParams.getDefaultParams();
			params.put("userId", userId);
			// The result arrives in mHandler, which reads content.sum for this URL.
			OkHttpUtil.getInstance().get(getContext(), KtpApi.getIntegralUrl(), params, mHandler);
		}
	}

	public void requestConfirm(String fraction,String benefitInactId){
		String userId = UserInfoManager.getInstance().getUserId();
		if(!TextUtils.isEmpty(userId)){
			RequestParams params = RequestParams.getDefaultParams();
			params.put("userId", userId);
			// The donated amount goes under the key shu.
			params.put("shu", fraction);
			params.put("benefitInactId", benefitInactId);
			OkHttpUtil.getInstance().post(getContext(), KtpApi.donationPublicWelfareActivityUrl(), params, mHandler);
		}
	}

	/**
	 * Shared by both requests. Routing depends on the returned URL matching a KtpApi URL exactly;
	 * a successful response for any other URL produces no callback.
	 */
	private RawResponseHandler mHandler = new RawResponseHandler() {
		@Override
		public void onSuccess(String url, int statusCode, String response) {
			hideLoading();
			BaseBean data = BaseBean.parse(response);
			// Two levels of check: isOk for the response as a whole, isBusniessOk for the server's
			// business result. Each failing level shows its own message as a toast and logs it.
			if (data.isOk()) {
				if (data.isBusniessOk()) {
					if(KtpApi.getIntegralUrl().equals(url)){
						try {
							JSONObject object = new JSONObject(response);
							object = object.getJSONObject("content");
							// The balance is delivered only when content has a sum field. If
							// content is missing, getJSONObject throws, the exception is printed,
							// and the view gets no balance.
							if(object != null && object.has("sum")){
								int jf = object.getInt("sum");
								callbackJf(jf);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}else if(KtpApi.donationPublicWelfareActivityUrl().equals(url)){
						callbackSuccess();
					}
				} else {
					ToastUtil.showMessage(data.getBusniessMessage());
					LogUtil.d("request busniess failure . " + data.getBusniessMessage());
				}
			} else {
				ToastUtil.showMessage(data.getMessage());
				LogUtil.d("request failure . " + data.getMessage());
			}
		}

		@Override
		public void onFailure(String url, int statusCode, String response) {
			hideLoading();
			// A failed balance query reports 0 rather than an error, so the view shows zero
			// points. A failed donation shows the response text as a toast and makes no success
			// callback.
			if(KtpApi.getIntegralUrl().equals(url)){
				callbackJf(0);
			}else {
				ToastUtil.showMessage(response);
			}
			LogUtil.d("request failure . " + response);
		}
	};

	@Override
	public void callbackJf(int result) {
		mView.callbackJf(result);
	}

	@Override
	public void callbackSuccess() {
		mView.callbackSuccess();
	}
}
