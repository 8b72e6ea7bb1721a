/*
 * Shows one article. launch packs the article id and an optional title into the arguments,
 * onCreate reads them back, and onActivityCreated asks the presenter for the article by id. The
 * presenter answers through requestSuccess, which fills in the title, author, date and HTML body,
 * then sets text sizes and line heights. The network-error view's refresh repeats the same
 * request.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.ocr.ui.util.DimensionUtil;
import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.WordDetailContract;
import com.evvodex.project.presenter.WordDetailPresenter;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.textview.htmltextview.HtmlTextView;

/**
 * 类描述：文章详情页
 */
public class WordDetailFragment extends BaseFragment<WordDetailPresenter, WordDetailContract.View> implements WordDetailContract.View {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_author)
    TextView mTvAuthor;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_content)
    HtmlTextView mTvContent;

    private String mWordId;
    private String mTitle;

    /**
     * Passes an empty title, which makes onViewCreated fall back to the default heading.
     */
    public static void launch(Context context, String wordId) {
        launch(context, wordId, "");
    }

    public static void launch(Context context, String wordId, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_ID", wordId);
        bundle.putString("com.evvodex.project.INTENT_TITLE", title);
        ViewUtil.showSimpleBack(context, SimpleBackPage.WORDDETAIL, bundle);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_word_detail;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the arguments here ensures mWordId is set before onActivityCreated sends the
        // request.
        initBundle();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initNetWorkErrView(view);
        ButterKnife.bind(this, view);

        // TextUtils.isEmpty treats null and "" alike, so both get the default heading.
        if (!TextUtils.isEmpty(mTitle))
            getActivity().setTitle(mTitle);
        else
            getActivity().setTitle("文章详情");

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter.requestWordDetail(mWordId);
    }

    @Override
    protected WordDetailPresenter onCreatePresenter() {
        return new WordDetailPresenter(this);
    }

    @Override
    public void requestSuccess(String title, String name, String date, String content) {
        mTvTitle.setText(title);
        // Parses the server time, which includes seconds, and keeps only the year-month-day part
        // for display.
        String formatDateTime = DateUtil.getFormatDateTime(DateUtil.getFormatDate(date, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd");
        mTvTime.setText(formatDateTime);
        // An empty author name falls back to the app name.
        mTvAuthor.setText(getString(R.string.article_detail_author, TextUtils.isEmpty(name) ? getString(R.string.app_name) : name));
        mTvContent.setHtmlText(content);

        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        // Line heights are set after the text sizes because the font metrics they read depend on
        // the size just applied.
        setLineHeight(mTvTitle, DimensionUtil.dpToPx(32));
        setLineHeight(mTvTime, DimensionUtil.dpToPx(20));
        setLineHeight(mTvContent, DimensionUtil.dpToPx(25));
    }

    /**
     * Brings each line close to the given height, which arrives in pixels despite the parameter
     * name, by adding extra spacing on top of the font's own height. If the target is 96 px and
     * ceil(bottom - top) is 84, 12 px are added. When the font is already taller, nothing is
     * added, and the multiplier of 1 keeps its natural height.
     */
    private void setLineHeight(TextView textView, float dp) {
        //获取字体的FontMetrics对象
        Paint.FontMetrics fontMetrics = textView.getPaint().getFontMetrics();
        //获取字体高度
        float lineHeight = (float) Math.ceil(fontMetrics.bottom - fontMetrics.top);

        textView.setLineSpacing(dp > lineHeight ? dp - lineHeight : 0, 1);
    }


    @Override
    protected void onNetWorkRefresh(View view) {
        super.onNetWorkRefresh(view);
        // Retries with the same article id after a network failure.
        mPresenter.requestWordDetail(mWordId);
    }

    private void initBundle() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("com.evvodex.project.INTENT_ID")) {
                this.mWordId = args.getString("com.evvodex.project.INTENT_ID");
            }

            if (args.containsKey("com.evvodex.project.INTENT_TITLE")) {
                this.mTitle = args.getString("com.evvodex.project.INTENT_TITLE");
            }
        }
    }
}
