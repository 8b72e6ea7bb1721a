/*
 * A single row of four texts: a work-type name, an attendance count, a total and a percent string.
 * The layout is inflated straight into this LinearLayout and its views are bound with ButterKnife.
 * setData fills the four texts and clear blanks them.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;

public class ChatWorkTypeAttendanceLowView extends LinearLayout {

    @BindView(R.id.tv_work_type_name)
    TextView mTvWorkTypeName;
    @BindView(R.id.tv_attendance_person)
    TextView mTvAttendancePerson;
    @BindView(R.id.tv_total_person)
    TextView mTvTotalPerson;
    @BindView(R.id.tv_persent)
    TextView mTvPersent;

    public ChatWorkTypeAttendanceLowView(Context context) {
        super(context);
        init(context);
    }

    public ChatWorkTypeAttendanceLowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatWorkTypeAttendanceLowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Because attachToRoot is true, the layout's children join this LinearLayout directly.
        // ButterKnife.bind must run after this, since it looks the views up in the hierarchy that
        // was just built.
        LayoutInflater.from(context).inflate(R.layout.chat_work_type_view, this, true);
        ButterKnife.bind(this);
    }


    /**
     * Sets all four texts to an empty string. The view stays bound and visible.
     */
    public void clear() {
        mTvWorkTypeName.setText("");
        mTvAttendancePerson.setText("");
        mTvTotalPerson.setText("");
        mTvPersent.setText("");
    }

    /**
     * Callers pass strings that are already formatted. No formatting happens here, so the percent
     * text appears exactly as given.
     */
    public void setData(final String workTypeName, final String attendancePerson,
                        final String totalPerson, final String persent) {
        mTvWorkTypeName.setText(workTypeName);
        mTvAttendancePerson.setText(attendancePerson);
        mTvTotalPerson.setText(totalPerson);
        mTvPersent.setText(persent);
    }
}
