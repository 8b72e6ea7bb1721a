package com.evvodex.project.presenter;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.contract.ChatAttendanceRecordNoRecordContract;

/**
 * 查找缺卡
 */
public class ChatAttendanceRecordNoRecordDetailPresent extends ListRequestPresenter implements ChatAttendanceRecordNoRecordContract.Presenter {
     
    /**
     * All list loading is inherited from ListRequestPresenter. This class only binds the contract
     * type.
     */
    public ChatAttendanceRecordNoRecordDetailPresent(BaseView view) {
        super(view);
    }
    

}
