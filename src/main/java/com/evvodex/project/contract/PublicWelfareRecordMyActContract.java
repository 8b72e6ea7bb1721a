/*
 * Empty presenter and a view with only the inherited list view methods.
 */
package com.evvodex.project.contract;

public interface PublicWelfareRecordMyActContract {

    interface View extends ListRequestContract.View{

    }

    interface Presenter{

    }
}
