/*
 * Backs a view pager with one fragment per ProjectIssueRecruitRecordTab constant. Each fragment is
 * built by reflection from the constant's class and gets its catalog number under
 * "BUNDLE_KEY_CATALOG". Page titles normally come from the constant's string resource, but a
 * foreman outside hatch mode sees two fixed labels instead. The foreman flag is fixed at
 * construction, while the hatch flag can be changed through setIsHatch. Titles are computed on
 * each call, so the setter should run before the pager asks for them.
 */
package com.evvodex.project.adapter.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.evvodex.project.KtpApp;
import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.fragment.tab.ProjectIssueRecruitRecordTab;

public class ProjectIssueRecruitRecordTabAdapter extends BaseViewPagerAdapter {
    /**
     * Starts false, so the fixed foreman labels apply until setIsHatch(true) is called.
     */
    private boolean mIsHatch;
    private boolean mIsForMan;

    public ProjectIssueRecruitRecordTabAdapter(FragmentManager fm) {
        super(fm);
        // Read only once, so a later change of the app-wide role does not reach this adapter.
        mIsForMan = KtpApp.isForeMan();
    }

    @Override
    protected Fragment createItem(int position) {
        Fragment fragment = null;
        int index = position % getCount();
        ProjectIssueRecruitRecordTab[] tabs = ProjectIssueRecruitRecordTab.values();
        try {
            // If reflection fails, the trace is printed and null is returned.
            fragment = tabs[index].getClz().newInstance();
            Bundle bundle = new Bundle();
            bundle.putInt("BUNDLE_KEY_CATALOG", tabs[index].getCatalog());
            fragment.setArguments(bundle);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    public final int getCount() {
        return ProjectIssueRecruitRecordTab.values().length;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        int title = 0;
        ProjectIssueRecruitRecordTab idxTab = ProjectIssueRecruitRecordTab.getTabByIdx(position);
        if (idxTab != null)
            title = idxTab.getTitle();
        // Position 0 gets "我的招工" and any other position gets "我的找工", whatever the enum title is.
        if (!mIsHatch && mIsForMan) {
            switch (position) {
                case 0:
                    return "我的招工";
                default:
                    return "我的找工";
            }
        }
        // A title id of 0, including when no tab matches the position, gives an empty string.
        return title ==0 ? "" :KtpApp.getInstance().getString(title);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //do not destroy cache items
    }
    public void setIsHatch(boolean isHatch){
        this.mIsHatch=isHatch;
    }
}
