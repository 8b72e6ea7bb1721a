/*
 * Shows a list of donation applications, one row per DonateApplyBean, using the layout
 * list_item_donation_record. The base adapter creates rows through onCreateItemView and
 * onCreateItemViewHolder, and onBindItemViewHolder then fills each row. Binding toggles sections
 * by which bean fields are empty, formats values through StringUtil, and wires taps to the
 * profile, chat, image pager and the OnEditListener. Because holders are reused, each branch sets
 * visibility itself for the views it controls. Withdraw and mail taps reach the caller only
 * through the listener given to setListener.
 */
package com.evvodex.project.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.activity.ChatActivity;
import com.evvodex.project.activity.ImagePagerActivity;
import com.evvodex.project.bean.DonateApplyBean;
import com.evvodex.project.fragment.ChatUserDetailFragment;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.view.CustomRatingBarView;
import com.evvodex.project.view.FriendCircleView;
import com.evvodex.project.view.UserIconView;

import java.util.Arrays;

public class DonationRecordAdapter extends BaseRecycleAdapter {

    //当面领取
    private final String TYPE_REC_WAY = "当面领取";
    /**
     * Used to launch screens, to read string resources and, for the image pager, cast to Activity.
     * The image pager therefore needs an Activity context, or it throws a ClassCastException.
     */
    private Context mContext;
    /**
     * Stays null until setListener is called. While it is null, withdraw and mail taps do nothing.
     */
    private OnEditListener listener;

    public DonationRecordAdapter(Context context) {
        mContext = context;
    }

