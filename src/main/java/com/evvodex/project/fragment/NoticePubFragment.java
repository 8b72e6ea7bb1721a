/*
 * Notice publishing form with a title and a content field, both limited in length by byte-based
 * input filters. The title-bar publish button trims and checks both fields, converts the content
 * to HTML, and sends it through the presenter. On success it posts TAG on EventBus so
 * NoticeListFragment refreshes, then closes the page.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.NoticeContract;
import com.evvodex.project.presenter.NoticePresenter;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * <h2>发布公告</h2>
 */
public class NoticePubFragment extends BaseFragment<NoticePresenter, NoticeContract.PubView>
        implements NoticeContract.PubView {

    /**
     * Doubles as the EventBus event string that NoticeListFragment compares against to trigger a
     * refresh.
     */
    public static final String TAG = "NoticePubFragment";
    @BindView(R.id.edit_title)
    EditText mEditTitle;
    @BindView(R.id.edit_content)
    EditText mEditContent;

    public static void launch(Context context) {
        ViewUtil.showSimpleBack(context, SimpleBackPage.NOTICE_PUB);
    }

    public NoticePubFragment() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_notice_pub;
    }

    @Override
    protected NoticePresenter onCreatePresenter() {
        return new NoticePresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Byte-length caps from ViewUtil.MaxByteLengthInputFilter: 100 for the title and 4000 for
        // the content. Each setFilters call replaces any filters set in the layout.
        mEditTitle.setFilters(new InputFilter[]{new ViewUtil.MaxByteLengthInputFilter(getContext(), 100)});
        mEditContent.setFilters(new InputFilter[]{new ViewUtil.MaxByteLengthInputFilter(getContext(), 4000)});
        initMenuItems();
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void pubCallback(boolean isSuccess) {
        // Only success is handled here; on failure the page stays open with the user's input
        // intact.
        if (isSuccess) {
            // Posted before finish so the list page, which is still registered, refreshes while
            // this page closes.
            EventBus.getDefault().post(TAG);
            ToastUtil.showMessage(R.string.notice_pub_success_tips);
            getActivity().finish();
        }
    }

    private void initMenuItems() {
        View view = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);
        TextView tvCommit = (TextView) view.findViewById(R.id.tv_commit);
        tvCommit.setVisibility(View.VISIBLE);
        tvCommit.setText(R.string.pub_action);
        // 标题栏右侧添加发布按钮
        getBaseActivity().getTitleBar().addRightView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = mEditTitle.getText().toString().trim();

                // Checked after trimming, so a title of only spaces counts as empty.
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.showMessage(R.string.notice_pub_title_hint);
                    return;
                }

                String content = mEditContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showMessage(R.string.notice_pub_content_hint);
                    return;
                }
                Spanned contentSpanned = new SpannableString(content);
                // The plain text has no spans, so Html.toHtml only escapes characters such as <
                // and & and wraps the text in paragraph markup; the server receives HTML, not raw
                // text.
                content = Html.toHtml(contentSpanned);
                mPresenter.pubAnnouncement(title, content);
            }
        });
    }
}
