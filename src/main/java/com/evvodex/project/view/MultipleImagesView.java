/*
 * Lays out a horizontal row of round avatar images, or of avatar cards with name and job text,
 * inside this LinearLayout. setCount stores the photo list and slot count, then defers sizing with
 * post so that getWidth returns the laid-out width; initView then rebuilds the children through
 * createImage, which sizes each square and attaches a listener that reports its index to the
 * OnItemClickListener. setStatisticsData is a separate path that inflates at most four cards from
 * User or PhotoEntry items. Both paths call removeAllViews first, so each call replaces the whole
 * row.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.evvodex.project.R;
import com.evvodex.project.bean.PhotoEntry;
import com.evvodex.project.bean.User;
import com.evvodex.project.util.DensityUtils;
import com.evvodex.project.util.Device;

import java.util.List;

/**
 * description :
 * 头像列表
 */

public class MultipleImagesView extends LinearLayout {

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener = listener;
    }

    private List<PhotoEntry> mImgList;//头像图片地址

    private int mChildCount;//子图数量
    private int mWidth;//控件宽度
    private int margin;//子图间间距
    private int paddingLeft;//左侧间距

    private Context mContext;

    private RequestOptions options;

    public MultipleImagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        options = RequestOptions
                .bitmapTransform(new CircleCrop());
        options.placeholder(R.drawable.ic_user_big_default);
        options.error(R.drawable.ic_user_big_default);

        //将需要的参数换算成像素
        paddingLeft = DensityUtils.dipTopx(getContext(),16);
        // Unlike paddingLeft, the spacing between images is a raw pixel value and is not converted
        // from dp.
        margin = 20;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = measureWidth(widthMeasureSpec);
        if (widthSize > 0) {
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCount(int childCount, List<PhotoEntry> imgList) {
        mImgList = imgList;
        mChildCount = childCount;
        // The runnable runs after the view has been attached and laid out, so getWidth gives the
        // real width; mWidth and the children are only ready once it has run.
        post(new Runnable() {
            @Override
            public void run() {
                // Example: a width of 1080 with paddingLeft 48 (16dp at density 3) and 5 slots
                // gives 1080 - 96 = 984, then 984 - 20 * 4 = 904 after the gaps, so each square is
                // 904 / 5 = 180 px.
                mWidth = getWidth() - paddingLeft  *2;
                mWidth = mWidth - margin*(mChildCount-1);
                initView();

            }
        });
    }

    /**
     * A null or empty list leaves the row empty after clearing it. The loop stops at the shorter
     * of mChildCount and the list size.
     */
    private void initView() {
        removeAllViews();
        setOrientation(HORIZONTAL);
        if (mImgList != null) {
            final int size = mImgList.size();

            if (size > 0) {
                for (int i = 0; i < mChildCount; i++) {
                    if (i < size) {
                        UserIconView view = createImage(i);
                        PhotoEntry photoEntry = mImgList.get(i);
                        final String url = photoEntry.getPath();
                        // The last slot shows the "more" icon instead of a photo, so that icon
                        // appears only when the list has at least mChildCount entries.
                        if (i == mChildCount - 1) {
                            Glide.with(this).load(R.drawable.more_icon).into(view);
                        } else {
                            view.loadWithSexFace(photoEntry.getSex(), url);
                        }
                    } else {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Called only from initView, after mWidth has been computed; every image is a square of mWidth
     * / mChildCount.
     */
    private UserIconView createImage(int index) {
        UserIconView view = new UserIconView(mContext);
        // The view is added before its params are read, because addView gives it default params
        // generated by this LinearLayout, and that is what makes the cast below valid.
        addView(view);
        LinearLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        layoutParams.width = mWidth / mChildCount;
        layoutParams.height = mWidth / mChildCount;
        // The first image carries the left padding plus a gap, middle images carry a gap on the
        // right, and the last has none. With a single slot, index 0 takes the first branch.
        if (index == 0) {
            layoutParams.setMargins(paddingLeft, 0, margin, 0);
        } else if (index == mChildCount - 1) {
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            layoutParams.setMargins(0, 0, margin, 0);
        }
        view.setLayoutParams(layoutParams);
        view.setOnClickListener(new ImageOnClickListener(index));
        return view;
    }



    /**
     * Captures the slot index when the image is created, so each click reports that image's
     * position in the row.
     */
    private class ImageOnClickListener implements OnClickListener {
        private int position;
        public ImageOnClickListener(int position){
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null){
                mOnItemClickListener.onItemClick(v,position);
            }
        }
    }

    /**
     * In EXACTLY mode returns the spec size. AT_MOST returns the smaller of 1 and the spec size,
     * and UNSPECIFIED keeps the starting value of 1.
     */
    private int measureWidth(int measureSpec) {
        int result = 1;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.EXACTLY://当布局的宽或者高为固定值或者为match_parent，系统将会选择EXACTLY模式
                result = specSize;
                break;
            case MeasureSpec.AT_MOST://当布局的宽或者高为wrap_content时，系统会选择AT_MOST模式
                result = Math.min(result, specSize);
                break;
            case MeasureSpec.UNSPECIFIED://当父布局为AdapterView时(ListView、ExpandableListView)，系统对子View的测量为UNSPECIFIED模式
                break;
        }
        return result;
    }

    /**
     * 用于统计界面显示,图片地址为真实头像
     */
    public void setStatisticsData(List<?> list,boolean isRealName) {
        // A null or empty list returns early and leaves the existing children in place.
        if (list == null || list.size() <= 0) return;
        removeAllViews();
        // Used when setCount's posted runnable has not yet set a width: the screen width minus
        // 55dp.
        if (mWidth <= 0) mWidth = Device.getScreenWidth() - DensityUtils.dipTopx(getContext(),55);
        setOrientation(HORIZONTAL);//默认横向布局
        createView(list,isRealName);
    }
    private void createView(List<?> list,boolean isRealName) {
        int len = list.size();
        // Example: 6 items give 4 cards, and each card is mWidth / 5 wide with 13 px margins on
        // both sides.
        len = len > 4 ? 4 : len;//最多显示4个
        for (int i = 0; i < len; i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_project_statistics_head, null, false);
            addView(view);
            LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
            layoutParams.width = mWidth / 5;
            layoutParams.setMargins(13, 0, 13, 0);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            view.setLayoutParams(layoutParams);
            UserIconView imageView = view.findViewById(R.id.iv_head);
            ImageView iv_right = view.findViewById(R.id.iv_right);
            TextView tv_name = view.findViewById(R.id.tv_name);
            TextView tv_job = view.findViewById(R.id.tv_job);

            if (i < 4) {
                // Items that are neither User nor PhotoEntry still get an inflated card, left with
                // the layout's default content.
                if (list.get(i) instanceof User) {
                    User user = (User) list.get(i);
                    if (user != null) {
                        imageView.loadWithSexFace(user.getSex(), user.getUserFace());
                        tv_job.setVisibility(VISIBLE);
                        imageView.setVisibility(VISIBLE);
                        tv_name.setVisibility(VISIBLE);
                        tv_job.setText(user.getJob());
                        // With isRealName the user name is shown; otherwise the nickname is shown,
                        // falling back to the user name when the nickname is empty.
                        if(isRealName){
                            tv_name.setText(user.getUserName());
                        }else{
                            if (TextUtils.isEmpty(user.getNickName())){
                                tv_name.setText(user.getUserName());
                            }else{
                                tv_name.setText(user.getNickName());
                            }
                        }

                    }
                } else if (list.get(i) instanceof PhotoEntry) {
                    PhotoEntry photoEntry = (PhotoEntry) list.get(i);
                    if (photoEntry != null) {
                        imageView.loadWithSexFace(photoEntry.getSex(), photoEntry.getPath());
                        imageView.setVisibility(VISIBLE);
                        tv_name.setVisibility(VISIBLE);
                        tv_name.setText(photoEntry.getName());
                    }
                }
            } else {
                iv_right.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * 监听回调
     */
    public interface OnItemClickListener{
        /**
         * position is the 0-based index of the tapped image in the row.
         */
        void onItemClick(View view, int position);
    }


}
