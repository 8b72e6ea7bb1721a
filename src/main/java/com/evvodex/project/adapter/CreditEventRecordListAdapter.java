/*
 * Shows credit event records in a recycler list, one row per record. onCreateItemView inflates the
 * row, onCreateItemViewHolder wraps it in a CreditListViewHolder, and onBindItemViewHolder fills
 * it from the record at that position. Each row gets the event type name, a day-only rating date,
 * a signed and colored score, a strip of worker photos and, outside the person's own view, a label
 * for the rated person. Taps on the detail area or on the last counted photo slot open the record
 * detail through toDetailFragment, and taps on other photo slots open that worker's info through
 * goInfo. The isMyGrade and isPlatformData flags are fixed at construction and choose the label
 * and the detail list type.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.bean.CreditEventRecordPBean;
import com.evvodex.project.bean.PhotoEntry;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.fragment.CreditEventRecordDetailFragment;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.MultipleImagesView;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录列表
 *
 */
public class CreditEventRecordListAdapter extends BaseRecycleAdapter {

    /**
     * 是否是人员自己界面
     */
    private boolean isMyGrade;

    /**
     * 是否是平台数据
     */
    private boolean isPlatformData;

    /**
     * Photo slots with index 0 to 4 react to taps, and slot 4 (5 - 1) opens the record detail
     * instead of a worker.
     */
    private static final int mShowUserCount = 5;

    /**
     * Used for colors, strings and opening the worker info page.
     */
    private Context mContext;

    /**
     * Leaves isPlatformData false, so the rated person label uses the formatted name string and
     * the detail page gets an empty list type.
     */
    public CreditEventRecordListAdapter(Context context, boolean isMyGrade) {
        this(context, isMyGrade, false);
    }

    public CreditEventRecordListAdapter(Context context, boolean isMyGrade,
                                        boolean isPlatformData) {
        this.mContext = context;
        this.isMyGrade = isMyGrade;
        this.isPlatformData = isPlatformData;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        // Inflates without attaching, because the recycler adds the row to the parent itself.
        return getLayoutInflater(parent.getContext())
                .inflate(R.layout.list_item_credit_event_record, parent, false);
    }

