/*
 * One presenter serves many donation screens. Each constructor takes a different BenefitContract
 * view and passes it unchanged to ListRequestPresenter. There are two kinds of calls: paged list
 * queries build RequestParams here and send them with a KtpApi URL through mModel.requestList,
 * while single operations cast mModel to BenefitModel, the type newModel returns, and call its
 * methods directly.
 */
package com.evvodex.project.presenter;

import android.text.TextUtils;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.BenefitContract;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.model.BenefitModel;
import com.evvodex.project.model.ListRequestModel;

/**
 * The type argument is BaseView so that one class can accept every view contract taken by the
 * constructors below.
 */
public class BenefitPresenter extends ListRequestPresenter<BaseView> {

    /**
     * The constructors differ only in parameter type, so the call site picks one by the view's
     * static type. A view implementing two of these interfaces would make the call ambiguous at
     * compile time.
     */
    public BenefitPresenter(BenefitContract.View view) {
        super(view);
    }

    public BenefitPresenter(BenefitContract.DoDonateView view) {
        super(view);
    }

    public BenefitPresenter(BenefitContract.DonatePubView view) {
        super(view);
    }

    public BenefitPresenter(BenefitContract.ApplyPubView view) {
        super(view);
    }

    public BenefitPresenter(BenefitContract.ApplyCommentPubView view) {
        super(view);
    }

    public BenefitPresenter(BenefitContract.EditApplyView view) {
        super(view);
    }

    public BenefitPresenter(BenefitContract.ApplyDetailView view) {
        super(view);
    }

    public BenefitPresenter(BenefitContract.DonationRecordView view) {
        super(view);
    }

    public BenefitPresenter(BenefitContract.DonatedGoodsDetailView view) {
        super(view);
    }

    public BenefitPresenter(BenefitContract.PublicWelfareDetailView view) {
        super(view);
    }

    public BenefitPresenter(BenefitContract.MyDonationRecordView view) {
        super(view);
    }

    @Override
    protected ListRequestModel newModel() {
        // Every cast of mModel to BenefitModel in this class depends on this returning a
        // BenefitModel.
        return new BenefitModel(this);
    }

    /**
     * 发起捐赠
     *
     * @param actId    活动类型
     * @param donWay   捐赠方式
     * @param donMoney 捐款总金额
     * @param goodsId  物品id
     * @param goodsNum 物品数量
     * @param goodsSrt 捐赠物品描述
     * @param goodsVal 估值
     * @param rName    收件人真实姓名
     * @param rAddress 详细地址
     * @param rExpress 快递公司名称
     * @param rExpreNo 快递单号
     * @param rTel     收件人电话
     */
    public void pubDonate(int actId, int donWay, double donMoney, String goodsId, int goodsNum, String goodsSrt, double goodsVal, String rName,
                          String rAddress, String rExpress, String rExpreNo, String rTel, String userId) {
        ((BenefitModel) mModel).pubDonate(actId, donWay, donMoney, goodsId, goodsNum, goodsSrt, goodsVal, rName, rAddress, rExpress, rExpreNo, rTel,userId);
    }

    /**
     * @param donId 公益波Id
     * @param userId 申请者ID
     * @param userTel 电话
     * @param beginTime 申请原因
     * @param userName 领取人真实姓名
     * @param goodsNum 领取物品的数量
     */
    public void applyDonate(int donId, String userId, int userTel, String beginTime, String userName, String goodsNum, String remark) {
        ((BenefitModel) mModel).applyDonate(donId,userId,userTel,beginTime,userName,goodsNum,remark);
    }

    /**
     * @param recId 公益波申请表Id
     * @param content 回复内容
     * @param replyid 回复者Id
     */
    public void applyComment(int recId, String content, String replyid) {
        ((BenefitModel) mModel).applyComment(recId,content,replyid);
    }

    /**
     * 编辑申请 公益波申请人针对申请单编辑(转状态)
     * @param recId 申请ID
     * @param suggestion 送审意见
     * @param status 状态
     */
    public void editApplyStatus(String recId, int status, String suggestion) {
        ((BenefitModel) mModel).editApplyStatus(recId, status, suggestion);
    }

    public void getDonateSelection() {
        ((BenefitModel) mModel).getDonateSelection();
    }

