/*
 * Drives the role-choice and sign-up screen by passing requests to ChooseJobModel and relaying its
 * callbacks to the view. Choosing a role shows a loading indicator and asks the model to change
 * the user type; chooseJobCallback hides the indicator and passes the result on. Registration runs
 * in two stages: registerNewUser goes to the model, and its registerSuccess callback then
 * registers the same user id with ImClient. The view is told the user was registered only after
 * that second stage succeeds or returns code 203.
 */
package com.evvodex.project.presenter;

import android.os.Handler;
import android.os.Looper;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.User;
import com.evvodex.project.contract.ChooseJobContract;
import com.evvodex.project.model.ChatBaseModel;
import com.evvodex.project.model.ChooseJobModel;
import com.evvodex.project.sdk.im.ImClient;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;

/**
 * 选择工地角色
 */
public class ChooseJobPresenter extends BasePresenter<ChooseJobContract.View> implements ChooseJobContract.Presenter {
    private ChooseJobContract.View mView;
    private ChooseJobModel mModel;
    private ChatBaseModel mChatBaseModel;

    public ChooseJobPresenter(ChooseJobContract.View view) {
        mView = view;
        mModel = new ChooseJobModel(this);
        mChatBaseModel = new ChatBaseModel(this);
    }

    public void registerNewUser(String phone, String pwd, String inviterToken) {
        mModel.registerNewUser(phone, pwd, inviterToken);
    }

    @Override
    public void chooseJob(boolean isWorker) {
        showLoading();
        // true maps to WORKER and false to FORMAN; the loading shown above stays up until
        // chooseJobCallback hides it.
        if (isWorker) {
            mModel.changeType(ChooseJobModel.ChooseType.WORKER);
        } else {
            mModel.changeType(ChooseJobModel.ChooseType.FORMAN);
        }
    }

    @Override
    public void chooseJobCallback(boolean success) {
        hideLoading();
        mView.chooseJobCallback(success);
    }

    @Override
    public void registerSuccess(final User user) {
        registerIm(user);
    }

    private void registerIm(final User user){
          ImClient.getInstance().register(user.getUserId(),new ImClient.ImRegisterCallBack() {
              @Override
              public void onSuccess() {
                  mView.registerSuccess(user);
              }

              @Override
              public void onError(String errorCode, String errorMessage) {
                  LogUtil.e("注册im失败:"+errorCode + " error:" + errorMessage);
                  //errorCode是字符串类型
                  if (203 == StringUtil.parseToInt(errorCode)) {
                      mView.registerSuccess(user);
                  }else{
                      // Posting to the main looper makes the failure toast run on the UI thread,
                      // whichever thread delivers this callback.
                      new Handler(Looper.getMainLooper()).post(new Runnable() {
                          @Override
                          public void run() {
                              ToastUtil.showMessage("注册失败");
                          }
                      });
                  }

              }
          });
    }


}
