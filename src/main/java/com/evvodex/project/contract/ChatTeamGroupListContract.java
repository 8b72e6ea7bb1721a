/*
 * Declares a group list over Hyphenate EMGroup objects: the view receives all groups and filtered
 * results, and the presenter searches by key.
 */
package com.evvodex.project.contract;

import com.hyphenate.chat.EMGroup;

import java.util.List;

public interface ChatTeamGroupListContract {
    interface View extends ListRequestContract.View {

        void getAllGroupCallback(List<EMGroup> infoList);

        void searchDataRefresh(List<EMGroup> result);
    }

    interface Presenter {

        void search(String key);

    }
}
