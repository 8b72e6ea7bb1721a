/*
 * Phone-number search screen for adding chat friends. Typing in the search banner triggers a
 * presenter lookup once the text is a valid mobile number. The presenter answers through
 * searchSucess or searchFail, which switch between the result list and an error image. The
 * searched number is kept in mKeyWord so the adapter knows which phone produced the current rows.
 * The adapter is created on the first successful search and reused after that.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.ChatAddFriendAdapter;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.ChatAddFriendUserInfo;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.ChatAddFriendContract;
import com.evvodex.project.presenter.ChatAddFriendPresenter;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.SearchBannerView;
import com.evvodex.project.view.recycleview.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ChatAddFriendFragment extends BaseFragment<ChatAddFriendPresenter,ChatAddFriendContract.View> implements ChatAddFriendContract.View, SearchBannerView.OnSearchBannerClickListener, SearchBannerView.OnSearchTextChangedListener {

    @BindView(R.id.search_banner)
    SearchBannerView mSearchBanner;
    @BindView(R.id.recycleView)
    BaseRecyclerView mRecycleView;
    @BindView(R.id.error_view)
    ImageView mErrorView;
    private ChatAddFriendAdapter mAdapter;
    /**
     * Last number sent to the presenter; it is set before the request so the result handler can
     * pass it to the adapter.
     */
    private String mKeyWord;

    /**
     * The name argument travels in the arguments bundle under the shared INTENT_ID key; this
     * fragment does not read it back.
     */
    public static void launch(Context context, String name) {
        Bundle args = new Bundle();
        args.putString("com.evvodex.project.INTENT_ID", name);
        ViewUtil.showSimpleBack(context, SimpleBackPage.CHAT_ADD_FRIEND, args);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_chat_add_friend;
    }

    @Override
    protected ChatAddFriendPresenter onCreatePresenter() {
        return new ChatAddFriendPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Only the error image is hidden here; the list keeps its layout visibility until the
        // first search result or an empty input.
        mErrorView.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(linearLayoutManager);
        //设置edit的监听事件
        mSearchBanner.setOnSearchBannerClickListener(this);
        mSearchBanner.setOnSearchTextChangedListener(this);
        // Numeric input and an 11-character cap match the length checked in
        // afterSearchTextChanged, so the user cannot type past a full mobile number.
        mSearchBanner.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        //设置最多输入11个字符
        mSearchBanner.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    }

    @Override
    public void onSearchBannerClick(View v) {
        LogUtil.d("onSearchBannerClick");
    }

    @Override
    public void onSearchTextChanged(EditText searchView, String str) {

    }

    @Override
    public void afterSearchTextChanged(Editable s) {
        LogUtil.d("afterSearchTextChanged");
        //当文本改变的时候，我就在这里请求数据
        String inputText = s.toString().trim();
        // Empty input only hides the views and does not return, but an empty string fails
        // isMobileNum, so no request follows.
        if (StringUtil.isEmpty(inputText)) {  //当输入为空的时候隐藏界面
            mRecycleView.setVisibility(View.GONE);
            mErrorView.setVisibility(View.GONE);
        }
        // At 11 characters the input is complete, so a non-matching number gets a format-error
        // toast. Shorter input that fails the check is ignored silently while the user is still
        // typing. For example, 10 digits send nothing and show nothing, while a valid 11-digit
        // number starts a search.
        if(inputText.length() == 11 && !StringUtil.isMobileNum(inputText)){
            ToastUtil.showMessage("手机格式不正确");
        } else if(StringUtil.isMobileNum(inputText)){
            // showLoading here is paired with hideLoading in both searchSucess and searchFail.
            showLoading();
            mKeyWord = inputText;
            mPresenter.searchByKey(inputText);
        }
    }

    @Override
    public void searchSucess(List<ChatAddFriendUserInfo.ContentBean> data) {
        mErrorView.setVisibility(View.GONE);
        mRecycleView.setVisibility(View.VISIBLE);
        // The first result builds the adapter and attaches it to the list. Later results replace
        // its phone and data and refresh the same adapter.
        if (mAdapter == null) {
            mAdapter = new ChatAddFriendAdapter(getContext());
            mAdapter.setPhone(mKeyWord);
            mAdapter.setData((ArrayList<ChatAddFriendUserInfo.ContentBean>) data);
            mRecycleView.setAdapter(mAdapter);
        } else{
            mAdapter.setPhone(mKeyWord);
            mAdapter.setData((ArrayList<ChatAddFriendUserInfo.ContentBean>) data);
            mAdapter.notifyDataSetChanged();
        }
        hideLoading();
    }

    @Override
    public void searchFail(String errorMsg) {
        mRecycleView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        hideLoading();
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        // Returning false opts out of the base fragment's data-error page; searchFail shows
        // mErrorView instead.
        return false;
    }
}
