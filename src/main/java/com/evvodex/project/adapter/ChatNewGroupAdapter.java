/*
 * Drives an expandable, sectioned contact picker for building a chat group, on top of
 * ExpandableRecyclerAdapter. The base adapter's view types give three kinds of row: a placeholder
 * parent header, group headers that show a title, and contact rows with a checkbox. Contact rows
 * do not change selection themselves. A tap is handed to the SelectListener, and the checkbox only
 * mirrors bean.isSelect() when the row is next bound.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.ContactsInfoBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.view.UserIconView;

import java.util.List;

public class ChatNewGroupAdapter extends ExpandableRecyclerAdapter {
    /**
     * Row background, resolved once in the constructor from the white color resource and applied
     * to every group header and contact row this adapter creates.
     */
    private int mBgColor;
    private boolean mFromChatContract = false;

    public static interface SelectListener {
        void select(String userId, User user);
    }

    /**
     * Receives taps on contact rows. It is read when the tap happens, so it may be set or replaced
     * after rows are bound; taps are dropped while it is null.
     */
    private SelectListener listener;

    public void setListener(SelectListener selectListener) {
        this.listener = selectListener;
    }

    private RecyclerView mRecyclerView;
    /**
     * Contact rows whose proId equals this value show the nickname; all other contact rows show
     * the user name.
     */
    private final String FRIEND_PRO_ID = "000000";

    private Context mContext;

    public ChatNewGroupAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        this.mContext = context;
        this.mRecyclerView = recyclerView;
        this.mBgColor = mContext.getResources().getColor(R.color.white);
    }

    /**
     * When true, contact rows hide their checkbox. It is read on each bind, so rows already on
     * screen change only after they are rebound.
     */
    private boolean onlyShow;

    public void setOnlyShow(boolean onlyShow) {
        this.onlyShow = onlyShow;
    }

    @Override
    public boolean isPinnedPosition(int position) {
        // Group headers are the only rows reported to the base adapter as pinned; parent headers
        // and contacts are not.
        return getItemViewType(position) == ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ExpandableRecyclerAdapter.ViewHolder holder = null;
        switch (viewType) {
            case ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER: {
                final View groupView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_simple_group_expand_title, parent, false);
                holder = new ChatNewGroupAdapter.WordViewHolder(groupView, mRecyclerView);
            }
            break;
            case ExpandableBaseRecyclerAdapter.TYPE_CHILD: {
                final View contactsView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_contacts_info, parent, false);
                holder = new ChatNewGroupAdapter.ContactsViewHolder(contactsView);
            }
            break;
            case ExpandableBaseRecyclerAdapter.TYPE_PARENT_HEADER: {
                final View parentPlaceholder = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_header_filtertab_placeholder, parent, false);
                // The parent header is returned here directly and onBindViewHolder never binds it,
                // so it keeps its placeholder layout as inflated.
                return new ChatNewGroupAdapter.ParentHeadViewHolder(parentPlaceholder, mRecyclerView);
            }
        }
        return holder;
    }

    public class ParentHeadViewHolder extends ExpandableRecyclerAdapter.HeaderViewHolder {
        public ParentHeadViewHolder(View itemView, RecyclerView recyclerView) {
            super(itemView, recyclerView);
        }

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only group headers and contact rows are bound, and each holder fetches its own item from
        // the base adapter by position.
        switch (getItemViewType(position)) {
            case ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER:
                ((ChatNewGroupAdapter.WordViewHolder) holder).bind(position);
                break;
            case ExpandableBaseRecyclerAdapter.TYPE_CHILD:
                ((ChatNewGroupAdapter.ContactsViewHolder) holder).bind(position);
                break;
        }
    }

    class WordViewHolder extends ExpandableRecyclerAdapter.HeaderViewHolder {
        TextView textGroupName;
        View vLine;

        public WordViewHolder(View itemView, RecyclerView recyclerView) {
            super(itemView, (ImageView) itemView.findViewById(R.id.iv_arrow), recyclerView);
            this.textGroupName = (TextView) itemView.findViewById(R.id.tv_title);
            this.vLine = itemView.findViewById(R.id.v_line);
            this.vLine.setVisibility(View.VISIBLE);
            itemView.setBackgroundColor(mBgColor);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            setItemViewBackgroud(position);
            // Group header items are User objects too, and the title comes from their pop type
            // name.
            final User group = (User) getItem(position);
            textGroupName.setText(group.getPopTypeName());
        }

        @Override
        protected void handleClick() {
            super.handleClick();
            setItemViewBackgroud(getLayoutPosition());
        }

        private void setItemViewBackgroud(int position) {
        }
    }

    /**
     * True when the row is the last one or the next row starts a new group. For the rows header,
     * child, child, header, position 2 is a bottom item because position 3 is a header, while
     * position 1 is not.
     */
    private boolean isGroupBottomItem(int position) {
        return position + 1 >= getItemCount()
                || getItemViewType(position + 1) == ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER;
    }

    public void setFromChatContract(boolean fromChatContract) {
        this.mFromChatContract = fromChatContract;
    }

    class ContactsViewHolder extends ExpandableRecyclerAdapter.ViewHolder {
        @BindView(R.id.tv_contactName)
        public TextView tvContactName;
        @BindView(R.id.iv_user)
        public UserIconView ivUser;
        @BindView(R.id.v_line)
        View vLine;
        @BindView(R.id.checkbox)
        CheckBox checkbox;

        public ContactsViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the @BindView fields here, so the lines below can already use
            // checkbox and vLine.
            ButterKnife.bind(ContactsViewHolder.this, itemView);
            checkbox.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.VISIBLE);
            itemView.setBackgroundColor(mBgColor);
        }

        public void bind(int position) {
            bindContent((User) getItem(position));
        }

        private void bindContent(final User bean) {
            // Runs on every bind and overrides the VISIBLE set in the constructor whenever
            // onlyShow is true.
            checkbox.setVisibility(onlyShow ? View.GONE : View.VISIBLE);
            if (FRIEND_PRO_ID.equals(bean.getProId())) {
                this.tvContactName.setText(bean.getNickName());
            } else {
                this.tvContactName.setText(bean.getUserName());
            }
            ivUser.loadWithSexFace(bean.getSex(), bean.getUserFace());
            // Nothing in this adapter flips the bean's flag, so the listener's owner must update
            // the bean and rebind for the box to change.
            checkbox.setChecked(bean.isSelect());
            // A fresh listener is attached on each bind, so a recycled row reports the bean it
            // shows now, not one from an earlier position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.select(bean.getUserId(), bean);
                    }
                }
            });
        }
    }

    /**
     * Maps a section letter to the position of the first group header whose name starts with it,
     * or returns -1 when there is none. Rows with a null item are skipped. Only the group name is
     * upper-cased, so section 'B' matches a header named "bob", but a lowercase 'b' finds no
     * header.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getItemCount(); i++) {
            final ContactsInfoBean contactsInfoBean = (ContactsInfoBean) getItem(i);
            if (contactsInfoBean == null) {
                continue;
            }
            if (getItemViewType(i) == ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER) {
                String groupName = contactsInfoBean.getGroupName();
                if (!TextUtils.isEmpty(groupName) && groupName.toUpperCase().charAt(0) == section) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void setItems(List items) {
        super.setItems(items);
    }
}
