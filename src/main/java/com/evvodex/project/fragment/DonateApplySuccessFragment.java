/*
 * Shows the confirmation page after a donation application and lets the user share the activity.
 * launch passes the activity id as a String under the INTENT_ID key, and onViewCreated binds the
 * confirm button and reads the id back. A tap on the button builds a share link from the activity
 * id and the current user id and hands it to the host activity's share method. No presenter is
 * needed, so onCreatePresenter returns null.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.util.ViewUtil;

public class DonateApplySuccessFragment extends BaseFragment {

    public static void launch(Context context, String actId) {
        Bundle args = new Bundle();
        args.putString("com.evvodex.project.INTENT_ID", actId);
        ViewUtil.showSimpleBack(context, SimpleBackPage.DONATE_APPLY_SUCCESS, args);
    }


    @BindView(R.id.btn_confirm)
    Button mButtonConfirm;
    private String mActId;

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_donate_apply_success;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
        // The fragment's own onClick handles taps on this button.
        mButtonConfirm.setOnClickListener(this);


        Bundle args = getArguments();
        if (args != null && args.containsKey("com.evvodex.project.INTENT_ID")) {
            mActId = args.getString("com.evvodex.project.INTENT_ID");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_confirm:
                String shareTitle = getString(R.string.share_public_welfare_donate_title);
                String shareContent = getString(R.string.share_public_welfare_donate_content);
                // For example, with actId "12" and user id "34" the link ends in
                // "?actId=12&uid=34".
                String shareUrl = KtpApi.getShareActiveH5Url()+"?actId="+mActId+"&uid="+UserInfoManager.getInstance().getUserId();
                getBaseActivity().shareToPlatform(shareTitle, shareContent, shareUrl, KtpApp.getInstance().getFindJobTab());


                break;
            default:
                break;
        }
    }
}
