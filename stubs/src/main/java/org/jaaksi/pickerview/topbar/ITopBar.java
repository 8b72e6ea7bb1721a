package org.jaaksi.pickerview.topbar;

import android.view.View;
import android.widget.TextView;

/** Stand-in for jaaksi PickerView's ITopBar: the bar above a picker's columns, with cancel, title and confirm. */
public interface ITopBar {
    View getTopBarView();

    View getBtnCancel();

    View getBtnConfirm();

    TextView getTitleView();
}
