/*
 * Shows one donation application to its recipient and, depending on its status, lets them withdraw
 * it, confirm receipt or open the comment page. Arguments carry either a whole DonateApplyBean or
 * only a record id, and onCreate reads them. onActivityCreated then asks BenefitPresenter for the
 * detail and, when a bean was passed, draws it at once. The presenter answers through
 * applyDetailCallback and editApplyCallback, and both lead into refreshData, which rebuilds every
 * view from the bean it keeps in mModel. mRecStatus holds the status change last requested, so
 * that editApplyCallback knows what to do when the reply comes.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.activity.ChatActivity;
import com.evvodex.project.activity.ImagePagerActivity;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.DonateApplyBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.BenefitContract;
import com.evvodex.project.presenter.BenefitPresenter;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.PackageUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.FriendCircleView;
import com.evvodex.project.view.UserIconView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The fragment is its own ApplyDetailView, so the presenter built in onCreatePresenter calls back
 * into this instance.
 */
public class DonateApplyDetailFragment extends BaseFragment<BenefitPresenter,BenefitContract.ApplyDetailView> implements BenefitContract.ApplyDetailView {

    /**
     * Passed to DonateCommentPubFragment; onActivityResult matches it to mark the bean as
     * commented.
     */
    private static final int REQUEST_CODE_COMMENT = 256;

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_apply_count)
    TextView tvApplyCount;
    @BindView(R.id.tv_vertical_line)
    TextView verticalLine;
    @BindView(R.id.tv_apply_state)
    TextView tvApplyState;
    @BindView(R.id.iv_icon1)
    UserIconView ivFace1;
    @BindView(R.id.iv_icon2)
    UserIconView ivFace2;
    @BindView(R.id.tv_donate_success)
    TextView tvDonateSuccess;
    @BindView(R.id.tv_location)
    TextView tvLocation;//收货地址
    @BindView(R.id.tv_userinfo)
    TextView tvUserInfo;//联系人信息
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.tv_apply)
    TextView tvApply;
    @BindView(R.id.center_line)
    View centerLine;
    /**
     * Hidden by default in refreshData and shown only for the send, confirm and comment statuses.
     */
    @BindView(R.id.rl_group)
    RelativeLayout donateSuccessGroup;
    @BindView(R.id.v_evaluate)
    View vEvaluate;
    @BindView(R.id.tv_evaluate_title)
    TextView tvEvaluateTitle;
    @BindView(R.id.tv_evaluate)
    TextView tvEevaluate;
    @BindView(R.id.fcv_img)
    FriendCircleView friendCircleView;
    /**
     * Made visible on every refresh, then hidden again when the activity is stopped and the
     * application has not reached the send stage.
     */
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * Bean on screen; null until it arrives through the arguments or applyDetailCallback, and
     * replaced by each refreshData call.
     */
    private DonateApplyBean mModel;
    /**
     * Record id read from the arguments; it is used only when no bean was passed.
     */
    private String mRecId;
    /**
     * Status last sent to editApplyStatus, set only by the withdraw and confirm handlers; it
     * starts at 0 and editApplyCallback reads it to choose between closing the page and redrawing
     * it.
     */
    private int mRecStatus;
    /**
     * Evaluation picture URLs. The list is created in onActivityCreated and refilled in place, so
     * friendCircleView and the image click listener both see the same instance.
     */
    private List<String> mImageList;
    /**
     * First donPicture URL, or empty; the share button does nothing while it is empty.
     */
    private String mTopImgUrl;


    /**
     * Opens with the full bean and waits for a result, so the caller sees RESULT_OK after a
     * withdrawal, a confirmation or a comment.
     */
    public static void launch(Activity activity,DonateApplyBean bean,int requestCode){
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.evvodex.project.INTENT_MODEL",bean);
        ViewUtil.showSimpleBackForResult(activity, SimpleBackPage.DONATE_APPLY_DETAIL,bundle,requestCode);
    }

    /**
     * Opens with only a record id and expects no result; no data is shown until the presenter's
     * detail reply arrives.
     */
    public static void launch(Activity activity,String recId){
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_ID",recId);
        ViewUtil.showSimpleBack(activity, SimpleBackPage.DONATE_APPLY_DETAIL,bundle);
    }

    @Override
    protected BenefitPresenter onCreatePresenter() {
        return new BenefitPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_donate_apply_detail;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate so that mModel and mRecId are set before onActivityCreated reads them.
        initBundle();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before initMenuItems and before refreshData runs in
        // onActivityCreated.
        ButterKnife.bind(this, view);
        initMenuItems();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list must exist before refreshData is called, because refreshData clears and refills
        // it.
        mImageList = new ArrayList<>();
        if(mModel != null) {
            // Draws the passed bean right away and still fetches the detail; the reply replaces it
            // through applyDetailCallback.
            mPresenter.getMyRecivierDetail(mModel.getRecId());
            refreshData(mModel);
        }else{
            // If neither argument key was present, mRecId is still null here and is passed on as
            // it is.
            mPresenter.getMyRecivierDetail(mRecId);
        }

        friendCircleView.setWorkRecord(true);
        friendCircleView.setOnItemClickListener(new FriendCircleView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Copies the shared list into an array at tap time, so the pager gets the latest
                // evaluation pictures.
                ImagePagerActivity.launch(getActivity(),position,mImageList
                        .toArray(new String[mImageList.size()]));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results that are not OK go to the superclass; OK results are handled here and are not
        // passed on.
        if(resultCode != Activity.RESULT_OK){
            super.onActivityResult(requestCode, resultCode, data);
        }else{
            switch (requestCode){
                case REQUEST_CODE_COMMENT:
                    // After a comment is published, tell the launching activity that something
                    // changed and redraw locally as commented, without fetching again.
                    if(mModel != null) {
                        getActivity().setResult(Activity.RESULT_OK);
                        mModel.setRecStatus(DonateApplyBean.REC_STATUS_COMMENT);
                        refreshData(mModel);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Resets the state label, count, action button and success group to their defaults, then
     * overrides them by recStatus. It also binds click listeners to this model, shows the
     * evaluation if there is one and finally decides the bottom bar. The reset matters because the
     * same views are reused when the status changes.
     */
    private void refreshData(final DonateApplyBean model) {

        if(model == null)return;

        this.mModel = model;

        String donPicture = model.getDonPicture();
        // For donPicture "a.jpg,b.jpg" the top image is "a.jpg". A value of only "," splits into
        // an empty array, which is why the length is checked.
        String[] pictureUrls = !TextUtils.isEmpty(donPicture) ? donPicture.split(",") : null;
        mTopImgUrl = pictureUrls != null && pictureUrls.length > 0 ? pictureUrls[0] : "";
        ViewUtil.initNormalImage(getActivity(), imageView, mTopImgUrl);

        tvContent.setText(model.getDonDescribe());
        tvApplyState.setText(getString(R.string.donate_apply_state_other));
        tvApplyState.setTextColor(PackageUtil.getColor(R.color.yellow_ff6e00));
        // mModel was just set to model, so both name the same bean here.
        tvApplyCount.setText(getString(R.string.donate_apply_count,mModel.getRecSum(),mModel.getDonUnit()));

        tvApply.setText(getString(R.string.donate_apply_title));
        tvApply.setBackgroundResource(R.drawable.bg_round_button_white);
        tvApply.setTag(model);
        tvApply.setVisibility(View.GONE);
        tvApply.setTextColor(PackageUtil.getColor(R.color.gray_666666));
        centerLine.setVisibility(View.GONE);
        donateSuccessGroup.setVisibility(View.GONE);

        tvLocation.setText(model.getRecAddress());
        ivFace1.loadWithSexFace(model.getRecSex(),model.getRecHead());
        tvUserInfo.setText(getString(R.string.donate_apply_detail_userinfo,model.getRecName(),model.getRecTel()));
        String donHead = model.getDonHead();
        // With no donor head image, sex "2" gives the woman icon, any other non-empty value the
        // default icon, and an empty value the empty-sex icon.
        if(TextUtils.isEmpty(donHead)) {
            String donSex = model.getDonSex();
            int drawableId = TextUtils.isEmpty(donSex) ? R.drawable.ic_user_empty_sex
                    : "2".equals(donSex) ? R.drawable.ic_user_woman : R.drawable.ic_user_big_default;
            ivFace2.setImageResource(drawableId);
        }else{
            ViewUtil.initNormalBorderImage(getActivity(), ivFace2, donHead);
        }

        tvDonateSuccess.setText(getString(R.string.donate_apply_detail_success_tips,model.getDonName()
                ,model.getRecActualSum(),model.getDonUnit(),model.getRecDealTime()));

        // A status not matched below keeps the defaults set above, with the action button and the
        // success group hidden.
        int recStatus = model.getRecStatus();
        if(recStatus == DonateApplyBean.REC_STATUS_WAIT){ //0待配送
            tvApply.setVisibility(View.VISIBLE);
            tvApply.setText(getString(R.string.withdraw));
        }else if(recStatus == DonateApplyBean.REC_STATUS_SEND){ //2配送中
            tvApplyCount.setText(getString(R.string.donate_apply_send_count,mModel.getRecActualSum(),mModel.getDonUnit()));//配送中展示实际到货数+单位
            tvApplyState.setText(getString(R.string.donate_apply_state_send));
            tvApplyState.setTextColor(PackageUtil.getColor(R.color.blue_0d8cf8));
            tvApply.setVisibility(View.VISIBLE);
            tvApply.setText(getString(R.string.donate_apply_state_action_confirm));
            tvApply.setBackgroundResource(R.drawable.bg_button_normal_round);
            tvApply.setTextColor(PackageUtil.getColor(R.color.white));
            centerLine.setVisibility(View.VISIBLE);
            donateSuccessGroup.setVisibility(View.VISIBLE);

        }else if(recStatus == DonateApplyBean.REC_STATUS_CONFIRM){//待评价
            tvApplyCount.setText(getString(R.string.donate_apply_success_count,mModel.getRecActualSum(),mModel.getDonUnit()));//申请成功就展示实际到货数+单位
            // Can replace the state label set above with text taken from donWay or donPostage.
            refreshApplyState();
            tvApply.setVisibility(View.VISIBLE);
            tvApply.setText(getString(R.string.donate_apply_state_action_comment));
            tvApply.setBackgroundResource(R.drawable.bg_button_normal_round);
            tvApply.setTextColor(PackageUtil.getColor(R.color.white));
            centerLine.setVisibility(View.VISIBLE);
            donateSuccessGroup.setVisibility(View.VISIBLE);
        }else if(recStatus == DonateApplyBean.REC_STATUS_COMMENT){//已完成
            tvApplyCount.setText(getString(R.string.donate_apply_success_count, mModel.getRecActualSum(), mModel.getDonUnit()));//申请成功就展示实际到货数+单位
            refreshApplyState();
            tvApply.setVisibility(View.VISIBLE);
            // The button keeps the white background and gray text from the defaults, and its click
            // handler does nothing for this status.
            tvApply.setText(getString(R.string.donate_apply_state_comment));
            centerLine.setVisibility(View.VISIBLE);
            donateSuccessGroup.setVisibility(View.VISIBLE);
        }

        // These listeners capture this model, so each refresh replaces them with listeners that
        // see the newest bean.
        tvContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(model.getDonUserId())) {
                    ChatActivity.launch(getActivity(), model.getDonUserId());
                }
            }
        });
        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the status at click time from the captured model, not from the value
                // computed during the refresh.
                int recStatus = model.getRecStatus();
                Log.i("setOnClickListener","recStatus:" + recStatus);
                if(recStatus == DonateApplyBean.REC_STATUS_WAIT) {//点击了撤回申请

                    // Records the withdrawal so that editApplyCallback closes the page when it
                    // succeeds.
                    mRecStatus = DonateApplyBean.REC_STATUS_DELETE;
                    mPresenter.editApplyStatus(model.getRecId(), mRecStatus, UserInfoManager.getInstance().getUserId());
                }else if(recStatus == DonateApplyBean.REC_STATUS_SEND){//点击了确认收货
                    // Only the yes button sends the confirm request; no listener is given for no.
                    DialogUtils.showDialogV2(getActivity(), "确认已经收到？", "", "是", "否", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mRecStatus = DonateApplyBean.REC_STATUS_CONFIRM;
                            mPresenter.editApplyStatus(model.getRecId(), mRecStatus, UserInfoManager.getInstance().getUserId());
                        }
                    }, null);
                }else if(recStatus == DonateApplyBean.REC_STATUS_CONFIRM){//点击了评论
                    // The comment page takes the record id as an int, parsed from the bean's
                    // string.
                    DonateCommentPubFragment.launch(getActivity(), StringUtil.parseToInt(model.getRecId()),REQUEST_CODE_COMMENT);
                }
            }
        });

        String evaDescribe = model.getEvaDescribe();
        String evaPicture = model.getEvaPicture();
        // The whole evaluation section is hidden when there is neither text nor pictures.
        if(TextUtils.isEmpty(evaDescribe) && TextUtils.isEmpty(evaPicture)){
            vEvaluate.setVisibility(View.GONE);
            tvEvaluateTitle.setVisibility(View.GONE);
            tvEevaluate.setVisibility(View.GONE);
            friendCircleView.setVisibility(View.GONE);
        }else{
            vEvaluate.setVisibility(View.VISIBLE);
            tvEvaluateTitle.setVisibility(View.VISIBLE);

            if(TextUtils.isEmpty(evaDescribe)) {
                tvEevaluate.setVisibility(View.GONE);
            }else{
                tvEevaluate.setText(evaDescribe);
                tvEevaluate.setVisibility(View.VISIBLE);
            }

            if(TextUtils.isEmpty(evaPicture)) {
                friendCircleView.setVisibility(View.GONE);
            }else{
                friendCircleView.setVisibility(View.VISIBLE);
                String[] pictures = evaPicture.split(",");
                // Clearing and refilling, instead of assigning a new list, keeps the instance
                // shared with the click listener.
                mImageList.clear();
                mImageList.addAll(Arrays.asList(pictures));
                friendCircleView.setUrlList(mImageList);
            }
        }

        int actStatus = mModel.getActStatus();
        // For an actStatus of -1 the whole bottom bar is hidden in status 0 and other statuses,
        // while in status 4 only the contact button is hidden. The bottom bar is made visible
        // first, the contact button is not made visible again here.
        llBottom.setVisibility(View.VISIBLE);
        if(actStatus == DonateApplyBean.ACTIVE_STOP && recStatus != DonateApplyBean.REC_STATUS_SEND && recStatus != DonateApplyBean.REC_STATUS_CONFIRM && recStatus != DonateApplyBean.REC_STATUS_COMMENT){//下架了：待配送
            llBottom.setVisibility(View.GONE);
        }else if(actStatus == DonateApplyBean.ACTIVE_STOP && recStatus == DonateApplyBean.REC_STATUS_COMMENT){//下架了：已完成
            tvContact.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the state label from donWay only when it has exactly three comma parts; split drops
     * trailing empty parts, so "a,b," counts as two and is ignored. For "Pickup,x,0" the label is
     * "Pickup". If the third part is "1", donPostage decides instead: its third part "1" shows the
     * donor paying postage, any other value the recipient. A part count that does not match leaves
     * the label refreshData set.
     */
    private void refreshApplyState(){
        String donWay = mModel.getDonWay();
        if(!TextUtils.isEmpty(donWay) && donWay.split(",").length == 3){
            String[] split = donWay.split(",");
            String stateTips = split[0];
            if("1".equals(split[2])){ //是否允许到付
                String donPostage = mModel.getDonPostage();
                if(!TextUtils.isEmpty(donPostage) && donPostage.split(",").length == 3){
                    tvApplyState.setText("1".equals(donPostage.split(",")[2]) ? "捐赠者承担运费" : "受助者承担运费");
                }
            }else{
                tvApplyState.setText(stateTips);
            }
        }
    }

    /**
     * Either key, both or neither may be present; a missing key leaves its field null.
     */
    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if(bundle.containsKey("com.evvodex.project.INTENT_MODEL")){
                mModel = (DonateApplyBean) bundle.getSerializable("com.evvodex.project.INTENT_MODEL");
            }
            if(bundle.containsKey("com.evvodex.project.INTENT_ID")){
                mRecId = bundle.getString("com.evvodex.project.INTENT_ID");
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Finishes the host activity before deferring to the superclass.
        getActivity().finish();
        return super.onBackPressed();
    }

    @Override
    public void applyDetailCallback(DonateApplyBean model) {
        // The server's detail replaces whatever bean was on screen.
        refreshData(model);
    }

    @Override
    public void editApplyCallback(boolean result) {
        // A false result changes nothing. A successful withdrawal shows a toast, reports RESULT_OK
        // and closes the page.
        if(result && mRecStatus == DonateApplyBean.REC_STATUS_DELETE){
            ToastUtil.showMessage(R.string.donate_apply_delete_success);
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }else if(result && mRecStatus > 0){
            getActivity().setResult(Activity.RESULT_OK);
            mModel.setRecStatus(mRecStatus);
            refreshData(mModel);
            DonateCommentPubFragment.launch(getActivity(), StringUtil.parseToInt(mModel.getRecId()),REQUEST_CODE_COMMENT);
        }
    }

    /**
     * Adds a share icon to the title bar. Its click builds an H5 link from the activity, donation,
     * user and record ids, and it works only once a bean with a top image has loaded.
     */
    private void initMenuItems() {
        View rightView = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);
        ImageView ivAdd = (ImageView) rightView.findViewById(R.id.iv_add);
        ivAdd.setVisibility(View.VISIBLE);
        ivAdd.setImageResource(R.drawable.ic_me_share);
        getBaseActivity().getTitleBar().addRightView(rightView);
        rightView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mModel != null && !TextUtils.isEmpty(mTopImgUrl)) {

                    // For example, actId 5, donId 7, uid 9 and recId 11 give the base URL followed
                    // by "?actId=5&donId=7&uid=9&recId=11".
                    String mUrl = KtpApi.getShareApplyDetailH5Url() + "?actId=" + mModel.getActId()
                            + "&donId=" + mModel.getDonId() + "&uid=" + UserInfoManager.getInstance().getUserId()
                            +"&recId="+mModel.getRecId();


                    String title = getString(R.string.share_public_welfare_receive_title);
                    String content = getString(R.string.share_public_welfare_receive_content);
                    getBaseActivity().shareToPlatform(title, content, mUrl, StringUtil.getThumb100(mTopImgUrl));
                }
            }
        });
    }
}
