package com.evvodex.project.view.recycleview;

import android.view.View;

/**
 * Support for list rows that fold a part of themselves open and shut.
 */
public class ExpandableViewHoldersUtil {

    /**
     * A row holder that has a part to fold: the view returned is the one shown or hidden.
     */
    public interface Expandable {
        View getExpandView();
    }
}
