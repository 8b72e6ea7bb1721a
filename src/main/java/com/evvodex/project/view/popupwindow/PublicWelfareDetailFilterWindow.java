/*
 * Builds a public welfare filter with five label groups: goods class and donor labels seeded from
 * the incoming beans, and a province, city and district cascade built from regions.json. Picking a
 * province fills and shows the city row, and picking a city fills and shows the district row.
 * Picking the same item again clears that level and the rows below it. The indexes mCurSelectPos
 * and mSelectCityPos track which province and city drive the lower rows. Confirm reports each
 * non-empty group as a comma-joined name string under types 14 to 18, reset sends a single reset
 * bean, and both then close the window.
 */
package com.evvodex.project.view.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvodex.project.R;
import com.evvodex.project.bean.Label;
import com.evvodex.project.bean.Region;
import com.evvodex.project.util.GsonUtil;
import com.evvodex.project.view.LabelsView;

import java.util.ArrayList;
import java.util.List;

/**
 * 公益详情的筛选窗口
 */
public class PublicWelfareDetailFilterWindow extends FilterPopWindow {

    private LinearLayout mGroupView;

    private LabelsView mGoodsClassLabelsView;//货物种类

    private LabelsView mdDonateLabelView;//委托方

    private LabelsView mProvinceLabelView;//省

    private LabelsView mCityLabelView;//市

    private LabelsView mAreaLabelView;//区域

    private TextView tv_city, tv_area;

    private View v_city, v_area;

    /**
     * Index of the chosen province in regionList, or -1 when none is chosen. Comparing a tapped
     * position against it decides whether the tap selects or deselects.
     */
    private int mCurSelectPos = -1;

    /**
     * Index of the chosen city in listCity, or -1 when none is chosen. It is cleared whenever the
     * province changes, so a new province never inherits the old city index.
     */
    private int mSelectCityPos = -1;

    private List<Region> regionList;

    /**
     * Cities of the chosen province, set by setCity and indexed by the positions of the city
     * labels.
     */
    private List<Region.City> listCity;

    /**
     * Buffer for city labels that setCity clears and refills on each call.
     */
    ArrayList<Label> cityList = new ArrayList<>();

    ArrayList<Label> areaList = new ArrayList<>();


    public PublicWelfareDetailFilterWindow(Context context, List list, int filter_type, int style_type, OnFilterSelectedListener listener) {
        super(context, list, filter_type, style_type, listener);
        // Runs after super returns and needs mGoodsClassLabelsView and mdDonateLabelView, so
        // initView must already have assigned both views.
        fixFilterTabList(list);
    }

