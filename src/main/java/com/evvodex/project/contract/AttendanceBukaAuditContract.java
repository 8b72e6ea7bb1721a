/*
 * Declares an audit list flow. For each of list, agree and back, the presenter has a request
 * method and a matching callback, and the view receives the same three callbacks.
 */
package com.evvodex.project.contract;

public interface AttendanceBukaAuditContract {
    interface View extends ListRequestContract.View{
        void getAuditListCallback();

        void auditAgreeCallback();

        void auditBackCallback();
    }

    interface Presenter {

        void getAuditList();

        void getAuditListCallback();

        void auditAgree();

        void auditAgreeCallback();

        void auditBack();

        void auditBackCallback();
    }

}
