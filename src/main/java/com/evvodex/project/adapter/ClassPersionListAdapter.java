/*
 * Lists people as rows with avatar, name and mobile number taken from User items in the base
 * adapter's data, hiding the footer view on the last row; tapping a row opens that user's info
 * screen through ProjectUserInfoFragment.launch. Rows use one layout and one view type. The holder
 * is built with its two-argument constructor, which binds the views before onBindItemViewHolder
 * fills them.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.User;
import com.evvodex.project.fragment.ProjectUserInfoFragment;
import com.evvodex.project.view.UserIconView;

/**
 * works：人员列表填充
 */
public class ClassPersionListAdapter extends BaseRoundRecyclerAdapter {

    /**
     * Used to launch the user info screen from row clicks.
     */
    private Context mContext;

    public ClassPersionListAdapter(Context context){
        mContext = context;
    }

    @Override
    public int getState() {
        return STATE_LESS_ONE_PAGE;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        // All rows share type 0, so the create methods ignore viewType.
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row; the parent still supplies
        // the layout params.
        return getLayoutInflater(parent.getContext()).inflate(R.layout.layout_list_class_persons,parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        // Uses the two-argument constructor, the one that runs ButterKnife.bind, passing viewType
        // as its first argument.
        return new ViewHolder(viewType,view);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);

        final User user = (User) getItem(position);

        // A null user skips the whole update, click listener included.
        if (user != null){
            final ViewHolder vh = (ViewHolder) holder;
            vh.tvName.setText(user.getUserName());
            vh.tvMobile.setText(user.getMobile());
            // Avatar loading is given both the user's sex and face value.
            vh.ivHead.loadWithSexFace(user.getSex(),user.getUserFace());

            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The final user captured at bind time supplies the id that is opened.
                    ProjectUserInfoFragment.launch(mContext, user.getUserId());
                }
            });

            // Example: with 4 users, rows 0 to 2 show the footer and row 3 hides it; both branches
            // set visibility because rows are recycled.
            if (position == getDataSize() - 1){
                vh.mViewFoot.setVisibility(View.GONE);
            } else {
                vh.mViewFoot.setVisibility(View.VISIBLE);
            }
        }
    }

    static class ViewHolder extends BaseRecycleAdapter.ViewHolder{
        @BindView(R.id.iv_head)
        UserIconView ivHead;

        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.tv_mobile)
        TextView tvMobile;

        @BindView(R.id.v_foot)
        View mViewFoot;

        public ViewHolder(View view) {
            super(view);
        }

        public ViewHolder(int position, View view) {
            super(position,view);
            ButterKnife.bind(this,view);
        }
    }
}
