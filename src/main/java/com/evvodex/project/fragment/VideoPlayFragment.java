/*
 * Shows a video-play layout holding an image view and an edit label, with no presenter and no
 * behavior beyond view binding.
 */
package com.evvodex.project.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.base.BasePresenter;

public class VideoPlayFragment extends BaseFragment {
    @Override
    protected BasePresenter onCreatePresenter() {
        // Returns null, so this fragment runs without a presenter.
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_video_play;
    }

    @BindView(R.id.iv_video)
    ImageView mIvVideo;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this,view);
        // Opts this fragment in to options-menu callbacks.
        setHasOptionsMenu(true);
    }
}
