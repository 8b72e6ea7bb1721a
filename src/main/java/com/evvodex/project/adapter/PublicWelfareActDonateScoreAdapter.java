/*
 * Shows donation score options for a welfare act: a header row with the user's own score, followed
 * by option rows. Each option row holds a checkbox, a tip, and either a fixed score or an editable
 * score field. Each item supplies its own view type, and view creation, holder creation and
 * binding all branch on TYPE_HEADER the same way. Text typed into an editable row is stored back
 * on its info object and reported through OnTextListenter with the row position. getSelectScore
 * later reads the score of the first checked item.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.PublicWelfareActScoreInfo;

import java.util.List;

public class PublicWelfareActDonateScoreAdapter extends BaseRecycleAdapter {

    private Context mContext;
    private OnTextListenter onTextListenter;

    @Override
    public int getState() {
        // Always reports STATE_LESS_ONE_PAGE, whatever the number of loaded items.
        return STATE_LESS_ONE_PAGE;
    }

    public PublicWelfareActDonateScoreAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        // Every item must be a PublicWelfareActScoreInfo or this cast throws; the item's own
        // getViewType picks the header or the option layout.
        PublicWelfareActScoreInfo info = (PublicWelfareActScoreInfo) getItem(position);
        return info.getViewType();
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        // TYPE_HEADER must match in onCreateItemViewHolder and onBindItemViewHolder, or a holder
        // would be cast to the wrong class.
        if (viewType == PublicWelfareActScoreInfo.TYPE_HEADER) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_public_welfare_act_donate_score_header, parent, false);
        } else {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_public_welfare_act_donate_score, parent, false);
        }
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        // Returns the holder whose bound ids exist in the layout that onCreateItemView inflated
        // for the same viewType.
        if (viewType == PublicWelfareActScoreInfo.TYPE_HEADER) {
            return new MyHeaderViewHolder(view);
        } else {
            return new MyViewHolder(view);
        }
    }

    @Override
    protected void onBindItemViewHolder(ViewHolder viewHolder, final int position) {
        super.onBindItemViewHolder(viewHolder, position);
        final PublicWelfareActScoreInfo info = (PublicWelfareActScoreInfo) getItem(position);
        // The type is read again from the item, so the item at this position must still report the
        // type it had when the holder was created.
        if (getOtherItemViewType(position) == PublicWelfareActScoreInfo.TYPE_HEADER) {
            ((MyHeaderViewHolder) viewHolder).mTvMyScore.setText(mContext.getResources()
                    .getString(R.string.welfare_act_donate_my_score, info.getScore()));
        } else {
            MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
            // Editable rows show the EditText and hide the fixed score text. The watcher built
            // below is kept in the field's tag so the next bind of this recycled view can find and
            // remove it.
            if (info.isCanEdit()) {
                myViewHolder.mEditScore.setVisibility(View.VISIBLE);
                myViewHolder.mTvScore.setVisibility(View.GONE);
                // Drop the watcher left from a previous bind of this recycled view
                if (myViewHolder.mEditScore.getTag() instanceof TextWatcher) {
                    myViewHolder.mEditScore.removeTextChangedListener((TextWatcher) myViewHolder.mEditScore.getTag());
                }
                // The old watcher is removed before this setText and the new one is added after
                // it, so filling the field here triggers neither watcher and reports no change.
                myViewHolder.mEditScore.setText(info.getScore());
                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Compares the trimmed text with the stored score, and does nothing when
                        // both are empty. Example: stored "10" and typed " 20 " stores "20" and
                        // calls onChange(position, "20"), while typing "10" again counts as
                        // unchanged.
                        String oldString = s.toString().trim();
                        if (TextUtils.isEmpty(oldString) && TextUtils.isEmpty(info.getScore())) {

                        } else if (!oldString.equals(info.getScore())) {
                            // The item is updated only when a listener is set; with no listener
                            // the typed value is not copied into info.
                            if (onTextListenter != null) {
                                info.setScore(oldString);
                                onTextListenter.onChange(position, oldString);
                            }
                        }
                    }
                };
                myViewHolder.mEditScore.setFocusableInTouchMode(true);
                myViewHolder.mEditScore.requestFocus();
                myViewHolder.mEditScore.addTextChangedListener(textWatcher);
                myViewHolder.mEditScore.setTag(textWatcher);
            } else {
                // Read-only rows hide the field, make it unfocusable and show the score as plain
                // text instead.
                myViewHolder.mEditScore.setVisibility(View.GONE);
                myViewHolder.mEditScore.setFocusable(false);
                myViewHolder.mTvScore.setVisibility(View.VISIBLE);
                myViewHolder.mTvScore.setText(info.getScore());
            }
            // Tip and checked state are set on every bind, since a recycled row may still show
            // another item's values.
            myViewHolder.mTvTip.setText(info.getScoreTip());
            myViewHolder.mCheckbox.setChecked(info.isChecked());
            myViewHolder.mCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the box selects the row the way a tap on the row does
                    ((CheckBox) v).setChecked(info.isChecked());
                    myViewHolder.itemView.performClick();
                }
            });
        }

    }

    /**
     * Makes item the only checked entry: item gets isChecked, every other entry is unchecked, and
     * the whole list is redrawn. Entries are matched by identity, not equals. A null list or a
     * null item changes nothing.
     */
    private void onCheckChanged(PublicWelfareActScoreInfo item, boolean isChecked) {
        List<PublicWelfareActScoreInfo> infoList = getData();
        if (infoList != null && item != null) {
            for (PublicWelfareActScoreInfo info : infoList) {
                if (item == info) {
                    info.setChecked(isChecked);
                } else {
                    info.setChecked(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces any earlier listener. Passing null stops both the callbacks and the write-back of
     * typed scores.
     */
    public void setOnTextListenter(OnTextListenter onTextListenter) {
        this.onTextListenter = onTextListenter;
    }

    public interface OnTextListenter {
        /**
         * Called with the adapter position and the trimmed new text, after the item's stored score
         * has already been set to that text.
         */
        void onChange(int position, String content);
    }

    public String getSelectScore() {
        // Scans the items in list order and returns the first checked item's score. Returns an
        // empty string when nothing is checked or there is no data.
        List<PublicWelfareActScoreInfo> infoList = getData();
        if (infoList != null) {
            for (PublicWelfareActScoreInfo info : infoList) {
                if (info.isChecked()) {
                    return info.getScore();
                }
            }
        }
        return "";
    }

    /**
     * Holder for option rows; ButterKnife.bind fills the annotated fields from itemView in the
     * constructor.
     */
    class MyViewHolder extends ViewHolder {

        @BindView(R.id.checkbox)
        CheckBox mCheckbox;
        @BindView(R.id.tv_score)
        TextView mTvScore;
        @BindView(R.id.tv_tip)
        TextView mTvTip;
        @BindView(R.id.edit_score)
        EditText mEditScore;
        @BindView(R.id.ll_score)
        LinearLayout mLlScore;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the header row, filled the same way but with only the score text view.
     */
    class MyHeaderViewHolder extends ViewHolder {

        @BindView(R.id.tv_my_score)
        TextView mTvMyScore;

        public MyHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
