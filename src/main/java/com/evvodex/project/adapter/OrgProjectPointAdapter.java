/*
 * Shows project points, one SettingItemView row per point labelled with its name. A click on a
 * point with no parent id opens the point page with the id and name. A point that has a parent id
 * opens the second-level edit page with the whole point.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.OrgProjectPoint;
import com.evvodex.project.fragment.OrgEditProjectSecondPointFragment;
import com.evvodex.project.fragment.OrgProjectPointFramgent;
import com.evvodex.project.view.SettingItemView;

/**
 * 项目阶段Adapter
 */

public class OrgProjectPointAdapter extends BaseRecycleAdapter {
    private Context mContext;

    public OrgProjectPointAdapter(Context context) {
        mContext = context;
    }

    /**
     * Reports STATE_LESS_ONE_PAGE to the base adapter.
     */
    @Override
    public int getState() {
        return STATE_LESS_ONE_PAGE;
    }

    /**
     * All rows share type 0 and therefore one layout and holder.
     */
    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_org_project_point, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new MyViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(ViewHolder holder, int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        // The item at each position is cast to OrgProjectPoint, and its name is read at once, so a
        // null item would fail here.
        final OrgProjectPoint point = (OrgProjectPoint) getItem(position);

        viewHolder.sivItem.setNameText(point.getName());
        viewHolder.sivItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent id is read when the row is clicked, not when it is bound, so the
                // routing uses the point object as it is at click time.
                String parentId = point.getParentId();
                //一级分类
                if (TextUtils.isEmpty(parentId)) {
                    OrgProjectPointFramgent.launch(mContext, point.getId(), point.getName());
                } else {
                    //二级分类
                    OrgEditProjectSecondPointFragment.launch(mContext, point);
                }
            }
        });
    }

    /**
     * The single bound field is filled by ButterKnife.bind in the constructor.
     */
    static class MyViewHolder extends ViewHolder {
        @BindView(R.id.siv_item)
        SettingItemView sivItem;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
