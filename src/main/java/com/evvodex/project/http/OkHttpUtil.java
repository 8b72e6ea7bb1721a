/*
 * Wraps one shared OkHttpClient with fixed timeouts, a process-wide header map and an in-memory
 * cookie store keyed by host. Each public request method turns RequestParams into a query string,
 * a form body or a multipart body, and builds the request with the current headers in newRequest.
 * It then either enqueues the request and posts the outcome to the main looper, or runs it on the
 * calling thread and returns the raw Response. Downloads stream the body to a file while posting
 * progress. Headers and cookies are guarded by locks on their own maps, because OkHttp calls back
 * on its worker threads.
 */
package com.evvodex.project.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evvodex.project.http.response.DownloadResponseHandler;
import com.evvodex.project.http.response.RawResponseHandler;
import com.evvodex.project.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * The app's HTTP client. The asynchronous calls answer on the main thread: onSuccess for a 2xx
 * status, onFailure with the status and body otherwise, and onFailure(url, 0, exception text)
 * when the request could not be made. The url given to the handler is the url as passed in,
 * without the query. Headers added here go with every request; cookies the server sets are kept
 * for the process.
 */
public class OkHttpUtil {
    /**
     * Created lazily by getInstance while holding the class lock.
     */
    private static OkHttpUtil sInstance;

    private final OkHttpClient mClient;
    /**
     * Keeps insertion order, so headers go out in the order their names were first added. Guarded
     * by synchronizing on the map itself.
     */
    private final Map<String, String> mHeaders = new LinkedHashMap<>();
    /**
     * Holds cookies by the host of the response that set them. Each list holds at most one cookie
     * per name-and-path pair. Guarded by synchronizing on the map, since OkHttp calls the cookie
     * jar from its own threads.
     */
    private final Map<String, List<Cookie>> mCookies = new HashMap<>();

