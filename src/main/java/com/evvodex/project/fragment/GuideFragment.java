/*
 * Configures the inherited knowledge screen as the user guide: word type "28" and the guide title.
 */
package com.evvodex.project.fragment;

import com.evvodex.project.R;

/**
 * 主要用户指南
 */
public class GuideFragment extends KnowledgeFragment {
    @Override
    protected String getWordType() {
        return "28";
    }

    @Override
    protected String getTitle() {
        return getString(R.string.me_guide);
    }
}
