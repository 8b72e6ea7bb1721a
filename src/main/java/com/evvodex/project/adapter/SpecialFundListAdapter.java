/*
 * Shows fund entries, each with an icon, name, description and donate button. Binding loads the
 * icon through ViewUtil.initNormalImage and passes the name and description through
 * StringUtil.getNotNullString. It then makes both the donate button and the whole row open the
 * fund's URL through WebViewFragment, titled 基金详情.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.SpecialFundInfo;
import com.evvodex.project.fragment.WebViewFragment;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;

public class SpecialFundListAdapter extends BaseRecycleAdapter {

    /**
     * Used for image loading and for launching the fund page.
     */
    private Context mContext;

    public SpecialFundListAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_spacial_fund, parent, false);
    }

    @Override
    protected void onBindItemViewHolder(ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        MyViewHolder viewHolder = (MyViewHolder) holder;
        // Items are cast to SpecialFundInfo, so the adapter's data list must hold only that type.
        SpecialFundInfo item = (SpecialFundInfo) getItem(position);
        ViewUtil.initNormalImage(mContext, viewHolder.mImage, item.getFundIcon());
        viewHolder.mTvTitle.setText(StringUtil.getNotNullString(item.getFundName()));
        viewHolder.mTvDescription.setText(StringUtil.getNotNullString(item.getFundDesc()));

        // The URL is captured per bind, and both listeners are replaced on each bind, so a
        // recycled row opens the URL of the item it currently shows.
        final String url = item.getFundUrl();
        viewHolder.mBtnDonate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewFragment.launch(mContext, "基金详情", url, false, false);
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewFragment.launch(mContext, "基金详情", url, false, false);
            }
        });
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new MyViewHolder(view);
    }

    class MyViewHolder extends ViewHolder {

        @BindView(R.id.image)
        ImageView mImage;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_description)
        TextView mTvDescription;
        @BindView(R.id.btn_donate)
        TextView mBtnDonate;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the four @BindView fields through the matching ViewBinding class; they are
            // null before this call.
            ButterKnife.bind(this, itemView);
        }
    }

}
