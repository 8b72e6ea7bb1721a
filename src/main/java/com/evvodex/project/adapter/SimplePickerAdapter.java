package com.evvodex.project.adapter;

import org.jaaksi.pickerview.adapter.WheelAdapter;

/**
 * Picker column of the whole numbers from start to end, both included.
 */
public class SimplePickerAdapter implements WheelAdapter<Integer> {

    private final int mStart;
    private final int mEnd;

    public SimplePickerAdapter(int start, int end) {
        mStart = start;
        mEnd = end;
    }

    @Override
    public int getItemCount() {
        return mEnd - mStart + 1;
    }

    @Override
    public Integer getItem(int index) {
        return mStart + index;
    }

    @Override
    public int indexOf(Integer value) {
        return value == null || value < mStart || value > mEnd ? -1 : value - mStart;
    }
}
