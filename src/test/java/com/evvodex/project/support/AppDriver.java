package com.evvodex.project.support;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.activity.FaceLivenessExpActivity;
import com.evvodex.project.activity.LoginActivity;
import com.evvodex.project.activity.MainActivity;
import com.evvodex.project.activity.SplashActivity;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.common.AppManager;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.fragment.ProjectBaseItemFragment;
import com.evvodex.project.fragment.tab.ProjectTab;
import com.evvodex.project.http.OkHttpUtil;
import com.evvodex.project.http.multidownload.DownloadEngine;
import com.evvodex.project.logic.database.DBHelper;
import com.evvodex.project.sdk.im.ImConversationUtil;
import com.evvodex.project.sdk.im.db.DbOpenHelper;
import com.evvodex.project.util.ChatGroupImageUtil;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.FaceTokenUtil;
import com.evvodex.project.util.LocationHelpUtil;
import com.evvodex.project.util.OrgDataCache;
import com.evvodex.project.util.QiNiuUploadUtil;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.util.TabItemUtil;
import com.evvodex.project.util.ToastUtil;
import com.hyphenate.chat.EMClient;
import com.iflytek.cloud.SpeechRecognizer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;

import backend.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app under Robolectric against the backend replacement, the way a user does. */
public final class AppDriver {
    private AppDriver() {
    }

    private static StubServer sServer;
    private static final List<ActivityController<?>> sControllers = new ArrayList<>();

