/*
 * Builds its whole grid from the list given to setTabItemData: one horizontal row for every four
 * items, each item a vertical icon-and-name cell of equal width. Each call rebuilds from scratch
 * and forgets the previous chat badge, so setChatNoReadNum acts on the badge of the current grid,
 * or does nothing if the current items have no chat entry. The chat entry is found by its name
 * matching CHAT_TAB_NAME.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evvodex.project.bean.TabItem;

import java.util.List;

/**
 * Grid of function entries, four to a row: each shows its icon (a resource, else the picture at
 * its address) over its name and runs its click listener when tapped. The chat entry can carry
 * an unread count.
 */
public class TabItemLayout extends LinearLayout {

    private static final int COLUMNS = 4;
    /**
     * Item name that marks the chat entry; only an item with exactly this name gets a badge.
     */
    private static final String CHAT_TAB_NAME = "聊聊";

    private TextView mChatBadge;

    public TabItemLayout(Context context) {
        this(context, null);
    }

    public TabItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setTabItemData(List<TabItem> tabItems) {
        removeAllViews();
        // Drops the reference to the old badge, whose view has just been removed.
        mChatBadge = null;
        if (tabItems == null) {
            return;
        }
        LinearLayout row = null;
        for (int i = 0; i < tabItems.size(); i++) {
            // Items 0, 4, 8 and so on each start a new row.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // Width 0 with weight 1 gives every cell an equal share of its row.
            row.addView(createItemView(tabItems.get(i)), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // The last row keeps the column width of the full rows.
        int rest = tabItems.size() % COLUMNS;
        // Pads a short last row with empty cells of weight 1: six items leave rest 2, so two
        // blanks make the second row four cells wide and its two items as wide as those above. The
        // rest > 0 test skips padding when every row is full, and keeps the loop away from row
        // when the list is empty and row is still null.
        for (int i = rest; rest > 0 && i < COLUMNS; i++) {
            row.addView(new View(getContext()), new LayoutParams(0, 0, 1));
        }
    }

    private View createItemView(final TabItem item) {
        LinearLayout itemView = new LinearLayout(getContext());
        itemView.setOrientation(VERTICAL);
        itemView.setGravity(Gravity.CENTER_HORIZONTAL);
        itemView.setPadding(0, dp(12), 0, dp(12));

        FrameLayout iconFrame = new FrameLayout(getContext());
        ImageView icon = new ImageView(getContext());
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconFrame.addView(icon, new FrameLayout.LayoutParams(dp(40), dp(40), Gravity.CENTER));
        // Icon source in order: a local resource, else the address loaded by Glide, else the
        // placeholder alone.
        if (item.getTabImageResource() != 0) {
            icon.setImageResource(item.getTabImageResource());
        } else if (!TextUtils.isEmpty(item.getTabImageUrl())) {
            RequestOptions options = new RequestOptions();
            if (item.getTabPlaceholderImage() != 0) {
                // The placeholder shows while loading and stays if the load fails.
                options = options.placeholder(item.getTabPlaceholderImage()).error(item.getTabPlaceholderImage());
            }
            Glide.with(getContext()).load(item.getTabImageUrl()).apply(options).into(icon);
        } else if (item.getTabPlaceholderImage() != 0) {
            icon.setImageResource(item.getTabPlaceholderImage());
        }
        // The 52 by 44 dp frame is wider than the 40 dp icon, leaving room for the badge at its
        // top end corner.
        itemView.addView(iconFrame, new LayoutParams(dp(52), dp(44)));

        TextView name = new TextView(getContext());
        name.setText(item.getTabName());
        name.setTextColor(0xff333333);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        name.setGravity(Gravity.CENTER);
        name.setSingleLine(true);
        LayoutParams nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameParams.topMargin = dp(6);
        itemView.addView(name, nameParams);

        // If several items share this name, mChatBadge ends up on the last one built.
        if (CHAT_TAB_NAME.equals(item.getTabName())) {
            mChatBadge = new TextView(getContext());
            mChatBadge.setTextColor(Color.WHITE);
            mChatBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            mChatBadge.setGravity(Gravity.CENTER);
            mChatBadge.setMinWidth(dp(16));
            mChatBadge.setPadding(dp(4), 0, dp(4), 0);
            GradientDrawable badgeBg = new GradientDrawable();
            badgeBg.setColor(Color.RED);
            badgeBg.setCornerRadius(dp(8));
            mChatBadge.setBackground(badgeBg);
            // Hidden until setChatNoReadNum reports a positive count.
            mChatBadge.setVisibility(GONE);
            iconFrame.addView(mChatBadge, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, dp(16),
                    Gravity.TOP | Gravity.END));
        }

        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so an item without one does nothing when
                // tapped.
                if (item.getClickListener() != null) {
                    item.getClickListener().onClick(v);
                }
            }
        });
        return itemView;
    }

    /**
     * Shows the unread count on the chat entry ("99+" above 99); 0 or less hides it.
     */
    public void setChatNoReadNum(int count) {
        if (mChatBadge == null) {
            return;
        }
        // The text is updated even when the count hides the badge.
        mChatBadge.setText(count > 99 ? "99+" : String.valueOf(count));
        mChatBadge.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
