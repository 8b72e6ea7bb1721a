/*
 * Hosts file-picking tabs and collects the chosen paths for the calling activity. The activity is
 * started for a result, and this fragment registers on the default EventBus once its activity is
 * created. Each String path posted by a tab toggles that path in mList and refreshes the title-bar
 * send label with the count. Tapping send asks for confirmation, then returns mList with RESULT_OK
 * and finishes. Back presses are offered to the current tab first.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.adapter.tab.ChatSelectFileTabAdapter;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.base.BaseTabLayoutFragment;
import com.evvodex.project.common.OnBackPressedListener;
import com.evvodex.project.common.OnDialogLoginListener;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.ViewUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChatSelectFileTabFragment extends BaseTabLayoutFragment {

    /**
     * Holds the selected paths in selection order. It is toggled only by onEvent.
     */
    private ArrayList<String> mList = new ArrayList<>();
    /**
     * Assigned in initMenuItems during onViewCreated. That runs before onActivityCreated registers
     * for events, so onEvent always finds it set.
     */
    private TextView tvCommit;
    /**
     * Must be started for a result. The paths come back under the "com.evvodex.projecto.INTENT_LIST"
     * extra.
     */
    public static void lauch(Activity context, int requestCode) {
        ViewUtil.showSimpleBackForResult(context, SimpleBackPage.CHAT_SELECT_FILE_TAB, null, requestCode);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        getTabLayout().setTabMode(TabLayout.MODE_FIXED);
        initMenuItems();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public BaseViewPagerAdapter getPagerAdapter() {
        return new ChatSelectFileTabAdapter(getChildFragmentManager());
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public boolean onBackPressed() {
        boolean consume = false;
        // With a valid tab index, only the current tab decides, and a tab that doesn't implement
        // OnBackPressedListener yields false. The base class is asked only when the index is out
        // of range.
        if (mTabIndex >= 0 && mTabAdapter.getCount() > mTabIndex) {
            final Fragment fragment = mTabAdapter.getItemAt(mTabIndex);
            if (fragment != null && fragment instanceof OnBackPressedListener) {
                consume = ((OnBackPressedListener) fragment).onBack();
            }
        } else {
            consume = super.onBackPressed();
        }
        return consume;
    }

    private void initMenuItems() {
        View commitView = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);
        tvCommit = (TextView) commitView.findViewById(R.id.tv_commit);
        tvCommit.setVisibility(View.VISIBLE);
        // The label shows the count against a fixed 9. It starts at 0 and is rewritten in onEvent.
        tvCommit.setText("\u53d1\u9001 (" + 0 + "/" + 9 + ")");
        getBaseActivity().getTitleBar().addRightView(commitView);
        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showDeleteDialog(getActivity(), "\u662f\u5426\u786e\u5b9a\u53d1\u9001", new OnDialogLoginListener() {
                    @Override
                    public void login() {
                        Intent mIntent = new Intent();
                        mIntent.putExtra("com.evvodex.projecto.INTENT_LIST",mList);
                        getActivity().setResult(Activity.RESULT_OK,mIntent);
                        getActivity().finish();
                    }

                    @Override
                    public void close() {

                    }
                });
            }
        });
    }

    @Subscribe
    public void onEvent(String path) {
        // Toggling mirrors the sender, so a path posted twice is removed again. For example,
        // posting "x", "y" and then "x" leaves [y] and a count of 1.
        if (mList.contains(path)) {
            mList.remove(path);
        } else {
            mList.add(path);
        }
        tvCommit.setText("\u53d1\u9001 (" + mList.size() + "/" + 9 + ")");
    }
}
