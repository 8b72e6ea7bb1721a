package org.jaaksi.pickerview.adapter;

/** Stand-in for jaaksi PickerView's WheelAdapter: the items a PickerView lists. */
public interface WheelAdapter<T> {
    int getItemCount();

    T getItem(int index);

    /** The index of an item, or -1. */
    int indexOf(T item);
}
