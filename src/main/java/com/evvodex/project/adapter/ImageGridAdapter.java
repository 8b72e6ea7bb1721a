/*
 * Backs a grid of local images and videos for picking, with an optional camera cell at position 0
 * that shifts every image index by one. getCount, getItemViewType and getItem all apply the same
 * shift, and getView inflates the camera cell separately. Selection is kept in mSelectedImages and
 * matched with contains, so it depends on the bean's equality. setData resets the selection, so
 * setDefaultSelected only works after the images have been set. Thumbnails are loaded with Glide
 * and cropped to a square cell sized from the screen width.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evvodex.project.R;
import com.evvodex.project.bean.MultiImageImageBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 图片列表
 */
public class ImageGridAdapter extends BaseAdapter {
  //--视图类型：拍照
  private static final int TYPE_CAMERA = 0;
  //--视图类型：普通物品
  private static final int TYPE_NORMAL = 1;

  private Context mContext;
  private LayoutInflater mInflater;

  private boolean showCamera = true;//--显示拍摄
  private boolean showSelectIndicator = true;//--显示选择指示器

  private List<MultiImageImageBean> mImages = new ArrayList<MultiImageImageBean>();
  private List<MultiImageImageBean> mSelectedImages = new ArrayList<MultiImageImageBean>();//--被选择的图片集合

  //--grid 宽度
  final int mGridWidth;

