/*
 * Shows donation items as rows, each filled from a DonateBean: donor avatar and name, description,
 * price, remaining count, address, delivery type, participation counts and a horizontal strip of
 * pictures. All rows come from one layout and share a single view type. The nested ViewHolder
 * binds its views and configures the picture strip once, when it is created; onBindItemViewHolder
 * then fills those views for each position. A tap on the avatar opens the donor's profile, and a
 * tap on the row opens one of two screens, chosen by whether the current user is the donor.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.DonateBean;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.fragment.ChatUserDetailFragment;
import com.evvodex.project.fragment.DonatedGoodsReceiveTabFragment;
import com.evvodex.project.fragment.DonatedGoodsTabFragment;
import com.evvodex.project.util.DensityUtils;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.view.UserIconView;
import com.evvodex.project.view.recycleview.RecyclerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class PublicWelfareDetailAdapter extends BaseRecycleAdapter {
    private Context mContext;
    /**
     * One fifth of the screen width in pixels, computed once at construction; for example, a 1080
     * px wide screen gives 216.
     */
    private int mWidth;


    public PublicWelfareDetailAdapter(Context context) {
        mContext = context;
        mWidth = (int) (Device.getScreenWidth() / 5f);
    }

    @Override
    protected int getOtherItemViewType(int position) {
        // Every position reports type 0, so onCreateItemView always inflates the same row layout.
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int otherItemViewtype) {
        // attachToRoot false applies the row layout's params against parent without adding the
        // view; the RecyclerView attaches it itself.
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_public_welfare_detail,
                parent, false);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder vh, int position) {
        super.onBindItemViewHolder(vh, position);
        final ViewHolder viewHolder = (ViewHolder) vh;
        // The last data row gets the rounded-bottom background and rows from position 1 on get the
        // middle one; position 0 is left unchanged here unless it is also the last row.
        if (position == getDataSize() - 1) {
            viewHolder.itemView.setBackgroundResource(R.drawable.list_item_round_bottom);
        } else if (position >= 1) {
            viewHolder.itemView.setBackgroundResource(R.drawable.list_item_round_middle);
        }
        // For a null item, all binding below is skipped and the row's views keep their current
        // contents.
        final DonateBean item = (DonateBean) getItem(position);
        if (item != null) {
            viewHolder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatUserDetailFragment.luanch(mContext,
                            item.getUserId(), ChatUserDetailFragment.PageType.FriendDetail);
                }
            });
            String donAddress = item.getDonAddress();
            if (!TextUtils.isEmpty(donAddress)) {
                // The parsed map is read by the keys "city" and "county". If the county value
                // contains the city value, only the county is shown; otherwise the two are joined,
                // so city "A" and county "B" give "AB". Either result is then passed through
                // formatAddressWithoutArea.
                Map<String, String> result = StringUtil.addressResolution(donAddress);
                if (result != null) {
                    String donProvince = result.get("city");
                    String donCity = result.get("county");
                    if (!TextUtils.isEmpty(donCity) && donCity.contains(donProvince)) {
                        String address = StringUtil.getNotNullSpaceString(donCity);
                        viewHolder.tvAddress.setText(StringUtil.formatAddressWithoutArea(address));
                    } else {
                        String address = StringUtil.getNotNullString(donProvince) + StringUtil.getNotNullString(donCity);
                        viewHolder.tvAddress.setText(StringUtil.formatAddressWithoutArea(address));
                    }
                    viewHolder.tvAddress.setVisibility(View.VISIBLE);
                } else {
                    // A null parse result, like an empty address below, hides the address line.
                    viewHolder.tvAddress.setVisibility(View.GONE);
                }
            } else {
                viewHolder.tvAddress.setVisibility(View.GONE);
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compares the logged-in user's id with the donor's id: the donor opens
                    // DonatedGoodsTabFragment, and any other user opens
                    // DonatedGoodsReceiveTabFragment, both with the same item.
                    if (StringUtil.equalsNotNull(UserInfoManager.getInstance().getUserId(), item
                            .getUserId())) {
                        DonatedGoodsTabFragment.lauch(mContext, item);
                    } else {
                        DonatedGoodsReceiveTabFragment.launch(mContext, item);
                    }
                }
            });

            viewHolder.tvDescription.setText(StringUtil.getNotNullString(item.getDonDescribe()));
            viewHolder.tvName.setText(StringUtil.getNotNullString(item.getDonName()));
            // The price is formatted by convertTwoDecimal and then inserted into the old_price
            // string resource as its format argument.
            viewHolder.tvPrice.setText(mContext.getString(R.string.old_price, StringUtil.convertTwoDecimal(item
                    .getDonPrince())));
            int inventory = item.getDonInventory();
            // An inventory of zero or less shows the finished marker; the number itself is still
            // written to tvSurplusNum.
            viewHolder.ivGetFinish.setVisibility(inventory <= 0 ? View.VISIBLE : View.GONE);
            viewHolder.tvSurplusNum.setText(String.valueOf(item.getDonInventory()));
            viewHolder.iconView.loadWithSexFace(item.getUserSex(), item.getDonHead());
            // A DonPercent below 10 hides tvAfew; a value of 10 or more shows it with a fixed
            // label.
            if (item.getDonPercent() < 10) {
                viewHolder.tvAfew.setVisibility(View.GONE);
            } else {
                viewHolder.tvAfew.setVisibility(View.VISIBLE);
                viewHolder.tvAfew.setText("全新");
            }
            viewHolder.tvUnit.setText(StringUtil.getNotNullString(item.getDonUnit()));
            String donWay = item.getDonWay();
            String donPostage = item.getDonPostage();
            // donWay is split on commas. With fewer than three parts, the first part is shown, so
            // "a,b" shows "a". With three or more, a third part of exactly "1" switches to the
            // first part of donPostage, so "a,b,1" with postage "p,q" shows "p", and an empty
            // postage hides the type. Any other third part shows donWay's first part.
            if (!TextUtils.isEmpty(donWay)) {
                viewHolder.tvType.setVisibility(View.VISIBLE);
                String[] donWayStr = donWay.split(",");
                if (donWayStr != null && donWayStr.length > 0) {
                    if (donWayStr.length < 3) {
                        viewHolder.tvType.setText(StringUtil.getNotNullString(donWayStr[0]));
                    } else if ("1".equals(donWayStr[2])) {
                        if (!TextUtils.isEmpty(donPostage)) {
                            String[] donPostageStr = donPostage.split(",");
                            if (donPostageStr != null && donPostageStr.length > 0) {
                                viewHolder.tvType.setText(StringUtil.getNotNullString(donPostageStr[0]));
                            } else {
                                viewHolder.tvType.setVisibility(View.GONE);
                            }
                        } else {
                            viewHolder.tvType.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.tvType.setText(StringUtil.getNotNullString(donWayStr[0]));
                    }

                }
            } else {
                viewHolder.tvType.setVisibility(View.GONE);
            }
            // Builds the participation line by placing getJoinNum and getDonFinishSum inside fixed
            // text.
            viewHolder.tvContent.setText("参加活动" + item.getJoinNum() + "次，成功捐赠" + item.getDonFinishSum() + "次");
            String donPicture = item.getDonPicture();
            if (!TextUtils.isEmpty(donPicture)) {
                viewHolder.recyclerView.setVisibility(View.VISIBLE);
                // Each bind creates a new DonatedGoodsAdapter for the strip. It is set to small
                // items of 75 dp converted to pixels, then given the split picture list both as
                // the raw array and as a mutable ArrayList copy.
                String[] donPictureStr = donPicture.split(",");
                DonatedGoodsAdapter adapter = new DonatedGoodsAdapter(mContext);
                adapter.setShowSmall(true, DensityUtils.dipTopx(mContext, 75));
                viewHolder.recyclerView.setAdapter(adapter);
                adapter.setStrArr(donPictureStr);
                adapter.setData(new ArrayList<String>(Arrays.asList(donPictureStr)));
            } else {
                viewHolder.recyclerView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int otherItemViewtype) {
        return new ViewHolder(view);
    }

    /**
     * Holder for one donation row; ButterKnife.bind fills the annotated fields, and the picture
     * strip is configured once here, so each bind only swaps the strip's adapter.
     */
    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.iv_head) UserIconView iconView;
        @BindView(R.id.tv_name) TextView tvName;
        @BindView(R.id.tv_content) TextView tvContent;
        @BindView(R.id.tv_type) TextView tvType;
        @BindView(R.id.tv_description) TextView tvDescription;
        @BindView(R.id.tv_surplus_num) TextView tvSurplusNum;
        @BindView(R.id.tv_price) TextView tvPrice;
        @BindView(R.id.tv_a_few) TextView tvAfew;
        @BindView(R.id.tv_unit) TextView tvUnit;
        @BindView(R.id.rv_img) RecyclerView recyclerView;
        @BindView(R.id.tv_address) TextView tvAddress;
        @BindView(R.id.iv_get_finish) ImageView ivGetFinish;
        /**
         * Kept so onBindItemViewHolder can set the row's background and click listener.
         */
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
            // The strip scrolls horizontally with 10/10 item spacing and prefetches 4 items.
            // Nested scrolling is off so it does not join the outer list's scrolling, and its size
            // is declared independent of its adapter's contents.
            recyclerView.addItemDecoration(new RecyclerItemDecoration(10, 10));
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setInitialPrefetchItemCount(4);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
        }


    }
}
