/*
 * Builds a drop-down filter for nearby people with three inputs: sex labels seeded from the
 * incoming bean list, a 1 to 100 range slider, and a six-column grid of regions loaded from
 * regions.json that starts collapsed to its first twelve entries. Region taps flip the select flag
 * on Region objects that the collapsed and full lists share, so both lists show the same
 * selection. Confirm turns the current state into FilterTabBean entries and hands them to the
 * listener, while reset clears everything and sends a single reset bean. Both buttons then dismiss
 * the window, and so does any click on the root view.
 */
package com.evvodex.project.view.popupwindow;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvodex.project.R;
import com.evvodex.project.adapter.NativePlaceAdapter;
import com.evvodex.project.bean.Label;
import com.evvodex.project.bean.Region;
import com.evvodex.project.util.GsonUtil;
import com.evvodex.project.view.LabelsView;
import com.evvodex.project.view.RangeSelectView;
import com.evvodex.project.view.recycleview.RecyclerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近的人的筛选窗口
 */
public class NearByPeopleFilterWindow extends FilterPopWindow {

    private LinearLayout mGroupView;

    private LabelsView mSexLabelsView;

    private RecyclerView mRvType;

    private NativePlaceAdapter adapter;

    private RangeSelectView mRangeSelectView;

    /**
     * Lower bound of the score range. The range listener keeps it in step with the slider, reset
     * sets it back to 1, and confirm sends it as the first half of the type 11 value.
     */
    private int mScoreLower = 1;

    private int mScoreUpper = 100;

    private ImageView mIvShow;

    /**
     * Every region parsed from regions.json. Its Region objects carry the select flags that
     * confirm reads.
     */
    private ArrayList<Region> mAllRegionList;

    /**
     * Collapsed list of the first twelve regions. It holds the same Region objects as
     * mAllRegionList, so toggling a region in one list also toggles it in the other.
     */
    private ArrayList<Region> mRegionList;

    public NearByPeopleFilterWindow(Context context, List list, int filter_type, int style_type, OnFilterSelectedListener listener) {
        super(context, list, filter_type, style_type, listener);
        // Runs after the super constructor returns and uses mSexLabelsView, so initView must
        // already have assigned that view by this point.
        fixFilterTabList(list);
    }

