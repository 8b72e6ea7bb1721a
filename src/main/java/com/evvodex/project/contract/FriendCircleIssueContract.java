/*
 * Callbacks for publishing a friend circle post. Image and video ids come back as strings,
 * alongside failure and share results. Only the view declares callbackPubWorkRecordSuccess.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;

public interface FriendCircleIssueContract {
	interface View extends BaseView {
		void callbackPicToken(String imgIds);

		void callbackVideoToken(String videoIds);

		void callbackFail();

		void callbackPubWorkRecordSuccess();

		void shareSuccess();

		void shareWebSuccess();
	}

	interface Presenter {
		void callbackPicToken(String imgIds);

		void callbackVideoToken(String videoIds);

		void callbackFail();

		void shareSuccess();

		void shareWebSuccess();
	}
}
