package org.jaaksi.pickerview.topbar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.jaaksi.pickerview.util.Util;

/** Stand-in for jaaksi PickerView's DefaultTopBar: "取消", a title and "确定" in a row, used when no top bar creator is set. */
public class DefaultTopBar implements ITopBar {
    private final LinearLayout topBar;
    private final TextView btnCancel;
    private final TextView btnConfirm;
    private final TextView titleView;

    public DefaultTopBar(ViewGroup parent) {
        topBar = new LinearLayout(parent.getContext());
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setBackgroundColor(Color.WHITE);
        int height = Util.dip2px(parent.getContext(), 45);
        topBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        btnCancel = button(parent, "取消");
        titleView = button(parent, "");
        btnConfirm = button(parent, "确定");
        topBar.addView(btnCancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        topBar.addView(titleView, new LinearLayout.LayoutParams(0, height, 1));
        topBar.addView(btnConfirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
    }

    private static TextView button(ViewGroup parent, String text) {
        TextView view = new TextView(parent.getContext());
        int padding = Util.dip2px(parent.getContext(), 15);
        view.setPadding(padding, 0, padding, 0);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setText(text);
        return view;
    }

    @Override
    public View getTopBarView() {
        return topBar;
    }

    @Override
    public View getBtnCancel() {
        return btnCancel;
    }

    @Override
    public View getBtnConfirm() {
        return btnConfirm;
    }

    @Override
    public TextView getTitleView() {
        return titleView;
    }
}
