/*
 * Shows one work log entry as a list screen: the header shows the entry's author, time, type
 * badge, content, photos, address and rating, and the list rows show the entry's workers grouped
 * by team. Data arrives either as a serialized item in the arguments or as an id, which the
 * presenter resolves and returns through callbackDetail. Both paths end in showHeadData, which
 * fills the header fields bound earlier in addHeaderView. A title bar menu offers revoke or delete
 * through an action sheet, and the presenter's deleteSuccess callback returns the outcome to the
 * calling activity and closes the page.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.activity.ImagePagerActivity;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.WorkRecordDetailAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.WorkRecordBean;
import com.evvodex.project.bean.WorkRecordItemBean;
import com.evvodex.project.bean.WorkRecordWorkerBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.WorkRecordDetailContract;
import com.evvodex.project.presenter.WorkRecordDetailPresenter;
import com.evvodex.project.util.GlideRoundTransform;
import com.evvodex.project.util.OrgPermissionUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.CustomRatingBarView;
import com.evvodex.project.view.FriendCircleView;
import com.evvodex.project.view.UserIconView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:工作日志详情
 */
public class WorkRecordDetailFragment
        extends BaseRecycleViewFragment<WorkRecordDetailPresenter, WorkRecordDetailContract.View>
        implements WorkRecordDetailContract.View
{
    //日志Id
    private String mId;
    /**
     * Entry currently shown; it comes from the arguments or is rebuilt in callbackDetail, and
     * showHeadData reads it to fill the header.
     */
    private WorkRecordBean.WorkRecordItem workRecordItem;
    /**
     * Title bar menu button built by initMenuItems; it stays null when the menu is turned off,
     * which is why showHeadData checks it before hiding it.
     */
    private View mView;
    private final int TYPE_HEAD = 1;
    private final int TYPE_TITLE = 2;
    private final int TYPE_CONTENT = 0;

    /**
     * When true the action sheet offers only delete; showHeadData sets it for entries whose type
     * is "2".
     */
    private boolean isRevoked;
    /**
     * Labels of the action sheet, rebuilt on each menu tap, so the index passed to
     * onOtherButtonClick is read against this array.
     */
    private String[] arr;
    //当前登录人uid
    private String mCurUid;


    TextView tvEve;
    ImageView ivRevoked;
    UserIconView userIconView;
    TextView tvName;
    TextView tvDepartment;
    TextView tvTime;
    TextView tvType;
    TextView tvContent;
    TextView tvPeople;
    FriendCircleView friendCircleView;
    TextView tvAddress;
    LinearLayout llNormal;
    RelativeLayout rlSignIn;
    AppCompatImageView userIconSign;
    TextView tvNameSign;
    TextView tvDepartmentSign;
    TextView tvTimeSign;
    TextView tvTypeSign;
    TextView tvAddressSign;
    RelativeLayout rlDegree;
    TextView tvDegreeTitle;
    TextView tvDegree;
    CustomRatingBarView customRatingBarView;
    RelativeLayout rlNoSafe;
    TextView tvUnSafe;

    /**
     * Badge labels; txArr, bgArr and srcArr are parallel, so one index passed to changeTx picks
     * the label, background and icon together, e.g. 0 for quality and 4 for sign-in.
     */
    private String[] txArr = {"质量", "行为", "安全", "考勤", "签到"};

    private int[] bgArr = {
            R.drawable.shape_corner_green_bg,
            R.drawable.shape_corner_blue_bg,
            R.drawable.shape_corner_red_bg,
            R.drawable.shape_corner_light_blue_bg, R.drawable.shape_corner_yellow_bg};

    private int[] srcArr = {
            R.drawable.ic_quality,
            R.drawable.ic_action,
            R.drawable.ic_safe,
            R.drawable.ic_location_white, R.drawable.ic_sign_in};

    /**
     * Left empty because loading starts in onActivityCreated, either from the arguments or through
     * the presenter.
     */
    @Override
    protected void loadData() {
    }


    /**
     * Opens the detail page for a result with the item already loaded, so no request is made; the
     * menu shows because no boolean is passed and the default is true.
     */
    public static void lauch(Activity activity, WorkRecordBean.WorkRecordItem workRecordItem, int resultCode) {
        Bundle args = new Bundle();
        args.putSerializable("com.evvodex.project.INTENT_MODEL", workRecordItem);
        ViewUtil.showSimpleBackForResult(activity, SimpleBackPage.WORK_RECORD_DETAIL, args,
                resultCode);
    }

    /**
     * Opens without a result; passing showMenu false keeps the revoke/delete menu out of the title
     * bar.
     */
    public static void lauch(Activity activity, WorkRecordBean.WorkRecordItem workRecordItem, boolean showMenu) {
        Bundle args = new Bundle();
        args.putSerializable("com.evvodex.project.INTENT_MODEL", workRecordItem);
        args.putBoolean("com.evvodex.project.INTENT_BOOLEAN", showMenu);

        ViewUtil.showSimpleBack(activity, SimpleBackPage.WORK_RECORD_DETAIL, args);
    }

    /**
     * Opens by id only; onActivityCreated sees the non-empty id and asks the presenter for the
     * entry instead of reading a model.
     */
    public static void lauch(Activity activity, String id, int resultCode) {
        Bundle args = new Bundle();
        args.putSerializable("com.evvodex.project.INTENT_ID", id);
        ViewUtil.showSimpleBackForResult(activity, SimpleBackPage.WORK_RECORD_DETAIL, args,
                resultCode);
    }

    @Override
    protected void addHeaderView()
    {
        // Inflated without a parent and then handed to the adapter as its header; every header
        // field below is bound here and read later by showHeadData, so this must run before data
        // is shown.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_work_record_detail, null);
        tvEve = (TextView) headView.findViewById(R.id.tv_eve);
        ivRevoked = (ImageView) headView.findViewById(R.id.iv_revoked);
        userIconView = (UserIconView) headView.findViewById(R.id.iv_head);
        tvName = (TextView) headView.findViewById(R.id.tv_name);
        tvDepartment = (TextView) headView.findViewById(R.id.tv_department);
        tvTime = (TextView) headView.findViewById(R.id.tv_time);
        tvType = (TextView) headView.findViewById(R.id.tv_type);
        tvContent = (TextView) headView.findViewById(R.id.tv_content);
        tvPeople = (TextView) headView.findViewById(R.id.tv_people);
        friendCircleView = (FriendCircleView) headView.findViewById(R.id.fcv_img);
        tvAddress = (TextView) headView.findViewById(R.id.tv_address);
        llNormal = (LinearLayout) headView.findViewById(R.id.ll_normal);
        rlSignIn = (RelativeLayout) headView.findViewById(R.id.rl_sign_in);
        userIconSign = (AppCompatImageView) headView.findViewById(R.id.iv_head_sign);
        tvNameSign = (TextView) headView.findViewById(R.id.tv_name_sign);
        tvDepartmentSign = (TextView) headView.findViewById(R.id.tv_department_sign);
        tvTimeSign = (TextView) headView.findViewById(R.id.tv_time_sign);
        tvTypeSign = (TextView) headView.findViewById(R.id.tv_type_sign);
        tvAddressSign = (TextView) headView.findViewById(R.id.tv_address_sign);
        rlDegree = (RelativeLayout) headView.findViewById(R.id.rl_degree);
        tvDegreeTitle = (TextView) headView.findViewById(R.id.tv_degree_title);
        tvDegree = (TextView) headView.findViewById(R.id.tv_degree);
        customRatingBarView = (CustomRatingBarView) headView.findViewById(R.id.rb_score);
        rlNoSafe = (RelativeLayout) headView.findViewById(R.id.rl_no_safe);
        tvUnSafe = (TextView) headView.findViewById(R.id.tv_unsafe);
        // Puts the photo grid into its work-record mode before any pictures are set.
        friendCircleView.setWorkRecord(true);
        mAdapter.addHeaderView(headView);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        initUnAuthorizedView(view);
        initNetWorkErrView(view);
        ButterKnife.bind(this, view);
        // Switches the activity theme to the action sheet style that issueNew later relies on when
        // it opens its sheet.
        getActivity().setTheme(R.style.ActionSheetStyleIOS7);

        mSwipeRefresh.setState(false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();

        // Defaults to true so that callers passing no flag, as in both result-launch variants,
        // still get the menu.
        boolean showMenu = true;

        // Kept for showHeadData, which compares it with the author's id to decide whether the menu
        // stays visible.
        mCurUid = UserInfoManager.getInstance().getUserId();

        if (arguments != null) {
            showMenu = arguments.getBoolean("com.evvodex.project.INTENT_BOOLEAN", true);
        }

        // The menu is built before any data is shown, so showHeadData can hide it later for
        // entries the user may not change.
        if (showMenu) {
            initMenuItems();
        }

        if (arguments != null) {
            String id = arguments.getString("com.evvodex.project.INTENT_ID");

            // An id takes priority over a serialized model; the header is then filled later, when
            // the presenter calls callbackDetail.
            if (!TextUtils.isEmpty(id)) {
                mPresenter.getWeekLogAttendance(id);
            } else {
                // Without an id, the model passed by the first two launch variants is shown at
                // once.
                workRecordItem = (WorkRecordBean.WorkRecordItem) arguments.getSerializable
                        ("com.evvodex.project.INTENT_MODEL");
                showHeadData();
            }
        }
    }

    /**
     * Builds the more-icon button in the title bar; a tap anywhere on the inflated view opens the
     * revoke/delete sheet.
     */
    private void initMenuItems()
    {
        mView = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);

        ImageView imageView = (ImageView) mView.findViewById(R.id.iv_add);
        imageView.setImageResource(R.drawable.icon_menu_more);
        imageView.setVisibility(View.VISIBLE);

        getBaseActivity().getTitleBar().addRightView(mView);

        mView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                issueNew();
            }
        });
    }

    /**
     * Builds the sheet's choices from isRevoked on every tap, so they follow the most recently
     * shown entry.
     */
    private void issueNew() {

        if (isRevoked) {
            arr = new String[]{"删除"};
        } else {
            arr = new String[]{"撤销", "删除"};
        }

        ActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(arr
                )
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {

                        // The index follows arr: when isRevoked is set, the only entry 0 is
                        // delete; otherwise 0 is revoke and 1 is delete. Both act on mId, which
                        // showHeadData fills from the loaded entry.
                        switch (index) {

                            case 0:

                                if (isRevoked)
                                    mPresenter.delete(mId);
                                else
                                    mPresenter.revoke(mId);

                                break;
                            case 1:

                                mPresenter.delete(mId);

                                break;
                        }
                    }

                    @Override
                    public void onCancelButtonClick(ActionSheet actionSheet) {

                    }
                }).show();
    }

    @Override
    protected BaseRecycleAdapter getListAdapter()
    {
        return new WorkRecordDetailAdapter();
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.fragment_work_record_detail;
    }

    @Override
    protected WorkRecordDetailPresenter onCreatePresenter()
    {
        return new WorkRecordDetailPresenter
                (this);
    }

    /**
     * Called by the presenter after revoke or delete; the flag goes back to the caller as a
     * boolean extra with RESULT_OK, and then the page closes.
     */
    @Override
    public void deleteSuccess(boolean isDelete) {
        Intent intent = new Intent();
        intent.putExtra("com.evvodex.project.INTENT_BOOLEAN", isDelete);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Rebuilds the shown item from the fetched bean field by field, then renders it; a null bean
     * leaves the header untouched.
     */
    @Override
    public void callbackDetail(WorkRecordItemBean workRecordItemBean) {
        if (workRecordItemBean != null) {
            workRecordItem = new WorkRecordBean.WorkRecordItem();
            workRecordItem.setState(workRecordItemBean.getState());
            workRecordItem.setUserId(workRecordItemBean.getUserId());
            workRecordItem.setId(workRecordItemBean.getId());
            workRecordItem.setUserFace(workRecordItemBean.getUserFace());
            workRecordItem.setWlType(workRecordItemBean.getWlType());
            workRecordItem.setState(workRecordItemBean.getState());
            workRecordItem.setCreateTime(workRecordItemBean.getCreateTime());
            workRecordItem.setUserName(workRecordItemBean.getUserName());
            workRecordItem.setAddress(workRecordItemBean.getAddress());
            workRecordItem.setDepartment(workRecordItemBean.getDepartment());
            workRecordItem.setContent(workRecordItemBean.getContent());
            workRecordItem.setpPwName(workRecordItemBean.getpPwName());
            workRecordItem.setPwName(workRecordItemBean.getPwName());
            workRecordItem.setStarNum(workRecordItemBean.getStarNum());
            workRecordItem.setSeverity(workRecordItemBean.getSeverity());
            workRecordItem.setWorkerList(workRecordItemBean.getWorkerList());
            workRecordItem.setSafeType(workRecordItemBean.getSafeType());

            // The bean holds plain URL strings while the header expects Pic objects, so each
            // string is wrapped; a null or empty list leaves picList unset, and showHeadData then
            // hides the photo grid.
            if (workRecordItemBean.getPicList() != null) {

                if (workRecordItemBean.getPicList().size() > 0) {
                    List<WorkRecordBean.Pic> picList = new ArrayList<>();
                    List<String> strPicList = workRecordItemBean.getPicList();
                    for (int i = 0; i < strPicList.size(); i++) {
                        WorkRecordBean.Pic pic = new WorkRecordBean.Pic();
                        pic.setPic(strPicList.get(i));
                        picList.add(pic);
                    }
                    workRecordItem.setPicList(picList);
                }
            }

            showHeadData();
        }
    }

    /**
     * Sets the type badge's label, left icon and background from index i. State "2", the same
     * value that shows the revoked mark, overrides the colour with grey. For example, i=4 with
     * state "1" gives the sign-in label, ic_sign_in and the yellow background.
     */
    private void changeTx(TextView tv, int i, String state) {

        tv.setText(txArr[i]);
        tv.setCompoundDrawablesWithIntrinsicBounds(srcArr[i], 0, 0, 0);

        if ("2".equals(state)) {
            tv.setBackgroundResource(R.drawable.shape_corner_gary_bg);
        } else {
            tv.setBackgroundResource(bgArr[i]);
        }
    }

    /**
     * Fills the header from workRecordItem and hands the team-grouped workers to the adapter; does
     * nothing when no item is loaded.
     */
    private void showHeadData() {

        if (workRecordItem != null) {

            // Type "2" entries get isRevoked set, which limits the menu to delete, and they also
            // show the unsafe-category row.
            if ("2".equals(workRecordItem.getWlType())) {

                // Local labels indexed directly by safeType; position 0 is never read, because
                // only "1" to "3" reach the lookup.
                String[] arr = {"", "人的不安全行为", "物的不安全行为", "管理的缺陷",};

                //说明是安全问题反馈
                isRevoked = true;

                String safeType = workRecordItem.getSafeType();

                // Only "1" to "3" index the category labels, e.g. safeType "2" shows arr[2]; any
                // other value hides the row, so the lookup stays in range.
                if ("1".equals(safeType) || "2".equals(safeType) || "3".equals(safeType)) {
                    rlNoSafe.setVisibility(View.VISIBLE);
                    tvUnSafe.setText(arr[StringUtil.parseToInt(safeType)]);
                } else {
                    rlNoSafe.setVisibility(View.GONE);
                }

            }
            String userId = workRecordItem.getUserId();

            // The menu is hidden only when the user lacks project edit rights and the entry has a
            // known author who is not the current user.
            if (!OrgPermissionUtil.hasProjectEditPermission() && !TextUtils.isEmpty(userId) && !userId
                    .equals
                            (mCurUid)) {
                // mView exists only after initMenuItems has run. When the menu is turned off it is
                // never built, so the null check keeps this from failing.
                if (mView != null)
                    mView.setVisibility(View.GONE);
            }

            final List<WorkRecordBean.Pic> picList = workRecordItem.getPicList();

            if (picList != null && picList.size() > 0) {
                friendCircleView.setVisibility(View.VISIBLE);
                friendCircleView.setWorkRecordList(picList);
                // Tapping a photo opens the full-screen pager at that position, with the URLs of
                // all the entry's photos collected in list order.
                friendCircleView.setOnItemClickListener(new FriendCircleView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(View view, int position) {
                        List<String> strings = new ArrayList<>();
                        for (WorkRecordBean.Pic pic : picList) {
                            strings.add(pic.getPic());
                        }
                        ImagePagerActivity.launch(getBaseActivity(), position, strings.toArray(new
                                String[strings
                                .size()]));
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });
            } else {
                friendCircleView.setVisibility(View.GONE);
            }

            // mId is set only here, so the menu actions target whichever entry was last shown.
            mId = workRecordItem.getId();

            String iconUrl = workRecordItem.getUserFace();

            // Type "5" swaps the normal layout for the sign-in header, which is filled from the
            // same item.
            if ("5".equals(workRecordItem.getWlType())) {
                rlSignIn.setVisibility(View.VISIBLE);
                llNormal.setVisibility(View.GONE);
                // 显示签到头部
                tvTimeSign.setText(StringUtil.getNotNullString(workRecordItem.getCreateTime()));
                changeTx(tvTypeSign, 4, workRecordItem.getState());
                if (!TextUtils.isEmpty(iconUrl)) {
                    // Relative paths are turned into full server URLs; anything already containing
                    // "http" is used as it is.
                    if (!iconUrl.contains("http"))
                        iconUrl = KtpApi.getServerUrl(iconUrl);

                    // Centre-crops the avatar and rounds it through GlideRoundTransform with 3 as
                    // its argument, without a fade animation.
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .dontAnimate()
                            .transform(new GlideRoundTransform(getActivity(), 3));

                    Glide.with(getActivity())
                            .load(iconUrl)
                            .apply(options)
                            .into(userIconSign);

                }
                tvNameSign.setText(StringUtil.getNotNullString(workRecordItem.getUserName()));
                tvDepartmentSign.setText(StringUtil.getNotNullString(workRecordItem.getDepartment()));
                tvAddressSign.setText(StringUtil.getNotNullString(workRecordItem.getAddress()));
            } else {
                //考勤日志显示"人员"
                if ("4".equals(workRecordItem.getWlType()))
                    tvEve.setText("人员");

                // Same URL rule as in the sign-in branch; the avatar is then loaded through the
                // user icon view.
                if (!TextUtils.isEmpty(iconUrl)) {
                    if (!iconUrl.contains("http"))
                        iconUrl = KtpApi.getServerUrl(iconUrl);
                    userIconView.loadWithSexFace("", iconUrl);

                }

                rlSignIn.setVisibility(View.GONE);
                llNormal.setVisibility(View.VISIBLE);
                tvName.setText(StringUtil.getNotNullString(workRecordItem.getUserName()));
                tvTime.setText(StringUtil.getNotNullString(workRecordItem.getCreateTime()));
                tvContent.setText(StringUtil.getNotNullString(workRecordItem.getContent()));
                tvDepartment.setText(StringUtil.getNotNullString(workRecordItem.getDepartment()));

                String address = workRecordItem.getAddress();
                String pPwName = workRecordItem.getpPwName();
                String pwName = workRecordItem.getPwName();

                // The address line depends on what is present. With pwName it is pPwName, pwName,
                // a space, then address, so "A", "B" and "C" give "AB C". Without pwName but with
                // an address it is pPwName plus address. With neither, it falls back to the app's
                // project name.
                if (!TextUtils.isEmpty(pwName)) {
                    tvAddress.setText(StringUtil.getNotNullString(pPwName) + pwName + " " +
                            StringUtil
                                    .getNotNullString(address));
                } else {
                    if (!TextUtils.isEmpty(address)) {
                        tvAddress.setText(StringUtil.getNotNullString(pPwName) + StringUtil
                                .getNotNullString
                                        (address));
                    } else {
                        String projectName = KtpApp.getProjectName();
                        tvAddress.setText(StringUtil.getNotNullString(projectName));
                    }
                }

                // State "2" shows the revoked mark, matching the grey badge that changeTx sets for
                // the same state.
                if ("2".equals(workRecordItem.getState())) {
                    ivRevoked.setVisibility(View.VISIBLE);
                } else {
                    ivRevoked.setVisibility(View.GONE);
                }

                String wlType = workRecordItem.getWlType();

                if (!TextUtils.isEmpty(wlType)) {

                    switch (wlType) {

                        // Quality entries show a star rating in the degree row instead of a
                        // severity text; when starNum is empty the stars are hidden.
                        case "1":
                            //1-质量反馈
                            rlDegree.setVisibility(View.VISIBLE);
                            tvDegree.setVisibility(View.GONE);
                            tvDegreeTitle.setText(getString(R.string.quality_score));

                            String starNum = workRecordItem.getStarNum();

                            if (!TextUtils.isEmpty(starNum)) {
                                customRatingBarView.setVisibility(View.VISIBLE);
                                customRatingBarView.setStar(StringUtil.parseToFloat(starNum));
                            } else {
                                customRatingBarView.setVisibility(View.GONE);
                            }

                            changeTx(tvType, 0, workRecordItem.getState());

                            break;
                        // This local arr shadows the action sheet field. Severity is 1-based, so
                        // "1" maps to arr[0] and "3" to arr[2]; values outside 1 to 3 leave the
                        // degree text unchanged.
                        case "2":
                            //2-安全问题反馈
                            String[] arr = {"严重", "普通", "警示"};
                            rlDegree.setVisibility(View.VISIBLE);
                            String severity = workRecordItem.getSeverity();
                            if (!TextUtils.isEmpty(severity)) {
                                int index = StringUtil.parseToInt(severity);
                                if (index - 1 >= 0 && index - 1 < arr.length)
                                    tvDegree.setText(arr[index - 1]);
                            }
                            changeTx(tvType, 2, workRecordItem.getState());

                            break;
                        // Behaviour entries use the same 1-based severity mapping as type "2" but
                        // get the badge at index 1.
                        case "3":
                            //3-行为反馈
                            rlDegree.setVisibility(View.VISIBLE);
                            String[] severityArr = {"严重", "普通", "警示"};
                            String severity2 = workRecordItem.getSeverity();

                            if (!TextUtils.isEmpty(severity2)) {
                                int index = StringUtil.parseToInt(severity2);
                                if (index - 1 >= 0 && index - 1 < severityArr.length)
                                    tvDegree.setText(severityArr[index - 1]);
                            }
                            changeTx(tvType, 1, workRecordItem.getState());

                            break;
                        // Attendance entries only get the badge at index 3; the degree row is not
                        // touched here.
                        case "4":
                            //考勤
                            changeTx(tvType, 3, workRecordItem.getState());
                            break;
                    }
                }

                // Workers are grouped by team name, e.g. teams X, Y, X become X with two workers
                // and Y with one. A null team name forms its own group, since HashMap accepts a
                // null key.
                List<WorkRecordBean.Worker> workList = workRecordItem.getWorkerList();

                if (workList != null && workList.size() > 0) {
                    Map<String, List<WorkRecordBean.Worker>> skuIdMap = new HashMap<String, List<WorkRecordBean.Worker>>();
                    List<WorkRecordBean.Worker> list = null;

                    for (WorkRecordBean.Worker vo : workList) {
                        list = skuIdMap.get(vo.getTeamName());
                        if (list == null) {
                            list = new ArrayList<WorkRecordBean.Worker>();
                            list.add(vo);
                            skuIdMap.put(vo.getTeamName(), list);
                        } else {
                            list.add(vo);
                        }
                    }
                    ArrayList<WorkRecordWorkerBean> workRecordWorkerBeanList = new ArrayList<>();
                    // HashMap keys come back in no fixed order, so the team groups may appear in a
                    // different order than in the source list.
                    for (String key : skuIdMap.keySet()) {
                        WorkRecordWorkerBean workRecordWorkerBean = new WorkRecordWorkerBean();
                        workRecordWorkerBean.setTeamName(key);
                        workRecordWorkerBean.setWorkList(skuIdMap.get(key));
                        workRecordWorkerBeanList.add(workRecordWorkerBean);
                        Log.i("skuIdMap", "skuId:" + key + " skuIdMap:" + skuIdMap.toString());
                    }

                    // The adapter receives data only when at least one group exists; otherwise the
                    // list keeps its earlier contents.
                    if (workRecordWorkerBeanList.size() > 0)
                        mAdapter.setData(workRecordWorkerBeanList);

                }

            }
        }
    }
}
