/*
 * Avatar view whose load(url) always goes through loadWithSexFace with the sex value "1".
 */
package com.evvodex.project.view;

import android.content.Context;
import android.util.AttributeSet;

public class ContactIcon extends UserIconView {

    private Context mContext;

    public ContactIcon(Context context) {
        super(context);
        init(context);
    }


    public ContactIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    @Override
    public void load(String url) {
        loadWithSexFace("1", url);
    }

}
