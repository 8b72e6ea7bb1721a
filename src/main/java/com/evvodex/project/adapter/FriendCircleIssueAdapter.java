/*
 * Shows the items for composing a friend-circle post in one of two modes. In circle mode,
 * ContactsInfoBean or User items are shown as an avatar and a name. Otherwise, items are String
 * image paths shown as square thumbnails. The value "add" marks a placeholder entry that shows an
 * add button and hides the delete icon. Taps on the delete icon, the image or the avatar are
 * passed by position to the OnTouchLisenter given to setLisenter. setCircle has to be called
 * before holders are created, because ViewHolder reads isCircle in its constructor.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evvodex.project.R;
import com.evvodex.project.bean.ContactsInfoBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.GlideRoundTransform;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.UserIconView;

public class FriendCircleIssueAdapter extends BaseRecycleAdapter {
    private Context mContext;
    private RequestOptions mOptions;
    /**
     * Thumbnail side length, one sixth of the screen width; for example, a 1080 px wide screen
     * gives 180 px squares.
     */
    private int mSceenW;
    private boolean isCircle =false;
    private final String ID_TYPE_ADD = "add";
    /**
     * User rows whose proId equals this value show the nickname instead of the user name.
     */
    private final String FRIEND_PRO_ID="000000";
    private OnTouchLisenter lisenter;

    public FriendCircleIssueAdapter(Context context) {
        super();
        mContext = context;
        mOptions = new RequestOptions().transform(new GlideRoundTransform(mContext, 15));
        mSceenW = Device.getScreenWidth()/6;
    }

    @Override
    public int getState() {
        return STATE_LESS_ONE_PAGE;
    }

    /**
     * Every item uses view type 0.
     */
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_friend_circle_issue, parent, false);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder viewHolder, final int position) {
        super.onBindItemViewHolder(viewHolder, position);
        ViewHolder holder = (ViewHolder) viewHolder;
        // Branches are tried in order: a circle-mode ContactsInfoBean, then a circle-mode User;
        // any other item goes to the last branch, which casts it to String.
        if (isCircle&&getItem(position) instanceof ContactsInfoBean){
            // Each listener captures the position from this bind, and every bind replaces the
            // listener, so a recycled holder reports its current position.
            holder.ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lisenter!=null)
                        lisenter.OnDelete(position);
                }
            });
            ContactsInfoBean bean = (ContactsInfoBean) getItem(position);
            holder.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lisenter!=null)
                        lisenter.OnClick(position);
                }
            });
            if (bean!=null){
                String userId = bean.getUserId();
                String contactId = bean.getContactId();
                // the "add" placeholder entry shows the add-user button instead of a contact
                if (!TextUtils.isEmpty(userId)&&!TextUtils.isEmpty(contactId)&&ID_TYPE_ADD.equals(userId)&&ID_TYPE_ADD.equals(contactId)) {
                    holder.ivDel.setVisibility(View.GONE);
                    holder.ivHead.setImageResource(R.drawable.ic_chat_add_user);
                    holder.tvName.setText("");
                }else {
                    holder.ivDel.setVisibility(View.VISIBLE);
                    String img = bean.getUserImgUrl();
                    String icon="";
                    // A non-empty path that does not contain "http" is treated as relative and
                    // made absolute with KtpApi.getServerUrl; full URLs and empty values are
                    // passed through as they are.
                    if (!TextUtils.isEmpty(img)&&!img.contains("http"))
                        icon = KtpApi.getServerUrl(img);
                    else
                        icon=img;
                    // No sex value is passed for contacts, only the icon URL.
                    holder.ivHead.loadWithSexFace("",icon);
                    holder.tvName.setText(StringUtil.getNotNullString(bean.getContantName()));
                }
            }
        }else if (isCircle&&getItem(position) instanceof User){
            User user = (User) getItem(position);
            if (user!=null){
                // User rows report taps on the whole row rather than on the avatar.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (lisenter!=null)
                            lisenter.OnClick(position);
                    }
                });
                holder.ivDel.setVisibility(View.VISIBLE);
                holder.ivHead.loadWithSexFace(user.getSex(),user.getUserFace());
                if (FRIEND_PRO_ID.equals(user.getProId())){
                    holder.tvName.setText(user.getNickName());
                }else {
                    holder.tvName.setText(user.getUserName());
                }

                // setPadding takes pixels, so this adds 20 px on the left and right of User rows
                // only.
                holder.rlParent.setPadding(20,0,20,0);
            }
        } else{
            holder.ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lisenter!=null)
                        lisenter.OnDelete(position);
                }
            });
            String path = (String) getItem(position);
            // A null or empty path skips every update below, including the image click listener.
            if (!TextUtils.isEmpty(path)) {
                if (ID_TYPE_ADD.equals(path)) {
                    holder.ivDel.setVisibility(View.GONE);
                    // The "add" placeholder shows the add-photos drawable and hides the delete
                    // icon, because it is not a real picture.
                    Glide.with(mContext).load(R.drawable.ic_add_photos).into(holder.ratioImageView);
                } else {
                    holder.ivDel.setVisibility(View.VISIBLE);
                    ViewUtil.initNormalImage(mContext, holder.ratioImageView, path);
                }
                holder.ratioImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (lisenter!=null)
                            lisenter.OnClick(position);
                    }
                });
            }
        }
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    /**
     * Declared as an inner class so that its constructor can read the adapter's mSceenW and
     * isCircle.
     */
    public class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView ratioImageView;
        @BindView(R.id.iv_del)
        ImageView ivDel;
        @BindView(R.id.iv_head)
        UserIconView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.rl_parent)
        RelativeLayout rlParent;
        /**
         * The row view is kept here so that the User branch can set a click listener on the whole
         * row.
         */
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            ButterKnife.bind(this, itemView);
            // The cast needs iv_img to sit directly inside a FrameLayout in the item layout; any
            // other parent type makes it throw.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ratioImageView.getLayoutParams();
            params.width = mSceenW;
            params.height = mSceenW;
            ratioImageView.setLayoutParams(params);
            // Visibility is fixed when the holder is created, so calling setCircle later does not
            // change holders that already exist.
            if (isCircle){
                ivHead.setVisibility(View.VISIBLE);
                ratioImageView.setVisibility(View.GONE);
            }else {
                ivHead.setVisibility(View.GONE);
                ratioImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Callbacks that receive the adapter position of the tapped item: OnDelete for the delete
     * icon, OnClick for the image, avatar or row.
     */
    public interface OnTouchLisenter{
        void OnDelete(int position);
        void OnClick(int postion);
    }

    public void setLisenter(OnTouchLisenter lisenter) {
        this.lisenter= lisenter;
    }

    /**
     * Switches between contact mode and image mode; it affects only holders created after this
     * call.
     */
    public void setCircle(boolean circle) {
        isCircle = circle;
    }
}
