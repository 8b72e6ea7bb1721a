/*
 * Shows a mixed list of organisation groups and users, choosing a row layout and holder per item.
 * getOtherItemViewType derives the type from each item. onCreateItemView and
 * onCreateItemViewHolder map that type to a layout and a matching holder, and onBindItemViewHolder
 * recomputes it to pick which holder's bindData to call. The holders are inner classes, so they
 * read items through getItem and open detail pages with mContext. The manager and creator ids
 * given to the constructor are used only when an authenticated user row is clicked.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.ContactsInfoListResponse;
import com.evvodex.project.bean.OrgEnum;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.fragment.ChatUserDetailFragment;
import com.evvodex.project.fragment.OrgClassDetailFramgent;
import com.evvodex.project.fragment.OrgDepartmentListFragment;
import com.evvodex.project.fragment.OrgUnAuthUserDetailFragment;
import com.evvodex.project.util.AvatarUtil;
import com.evvodex.project.util.OrgPermissionUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.view.UserIconView;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织架构Adapter
 */

public class OrgArchitectureAdapter extends BaseRecycleAdapter {
    private static final int TYPE_DEPARTMENT = 1;
    private static final int TYPE_CLASS = 2;
    private static final int TYPE_PERSON_AUTH = 3;
    private static final int TYPE_PERSON_UNAUTH = 4;
    private Context mContext;
    /**
     * The manager id and the creator id are fixed at construction. They are checked on each click
     * in PersonAuthHolder to decide whether the opened page allows editing.
     */
    private String mOrgManagerId;
    private String mOrgCeateUserId;

