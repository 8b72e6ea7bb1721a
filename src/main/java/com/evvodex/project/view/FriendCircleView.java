/*
 * Lays out image thumbnails by placing children itself with View.layout rather than through
 * onMeasure. It can show a grid of up to nine pictures, or more with show-all or work-record mode,
 * a single row of up to five for album mode, one picture at its own size, or a grid of
 * avatar-and-name cells. Setters fill mUrlList or mHeadIconList and toggle mode flags. The first
 * onLayout, and the list setters once that has happened (setHeadIconList at any time), post
 * refresh. refresh clears the children, picks rows and columns in generateChildrenLayout, resizes
 * this view in layoutParams, places each child via findPosition and loads its image with Glide in
 * displayImage. Mode flags and widths must be set before data arrives, because refresh reads them
 * when it runs.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evvodex.project.R;
import com.evvodex.project.bean.FriendCircleBean;
import com.evvodex.project.bean.WorkRecordBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.util.DensityUtils;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.GlideRoundTransform;
import com.evvodex.project.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class FriendCircleView extends ViewGroup {
    private static final float DEFUALT_SPACING = 3f;

    /**
     * Receives clicks and long clicks from every image cell through ImageOnClickListener; while it
     * is null, taps are ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    private float image_ratio = 1;// 等比例调整，1 是宽高相等，1.8 是高宽比为1.8
    private float mSpacing = DEFUALT_SPACING;
    /**
     * Cell side in pixels for the three-column grid. It is recomputed on each onLayout and used by
     * layoutParams and as the fallback single-image width.
     */
    private int mSingleWidth;
    /**
     * Grid shape written by generateChildrenLayout and read by findPosition and layoutParams, so
     * it must be regenerated before children are placed.
     */
    private int mRows;
    private int mColumns;
    private boolean mIsShowAll = false; //九宫格是否显示全部图片
    /**
     * Setters that find this still true only store data, because the first onLayout will run
     * refresh.
     */
    private boolean mIsFirst = true; // 是否是第一次摆放布 只有一次对Gridlayout布局 之后无论图片怎么变化都执行refresh
    private int mWidth;//图片单位宽
    private int mTotalWidth;//总宽度
    /**
     * Zero means unset; getRealOneImageSize fills these on first use, and the values then stay for
     * later refreshes.
     */
    private int oneImageWidth; // 一张图片时候的宽度
    private int oneImageHeight; // 一张图片时候的高度
    private List<String> mUrlList = new ArrayList<String>();
    private List<WorkRecordBean.Worker> mHeadIconList = new ArrayList<WorkRecordBean.Worker>();
    private boolean isFriendIssue = false;
    private boolean isWorkRecord = false;//设置工作记录的时候没有9宫格
    private boolean isHeadIcon = false; //是否是头像列表
    private boolean isFromAlbum = false; //相册图片列表
    protected Context mContext;
    /**
     * Chooses a RatioImageView (true) or a plain ImageView (false) for each cell; setPicList
     * clears it, and no shown code sets it back.
     */
    private boolean isCircular = true;
    /**
     * Screen width in pixels, captured once in the constructor and reused by setWorkRecord and
     * setFromAlbum.
     */
    private int sceenW;

    public FriendCircleView(Context context) {
        this(context, null);
    }

    private RequestOptions mOptions;
    private Context context;

    public FriendCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        sceenW = Device.getScreenWidth();
        int type = 2;
        // Both mode flags still hold their false defaults here, so the three-column branch always
        // runs; setWorkRecord and setFromAlbum recompute the widths later. For a 1080-pixel screen
        // where dipTopx gives 150 for 50 and 9 for 3, mWidth = (1080 - 150) / 3 = 310 and
        // mTotalWidth = 310 * 3 + 9 * 2 = 948.
        if (isWorkRecord || isFromAlbum) {
            mWidth = (int) (sceenW * 0.05);
            mTotalWidth = mWidth * 5 + DensityUtils.dipTopx(context, mSpacing) * 4;
            type = 1;
        } else {
            mWidth = (sceenW - DensityUtils.dipTopx(context, 50)) / 3;
            mTotalWidth = mWidth * 3 + DensityUtils.dipTopx(context, mSpacing) * 2;
            type = 2;
        }
        // Built once and applied only to images loaded outside friend-issue mode.
        mOptions = new RequestOptions().centerCrop().dontAnimate().transform(new GlideRoundTransform(getContext(), type));

        // Attributes are read after the widths above, so a spacing set in XML does not change
        // mTotalWidth but does enter mSingleWidth in onLayout.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FriendCircleView);
        mSpacing = a.getDimension(0, DEFUALT_SPACING);
        oneImageWidth = (int) a.getDimension(1, 0);
        oneImageHeight = (int) a.getDimension(2, 0);
        image_ratio = a.getFloat(3, image_ratio);
        a.recycle();
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // At construction mUrlList is still empty and isFriendIssue still false, so the view
        // starts GONE until a setter supplies data.
        int imageSize = getListSize(mUrlList);
        if (imageSize == 0) {
            if (!isFriendIssue) {
                setVisibility(GONE);
            }
        } else {
            setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are positioned by refresh, not here. This only recomputes the cell size, e.g.
        // (948 - 3 * 2) / 3 = 314 with the default spacing, and builds the children on the very
        // first pass.
        mSingleWidth = (int) ((mTotalWidth - mSpacing * 2) / 3);
        if (mIsFirst) {
            // Posting rather than refreshing inline keeps addView and child layout out of the
            // layout pass that is currently running.
            notifyDataSetChanged();
            mIsFirst = false;
        }
    }

    public void setSpacing(float spacing) {
        mSpacing = spacing;
    }

    public void setIsShowAll(boolean isShowAll) {
        mIsShowAll = isShowAll;
    }

    public void setUrlList(List<String> urlList) {
        // Entries are copied without filtering, so empty strings are kept; a null or empty list
        // only hides the view and leaves the old URLs in place.
        if (getListSize(urlList) == 0)
            setVisibility(GONE);
        else {
            setVisibility(VISIBLE);
            if (mUrlList.size() > 0)
                mUrlList.clear();
            mUrlList.addAll(urlList);
            if (!mIsFirst)
                notifyDataSetChanged();
        }
    }

    /**
     * 朋友圈发布
     * @param picList
     */
    public void setPicList(List<FriendCircleBean.PicInfo> picList) {
        if (picList != null && picList.size() != 0) {
            isCircular = false;
            if (mUrlList.size() > 0)
                mUrlList.clear();
            for (FriendCircleBean.PicInfo pic : picList) {
                String url = pic.getPicUrl();
                if (!TextUtils.isEmpty(url))
                    mUrlList.add(url);
            }
            setVisibility(VISIBLE);
            if (!mIsFirst)
                notifyDataSetChanged();
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 工作记录
     * @param picList
     */
    public void setWorkRecordList(List<WorkRecordBean.Pic> picList) {
        if (picList != null && picList.size() != 0) {
            if (mUrlList.size() > 0)
                mUrlList.clear();
            for (WorkRecordBean.Pic pic : picList) {
                String url = pic.getPic();
                if (!TextUtils.isEmpty(url))
                    mUrlList.add(url);
            }
            setVisibility(VISIBLE);
            if (!mIsFirst)
                notifyDataSetChanged();
        } else {
            setVisibility(GONE);
        }
    }
    /**
     * Works like setUrlList except that blank URLs are dropped, which can shift the positions
     * reported to OnItemClickListener relative to the caller's list.
     */
    public void setSafeEventList(List<String> urlList) {
        if (urlList != null && urlList.size() != 0) {
            if (mUrlList.size() > 0)
                mUrlList.clear();
            for (String url : urlList) {
                if (!TextUtils.isEmpty(url))
                    mUrlList.add(url);
            }
            setVisibility(VISIBLE);
            if (!mIsFirst)
                notifyDataSetChanged();
        } else {
            setVisibility(GONE);
        }
    }

    public void notifyDataSetChanged() {
        // The TimerTask serves only as a Runnable. post queues it so refresh runs on the UI thread
        // after the current pass, and several setter calls in one frame each queue a full rebuild.
        post(new TimerTask() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    private void refresh() {
        // Each refresh rebuilds every child from scratch, so cells are never reused between
        // updates.
        if (getChildCount() > 0)
            removeAllViews();
        // setHeadIcon(true) must come before setHeadIconList; otherwise this posted refresh takes
        // the URL branch.
        if (isHeadIcon) {
            int headCount = mHeadIconList.size();
            generateChildrenLayout(headCount);
            layoutParams();
            for (int i = 0; i < headCount; i++) {
                WorkRecordBean.Worker worker = mHeadIconList.get(i);
                // A null worker leaves its grid cell empty, while later workers keep their own
                // positions.
                if (worker != null) {
                    LinearLayout ll = new LinearLayout(mContext);
                    ll.setOrientation(LinearLayout.VERTICAL);
                    // layoutImageView adds ll to this view first, which gives it the non-null
                    // LayoutParams read on the next line.
                    layoutImageView(ll, i);
                    ViewGroup.LayoutParams params = ll.getLayoutParams();
                    params.width = mWidth;
                    ll.setLayoutParams(params);

                    UserIconView userIconView = new UserIconView(mContext);
                    ll.addView(userIconView);

                    TextView tv = new TextView(mContext);
                    ll.addView(tv);

                    String userIcon = worker.getUserPic();
                    // Relative picture paths are expanded with KtpApi.getServerUrl; values already
                    // starting with http are used as they are.
                    if (!TextUtils.isEmpty(userIcon) && !userIcon.startsWith("http")) {
                        userIcon = KtpApi.getServerUrl(userIcon);
                    }
                    userIconView.loadWithSexFace("", userIcon);
                    tv.setText(worker.getUserName());
                }
                Log.i("childnum", getChildCount() + "");
            }
        } else {
            int itemCount = getListSize(mUrlList);
            if (isFriendIssue) {     //朋友圈发布添加图片
                // In friend-issue mode, one extra cell holds the add-photo button while there are
                // fewer than nine pictures. For example, 4 URLs give 5 cells, and cell 4 gets a
                // null URL that displayImage turns into ic_add_photos. An empty list still shows
                // that one cell.
                if (itemCount < 9) {
                    itemCount++;
                }
            } else if (itemCount > 0) {
                setVisibility(VISIBLE);
            } else {
                setVisibility(View.GONE);
                return;
            }
            // Album mode shows at most five pictures in one row, sized by the five-column width in
            // layoutImageViewSingleLine.
            if (!isFriendIssue && isFromAlbum) {  //相册图片显示一排
                if (itemCount > 5) {
                    itemCount = 5;
                }
                generateChildrenLayout(itemCount);
                layoutParams();
                for (int i = 0; i < itemCount; i++) {
                    String url = i < mUrlList.size() ? mUrlList.get(i) : null;
                    //判断是否设置圆角
                    ImageView imageView = isCircular ? createImageView(i, url) : createNormalImageView(i);
                    layoutImageViewSingleLine(imageView, i, url);
                }
            } else if (!isFriendIssue && itemCount == 1 && !isWorkRecord) {
                String url = mUrlList.get(0);
                ImageView imageView = null;
                //判断是否设置圆角
                if (isCircular) {
                    imageView = createImageView(0, url);
                } else {
                    imageView = createNormalImageView(0);
                }
                getRealOneImageSize();
                imageView.layout(0, 0, oneImageWidth, oneImageHeight);
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.height = oneImageHeight;
                layoutParams.width = oneImageWidth;
                setLayoutParams(layoutParams);
                addView(imageView);
                displayImage(0, imageView, url);
            } else {
                // The grid stops at nine pictures unless show-all or work-record mode is on; any
                // extra URLs are not drawn.
                if (!isWorkRecord && !mIsShowAll && itemCount > 9) {
                    itemCount = 9;
                }
                generateChildrenLayout(itemCount);
                layoutParams();
                for (int i = 0; i < itemCount; i++) {
                    String url = i < mUrlList.size() ? mUrlList.get(i) : null;
                    //判断是否设置圆角
                    ImageView imageView = isCircular ? createImageView(i, url) : createNormalImageView(i);
                   layoutImageView(imageView, i, url);
                }
            }
        }
    }

    /**
     * 当放置一张图片的时候计算图片的大小
     */
    private void getRealOneImageSize() {
        // Zero attribute values fall back to the grid cell width and the height ratio, e.g.
        // mSingleWidth 314 and image_ratio 1.8 give 314 by 565.
        if (oneImageWidth == 0)
            oneImageWidth = mSingleWidth;
        if (oneImageHeight == 0)
            oneImageHeight = (int) (oneImageWidth * image_ratio);
    }

    private void layoutParams() {
        int singleWidth = mSingleWidth;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // The height covers all rows plus the gaps between them, e.g. two rows of 314 with spacing
        // 3 give 631; album mode uses mWidth instead, one cell high.
        int height = (int) (singleWidth * mRows + mSpacing * (mRows - 1));
        layoutParams.height = isFromAlbum ? mWidth : height;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(layoutParams);
    }

    /**
     * 设置圆角
     *
     * @param pos
     * @param url
     */
    private RatioImageView createImageView(int pos, String url) {
        // Both factories attach a single ImageOnClickListener for click and long click, bound to
        // the cell index pos; url is not used here.
        RatioImageView imageView = new RatioImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new ImageOnClickListener(pos));
        imageView.setOnLongClickListener(new ImageOnClickListener(pos));
        return imageView;
    }

    private ImageView createNormalImageView(int pos) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new ImageOnClickListener(pos));
        imageView.setOnLongClickListener(new ImageOnClickListener(pos));
        return imageView;
    }

    /**
     * 布置九宫格图片摆放
     */
    private void layoutImageView(ImageView iv, int pos, String url) {
        int singleWidth = (int) ((mTotalWidth - mSpacing * 2) / 3);

        int[] position = findPosition(pos);
        // Left and top step by one cell plus spacing, so with a cell of 314 and spacing 3, cell
        // (1, 2) starts at x = 2 * 317 = 634 and y = 317.
        int left = (int) ((singleWidth + mSpacing) * position[1]);
        int top = (int) ((singleWidth + mSpacing) * position[0]);
        int right = left + singleWidth;
        int bottom = top + singleWidth;
        iv.layout(left, top, right, bottom);

        // addView must come before displayImage, which reads and edits the LayoutParams that
        // addView assigns.
        addView(iv);
        displayImage(pos, iv, url);
    }

    /**
     * 布置头像列表项
     */
    private void layoutImageView(View v, int pos) {
        int singleWidth = (int) ((mTotalWidth - mSpacing * 2) / 3);

        int[] position = findPosition(pos);
        int left = (int) ((singleWidth + mSpacing) * position[1]);
        int top = (int) ((singleWidth + mSpacing) * position[0]);
        int right = left + singleWidth;
        int bottom = top + singleWidth;
        v.layout(left, top, right, bottom);

        addView(v);
    }

    /**
     * 布置单排图片摆放
     */
    private void layoutImageViewSingleLine(ImageView iv, int pos, String url) {
        // Five columns share mTotalWidth with four gaps; with mTotalWidth 806 and spacing 3, each
        // cell is (806 - 12) / 5 = 158 pixels.
        int singleWidth = (int) ((mTotalWidth - mSpacing * 4) / 5);

        int[] position = findPosition(pos);
        int left = (int) ((singleWidth + mSpacing) * position[1]);
        int top = (int) ((singleWidth + mSpacing) * position[0]);
        int right = left + singleWidth;
        int bottom = top + singleWidth;
        iv.layout(left, top, right, bottom);

        addView(iv);
        displayImage(pos, iv, url);
    }

    private void layoutImageView(View v, int pos, ViewGroup.LayoutParams params) {
        int singleWidth = (int) ((mTotalWidth - mSpacing * 2) / 3);

        int[] position = findPosition(pos);
        int left = (int) ((singleWidth + mSpacing) * position[1]);
        int top = (int) ((singleWidth + mSpacing) * position[0]);
        int right = left + singleWidth;
        int bottom = top + singleWidth;
        v.layout(left, top, right, bottom);

        // Unlike the other overloads, this one attaches the caller's params together with the
        // child.
        addView(v, params);
    }

    /**
     * 确定每条图片位置
     *
     * @param childNum
     * @return
     */
    private int[] findPosition(int childNum) {
        // Scans the rows-by-columns grid in row-major order. For example, index 4 with three
        // columns is row 1, column 1, and in the two-column layout for four pictures index 2 is
        // row 1, column 0. An index with no matching cell yields row 0, column 0.
        int[] position = new int[2];
        for (int i = 0; i < mRows; i++) {
            for (int j = 0; j < mColumns; j++) {
                if ((i * mColumns + j) == childNum) {
                    position[0] = i; //行
                    position[1] = j; //列
                    // break leaves only the inner loop; the outer loop keeps going but finds no
                    // other match.
                    break;
                }
            }
        }

        return position;
    }

    /**
     * 计算摆放规则摆放格式
     *
     * @param length
     */
    private void generateChildrenLayout(int length) {

        // Three-column rules: up to three pictures sit in one row, and four outside friend-issue
        // mode form a two-by-two. Five or six form two rows of three. More form three rows, or
        // ceil(length / 3) rows with show-all, e.g. 10 gives 4.
        if (!isWorkRecord && !isFromAlbum) {
            if (length <= 3) {//一行
                mRows = 1;
                mColumns = length;
            } else if (length <= 6) {//两行
                mRows = 2;
                mColumns = 3;
                if (!isFriendIssue) {
                    if (length == 4) {
                        mColumns = 2;
                    }
                }
            } else {//多行
                mColumns = 3; //初始化每行3个元素
                if (mIsShowAll) { //用户设置是否显示全部
                    mRows = length / 3; //行数
                    if (length % 3 > 0)
                        mRows++;
                } else {//显示9宫格
                    mRows = 3;
                }
            }
        } else {
            // Work-record and album modes use up to five columns in at most two rows.
            if (length <= 5) {//一行
                mRows = 1;
                mColumns = length;
            } else {//两行
                mRows = 2;
                mColumns = 5;
            }
        }
    }

    private class ImageOnClickListener implements OnClickListener, OnLongClickListener {

        private int position;

        public ImageOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null)
                mOnItemClickListener.onItemClick(v, position);
        }

        @Override
        public boolean onLongClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemLongClick(v, position);
            }
            // Returning true consumes the long press, so no click fires after it.
            return true;
        }

    }

    private int getListSize(List<String> list) {
        // Treats null like an empty list, so callers need no null check.
        if (list == null || list.size() == 0)
            return 0;
        return list.size();
    }

    /**
     * 利用Glide加载图片
     *
     * @param pos
     * @param imageView
     * @param url
     */
    protected void displayImage(int pos, ImageView imageView, String url) {
        // Only URLs on the upload domain are rewritten with StringUtil.getThumb400; other URLs
        // load unchanged.
        if (!TextUtils.isEmpty(url) && url.contains(KtpApi.getUpLoadPicDomainName())) {
            url = StringUtil.getThumb400(url);
        }
        try {
            // Every caller adds imageView before reaching this point, so getLayoutParams is
            // non-null here. Each cell gets an mWidth square, and any exception is printed instead
            // of stopping the rebuild.
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = mWidth;
            params.height = mWidth;
            imageView.setLayoutParams(params);
            if (imageView != null && mContext != null) {
                imageView.setAdjustViewBounds(true);
                // pos equal to the URL count is the extra add-photo cell appended by refresh;
                // friend-issue pictures load without mOptions.
                if (isFriendIssue && pos == mUrlList.size()) {//最后一个item
                    Glide.with(mContext).load(R.drawable.ic_add_photos).into(imageView);
                } else if (isFriendIssue) {
                    Glide.with(mContext).load(url).into(imageView);
                } else {
                    Glide.with(mContext).load(url).apply(mOptions).into(imageView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnItemClickListener(OnItemClickListener imageListListener) {
        mOnItemClickListener = imageListListener;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setFriendIssue(boolean isFriendIssue) {
        this.isFriendIssue = isFriendIssue;
    }

    public void setWorkRecord(boolean isWorkRecord) {
        // Recomputes five-cell widths whatever the argument, e.g. 1080 * 0.068 gives 73 pixels per
        // cell. Call it before supplying data so refresh sees the new sizes.
        mWidth = (int) (sceenW * 0.068);
        mTotalWidth = mWidth * 5 + DensityUtils.dipTopx(context, mSpacing) * 4;
        this.isWorkRecord = isWorkRecord;
    }

    public void setHeadIcon(boolean isHeadIcon) {
        this.isHeadIcon = isHeadIcon;
    }

    public void setHeadIconList(List<WorkRecordBean.Worker> list) {
        if (list != null && list.size() != 0) {
            setVisibility(View.VISIBLE);
            // The caller's list is kept by reference, and this setter posts a refresh even before
            // the first layout.
            this.mHeadIconList = list;
            notifyDataSetChanged();
        } else {
            setVisibility(View.GONE);
        }
    }

    //相册图片
    public void setFromAlbum() {
        isFromAlbum = true;
        // Gives each picture a seventh of the screen, e.g. 1080 / 7 = 154, so mTotalWidth becomes
        // 154 * 5 plus four spacings.
        mWidth = sceenW / 7;
        mTotalWidth = mWidth * 5 + DensityUtils.dipTopx(context, mSpacing) * 4;
    }
}
