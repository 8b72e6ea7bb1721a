/*
 * A raw BaseModel bound to a plain BasePresenter, with no requests or handlers of its own.
 */
package com.evvodex.project.model;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.base.BasePresenter;

public class ProjectCreateModel extends BaseModel {

    public ProjectCreateModel(BasePresenter presenter) {
        super(presenter);
    }
}