    /**
     * Every row of this adapter uses the same layout, so one type value is enough.
     */
    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_donation_record, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, final int position) {
        // The base class binding runs first, and the donation fields are applied on top of it.
        super.onBindItemViewHolder(holder, position);
        final DonateApplyBean item = (DonateApplyBean) getItem(position);
        // A null item returns before any view is touched, so the reused row keeps whatever the
        // previous bind showed.
        if (null == item) return;
        final ViewHolder viewHolder = (ViewHolder) holder;
        // A tap on the avatar opens the applicant's profile page, using getRecUserId.
        viewHolder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatUserDetailFragment.luanch(mContext, item.getRecUserId(), ChatUserDetailFragment.PageType.FriendDetail);
            }
        });
        String who = item.getRecConsignee();
        String phone = item.getRecTel();
        //当面领取
        if (TYPE_REC_WAY.equals(item.getRecWay())) {
            viewHolder.tvAddress.setVisibility(View.GONE);
            viewHolder.ivMap.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvAddress.setVisibility(View.VISIBLE);
            viewHolder.ivMap.setVisibility(View.INVISIBLE);
        }
        // The receiver block is hidden only when both name and phone are empty. If just one is
        // set, the other is shown through getNotNullString.
        if (TextUtils.isEmpty(who) && TextUtils.isEmpty(phone)) {
            viewHolder.llReceive.setVisibility(View.GONE);
        } else {
            viewHolder.llReceive.setVisibility(View.VISIBLE);
            viewHolder.tvReceiveName.setText(StringUtil.getNotNullString(who));
            viewHolder.tvReceivePhone.setText(StringUtil.getNotNullString(phone));
        }
        viewHolder.tvChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String who = item.getRecUserId();
                // Chat is opened only when the applicant id is non-empty, so a tap on a row
                // without an id does nothing.
                if (!TextUtils.isEmpty(who)) {
                    ChatActivity.launch(mContext, who);
                }
            }
        });
        viewHolder.ivHead.loadWithSexFace("", item.getRecHead());
        viewHolder.tvName.setText(StringUtil.getNotNullString(item.getRecName()));
        viewHolder.ratingBarView.setStar((float) item.getRecStar());
        // The first label is shown only when getRecCert() returns exactly 2. A value of 0, 1 or
        // anything else gets the second label.
        viewHolder.tvAuth.setText(item.getRecCert() == 2 ? "已认证" : "未认证");
        viewHolder.tvTime.setText(StringUtil.getNotNullString(item.getRecTime()));
        viewHolder.tvContent.setText(StringUtil.getNotNullString(item.getDonDescribe()));
        viewHolder.tvAddress.setText(StringUtil.getNotNullString(item.getRecAddress()));
        // The formatted apply_num string is followed directly by the unit, with nothing inserted
        // between them.
        viewHolder.tvApplyNum.setText(mContext.getString(R.string.apply_num, item.getRecSum()) + StringUtil.getNotNullString(item.getDonUnit()));
        viewHolder.tvWho.setText(StringUtil.getNotNullString(item.getRecWay()));
        String evaluate = item.getEvaDescribe();
        String pictures = item.getEvaPicture();
        // With neither evaluation text nor pictures, the divider, title, text and image grid are
        // all hidden. If either one is present, the divider and title are shown, and each part is
        // toggled on its own.
        if (TextUtils.isEmpty(evaluate) && TextUtils.isEmpty(pictures)) {
            viewHolder.vEvaluate.setVisibility(View.GONE);
            viewHolder.tvEvaluateTitle.setVisibility(View.GONE);
            viewHolder.tvEevaluate.setVisibility(View.GONE);
            viewHolder.friendCircleView.setVisibility(View.GONE);
        } else {
            viewHolder.vEvaluate.setVisibility(View.VISIBLE);
            viewHolder.tvEvaluateTitle.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(evaluate)) {
                viewHolder.tvEevaluate.setVisibility(View.GONE);
            } else {
                viewHolder.tvEevaluate.setText(evaluate);
                viewHolder.tvEevaluate.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(pictures)) {
                viewHolder.friendCircleView.setVisibility(View.GONE);
            } else {
                viewHolder.friendCircleView.setVisibility(View.VISIBLE);
                // Picture URLs are comma-separated. For example, "a.jpg,b.jpg" gives two entries,
                // and "a.jpg,b.jpg," also gives two, because split drops trailing empty strings.
                final String[] pics = pictures.split(",");
                if (pics != null) {
                    viewHolder.friendCircleView.setWorkRecord(true);
                    viewHolder.friendCircleView.setUrlList(Arrays.asList(pics));
                    viewHolder.friendCircleView.setOnItemClickListener(new FriendCircleView.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // The index is checked against the split array, so a position outside
                            // the URL list opens nothing.
                            if (position >= 0 && position < pics.length) {
                                ImagePagerActivity.launch((Activity) mContext, position, pics);
                            }
                        }

                        @Override
                        public void onItemLongClick(View view, int position) {

                        }
                    });
                }
            }
        }
        // Status 1 shows the mail and withdraw actions. Statuses 2, 3 and 4 hide both actions and
        // show a fixed state label instead. Any other value changes none of these views, so they
        // keep what the reused row had.
        switch (item.getRecStatus()) {
            case 1: {
                viewHolder.tvMail.setVisibility(View.VISIBLE);
                viewHolder.tvState.setVisibility(View.GONE);
                viewHolder.tvMail.setVisibility(View.VISIBLE);
                viewHolder.tvBack.setVisibility(View.VISIBLE);
                // The listener is read at tap time, so a listener set after binding still gets the
                // tap. The position passed on is the one from this bind.
                viewHolder.tvBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.doWithdraw(item, position);
                        }
                    }
                });
                viewHolder.tvMail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.doMail(item, position);
                        }
                    }
                });
                break;
            }
            case 2: {
                viewHolder.tvMail.setVisibility(View.GONE);
                viewHolder.tvState.setVisibility(View.VISIBLE);
                viewHolder.tvState.setText("已寄出");
                viewHolder.tvBack.setVisibility(View.GONE);
                break;
            }
            case 3: {
                viewHolder.tvMail.setVisibility(View.GONE);
                viewHolder.tvState.setVisibility(View.VISIBLE);
                viewHolder.tvState.setText("已领取");
                viewHolder.tvBack.setVisibility(View.GONE);
                break;
            }
            case 4: {
                viewHolder.tvMail.setVisibility(View.GONE);
                viewHolder.tvState.setVisibility(View.VISIBLE);
                viewHolder.tvBack.setVisibility(View.GONE);
                viewHolder.tvState.setText("已评价");
                break;
            }
        }
    }

    /**
     * Holds one row's views. The constructor fills the annotated fields through ButterKnife.bind,
     * which uses DonationRecordAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.tv_apply_num)
        TextView tvApplyNum;
        @BindView(R.id.tv_who)
        TextView tvWho;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.tv_chat)
        TextView tvChat;
        @BindView(R.id.tv_back)
        TextView tvBack;
        @BindView(R.id.iv_head)
        UserIconView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_auth)
        TextView tvAuth;
        @BindView(R.id.rb_score)
        CustomRatingBarView ratingBarView;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_mail)
        TextView tvMail;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.v_evaluate)
        View vEvaluate;
        @BindView(R.id.tv_evaluate_title)
        TextView tvEvaluateTitle;
        @BindView(R.id.tv_evaluate)
        TextView tvEevaluate;
        @BindView(R.id.fcv_img)
        FriendCircleView friendCircleView;
        @BindView(R.id.ll_receive)
        LinearLayout llReceive;
        @BindView(R.id.tv_receive_name)
        TextView tvReceiveName;
        @BindView(R.id.tv_receive_phone)
        TextView tvReceivePhone;
        @BindView(R.id.iv_map)
        ImageView ivMap;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Can be called at any time, because the click handlers read the field on each tap. Passing
     * null turns off withdraw and mail handling.
     */
    public void setListener(OnEditListener listener) {
        this.listener = listener;
    }

    /**
     * Receives a row's bean and bound position. doWithdraw comes from tvBack and doMail from
     * tvMail, and both are wired only for rows with status 1.
     */
    public interface OnEditListener {
        void doWithdraw(DonateApplyBean data, int position);

        void doMail(DonateApplyBean data, int position);
    }
}