    @Override
    public void initView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_filter_public_welfare_detail, null);
        mGroupView = (LinearLayout) mRootView.findViewById(R.id.ll_group);
        v_city = mRootView.findViewById(R.id.v_city);
        v_area = mRootView.findViewById(R.id.v_area);
        tv_city = (TextView) mRootView.findViewById(R.id.tv_city);
        tv_area = (TextView) mRootView.findViewById(R.id.tv_area);
        mGoodsClassLabelsView = (LabelsView) mRootView.findViewById(R.id.label_goods_class);
        mdDonateLabelView = (LabelsView) mRootView.findViewById(R.id.label_donate);
        mProvinceLabelView = (LabelsView) mRootView.findViewById(R.id.label_province);
        mCityLabelView = (LabelsView) mRootView.findViewById(R.id.label_city);
        mAreaLabelView = (LabelsView) mRootView.findViewById(R.id.label_area);


        mRootView.findViewById(R.id.btn_reset).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_confirm).setOnClickListener(this);
        mRootView.setOnClickListener(this);

        setContentView(mRootView);

        // Parsed before setAddress, which builds the province row from this list. A null result
        // leaves the province row unset.
        regionList = Region.parseList(GsonUtil.getJsonInFile(mContext, "regions.json"));

        setAddress();

        mProvinceLabelView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(View label, Label region, boolean isSelect, int position) {
                // A different position selects a new province. The city index and the district row
                // are cleared first so that stale district choices are not reported, and then the
                // city row is rebuilt.
                if (mCurSelectPos != position) {
                    mSelectCityPos = -1;
                    mAreaLabelView.setVisibility(View.GONE);
                    mAreaLabelView.clearAllSelect();
                    mCurSelectPos = position;
                    // Label positions are used directly as regionList indexes. They line up only
                    // while regionList has no null entries, because setAddress skips nulls when
                    // building the labels.
                    if (regionList != null && position < regionList.size()) {
                        setCity(regionList.get(position));
                    }
                } else {
                    // 再次点击同一省份时取消选择
                    mCurSelectPos = -1;
                    // Tapping the selected province again hides both lower rows and clears the
                    // selection at all three levels.
                    v_area.setVisibility(View.GONE);
                    v_city.setVisibility(View.GONE);
                    tv_area.setVisibility(View.GONE);
                    tv_city.setVisibility(View.GONE);
                    mCityLabelView.setVisibility(View.GONE);
                    mAreaLabelView.setVisibility(View.GONE);

                    mProvinceLabelView.clearAllSelect();
                    mCityLabelView.clearAllSelect();
                    mAreaLabelView.clearAllSelect();
                }
            }
        });

        mCityLabelView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(View label, Label city, boolean isSelect, int position) {
                // A new city rebuilds the district row. Tapping the current city again clears and
                // hides only the district row and leaves the city row visible.
                if (mSelectCityPos != position) {
                    mSelectCityPos = position;
                    // The same index rule as for provinces applies: setCity skips null cities, so
                    // positions match listCity only when it has no nulls.
                    if (listCity != null && position < listCity.size()) {
                        setArea(listCity.get(position));
                    }
                } else {
                    mSelectCityPos = -1;
                    mAreaLabelView.clearAllSelect();
                    v_area.setVisibility(View.GONE);
                    tv_area.setVisibility(View.GONE);
                    mAreaLabelView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Fills the city row from the region's city list and hides the district row until a city is
     * tapped. A null or empty city list hides the city and district headers, hides the city row
     * and clears the city selection. A null region changes nothing.
     */
    private void setCity(Region region) {
        if (region != null) {
            listCity = region.getCityList();
            if (listCity != null && listCity.size() > 0) {
                cityList.clear();
                for (Region.City c : listCity) {
                    if (c != null) {
                        Label label = new Label();
                        label.setName(c.getName());
                        cityList.add(label);
                    }
                }
                mCityLabelView.setLabels(cityList);
                mCityLabelView.setVisibility(View.VISIBLE);
                v_city.setVisibility(View.VISIBLE);
                tv_city.setVisibility(View.VISIBLE);

                v_area.setVisibility(View.GONE);
                tv_area.setVisibility(View.GONE);
                mAreaLabelView.setVisibility(View.GONE);

            } else {
                v_area.setVisibility(View.GONE);
                tv_area.setVisibility(View.GONE);
                v_city.setVisibility(View.GONE);
                tv_city.setVisibility(View.GONE);
                mCityLabelView.setVisibility(View.GONE);
                mCityLabelView.clearAllSelect();
            }

        }
    }

    /**
     * Shows the district row for the given city. A null city or a null district list leaves the
     * views as they are, while an empty list shows the row with no labels.
     */
    private void setArea(Region.City city) {
        if (city != null) {
            List<Region.City.District> districtList = city.getDistrictList();
            if (districtList != null) {
                areaList.clear();
                for (Region.City.District district : districtList) {
                    if (district != null) {
                        Label label = new Label();
                        label.setName(district.getName());
                        areaList.add(label);
                    }
                }
                v_area.setVisibility(View.VISIBLE);
                tv_area.setVisibility(View.VISIBLE);
                mAreaLabelView.setLabels(areaList);
                mAreaLabelView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds one province label per non-null region, in regionList order, with a name but no id.
     */
    private void setAddress() {

        if (regionList != null) {
            ArrayList<Label> provinceList = new ArrayList<>();
            for (int i = 0; i < regionList.size(); i++) {
                Region region = regionList.get(i);
                if (region != null) {
                    Label label = new Label();
                    label.setName(region.getName());
                    provinceList.add(label);
                }
            }
            mProvinceLabelView.setLabels(provinceList);
        }

    }

    @Override
    public void initData() {
    }

    @Override
    public View getRealContentView() {
        return mGroupView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reset: {
                // Reset restores the no-selection indexes and hides the cascade rows, then clears
                // every label group. It then reports a single RETURN_TYPE_RESET bean instead of
                // the cleared values.
                mCurSelectPos = -1;
                mSelectCityPos = -1;
                v_area.setVisibility(View.GONE);
                v_city.setVisibility(View.GONE);
                tv_area.setVisibility(View.GONE);
                tv_city.setVisibility(View.GONE);
                mCityLabelView.setVisibility(View.GONE);
                mAreaLabelView.setVisibility(View.GONE);

                mGoodsClassLabelsView.clearAllSelect();
                mdDonateLabelView.clearAllSelect();
                mProvinceLabelView.clearAllSelect();
                mCityLabelView.clearAllSelect();
                mAreaLabelView.clearAllSelect();

                List<FilterTabBean> tabBeans = new ArrayList<>();
                FilterTabBean tabBean = new FilterTabBean();
                tabBean.setType(FilterConfig.RETURN_TYPE_RESET);
                tabBeans.add(tabBean);
                mOnFilterSelectedListener.onFilterSelected(tabBeans);
                dissmissPopupWindow();

                break;
            }

            case R.id.btn_confirm:

                // Each group below follows the same pattern: read the selection, skip the group if
                // it is empty, and otherwise join the label names with commas into tabName. For
                // example, goods labels named A and B produce one type 14 bean with tabName "A,B"
                // and no tabId.
                List<FilterTabBean> finalTabBeans = new ArrayList<>();
                FilterTabBean tabBean;
                List<Label> seletedLabels;
                StringBuilder sb;

                //货物种类
                mGoodsClassLabelsView.confirmLastDataIsChanged();
                seletedLabels = mGoodsClassLabelsView.getSelectedLabelList();
                if (seletedLabels != null && !seletedLabels.isEmpty()) {
                    sb = new StringBuilder();
                    for (int i = 0; i < seletedLabels.size(); i++) {
                        if (i > 0) {
                            sb.append(",");
                        }
                        sb.append(seletedLabels.get(i).getName());
                    }
                    tabBean = new FilterTabBean();
                    tabBean.setType(14);
                    tabBean.setTabName(sb.toString());
                    finalTabBeans.add(tabBean);
                }

                //委托方
                mdDonateLabelView.confirmLastDataIsChanged();
                seletedLabels = mdDonateLabelView.getSelectedLabelList();
                if (seletedLabels != null && !seletedLabels.isEmpty()) {
                    sb = new StringBuilder();
                    for (int i = 0; i < seletedLabels.size(); i++) {
                        if (i > 0) {
                            sb.append(",");
                        }
                        sb.append(seletedLabels.get(i).getName());
                    }
                    tabBean = new FilterTabBean();
                    tabBean.setType(15);
                    tabBean.setTabName(sb.toString());
                    finalTabBeans.add(tabBean);
                }

                //省
                mProvinceLabelView.confirmLastDataIsChanged();
                // Province, city and district labels are built with names only, so the name is the
                // only value that can be sent for these rows.
                seletedLabels = mProvinceLabelView.getSelectedLabelList();
                if (seletedLabels != null && !seletedLabels.isEmpty()) {
                    sb = new StringBuilder();
                    for (int i = 0; i < seletedLabels.size(); i++) {
                        if (i > 0) {
                            sb.append(",");
                        }
                        sb.append(seletedLabels.get(i).getName());
                    }
                    tabBean = new FilterTabBean();
                    tabBean.setType(16);
                    tabBean.setTabName(sb.toString());
                    finalTabBeans.add(tabBean);
                }

                //市
                mCityLabelView.confirmLastDataIsChanged();
                seletedLabels = mCityLabelView.getSelectedLabelList();
                if (seletedLabels != null && !seletedLabels.isEmpty()) {
                    sb = new StringBuilder();
                    for (int i = 0; i < seletedLabels.size(); i++) {
                        if (i > 0) {
                            sb.append(",");
                        }
                        sb.append(seletedLabels.get(i).getName());
                    }
                    tabBean = new FilterTabBean();
                    tabBean.setType(17);
                    tabBean.setTabName(sb.toString());
                    finalTabBeans.add(tabBean);
                }

                //区域
                mAreaLabelView.confirmLastDataIsChanged();
                seletedLabels = mAreaLabelView.getSelectedLabelList();
                if (seletedLabels != null && !seletedLabels.isEmpty()) {
                    sb = new StringBuilder();
                    for (int i = 0; i < seletedLabels.size(); i++) {
                        if (i > 0) {
                            sb.append(",");
                        }
                        sb.append(seletedLabels.get(i).getName());
                    }
                    tabBean = new FilterTabBean();
                    tabBean.setType(18);
                    tabBean.setTabName(sb.toString());
                    finalTabBeans.add(tabBean);
                }

                // The list is empty when nothing is selected, and the listener still receives it.
                mOnFilterSelectedListener.onFilterSelected(finalTabBeans);
                dissmissPopupWindow();
                break;

            default:
                // Clicks on the root view close the window without reporting anything.
                dissmissPopupWindow();
                break;
        }
    }


    /**
     * 根据传入的筛选数据设置货物种类和委托方标签
     */
    private void fixFilterTabList(List<FilterTabBean> list) {
        // Type 14 beans become goods class labels and type 15 beans become donor labels, each
        // keeping its id and name; beans of any other type are dropped. A null or empty list sets
        // both rows to empty.
        ArrayList<Label> firstList = new ArrayList<>();
        ArrayList<Label> secondList = new ArrayList<>();

        if (list != null && !list.isEmpty()) {
            for (FilterTabBean tabBean : list) {
                int type = tabBean.getType();
                String id = tabBean.getTabId();
                String name = tabBean.getTabName();
                Label label = new Label();
                label.setId(id);
                label.setName(name);

                if (type == 14) {
                    firstList.add(label);
                } else if (type == 15) {
                    secondList.add(label);
                }
            }
        }

        mGoodsClassLabelsView.setLabels(firstList);
        mdDonateLabelView.setLabels(secondList);
    }
}
