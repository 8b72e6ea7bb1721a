/*
 * Shows a paged list of training videos for one video type. The type id is passed through fragment
 * arguments from newInstance, and the base list class calls sendRequestData with its paging
 * values. Like toggles go from the adapter to the presenter, which reports back through
 * toggleLikeCallback to redraw that row. EventBus events from elsewhere update the like and
 * comment counts of matching videos in place.
 */
package com.evvodex.project.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.DiscoverTrainChildAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.EducationEvent;
import com.evvodex.project.bean.TrainVideoItemBean;
import com.evvodex.project.contract.DiscoverTrainChildContract;
import com.evvodex.project.presenter.DiscoverTrainChildPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 教育子类Fragment
 */

public class DiscoverTrainChildFragment extends BaseRecycleViewFragment<DiscoverTrainChildPresenter, DiscoverTrainChildContract.View>
        implements DiscoverTrainChildContract.View {

    /**
     * Read from the arguments in onCreate and sent with every page request.
     */
    protected String mVideoType; // 视频类别标识

    public static DiscoverTrainChildFragment newInstance(String videoTypeId) {
        DiscoverTrainChildFragment fragment = new DiscoverTrainChildFragment();
        Bundle bundle = new Bundle();
        // Stored under this key so that onCreate can read it back, including after the fragment is
        // re-created.
        bundle.putString("com.evvodex.project.INTENT_ID", videoTypeId);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected DiscoverTrainChildPresenter onCreatePresenter() {
        return new DiscoverTrainChildPresenter(this);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        DiscoverTrainChildAdapter adapter = new DiscoverTrainChildAdapter(getContext());
        // Forwards taps to the presenter with the row position, which toggleLikeCallback later
        // uses to refresh that row.
        adapter.setOnToggleLikeListener(new DiscoverTrainChildAdapter.OnToggleLikeListener() {
            @Override
            public void toggleLike(int position, TrainVideoItemBean videoItemBean) {
                mPresenter.toggleLike(position, videoItemBean);
            }
        });
        return adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Falls back to "0" when newInstance did not supply an id.
        mVideoType = bundle.getString("com.evvodex.project.INTENT_ID", "0");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers once the view exists, and the guard avoids a second EventBus registration if
        // the view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    @Override
    protected void sendRequestData() {
        // Passes an empty second argument, with the current page number and page size taken from
        // mPage.
        mPresenter.requestVideoList(mVideoType, "", mPage.getP(), mPage.getLimit());
    }

    @Override
    public void toggleLikeCallback(int position, TrainVideoItemBean videoItemBean) {
        if (mAdapter != null) {
            // Redraws only the toggled row instead of the whole list.
            mAdapter.notifyItemChanged(position);
        }
    }

    // 视频点赞事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoLikeEvent(EducationEvent.VideoLikeEvent event) {
        // Updates the row whose video id matches, using the like state and total count carried by
        // the event.
        if (event != null) {
            if (mAdapter != null) {
                ((DiscoverTrainChildAdapter) mAdapter).updateVideoLike(event.getVideoId(), event.isLike(), event.getLikeTotalCount());
            }
        }
    }

    // 评论总数变化事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCommentChangeEvent(EducationEvent.VideoCommentChangeEvent event) {
        // Updates the comment total of the matching video by id.
        if (event != null) {
            if (mAdapter != null) {
                ((DiscoverTrainChildAdapter) mAdapter).updateCommentCount(event.getVideoId(), event.getCommentTotalCount());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, because registration happens in onViewCreated and may
        // not have run.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
