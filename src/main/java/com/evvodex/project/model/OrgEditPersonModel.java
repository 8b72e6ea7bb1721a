/*
 * Binds OrgBaseModel to OrgEditPersonPresenter and adds no behaviour of its own.
 */
package com.evvodex.project.model;

import com.evvodex.project.presenter.OrgEditPersonPresenter;

public class OrgEditPersonModel extends OrgBaseModel<OrgEditPersonPresenter> {

    public OrgEditPersonModel(OrgEditPersonPresenter presenter) {
        super(presenter);
    }

}
