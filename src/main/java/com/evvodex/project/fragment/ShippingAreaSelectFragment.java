/*
 * Lets the user pick a province, city and district on three pages of a non-swipeable ViewPager, or
 * only a province and city when launched with a page count of 2, in which case the choice is saved
 * as the user's native place. Each page is a ShippingAreaChildFragment built up front. The
 * province page gets its list from the bundled regions.json, while the city and district pages are
 * filled only when their page is selected, from whatever the previous page holds at that moment.
 * The children report steps through OnWhichStep, which records mStep and shows or hides the
 * title-bar confirm button. Confirming either returns the picked Region objects to the caller as
 * result extras, or posts the picked names joined by "-" to the server and returns that text once
 * the server accepts it.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.Region;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.OkHttpUtil;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.http.response.RawResponseHandler;
import com.evvodex.project.util.GsonUtil;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.ViewPagerFix;

import java.util.List;

/**
 * 收货地址中选择省市区，也用于编辑籍贯
 */
public class ShippingAreaSelectFragment extends BaseFragment implements ShippingAreaChildFragment.OnClickStepListener{


    /**
     * Bound by ButterKnife in onViewCreated and passed to each child fragment; swiping is switched
     * off in onActivityCreated, and onBackPressed moves it back one page.
     */
    @BindView(R.id.view_page)
    ViewPagerFix viewPager;
    //省
    private final  int PROVINCE = 0;
    //市
    private final  int CITY = 1;
    //区
    private final  int AREA = 2;
    //选择     默认界面为-1
    private  int  mStep = -1;
    //页面数
    private int mPageNum = 3;
    //  省市区
    private ShippingAreaChildFragment mProvinceFragment,mAreaFragment,mCityFragment;
    /**
     * Confirm button that initMenuItems puts in the title bar; OnWhichStep switches its
     * visibility.
     */
    private View mMenuItemView;
    /**
     * Counts PROVINCE reports; once it passes 1, the current city and district are unselected and
     * the count goes back to 0.
     */
    private int needresetNum = 0;
    /**
     * Kept in a field because mHandler reads it again when the server answers, to return it to the
     * caller.
     */
    private String mAddress;




    public ShippingAreaSelectFragment() {
    }


