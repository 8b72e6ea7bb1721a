package com.evvodex.project.fragment.tab;

import android.support.v4.app.Fragment;

import com.evvodex.project.R;
import com.evvodex.project.fragment.OrgAddPersonByFriendFragment;
import com.evvodex.project.fragment.OrgAddPersonByIdNumFragment;
import com.evvodex.project.fragment.OrgAddPersonByLocalContactFragment;
import com.evvodex.project.fragment.OrgAddPersonByMobileFragment;
import com.evvodex.project.fragment.OrgAddPersonByQRCodeFragment;

/**
 * The ways of adding a member, one page each.
 */
@Deprecated
public enum OrgAddPersonTab {
    /**
     * Positions run from 0 to 4 in declaration order. Each entry's catalog equals its idx, so
     * getCatalog gives back the page position.
     */
    QR_CODE(0, 0, R.string.org_add_person_tab_qr_code, OrgAddPersonByQRCodeFragment.class),
    ID_NUM(1, 1, R.string.org_add_person_tab_id_num, OrgAddPersonByIdNumFragment.class),
    PHONE(2, 2, R.string.org_add_person_tab_phone, OrgAddPersonByMobileFragment.class),
    FRIEND(3, 3, R.string.org_add_person_tab_friend, OrgAddPersonByFriendFragment.class),
    CONTACT(4, 4, R.string.org_add_person_tab_contact, OrgAddPersonByLocalContactFragment.class);

    private int idx;
    private int catalog;
    private int title;
    private Class<? extends Fragment> clz;

    OrgAddPersonTab(int idx, int catalog, int title, Class<? extends Fragment> clz) {
        this.idx = idx;
        this.catalog = catalog;
        this.title = title;
        this.clz = clz;
    }

    public int getCatalog() {
        return catalog;
    }

    public int getTitle() {
        return title;
    }

    public Class<? extends Fragment> getClz() {
        return clz;
    }

    /**
     * Any idx outside 0 to 4 gives null rather than an exception.
     */
    public static OrgAddPersonTab getTabByIdx(int idx) {
        for (OrgAddPersonTab tab : values()) {
            if (tab.idx == idx) {
                return tab;
            }
        }
        return null;
    }
}
