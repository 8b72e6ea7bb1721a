/*
 * Exposes native methods to pages in a WebView through the JavaScript bridge. These methods finish
 * the host activity, launch ID-card and bank-card capture activities for a result, ask a Handler
 * to show or hide a waiting indicator, and pull a card number out of page HTML and broadcast it
 * locally. The constructor's activity, WebView and Handler are shared by all methods. The
 * bank-card callback name is kept in a static field so the code that gets the activity result can
 * read it.
 */
package com.icbc.ifop.idcard.ocr.component.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.ixlafen.scancardnum.ScanCardNumActivity;
import com.icbc.ifop.idcard.ocr.component.RefusePermissionCallBack;
import com.icbc.ifop.idcard.ocr.component.service.ICBCUploadPhotoService;
import com.icbc.ifop.ocr.ui.CameraActivity;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 绑定内置登录页面中，所需的js和java的扩展方法实现 
 *
 */
public class ExtendNativeWebViewProxy{
	
	/* 银行二要素回调函数  */
	public static String OCR_BANK_CODE_CALLBACK;
	
	/* 银行二要素识别 REQUESTCODE */
	public static final int OCR_BANK_CODE_REQUESTCODE= 1111;
	
	/**
	 * Tags placed in Message.obj so the receiving Handler can tell requests apart; showIndicator
	 * and hideIndicator send the first two.
	 */
	public static enum HandleType{
		 SHOW_INDICATOR,//显示等待框
		 HIDE_INDICATOR,//隐藏等待框
		 Inject,
		 InjectLogin,
		 GROWTHEXP,
		 RETURNMAINMENU;
	 }
	
	/**
	 * Webview持有的Activity
	 */
	private Activity mContext;
		
	/**
	 * Webview自身的引用
	 */
	private WebView mWebView;
	
	/**
	 * 扩展的Handler，用于处理一些特殊类型的消息
	 */
	private Handler extendHandler = null;

	/* 银行二要素返回栈的卡号*/
	private String mCardNum;

	/**
	 * 构造器
	 * @param mContext
	 * @param mWebView
	 * @param extendHandler
	 */
	public ExtendNativeWebViewProxy(Activity mContext, WebView mWebView, Handler extendHandler) {
		// extendHandler must be non-null before showIndicator or hideIndicator is called, since
		// both send to it without a check.
		this.mContext = mContext;
		this.mWebView = mWebView;
		this.extendHandler = extendHandler;
	}

	/**
	 *  返回上一个BACK时调用
	 */
	@JavascriptInterface
	public void returnBack() {
		mContext.finish();
	}
	
	/**********************身份证识别start*********************/
	
	/**
	 * 启动身份证识别*/
	@JavascriptInterface
	public void startIDCardOCR(String param) {		
		try {
			// Malformed JSON or any later failure is caught below and printed, so the camera is
			// then not started and the page gets no error back.
			HashMap<String,String> map = JSON.parseObject(param, new TypeReference<HashMap<String,String>>(){});
			
			// The service is built from the parsed map and the WebView before the camera opens;
			// the instance is not kept here.
			new ICBCUploadPhotoService(mContext, map,mWebView);
			
			int nMainId = 2;
			Intent intent = new Intent(mContext, CameraActivity.class);
			intent.putExtra("nMainId", nMainId);
			intent.putExtra("ifopOcrHideImport", true);
			// 7777 is the request code the host activity's onActivityResult receives for this
			// capture.
			mContext.startActivityForResult(intent, 7777);			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	
	}
	
	
	/**
	 * 启动银行卡识别*/
	@JavascriptInterface
	public void startBankCardOCR(String param) {
		try {
			 
			HashMap<String,String> map = JSON.parseObject(param, new TypeReference<HashMap<String,String>>(){});
			
			// Stored statically so the result for request code 1111 can be matched to this
			// callback name; a later call overwrites it, and a missing key leaves null.
			OCR_BANK_CODE_CALLBACK = map.get("queryCardInfoForOCRCallBack");
			
			Intent intent = new Intent(mContext, ScanCardNumActivity.class);
			intent.putExtra("RefusePermissionCallBack", new RefusePermissionCallBack());
			mContext.startActivityForResult(intent,OCR_BANK_CODE_REQUESTCODE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	
	}
	
	/********************身份证识别end************************/
	
	/**
	 * 显示Webview等待
	 */
	@JavascriptInterface
	public void showIndicator(){
		// Bridge methods run off the main thread, so the request is posted to the handler instead
		// of touching views here; Message.obtain reuses a pooled message.
		Message msg = Message.obtain();
		msg.obj = HandleType.SHOW_INDICATOR;
		extendHandler.sendMessage(msg);
	}
	
	/**
	 * 隐藏Webview等待
	 */
	@JavascriptInterface
	public void hideIndicator(){
		Message msg = Message.obtain();
		msg.obj = HandleType.HIDE_INDICATOR;
		extendHandler.sendMessage(msg);
	}

	/**
	 * Like returnBack and returnMenu, this only finishes the host activity.
	 */
	@JavascriptInterface
	public void returnLogin() {
		mContext.finish();
	}

	@JavascriptInterface
	public void returnMenu() {
		mContext.finish();
	}
	
	/***
	 * 用来获取卡号，并通过本地广播发送
	 * @param msg
	 */
	@JavascriptInterface
	public void getText(String msg) {
		Log.i("Patterns", " --tx length: " + (msg == null ? 0 : msg.length()));
        // The non-greedy group captures each card_no div separately, and the matches are joined in
        // order. Example: "<div class=\"card_no\">6222&nbsp;</div><div
        // class=\"card_no\">0001</div>" gives "62220001" after the replace below. A null msg
        // throws here, although the log line above allows for it.
        Pattern pattern = Pattern.compile("<div class=\"card_no\">(.*?)</div>");
        Matcher matcher = pattern.matcher(msg);
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            buffer.append(matcher.group(1));
 
        }
        // When no div matches, the buffer is empty and an empty card number is still broadcast.
        mCardNum = buffer.toString();

        if (mCardNum != null)
        {
            mCardNum = mCardNum.replace("&nbsp;", "");
            // Sent through LocalBroadcastManager, so only receivers registered in this app for
            // this action see the CardNum extra.
            Intent it = new Intent("com.evvodex.project.online_bank");
            it.putExtra("CardNum", mCardNum);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(it);
        }
        Log.i("Patterns1", " --tx length: " + (mCardNum == null ? 0 : mCardNum.length()));
	}
	
}
