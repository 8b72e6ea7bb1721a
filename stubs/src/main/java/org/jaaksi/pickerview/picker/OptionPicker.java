package org.jaaksi.pickerview.picker;

import android.content.Context;

import org.jaaksi.pickerview.adapter.WheelAdapter;
import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.widget.BasePickerView;
import org.jaaksi.pickerview.widget.PickerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for jaaksi PickerView's OptionPicker: hierarchy linked columns (tags 0, 1, ...); the first lists the
 * options given to setDataWithValues, each next one the getSubs() of the option selected before it (choosing
 * another option restarts the later columns at their first entry). Confirm reports each column's position and
 * option (-1 and null for an empty column).
 */
public class OptionPicker extends BasePicker implements BasePickerView.OnSelectedListener {

    public interface OnOptionSelectListener {
        void onOptionSelect(OptionPicker picker, int[] selectedPosition, OptionDataSet[] selectedOptions);
    }

    private final OnOptionSelectListener listener;
    private final List<PickerView<OptionDataSet>> columns = new ArrayList<>();
    private List<? extends OptionDataSet> options = Collections.emptyList();

    private OptionPicker(Context context, int hierarchy, OnOptionSelectListener listener) {
        super(context);
        this.listener = listener;
        for (int i = 0; i < hierarchy; i++) {
            PickerView<OptionDataSet> column = createPickerView(i, 1);
            column.setOnSelectedListener(this);
            columns.add(column);
        }
    }

    public void setDataWithValues(List<? extends OptionDataSet> options) {
        this.options = options == null ? Collections.<OptionDataSet>emptyList() : options;
        fillFrom(0);
    }

    /** Refills the columns from this one on, each starting at its first option. */
    private void fillFrom(int first) {
        for (int i = first; i < columns.size(); i++) {
            List<? extends OptionDataSet> list;
            if (i == 0) {
                list = options;
            } else {
                OptionDataSet parent = columns.get(i - 1).getSelectedItem();
                list = parent == null || parent.getSubs() == null ? Collections.<OptionDataSet>emptyList() : parent.getSubs();
            }
            PickerView<OptionDataSet> column = columns.get(i);
            column.setAdapter(new ListAdapter(list));
            column.setOnSelectedListener(null);
            column.setSelectedPosition(0);
            column.setOnSelectedListener(this);
        }
    }

    @Override
    public void onSelected(BasePickerView pickerView, int position) {
        fillFrom(columns.indexOf(pickerView) + 1);
    }

    @Override
    protected void onConfirm() {
        int[] positions = new int[columns.size()];
        OptionDataSet[] selected = new OptionDataSet[columns.size()];
        for (int i = 0; i < columns.size(); i++) {
            selected[i] = columns.get(i).getSelectedItem();
            positions[i] = selected[i] == null ? -1 : columns.get(i).getSelectedPosition();
        }
        if (listener != null) {
            listener.onOptionSelect(this, positions, selected);
        }
    }

    private static final class ListAdapter implements WheelAdapter<OptionDataSet> {
        private final List<? extends OptionDataSet> list;

        ListAdapter(List<? extends OptionDataSet> list) {
            this.list = list;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public OptionDataSet getItem(int index) {
            return list.get(index);
        }

        @Override
        public int indexOf(OptionDataSet item) {
            return list.indexOf(item);
        }
    }

    public static class Builder {
        private final Context context;
        private final int hierarchy;
        private final OnOptionSelectListener listener;

        public Builder(Context context, int hierarchy, OnOptionSelectListener listener) {
            this.context = context;
            this.hierarchy = hierarchy;
            this.listener = listener;
        }

        public OptionPicker create() {
            return new OptionPicker(context, hierarchy, listener);
        }
    }
}
