/*
 * Builds a five-page smiley picker. Each page is a GridView of 20 smiley icons plus a delete
 * button in a 21st cell, and a ViewPager pages through them while a dot indicator follows the
 * current page. The constructor inflates the panel layout, slices SmileyParser.SMILEY_ARRAYS into
 * 20-entry pages, and hands the fixed list of grids to an inline PagerAdapter. onPageSelected
 * records the current page in mIndex. The shared item-click listener combines that page with the
 * tapped cell to pick text from SmileyParser.SMILEY_VALUE, and passes the result, or a delete
 * request, to the SmileyCilckListener.
 */
package com.evvodex.project.view.imfooter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvodex.project.R;
import com.evvodex.project.util.DensityUtils;

import java.util.ArrayList;

public class ImSmileyViewPager extends LinearLayout implements ViewPager.OnPageChangeListener {
	
    private ViewPager mViewPager;
    private ImSmileyDotView mDotView;
    /**
     * Page currently shown. Only onPageSelected updates it, and the click listener reads it to
     * turn a cell position into a global smiley index.
     */
    private int mIndex = 0;
    private SmileyCilckListener mSmileyListener;
    private Context mContext;
    /**
     * Cell position of the delete button on every page: the last slot of ImageAdapter's 21-entry
     * array, right after the 20 smileys.
     */
    private static final int DELETE_BTN_INDEX = 20;
    
    /**
     * Receives the panel's output: either spanned smiley text to insert or a request to delete.
     */
    public interface SmileyCilckListener {
    	public void addSmileyToEditText(CharSequence smileyString);
    	public void deleteSmileyFromEditText();
    }
    
    public ImSmileyViewPager(Context context) {
        this(context, null);
        mContext = context;
    }

    public ImSmileyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_chat_smileypanel, this);

        mViewPager = (ViewPager)findViewById(R.id.viewpagerLayout);
        mViewPager.setOnPageChangeListener(this);
        mDotView = (ImSmileyDotView)findViewById(R.id.dot_view);

        final ArrayList<View> views = new ArrayList<View>();
        LayoutInflater mLi = LayoutInflater.from(context);
        for (int i = 0; i < 5; i++) {
            GridView gridview = (GridView) mLi.inflate(R.layout.layout_chat_smiley_gridview, null);
            // Page i takes source entries i*20 up to but not including (i+1)*20, so page 2 gets
            // entries 40 to 59; copyOfRange pads with zeros if the source runs short.
            gridview.setAdapter(new ImageAdapter(context, copyOfRange(SmileyParser.SMILEY_ARRAYS, i * 20, (i + 1) * 20)));
            gridview.setOnItemClickListener(mItemClickListener);
            views.add(gridview);
        }
        // The dot count must match the page count so that the page indices passed to selectPage
        // line up.
        mDotView.initPages(views.size());
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages stay in the views list for the pager's whole lifetime, so removing one
                // only detaches it, and instantiateItem can re-add the same instance later.
                container.removeView(views.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View v = views.get(position);
                container.addView(v);
                return v;
            }
        });
    }

    class ImageAdapter extends BaseAdapter {
        private static final int SMILEY_SIZE = 36;

        /**
         * Copies the page's resource ids into slots 0 to 19 and puts the delete icon in slot 20.
         * It expects at most 20 entries, as produced by the constructor's slicing.
         */
        public ImageAdapter(Context c, int[] array) {
            mContext = c;
            System.arraycopy(array, 0, mSmileys, 0, array.length);
            mSmileys[mSmileys.length - 1] = R.drawable.chatting_smiley_del_btn;
        }

        @Override
        public int getCount() {
            return mSmileys.length;
        }

        @Override
        public Object getItem(int position) {
            return mSmileys[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            // Recycled cells keep their size, scale type and padding, so only the image and
            // background are rebound below.
            if (convertView == null) {
                imageView = new ImageView(mContext);
                // Converts 36 dp to pixels for the current screen density.
                imageView.setLayoutParams(new AbsListView.LayoutParams(DensityUtils.dipTopx(mContext, SMILEY_SIZE), DensityUtils.dipTopx(mContext, SMILEY_SIZE)));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setPadding(4, 4, 4, 4);
            } else {
                imageView = (ImageView) convertView;
            }
            imageView.setImageResource(mSmileys[position]);
            imageView.setBackgroundResource(R.drawable.im_footer_item_selector);
            return imageView;
        }

        private Context mContext;
        private int[] mSmileys = new int[21];
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        mIndex = position;
        mDotView.selectPage(mIndex);
    }

    /**
     * Returns a new array of length end-start holding original[start..end), zero-filled past the
     * end of original. For example, a 45-entry source with start 40 and end 60 yields 5 copied
     * values and 15 zeros. A start that is negative or beyond the source length throws
     * ArrayIndexOutOfBoundsException, and a start after end throws IllegalArgumentException.
     */
    public static int[] copyOfRange(int[] original, int start, int end) {
        if (start > end) {
            throw new IllegalArgumentException();
        }
        int originalLength = original.length;
        if (start < 0 || start > originalLength) {
            throw new ArrayIndexOutOfBoundsException();
        }
        int resultLength = end - start;
        int copyLength = Math.min(resultLength, originalLength - start);
        int[] result = new int[resultLength];
        System.arraycopy(original, start, result, 0, copyLength);
        return result;
    }

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
            // pos is the cell within the tapped grid, so the delete check needs no page offset.
            if (pos == DELETE_BTN_INDEX) {
                mSmileyListener.deleteSmileyFromEditText();
            } else {
            	// Converts the cell to a global index, so page 2, cell 5 gives 45. Cells past the
            	// end of SMILEY_VALUE, such as zero-padded slots on a short last page, are
            	// ignored.
            	if (ImSmileyViewPager.this.mIndex * 20 + pos < SmileyParser.SMILEY_VALUE.length) {
	               	CharSequence smileyString = SmileyParser.getInstance(mContext).textToSmileySpans(SmileyParser.SMILEY_VALUE[ImSmileyViewPager.this.mIndex * 20 + pos]);
	            	mSmileyListener.addSmileyToEditText(smileyString);
            	}
            }
        }
        
    };
    
    /**
     * This must be called before the user taps a cell, because the click listener calls the
     * listener without a null check.
     */
    public void setOnSmileyClickListener(SmileyCilckListener listener) {
    	mSmileyListener = listener;
    }
}
