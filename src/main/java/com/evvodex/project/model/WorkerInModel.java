/*
 * Passes a raw-typed ListRequestPresenter to ListRequestModel and adds no requests or callbacks.
 */
package com.evvodex.project.model;

import com.evvodex.project.presenter.ListRequestPresenter;

/**
 * 进场的工人 容器
 */

public class WorkerInModel extends ListRequestModel{

    public WorkerInModel(ListRequestPresenter presenter) {
        super(presenter);
    }


}