    @Override
    public void initView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_filter_near_people, null);
        mGroupView = (LinearLayout) mRootView.findViewById(R.id.ll_group);
        mRvType = (RecyclerView) mRootView.findViewById(R.id.rv_type);
        mRangeSelectView = (RangeSelectView) mRootView.findViewById(R.id.rs_view);
        mIvShow = (ImageView) mRootView.findViewById(R.id.iv_show);
        mSexLabelsView = (LabelsView) mRootView.findViewById(R.id.label_sex);

        mRootView.findViewById(R.id.btn_reset).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_confirm).setOnClickListener(this);
        mRootView.setOnClickListener(this);

        mIvShow.setOnClickListener(this);

        setContentView(mRootView);

        // The slider bounds match the 1 and 100 defaults of mScoreLower and mScoreUpper.
        mRangeSelectView.setRange(1f, 100f);
        mRangeSelectView.setOnRangeChangedListener(new RangeSelectView.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(float lowValue, float upValue) {
                Log.i("onRangeChanged", "low:" + lowValue + " up:" + upValue);
                // The cast truncates toward zero, so a slider range of 20.7 to 80.9 is stored as
                // 20 and 80.
                mScoreLower = (int) lowValue;
                mScoreUpper = (int) upValue;
            }
        });

        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 6);
        mRvType.setLayoutManager(layoutManager);
        mRvType.addItemDecoration(new RecyclerItemDecoration(18, 6));
        adapter = new NativePlaceAdapter();
        adapter.setOnClickListenter(new NativePlaceAdapter.OnClickListenter() {
            @Override
            public void onClick(int pos) {
                // The position indexes mAllRegionList even when the grid shows the collapsed list.
                // This works because the first twelve entries of both lists are the same objects
                // in the same order. A position out of range skips the toggle but still refreshes
                // the item.
                if (mAllRegionList.size() > pos) {
                    Region region = mAllRegionList.get(pos);
                    if (region.isSelect()) {
                        region.setSelect(false);
                    } else {
                        region.setSelect(true);
                    }
                }
                adapter.notifyItemChanged(pos);
            }
        });
        mRvType.setAdapter(adapter);
        List<Region> allitem = Region.parseList(GsonUtil.getJsonInFile(mContext, "regions.json"));
        mAllRegionList = (ArrayList<Region>) allitem;
        // 折叠状态下只显示前12个地区
        if (mAllRegionList != null && mAllRegionList.size() > 12) {
            mRegionList = new ArrayList<>(mAllRegionList.subList(0, 12));
        }
        adapter.setData(mRegionList);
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
                //重置范围选择
                mRangeSelectView.setRange(1f, 100f);

                //重置地区选择
                for (Region region : mAllRegionList) {
                    region.setSelect(false);
                }

                for (Region region : mRegionList) {
                    region.setSelect(false);
                }
                // One full refresh covers both lists, because they share their Region elements.
                adapter.notifyDataSetChanged();

                //重置
                mScoreLower = 1;
                mScoreUpper = 100;

                //重置性别标签
                mSexLabelsView.clearAllSelect();

                // A reset reports only one bean of type RETURN_TYPE_RESET rather than the cleared
                // values.
                List<FilterTabBean> tabBeans = new ArrayList<>();
                FilterTabBean tabBean = new FilterTabBean();
                tabBean.setType(FilterConfig.RETURN_TYPE_RESET);
                tabBeans.add(tabBean);
                mOnFilterSelectedListener.onFilterSelected(tabBeans);
                dissmissPopupWindow();

                break;
            }

            case R.id.btn_confirm:
                mRangeSelectView.setOk();
                List<FilterTabBean> finalTabBeans = new ArrayList<>();
                //设置性别
                mSexLabelsView.confirmLastDataIsChanged();
                List<Label> labels = mSexLabelsView.getSelectedLabelList();
                // Sex labels are sent only when at least one is selected. Their ids are
                // comma-joined, so selected ids 1 and 2 give one type 13 bean with tabId "1,2".
                if (labels != null && !labels.isEmpty()) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < labels.size(); i++) {
                        if (i > 0) {
                            sb.append(",");
                        }
                        sb.append(labels.get(i).getId());
                    }
                    FilterTabBean tabBean = new FilterTabBean();
                    tabBean.setType(13);
                    tabBean.setTabId(sb.toString());
                    finalTabBeans.add(tabBean);
                }

                //添加范围的值
                FilterTabBean tabBean = new FilterTabBean();
                // The range bean is always added, even when the slider was not moved, so with the
                // defaults its tabId is "1,100".
                tabBean.setType(11);
                tabBean.setTabId(mScoreLower + "," + mScoreUpper);
                finalTabBeans.add(tabBean);

                // Scans the full list, not the one on screen, so regions picked while the grid was
                // expanded are still reported after it collapses. Each selected region adds its
                // own type 2 bean with its code and name.
                for (Region region : mAllRegionList) {
                    if (region.isSelect()) {
                        tabBean = new FilterTabBean();
                        tabBean.setType(2);
                        tabBean.setTabId(region.getCode());
                        tabBean.setTabName(region.getName());
                        finalTabBeans.add(tabBean);
                    }
                }

                mOnFilterSelectedListener.onFilterSelected(finalTabBeans);
                dissmissPopupWindow();
                break;

            case R.id.iv_show:
                // Switches the grid between all regions and the first twelve, and flips the arrow
                // icon to match.
                if (!mShowAll) {
                    mIvShow.setImageResource(R.drawable.ic_arrow_v2_up);
                    adapter.setData(mAllRegionList);
                    mShowAll = true;
                } else {
                    mIvShow.setImageResource(R.drawable.ic_arrow_v2_down);
                    adapter.setData(mRegionList);
                    mShowAll = false;
                }

                break;

            default:
                // Reached by clicks on the root view, which close the window without reporting
                // anything.
                dissmissPopupWindow();
                break;
        }
    }


    /**
     * True while the grid shows the full region list.
     */
    private boolean mShowAll = false;

    /**
     * 根据传入的筛选数据设置性别标签
     */
    private void fixFilterTabList(List<FilterTabBean> list) {
        // Only type 13 beans become sex labels; labels built from other types are dropped. A null
        // or empty list sets an empty label set.
        ArrayList<Label> sexList = new ArrayList<>();

        if (list != null && !list.isEmpty()) {
            for (FilterTabBean tabBean : list) {
                int type = tabBean.getType();
                String id = tabBean.getTabId();
                String name = tabBean.getTabName();
                Label label = new Label();
                label.setId(id);
                label.setName(name);

                if (type == 13) {
                    sexList.add(label);
                }
            }
        }
        mSexLabelsView.setLabels(sexList);
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        // The slider value is reset each time the window is shown as a drop-down.
        mRangeSelectView.resetValue();
    }
}
