/*
 * Hosts the donated-item detail in a tab layout and adds a share button to the title bar. The bean
 * from the arguments goes to DonatedGoodsReceiveTabAdapter. The share handler reads the name,
 * description and first picture from the first tab's DonatedGoodsFragment. It builds a link from
 * the bean's ids and the current user id.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.adapter.tab.DonatedGoodsReceiveTabAdapter;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.base.BaseTabLayoutFragment;
import com.evvodex.project.bean.DonateBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;

public class DonatedGoodsReceiveTabFragment extends BaseTabLayoutFragment {
    private DonateBean mDonateBean;
    private int mType;
    private static final int TYPE_OTHER = 3;

    /**
     * Same arguments as DonatedGoodsFragment.launch, but opens the tab container page.
     */
    public static void launch(Context context, DonateBean donateBean) {
        Bundle args = new Bundle();
        args.putInt("BUNDLE_KEY_CATALOG", TYPE_OTHER);
        args.putSerializable("com.evvodex.project.INTENT_MODEL", donateBean);
        ViewUtil.showSimpleBack(context, SimpleBackPage.DONATE_SUCCESS_TAB, args);
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Arguments are read before super.onViewCreated runs, so mDonateBean and mType are already
        // set during the base setup.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getInt("BUNDLE_KEY_CATALOG");
            if (bundle.containsKey("com.evvodex.project.INTENT_MODEL")) {
                mDonateBean = (DonateBean) bundle.getSerializable("com.evvodex.project.INTENT_MODEL");
            }
        }
        super.onViewCreated(view, savedInstanceState);
        initUnAuthorizedView(view);
        setHasOptionsMenu(true);
        // fixed tab mode
        getTabLayout().setTabMode(1);
        initMenuItems();
        // Keeps up to two pages on each side of the current one alive instead of recreating them.
        mViewPager.setOffscreenPageLimit(2);
    }

    private void initMenuItems() {
        View feedbackView = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);
        ImageView mIvAdd = (ImageView) feedbackView.findViewById(R.id.iv_add);
        mIvAdd.setVisibility(View.VISIBLE);
        mIvAdd.setImageResource(R.drawable.ic_me_share);
        getBaseActivity().getTitleBar().addRightView(feedbackView);
        feedbackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs the first tab and a bean; without either, the tap is ignored.
                Fragment fragment = mTabAdapter.getItemAt(0);
                if (fragment == null || mDonateBean == null) {
                    return;
                }
                // Same id choice as the detail page: donId, else the bean's id. For example, actId
                // 7 and donId 12 give "?actId=7&donId=12&uid=" followed by the current user id.
                String donItemId = mDonateBean.getDonId();
                if (TextUtils.isEmpty(donItemId)) {
                    donItemId = mDonateBean.getId();
                }
                String url = KtpApi.getShareDonateH5Url() + "?actId=" + mDonateBean.getActId()
                        + "&donId=" + donItemId + "&uid=" + UserInfoManager.getInstance().getUserId();
                String frostPic = ((DonatedGoodsFragment) fragment).getFristImgUrl();
                String name = ((DonatedGoodsFragment) fragment).getDonName();
                String content = ((DonatedGoodsFragment) fragment).getDonContent();
                // The name stays null until that fragment has shown a detail, so sharing waits for
                // the data.
                if (name == null) {
                    return;
                }
                String title = "发现来自 " + name + " 的爱心捐赠，赶快来免费领取吧！爱在行动，让爱延续！";

                getBaseActivity().shareToPlatform(title, content, url, StringUtil.getThumb100(frostPic));
            }
        });
    }

    @Override
    public BaseViewPagerAdapter getPagerAdapter() {
        return new DonatedGoodsReceiveTabAdapter(getChildFragmentManager(), mDonateBean);
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        // No presenter here; the detail tab creates its own BenefitPresenter.
        return null;
    }
}
