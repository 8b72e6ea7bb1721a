/*
 * Shows one attendance check-in record and turns its coordinates into a street address. The
 * constructors inflate and bind the layout. The caller then runs initData, which stores the
 * coordinates and project areas in fields, fills the title, time, helper and work-record rows, and
 * starts a Baidu reverse geocode through getAddr. The listener receives the result, releases the
 * shared mCoder and posts the address into mTvAddress. Tapping the location link reads the stored
 * fields in toLocation, so initData has to run first.
 */
package com.evvodex.project.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.evvodex.project.R;
import com.evvodex.project.bean.LatLng;
import com.evvodex.project.fragment.AttendanceReloadLocationFragment;
import com.evvodex.project.fragment.WorkRecordSelfDetailFragment;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.StringUtil;

import java.util.Date;

public class AttendanceCheckInfoView extends LinearLayout implements View.OnClickListener {
    @BindView(R.id.iv_ckecked_in)
    ImageView mIvCkeckedIn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_view_location)
    TextView mTvViewLocation;
    @BindView(R.id.tv_helper_user)
    TextView mTvHelperUser;
    @BindView(R.id.tv_work_record)
    TextView mTvWorkRecord;
    @BindView(R.id.rl_ckecked_in_container)
    RelativeLayout mRlCkeckedInContainer;
    @BindView(R.id.view_vertical_line_blue)
    View mViewVerticalLineBlue;
    @BindView(R.id.rl_container)
    RelativeLayout mRlContainer;
    /**
     * Kept as strings from initData and parsed to doubles both for the geocode request and for the
     * location screen.
     */
    private String lat;
    private String lng;
    private LatLng[] projectLatlng;
    private int[] projectCheckInRadius;
    private Activity mActivity;
    private GeoCoder mCoder;
    private boolean isWorkIn;


    public AttendanceCheckInfoView(Context context) {
        super(context);
        init();
    }

    public AttendanceCheckInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AttendanceCheckInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The cast requires the view to be created with an Activity context, because toLocation
        // launches the location screen for a result from it.
        mActivity= (Activity) getContext();
        LayoutInflater.from(getContext()).inflate(R.layout.view_attendance_check_info, this, true);
        ButterKnife.bind(this);
        mTvViewLocation.setOnClickListener(this);
    }


    public void initData(boolean isWorkIn, int[] projectCheckInRadius, LatLng[] projectLatlng, String checkInTime, String lat, String lng, String helperUserName, String relatedWorkRecordId) {
        this.isWorkIn = isWorkIn;
        this.lat = lat;
        this.lng = lng;
        this.projectLatlng=projectLatlng;
        this.projectCheckInRadius=projectCheckInRadius;
        if (isWorkIn) {//上班
            mTvTitle.setText(R.string.attendance_work_in_check);

        } else {//下班
            mTvTitle.setText(R.string.attendance_work_out_check);
        }
        // The check-in time must arrive as yyyy-MM-dd HH:mm:ss; it is shown as a fixed text prefix
        // followed by hour and minute, so a value ending in 08:05:33 displays the prefix and then
        // 08:05.
        Date date = DateUtil.getFormatDate(checkInTime, "yyyy-MM-dd HH:mm:ss");
        String time = DateUtil.getFormatDateTime(date, "打卡时间HH:mm");
        mTvTime.setText(time);
        // Without both coordinates the location link is hidden, which keeps toLocation from
        // parsing empty strings; getAddr still runs and fails inside its try block.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            mTvViewLocation.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(helperUserName)) {
            String content=getResources().getString(R.string.check_in_help_user,helperUserName);
            // Only the first occurrence of the name inside the formatted string is colored, from
            // its start index for the name's length.
            int indexIncludeUserName=content.indexOf(helperUserName);
            SpannableString spannableString=new SpannableString(content);
            int colorWord=Color.parseColor("#3586DF");
            spannableString.setSpan(new ForegroundColorSpan(colorWord),indexIncludeUserName,indexIncludeUserName+helperUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvHelperUser.setText(spannableString);
            mTvHelperUser.setVisibility(VISIBLE);
        }
        if (!TextUtils.isEmpty(relatedWorkRecordId)) {
            // The id travels on the view's tag so the click handler reads it back from the clicked
            // view; only ids above zero open the record detail.
            mTvWorkRecord.setTag(relatedWorkRecordId);
            mTvWorkRecord.setVisibility(VISIBLE);
            mTvWorkRecord.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id= StringUtil.parseToInt((String) v.getTag());
                    if(id>0){
                        WorkRecordSelfDetailFragment.launch(v.getContext(),id);
                    }

                }
            });
        }
        // A fresh geocode starts on every initData call, so calling it again refreshes the
        // address.
        getAddr();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_view_location:
                toLocation();
                break;
        }
    }

    /**
     * Once hidden, the line stays hidden, since nothing in this view shows it again.
     */
    public void hideVerticalLineView() {
        mViewVerticalLineBlue.setVisibility(View.GONE);

    }

    private void toLocation() {
        // Passes the project areas, the check-in point and 100 as the request code that the
        // Activity receives with its result.
        AttendanceReloadLocationFragment.launchForResult(true,mActivity, projectCheckInRadius,projectLatlng,
                new LatLng(Double.parseDouble(lat),Double.parseDouble(lng)),100);
    }

    private void getAddr() {
        // Any coder left from an earlier call is released first, so at most one coder object is
        // held at a time.
        if (mCoder != null) {
            mCoder.destroy();
            mCoder = null;
        }
        //创建GeoCoder实例对象
        mCoder = GeoCoder.newInstance();
        mCoder.setOnGetGeoCodeResultListener(listener);
        //发起反地理编码请求(经纬度->地址信息)
        //设置反地理编码位置坐标
        try {
            mCoder.reverseGeoCode(new ReverseGeoCodeOption()
                    .location(new com.baidu.mapapi.model.LatLng(Double.parseDouble(lat), Double.parseDouble(lng))));
        } catch (Exception e) {
            // A parse failure on missing or malformed coordinates lands here; the coder is
            // released at once and the address text stays as it was.
            e.printStackTrace();
            mCoder.destroy();
            mCoder = null;
        }
    }

    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        //地理编码查询结果回调函数
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            }
        }

        //反地理编码查询结果回调函数
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // The coder is released once the reverse geocode result has arrived.
            if (mCoder != null) {
                mCoder.destroy();
                mCoder = null;
            }
            // Failed or empty searches return here and leave the address text unchanged.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }
            LogUtil.d("onGetReverseGeoCodeResult :  " + result.getAddress());
            final String addr = result.getAddress();
            if (!TextUtils.isEmpty(addr)) {

                // post queues the update on this view's message queue, so the text is set on the
                // UI thread whatever thread delivered the callback.
                post(new Runnable() {
                    @Override
                    public void run() {
                        mTvAddress.setText(addr);

                    }
                });
            }
        }
    };
}
