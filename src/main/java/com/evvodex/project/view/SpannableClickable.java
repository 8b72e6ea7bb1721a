/*
 * A clickable text span drawn in one fixed color with no underline or shadow. Subclasses supply
 * onClick, and that single method satisfies both ClickableSpan and View.OnClickListener, since
 * both declare onClick(View).
 */
package com.evvodex.project.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evvodex.project.R;
import com.evvodex.project.util.PackageUtil;

public abstract class SpannableClickable extends ClickableSpan implements View.OnClickListener {

	private int textColor;

	public SpannableClickable() {
		// The initializer for DEFAULT_COLOR_ID runs before this body even though it appears later,
		// so the id is already set when it is resolved through PackageUtil.getColor.
		textColor = PackageUtil.getColor(DEFAULT_COLOR_ID);
	}

	/**
	 * Takes a ready color value, which is passed unchanged to TextPaint.setColor.
	 */
	public SpannableClickable(int textColor) {
		this.textColor = textColor;
	}

	private int DEFAULT_COLOR_ID = R.color.normal_text;

	@Override
	public void updateDrawState(TextPaint ds) {
		// super applies the link color and underline first; the lines after it override both.
		super.updateDrawState(ds);
		ds.setColor(textColor);
		ds.setUnderlineText(false);
		ds.clearShadowLayer();
	}

}
