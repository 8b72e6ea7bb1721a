/*
 * Builds the request parameters for the charity donation screens, sends them as GET or POST
 * through the inherited request helpers, and routes each reply back to whichever view the
 * presenter currently holds. Every request method starts from RequestParams.getDefaultParams() and
 * adds its fields as strings, and several of the write calls show the presenter's loading
 * indicator before sending. onSuccess and onFailure both clear loading, then choose one branch by
 * testing the view's interface and comparing the URL with the matching KtpApi address, so the
 * first branch that matches wins. Success branches parse the response into beans, and failure
 * branches pass false, null or zero counts to the same callbacks.
 */
package com.evvodex.project.model;

import android.text.TextUtils;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.DonateApplyBean;
import com.evvodex.project.bean.DonateApplyModel;
import com.evvodex.project.bean.DonateBean;
import com.evvodex.project.bean.DonateNotReadModel;
import com.evvodex.project.bean.DonateSelectionModel;
import com.evvodex.project.bean.DonateSuccessModel;
import com.evvodex.project.bean.DonatedGoodsDetailModel;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.BenefitContract;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.BenefitPresenter;
import com.evvodex.project.util.GsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公益相关请求类
 *
 */
public class BenefitModel extends ListRequestModel<BenefitPresenter> {

    /**
     * Hands the presenter to ListRequestModel; the request and callback methods below reach it as
     * mPresenter.
     */
    public BenefitModel(BenefitPresenter presenter) {
        super(presenter);
    }

    /**
     * 编辑公益_公益捐赠
     */
    public void pubDonate(int donId, int donActId, double donPrince, String donUserId, int donSum,
                          String donUnit, double donPercent, String donAddress,
                          String donWay, String donPostage, String donDescribe, String donPicture, String donGoodsSort) {

        // Sends the whole donation form as one POST, and the reply is reported through
        // DonatePubView.pubDonateCallback in onSuccess or onFailure.
        RequestParams params = RequestParams.getDefaultParams();

        // Only a positive donId adds an id field, so 0 or a negative value sends the form without
        // an id, while 12 sends id=12.
        if (donId > 0) {
            params.put("id", String.valueOf(donId));
        }

        // Numeric fields are sent as their String.valueOf text, so a double price of 5 goes out as
        // "5.0" and an int sum of 3 as "3".
        params.put("donActId", String.valueOf(donActId));
        params.put("donPrince", String.valueOf(donPrince));//面值
        params.put("donUserId", donUserId);
        params.put("donSum", String.valueOf(donSum));//只限整数,真实数量
        params.put("donUnit", donUnit);//单位
        params.put("donPercent", String.valueOf(donPercent));
        params.put("donAddress", donAddress);
        params.put("donWay", donWay);
        params.put("donPostage", donPostage);
        params.put("donDescribe", donDescribe);
        params.put("donPicture", donPicture);
        params.put("donGoodsSort", donGoodsSort);//捐赠物品种类

        // Loading is shown before posting, and both onSuccess and onFailure hide it again.
        mPresenter.showLoading();
        post(mPresenter.getContext(), KtpApi.pubDonateUrl(), params);
    }

    /**
     * 申请接收捐赠
     */
    public void applyDonate(int donId, String recReason, int recSum, String recConsignee,
                            String recTel, String recAddress, String recWay) {
        // Posts an application to receive the donation with the given id; the applicant is always
        // the logged-in user from UserInfoManager, not a parameter.
        RequestParams params = RequestParams.getDefaultParams();

        // The donation id goes out under the recDonId key, not under id.
        params.put("recDonId", String.valueOf(donId));
        params.put("recSum", String.valueOf(recSum));
        params.put("recReason", recReason);//申请理由
        params.put("recConsignee", recConsignee);//收件人名称
        params.put("recTel", recTel);//收件人电话
        params.put("recAddress", recAddress);//邮寄收件地址
        params.put("recWay", recWay);//物品领取方式：自提或是邮寄
        params.put("recUserId", UserInfoManager.getInstance().getUserId());

        mPresenter.showLoading();
        post(mPresenter.getContext(), KtpApi.applyDonateUrl(), params);
    }

