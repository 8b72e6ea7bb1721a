package com.icbc.ifop.idcard.ocr.component.webview;

import android.content.Context;

/**
 * Subclasses supply the cookie sync for currenturl. This base class adds no behaviour.
 */
public abstract class SynCookieManager {
	
	/**
	 * 同步Cookie
	 * @param context
	 * @param currenturl
	 */
	protected abstract void synCookies(Context context, String currenturl) ;

}
