/*
 * Lists knowledge entries as rows of titles, each followed by a divider line except the last row.
 * Holders are built with the two-argument constructor, which binds the annotated fields with
 * ButterKnife. The one-argument constructor binds nothing, so its view fields stay unset.
 */
package com.evvodex.project.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.Word;

public class KnowledgeAdapter extends BaseRoundRecyclerAdapter {
    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_knowledge, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View convertView, int viewType) {
        // The view type goes into the holder constructor's position argument. This is the
        // constructor that binds the views.
        return new ViewHolder(viewType, convertView);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        // The rounded base class's bind runs first, before the title and divider are set.
        super.onBindItemViewHolder(holder, position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        Word word = (Word) getItem(position);
        viewHolder.tvTitle.setText(word.getTitle());
        // The divider is hidden only on the last data row. With five entries, position 4 equals 5
        // - 1 and hides it, while positions 0 to 3 show it.
        viewHolder.vLine.setVisibility(position == getDataSize() - 1 ? View.GONE : View.VISIBLE);
    }

    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.v_line)
        View vLine;

        public ViewHolder(View view) {
            super(view);
        }

        /**
         * Holds the row view passed to the binding constructor; the one-argument constructor
         * leaves it null.
         */
        View convertView;

        public ViewHolder(int position, View view) {
            super(position, view);
            ButterKnife.bind(this, view);
            convertView = view;
        }
    }
}