    /**
     * 反馈 评论
     */
    public void applyComment(int donRecId, String evaDescribe, String evaPicture) {
        // Posts feedback on a received donation, keyed by the receive record id under evaRecId;
        // the reply reaches ApplyCommentPubView.applyCommentCallback.
        RequestParams params = RequestParams.getDefaultParams();

        params.put("evaRecId", String.valueOf(donRecId));
        params.put("evaDescribe", evaDescribe);
        params.put("evaPicture", evaPicture);

        mPresenter.showLoading();
        post(mPresenter.getContext(), KtpApi.getApplyCommentUrl(), params);
    }

    /**
     * 捐赠获得诚信币
     */
    public void saveIntegralFraction() {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", UserInfoManager.getInstance().getUserId());
        // The task id is a fixed value, and neither dispatch method below has a branch for this
        // URL, so its reply only clears the loading indicator here.
        params.put("integeralTaskId", "205");
        post(mPresenter.getContext(), KtpApi.saveIntegralFractionUrl(), params);
    }

    /**
     * 编辑捐赠请求（接受，拒绝）
     */
    public void editApplyStatus(String id, int recStatus, String userId) {
        // Posts a new status for an application, with recStatus sent as its integer text.
        RequestParams params = RequestParams.getDefaultParams();

        params.put("id", id);
        params.put("recStatus", String.valueOf(recStatus));
        // TextUtils.isEmpty treats both null and "" as empty, so recUserId is sent only when a
        // non-empty user id is given.
        if (!TextUtils.isEmpty(userId)) {
            params.put("recUserId", userId);
        }

        // The reply is delivered to whichever of EditApplyView, ApplyDetailView or
        // DonationRecordView the current view implements.
        mPresenter.showLoading();
        post(mPresenter.getContext(), KtpApi.editApplyStatusUrl(), params);
    }

    /**
     * 编辑捐赠物品筛选条件
     */
    public void getDonateSelection() {
        // Fetches the option lists for the donation form with no loading indicator; both
        // DonatePubView and PublicWelfareDetailView receive goods sorts, ways, postage and units
        // from it.
        RequestParams params = RequestParams.getDefaultParams();
        get(mPresenter.getContext(), KtpApi.getDonateSelectionUrl(), params);
    }

    /**
     * 获取已申请详情
     */
    public void getMyRecivierDetail(String donId) {
        // GET of one application's detail by id; the reply is handled only when the view is an
        // ApplyDetailView.
        RequestParams params = RequestParams.getDefaultParams();
        params.put("id", donId);
        get(mPresenter.getContext(), KtpApi.getMyReceiveDetailUrl(), params);
    }

    /**
     * 公益活动信息
     */
    public void getPulicWelfareHead(String actId) {
        // GET of the activity header data by actId, delivered through
        // PublicWelfareDetailView.callBackFrist.
        RequestParams params = RequestParams.getDefaultParams();
        params.put("actId", actId);
        get(mPresenter.getContext(), KtpApi.getBenefitUrl(), params);
    }

    /**
     * 批量捐赠物品
     */
    public void doBatchDonationUrl(String reciverInfo) {
        // The caller's recipients string is sent in a single field, so one POST covers every
        // recipient it lists; the reply goes to DoDonateView.doDonateCallback.
        RequestParams params = RequestParams.getDefaultParams();
        params.put("recipients", reciverInfo);
        mPresenter.showLoading();
        post(mPresenter.getContext(), KtpApi.doBatchDonationUrl(), params);
    }

    /**
     * 已捐赠详情
     */
    public void getMyDonateDetail(String donId) {
        // GET of a donated item's detail; the reply is parsed into DonatedGoodsDetailModel for a
        // DonatedGoodsDetailView.
        RequestParams params = RequestParams.getDefaultParams();
        params.put("id", donId);
        get(mPresenter.getContext(), KtpApi.getMyDonateDetail(), params);
    }

    /**
     * 进入公益捐赠编辑页
     */
    public void getEditDonateInfo(String donId) {
        // Loads an existing donation for the edit screen by POST with no loading indicator, and
        // onSuccess reads its content field into a DonateBean.
        RequestParams params = RequestParams.getDefaultParams();
        params.put("donId", donId);
        post(mPresenter.getContext(), KtpApi.getInfoEditDonateUrl(), params);
    }

