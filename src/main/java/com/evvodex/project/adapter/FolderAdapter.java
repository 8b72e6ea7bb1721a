/*
 * Lists image folders for a picker, with an extra first row that stands for all images. Position 0
 * shows a fixed label, the external storage path, the summed image count and the first folder's
 * cover. Position i shows folder i - 1 through the holder's bindData. lastSelected marks one row
 * with a visible indicator, and setSelectIndex moves it and redraws.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evvodex.project.R;
import com.evvodex.project.bean.MultiImageFolderBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Starts as an empty list so that getCount and getItem work before setData is called.
     */
    private List<MultiImageFolderBean> mFolders = new ArrayList<MultiImageFolderBean>();

    /**
     * Side length in pixels that Glide decodes covers to, taken from R.dimen.dimen_65.
     */
    int mImageSize;

    /**
     * Position of the marked row in adapter positions, so 0 is the all-images row.
     */
    int lastSelected = 0;

    public FolderAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mImageSize = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_65);
    }

    /**
     * 设置数据集
     *
     * @param folders
     */
    public void setData(List<MultiImageFolderBean> folders) {
        if (folders != null && folders.size() > 0) {
            // A non-empty list is kept by reference, not copied. A null or empty one clears
            // whatever list is currently held, which may be the one passed in earlier.
            mFolders = folders;
        } else {
            mFolders.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One more than the folder count for the all-images row, so an empty data set still shows
        // one row.
        return mFolders.size() + 1;
    }

    @Override
    public MultiImageFolderBean getItem(int i) {
        // Position 0 has no folder behind it, and each later position is shifted down by one, e.g.
        // position 3 returns the third folder at index 2.
        if (i == 0) return null;
        return mFolders.get(i - 1);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.list_item_folder, viewGroup, false);
            holder = new ViewHolder(view);
        } else {
            // The holder constructor stores itself as the view's tag, so a recycled view carries
            // its holder.
            holder = (ViewHolder) view.getTag();
        }
        if (holder != null) {
            if (i == 0) {
                holder.name.setText(R.string.mis_folder_all);
                holder.path.setText(Environment.getExternalStorageDirectory().getPath());
                // The total count is followed by the unit string, e.g. 12 images give "12" and
                // then that unit.
                holder.size.setText(String.format("%d%s", getTotalImageSize(), mContext.getResources().getString(R.string.mis_photo_unit)));
                if (mFolders.size() > 0) {
                    MultiImageFolderBean f = mFolders.get(0);
                    if (f != null && f.cover != null) {
                        Glide.with(mContext)
                                .load(new File(f.cover.path))
                                .apply(new RequestOptions()
                                        .override(mImageSize, mImageSize)
                                        .placeholder(R.drawable.mis_default_error))
                                .into(holder.cover);
                    } else {
                        holder.cover.setImageResource(R.drawable.mis_default_error);
                    }
                }
            } else {
                holder.bindData(getItem(i));
            }
            if (lastSelected == i) {
                holder.indicator.setVisibility(View.VISIBLE);
            } else {
                holder.indicator.setVisibility(View.INVISIBLE);
            }
        }
        return view;
    }

    private int getTotalImageSize() {
        int result = 0;
        if (mFolders != null && mFolders.size() > 0) {
            for (MultiImageFolderBean f : mFolders) {
                // Folders whose image list is null add nothing, e.g. folders with 5, null and 7
                // images give 12.
                if (f.images != null) {
                    result += f.images.size();
                }
            }
        }
        return result;
    }

    public void setSelectIndex(int i) {
        // Selecting the row that is already marked skips the redraw.
        if (lastSelected == i) return;

        lastSelected = i;
        notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return lastSelected;
    }

    class ViewHolder {
        ImageView cover;
        TextView name;
        TextView path;
        TextView size;
        ImageView indicator;

        ViewHolder(View view) {
            cover = (ImageView) view.findViewById(R.id.cover);
            name = (TextView) view.findViewById(R.id.name);
            path = (TextView) view.findViewById(R.id.path);
            size = (TextView) view.findViewById(R.id.size);
            indicator = (ImageView) view.findViewById(R.id.indicator);
            view.setTag(this);
        }

        void bindData(MultiImageFolderBean data) {
            if (data == null)
                return;
            name.setText(data.name);
            path.setText(data.path);
            if (data.images != null) {
                size.setText(String.format("%d%s", data.images.size(), mContext.getResources().getString(R.string.mis_photo_unit)));
            } else {
                // A folder without an image list shows an asterisk in place of a count.
                size.setText("*" + mContext.getResources().getString(R.string.mis_photo_unit));
            }
            if (data.cover != null) {
                Glide.with(mContext)
                        .load(new File(data.cover.path))
                        .apply(new RequestOptions()
                                .override(mImageSize, mImageSize)
                                .placeholder(R.drawable.mis_default_error))
                        .into(cover);
            } else {
                cover.setImageResource(R.drawable.mis_default_error);
            }
        }
    }
}
