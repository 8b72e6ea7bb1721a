/*
 * Shows a list of IntegralActive entries, each row with a picture, a title, a score text and a
 * confirm button. The base adapter drives row creation: onCreateItemView inflates the row, and
 * onCreateItemViewHolder wraps it in a ViewHolder whose constructor binds the child views.
 * onBindItemViewHolder then fills those views from getItem(position). The button opens the entry's
 * URL in a web view, but only for a logged-in account; otherwise it shows a login dialog.
 */
package com.evvodex.project.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.activity.LoginActivity;
import com.evvodex.project.bean.IntegralActive;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.OnDialogLoginListener;
import com.evvodex.project.fragment.WebViewFragment;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.ViewUtil;

public class IntegralActiveAdapter extends BaseRecycleAdapter{

    @Override
    protected int getOtherItemViewType(int position) {
        // Every row uses the same layout, so a single extra view type, 0, is enough.
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_integral_active,null,false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new ViewHolder(viewType,itemView);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        final Context context = viewHolder.itemView.getContext();
        // A null item skips all filling, including the click listener.
        final IntegralActive active = (IntegralActive) getItem(position);
        if(active != null){
            viewHolder.tvTitle.setText(active.getAct_context());
            viewHolder.tvScore.setText(active.getIa_shu());
            //iv_logo
            ViewUtil.initNormalRoundImage(context, viewHolder.ivLogo, active.getAct_picture(), 0, false, 5);
            // A new listener replaces the old one on each bind, so a recycled button acts on the
            // item now at this position. active and context are final so the anonymous class can
            // capture them.
            viewHolder.btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login state is read at click time, not at bind time, so a login made after
                    // the row was shown takes effect without rebinding.
                    if (!LoginAccountManager.getInstance().isLogin()) {
                        // The cast requires the row's context to be an Activity.
                        DialogUtils.showLoginDialog((Activity) context, new OnDialogLoginListener() {
                            @Override
                            public void login() {
                                LoginActivity.launch(context, false, false);
                            }

                            @Override
                            public void close() {

                            }
                        });
                        return;
                    }
                    // A null or empty URL makes a logged-in click do nothing.
                    if(!TextUtils.isEmpty(active.getAct_url()))
                        WebViewFragment.launch(context,active.getAct_url());
                }
            });
        }

    }
    public static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.iv_logo)
        ImageView ivLogo;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_score)
        TextView tvScore;
        @BindView(R.id.btn_confirm)
        Button btnConfirm;

        public ViewHolder(int type, View itemView) {
            super(type, itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
