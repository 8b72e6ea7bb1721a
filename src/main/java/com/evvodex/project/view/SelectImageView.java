/*
 * Shows a grid of image thumbnails that the user can add to, open or delete, and reports each
 * action through a SelectImageListener without changing the list itself. The view inflates a
 * RecyclerView with a grid of SHOW_COUNT columns and hands the path list to an inner adapter. The
 * adapter copies the list and may append a placeholder entry, which it draws as the add-photo
 * tile. Remote paths load through ViewUtil, while local files are compressed and then loaded
 * through Glide. The limit must be set before the list, because it is only read when a list is
 * passed in.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.common.SelectImageListener;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.ViewUtil;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SelectImageView extends LinearLayout {

    private Context mContext;

    private RecyclerView mRecyclerView;

    private ImageAdapter mImageAdapter;

    private int space;

    /**
     * Column count: read from the first styleable attribute when the view comes from XML, and 3
     * otherwise.
     */
    private int SHOW_COUNT = 3;

    public SelectImageView(Context context) {
        super(context);
        init(context);
    }

    public SelectImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Read before init so that the grid span and the cell width computed in the adapter both
        // use the XML column count.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SelectImageView, 0, 0);
        SHOW_COUNT = typedArray.getInt(0, 3);
        typedArray.recycle();
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mImageAdapter = new ImageAdapter(mContext);
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_select_image, null, false);
        addView(rootView);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, SHOW_COUNT));
        mRecyclerView.setAdapter(mImageAdapter);
        // With no list and no limit, this leaves only the placeholder, so a fresh view shows just
        // the add tile.
        setImageList(null);
    }

    public void setSelectLimit(int limit) {
        // Only stored here; it takes effect the next time setImageList is called.
        mImageAdapter.setLimit(limit);
    }

    public void setImageListener(SelectImageListener listener) {
        this.mImageAdapter.setImageListener(listener);
    }

    public void setImageList(List<String> images) {
        setImageList(images, true);
    }

    /**
     * With canEditable false, delete buttons are hidden and no add tile is appended.
     */
    public void setImageList(List<String> images, boolean canEditable) {
        mImageAdapter.setSelectPicList(images, canEditable);
    }

    public class ImageAdapter extends BaseRecycleAdapter {
        private Context mContext;

        private List<String> mSelectPicList;

        private SelectImageListener mImageListener;

        private int mItemWidth;

        /**
         * 0 means no limit, a positive value is the image count at which the add tile stops
         * appearing, and a negative value never lets it appear.
         */
        private int mLimit;

        // Placeholder entry that is shown as the "add photo" button
        private final String ID_TYPE_ADD = "add";

        private boolean mCanEditable;

        public ImageAdapter(Context context) {
            this.mContext = context;
            mSelectPicList = new ArrayList<>();
            // Side length of a square cell: the screen width, less two normal margins and the
            // spacing, split over the columns. The float is cast to int before the integer
            // division, e.g. (1080 - 2*30 - 10*3) / 3 = 330.
            mItemWidth = (int) (Device.getScreenWidth() - getResources().getDimension(R.dimen.app_margin_normal) * 2 - space * SHOW_COUNT) / SHOW_COUNT;
        }

        @Override
        public int getState() {
            return STATE_LESS_ONE_PAGE;
        }

        public void setSelectPicList(List<String> selectPicList) {
            setSelectPicList(selectPicList, true);
        }

        public void setSelectPicList(List<String> selectPicList, boolean canEditable) {
            // The caller's list is copied, so later changes to it reach the grid only when it is
            // set again.
            mSelectPicList.clear();
            if (selectPicList != null && !selectPicList.isEmpty()) {
                mSelectPicList.addAll(selectPicList);
            }
            mCanEditable = canEditable;
            // With limit 3, two images give [a, b, add] and three images give no add tile; limit 0
            // appends the tile whenever editing is allowed.
            if (mCanEditable && (mLimit == 0 || (mLimit > 0 && mSelectPicList.size() < mLimit))) {
                mSelectPicList.add(ID_TYPE_ADD);
            }
            notifyDataSetChanged();
        }

        public void setImageListener(SelectImageListener mImageListener) {
            this.mImageListener = mImageListener;
        }

        public void setLimit(int limit) {
            this.mLimit = limit;
        }

        @Override
        public int getItemCount() {
            return mSelectPicList.size();
        }

        @Override
        public Object getItem(int position) {
            return mSelectPicList.get(position);
        }

        @Override
        protected int getOtherItemViewType(int position) {
            return 0;
        }

        @Override
        protected View onCreateItemView(ViewGroup parent, int viewType) {
            return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_select_image, parent, false);
        }

        @Override
        protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, final int position) {
            super.onBindItemViewHolder(holder, position);
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mImageListener != null) {
                        mImageListener.onImageDelete(position);
                    }
                }
            });
            final String imagePath = (String) getItem(position);
            // Empty entries get only the delete listener and return before visibility or image are
            // set.
            if (TextUtils.isEmpty(imagePath)) {
                return;
            }
            // Any entry equal to the placeholder text is drawn as the add tile, including a real
            // path with that text.
            if (ID_TYPE_ADD.equals(imagePath)) {
                viewHolder.ivDel.setVisibility(View.GONE);
                viewHolder.ratioImageView.setVisibility(View.GONE);
                viewHolder.ivAddPhoto.setVisibility(View.VISIBLE);
                viewHolder.ivAddPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mImageListener != null) {
                            mImageListener.onImageAdd();
                        }
                    }
                });
            } else {
                viewHolder.ratioImageView.setVisibility(View.VISIBLE);
                viewHolder.ivAddPhoto.setVisibility(View.GONE);
                viewHolder.ivDel.setVisibility(mCanEditable ? View.VISIBLE : View.GONE);
                // The prefix check also matches https URLs.
                if (imagePath.startsWith("http")) {
                    ViewUtil.initNormalImage(mContext, viewHolder.ratioImageView, imagePath);
                } else {
                    try {
                        // Local files are compressed again on every bind before Glide loads the
                        // compressed copy. If compression throws an IOException, the original path
                        // goes to ViewUtil instead.
                        File file = new Compressor(mContext).compressToFile(new File(imagePath));
                        Glide.with(mContext).load(file).into(viewHolder.ratioImageView);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ViewUtil.initNormalImage(mContext, viewHolder.ratioImageView, imagePath);
                    }
                }
            }
            // Tapping a thumbnail reports its position; the add case repeats the add tile's own
            // action.
            viewHolder.ratioImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ID_TYPE_ADD.equals(imagePath)) {
                        if (mImageListener != null) {
                            mImageListener.onImageAdd();
                        }
                    } else {
                        if (mImageListener != null) {
                            mImageListener.onImageClick(position);
                        }
                    }
                }
            });
        }

        @Override
        protected ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
            return new ViewHolder(itemView);
        }

        /**
         * An inner class, so it can read the adapter's mItemWidth; the generated binding fills its
         * fields.
         */
        public class ViewHolder extends BaseRecycleAdapter.ViewHolder {
            @BindView(R.id.rl_group)
            RelativeLayout rlGroup;
            @BindView(R.id.iv_img)
            ImageView ratioImageView;
            @BindView(R.id.iv_del)
            ImageView ivDel;
            @BindView(R.id.iv_add_photo)
            ImageView ivAddPhoto;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // The cast needs rl_group's parent in list_item_select_image to be a FrameLayout.
                // Setting width and height to mItemWidth makes every cell square.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rlGroup.getLayoutParams();
                lp.width = mItemWidth;
                lp.height = mItemWidth;
                rlGroup.setLayoutParams(lp);
            }
        }
    }
}
