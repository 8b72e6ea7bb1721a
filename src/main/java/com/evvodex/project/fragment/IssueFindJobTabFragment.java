/*
 * Hosts the publishing tabs in a fixed tab bar fed by IssueFindJobTabAdapter and relays picker
 * results to whichever tab is current. onActivityResult matches the request code and unpacks the
 * extras. It then calls getCity, getWorkType or getWorkAge on that tab, provided the tab
 * implements IssueFindJobTabListenter.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.adapter.tab.IssueFindJobTabAdapter;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.base.BaseTabLayoutFragment;
import com.evvodex.project.bean.RecruitScreenBean;
import com.evvodex.project.bean.Region;
import com.evvodex.project.common.IssueFindJobTabListenter;

public class IssueFindJobTabFragment extends BaseTabLayoutFragment{

    /**
     * These hold the same values as the request codes used in IssueFindJobFragment; changing one
     * side alone stops results from reaching the tab.
     */
    private final int REQUEST_SELECT_AREA = 103;
    private final int REQUEST_SELECT_WORK_TYPE = 104;
    private final int REQUEST_SELECT_EXP = 105;

    public IssueFindJobTabFragment() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);

        // MODE_FIXED lays the tabs out across the bar instead of letting them scroll.
        getTabLayout().setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    public BaseViewPagerAdapter getPagerAdapter() {
        return new IssueFindJobTabAdapter(getChildFragmentManager());
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the tab at mTabIndex receives the result; a tab that does not implement the
        // listener gets nothing, whatever the request code.
        Fragment fragment = mTabAdapter.getItemAt(mTabIndex);
        if (fragment != null && fragment instanceof IssueFindJobTabListenter){
            if (requestCode == REQUEST_SELECT_AREA && resultCode == Activity.RESULT_OK && data != null) {

                Region region = (Region) data.getSerializableExtra("province");
                Region.City city = (Region.City) data.getSerializableExtra("city");
                Region.City.District area = (Region.City.District) data.getSerializableExtra("area");

                // All three levels must be present: for province "A", city "B" and district "C"
                // the tab receives "A B C", and if any level is missing the tab is not called.
                if (region != null && city != null && area != null){
                    String value = region.getName() + " " + city.getName() + " " + area.getName();
                    ((IssueFindJobTabListenter) fragment).getCity(value);
                }
            }else if (requestCode == REQUEST_SELECT_WORK_TYPE && resultCode == Activity.RESULT_OK && data != null) {

                RecruitScreenBean.Screen mWorkTypeItem = (RecruitScreenBean.Screen)data.getSerializableExtra("com.evvodex.project.INTENT_MODEL");
                // A missing position becomes -1 before it is passed on.
                int lastSelectPos = data.getIntExtra("com.evvodex.project.INTENT_POSITION", -1);
                if (mWorkTypeItem != null) {
                    String workTypeNumber = mWorkTypeItem.getId();
                    String workType = mWorkTypeItem.getKeyName();
                    ((IssueFindJobTabListenter) fragment).getWorkType(workType,workTypeNumber,lastSelectPos);
                }
            }else if (requestCode == REQUEST_SELECT_EXP && resultCode == Activity.RESULT_OK && data != null) {
                // Only the key name is passed on; getWorkAge stores it as the work-age or
                // team-size value.
                RecruitScreenBean.Screen mWorkTypeItem = (RecruitScreenBean.Screen)data.getSerializableExtra("com.evvodex.project.INTENT_MODEL");
                if (mWorkTypeItem != null) {
                    ((IssueFindJobTabListenter) fragment).getWorkAge(mWorkTypeItem.getKeyName());
                }
            }
        }
    }

}
