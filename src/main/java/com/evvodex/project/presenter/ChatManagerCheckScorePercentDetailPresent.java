/*
 * Presenter with no behaviour of its own; it hands the view to ListRequestPresenter and relies on
 * that class for everything.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.contract.ChatManagerCheckScorePercentDetailContract;

public class ChatManagerCheckScorePercentDetailPresent extends ListRequestPresenter implements ChatManagerCheckScorePercentDetailContract.Presenter {
    public ChatManagerCheckScorePercentDetailPresent(BaseView baseView) {
        super(baseView);
    }
}