    /**
     * Starts a fresh backend replacement; the app reaches it through ktp.server. The app's static
     * state of an earlier test (database, token, login header, project, IM, screens) is reset
     * first, so the app starts logged out.
     */
    public static StubServer backend() {
        try {
            // DBHelper keeps the database of the first test's application; a test starts with its own
            java.lang.reflect.Field db = DBHelper.class.getDeclaredField("sInstance");
            db.setAccessible(true);
            if (db.get(null) != null) {
                ((DBHelper) db.get(null)).close();
                db.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        reset();
        // the device and the SDK stand-ins as a test leaves them: no location fix, no OCR,
        // camera, pay or speech answers set by an earlier test
        System.clearProperty("stub.location");
        OCR.setStubAccessToken(null);
        OCR.setStubIDCardFront(null, null, null, null);
        OCR.setStubIDCardBack(null, null, null);
        OCR.setStubBankCard(null, null);
        CameraActivity.setStubPicture(null);
        PayTask.setStubResult(null);
        SpeechRecognizer.setStubTranscript(null);
        sServer = StubServer.start();
        return sServer;
    }

    /** The running backend replacement (started by backend()). */
    public static StubServer server() {
        return sServer;
    }

    /**
     * Clears the static state the app keeps across tests in one JVM, as a new start of the app
     * process does (what the app saved, database and preferences, stays): destroys the screens
     * started here, then the server token (read again from the preferences), the Authorization
     * header, the current project, the cached user, the IM stand-in, the event bus, ToastUtil's
     * throttle and the singletons bound to an earlier application; shared storage is mounted.
     */
    public static void reset() {
        for (int i = sControllers.size() - 1; i >= 0; i--) {
            try {
                ActivityController<?> c = sControllers.get(i);
                if (!c.get().isDestroyed()) {
                    c.pause().stop().destroy();
                }
            } catch (RuntimeException e) {
                // a screen that fails to close must not stop the reset
            }
        }
        sControllers.clear();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        AppManager.getAppManager().getActivityStack().clear();
        // a device with its shared storage mounted (KtpApp's image, apk and file folders)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Device.getInstance().setToken(null);
        OkHttpUtil.getInstance().removeHeader("Authorization");
        KtpApp.sProjectInfo = null;
        KtpApp.sNormalProjectInfo = null;
        KtpApp.sIncubatorProjectInfo = null;
        KtpApp.sPositionType = "";
        if (KtpApp.getInstance() != null) {
            KtpApp.getInstance().setUser(null);
            KtpApp.getInstance().setInIncubator(false);
        }
        UserInfoManager.getInstance().setUserId("");
        if (KtpApp.getInstance() != null) {
            UserInfoManager.getInstance().initUserInfo(KtpApp.getInstance());
        }
        EMClient.resetStub();
        try {
            java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            // ToastUtil drops a message within 2 s (wall clock) of the last one shown
            setStatic(ToastUtil.class, "mToast", null);
            setStatic(ToastUtil.class, "sFirstTime", 0L);
            setStatic(ToastUtil.class, "sSecondTime", 0L);
            // singletons that keep the preferences or databases of an earlier test's application
            // a click in an earlier test can leave ButterKnife's click guard off (it swallows clicks)
            setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
            setStatic(SharedPrefenencesUtils.class, "instance", null);
            setStatic(DownloadEngine.class, "sInstance", null);
            setStatic(DbOpenHelper.class, "instance", null);
            java.lang.reflect.Constructor<QiNiuUploadUtil> qiniu = QiNiuUploadUtil.class.getDeclaredConstructor();
            qiniu.setAccessible(true);
            setStatic(QiNiuUploadUtil.class, "mInstance", qiniu.newInstance());
            // caches a new process starts without: the shared storage folder (each test has its
            // own), the last location fix, the face token, the weather, the organisation tree, the
            // home grid, IM conversation extras and group avatars
            setStatic(KtpApp.class, "sExternFilesDir", null);
            setStatic(LocationHelpUtil.class, "sLatitude", 0d);
            setStatic(LocationHelpUtil.class, "sLongitude", 0d);
            setStatic(LocationHelpUtil.class, "sAddress", null);
            setStatic(FaceTokenUtil.class, "mCurrentFaceToken", null);
            setStatic(FaceTokenUtil.class, "mIsInitAccessToken", false);
            setStatic(ProjectBaseItemFragment.class, "mCurrentCity", null);
            setStatic(ProjectBaseItemFragment.class, "mCurrentWeatherBean", null);
            java.lang.reflect.Constructor<OrgDataCache> org = OrgDataCache.class.getDeclaredConstructor();
            org.setAccessible(true);
            setStatic(OrgDataCache.class, "mInstance", org.newInstance());
            setStatic(TabItemUtil.class, "mInstance", null);
            setStatic(ImConversationUtil.class, "mConversationExtBeanMap", new java.util.HashMap<>());
            setStatic(ChatGroupImageUtil.class, "membersUrls", new java.util.HashMap<>());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * Logs the app in as the seed user with this phone through the app's own login screen:
     * token, image code, SMS code (read from the backend, as a user reads the SMS), login,
     * login-auth token and IM login; then follows the app to MainActivity and waits until the
     * user's first project is selected (KtpApp.sProjectInfo) and the user info has arrived
     * (KtpApp.getUser_2()). Starts a backend first when none runs.
     */
    public static MainActivity login(String mobile) {
        if (sServer == null) {
            backend();
        }
        LoginActivity login = start(LoginActivity.class, new Intent(app(), LoginActivity.class));
        login.findViewById(R.id.iv_image_code).performClick();
        settle();
        ((EditText) login.findViewById(R.id.edit_account)).setText(mobile);
        login.findViewById(R.id.btn_get_code).performClick();
        settle();
        String sms = sServer.state.codes.get("sms:" + mobile);
        if (sms == null) {
            throw new IllegalStateException("no SMS code was sent to " + mobile + ": " + texts(login));
        }
        ((EditText) login.findViewById(R.id.edit_code)).setText(sms);
        login.findViewById(R.id.btn_confirm).performClick();
        settle();
        // on a slow machine the login's later steps (IM login, user info) may still be running
        Activity main = next();
        for (int i = 0; i < 50 && main == null; i++) {
            settle(100);
            main = next();
        }
        if (!(main instanceof MainActivity)) {
            throw new IllegalStateException("login of " + mobile + " did not reach MainActivity: " + main
                    + " " + ShadowToast.getTextOfLatestToast());
        }
        for (int i = 0; i < 20 && (KtpApp.getInstance().getUser_2() == null || KtpApp.sProjectInfo == null && i < 3); i++) {
            settle(100);
        }
        // the user has read the "code sent" toast: ToastUtil's 2 s guard (wall clock) would drop
        // the next toast on a fast machine and show it on a slow one
        try {
            setStatic(ToastUtil.class, "sFirstTime", 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return (MainActivity) main;
    }

    /**
     * Starts the app the way the launcher does (SplashActivity) and follows it to the screen where
     * it waits for the user. After reset() this is a new start of the app with what it saved
     * (login account, preferences) kept.
     */
    public static Activity launch() {
        Activity screen = start(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        settle(3500);
        for (Activity next = next(); next != null; next = next()) {
            screen = next;
            settle(500);
        }
        return screen;
    }

    /**
     * Shows a bottom tab of the main screen (ProjectTab index: 0 home, 1 project, 2 recruit,
     * 3 discover, 4 me) and returns its fragment, through the app's own tab switch
     * (ChatEventBean.OnSelectMainTabEvent, which MainActivity handles with fixClickTab).
     */
    public static Fragment selectTab(MainActivity main, int index) {
        EventBus.getDefault().post(new ChatEventBean.OnSelectMainTabEvent(index));
        settle();
        ProjectTab tab = ProjectTab.values()[index];
        return main.getSupportFragmentManager().findFragmentByTag(main.getString(tab.getResName()));
    }

    /** Logs out through the app (LoginAccountManager.logoutAction, as Settings does) and resets. */
    public static void logout(Activity from) {
        LoginAccountManager.logoutAction(false, from);
        settle();
        reset();
    }

    /**
     * Runs the main looper until the app is quiet: no HTTP call of the app's client (OkHttpUtil)
     * is running or queued, and the callbacks the answers posted ran. Delayed tasks due within
     * {@code advanceMs} run too.
     */
    public static void settle(long advanceMs) {
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        long advanced = 0;
        while (quiet < 8 && System.currentTimeMillis() < end) {
            boolean ran = !shadowOf(Looper.getMainLooper()).isIdle() || callsInFlight() > 0;
            shadowOf(Looper.getMainLooper()).idle();
            if (advanced < advanceMs) {
                long step = Math.min(500, advanceMs - advanced);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
                advanced += step;
                ran = true;
            }
            quiet = ran ? 0 : quiet + 1;
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public static void settle() {
        settle(0);
    }

    /**
     * Settles until the condition holds (answers arrive on background threads), then once more,
     * so that what the answer posted to the main looper (callbacks, ButterKnife's click guard) has
     * run before the test goes on.
     */
    public static void waitUntil(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            settle(100);
        }
        assertTrue("timed out; toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
        settle();
    }

    private static java.lang.reflect.Field sClientField;

    /** The HTTP calls of OkHttpUtil's client that are running (answer callbacks included) or queued. */
    private static int callsInFlight() {
        try {
            if (sClientField == null) {
                sClientField = OkHttpUtil.class.getDeclaredField("mClient");
                sClientField.setAccessible(true);
            }
            okhttp3.Dispatcher d = ((okhttp3.OkHttpClient) sClientField.get(OkHttpUtil.getInstance())).dispatcher();
            return d.runningCallsCount() + d.queuedCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first view in the tree, the root included, that matches; hidden branches are passed over. */
    public static View find(View v, java.util.function.Predicate<View> match) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown TextView whose text is exactly the given one. */
    public static View find(View v, String text) {
        return find(v, x -> x instanceof TextView && text.contentEquals(((TextView) x).getText()));
    }

    /** Runs the action with ToastUtil's repeat guard cleared and returns the toast it shows. */
    public static String toastAfter(Runnable action) {
        try {
            java.lang.reflect.Field f = ToastUtil.class.getDeclaredField("sFirstTime");
            f.setAccessible(true);
            f.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ShadowToast.reset();
        action.run();
        settle(300);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Begins behind the face SDK's licence check, which refuses every face here (the app holds no
     * licence file): hands the face screen's liveness callback what the SDK answers once its
     * licence passed, OK and the captured face (the picture, as base64) under "bestImage",
     * "bestImage0" and each configured action's name.
     */
    public static void passFaceCheck(Activity face, byte[] picture) {
        String image = Base64.getEncoder().encodeToString(picture);
        HashMap<String, String> images = new HashMap<>();
        images.put("bestImage", image);
        images.put("bestImage0", image);
        for (LivenessTypeEnum type : FaceSDKManager.getInstance().getFaceConfig().getLivenessTypeList()) {
            images.put(type.name(), image);
        }
        ((FaceLivenessExpActivity) face).onLivenessCompletion(FaceStatusEnum.OK, "活体检测成功", images);
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        sControllers.add(c);
        settle();
        return c.get();
    }

    /** Starts the activity the app asked for last, or returns null when it asked for none. */
    @SuppressWarnings("unchecked")
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return start(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The non-empty texts of the visible TextViews under this view, in view order. */
    public static List<String> textsOf(View v) {
        List<String> out = new ArrayList<>();
        textsOf(v, out);
        return out;
    }

    private static void textsOf(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                textsOf(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The texts a user sees on the screen (a hint where a field is empty), in view order. */
    public static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t == null || t.length() == 0) {
                t = ((TextView) v).getHint();
            }
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Saves a PNG of the activity's window (needs @GraphicsMode(NATIVE)). */
    public static void screenshot(Activity a, File file) throws IOException {
        View root = a.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
