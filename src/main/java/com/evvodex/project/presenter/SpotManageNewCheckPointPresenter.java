/*
 * Drives the screen that creates a check point. Requests go to a SpotManageNewCheckPointModel, and
 * the model reports back through the callback methods here, which forward to the view kept in
 * mView and hide the loading indicator. The image upload is split from the form: the path-taking
 * commit prepares one upload key per local image into shared fields. commitResult, on success,
 * hands those paths and keys to QiNiuUploadUtil. Each new path-taking commit resets the shared
 * fields, so only the latest prepared set is uploaded.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.CheckPointBean;
import com.evvodex.project.bean.ProWorkTypeAndClassListBean;
import com.evvodex.project.contract.SpotManageNewCheckPointContract;
import com.evvodex.project.model.SpotManageNewCheckPointModel;
import com.evvodex.project.util.QiNiuUploadUtil;

import java.util.ArrayList;
import java.util.List;

public class SpotManageNewCheckPointPresenter extends BasePresenter<SpotManageNewCheckPointContract.View> implements SpotManageNewCheckPointContract.Presenter {

    /**
     * The view given to the constructor is kept here, and every callback below reports to this
     * reference.
     */
    private SpotManageNewCheckPointContract.View mView;
    private SpotManageNewCheckPointModel mModel;
    /**
     * Upload keys, matched by index to mCommitFilePaths. The list object is created once and
     * cleared on each commit, never replaced.
     */
    private List<String> mCommitServerKeys = new ArrayList<>();
    /**
     * Local image paths awaiting upload. Null means there is nothing to upload.
     */
    private List<String> mCommitFilePaths;

    public SpotManageNewCheckPointPresenter(SpotManageNewCheckPointContract.View view) {
        this.mView = view;
        mModel = new SpotManageNewCheckPointModel(this);
    }

    /**
     * 请求创建巡检点接口
     */
    @Override
    public void commit(String title, List<String> titlePics,
                       String progressId, String progressDesc, List<String> progressPics,
                       String qualityId, String qualityDesc, List<String> qualityPics,
                       String saftyId, String saftyDesc, List<String> saftyPics,
                       String cooperateId, String cooperateDesc, List<String> cooperatePics) {
        // The indicator shown here is hidden only in commitResult, so it stays up until the model
        // reports the result.
        showLoading();
        mModel.addCheckPoint(KtpApp.getProjectId(), title, titlePics,
                progressId, progressDesc, progressPics,
                qualityId, qualityDesc, qualityPics,
                saftyId, saftyDesc, saftyPics,
                cooperateId, cooperateDesc, cooperatePics);
    }

    public void commit(String title, List<String> titlePics, String yp_uid, String yp_outdate,
                       String inTime, String quk1, String area1,
                       List<String> filePaths) {
        showLoading();
        // Clearing first keeps keys from an earlier commit out of this one. A null or empty
        // filePaths leaves both fields empty, so commitPics later uploads nothing.
        mCommitServerKeys.clear();
        mCommitFilePaths = null;
        if (filePaths != null && filePaths.size() > 0) {
            mCommitFilePaths = filePaths;

            List<String> serverPaths = new ArrayList<>(); // 服务器的下载路径
            for (int i = 0; i < mCommitFilePaths.size(); i++) {
                // Each path gets its own freshly generated jpg key in the same order. With three
                // paths there are three keys, and path i is uploaded under key i.
                String key = QiNiuUploadUtil.getInstance().createUploadJpgKey();
                mCommitServerKeys.add(key);
                serverPaths.add(QiNiuUploadUtil.getInstance().getUploadServerPath(key));
            }
        }
    }

    /**
     * 创建巡检点接口返回
     *
     * @param success
     * @param msg
     */
    @Override
    public void commitResult(boolean success, String msg) {
        // The view learns the result before any upload starts. hideLoading then runs straight
        // after the upload is started, not after it finishes.
        mView.commitResult(success, msg);
        if (success) {
            commitPics();  // 提交成功之后，去上传图片
        }
        hideLoading();
    }

    private void commitPics() {
        if (mCommitFilePaths != null) {
            //提交七牛
            QiNiuUploadUtil.getInstance().uploadByPath(getContext(), mCommitFilePaths, mCommitServerKeys, new QiNiuUploadUtil.UploadFinishListener() {
                @Override
                public void onUploadFinish(final boolean success, final List<String> downLoadpaths) {

                }
            });
            // Nulling the paths means a second successful result cannot start the same upload
            // again. The keys stay until the next commit clears them.
            mCommitFilePaths = null;
        }
    }

    /**
     * 获取项目工种列表
     */
    public void requestWorkType() {
        // Paired with hideLoading in reqeustWorkTypeAndClassCallback, which the model calls with
        // the list.
        showLoading();
        mModel.getProClassList(KtpApp.getProjectId(), "0");
    }

    /**
     * 项目工种列表请求回调
     *
     * @param retList
     */
    public void reqeustWorkTypeAndClassCallback(List<ProWorkTypeAndClassListBean.ProWorkTypeBean> retList) {
        mView.requestWorkTypeCallback(retList);
        hideLoading();
    }

    /**
     * 获取检查位置列表
     *
     * @param keyword
     */
    public void requestProCheckPointList(String keyword) {
        // Paired with hideLoading in requestProCheckPointCallback. The keyword is passed to the
        // model unchanged.
        showLoading();
        mModel.getProCheckPointList(KtpApp.getProjectId(), "0", keyword);
    }

    /**
     * 获取检查位置列表回调
     *
     * @param list
     */
    public void requestProCheckPointCallback(List<CheckPointBean.PwListBean> list) {
        mView.requestProCheckPointCallback(list);
        hideLoading();
    }

    /**
     * 获取进度的词id
     */
    public void loadProgress() {
        // The four load methods show no loading indicator. Each model request is answered through
        // the matching callback...WordId method below, which only forwards the id to the view.
        mModel.loadProgress();
    }

    public void loadQuality() {
        mModel.loadQuality();
    }

    public void loadSafty() {
        mModel.loadSafty();
    }

    public void loadCoperalate() {
        mModel.loadCoperalate();
    }

    public void callbackProgressWordId(String wordId) {
        mView.callbackProgressWordId(wordId);
    }

    public void callbackQualityWordId(String wordId) {
        mView.callbackQualityWordId(wordId);
    }

    public void callbackSaftyWordId(String wordId) {
        mView.callbackSaftyWordId(wordId);
    }

    public void callbackCooperateWordId(String wordId) {
        mView.callbackCooperateWordId(wordId);
    }
}
