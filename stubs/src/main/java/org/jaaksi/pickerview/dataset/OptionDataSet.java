package org.jaaksi.pickerview.dataset;

import java.util.List;

/** Stand-in for jaaksi PickerView's OptionDataSet: one option of an OptionPicker column, with the options it leads to in the next column. */
public interface OptionDataSet {
    /** The text shown for the option. */
    CharSequence getCharSequence();

    /** The options of the next column while this one is selected (null or empty for none). */
    List<? extends OptionDataSet> getSubs();
}
