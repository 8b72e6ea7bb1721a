/*
 * Keeps the project's check-in areas as two parallel lists: radii and positions. The presenter
 * loads them in onViewCreated and hands them over through getCkeckInDetailCallback. bindAreas
 * rebuilds one row per area from these lists. Adding and editing both open the detail page with
 * the full lists and a request code. onActivityResult takes the lists that page returns, replaces
 * the current ones and rebuilds the rows.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.LatLng;
import com.evvodex.project.contract.OrgProjectCheckInAreaContract;
import com.evvodex.project.presenter.OrgProjectCheckInAreaPresenter;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.view.SettingItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the project's check-in areas, one row each with its radius. A row opens the area for
 * editing; the title bar button adds an area. Both save the whole list on the detail page.
 */
public class OrgProjectCheckInAreaFragment extends BaseFragment<OrgProjectCheckInAreaPresenter, OrgProjectCheckInAreaContract.View>
        implements OrgProjectCheckInAreaContract.View {
    /**
     * The two request codes only tell the calls apart; onActivityResult treats both the same way.
     */
    private static final int REQUEST_EDIT = 1;
    private static final int REQUEST_ADD = 2;

    @BindView(R.id.ll_checkin_area_container)
    LinearLayout mLlContainer;

    /**
     * Entry i here is the radius of mLatLngs entry i. bindAreas walks mLatLngs and reads radii by
     * the same index, so this list must be at least as long.
     */
    private ArrayList<Integer> mRadiusList = new ArrayList<>();
    private ArrayList<LatLng> mLatLngs = new ArrayList<>();

    @Override
    protected OrgProjectCheckInAreaPresenter onCreatePresenter() {
        return new OrgProjectCheckInAreaPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_org_project_checkin_area;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initTitlebarRightCommitView("添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes -1 as the index because no existing area is being opened, along with both
                // current lists.
                OrgProjectCheckInAreaDetailFragment.launch(getActivity(), -1, "", mRadiusList, mLatLngs, true, false, REQUEST_ADD);
            }
        });
        mPresenter.getCkeckInDetail();
    }

    @Override
    public void getCkeckInDetailCallback(boolean isSuccess, List<Integer> radius, List<LatLng> latLngs) {
        if (!isSuccess) {
            ToastUtil.showMessage(R.string.load_fail);
            return;
        }
        // Copies both lists, so later changes to the presenter's lists do not reach this fragment.
        mRadiusList = new ArrayList<>(radius);
        mLatLngs = new ArrayList<>(latLngs);
        bindAreas();
    }

    private void bindAreas() {
        // Clears the old rows first, so rebuilding after a result does not duplicate them.
        mLlContainer.removeAllViews();
        for (int i = 0; i < mLatLngs.size(); i++) {
            // Each row captures its own index. The third row opens index 2, while its label reads
            // 3, because labels count from 1.
            final int index = i;
            SettingItemView itemView = new SettingItemView(getActivity());
            itemView.setNameText("考勤范围" + (i + 1));
            // For example, a radius of 200 is shown as "200米".
            itemView.setSummaryText(mRadiusList.get(i) + "米");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrgProjectCheckInAreaDetailFragment.launch(getActivity(), index, "", mRadiusList, mLatLngs, false, false, REQUEST_EDIT);
                }
            });
            mLlContainer.addView(itemView);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, results without data and other request codes leave the areas
        // unchanged.
        if (resultCode == Activity.RESULT_OK && data != null
                && (requestCode == REQUEST_EDIT || requestCode == REQUEST_ADD)) {
            ArrayList<Integer> radius = data.getIntegerArrayListExtra("com.evvodex.projecto.INTENT_LIST");
            ArrayList<LatLng> latLngs = data.getParcelableArrayListExtra("com.evvodex.project.INTENT_POSITION");
            // Both lists must come back; if either extra is missing, the old lists and rows stay.
            if (radius != null && latLngs != null) {
                // The returned lists are used as they are, without copying.
                mRadiusList = radius;
                mLatLngs = latLngs;
                bindAreas();
            }
        }
    }
}
