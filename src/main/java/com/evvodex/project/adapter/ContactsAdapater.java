/*
 * Shows ContactsInfoBean items in an expandable recycler list with three row kinds: group headers,
 * contact rows and a parent header placeholder. onCreateViewHolder inflates a layout for each view
 * type, and onBindViewHolder passes the position to the matching holder's bind, which reads its
 * item through getItem. Rows get rounded backgrounds from their place in a group. A header's look
 * follows its expansion state, and the last contact before the next header gets bottom corners. A
 * flag set through setFromChatContract decides whether tapping a contact opens a chat user detail
 * page or dials its phone number.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.ContactsInfoBean;
import com.evvodex.project.fragment.ChatUserDetailFragment;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.UserIconView;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人适配器
 */
public class ContactsAdapater extends ExpandableRecyclerAdapter {

    private static final int TYPE_GROUP = 1;
    private static final int TYPE_CONTACT = 2;

    /**
     * This flag is read when a row is bound and again when it is clicked. A change shows in icons
     * only after a rebind, but clicks use the new value at once.
     */
    private boolean mFromChatContract = false;
    private ArrayList<ContactsInfoBean> mData;
    private Context mContext;
    private RecyclerView mRecyclerView;

    public ContactsAdapater(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        mContext = context;
        mRecyclerView = recyclerView;
    }

    @Override
    public void setItems(List items) {
        mData = (ArrayList<ContactsInfoBean>) items;
        super.setItems(items);
    }