    /**
     * Unlike getMyRecivierDetail, this sends the id through the generic requestList path, to the
     * receive-detail URL.
     */
    public void getMyRecivierDetailInRecylerView(String id) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("id", id);
        mModel.requestList(KtpApi.getMyReceiveDetailUrl(), params);
    }

    public void getMyRecivierDetail(String id) {
        ((BenefitModel) mModel).getMyRecivierDetail(id);
    }

    public void getEditDonateInfo(String id) {
        ((BenefitModel) mModel).getEditDonateInfo(id);
    }

    public void editOutDonate(String id) {
        ((BenefitModel) mModel).editOutDonate(id);
    }

    /**
     * @param page 第几页
     * @param pageSize 每页条数
     */
    public void getBenefitList(int page, int pageSize, String donActSta) {
        // page and pageSize are sent as decimal strings, and donActSta goes under actStatus
        // unchanged.
        RequestParams params = RequestParams.getDefaultParams();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("actStatus", donActSta);
        mModel.requestList(KtpApi.getBenefitListUrl(), params);
    }

    /**
     * Calls the model's getPulicWelfareHead for the given user. It is separate from the paged
     * getBenefitList query.
     */
    public void getBenefitListFrist(String userId) {
        ((BenefitModel) mModel).getPulicWelfareHead(userId);
    }

    /**
     * @param page 第几页
     * @param pageSize 每页条数
     * @param donId 捐赠ID
     * @param donGoodsSort 分类
     * @param donWay 捐赠方式
     * @param donAddress 所在地
     * @param donNaneOrDescribe 捐赠人或者标题
     */
    public void getBenefitDetail(int page, int pageSize, String donId, String donGoodsSort, String donWay, String donAddress, String donNaneOrDescribe) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("id", donId);
        // The four filters are normalised so that null and empty both go as "", for example donWay
        // null becomes "". The id is sent as given.
        donGoodsSort = TextUtils.isEmpty(donGoodsSort) ? "" : donGoodsSort;
        donWay = TextUtils.isEmpty(donWay) ? "" : donWay;
        donAddress = TextUtils.isEmpty(donAddress) ? "" : donAddress;
        donNaneOrDescribe = TextUtils.isEmpty(donNaneOrDescribe) ? "" : donNaneOrDescribe;
        params.put("donGoodsSort", donGoodsSort);
        params.put("donWay", donWay);
        params.put("donAddress", donAddress);
        params.put("donNaneOrDescribe", donNaneOrDescribe);
        mModel.requestList(KtpApi.getDonateListUrl(), params);
    }

    public void getMyDonateDetail(String id) {
        ((BenefitModel) mModel).getMyDonateDetail(id);
    }

    /**
     * Parameter names differ from the keys: status goes as recStatus and id goes as donId.
     */
    public void getMyDonateApplyList(String userId, String status, int page, int pageSize, String id) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", userId);
        params.put("recStatus", status);
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("donId", id);
        mModel.requestList(KtpApi.getMyDonateApplyList(), params);
    }

    /**
     * 查询我的捐赠
     *
     * @param page 有效页码：1,2,3
     * @param count 每页记录数
     */
    public void getMyDonateList(int page, int count, String donActSta) {
        // The activity value goes under actId here, whereas getBenefitList uses actStatus. The
        // user id comes from UserInfoManager, not from a parameter.
        RequestParams params = RequestParams.getDefaultParams();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(count));
        params.put("actId", donActSta);
        params.put("userId", UserInfoManager.getInstance().getUserId());
        mModel.requestList(KtpApi.getMyDonateListUrl(), params);
    }

    /**
     * 查询我的申请
     *
     * @param page 有效页码：1,2,3
     * @param count 每页记录数
     */
    public void getMyApplyList(int page, int count, String actId) {
        // Same shape as getMyDonateList, but with the apply-list URL.
        RequestParams params = RequestParams.getDefaultParams();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(count));
        params.put("actId", actId);
        params.put("userId", UserInfoManager.getInstance().getUserId());
        mModel.requestList(KtpApi.getMyApplyListUrl(), params);
    }

    /**
     * payParams is one prebuilt string handed to the model as it is.
     */
    public void doBatchDonationUrl(String payParams) {
        ((BenefitModel) mModel).doBatchDonationUrl(payParams);
    }

    /**
     * This takes page and pageSize but calls a dedicated model method, not requestList.
     */
    public void getDonateSuccessListUrl(int page, int pageSize, String userId, String donId) {
        ((BenefitModel) mModel).getDonateSuccessListUrl(page,pageSize,userId,donId);
    }

    public void getDonateFinishListUrl(String donId) {
        ((BenefitModel) mModel).getDonateFinishListUrl(donId);
    }

    public void getDonateNotReadNum(String userId) {
        ((BenefitModel) mModel).getDonateNotReadNum(userId);
    }
}
