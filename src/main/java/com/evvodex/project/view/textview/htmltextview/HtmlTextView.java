/*
 * Renders HTML into a TextView, loads its images in the background, and handles touches on links
 * and images itself. setHtmlText parses the markup, first with HtmlTagFormatter and then with the
 * platform Html parser if that throws, and passes an UrlImageGetter that returns an empty
 * UrlDrawable at once. Each ImageTask then fills that drawable and re-sets the text so the layout
 * picks up the new size. TextUrlSpan.parseLinkText swaps the parsed URLSpans for styled spans. The
 * onTouch listener maps each touch to a character offset, highlights and clicks links, and reports
 * image taps. The image list and the highlighted link range are shared between these steps.
 */
package com.evvodex.project.view.textview.htmltextview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Parcel;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.MovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evvodex.project.R;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.util.BitMapsUtil;
import com.evvodex.project.util.FileUtils;
import com.evvodex.project.util.ImagePictureUtil;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.PackageUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.view.textview.MyLinkMovementMethod;
import com.evvodex.project.view.textview.NoLinkURLSpan;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HtmlTextView extends TextView  implements View.OnTouchListener{

    private Context mContext;

    /**
     * Character range of the link currently painted with the pressed background; -1 in both means
     * no link is highlighted.
     */
    private int mStart = -1;
    private int mEnd = -1;

    /**
     * Image sources in the order the image getter first saw them, without duplicates; onImageClick
     * uses a source's index here as its position.
     */
    private List<String> mList = new ArrayList<>();

    public HtmlTextView(Context context) {
        super(context);
        init(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // If the layout throws on this text, the retry below puts a space on each side of every
        // metric-affecting span that is not already next to one. If the text is not Spanned, the
        // exception is swallowed and the text is not set.
        try {
            super.setText(text, type);
        } catch (IndexOutOfBoundsException e) {
            if (text instanceof Spanned) {
                Spanned spannedText = (Spanned) text;
                SpannableStringBuilder ssb = new SpannableStringBuilder(spannedText);
                MetricAffectingSpan spans[] = spannedText.getSpans(0, spannedText.length(), MetricAffectingSpan.class);
                if (spans != null && spans.length > 0) {
                    for (MetricAffectingSpan span : spans) {
                        int start = ssb.getSpanStart(span);
                        if (isNotSpace(ssb, start - 1)) {
                            ssb.insert(start, " ");
                        }
                        // The end is read after the first insert, so it reflects any shift that
                        // insert caused.
                        int end = ssb.getSpanEnd(span);
                        if (isNotSpace(ssb, end)) {
                            ssb.insert(end, " ");
                        }
                    }
                }
                super.setText(ssb, type);
            }
        }
    }

    /**
     * Positions outside the text count as "not a space". A span starting at offset 0 checks
     * position -1, gets true, and so gets a space inserted before it.
     */
    private boolean isNotSpace(CharSequence space, int pos) {
        boolean rtn = true;
        if (pos < 0 || pos >= space.length()) {
        } else if (space.charAt(pos) == ' ') {
            rtn = false;
        }
        return rtn;
    }

    private void init(Context context) {
        mContext = context;
        setOnTouchListener(this);
    }

    /**
     * When true, onTouchEvent lets the movement method see the event but returns false, so this
     * view does not consume it.
     */
    private boolean dispatchToParent;

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        MovementMethod method = getMovementMethod();
        CharSequence text = getText();
        if (method != null && text instanceof Spannable)
        {
            {
                {
                    try {
                        method.onTouchEvent(this, (Spannable) text, event);
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }
                    if (dispatchToParent)
                    {
                        return false;
                    }
                }
            }
        }
        // Reached when there is no movement method or the text is not Spannable, or when
        // dispatchToParent is false.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            CharSequence text = ((TextView) v).getText();
            Spannable span = Spannable.Factory.getInstance().newSpannable(text);
            int action = event.getAction();

            LogUtil.d("TweetTextView", "action = " + action);

            if (span == null) {
                return false;
            }

            TextView widget = (TextView) v;

            if (action == MotionEvent.ACTION_DOWN || action ==MotionEvent.ACTION_UP
                    || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_CANCEL) {
                // The touch point is moved into text coordinates: padding is removed and scroll is
                // added. For example, x=120 with left padding 20 and scrollX 0 gives 100, which
                // getOffsetForHorizontal turns into a character offset.
                int x = (int) event.getX();
                int y = (int) event.getY();

                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                // getLayout returns null before the view is laid out; the NullPointerException
                // that follows is caught below.
                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                ClickableSpan[] spans = span.getSpans(off, off, ClickableSpan.class);
                // Image lookup prefers a span covering [off, off+1]. Failing that it uses the one
                // ending at off, [off-1, off], and last one found at off itself, so a tap on
                // either half of an image selects it.
                ImageSpan[] imageSpans = span.getSpans(off, off + 1, ImageSpan.class);
                ImageSpan[] beforeImageSpans = span.getSpans(off - 1, off, ImageSpan.class);
                ImageSpan[] currentImageSpans = span.getSpans(off, off, ImageSpan.class);

                // 则需要变更处理, 即使对应的图片不是这个, 而是后一个, 只要在起终点附件的图片就认为是点击了它.
                if (imageSpans != null && imageSpans.length > 0) {
                    // 这样, 再点击后半段时打开后面的图片.
                } else {
                    // 不存在, 则取前一个.
                    if (beforeImageSpans != null && beforeImageSpans.length > 0) {
                        imageSpans = beforeImageSpans;
                    } else {
                        imageSpans = currentImageSpans;
                    }
                }

                Context context = widget.getContext();

                // Before any new state is applied, the previously highlighted link range gets a
                // transparent background and the range is cleared.
                if (mStart != -1 && mEnd != -1) {
                    span.setSpan(new BackgroundColorSpan(context.getResources().getColor(R.color.transparent)), mStart, mEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    setText(span);
                    mStart = -1;
                    mEnd = -1;
                }
                if (spans != null && spans.length != 0) {
                    int start = 0;
                    int end = 0;
                    ClickableSpan link = spans[0];
                    start = span.getSpanStart(link);
                    end = span.getSpanEnd(link);

                    mStart = start;
                    mEnd = end;

                    // UP fires the link's click and clears the highlight. CANCEL only clears it.
                    // DOWN and MOVE paint the range with the normal_text color to show it is
                    // pressed.
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        if(action == MotionEvent.ACTION_UP)
                            spans[0].onClick(widget);
                        span.setSpan(new BackgroundColorSpan(context.getResources().getColor(R.color.transparent)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        setText(span);
                    } else if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                        span.setSpan(new BackgroundColorSpan(context.getResources().getColor(R.color.normal_text)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        setText(span);
                    }

                    return true;
                }

                // An image is reported only on UP, and only when no link was hit, because the link
                // branch has already returned true. The method still returns false afterwards.
                if (imageSpans != null && imageSpans.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                         onImageClick(imageSpans[0].getSource());
                    }
                }
            }
        } catch (NullPointerException e) {
            LogUtil.e("TweetTextView", "throw a Nullpointexception.");
        }catch(IndexOutOfBoundsException e){
            LogUtil.e("TweetTextView", "throw a IndexOutOfBoundsException.");
        }

        return false;
    }

    @Override
    public boolean performLongClick()
    {
        MovementMethod movementMethod = getMovementMethod();
        if (movementMethod != null && movementMethod instanceof MyLinkMovementMethod) {
            ((MyLinkMovementMethod) movementMethod).a(this);
        }
        return super.performLongClick();
    }

    /**
     * Finds the index of the tapped source in mList. If the source is absent it stays 0. It only
     * logs that position.
     */
    protected void onImageClick(String url) {
        if (mList != null && !mList.isEmpty()) {
            int position = 0;
            for (int i = 0; i < mList.size(); i++) {
                String v = mList.get(i);
                if (StringUtil.equalsNotNull(url, v)) {
                    position = i;
                    break;
                }
            }
            LogUtil.d("点击了图片位置 " + position);
        }
    }

    public void setDispatchToParent(boolean dispatch)
    {
        dispatchToParent = dispatch;
    }

    /**
     * Link touches are handled by MyLinkMovementMethod and the touch listener, so focus, scroll
     * containment and long clicks are turned off. A null html is replaced by StringUtil's non-null
     * string before parsing.
     */
    public void setHtmlText(String html) {
        setMovementMethod(MyLinkMovementMethod.getInstance());
        setFocusable(false);
        setScrollContainer(false);
        setLongClickable(false);

        html = StringUtil.getNotNullString(html);

        Html.ImageGetter imageGetter = new UrlImageGetter(this);
        CharSequence charSequence;

        try {
            charSequence = new HtmlTagFormatter().handlerHtmlContent(getContext(), html, imageGetter);
            setText(charSequence);
        } catch (Exception e) {
            // 其他异常, 使用 HTML 默认的转换
            charSequence = Html.fromHtml(html, imageGetter, null);
            setText(charSequence);
        }

        // Runs after setText, because parseLinkText reads the spans back from the view's current
        // text.
        TextUrlSpan.parseLinkText(this, (Spanned)charSequence);
    }

    public class UrlImageGetter implements Html.ImageGetter {

        private TextView mTextView;

        public UrlImageGetter(TextView textView) {
            this.mTextView = textView;
        }

        @Override
        public Drawable getDrawable(String url) {
            if (!mList.contains(url)) {
                mList.add(url);
            }

            UrlDrawable urlDrawable = new UrlDrawable();
            ImageTask imageTask = new ImageTask(urlDrawable);
            imageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            return urlDrawable;
        }

        public class ImageTask extends AsyncTask<String, Void, Drawable> {
            private UrlDrawable mUrlDrawable;
            /**
             * Display size worked out by fixUrlDrawable on the worker thread and applied to the
             * placeholder in onPostExecute; it stays 0 if decoding failed.
             */
            private int mExactlyWidth;
            private int mExactlyHeight;

            public ImageTask(UrlDrawable urlDrawable) {
                this.mUrlDrawable = urlDrawable;
            }

            @Override
            protected Drawable doInBackground(String... params) {
                // This calls ImageTask's own getDrawable(String), which shadows the outer getter's
                // method, so no new task is started.
                return getDrawable(params[0]);
            }

            @Override
            protected void onPostExecute(Drawable drawable) {
                mUrlDrawable.drawable = drawable;
                mUrlDrawable.setBounds(0, 0, mExactlyWidth, mExactlyHeight);

                mTextView.invalidate();
                mTextView.setText(mTextView.getText());
            }

            public Drawable getDrawable(String source) {
                Drawable drawable = null;
                InputStream is = null;

                try {
                    // Sources that do not start with "http" are resolved through
                    // KtpApi.getServerUrl. The base64 decoder is tried first, and the HTTP fetch
                    // is used when it returns null.
                    if (source != null && !source.startsWith("http")) {
                        source = KtpApi.getServerUrl(source);
                    }
                    is = ImagePictureUtil.base64InputStream(source);
                    if (is == null) {
                        is = inputStream(source);
                    }

                    Bitmap bitmap = BitMapsUtil.decodeBitmap(is, 720);
                    drawable = new BitmapDrawable(null, bitmap);
                    fixUrlDrawable(drawable);
                }catch (Exception e){
                } finally {
                    FileUtils.close(is);
                }

                return drawable;
            }

            /**
             * Scales the image to the text view's width and keeps its aspect ratio. For a 720x480
             * bitmap in a view 1080 wide, height = 1080*480/720 = 720. If either intrinsic size is
             * not positive, the bounds stay 0.
             */
            private void fixUrlDrawable(Drawable drawable) {
                int intrinsicWidth = drawable.getIntrinsicWidth();
                int intrinsicHeight = drawable.getIntrinsicHeight();
                int exactlyHeight;
                int exactlyWidth;

                if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                    exactlyWidth = mTextView.getWidth();
                    exactlyHeight = exactlyWidth * intrinsicHeight / intrinsicWidth;
                    drawable.setBounds(0, 0, exactlyWidth, exactlyHeight);
                    mExactlyWidth = exactlyWidth;
                    mExactlyHeight = exactlyHeight;
                }
            }

            /**
             * Opens a GET with a 5000 ms connect timeout and returns its stream. It returns null
             * on any exception.
             */
            private InputStream inputStream(String source) {
                URL imageUrl;
                InputStream inputStream = null;
                try {
                    imageUrl = new URL(source);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) imageUrl.openConnection();
                    httpURLConnection.setConnectTimeout(5000);
                    httpURLConnection.setRequestMethod("GET");
                    inputStream = httpURLConnection.getInputStream();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return inputStream;
            }
        }
    }

    /**
     * Placeholder handed to the ImageSpan. Its own bitmap is never drawn; it only delegates to the
     * loaded drawable, whose bounds were set in fixUrlDrawable.
     */
    public class UrlDrawable extends BitmapDrawable {
        protected Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            // draws the loaded image once it is available
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }

    private static class TextUrlSpan extends URLSpan {

        public TextUrlSpan(Parcel src) {
            super(src);
        }

        public TextUrlSpan(String url) {
            super(url);
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(PackageUtil.getColor(R.color.normal_text));
        }

        @Override
        public void onClick(View widget) {
            String url = getURL();
            if (!StringUtil.isEmpty(url) && !"null".equals(url)) {
                Uri uri = Uri.parse(url);
                String path = uri.getPath();
            }
        }

        /**
         * Rebuilds the link spans on the view's current text. If neither the view's text nor the
         * parsed source has a URLSpan, the text is simply set again. Otherwise each URLSpan in the
         * view becomes a TextUrlSpan, or a NoLinkURLSpan when isNormalUrl rejects it, at the same
         * range.
         */
        public static void parseLinkText(TextView textView, Spanned spanned) {
            CharSequence text = textView.getText();
            if (text instanceof Spannable) {
                Spannable sp = (Spannable) textView.getText();
                URLSpan[] currentSpans = sp.getSpans(0, text.length(), URLSpan.class);
                URLSpan[] spans = null;
                if (spanned != null) {
                    spans = spanned.getSpans(0, text.length(), URLSpan.class);
                } else {
                    spans = new URLSpan[]{};
                }

                if (currentSpans.length == 0 && spans.length == 0) {
                    textView.setText(sp);
                } else {
                    SpannableStringBuilder ssb = new SpannableStringBuilder(text);

                    for (URLSpan url : currentSpans) {
                        if (isNormalUrl(url)) {
                            ssb.removeSpan(url);
                            TextUrlSpan textUrlSpan = new TextUrlSpan(url.getURL());
                            ssb.setSpan(textUrlSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            ssb.removeSpan(url);
                            NoLinkURLSpan noLinkURLSpan = new NoLinkURLSpan(url.getURL());
                            ssb.setSpan(noLinkURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }

                    // Adds spans that exist only in the parsed source, using that source's
                    // positions. The contains check uses URLSpan's default identity equality, so
                    // it skips any span object already handled in the first loop.
                    for (URLSpan url : spans) {
                        if (Arrays.asList(currentSpans).contains(url)) {
                            continue;
                        }
                        ssb.removeSpan(url);
                        TextUrlSpan textUrlSpan = new TextUrlSpan(url.getURL());
                        ssb.setSpan(textUrlSpan, spanned.getSpanStart(url), spanned.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    textView.setText(ssb);
                }
            }
        }

        /**
         * Returns false only for URLs ending in ".sh"; those get a NoLinkURLSpan.
         */
        private static boolean isNormalUrl(URLSpan url) {
            return !url.getURL().endsWith(".sh");
        }
    }
}
