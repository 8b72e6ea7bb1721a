/*
 * Shows a two-level region picker in a popup. The province list starts with a "全国" entry of code
 * "0", and the rest of the regions are parsed from "regions.json" on an AsyncTask and appended
 * when it finishes. Tapping a province that has cities fills the city list and keeps the popup
 * open. Tapping a province without cities, or tapping a city, sends one FilterTabBean holding that
 * item's code and name to the listener and dismisses the popup. The chosen names live in
 * mSelectProvince and mSelectCity and are pushed into the adapters, which draw the row with the
 * matching name in the primary color.
 */
package com.evvodex.project.view.popupwindow;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.bean.Region;
import com.evvodex.project.util.GsonUtil;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.PackageUtil;
import com.evvodex.project.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择
 *
 */

public class SelectCityFilterWindow extends FilterPopWindow {
    private LinearLayout mGroupView;
    private RecyclerView mRecyclerProvince, mRecyclerCity;

    private ProvinceAdapter mProvinceAdapter;
    private CityAdapter mCityAdapter;
    /**
     * Backing list for the province adapter: the nationwide entry first, then every parsed region
     * once RegionTask completes.
     */
    private ArrayList<Region> mRegionList;

    /**
     * Names, not codes, are stored because the adapters highlight rows by comparing names. Both
     * fields start null and only change in the click handlers.
     */
    private String mSelectProvince;
    private String mSelectCity;

    public SelectCityFilterWindow(Context context, List data, int selectPosition, int returnType, OnFilterSelectedListener listener) {
        super(context, data, selectPosition, returnType, listener);
    }

