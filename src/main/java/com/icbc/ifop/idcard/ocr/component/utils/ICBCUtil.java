/*
 * Stores strings and booleans in Android SharedPreferences, by default in the "icbcmobilebankdata"
 * file, and builds a host- and path-keyed cookie cache on top of that storage. Cookies taken from
 * an HTTP response or a WebView cookie string are merged into an entry keyed "cookies" + host:port
 * + path. Each such path is also appended to a ";"-separated list kept under "CookiePathList" +
 * host:port. getLocalCookies uses that list to pick a stored entry. synCookies loads that entry
 * into the WebView CookieManager, saves what the manager then holds for the URL, and syncs.
 */
package com.icbc.ifop.idcard.ocr.component.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public class ICBCUtil
{
    /**
     * Returns "" both when the key is absent and when any exception is thrown, so callers cannot
     * tell a missing value from a failure.
     */
    private static String readSharedPreferences(Context context, String name, String key)
    {
        String value = "";
        try
        {
            SharedPreferences sp = context.getSharedPreferences(name,Context.MODE_PRIVATE);
            value = sp.getString(key, "");
        }
        catch (Exception e)
        {

        }

        return value;
    }

    /**
     * Reads from the default file and yields false for an absent key or on any exception.
     */
    public static  boolean readSharedPreferencesBoolean(Context context, String value)
    {
        boolean flag = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences("icbcmobilebankdata",Context.MODE_PRIVATE);
            flag = sp.getBoolean(value, false);
        }
        catch (Exception e)
        {

        }
        return flag;
    }

    /**
     * Same lookup as the private overload, fixed to the default file name.
     */
    public static String readSharedPreferences(Context context, String value)
    {
        return readSharedPreferences(context, "icbcmobilebankdata", value);
    }

    /**
     * commit() writes synchronously; its boolean result and any exception are ignored, so a failed
     * write is silent.
     */
    public static void writeSharedPreferences(Context context, String name, String key, String value)
    {
        try
        {
            SharedPreferences sp = context.getSharedPreferences(name,Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, value);
            editor.commit();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Despite its name, the second parameter is the preference key and flag is the stored value.
     */
    public static void writeSharedPreferences(Context context, String value, boolean flag)
    {
        try
        {
            SharedPreferences sp = context.getSharedPreferences("icbcmobilebankdata",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(value, flag);
            editor.commit();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Delegates to the four-argument overload with the default file name.
     */
    public static void writeSharedPreferences(Context context, String key, String value)
    {
        try
        {
            writeSharedPreferences(context, "icbcmobilebankdata", key, value);
        }
        catch (Exception e)
        {
        }
    }

    public static void synCookies(Context context, String url)
    {
        // Only http/https URLs take part; anything else returns with no cookie changes.
        if (!URLUtil.isNetworkUrl(url))
        {
            return;
        }

        // createInstance must run before CookieSyncManager.getInstance() further down, which
        // throws if no instance was created.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        String cookiesCache = getLocalCookies(context, url);
        // split always yields at least one element, so this branch runs even for an empty cache;
        // "" then becomes one empty string passed to setCookie.
        if (cookiesCache.split(";").length > 0)
        {
            String[] cookies = cookiesCache.split(";");
            for (String cookieTemp:cookies) {
                cookieManager.setCookie(url, cookieTemp);
            }
        }

        // The manager's full cookie string for the URL, old and newly set cookies together, is
        // stored back. A null result makes saveCookies return without writing.
        cookiesCache = cookieManager.getCookie(url);
        saveCookies(context, cookiesCache, url);

        CookieSyncManager.getInstance().sync();
    }

    /**
     * The name=value part of every Set-Cookie value is joined with ";" into one string, and it is
     * stored under the path taken from those headers. If no path attribute is present, the request
     * URL's path is used.
     */
    public static void saveCookies(Context context,HttpResponse response, String url)
    {
        String path = "";
        Header[] headers = response.getHeaders("Set-Cookie");
        if (headers.toString() != null) {
            String cookies = "";
            for (int i=0;i<headers.length;i++)
            {
                String result = headers[i].getValue();
                String[] temps = result.split(";");
                // Only the first segment is kept, e.g. "SID=abc; Path=/app" contributes
                // "SID=abc;".
                cookies += temps[0] + ";";

                // the last "path" attribute seen decides where the cookies are stored
                for (int k=0;k<temps.length;k++)
                {
                    String[] items = temps[k].split("=");
                    String next = "";
                    if(items.length>1) {
                        next = items[1].trim();
                    }

                    if (items[0].trim().equalsIgnoreCase("path"))
                        path = next;
                }
            }

            // No cookie content means nothing is written and the path list stays untouched.
            if (cookies.trim().length() == 0)
                return;

            try {
                URI uri  = new URI(url);
                // getPort() is -1 when the URL names no port, so "h" becomes "h:-1"; the same URL
                // form must be used when reading back.
                String host = uri.getHost() + ":" + uri.getPort();
                if (path.length() == 0)
                    path = uri.getPath();

                String cookiesKey = "";
                String recordCookies = "";

                // For host "h:8080" and path "/app" the key becomes "cookiesh:8080/app".
                cookiesKey += "cookies";
                cookiesKey += host;
                cookiesKey += path;

                if (cookiesKey != null)
                {
                    // Merges with whatever is already stored under this key, so earlier cookies
                    // not present in this response survive.
                    recordCookies = updateCookies(readSharedPreferences(context,cookiesKey), cookies);
                }

                writeSharedPreferences(context, cookiesKey, recordCookies);
                // Registers the path so getLocalCookies can later find this entry.
                updatePathList(context, host, path);

            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    public static void saveCookies(Context context, String value, String url)
    {
        // The whole value is scanned for a "path" attribute; without one the URL's own path
        // becomes the storage key.
        String path = "";
        if(value != null && url != null )
        {
            String[] temps = value.split(";");
            for (int k=0;k<temps.length;k++)
            {
                String[] items = temps[k].split("=");
                String next = "";
                if(items.length>1){
                    next = items[1].trim();
                }
                if (items[0].trim().equalsIgnoreCase("path"))
                    path = next;
            }
            // A null or blank value, or a null URL, leaves storage unchanged.
            if (value.trim().length() == 0){
                return;
            }
            try {
                URI uri = new URI(url);
                String host = uri.getHost() + ":" + uri.getPort();
                if (path.length() == 0)
                    path = uri.getPath();

                String cookiesKey = "";
                String recordCookies = "";

                cookiesKey += "cookies";
                cookiesKey += host;
                cookiesKey += path;

                if (cookiesKey != null)
                {
                    recordCookies = updateCookies(readSharedPreferences(context,cookiesKey), value);
                }

                writeSharedPreferences(context, cookiesKey, recordCookies);
                updatePathList(context, host, path);

            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Branch order decides which entry is read. A list holding the "/" entry always selects the root
     * entry "cookies" + host + "/". An exact "path;" match comes next, then any stored path
     * contained in the request path.
     */
    public static String getLocalCookies(Context context, String url)
    {
        String cookiesCache = "";
        try {
            URI uri  = new URI(url);
            String host = uri.getHost() + ":" + uri.getPort();
            String path = uri.getPath();
            String pathCache = readSharedPreferences(context,"CookiePathList" + host);

            // Prefixing ";" lets "/" match even as the first list entry, e.g. "/;/app;" becomes
            // ";/;/app;".
            if (pathCache != null && (";" + pathCache).contains(";/;"))
            {
                cookiesCache = readSharedPreferences(context,"cookies" + host + "/");
            }
            else if (pathCache != null && pathCache.contains(path + ";"))
            {
                // Reached when the exact path is registered, e.g. list "/a;/app;" and request
                // "/app".
                cookiesCache = readSharedPreferences(context,"cookies" + host + path);
            }
            else if (pathCache != null && pathCache.trim().length() > 0)
            {
                String[] paths = pathCache.split(";");
                for (String pathTemp:paths) {
                    // The read below uses the full request path, not the matched entry: list
                    // "/app;" with request "/app/x" reads "cookies" + host + "/app/x".
                    if (path.contains(pathTemp))
                    {
                        cookiesCache = readSharedPreferences(context,"cookies" + host + path);
                        break;
                    }
                }
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // Empty when no branch matches or the URL cannot be parsed.
        return cookiesCache;
    }

    /**
     * Merges two ";"-separated name=value strings; names from newValue replace old ones. A null or
     * blank oldValue returns newValue unchanged.
     */
    private static String updateCookies(String oldValue, String newValue)
    {
        if (oldValue != null && (oldValue == null || oldValue.trim().length() != 0))
        {
            HashMap<String, String> _cookieSet = new HashMap<String, String>();
            String[] cookies = oldValue.split(";");
            for (int i=0;i<cookies.length;i++)
            {
                try {
                    // Limit 2 splits only at the first "=", so values containing "=" stay whole.
                    String[] items = cookies[i].split("=", 2);
                    String key = items[0].trim();
                    String value = "";
                    if(items.length>1){
                        value = items[1].trim();
                    }
                    _cookieSet.put(key,value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            cookies = newValue.split(";");
            for (int k=0;k<cookies.length;k++)
            {
                try {
                    String[] items = cookies[k].split("=", 2);
                    String key = items[0].trim();
                    String value = "";
                    if(items.length>1){
                        value = items[1].trim();
                    }
                    // Either way the map ends up holding the new value for this name.
                    if (!_cookieSet.containsKey(key) || !_cookieSet.get(key).equals(value))
                    {
                        _cookieSet.put(key, value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Output order follows HashMap iteration, not input order. For example, old "a=1;b=2"
            // and new "b=3;c=4" give a=1, b=3 and c=4, each written as "name=value;".
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> item: _cookieSet.entrySet()) {
                String key = item.getKey().toString();
                String value = item.getValue().toString();
                sb.append(key);
                sb.append("=");
                sb.append(value);
                sb.append(";");
            }
            newValue = sb.toString();
        }
        return newValue;
    }

    /**
     * Appends path to the host's list once; an existing entry is not added again.
     */
    private static void updatePathList(Context context, String host, String path)
    {
        String pathList = "";

        pathList = readSharedPreferences(context,"CookiePathList" + host);
        // Wrapping in ";" prevents partial matches: "/app" is not found in ";/application;".
        if (pathList == null || pathList != null && !(";" + pathList).contains(";" + path + ";"))
        {

            // From an empty list, "/app" gives "/app;", keeping the trailing ";" that
            // getLocalCookies relies on.
            pathList = pathList + path + ";";
            writeSharedPreferences(context,"CookiePathList" + host, pathList);
        }
    }
}
