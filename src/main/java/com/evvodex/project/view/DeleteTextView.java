/*
 * A label with a delete icon in its top-right corner. It is built in code like DeleteImageView,
 * but it holds a bordered, padded, centered text view, and the icon is always visible. Clicking
 * the icon hands this whole view to the listener if one is set; otherwise the view removes itself
 * from its parent.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvodex.project.R;

public class DeleteTextView extends FrameLayout implements View.OnClickListener {
    private Context context;
    private TextView textView;
    private ImageView deleteImageView;

    private int MARGIN = 5;//dp
    private int PADDING = 15;//dp
    private int delImageWidth = 15;//dp
    /**
     * Typed as DeleteImageView's listener, so callers of setOnDeleteClickListener implement that
     * interface rather than the one nested below.
     */
    private DeleteImageView.OnDeleteClickListener mDeleteListener;

    public interface OnDeleteClickListener {
        void onDeleteClickListener(View v);
    }

    public void setOnDeleteClickListener(DeleteImageView.OnDeleteClickListener deleteClickListener) {
        mDeleteListener = deleteClickListener;
    }

    public DeleteTextView(Context context) {
        this(context, null);
    }

    public DeleteTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        // Rounds 5dp to the nearest pixel. The text view gets this margin on every side, leaving
        // room for the corner icon.
        int margin = (int) (MARGIN * density + 0.5);

        textView = new TextView(context);
        FrameLayout.LayoutParams imageViewParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        imageViewParams.gravity = Gravity.CENTER;

        imageViewParams.setMargins(margin, margin, margin, margin);
        textView.setLayoutParams(imageViewParams);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.bg_border_gray_label);
        int padding = (int) (PADDING * getResources().getDisplayMetrics().density + 0.5);
        // The horizontal padding is 15dp, while the bottom padding of 5 is raw pixels, not scaled
        // by density.
        textView.setPadding(padding, 0, padding, 5);
        textView.setTextColor(context.getResources().getColor(R.color.normal_text_descrition));
        addView(textView);

        deleteImageView = new ImageView(context);
        deleteImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams closeImageViewParams = new FrameLayout.LayoutParams(margin * 2,
                margin * 2);
        // The 15dp size overrides the margin*2 given to the constructor above.
        closeImageViewParams.width = (int) (delImageWidth * getResources().getDisplayMetrics().density + 0.5);
        closeImageViewParams.height = (int) (delImageWidth * getResources().getDisplayMetrics().density + 0.5);
        closeImageViewParams.gravity = Gravity.RIGHT | Gravity.TOP;
        deleteImageView.setLayoutParams(closeImageViewParams);
        addView(deleteImageView);

        deleteImageView.setImageResource(R.drawable.ic_del);
        deleteImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == deleteImageView) {
            if (mDeleteListener != null) {
                // The listener receives this whole DeleteTextView rather than the icon, so it can
                // remove or identify the label.
                mDeleteListener.onDeleteClickListener(this);
            } else {
                // With no listener the label deletes itself from its parent; when it is not
                // attached, a click does nothing.
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(this);
                }
            }
        }
    }

    /**
     * Writes only to the inner text view; the frame's own layout is unchanged.
     */
    public final void setText(CharSequence text) {
        textView.setText(text);
    }
}
