/*
 * Shows a modal bottom sheet of buttons, built entirely in code. Builder gathers titles, small
 * titles, icons, custom views and flags, and packs the flags and arrays into the fragment
 * arguments. It copies custom views and the listener into fields and adds the sheet with a
 * fragment transaction on the back stack. onCreateView builds the views, lays them over the
 * activity's decor view and animates them in; onDestroyView animates them out, removes them after
 * ANIMATION_DURATION and reports onDismiss. mDismissed keeps show and dismiss from running twice,
 * and onClick turns a button id back into its index.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * iOS-style sheet of buttons that slides up from the bottom of the activity: a group of "other"
 * buttons (or custom views) and a cancel button. Choices are reported to an ActionSheetListener.
 * Built with createBuilder(context, fragmentManager)...show().
 */
public class ActionSheet extends Fragment implements View.OnClickListener {

    private static final String ARG_CANCEL_BUTTON_TITLE = "cancel_button_title";
    private static final String ARG_OTHER_BUTTON_TITLES = "other_button_titles";
    private static final String ARG_OTHER_SMALL_TITLES = "other_small_titles";
    private static final String ARG_CANCELABLE_ONTOUCHOUTSIDE = "cancelable_ontouchoutside";
    private static final String ARG_CANCEL_BUTTON_SHOW = "cancel_button_show";
    private static final String ARG_INDEX_RED = "index_red";
    private static final String ARG_LEFT_ICONS = "left_icons";
    private static final String ARG_HAS_RIGHT_TIP = "has_right_tip";
    /**
     * Id of the cancel button; other button i gets CANCEL_BUTTON_ID + i + 1, so ids 101, 102, ...
     * stand for indexes 0, 1, ...
     */
    private static final int CANCEL_BUTTON_ID = 100;
    /**
     * Id of the dimmed background; being below 100, it never equals a button id.
     */
    private static final int BG_VIEW_ID = 10;
    /**
     * Milliseconds for every animation and for the delay before the views are removed.
     */
    private static final int ANIMATION_DURATION = 200;
    private static final int TEXT_COLOR = 0xff1e82ff;
    private static final int RED_TEXT_COLOR = 0xffff3b30;

    private ActionSheetListener mListener;
    private List<View> mCustomViews = new ArrayList<>();
    /**
     * True while not showing; starting true lets the first show pass and makes dismiss do nothing
     * before it.
     */
    private boolean mDismissed = true;
    /**
     * Reported by onDismiss; onCreateView resets it to true and only an other-button click sets it
     * false, so a background tap or the back key count as cancel.
     */
    private boolean isCancel = true;
    private View mView;
    private LinearLayout mPanel;
    /**
     * The decor view that holds mView, kept so the delayed removal can take it off again.
     */
    private ViewGroup mGroup;
    private View mBg;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    /**
     * Adds this sheet to the manager. Does nothing while it is already showing.
     */
    public void show(FragmentManager manager, String tag) {
        // Skips when already showing, or when the manager is destroyed and no transaction could be
        // committed.
        if (!mDismissed || manager.isDestroyed()) {
            return;
        }
        mDismissed = false;
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // With a back stack entry the back key removes the sheet, and dismiss undoes the entry
        // with popBackStack.
        ft.addToBackStack(null);
        // commitAllowingStateLoss does not throw when the activity's state has already been saved.
        ft.commitAllowingStateLoss();
    }

    public void dismiss() {
        if (mDismissed) {
            return;
        }
        // The flag is set before the manager check, so a detached sheet still counts as dismissed.
        mDismissed = true;
        FragmentManager manager = getFragmentManager();
        if (manager == null) {
            return;
        }
        // Pops the entry added by show, then also removes the fragment explicitly.
        manager.popBackStack();
        manager.beginTransaction().remove(this).commitAllowingStateLoss();
    }

