/*
 * Static helpers for screens: finding and measuring views, toggling visibility and soft-input
 * mode, and loading images through Glide with placeholder, rounded or circular-border transforms.
 * They also launch the SimpleBack activities with a page value and an optional argument bundle,
 * send broadcasts, set JPush notification defaults from stored preferences, and count or limit
 * text by byte length. The class itself holds no state. The only instance state lives in
 * MaxByteLengthInputFilter, whose filter uses getByteLength and getByteLengthOfChar to price both
 * the kept text and the incoming characters. The shorter image overloads call the fullest one, and
 * every launch method writes the same two intent extra keys.
 */
package com.evvodex.project.util;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.activity.SimpleBackActivity;
import com.evvodex.project.activity.SimpleBackHeadBarActivity;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UrlSpan;
import com.evvodex.project.util.config.IConfig;
import com.evvodex.project.view.imfooter.SmileyParser;

public class ViewUtil {

	/**
	 * 按id查找view
	 * @param parent
	 * @param layoutId
	 * @param <T>
	 * @return
	 */
	public static <T> T findViewById(View parent, int layoutId) {
		// The cast is unchecked, so a wrong T still compiles and only fails with
		// ClassCastException where the result is assigned.
		return (T) parent.findViewById(layoutId);
	}
	
	/**
	 * 按id查找view
	 * @param parent
	 * @param layoutId
	 * @param <T>
	 * @return
	 */
	public static <T> T findViewById(Activity parent, int layoutId) {
		return (T) parent.findViewById(layoutId);
	}
	
	/**
	 * 显示键盘
	 */
	public static void setSoftInputVisibleAndAdjustResize(Activity activity){
		// Both flags are ORed together so the keyboard opens on entry and the window resizes
		// rather than pans, keeping content above the keyboard.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE| 
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
	
	/**
	 * 显示键盘
	 */
	public static void setSoftInputVisible(Activity activity){
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}
	
	/**
	 * 获取view的高度
	 * @param view
	 * @return
	 */
	public static int getViewMeasuredHeight(View view) {
		// Measures the view first, so the result is its wanted height even before layout, which
		// can differ from the height it is finally laid out with.
		calcViewMeasure(view);
		return view.getMeasuredHeight();
	}
	
	/**
     * 获取view的宽度
     * @param child
     */
    public static int getViewMeasuredWidth(View child) {
    	calcViewMeasure(child);
        return child.getMeasuredWidth();
    }

	/**
	 * Replaces the view's measured size until the next layout pass, so getMeasuredWidth and
	 * getMeasuredHeight read these values afterwards.
	 */
	public static void calcViewMeasure(View view) {
		// Width is UNSPECIFIED, so the view may report any width it wants. Height is AT_MOST a
		// very large value, so wrap_content content reports its full height instead of being
		// clipped.
		int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST);
        view.measure(width, height);
	}
	
	
	/**
	 * Keeps btn enabled only while edt holds at least one character. The current text is not
	 * checked when attaching, so the caller sets the starting enabled state.
	 */
	public static void addTextWatcher(EditText edt, final Button btn){
		if(edt == null || btn == null)
			return;
		edt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				btn.setEnabled(!TextUtils.isEmpty(s));
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	
	/**
	 * 显示控件
	 * @param view
	 * @param visible true显示View, false隐藏View
	 */
	public static void visible(View view, boolean visible) {
		if (view != null) {
			// Uses GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
	
	public static boolean isVisible(View view){
		// Null gives false. Only the view's own flag is read, so a VISIBLE child of a hidden
		// parent still counts as visible.
		return view != null && view.getVisibility() == View.VISIBLE;
	}
	
	/**
	 * 定位ListView的位置
	 * @param listView
	 * @param positionAfterRefresh
	 * @param top
	 */
	public static void setListViewSelectionFromTop(final ListView listView,
			final int positionAfterRefresh, final int top) {
		setListViewSelectionFromTop(listView, positionAfterRefresh, top, null);
	}
    
    /**
     * 定位ListView的位置
     * @param listView
     * @param positionAfterRefresh
     * @param top
     * @param callback
     */
    public static void setListViewSelectionFromTop(final ListView listView,
            final int positionAfterRefresh, final int top, final Runnable callback) {
        /**
         * 为了避免java.lang.IllegalStateException: The content of the adapter has changed but ListView did not receive a notification. 
         * Make sure the content of your adapter is not modified from a background thread, but only from the UI thread. 
         */
        listView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				//注意此处，OnPreDrawListener会在每次画的时候一直回调，所以为了避免多次手动回调，此处须立刻删除
				listView.getViewTreeObserver().removeOnPreDrawListener(this);
				// Runs just before the next draw, after the changed adapter data has been laid
				// out, so the position refers to the refreshed rows.
				listView.setSelectionFromTop(positionAfterRefresh, top);
				if(callback != null) {
					callback.run();
				}
				// Returning false cancels this draw pass, so the new selection is drawn on the
				// following pass instead of the old scroll position showing for a frame.
				return false;
			}
		});
    }
    
