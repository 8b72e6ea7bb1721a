package com.evvodex.project.http.response;

import org.json.JSONObject;

/**
 * Handles asynchronous responses delivered as a JSON object.
 */
public abstract class JsonResponseHandler implements IResponseHandler {
	
	public abstract void onSuccess(String url, int statusCode, JSONObject jsonObject);

	/**
	 * This does nothing by default. Override it only when progress updates are needed.
	 */
	public void onProgress(String url, long totalbytes, long currentbytes) {

	}
}
