/*
 * Shows one credit event record. In onCreate it reads the record id and an optional title from the
 * arguments. Once the activity is created it asks the presenter for the detail, and asks again on
 * a network refresh; getDetailSuccess then fills the views. Stored content with exactly three "||"
 * parts is split into date, address and detail. Involved workers and event photos each go into a
 * five-column grid. Photo URLs are kept in mImgUrls so that tapping a photo opens the image pager
 * at that position. A failed load leaves the views unchanged.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.activity.ImagePagerActivity;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.ProjectStatisticsHeadAdapter;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.CreditEventRecordDetailBean;
import com.evvodex.project.bean.PhotoEntry;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.SimpleRecycleViewItemClickListener;
import com.evvodex.project.contract.CreditEventRecordDetailContract;
import com.evvodex.project.presenter.CreditEventRecordDetailPresenter;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.PhotoGridLayoutManager;
import com.evvodex.project.view.UploadGridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CreditEventRecordDetailFragment extends BaseFragment<CreditEventRecordDetailPresenter, CreditEventRecordDetailContract.View> implements CreditEventRecordDetailContract.View {

    @BindView(R.id.rl_detail_container)
    RelativeLayout mRlDetailContainer;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_class_names)
    TextView mTvClassNames;
    @BindView(R.id.tv_event_date)
    TextView mTvEventDate;
    @BindView(R.id.tv_event_adrress)
    TextView mTvEventAddress;
    @BindView(R.id.tv_check_content)
    TextView mTvCheckContent;
    @BindView(R.id.tv_grade_people)
    TextView mTvGradePeople;
    @BindView(R.id.tv_person_score)
    TextView mTvPersonScore;
    @BindView(R.id.recycler_persion)
    RecyclerView mRecyclerPersion;
    @BindView(R.id.recyclerDetailPhoto)
    RecyclerView mRecyclerDetailPhoto;
    @BindView(R.id.tv_photo_num)
    TextView mTvPhotoNum;
    @BindView(R.id.tv_person_score_tip)
    TextView mTvPersonScoreTip;
    @BindView(R.id.tv_check_title)
    TextView mTvCheckTitle;


    /**
     * Stays null when the arguments carry no id, and is passed unchanged to the presenter.
     */
    private String mCreditId;

    /**
     * Null until bindEventImage runs, so taps before a load with photos do nothing.
     */
    private String[] mImgUrls;//信用评分图片


    /**
     * The title is stored only when it is non-empty; initBundle then applies it as the activity
     * title.
     */
    public static void launch(Context context, String creditId, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_ID", creditId);
        if (!StringUtil.isEmpty(title)) {
            bundle.putString("com.evvodex.project.INTENT_TITLE", title);
        }
        ViewUtil.showSimpleBack(context, SimpleBackPage.CREDIT_EVENT_RECORD_DETAIL, bundle);
    }


    @Override
    protected CreditEventRecordDetailPresenter onCreatePresenter() {
        return new CreditEventRecordDetailPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_credit_event_record_detail;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before any view exists, so mCreditId is already set when
        // refreshData first runs in onActivityCreated.
        initBundle();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //有网络错误提示需求，在onViewCreated中进行init
        initNetWorkErrView(view);
        ButterKnife.bind(this, view);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The bounds check guards taps where mImgUrls is still null or shorter than the tapped
        // position.
        mRecyclerDetailPhoto.addOnItemTouchListener(new SimpleRecycleViewItemClickListener(new SimpleRecycleViewItemClickListener.SimpleOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(mImgUrls == null || mImgUrls.length <=position){
                    return;
                }
                ImagePagerActivity.launch(getActivity(), position, mImgUrls);
            }
        }));
        // The first load happens here, after onViewCreated has bound the views.
        refreshData();
    }

    @Override
    protected void onNetWorkRefresh(View view) {
        super.onNetWorkRefresh(view);
        // Retrying after a network error reloads the same record id.
        refreshData();
    }

    private void refreshData() {
        mPresenter.getDetail(mCreditId);
    }


    /**
     * 获取
     */
    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle.containsKey("com.evvodex.project.INTENT_ID")) {
            mCreditId = bundle.getString("com.evvodex.project.INTENT_ID");
        }
        if (bundle.containsKey("com.evvodex.project.INTENT_TITLE")) {
            String currentTitle = bundle.getString("com.evvodex.project.INTENT_TITLE");
            getBaseActivity().setTitle(currentTitle);
        }
    }

    /**
     * Skips null workers. A worker with no picture gets an empty path rather than a server URL.
     * Each entry carries the worker's id, real name and sex, and a new adapter and layout manager
     * are created on each call.
     */
    private void bindPersonImage(List<CreditEventRecordDetailBean.Content.WorkerListBean> pictures) {
        mRecyclerPersion.setHasFixedSize(true);
        ArrayList<PhotoEntry> mImageEntries = new ArrayList<>();
        for (CreditEventRecordDetailBean.Content.WorkerListBean picture : pictures) {
            if (null == picture) {
                continue;
            }
            String path = picture.getU_pic();
            PhotoEntry entry = new PhotoEntry(picture.getWorker_uid(), TextUtils.isEmpty(path) ? "" : KtpApi.getServerUrl(path));
            entry.setName(picture.getU_realname());
            entry.setSex(picture.getU_sex());
            mImageEntries.add(entry);
        }
        ProjectStatisticsHeadAdapter mImageAdapter = new ProjectStatisticsHeadAdapter(getContext());
        mRecyclerPersion.setLayoutManager(new PhotoGridLayoutManager(getContext(), 5, mRecyclerPersion));
        mImageAdapter.setState(BaseRecycleAdapter.STATE_LESS_ONE_PAGE);
        mRecyclerPersion.setAdapter(mImageAdapter);
        mImageAdapter.setData(mImageEntries);
    }

    /**
     * Returns at once for a null or empty list, leaving mImgUrls as it was. Otherwise mImgUrls
     * holds every URL in order, and the grid gets only the non-empty ones.
     */
    private void bindEventImage(List<String> pictures) {
        if (pictures == null || pictures.size() <= 0) {
            return;
        }
        mImgUrls = new String[pictures.size()];
        // toArray fills the presized array and returns it.
        mImgUrls = pictures.toArray(mImgUrls);

        ArrayList<PhotoEntry> mImageEntries = new ArrayList<>();
        for (int i = 0; i < pictures.size(); i++) {
            if (!StringUtil.isEmpty(pictures.get(i))) {
                PhotoEntry entry = new PhotoEntry("1      ", pictures.get(i));
                mImageEntries.add(entry);
            }
        }
        // The decoration's column count matches the five-column layout manager set below.
        mRecyclerDetailPhoto.addItemDecoration(new UploadGridSpacingItemDecoration(5, getResources().getDimensionPixelSize(R.dimen.dimen_8), true));
        mRecyclerDetailPhoto.setHasFixedSize(true);
        ProjectStatisticsHeadAdapter mImageAdapter = new ProjectStatisticsHeadAdapter(getContext());
        mImageAdapter.setShowCircle(false);
        mRecyclerDetailPhoto.setLayoutManager(new PhotoGridLayoutManager(getContext(), 5, mRecyclerDetailPhoto));
        mImageAdapter.setState(BaseRecycleAdapter.STATE_LESS_ONE_PAGE);
        mRecyclerDetailPhoto.setAdapter(mImageAdapter);
        mImageAdapter.setData(mImageEntries);
    }


    @Override
    public void getDetailSuccess(CreditEventRecordDetailBean.Content data) {
        //标题
        mTvCheckTitle.setText(R.string.credit_event_record_detail_event_detail);
        //事件种类
        mTvClassNames.setText(StringUtil.getNotNullString(data.getX_typename()));
        //事件详情
        String content = StringUtil.getNotNullString(data.getX_content()).trim();
        if (TextUtils.isEmpty(content)) {
            // Empty detail text is shown as a hint-styled placeholder.
            mTvCheckContent.setTextAppearance(getContext(), R.style.Content_hint);
            mTvCheckContent.setText("没有填写事件详情");
        } else {
            // String.split takes a regex, so the pipes are escaped, and trailing empty parts are
            // dropped. "d||Gate 3||late" gives three parts and fills all three views. "d||Gate
            // 3||" gives two, so the whole string goes into the detail view and date and address
            // stay untouched.
            String[] split = content.split("\\|\\|");
            if (split.length == 3) {
                mTvEventDate.setText(split[0]);
                mTvEventAddress.setText(split[1]);
                mTvCheckContent.setText(split[2]);
            } else {
                mTvCheckContent.setText(content);
            }
        }

        // The server time, formatted as year/month/day with a time of day, is parsed and shown as
        // year-month-day only.
        Date date = DateUtil.getFormatDate(data.getX_intime(), "yyyy/MM/dd HH:mm:ss");
        String dateStr = DateUtil.getFormatDateTime(date, "yyyy-MM-dd");
        mTvDate.setText(String.format("评分时间 %s", dateStr));
        //给我谁实施的评分
        mTvGradePeople.setText(String.format("评分人 %s", data.getU_realname()));

        List<CreditEventRecordDetailBean.Content.WorkerListBean> workerList = data.getWorker_list();
        // Workers and score appear only when the list is non-null. With score "3", state "1" shows
        // "+3分" in green and state "2" shows "-3" in red. Any other state leaves the score text as
        // it was.
        if (workerList != null) {
            bindPersonImage(workerList);
            int num = workerList.size();
            String score = data.getX_fen();
            switch (data.getX_state()) {
                case "1":
                    //加分
                    mTvPersonScore.setText("+" + score + "分");
                    mTvPersonScore.setTextColor(getActivity().getResources().getColor(R.color.score_green));
                    break;
                case "2":
                    //减分
                    mTvPersonScore.setText("-" + score);
                    mTvPersonScore.setTextColor(getActivity().getResources().getColor(R.color.score_red));
                    break;
            }
        }
        // The comma-separated relative paths are each turned into a server URL, and the count is
        // shown with the suffix "张". For example, "a.jpg,b.jpg" gives two URLs and "2张". A value
        // made only of commas splits to an empty array and gets the no-photo text.
        String pic = data.getX_pic();
        if (!TextUtils.isEmpty(pic)) {
            String[] pics = pic.split(",");
            if (pics != null && pics.length > 0) {
                List<String> picUrls = new ArrayList<>();
                for (String path : pics) {
                    picUrls.add(KtpApi.getServerUrl(path));
                }
                bindEventImage(picUrls);

                mTvPhotoNum.setText(picUrls.size() + "张");
            } else {
                mTvPhotoNum.setText("没有上传照片");
            }
        } else {
            mTvPhotoNum.setText("没有上传照片");
        }
    }

    @Override
    public void getDetailFail(String error) {
    }


}
