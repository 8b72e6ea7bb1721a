/*
 * Uploads local image files, in-memory images and a single video to Qiniu storage, then hands the
 * resulting URLs to a listener. Each public entry point checks its input and queues a task on a
 * shared thread pool. The task gets an upload token, which is cached in shared preferences and
 * reused for up to TOKEN_SCOND seconds before it is fetched again. It then starts one
 * UploadManager.put per item and blocks on a CountDownLatch until every completion handler has
 * filled its slot in a result array. Results keep the input order; a failed item leaves an empty
 * string and clears the cached token, and the task posts the list to the main thread.
 */
package com.evvodex.project.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.evvodex.project.KtpApp;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.UpLoadPicTokenBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.OkHttpUtil;
import com.evvodex.project.http.RequestParams;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Response;

import org.json.JSONObject;

public class QiNiuUploadUtil {

	/**
	 * Created eagerly when the class loads, so the constructor runs then and needs
	 * KtpApp.getInstance() to be ready by that point.
	 */
	private static QiNiuUploadUtil mInstance = new QiNiuUploadUtil();

	private boolean mUpLoadSfzPic = false;

	/**
	 * Built once in the constructor and shared by every upload task.
	 */
	private UploadManager uploadManager;

	private SharedPrefenencesUtils mSharedPrefenencesUtils;

	/**
	 * Bound to the main looper, so listener callbacks posted from pool threads run on the UI
	 * thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Each upload task keeps one pool thread blocked while it waits on its latch, so concurrent
	 * tasks each hold a thread until all their items finish.
	 */
	private ExecutorService mExecutor;

	/**
	 * Maximum token age in seconds, compared with the second-based times stored under
	 * upload_*_token_time; 1500 s is 25 minutes.
	 */
	private final int TOKEN_SCOND = 1500;

	public static QiNiuUploadUtil getInstance() {
		return mInstance;
	}

	private QiNiuUploadUtil() {
		// Core size is twice the processor count plus one; for example, 4 processors give 9
		// threads.
		mExecutor = Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors() * 2 + 1);

		mSharedPrefenencesUtils = SharedPrefenencesUtils.getInstance(KtpApp.getInstance().getApplicationContext());

