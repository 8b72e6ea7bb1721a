/*
 * Feeds a RecyclerView with notice titles that repeat without end, rendered from HTML into plain
 * TextViews. getItemCount reports Integer.MAX_VALUE for any non-empty list, and both
 * onBindViewHolder and getItem map positions back by remainder. refreshData replaces the contents
 * and refreshes the view.
 */
package com.evvodex.project.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvodex.project.R;
import com.evvodex.project.bean.Word;

import java.util.List;

public class FirstPageNotifyAdapter extends RecyclerView.Adapter<FirstPageNotifyAdapter.ProHolder>{

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {

        this.mOnItemClickLitener = mOnItemClickLitener;

    }

    private List<Word> list;

    public FirstPageNotifyAdapter(List<Word> list) {
        this.list = list;


    }

    public void refreshData(List<Word> list) {
        if (this.list != null) {
            // When a list is already held, it is emptied and refilled in place, so the list given
            // to the constructor is itself changed. A null argument leaves it empty.
            this.list.clear();
            if (null != list) {
                this.list.addAll(list);
            }
        } else {
            this.list = list;
        }
        notifyDataSetChanged();

    }

    public Word getItem(int index) {
        // Returns null for a missing or empty list; otherwise the index wraps, e.g. index 5 over
        // two words gives index 1.
        return list != null && list.size() > 0 ? list.get(index % list.size()) : null;
    }


    @Override
    public ProHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setTextAppearance(parent.getContext(), R.style.Content);
        view.setFocusable(true);
        view.setClickable(true);
        return new ProHolder(view);
    }

    @Override
    public void onBindViewHolder(ProHolder holder, int position) {
        final Word bean = list.get(position % list.size());
        holder.tv_notify_content.setText(Html.fromHtml(bean.getTitle()));
        // The click handler is attached only when a listener exists at bind time, so
        // setOnItemClickLitener should be called before rows are bound.
        if (mOnItemClickLitener != null) {  //添加监听
            holder.tv_notify_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(bean);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return list != null && list.size() > 0 ? Integer.MAX_VALUE : 0;
    }


    public static class ProHolder extends RecyclerView.ViewHolder {
        public TextView tv_notify_content;

        public ProHolder(View itemView) {
            super(itemView);
            tv_notify_content = (TextView) itemView;

        }
    }

    public interface OnItemClickLitener {
        void onItemClick(Word word);
    }

}
