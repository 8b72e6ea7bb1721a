package com.evvodex.project.presenter;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.contract.ChatAttendanceRecordNotCompleteDetailContract;

/**
 * 查找签卡未完整的详情
 */
public class ChatAttendanceRecordNotCompleteDetailPresent extends ListRequestPresenter implements ChatAttendanceRecordNotCompleteDetailContract.Presenter {
     
    /**
     * Behaviour comes entirely from ListRequestPresenter. This class adds only the contract type.
     */
    public ChatAttendanceRecordNotCompleteDetailPresent(BaseView view) {
        super(view);
    }
    

}
