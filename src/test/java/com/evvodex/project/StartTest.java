package com.evvodex.project;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TabHost;

import com.evvodex.project.activity.AppUpdateActivity;
import com.evvodex.project.activity.FaceLivenessExpActivity;
import com.evvodex.project.activity.GuideActivity;
import com.evvodex.project.activity.LoginActivity;
import com.evvodex.project.activity.MainActivity;
import com.evvodex.project.activity.MessageHandlerActivity;
import com.evvodex.project.activity.MessageSettingActivity;
import com.evvodex.project.activity.SimpleBackActivity;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.fragment.IdentityCardFragment;
import com.evvodex.project.fragment.IdentityCardPasswordFragment;
import com.evvodex.project.fragment.IdentityChangePasswordFragment;
import com.evvodex.project.fragment.LoginSuccessFragment;
import com.evvodex.project.fragment.RealNameVerifyFragment;
import com.evvodex.project.fragment.RegisterFragment;
import com.evvodex.project.logic.database.Data;
import com.evvodex.project.support.AppDriver;
import com.evvodex.project.util.Device;

import cn.jpush.android.api.JPushInterface;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.ui.camera.CameraActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.State;
import backend.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.evvodex.project.support.AppDriver.find;

/** The start part: launch, login, registration, identity, the main screen, update, push, logout. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = AppDriver.backend();
    }

    /** A start with a saved login gets a server token and logs in to IM and the main screen. */
    @Test
    public void splashAutoLogin() {
        AppDriver.launch();
        AppDriver.login("13800000002");
        server.state.find("users", "userId", "2").remove("device");
        AppDriver.reset();
        Activity screen = AppDriver.launch();
        assertTrue(screen instanceof MainActivity);
        assertEquals("A", server.state.find("users", "userId", "2").get("device"));
        assertEquals("2", UserInfoManager.getInstance().getUserId());
        assertEquals("101", KtpApp.getProjectId());
        assertFalse(Device.getInstance().getToken().isEmpty());
    }

    /**
     * Token refresh: the server no longer knows the app's token (it restarted); the next
     * request answers status 45, the app drops token and login and opens the login screen, which
     * fetches a new token.
     */
    @Test
    public void unknownTokenLogsOutAndRenews() throws Exception {
        AppDriver.login("13800000003");
        String old = Device.getInstance().getToken();
        server = StubServer.start();
        EventBus.getDefault().post(new ChatEventBean.OnRefreshProrjectListEvent());
        AppDriver.settle();
        assertTrue(AppDriver.next() instanceof LoginActivity);
        AppDriver.settle();
        assertFalse(LoginAccountManager.getInstance().isLogin());
        String renewed = Device.getInstance().getToken();
        assertFalse(renewed.isEmpty() || renewed.equals(old));
        assertTrue(get("api/v100/user_info.asp?token=" + renewed).contains("please log in"));
        assertTrue(get("api/v100/user_info.asp?token=" + old).contains("token invalid"));
    }

    /**
     * Token request: a token request that fails is sent again at most 3 times (BaseModel),
     * then the failure stands. The host answers every request with HTTP 500.
     */
    @Test
    public void failedTokenRequestIsRetriedThreeTimes() throws Exception {
        java.util.concurrent.atomic.AtomicInteger tokenRequests = new java.util.concurrent.atomic.AtomicInteger();
        try (java.net.ServerSocket failing = new java.net.ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress())) {
            Thread answer = new Thread(() -> {
                while (!failing.isClosed()) {
                    try (java.net.Socket c = failing.accept()) {
                        String line = new java.io.BufferedReader(new java.io.InputStreamReader(c.getInputStream())).readLine();
                        if (line != null && line.contains("get_token.asp")) {
                            tokenRequests.incrementAndGet();
                        }
                        c.getOutputStream().write("HTTP/1.1 500 Error\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                                .getBytes(java.nio.charset.StandardCharsets.US_ASCII));
                    } catch (java.io.IOException e) {
                        // closed at the end of the test
                    }
                }
            });
            answer.setDaemon(true);
            answer.start();
            System.setProperty("ktp.server", "http://127.0.0.1:" + failing.getLocalPort() + "/");
            Activity login = AppDriver.start(LoginActivity.class, new Intent(AppDriver.app(), LoginActivity.class));
            AppDriver.settle(1000);
            assertEquals(4, tokenRequests.get());
            assertTrue(Device.getInstance().getToken() == null || Device.getInstance().getToken().isEmpty());
            assertFalse(login.isFinishing());
        }
    }

    /** The first start shows the guide; its last page enters the main screen. */
    @Test
    public void guideOnFirstStart() {
        Activity screen = AppDriver.launch();
        assertTrue(screen instanceof GuideActivity);
        ViewPager pager = screen.findViewById(R.id.viewPager);
        assertFalse(AppDriver.texts(screen).contains("立即进入"));
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        AppDriver.settle();
        assertTrue(AppDriver.texts(screen).contains("立即进入"));
        screen.findViewById(R.id.tv_enter).performClick();
        assertTrue(AppDriver.next() instanceof MainActivity);
        assertFalse(LoginAccountManager.getInstance().isLogin());
    }

    /** Image code, SMS code, login; the user is stored and the first project selected. */
    @Test
    public void loginWithSmsCode() {
        MainActivity main = AppDriver.login("13800000003");
        assertNotNull(server.state.codes.get("img:" + Device.getInstance().getToken()));
        assertEquals("3", Data.LoginAccount.getLoginUserId(main));
        assertEquals("13800000003", Data.UserInfo.restoreUserWithUserId(main, "3").getMobile());
        assertEquals("101", KtpApp.getProjectId());
        assertEquals("王芳", KtpApp.getInstance().getUser_2().getUserName());
        assertEquals("A", server.state.find("users", "userId", "3").get("device"));
    }

    /** A wrong SMS code stays on the login screen with the server's message. */
    @Test
    public void wrongSmsCodeStaysOnLogin() throws Exception {
        LoginActivity login = startLogin("13800000003");
        String sent = server.state.codes.get("sms:13800000003");
        typing();
        ((EditText) login.findViewById(R.id.edit_code)).setText(sent.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_confirm).performClick();
        AppDriver.settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(AppDriver.next());
        assertNull(Data.LoginAccount.getLoginUserId(login));
    }

    /**
     * An unknown number goes to registration; the avatar is picked and cropped, uploaded
     * to the Qiniu stand-in, and the new user is registered and logged in.
     */
    @Test
    public void registerWithAvatar() throws Exception {
        Activity register = registerPageWithAvatar();
        register.findViewById(R.id.btn_next).performClick();
        AppDriver.settle();

        Map<String, Object> user = server.state.find("users", "mobile", "13900000009");
        assertEquals("xiaoming", user.get("nickName"));
        String face = (String) user.get("userFace");
        assertTrue(face, face.startsWith(server.baseUrl() + "qiniu/file/"));
        assertNotNull(server.state.file(face.substring((server.baseUrl() + "qiniu/file/").length())));
        Activity success = AppDriver.next();
        assertEquals(LoginSuccessFragment.class, page(success).getClass());
        assertEquals(user.get("userId"), Data.LoginAccount.getLoginUserId(success));
        assertTrue(LoginAccountManager.getInstance().isLogin());
    }

    /**
     * Registration with a cropped avatar whose upload fails (the server is gone): the loading
     * is hidden and the failure shown, and the page stays for another try.
     */
    @Test
    public void registerWithFailedAvatarUpload() throws Exception {
        Activity register = registerPageWithAvatar();
        server.stop();
        AppDriver.toastAfter(() -> register.findViewById(R.id.btn_next).performClick());
        AppDriver.waitUntil(() -> "头像上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(find(register.getWindow().getDecorView(), v -> v instanceof android.widget.ProgressBar));
        assertFalse(register.isFinishing());
    }

    /**
     * A new number's SMS login, up to the register page with a cropped album avatar and the
     * nickname xiaoming filled in, before Next.
     */
    private Activity registerPageWithAvatar() throws Exception {
        LoginActivity login = startLogin("13900000009");
        ((EditText) login.findViewById(R.id.edit_code)).setText(server.state.codes.get("sms:13900000009"));
        login.findViewById(R.id.btn_confirm).performClick();
        AppDriver.settle();
        Activity register = AppDriver.next();
        assertEquals(RegisterFragment.class, page(register).getClass());
        click(register, register.findViewById(R.id.iv_icon));
        click(register, "相册选取");
        ShadowActivity shadow = Shadows.shadowOf(register);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        File photo = picture(new File(AppDriver.app().getCacheDir(), "photo.jpg"));
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(out.getPath()));
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
        ((EditText) register.findViewById(R.id.edit_nick_name)).setText("xiaoming");
        return register;
    }

    /** The time a user takes to type: ToastUtil drops a message within 2 s (wall clock) of the last. */
    static void typing() throws InterruptedException {
        Thread.sleep(2100);
    }

    /**
     * Legacy second registration step, reached only as its SimpleBackPage CHOOSE_JOB: the
     * new user picks the foreman role and is registered with it and logged in.
     */
    @Test
    public void registerWithRole() {
        LoginActivity login = startLogin("13900000008");
        String code = server.state.codes.get("sms:13900000008");
        Activity choose = AppDriver.start(SimpleBackActivity.class, simpleBack(SimpleBackPage.CHOOSE_JOB,
                "phone", "13900000008", "yzm", code));
        assertFalse(choose.findViewById(R.id.tv_next).isEnabled());
        click(choose, "班组长");
        click(choose, "下一步");
        Map<String, Object> user = server.state.find("users", "mobile", "13900000008");
        assertEquals("8", user.get("userType"));
        assertEquals("用户13900000008", user.get("userName"));
        assertEquals(LoginSuccessFragment.class, page(AppDriver.next()).getClass());
        assertEquals(user.get("userId"), Data.LoginAccount.getLoginUserId(login));
    }

    /** The same page switches a logged-in foreman to worker on the server. */
    @Test
    public void switchIdentity() {
        AppDriver.login("13800000002");
        Intent intent = simpleBack(SimpleBackPage.CHOOSE_JOB);
        intent.getBundleExtra(SimpleBackActivity.BUNDLE_KEY_ARGS).putBoolean("com.evvodex.project.INTENT_BOOLEAN", true);
        Activity choose = AppDriver.start(SimpleBackActivity.class, intent);
        assertTrue(AppDriver.texts(choose).contains("请选择要切换的身份"));
        click(choose, "建筑工人");
        click(choose, "下一步");
        assertEquals("4", server.state.find("users", "userId", "2").get("userType"));
    }

    /** The ID-card number, then its password; the app logs in and opens the main screen. */
    @Test
    public void loginWithIdCardAndPassword() {
        LoginActivity login = AppDriver.start(LoginActivity.class, new Intent(AppDriver.app(), LoginActivity.class));
        click(login, "身份证号登录");
        Activity idCard = AppDriver.next();
        assertEquals(IdentityCardFragment.class, page(idCard).getClass());
        ((EditText) idCard.findViewById(R.id.et_id)).setText("410101199503034567");
        click(idCard, idCard.findViewById(R.id.bt_next));
        Activity password = AppDriver.next();
        assertEquals(IdentityCardPasswordFragment.class, page(password).getClass());
        assertTrue(AppDriver.texts(password).toString(), AppDriver.texts(password).contains("你好，王芳"));
        ((EditText) password.findViewById(R.id.et_id)).setText("123456");
        click(password, password.findViewById(R.id.bt_next));
        assertTrue(AppDriver.next() instanceof MainActivity);
        assertEquals("3", Data.LoginAccount.getLoginUserId(password));
        assertEquals("410101199503034567", Data.LoginAccount.getAllLoginAccount(password).getAccountName());
    }

    /** A wrong password stays on the password page with the server's message. */
    @Test
    public void wrongPasswordIsRefused() throws Exception {
        AppDriver.launch();
        Activity password = AppDriver.start(SimpleBackActivity.class, simpleBack(SimpleBackPage.IDCARDINPUT_PW,
                "com.evvodex.project.INTENT_ID", "410101199503034567", "com.evvodex.project.INTENT_CONTENT", "3"));
        typing();
        ((EditText) password.findViewById(R.id.et_id)).setText("999999");
        click(password, password.findViewById(R.id.bt_next));
        assertEquals("身份证号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.next());
        assertNull(Data.LoginAccount.getLoginUserId(password));
    }

    /** A password with a quote in it logs in too: the token request carries it as it was typed. */
    @Test
    public void passwordWithQuoteLogsIn() {
        AppDriver.launch();
        server.state.find("users", "userId", "3").put("password", "ab\"c123");
        Activity password = AppDriver.start(SimpleBackActivity.class, simpleBack(SimpleBackPage.IDCARDINPUT_PW,
                "com.evvodex.project.INTENT_ID", "410101199503034567", "com.evvodex.project.INTENT_CONTENT", "3"));
        ((EditText) password.findViewById(R.id.et_id)).setText("ab\"c123");
        click(password, password.findViewById(R.id.bt_next));
        assertEquals("3", Data.LoginAccount.getLoginUserId(password));
        assertTrue(password.isFinishing());
    }

    /** The first password of an account without one is set, then the user logs in with it. */
    @Test
    public void setFirstPassword() {
        AppDriver.launch();
        server.state.find("users", "userId", "4").put("password", "");
        Activity set = AppDriver.start(SimpleBackActivity.class, simpleBack(SimpleBackPage.IDCARDINPUT_SET_PW,
                "com.evvodex.project.INTENT_ID", "370102197204045678", "com.evvodex.project.INTENT_CONTENT", "4"));
        ((EditText) set.findViewById(R.id.et_pw)).setText("654321");
        ((EditText) set.findViewById(R.id.et_pw1)).setText("654321");
        click(set, set.findViewById(R.id.btn_confirm));
        assertEquals("654321", server.state.find("users", "userId", "4").get("password"));
        click(set, "立即登录");
        assertTrue(AppDriver.next() instanceof MainActivity);
        assertEquals("4", UserInfoManager.getInstance().getUserId());
    }

    /** Settings, password: the old password and the new one twice; the server stores it. */
    @Test
    public void changePassword() throws Exception {
        AppDriver.login("13800000003");
        Activity settings = AppDriver.start(MessageSettingActivity.class, new Intent(AppDriver.app(), MessageSettingActivity.class));
        click(settings, settings.findViewById(R.id.siv_pw));
        Activity change = AppDriver.next();
        assertEquals(IdentityChangePasswordFragment.class, page(change).getClass());
        typing();
        ((EditText) change.findViewById(R.id.et_pw)).setText("123456");
        ((EditText) change.findViewById(R.id.et_pw1)).setText("abc123");
        ((EditText) change.findViewById(R.id.et_pw2)).setText("abc123");
        click(change, change.findViewById(R.id.btn_confirm));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());
        assertEquals("abc123", server.state.find("users", "userId", "3").get("password"));
    }

    /** A wrong old password is refused by the server; two different new ones by the page. */
    @Test
    public void changePasswordMistakes() throws Exception {
        AppDriver.login("13800000003");
        Activity change = AppDriver.start(SimpleBackActivity.class, simpleBack(SimpleBackPage.IDCARDINPUT_CHANGE_PW));
        typing();
        ((EditText) change.findViewById(R.id.et_pw)).setText("123456");
        ((EditText) change.findViewById(R.id.et_pw1)).setText("abc123");
        ((EditText) change.findViewById(R.id.et_pw2)).setText("abc124");
        click(change, change.findViewById(R.id.btn_confirm));
        assertEquals("新密码前后两次输入不一致", ShadowToast.getTextOfLatestToast());
        typing();
        ((EditText) change.findViewById(R.id.et_pw)).setText("000000");
        ((EditText) change.findViewById(R.id.et_pw2)).setText("abc123");
        click(change, change.findViewById(R.id.btn_confirm));
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
        assertEquals("123456", server.state.find("users", "userId", "3").get("password"));
    }

    /**
     * Both sides of the ID card are photographed (camera and OCR stand-ins), the front goes
     * to the Qiniu stand-in; behind the face SDK's licence check, the face capture gets the card
     * holder's face, the face service (backend) checks it and matches it with the card; the
     * identity is saved, the points are given and the login password is set.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void realNameVerify() throws Exception {
        MainActivity main = AppDriver.login("13800000005");
        Shadows.shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File card = picture(new File(AppDriver.app().getCacheDir(), "card.jpg"));
        OCR.setStubAccessToken("ocr-token");
        OCR.setStubIDCardFront("陈杰", "汉", "河南省郑州市金水路1号", "410102199001011234");
        OCR.setStubIDCardBack("郑州市公安局", "20200101", "20400101");
        CameraActivity.setStubPicture(card.getPath());
        try {
            RealNameVerifyFragment.lauch(main, "5");
            Activity verify = AppDriver.next();
            click(verify, verify.findViewById(R.id.rl_front));
            camera(verify);
            click(verify, verify.findViewById(R.id.rl_back));
            camera(verify);
            assertEquals(2, Collections.frequency(AppDriver.texts(verify), "上传并校验成功"));
            click(verify, verify.findViewById(R.id.tv_next));
            click(verify, verify.findViewById(R.id.rl_identity_check));
            Intent face = Shadows.shadowOf(verify).getNextStartedActivityForResult().intent;
            Activity capture = AppDriver.start(FaceLivenessExpActivity.class, face);
            AppDriver.passFaceCheck(capture, java.nio.file.Files.readAllBytes(card.toPath()));
            AppDriver.settle(1000);
            assertTrue(capture.isFinishing());

            Map<String, Object> user = server.state.find("users", "userId", "5");
            assertEquals("2", user.get("cert"));
            assertEquals("陈杰", user.get("userName"));
            assertEquals("410102199001011234", user.get("identity"));
            String photo = (String) user.get("identityPic");
            assertNotNull(server.state.file(photo.substring((server.baseUrl() + "qiniu/file/").length())));
            assertEquals(1, server.state.where("integralRecords", "userId", "5").size());
            ((EditText) verify.findViewById(R.id.et_pw)).setText("888888");
            ((EditText) verify.findViewById(R.id.et_pw1)).setText("888888");
            click(verify, verify.findViewById(R.id.btn_confirm));
            assertEquals(SimpleBackPage.REAL_NAME_SUCCESS.getValue(),
                    Shadows.shadowOf(AppDriver.app()).getNextStartedActivity().getIntExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, 0));
            assertTrue(String.valueOf(user.get("password")).startsWith("md5:"));
        } finally {
            OCR.setStubIDCardFront(null, null, null, null);
            OCR.setStubIDCardBack(null, null, null);
            CameraActivity.setStubPicture(null);
        }
    }

    /** An ID card whose number differs from the one typed at the ID-card login is refused. */
    @Test
    public void cardNumberMustMatch() throws Exception {
        MainActivity main = AppDriver.login("13800000005");
        Shadows.shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OCR.setStubIDCardFront("陈杰", "汉", "河南省郑州市金水路1号", "410102199001011234");
        CameraActivity.setStubPicture(picture(new File(AppDriver.app().getCacheDir(), "card.jpg")).getPath());
        try {
            RealNameVerifyFragment.lauch(main, "5", "410102199001019999");
            Activity verify = AppDriver.next();
            click(verify, verify.findViewById(R.id.rl_front));
            camera(verify);
            assertTrue(AppDriver.texts(verify).contains("身份证号码不一致"));
            assertFalse(verify.findViewById(R.id.tv_next).isEnabled());
        } finally {
            OCR.setStubIDCardFront(null, null, null, null);
            CameraActivity.setStubPicture(null);
        }
    }

    /**
     * The main screen's five tabs; the project tab's title bar switches the current project;
     * an unread push message shows on the message icon.
     */
    @Test
    public void mainScreenTabsProjectAndBadge() {
        MainActivity main = AppDriver.login("13800000001");
        List<String> texts = AppDriver.texts(main);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("首页", "项目", "招工找活", "发现", "我的")));
        TabHost host = main.findViewById(android.R.id.tabhost);
        for (int i = 4; i >= 0; i--) {
            click(main, host.getTabWidget().getChildTabViewAt(i));
            assertEquals(i, host.getCurrentTab());
        }
        click(main, "项目");
        assertTrue(AppDriver.texts(main).contains("滨江花园"));
        click(main, "滨江花园");
        PopupWindow popup = Shadows.shadowOf(AppDriver.app()).getLatestPopupWindow();
        click(main, find(popup.getContentView(), "城南学校"));
        assertEquals("102", KtpApp.getProjectId());
        assertTrue(AppDriver.texts(main).contains("城南学校"));

        AppDriver.selectTab(main, 0);
        Data.Message message = new Data.Message();
        message.setMessageId("m1");
        message.setTitle("考勤提醒");
        message.setUnread(1);
        message.insert(main);
        AppDriver.settle();
        assertTrue(AppDriver.texts(main).contains("1"));
    }

    /** An unread push message stored before the main screen opens shows on the message icon. */
    @Test
    public void badgeShowsUnreadFromBeforeTheMainScreen() {
        Data.Message message = new Data.Message();
        message.setMessageId("m2");
        message.setTitle("工资到账");
        message.setUnread(1);
        message.insert(AppDriver.app());
        MainActivity main = AppDriver.login("13800000001");
        assertTrue(AppDriver.texts(main).contains("1"));
    }

    /** A newer release on the server: the main screen offers it, the APK downloads and installs. */
    @Test
    public void appUpdate() throws Exception {
        byte[] apk = "new release apk".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        server.state.putFile("app-2.0.apk", apk);
        server.state.table("versions").add(State.row("api_vesion", "v2.0", "api_status", 1,
                "apk_url", "/qiniu/file/app-2.0.apk", "apk_info", "修复了登录问题"));
        AppDriver.login("13800000003");
        Activity update = AppDriver.next();
        assertTrue(String.valueOf(update), update instanceof AppUpdateActivity);
        assertTrue(AppDriver.texts(update).contains("修复了登录问题"));
        click(update, update.findViewById(R.id.btn_confirm));
        Intent install = Shadows.shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, java.nio.file.Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    /** The latest release is the app's own: the main screen opens without an update. */
    @Test
    public void noUpdateWhenCurrent() {
        AppDriver.login("13800000003");
        assertNull(AppDriver.next());
    }

    /** A delivered push notification is stored; opening it opens its page (a job post) and marks it read. */
    @Test
    public void pushOpensItsPage() {
        MainActivity main = AppDriver.login("13800000003");
        String id = JPushInterface.deliverStubNotification(main, "招聘", "钢筋工招聘", "{\"messageType\":\"job\",\"messageId\":\"77\"}", true);
        AppDriver.settle();
        Activity handler = AppDriver.next();
        assertTrue(handler instanceof MessageHandlerActivity && handler.isFinishing());
        Intent page = Shadows.shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(SimpleBackPage.PROJECT_RECRUIT_DETAIL.getValue(), page.getIntExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, 0));
        assertEquals("77", page.getBundleExtra(SimpleBackActivity.BUNDLE_KEY_ARGS).getString("com.evvodex.project.INTENT_TEXT"));
        assertEquals(0, Data.Message.restoreWithMessageId(main, id).getUnread());
    }

    /** Without a saved login a push opens the login screen; an unknown type the message list. */
    @Test
    public void pushRouting() {
        AppDriver.start(MessageHandlerActivity.class, push("push-2", "job", "77"));
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(AppDriver.app()).getNextStartedActivity().getComponent().getClassName());
        AppDriver.login("13800000003");
        AppDriver.start(MessageHandlerActivity.class, push("push-3", "unknown", ""));
        assertEquals(SimpleBackPage.MESSAGE.getValue(), Shadows.shadowOf(AppDriver.app()).getNextStartedActivity()
                .getIntExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, 0));
    }

    /** The intent of a tapped JPush notification. */
    static Intent push(String msgId, String type, String id) {
        return new Intent(AppDriver.app(), MessageHandlerActivity.class)
                .putExtra(JPushInterface.EXTRA_MSG_ID, msgId)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"messageType\":\"" + type + "\",\"messageId\":\"" + id + "\"}");
    }

    /** Settings, log out, confirm: server and local login are cleared, the login screen opens. */
    @Test
    public void logout() throws Exception {
        AppDriver.login("13800000001");
        String token = Device.getInstance().getToken();
        Activity settings = AppDriver.start(MessageSettingActivity.class, new Intent(AppDriver.app(), MessageSettingActivity.class));
        click(settings, settings.findViewById(R.id.btn_logout));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        assertTrue(AppDriver.next() instanceof LoginActivity);
        assertFalse(LoginAccountManager.getInstance().isLogin());
        assertNull(Data.LoginAccount.getLoginUserId(settings));
        assertNull(KtpApp.sProjectInfo);
        String answer = get("api/v100/user_info.asp?token=" + token);
        assertTrue(answer, answer.contains("please log in"));
    }

    /** A GET to the backend replacement, as another client would send it; the answer's text. */
    String get(String path) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + path).openConnection();
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The intent that shows a SimpleBackPage with these string arguments. */
    static Intent simpleBack(SimpleBackPage page, String... args) {
        Bundle bundle = new Bundle();
        for (int i = 0; i + 1 < args.length; i += 2) {
            bundle.putString(args[i], args[i + 1]);
        }
        return new Intent(AppDriver.app(), SimpleBackActivity.class)
                .putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, page.getValue())
                .putExtra(SimpleBackActivity.BUNDLE_KEY_ARGS, bundle);
    }

    /** The page a SimpleBackActivity shows. */
    static Fragment page(Activity a) {
        assertTrue(String.valueOf(a), a instanceof SimpleBackActivity);
        return ((SimpleBackActivity) a).getSupportFragmentManager().findFragmentByTag("simple_back_page");
    }

    /** Runs the camera the page asked for and hands its picture back to the page. */
    static void camera(Activity host) {
        ShadowActivity shadow = Shadows.shadowOf(host);
        Intent intent = shadow.getNextStartedActivityForResult().intent;
        Activity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        shadow.receiveResult(intent, Shadows.shadowOf(camera).getResultCode(), Shadows.shadowOf(camera).getResultIntent());
        AppDriver.settle();
    }

    /** The login screen with the phone typed in and an SMS code asked for. */
    private LoginActivity startLogin(String mobile) {
        LoginActivity login = AppDriver.start(LoginActivity.class, new Intent(AppDriver.app(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.edit_account)).setText(mobile);
        login.findViewById(R.id.btn_get_code).performClick();
        AppDriver.settle();
        return login;
    }

    /** Clicks the visible view with this text (or the given view), as a finger does. */
    static void click(Activity a, Object what) {
        View v = what instanceof View ? (View) what : find(a.getWindow().getDecorView(), (String) what);
        assertNotNull("no view " + what + " in " + AppDriver.texts(a), v);
        // a text inside a clickable row: the row takes the click
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppDriver.settle();
    }
    /** A small picture file, as a camera or the gallery gives. */
    static File picture(File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bmp = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
