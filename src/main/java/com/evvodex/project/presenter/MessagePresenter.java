/*
 * Presenter for the message list that uses a MessageModel as its list model; initData asks the
 * model to load messages and initLoadFinish hands the loaded list to the view.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.contract.MessageContract;
import com.evvodex.project.logic.database.Data;
import com.evvodex.project.model.ListRequestModel;
import com.evvodex.project.model.MessageModel;

import java.util.List;

public class MessagePresenter extends ListRequestPresenter<MessageContract.View> implements MessageContract.Presenter{

    public MessagePresenter(MessageContract.View view) {
        super(view);
    }

    @Override
    public void initLoadFinish(List<Data.Message> messageList) {
        mView.initLoadFinish(messageList);
    }

    public void initData() {
        ((MessageModel)this.mModel).initData();
    }

    @Override
    protected ListRequestModel newModel() {
        return new MessageModel(this);
    }
}
