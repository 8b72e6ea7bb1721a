package com.evvodex.project.http.response;

import java.io.File;

/**
 * Handles the callbacks of an asynchronous file download.
 */
public abstract class DownloadResponseHandler {

	/**
	 * Progress reports the total size first, then the bytes received so far.
	 */
	public abstract void onProgress(long totalbytes, long currentbytes);
	public abstract void onFinish(File file);
	public abstract void onFailure(String error);
}
