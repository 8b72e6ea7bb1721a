/*
 * Declares the views of a donation feature: a main page, goods detail, records, a user's donation
 * list, publishing, liking, commenting, and applying, editing and viewing applications. Most views
 * extend ListRequestContract.View. DonatePubView, ApplyCommentPubView, ApplyPubView and
 * ApplyDetailView extend BaseView directly. EditApplyView gets its list-request callbacks through
 * BenefitContract.View, whose own body is empty, as is Presenter's.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.DonateApplyBean;
import com.evvodex.project.bean.DonateBean;
import com.evvodex.project.bean.DonateSuccessModel;
import com.evvodex.project.bean.DonatedGoodsDetailModel;
import com.evvodex.project.bean.KeyContent;
import com.evvodex.project.model.PublicWelfareChildBean;

import java.util.List;

public interface BenefitContract extends ListRequestContract {

    interface View extends ListRequestContract.View {

    }

    interface Presenter {

    }

    //公益的主页面
    interface PublicWelfareDetailView extends ListRequestContract.View {

        /**
         * Delivers the application beans for the main page, separately from the single child bean
         * passed to callBackFrist.
         */
        void callbackSuccessList(List<DonateApplyBean> list);

        void callBackFrist(PublicWelfareChildBean bean);

        /**
         * Carries two unread counts as separate ints in a fixed order, org first, then lx.
         */
        void getNotReadNum(int orgNotReadNum, int lxNotReadNum);

        /**
         * Takes four KeyContent lists positionally. The signature matches DonatePubView's, so one
         * class implementing both views satisfies both with a single method.
         */
        void selectionCallback(List<KeyContent> data, List<KeyContent> data1, List<KeyContent> data2, List<KeyContent> data3);
    }

    //物品捐赠的详情
    interface DonatedGoodsDetailView extends ListRequestContract.View {

        void callbackDetail(DonatedGoodsDetailModel result);
    }

    //领取记录
    interface DonationRecordView extends ListRequestContract.View {

        /**
         * Reports only whether a change succeeded, with no payload.
         */
        void changeCallback(boolean isSuccess);
    }

    //物品捐赠的列表
    interface MyDonationRecordView extends ListRequestContract.View {

        void callbackSuccessList(DonateSuccessModel.Content dominato);
    }

    //捐赠发布页面
    interface DonatePubView extends BaseView {
        void editDonateCallback(DonateBean onsuccess);

        void pubDonateCallback(boolean isSuccess);

        void selectionCallback(List<KeyContent> data, List<KeyContent> data1, List<KeyContent> data2, List<KeyContent> data3);
    }

    //捐赠做点赞操作页面
    interface DoDonateView extends ListRequestContract.View {

        void doDonateCallback(boolean onClick);
    }

    interface ApplyCommentPubView extends BaseView {

        void applyCommentCallback(boolean isSuccess);
    }

    //修改申请详情界面
    interface EditApplyView extends BenefitContract.View {

        /**
         * The same signature is declared on ApplyDetailView, so a class implementing both
         * interfaces satisfies both with one method.
         */
        void editApplyCallback(boolean onClick);
    }

    //申请领取界面
    interface ApplyPubView extends BaseView {

        void applyDonateCallback(boolean onClick);
    }

    //申请详情界面
    interface ApplyDetailView extends BaseView {

        /**
         * Receives the full application bean to display; editApplyCallback below reports only a
         * boolean outcome.
         */
        void applyDetailCallback(DonateApplyBean applyBean);

        void editApplyCallback(boolean b);
    }
}
