/*
 * A class that implements ListRequestContract, holding a list view and an empty presenter.
 */
package com.evvodex.project.contract;

public class SkillScoreNodeListContract implements ListRequestContract {

    public interface View extends ListRequestContract.View {


    }

    public interface Presenter {

    }
}