    /**
     * 给外部人捐赠
     */
    public void editOutDonate(String donId) {
        // Posts the donation id to the outside-donation URL; no branch below matches that URL, so
        // no view callback follows.
        RequestParams params = RequestParams.getDefaultParams();
        params.put("donId", donId);
        post(mPresenter.getContext(), KtpApi.getEditOutDonateUrl(), params);
    }

    /**
     * 捐赠已完成列表
     */
    public void getDonateSuccessListUrl(int page, int pageSize, String actId, String donId) {
        // Paging values are sent as text, so page 2 with pageSize 20 becomes "2" and "20".
        RequestParams params = RequestParams.getDefaultParams();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        // A null or empty actId or donId falls back to "0", so actId null with donId "7" sends
        // actId=0 and donId=7.
        actId = TextUtils.isEmpty(actId) ? "0" : actId;
        donId = TextUtils.isEmpty(donId) ? "0" : donId;
        params.put("actId", actId);
        params.put("donId", donId);
        get(mPresenter.getContext(), KtpApi.getDonateSuccessListUrl(), params);
    }

    /**
     * 评论完成列表
     */
    public void getDonateFinishListUrl(String actId) {
        RequestParams params = RequestParams.getDefaultParams();
        // Uses the same "0" fallback for an empty actId; the reply goes to
        // PublicWelfareDetailView.callbackSuccessList.
        params.put("actId", TextUtils.isEmpty(actId) ? "0" : actId);
        get(mPresenter.getContext(), KtpApi.getDonateFinishListUrl(), params);
    }

    /**
     * 获取未评论数量、未捐赠接收申请数量
     */
    public void getDonateNotReadNum(String actId) {
        RequestParams params = RequestParams.getDefaultParams();

        // Always queries for the logged-in user with donId fixed at "0", and actId is sent without
        // the empty fallback used by the list methods.
        params.put("userId", UserInfoManager.getInstance().getUserId());
        params.put("actId", actId);
        params.put("donId", "0");

        get(mPresenter.getContext(), KtpApi.getDonateNotReadNum(), params);
    }