    public void setActionSheetListener(ActionSheetListener listener) {
        mListener = listener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a sheet recreated by the manager knows whether it was showing.
        outState.putBoolean("extra_dismissed", mDismissed);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // A restored false marks the recreated sheet as showing, so dismiss works on it; with
            // no saved state the field keeps its initial true.
            mDismissed = savedInstanceState.getBoolean("extra_dismissed");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = createView();
        // The sheet is laid over the whole window rather than put in a container.
        mGroup = (ViewGroup) getActivity().getWindow().getDecorView();
        mGroup.addView(mView);
        // The dim fades from 0 to 1 while the panel slides up from one own height below its place
        // (1) to its place (0).
        mBg.startAnimation(createAlphaAnimation(0, 1));
        mPanel.startAnimation(createTranslationAnimation(1, 0));
        isCancel = true;
        // The sheet's views already sit in the decor view, so the base Fragment default (null) is
        // returned instead of them.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Reverse of the show animations; fillAfter keeps the panel out of sight and the dim clear
        // until removal.
        mPanel.startAnimation(createTranslationAnimation(0, 1));
        mBg.startAnimation(createAlphaAnimation(1, 0));
        // Removal waits ANIMATION_DURATION so the exit animation can finish first.
        mView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mGroup.removeView(mView);
                // Custom views can be shown again by a later sheet.
                for (View view : mCustomViews) {
                    ViewParent parent = view.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(view);
                    }
                }
            }
        }, ANIMATION_DURATION);
        // The listener hears onDismiss at once, before the views are removed, with isCancel as the
        // last click left it.
        if (mListener != null) {
            mListener.onDismiss(this, isCancel);
        }
        super.onDestroyView();
    }

    private View createView() {
        Context context = getActivity();
        // Without arguments an empty Bundle is used, so every read below falls back to its
        // default.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        FrameLayout parent = new FrameLayout(context);
        parent.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mBg = new View(context);
        mBg.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Translucent black dim, alpha 136 out of 255.
        mBg.setBackgroundColor(Color.argb(136, 0, 0, 0));
        mBg.setId(BG_VIEW_ID);
        // The dim is clickable so onClick sees outside taps; whether they dismiss depends on
        // ARG_CANCELABLE_ONTOUCHOUTSIDE.
        mBg.setOnClickListener(this);

        mPanel = new LinearLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Anchors the panel at the bottom of the full-window frame.
        params.gravity = Gravity.BOTTOM;
        mPanel.setLayoutParams(params);
        mPanel.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(10);
        mPanel.setPadding(padding, padding, padding, padding);
        // Swallows taps so they do not reach the background.
        mPanel.setClickable(true);

        for (View view : mCustomViews) {
            // A view can have only one parent and addView throws otherwise, so each custom view is
            // detached from any earlier sheet first.
            ViewParent oldParent = view.getParent();
            if (oldParent instanceof ViewGroup) {
                ((ViewGroup) oldParent).removeView(view);
            }
            mPanel.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (!mCustomViews.isEmpty()) {
            // A custom view brings its own background, so the sheet is not padded around it.
            mPanel.setPadding(0, 0, 0, 0);
        }

        String[] titles = args.getStringArray(ARG_OTHER_BUTTON_TITLES);
        if (titles != null) {
            String[] smallTitles = args.getStringArray(ARG_OTHER_SMALL_TITLES);
            int[] leftIcons = args.getIntArray(ARG_LEFT_ICONS);
            // The default -1 matches no index, so no button is red unless one was set.
            int indexRed = args.getInt(ARG_INDEX_RED, -1);
            boolean hasRightTip = args.getBoolean(ARG_HAS_RIGHT_TIP);
            for (int i = 0; i < titles.length; i++) {
                TextView button = createButton(context);
                button.setId(CANCEL_BUTTON_ID + i + 1);
                button.setOnClickListener(this);
                // The background depends on the button's position in the block; see
                // getOtherButtonBg.
                button.setBackground(getOtherButtonBg(i, titles.length));
                button.setTextColor(i == indexRed ? RED_TEXT_COLOR : TEXT_COLOR);
                // A small title is used only when its array reaches this index; a missing or empty
                // one leaves a single line.
                button.setText(buildTitle(titles[i], smallTitles != null && i < smallTitles.length ? smallTitles[i] : null));
                // A zero entry, or an icon array too short for this index, means no left icon.
                Drawable left = leftIcons != null && i < leftIcons.length && leftIcons[i] != 0
                        ? ContextCompat.getDrawable(context, leftIcons[i]) : null;
                // The tip dot sits to the right of the first other button only.
                Drawable right = hasRightTip && i == 0 ? createTipDot() : null;
                button.setCompoundDrawablesWithIntrinsicBounds(left, null, right, null);
                button.setCompoundDrawablePadding(dp(8));
                mPanel.addView(button);
            }
        }

        // The cancel button is shown unless the argument is explicitly false.
        if (args.getBoolean(ARG_CANCEL_BUTTON_SHOW, true)) {
            TextView cancel = createButton(context);
            cancel.getPaint().setFakeBoldText(true);
            cancel.setId(CANCEL_BUTTON_ID);
            cancel.setText(args.getString(ARG_CANCEL_BUTTON_TITLE));
            cancel.setTextColor(TEXT_COLOR);
            cancel.setBackground(createButtonBg(true, true));
            cancel.setOnClickListener(this);
            // createButton gave it LinearLayout params, so the cast holds; the top margin sets
            // cancel apart from the block above.
            LinearLayout.LayoutParams cancelParams = (LinearLayout.LayoutParams) cancel.getLayoutParams();
            cancelParams.topMargin = dp(10);
            mPanel.addView(cancel);
        }

        parent.addView(mBg);
        parent.addView(mPanel);
        return parent;
    }

    /**
     * Common look of every button: full width, centred 16sp text and at least 48dp tall.
     */
    private TextView createButton(Context context) {
        TextView button = new TextView(context);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        button.setGravity(Gravity.CENTER);
        button.setMinHeight(dp(48));
        button.setPadding(dp(10), dp(8), dp(10), dp(8));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return button;
    }

    /**
     * With a small title the label becomes two lines, the second 12dp and grey: "QQ" with "note"
     * gives QQ, a newline, then note, with both spans covering only "note".
     */
    private CharSequence buildTitle(String title, String smallTitle) {
        if (TextUtils.isEmpty(smallTitle)) {
            return title;
        }
        // A null title becomes empty, so only the small line shows.
        SpannableStringBuilder builder = new SpannableStringBuilder(title == null ? "" : title);
        builder.append('\n');
        int start = builder.length();
        builder.append(smallTitle);
        builder.setSpan(new AbsoluteSizeSpan(12, true), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(0xff999999), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private Drawable createTipDot() {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(RED_TEXT_COLOR);
        dot.setSize(dp(8), dp(8));
        return dot;
    }

    /**
     * The other buttons form one rounded block: the first is rounded at the top, the last at the
     * bottom, a single one all round.
     */
    private Drawable getOtherButtonBg(int index, int count) {
        // For 3 buttons, index 0 rounds the top, 1 neither and 2 the bottom; for 1 button, index 0
        // is both first and last and rounds all corners.
        return createButtonBg(index == 0, index == count - 1);
    }

    private Drawable createButtonBg(boolean roundTop, boolean roundBottom) {
        StateListDrawable states = new StateListDrawable();
        // Grey while pressed and white otherwise; the empty state set matches any state, so it has
        // to be added last.
        states.addState(new int[]{android.R.attr.state_pressed}, createShape(0xffdddddd, roundTop, roundBottom));
        states.addState(new int[]{}, createShape(Color.WHITE, roundTop, roundBottom));
        return states;
    }

    private Drawable createShape(int color, boolean roundTop, boolean roundBottom) {
        // Radii go in x,y pairs clockwise from the top-left corner, so the first four values shape
        // the top corners and the last four the bottom ones.
        float top = roundTop ? dp(8) : 0;
        float bottom = roundBottom ? dp(8) : 0;
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadii(new float[]{top, top, top, top, bottom, bottom, bottom, bottom});
        if (!roundBottom) {
            // A thin line parts this button from the next one.
            shape.setStroke(1, 0xffe5e5e5);
        }
        return shape;
    }

    private Animation createTranslationAnimation(float fromY, float toY) {
        // Y values are fractions of the view's own height: 1 is fully below its place, 0 is at it.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIMATION_DURATION);
        animation.setFillAfter(true);
        return animation;
    }

    private Animation createAlphaAnimation(float from, float to) {
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setDuration(ANIMATION_DURATION);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Converts dp to pixels at the current density and truncates, so 10dp at density 1.5 gives 15
     * and 8dp at 1.75 gives 14.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        // A background tap is ignored unless the arguments allow cancel on touch outside; without
        // arguments it is ignored too.
        if (v.getId() == BG_VIEW_ID && (getArguments() == null
                || !getArguments().getBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE))) {
            return;
        }
        // Dismissed first: its popBackStack would otherwise take away a sheet the listener shows.
        dismiss();
        // A background tap fails both branches below, so it only dismisses and leaves isCancel
        // true.
        if (v.getId() == CANCEL_BUTTON_ID) {
            isCancel = true;
            if (mListener != null) {
                mListener.onCancelButtonClick(this);
            }
        } else if (v.getId() != BG_VIEW_ID) {
            isCancel = false;
            if (mListener != null) {
                // Back from id to index: id 103 gives 103 - 100 - 1 = 2.
                mListener.onOtherButtonClick(this, v.getId() - CANCEL_BUTTON_ID - 1);
            }
        }
    }

    /**
     * Collects the settings; each setter returns this for chaining, and show() comes last.
     */
    public static class Builder {

        private final Context mContext;
        private final FragmentManager mFragmentManager;
        private String mCancelButtonTitle;
        private String[] mOtherButtonTitles;
        private String[] mOtherSmallTitles;
        private int[] mLeftIcons;
        private int mIndexRed = -1;
        private boolean mHasRightTip;
        /**
         * Default fragment tag used when the sheet is added.
         */
        private String mTag = "actionSheet";
        private boolean mCancelableOnTouchOutside;
        private boolean mCancelButtonShow = true;
        private final List<View> mViews = new ArrayList<>();
        private ActionSheetListener mListener;

        public Builder(Context context, FragmentManager fragmentManager) {
            mContext = context;
            mFragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            mCancelButtonTitle = title;
            return this;
        }

        /**
         * Resolves a string resource through the builder's context.
         */
        public Builder setCancelButtonTitle(int strId) {
            return setCancelButtonTitle(mContext.getString(strId));
        }

        public Builder setOtherButtonTitles(String... titles) {
            mOtherButtonTitles = titles;
            return this;
        }

        /**
         * Second, smaller line under the other button of the same index.
         */
        public Builder setOtherSmallTitles(String[] smallTitles) {
            mOtherSmallTitles = smallTitles;
            return this;
        }

        /**
         * Icons shown left of the other buttons, by index; 0 for none.
         */
        public Builder setButtonLeftIcon(int[] icons) {
            mLeftIcons = icons;
            return this;
        }

        /**
         * The other button of this index gets red text, for destructive choices.
         */
        public Builder setIndexRed(int index) {
            mIndexRed = index;
            return this;
        }

        /**
         * Marks the first other button with a red dot.
         */
        public Builder setHasRightTip(boolean hasRightTip) {
            mHasRightTip = hasRightTip;
            return this;
        }

        public Builder setCancelButtonShow(boolean show) {
            mCancelButtonShow = show;
            return this;
        }

        /**
         * Shows the view in the sheet, above the other buttons.
         */
        public Builder addView(View view) {
            mViews.add(view);
            return this;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mCancelableOnTouchOutside = cancelable;
            return this;
        }

        /**
         * Only these values go into the fragment arguments; custom views and the listener are
         * handed over as fields in show(ActionSheet).
         */
        protected Bundle prepareArguments() {
            Bundle bundle = new Bundle();
            bundle.putString(ARG_CANCEL_BUTTON_TITLE, mCancelButtonTitle);
            bundle.putStringArray(ARG_OTHER_BUTTON_TITLES, mOtherButtonTitles);
            bundle.putStringArray(ARG_OTHER_SMALL_TITLES, mOtherSmallTitles);
            bundle.putIntArray(ARG_LEFT_ICONS, mLeftIcons);
            bundle.putInt(ARG_INDEX_RED, mIndexRed);
            bundle.putBoolean(ARG_HAS_RIGHT_TIP, mHasRightTip);
            bundle.putBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE, mCancelableOnTouchOutside);
            bundle.putBoolean(ARG_CANCEL_BUTTON_SHOW, mCancelButtonShow);
            return bundle;
        }

        /**
         * Arguments are set before the sheet is added because createView reads them later;
         * subclasses pass their own sheet instance here.
         */
        protected ActionSheet show(ActionSheet actionSheet) {
            actionSheet.setArguments(prepareArguments());
            // Copies the builder's view references into the sheet's own list.
            actionSheet.mCustomViews.addAll(mViews);
            actionSheet.setActionSheetListener(mListener);
            actionSheet.show(mFragmentManager, mTag);
            return actionSheet;
        }

        public ActionSheet show() {
            return show(new ActionSheet());
        }
    }

    /**
     * Callbacks of a sheet: a button click calls onOtherButtonClick or onCancelButtonClick right
     * after dismiss() commits, and onDismiss follows from onDestroyView once the removal runs.
     */
    public interface ActionSheetListener {

        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);

        void onCancelButtonClick(ActionSheet actionSheet);
    }
}
