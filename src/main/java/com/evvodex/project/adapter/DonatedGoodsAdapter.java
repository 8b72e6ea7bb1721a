/*
 * Shows a list of image paths for donated goods, either as small square thumbnails or as a
 * full-size gallery. Relative paths are turned into server URLs, and one marker string hides the
 * image instead of loading it. Glide fills each ImageView using a shared RequestOptions object.
 * setShowSmall must be called before holders are created, because each holder sizes its icon from
 * mWidth when it is built. In small mode, tapping a thumbnail opens ImagePagerActivity with the
 * array passed to setStrArr.
 */
package com.evvodex.project.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evvodex.project.R;
import com.evvodex.project.activity.ImagePagerActivity;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.util.DensityUtils;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.StringUtil;

public class DonatedGoodsAdapter extends BaseRecycleAdapter {
    private Context mContext;
    private int mSceenW;
    private int mWidth;

    private boolean mSmall;
    private String[] mArrStr;
    private RequestOptions mOptions;

    private final String TEXT_IMG_URL = "asdfghjklzxcvbnm";

    public DonatedGoodsAdapter(Context mContext) {
        this.mContext = mContext;
        // Half the screen width minus 5dp in pixels, the square size for gallery images after the
        // fourth. On a 1080 px screen this is 540 minus the px value of 5dp.
        mSceenW = (int) (Device.getScreenWidth() * 0.5) - DensityUtils.dipTopx(mContext, 5f);
        // Defaults to a fifth of the screen width (216 px on a 1080 px screen) until setShowSmall
        // replaces it.
        mWidth = (int) (Device.getScreenWidth() * 0.2);
        mOptions = new RequestOptions().dontAnimate();
    }

    @Override
    public int getState() {
        // Always reports STATE_LESS_ONE_PAGE to the base adapter, whatever the data size.
        return STATE_LESS_ONE_PAGE;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext())
                .inflate(R.layout.list_item_donated_goods, parent, false);
    }

    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView iconView;

        public ViewHolder(int viewType, View itemView, int width) {
            super(viewType, itemView);
            ButterKnife.bind(this, itemView);

            // The cast requires iv_icon's parent in the row layout to be a LinearLayout. The
            // square set here can be replaced on each bind in gallery mode.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            iconView.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, final int position) {
        super.onBindItemViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        String item = (String) getItem(position);
        if (!TextUtils.isEmpty(item)) {
            // Any item that does not contain http is treated as a server-relative path.
            if (!item.contains("http")) {
                item = KtpApi.getServerUrl(item);
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.iconView.getLayoutParams();
            if (mSmall) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index;
                        // mSmall is read again when the tap happens, so index is position while
                        // small mode holds. The launch is skipped when mArrStr is null or too
                        // short for that index.
                        if (mSmall) {//不包括文本的图片
                            index = position;
                        } else {
                            index = position + 1;
                        }
                        if (mArrStr != null && mArrStr.length > index) {
                            // The cast means mContext must be an Activity for this tap to work.
                            ImagePagerActivity.launch((Activity) mContext, index, mArrStr);
                        }
                    }
                });
                //缩略图
                item = StringUtil.getThumb400(item);
                // mOptions is one object reused across binds, so this override stays on it for
                // later binds until the else branch below replaces it.
                mOptions.override(mWidth, mWidth).centerCrop();
            } else {
                // In gallery mode positions 0 to 3 span the full screen width with their natural
                // height, and later positions become half-width squares laid out in pairs.
                if (position > 3) {
                    mOptions.override(mSceenW, mSceenW);
                    layoutParams.width = mSceenW;
                    layoutParams.height = mSceenW;
                    // Even positions get 12 px of right padding and odd ones 12 px of left
                    // padding, which leaves a gap between the two images of each pair.
                    viewHolder.iconView.setPadding(position % 2 == 0 ? 0 : 12, 0,
                            position % 2 == 0 ? 12 : 0, 0);
                } else {
                    // A new options object drops any earlier size override, so the image loads at
                    // its own size.
                    mOptions = new RequestOptions().dontAnimate();
                    layoutParams.width = Device.getScreenWidth();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    viewHolder.iconView.setPadding(0, 0, 0, 0);
                }
                viewHolder.iconView.setLayoutParams(layoutParams);
            }

            if (!TextUtils.isEmpty(item)) {
                //处理文字转image
                if (TEXT_IMG_URL.equals(getItem(position))) {
                    viewHolder.iconView.setVisibility(View.GONE);
                    Glide.with(mContext).clear(viewHolder.iconView);
                    return;
                } else {
                    viewHolder.iconView.setVisibility(View.VISIBLE);
                }
                Glide.with(mContext)
                        .load(item)
                        .apply(mOptions)
                        .into(viewHolder.iconView);
            }
        }
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new ViewHolder(viewType, itemView, mWidth);
    }

    /**
     * Takes effect for holders created afterwards, since each ViewHolder sizes its icon from
     * mWidth in its constructor.
     */
    public void setShowSmall(boolean smallImage, int width) {
        this.mWidth = width;
        this.mSmall = smallImage;
    }

    public void setStrArr(String[] arrStr) {
        this.mArrStr = arrStr;
    }
}
