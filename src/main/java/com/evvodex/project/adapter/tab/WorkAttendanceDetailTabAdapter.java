/*
 * Backs a view pager with WorkAttendanceDetailTab fragments. In worker mode only the first page is
 * exposed, and otherwise one page per constant is exposed. Each fragment is built by reflection
 * and gets its catalog number under "BUNDLE_KEY_CATALOG". Titles depend on the tab's idx and on
 * the role that KtpApp reports at the time of each call.
 */
package com.evvodex.project.adapter.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evvodex.project.KtpApp;
import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.fragment.tab.WorkAttendanceDetailTab;

public class WorkAttendanceDetailTabAdapter extends BaseViewPagerAdapter {
    /**
     * Fixed at construction; when true, getCount reports a single page.
     */
    private boolean mWorker;

    public WorkAttendanceDetailTabAdapter(FragmentManager manager, boolean worker) {
        super(manager);
        mWorker = worker;
    }

    @Override
    protected Fragment createItem(int position) {
        Fragment fragment = null;
        // Wraps by the number of constants rather than getCount, so worker mode does not change
        // the mapping; position 0 still gives the first constant.
        int index = position % WorkAttendanceDetailTab.values().length;
        WorkAttendanceDetailTab[] tabs = WorkAttendanceDetailTab.values();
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
    public int getCount() {
        // For example, with two constants a worker sees 1 page and anyone else sees 2.
        return mWorker ? 1 : WorkAttendanceDetailTab.values().length;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        int title = 0;
        int id = 0;
        WorkAttendanceDetailTab idxTab = WorkAttendanceDetailTab.getTabByIdx(position);
        if (idxTab != null) {
            title = idxTab.getTitle();
            id = idxTab.getIdx();
        }
        // A tab with idx 0 uses its own title resource. Any other idx gives "班组" for a foreman and
        // "项目" otherwise.
        return id !=0 ? (KtpApp.isForeMan() ? "班组" : "项目") : KtpApp.getInstance().getString(title);
    }
}
