/*
 * Feeds a ViewPager with home page banner images that appear to loop without end. getCount reports
 * Integer.MAX_VALUE once data exists, and instantiateItem maps each page position back onto the
 * list by remainder. ImageViews removed by destroyItem are queued and reused by createImageView,
 * so scrolling does not keep creating views. A tap on a page passes that page's Word to the
 * listener.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evvodex.project.R;
import com.evvodex.project.bean.Word;
import com.evvodex.project.common.KtpApi;

import java.util.LinkedList;
import java.util.List;

/**
 * 首页图片Adapter
 */
public class FirstPageBannerAdapter extends PagerAdapter{


    private List<Word> mData;
    private Context mContext;
    /**
     * Pool of detached ImageViews: destroyItem adds to its end and createImageView takes from its
     * front.
     */
    private LinkedList<ImageView> mViews;
    private OnItemClickListener mOnItemClickListener;

    public FirstPageBannerAdapter(Context context) {
        mContext = context;
        mViews = new LinkedList<>();
    }

    public void setDataList(List<Word> data) {
        mData = data;
        notifyDataSetChanged();
    }

    private ImageView createImageView() {
        ImageView image = mViews.pollFirst();
        if (image != null) {
            // A reused view may still hold the previous banner, so its bitmap is cleared before
            // the new load.
            image.setImageBitmap(null);
        } else {
            image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object == null) {
            return;
        }
        try {
            ImageView iv = (ImageView) object;
            container.removeView(iv);
            if (iv.getParent() != null) {
                ((ViewGroup)iv.getParent()).removeView(iv);
            }
            // The check keeps one view from entering the pool twice, which would let two pages
            // share it.
            if (!mViews.contains(iv)) {
                mViews.addLast(iv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv = createImageView();
        // Page position wraps onto the list, e.g. position 7 with three words maps to index 1.
        final Word word = mData.get(position % mData.size());
        String url = word.getIcon();
        if (!TextUtils.isEmpty(url)) {
            // A non-empty icon is resolved through KtpApi.getServerUrl; an empty or null one
            // reaches Glide unchanged.
            url = KtpApi.getServerUrl(url);
        }
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.bg_banner_loading);
        options.error(R.drawable.bg_banner_loading);
        Glide.with(mContext).load(url).apply(options).into(iv);
        iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClickListener(word);
                }
            }
        });
        container.addView(iv);
        return iv;
    }

    @Override
    public int getCount() {
        return  mData != null && mData.size() > 0 ? Integer.MAX_VALUE : 0;
    }

    @Override
    public boolean isViewFromObject( View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity comparison
        // is enough.
        return view == object;
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(Word word);
    }
}
