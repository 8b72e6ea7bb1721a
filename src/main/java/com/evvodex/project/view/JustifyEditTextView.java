/*
 * Edit text that draws its own text and stretches every wrapped line to the full inner width,
 * except the text's last line and lines ending in a newline. onDraw walks the layout's lines and
 * sends plain lines to drawOneLineText and the others to drawScaleText. drawScaleText spreads the
 * spare width evenly after each character and replaces smiley-pattern matches, located by
 * getSimle, with fixed-size bitmaps. mLineY and mSmilePositionHashMap are shared working state for
 * the line being drawn.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.evvodex.project.view.imfooter.SmileyParser;

import java.util.HashMap;
import java.util.regex.Matcher;

public class JustifyEditTextView extends AppCompatEditText {

    private int mViewWidth;
    float textSize;
    private TextPaint paint;
    /**
     * Top of the line being drawn, in view coordinates; drawScaleText reads it, so onDraw sets it
     * before each line.
     */
    private int mLineY = 0;
    //表情起始位置 -> 结束位置
    private HashMap<Integer, Integer> mSmilePositionHashMap;
    private SmileyParser mSmileyParser;

    public JustifyEditTextView(Context context) {
        super(context);
        init();
    }

    public JustifyEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JustifyEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = getPaint();
        // The text color and drawable state are copied onto the paint only at construction.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        mSmilePositionHashMap = new HashMap<>();
        mSmileyParser = SmileyParser.getInstance(getContext());
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // super.onDraw is never called, so the text on screen is only what this loop draws; the
        // width inside the padding is the target width for stretched lines.
        mViewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        textSize = getTextSize();
        //获取在布局中输入的文字
        CharSequence charSequenceText = getText();
        //获取文本布局信息
        Layout layout = getLayout();
        //获取行数
        int lineCount = layout.getLineCount();
        for (int m = 0; m < lineCount; m++) {
            //行的首字符在String中的偏移量
            int lineStart = layout.getLineStart(m);
            //行尾字符在String中的偏移量
            int lineEnd = layout.getLineEnd(m);
            //获取行的顶部位置
            mLineY = layout.getLineTop(m) + getPaddingTop();
            //获取一行String的内容
            CharSequence lineSequence = charSequenceText.subSequence(lineStart, lineEnd);
            // Lines that end by wrapping are stretched, while the final line of the text is drawn
            // normally because it can be short.
            if (needScale(lineSequence)) {
                if (m == (lineCount - 1)) {
                    //最后一行
                    drawOneLineText(canvas, lineSequence, mLineY);
                } else {
                    //计算原本的文字宽度,为计算字符间隔做准备
                    float desiredWidth = StaticLayout.getDesiredWidth(charSequenceText, lineStart, lineEnd, paint);
                    // The natural width covers the whole line, including any indent spaces that
                    // drawScaleText later strips.
                    drawScaleText(canvas, lineSequence, desiredWidth);
                }
            } else {
                //空行或以换行符结尾的行，按正常方式绘制
                drawOneLineText(canvas, lineSequence, mLineY);
            }
        }
    }

    /**
     * 按正常方式绘制一行文本
     *
     * @param canvas       画布
     * @param lineSequence 一行文本对应的文本
     * @param lineY        行顶部Y坐标
     */
    private void drawOneLineText(Canvas canvas, CharSequence lineSequence, int lineY) {
        canvas.save();
        canvas.translate(getPaddingLeft(), lineY);
        // The single-line layout wraps at the view's full width and is shifted by the left padding
        // and the line's top.
        Layout staticLayout = new DynamicLayout(lineSequence, paint, getWidth(), Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * 绘制拉伸的文本
     *
     * @param canvas           画布
     * @param lineSequence     一行文本对应的文本
     * @param originTextLength 此行在原本没拉伸的情况文本长度
     */
    private void drawScaleText(Canvas canvas, CharSequence lineSequence, float originTextLength) {
        float everySpace;//单个字符间隔的宽度
        float realXOffset = getPaddingLeft();
        // An indented line's two leading spaces are drawn as they are and removed from the
        // sequence, and x starts after their width; the stretch is then spread over the remaining
        // characters.
        if (isFirstLineOfParagraph(lineSequence)) {
            //如果是段落首行
            //字符串前两个空格也计算宽度
            lineSequence = lineSequence.subSequence(2, lineSequence.length());
            canvas.drawText("  ", (float) getPaddingLeft(), mLineY + textSize, paint);
            //计算两个缩进占位
            float spaceLength = StaticLayout.getDesiredWidth("  ", paint);
            realXOffset += spaceLength;
        }
        // Example: an inner width of 300, a natural width of 270 and 11 characters give (300 -
        // 270) / 10 = 3 pixels after each character, so the last character ends near the right
        // edge.
        everySpace = (mViewWidth - originTextLength) / (lineSequence.length() - 1);

        //记录表情所在的位置
        getSimle(lineSequence);
        // i indexes lineSequence after any indent was removed, which matches the keys getSimle has
        // just stored.
        int i = 0;
        while (i < lineSequence.length()) {
            if (mSmilePositionHashMap.containsKey(i)) {
                //如果是表情
                int smilePosition = mSmilePositionHashMap.remove(i);
                String key = String.valueOf(lineSequence.subSequence(i, smilePosition));
                int smileImageId = mSmileyParser.getSmileImageId(key);
                float smileyFixedSize = mSmileyParser.getSmileyFixedSize();
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), smileImageId);
                canvas.save();
                // The bitmap is scaled into a square of getSmileyFixedSize at the line top, and x
                // advances by that size instead of the text width of the matched characters.
                canvas.translate(realXOffset, mLineY);
                Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                //目标面积
                RectF dst = new RectF(0, 0, smileyFixedSize, smileyFixedSize);
                canvas.drawBitmap(bitmap, src, dst, paint);
                canvas.restore();
                float smileWidth = smileyFixedSize;
                realXOffset += smileWidth;
                realXOffset += everySpace;
                i += smilePosition - i;
            } else {
                String drawChar;
                // A char outside the values accepted by isEmojiCharacter is drawn together with
                // the following char as one two-char unit.
                if (!isEmojiCharacter(lineSequence.charAt(i))) {
                    //代理对字符，占两个char
                    drawChar = String.valueOf(lineSequence.subSequence(i, i + 2));
                    i += 2;
                } else {
                    drawChar = String.valueOf(lineSequence.charAt(i));
                    i++;
                }
                float originCharWidth = StaticLayout.getDesiredWidth(drawChar, paint);
                // The baseline is the line top plus the text size.
                canvas.drawText(drawChar, realXOffset, mLineY + textSize, paint);
                realXOffset = realXOffset + originCharWidth + everySpace;
            }
        }
    }

    private void getSimle(CharSequence sequence) {
        mSmilePositionHashMap.clear();
        // Keys and values are the start and end offsets of each match within the sequence passed
        // in.
        Matcher m = mSmileyParser.getPattern().matcher(sequence);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            mSmilePositionHashMap.put(start, end);//取得表情所在的位置
        }
    }

    /**
     * 判断是否是段落首行
     *
     * @param lineStr 判断是否是段落首行
     * @return yes or no
     */
    private boolean isFirstLineOfParagraph(CharSequence lineStr) {
        // A third character is required after the two spaces, so a line of only two spaces is not
        // treated as indented.
        if (lineStr.length() >= 3 && lineStr.charAt(0) == ' ' && lineStr.charAt(1) == ' ') {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否需要绘制拉伸的文本
     *
     * @param lineStr 改行文本
     * @return yes or no
     */
    private boolean needScale(CharSequence lineStr) {
        // False for empty lines and lines ending in '\n', which are drawn without stretching.
        return lineStr.length() == 0 || lineStr.charAt(lineStr.length() - 1) == '\n' ? false : true;
    }

    /**
     * 判断字符是否为普通字符（非代理对字符）
     *
     * @param codePoint unicode of character
     * @return true if it is a single-char character
     */
    private boolean isEmojiCharacter(char codePoint) {
        // True for the listed single values and ranges, false for any other char.
        return (codePoint == 0x0)
                || (codePoint == 0x9)
                || (codePoint == 0xA)
                || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    /**
     * Zeroes both cached values; onDraw sets them again before it uses them.
     */
    public void reset() {
        mLineY = 0;
        mViewWidth = 0;
    }

}
