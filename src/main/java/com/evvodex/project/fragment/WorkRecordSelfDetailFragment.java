/*
 * Shows one work record, which arrives either whole in the fragment arguments or as an id that is
 * then fetched through WorkRecordPresenter. onCreate reads the arguments, onViewCreated binds the
 * views, and onActivityCreated draws any record passed in, then requests the detail when an id was
 * given. callbackWorkRecordDetail replaces the record and redraws. The author of the record gets a
 * more menu with a delete action; a successful delete posts an EventBus event and finishes the
 * host activity. Attachments are drawn as a single video thumbnail when the file type is 2, and as
 * an image grid otherwise.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evvodex.project.R;
import com.evvodex.project.activity.ImagePagerActivity;
import com.evvodex.project.activity.VideoPlayActivity;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.PostEvent;
import com.evvodex.project.bean.WorkRecordSelfContent;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.WorkRecordContract;
import com.evvodex.project.presenter.WorkRecordPresenter;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.GlideZoomTransform;
import com.evvodex.project.util.PackageUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.ExpandTextView;
import com.evvodex.project.view.FriendCircleView;
import com.evvodex.project.view.UserIconView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述:工作记录详情
 */

public class WorkRecordSelfDetailFragment extends BaseFragment<WorkRecordPresenter, WorkRecordContract.DetailView>
        implements WorkRecordContract.DetailView {

    /**
     * These view fields are filled by ButterKnife.bind in onViewCreated, so they are null until
     * then.
     */
    @BindView(R.id.iv_head)
    UserIconView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_org_name)
    TextView mTvOrgName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_content)
    ExpandTextView mTvExpandContent;
    @BindView(R.id.fcv_img)
    FriendCircleView mCircleView;
    @BindView(R.id.fl_video)
    RelativeLayout mRlVideo;
    @BindView(R.id.iv_video)
    ImageView mIvVideo;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_location)
    TextView mTvLocation;

    /**
     * Set only when the page was opened by id; it stays 0 for a model launch, and that skips the
     * network request in onActivityCreated.
     */
    private int mRecordId;
    /**
     * The record on screen. It comes from the arguments or is replaced by the presenter callback,
     * and its id is used for deletion.
     */
    private WorkRecordSelfContent.WorkRecordSelf mRecordSelf;

    /**
     * Opens the page with only an id, so the record is fetched after the views exist.
     */
    public static void launch(Context context, int id) {
        Bundle bundle = new Bundle();
        // The boxed Integer put here is read back with getInt in initBundle.
        bundle.putSerializable("com.evvodex.project.INTENT_ID", id);
        ViewUtil.showSimpleBack(context, SimpleBackPage.WORK_RECORD_SELF_DETAIL, bundle);
    }

    /**
     * Opens the page with the record already in hand, so it draws at once and mRecordId stays 0,
     * meaning no request is sent.
     */
    public static void launch(Context context, WorkRecordSelfContent.WorkRecordSelf recordSelf) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.evvodex.project.INTENT_MODEL", recordSelf);
        ViewUtil.showSimpleBack(context, SimpleBackPage.WORK_RECORD_SELF_DETAIL, bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be read here, before onActivityCreated relies on mRecordId and
        // mRecordSelf.
        initBundle();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Draws a passed-in record at once; for an id-only launch this returns immediately because
        // mRecordSelf is still null.
        refreshWorkRecordData();
        if (mRecordId > 0) {
            mPresenter.requestWorkRecordSelfDetail(mRecordId);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // This runs only after refreshWorkRecordData has called setHasOptionsMenu(true), which
        // happens only for the record's author.
        inflater.inflate(R.menu.menu_more, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_more:
                // The sheet has a single option, so index 0 is delete, and setIndexRed(0) shows it
                // in red.
                String[] titleStr = new String[]{"删除"};
                ActionSheet.createBuilder(getContext(), getActivity().getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles(titleStr)
                        .setIndexRed(0)
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {

                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                            }

                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                if (index == 0) {
                                    // When this succeeds, the presenter calls back
                                    // callbackDeleteSuccess.
                                    mPresenter.deleteWorkRecord(mRecordSelf.getId());
                                }
                            }

                            @Override
                            public void onCancelButtonClick(ActionSheet actionSheet) {
                            }
                        }).show();
                break;
        }
        // Returns true for every item, so each selection is treated as handled.
        return true;
    }

    @Override
    protected WorkRecordPresenter onCreatePresenter() {
        return new WorkRecordPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_work_record_self;
    }

    /**
     * Either key may be present. With no arguments or neither key, both fields keep their
     * defaults, so nothing is drawn or requested.
     */
    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle == null)
            return;

        if (bundle.containsKey("com.evvodex.project.INTENT_MODEL")) {
            mRecordSelf = (WorkRecordSelfContent.WorkRecordSelf) bundle.getSerializable("com.evvodex.project.INTENT_MODEL");
        }
        if (bundle.containsKey("com.evvodex.project.INTENT_ID")) {
            mRecordId = bundle.getInt("com.evvodex.project.INTENT_ID");
        }
    }

    @Override
    public void callbackWorkRecordDetail(WorkRecordSelfContent.WorkRecordSelf record) {
        // The empty view appears only when there is no record either way. Otherwise the fetched
        // record replaces the current one; a null record then makes refreshWorkRecordData return
        // at once, so the views keep what was drawn before.
        if (mRecordSelf == null && record == null) {
            showNoContentView(true);
        } else {
            mRecordSelf = record;
            refreshWorkRecordData();
        }
    }

    @Override
    public void callbackDeleteSuccess() {
        // WorkRecordSelfListFragment listens for this key to remove the row it opened, so the
        // event is posted before the activity closes.
        EventBus.getDefault().post(new PostEvent("post_event_delete_work_record_success", ""));
        getActivity().finish();
    }

    /**
     * Redraws every view from mRecordSelf. It can run twice, once from the arguments and once
     * after the fetch, which is why each branch sets visibility in both directions.
     */
    private void refreshWorkRecordData() {
        if (mRecordSelf == null)
            return;
        // The menu is enabled only when the logged-in user id matches the record's user id, as
        // compared by StringUtil.equalsNotNull.
        setHasOptionsMenu(StringUtil.equalsNotNull(UserInfoManager.getInstance().getUserId(), mRecordSelf.getUserId()));

        RequestOptions options = new RequestOptions();
        // The logo drawable is shown while the image loads and also if it fails.
        options.centerCrop().placeholder(R.drawable.logo_with_name_square).error(R.drawable.logo_with_name_square);

        // The video thumbnail goes through this transform, and its isVertical() is passed to the
        // video player.
        final GlideZoomTransform glideZoomTransform = new GlideZoomTransform(getActivity(), 3.5f, Device.getScreenWidth());
        String content = mRecordSelf.getContent();
        // Empty or null content hides the text view entirely, so no blank gap is left.
        if (!TextUtils.isEmpty(content)) {
            mTvExpandContent.setTextSize(16);
            mTvExpandContent.setText(content);
            mTvExpandContent.setVisibility(View.VISIBLE);
            mTvExpandContent.setTextColor(PackageUtil.getColor(R.color.normal_text));
        } else {
            mTvExpandContent.setVisibility(View.GONE);
        }

        // The listener reads mRecordSelf at click time, so after a redraw it opens the latest
        // record's user.
        mIvHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatUserDetailFragment.luanch(getActivity(), mRecordSelf.getUserId(), ChatUserDetailFragment.PageType.FriendDetail);
            }
        });

        String orgName = mRecordSelf.getOrganName();
        mTvName.setText(StringUtil.getNotNullString(mRecordSelf.getUserName()));
        mIvHead.loadWithSexFace(mRecordSelf.getSex(), mRecordSelf.getUserPic());
        mTvDesc.setText(mRecordSelf.getFillInAddress());
        mTvLocation.setText(mRecordSelf.getGpsAddress());
        mTvTime.setText(mRecordSelf.getCreateTime());
        mTvOrgName.setText(orgName);
        // The organisation line is hidden when the name is empty.
        mTvOrgName.setVisibility(!TextUtils.isEmpty(orgName) ? View.VISIBLE : View.GONE);

        // The files string is comma separated; for example "a.jpg,b.jpg" gives two entries for the
        // image grid.
        final List<String> picList = StringUtil.splitToList(mRecordSelf.getFiles(), ",");
        if (picList != null && picList.size() > 0) {
            // File type 2 is the video case, and only the first entry of the list is used as the
            // video URL.
            if (mRecordSelf.getFileType() == 2) {
                mCircleView.setVisibility(View.GONE);
                mRlVideo.setVisibility(View.VISIBLE);

                final String videoUrl = picList.get(0);
                // The thumbnail goes through the zoom transform, and the logo stands in while it
                // loads and if it fails.
                Glide.with(getActivity()).load(StringUtil.getVideoThumb(videoUrl)).apply(options.transform(glideZoomTransform)).into(mIvVideo);

                mRlVideo.setOnClickListener(new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isVertical() is read when the user clicks, after the transform has been
                        // applied to the thumbnail.
                        VideoPlayActivity.lauch(getActivity(), videoUrl, glideZoomTransform.isVertical(), true);
                    }
                });
            } else {
                mCircleView.setVisibility(View.VISIBLE);
                mRlVideo.setVisibility(View.GONE);
                // Each redraw gives the grid the full list again, replacing what it showed before.
                mCircleView.setUrlList(picList);

                mCircleView.setOnItemClickListener(new FriendCircleView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The tapped position and the whole list are passed on, so the pager opens
                        // on that image.
                        ImagePagerActivity.launch(getActivity(), position, picList.toArray(new String[picList.size()]));
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                });
            }
        } else {
            // With no files, both attachment areas are hidden.
            mCircleView.setVisibility(View.GONE);
            mRlVideo.setVisibility(View.GONE);
        }
    }

}
