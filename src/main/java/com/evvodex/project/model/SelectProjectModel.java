/*
 * Binds the select-project presenter to CommonContactsModel and adds nothing of its own.
 */
package com.evvodex.project.model;

import com.evvodex.project.presenter.SelectProjectPresenter;

public class SelectProjectModel extends CommonContactsModel<SelectProjectPresenter> {

    public SelectProjectModel(SelectProjectPresenter presenter) {
        super(presenter);
    }

}
