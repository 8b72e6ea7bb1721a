/*
 * Shows the detail page of one donated item and lets the user act on it. onCreate reads the
 * catalog type and a serialized DonateBean from the arguments. onActivityCreated picks the request
 * id and asks BenefitPresenter for the detail, and callbackDetail stores the returned bean and
 * calls setView. setView fills the header, the counters, the action button and the image grid. The
 * button opens either the apply form (type 3, another user's item) or the owner's edit form, after
 * a login check. mDonateBean, mImgArr and surplusNum are shared by setView, the click handlers and
 * the getters that the share tab reads.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.activity.ChatActivity;
import com.evvodex.project.activity.ImagePagerActivity;
import com.evvodex.project.activity.LoginActivity;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.DonatedGoodsAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.DonateBean;
import com.evvodex.project.bean.DonatedGoodsDetailModel;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.DonatedGoodsListener;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.OnDialogLoginListener;
import com.evvodex.project.common.OnWageTabRefreshListener;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.BenefitContract;
import com.evvodex.project.presenter.BenefitPresenter;
import com.evvodex.project.util.DensityUtils;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.UserIconView;

import java.util.ArrayList;
import java.util.Map;

/**
 * Serves as its own view for BenefitPresenter. The two listener interfaces let a host push in a
 * bean, an activity id and a refresh flag.
 */
