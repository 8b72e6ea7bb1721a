/*
 * Shows a full-screen prompt for users who are not logged in. It inflates a layout into this
 * RelativeLayout and sets the image height from the screen width. It sizes the content to the
 * whole screen, centers it, and opens the login screen when the login text is tapped. Every
 * constructor ends in the same init.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evvodex.project.R;
import com.evvodex.project.activity.LoginActivity;
import com.evvodex.project.util.DensityUtils;
import com.evvodex.project.util.Device;

public class ChatUnLoginView extends RelativeLayout {

    public ChatUnLoginView(Context context) {
        super(context);
        init(context);
    }

    public ChatUnLoginView(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatUnLoginView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        // Inflated with no parent, so the layout root's own params are dropped. The addView call
        // below then gives the view default RelativeLayout params, and the cast further down
        // relies on that.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_chat_unlogin_view, null, false);
        addView(view);
        ImageView ivImg = (ImageView) view.findViewById(R.id.iv_img);
        float screenWidth = Device.getScreenWidth();
        // The height is the screen width less 30dp on each side. For example, a 1080px-wide screen
        // at density 3 gives 1080 - 90 * 2 = 900px.
        int imgHeight = (int) (screenWidth - DensityUtils.dipTopx(context, 30f) * 2);
        LayoutParams imgLayoutParams = (LayoutParams) ivImg.getLayoutParams();
        imgLayoutParams.height = imgHeight;
        ivImg.setLayoutParams(imgLayoutParams);

        // These params are the ones addView gave the child. The screen width and height are
        // written into them, and this same object is then set on this view as well.
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        layoutParams.width = (int) screenWidth;
        layoutParams.height = Device.getScreenHeight();
        this.setLayoutParams(layoutParams);

        this.setGravity(Gravity.CENTER);

        view.findViewById(R.id.tv_login).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the context captured by init, which is why the parameter is final.
                LoginActivity.launch(context);
            }
        });
    }
}
