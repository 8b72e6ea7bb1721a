/*
 * Shows one donation application in detail: a header with the donated item's first picture, title,
 * description, delivery terms, recipient and donor faces and evaluation text, above a two-column
 * grid of evaluation pictures. The model comes from the arguments set by launch and is read in
 * onCreate. sendRequestData asks the presenter for fresh details by its recId, and parseList or
 * readList replace mModel with the result. getResponseList turns the evaluation pictures into grid
 * items and asks UIHandler to run refreshData, which redraws the header from mModel;
 * onActivityCreated also calls refreshData once with the argument model.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.activity.ImagePagerActivity;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.DonatedGoodsAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.DonateApplyBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.BenefitContract;
import com.evvodex.project.presenter.BenefitPresenter;
import com.evvodex.project.util.DensityUtils;
import com.evvodex.project.util.GsonUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.UserIconView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DonateApplyDetailOtherFragment extends BaseRecycleViewFragment<BenefitPresenter, BenefitContract.View> implements
        BenefitContract.View {
    private ImageView imageView;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvApplyCount;
    private TextView verticalLine;
    private TextView tvApplyState;
    private UserIconView ivFace1;
    private UserIconView ivFace2;
    private TextView tvDonateSuccess;
    private TextView tvEvaluateTitle;
    private TextView tvEevaluate;
    private View certerLine;


    /**
     * Donation pictures split from getDonPicture; null when there are none, and read by the header
     * click.
     */
    private String[] mImgArr;
    /**
     * Evaluation picture URLs that back the grid items; created in onActivityCreated, so
     * getResponseList relies on that having run first.
     */
    private List<String> mImageList;
    private DonateApplyBean mModel;
    /**
     * First donation picture, or "" when there is none; an empty value makes the share button do
     * nothing.
     */
    private String mTopImgUrl;

    /**
     * Cached user id, compared with the donor id to pick the share text and sent as the uid share
     * parameter.
     */
    private String mCurUid;

    /**
     * The bundle key must match the one initBundle reads, or the page opens with a null model and
     * sendRequestData fails on mModel.
     */
    public static void launch(Context context, DonateApplyBean model) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.evvodex.project.INTENT_MODEL", model);
        ViewUtil.showSimpleBack(context, SimpleBackPage.DONATE_APPLY_DETAIL_OTHER, bundle);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_donate_apply_detail_other;
    }

    @Override
    protected BenefitPresenter onCreatePresenter() {
        return new BenefitPresenter(this);
    }

    /**
     * Created with the fragment, so the handler is tied to the looper of the thread that
     * constructs the fragment.
     */
    private UIHandler mUIHandler = new UIHandler(this);

    private static class UIHandler extends Handler {
        private DonateApplyDetailOtherFragment mFragment;

        public UIHandler(DonateApplyDetailOtherFragment activity) {
            mFragment = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // Only what 0 is handled: it redraws the header through the message queue rather than
            // inside getResponseList; other codes are ignored.
            switch (msg.what) {
                case 0:
                    if (mFragment != null) {
                        mFragment.refreshData();
                    }
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the view exists, so mModel is already set when sendRequestData and
        // refreshData first read it.
        initBundle();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mCurUid = UserInfoManager.getInstance().getUserId();

        initMenuItems();
        // A 5dp gap, converted to pixels for the decoration; itemNum 2 must agree with the span
        // count of the grid manager below.
        int itemSpaceInPx = DensityUtils.dipTopx(getActivity(), 5);
        int itemNum = 2;
        RecyclerItemDecoration offesetItemDecoration = new RecyclerItemDecoration(itemSpaceInPx, itemNum);
        mRecycleView.addItemDecoration(offesetItemDecoration);

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        // the header position takes the full row width
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With two spans per row, the header at position 0 fills a whole row; from position 1
                // on, items sit two per row.
                return position == 0 ? 2 : 1;
            }
        });
        mRecycleView.setLayoutManager(manager);
    }

    /**
     * Spaces the grid: every child gets the full gap below it, and the two cells in a row each
     * take half the gap on their inner side.
     */
    private class RecyclerItemDecoration extends RecyclerView.ItemDecoration {

        private int itemSpace;
        private int itemNum;

        public RecyclerItemDecoration(int itemSpace, int itemNum) {
            this.itemSpace = itemSpace;
            this.itemNum = itemNum;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The header at position 0 gets only this bottom gap.
            outRect.bottom = itemSpace;

            int position = parent.getChildLayoutPosition(view);

            // Because the header takes position 0, odd positions sit in the left column and even
            // ones in the right. With a 10px gap, position 1 gets right = 5 and position 2 gets
            // left = 5, leaving 10px between them.
            if (position > 0) {
                if (position % itemNum == 0) {
                    outRect.left = itemSpace / 2;
                } else {
                    outRect.right = itemSpace / 2;
                }
            }
        }

    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new DonatedGoodsAdapter(getActivity());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mImageList = new ArrayList<>();
        refreshData();
    }


    @Override
    protected void addHeaderView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_donate_apply_detail, null, false);
        mAdapter.addHeaderView(view);
        imageView = (ImageView) view.findViewById(R.id.imageView);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvApplyCount = (TextView) view.findViewById(R.id.tv_apply_count);
        verticalLine = (TextView) view.findViewById(R.id.tv_vertical_line);
        tvApplyState = (TextView) view.findViewById(R.id.tv_apply_state);
        ivFace1 = (UserIconView) view.findViewById(R.id.iv_icon1);
        ivFace2 = (UserIconView) view.findViewById(R.id.iv_icon2);
        tvDonateSuccess = (TextView) view.findViewById(R.id.tv_donate_success);
        tvEvaluateTitle = (TextView) view.findViewById(R.id.tv_evaluate_title);
        tvEevaluate = (TextView) view.findViewById(R.id.tv_evaluate);
        certerLine = view.findViewById(R.id.center_line);


    }

    @Override
    public BaseBean readList(Serializable serializable) {
        // Takes the stored object as the model, so later refreshData calls show it.
        mModel = (DonateApplyBean) serializable;
        return mModel;
    }

    @Override
    public BaseBean parseList(String response) throws Exception {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The bean is read from the JSON string in the "content" field; a missing field or
            // malformed JSON is caught below and yields null, while other exceptions from the Gson
            // step propagate.
            String body = jsonObject.getString("content");
            mModel = GsonUtil.fromJson(body, DonateApplyBean.class);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return mModel;
    }


    @Override
    public List<?> getResponseList() {
        // Cleared first so repeated loads do not append duplicates of the previous pictures.
        mImageList.clear();
        String eva = mModel.getEvaPicture();
        if (!TextUtils.isEmpty(eva)) {
            // A comma-separated URL list becomes one grid item per URL; an empty value leaves only
            // the header.
            String[] arr = eva.split(",");
            mImageList.addAll(Arrays.asList(arr));
        }
        // Posts the header refresh, since mModel may have just been replaced by parseList or
        // readList.
        mUIHandler.sendEmptyMessage(0);
        return mImageList;
    }

    @Override
    public boolean isCanShowNoContentPage() {
        // Returning false means an empty picture list does not opt into the no-content page, so
        // the header stays visible.
        return false;
    }

    @Override
    protected void sendRequestData() {
        // Needs a non-null mModel from the arguments, because the request is keyed by its recId.
        mPresenter.getMyRecivierDetailInRecylerView(mModel.getRecId());
    }

    private void refreshData() {
        if (mModel != null) {

            // "a,b" gives a two-entry array whose first entry is the header image; an empty value
            // clears the array so old pictures are not shown.
            String img = mModel.getDonPicture();
            if (!TextUtils.isEmpty(img)) {
                mImgArr = img.split(",");
            } else {
                mImgArr = null;
            }

            mTopImgUrl = "";
            if (mImgArr != null && mImgArr.length > 0) {
                mTopImgUrl = mImgArr[0];
            }
            ViewUtil.initNormalImage(getActivity(), imageView, mTopImgUrl);
            tvTitle.setText(mModel.getActTop());
            tvContent.setText(mModel.getDonDescribe());


            String donWay = mModel.getDonWay();
            // Hidden by default and shown only when a delivery text is set below.
            verticalLine.setVisibility(View.GONE);
            // donWay must split into exactly three parts. String.split drops trailing empties, so
            // "A,B," gives two parts and the block is skipped.
            if (!TextUtils.isEmpty(donWay) && donWay.split(",").length == 3) {
                String[] donWays = donWay.split(",");
                String donWayFirst = donWays[0];
                // When the third part is "1", the text comes from donPostage instead. For "x,y,1"
                // it reads that the donor pays shipping, and for any other third value that the
                // recipient pays. Otherwise "A,B,0" shows "A".
                if ("1".equals(donWays[2])) {

                    String donPostageStr = mModel.getDonPostage();
                    if (!TextUtils.isEmpty(donPostageStr) && donPostageStr.split(",").length == 3) {
                        String[] donPostages = donPostageStr.split(",");
                        if ("1".equals(donPostages[2])) {
                            tvApplyState.setText("捐赠者承担运费");
                        } else {
                            tvApplyState.setText("受助者承担运费");
                        }
                        verticalLine.setVisibility(View.VISIBLE);
                    }

                } else {
                    tvApplyState.setText(donWayFirst);
                    verticalLine.setVisibility(View.VISIBLE);
                }
            }

            // Fills the string resource with the actual received amount and its unit.
            tvApplyCount.setText(getString(R.string.donate_apply_success_count, mModel.getRecActualSum(), mModel.getDonUnit()));


            ivFace1.loadWithSexFace(mModel.getRecSex(), mModel.getRecHead());

            String donHead = mModel.getDonHead();
            // With no donor head image, a bundled icon is chosen by sex: empty gives the no-sex
            // icon, "2" the woman icon, and any other value the big default icon.
            if (TextUtils.isEmpty(donHead)) {
                int res = R.drawable.ic_user_big_default;
                String sex = mModel.getDonSex();
                if (TextUtils.isEmpty(sex)) {
                    res = R.drawable.ic_user_empty_sex;
                } else if ("2".equals(sex)) {//女
                    res = R.drawable.ic_user_woman;
                }
                ivFace2.setImageResource(res);
            } else {
                ViewUtil.initNormalBorderImage(getActivity(), ivFace2, donHead);
            }

            tvDonateSuccess.setText(getString(R.string.donate_apply_detail_success_tips, mModel.getDonName(),
                    mModel.getRecActualSum(), mModel.getDonUnit(), mModel.getRecDealTime()));

            String evaluate=mModel.getEvaDescribe();
            String eva=mModel.getEvaPicture();
            // The evaluation title and divider appear only when there is both evaluation text and
            // at least one evaluation picture; the text alone still shows below.
            tvEvaluateTitle.setVisibility((!TextUtils.isEmpty(evaluate) &&!TextUtils.isEmpty(eva))?View.VISIBLE:View.GONE);
            certerLine.setVisibility((!TextUtils.isEmpty(evaluate) &&!TextUtils.isEmpty(eva))?View.VISIBLE:View.GONE);
            tvEevaluate.setVisibility(TextUtils.isEmpty(evaluate)?View.GONE:View.VISIBLE);
            tvEevaluate.setText(evaluate);
        }

    }

    private void initBundle() {
        Bundle bundle = getArguments();
        // Without arguments or this key, mModel stays null.
        if (bundle != null && bundle.containsKey("com.evvodex.project.INTENT_MODEL")) {
            mModel = (DonateApplyBean) bundle.getSerializable("com.evvodex.project.INTENT_MODEL");
        }
    }

    @Override
    public boolean onBackPressed() {
        // Finishes the hosting activity before returning whatever the base handler reports.
        getActivity().finish();
        return super.onBackPressed();
    }


    private void initMenuItems() {
        View shareView = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);

        ImageView ivAdd = (ImageView) shareView.findViewById(R.id.iv_add);
        ivAdd.setVisibility(View.VISIBLE);
        ivAdd.setImageResource(R.drawable.ic_me_share);

        getBaseActivity().getTitleBar().addRightView(shareView);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored until a model and a top image exist, since the thumbnail is built from
                // mTopImgUrl.
                if (mModel == null || TextUtils.isEmpty(mTopImgUrl)) {
                    return;
                }
        /* donId={donId}&actId={actId}&uid={uId}&recId={recId}*/
                String shareUrl = KtpApi.getShareApplyDetailH5Url() + "?actId=" + mModel.getActId()
                        + "&donId=" + mModel.getDonId() + "&uid=" + mCurUid + "&recId=" + mModel.getRecId();
                String shareTitle = getString(R.string.share_public_welfare_receive_title);
                String defShareContent = getString(R.string.share_public_welfare_receive_content);
                // The first-person text is used when the current user is the donor; anyone else
                // gets a sentence naming the donor and the recipient.
                String shareContent = (!TextUtils.isEmpty(mCurUid) && mCurUid.equals(mModel.getDonUserId()))
                        ? "我在晨光公益平台成功捐出一份爱心物品。爱不分轻重，贵在行动!" : mModel.getDonName() + " 给 " + mModel.getRecName() + " 成功捐赠一份爱心，爱在路上，温暖在人间！";
                String shareImage = mModel.getDonDescribe();
                // The thumbnail passed to the share dialog is derived from the first donation
                // picture.
                getBaseActivity().shareToPlatform(shareContent, shareImage, shareUrl, StringUtil.getThumb100(mTopImgUrl));

            }
        });
    }

    @Override
    public void onRecycleViewItemClick(ViewGroup parent, View view, int position) {
        super.onRecycleViewItemClick(parent, view, position);

        // Position 0 is the header and opens the first donation image. Other positions are moved
        // down by one into the evaluation pictures. For example, position 3 opens evaluation image 2.
        if (position == 0) {
            // A header click does nothing when the donation has no pictures; otherwise the pager
            // opens on picture 0 of the donation array.
            if (mImgArr != null && mImgArr.length > 0) {
                ImagePagerActivity.launch(getActivity(), 0, mImgArr);
            }
        } else if (mImageList != null && position - 1 < mImageList.size()) {
            // The whole evaluation list is passed so the pager can swipe through it; the size
            // check drops positions beyond the list.
            ImagePagerActivity.launch(getActivity(), position - 1, mImageList.toArray(new String[0]));
        }

    }

}
