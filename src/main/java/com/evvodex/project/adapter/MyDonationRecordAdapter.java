/*
 * Lists donation records as rows showing the donor and receiver head images, one sentence saying
 * who gave what to whom, the deal time, and an optional evaluation made of text and a grid of
 * pictures. The base adapter inflates list_item_my_donation_record and binds it through a
 * ButterKnife ViewHolder. onBindItemViewHolder then fills the row from one DonateApplyBean.
 * Tapping a picture in the grid opens ImagePagerActivity at that index with all pictures of the
 * record, which requires the adapter's Context to be an Activity.
 */
package com.evvodex.project.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.activity.ImagePagerActivity;
import com.evvodex.project.bean.DonateApplyBean;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.FriendCircleView;

import java.util.Arrays;

public class MyDonationRecordAdapter extends BaseRecycleAdapter {

    private Context mContext;

    public MyDonationRecordAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_my_donation_record, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder vh, int position) {
        super.onBindItemViewHolder(vh, position);
        ViewHolder viewHolder = (ViewHolder) vh;

        final DonateApplyBean bean = (DonateApplyBean) getItem(position);
        if (bean != null) {
            ViewUtil.initNormalSexBorderImage(mContext, viewHolder.ivHead1, bean.getDonHead(), 0, 0, bean.getDonSex());
            ViewUtil.initNormalSexBorderImage(mContext, viewHolder.ivHead2, bean.getRecHead(), bean.getRecSex());
            String donName = StringUtil.getNotNullString(bean.getDonName());
            String recName = StringUtil.getNotNullString(bean.getRecName());
            // The unit comes from the donor side (getDonUnit), although the variable is named
            // recUnit.
            String recUnit = StringUtil.getNotNullString(bean.getDonUnit());
            // Builds the sentence donor + 给 + receiver + 捐赠 + actual sum + unit + 物品; for donor A,
            // receiver B, sum 3 and unit kg it reads A给B捐赠3kg物品.
            viewHolder.tvName.setText(donName + "给" + recName + "捐赠" + bean.getRecActualSum() + recUnit + "物品");
            viewHolder.tvTime.setText(StringUtil.getNotNullString(bean.getRecDealTime()));
            String evaDescribe = bean.getEvaDescribe();
            String evaPics = bean.getEvaPicture();
            // With neither text nor pictures the whole evaluation block is hidden. Every branch
            // below sets each view's visibility explicitly, because a recycled holder may still
            // show the previous record's state.
            if (TextUtils.isEmpty(evaDescribe) && TextUtils.isEmpty(evaPics)) {
                viewHolder.vEvaluate.setVisibility(View.GONE);
                viewHolder.tvEvaluateTitle.setVisibility(View.GONE);
                viewHolder.tvEevaluate.setVisibility(View.GONE);
                viewHolder.friendCircleView.setVisibility(View.GONE);
            } else {
                viewHolder.vEvaluate.setVisibility(View.VISIBLE);
                viewHolder.tvEvaluateTitle.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(evaDescribe)) {
                    viewHolder.tvEevaluate.setVisibility(View.GONE);
                } else {
                    viewHolder.tvEevaluate.setText(evaDescribe);
                    viewHolder.tvEevaluate.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(evaPics)) {
                    viewHolder.friendCircleView.setVisibility(View.GONE);
                } else {
                    viewHolder.friendCircleView.setVisibility(View.VISIBLE);
                    // The picture field is a comma-separated list of URLs, so "a,b" becomes two
                    // entries in the grid.
                    final String[] pics = evaPics.split(",");
                    if (pics != null) {
                        viewHolder.friendCircleView.setWorkRecord(true);
                        viewHolder.friendCircleView.setUrlList(Arrays.asList(pics));
                        // A new listener is set on each bind, and it captures this record's pics
                        // array, so a tap opens the pictures of the record currently shown.
                        viewHolder.friendCircleView.setOnItemClickListener(new FriendCircleView.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // The index is checked against the array, so a position outside
                                // the pictures opens nothing.
                                if (position >= 0 && position < pics.length) {
                                    // This cast throws ClassCastException unless the adapter was
                                    // created with an Activity.
                                    ImagePagerActivity.launch((Activity) mContext, position, pics);
                                }
                            }

                            @Override
                            public void onItemLongClick(View view, int position) {

                            }
                        });
                    }
                }
            }
        }
    }

    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {

        @BindView(R.id.iv_1)
        ImageView ivHead1;
        @BindView(R.id.iv_2)
        ImageView ivHead2;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.v_evaluate)
        View vEvaluate;
        @BindView(R.id.tv_evaluate_title)
        TextView tvEvaluateTitle;
        @BindView(R.id.tv_evaluate)
        TextView tvEevaluate;
        @BindView(R.id.fcv_img)
        FriendCircleView friendCircleView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
