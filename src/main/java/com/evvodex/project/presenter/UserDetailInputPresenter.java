/*
 * Completes sign-up. uploadUserInfo optionally starts an avatar upload through QiNiuUploadUtil and
 * then, without waiting, calls register, which splits the address and sends everything to
 * UserDetailInputModel. The model answers through registerSuccess; on success it stores a login
 * flag in shared preferences and logs into IM before telling the view. The loading indicator
 * opened in uploadUserInfo is closed only by registerSuccess. Separately, setOptionPlaceDatas
 * parses regions.json on an AsyncTask and fills and shows a region picker.
 */
package com.evvodex.project.presenter;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.Region;
import com.evvodex.project.bean.User;
import com.evvodex.project.contract.UserDetailInputContract;
import com.evvodex.project.model.UserDetailInputModel;
import com.evvodex.project.util.GsonUtil;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.LoginImUtil;
import com.evvodex.project.util.QiNiuUploadUtil;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jaaksi.pickerview.picker.OptionPicker;

public class UserDetailInputPresenter extends BasePresenter<UserDetailInputContract.View> implements UserDetailInputContract.Presenter {


    /**
     * The view given to the constructor is kept here, and registerSuccess reports to it.
     */
    private UserDetailInputContract.View mView;
    private UserDetailInputModel mUserDetailInputModel;

    public UserDetailInputPresenter(UserDetailInputContract.View view) {
        this.mView = view;
        mUserDetailInputModel = new UserDetailInputModel(this);
    }

    /**
     * 上传前先往七牛云服务器上传图片
     *
     * @param phoneNumber
     * @param verifyCode
     * @param userIconURL
     * @param gender
     * @param nickName
     * @param birthday
     * @param idCard
     * @param address
     */
    @Override
    public void uploadUserInfo(final String phoneNumber, final String verifyCode, String userIconURL, final String gender, final String nickName,
                               final String birthday, final String idCard, final String address) {
        showLoading();
        // Stays null when no local avatar path is given. That later makes register send an empty
        // icon URL.
        String iconKey = null;
        if (!TextUtils.isEmpty(userIconURL)) {
            // The key is created before the upload, so the server path can be computed at once and
            // sent with the registration.
            iconKey = QiNiuUploadUtil.getInstance().createUploadJpgKey();

            List<String> paths = new ArrayList<>();
            paths.add(userIconURL);
            List<String> keys = new ArrayList<>();
            keys.add(iconKey);
            QiNiuUploadUtil.getInstance().uploadByPath(getContext(), paths, keys, new QiNiuUploadUtil.UploadFinishListener() {
                @Override
                public void onUploadFinish(final boolean success, final List<String> paths) {
                    // The outcome is only logged. A failed upload is not reported to the view and
                    // does not change the icon URL sent with registration.
                    if (success && paths != null && paths.size() > 0 && !TextUtils.isEmpty(paths.get(0))) {
                        LogUtil.d("上传图片成功");
                    }
                }
            });
        }

        // 不等待上传结束，直接用图片的服务器地址提交注册的数据
        register(phoneNumber, verifyCode, TextUtils.isEmpty(iconKey) ? "" : QiNiuUploadUtil.getInstance().getUploadServerPath(iconKey),
                gender, nickName, birthday, idCard, address);
    }

    /**
     * 提交注册的数据
     *
     * @param phoneNumber
     * @param verifyCode
     * @param userIconURL
     * @param gender
     * @param nickName
     * @param birthday
     * @param idCard
     * @param address
     */
    private void register(String phoneNumber, String verifyCode, String userIconURL, String gender, String nickName,
                          String birthday, String idCard, String address) {
        // addressResolution returns a map keyed province, city and county, and the county value is
        // sent as the area. Any part missing from the map is looked up as null and passed on as
        // null.
        Map<String, String> provinceCityArea = StringUtil.addressResolution(address);
        String province = provinceCityArea.get("province");
        String city = provinceCityArea.get("city");
        String area = provinceCityArea.get("county");
        mUserDetailInputModel.registerNewUser(phoneNumber, nickName, gender, userIconURL, birthday, idCard,
                province, city, area, verifyCode);
    }

    @Override
    public void registerSuccess(boolean success, final User user) {
        // Success needs the flag, a non-null user and a non-empty user id. Any other result
        // reports failure with an empty id.
        if (success && user != null && !TextUtils.isEmpty(user.getUserId())) {
            // The login flag is saved before IM login starts, so it stays set whatever the IM
            // result is.
            SharedPrefenencesUtils.getInstance(getContext()).saveData(
                    "com.evvodex.project.LOGIN", true);
            final String userId = user.getUserId();
            LoginImUtil.getInstance().loginIM(userId, new LoginImUtil.LoginImCallback() {
                @Override
                public void onLoginIMCallback(boolean success, String msg) {
                    hideLoading();
                    // The IM result is not checked: the view is told of success with the user id
                    // even if IM login failed.
                    mView.uploadUserInfoCallback(true, userId, "");
                }
            });
        } else {
            hideLoading();
            mView.uploadUserInfoCallback(false, "", "");
        }
    }

    public void setOptionPlaceDatas(OptionPicker optionPicker) {
        // A new task is created per call because an AsyncTask instance may be executed only once.
        RegionTask task = new RegionTask(optionPicker);
        task.execute();
    }


    private class RegionTask extends AsyncTask<Void, Void, List<Region>> {

        private OptionPicker optionPicker;

        public RegionTask(OptionPicker optionPicker) {
            super();
            this.optionPicker = optionPicker;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute and onPostExecute run on the main thread, so showing and hiding loading
            // here brackets the background parse.
            showLoading();
        }

        @Override
        protected List<Region> doInBackground(Void... params) {
            // Reading and parsing the JSON file happen off the main thread, in doInBackground.
            return Region.parseList(GsonUtil.getJsonInFile(getContext(), "regions.json"));
        }

        @Override
        protected void onPostExecute(List<Region> lstProvince) {
            super.onPostExecute(lstProvince);
            // The picker is filled and shown on the main thread once parsing completes.
            optionPicker.setDataWithValues(lstProvince);
            optionPicker.show();
            hideLoading();
        }
    }
}
