/*
 * Shows up to maxShowAccount chosen photos in a RecyclerView, each with an optional delete icon,
 * and keeps the PhotoEntry list that reloadList, appendList, appendPhoto and the delete button all
 * change before refreshing the whole list. getItemViewType returns the position, so each
 * ViewHolder is created for one position and keeps it as the index used on click and delete. In
 * show mode the delete icons are hidden and isCanAddPhoto is false. Remote paths load as URLs with
 * disk caching and local paths load as files without it.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evvodex.project.R;
import com.evvodex.project.bean.PhotoEntry;
import com.evvodex.project.view.DeleteImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChooseFeedbackImageAdapter extends RecyclerView.Adapter<ChooseFeedbackImageAdapter.ViewHolder>{
    /**
     * Backing list; getData hands out this same object, so changes made through it skip
     * notifyDataSetChanged.
     */
    private List<PhotoEntry> list = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItmeClickListener mlistener;
    /**
     * Cap on rows shown and on entries appendPhoto will accept; defaults to 5.
     */
    private int maxShowAccount = 5;
    /**
     * When true, delete icons are hidden and isCanAddPhoto is false whatever the list size.
     */
    private boolean isShowMode = false;

    public interface OnAddPhotoItemClickListener{
        void onAddPhotoItemClick();
    }
    public interface OnPhotoMoveClickListener{
        void onPhotoMoved();
    }
    public interface OnItmeClickListener{
        void onItemClicked(int data);
    }

    public ChooseFeedbackImageAdapter(Context context){
       this(context,5);
    }

    /**
     * Chains to the full constructor with show mode off.
     */
    public ChooseFeedbackImageAdapter(Context context,int maxShowAccount){
        this(context,maxShowAccount,false);
    }

    public ChooseFeedbackImageAdapter(Context context,int maxShowAccount,boolean showMode){
        mContext = context;
        this.maxShowAccount = maxShowAccount;
        mInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.isShowMode = showMode;
    }

    public void setOnItmeClickListener(OnItmeClickListener listener){
        mlistener = listener;
    }

    /**
     * Replaces the whole list; a null argument leaves it empty.
     */
    public void reloadList(List<PhotoEntry> entries){
        if (entries != null) {
            list.clear();
            list.addAll(entries);
        } else {
            list.clear();
        }

        notifyDataSetChanged();
    }

    /**
     * Adds after the current entries without checking the cap, so the list can grow past
     * maxShowAccount while getItemCount still shows only that many; a null argument empties the
     * list.
     */
    public void appendList(List<PhotoEntry> entries){
        if (entries != null) {
            list.addAll(entries);
        } else {
            list.clear();
        }

        notifyDataSetChanged();
    }

    /**
     * Example: with a cap of 5 and 5 entries the call does nothing, not even a refresh; below the
     * cap a null entry adds nothing but still refreshes.
     */
    public void appendPhoto(PhotoEntry entry){
        int size = getDataSize();

        if (size < maxShowAccount){//图片最多只能有maxShowAccount张，多出来的不显示
            if (entry != null){
                list.add(entry);
            }
            notifyDataSetChanged();
        }
    }

    public List<PhotoEntry> getData(){
        return list;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public PhotoEntry getEntry(int position){
        return list.get(position);
    }

    private PhotoEntry createAddEntry(){
        return new PhotoEntry();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so every holder is created for, and only rebound to, the
        // same index it stores.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.list_item_selected_photo,parent,false),viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // getItemCount never exceeds maxShowAccount, so this holds for every bound position.
        if (position <= maxShowAccount - 1){
            if (isShowMode){
                holder.mImageView.hideDeleteImageView();
            } else {
                holder.mImageView.showDeleteImageView();
            }

            PhotoEntry info = list.get(position);

            String newUrl = info.getPath();
            RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_upload_default_image).priority(Priority.HIGH);
            Object data;
            // A null path or one not starting with http: or https: is treated as local: no disk
            // cache, and a File model, or null when the path is empty.
            if(newUrl == null || !(newUrl.startsWith("https:") || newUrl.startsWith("http:"))) {
                options = options.diskCacheStrategy(DiskCacheStrategy.NONE);
                data = TextUtils.isEmpty(info.getPath())?null:new File(info.getPath());
            } else {
                // Remote paths are passed as the string itself, with disk caching set to ALL.
                options.diskCacheStrategy(DiskCacheStrategy.ALL);
                data = info.getPath();
            }

            // FIT_XY stretches the image to the view bounds, and the background is cleared before
            // the load.
            holder.mImageView.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.mImageView.setBackgroundResource(0);

            Glide.with(mContext).load(data).apply(options).into(holder.mImageView.imageView);
        }
    }

    @Override
    public int getItemCount() {
        // Example: a cap of 5 with 7 entries shows 5 rows; 3 entries show 3.
        return Math.min(maxShowAccount,getDataSize());
    }

    public int getDataSize(){
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DeleteImageView.OnDeleteClickListener {
        /**
         * The wrapped image view carries both the tap and the delete callbacks.
         */
        private DeleteImageView mImageView;
        /**
         * Set from viewType, which equals the adapter position, and used as the list index on
         * delete and as the value sent on click.
         */
        private int position;

        public ViewHolder(View itemView,int position) {
            super(itemView);
            this.position = position;

            mImageView = (DeleteImageView) itemView.findViewById(R.id.image);
            mImageView.setOnClickListener(this);
            mImageView.setOnDeleteClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mlistener != null) {
                // Item clicks reach the listener only when isCanAddPhoto is false, which means
                // show mode or at least maxShowAccount entries.
                if (!isCanAddPhoto()) {
                    mlistener.onItemClicked(position);
                }
            }
        }

        @Override
        public void onDeleteClickListener(View v) {
            // The size check keeps remove from throwing on an empty list; the whole list is
            // refreshed so later rows shift down and rebind.
            if (list != null && list.size() > 0) {
                list.remove(position);
                notifyDataSetChanged();

                // The move listener is called only after the entry is removed and the refresh
                // requested.
                if (onPhotoMoveClickListener != null) {
                    onPhotoMoveClickListener.onPhotoMoved();
                }
            }
        }
    }

    /**
     * onClick relies on this to decide whether the item listener fires.
     */
    public boolean isCanAddPhoto(){
        // With a cap of 5, a list of up to 4 entries still counts as able to add.
        return !isShowMode && getDataSize() < maxShowAccount;
    }

    /**
     * Called after a delete removes an entry; when it is null, deletes run with no notification.
     */
    private OnPhotoMoveClickListener onPhotoMoveClickListener;
    public void setOnPhotoMoveClickListener(OnPhotoMoveClickListener onPhotoMoveClickListener) {
        this.onPhotoMoveClickListener = onPhotoMoveClickListener;
    }

    private OnAddPhotoItemClickListener onAddPhotoItemClickListener;
    public void setOnAddPhotoItemClickListener(OnAddPhotoItemClickListener onAddPhotoItemClickListener) {
        this.onAddPhotoItemClickListener = onAddPhotoItemClickListener;
    }
}