  /**
   * The cell width is the screen width divided by column using integer division. For example, 1080
   * px with 3 columns gives 360 px, and a column of 0 throws ArithmeticException.
   */
  public ImageGridAdapter(Context context, boolean showCamera, int column) {
    mContext = context;
    mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.showCamera = showCamera;
    //--获取屏幕宽度
    int screenWidth;
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    // Display.getSize is used from API 13 on; older versions fall back to getWidth.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
      Point size = new Point();
      wm.getDefaultDisplay().getSize(size);
      screenWidth = size.x;
    } else {
      screenWidth = wm.getDefaultDisplay().getWidth();
    }
    //--每个格子的宽度 = 屏幕宽度 / 列数
    mGridWidth = screenWidth / column;
  }

  /**
   * 是否显示选中指示器
   */
  public void showSelectIndicator(boolean b) {
    // Read only in bindData and does not refresh the grid, so the change appears when the cells
    // are next drawn.
    showSelectIndicator = b;
  }

  public void setShowCamera(boolean b) {
    // An unchanged value returns early, avoiding a needless full refresh.
    if (showCamera == b) return;
    showCamera = b;
    //--刷新列表
    notifyDataSetChanged();
  }

  public boolean isShowCamera() {
    return showCamera;
  }

  /**
   * 选中/取消 图片
   */
  public void select(MultiImageImageBean image) {
    // Toggles the image in or out of the selection, then redraws so the indicator and mask follow.
    if (mSelectedImages.contains(image)) {
      mSelectedImages.remove(image);
    } else {
      mSelectedImages.add(image);
    }
    notifyDataSetChanged();
  }

  /**
   * 设置默认选择
   */
  public void setDefaultSelected(ArrayList<String> resultList) {
    // Each path is matched against the current image list, so paths not loaded through setData are
    // skipped.
    for (String path : resultList) {
      MultiImageImageBean image = getImageByPath(path);
      if (image != null) {
        mSelectedImages.add(image);
      }
    }
    // Redraws only when the selection is non-empty afterwards.
    if (mSelectedImages.size() > 0) {
      notifyDataSetChanged();
    }
  }

  private MultiImageImageBean getImageByPath(String path) {
    if (mImages != null && mImages.size() > 0) {
      Iterator<MultiImageImageBean> iterator = mImages.iterator();
      while (iterator.hasNext()) {
        MultiImageImageBean image = iterator.next();
        // Paths are compared ignoring case, and the first match in list order is returned.
        if (image.path.equalsIgnoreCase(path)) {
          return image;
        }
      }
    }
    return null;
  }

  /**
   * 设置数据集
   */
  public void setData(List<MultiImageImageBean> images) {
    // The selection is cleared first. A non-empty list is kept by reference, not copied. An empty
    // or null list is replaced by a new empty list, so a list passed in earlier is left untouched.
    mSelectedImages.clear();

    if (images != null && images.size() > 0) {
      mImages = images;
    } else {
      mImages = new ArrayList<MultiImageImageBean>();
    }
    notifyDataSetChanged();
  }

  @Override public int getViewTypeCount() {
    return 2;
  }

  @Override public int getItemViewType(int position) {
    // With the camera shown, position 0 is the camera type and every later position is a normal
    // image; without it, every position is normal.
    return showCamera ? position == 0 ? TYPE_CAMERA : TYPE_NORMAL : TYPE_NORMAL;
  }

  @Override public int getCount() {
    // The camera cell adds one position, so 5 images give a count of 6.
    return showCamera ? mImages.size() + 1 : mImages.size();
  }

  @Override public MultiImageImageBean getItem(int position) {
    // With the camera shown, position 3 maps to mImages.get(2) and position 0 yields null.
    return showCamera ? position == 0 ? null : mImages.get(position - 1) : mImages.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    View view;
    // The camera cell is inflated fresh each time instead of reusing convertView.
    if (isShowCamera() && position == 0) {
      view = mInflater.inflate(R.layout.list_item_image_grid_camera, parent, false);
    } else {
      ViewHolder holder;
      if (convertView == null) {
        view = mInflater.inflate(R.layout.list_item_image_grid, parent, false);
        holder = new ViewHolder(view);
      } else {
        // The holder was stored as the view's tag by the ViewHolder constructor.
        holder = (ViewHolder) convertView.getTag();
        view = convertView;
      }
      // A null item (the camera slot) makes bindData return without changes.
      if (holder != null) holder.bindData(getItem(position));
    }
    return view;
  }

  class ViewHolder {
    ImageView image;
    ImageView indicator;
    ImageView ivVideo;
    View mask;
    TextView tvTime;

    ViewHolder(View view) {
      image = (ImageView) view.findViewById(R.id.image);
      indicator = (ImageView) view.findViewById(R.id.checkmark);
      ivVideo = (ImageView) view.findViewById(R.id.iv_video);
      mask = view.findViewById(R.id.mask);
      tvTime = (TextView) view.findViewById(R.id.tv_time);
      view.setTag(this);
    }

    void bindData(MultiImageImageBean data) {
      if (data == null) return;
      // The mask is cleared first and shown again below only for selected images.
      mask.setVisibility(View.GONE);
      //--视频
      if (data.fileType == MultiImageImageBean.TYPE_VIDEO) {
        indicator.setVisibility(View.GONE);
        ivVideo.setVisibility(View.VISIBLE);
        long time = data.time;
        if (time > 0) {
          tvTime.setVisibility(View.VISIBLE);
          tvTime.setText(String.valueOf(time));
        } else {
          tvTime.setVisibility(View.GONE);
        }
      } else {
        tvTime.setVisibility(View.GONE);
        ivVideo.setVisibility(View.GONE);

        // With the indicator on, a selected image gets the checked icon and the mask, and an
        // unselected one gets the empty icon.
        if (showSelectIndicator) {
          indicator.setVisibility(View.VISIBLE);
          if (mSelectedImages.contains(data)) {//--选中
            indicator.setImageResource(R.drawable.mis_btn_selected);
            mask.setVisibility(View.VISIBLE);
          } else {//--未选择
            indicator.setImageResource(R.drawable.mis_btn_unselected);
            mask.setVisibility(View.GONE);
          }
        } else {
          indicator.setVisibility(View.GONE);
        }
      }

      File imageFile = new File(data.path);
      // Existing files are loaded as centre-cropped squares of mGridWidth pixels, so each cell
      // decodes only a thumbnail. A missing file shows the error drawable directly.
      if (imageFile.exists()) {//--显示图片
        //--只显示缩略图，节省内存
        Glide.with(mContext).load(imageFile)
            .apply(new RequestOptions().centerCrop()
                .override(mGridWidth, mGridWidth)
                .placeholder(R.drawable.mis_default_error))
            .into(image);
      } else {
        image.setImageResource(R.drawable.mis_default_error);
      }
    }
  }
}
