/*
 * Declares feedback submission. The view and presenter share callbacks for a profile update, the
 * feedback result and an upload token.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.PhotoEntry;

import java.util.List;

public interface FeedbackContract {
    interface View extends BaseView {
        void updataPersonalProfile(boolean isSuccess);

        void commitFeedbackResult(boolean isSuccess, String msg);

        void getUploadPicTokenResult(String token);
    }

    interface Presenter {
        void updataPersonalProfile(boolean isSuccess);

        void commitFeedbackResult(boolean isSuccess, String msg);

        void getUploadPicTokenResult(String token);

        /**
         * The parameters are positional: the text, the photo entries, then a string named qq.
         */
        void commitFeedback(String s, List<PhotoEntry> images, String qq);
    }
}
