/*
 * Robolectric tests that log in as numbered users, walk the me tab and the screens reached from it
 * through AppDriver, and check both what the screens show and what the StubServer stored. Each
 * test clicks views found by id or by their exact text, waits for network results with waitUntil
 * or settle, then asserts on server.state tables, toasts, preferences or files. Results between
 * activities are handed over by hand with returnResult. Raw HTTP requests made through post and
 * browse act as a second client or a browser, to check rules the server enforces on its own. The
 * private helpers at the end open common screens and find views.
 */
package com.evvodex.project;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvodex.project.activity.MainActivity;
import com.evvodex.project.activity.MessageSettingActivity;
import com.evvodex.project.activity.SimpleBackActivity;
import com.evvodex.project.fragment.ChangeNameFragment;
import com.evvodex.project.fragment.ChangeUserPhoneFragment;
import com.evvodex.project.fragment.MeFragment;
import com.evvodex.project.fragment.MyPersonalInfoFragment;
import com.evvodex.project.fragment.PrivacySettingFragment;
import com.evvodex.project.support.AppDriver;
import com.evvodex.project.util.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;

import backend.StubServer;

import static backend.State.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.evvodex.project.support.AppDriver.find;

/**
 * The me_content part: the me page, profile and phone, privacy, settings and
 * cache, feedback, about, articles, project files, invitations, push inbox, points, discover,
 * training videos and the full-screen player.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w400dp-h1600dp")
public class MeContentTest {
    /**
     * Backend the app under test talks to; the tests seed and read its state directly, and its
     * baseUrl() prefixes every address the helpers request.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Taken from AppDriver before every test, so the assertions and helper requests address
        // the same backend the app is using.
        server = AppDriver.backend();
        // a ButterKnife click of an earlier test re-enables clicks on a looper that is gone
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is private, so reflection has to lift access before it can be written.
        clicks.setAccessible(true);
        // The null target is how a static field is set; true lets this test's first
        // ButterKnife-bound click through.
        clicks.setBoolean(null, true);
    }

    // ---------------------------------------------------------------- me page

    /** The me tab shows the server's profile summary, points and banners; the CCB row only with a code. */
    @Test
    public void mePageShowsProfilePointsAndCcbCode() {
        // Seeded before login, so the me page's first load already finds a code for user 3.
        server.state.insert("ccbCodes", null, row("userId", "3", "code", "CCB12345678"));
        MainActivity main = AppDriver.login("13800000003");
        // Tab index 4 is the me tab in every test here; the cast fails at once if a different
        // fragment sits there.
        MeFragment me = (MeFragment) AppDriver.selectTab(main, 4);
        // The points value 300 is the marker that the server's data has been rendered; the
        // following assertions read that same load.
        AppDriver.waitUntil(() -> AppDriver.texts(main).contains("300"));
        List<String> texts = AppDriver.texts(main);
        assertTrue(texts.toString(), texts.contains("wangfang") && texts.contains("钢筋工，五年经验"));
        // The code row shows once a code exists for the user.
        assertEquals(View.VISIBLE, me.getView().findViewById(R.id.siv_ccb_code).getVisibility());
        assertEquals(View.VISIBLE, me.getView().findViewById(R.id.banner).getVisibility());
    }

    @Test
    public void noCcbCodeStillOffersTheRow() {
        // User 4 has no seeded code row, which is the case this test covers.
        MainActivity main = AppDriver.login("13800000004");
        MeFragment me = (MeFragment) AppDriver.selectTab(main, 4);
        AppDriver.waitUntil(() -> AppDriver.texts(main).contains("zhaolei"));
        // The row stays visible without a code, so the user still has a way to enter one.
        assertEquals("a first code can be entered", View.VISIBLE, me.getView().findViewById(R.id.siv_ccb_code).getVisibility());
        // User 4's points balance, read from the same load that brought the nickname.
        assertTrue(AppDriver.texts(main).contains("40"));
    }

    // ---------------------------------------------------------------- profile

    /** A nickname edited in the profile is stored and shows on the me page. */
    @Test
    public void editedNicknameShowsOnMePage() {
        MainActivity main = AppDriver.login("13800000003");
        MeFragment me = (MeFragment) AppDriver.selectTab(main, 4);
        // The head area opens the personal info screen; AppDriver.next() hands back the activity
        // that click started.
        me.getView().findViewById(R.id.fl_head).performClick();
        Activity info = AppDriver.next();
        assertTrue(page(info) instanceof MyPersonalInfoFragment);
        // The nickname row opens the ChangeNameFragment editor checked below.
        info.findViewById(R.id.rl_nick_name).performClick();
        Activity edit = AppDriver.next();
        assertTrue(page(edit) instanceof ChangeNameFragment);
        EditText name = edit.findViewById(R.id.et_name);
        // The editor starts filled with the current nickname.
        assertEquals("wangfang", name.getText().toString());
        name.setText("芳姐");
        // click finds the view by its exact text and climbs to a clickable parent before clicking.
        click(edit, "确定");
        // Waiting for the editor to finish lets the server row be asserted straight after.
        AppDriver.waitUntil(edit::isFinishing);
        // Robolectric does not route an activity result back to its caller, so it is delivered by
        // hand; without this, tv_nick_name would keep the old text.
        returnResult(edit, info);
        assertEquals("芳姐", server.state.find("users", "userId", "3").get("nickName"));
        assertEquals("芳姐", ((TextView) info.findViewById(R.id.tv_nick_name)).getText().toString());
        // The me page refreshes separately, so the looper is settled before its name view is read.
        AppDriver.settle();
        assertEquals("芳姐", ((TextView) me.getView().findViewById(R.id.tv_name)).getText().toString());
    }

    /** Text typed before the old nickname still keeps the whole nickname within 20 bytes. */
    @Test
    public void nicknameTypedBeforeTheOldOneKeepsTheByteLimit() {
        MainActivity main = AppDriver.login("13800000003");
        Activity info = personalInfo(main);
        info.findViewById(R.id.rl_nick_name).performClick();
        Activity edit = AppDriver.next();
        EditText name = edit.findViewById(R.id.et_name);
        // Inserts seven CJK characters at position 0, ahead of the existing eight-letter nickname.
        name.getText().insert(0, "一二三四五六七");
        click(edit, "确定");
        AppDriver.waitUntil(edit::isFinishing);
        // The expected value keeps the whole old nickname and drops the seventh inserted
        // character. It fits the 20-byte limit when each of these characters counts as two bytes:
        // 6 × 2 + 8 = 20, while a seventh would make 22.
        assertEquals("一二三四五六wangfang", server.state.find("users", "userId", "3").get("nickName"));
    }

    /** An avatar picked from the album and cropped is uploaded and saved as the user's face. */
    @Test
    public void avatarIsUploadedAndSaved() throws Exception {
        MainActivity main = AppDriver.login("13800000003");
        Activity info = personalInfo(main);
        // The helper leaves the crop request pending, so each test decides how the crop result
        // arrives.
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = pickAndCropAvatar(info);
        // The data intent is null because the helper already copied the cropped picture to the
        // EXTRA_OUTPUT address the crop request named.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The face field starts as an empty string for this user, so any other value means the
        // upload and the save have both finished.
        AppDriver.waitUntil(() -> !"".equals(server.state.find("users", "userId", "3").get("userFace")));
        String face = (String) server.state.find("users", "userId", "3").get("userFace");
        // The stored address must lie under the server's file route; the next line strips that
        // prefix to look up the stored file by its key.
        assertTrue(face, face.startsWith(server.baseUrl() + "qiniu/file/"));
        assertTrue(server.state.file(face.substring((server.baseUrl() + "qiniu/file/").length())) != null);
        // The app's in-memory user copy must carry the new face too, not only the server row.
        assertEquals(face, KtpApp.getInstance().getUser_2().getUserFace());
    }

    /** An avatar upload that fails (the server is gone) hides the loading and says so. */
    @Test
    public void failedAvatarUploadHidesLoading() throws Exception {
        MainActivity main = AppDriver.login("13800000003");
        Activity info = personalInfo(main);
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = pickAndCropAvatar(info);
        // The server is stopped only after the pick and crop screens are done, so the upload is
        // the request that fails.
        server.stop();
        // The crop result is delivered inside toastAfter, so the failure toast it raises can be
        // observed.
        AppDriver.toastAfter(() -> shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, null));
        AppDriver.waitUntil(() -> "头像上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // The hidden loading is checked by finding no ProgressBar anywhere in the window.
        assertNull(AppDriver.find(info.getWindow().getDecorView(), v -> v instanceof android.widget.ProgressBar));
    }

    /**
     * Picks an album picture as the avatar on the personal info page, and writes the cropped
     * picture where the crop screen was asked to. Returns the crop request, whose result is still
     * to come.
     */
    private static org.robolectric.shadows.ShadowActivity.IntentForResult pickAndCropAvatar(Activity info) throws Exception {
        info.findViewById(R.id.rl_head).performClick();
        // Lets the chooser appear before its album entry is clicked by text.
        AppDriver.settle();
        click(info, "相册选取");
        // The album request whose intent is later used to match the result.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        // startActivityForResult is recorded in both of Robolectric's started-activity queues, so
        // the plain queue is drained too and later reads are not handed this stale start.
        shadowOf(info).getNextStartedActivity();
        File photo = new File(info.getCacheDir(), "me.jpg");
        // A real 60×60 JPEG is written, so the app gets a decodable picture rather than an empty
        // file.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(60, 60, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // Delivers the album result with the file's URI as its data, in the form a gallery returns
        // it.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        AppDriver.settle();
        // After the settle, the app has answered the pick by starting the crop screen; that
        // request is taken here and drained from the plain queue on the next line.
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        shadowOf(info).getNextStartedActivity();
        // The crop request names its output file in MediaStore.EXTRA_OUTPUT, and the test plays
        // the crop screen by writing the photo there.
        android.net.Uri out = crop.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // Files.copy without REPLACE_EXISTING throws if the target already exists, so each call
        // needs a fresh output address.
        java.nio.file.Files.copy(photo.toPath(), new File(out.getPath()).toPath());
        return crop;
    }

    /** A verified user's real name is locked: the row opens no editor; the server refuses it too. */
    @Test
    public void verifiedNameIsLocked() {
        MainActivity main = AppDriver.login("13800000003");
        Activity info = personalInfo(main);
        // For a verified user the name row must open nothing.
        info.findViewById(R.id.rl_name).performClick();
        AppDriver.settle();
        // The click started no screen, so next() yields null.
        assertEquals(null, AppDriver.next());
        // The arrow that marks the row as editable is hidden as well.
        assertEquals(View.GONE, info.findViewById(R.id.iv_name_right).getVisibility());
        // Sends the name change straight to the server, without the UI, so the lock is proved on
        // the server side; the name value is percent-encoded UTF-8.
        String answer = post("api/user/editUserInfo", "u_id=3&name=%E7%8E%8B%E5%B0%8F%E8%8A%B3");
        assertTrue(answer, answer.contains("已实名认证，不能修改姓名"));
    }

    /** An unverified user sets the sex; an empty nickname is refused before it is sent. */
    @Test
    public void unverifiedUserSetsSexAndEmptyNicknameIsRefused() {
        // User 5 is the unverified user whose sex and nickname can be edited.
        MainActivity main = AppDriver.login("13800000005");
        Activity info = personalInfo(main);
        info.findViewById(R.id.rl_sex).performClick();
        Activity sex = AppDriver.next();
        // Chooses the woman option before confirming.
        sex.findViewById(R.id.rl_woman).performClick();
        click(sex, "确定");
        AppDriver.waitUntil(sex::isFinishing);
        returnResult(sex, info);
        // The server stores sex as the string code 2, which the info screen renders as the female
        // label.
        assertEquals("2", server.state.find("users", "userId", "5").get("sex"));
        assertEquals("女", ((TextView) info.findViewById(R.id.tv_sex)).getText().toString());

        // Waits out the toast throttle, or the empty-nickname toast could be dropped and the
        // assertion would read an older toast.
        pause();
        info.findViewById(R.id.rl_nick_name).performClick();
        Activity nick = AppDriver.next();
        ((EditText) nick.findViewById(R.id.et_name)).setText("  ");
        click(nick, "确定");
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // The editor stays open after the refusal, so the user can correct the name.
        assertFalse(nick.isFinishing());
        // Nothing was sent: the server still holds the old nickname.
        assertEquals("chenjie", server.state.find("users", "userId", "5").get("nickName"));
    }

    // ---------------------------------------------------------------- phone

    /** The new phone gets an SMS code (after the image code); with it the bound phone changes. */
    @Test
    public void changeBoundPhone() {
        MainActivity main = AppDriver.login("13800000004");
        Activity info = personalInfo(main);
        info.findViewById(R.id.rl_phone).performClick();
        Activity change = AppDriver.next();
        assertTrue(page(change) instanceof ChangeUserPhoneFragment);
        // The change screen shows the currently bound number.
        assertTrue(AppDriver.texts(change).contains("13800000004"));
        // The image code must be read before the SMS request, which needs it.
        String imageCode = imageCode();
        ((EditText) change.findViewById(R.id.edit_new_phone)).setText("13800000044");
        ((EditText) change.findViewById(R.id.edit_image_code)).setText(imageCode);
        // The server records the SMS code under the key sms: followed by the new number, which the
        // wait below polls for.
        change.findViewById(R.id.btn_get_sms_code).performClick();
        AppDriver.waitUntil(() -> server.state.codes.containsKey("sms:13800000044"));
        ((EditText) change.findViewById(R.id.edit_sms_code)).setText(server.state.codes.get("sms:13800000044"));
        // Lets the throttle window pass, so the success toast after the SMS request's toast is not
        // dropped.
        pause();
        change.findViewById(R.id.btn_commit).performClick();
        // The screen finishes only on success; the toast and the server row are checked after it.
        AppDriver.waitUntil(change::isFinishing);
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000044", server.state.find("users", "userId", "4").get("mobile"));
        // Only once the result is handed back does the info screen show the new number.
        returnResult(change, info);
        assertEquals("13800000044", ((TextView) info.findViewById(R.id.tv_phone)).getText().toString());
    }

    /** A wrong SMS code is refused with the server's message and the phone stays. */
    @Test
    public void wrongSmsCodeIsRefused() {
        MainActivity main = AppDriver.login("13800000004");
        Activity info = personalInfo(main);
        info.findViewById(R.id.rl_phone).performClick();
        Activity change = AppDriver.next();
        ((EditText) change.findViewById(R.id.edit_new_phone)).setText("13800000044");
        ((EditText) change.findViewById(R.id.edit_sms_code)).setText("000000");
        change.findViewById(R.id.btn_commit).performClick();
        AppDriver.settle();
        // The toast carries the server's refusal message.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The screen stays open and the number stays, so a retry is possible.
        assertFalse(change.isFinishing());
        assertEquals("13800000004", server.state.find("users", "userId", "4").get("mobile"));
        // Waits out the toast throttle before the next check raises its own toast.
        pause();
        // the current number is no new number
        ((EditText) change.findViewById(R.id.edit_new_phone)).setText("13800000004");
        ((EditText) change.findViewById(R.id.edit_image_code)).setText("1234");
        change.findViewById(R.id.btn_get_sms_code).performClick();
        // This refusal happens on the device: it is asserted right after the click with no settle
        // in between.
        assertEquals("新手机号与当前手机号相同", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- privacy and notices

    /** Settings, privacy: a switch turned off is stored on the server; notices keep sound locally. */
    @Test
    public void privacyAndNotificationSwitches() {
        MainActivity main = AppDriver.login("13800000003");
        Activity settings = settings(main);
        settings.findViewById(R.id.siv_privacy).performClick();
        Activity privacy = AppDriver.next();
        assertTrue(page(privacy) instanceof PrivacySettingFragment);
        View nearby = privacy.findViewById(R.id.switch_nearby);
        // Waiting until the switch reads as opened ensures the server's current setting is applied
        // before it is toggled.
        AppDriver.waitUntil(() -> ((com.evvodex.project.view.SwitchItemView) nearby).isOpened());
        // The click goes to the inner switch_view, the part of SwitchItemView that holds the
        // listener.
        nearby.findViewById(R.id.switch_view).performClick();
        AppDriver.settle();
        // Only the nearby flag flips; the mobile-to-friend flag on the next line stays true, so
        // the toggle writes a single field.
        assertEquals(false, server.state.find("users", "userId", "3").get("showInNearby"));
        assertEquals(true, server.state.find("users", "userId", "3").get("showMobileToFriend"));

        settings.findViewById(R.id.siv_notice).performClick();
        Activity notice = AppDriver.next();
        // The top block of the notice screen is hidden.
        assertEquals(View.GONE, notice.findViewById(R.id.ll_top).getVisibility());
        notice.findViewById(R.id.switch_voice).findViewById(R.id.switch_view).performClick();
        // The sound switch is stored in local preferences; reading with false as default makes a
        // missing key fail the test.
        assertTrue(KtpApp.getInstance().getPreferenceConfig().getBoolean("notify_sound", false));
    }

    // ---------------------------------------------------------------- settings and cache

    /** Settings shows the cache size; clearing it empties the cache folders. */
    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        MainActivity main = AppDriver.login("13800000003");
        File cache = new File(AppDriver.app().getCacheDir(), "img");
        cache.mkdirs();
        // 3 MiB of zeros in an img folder under the internal cache.
        java.nio.file.Files.write(new File(cache, "a.jpg").toPath(), new byte[3 * 1024 * 1024]);
        // A further 1 MiB in the external cache, so the size shown must count both folders.
        java.nio.file.Files.write(new File(AppDriver.app().getExternalCacheDir(), "b.tmp").toPath(), new byte[1024 * 1024]);
        Activity settings = settings(main);
        com.evvodex.project.view.SettingItemView item = settings.findViewById(R.id.siv_cache);
        // 3 MiB plus 1 MiB gives 4 MiB; startsWith leaves the exact decimals and unit to the
        // formatting.
        assertTrue(item.getSummaryText(), item.getSummaryText().startsWith("4.0"));
        item.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 0.00M is the summary once both folders are empty; waiting on it also waits for the
        // clearing to finish.
        AppDriver.waitUntil(() -> "0.00M".equals(item.getSummaryText()));
        assertFalse(new File(cache, "a.jpg").exists());
        // getExternalCacheDir may be null and File.list() returns null for a missing folder; both
        // count as nothing left.
        String[] left = AppDriver.app().getExternalCacheDir() == null ? new String[0] : AppDriver.app().getExternalCacheDir().list();
        assertEquals(0, left == null ? 0 : left.length);
    }

    // ---------------------------------------------------------------- feedback

    /** Settings, feedback with a screenshot: the picture is uploaded and the feedback stored with it. */
    @Test
    public void feedbackWithScreenshot() throws Exception {
        MainActivity main = AppDriver.login("13800000003");
        Activity settings = settings(main);
        settings.findViewById(R.id.siv_feedback).performClick();
        Activity feedback = AppDriver.next();
        // A longer settle lets the feedback page finish setting up before typing.
        AppDriver.settle(200);
        ((EditText) feedback.findViewById(R.id.edit_feedback_content)).setText("考勤页面加载太慢");
        // Eight characters typed out of a 400 limit; the counter counts characters, not bytes.
        assertEquals("8 / 400", ((TextView) feedback.findViewById(R.id.tv_text_count)).getText().toString());
        // The add button sits inside the photo picker view, so it is found within it.
        feedback.findViewById(R.id.phone_select_view).findViewById(R.id.iv_add).performClick();
        AppDriver.settle();
        click(feedback, "相册选取");
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(feedback).getNextStartedActivityForResult();
        // Drains the duplicate start from the plain queue, as in pickAndCropAvatar.
        shadowOf(feedback).getNextStartedActivity();
        File shot = new File(feedback.getCacheDir(), "shot.jpg");
        // A small real JPEG, so the picked file can be read as an image.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", shot);
        shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(shot)));
        AppDriver.settle();
        // The submit text sits in the title bar, so commit climbs to its click listener.
        commit(feedback);
        AppDriver.waitUntil(feedback::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        // The newest feedbacks row is the one this test added.
        Map<String, Object> row = last("feedbacks");
        assertEquals("考勤页面加载太慢", row.get("content"));
        assertEquals("3", row.get("userId"));
        String pic = (String) row.get("pics");
        // The screenshot must have been uploaded under the images/pic path before the feedback was
        // stored.
        assertTrue(pic, pic.startsWith(server.baseUrl() + "qiniu/file/images/pic/"));
        // The uploaded file itself is present in the server's storage.
        assertTrue(server.state.file(pic.substring((server.baseUrl() + "qiniu/file/").length())) != null);
    }

    /** An empty feedback is not sent. */
    @Test
    public void emptyFeedbackIsNotSent() {
        MainActivity main = AppDriver.login("13800000003");
        Activity settings = settings(main);
        settings.findViewById(R.id.siv_feedback).performClick();
        Activity feedback = AppDriver.next();
        // Submitting with nothing typed.
        commit(feedback);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // No row means the refusal came before any request.
        assertTrue(server.state.table("feedbacks").isEmpty());
    }

    /** The profile introduction is edited on the feedback page in its profile form. */
    @Test
    public void introductionShowsInProfileAndMePage() {
        MainActivity main = AppDriver.login("13800000003");
        // The me fragment is kept so its introduction text can be read at the end.
        MeFragment me = (MeFragment) AppDriver.selectTab(main, 4);
        Activity info = personalInfo(main);
        info.findViewById(R.id.rl_personal_profile).performClick();
        Activity edit = AppDriver.next();
        // The feedback page is reused for the introduction with its photo picker hidden.
        assertEquals(View.GONE, edit.findViewById(R.id.phone_select_view).getVisibility());
        EditText text = edit.findViewById(R.id.edit_feedback_content);
        // It opens filled with the current introduction.
        assertEquals("钢筋工，五年经验", text.getText().toString());
        text.setText("钢筋班组长，可带班");
        commit(edit);
        AppDriver.waitUntil(edit::isFinishing);
        // The info screen gets the editor's result, as in the nickname test.
        returnResult(edit, info);
        assertEquals("钢筋班组长，可带班", server.state.find("users", "userId", "3").get("personalProfile"));
        // The me page shows the introduction in its tv_mobile view.
        assertEquals("钢筋班组长，可带班", ((TextView) me.getView().findViewById(R.id.tv_mobile)).getText().toString());
        // User 3 starts with 300 points; the profile task adds 5, giving 305.
        assertEquals("the profile task's points", 305, ((Number) server.state.find("users", "userId", "3").get("integral")).intValue());
    }

    // ---------------------------------------------------------------- about

    /** About opens the introduction article from the server and the introduction video. */
    @Test
    public void aboutArticleAndIntroductionVideo() {
        MainActivity main = AppDriver.login("13800000003");
        Activity settings = settings(main);
        settings.findViewById(R.id.siv_about).performClick();
        Activity about = AppDriver.next();
        AppDriver.settle(200);
        // Opens the function introduction article from the about screen.
        click(about, "功能介绍");
        Activity article = AppDriver.next();
        // The article title arrives from the server, so the test waits for it before checking the
        // body.
        AppDriver.waitUntil(() -> AppDriver.texts(article).contains("建信开太平功能介绍"));
        assertTrue(AppDriver.texts(article).toString(), AppDriver.texts(article).contains("考勤、工资、招工找活、在线教育，一个APP全搞定。"));

        // The about screen stays open under the article, so its video entry can still be clicked.
        click(about, "介绍视频");
        Activity video = AppDriver.next();
        AppDriver.settle(300);
        cn.jzvd.Jzvd player = video.findViewById(R.id.videoplayer);
        // jzDataSource is null until the player has been given its address.
        AppDriver.waitUntil(() -> player.jzDataSource != null);
        // The introduction video is served from the server's education video path.
        assertEquals(server.baseUrl() + "education/video/ktp-intro.mp4", player.jzDataSource.getCurrentUrl().toString());
    }

    // ---------------------------------------------------------------- articles

    /** Knowledge lists the server's articles; a search narrows it; an article opens in full. */
    @Test
    public void knowledgeSearchAndArticle() {
        MainActivity main = AppDriver.login("13800000003");
        MeFragment me = (MeFragment) AppDriver.selectTab(main, 4);
        // The knowledge row opens the article list.
        me.getView().findViewById(R.id.siv_knowledge).performClick();
        Activity list = AppDriver.next();
        AppDriver.waitUntil(() -> AppDriver.texts(list).contains("高处作业安全须知"));
        // Help articles come from the same list source under another type, so they must not show
        // here.
        assertFalse("help articles are another type", AppDriver.texts(list).contains("如何加入项目"));
        // The search box is the first EditText inside filter_tabview.
        EditText search = findEdit(list.findViewById(R.id.filter_tabview));
        search.setText("钢筋");
        // The safety article vanishing shows the filter applied; the rebar article must stay.
        AppDriver.waitUntil(() -> !AppDriver.texts(list).contains("高处作业安全须知"));
        assertTrue(AppDriver.texts(list).contains("钢筋绑扎要点"));
        // Opening the article loads its full text from the server.
        click(list, "钢筋绑扎要点");
        Activity article = AppDriver.next();
        AppDriver.waitUntil(() -> AppDriver.texts(article).contains("绑扎搭接长度应符合设计要求，接头应错开。"));
        // The article view also shows the author line.
        assertTrue(AppDriver.texts(article).contains("作者：技术部"));
    }

    /** The help centre shows the help articles. */
    @Test
    public void helpCentre() {
        MainActivity main = AppDriver.login("13800000003");
        MeFragment me = (MeFragment) AppDriver.selectTab(main, 4);
        // The help row opens the same kind of list with the help type.
        me.getView().findViewById(R.id.siv_help).performClick();
        Activity list = AppDriver.next();
        AppDriver.waitUntil(() -> AppDriver.texts(list).contains("忘记密码怎么办"));
        // Knowledge articles must not show among the help ones.
        assertFalse(AppDriver.texts(list).contains("钢筋绑扎要点"));
    }

    // ---------------------------------------------------------------- project files

    /** My files lists the project's files; a chosen one is downloaded into the files folder. */
    @Test
    public void downloadedFileLandsInTheFolder() {
        MainActivity main = AppDriver.login("13800000003");
        // Opens the my-files page directly through showSimpleBack.
        com.evvodex.project.util.ViewUtil.showSimpleBack(main, com.evvodex.project.common.SimpleBackPage.MYFILE);
        Activity files = AppDriver.next();
        AppDriver.waitUntil(() -> AppDriver.texts(files).contains("安全生产管理制度"));
        // Only the logged-in user's project files are listed.
        assertFalse("a file of another project", AppDriver.texts(files).contains("城南学校施工合同"));
        click(files, "安全生产管理制度");
        // One of the two listed files is selected.
        assertEquals("1/2", ((TextView) files.findViewById(R.id.tv_selected)).getText().toString());
        files.findViewById(R.id.tv_download).performClick();
        // The file is saved under its server name in the app's external my-files folder.
        File file = new File(KtpApp.getExternMyFilesDir(), "safety-rules.txt");
        AppDriver.waitUntil(file::exists);
        // The file can exist before the download ends, so the test also waits for the download
        // record keyed by the file's address to reach state 3 before reading it.
        AppDriver.waitUntil(() -> com.evvodex.project.logic.database.Data.DownloadInfo.restoreWithTaskId(files,
                server.baseUrl() + "files/701/safety-rules.txt").getState() == 3);
        assertTrue(read(file).contains("进入施工现场必须戴安全帽"));
        View row = find(files.getWindow().getDecorView(), "安全生产管理制度");
        // Climbs from the title text to the row directly under the RecyclerView, so the icons
        // checked belong to this row only.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        // A downloaded row shows its state icon instead of a checkbox.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_state).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.checkbox).getVisibility());
    }

    // ---------------------------------------------------------------- invitations

    /** The invitation page shows my place and the top inviters; a friend who registers counts. */
    @Test
    public void invitationRanking() {
        MainActivity main = AppDriver.login("13800000003");
        MeFragment me = (MeFragment) AppDriver.selectTab(main, 4);
        me.getView().findViewById(R.id.siv_share_ktp).performClick();
        Activity share = AppDriver.next();
        AppDriver.waitUntil(() -> AppDriver.texts(share).contains("zhangwei"));
        List<String> texts = AppDriver.texts(share);
        // Before the new friend, the user is unranked and the list shows inviters with 2 and 1
        // invitations.
        assertTrue(texts.toString(), texts.contains("未上榜") && texts.contains("已邀请2人") && texts.contains("已邀请1人"));
        // the friend opens the shared page, leaves the phone and registers with it
        String page = browse(server.baseUrl() + "share.jsp?uid=3", "mobile=13900000011");
        assertTrue(page, page.contains("已接受邀请"));
        // Registration with the same mobile makes the invitation count.
        post("api/shareAndInvite/updateCommitRegisterByMobile", "mobile=13900000011");
        // Reopening reloads the ranking from the server.
        Activity again = reopen(share, me.getView().findViewById(R.id.siv_share_ktp));
        // Rank 3 shows the counted invitation placed the user on the board.
        AppDriver.waitUntil(() -> AppDriver.texts(again).contains("我的排名：3"));
        assertTrue(AppDriver.texts(again).toString(), AppDriver.texts(again).contains("已邀请1人"));
    }

    // ---------------------------------------------------------------- push inbox

    /** The message icon opens the push messages kept on the device; reading marks them read. */
    @Test
    public void pushInbox() {
        MainActivity main = AppDriver.login("13800000003");
        // The first message targets article 602, the second an h5 page address on the server.
        message("安全月活动", "article", "602");
        message("四月工资已发放", "h5", server.baseUrl() + "api/advertise/me/1");
        // Both delivered messages are stored on the device as unread.
        assertEquals(2, com.evvodex.project.logic.database.Data.Message.getUnreadCount(main));
        // The message icon is the DiyMenuView; a view inside it with a click listener gets the
        // click.
        View icon = find(main.getWindow().getDecorView(), v -> v instanceof com.evvodex.project.view.DiyMenuView);
        find(icon, View::hasOnClickListeners).performClick();
        Activity inbox = AppDriver.next();
        AppDriver.waitUntil(() -> AppDriver.texts(inbox).contains("安全月活动"));
        assertTrue(AppDriver.texts(inbox).contains("四月工资已发放"));
        // Opening the inbox marks every message read.
        assertEquals(0, com.evvodex.project.logic.database.Data.Message.getUnreadCount(main));
        click(inbox, "安全月活动");
        Activity article = AppDriver.next();
        // The article message opens the server article with that id.
        AppDriver.waitUntil(() -> AppDriver.texts(article).contains("夏季防暑降温常识"));
    }

    // ---------------------------------------------------------------- points

    /** My points shows the balance and tasks; the ranking and the records come from the server. */
    @Test
    public void pointsTasksRankingRecords() {
        MainActivity main = AppDriver.login("13800000003");
        MeFragment me = (MeFragment) AppDriver.selectTab(main, 4);
        // The points row opens my points.
        me.getView().findViewById(R.id.siv_integral).performClick();
        Activity points = AppDriver.next();
        AppDriver.waitUntil(() -> AppDriver.texts(points).contains("完善昵称"));
        List<String> texts = AppDriver.texts(points);
        // Balance 300, the verified tag, and the check-in task already done once of once.
        assertTrue(texts.toString(), texts.contains("300") && texts.contains("已认证") && texts.contains("去打卡(1/1)"));
        click(points, "积分排行");
        // A long settle lets the ranking's delayed load finish before it is read.
        AppDriver.settle(1600);
        texts = AppDriver.texts(points);
        // Higher points list first: 300 before 120.
        assertTrue(texts.toString(), texts.indexOf("wangfang") < texts.indexOf("liqiang"));
        assertTrue(texts.toString(), texts.contains("300分") && texts.contains("120分"));
        click(points, "积分任务");
        // The unfinished profile task, shown as 0/1, leads to the personal info screen.
        click(points, "去完善(0/1)");
        assertTrue(page(AppDriver.next()) instanceof MyPersonalInfoFragment);

        // The records screen opens from the options menu item.
        shadowOf(points).clickMenuItem(R.id.menu_my_integral_record);
        Activity records = AppDriver.next();
        AppDriver.waitUntil(() -> AppDriver.texts(records).contains("实名认证"));
        // The records list the verification reward of 20 points.
        assertTrue(AppDriver.texts(records).toString(), AppDriver.texts(records).contains("+20") && AppDriver.texts(records).contains("2026-03"));
    }

    /** Going back to the tasks before the ranking's delayed refresh keeps the task rows. */
    @Test
    public void backToTasksBeforeTheRankingRefresh() {
        MainActivity main = AppDriver.login("13800000003");
        MeFragment me = (MeFragment) AppDriver.selectTab(main, 4);
        me.getView().findViewById(R.id.siv_integral).performClick();
        Activity points = AppDriver.next();
        AppDriver.waitUntil(() -> AppDriver.texts(points).contains("完善昵称"));
        click(points, "积分排行");
        // Switches back to the tasks before the ranking's delayed refresh has fired.
        click(points, "积分任务");
        // Lets that refresh fire; the task rows must remain and no ranking score may appear.
        AppDriver.settle(1600);
        List<String> texts = AppDriver.texts(points);
        assertTrue(texts.toString(), texts.contains("完善昵称") && !texts.contains("300分"));
    }

    // ---------------------------------------------------------------- points activities

    /** A points activity opens its page; exchanging there takes the points and shows in the records. */
    @Test
    public void exchangePoints() {
        MainActivity main = AppDriver.login("13800000003");
        // Tab index 3 holds the discover entries, including the points activities.
        AppDriver.selectTab(main, 3);
        click(main, "积分活动");
        Activity acts = AppDriver.next();
        AppDriver.waitUntil(() -> AppDriver.texts(acts).contains("劳保手套一副"));
        // The activity list shows the balance of 300.
        assertTrue(AppDriver.texts(acts).contains("300"));
        View row = find(acts.getWindow().getDecorView(), "劳保手套一副");
        // findViewById also checks the view itself, so the climb stops at the first ancestor
        // holding this row's confirm button.
        while (row.findViewById(R.id.btn_confirm) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.btn_confirm).performClick();
        Activity web = AppDriver.next();
        // The activity page is a web view, so its loaded address is read from the shadow WebView.
        String url = loadedUrl(web);
        assertTrue(url, url.startsWith(server.baseUrl() + "integralact/page?id=92"));
        // A null form makes browse send a GET, which shows the price of 50 points.
        assertTrue(browse(url, null).contains("需要50积分"));
        // the page's button
        assertTrue(browse(url, "").contains("兑换成功，剩余积分250"));
        // 300 − 50 = 250 is stored on the server.
        assertEquals(250, ((Number) server.state.find("users", "userId", "3").get("integral")).intValue());
        click(acts, "兑换记录");
        Activity used = AppDriver.next();
        // The exchange shows as a −50 record.
        AppDriver.waitUntil(() -> AppDriver.texts(used).contains("-50"));
        assertTrue(AppDriver.texts(used).contains("劳保手套一副"));
    }

    /** More points than one has, and a sold-out activity, are refused on the page. */
    @Test
    public void exchangeRefusals() {
        MainActivity main = AppDriver.login("13800000004");
        // Opens the points activities directly, without the discover tab.
        com.evvodex.project.fragment.IntegralActiveFragment.launch(main);
        Activity acts = AppDriver.next();
        AppDriver.waitUntil(() -> AppDriver.texts(acts).contains("安全帽一顶"));
        // browse sends no token of its own, so the device token goes into the address.
        String token = Device.getInstance().getToken();
        // User 4 cannot afford activity 93.
        assertTrue(browse(server.baseUrl() + "integralact/page?id=93&token=" + token, "").contains("积分不足"));
        // Raising the balance to 500 on the server lets the next exchange go through.
        server.state.find("users", "userId", "4").put("integral", 500);
        assertTrue(browse(server.baseUrl() + "integralact/page?id=93&token=" + token, "").contains("兑换成功"));
        // The one successful exchange used up the activity.
        assertTrue(browse(server.baseUrl() + "integralact/page?id=93&token=" + token, "").contains("已兑完"));
        // 500 − 300 shows the exchange took 200 points and the sold-out refusal took none.
        assertEquals(300, ((Number) server.state.find("users", "userId", "4").get("integral")).intValue());
    }

    // ---------------------------------------------------------------- discover

    /** The discover tab's mall entry opens the partner mall page with the user's mobile. */
    @Test
    public void discoverOpensTheMall() {
        MainActivity main = AppDriver.login("13800000003");
        AppDriver.selectTab(main, 3);
        List<String> texts = AppDriver.texts(main);
        // Discover offers the three entries the test then uses.
        assertTrue(texts.toString(), texts.contains("工友圈") && texts.contains("在线教育") && texts.contains("品质生活"));
        click(main, "品质生活");
        Activity web = AppDriver.next();
        String url = loadedUrl(web);
        // The mall address carries the user's mobile as a query parameter.
        assertEquals(server.baseUrl() + "api/mshmall/url?mobile=13800000003", url);
        String mall = browse(url, null);
        // The mall page the server returns shows the member's mobile.
        assertTrue(mall, mall.contains("劳保鞋") && mall.contains("会员 13800000003"));
        // Opening the mall sets this preference flag to true.
        assertTrue((Boolean) com.evvodex.project.util.SharedPrefenencesUtils.getInstance(main)
                .getData("com.evvodex.project.INTENT_HAS_LOOD_SHOP3", false));
    }

    // ---------------------------------------------------------------- training videos

    /** Training videos by type; a video's like counts once; a comment is stored and listed. */
    @Test
    public void videoLikeCountsOnceAndComment() {
        MainActivity main = AppDriver.login("13800000003");
        AppDriver.selectTab(main, 3);
        click(main, "在线教育");
        Activity train = AppDriver.next();
        AppDriver.waitUntil(() -> AppDriver.texts(train).contains("钢筋绑扎实操"));
        // Videos are grouped by type, with the skills training label shown.
        assertTrue(AppDriver.texts(train).contains("技能培训"));
        click(train, "安全帽的正确佩戴");
        Activity detail = AppDriver.next();
        AppDriver.waitUntil(() -> AppDriver.texts(detail).contains("讲得很清楚"));
        // The detail screen shows how many have studied the video.
        assertTrue(AppDriver.texts(detail).toString(), AppDriver.texts(detail).contains("累计12人学过"));
        TextView likes = detail.findViewById(R.id.tv_like_count);
        // The video starts with 2 likes.
        assertEquals("2", likes.getText().toString());
        detail.findViewById(R.id.ll_like).performClick();
        // One like from the UI raises it to 3.
        AppDriver.waitUntil(() -> "3".equals(likes.getText().toString()));
        // the same user's like again (another device) still counts once
        String answer = post("api/education/videoLike", "id=41&userId=3&status=1");
        // The reply's vLike field is matched as raw JSON text.
        assertTrue(answer, answer.contains("\"vLike\":3"));

        ((EditText) detail.findViewById(R.id.et_input)).setText("学到了");
        // Sending adds the comment to the list shown on screen.
        detail.findViewById(R.id.tv_send).performClick();
        AppDriver.waitUntil(() -> AppDriver.texts(detail).contains("学到了"));
        // One comment existed before, so the count is now 2.
        assertTrue(AppDriver.texts(detail).contains("2条评论"));
        // The server stored the newest comment with this text.
        assertEquals("学到了", last("videoComments").get("content"));
    }

    /** Loading past the last full page of comments keeps the comment count. */
    @Test
    public void commentCountStaysAfterTheLastPage() {
        // Nine comments from user 2 on video 41, one second apart; with the existing one the video
        // has 10.
        for (int i = 1; i <= 9; i++) {
            server.state.insert("videoComments", "commentId", row("videoId", "41", "userId", "2",
                    "content", "评论" + i, "time", "2026-05-04 20:00:0" + i));
        }
        MainActivity main = AppDriver.login("13800000003");
        AppDriver.selectTab(main, 3);
        click(main, "在线教育");
        Activity train = AppDriver.next();
        AppDriver.waitUntil(() -> AppDriver.texts(train).contains("钢筋绑扎实操"));
        click(train, "安全帽的正确佩戴");
        Activity detail = AppDriver.next();
        // The last seeded comment showing means the first page has loaded.
        AppDriver.waitUntil(() -> AppDriver.texts(detail).contains("评论9"));
        assertTrue(AppDriver.texts(detail).toString(), AppDriver.texts(detail).contains("10条评论"));
        ((com.evvodex.project.fragment.TrainVideoDetailFragment) page(detail)).loadMore();
        AppDriver.settle(1000);
        // The empty page must leave the count at 10.
        assertTrue(AppDriver.texts(detail).toString(), AppDriver.texts(detail).contains("10条评论"));
    }

    /** The search page (the training menu's search) finds videos by a word of their name. */
    @Test
    public void searchVideos() {
        MainActivity main = AppDriver.login("13800000003");
        // Opens the training screen directly.
        com.evvodex.project.fragment.DiscoverTrainFragment.launch(main);
        Activity train = AppDriver.next();
        // The search page opens from the training screen's menu.
        shadowOf(train).clickMenuItem(R.id.menu_search);
        Activity search = AppDriver.next();
        findEdit(search.findViewById(R.id.filter_tabview)).setText("脚手架");
        AppDriver.waitUntil(() -> AppDriver.texts(search).contains("脚手架搭设规范"));
        // Videos without the word in their name are left out.
        assertFalse(AppDriver.texts(search).contains("安全帽的正确佩戴"));
    }

    // ---------------------------------------------------------------- business cooperation, short video

    /** The business-cooperation page is a page under construction. */
    @Test
    public void businessCooperationPage() {
        MainActivity main = AppDriver.login("13800000003");
        // Opens the business cooperation page directly through showSimpleBack.
        com.evvodex.project.util.ViewUtil.showSimpleBack(main, com.evvodex.project.common.SimpleBackPage.BUSINESS_COOPERATION);
        Activity page = AppDriver.next();
        assertTrue(AppDriver.texts(page).contains("商务合作"));
        // The building picture marks the page as under construction.
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_building).getVisibility());
    }

    /** A short video plays full screen from its address. */
    @Test
    public void playShortVideoFullScreen() {
        MainActivity main = AppDriver.login("13800000003");
        String url = server.baseUrl() + "education/video/rebar.mp4";
        // Starts the player with the video address; the last argument is false.
        com.evvodex.project.activity.VideoPlayActivity.lauch(main, url, false);
        Activity play = AppDriver.next();
        cn.jzvd.Jzvd player = play.findViewById(R.id.videoplayer);
        assertEquals(url, player.jzDataSource.getCurrentUrl().toString());
        // The player loops the short video.
        assertTrue(player.jzDataSource.looping);
        play.findViewById(R.id.v_view).performClick();
        // Tapping v_view closes the player.
        assertTrue(play.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    /** Settings, opened from the me page. */
    private static Activity settings(MainActivity main) {
        // The me tab is selected first, since the settings entry lives on it.
        MeFragment me = (MeFragment) AppDriver.selectTab(main, 4);
        me.getView().findViewById(R.id.siv_message).performClick();
        Activity settings = AppDriver.next();
        // Fails early if the siv_message row stops opening MessageSettingActivity.
        assertTrue(settings instanceof MessageSettingActivity);
        return settings;
    }

    /** The profile page, opened from the me page's head. */
    private static Activity personalInfo(MainActivity main) {
        MeFragment me = (MeFragment) AppDriver.selectTab(main, 4);
        me.getView().findViewById(R.id.fl_head).performClick();
        Activity info = AppDriver.next();
        // A short settle lets the info screen fill before it is used.
        AppDriver.settle(200);
        return info;
    }

    /**
     * The fragment a SimpleBackActivity shows, found by the tag simple_back_page; null if none has
     * that tag.
     */
    private static Fragment page(Activity a) {
        // The activity's string is the failure message, naming what opened instead.
        assertTrue(String.valueOf(a), a instanceof SimpleBackActivity);
        return ((SimpleBackActivity) a).getSupportFragmentManager().findFragmentByTag("simple_back_page");
    }

    /** Hands the finished screen's result to the screen that started it. */
    private static void returnResult(Activity child, Activity parent) {
        // The child's own start intent is the key receiveResult matches against the parent's
        // pending request; the code and data are those the child set.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppDriver.settle();
    }

    /** The image code the server drew for this device's token, loaded as the screen's image does. */
    private String imageCode() {
        String token = Device.getInstance().getToken();
        // The server files the image code under img: followed by the token, once the screen has
        // loaded its image.
        AppDriver.waitUntil(() -> server.state.codes.containsKey("img:" + token));
        return server.state.codes.get("img:" + token);
    }

    /** A POST to the backend replacement with this device's token, as another client would send it. */
    private String post(String path, String form) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The token comes first, so form must not start with an ampersand; the body is UTF-8.
            c.getOutputStream().write(("token=" + Device.getInstance().getToken() + "&" + form).getBytes("UTF-8"));
            // getInputStream throws for an error status, and the IOException is rethrown
            // unchecked, failing the test.
            try (java.io.InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Clicks the visible view showing exactly this text (or its nearest clickable parent). */
    private static void click(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        // The AssertionError lists every text on screen to show what was there instead.
        if (v == null) {
            throw new AssertionError("no '" + text + "' in " + AppDriver.texts(a));
        }
        // Climbs until a view is clickable or the parent is no longer a View, so a text inside a
        // clickable row clicks the row.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Settles after the click, so the screen it opens or the request it sends has run.
        AppDriver.settle();
    }
    /** ToastUtil drops a toast within 2 s of the last one. */
    private static void pause() {
        try {
            // 2100 ms is 100 ms past the 2 s throttle window.
            Thread.sleep(2100);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of swallowing it.
            Thread.currentThread().interrupt();
        }
    }

    /** Clicks the submit text the page put into the title bar. */
    private static void commit(Activity a) {
        View v = a.findViewById(R.id.tv_commit);
        // tv_commit may not carry the listener itself, so this climbs to the first ancestor that
        // does.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppDriver.settle();
    }

    /** Closes the screen and opens it again through its entry. */
    private static Activity reopen(Activity screen, View entry) {
        // The old screen is finished first, so next() returns the fresh one opened by the entry's
        // click.
        screen.finish();
        entry.performClick();
        return AppDriver.next();
    }

    /** Stores a push message as the push receiver does. */
    /** A push notification delivered by the JPush stand-in (the app's receiver stores it). */
    private static void message(String title, String pageType, String param) {
        // The title is passed as both title and content; the JSON extras carry the target type and
        // id the inbox uses when a message is opened.
        cn.jpush.android.api.JPushInterface.deliverStubNotification(AppDriver.app(), title, title,
                "{\"messageType\":\"" + pageType + "\",\"messageId\":\"" + param + "\"}", false);
        // Settles so the app's receiver has stored the message before the test reads the count.
        AppDriver.settle();
    }

    /** The address the page's web view loaded. */
    private static String loadedUrl(Activity web) {
        // The first WebView in the window is taken.
        android.webkit.WebView view = (android.webkit.WebView) find(web.getWindow().getDecorView(), v -> v instanceof android.webkit.WebView);
        // Robolectric's shadow records the last address given to the WebView.
        return shadowOf(view).getLastLoadedUrl();
    }

    /** What a browser gets for the address: a GET, or a POST of form when given. */
    private static String browse(String url, String form) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            // Null sends a GET; any other form, even an empty one, sends a POST.
            if (form != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                c.getOutputStream().write(form.getBytes("UTF-8"));
            }
            try (java.io.InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            // Rethrown unchecked, so a failing request fails the test.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Last element of the list the server state returns for a table.
     */
    private Map<String, Object> last(String table) {
        List<Map<String, Object>> rows = server.state.table(table);
        // An empty table throws IndexOutOfBoundsException here.
        return rows.get(rows.size() - 1);
    }

    private static String read(File f) {
        try {
            // Reads the whole file as UTF-8 text.
            return new String(java.nio.file.Files.readAllBytes(f.toPath()), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static EditText findEdit(View root) {
        // The first EditText under root, or whatever find returns when there is none.
        return (EditText) find(root, v -> v instanceof EditText);
    }
}