    /**
     * Routes each successful reply by view type and URL, passing parsed beans or true to the
     * matching callback.
     */
    @Override
    protected void onSuccess(String url, String response) {
        super.onSuccess(url, response);
        // Loading is hidden before the null view check, so the indicator is cleared even when no
        // view is attached.
        mPresenter.hideLoading();

        BaseView view = mPresenter.getView();
        if (view == null) {
            return;
        }

        // Because this test comes first, a DonatePubView is served only by these three URLs and
        // never reaches the later branches.
        if (view instanceof BenefitContract.DonatePubView) {

            if (KtpApi.pubDonateUrl().equals(url)) {//发布公益捐赠
                ((BenefitContract.DonatePubView) view).pubDonateCallback(true);
            } else if (KtpApi.getInfoEditDonateUrl().equals(url)) {//编辑公益捐赠页
                // The raw JSON is read directly; invalid JSON or a missing content field throws
                // JSONException, which is only printed, so editDonateCallback is not called in
                // that case.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String content = jsonObject.getString("content");
                    DonateBean donateBean = GsonUtil.fromJson(content, DonateBean.class);
                    ((BenefitContract.DonatePubView) view).editDonateCallback(donateBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (KtpApi.getDonateSelectionUrl().equals(url)) {//筛选条件
                // If parse returns null or has no content, selectionCallback is skipped.
                DonateSelectionModel donateSelectionModel = DonateSelectionModel.parse(response, DonateSelectionModel.class);
                if (donateSelectionModel != null && donateSelectionModel.getContent() != null) {
                    ((BenefitContract.DonatePubView) view).selectionCallback(donateSelectionModel.getContent().getGoodSortList(),
                            donateSelectionModel.getContent().getWayList(), donateSelectionModel.getContent().getPostageList(), donateSelectionModel.getContent().getUnitList());
                }
            }


        } else if (view instanceof BenefitContract.ApplyPubView && KtpApi.applyDonateUrl().equals(url)) {//申请接收捐赠

            ((BenefitContract.ApplyPubView) view).applyDonateCallback(true);

        } else if (view instanceof BenefitContract.ApplyCommentPubView && KtpApi.getApplyCommentUrl().equals(url)) {

            ((BenefitContract.ApplyCommentPubView) view).applyCommentCallback(true);

        } else if (KtpApi.editApplyStatusUrl().equals(url)) {

            // One status URL serves three views, checked in order, so a view that implements both
            // EditApplyView and ApplyDetailView gets only the EditApplyView callback.
            if (view instanceof BenefitContract.EditApplyView) {
                ((BenefitContract.EditApplyView) view).editApplyCallback(true);
            } else if (view instanceof BenefitContract.ApplyDetailView) {
                ((BenefitContract.ApplyDetailView) view).editApplyCallback(true);
            } else if (view instanceof BenefitContract.DonationRecordView) {
                ((BenefitContract.DonationRecordView) view).changeCallback(true);
            }

        } else if (view instanceof BenefitContract.ApplyDetailView && KtpApi.getMyReceiveDetailUrl().equals(url)) {

            // Same JSON pattern as the edit page: if content is missing, the exception is printed
            // and applyDetailCallback is not called.
            try {
                JSONObject jsonObject = new JSONObject(response);
                String content = jsonObject.getString("content");
                DonateApplyBean applyBean = GsonUtil.fromJson(content, DonateApplyBean.class);
                ((BenefitContract.ApplyDetailView) view).applyDetailCallback(applyBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (KtpApi.doBatchDonationUrl().equals(url)) {

            // A batch reply for any other view type still takes this branch and is dropped, so it
            // never reaches the later branches.
            if (view instanceof BenefitContract.DoDonateView) {
                ((BenefitContract.DoDonateView) view).doDonateCallback(true);
            }

        } else if (KtpApi.getMyDonateDetail().equals(url)) {

            // A null parse result produces no callback here, whereas onFailure passes null.
            if (view instanceof BenefitContract.DonatedGoodsDetailView) {
                DonatedGoodsDetailModel result = DonatedGoodsDetailModel.parse(response, DonatedGoodsDetailModel.class);
                if (result != null) {
                    ((BenefitContract.DonatedGoodsDetailView) view).callbackDetail(result);
                }
            }

        } else if (view instanceof BenefitContract.PublicWelfareDetailView) {

            // Within this view, the activity list URL is excluded and the other URLs are matched
            // one by one; a URL that matches none gets no callback.
            if (KtpApi.getDonateSelectionUrl().equals(url)) {
                DonateSelectionModel donateSelectionModel = DonateSelectionModel.parse(response, DonateSelectionModel.class);
                if (donateSelectionModel != null && donateSelectionModel.getContent() != null) {
                    ((BenefitContract.PublicWelfareDetailView) view).selectionCallback(donateSelectionModel.getContent().getGoodSortList(),
                            donateSelectionModel.getContent().getWayList(), donateSelectionModel.getContent().getPostageList(), donateSelectionModel.getContent().getUnitList());
                }
            } else if (!KtpApi.getBenefitListUrl().equals(url)) {

                if (KtpApi.getDonateFinishListUrl().equals(url)) {

                    DonateApplyModel donateApplyModel = DonateApplyModel.parse(response, DonateApplyModel.class);
                    // Missing data still calls back with null instead of skipping, the same value
                    // onFailure sends.
                    if (donateApplyModel != null && donateApplyModel.getContent() != null) {
                        ((BenefitContract.PublicWelfareDetailView) view).callbackSuccessList(donateApplyModel.getContent());
                    } else {
                        ((BenefitContract.PublicWelfareDetailView) view).callbackSuccessList(null);
                    }
                } else if (url.equals(KtpApi.getDonateNotReadNum())) {

                    DonateNotReadModel donateNotReadModel = DonateNotReadModel.parse(response, DonateNotReadModel.class);
                    // Absent counts are reported as 0 and 0, the same values sent on failure.
                    if (donateNotReadModel != null && donateNotReadModel.getContent() != null) {
                        ((BenefitContract.PublicWelfareDetailView) view).getNotReadNum(donateNotReadModel.getContent().getDonCommentSum(), donateNotReadModel.getContent().getDonApplySum());
                    } else {
                        ((BenefitContract.PublicWelfareDetailView) view).getNotReadNum(0, 0);
                    }

                } else if (url.equals(KtpApi.getBenefitUrl())) {

                    // Only a null result maps to null; a parsed result whose content is null is
                    // passed on as result.getContent().
                    PublicWelfareBenefitBean result = PublicWelfareBenefitBean.parse(response, PublicWelfareBenefitBean.class);
                    if (result != null) {
                        ((BenefitContract.PublicWelfareDetailView) view).callBackFrist(result.getContent());
                    } else {
                        ((BenefitContract.PublicWelfareDetailView) view).callBackFrist(null);
                    }
                }
            }
        } else if (view instanceof BenefitContract.MyDonationRecordView && KtpApi.getDonateSuccessListUrl().equals(url)) {

            // Handled only for MyDonationRecordView, and a null parse result or null content
            // yields callbackSuccessList(null).
            DonateSuccessModel donateSuccessModel = DonateSuccessModel.parse(response, DonateSuccessModel.class);
            if (donateSuccessModel != null && donateSuccessModel.getContent() != null) {
                ((BenefitContract.MyDonationRecordView) view).callbackSuccessList(donateSuccessModel.getContent());

            } else {
                ((BenefitContract.MyDonationRecordView) view).callbackSuccessList(null);
            }
        }
    }

    /**
     * Mirrors onSuccess for failures: each URL it handles gets false, null or zeros through the
     * callback used on success, in the same branch order.
     */
    @Override
    protected void onFailure(String url, String response) {
        super.onFailure(url, response);
        // As in onSuccess, loading is hidden before the view is checked.
        mPresenter.hideLoading();

        BaseView view = mPresenter.getView();
        if (view == null) {
            return;
        }

        // For a DonatePubView only publish and edit-page failures are reported; a failed selection
        // fetch gets no callback.
        if (view instanceof BenefitContract.DonatePubView) {

            if (KtpApi.pubDonateUrl().equals(url)) {
                ((BenefitContract.DonatePubView) view).pubDonateCallback(false);
            } else if (KtpApi.getInfoEditDonateUrl().equals(url)) {
                ((BenefitContract.DonatePubView) view).editDonateCallback(null);
            }

        } else if (view instanceof BenefitContract.ApplyPubView && KtpApi.applyDonateUrl().equals(url)) {

            ((BenefitContract.ApplyPubView) view).applyDonateCallback(false);

        } else if (view instanceof BenefitContract.ApplyCommentPubView && KtpApi.getApplyCommentUrl().equals(url)) {

            ((BenefitContract.ApplyCommentPubView) view).applyCommentCallback(false);

        } else if (KtpApi.editApplyStatusUrl().equals(url)) {

            // Checked in the same order as onSuccess, so each view gets the same callback with
            // false.
            if (view instanceof BenefitContract.EditApplyView) {
                ((BenefitContract.EditApplyView) view).editApplyCallback(false);
            } else if (view instanceof BenefitContract.ApplyDetailView) {
                ((BenefitContract.ApplyDetailView) view).editApplyCallback(false);
            } else if (view instanceof BenefitContract.DonationRecordView) {
                ((BenefitContract.DonationRecordView) view).changeCallback(false);
            }

        } else if (KtpApi.doBatchDonationUrl().equals(url)) {

            if (view instanceof BenefitContract.DoDonateView) {
                ((BenefitContract.DoDonateView) view).doDonateCallback(false);
            }

        } else if (view instanceof BenefitContract.ApplyDetailView && KtpApi.getMyReceiveDetailUrl().equals(url)) {

            ((BenefitContract.ApplyDetailView) view).applyDetailCallback(null);

        } else if (KtpApi.getMyDonateDetail().equals(url)) {

            if (view instanceof BenefitContract.DonatedGoodsDetailView) {
                ((BenefitContract.DonatedGoodsDetailView) view).callbackDetail(null);
            }

        } else if (view instanceof BenefitContract.PublicWelfareDetailView) {

            // Failures of the header, finish list and unread count requests are reported here;
            // selection failures are not.
            if (KtpApi.getBenefitUrl().equals(url)) {
                ((BenefitContract.PublicWelfareDetailView) view).callBackFrist(null);
            } else if (KtpApi.getDonateFinishListUrl().equals(url)) {
                ((BenefitContract.PublicWelfareDetailView) view).callbackSuccessList(null);
            } else if (url.equals(KtpApi.getDonateNotReadNum())) {
                ((BenefitContract.PublicWelfareDetailView) view).getNotReadNum(0, 0);
            }


        } else if (view instanceof BenefitContract.MyDonationRecordView && KtpApi.getDonateSuccessListUrl().equals(url)) {

            ((BenefitContract.MyDonationRecordView) view).callbackSuccessList(null);
        }

    }
}
