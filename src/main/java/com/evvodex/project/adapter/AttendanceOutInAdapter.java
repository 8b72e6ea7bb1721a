/*
 * Attendance adapter that passes true to its base constructor and leaves header binding entirely
 * to the base class.
 */
package com.evvodex.project.adapter;

import android.content.Context;

public class AttendanceOutInAdapter extends AttendanceDefaultAdapter {

    public AttendanceOutInAdapter(Context context) {
        super(context, true);
    }

    @Override
    protected void onBindHeaderViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        super.onBindHeaderViewHolder(holder, position);
    }

}