public class DonatedGoodsFragment extends BaseRecycleViewFragment<BenefitPresenter, BenefitContract.DonatedGoodsDetailView>
        implements DonatedGoodsListener, OnWageTabRefreshListener, BenefitContract.DonatedGoodsDetailView {
    private static final int TYPE_OWN = 0;
    /**
     * Catalog types read from BUNDLE_KEY_CATALOG. launch always passes TYPE_OTHER, and every
     * branch below treats any other value as the owner's own item.
     */
    private static final int TYPE_OTHER = 3;
    private static final int REQUEST_CODE_FACE_AUTH = 103;
    private int mType;
    private String mId;
    /**
     * Set once onActivityCreated finds a bean; sendRequestData and checkNeedRefresh send nothing
     * until then.
     */
    private boolean mIsRequest;
    /**
     * Held per instance, so each page keeps its own bean. setItem and
     * callbackDetail replace it too.
     */
    private DonateBean mDonateBean;
    private String mActId;
    /**
     * Set by setNeedRefresh and consumed by checkNeedRefresh, which refreshes once and then clears
     * it.
     */
    private boolean mNeedRefresh;
    /**
     * Picture URLs split from the comma-separated donPicture. It is null until setView finds
     * pictures, and item clicks use it to open the pager.
     */
    private String[] mImgArr;
    private String mTopImgUrl;
    /**
     * These three copies are taken in setView for the tab's share action and stay null until the
     * first detail is shown.
     */
    private String mDonContent;
    private String mDonName;
    private String mDonUid;
    /**
     * Remaining stock from the last setView, clamped to 0 when not positive. It is also 0 before
     * any detail arrives, and onClick ignores the action button in both cases.
     */
    private int surplusNum;

    /**
     * Opens the page through the simple-back container with type TYPE_OTHER. The bean is
     * serialized under the model key that onCreate reads back.
     */
    public static void launch(Context context, DonateBean navCatalog) {
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_CATALOG", TYPE_OTHER);
        bundle.putSerializable("com.evvodex.project.INTENT_MODEL", navCatalog);
        ViewUtil.showSimpleBack(context, SimpleBackPage.DONATE_GOODS_DETAIL, bundle);
    }

    @Override
    public boolean isCanShowNoContentPage() {
        return false;
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    /**
     * Arguments are read here, before the view exists, so that showView in onViewCreated already
     * sees mType. A bean in the arguments also seeds mActId, and a missing catalog key yields 0,
     * which takes the owner branch.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getInt("BUNDLE_KEY_CATALOG");
            if (bundle.containsKey("com.evvodex.project.INTENT_MODEL")) {
                mDonateBean = (DonateBean) bundle.getSerializable("com.evvodex.project.INTENT_MODEL");
                mActId = mDonateBean.getActId();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the five @BindView fields. This must run before showView and the listener calls
        // below, which touch mTvEdit and mTvContact.
        ButterKnife.bind(this, view);
        showView();
        initUnAuthorizedView(view);
        setHasOptionsMenu(true);
        initUnAuthorizedView(view);
        initNetWorkErrView(view);
        // Two columns: positions 0 to 3 each span both columns and later positions take one
        // column. With seven positions, 0 to 3 fill a row each, 4 and 5 share a row, and 6 starts
        // the next.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // Gap of 5dp converted to pixels, used by RecyclerItemDecoration for both the bottom and
        // the side offsets.
        int itemSpace = DensityUtils.dipTopx(getActivity(), 5.0f);
        mRecycleView.addItemDecoration(new RecyclerItemDecoration(itemSpace, 2));
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position < 4) {
                    return 2;
                }
                return 1;
            }
        });
        mRecycleView.setLayoutManager(gridLayoutManager);
        // The fragment listens to both buttons itself, and onClick dispatches on the view id.
        mTvEdit.setOnClickListener(this);
        mTvContact.setOnClickListener(this);
    }

    /**
     * Uses donId as the request id when it is set, and the bean's own id otherwise. It then allows
     * requests and fetches. If no bean is held at this point, nothing is loaded and mIsRequest
     * stays false.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mDonateBean != null) {
            mId = mDonateBean.getDonId();
            if (TextUtils.isEmpty(mId)) {
                mId = mDonateBean.getId();
            }
            mIsRequest = true;
            sendRequestData();
        }
    }

    /**
     * Inflates the header that setView writes to and adds it to the adapter. The header fields are
     * null until this runs, so it must happen before a detail is shown.
     */
    @Override
    protected void addHeaderView() {
        View mHeadView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_head__donated_goods, null, false);
        tvNotThrough = (TextView) mHeadView.findViewById(R.id.tv_not_through);
        tvAddress = (TextView) mHeadView.findViewById(R.id.tv_address);
        headView = (UserIconView) mHeadView.findViewById(R.id.iv_head);
        tvName = (TextView) mHeadView.findViewById(R.id.tv_name);
        tvContent = (TextView) mHeadView.findViewById(R.id.tv_content);
        tvType = (TextView) mHeadView.findViewById(R.id.tv_type);
        tvDescription = (TextView) mHeadView.findViewById(R.id.tv_description);
        tvPrice = (TextView) mHeadView.findViewById(R.id.tv_price);
        tvAfew = (TextView) mHeadView.findViewById(R.id.tv_a_few);
        mAdapter.addHeaderView(mHeadView);
        // Opens the donor's profile. The bean is read at click time, so the tap follows the bean
        // stored last.
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatUserDetailFragment.luanch(getActivity(), mDonateBean.getDonUserId(), ChatUserDetailFragment.PageType.FriendDetail);
            }
        });
    }

    /**
     * Header views found by hand in addHeaderView, because the header is inflated separately from
     * the bound layout.
     */
    TextView tvNotThrough;
    TextView tvAddress;
    UserIconView headView;
    TextView tvName;
    TextView tvContent;
    TextView tvType;
    TextView tvDescription;
    TextView tvPrice;
    TextView tvAfew;
    /**
     * Views in the fragment layout, assigned by DonatedGoodsFragment_ViewBinding.
     */
    @BindView(R.id.tv_surplus_num)
    TextView mTvSurplusNum;
    @BindView(R.id.tv_donated_num)
    TextView mTvDonatedNum;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.tv_contact)
    TextView mTvContact;
    @BindView(R.id.tv_unit)
    TextView mTvUnit;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit:
                // Ignores the tap before a detail is shown or when no stock is left.
                if (mDonateBean == null || surplusNum == 0) {
                    return;
                }
                // When not logged in, a login dialog is shown and the action stops here; the user
                // must tap again after logging in.
                if (!checkIsLogin()) {
                    return;
                }
                if (mType == TYPE_OTHER) {
                    User user = KtpApp.getInstance().getUser_2();
                    // The auth flag of the app's user decides. When that user object is null, the
                    // UserInfoManager unauthorized flag is used instead.
                    if (user != null ? !user.isAuth() : UserInfoManager.getInstance().isUnAuthorized()) {
                        ToastUtil.showMessage("您还未认证，请先认证后再操作");
                        return;
                    }
                    // Passes donId parsed to an int, together with the stock, delivery ways,
                    // postage, address and activity id, to the apply form.
                    DonateApplyPubFragment.launch(getActivity(),
                            StringUtil.parseToInt(mDonateBean.getDonId()),
                            mDonateBean.getDonInventory(),
                            mDonateBean.getDonWay(),
                            mDonateBean.getDonPostage(),
                            mDonateBean.getDonAddress(),
                            mActId);
                } else {
                    // The owner opens the edit form with request code CODE_DONATE_PUB.
                    DonatePubFragment.launch(getActivity(),
                            StringUtil.parseToInt(mActId), mDonateBean, CODE_DONATE_PUB);
                }
                break;

            // Opens a chat with the donor only when the bean carries a donor id.
            case R.id.tv_contact:
                if (!checkIsLogin()) {
                    return;
                }
                String donUid = mDonateBean.getDonUserId();
                if (!TextUtils.isEmpty(donUid)) {
                    ChatActivity.launch(getActivity(), donUid);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Returns true when logged in. Otherwise it shows the login dialog, whose login action opens
     * LoginActivity, and returns false at once without waiting for the outcome.
     */
    private boolean checkIsLogin() {
        boolean isLoginSuccess = true;
        // 是否登录
        if (!LoginAccountManager.getInstance().isLogin()) {
            isLoginSuccess = false;
            DialogUtils.showLoginDialog(getActivity(), new OnDialogLoginListener() {
                @Override
                public void close() {

                }

                @Override
                public void login() {
                    LoginActivity.launch(getActivity(), false, false);
                }
            });
        }
        return isLoginSuccess;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_donated_goods;
    }

    @Override
    protected BenefitPresenter onCreatePresenter() {
        return new BenefitPresenter(this);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        // setView feeds this adapter its picture URLs through setStrArr and setData.
        return new DonatedGoodsAdapter(getActivity());
    }

    @Override
    protected void loadData() {

    }

    /**
     * Guarded by mIsRequest, so a refresh before onActivityCreated has found a bean sends nothing.
     * mId is the id chosen there.
     */
    @Override
    protected void sendRequestData() {
        if (mIsRequest) {
            mPresenter.getMyDonateDetail(mId);
        }
    }

    @Override
    public void setItem(DonateBean item) {
        // Also takes over the bean's activity id; a null item leaves mActId as it was.
        mDonateBean = item;
        if (mDonateBean != null) {
            mActId = mDonateBean.getActId();
        }
    }

    @Override
    public void setActId(String actId) {
        // Sets the activity id that the apply and edit forms receive. A later setItem with a bean
        // replaces it.
        mActId = actId;
    }

    @Override
    public void callbackDetail(DonatedGoodsDetailModel model) {
        // Stops the refresh spinner, then shows the fetched bean. On a null model the bean already
        // held is shown again. A model whose content is null clears the bean, and setView then
        // leaves the views as they were.
        mSwipeRefresh.setRefreshing(false);
        if (model != null) {
            mDonateBean = model.getContent();
            setView();
        } else {
            if (mDonateBean != null) {
                setView();
            }
        }
    }

    @Override
    public void checkNeedRefresh() {
        // Refreshes once only when a refresh was requested and requests are allowed, then clears
        // the flag. A flag set before onActivityCreated waits for a later call.
        if (mNeedRefresh && mIsRequest) {
            refresh();
            mNeedRefresh = false;
        }
    }

    @Override
    public void setNeedRefresh(boolean isRefresh) {
        mNeedRefresh = isRefresh;
    }

    @Override
    public void dismissPop() {

    }

    /**
     * Initial state for another user's item before any data arrives; setView later resets text and
     * visibility from the stock and activity status.
     */
    private void showView() {
        if (mType == TYPE_OTHER) {
            mTvContact.setVisibility(View.VISIBLE);
            mTvEdit.setText(getString(R.string.i_want_to_get_it));
        }
    }

    /**
     * Copies the bean into the header, counters, button and image grid, and does nothing for a
     * null bean.
     */
    private void setView() {
        if (mDonateBean != null) {
            mDonContent = mDonateBean.getDonDescribe();
            mDonName = mDonateBean.getDonName();
            mDonUid = mDonateBean.getDonUserId();

            int donStatus = mDonateBean.getDonStatus();
            final String donRejectReason = mDonateBean.getDonRejectReason();
            // The rejection note is shown only for status -1 with a non-empty reason, and is
            // hidden otherwise.
            if (donStatus == -1 && !TextUtils.isEmpty(donRejectReason)) {
                tvNotThrough.setText(donRejectReason);
                tvNotThrough.setVisibility(View.VISIBLE);
            } else {
                tvNotThrough.setVisibility(View.GONE);
            }
            String donAddress = mDonateBean.getDonAddress();
            if (!TextUtils.isEmpty(donAddress)) {
                // Splits the address into city and county. When the county already contains the
                // city name, the county alone is used. Otherwise the two are joined, for example
                // city "A" and county "B" give "AB", before formatAddressWithoutArea is applied. A
                // null map leaves the address view unchanged.
                Map<String, String> valueMap = StringUtil.addressResolution(donAddress);
                if (valueMap != null) {
                    String city = valueMap.get("city");
                    String county = valueMap.get("county");
                    String area = null;
                    if (!TextUtils.isEmpty(county) && county.contains(city)) {
                        area = StringUtil.getNotNullSpaceString(county);
                        area = StringUtil.formatAddressWithoutArea(area);
                    } else {
                        area = StringUtil.getNotNullString(city) + StringUtil.getNotNullString(county);
                        area = StringUtil.formatAddressWithoutArea(area);
                    }
                    tvAddress.setText(area);
                    tvAddress.setVisibility(View.VISIBLE);
                }
            } else {
                tvAddress.setVisibility(View.GONE);
            }

            tvDescription.setText(StringUtil.getNotNullString(mDonateBean.getDonDescribe()));
            tvName.setText(StringUtil.getNotNullString(mDonName));
            tvPrice.setText(getString(R.string.old_price, StringUtil.parseToString(mDonateBean.getDonPrince())));
            // An ended activity (actStatus -1) takes precedence over stock. Stock at or below 0
            // then disables the button and clamps surplusNum to 0. Otherwise the button is enabled
            // with the apply label for type 3 or the edit label for the owner. For example,
            // actStatus 0 with inventory -2 gives a disabled button and a remaining count of 0.
            surplusNum = mDonateBean.getDonInventory();
            if (mDonateBean.getActStatus() == -1) {
                mTvEdit.setEnabled(false);
                mTvEdit.setText("已结束");
                mTvContact.setVisibility(View.GONE);
                mTvEdit.setBackgroundColor(getResources().getColor(R.color.gray_b8b8b8));
            } else if (surplusNum <= 0) {
                mTvEdit.setEnabled(false);
                mTvEdit.setText("已领完");
                mTvEdit.setBackgroundColor(getResources().getColor(R.color.gray_b8b8b8));
                surplusNum = 0;
            } else {
                mTvEdit.setEnabled(true);
                if (mType == TYPE_OTHER) {
                    mTvContact.setVisibility(View.VISIBLE);
                    mTvEdit.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    mTvEdit.setText(getString(R.string.i_want_to_get_it));
                } else {
                    mTvEdit.setText(getString(R.string.edit_address));
                }
            }
            mTvSurplusNum.setText(String.valueOf(surplusNum));
            headView.loadWithSexFace(mDonateBean.getUserSex(), mDonateBean.getDonHead());
            // The tag is shown when donPercent is 10.00 or more, and hidden below that.
            if (mDonateBean.getDonPercent() < 10.00) {
                tvAfew.setVisibility(View.GONE);
            } else {
                tvAfew.setVisibility(View.VISIBLE);
                tvAfew.setText("全新");
            }
            String donUnit = mDonateBean.getDonUnit();
            mTvUnit.setText(StringUtil.getNotNullString(donUnit));
            String postage = mDonateBean.getDonPostage();
            String donWay = mDonateBean.getDonWay();
            // donWay is a comma list. With fewer than three entries the first entry is shown. With
            // three or more and a third entry of "1", the first postage entry is shown instead,
            // for example donWay "a,b,1" with postage "p,q" shows "p". Otherwise the first way is
            // shown. An empty postage or donWay leaves tvType as it was.
            if (!TextUtils.isEmpty(donWay)) {
                tvType.setVisibility(View.VISIBLE);
                String[] mTypeArr = donWay.split(",");
                if (mTypeArr != null && mTypeArr.length > 0) {
                    if (mTypeArr.length < 3) {
                        tvType.setText(StringUtil.getNotNullString(mTypeArr[0]));
                    } else {
                        //快递
                        if ("1".equals(mTypeArr[2])) {
                            if (!TextUtils.isEmpty(postage)) {
                                String[] postages = postage.split(",");
                                if (postages != null && postages.length > 0) {
                                    tvType.setText(StringUtil.getNotNullString(postages[0]));
                                } else {
                                    tvType.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            tvType.setText(StringUtil.getNotNullString(mTypeArr[0]));
                        }
                    }
                }
            }

            String donName = "参加活动" + mDonateBean.getJoinNum() + "次，成功捐赠" + mDonateBean.getDonFinishSum() + "次";
            tvContent.setText(donName);
            // The given-out count falls back to "0" when empty. The unit is appended after the
            // donate_num format.
            String donateNum = mDonateBean.getFinishSum();
            if (TextUtils.isEmpty(donateNum)) {
                donateNum = "0";
            }
            donateNum = getString(R.string.donate_num, donateNum) + StringUtil.getNotNullString(donUnit);
            mTvDonatedNum.setText(donateNum);

            // The first URL is kept for sharing and all URLs go to the adapter. An empty
            // donPicture leaves the previous pictures and mImgArr in place.
            String donPicture = mDonateBean.getDonPicture();
            if (!TextUtils.isEmpty(donPicture)) {
                mImgArr = donPicture.split(",");
                if (mImgArr != null && mImgArr.length > 0) {
                    mTopImgUrl = mImgArr[0];
                    ((DonatedGoodsAdapter) mAdapter).setStrArr(mImgArr);
                    ArrayList<String> arrayList = new ArrayList<>();
                    for (int i = 0; i < mImgArr.length; i++) {
                        arrayList.add(mImgArr[i]);
                    }
                    if (arrayList != null && arrayList.size() > 0) {
                        mAdapter.setData(arrayList);
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("DonatedGoodsFragment", "onActivityResult");
    }

    /**
     * First picture URL from the last setView, or null before any pictures were shown; the tab's
     * share action reads it.
     */
    public String getFristImgUrl() {
        return mTopImgUrl;
    }

    /**
     * Adds itemSpace below every item and splits the side spacing between the two columns.
     * Position 0 gets no side offset. Positive positions divisible by itemNum get half the space
     * on the left, and the others get it on the right. With itemSpace 10px and itemNum 2, position
     * 4 gets left 5 and position 5 gets right 5.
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
            outRect.bottom = itemSpace;
            int position = parent.getChildLayoutPosition(view);
            if (position > 0) {
                if (position % itemNum == 0) {
                    outRect.left = itemSpace / 2;
                } else {
                    outRect.right = itemSpace / 2;
                }
            }
        }
    }

    /**
     * Name, donor id and description from the last setView. They are null before a detail is
     * shown, and the share tab stops on a null name.
     */
    public String getDonName() {
        return mDonName;
    }

    public String getDonUid() {
        return mDonUid;
    }

    public String getDonContent() {
        return mDonContent;
    }

    /**
     * Maps the adapter position to a picture index. Positions 1 to length shift down by one to
     * skip the header, and other positions are used as they are. With three pictures, position 1
     * opens picture 0 and position 3 opens picture 2; position 0 also opens picture 0. Nothing
     * opens while mImgArr is null.
     */
    @Override
    public void onRecycleViewItemClick(ViewGroup parent, View view, int position) {
        super.onRecycleViewItemClick(parent, view, position);
        int itemPos;
        if (mImgArr != null && (position - 1) >= 0 && (position - 1) < mImgArr.length) {
            itemPos = position - 1;
        } else {
            itemPos = position;
        }
        if (mImgArr != null && itemPos < mImgArr.length) {
            ImagePagerActivity.launch(getActivity(), itemPos, mImgArr);
        }
    }

    /**
     * Request code that the owner's edit form is launched with.
     */
    private final int CODE_DONATE_PUB = 123;
}
