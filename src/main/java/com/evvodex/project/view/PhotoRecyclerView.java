/*
 * Wraps a RecyclerView around ChooseFeedbackImageAdapter: setData builds a fresh adapter and
 * registers this view as its click, move and add-photo listener, and each adapter callback is
 * passed on to whichever listener the owner set through the matching setter. The data accessors
 * delegate to the current adapter and fall back to null or 0 until setData has run, so owners such
 * as PhotoSelectView call setData once before appending.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.evvodex.project.adapter.ChooseFeedbackImageAdapter;
import com.evvodex.project.bean.PhotoEntry;

import java.util.List;

public class PhotoRecyclerView extends RecyclerView implements ChooseFeedbackImageAdapter.OnAddPhotoItemClickListener, ChooseFeedbackImageAdapter.OnItmeClickListener, ChooseFeedbackImageAdapter.OnPhotoMoveClickListener {


    /**
     * Null until the first setData call; each later call replaces it.
     */
    private ChooseFeedbackImageAdapter mAdapter;

    private OnItmeClickListener mlistener;

    private OnPhotoMoveClickListener mOnPhotoMoveClickListener;

    private OnAddPhotoItemClickListener mOnAddPhotoItemClickListener;

    public PhotoRecyclerView(Context context) {
        super(context);
        init();
    }

    public PhotoRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Installs the grid layout manager at construction, so it exists before any adapter; it
        // receives the same 5 that setData passes to the adapter, plus this view.
        setLayoutManager(new PhotoGridLayoutManager(getContext(), 5, this));
    }

    public void setData(List<PhotoEntry> list) {
        setData(list, false);
    }

    /**
     * Each call discards the previous adapter and its contents, so photos appended earlier are
     * dropped; the owner listeners stored on this view survive because the new adapter reports
     * back to this view, not to them.
     */
    public void setData(List<PhotoEntry> list, boolean isLocate) {
        mAdapter = new ChooseFeedbackImageAdapter(getContext(), 5, isLocate);
        mAdapter.appendList(list);
        setAdapter(mAdapter);
        mAdapter.setOnItmeClickListener(this);
        mAdapter.setOnPhotoMoveClickListener(this);
        mAdapter.setOnAddPhotoItemClickListener(this);
    }

    public void appendPhoto(PhotoEntry data) {
        if (mAdapter != null) {
            mAdapter.appendPhoto(data);
        }
    }

    /**
     * Returns null, not an empty list, when setData has not yet run.
     */
    public List<PhotoEntry> getData() {
        if (mAdapter != null) {
            return mAdapter.getData();
        }
        return null;
    }

    public int getDataSize() {
        if (mAdapter != null) {
            return mAdapter.getDataSize();
        }
        return 0;
    }

    @Override
    public ChooseFeedbackImageAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void onAddPhotoItemClick() {
        // Callbacks are dropped silently when no owner listener has been set.
        if (mAdapter != null && mOnAddPhotoItemClickListener != null) {
            mOnAddPhotoItemClickListener.onAddPhotoItemClick();
        }
    }

    @Override
    public void onItemClicked(int position) {
        if (mAdapter != null && mlistener != null) {
            mlistener.onItemClicked(position);
        }
    }

    @Override
    public void onPhotoMoved() {
        if (mOnPhotoMoveClickListener != null) {
            mOnPhotoMoveClickListener.onPhotoMoved();
        }
    }

    public interface OnItmeClickListener {
        void onItemClicked(int position);
    }


    public interface OnPhotoMoveClickListener {
        void onPhotoMoved();
    }

    public void setOnAddPhotoItemClickListener(OnAddPhotoItemClickListener onAddPhotoItemClickListener) {
        mOnAddPhotoItemClickListener = onAddPhotoItemClickListener;
    }

    public void setOnItmeClickListener(OnItmeClickListener listener) {
        mlistener = listener;
    }

    public void setOnPhotoMoveClickListener(OnPhotoMoveClickListener onPhotoMoveClickListener) {
        mOnPhotoMoveClickListener = onPhotoMoveClickListener;
    }

    public interface OnAddPhotoItemClickListener {
        void onAddPhotoItemClick();
    }
}
