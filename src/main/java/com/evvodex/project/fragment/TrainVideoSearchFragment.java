/*
 * Turns the training video list into a search: nothing is listed until the user types, and each
 * non-empty keyword triggers a refresh. FilterTabView reports text changes through the listener
 * interface. afterSearchTextChanged stores the keyword, and sendRequestData passes that keyword to
 * the presenter along with the page number and size. executeOnLoadFinish hides the list again if
 * the keyword is empty when a load finishes.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evvodex.project.R;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.FilterTabView;

/**
 * 培训视频-搜索界面
 */
public class TrainVideoSearchFragment extends DiscoverTrainChildFragment implements FilterTabView.OnSearchTextChangedListener {

  private FilterTabView mFilterTabView;

  private String keyWord;

  public static void launch(Context context) {
    Bundle bundle = new Bundle();
    bundle.putString("com.evvodex.project.INTENT_ID", "0");
    ViewUtil.showSimpleBack(context, SimpleBackPage.TRAIN_VIDEO_SEARCH, bundle);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_discover_train_video_search;
  }

  @Override
  public boolean requestDataIfViewCreated() {
    return false;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mFilterTabView = (FilterTabView) view.findViewById(R.id.filter_tabview);
    mFilterTabView.setOnSearchTextChangedListener(this);
    // The list stays hidden until a keyword is entered.
    mRecycleView.setVisibility(View.GONE);
  }

  @Override
  protected void sendRequestData() {
    mPresenter.requestVideoList(mVideoType, keyWord, mPage.getP(), mPage.getLimit());
  }

  @Override
  public void executeOnLoadFinish() {
    super.executeOnLoadFinish();
    if (TextUtils.isEmpty(keyWord)) {
      mRecycleView.setVisibility(View.GONE);
    } else {
      mRecycleView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onSearchTextChanged(EditText searchEdit, String prevText) {
    //  do nothing
  }

  @Override
  public void afterSearchTextChanged(Editable mutableText) {
    keyWord = mutableText.toString();
    if (TextUtils.isEmpty(keyWord)) {
      mRecycleView.setVisibility(View.GONE);
    } else {
      // Clearing the text only hides the list and sends no request.
      refresh();
    }
  }

}