    public OrgArchitectureAdapter(Context context, String orgManagerId, String orgCeateUserId) {
        mContext = context;
        mOrgCeateUserId = orgCeateUserId;
        mOrgManagerId = orgManagerId;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        // Items that are neither a ProListBean nor a PoUserListBean fall through to -1, which
        // matches no case in the create or bind switches.
        int itemType = -1;

        Object itemObj = getItem(position);
        if (itemObj instanceof ContactsInfoListResponse.ContentBean.ProListBean) {
            ContactsInfoListResponse.ContentBean.ProListBean item = (ContactsInfoListResponse.ContentBean.ProListBean) itemObj;
            if (item != null) {
                // A group's type is its po_state parsed to an int. For example, "1" selects
                // TYPE_DEPARTMENT, and "2" or "0" select the class layout.
                return StringUtil.parseToInt(item.getPo_state());
            }
        }
        // A verified user (u_cert "2") gets TYPE_PERSON_AUTH, any other TYPE_PERSON_UNAUTH.
        if (itemObj instanceof ContactsInfoListResponse.ContentBean.ProListBean.PoUserListBean) {
            ContactsInfoListResponse.ContentBean.ProListBean.PoUserListBean item = (ContactsInfoListResponse.ContentBean.ProListBean.PoUserListBean) itemObj;
            if (item != null) {
                return "2".equals(item.getU_cert()) ? TYPE_PERSON_AUTH : TYPE_PERSON_UNAUTH;
            }
        }

        return itemType;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        View view = null;
        // The cases here must stay in step with onCreateItemViewHolder. Otherwise a holder would
        // be built over a layout that lacks its bound ids.
        switch (viewType) {
            case TYPE_DEPARTMENT:
                view = getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_org_architecture_department, parent, false);
                break;
            case TYPE_CLASS:
            // Type 0 shares the class layout, so a group whose po_state parses to 0 is shown as a
            // class.
            case 0:
                view = getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_org_architecture_class, parent, false);
                break;
            case TYPE_PERSON_AUTH:
                view = getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_org_architecture_person_auth, parent, false);
                break;
            case TYPE_PERSON_UNAUTH:
                view = getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_org_architecture_person_unauth, parent, false);
                break;
        }
        return view;
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        ViewHolder holder = null;
        // Each view type gets the holder whose @BindView ids exist in the layout inflated for that
        // same type above.
        switch (viewType) {
            case TYPE_DEPARTMENT:
                holder = new DepartmentHolder(view);
                break;
            case TYPE_CLASS:
            case 0:
                holder = new ClassHolder(view);
                break;
            case TYPE_PERSON_AUTH:
                holder = new PersonAuthHolder(view);
                break;
            case TYPE_PERSON_UNAUTH:
                holder = new PersonUnAuthHolder(view);
                break;
        }
        return holder;
    }


    @Override
    protected void onBindItemViewHolder(ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        // The type is recomputed from the item, not read from the holder. The casts below hold
        // only while the item at this position has the same type it had when the holder was
        // created.
        int itemViewType = getOtherItemViewType(position);
        switch (itemViewType) {
            case TYPE_DEPARTMENT:
                ((DepartmentHolder) holder).bindData(position);
                break;
            case TYPE_CLASS:
            case 0:
                ((ClassHolder) holder).bindData(position);
                break;
            case TYPE_PERSON_AUTH:
                ((PersonAuthHolder) holder).bindData(position);
                break;
            case TYPE_PERSON_UNAUTH:
                ((PersonUnAuthHolder) holder).bindData(position);
                break;
        }
    }

    /**
     * Reports the constant 4 to the base adapter as this list's state.
     */
    @Override
    public int getState() {
        return TYPE_PERSON_UNAUTH;
    }

    /**
     * Row for a department group showing its name and member count. Clicking the row opens the
     * department's list page with the whole bean.
     */
    class DepartmentHolder extends ViewHolder {
        @BindView(R.id.tv_department_name)
        TextView mTvDepartmentName;
        @BindView(R.id.tv_person_num)
        TextView mTvPersonNum;
        @BindView(R.id.iv_user)
        UserIconView mIvUser;

        public DepartmentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(int position) {
            final ContactsInfoListResponse.ContentBean.ProListBean proListBean = (ContactsInfoListResponse.ContentBean.ProListBean) getItem(position);
            // A missing user list counts as zero members. For example, 5 users give "5人", and null
            // gives "0人".
            int poppeoCount = proListBean.getPo_user_list() == null ? 0 : proListBean.getPo_user_list().size();
            String po_name = proListBean.getPo_name();
            proListBean.getId();

            mTvDepartmentName.setText(po_name);
            mTvPersonNum.setText(poppeoCount + "人");

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrgDepartmentListFragment.launch(mContext, proListBean);
                }
            });
        }
    }

    /**
     * Row for a class group showing a composite avatar, the name and the member count. Clicking
     * the row opens the class detail page.
     */
    class ClassHolder extends ViewHolder {
        @BindView(R.id.iv_user)
        UserIconView mIvUser;
        @BindView(R.id.tv_class_name)
        TextView mTvClassName;
        @BindView(R.id.tv_person_num)
        TextView mTvPersonNum;
        @BindView(R.id.tv_org_class_type)
        TextView mTvOrgClassType;

        public ClassHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(int position) {
            final ContactsInfoListResponse.ContentBean.ProListBean proListBean = (ContactsInfoListResponse.ContentBean.ProListBean) getItem(position);
            String po_name = proListBean.getPo_name();
            proListBean.getPo_gzname();
            List<ContactsInfoListResponse.ContentBean.ProListBean.PoUserListBean> poppeoList = proListBean.getPo_user_list();
            int peoCount = poppeoList != null ? poppeoList.size() : 0;
            final String id = proListBean.getId();

            // Only the first four members are inspected, and those with an empty picture are
            // skipped. So if two of the first four lack a picture, just two URLs are used, even
            // when later members have pictures.
            List<String> avatarUrlList = new ArrayList<>();
            if (poppeoList != null) {
                int i = 0;
                for (int size = poppeoList.size(); i < size && i < 4; i++) {
                    ContactsInfoListResponse.ContentBean.ProListBean.PoUserListBean poUserListBean = poppeoList.get(i);
                    String u_pic = poUserListBean.getU_pic();
                    if (!TextUtils.isEmpty(u_pic)) {
                        // Relative picture paths are prefixed with the server host, so
                        // "/img/a.png" becomes host + "/img/a.png". Values already starting with
                        // "http" are kept as they are.
                        if (!u_pic.startsWith("http")) {
                            u_pic = KtpApi.getServerHost() + u_pic;
                        }
                        avatarUrlList.add(u_pic);
                    }
                }
            }

            // The group id is passed along with the URL list when the avatar is drawn into
            // mIvUser.
            AvatarUtil.showAvatar(mContext, id, avatarUrlList, mIvUser);

            mTvClassName.setText(po_name);
            mTvPersonNum.setText(peoCount + "人");

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrgClassDetailFramgent.launchFromOrgArchitecture(mContext, id, proListBean);
                }
            });
        }
    }

    /**
     * Row for an authenticated user, showing the face picture chosen by sex and the real name.
     */
    class PersonAuthHolder extends ViewHolder {
        @BindView(R.id.iv_user)
        UserIconView mIvUser;
        @BindView(R.id.tv_user_name)
        TextView mTvUserName;
        @BindView(R.id.tv_project_name)
        TextView mTvProjectName;
        @BindView(R.id.tv_mobile)
        TextView mTvMobile;

        public PersonAuthHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(int position) {
            final ContactsInfoListResponse.ContentBean.ProListBean.PoUserListBean userListBean = (ContactsInfoListResponse.ContentBean.ProListBean.PoUserListBean) getItem(position);
            String u_pic = userListBean.getU_pic();
            String u_sex = userListBean.getU_sex();
            String u_realname = userListBean.getU_realname();
            userListBean.getP_typename();
            userListBean.getU_name();
            // userId and the bean are final so that the click listener can read them after
            // bindData returns.
            final String userId = userListBean.getUser_id();

            mIvUser.loadWithSexFace(u_sex, u_pic);
            mTvUserName.setText(u_realname);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Permission is evaluated on each click from the ids fixed at construction.
                    // The user id and the list entry's own id are both passed, with false and the
                    // department org type.
                    boolean orgManagerOrCreater = OrgPermissionUtil.isOrgManagerOrCreater(mOrgManagerId, mOrgCeateUserId);
                    ChatUserDetailFragment.luanchForEdit(mContext, userId, userListBean.getId(), false, orgManagerOrCreater, OrgEnum.OrgType.OrgDepartment);
                }
            });

        }
    }

    /**
     * Row for an unauthenticated user, which shows only the ID number. Clicking the row opens the
     * unauthenticated-user detail page with the whole bean.
     */
    class PersonUnAuthHolder extends ViewHolder {
        @BindView(R.id.tv_id_num)
        TextView mTvIdNum;

        public PersonUnAuthHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(int position) {
            final ContactsInfoListResponse.ContentBean.ProListBean.PoUserListBean userListBean = (ContactsInfoListResponse.ContentBean.ProListBean.PoUserListBean) getItem(position);

            String u_sfz = userListBean.getU_sfz();

            mTvIdNum.setText(u_sfz);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrgUnAuthUserDetailFragment.launch(mContext, userListBean);
                }
            });
        }
    }
}
