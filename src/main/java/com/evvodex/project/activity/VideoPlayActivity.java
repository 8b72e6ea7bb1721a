/*
 * Plays a video link in a looping JZ player with a Glide-loaded thumbnail, and closes when the
 * v_view area is tapped or back is pressed. Thumbnail layout depends on an orientation flag. With
 * noVertical false it comes from the caller's boolean extra and is applied at once. With
 * noVertical true it is taken from GlideZoomTransform after the thumbnail loads, and a failed load
 * leaves it landscape. Leaving the screen releases all JZ videos.
 */
package com.evvodex.project.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.evvodex.project.R;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.GlideZoomTransform;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.view.JZVideoPlayerStandardLoopVideo;

public class VideoPlayActivity extends AppCompatActivity {
    private  boolean isVertical=false;
    private static String INTENT_NO_VERTICAL="intent_no_vertical";
    /**
     * When true, the orientation extra is ignored and the thumbnail's detected shape decides the
     * layout.
     */
    private  boolean noVertical=false;
    /**
     * This overload sets no noVertical extra, so onCreate reads it as false and uses isVertical
     * directly.
     */
    public static void lauch(Context context,String videoLink ,boolean isVertical){
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("com.evvodex.project.INTENT_TEXT", videoLink);
        intent.putExtra("com.evvodex.project.INTENT_BOOLEAN", isVertical);
        context.startActivity(intent);
    }

    public static void lauch(Context context,String videoLink ,boolean noVertical, boolean isVertical){
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("com.evvodex.project.INTENT_TEXT", videoLink);
        intent.putExtra("com.evvodex.project.INTENT_BOOLEAN", isVertical);
        intent.putExtra(INTENT_NO_VERTICAL, noVertical);
        context.startActivity(intent);
    }
        @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        final JZVideoPlayerStandardLoopVideo videoplayer = (JZVideoPlayerStandardLoopVideo) findViewById(R.id.videoplayer);

        findViewById(R.id.v_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        int color=getResources().getColor(R.color.yellow_f4bc3b);
        // A horizontal ClipDrawable anchored left shows a width proportional to its level, which
        // the progress bar sets.
        ClipDrawable clipDrawable=new ClipDrawable(new ColorDrawable(color), Gravity.LEFT,ClipDrawable.HORIZONTAL);

        final GlideZoomTransform glideZoomTransform=new GlideZoomTransform(this,3.5F,0);

        RequestOptions requestOptions=new RequestOptions();
        // The thumbnail is loaded at 30% of the target size and transformed; the logo is shown
        // while loading and on error.
        requestOptions.sizeMultiplier(0.3F).transform(glideZoomTransform).placeholder(R.drawable.logo_with_name_square)
                .error(R.drawable.logo_with_name_square);
        videoplayer.bottomProgressBar.setProgressDrawable(clipDrawable);
        Intent intent=getIntent();
        if(intent!=null){
            noVertical= intent.getBooleanExtra(INTENT_NO_VERTICAL, false);
            String url=intent.getStringExtra("com.evvodex.project.INTENT_TEXT");
            Glide.with(this)
                    .load(StringUtil.getVideoThumb(url))
                    .apply(requestOptions)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // On failure isVertical keeps its default false, so the stretched
                            // landscape layout is applied.
                            if(noVertical){
                                applyOrientation(videoplayer);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if(noVertical){
                                // The transform has run by the time the resource is ready, so its
                                // isVertical result is current.
                                isVertical=glideZoomTransform.isVertical();
                                applyOrientation(videoplayer);
                            }
                            return false;
                        }
                    })
                    .into(videoplayer.thumbImageView);
            // Without thumbnail detection, the caller's flag applies immediately, before the
            // thumbnail arrives.
            if(!noVertical){
                isVertical=intent.getBooleanExtra("com.evvodex.project.INTENT_BOOLEAN", false);
                applyOrientation(videoplayer);
            }

            videoplayer.setUp(url
                    , "", 2);
            // Looping is set only if setUp created a data source; startVideo follows so playback
            // begins at once.
            if (videoplayer.jzDataSource != null) {
                videoplayer.jzDataSource.looping=true;
            }
            videoplayer.startVideo();

        }

    }

    /**
     * Landscape stretches the thumbnail to the full screen size with FIT_XY and sets display type
     * 2; vertical only sets display type 0.
     */
    private void applyOrientation(JZVideoPlayerStandardLoopVideo videoplayer){
        if(!isVertical){
            Jzvd.setVideoImageDisplayType(2);
            videoplayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            videoplayer.thumbImageView.getLayoutParams().width= Device.getScreenWidth();
            videoplayer.thumbImageView.getLayoutParams().height= Device.getScreenHeight();
            videoplayer.thumbImageView.requestLayout();
        }else{
            Jzvd.setVideoImageDisplayType(0);
        }
    }

    @Override
    public void onBackPressed() {
        finish();

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause stops playback, which does not resume if the activity comes back.
        Jzvd.releaseAllVideos();
    }
}
