/*
 * Shows recommended users with name, sex badge, city and avatar, plus an add button that hands the
 * user id to a registered listener. Once the caller reports an add through updateAlreadyAdd, the
 * id is kept in a set. Every later bind of that user then shows the already-added text instead of
 * the button. Users without a nickname get a generated seven-digit name, remembered per user id,
 * so it stays the same when the row is bound again.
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
import com.evvodex.project.bean.User;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.view.UserIconView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FriendRecommendListAdapter extends BaseRecycleAdapter {

    private Context mContext;
    /**
     * User ids reported as added. It only grows and is checked on every bind.
     */
    private Set<String> mIsAddSet;
    private AddFriendListener mAddFriendListener;
    /**
     * Every number createRandomId has handed out so far, kept so it never returns the same one
     * twice.
     */
    private List<String> currentIds = new ArrayList<>();
    /**
     * Placeholder names already given, by user id, so a user keeps the same one across binds.
     */
    private Map<String, String> mPlaceholderNames = new HashMap<>();

    public FriendRecommendListAdapter(Context context) {
        this.mContext = context;
        mIsAddSet = new HashSet<>();
    }

    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_friend_recommend, parent, false);
    }

    @Override
    protected MyViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new MyViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        MyViewHolder viewHolder = (MyViewHolder) holder;
        // getItem must return a non-null User here, since its getters are called without a check.
        User user = (User) getItem(position);
        String nick = user.getNickName();
        if (TextUtils.isEmpty(nick)) {
            nick = mPlaceholderNames.get(user.getUserId());
            if (nick == null) {
                nick = "用户" + createRandomId();
                mPlaceholderNames.put(user.getUserId(), nick);
            }
        }
        viewHolder.mTvName.setText(nick);
        String sex = "男";
        // Only "2", in any case, picks the woman badge; null or any other value shows the man
        // badge.
        if ("2".equalsIgnoreCase(user.getSex())) {
            sex = "女";
            viewHolder.mTvSex.setBackgroundResource(R.drawable.bg_sex_woman);
        } else {
            viewHolder.mTvSex.setBackgroundResource(R.drawable.bg_sex_man);
        }
        viewHolder.mTvSex.setText(sex);

        String city = "";
        if (!TextUtils.isEmpty(user.getNativePlace())) {
            // Province and city from the parsed native place are joined. If that is blank, the raw
            // native place is shown instead; with no native place, the city stays empty.
            Map<String, String> stringMap = StringUtil.addressResolution(user.getNativePlace());
            city = stringMap.get("province") + stringMap.get("city");
            if (city == null || TextUtils.isEmpty(city.trim()))
                city = user.getNativePlace();
        }
        viewHolder.mTvCity.setText(city);
        viewHolder.mIvHead.loadWithSexFace(user.getSex(), user.getUserFace());
        final String userId = user.getUserId();
        if (mIsAddSet.contains(userId)) {
            viewHolder.mTvAlreadyAdd.setVisibility(View.VISIBLE);
            viewHolder.mBtnAddFriend.setVisibility(View.GONE);
        } else {
            viewHolder.mTvAlreadyAdd.setVisibility(View.GONE);
            viewHolder.mBtnAddFriend.setVisibility(View.VISIBLE);
        }
        // The listener field is read at click time, so a listener set after binding is still used.
        viewHolder.mBtnAddFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAddFriendListener != null) {
                    mAddFriendListener.onAddFriendListener(userId);
                }
            }
        });
    }

    /**
     * Ignores empty ids. Otherwise it records the id and refreshes all rows, not just the changed
     * one.
     */
    public void updateAlreadyAdd(String friendId) {
        if (!TextUtils.isEmpty(friendId)) {
            mIsAddSet.add(friendId);
            notifyDataSetChanged();
        }
    }

    private String createRandomId() {
        // Math.random() in [0,1), scaled by 9, plus 1, times 1000000, gives 1000000 up to 9999999
        // after the int cast. For example, 0.5 gives 5500000. The loop retries until the number is
        // unused.
        String newId = (int) ((Math.random() * 9 + 1) * 1000000) + "";
        while (currentIds.contains(newId)) {
            newId = (int) ((Math.random() * 9 + 1) * 1000000) + "";
        }
        currentIds.add(newId);
        return newId;
    }

    class MyViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.iv_head)
        UserIconView mIvHead;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_sex)
        TextView mTvSex;
        @BindView(R.id.tv_city)
        TextView mTvCity;
        @BindView(R.id.btn_add_friend)
        TextView mBtnAddFriend;
        @BindView(R.id.tv_already_add)
        TextView mTvAlreadyAdd;

        MyViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public void setAddFriendListener(AddFriendListener addFriendListener) {
        this.mAddFriendListener = addFriendListener;
    }

    /**
     * Callback that receives the id of the user whose add button was tapped.
     */
    public interface AddFriendListener {
        void onAddFriendListener(String friendId);
    }
}
