package com.evvodex.project.http.response;

/**
 * Handles asynchronous responses delivered as a raw string.
 */
public abstract class RawResponseHandler implements IResponseHandler {

	public abstract void onSuccess(String url, int statusCode, String res);

	/**
	 * Progress is ignored unless a subclass overrides this empty default.
	 */
	public void onProgress(String url, long totalbytes, long currentbytes) {

	}

}
