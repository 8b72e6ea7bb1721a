/*
 * Shows one level of a province, city and district picker, held as a page in a ViewPagerFix; type
 * selects the level, and the same numbers are the pager indices. The province page gets its list
 * through setProvinceList before onActivityCreated, while the city and district pages have their
 * lists pushed in later. A tap unmarks the previously selected item, marks and stores the new one,
 * moves the pager forward and reports the step through OnClickStepListener. Callers read the
 * result through getProvince, getCity and getArea.
 */
package com.evvodex.project.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.ShippingAreaChildAdapter;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.Region;
import com.evvodex.project.view.ViewPagerFix;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"NewApi", "ValidFragment"})
public class ShippingAreaChildFragment extends BaseRecycleViewFragment {

    // Level values for type, also used as page indices in setCurrentItem.
    private final int PROVINCE = 0;
    private final int CITY = 1;
    private final int AREA = 2;
    private Region mRegion;
    private Region.City mCity;
    private Region.City.District mArea;
    // Adapter positions of the current selection, or -1 when nothing is selected on that level
    // yet.
    private int mSelectProvince = -1;
    private int mSelectCity = -1;
    private int mSelectArea = -1;
    private int type;
    private ViewPagerFix mViewPager;

    public ShippingAreaChildFragment() {
    }

    private List<Region> mProvinceList;
    private OnClickStepListener onClickStepListener;
    // Passed to the adapter in onActivityCreated, so setNativePlace must be called before then.
    private boolean mSetNativePlace = false;

    // The pager is needed for the province and city levels; a fragment built with the no-argument
    // constructor ignores taps on those levels.
    public ShippingAreaChildFragment(int type, ViewPagerFix mViewPager) {
        this.type = type;
        this.mViewPager = mViewPager;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new ShippingAreaChildAdapter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSwipeRefresh.setState(false);
        ((ShippingAreaChildAdapter) mAdapter).setNativePlace(mSetNativePlace);
        // Only the province page gets its list here. City and district lists are pushed in later
        // through setCityList and setAreaList.
        if (mProvinceList != null && type == PROVINCE) {
            mAdapter.setData((ArrayList<Region>) mProvinceList);
        }
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_shipping_area_child;
    }

    @Override
    protected void loadData() {

    }

    // Stored only; it reaches the adapter in onActivityCreated and is used as a bounds check for
    // province taps.
    public void setProvinceList(List<Region> list) {
        this.mProvinceList = list;
    }

    // Ignored until the adapter exists. The cast needs an ArrayList.
    public void setCityList(List<Region.City> list) {
        if (mAdapter != null) {
            mAdapter.setData((ArrayList<Region.City>) list);
        }
    }

    public void setAreaList(List<Region.City.District> list) {
        if (mAdapter != null) {
            mAdapter.setData((ArrayList<Region.City.District>) list);
        }
    }

    // position indexes the adapter's current data for every level.
    @Override
    public void onRecycleViewItemClick(ViewGroup parent, View view, int position) {
        switch (type) {
            case PROVINCE:
                if (mProvinceList != null && mProvinceList.size() > position) {
                    if (mViewPager != null) {
                        if (mSelectProvince != -1) {
                            Region item = (Region) mAdapter.getItem(mSelectProvince);
                            if (item != null) {
                                item.setSelect(false);
                            }
                            mAdapter.notifyItemChanged(mSelectProvince);
                        }

                        mRegion = (Region) mAdapter.getItem(position);
                        mRegion.setSelect(true);
                        mSelectProvince = position;
                        mAdapter.notifyItemChanged(position);

                        //点击后跳到二级分类界面
                        if (mRegion.getCityList() != null && mRegion.getCityList().size() > 0) {
                            mViewPager.setCurrentItem(CITY);
                        }

                        if (onClickStepListener != null) {
                            onClickStepListener.OnWhichStep(-1);
                        }
                    }
                }
                break;
            case CITY:
                if (mViewPager != null) {
                    // Both the stored city and the item at the old position are unmarked, because
                    // the old position may point into a newer list.
                    if (mCity != null) {
                        mCity.setSelect(false);
                    }

                    if (mSelectCity != -1) {
                        Region.City item = (Region.City) mAdapter.getItem(mSelectCity);
                        if (item != null) {
                            item.setSelect(false);
                            mAdapter.notifyItemChanged(mSelectCity);
                        }
                    }

                    mSelectCity = position;
                    mCity = (Region.City) mAdapter.getItem(position);
                    mCity.setSelect(true);
                    mAdapter.notifyItemChanged(position);

                    //点击后跳到三级界面
                    mViewPager.setCurrentItem(AREA);
                    if (onClickStepListener != null) {
                        onClickStepListener.OnWhichStep(type);
                    }
                }
                break;
            // The district level needs no pager and moves to no other page; it only records the
            // choice and reports it.
            case AREA:
                if (mArea != null) {
                    mArea.setSelect(false);
                }

                if (mSelectArea != -1) {
                    Region.City.District item = (Region.City.District) mAdapter.getItem(mSelectArea);
                    if (item != null) {
                        item.setSelect(false);
                        mAdapter.notifyItemChanged(mSelectArea);
                    }
                }
                mSelectArea = position;
                mArea = (Region.City.District) mAdapter.getItem(position);
                mArea.setSelect(true);
                mAdapter.notifyItemChanged(position);

                if (onClickStepListener != null) {
                    onClickStepListener.OnWhichStep(type);
                }
                break;
        }
    }

    public void setOnClickStepListener(OnClickStepListener onClickStepListener) {
        this.onClickStepListener = onClickStepListener;
    }

    public interface OnClickStepListener {
        void OnWhichStep(int index);
    }

    public Region getProvince() {
        return mRegion;
    }

    public Region.City getCity() {
        return mCity;
    }

    public Region.City.District getArea() {
        return mArea;
    }

    // Lets the owner set the saved positions, so that the next tap unmarks the right items in the
    // list now shown.
    public void setCurSelectCityAreaPos(int selectCity, int selectArea) {
        this.mSelectCity = selectCity;
        this.mSelectArea = selectArea;
    }

    public void setNativePlace(boolean first) {
        this.mSetNativePlace = first;
    }
}
