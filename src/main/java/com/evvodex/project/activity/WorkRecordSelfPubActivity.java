/*
 * Publishes a self-reported work record made of text, the device's location, a typed address and
 * optional images or a video, reusing the editor and media picker of FriendCircleIssueActivity.
 * LocationHelpUtil delivers Baidu location results that fill the location text and coordinates, or
 * reveal a reload button. The finish button validates the inputs, uploads any media through
 * QiNiuUploadUtil, and then calls realPubLoadAction, which sends everything to the presenter with
 * an optional clock-in ID. A success callback returns RESULT_OK and closes the screen.
 */
package com.evvodex.project.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.common.LocationListener;
import com.evvodex.project.util.LocationHelpUtil;
import com.evvodex.project.util.QiNiuUploadUtil;
import com.evvodex.project.util.ToastUtil;

import java.util.List;

public class WorkRecordSelfPubActivity extends FriendCircleIssueActivity {

    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.edit_adrress)
    EditText mEditAddress;


    @BindView(R.id.btn_reload)
    Button mBtnReload;


    private LocationHelpUtil mLocationHelpUtil;


    /**
     * mLon and mLat stay null until a network or offline location result arrives, which blocks
     * publishing.
     */
    private String mLon;
    private String mLat;
    private String mContent;
    private String mAddress;
    private String mLocation;
    /**
     * Filled with the uploaded URLs only when an upload succeeds.
     */
    private List<String> mServerUrlList;
    private String mClockInId;

    private static final String BUNDLE_CLOCKIN_ID="clock_in_id";


    /**
     * Launching with a request code passes an empty clock-in ID; launching with an ID uses request
     * code 0.
     */
    public static void launch(Activity activity, int requestCode) {
        launch(activity, requestCode,"");
    }

    public static void launch(Activity activity, String clockinId) {
        launch(activity, 0,clockinId);
    }

    private static void launch(Activity activity, int requestCode, String clockinId) {
        Intent intent = new Intent(activity, WorkRecordSelfPubActivity.class);
        intent.putExtra(BUNDLE_CLOCKIN_ID, clockinId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getChildLayoutResId() {
        return R.layout.activity_work_record_self_pub;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIntent();
        mToolbar.setCenterTitle(getString(R.string.pub_action));
        mBtnReload.setOnClickListener(this);
        mLocationHelpUtil=new LocationHelpUtil(this);
        mLocationHelpUtil.startLocation();
        mLocationHelpUtil.setLocationListener(new LocationListener() {
            @Override
            public void locationResult(BDLocation bdLocation) {
                // Only network and offline location types update the location and coordinates. Any
                // other type keeps the previous values and shows the reload button.
                if(bdLocation.getLocType()==BDLocation.TypeNetWorkLocation
                        || bdLocation.getLocType()==BDLocation.TypeOffLineLocation
                        ){
                   String location= bdLocation.getAddrStr();
                        mLat=String.valueOf(bdLocation.getLatitude());
                        mLon=String.valueOf(bdLocation.getLongitude());
                    mTvLocation.setText(location);
                        mBtnReload.setVisibility(View.INVISIBLE);
                }else {
                    mBtnReload.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected String rightBtnText() {
        return getString(R.string.finish);
    }


    /**
     * Checks run in order: content, then location text plus coordinates, then address; the first
     * failure shows its message and stops. Media upload follows. A video is always the first
     * selected path, and images upload as a list.
     */
    @Override
    protected void clickRightBtnAction() {
         mContent = mEditText.getText().toString().trim();
         mAddress = mEditAddress.getText().toString().trim();
            mLocation =mTvLocation.getText().toString().trim();
        if(TextUtils.isEmpty(mContent)){
            ToastUtil.showMessage(R.string.work_record_self_input_hint);
          }
          else if(TextUtils.isEmpty(mLocation)||TextUtils.isEmpty(mLat)||TextUtils.isEmpty(mLon)){
            mBtnReload.setVisibility(View.VISIBLE);
            ToastUtil.showMessage("未检测到定位信息，请重新获取");
           }else if(TextUtils.isEmpty(mAddress)){
            ToastUtil.showMessage(R.string.work_record_self_address_input_hint);
           }else{
                    //上传图片
            if (mHasVideo) {
                final String videoPath = mSelectPicList.get(0);
                QiNiuUploadUtil.getInstance().uploadVideoByPath(this, videoPath, new QiNiuUploadUtil.UploadFinishListener() {
                    @Override
                    public void onUploadFinish(boolean isSuccess, List<String> urlList) {
                        // A failed upload publishes nothing and shows no message here.
                        if (isSuccess) {
                            mServerUrlList = urlList;
                            realPubLoadAction();
                        }
                    }
                });
            } else if (!mSelectPicList.isEmpty()) {
                QiNiuUploadUtil.getInstance().uploadByPath(this, mSelectPicList, new QiNiuUploadUtil.UploadFinishListener() {
                    @Override
                    public void onUploadFinish(boolean isSuccess, List<String> urlList) {
                        if (isSuccess) {
                            mServerUrlList = urlList;
                            realPubLoadAction();
                        }
                    }
                });
            } else {
                // With no media selected, publishing happens at once and mServerUrlList stays
                // null.
                realPubLoadAction();
            }


        }

    }
    /**
     * Uploaded URLs are joined with commas, for example ["a","b"] becomes "a,b". Type is "2" for a
     * video, "1" for images and "0" when nothing was uploaded.
     */
    @Override
    protected void realPubLoadAction() {
        StringBuilder stringBuilder = new StringBuilder();
        // Requires both an upload result and a non-empty selection, so a leftover list from an
        // earlier upload counts only while media is still selected.
        boolean isHasPics = mServerUrlList != null && !mSelectPicList.isEmpty();
        if (isHasPics) {
            for (int i = 0; i < mServerUrlList.size(); i++) {
                String url = mServerUrlList.get(i);
                if(i>0) stringBuilder.append(",");
                stringBuilder.append(url);
            }
        }

        String type ;
        if (isHasPics) {
            type = mHasVideo ? "2" : "1";
        } else {
            type = "0";
        }
        mPresenter.pubWorkRecordSelf(mClockInId,mContent,mLon,mLat,mLocation,mAddress,stringBuilder.toString(),type, KtpApp.sProjectInfo.getOrgId());
    }

    /**
     * The superclass handles its own clicks first; the reload button restarts location.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
           switch (v.getId()){
               case R.id.btn_reload:mLocationHelpUtil.startLocation();
                   break;
               default:break;
           }
    }

    /**
     * RESULT_OK lets the starting activity know a record was published.
     */
    @Override
    public void callbackPubWorkRecordSuccess() {
            ToastUtil.showMessage("发布成功");
        setResult(Activity.RESULT_OK);
            this.finish();
    }

    /**
     * mClockInId stays null only when the extra is absent; both launch overloads always put it.
     */
    private void initIntent() {
        Intent intent=getIntent();
        if(intent!=null){
            if(intent.hasExtra(BUNDLE_CLOCKIN_ID)){
                mClockInId= intent.getStringExtra(BUNDLE_CLOCKIN_ID);

            }
        }
    }
}
