/*
 * Expandable list adapter base that picks a layout and a holder for three row kinds: group title
 * rows, child rows and parent header rows. onCreateItemView, onCreateItemViewHolder and
 * onBindItemViewHolder each switch on the same view type, so every type's view, holder and bind
 * step must stay matched. A title row uses list_item_round_top while it is expanded and has
 * children, and list_item_round_normal otherwise. A child row uses list_item_round_bottom when it
 * ends its group and list_item_round_middle otherwise. Subclasses supply child views and holders
 * and the group titles, and may override the hooks for title and parent header content.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvodex.project.R;

/**
 * desc：带Round背景的列表基类
 */
public abstract class BaseRoundExpandableRecylerAdapater<T extends ExpandableBaseRecyclerAdapter.ListItem> extends ExpandableBaseRecyclerAdapter {
    /**
     * Kept so it can be passed to the title and parent header holders.
     */
    protected RecyclerView mRecyclerView;
    public BaseRoundExpandableRecylerAdapater(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int type) {
        LayoutInflater inflater = getLayoutInflater(parent.getContext());
        View view = null;
        // Any unknown type falls back to a child view.
        switch (type) {
            case TYPE_GROUP_HEADER: // 分组标题
                view = createGroupTitleView(inflater,parent);
                break;
            case TYPE_CHILD: // 子项
                view = createChildView(inflater,parent);
                break;
            case TYPE_PARENT_HEADER: // 父级头部
                view = createPrentHeaderView(inflater,parent);
                break;
            default:
                view = createChildView(inflater,parent);
                break;
        }
        return view;
    }

    @Override
    protected BaseRecycleAdapter.ViewHolder onCreateItemViewHolder(View itemView, int itemViewType) {
        // Unknown types return null here, unlike onCreateItemView, so a view type added by a
        // subclass needs a case in both methods.
        ExpandableBaseRecyclerAdapter.ViewHolder holder = null;
        switch (itemViewType) {
            case TYPE_GROUP_HEADER:
                holder = createTitleViewHolder(itemView);
                break;
            case TYPE_CHILD:
                holder = createChildViewHolder(itemView);
                break;
            case TYPE_PARENT_HEADER:
                holder = createParentTitleViewHolder(itemView);
                break;
            default:
                break;
        }
        return holder;
    }

    protected View createPrentHeaderView(LayoutInflater inflater, ViewGroup parent){
        return inflater.inflate(R.layout.layout_header_filtertab_placeholder,parent,false);
    }

    protected View createGroupTitleView(LayoutInflater inflater, ViewGroup parent){
        return inflater.inflate(R.layout.list_item_simple_group_expand_title,parent,false);
    }

    /**
     * 创建分组标题的ViewHolder
     */
    protected TitleViewHolder createTitleViewHolder(View itemView) {
        return new TitleViewHolder(itemView,mRecyclerView);
    }

    /**
     * 创建父级头部的ViewHolder
     */
    protected ParentHeadViewHolder createParentTitleViewHolder(View itemView) {
        return new ParentHeadViewHolder(itemView,mRecyclerView);
    }

    protected abstract BaseRoundExpandableRecylerAdapater<T>.ChildViewHolder createChildViewHolder(View itemView);

    protected abstract View createChildView(LayoutInflater inflater, ViewGroup parent);

    /**
     * Supplies the text placed in each title row's tv_title.
     */
    protected abstract String getGroupTitle(T t);

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder,
            final int position) {
        // Uses the raw adapter position both for the type lookup and for the holders' bind calls.
        switch (getOtherItemViewType(position)) {
            case TYPE_GROUP_HEADER:
                TitleViewHolder groupViewHolder = (TitleViewHolder) holder;
                groupViewHolder.bind(position);
                break;
            case TYPE_CHILD:
                ChildViewHolder childViewHolder = (ChildViewHolder) holder;
                childViewHolder.bind(position);
                break;
            case TYPE_PARENT_HEADER:
                ParentHeadViewHolder parentHeadViewHolder = (ParentHeadViewHolder) holder;
                parentHeadViewHolder.bind(position);
                break;
            default:
                break;
        }
    }
    /**
     * Passes iv_arrow and the RecyclerView to the expandable base holder, and reads tv_title for
     * the group name.
     */
    class TitleViewHolder extends HeaderViewHolder {

        TextView textGroupName;

        public TitleViewHolder(View itemView,RecyclerView recyclerView) {
            super(itemView, (ImageView) itemView.findViewById(R.id.iv_arrow),recyclerView);
            this.textGroupName = (TextView) itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            setItemViewBackgroud(position);
            T item = (T) getItem(position);
            textGroupName.setText(getGroupTitle(item));
            bindTitleContent(item,position,itemView);
        }

        @Override
        protected void handleClick() {
            // Reapplies the background after the base click handling, using the row's current
            // layout position, so it matches the state that handling leaves.
            super.handleClick();
            setItemViewBackgroud(getLayoutPosition());
        }

        private void setItemViewBackgroud(int position) {
            // An expanded group with childCount() of zero keeps list_item_round_normal.
            if (isExpanded(position)&& (childCount()>0)){
                itemView.setBackgroundResource(R.drawable.list_item_round_top);
            }else {
                itemView.setBackgroundResource(R.drawable.list_item_round_normal);
            }

        }
    }
    /**
     * Binds the ButterKnife fields declared in subclasses to the row view at construction.
     */
    abstract class ChildViewHolder extends ViewHolder {

        public ChildViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            // Example: for rows title, child, child, title, the child at 2 ends its group because
            // row 3 is a title, while the child at 1 gets the middle background.
            if (isGroupBottomItem(position)){
                itemView.setBackgroundResource(R.drawable.list_item_round_bottom);
            }else {
                itemView.setBackgroundResource(R.drawable.list_item_round_middle);
            }
            bindGroupContent((T) getItem(position),position,this);
        }

        protected abstract void bindGroupContent(T t,int position,ChildViewHolder viewHolder);
    }

    /**
     * Hook called after the title text is set; it does nothing by default.
     */
    protected void bindTitleContent(T t,int position, View view){

    }

    public class ParentHeadViewHolder extends ViewHolder {

        public ParentHeadViewHolder(View itemView,RecyclerView recyclerView) {
            super(itemView);
        }

        public void bind(int position) {
            // getItem skips the header row offset before reading the data.
            final T item = (T) getItem(position);
            bindParentHeadContent(item,position,itemView);
        }

    }


    /**
     * 子项是否是组底部项：
     * 下一个位置已经结束或下一个item视图是分组标题
     */
    protected boolean isGroupBottomItem(int position){
        // The first test covers the last row, so getItemViewType is never asked about position
        // getItemCount(). A footer after the last child is not a title, so that child gets the
        // middle background.
        return position+1>=getItemCount()||getItemViewType(position+1)==TYPE_GROUP_HEADER;
    }

    protected void bindParentHeadContent(T t,int position, View view){
        
    }

}
