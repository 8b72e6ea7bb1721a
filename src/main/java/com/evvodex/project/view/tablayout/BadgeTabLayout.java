package com.evvodex.project.view.tablayout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * TabLayout whose tabs are BadgeCustomViews, so each tab can show a count or a dot beside its
 * title.
 */
public class BadgeTabLayout extends TabLayout {

    public BadgeTabLayout(Context context) {
        super(context);
    }

    public BadgeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BadgeTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every tab added, also those built from a pager adapter, gets a BadgeCustomView with the
     * tab's title, coloured like the plain tab titles.
     */
    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        if (tab.getCustomView() == null) {
            BadgeCustomView customView = new BadgeCustomView(getContext());
            customView.setTabText(tab.getText());
            if (getTabTextColors() != null) {
                customView.setTabTextColor(getTabTextColors());
            }
            tab.setCustomView(customView);
        }
        super.addTab(tab, position, setSelected);
    }

    /**
     * The badge view of the tab at this index, or null when there is no such tab.
     */
    public BadgeCustomView getTabCustomViewAt(int index) {
        Tab tab = getTabAt(index);
        return tab == null ? null : (BadgeCustomView) tab.getCustomView();
    }
}