    private OkHttpUtil() {
        // Connect timeout is 15 seconds, and read and write timeouts are 30 seconds each. Cookies
        // live only in this object's map, so they end with the process.
        mClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        synchronized (mCookies) {
                            List<Cookie> stored = mCookies.get(url.host());
                            if (stored == null) {
                                stored = new ArrayList<>();
                                mCookies.put(url.host(), stored);
                            }
                            for (Cookie cookie : cookies) {
                                // Walks backwards so that removing index i does not shift entries
                                // still to be checked. A new cookie with the same name and path
                                // replaces the stored one; for example, a second "sid" for path
                                // "/" leaves one "sid". Expired cookies are stored as well, but
                                // are filtered out when loaded.
                                for (int i = stored.size() - 1; i >= 0; i--) {
                                    Cookie old = stored.get(i);
                                    if (old.name().equals(cookie.name()) && old.path().equals(cookie.path())) {
                                        stored.remove(i);
                                    }
                                }
                                stored.add(cookie);
                            }
                        }
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        // Called by OkHttp before each request. The result comes from the same
                        // filter as getCookieList.
                        return findCookies(url);
                    }
                })
                .build();
    }

    /**
     * Synchronized so that two threads calling at once cannot create two clients with separate
     * cookie stores.
     */
    public static synchronized OkHttpUtil getInstance() {
        if (sInstance == null) {
            sInstance = new OkHttpUtil();
        }
        return sInstance;
    }

    /**
     * Sets a header sent with every later request, replacing an earlier value of the same name.
     */
    public void addHeader(String name, String value) {
        synchronized (mHeaders) {
            mHeaders.put(name, value);
        }
    }

    public void removeHeader(String name) {
        synchronized (mHeaders) {
            mHeaders.remove(name);
        }
    }

    /**
     * The unexpired cookies kept for the url.
     */
    public List<Cookie> getCookieList(String url) {
        // A string that HttpUrl cannot parse, such as one without an http or https scheme, gives
        // an empty list rather than an exception.
        HttpUrl httpUrl = HttpUrl.parse(url);
        return httpUrl == null ? new ArrayList<Cookie>() : findCookies(httpUrl);
    }

    /**
     * Searches the lists of every host, not only url.host(), and leaves matching to
     * Cookie.matches, which checks domain, path and the secure flag against url. A cookie whose
     * expiresAt is at or before now is skipped but stays stored.
     */
    private List<Cookie> findCookies(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        synchronized (mCookies) {
            for (List<Cookie> cookies : mCookies.values()) {
                for (Cookie cookie : cookies) {
                    if (cookie.expiresAt() > now && cookie.matches(url)) {
                        result.add(cookie);
                    }
                }
            }
        }
        return result;
    }

    /**
     * The context argument is not used; this overload only forwards.
     */
    public void get(Context context, String url, RequestParams params, RawResponseHandler handler) {
        get(url, params, handler);
    }

    public void get(String url, RequestParams params, RawResponseHandler handler) {
        // The query is built from params, but the handler is given the url exactly as passed in.
        enqueue(url, makeURL(url, params), "GET", null, handler);
    }

    public void post(Context context, String url, RequestParams params, RawResponseHandler handler) {
        // Multipart is chosen only when params say so, and then the body is wrapped to report
        // upload progress to the handler. Otherwise String values go as a url-encoded form, and
        // null params give an empty form.
        RequestBody body = params != null && params.isMultipart()
                ? new ProgressRequestBody(multipartBody(params), url, handler)
                : formBody(params);
        enqueue(url, url, "POST", body, handler);
    }

    public void put(Context context, String url, RequestParams params, RawResponseHandler handler) {
        // PUT and DELETE always send a form body, even when params is null. formBody keeps only
        // String values, so File values are not sent.
        enqueue(url, url, "PUT", formBody(params), handler);
    }

    public void delete(Context context, String url, RequestParams params, RawResponseHandler handler) {
        enqueue(url, url, "DELETE", formBody(params), handler);
    }

    /**
     * Blocking GET; must not run on the main thread. Null when the request could not be made.
     * The caller reads and closes the body.
     */
    public Response syncGet(Context context, String url, RequestParams params) {
        return execute(url, makeURL(url, params), "GET", null);
    }

    /**
     * Blocking POST (form or multipart as in post); null when the request could not be made.
     */
    public Response syncPost(Context context, String url, RequestParams params) {
        // Picks form or multipart like post does, but without the progress wrapper.
        RequestBody body = params != null && params.isMultipart() ? multipartBody(params) : formBody(params);
        return execute(url, url, "POST", body);
    }

    /**
     * Downloads the url into dir/fileName (the folder is created). Progress and the result are
     * reported on the main thread; a failed download leaves no partial file.
     */
    public void download(final String url, final String dir, final String fileName, final DownloadResponseHandler handler) {
        Request request;
        try {
            // The current headers are sent here too. A malformed url makes the builder throw
            // IllegalArgumentException, which is reported through onFailure instead.
            request = newRequest(url).get().build();
        } catch (IllegalArgumentException e) {
            postDownloadFailure(handler, e.toString());
            return;
        }
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postDownloadFailure(handler, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A status outside 2xx is reported as "http " plus the code, for example "http
                // 404", and no file is created.
                if (!response.isSuccessful()) {
                    response.close();
                    postDownloadFailure(handler, "http " + response.code());
                    return;
                }
                File folder = new File(dir);
                if (!folder.exists()) {
                    // The result of mkdirs is not checked. If the folder cannot be made, opening
                    // the FileOutputStream throws, and the catch below reports the failure.
                    folder.mkdirs();
                }
                final File file = new File(folder, fileName);
                ResponseBody body = response.body();
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    // contentLength is -1 when the server sends no length, and that -1 is passed
                    // to onProgress as the total.
                    final long total = body.contentLength();
                    in = body.byteStream();
                    out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long current = 0;
                    int len;
                    // Each read posts one progress update, so a 1 MB body posts at least 128
                    // updates with the 8192-byte buffer. current is copied into the final done
                    // because the Runnable runs later.
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        current += len;
                        final long done = current;
                        runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                handler.onProgress(total, done);
                            }
                        });
                    }
                    out.flush();
                    // onFinish is posted only after every byte is written and flushed.
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            handler.onFinish(file);
                        }
                    });
                } catch (IOException e) {
                    // Removes the partial file before reporting, so a failed download leaves
                    // nothing at dir/fileName.
                    file.delete();
                    postDownloadFailure(handler, e.toString());
                } finally {
                    // The streams and the response are closed on every path, whether the download
                    // succeeded or failed.
                    closeQuietly(in);
                    closeQuietly(out);
                    response.close();
                }
            }
        });
    }

    /**
     * The url with the String values of params as its query, e.g. ("http://h/a", {x=1, y=a b})
     * gives "http://h/a?x=1&y=a+b". Files and null values are left out.
     */
    public static String makeURL(String url, RequestParams params) {
        if (params == null || params.getParams().isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        char separator = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, Object> entry : params.getParams().entrySet()) {
            // Only String values are written. Files and nulls are not instances of String, so they
            // are skipped.
            if (!(entry.getValue() instanceof String)) {
                continue;
            }
            sb.append(separator).append(encode(entry.getKey())).append('=').append(encode((String) entry.getValue()));
            separator = '&';
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            // URLEncoder applies form encoding, which turns a space into + rather than %20.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    private Request.Builder newRequest(String url) {
        // Request.Builder.url throws IllegalArgumentException for an unparsable url, and each
        // caller catches it.
        Request.Builder builder = new Request.Builder().url(url);
        // Copies the headers while holding the map lock, so a concurrent addHeader cannot disturb
        // the iteration. builder.header replaces rather than appends, so each name is sent once.
        synchronized (mHeaders) {
            for (Map.Entry<String, String> header : mHeaders.entrySet()) {
                if (header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        return builder;
    }

    private static RequestBody formBody(RequestParams params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.getParams().entrySet()) {
                // Files and nulls are skipped, so a form can be empty; an empty FormBody is still
                // a valid body for POST, PUT and DELETE.
                if (entry.getValue() instanceof String) {
                    builder.add(entry.getKey(), (String) entry.getValue());
                }
            }
        }
        return builder.build();
    }

    private static RequestBody multipartBody(RequestParams params) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        boolean empty = true;
        for (Map.Entry<String, Object> entry : params.getParams().entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String) {
                builder.addFormDataPart(entry.getKey(), (String) value);
                empty = false;
            } else if (value instanceof File) {
                File file = (File) value;
                // The content type is guessed from the file name's extension; for example,
                // "photo.jpg" gives image/jpeg, and an unknown extension falls back to
                // application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(mediaType, file));
                empty = false;
            }
        }
        // Reached when params held only nulls or values that are neither String nor File.
        if (empty) {
            // a multipart body needs at least one part
            return new FormBody.Builder().build();
        }
        return builder.build();
    }

    /**
     * Builds the request and enqueues it. A URL that cannot be parsed is reported to the handler
     * as a failure.
     */
    private void enqueue(String url, String requestUrl, String method, RequestBody body, RawResponseHandler handler) {
        Request request;
        try {
            // OkHttp also throws IllegalArgumentException when method and body do not fit, for
            // example GET with a body. That case is reported the same way as a bad url.
            request = newRequest(requestUrl).method(method, body).build();
        } catch (IllegalArgumentException e) {
            postFailure(url, handler, e.toString());
            return;
        }
        enqueue(url, request, handler);
    }

    private void enqueue(final String url, Request request, final RawResponseHandler handler) {
        // Callbacks arrive on OkHttp's threads, so every handler call is posted to the main
        // looper.
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                LogUtil.d("OkHttpUtil", "request failed: " + url + " " + e);
                postFailure(url, handler, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // isSuccessful is true for codes 200 to 299. That test alone decides between
                // onSuccess and onFailure.
                final int code = response.code();
                final boolean ok = response.isSuccessful();
                String text;
                try {
                    // The whole body is read into a string on the worker thread. An IOException
                    // while reading goes through the same onFailure(url, 0, ...) path as a network
                    // error, and finally closes the response in both cases.
                    text = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                final String body = text;
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // With a null handler the request still runs and its body is still read;
                        // only the callback is skipped.
                        if (handler == null) {
                            return;
                        }
                        if (ok) {
                            handler.onSuccess(url, code, body);
                        } else {
                            handler.onFailure(url, code, body);
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the request and runs it on the calling thread. A URL that cannot be parsed gives null.
     */
    private Response execute(String url, String requestUrl, String method, RequestBody body) {
        Request request;
        try {
            request = newRequest(requestUrl).method(method, body).build();
        } catch (IllegalArgumentException e) {
            LogUtil.e("OkHttpUtil", "request failed: " + url + " " + e);
            return null;
        }
        return execute(request);
    }

    private Response execute(Request request) {
        try {
            // Runs on the calling thread. An IOException, such as a timeout or a refused
            // connection, gives null, so syncGet and syncPost callers must check for null.
            return mClient.newCall(request).execute();
        } catch (IOException e) {
            LogUtil.e("OkHttpUtil", "request failed: " + request.url() + " " + e);
            return null;
        }
    }

    /**
     * Status 0 marks a failure that produced no HTTP response.
     */
    private static void postFailure(final String url, final RawResponseHandler handler, final String error) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.onFailure(url, 0, error);
                }
            }
        });
    }

    private static void postDownloadFailure(final DownloadResponseHandler handler, final String error) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Unlike postFailure, this does not check for a null handler, so download needs a
                // non-null handler.
                handler.onFailure(error);
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        // Each call builds a Handler on the main looper. Runnables posted this way run on the main
        // thread in the order they were posted.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                // Close errors are ignored, because by this point the outcome has already been
                // reported.
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Reports upload progress of a request body to the handler, on the main thread.
     */
    private static class ProgressRequestBody extends RequestBody {
        private final RequestBody mDelegate;
        private final String mUrl;
        private final RawResponseHandler mHandler;

        ProgressRequestBody(RequestBody delegate, String url, RawResponseHandler handler) {
            mDelegate = delegate;
            mUrl = url;
            mHandler = handler;
        }

        @Override
        public MediaType contentType() {
            return mDelegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return mDelegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // total is the delegate's length, or -1 when the delegate cannot tell; it is passed
            // unchanged to every progress update.
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Bytes are counted only after they pass to the underlying sink, so done never
                    // exceeds what has been handed on. Each write posts one update.
                    super.write(source, byteCount);
                    written += byteCount;
                    final long done = written;
                    if (mHandler != null) {
                        runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                mHandler.onProgress(mUrl, total, done);
                            }
                        });
                    }
                }
            };
            // The delegate writes into a buffer over the counting sink. The flush pushes the last
            // buffered bytes through, so they are counted before writeTo returns.
            BufferedSink buffered = Okio.buffer(counting);
            mDelegate.writeTo(buffered);
            buffered.flush();
        }
    }
}
