/*
 * Uploads one file and optional text fields as a multipart HTTP POST on a background thread, shows
 * a horizontal progress dialog, and reports the outcome to a Handler passed in by the caller.
 * Callers call execute with four arguments in this order: URL string, File, map of extra fields
 * (may be null), Handler. While the body is sent, CustomMultipartEntity wraps the output in
 * CountingOutputStream, which reports running byte counts to a ProgressListener. The listener
 * turns each count into a percentage of totalSize and publishes it to the dialog. onPostExecute
 * sends UPLOAD_SUCCESS or UPLOAD_FAILED to the Handler and closes the dialog.
 */
package com.icbc.ifop.idcard.ocr.component.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.icbc.ifop.idcard.ocr.component.R;
import com.icbc.ifop.idcard.ocr.component.pojo.HttpRespEntity;

import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;

public class AsyncTaskUploadServices extends
		AsyncTask<Object, String, HttpRespEntity> {

	private ProgressDialog progressDialog;
	private Handler handler;
	/**
	 * Size in bytes of the whole multipart body. upload sets it before sending, and the progress
	 * listener divides by it to get a percentage.
	 */
	private long totalSize = 0;
	public static final int UPLOAD_SUCCESS = 0;
	public static final int UPLOAD_FAILED = 1;

	public AsyncTaskUploadServices(Context context, String title, String message) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle(title);
		progressDialog.setMessage(message);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		// With a maximum of 100, the values from onProgressUpdate are read as percentages.
		progressDialog.setMax(100);
		progressDialog.setProgress(0);
		progressDialog.setIcon(R.drawable.small_icon);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	}

	@Override
	protected void onPreExecute() {
		progressDialog.show();
		super.onPreExecute();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected HttpRespEntity doInBackground(Object... params) {
		// Starts as a failure, so if casting the arguments or the upload throws, the caller still
		// gets a failed result.
		HttpRespEntity entity = new HttpRespEntity(
				HttpRespEntity.HttpRespResultType.HTTP_REQUEST_FAILED);

		try {
			String urlServer = (String) params[0];
			File fileUpload = (File) params[1];
			HashMap<String, String> partContents = (HashMap<String, String>) params[2];

			// Kept in a field because onPostExecute runs later on the UI thread and needs it to
			// deliver the result.
			handler = (Handler) params[3];

			entity = upload(urlServer, fileUpload, partContents);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return entity;
	}

	@Override
	protected void onPostExecute(HttpRespEntity result) {

		// A result type other than these two sends no message, but the dialog is still dismissed
		// below.
		switch (result.getResult()) {
		case HTTP_REQUEST_OK: {
			Message msg = Message.obtain();
			msg.what = UPLOAD_SUCCESS;
			msg.obj = result.getResultHashMap();
			handler.sendMessage(msg);
			break;
		}
		case HTTP_REQUEST_FAILED: {
			Message msg = Message.obtain();
			msg.what = UPLOAD_FAILED;
			msg.obj = result.getErrorMessage();
			handler.sendMessage(msg);
			break;
		}
		}

		progressDialog.dismiss();
		super.onPostExecute(result);
	}

	@Override
	protected void onProgressUpdate(String... values) {
		// values[0] is the decimal percentage string built by the listener in upload.
		progressDialog.setProgress(Integer.parseInt(values[0]));
	}

	public HttpRespEntity upload(String urlServer, final File uploadFile,
			final HashMap<String, String> partContents) {

		HttpRespEntity ed;
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			BasicHttpContext httpContext = new BasicHttpContext();
			HttpPost httpPost = new HttpPost(urlServer);

			CustomMultipartEntity entity = new CustomMultipartEntity(
					new ProgressListener() {
						@Override
						public void transferred(long num) {
							// 100L makes the product a long, so large byte counts cannot overflow
							// int. Example: num 512 and totalSize 2048 give 100*512/2048 = 25,
							// published as "25".
							publishProgress(""
									+ (int) (100L * num / totalSize));
						}
					});

			// The file part is named after the file's own name.
			entity.addPart(uploadFile.getName(), new FileBody(new File(
					uploadFile.getAbsolutePath())));
			if (partContents != null && partContents.size() > 0) {
				for (String key : partContents.keySet()) {
					entity.addPart(key, new StringBody(partContents
							.get(key), Charset.forName("UTF-8")));
				}
			}
			// Read only after every part is added, so the percentage denominator covers the file
			// and all text fields.
			totalSize = entity.getContentLength();
			httpPost.setEntity(entity);

			HttpResponse response = httpClient.execute(httpPost, httpContext);
			int responseCode = response.getStatusLine().getStatusCode();
			// A status other than 200 jumps to the catch, which gives a failed result with a fixed
			// error message.
			if (responseCode != 200) {
				throw new Exception("返回码不是200");
			}
			final String result = EntityUtils
					.toString(response.getEntity());

			ed = new HttpRespEntity(
					HttpRespEntity.HttpRespResultType.HTTP_REQUEST_OK);
			// The raw response body is stored under "resultJson", the key ICBCUploadPhotoService
			// reads on success.
			HashMap<String, String> hashMap = new HashMap<String, String>() {
				private static final long serialVersionUID = 1415411040889912010L;
				{
					put("resultJson", result);
				}
			};

			ed.setResultHashMap(hashMap);
		} catch (Exception e) {
			ed = new HttpRespEntity(
					HttpRespEntity.HttpRespResultType.HTTP_REQUEST_FAILED);
			ed.setErrorMessage("上传失败！");
		} finally {
			// Runs on success and failure alike, so the client's connections are released either
			// way.
			httpClient.getConnectionManager().shutdown();
		}

		return ed;
	}

	/**
	 * 监听上传进度
	 */
	public interface ProgressListener {
		void transferred(long num);
	}

	/**
	 * Passes bytes through to the wrapped stream and reports the running total after each write.
	 * Example: writes of 100 and then 50 bytes report 100, then 150.
	 */
	public static class CountingOutputStream extends FilterOutputStream {
		private final ProgressListener listener;
		private long transferred;

		public CountingOutputStream(final OutputStream out,
				final ProgressListener listener) {
			super(out);
			this.listener = listener;
			this.transferred = 0;
		}

		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			// Writes the whole block to the target in one call instead of FilterOutputStream's
			// byte-by-byte default, so the count goes up by len once.
			out.write(b, off, len);
			this.transferred += len;
			this.listener.transferred(this.transferred);
		}

		@Override
		public void write(int b) throws IOException {
			out.write(b);
			this.transferred++;
			this.listener.transferred(this.transferred);
		}
	}

	/**
	 * An inner class, unlike CountingOutputStream. Its only change to MultipartEntity is that
	 * output is counted while the body is written.
	 */
	public class CustomMultipartEntity extends MultipartEntity {

		private final ProgressListener listener;

		public CustomMultipartEntity(final ProgressListener listener) {
			super();
			this.listener = listener;
		}

		public CustomMultipartEntity(final HttpMultipartMode mode,
				final ProgressListener listener) {
			super(mode);
			this.listener = listener;
		}

		public CustomMultipartEntity(HttpMultipartMode mode,
				final String boundary, final Charset charset,
				final ProgressListener listener) {
			super(mode, boundary, charset);
			this.listener = listener;
		}

		@Override
		public void writeTo(OutputStream outstream) throws IOException {
			super.writeTo(new CountingOutputStream(outstream, this.listener));
		}

	}
}