    @Override
    public boolean isPinnedPosition(int position) {
        // No row in this adapter is treated as pinned.
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // 1000: group header, 1001: contact item, 1003: parent header placeholder
        switch (viewType) {
            case ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_simple_group_expand_title, parent, false);
                holder = new WordViewHolder(view, mRecyclerView);
                break;
            case ExpandableBaseRecyclerAdapter.TYPE_CHILD:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_foreman_statistics, parent, false);
                holder = new ContactsViewHolder(view);
                break;
            case ExpandableBaseRecyclerAdapter.TYPE_PARENT_HEADER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_header_filtertab_placeholder
                        , parent, false);
                holder = new ParentHeadViewHolder(view, mRecyclerView);
                break;

            default:
                view = null;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER:
                WordViewHolder gHolder = (WordViewHolder) holder;
                gHolder.bind(position);
                break;

            case ExpandableBaseRecyclerAdapter.TYPE_CHILD:
                ContactsViewHolder cHolder = (ContactsViewHolder) holder;
                cHolder.bind(position);
                break;

            case ExpandableBaseRecyclerAdapter.TYPE_PARENT_HEADER:
                // The placeholder header has no item data to bind.
                break;
        }

    }

    /**
     * This is true for the last row, or when the next row starts a new group. For example, with a
     * header at 0, contacts at 1 and 2 and a header at 3, row 2 is a bottom item and row 1 is not.
     */
    private boolean isGroupBottomItem(int position) {
        return position + 1 >= getItemCount() || getItemViewType(position + 1) == ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER;
    }

    public void setFromChatContract(boolean fromChatContract) {
        mFromChatContract = fromChatContract;
    }

    /**
     * This scans rows in order and returns the first group header whose name starts, after
     * upper-casing, with the character code in section. For example, 'B' matches a group named
     * "bob". It returns -1 when no header matches. Every item is cast to ContactsInfoBean.
     */
    public int getPositionForSection(int section) {
        for (int ix = 0; ix < getItemCount(); ix++) {
            ContactsInfoBean bean = (ContactsInfoBean) getItem(ix);

            // Null items are skipped before their view type is checked.
            if (bean == null) {
                continue;
            }

            if (getItemViewType(ix) == ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER) {
                String groupName = bean.getGroupName();

                if (!TextUtils.isEmpty(groupName) && groupName.toUpperCase().charAt(0) == section) {
                    return ix;
                }
            }
        }

        return -1;
    }

    /**
     * This is a contact row whose fields are filled by the generated view binding when it is
     * constructed.
     */
    class ContactsViewHolder extends ViewHolder {
        @BindView(R.id.tv_contactName)
        public TextView tvContactName;
        @BindView(R.id.tv_position)
        public TextView tvPosition;
        @BindView(R.id.iv_call)
        public ImageView ivCall;
        @BindView(R.id.iv_user)
        public UserIconView ivUser;
        @BindView(R.id.v_line)
        View vLine;

        public ContactsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int pos) {
            // Choosing the background on every bind matters because recycled holders may move
            // between middle and bottom positions.
            if (ContactsAdapater.this.isGroupBottomItem(pos)) {
                itemView.setBackgroundResource(R.drawable.list_item_round_bottom);
            } else {
                itemView.setBackgroundResource(R.drawable.list_item_round_middle);
            }
            bindContent((ContactsInfoBean) getItem(pos));
        }

        private void bindContent(final ContactsInfoBean bean) {
            tvContactName.setText(bean.getContantName());
            String position = bean.getPosition();
            tvPosition.setText(position);
            tvPosition.setVisibility(TextUtils.isEmpty(position) ? View.GONE : View.VISIBLE);

            final String mobile = bean.getPhone();
            ivUser.loadWithSexFace(bean.getSex(), bean.getUserImgUrl());

            // In chat mode, the icon becomes an arrow. Otherwise it is a call icon that turns gray
            // when no phone number is present.
            if (mFromChatContract) {
                ivCall.setVisibility(View.VISIBLE);
                ivCall.setImageResource(R.drawable.ic_arrow_v2_right);
            } else {
                ivCall.setVisibility(View.VISIBLE);
                ivCall.setImageResource(TextUtils.isEmpty(mobile) ? R.drawable.ic_call_gray : R.drawable.ic_call);
            }

            // A new listener is set on each bind so that a recycled row acts on its current bean
            // and number. A tap with no number and no chat mode does nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFromChatContract) {
                        ChatUserDetailFragment.luanch(v.getContext(), bean.getUserId(), ChatUserDetailFragment.PageType.ProjectFriend);
                    } else if (!TextUtils.isEmpty(mobile)) {
                        ViewUtil.callPhone(v.getContext(), mobile);
                    }
                }
            });
        }
    }

    class WordViewHolder extends HeaderViewHolder {
        TextView textGroupName;

        public WordViewHolder(View itemView, RecyclerView mRecyclerView) {
            super(itemView, (ImageView) itemView.findViewById(R.id.iv_arrow), mRecyclerView);

            textGroupName = (TextView) itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            // The background depends on expansion, so it is applied after the superclass bind.
            setItemViewBackgroud(position);
            ContactsInfoBean bean = (ContactsInfoBean) getItem(position);
            textGroupName.setText(bean.getGroupName());
        }

        @Override
        protected void handleClick() {
            super.handleClick();
            // After the superclass handles the click, the background is recomputed for the
            // holder's current layout position.
            setItemViewBackgroud(getLayoutPosition());
        }

        private void setItemViewBackgroud(int position) {
            // The header gets top-only rounding when it is expanded and has children, so it joins
            // the rows below it. Otherwise it gets the fully rounded background.
            if (ContactsAdapater.this.isExpanded(position) && childCount() > 0) {
                itemView.setBackgroundResource(R.drawable.list_item_round_top);
            } else {
                itemView.setBackgroundResource(R.drawable.list_item_round_normal);
            }
        }
    }

    /**
     * This holder is for the parent header placeholder row and adds no behaviour to
     * HeaderViewHolder.
     */
    public class ParentHeadViewHolder extends HeaderViewHolder {

        public ParentHeadViewHolder(View inflate, RecyclerView recyclerView) {
            super(inflate, recyclerView);
        }

    }
}