    @Override
    public void initView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_filter_city_select, null, false);
        // Clicks on the root view reach the empty onClick below, so taps outside the lists do
        // nothing in this window.
        mRootView.setOnClickListener(this);

        mGroupView = (LinearLayout) mRootView.findViewById(R.id.ll_group);
        mRecyclerProvince = (RecyclerView) mRootView.findViewById(R.id.recycler_province);
        mRecyclerCity = (RecyclerView) mRootView.findViewById(R.id.recycler_city);

        setContentView(mRootView);

        mRecyclerProvince.setLayoutManager(new LinearLayoutManager(mRootView.getContext()));
        mRecyclerCity.setLayoutManager(new LinearLayoutManager(mRootView.getContext()));
    }

    @Override
    public void initData() {
        // A fresh list is made on each initData call, so the nationwide entry is never duplicated
        // within one list.
        mRegionList = new ArrayList<>();

        Region allRegion = new Region();
        allRegion.setCode("0");
        allRegion.setName("全国");
        mRegionList.add(allRegion);

        // Both adapters are created and attached before RegionTask starts, because its
        // onPostExecute writes into mProvinceAdapter and needs it to exist.
        mProvinceAdapter = new ProvinceAdapter();
        mProvinceAdapter.setSelectedProvince(mSelectProvince);
        mRecyclerProvince.setAdapter(mProvinceAdapter);

        mCityAdapter = new CityAdapter();
        mCityAdapter.setSelectedCity(mSelectCity);
        mRecyclerCity.setAdapter(mCityAdapter);


        new RegionTask().execute();

        mProvinceAdapter.setOnViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the adapter position that ProvinceAdapter.onBindItemViewHolder stores
                // on each row, unboxed from Integer.
                int position = ((int) v.getTag());
                Region region = (Region) mProvinceAdapter.getItem(position);
                if (region != null) {
                    mSelectProvince = region.getName();
                    mProvinceAdapter.setSelectedProvince(mSelectProvince);

                    ArrayList<Region.City> cityList = (ArrayList<Region.City>) region.getCityList();
                    // A region with no cities is a final choice. The city list is emptied,
                    // mSelectCity is cleared, and the region's own code and name are reported.
                    // This covers the prepended nationwide entry, which has only code and name set
                    // here, unless Region supplies a city list.
                    if (cityList == null || cityList.isEmpty()) {
                        mSelectCity = "";
                        mCityAdapter.clear();
                        callbackFilterList(region.getCode(), mSelectProvince);

                        dissmissPopupWindow();
                    } else {
                        // A region with cities is not reported yet; the popup stays open so a city
                        // can be picked.
                        mCityAdapter.setData(cityList);
                    }
                }
            }
        });

        mCityAdapter.setOnViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = ((int) v.getTag());
                Region.City city = (Region.City) mCityAdapter.getItem(position);
                if (city != null) {
                    mSelectCity = city.getName();
                    mCityAdapter.setSelectedCity(mSelectCity);

                    callbackFilterList(city.getCode(), mSelectCity);
                }
                // Dismisses even when getItem returns null, so a tap on such a row closes the
                // popup without calling the listener.
                dissmissPopupWindow();
            }
        });
    }

    /**
     * Wraps one id/name pair in a single-element list, the shape the listener expects. For
     * example, a city with code "110100" yields one bean with that tab id and the city's name.
     */
    private void callbackFilterList(String id, String value) {
        List<FilterTabBean> filterData = new ArrayList<>();

        FilterTabBean tabBean = new FilterTabBean();
        tabBean.setTabId(id);
        tabBean.setTabName(value);

        filterData.add(tabBean);
        mOnFilterSelectedListener.onFilterSelected(filterData);
    }

    @Override
    public View getRealContentView() {
        return mGroupView;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * doInBackground reads and parses the file off the main thread. onPostExecute then runs on the
     * main thread, after initData has finished registering the click listeners.
     */
    private class RegionTask extends AsyncTask<Void, Void, List<Region>> {

        @Override
        protected List<Region> doInBackground(Void... params) {
            String content = GsonUtil.getJsonInFile(mContext, "regions.json");
            List<Region> regionList = Region.parseList(content);
            LogUtil.d("regionList = " + regionList);
            return regionList;
        }

        @Override
        protected void onPostExecute(List<Region> regionList) {
            super.onPostExecute(regionList);

            // Parsed regions are appended after the nationwide entry, so it stays at position 0.
            mRegionList.addAll(regionList);
            mProvinceAdapter.setData(mRegionList);
        }
    }

    /**
     * 省份列表
     */
    public static class ProvinceAdapter extends BaseRecycleAdapter {

        private View.OnClickListener mOnViewClickListener;
        /**
         * Compared by name in onBindItemViewHolder; setSelectedProvince rebinds all rows so the
         * highlight moves at once.
         */
        private String mSelectedProvince;

        public void setOnViewClickListener(View.OnClickListener onViewClickListener) {
            this.mOnViewClickListener = onViewClickListener;
        }

        public void setSelectedProvince(String selectedProvince) {
            this.mSelectedProvince = selectedProvince;
            notifyDataSetChanged();
        }

        @Override
        public int getState() {
            // Every row uses the base adapter's STATE_LESS_ONE_PAGE constant and a single view
            // type of 0.
            return STATE_LESS_ONE_PAGE;
        }

        @Override
        protected int getOtherItemViewType(int position) {
            return 0;
        }

        @Override
        protected View onCreateItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_city_select, parent, false);
        }

        @Override
        protected ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
            return new ViewHolder(viewType, itemView);
        }

        @Override
        protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
            super.onBindItemViewHolder(holder, position);

            ViewHolder itemHolder = ((ViewHolder) holder);
            // The position tag is what the click listener in initData reads to find the tapped
            // Region.
            itemHolder.itemView.setTag(position);

            Region region = (Region) getItem(position);
            if (region != null) {
                String name = region.getName();
                itemHolder.tvTitle.setText(name);
                // Only the row whose name equals the selected name, as decided by
                // StringUtil.equalsNotNull, gets colorPrimary; every other row uses normal_text.
                itemHolder.tvTitle.setTextColor(StringUtil.equalsNotNull(name, mSelectedProvince) ? PackageUtil.getColor(R.color.colorPrimary) : PackageUtil.getColor(R.color.normal_text));
            }

            // The same shared listener is attached to every bound row. A row bound while no
            // listener is set keeps no click handler until it is bound again.
            if (mOnViewClickListener != null) {
                itemHolder.itemView.setOnClickListener(mOnViewClickListener);
            }
        }

        public static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
            @BindView(R.id.tv_title)
            TextView tvTitle;

            public ViewHolder(int viewType, View view) {
                super(viewType, view);
                // ButterKnife.bind fills tvTitle through the generated ProvinceAdapter ViewHolder
                // binding class.
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * 城市列表
     */
    public static class CityAdapter extends BaseRecycleAdapter {

        private View.OnClickListener mOnViewClickListener;
        /**
         * Holds the tapped city's name and drives the highlight in onBindItemViewHolder.
         * setSelectedCity rebinds every row.
         */
        private String mSelectedCity;

        public void setOnViewClickListener(View.OnClickListener onViewClickListener) {
            this.mOnViewClickListener = onViewClickListener;
        }

        public void setSelectedCity(String selectedCity) {
            this.mSelectedCity = selectedCity;
            notifyDataSetChanged();
        }

        @Override
        public int getState() {
            return STATE_LESS_ONE_PAGE;
        }

        @Override
        protected int getOtherItemViewType(int position) {
            return 0;
        }

        @Override
        protected View onCreateItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_city_select, parent, false);
        }

        @Override
        protected ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
            return new ViewHolder(viewType, itemView);
        }

        @Override
        protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
            super.onBindItemViewHolder(holder, position);

            ViewHolder itemHolder = ((ViewHolder) holder);
            // The tag stores the row's position, which the city click listener uses to read the
            // Region.City back from the adapter.
            itemHolder.itemView.setTag(position);

            Region.City city = (Region.City) getItem(position);
            if (city != null) {
                String name = city.getName();
                itemHolder.tvTitle.setText(name);
                // A row is highlighted when its city name matches mSelectedCity as judged by
                // StringUtil.equalsNotNull; otherwise it gets the normal text color.
                itemHolder.tvTitle.setTextColor(StringUtil.equalsNotNull(name, mSelectedCity) ? PackageUtil.getColor(R.color.colorPrimary) : PackageUtil.getColor(R.color.normal_text));
            }

            if (mOnViewClickListener != null) {
                itemHolder.itemView.setOnClickListener(mOnViewClickListener);
            }
        }

        public static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
            @BindView(R.id.tv_title)
            TextView tvTitle;

            public ViewHolder(int viewType, View view) {
                super(viewType, view);
                // Fills tvTitle through the generated CityAdapter ViewHolder binding class.
                ButterKnife.bind(this, view);
            }
        }
    }
}
