/*
 * Announcement ticker. Each instance requests up to three announcements for the current project
 * and user as it is built, and on success cycles their titles in a ViewFlipper. init inflates the
 * layout, starts the request and wires a tap on the layout to open the notice list. The response
 * handler parses an ArticleList and passes its content to setNoticeList, which fills the flipper
 * or hides the whole view.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.bean.Article;
import com.evvodex.project.bean.ArticleList;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.fragment.NoticeListFragment;
import com.evvodex.project.http.OkHttpUtil;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.http.response.RawResponseHandler;
import com.evvodex.project.util.LogUtil;

import java.util.List;

/**
 * description : 查看所有公告
 */

public class NoticeItemView extends LinearLayout{


    private ViewFlipper viewFlipper;

    private Context mContext;

    public NoticeItemView(Context context) {
        super(context);
        init(context);
    }

    public NoticeItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NoticeItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        mContext = context;

        View view = LayoutInflater.from(context).inflate(R.layout.layout_notice_item, null, false);
        addView(view);
        viewFlipper = view.findViewById(R.id.vf_view);

        // Called from every constructor, so each instance makes its own request.
        httpRequestHandler();

        //点击进入公告列表
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NoticeListFragment.launch(view.getContext());
            }
        });
    }




    private void httpRequestHandler() {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("proId", KtpApp.getProjectId());
        // Asks for the first page with three entries, which caps how many titles the ticker can
        // show.
        params.put("page", "1");
        params.put("pageSize", "3");
        params.put("userId", UserInfoManager.getInstance().getUserId());
        OkHttpUtil.getInstance().get(KtpApi.getAnnouncementListUrl(), params,
                new RawResponseHandler() {
                    // Failures are ignored, so the view keeps its inflated state and its current
                    // visibility.
                    @Override
                    public void onFailure(String url, int statusCode, String content) {
                    }

                    @Override
                    public void onSuccess(String url, int statusCode, String content) {
                        LogUtil.d("response is " + content);
                        ArticleList articleList = ArticleList.parse(content);
                        // Both the response status and the business status must pass before any
                        // title is added.
                        if (articleList.isOk() && articleList.isBusniessOk()) {
                            List<Article> list = articleList.getContent();
                            setNoticeList(list);
                        }
                    }
                });
    }

    /**
     * Titles are appended, never cleared, so calling this more than once adds further entries to
     * the flipper. A null or empty list hides the whole view.
     */
    public void setNoticeList(List<Article> list){
        if(list!=null&&!list.isEmpty()){
            setVisibility(VISIBLE);
            for(Article ar : list){
                TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_notice_item_content, null);
                textView.setText(ar.getWlTitle());
                viewFlipper.addView(textView);
            }
            // Flipping starts only with two or more titles; a single title stays still.
            if(list.size()>1){
                viewFlipper.startFlipping();
            }
        }else{
            setVisibility(GONE);
        }
    }
}