		// Files larger than 1 MB are sent in 512 KB chunks. The connect timeout is 10 s, the
		// response timeout is 60 s, and all traffic uses HTTPS.
		Configuration config = new Configuration.Builder().chunkSize(512 * 1024)
				.putThreshhold(1024 * 1024).connectTimeout(10).useHttps(true).responseTimeout(60).build();
		uploadManager = new UploadManager(config);
	}

	/**
	 * Builds one server key per path: a path starting with "http" is reused as its own key, and
	 * any other path (null included) gets a fresh jpg key. A null or empty list returns without
	 * calling the listener, unlike the overload that takes keys.
	 */
	public void uploadByPath(final Context context, final List<String> imgPaths, final UploadFinishListener uploadFinishListener){
		if (imgPaths == null || imgPaths.isEmpty()) {
			return;
		}
		List<String> serverKeys = new ArrayList<>();
		String tmpServerKey;
		for (int i = 0; i < imgPaths.size(); i++) {
			tmpServerKey = "";
			if (imgPaths.get(i) != null && imgPaths.get(i).startsWith("http")) {
				tmpServerKey = imgPaths.get(i);
			} else {
				tmpServerKey = createUploadJpgKey();
			}
			serverKeys.add(tmpServerKey);
		}
		uploadByPath(context, imgPaths, serverKeys, uploadFinishListener);
	}
	/**
	 * 上传视频文件
	 * @param context
	 * @param videoPath
	 * @param uploadFinishListener
	 */
	public void uploadVideoByPath(final Context context, final String videoPath, final UploadFinishListener uploadFinishListener){
		// An empty or null path returns without calling the listener.
		if (TextUtils.isEmpty(videoPath)) {
			return;
		}
		List<String> upLoadVideos = new ArrayList<>();
		upLoadVideos.add(videoPath);

		List<String> videoServerKeys = new ArrayList<>();
		// The empty key makes startUploadForVideoPath build a video key from the user id and the
		// file's suffix when the upload starts.
		videoServerKeys.add("");

        if (mExecutor != null) {
            mExecutor.execute(new UploadVideoTask(context, upLoadVideos, videoServerKeys, uploadFinishListener));
        }
	}
	/**
	 * 路径上传文件
	 * @param context
	 * @param filePaths
	 * @param serverKeys
	 * @param uploadFinishListener
	 */
	public void uploadByPath(final Context context, final List<String> filePaths, List<String> serverKeys, final UploadFinishListener uploadFinishListener){
		// serverKeys needs an entry at every index of filePaths, because the task reads it by
		// position. Empty input reports failure at once on the caller's thread and passes back the
		// same, possibly null, list.
		if (filePaths == null || filePaths.size() == 0) {
			if (uploadFinishListener != null) {
				uploadFinishListener.onUploadFinish(false, filePaths);
			}
			return;
		}

        if (mExecutor != null) {
            mExecutor.execute(new UploadFileTask(context, filePaths, serverKeys, uploadFinishListener));
        }
	}

	/**
	 * 二进制数据上传文件
	 * @param context
	 * @param imgFiles
	 * @param uploadFinishListener
	 */
	public void uploadByData(final Context context, final List<byte[]> imgFiles, final List<String> serverKeys, final UploadFinishListener uploadFinishListener){
		// Empty input reports failure on the caller's thread with a null list. Otherwise
		// serverKeys is read by the same index as imgFiles.
		if (imgFiles == null || imgFiles.size() == 0) {
			if (uploadFinishListener != null) {
				uploadFinishListener.onUploadFinish(false, null);
			}
			return;
		}

        if (mExecutor != null) {
            mExecutor.execute(new UploadBytesTask(context, imgFiles, serverKeys, uploadFinishListener));
        }
	}

    /**
     * Runs any runnable on the same pool, where it competes for threads with the upload tasks.
     */
    public void execute(Runnable runnable) {
        if (mExecutor != null) {
            mExecutor.execute(runnable);
        }
    }

	/**
	 * Returns the cached picture token unless it is missing, has a zero time, or is older than
	 * TOKEN_SCOND seconds; in that case it fetches a new one with a synchronous GET. It is called
	 * only from pool tasks.
	 */
	private String getUpLoadPicToken(Context context) {
		long lastRefTokenTime = 0;
		String currentToken = "";

		// Seconds, which is the unit of both the stored time and TOKEN_SCOND.
		long currentTime = System.currentTimeMillis() / 1000;

		try {
			// If reading fails, the defaults 0 and "" stay in place, and they force a refetch
			// below.
			lastRefTokenTime = (long) mSharedPrefenencesUtils.getData("upload_pic_token_time", 0L);
			currentToken = (String) mSharedPrefenencesUtils.getData("upload_pic_token", "");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e("获取本地token失败：" + e);
		}

		// Because of Math.abs, a clock that moved backward also triggers a refresh. Example:
		// stored 1000, now 2600 gives a gap of 1600, above 1500, so it refetches; now 2400 gives
		// 1400, so it reuses the cache.
		if (lastRefTokenTime == 0 || Math.abs(currentTime - lastRefTokenTime) > TOKEN_SCOND || TextUtils.isEmpty(currentToken)) {
			LogUtil.d("请求上传图片token");
			RequestParams params = RequestParams.getDefaultParams();
			Response tokenResponse = OkHttpUtil.getInstance().syncGet(context, KtpApi.getUpLoadPicToken(), params);
			if (tokenResponse != null && tokenResponse.isSuccessful()) {
				String responseString = null;
				try {
					responseString = tokenResponse.body().string();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The same body is parsed twice: BaseBean checks the business status, then the
				// typed bean supplies the token. A good token is saved together with the current
				// time.
				BaseBean baseTokenBean = BaseBean.parse(responseString);
				if (baseTokenBean != null && baseTokenBean.isBusniessOk()) {
					UpLoadPicTokenBean tokenBean = UpLoadPicTokenBean.parse(responseString, UpLoadPicTokenBean.class);
					if (tokenBean != null && tokenBean.getContent() != null) {
						UpLoadPicTokenBean.Content qiNiuTokenContent = tokenBean.getContent();
						if (qiNiuTokenContent != null && !TextUtils.isEmpty(qiNiuTokenContent.getToken())) {
							currentToken = qiNiuTokenContent.getToken();
							LogUtil.i("response token received");
							mSharedPrefenencesUtils.saveData("upload_pic_token_time", currentTime);
							mSharedPrefenencesUtils.saveData("upload_pic_token", currentToken);
							return currentToken;
						}
					}
				}
			} else if (tokenResponse != null) {
				tokenResponse.close();
			}
		}
		// If the refresh fails, the method returns whatever token was read from preferences, which
		// may be empty; an empty token makes the caller report failure.
		LogUtil.i("qi niu token empty:" + TextUtils.isEmpty(currentToken));
		return currentToken;
	}

	/**
	 * Same flow as getUpLoadPicToken, but with the video endpoint and its own preference keys, so
	 * the two caches expire independently.
	 */
	private String getUpLoadVideoToken(Context context) {
		long lastRefTokenTime = 0;
		String currentToken = "";

		long currentTime = System.currentTimeMillis() / 1000;

		try {
			lastRefTokenTime = (long) mSharedPrefenencesUtils.getData("upload_video_token_time", 0L);
			currentToken = (String) mSharedPrefenencesUtils.getData("upload_video_token", "");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e("获取本地token失败：" + e);
		}

		if (lastRefTokenTime == 0 || Math.abs(currentTime - lastRefTokenTime) > TOKEN_SCOND || TextUtils.isEmpty(currentToken)) {
			LogUtil.d("请求上传图片token");
			RequestParams params = RequestParams.getDefaultParams();
			Response tokenResponse = OkHttpUtil.getInstance().syncGet(context, KtpApi.getUpLoadVideoToken(), params);
			if (tokenResponse != null && tokenResponse.isSuccessful()) {
				String responseString = null;
				try {
					responseString = tokenResponse.body().string();
				} catch (IOException e) {
					e.printStackTrace();
				}
				BaseBean baseTokenBean = BaseBean.parse(responseString);
				if (baseTokenBean != null && baseTokenBean.isBusniessOk()) {
					UpLoadPicTokenBean tokenBean = UpLoadPicTokenBean.parse(responseString, UpLoadPicTokenBean.class);
					if (tokenBean != null && tokenBean.getContent() != null) {
						UpLoadPicTokenBean.Content qiNiuTokenContent = tokenBean.getContent();
						if (qiNiuTokenContent != null && !TextUtils.isEmpty(qiNiuTokenContent.getToken())) {
							currentToken = qiNiuTokenContent.getToken();
							LogUtil.i("response token received");
							mSharedPrefenencesUtils.saveData("upload_video_token_time", currentTime);
							mSharedPrefenencesUtils.saveData("upload_video_token", currentToken);
							return currentToken;
						}
					}
				}
			} else if (tokenResponse != null) {
				tokenResponse.close();
			}
		}
		LogUtil.i("qi niu token empty:" + TextUtils.isEmpty(currentToken));
		return currentToken;
	}

	/**
	 * A zero time and an empty token make the next getUpLoadVideoToken call fetch a new token.
	 */
	private void clearVideoToken() {
		if (mSharedPrefenencesUtils != null) {
			mSharedPrefenencesUtils.saveData("upload_video_token_time", 0L);
			mSharedPrefenencesUtils.saveData("upload_video_token", "");
		}
	}

	/**
	 * Resets the picture cache so the next getUpLoadPicToken call fetches a new token instead of
	 * reusing this one for up to TOKEN_SCOND seconds.
	 */
	private void clearPicToken() {
		if (mSharedPrefenencesUtils != null) {
			mSharedPrefenencesUtils.saveData("upload_pic_token_time", 0L);
			mSharedPrefenencesUtils.saveData("upload_pic_token", "");
		}
	}

	/**
	 * The key is "images/pic/" + a 17-digit millisecond timestamp + userId + a 4-digit random
	 * number + "." + suffix. nextInt(9999) gives 0–9998, and % 9000 then + 1000 gives 1000–9999;
	 * for example, 9500 → 500 → 1500. A null userId is concatenated as "null".
	 */
	@NonNull
	public String getUploadKey(String userId, String suffixName) {//存放目录
		Random rad = new Random();
		int randow = 1000 + rad.nextInt(9999) % 9000;
		return "images/pic/" + DateUtil.getFormatCurrentTime("yyyyMMddHHmmssSSS") + userId + randow + "." + suffixName;
	}

	@NonNull
	public String getUploadVedioKey(String userId, String suffixName) {//存放目录
		Random rad = new Random();
		int randow = 1000 + rad.nextInt(9999) % 9000;
		return "video_" + userId + "_" + DateUtil.getFormatCurrentTime("yyyyMMddHHmmssSSS") + "_" + randow + "." + suffixName;
	}


	/**
	 * Uses the signed-in user's id from UserInfoManager.
	 */
	public String createUploadJpgKey() {
		return getUploadKey(UserInfoManager.getInstance().getUserId(), "jpg");
	}

	public String createUploadJpgKey(String userId) {
		return getUploadKey(userId, "jpg");
	}

	/**
	 * Builds the same URL the picture completion handlers produce for a key that is not a URL.
	 */
	public String getUploadServerPath(String key) {
		return KtpApi.getUpLoadPicDomainName() + key;
	}

	public String getUploadVideoPath(String key) {
		return KtpApi.getUpLoadVideoDomainName() + key;
	}

	/**
	 * Counts the latch down exactly once per call: at once for an empty path, or later in the
	 * completion handler. If it didn't, the task's await would never return. An empty key is
	 * generated from the file's suffix.
	 */
	private void startUploadForFilePath(UploadManager uploadManager, String token, String filePath, String serverKey, final int positionIndex, final String[] serverUrlArray, final CountDownLatch downLatch) {
		if (!TextUtils.isEmpty(filePath)) {
			if (TextUtils.isEmpty(serverKey)) {
				serverKey = getUploadKey(UserInfoManager.getInstance().getUserId(), StringUtil.getSuffixName(filePath));
			}
			uploadManager.put(new File(filePath), serverKey, token,
					new UpCompletionHandler() {

						@Override
						public void complete(String key, ResponseInfo info, JSONObject response) {
							LogUtil.d("上传图片完成：" + info + "  " + response);
							String realPath = "";
							if (info.isOK()) {
								// A key that is already a URL is stored as is; otherwise the
								// picture domain is put in front of it.
								if (key.startsWith("http")) {
									realPath = key;
								} else {
									realPath = KtpApi.getUpLoadPicDomainName() + key;
								}
							} else {
								clearPicToken();
								// 清除本地token的记录
							}
							// Each handler writes only its own index, so concurrent callbacks
							// never touch the same slot.
							serverUrlArray[positionIndex] = realPath;

							downLatch.countDown();
						}
					}, null);
		} else {
			serverUrlArray[positionIndex] = "";

			downLatch.countDown();
		}
	}

	/**
	 * Video counterpart of startUploadForFilePath: it builds video keys, uses the video domain and
	 * clears the video token on failure.
	 */
	private void startUploadForVideoPath(UploadManager uploadManager, String token, String filePath, String serverKey, final int positionIndex, final String[] serverUrlArray, final CountDownLatch downLatch) {
		if (!TextUtils.isEmpty(filePath)) {
			if (TextUtils.isEmpty(serverKey)) {
				serverKey = getUploadVedioKey(UserInfoManager.getInstance().getUserId(), StringUtil.getSuffixName(filePath));
			}
			uploadManager.put(new File(filePath), serverKey, token,
					new UpCompletionHandler() {

						@Override
						public void complete(String key, ResponseInfo info, JSONObject response) {
							LogUtil.d("上传视频完成：" + info + "  " + response);
							String realPath = "";
							if (info.isOK()) {
								if (key.startsWith("http")) {
									realPath = key;
								} else {
									realPath = getUploadVideoPath(key);
								}
							} else {
								clearVideoToken();
								// 清除本地token的记录
							}
							serverUrlArray[positionIndex] = realPath;

							downLatch.countDown();
						}
					}, null);

		} else {
			serverUrlArray[positionIndex] = "";

			downLatch.countDown();
		}
	}

	/**
	 * A null byte array fills its slot with "" at once. A missing key is always generated with the
	 * jpg suffix.
	 */
	private void startUploadForByte(UploadManager uploadManager, String token, byte[] uploadBytes, String serverKey, final int positionIndex, final String[] serverUrlArray, final CountDownLatch downLatch) {
		if (uploadBytes != null) {
			if (TextUtils.isEmpty(serverKey)) {
				serverKey = getUploadKey(UserInfoManager.getInstance().getUserId(), "jpg");
			}
			uploadManager.put(uploadBytes, serverKey, token,
					new UpCompletionHandler() {

						@Override
						public void complete(String key, ResponseInfo info, JSONObject response) {
							LogUtil.d("上传图片完成：" + info + "  " + response);
							String realPath = "";
							if (info.isOK()) {
								if (key.startsWith("http")) {
									realPath = key;
								} else {
									realPath = KtpApi.getUpLoadPicDomainName() + key;
								}
							} else {
								clearPicToken();
								// 清除本地token的记录
							}

							serverUrlArray[positionIndex] = realPath;

							downLatch.countDown();
						}
					}, null);
		} else {
			serverUrlArray[positionIndex] = "";

			downLatch.countDown();
		}
	}

    /**
     * Runs on the pool: it uploads each local path and passes "http" paths through unchanged, then
     * reports URLs in input order.
     */
    public class UploadFileTask implements Runnable {

		private Context context;
		private List<String> imgPaths;
		private UploadFinishListener uploadFinishListener;
		private List<String> imgServerKeys;

		public UploadFileTask(Context context, List<String> imgPaths, List<String> imgServerKeys,
							  UploadFinishListener uploadFinishListener){
			this.context = context;
			this.imgPaths = imgPaths;
			this.uploadFinishListener = uploadFinishListener;
			this.imgServerKeys = imgServerKeys;
		}

		@Override
		public void run() {
			// Fetched once per task and shared by every item in it.
			String uploadToken = getUpLoadPicToken(context);
			if (TextUtils.isEmpty(uploadToken)) {
				LogUtil.d("获取图片token为空");
				// With no token, the listener gets false and the original paths.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (uploadFinishListener != null) {
							uploadFinishListener.onUploadFinish(false, imgPaths);
						}
					}
				});
			}else{
				uploadToken = uploadToken.replace("\n", "").replace("", "");
				// The array and the latch are both sized to the list, so the latch reaches zero
				// once every item has written its slot.
				final String[] serverUrlArray = new String[imgPaths.size()];
				final CountDownLatch downLatch = new CountDownLatch(imgPaths.size());

				if (imgPaths != null && imgPaths.size() > 0) {
					for (int i = 0; i < imgPaths.size(); i++) {
						String imgPath = imgPaths.get(i);
						// Already a remote URL, so it is copied without uploading and counted down
						// here.
						if (StringUtil.getNotNullString(imgPath).startsWith("http")) {
							serverUrlArray[i] = imgPath;
							downLatch.countDown();
						} else {
							startUploadForFilePath(QiNiuUploadUtil.this.uploadManager, uploadToken, imgPaths.get(i), imgServerKeys.get(i), i, serverUrlArray, downLatch);
						}
					}
				}

				try {
					// Blocks this pool thread until every completion handler has run.
					downLatch.await();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// Success is reported as true whenever a token was obtained; a failed item shows
				// only as an empty string in its position.
				final List<String> serverUrlList = Arrays.asList(serverUrlArray);

				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (uploadFinishListener != null) {
							uploadFinishListener.onUploadFinish(true, serverUrlList);
						}
					}
				});
			}
		}
	}

	/**
	 * Same flow as UploadFileTask, but for video paths, using the video token and
	 * startUploadForVideoPath.
	 */
	public class UploadVideoTask implements Runnable {

		private Context context;
		private List<String> videoPaths;
		private UploadFinishListener uploadFinishListener;
		private List<String> videoServerKeys;

		public UploadVideoTask(Context context, List<String> videoPaths, List<String> videoServerKeys,
							   UploadFinishListener uploadFinishListener){
			this.context = context;
			this.videoPaths = videoPaths;
			this.uploadFinishListener = uploadFinishListener;
			this.videoServerKeys = videoServerKeys;
		}

		@Override
		public void run() {
			String uploadToken = getUpLoadVideoToken(context);
			if (TextUtils.isEmpty(uploadToken)) {
				LogUtil.d("获取视频token为空");
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (uploadFinishListener != null) {
							uploadFinishListener.onUploadFinish(false, videoPaths);
						}
					}
				});
			}else{
				uploadToken = uploadToken.replace("\n", "").replace("", "");
				final String[] serverUrlArray = new String[videoPaths.size()];
				final CountDownLatch downLatch = new CountDownLatch(videoPaths.size());

				if (videoPaths != null && videoPaths.size() > 0) {
					for (int i = 0; i < videoPaths.size(); i++) {
						String videoPath = videoPaths.get(i);
						if (StringUtil.getNotNullString(videoPath).startsWith("http")) {
							serverUrlArray[i] = videoPath;
							downLatch.countDown();
						} else {
							startUploadForVideoPath(QiNiuUploadUtil.this.uploadManager, uploadToken, videoPaths.get(i), videoServerKeys.get(i), i, serverUrlArray, downLatch);
						}
					}
				}

				try {
					downLatch.await();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				final List<String> serverUrlList = Arrays.asList(serverUrlArray);

				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (uploadFinishListener != null) {
							uploadFinishListener.onUploadFinish(true, serverUrlList);
						}
					}
				});
			}
		}
	}

	/**
	 * Uploads raw image bytes with no "http" pass-through. Every entry goes through
	 * startUploadForByte, and a missing token reports false with a null list.
	 */
	public class UploadBytesTask implements Runnable {

		private Context context;
		private List<byte[]> imgPaths;
		private UploadFinishListener uploadFinishListener;
		private List<String> imgServerKeys;

		public UploadBytesTask(Context context, List<byte[]> imgPaths, List<String> imgServerKeys,
							  UploadFinishListener uploadFinishListener){
			this.context = context;
			this.imgPaths = imgPaths;
			this.uploadFinishListener = uploadFinishListener;
			this.imgServerKeys = imgServerKeys;
		}

		@Override
		public void run() {
			String uploadToken = getUpLoadPicToken(context);
			if (TextUtils.isEmpty(uploadToken)) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (uploadFinishListener != null) {
							uploadFinishListener.onUploadFinish(false, null);
						}
					}
				});
			}else{
				uploadToken = uploadToken.replace("\n", "").replace("", "");
				final String[] serverUrlArray = new String[imgPaths.size()];
				final CountDownLatch downLatch = new CountDownLatch(imgPaths.size());

				if (imgPaths != null && imgPaths.size() > 0) {
					for (int i = 0; i < imgPaths.size(); i++) {
						startUploadForByte(QiNiuUploadUtil.this.uploadManager, uploadToken, imgPaths.get(i), imgServerKeys.get(i), i, serverUrlArray, downLatch);
					}
				}

				try {
					downLatch.await();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				final List<String> serverUrlList = Arrays.asList(serverUrlArray);

				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (uploadFinishListener != null) {
							uploadFinishListener.onUploadFinish(true, serverUrlList);
						}
					}
				});
			}
		}
	}

	/**
	 * serverUrlList matches the input order, so index i is the URL for input item i, or "" if that
	 * item failed.
	 */
	public interface UploadFinishListener{
		void onUploadFinish(boolean success, List<String> serverUrlList);
	}
}