    /**
     * Opens the page for a result; the page count goes under the INTENT_TYPE key that
     * onViewCreated reads, and requestCode comes back with the activity result.
     */
    public static void lauch(Activity activity,int mPageNum,int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("com.evvodex.project.INTENT_TYPE",mPageNum);
        ViewUtil.showSimpleBackForResult(activity, SimpleBackPage.SELECT_AREA,bundle,requestCode);
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        // No presenter is used; the only network call is made directly in editNativePlace.
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_shipping_area_select;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        if (bundle != null){
            // A missing key falls back to 3, the full address mode; only the value 2 switches to
            // native-place mode.
            mPageNum = bundle.getInt("com.evvodex.project.INTENT_TYPE",3);
            if (mPageNum == 2){
                getBaseActivity().setTitle("编辑籍贯");
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read from the bundled regions.json each time the activity is created.
        List<Region> provinceList = Region.parseList(GsonUtil.getJsonInFile(getActivity(),"regions.json"));

        // Relies on mPageNum already being read in onViewCreated, which runs before this callback.
        initMenuItems();
        mProvinceFragment = new ShippingAreaChildFragment(PROVINCE,viewPager);




        if (mPageNum == 2){
            mProvinceFragment.setNativePlace(true);
        }

        mCityFragment = new ShippingAreaChildFragment(CITY,viewPager);
        mAreaFragment = new ShippingAreaChildFragment(AREA,viewPager);

        mProvinceFragment.setOnClickStepListener(this);
        mCityFragment.setOnClickStepListener(this);
        mAreaFragment.setOnClickStepListener(this);

        //禁止滚动
        viewPager.setCanScroll(false);
        //设置切换速度
        viewPager.setDurationScroll(500);
        // getItem returns the fields assigned above, so the three children are created before the
        // adapter is attached.
        viewPager.setAdapter(new MyFragmentAdapter(getChildFragmentManager()));

        //初始化数据
        mProvinceFragment.setProvinceList(provinceList);
        //选择事件监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {



                // A list is pushed only when its page comes into view, taken from the previous
                // page's current selection; if that selection is null, the page keeps the list it
                // already had.
                if (position == CITY && mCityFragment != null && mProvinceFragment != null){
                    Region province = mProvinceFragment.getProvince();
                    if (province != null){
                        mCityFragment.setCityList(province.getCityList());
                    }

                }else if (position == AREA && mAreaFragment != null && mCityFragment != null){
                    Region.City city = mCityFragment.getCity();
                    if (city != null){
                        mAreaFragment.setAreaList(city.getDistrictList());
                    }
                }
                Log.i("onSelect",position+"");

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    /**
     * Adds the confirm button to the title bar. While mStep is still -1, a click returns just the
     * province, or in native-place mode saves the province name.
     */
    private void initMenuItems() {
        mMenuItemView = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);
        TextView tvCommit = (TextView) mMenuItemView.findViewById(R.id.tv_commit);
        tvCommit.setVisibility(View.VISIBLE);
        tvCommit.setText(getString(R.string.ok));
        getBaseActivity().getTitleBar().addRightView(mMenuItemView);
        mMenuItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStep == -1){
                    if (mPageNum == 2){
                        Region province = mProvinceFragment.getProvince();
                        if (province != null){
                            mAddress = province.getName();
                            editNativePlace(mAddress);
                        }
                    }else {
                        Intent intent = new Intent();
                        intent.putExtra("province",mProvinceFragment.getProvince());
                        getActivity().setResult(Activity.RESULT_OK,intent);
                        getActivity().finish();
                    }
                }else if (mStep == AREA || mPageNum == 2){
                    if ( mPageNum == 2){
                        Region province = mProvinceFragment.getProvince();
                         Region.City city = mCityFragment.getCity();
                        if (province != null && city != null){
                            mAddress = province.getName() + "-" + city.getName();
                            editNativePlace(mAddress);
                        }
                    }else {
                        Intent intent = new Intent();
                        intent.putExtra("province",mProvinceFragment.getProvince());
                        intent.putExtra("city",mCityFragment.getCity());
                        intent.putExtra("area",mAreaFragment.getArea());
                        getActivity().setResult(Activity.RESULT_OK,intent);
                        getActivity().finish();
                    }


                }else if (mStep == CITY){
                    ToastUtil.showMessage("请选择区");
                } else if (mStep == PROVINCE) {
                    ToastUtil.showMessage("请选择市");
                } else {
                    ToastUtil.showMessage("请选择省份");
                }
            }
        });

        // Native-place mode starts with the button hidden; OnWhichStep shows it when a CITY step
        // or -1 is reported.
        if (mPageNum == 2){
            mMenuItemView.setVisibility(View.GONE);
        }


    }


    @Override
    public void OnWhichStep(int which) {
        // Called by the child fragments with a step index, or with -1.
        mStep = which;

        // Example: picking a province, then a city, then another province takes the count to 1, 1
        // and 2. On reaching 2, the earlier city and district objects are unselected and the count
        // drops back to 0.
        if (which == PROVINCE){
            needresetNum ++;
        }

        if (which == -1){
            mMenuItemView.setVisibility(View.VISIBLE);
        }else {
            if (needresetNum > 1){
                if (mCityFragment.getCity() != null){
                    mCityFragment.getCity().setSelect(false);
                }
                if (mAreaFragment.getArea() != null){
                    mAreaFragment.getArea().setSelect(false);
                }
                needresetNum = 0;
            }
            // Native-place mode only ever shows the button here, on CITY. Address mode shows it on
            // AREA and hides it on any other step.
            if ((mPageNum == 2)){

                    if (which == CITY){
                        mMenuItemView.setVisibility(View.VISIBLE);
                    }

            }else {
                if (which == AREA){
                    mMenuItemView.setVisibility(View.VISIBLE);
                }else {
                    mMenuItemView.setVisibility(View.GONE);
                }
            }

        }

    }

    /**
     * Serves the prebuilt children instead of creating new ones. Positions past mPageNum lie
     * outside getCount, so the null default is not used for the shown pages.
     */
    private class MyFragmentAdapter extends FragmentPagerAdapter {

        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            ShippingAreaChildFragment shippingAreaChildFragment = null;

            switch (position) {
                case PROVINCE:
                    shippingAreaChildFragment = mProvinceFragment;
                    break;
                case CITY:
                    shippingAreaChildFragment = mCityFragment;
                    break;
                case AREA:
                    shippingAreaChildFragment = mAreaFragment;
                    break;
                default:
                    break;
            }
            return shippingAreaChildFragment;
        }

        @Override
        public int getCount() {
            return mPageNum;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back moves one page to the left; only on the province page does it fall through to the
        // base class.
        int current = viewPager.getCurrentItem();
        if (current != 0){
            viewPager.setCurrentItem(--current);
            return true;
        }else {
            return super.onBackPressed();

        }


    }


    /**
     * 编辑籍贯
     */
    private void editNativePlace(String address){
        // The loading indicator is hidden again in both mHandler callbacks.
        showLoading();
        RequestParams requestParams = RequestParams.getDefaultParams();
        requestParams.put("u_id", UserInfoManager.getInstance().getUserId());
        requestParams.put("area",address);

        // The reply goes to mHandler, which returns mAddress to the caller on success.
        OkHttpUtil.getInstance().post(getActivity(), KtpApi.editUserInfo(), requestParams, mHandler);
    }

    /**
     * Handles two levels of failure: isOk false counts as a failed request, and isBusniessOk false
     * as a business rejection. Both show the server's message and leave the screen open so another
     * choice can be made.
     */
    private RawResponseHandler mHandler = new RawResponseHandler() {
        @Override
        public void onSuccess(String url, int statusCode, String jsonString) {
            hideLoading();
            BaseBean baseB = BaseBean.parse(jsonString);
            if (baseB.isOk()) {
                if (baseB.isBusniessOk()) {
                    Intent intent = new Intent();
                    intent.putExtra("com.evvodex.project.INTENT_TEXT",mAddress);

                    getActivity().setResult(Activity.RESULT_OK,intent);
                    getActivity().finish();
                } else {// 业务错误
                    ToastUtil.showMessage(baseB.getBusniessMessage());
                    LogUtil.d("request busniess failure . " + baseB.getBusniessMessage());
                }
            } else {// 请求网络返回失败
                ToastUtil.showMessage(baseB.getMessage());
                LogUtil.d("request failure . " + baseB.getMessage());
            }
        }

        @Override
        public void onFailure(String url, int statusCode, String message) {
            hideLoading();
            ToastUtil.showMessage(message);
            LogUtil.d("request failure . " + message);
        }
    };

}
