/*
 * Handles uncaught exceptions in three steps. The constructor captures whatever default handler
 * was installed before it. uncaughtException then writes a crash file, reports the crash to the
 * statistics service and passes it on to that earlier handler. Errors during reporting are caught
 * and logged, so they never stop the hand-off. Each call to getAppExceptionHandler captures the
 * default handler current at that moment, so creating one after another AppException is installed
 * chains the two.
 */
package com.evvodex.project.common;

import android.os.Build;

import com.baidu.mobstat.StatService;
import com.evvodex.project.KtpApp;
import com.evvodex.project.util.LogUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's uncaught-exception handler: it writes the crash to the log folder
 * (KtpApp.getExternLogFilesDir, "crash_<time>.log"), reports it to the statistics service and
 * then lets the system's handler end the process.
 */
public class AppException implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler mDefaultHandler;

    private AppException() {
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static AppException getAppExceptionHandler() {
        return new AppException();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            saveCrashLog(ex);
            StatService.recordException(KtpApp.getInstance(), ex);
        } catch (Throwable t) {
            LogUtil.e("AppException", "crash report failed: " + t);
        }
        // With no earlier handler the method just returns, and the process is not ended here.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashLog(Throwable ex) throws Exception {
        LogUtil.e("AppException", android.util.Log.getStackTraceString(ex));
        File dir = KtpApp.getExternLogFilesDir();
        // Without a log folder, only the logcat entry is written.
        if (dir == null) {
            return;
        }
        // The yyyyMMddHHmmss pattern gives fourteen digits, so crash files sort by time when
        // listed by name.
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash_" + time + ".log")));
        try {
            writer.println("model: " + Build.MODEL + ", android: " + Build.VERSION.RELEASE
                    + ", app: " + com.evvodex.project.util.Device.getInstance().getVersionName());
            ex.printStackTrace(writer);
        } finally {
            writer.close();
        }
    }
}
