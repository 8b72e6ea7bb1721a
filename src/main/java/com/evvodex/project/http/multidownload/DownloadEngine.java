package com.evvodex.project.http.multidownload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.evvodex.project.logic.database.Data;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads files, at most mMaxTaskCount at a time, into folder/file name of the url. Every task
 * is kept as a Data.DownloadInfo (state 1 downloading, 2 paused, 3 done, 4 failed, 5 waiting),
 * stored in the database on each state change; observers of a task get each change and the
 * progress on the main thread.
 */
public class DownloadEngine {

    private static final int STATE_DOWNLOADING = 1;
    private static final int STATE_PAUSE = 2;
    private static final int STATE_DONE = 3;
    private static final int STATE_FAIL = 4;
    private static final int STATE_WAIT = 5;

    /**
     * Shortest time between two progress notices of one task.
     */
    private static final long PROGRESS_INTERVAL = 200;

    private static DownloadEngine sInstance;

    private final Context mContext;
    private final OkHttpClient mClient = new OkHttpClient();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Data.DownloadInfo> mInfoMap = new HashMap<>();
    private final Map<String, Call> mCallMap = new HashMap<>();
    private final LinkedList<String> mWaitList = new LinkedList<>();
    private final Map<String, List<DownloadObserver>> mObserverMap = new HashMap<>();
    private int mMaxTaskCount = 3;

    private DownloadEngine(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized DownloadEngine getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DownloadEngine(context);
        }
        return sInstance;
    }

    public synchronized void setMaxTaskCount(int maxTaskCount) {
        mMaxTaskCount = maxTaskCount;
        startWaitingTasks();
    }

    /**
     * Queues a download of url into folder. A task that is already running or waiting is left as
     * it is; a paused, failed or finished one starts again from the beginning.
     */
    public synchronized void download(String taskId, String url, String folder) {
        if (mCallMap.containsKey(taskId) || mWaitList.contains(taskId)) {
            return;
        }
        Data.DownloadInfo info = new Data.DownloadInfo();
        info.setTaskId(taskId);
        info.setDownloadUrl(url);
        info.setPath(folder + File.separator + StringUtil.getFileName(url));
        info.setState(STATE_WAIT);
        mInfoMap.put(taskId, info);
        mWaitList.add(taskId);
        saveAndNotify(info);
        startWaitingTasks();
    }

    public synchronized void pause(String taskId) {
        Data.DownloadInfo info = mInfoMap.get(taskId);
        Call call = mCallMap.remove(taskId);
        boolean waiting = mWaitList.remove(taskId);
        if (info == null || (call == null && !waiting)) {
            return;
        }
        if (call != null) {
            call.cancel();
        }
        info.setState(STATE_PAUSE);
        saveAndNotify(info);
        startWaitingTasks();
    }

    /**
     * The task's current record, or the stored one when this engine has not run it; null if none.
     */
    public synchronized Data.DownloadInfo getDownloadInfo(String taskId) {
        Data.DownloadInfo info = mInfoMap.get(taskId);
        if (info == null) {
            info = Data.DownloadInfo.restoreWithTaskId(mContext, taskId);
        }
        return info;
    }

    public synchronized void addDownloadObserver(DownloadObserver observer, String taskId) {
        List<DownloadObserver> observers = mObserverMap.get(taskId);
        if (observers == null) {
            observers = new ArrayList<>();
            mObserverMap.put(taskId, observers);
        }
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /**
     * Stops every task (they are stored as paused), drops all observers and releases the engine;
     * the next getInstance makes a new one.
     */
    public void destory() {
        synchronized (DownloadEngine.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
        synchronized (this) {
            for (Call call : mCallMap.values()) {
                call.cancel();
            }
            List<String> stopped = new ArrayList<>(mCallMap.keySet());
            stopped.addAll(mWaitList);
            mCallMap.clear();
            mWaitList.clear();
            mObserverMap.clear();
            for (String taskId : stopped) {
                Data.DownloadInfo info = mInfoMap.get(taskId);
                info.setState(STATE_PAUSE);
                save(info);
            }
        }
    }

    private void startWaitingTasks() {
        while (mCallMap.size() < mMaxTaskCount && !mWaitList.isEmpty()) {
            start(mInfoMap.get(mWaitList.poll()));
        }
    }

    private void start(final Data.DownloadInfo info) {
        info.setState(STATE_DOWNLOADING);
        info.setCurrentLength(0);
        info.setSize(0);
        saveAndNotify(info);
        Request request = new Request.Builder().url(info.getDownloadUrl()).build();
        Call call = mClient.newCall(request);
        mCallMap.put(info.getTaskId(), call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d("download failure . " + info.getDownloadUrl() + " " + e.getMessage());
                finish(call, info, STATE_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean success = false;
                try {
                    success = response.isSuccessful() && writeFile(call, info, response.body());
                } catch (IOException e) {
                    LogUtil.d("download failure . " + info.getDownloadUrl() + " " + e.getMessage());
                } finally {
                    response.close();
                }
                finish(call, info, success ? STATE_DONE : STATE_FAIL);
            }
        });
    }

    /**
     * Writes the body to the task's path; false when the call was cancelled on the way.
     */
    private boolean writeFile(Call call, Data.DownloadInfo info, ResponseBody body) throws IOException {
        File file = new File(info.getPath());
        File folder = file.getParentFile();
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
        info.setSize(Math.max(body.contentLength(), 0));
        long lastNotify = 0;
        byte[] buffer = new byte[8192];
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (call.isCanceled()) {
                    return false;
                }
                out.write(buffer, 0, read);
                info.setCurrentLength(info.getCurrentLength() + read);
                long now = SystemClock.uptimeMillis();
                if (now - lastNotify >= PROGRESS_INTERVAL) {
                    lastNotify = now;
                    notifyObservers(info);
                }
            }
        } finally {
            out.close();
        }
        if (info.getSize() == 0) {
            info.setSize(info.getCurrentLength());
        }
        return true;
    }

    /**
     * Ends the task's call. A call that was cancelled (paused or destroyed) has already been
     * recorded and changes nothing.
     */
    private synchronized void finish(Call call, Data.DownloadInfo info, int state) {
        if (call.isCanceled() || mCallMap.get(info.getTaskId()) != call) {
            return;
        }
        mCallMap.remove(info.getTaskId());
        info.setState(state);
        saveAndNotify(info);
        startWaitingTasks();
    }

    private void saveAndNotify(Data.DownloadInfo info) {
        save(info);
        notifyObservers(info);
    }

    private void save(Data.DownloadInfo info) {
        if (Data.DownloadInfo.checkExisted(mContext, info.getTaskId())) {
            info.update(mContext);
        } else {
            info.insert(mContext);
        }
    }

    private void notifyObservers(final Data.DownloadInfo info) {
        final List<DownloadObserver> observers;
        synchronized (this) {
            List<DownloadObserver> list = mObserverMap.get(info.getTaskId());
            if (list == null || list.isEmpty()) {
                return;
            }
            observers = new ArrayList<>(list);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadObserver observer : observers) {
                    observer.onDownloadUpdate(info);
                }
            }
        });
    }

    /**
     * Told of every state change and, while downloading, of the progress of the tasks it observes.
     */
    public interface DownloadObserver {
        void onDownloadUpdate(Data.DownloadInfo info);
    }
}
