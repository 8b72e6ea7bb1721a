/*
 * Builds its content in code: a centred prompt text above a fixed-size login button whose tap
 * starts the login screen through LoginActivity.launch.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvodex.project.activity.LoginActivity;

/**
 * Placeholder shown on the project pages to a visitor who is not logged in, with a button that
 * opens the login screen.
 */
public class ProjectUnLoginView extends LinearLayout {

    public ProjectUnLoginView(Context context) {
        // The one-argument constructor goes through the layout one with no attributes, so both
        // build the same children.
        this(context, null);
    }

    public ProjectUnLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 24 dp of padding on every side, converted to pixels for the current screen.
        int padding = dp(24);
        setPadding(padding, padding, padding, padding);

        TextView tips = new TextView(context);
        tips.setText("登录后才能查看项目信息");
        tips.setTextColor(0xff666666);
        tips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tips.setGravity(Gravity.CENTER);
        addView(tips, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        Button login = new Button(context);
        login.setText("登录");
        login.setTextColor(Color.WHITE);
        login.setBackgroundColor(0xff2c78ce);
        // The button has a fixed size of 160 by 44 dp and sits 16 dp below the prompt.
        LayoutParams params = new LayoutParams(dp(160), dp(44));
        params.topMargin = dp(16);
        addView(login, params);
        login.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the context of the tapped button, which is the one this view was built
                // with.
                LoginActivity.launch(v.getContext());
            }
        });
    }

    private int dp(float value) {
        // Truncating conversion from dp to pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
