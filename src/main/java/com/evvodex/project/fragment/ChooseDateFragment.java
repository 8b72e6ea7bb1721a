/*
 * Lets the user pick a date and returns it to the calling activity as a yyyy-MM-dd string under
 * the INTENT_TEXT extra, with RESULT_OK. launchForResult passes a starting date and an optional
 * title. initBundle applies both after the view is bound. The title-bar confirm button reads the
 * selected date, sets the result and finishes the activity.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.ChooseDateView;

import java.util.Calendar;
import java.util.Date;

public class ChooseDateFragment extends BaseFragment {

    /**
     * The date is always stored, but the title is stored only when it is non-empty. That way
     * initBundle's containsKey check leaves the page's default title in place.
     */
    public static void launchForResult(Activity activity,String title,String date,int requestCode){
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_TEXT",date);
        if(!TextUtils.isEmpty(title)){
            bundle.putString("com.evvodex.project.INTENT_TITLE",title);
        }
        ViewUtil.showSimpleBackForResult(activity, SimpleBackPage.CHOOSE_DATE,
            bundle,requestCode);

    }

    @BindView(R.id.choose_date_view)
    ChooseDateView mChooseDateView;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_choose_date;
    }

    /**
     * This page uses no presenter.
     */
    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initBundle, which writes the starting date into
        // mChooseDateView.
        ButterKnife.bind(this,view);
        initBundle();
        initTitlebarRightCommitView("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result uses the same yyyy-MM-dd pattern that initBundle parses, so a
                // returned value can be passed straight into the next launch.
                Date date = mChooseDateView.getSelectedDate();
                String result = DateUtil.getFormatDateTime(date,"yyyy-MM-dd");
                LogUtil.d("选择时间："+result);

                Intent intent = new Intent();
                intent.putExtra("com.evvodex.project.INTENT_TEXT",result);
                // The result is set before finish, so the caller receives it in onActivityResult.
                getActivity().setResult(Activity.RESULT_OK,intent);
                getActivity().finish();
            }
        });
    }

    /**
     * Returns false so this page does not opt into the base class's no-network page.
     */
    @Override
    public boolean isShowNoNetworkPage() {
        return false;
    }

    private void initBundle(){
        Bundle bundle = getArguments();
        if(bundle!=null){
            if(bundle.containsKey("com.evvodex.project.INTENT_TEXT")){
                String date = bundle.getString("com.evvodex.project.INTENT_TEXT");
                Calendar calendar = Calendar.getInstance();
                // The incoming string must be in yyyy-MM-dd form to preset the view.
                Date date1 = DateUtil.getFormatDate(date,"yyyy-MM-dd");
                calendar.setTime(date1);
                mChooseDateView.setCalendar(calendar);
            }
            if(bundle.containsKey("com.evvodex.project.INTENT_TITLE")){
                String title = bundle.getString("com.evvodex.project.INTENT_TITLE");
                getBaseActivity().setTitle(title);
            }
        }
    }
}
