/*
 * Recycler adapter that shows one credit event record per row: its type name, the record date and
 * the workers' photos. Binding stores the record id as the row's tag, and the holder's click
 * listener reads it back to open the detail screen. Tapping a photo opens either that worker's
 * info page or, at the fifth slot, the same detail screen. The platform flag only changes the
 * title passed to the detail screen, and the my-grade flag hides the date line.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.bean.CreditEventRecordPBean;
import com.evvodex.project.bean.PhotoEntry;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.MultipleImagesView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CreditEventRecordPlatformListAdapter extends BaseRecycleAdapter {


    private Context mContext;
    private boolean isMyGrade;//用于区分评分人列表和我的评分列表的显示
    private boolean isPlatformData;//用于区分是否是省县平台数据


    /**
     * Index mShowUserCount - 1, which is 4 (the fifth photo), opens the record detail instead of a
     * worker page; clicks on index 5 and above do nothing.
     */
    private static final int mShowUserCount = 5;//评分者显示个数


    public CreditEventRecordPlatformListAdapter(Context mContext, boolean isMyGrade) {
        this(mContext,isMyGrade,false);
    }

    /**
     * The two-argument constructor passes false for isPlatformData.
     */
    public CreditEventRecordPlatformListAdapter(Context mContext, boolean isMyGrade, boolean isPlatformData) {
        this.mContext = mContext;
        this.isMyGrade = isMyGrade;
        this.isPlatformData = isPlatformData;
    }

    /**
     * Every row uses the same view type, 0.
     */
    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        // attachToRoot is false, so layout params come from the parent while the RecyclerView adds
        // the view itself.
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_credit_event_record_platform_list, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View model, int viewType) {
        return new CreditListViewHolder(model);
    }

    @Override
    protected void onBindItemViewHolder(ViewHolder holder, int position) {
        CreditListViewHolder mHolder = (CreditListViewHolder) holder;
        final CreditEventRecordPBean.CreditEventRecord bean = (CreditEventRecordPBean.CreditEventRecord) getItem(position);


        mHolder.tvCreditEventDetail.setText(bean.getxTypename());

        // The record time is read as "yyyy/MM/dd HH:mm:ss" and shown as "yyyy-MM-dd". An empty
        // result hides the date line.
        Date lastTime = DateUtil.getFormatDate(bean.getxIntime(), "yyyy/MM/dd HH:mm:ss");
        String formatDateTime = DateUtil.getFormatDateTime(lastTime, "yyyy-MM-dd");
        if (!TextUtils.isEmpty(formatDateTime)) {
            mHolder.tvGradePeople.setText(formatDateTime);
            mHolder.tvGradePeople.setVisibility(View.VISIBLE);
        } else {
            mHolder.tvGradePeople.setVisibility(View.GONE);
        }

        // The holder's click listener reads this tag back as the String record id.
        mHolder.itemView.setTag(bean.getXlId());
        final List<CreditEventRecordPBean.Worker> workerList = bean.getWorkerList();
        if (workerList != null && workerList.size() > 0) {
            List<PhotoEntry> photoEntries = new ArrayList<>();
            // Built in step with photoEntries, with null workers skipped in both, so a photo's
            // click index points at the same worker here.
            final List<CreditEventRecordPBean.Worker> shownWorkers = new ArrayList<>();
            for (CreditEventRecordPBean.Worker uBean : workerList) {
                if (uBean != null) {
                    PhotoEntry entry = new PhotoEntry();
                    String url = uBean.getuPic();
                    entry.setName(uBean.getuRealname());
                    entry.setPath(url);
                    entry.setSex(uBean.getuSex());
                    entry.setImageId(uBean.getWorkerUid());
                    photoEntries.add(entry);
                    shownWorkers.add(uBean);
                }
            }


            mHolder.imageContainer.setStatisticsData(photoEntries, true);
            // A new listener is set on each bind so it captures this row's record and worker list.
            mHolder.imageContainer.setOnItemClickListener(new MultipleImagesView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int clickIndex) {
                    // For example, with 8 workers, index 2 opens the third worker's info page,
                    // index 4 opens the record detail, and index 6 does nothing.
                    if (shownWorkers.size() > clickIndex) {
                        if (clickIndex < mShowUserCount) {//人员照片点击事件
                            if (clickIndex == mShowUserCount - 1) {
                                toDetailFragment(view.getContext(), bean.getXlId());
                            } else {
                                String userID = shownWorkers.get(clickIndex).getWorkerUid();
                                goInfo(userID);
                            }

                        }

                    }
                }
            });
        } else {
            // Clears photos left over from a recycled row when this record has no workers.
            mHolder.imageContainer.removeAllViews();
        }


        // Overrides the date visibility set above: the date is hidden for my-grade lists, and
        // elsewhere it shows only in project mode with a non-empty date.
        if (isMyGrade) {//我的评分
            mHolder.tvGradePeople.setVisibility(View.GONE);
        } else {//评分者

            if (KtpApp.isProject() && !TextUtils.isEmpty(formatDateTime)){
                mHolder.tvGradePeople.setVisibility(View.VISIBLE);
            }else {
                mHolder.tvGradePeople.setVisibility(View.GONE);
            }
        }

    }


    class CreditListViewHolder extends ViewHolder {
        @BindView(R.id.tv_credit_event_detail)
        TextView tvCreditEventDetail;
        @BindView(R.id.image_Container)
        MultipleImagesView imageContainer;
        @BindView(R.id.tv_grade_people)
        TextView tvGradePeople;

        View itemView;


        public CreditListViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);

            // Attached once per holder. The record id is read from the tag at click time, so it
            // stays correct after the holder is rebound to another record.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String recordId = (String) v.getTag();
                    toDetailFragment(v.getContext(), recordId);
                }
            });
        }
    }

    private void toDetailFragment(Context context,String xlId){
        // Platform rows pass the black-list detail title string; all other rows pass an empty
        // title.
        CreditEventRecordDetailFragment.launch(context, xlId, isPlatformData ? context.getResources().getString(R.string.credit_event_black_list_detail) : "");
    }


    /**
     * 进入人员信息详情
     */
    private void goInfo(String userId) {
        Bundle bundle = new Bundle();
        // The worker id and a position of 1 are handed to the worker info page under these Bundle
        // keys.
        bundle.putString("com.evvodex.project.INTENT_ID", userId);
        bundle.putInt("com.evvodex.project.INTENT_POSITION", 1);
        ViewUtil.showSimpleBack(mContext, SimpleBackPage.PROJECT_WORKER_INFO, bundle);
    }
}
