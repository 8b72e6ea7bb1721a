/*
 * Handles the publishing screen: posting text, web links, videos and work records, plus fetching
 * upload tokens for pictures and videos. Request methods forward their arguments unchanged to a
 * FriendCircleIssueModel built with this presenter as its callback target. Results come back
 * through the callback methods, which relay each one to the view stored at construction.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.contract.FriendCircleIssueContract;
import com.evvodex.project.model.FriendCircleIssueModel;

public class FriendCircleIssuePresenter extends BasePresenter<FriendCircleIssueContract.View> implements FriendCircleIssueContract.Presenter {

    private FriendCircleIssueContract.View mView;
    private FriendCircleIssueModel mModel;

    public FriendCircleIssuePresenter(FriendCircleIssueContract.View view) {
        mView = view;
        // Passing this lets the model report results through the callbacks below.
        mModel = new FriendCircleIssueModel(this);
    }

    public void IssueSay(String userId, String content) {
        mModel.IssueSay(userId, content);
    }

    public void IssueWeb(String userId, String content, String picUrl, String url) {
        mModel.IssueWeb(userId, content, picUrl, url);
    }

    /**
     * The token arrives later, asynchronously, through callbackPicToken rather than as a return
     * value. callbackVideoToken works the same way for getUpLoadVideoToken.
     */
    public void getUpLoadPicToken() {
        mModel.getUpLoadPicToken();
    }

    public void getUpLoadVideoToken() {
        mModel.getUpLoadVideoToken();
    }

    public void IssueVideo(String userId, String videoUrl) {
        mModel.IssueVideo(userId, videoUrl);
    }

    public void pubWorkRecordSelf(String centent, String address, String userId, String picUrl, String videoUrl, String latitudeStr, String longitudeStr, String skills, String include) {
        // Passes all nine values to the model in the same order. Latitude and longitude travel as
        // strings, so any number formatting is the caller's job.
        mModel.pubWorkRecordSelf(centent, address, userId, picUrl, videoUrl, latitudeStr, longitudeStr, skills, include);
    }

    @Override
    public void shareSuccess() {
        mView.shareSuccess();
    }

    @Override
    public void shareWebSuccess() {
        mView.shareWebSuccess();
    }

    @Override
    public void callbackPicToken(String token) {
        mView.callbackPicToken(token);
    }

    @Override
    public void callbackVideoToken(String token) {
        mView.callbackVideoToken(token);
    }

    /**
     * Carries no detail, so the view cannot tell from this call which request failed.
     */
    @Override
    public void callbackFail() {
        mView.callbackFail();
    }

    public void callbackPubWorkRecordSuccess() {
        mView.callbackPubWorkRecordSuccess();
    }

}
