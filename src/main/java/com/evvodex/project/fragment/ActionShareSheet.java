/*
 * Builds the share sheet on top of ActionSheet.Builder. show() fills in fixed titles, three or
 * four with the delete one in red, plus a cancel title. It then installs a base listener that
 * forwards dismiss and other-button clicks to the share listener, with the sheet cast to
 * ActionShareSheet. Finally it shows a new ActionShareSheet. Cancel-button clicks are not
 * forwarded and reach the share listener only as onDismiss.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.support.v4.app.FragmentManager;

/**
 * Share sheet: an ActionSheet whose buttons are, by index, 0 WeChat moments, 1 WeChat friends,
 * 2 QQ and, when enabled, 3 delete (in red).
 */
public class ActionShareSheet extends ActionSheet {

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    public static class Builder extends ActionSheet.Builder {

        private boolean mShowDeleteButton;
        private ActionSheetListener mShareListener;

        public Builder(Context context, FragmentManager fragmentManager) {
            super(context, fragmentManager);
        }

        /**
         * Overridden only to return this Builder type, so the share-specific setters can still
         * follow in a chain.
         */
        @Override
        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            super.setCancelableOnTouchOutside(cancelable);
            return this;
        }

        public Builder setShowDeteleButton(boolean show) {
            mShowDeleteButton = show;
            return this;
        }

        /**
         * An overload taking the share listener type; it is kept here and wired in show(), which
         * replaces any base listener set before.
         */
        public Builder setListener(ActionSheetListener listener) {
            mShareListener = listener;
            return this;
        }

        @Override
        public ActionShareSheet show() {
            if (mShowDeleteButton) {
                // Titles set at show time replace any given earlier; the delete button, when
                // shown, is index 3.
                setOtherButtonTitles("朋友圈", "微信好友", "QQ", "删除").setIndexRed(3);
            } else {
                setOtherButtonTitles("朋友圈", "微信好友", "QQ");
            }
            setCancelButtonTitle("取消");
            // The casts below hold because the sheet handed to show(...) at the end is an
            // ActionShareSheet.
            super.setListener(new ActionSheet.ActionSheetListener() {
                @Override
                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    if (mShareListener != null) {
                        mShareListener.onDismiss((ActionShareSheet) actionSheet, isCancel);
                    }
                }

                @Override
                public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                    if (mShareListener != null) {
                        mShareListener.onOtherButtonClick((ActionShareSheet) actionSheet, index);
                    }
                }

                // Left empty, so a cancel tap is seen by the share listener only through
                // onDismiss.
                @Override
                public void onCancelButtonClick(ActionSheet actionSheet) {
                }
            });
            return (ActionShareSheet) show(new ActionShareSheet());
        }
    }

    public interface ActionSheetListener {

        void onDismiss(ActionShareSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionShareSheet actionSheet, int index);
    }
}
