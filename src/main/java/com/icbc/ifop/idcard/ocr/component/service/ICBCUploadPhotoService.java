/*
 * When the OCR camera activity returns, sends the captured image to a server and passes the
 * server's reply, with the OCR fields added, to a JavaScript function in a WebView. The
 * constructor stores the caller's parameters, the WebView and the extra upload fields in static
 * fields. The static uploadOCRPhotoToServer reads those fields, so the constructor must run first.
 * Success goes through the Handler given to AsyncTaskUploadServices.
 */
package com.icbc.ifop.idcard.ocr.component.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.icbc.ifop.ocr.utils.SerMap;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;

public class ICBCUploadPhotoService {
	
	public static final int OCR_FROM_CAMERA_REQUESTCODE = 7777;
	/**
	 * Static, so each new instance replaces the values used by every later upload.
	 */
	private static HashMap<String, String> params;
	private static WebView mWebView;
	private static HashMap<String, String> uploadParams;
	private Activity thisActivity;
	

	@SuppressWarnings("unchecked")
	public ICBCUploadPhotoService(Activity t,HashMap<String, String> params,WebView wView) {
		super();
		thisActivity = t;
		ICBCUploadPhotoService.params = params;
		mWebView = wView;
		// Reset on each construction. If param_json is empty or fails to parse, this stays null
		// and only the file is uploaded.
		uploadParams = null;
		try {
		String param_json = params.get("param_json");
			if (!TextUtils.isEmpty(param_json)) {
				uploadParams = JSON.parseObject(
						param_json, new TypeReference<HashMap<String, String>>() {
						});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	public static void uploadOCRPhotoToServer(final Activity activity,
			Intent data) {
		if (null != data) {

			SerMap serializableMap = (SerMap) data
					.getSerializableExtra("ifopOcrMap");

			HashMap<String, String> resultQrcodeCard = serializableMap.getMap();
			String mKey = "ifopOcrImgPath";
			String imgPath = resultQrcodeCard.get(mKey);
			if (params != null && !TextUtils.isEmpty(imgPath)
					&& resultQrcodeCard != null
					&& resultQrcodeCard.size() != 0) {
				// Example: map {a=1} gives {"a":"1"}, then {'a':'1'}; dropping the braces and
				// adding a leading comma gives ,'a':'1'.
				String picResult = JSON.toJSONString(resultQrcodeCard);
				picResult = picResult.replace("\"", "'");
				// 去掉第一个字符
				picResult = picResult.substring(1);
				// 去掉最后一个字符
				picResult = picResult.substring(0, picResult.length() - 1);
				picResult = "," + picResult;

				String uploadUrl = params.get("uploadUrl");

				String uploadCallBackFunctionName = params
						.get("uploadCallBackFunctionName");

				File fileUpload = new File(imgPath);

				final String picResultFinal = picResult;
				new AsyncTaskUploadServices(activity, "图片上传",
						"图片上传中，请稍候。").execute(uploadUrl,
						fileUpload, uploadParams, new Handler() {
							@Override
							public void handleMessage(Message msg) {
								super.handleMessage(msg);
								switch (msg.what) {
								case AsyncTaskUploadServices.UPLOAD_SUCCESS:
									try {
										HashMap<String, String> result = (HashMap<String, String>) msg.obj;

										String json = result.get("resultJson");
										// Cuts the reply at its first closing brace and appends
										// the OCR fields. Example: reply "{'code':'0'}" becomes
										// "{'code':'0','a':'1'}", which JSON.parse returns as a
										// string.
										int firstBrace = json.indexOf("}");
										String strLeft = json.substring(0,
												firstBrace) + picResultFinal + "}\"";

										// The reply opens a quoted string that strLeft closes. It is read as that
										// string and quoted again, so quotes or script in the reply or the OCR
										// text stay text; evaluateJavascript, unlike a javascript: URL, does not
										// decode %XX in it. Any frame can call startIDCardOCR, so the callback
										// must be a plain (dotted) function name.
										if (uploadCallBackFunctionName.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*")) {
											mWebView.evaluateJavascript(uploadCallBackFunctionName
													+ "(" + JSONObject.quote((String) JSON.parse(strLeft)) + ")", null);
										}
										// Cleared after the callback, so the static field no
										// longer holds the WebView.
										mWebView = null;
									} catch (Exception e) {
										e.printStackTrace();
									}

									break;
								// A failed upload calls no JavaScript function.
								case AsyncTaskUploadServices.UPLOAD_FAILED:

									break;
								}
							}
						});
			}
		}
	}
	
}