    /**
     * 加载常用的图片
     * @param context
     * @param imageView
     * @param url
     */
    public static void initNormalImage(Context context, ImageView imageView, String url) {
		// No placeholder (0) and no fitCenter. Each shorter overload ends in the five-argument
		// form.
		initNormalImage(context, imageView, url, 0, false);
	}
    
    /**
     * 加载常用的图片
     * @param context
     * @param imageView
     * @param url
     * @param defaultResId
     */
    public static void initNormalImage(Context context, ImageView imageView, String url, int defaultResId) {
    	initNormalImage(context, imageView, url, defaultResId, false);
    }
    
    /**
     * 加载常用的图片
     * @param context
     * @param imageView
     * @param url
     * @param isVagueUrl 是否是模糊图片url
     */
    public static void initNormalImage(Context context, ImageView imageView, String url, boolean isVagueUrl) {
    	initNormalImage(context, imageView, url, 0, isVagueUrl);
    }
    
    /**
     * 加载常用的图片
     * @param context
     * @param imageView
     * @param url
     * @param defaultResId
     * @param isVagueUrl 是否是模糊图片url
     */
    public static void initNormalImage(Context context, ImageView imageView, String url, int defaultResId, boolean isVagueUrl) {
		// Only a positive defaultResId counts as a placeholder; zero or negative means none.
		// isVagueUrl adds fitCenter, and the four branches cover each pairing, e.g. a drawable id
		// with false loads with a placeholder but no fitCenter. Every branch loads at the source's
		// original pixel size, not the view's size.
		if(defaultResId > 0 && isVagueUrl) {
			Glide.with(context)
				 .load(url)
				 .apply(new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).placeholder(defaultResId).fitCenter())
				 .into(imageView);
		} else {
			if(defaultResId > 0) {
				Glide.with(context)
					 .load(url)
					 .apply(new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).placeholder(defaultResId))
					 .into(imageView);
			} else if(isVagueUrl) {
				Glide.with(context)
					 .load(url)
					 .apply(new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).fitCenter())
					 .into(imageView);
			} else {
				Glide.with(context)
					 .load(url)
					 .apply(new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
					 .into(imageView);
			}
		}
    }
    
    /**
     * 加载圆角图片
     * @param context
     * @param imageView
     * @param url
     * @param defaultResId
     * @param isVagueUrl 是否是模糊图片url
     * @param radius
     */
    public static void initNormalRoundImage(Context context, ImageView imageView, String url, int defaultResId, boolean isVagueUrl, int radius) {
		// Rounded corners and original size are set on options up front. The branches below only
		// add the placeholder and fitCenter, using the same positive-id rule as initNormalImage.
		RequestOptions options = new RequestOptions();
		options.transform(new GlideRoundTransform(context, radius));
		options.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
		if(defaultResId > 0 && isVagueUrl) {
			Glide.with(context)
				 .load(url)
				 .apply(options.placeholder(defaultResId).fitCenter())
				 .into(imageView);
		} else {
			if(defaultResId > 0) {
				Glide.with(context)
					 .load(url)
					 .apply(options.placeholder(defaultResId))
					 .into(imageView);
			} else if(isVagueUrl) {
				Glide.with(context)
					 .load(url)
					 .apply(options.fitCenter())
					 .into(imageView);
			} else {
				Glide.with(context)
					 .load(url)
					 .apply(options)
					 .into(imageView);
			}
		}
    }
    
    /**
     * 加载圆角图片, 宽高均不为0时按指定大小加载
     * @param context
     * @param imageView
     * @param url
     * @param defaultResId
     * @param isVagueUrl 是否是模糊图片url
     * @param radius
     * @param width
     * @param height
     */
    public static void initNormalRoundImage(Context context, ImageView imageView, String url, int defaultResId, boolean isVagueUrl, int radius, int width, int height) {
		RequestOptions options = new RequestOptions();
		options.transform(new GlideRoundTransform(context, radius));
		// Both dimensions must be non-zero to be used; e.g. 200x0 or 0x0 falls back to the
		// original size.
		if(width != 0 && height != 0){
			options.override(width, height);
		}else{
			options.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
		}
		if(defaultResId > 0 && isVagueUrl) {
			Glide.with(context)
				 .load(url)
				 .apply(options.placeholder(defaultResId).fitCenter())
				 .into(imageView);
		} else {
			if(defaultResId > 0) {
				Glide.with(context)
					 .load(url)
					 .apply(options.placeholder(defaultResId))
					 .into(imageView);
			} else if(isVagueUrl) {
				Glide.with(context)
					 .load(url)
					 .apply(options.fitCenter())
					 .into(imageView);
			} else {
				Glide.with(context)
					 .load(url)
					 .apply(options)
					 .into(imageView);
			}
		}
    }
    
    /**
     * 加载带边框的图片
     * @param context
     * @param imageView
     * @param imageUrl
     * @param borderSize
     * @param borderColor
     */
    public static void initNormalBorderImage(Context context, ImageView imageView, String imageUrl, int borderSize, int borderColor) {
    	// Circle transform with a border of borderSize in borderColor. dontAnimate skips the
    	// transition so the cropped circle appears at once.
    	RequestOptions options = new RequestOptions()
				.centerCrop()
				.dontAnimate()
				.transform(new GlideCircleTransform(context, borderSize, borderColor));
    	// A non-empty path that does not start with "http" (which also matches "https") is treated
    	// as server-relative and expanded by KtpApi.getServerUrl. Null or empty is passed to Glide
    	// unchanged.
    	if(!TextUtils.isEmpty(imageUrl) && !imageUrl.startsWith("http")) {
    		imageUrl = KtpApi.getServerUrl(imageUrl);
    	}
		Glide.with(context)
			 .load(imageUrl)
			 .apply(options)
			 .into(imageView);
    }
    
    /**
     * 加载带边框的图片
     * @param context
     * @param imageView
     * @param imageUrl
     * @param borderSize
     * @param borderColor
     * @param sex
     */
    public static void initNormalSexBorderImage(Context context, ImageView imageView, String imageUrl, int borderSize, int borderColor, String sex) {
    	// sex "2" picks the woman drawable, any other non-empty value picks the default user
    	// drawable, and null or empty picks the empty-sex drawable.
    	int defaultResId;
    	if(TextUtils.isEmpty(sex)) {
    		defaultResId = R.drawable.ic_user_empty_sex;
    	} else {
    		defaultResId = "2".equals(sex) ? R.drawable.ic_user_woman : R.drawable.ic_user_big_default;
    	}
    	RequestOptions options = new RequestOptions()
				.centerCrop()
				.dontAnimate()
				.transform(new GlideCircleTransform(context, borderSize, borderColor));
    	
    	// The chosen drawable is loaded only when there is no URL. It is not set as a placeholder
    	// or error image for a URL load.
    	if(TextUtils.isEmpty(imageUrl)) {
    		Glide.with(context)
				 .load(defaultResId)
				 .apply(options)
				 .into(imageView);
    	} else {
    		if(!TextUtils.isEmpty(imageUrl) && !imageUrl.startsWith("http")) {
        		imageUrl = KtpApi.getServerUrl(imageUrl);
        	}
    		Glide.with(context)
    			 .load(imageUrl)
   				 .apply(options)
   				 .into(imageView);
    	}
    }
    
    /**
     * Same default-drawable choice and URL expansion as initNormalSexBorderImage, but with border
     * size and color 0 and no centerCrop.
     */
    public static void initNormalSexCircleImage(Context context, ImageView imageView, String imageUrl, String sex) {
    	int defaultResId;
    	if(TextUtils.isEmpty(sex)) {
    		defaultResId = R.drawable.ic_user_empty_sex;
    	} else {
    		defaultResId = "2".equals(sex) ? R.drawable.ic_user_woman : R.drawable.ic_user_big_default;
    	}
    	RequestOptions options = new RequestOptions()
				.dontAnimate()
				.transform(new GlideCircleTransform(context, 0, 0));
    	
    	if(TextUtils.isEmpty(imageUrl)) {
    		Glide.with(context)
				 .load(defaultResId)
				 .apply(options)
				 .into(imageView);
    	} else {
    		if(!TextUtils.isEmpty(imageUrl) && !imageUrl.startsWith("http")) {
        		imageUrl = KtpApi.getServerUrl(imageUrl);
        	}
    		Glide.with(context)
    			 .load(imageUrl)
   				 .apply(options)
   				 .into(imageView);
    	}
    }
    
    /**
     * 加载带边框的图片
     * @param context
     * @param imageView
     * @param imageUrl
     */
    public static void initNormalBorderImage(Context context, ImageView imageView, String imageUrl) {
    	// Border width 1 in the white color resource.
    	initNormalBorderImage(context, imageView, imageUrl, 1, PackageUtil.getColor(R.color.white));
    }
    
    /**
     * 加载带边框的图片
     * @param context
     * @param imageView
     * @param imageUrl
     * @param sex
     */
    public static void initNormalSexBorderImage(Context context, ImageView imageView, String imageUrl, String sex) {
    	initNormalSexBorderImage(context, imageView, imageUrl, 1, PackageUtil.getColor(R.color.white), sex);
    }
    
    /**
     * 跳转至详情页
     * @param context
     * @param simpleBackPage
     */
    public static void showSimpleBack(Context context, SimpleBackPage simpleBackPage) {
		showSimpleBack(context, simpleBackPage, null);
    }
    
    /**
     * 跳转至详情页
     * @param context
     * @param simpleBackPage
     * @param args
     */
    public static void showSimpleBack(Context context, SimpleBackPage simpleBackPage, Bundle args) {
    	// A null context does nothing.
    	if(context != null) {
            context
                .startActivity(getSimpleBackPageIntent(context, simpleBackPage, args));
    	}
    }

    @NonNull
    public static Intent getSimpleBackPageIntent(Context context, SimpleBackPage simpleBackPage, Bundle args) {
        Intent intent = new Intent(context, SimpleBackActivity.class);
        // The page is stored as its value under "BUNDLE_KEY_PAGE". args go under "BUNDLE_KEY_ARGS"
        // only when non-null, so that extra is absent when no bundle is given.
        intent.putExtra("BUNDLE_KEY_PAGE", simpleBackPage.getValue());
        if(args != null) {
            intent.putExtra("BUNDLE_KEY_ARGS", args);
        }
        return intent;
    }
    
    /**
     * 跳转至详情编辑页
     * @param context
     * @param simpleBackPage
     */
    public static void showSimpleBackEdit(Context context, SimpleBackPage simpleBackPage) {
    	showSimpleBackEdit(context, simpleBackPage, null);
    }

    /**
     * 跳转至详情编辑页
     * @param context
     * @param simpleBackPage
     * @param args
     */
    public static void showSimpleBackEdit(Context context, SimpleBackPage simpleBackPage, Bundle args) {
        // Builds the same SimpleBackActivity intent as showSimpleBack, but without the
        // null-context check.
        context.startActivity(getSimpleBackPageIntent(context, simpleBackPage, args));
    }

    /**
     * 跳转至带标题栏的详情页
     * @param context
     * @param simpleBackPage
     * @param args
     */
    public static void showSimpleBackHeadBar(Context context, SimpleBackPage simpleBackPage, Bundle args) {
        // Same two extras as getSimpleBackPageIntent, but it targets SimpleBackHeadBarActivity.
        Intent intent = new Intent(context, SimpleBackHeadBarActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", simpleBackPage.getValue());
        if(args != null) {
            intent.putExtra("BUNDLE_KEY_ARGS", args);
        }
        context.startActivity(intent);
    }

    /**
     * 获取跳转至详情页的Intent
     * @param context
     * @param simpleBackPage
     * @param args
     */
    public static Intent intentToSimpleBack(Context context, SimpleBackPage simpleBackPage, Bundle args) {
        return getSimpleBackPageIntent(context, simpleBackPage, args);
    }
    
    public static void showSimpleBackForResult(Activity context, SimpleBackPage simpleBackPage, Bundle args, int requestCode) {
    	Intent intent = new Intent(context, SimpleBackActivity.class);
		intent.putExtra("BUNDLE_KEY_PAGE", simpleBackPage.getValue());
		if(args != null) {
			intent.putExtra("BUNDLE_KEY_ARGS", args);
		}
		// The result comes back to this activity's onActivityResult with requestCode.
		context.startActivityForResult(intent, requestCode);
    }
    
    public static void showSimpleBackForResult(Fragment context, SimpleBackPage simpleBackPage, Bundle args, int requestCode) {
    	// The intent is built from the host activity, so the fragment must be attached. Starting
    	// through the fragment sends the result to the fragment's onActivityResult.
    	Intent intent = new Intent(context.getActivity(), SimpleBackActivity.class);
		intent.putExtra("BUNDLE_KEY_PAGE", simpleBackPage.getValue());
		if(args != null) {
			intent.putExtra("BUNDLE_KEY_ARGS", args);
		}
		context.startActivityForResult(intent, requestCode);
    }
    
    public static void showSimpleBackForResult(Activity context, Intent intent, int requestCode) {
		context.startActivityForResult(intent, requestCode);
    }
    
    /**
     * 发送广播
     * @param context
     * @param action
     */
    public static void sendBroadcast(Context context, String action) {
    	// Wraps action in a bare Intent with no extras.
    	sendBroadcast(context, new Intent(action));
    }
    
    /**
     * 发送广播
     * @param context
     * @param intent
     */
    public static void sendBroadcast(Context context, Intent intent) {
    	// A null intent or context is ignored.
    	if(intent != null && context != null) {
    		context.sendBroadcast(intent);
    	}
    }
    
    /**
     * 查看edit是否被其他前置view覆盖
     * @param edit
     * @return true 被覆盖或未完整显示;false 未被覆盖
     */
	public static boolean isViewCovered(View edit) {
		Rect rect = new Rect();
		// First the view must be on screen and fully shown: its visible rect must be at least its
		// measured size in both directions. A view clipped by a scrolling parent therefore counts
		// as covered.
		boolean isShow = edit.getGlobalVisibleRect(rect)
				&& rect.bottom - rect.top >= edit.getMeasuredHeight()
				&& rect.right - rect.left >= edit.getMeasuredWidth();
		if (isShow) {
			// 通过View的parent属性逐级获取其父view
			View parent = edit;
			// Walks up each ViewGroup ancestor. Any ancestor that is not VISIBLE makes the view
			// covered.
			while (parent.getParent() instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) parent.getParent();
				if (group.getVisibility() != View.VISIBLE) {
					// 如果可见性不为VISIBLE，返回true
					return true;
				}
				// 遍历上层所有view，看是否有重叠在edit上方的，若有，则返回true
				for (int i = indexOfViewInParent(parent, group) + 1; i < group.getChildCount(); i++) {
					// Only later siblings are tested, because by default a ViewGroup draws its
					// children in index order and later ones lie on top. If the current branch is
					// child 1 of 3, children 2 and 3 are checked, and any overlap of their global
					// visible rects counts, even a partial one.
					Rect parentRect = new Rect();
					edit.getGlobalVisibleRect(parentRect);
					View view = group.getChildAt(i);
					Rect viewRect = new Rect();
					view.getGlobalVisibleRect(viewRect);
					if (Rect.intersects(parentRect, viewRect)) {
						return true;
					}
				}
				// Moves up one level so the next pass checks that ancestor's later siblings.
				parent = group;
			}
			// No ancestor is hidden and no later sibling overlaps, so the view is not covered.
			return false;
		}
		return true;
	}
	
	/**
	 * Returns parent.getChildCount() when view is not a child, which makes the caller's loop test
	 * no siblings.
	 */
	private static int indexOfViewInParent(View view, ViewGroup parent) {
		int index;
		for (index = 0; index < parent.getChildCount(); index++) {
			if (parent.getChildAt(index) == view) {
				return index;
			}
		}
		return index;
	}
	
	/**
	 * 极光推送-初始化风格
	 * @param context
	 */
	public static void initNotificationStyle(Context context) {
		// 通知的样式设置
		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
		// Tapping the notification dismisses it.
		builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
		// Lights, sound and vibration are set only while push is running. When it is stopped, the
		// builder keeps its own defaults.
		if(!JPushInterface.isPushStopped(context)) {
            IConfig mConfig = KtpApp.getInstance().getPreferenceConfig();
            // Both preferences default to off, so lights alone are the default until the user
            // enables more. Sound on and vibrate off gives DEFAULT_LIGHTS | DEFAULT_SOUND.
            boolean notification_sound = mConfig.getBoolean("notify_sound", false);
            boolean notification_vibrate = mConfig.getBoolean("notify_vibrate", false);
            int notificationDefaults = Notification.DEFAULT_LIGHTS;
            if(notification_sound) {
				notificationDefaults |= Notification.DEFAULT_SOUND;
			}
            if(notification_vibrate) {
				notificationDefaults |= Notification.DEFAULT_VIBRATE;
			}
            builder.notificationDefaults = notificationDefaults;
        }
		
		builder.statusBarDrawable = getSmallIconId();
		// Becomes the builder for later JPush notifications, so call this again after the sound or
		// vibrate preferences change.
		JPushInterface.setDefaultPushNotificationBuilder(builder);
	}
	
	/**
	 * 清楚EditText的焦点
	 * @param edt
	 * @param nextView
	 */
	public static void clearFocus(EditText edt, View nextView) {
		// nextView is made focusable in touch mode and takes focus first. Clearing alone can move
		// focus to the first focusable view, which may be the same EditText.
		nextView.setFocusable(true);
		nextView.setFocusableInTouchMode(true);
		nextView.requestFocus();
		edt.clearFocus();
	}
	
	private static int getSmallIconId() {
		// Lollipop and later draw small notification icons as a single-color silhouette, so they
		// get a dedicated drawable; earlier releases use the launcher icon.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.ic_notification_small : R.mipmap.ic_launcher;
	}
	
	public static void callPhone(Context context, String phone) {
		// ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
		// NEW_TASK lets a non-Activity context start it.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	/**
	    * 获取文本字节长度
	    *
	    * @param text
	    */
	public static int getByteLength(CharSequence text) {
		// Counts per UTF-16 char, not real encoded bytes: "ab中" gives 1 + 1 + 2 = 4. A character
		// outside the BMP is two chars and so counts 4.
		int byteLen = 0;
		int length = text.length();
		for (int i = 0; i < length; i++) {
			int c = getByteLengthOfChar(text.charAt(i));
			byteLen += c;
		}
		return byteLen;
	}

	/**
	    * 获取ASCII或Unicode字符字节长度
	    *
	    * @param ch
	    */
	private static int getByteLengthOfChar(char ch) {
		// Only codes 1 to 126 count as one. NUL and DEL (127) count as two, like any non-ASCII
		// char.
		if (ch > 0 && ch < 127) {
			return 1;
		}
		return 2;
	}
	
	/**
	 * 设置富文本内容
	 * @param context
	 * @param textView
	 * @param content
	 */
	public static void setRichText(Context context, TextView textView, String content) {
        // URL styling runs first and smiley spans are added to its result, so both sets of spans
        // end up in one text.
        CharSequence cs = SmileyParser.getInstance(context).textToSmileySpans(UrlSpan.getTextStyle(context, content));
        textView.setText(cs);
        // Link movement is set only when content has a URL, so plain text keeps normal touch
        // handling.
        if(UrlSpan.getMatcher(content)) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
	}
	
	public static SpannableString getColorSpanText(String text, String colorText, int color) {
		SpannableString ss = new SpannableString(text);
		// Only the first occurrence is colored, and text without colorText comes back uncolored.
		// E.g. "Total 5 items" with "5" spans index 6 to 7.
		int startIndex = text.indexOf(colorText);
		if (startIndex < 0) {
			return ss;
		}
		int endIndex = startIndex + colorText.length();
		ForegroundColorSpan span = new ForegroundColorSpan(color);
		ss.setSpan(span, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		return ss;
	}
	
	/** 
	    * 限制输入文本字节长度的输入框过滤器
	    */
	public static class MaxByteLengthInputFilter implements InputFilter {

		/**
		 * Message shown when input is cut; null means input is cut without a message.
		 */
		private String mLimitText;
		/**
		 * Reused so repeated cuts update one toast instead of stacking new ones.
		 */
		private Toast mToast;
		private Context mContext;
		/**
		 * Stays 0 with the one-argument constructor. With a limit of 0, filter rejects every
		 * insertion until setMaxByteLength is called.
		 */
		private int mMaxByteLength;

		public MaxByteLengthInputFilter(Context context) {
			mContext = context;
		}

		public MaxByteLengthInputFilter(Context context, int maxByteLength) {
			mContext = context;
			mMaxByteLength = maxByteLength;
		}

		public void setMaxByteLength(int maxByteLength) {
			mMaxByteLength = maxByteLength;
		}

		public void setLimitText(String limitText) {
			mLimitText = limitText;
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			// An empty source is a deletion and always passes, so text can shrink even when it is
			// over the limit.
			if (source.length() < 1) {
				return source;
			}

			// dest中被替换范围之外字符的字节长度
			int destLen = 0;
			// Counts only the dest text outside dstart..dend, since that range is being replaced
			// by source.
			if (dstart > 0) {
				destLen += getByteLength(dest.subSequence(0, dstart));
			}
			if (dend < dest.length()) {
				destLen += getByteLength(dest.subSequence(dend, dest.length()));
			}

			// 可保留的字符数
			int size = source.length();
			int allowCount = 0;
			// The text outside the replaced range is counted, then the new characters one by
			// one. With a limit of 10, remaining text "abcd" (4 bytes) and source "中文字x", the running
			// totals are 6, 8 and 10. Three characters are kept, the toast shows and "x" is
			// dropped.
			for (int i = 0; i < size; i++) {
				destLen += getByteLengthOfChar(source.charAt(i));

				// A character that lands exactly on the limit is kept. The first one that goes
				// past is dropped, along with everything after it.
				if (destLen < this.mMaxByteLength) {
					allowCount++;
				} else {
					if (destLen == this.mMaxByteLength) {
						allowCount++;
					}
					break;
				}
			}

			// The message shows whenever anything is cut, including when nothing fits.
			if (allowCount != size) {
				if (mLimitText != null) {
					showTextToast(this.mContext, mLimitText);
				}
			}

			// 过滤掉超出长度的输入
			if (allowCount < 1)
				return "";

			if (allowCount != size) {
				return source.subSequence(0, allowCount);
			}

			// Returning source unchanged tells the framework to accept the input as typed.
			return source;
		}

		private void showTextToast(Context context, String text) {
			// The first call creates the toast with the given context. Later calls only change its
			// text, so the context passed then is not used.
			if (mToast == null) {
				mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
			} else {
				mToast.setText(text);
			}
			mToast.show();
		}
	}
}