    @Override
    protected BaseRecycleAdapter.ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new CreditListViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder viewHolder, int position) {
        // 数据绑定
        CreditListViewHolder holder = (CreditListViewHolder) viewHolder;
        // Every item in this adapter must be a CreditEventRecord, or the cast fails.
        final CreditEventRecordPBean.CreditEventRecord bean =
            (CreditEventRecordPBean.CreditEventRecord) getItem(position);
        holder.tvCreditEventDetail.setText(bean.getxTypename());
        // The record time is parsed with the slash pattern that includes a clock time, then
        // printed again with only the dashed year, month and day.
        String dateTime = DateUtil.getFormatDateTime(
            DateUtil.getFormatDate(bean.getxIntime(), "yyyy/MM/dd HH:mm:ss"), "yyyy-MM-dd");
        holder.tvDate.setText("评分日期 " + dateTime);
        // Holders are reused, so the record id is stored on the tag at every bind, and the click
        // listener set in the holder reads it back.
        holder.mRlDetailContainer.setTag(bean.getXlId());

        String state = bean.getxState();
        String fen = bean.getxFen();
        // State "1" shows the score in blue with "+", and "2" shows it in red with "-". Any other
        // state clears the score text.
        switch (state) {
            case "1":
                holder.tvScoreAll.setTextColor(
                    mContext.getResources().getColor(R.color.blue_0d8cf8));
                holder.tvScoreAll.setText("+" + fen);
                break;
            case "2":
                holder.tvScoreAll.setTextColor(
                    mContext.getResources().getColor(R.color.red_d64638));
                holder.tvScoreAll.setText("-" + fen);
                break;
            default:
                holder.tvScoreAll.setText("");
                break;
        }
        // With a null or empty worker list, this bind clears the image strip and its click
        // listener.
        final List<CreditEventRecordPBean.Worker> workerList = bean.getWorkerList();
        if (workerList != null && workerList.size() > 0) {
            // A fresh list is built at each bind, and null workers are skipped, so an index into
            // workers can point past null entries in workerList.
            final List<PhotoEntry> workers = new ArrayList<>();
            for (CreditEventRecordPBean.Worker worker : workerList) {
                if (worker != null) {
                    PhotoEntry workerEntry = new PhotoEntry();
                    String userPic = worker.getuPic();
                    workerEntry.setName(worker.getuRealname());
                    workerEntry.setPath(userPic);
                    workerEntry.setSex(worker.getuSex());
                    // The worker uid is stored as the image id so a tap can read it back for
                    // goInfo.
                    workerEntry.setImageId(worker.getWorkerUid());
                    workers.add(workerEntry);
                }
            }
            holder.imageContainer.setStatisticsData(workers, true);

            // A new listener is set at each bind so it captures this record's workers and id, not
            // those of the holder's previous record.
            holder.imageContainer
                .setOnItemClickListener(new MultipleImagesView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The position must exist among the workers and be below mShowUserCount.
                        // Only the last visible slot goes to the detail; the others open that
                        // worker's info.
                        if (workers.size() > position && position < mShowUserCount) {
                            // 最后一个位置进入详情
                            if (position == mShowUserCount - 1) {
                                // With seven workers, a tap on slot 4 opens this record's detail,
                                // slots 0 to 3 open the matching worker's info, and slots 5 and 6
                                // do nothing.
                                toDetailFragment(view.getContext(), bean.getXlId());
                            } else {
                                String workerUid = workers.get(position).getImageId();
                                goInfo(workerUid);
                            }
                        }
                    }
                });
        } else {
            holder.imageContainer.removeAllViews();
            holder.imageContainer.setOnItemClickListener(null);
        }
        // 我的时候不显示受评人
        if (this.isMyGrade) {
            holder.tvScoreAll.setVisibility(View.VISIBLE);
            holder.tvGradePeople.setVisibility(View.GONE);
        } else {
            // Outside the person's own view, the label is visible only when KtpApp.isProject()
            // returns true, but its text is still set below.
            if (KtpApp.isProject()) {
                holder.tvGradePeople.setVisibility(View.VISIBLE);
            } else {
                holder.tvGradePeople.setVisibility(View.GONE);
            }
            if (isPlatformData) {
                String userName = StringUtil.getNotNullString(bean.getpName());
                // A ten-character name, for example, becomes its first eight characters followed
                // by "...".
                if (userName.length() > 8) {
                    userName = userName.substring(0, 8) + "...";
                }
                holder.tvGradePeople.setText(userName);
                holder.tvGradePeople.setBackgroundResource(R.drawable.bg_round_text_085c7a);
                holder.tvGradePeople.setTextColor(Color.WHITE);
            } else {
                // The record's real name is inserted into the sp_check_list_person format string.
                holder.tvGradePeople.setText(
                    mContext.getString(R.string.sp_check_list_person, bean.getuRealname()));
            }

            // Both branches show the score, so a recycled holder never stays hidden.
            holder.tvScoreAll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getOtherItemViewType(int position) {
        // All rows share one item view type.
        return 0;
    }

    /**
     * 跳转到记录详情界面
     *
     * @param xlId 记录id
     */
    private void toDetailFragment(Context context, String xlId) {
        // The list type stays empty unless this adapter shows platform data, in which case it
        // holds the credit_event_black_list_detail string.
        String listType = "";
        if (isPlatformData) {
            Resources res = context.getResources();
            listType = res.getString(R.string.credit_event_black_list_detail);
        }
        CreditEventRecordDetailFragment.launch(context, xlId, listType);
    }

    /**
     * 进入某个人员的个人信息
     *
     * @param workerUid 人员uid
     */
    private void goInfo(String workerUid) {
        // The worker uid is passed under the INTENT_ID key and the fixed value 1 under the
        // INTENT_POSITION key, for the PROJECT_WORKER_INFO page.
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_ID", workerUid);
        bundle.putInt("com.evvodex.project.INTENT_POSITION", 1);
        ViewUtil.showSimpleBack(mContext, SimpleBackPage.PROJECT_WORKER_INFO, bundle);
    }

    /**
     * Not static, so its click listener can call the adapter's toDetailFragment and see
     * isPlatformData.
     */
    class CreditListViewHolder extends ViewHolder {

        // 事件名字
        @BindView(R.id.tv_credit_event_detail)
        TextView tvCreditEventDetail;

        // 评分对应的日期
        @BindView(R.id.tv_date)
        TextView tvDate;

        // 参与受评人员图片
        @BindView(R.id.image_Container)
        MultipleImagesView imageContainer;

        @BindView(R.id.rl_detail_container)
        RelativeLayout mRlDetailContainer;

        // 评分的总分
        @BindView(R.id.tv_score_all)
        TextView tvScoreAll;

        @BindView(R.id.tv_grade_people)
        TextView tvGradePeople;

        public CreditListViewHolder(View itemView) {
            super(itemView);
            // Must run before the listener is attached, since it fills mRlDetailContainer.
            ButterKnife.bind(this, itemView);
            mRlDetailContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the id set by the latest bind, so one listener per holder
                    // serves every record it shows.
                    String xlId = (String) v.getTag();
                    toDetailFragment(v.getContext(), xlId);
                }
            });
        }
    }
}
