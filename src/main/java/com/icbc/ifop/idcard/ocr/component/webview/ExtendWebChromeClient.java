/*
 * Replaces the WebView's default alert and confirm with native dialogs. Prompt calls go to a
 * CustomWebView's own handler or to a small command table that calls the proxy. The waiting
 * indicator is hidden once page loading passes 75 percent. Every prompt path ends by confirming or
 * cancelling the result, since the page's script waits until one of them is called. The handler is
 * optional and is set after construction.
 */
package com.icbc.ifop.idcard.ocr.component.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.icbc.ifop.idcard.ocr.component.R;

/**
 * Webview默认的WebChrome功能扩展类 主要覆盖默认的一些实现 包括
 * alert,confirm,prompt
 * 
 */
public class ExtendWebChromeClient extends WebChromeClient {
	/**
	 * Webview持有的Activity
	 */
	private Activity mContext;
	/**
	 * 扩展的Handler，用于在加载进度超过阈值时隐藏等待框
	 */
	private Handler handler;
	/**
	 * May be null; prompts that reach the command table then are only confirmed, with no action.
	 */
	private ExtendNativeWebViewProxy nativeWebViewCoreProxy;

	public ExtendWebChromeClient(Activity mContext, ExtendNativeWebViewProxy nativeWebViewCoreProxy) {
		this.mContext = mContext;
		this.nativeWebViewCoreProxy = nativeWebViewCoreProxy;
	}
	
	/**
	 * Until this is called, onProgressChanged sends nothing.
	 */
	public void setHandler(Handler handler){
		this.handler = handler;
	}

	/**
	 * 重新定义js的弹框
	 */
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			final JsResult result) {
		// The dialog cannot be dismissed by back, so its only exit is OK, which confirms the alert
		// and lets the page's script go on.
		AlertDialog.Builder b = new AlertDialog.Builder(mContext);
		b.setTitle("温馨提示");
		b.setMessage(message)
		.setPositiveButton("确定",
				new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
					}
				}).setCancelable(false).create().show();
		return true;
	}

	/**
	 * 重新定义js的confirm
	 */
	@Override
	public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("温馨提示")
		.setMessage(message)
        .setIcon(R.drawable.small_icon)
        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                result.confirm();
            }
        })
        .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dlg, int sumthin) {
                        result.cancel();
                    }
        });
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
	         public void onCancel(DialogInterface dialog) {
	             result.cancel();// 当点系统返回按钮时
	         }
	     });
		
		builder.setCancelable(false);//屏蔽了返回按钮
		builder.create();
		builder.show();
		return true;
	}

	/**
	 * 重新定义js的prompt
	 */
	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		
        // A CustomWebView gets the first chance at the prompt; if it declines, or the view is some
        // other kind, the command table is tried.
        boolean jsHandled = false;
        try {
        	if (view instanceof CustomWebView)
            {
                CustomWebView customWebView = (CustomWebView)view;
                jsHandled = customWebView.handleJsInterface(view, url, message, defaultValue, result);
                if (jsHandled)
                {
                	return true;
                }
                else
                {
                    return handleOldJsInterface(view, message, defaultValue, result);
                }
            }
            else
            {
                return handleOldJsInterface(view, message, defaultValue, result);
            }
		} catch (Exception e) {
			// Any exception from either handler cancels the prompt and still reports it handled,
			// so the default prompt dialog is not shown.
			System.out.println(e);
			result.cancel();
			jsHandled = true;
		}

		return jsHandled;
	}
	
	
	/**
	 * Called with the prompt's message in the url slot and its default value in the message slot,
	 * so the message is matched as the command name and the default value is passed on as JSON;
	 * e.g. message "startBankCardOCR" with default {"queryCardInfoForOCRCallBack":"cb"} starts
	 * bank-card capture with callback cb.
	 */
	protected boolean handleOldJsInterface(WebView view, String url, String message, JsPromptResult result)
	{
		if (this.nativeWebViewCoreProxy == null) {
            result.confirm();
        } else {
            if ("returnBack".equals(url))
    		{
            	this.nativeWebViewCoreProxy.returnBack();
    		}
    		else if (url.equals("startIDCardOCR"))
    		{
    			this.nativeWebViewCoreProxy.startIDCardOCR(message);
    		}
    		else if (url.equals("startBankCardOCR"))
    		{
    			this.nativeWebViewCoreProxy.startBankCardOCR(message);
    		}
            // An unrecognised command is still confirmed, so the page does not block on it.
            result.confirm();
        }
        return true;
	}
	
	
	/**
	 *  加载进度回调
	 */
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// The tag is the context's toString from its last dot on, e.g. ".MainActivity@1a2b
		// onProgressChanged".
		String debugKey = view.getContext().toString().substring(view.getContext().toString().lastIndexOf("."))
				+ "  onProgressChanged";
		Log.i(debugKey, newProgress + "%, "
				+ view.getUrl());
				// Fires on every callback above 75, so 80 and 100 each send a hide request while
				// 75 does not; exceptions from sending are ignored.
				if(handler!=null&&newProgress>75){
			try{
				Message msg = Message.obtain();
				msg.obj = ExtendNativeWebViewProxy.HandleType.HIDE_INDICATOR;
				handler.sendMessage(msg);
			}catch(Exception e){
			
				
			}
			
		}
	}
	
}
