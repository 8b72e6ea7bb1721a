/*
 * Draws a TextView's text by hand so each line that does not end a paragraph is stretched to the
 * full content width. onDraw walks the lines of the layout TextView already built and never calls
 * super. Lines ending in a newline, empty lines and the final line are drawn unchanged through a
 * one-line StaticLayout. Other lines go to drawScaleText, which first fills a shared map of smiley
 * matches through getSimle, counts drawing units with countDrawUnits and steps across the line.
 * Each gap gets an equal share of the leftover width, and smileys are drawn as fixed-size bitmaps.
 * mLineY and the smiley map carry per-line state from onDraw into these helpers.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.evvodex.project.view.imfooter.SmileyParser;

import java.util.HashMap;
import java.util.regex.Matcher;

public class JustifyTextView extends AppCompatTextView {
    /**
     * Content width, view width minus horizontal padding, recomputed on each onDraw.
     */
    private int mViewWidth;
    private TextPaint paint;
    /**
     * Top of the line being drawn in view coordinates; set per line by onDraw and read by
     * drawScaleText.
     */
    private int mLineY = 0;
    float textSize;
    private SmileyParser mSmileyParser;

    /**
     * Maps the start index of each smiley match in the current line text to its exclusive end;
     * refilled per scaled line and emptied as smileys are drawn.
     */
    private HashMap<Integer, Integer> mSmilePositionHashMap;

    public void reset() {
        // Both values are recomputed at the start of the next onDraw.
        mLineY = 0;
        mViewWidth = 0;
    }

    public JustifyTextView(Context context) {
        super(context);
        init();
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Uses the TextView's own paint so measurement matches the size and typeface the layout
        // was built with.
        paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        mSmilePositionHashMap = new HashMap<>();
        mSmileyParser = SmileyParser.getInstance(getContext());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mViewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        textSize = getTextSize();
        CharSequence text = getText();
        Layout layout = getLayout();
        int linesNum = layout.getLineCount();
        int lineStartIndex, lineEndIndex;
        for (int i = 0; i < linesNum; i++) {
            lineStartIndex = layout.getLineStart(i);
            lineEndIndex = layout.getLineEnd(i);
            // Line top from the layout plus top padding; the baseline used later is this value
            // plus the text size.
            mLineY = layout.getLineTop(i) + getPaddingTop();
            CharSequence thisLineText = text.subSequence(lineStartIndex, lineEndIndex);
            if (needScale(thisLineText)) {
                // The final line has no trailing newline but is still left unstretched.
                if (i == linesNum - 1) {
                    drawOneLineText(canvas, thisLineText, mLineY);
                } else {
                    // Natural width of the line as the paint measures it; drawScaleText subtracts
                    // this from mViewWidth to get the space to spread.
                    float desiredWidth = StaticLayout.getDesiredWidth(text, lineStartIndex, lineEndIndex, paint);
                    drawScaleText(canvas, thisLineText, desiredWidth);
                }
            } else {
                drawOneLineText(canvas, thisLineText, mLineY);
            }
        }
    }

    private void drawOneLineText(Canvas canvas, CharSequence thisLineText, int lineY) {
        canvas.save();
        canvas.translate(getPaddingLeft(), lineY);
        // The layout is as wide as the whole view, so a line that fitted the content width is not
        // wrapped again.
        StaticLayout staticLayout = new StaticLayout(thisLineText, paint, getWidth(), Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    private void drawScaleText(Canvas canvas, CharSequence thisLineText, float lineLength) {
        float totalCharacterWidth;
        float lastCharacterX = getPaddingLeft();
        float characterSpacing;

        // An indented first line draws its two spaces as a fixed block that gets no extra spacing.
        if (isFirstLineOfParagraph(thisLineText)) {
            String blanks = "  ";
            canvas.drawText(blanks, lastCharacterX, mLineY + textSize, paint);
            lastCharacterX += StaticLayout.getDesiredWidth(blanks, paint);
            // Smiley indices found next are relative to this shortened text, so getSimle must run
            // after the trim.
            CharSequence withoutFirstBlanks = thisLineText.subSequence(2, thisLineText.length());
            thisLineText = withoutFirstBlanks;
        }
        // Must run before countDrawUnits and the loop below, which both read the map it fills.
        getSimle(thisLineText);
        totalCharacterWidth = mViewWidth - lineLength;
        // The leftover width is shared across the gaps between drawn units. For example, with width 300,
        // measured 280 and 11 units: 20 / 10 = 2px per gap.
        characterSpacing = totalCharacterWidth / (countDrawUnits(thisLineText) - 1);
        int i = 0;
        while (i < thisLineText.length()) {
            if (mSmilePositionHashMap.containsKey(i)) {
                // Removing the entry leaves the map empty once the line is drawn; the value is the
                // exclusive end index.
                int endIndex = mSmilePositionHashMap.remove(i);
                CharSequence smiley = thisLineText.subSequence(i, endIndex);
                int iconRes = mSmileyParser.getSmileImageId(String.valueOf(smiley));
                float smileyFixedSize = mSmileyParser.getSmileyFixedSize();
                // The bitmap is scaled into a square of smileyFixedSize, with its top-left corner
                // at the current x and the line top.
                Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), iconRes);
                canvas.save();
                canvas.translate(lastCharacterX, mLineY);
                Rect src = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
                RectF dst = new RectF(0, 0, smileyFixedSize, smileyFixedSize);
                canvas.drawBitmap(mBitmap, src, dst, paint);
                canvas.restore();
                lastCharacterX += smileyFixedSize;
                lastCharacterX += characterSpacing;
                // Same as setting i to endIndex.
                i += endIndex - i;
            } else {
                String currentCharacter;
                float currentCharacterWidth;
                // isEmojiCharacter is false for surrogate halves, so this branch takes two chars
                // and keeps a surrogate pair together as one unit; ordinary characters take one.
                if (!isEmojiCharacter(thisLineText.charAt(i))) {
                    int length = 2;
                    currentCharacter = String.valueOf(thisLineText.subSequence(i, i + length));
                    currentCharacterWidth = StaticLayout.getDesiredWidth(currentCharacter, paint);
                    i += 2;
                } else {
                    currentCharacter = String.valueOf(thisLineText.charAt(i));
                    currentCharacterWidth = StaticLayout.getDesiredWidth(currentCharacter, paint);
                    i += 1;
                }
                canvas.drawText(currentCharacter, lastCharacterX, mLineY + textSize, paint);
                lastCharacterX += currentCharacterWidth;
                lastCharacterX += characterSpacing;
            }
        }
    }

    /**
     * Steps exactly as the drawing loop does, so the count matches the drawn units: "ab" plus one
     * three-char smiley gives 3 units and 2 gaps.
     */
    private int countDrawUnits(CharSequence text) {
        int units = 0;
        int i = 0;
        while (i < text.length()) {
            if (mSmilePositionHashMap.containsKey(i)) {
                i = mSmilePositionHashMap.get(i);
            } else if (!isEmojiCharacter(text.charAt(i))) {
                i += 2;
            } else {
                i += 1;
            }
            units++;
        }
        return units;
    }

    private void getSimle(CharSequence text) {
        // Cleared first so matches from a previous line cannot shift this line's units.
        mSmilePositionHashMap.clear();
        Matcher matcher = mSmileyParser.getPattern().matcher(text);
        boolean result = matcher.find();
        while (result) {
            String group = matcher.group();
            int start = matcher.start();
            int end = matcher.end();
            // The matched text itself is not stored; drawScaleText reads it again from the line
            // text using the two indices.
            mSmilePositionHashMap.put(start, end);

            result = matcher.find();
        }
    }

    /**
     * 该段落的第一行，前面两个字符的位置都是空白,除了第一行也有可以换行符'\n'
     */
    private boolean isFirstLineOfParagraph(CharSequence charSequence) {
        // Requiring three or more characters means a line of just two spaces is not treated as
        // indented, and the trimmed text keeps at least one character.
        return charSequence.length() >= 3 && charSequence.charAt(0) == ' ' && charSequence.charAt(1) == ' ';
    }

    /**
     * 判断是不是段落的最后一行
     */
    private boolean needScale(CharSequence line) {
        // False for empty lines and lines ending in '\n', which keep natural spacing; true for
        // lines to stretch.
        return line.length() != 0 && line.charAt(line.length() - 1) != '\n';
    }

    private boolean isEmojiCharacter(char codePoint) {
        // True for NUL, tab, LF, CR and the ranges 0x20–0xD7FF and 0xE000–0xFFFD; false for other
        // control characters, surrogates 0xD800–0xDFFF, 0xFFFE and 0xFFFF.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF))
                ;
    }

}
