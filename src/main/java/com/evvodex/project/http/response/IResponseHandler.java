/*
 * Callback contract for HTTP requests, reporting byte progress and failures.
 */
package com.evvodex.project.http.response;

public interface IResponseHandler {

	public void onProgress(String url, long totalSize, long currentSize);

	public void onFailure(String url, int statusCode, String error_msg);
}
