/*
 * Robolectric tests that drive the chat screens end to end and check what the user sees and what
 * the IM client stores. Most tests log in as the account whose id is "1" through AppDriver, open a
 * screen, and act on its views. They let the UI finish work with AppDriver.settle, then check
 * views, toasts, notifications or the conversations kept by EMClient. Other accounts take part
 * through the as helper, which briefly switches the client's logged-in user, so a message sent in
 * one test step can be read back as its receiver. Risk warnings, warn settings and project teams
 * are changed directly in AppDriver.server().state, and the tests then check how the app reacts.
 */
package com.evvodex.project;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvodex.project.activity.ChatActivity;
import com.evvodex.project.activity.MainActivity;
import com.evvodex.project.bean.ChatTransparentMsgBean;
import com.evvodex.project.fragment.ConversationListFragment;
import com.evvodex.project.fragment.WarnSettingFragment;
import com.evvodex.project.sdk.im.EaseAtMessageHelper;
import com.evvodex.project.sdk.im.ImClient;
import com.evvodex.project.sdk.im.ImGroupHelper;
import com.evvodex.project.bean.User;
import com.evvodex.project.support.AppDriver;
import com.evvodex.project.util.IMUtil;
import com.evvodex.project.view.SwitchItemView;
import com.evvodex.project.util.MD5Util;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.ImServerApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.ChatApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static com.evvodex.project.support.AppDriver.find;

/** Chat part: conversations, one-to-one and group chat, locations, files, forwarding, risk warnings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ChatTest {

    /**
     * Runs before every test, so each test starts from what AppDriver.backend() sets up rather
     * than from an earlier test's data.
     */
    @Before
    public void setUp() {
        AppDriver.backend();
    }

    /** Another account acts in the IM stand-in: logs in as it (registering it first), runs, logs out. */
    private static void as(String userId, Runnable action) {
        // The password is always MD5 of the user id, and the restore login below relies on the
        // same rule.
        try {
            // A failure here is ignored on purpose, because most ids used by the tests are
            // registered already and a second registration throws.
            EMClient.getInstance().createAccount(userId, MD5Util.MD5(userId));
        } catch (Exception e) {
            // already registered
        }
        // The current user is remembered before logging out, so the test can go back to the app's
        // own account afterwards.
        String current = EMClient.getInstance().getCurrentUser();
        // The switch happens in a fixed order: log out, log in as the other user, run the action,
        // log out, then log back in. Skipping the first logout would run the action with two users
        // mixed.
        EMClient.getInstance().logout(true);
        EMClient.getInstance().login(userId, MD5Util.MD5(userId), null);
        action.run();
        EMClient.getInstance().logout(true);
        // If nobody was logged in, for example before AppDriver.login, the client is left logged
        // out after the action.
        if (current != null) {
            EMClient.getInstance().login(current, MD5Util.MD5(current), null);
        }
        // Lets the app process whatever the other account's action delivered before the test goes
        // on.
        AppDriver.settle();
    }

    /**
     * Sends as whoever is logged in. The myUserName attribute carries the sender's display name,
     * which the conversation list later shows.
     */
    private static void sendText(String to, String text, String myUserName) {
        EMMessage m = EMMessage.createTxtSendMessage(text, to);
        m.setAttribute("myUserName", myUserName);
        EMClient.getInstance().chatManager().sendMessage(m);
    }

    /**
     * Reads the other side's unread count by switching to that account. The count is returned
     * through a one-element array because a lambda cannot assign a local variable.
     */
    private static int unreadOf(String userId, String withId) {
        int[] n = new int[1];
        as(userId, () -> {
            EMConversation c = EMClient.getInstance().chatManager().getConversation(withId);
            // A user who never got a message has no conversation, which counts as 0 here.
            n[0] = c == null ? 0 : c.getUnreadMsgCount();
        });
        return n[0];
    }

    @Test
    public void conversationsShowLastMessageAndUnreadCount() {
        // The message is sent before the app's user logs in, so it arrives as an unread message
        // waiting in conversation "2".
        as("2", () -> sendText("1", "明早七点集合", "李强"));
        MainActivity main = AppDriver.login("13800000001");
        ConversationListFragment.launch(main);
        Activity list = AppDriver.next();
        AppDriver.settle(500);
        // The row view is two levels above the text view, and the unread badge is looked up inside
        // it.
        View item = (View) find(list.getWindow().getDecorView(), "明早七点集合").getParent().getParent();
        assertTrue(AppDriver.texts(list).contains("李强"));
        assertEquals("1", ((TextView) item.findViewById(R.id.tv_conversation_unread)).getText().toString());
        clickRow(list, "明早七点集合");
        Activity chat = AppDriver.next();
        AppDriver.settle(300);
        assertTrue(AppDriver.texts(chat).contains("明早七点集合"));
        // Opening the chat must mark the conversation read, so the stored unread count drops from
        // 1 to 0.
        assertEquals(0, EMClient.getInstance().chatManager().getConversation("2").getUnreadMsgCount());
    }

    /** A message from yesterday (local days, device in UTC+8) is labelled 昨天 in the conversation list. */
    @Test
    public void conversationFromYesterdayIsLabelledYesterday() throws Exception {
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // The default time zone is changed for the whole JVM, so the finally block below restores
        // it for later tests.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            as("2", () -> sendText("1", "昨天的安排", "李强"));
            MainActivity main = AppDriver.login("13800000001");
            // yesterday, on the other side of 08:00 (UTC midnight) from now
            java.util.Calendar yesterday = java.util.Calendar.getInstance();
            // Example: at 09:00 local time the hour becomes 07:00 yesterday, which is 23:00 UTC
            // two UTC days back. At 05:00 local time it becomes 20:00 yesterday, which falls on
            // the same UTC day as now. Either way, only a label based on local days reads
            // "yesterday".
            int hour = yesterday.get(java.util.Calendar.HOUR_OF_DAY) >= 8 ? 7 : 20;
            yesterday.add(java.util.Calendar.DAY_OF_YEAR, -1);
            yesterday.set(java.util.Calendar.HOUR_OF_DAY, hour);
            // setMsgTime is not public, so reflection and setAccessible are needed to back-date
            // the stored message before the list reads it.
            java.lang.reflect.Method setTime = EMMessage.class.getDeclaredMethod("setMsgTime", long.class);
            setTime.setAccessible(true);
            setTime.invoke(EMClient.getInstance().chatManager().getConversation("2").getLastMessage(), yesterday.getTimeInMillis());
            // The list is opened only after the time is changed, so it renders the back-dated
            // time.
            ConversationListFragment.launch(main);
            Activity list = AppDriver.next();
            AppDriver.settle(500);
            View item = (View) find(list.getWindow().getDecorView(), "昨天的安排").getParent().getParent();
            assertEquals("昨天", ((TextView) item.findViewById(R.id.tv_conversation_time)).getText().toString());
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    @Test
    public void sentTextAppearsInChatAndOnTheOtherSide() {
        MainActivity main = AppDriver.login("13800000001");
        ChatActivity.launch(main, "2");
        Activity chat = AppDriver.next();
        AppDriver.settle(300);
        EditText input = chat.findViewById(R.id.et_input);
        input.setText("钢筋到了吗");
        chat.findViewById(R.id.btn_send).performClick();
        AppDriver.settle(300);
        assertTrue(AppDriver.texts(chat).contains("钢筋到了吗"));
        // A single send leaves exactly one unread message on the receiver's side.
        assertEquals(1, unreadOf("2", "1"));

        chat.findViewById(R.id.img_smile).performClick();
        AppDriver.settle(500);
        GridView smileys = (GridView) findByClass(chat.getWindow().getDecorView(), GridView.class);
        // Tapping the first smiley cell puts that smiley's bracketed code into the input. The
        // stored message body holds the code, not an image.
        smileys.performItemClick(smileys.getChildAt(0), 0, 0);
        chat.findViewById(R.id.btn_send).performClick();
        AppDriver.settle(300);
        EMMessage smile = EMClient.getInstance().chatManager().getConversation("2").getLastMessage();
        assertEquals("[微笑]", ((EMTextMessageBody) smile.getBody()).getMessage());
    }

    /** The keyboard's backspace on the end of a smiley in the input takes the whole smiley out. */
    @Test
    public void backspaceOnASmileyRemovesAllOfIt() {
        MainActivity main = AppDriver.login("13800000001");
        ChatActivity.launch(main, "2");
        Activity chat = AppDriver.next();
        AppDriver.settle(300);
        EditText input = chat.findViewById(R.id.et_input);
        input.setText("好[微笑]");
        input.setSelection(input.length());
        // Deleting one character before the cursor through the input connection acts like the
        // keyboard's backspace key. Only "好" may remain, so the rest of the code is removed along
        // with its last character.
        input.onCreateInputConnection(new EditorInfo()).deleteSurroundingText(1, 0);
        assertEquals("好", input.getText().toString());
    }

    @Test
    public void mentionOfAllInASingleChatIsSent() {
        MainActivity main = AppDriver.login("13800000001");
        ChatActivity.launch(main, "2");
        Activity chat = AppDriver.next();
        AppDriver.settle(300);
        EditText input = chat.findViewById(R.id.et_input);
        // The mention of everyone is sent unchanged in a one-to-one chat, and the receiver still
        // gets one unread message.
        input.setText("@所有人 明天停工");
        chat.findViewById(R.id.btn_send).performClick();
        AppDriver.settle(300);
        EMMessage sent = EMClient.getInstance().chatManager().getConversation("2").getLastMessage();
        assertEquals("@所有人 明天停工", ((EMTextMessageBody) sent.getBody()).getMessage());
        assertEquals(1, unreadOf("2", "1"));
    }

    /** The row of this message, as the chat's adapter binds it. */
    private static View row(Activity chat, EMMessage message) {
        ListView list = chat.findViewById(R.id.list);
        // Searches from the end, so the newest copy is found first. getView with a null
        // convertView binds a fresh row, so its buttons can be clicked even when the row is
        // scrolled off screen.
        for (int i = list.getAdapter().getCount() - 1; i >= 0; i--) {
            if (message.getMsgId().equals(((EMMessage) list.getAdapter().getItem(i)).getMsgId())) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        throw new AssertionError("message not shown: " + AppDriver.texts(chat));
    }

    /** The row of the newest message of this ext type, as the chat's adapter binds it. */
    private static View row(Activity chat, String extType) {
        ListView list = chat.findViewById(R.id.list);
        for (int i = list.getAdapter().getCount() - 1; i >= 0; i--) {
            EMMessage m = (EMMessage) list.getAdapter().getItem(i);
            // Messages without a "type" attribute count as "" and never match a non-empty type.
            if (extType.equals(m.getStringAttribute("type", ""))) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        throw new AssertionError("no " + extType + " message in " + AppDriver.texts(chat));
    }

    @Test
    public void riskWarningsShowAttendanceAndTheirDetail() {
        MainActivity main = AppDriver.login("13800000001");
        // Writes the warnings for the given day into the backend's state. The settle that follows
        // lets them arrive as messages in the warning conversation.
        ChatApi.pushRiskWarnings(AppDriver.server().state, "2026-12-02");
        AppDriver.settle();
        // The warning conversation id, the project id and the project name passed here are the
        // ones the warning messages are stored under.
        ChatActivity.launchByRiskWarn(main, "projectwarn101", "101", "滨江花园", true);
        Activity chat = AppDriver.next();
        AppDriver.settle(300);
        assertTrue(AppDriver.texts(chat).contains("李强的钢筋班组今日有1人考勤记录不完整，请留意。"));
        // Each warning type has its own detail button. The first detail lists a worker and the
        // second lists a team leader.
        row(chat, "clockInTimesInTodayToLeader").findViewById(R.id.btn_view_detail).performClick();
        Activity detail = AppDriver.next();
        AppDriver.settle(300);
        assertTrue(AppDriver.texts(detail).toString(), AppDriver.texts(detail).contains("王芳"));
        row(chat, "projectWarning_manage_count").findViewById(R.id.btn_view_detail).performClick();
        detail = AppDriver.next();
        AppDriver.settle(300);
        assertTrue(AppDriver.texts(detail).toString(), AppDriver.texts(detail).contains("李强"));
    }

    @Test
    public void warnSettingTurnedOffStopsThatWarning() {
        MainActivity main = AppDriver.login("13800000001");
        ChatActivity.launchByRiskWarn(main, "projectwarn101", "101", "滨江花园", true);
        Activity chat = AppDriver.next();
        AppDriver.settle(300);
        // No warnings have been pushed yet in this test, so the empty-state text is shown.
        assertTrue(AppDriver.texts(chat).contains("暂无预警消息"));
        chat.findViewById(R.id.iv_warn_setting).performClick();
        Activity settings = AppDriver.next();
        AppDriver.settle(300);
        assertTrue(AppDriver.texts(settings).contains("管理人员考核不合格"));
        ViewGroup itemContent = (ViewGroup) find(settings.getWindow().getDecorView(), "管理人员考核不合格").getParent();
        // The switch row starts open, so the click below turns this warning off.
        assertTrue(((SwitchItemView) itemContent.getParent()).isOpened());
        itemContent.findViewById(R.id.switch_view).performClick();
        AppDriver.settle(300);
        Map<String, Object> set = null;
        // Finds this user's setting row for project 101 and type 4, keeping the last match. If no
        // row matches, set stays null and the next line throws.
        for (Map<String, Object> row : AppDriver.server().state.where("warnSettings", "userId", "1")) {
            if ("101".equals(row.get("pro_id")) && ((Number) row.get("typeId")).intValue() == 4) {
                set = row;
            }
        }
        // Numbers in the state come back as Double, so the off status is compared as 0.0.
        assertEquals(0.0, set.get("status"));
        ChatApi.pushRiskWarnings(AppDriver.server().state, "2026-12-02");
        AppDriver.settle();
        // After the switch is off, the push skips only the warning of that type. Another type is
        // still delivered once.
        assertEquals(0, countOfType("projectwarn101", "projectWarning_manage_count"));
        assertEquals(1, countOfType("projectwarn101", "clockInTimesInTodayToLeader"));
    }

    private static int countOfType(String conversationId, String extType) {
        int n = 0;
        // With a null start id this loads up to 100 of the newest messages, so older ones would
        // not be counted.
        for (EMMessage m : EMClient.getInstance().chatManager().getConversation(conversationId).loadMoreMsgFromDB(null, 100)) {
            n += extType.equals(m.getStringAttribute("type", "")) ? 1 : 0;
        }
        return n;
    }

    private static View findByClass(View v, Class<?> cls) {
        // Searches depth first in child order and returns the first visible match. Hidden views
        // are skipped, but their children are still searched.
        if (cls.isInstance(v) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findByClass(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
    /** Opens the chat's "+" panel and returns one of its items. */
    private static View morePanelItem(Activity chat, int id) {
        // The "+" button is pressed only when the item is not in the view tree yet, so a second
        // call never presses it again while the panel is already showing.
        if (chat.findViewById(id) == null) {
            chat.findViewById(R.id.btn_more).performClick();
            AppDriver.settle(300);
        }
        return chat.findViewById(id);
    }

    /** Hands the result a screen set when it finished back to the screen that started it for a result. */
    private static void returnResult(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        // Robolectric does not send results back by itself. The child's own intent is passed as
        // the request that is being answered, along with the result code and data it set.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppDriver.settle();
    }

    /** Clicks the list row that shows this text. */
    private static void clickRow(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        // Climbs from the text view to the RecyclerView's direct child, which is the item view
        // that holds the click listener.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppDriver.settle();
    }

    @Test
    public void groupMentionMarksTheMember() throws Exception {
        MainActivity main = AppDriver.login("13800000001");
        String groupId = ImGroupHelper.getInstance().createGroup("钢筋班讨论", "", Arrays.asList("2", "3")).getGroupId();
        ChatActivity.launchTribe(main, groupId);
        Activity chat = AppDriver.next();
        AppDriver.settle(300);
        // The title shows the group name with a member count of 3, which includes the creator as
        // well as the two invited users.
        assertTrue(AppDriver.texts(chat).contains("钢筋班讨论(3)"));
        EditText input = chat.findViewById(R.id.et_input);
        // Typing "@" into a group chat input opens the member picker straight away.
        input.getText().append("@");
        Activity at = AppDriver.next();
        AppDriver.settle(300);
        clickRow(at, "wangfang");
        at.findViewById(R.id.btn_titlebar_right_commit).performClick();
        returnResult(at, chat);
        // The picked member's name is inserted with a trailing space, so more text typed after it
        // stays separate from the name.
        assertEquals("@wangfang ", input.getText().toString());
        input.getText().append("明天验收");
        chat.findViewById(R.id.btn_send).performClick();
        AppDriver.settle(300);
        assertTrue(AppDriver.texts(chat).contains("@wangfang 明天验收"));
        boolean[] marked = new boolean[2];
        // Each member checks the same last message as their own account. The member who was picked
        // must see it marked as a mention of them, and the other member must not.
        as("3", () -> marked[0] = EaseAtMessageHelper.get().isAtMeMsg(
                EMClient.getInstance().chatManager().getConversation(groupId).getLastMessage()));
        as("2", () -> marked[1] = EaseAtMessageHelper.get().isAtMeMsg(
                EMClient.getInstance().chatManager().getConversation(groupId).getLastMessage()));
        assertTrue(marked[0]);
        assertFalse(marked[1]);
    }

    @Test
    public void locationMessageCarriesItsPlace() {
        // The system property sets the coordinates reported to the location picker. The longer
        // settle below gives its place list time to load.
        System.setProperty("stub.location", "40.0030,116.4810");
        MainActivity main = AppDriver.login("13800000001");
        ChatActivity.launch(main, "2");
        Activity chat = AppDriver.next();
        AppDriver.settle(300);
        morePanelItem(chat, R.id.im_location_btn).performClick();
        Activity pick = AppDriver.next();
        AppDriver.settle(1500);
        clickRow(pick, "望京SOHO项目工地");
        ((View) pick.findViewById(R.id.tv_commit).getParent()).performClick();
        returnResult(pick, chat);
        AppDriver.settle(300);
        EMMessage sent = EMClient.getInstance().chatManager().getConversation("2").getLastMessage();
        // The address stored in the message joins the street address and the picked place name
        // with "@".
        assertEquals("北京市朝阳区阜通东大街6号@望京SOHO项目工地", ((EMLocationMessageBody) sent.getBody()).getAddress());
        assertEquals(40.0030, ((EMLocationMessageBody) sent.getBody()).getLatitude(), 1e-6);
        View bubble = row(chat, sent);
        // Tapping the location in the bubble opens a map screen that shows the place name.
        bubble.findViewById(R.id.tv_location).performClick();
        Activity map = AppDriver.next();
        AppDriver.settle(300);
        assertTrue(AppDriver.texts(map).toString(), AppDriver.texts(map).contains("望京SOHO项目工地"));
    }

    @Test
    public void filesFromThePhoneAreSent() throws Exception {
        // Files are listed from external storage, so storage must be reported as mounted before
        // the file is written and the picker opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File doc = new File(Environment.getExternalStorageDirectory(), "施工图.pdf");
        Files.write(doc.toPath(), "图纸".getBytes("UTF-8"));
        MainActivity main = AppDriver.login("13800000001");
        ChatActivity.launch(main, "2");
        Activity chat = AppDriver.next();
        AppDriver.settle(300);
        morePanelItem(chat, R.id.im_file_btn).performClick();
        Activity pick = AppDriver.next();
        AppDriver.settle(300);
        ((View) find(pick.getWindow().getDecorView(), pick.getString(R.string.chat_select_file_tab_sd_card)).getParent()).performClick();
        AppDriver.settle(300);
        clickRow(pick, "施工图.pdf");
        // The button counts the selection against a limit of 9 files.
        assertTrue(AppDriver.texts(pick).contains("发送 (1/9)"));
        ((View) pick.findViewById(R.id.tv_commit).getParent()).performClick();
        // Sending the files needs one more confirmation in a dialog before the picker finishes
        // with its result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        returnResult(pick, chat);
        AppDriver.settle(300);
        assertTrue(AppDriver.texts(chat).toString(), AppDriver.texts(chat).contains("施工图.pdf"));
        String[] received = new String[1];
        as("2", () -> {
            EMMessage m = EMClient.getInstance().chatManager().getConversation("1").getLastMessage();
            // The receiver downloads the attachment and reads back the same bytes that were
            // written, which proves the file itself was sent and not just its name.
            EMClient.getInstance().chatManager().downloadAttachment(m);
            received[0] = ((EMNormalFileMessageBody) m.getBody()).getLocalUrl();
        });
        assertEquals("图纸", new String(Files.readAllBytes(new File(received[0]).toPath()), "UTF-8"));
    }

    /** A received file is tapped: it is fetched and handed to a viewer as a content address it may read. */
    @Test
    public void aReceivedFileOpensInAViewer() throws Exception {
        File doc = File.createTempFile("施工图", ".pdf");
        Files.write(doc.toPath(), "图纸".getBytes("UTF-8"));
        as("2", () -> {
            EMMessage m = EMMessage.createFileSendMessage(doc.getPath(), "1");
            m.setAttribute("myUserName", "李强");
            EMClient.getInstance().chatManager().sendMessage(m);
        });
        MainActivity main = AppDriver.login("13800000001");
        ChatActivity.launch(main, "2");
        Activity chat = AppDriver.next();
        AppDriver.settle(300);
        EMMessage received = EMClient.getInstance().chatManager().getConversation("2").getLastMessage();
        // Tapping the content of the received message fetches the file and starts a viewer. The
        // test reads the started intent instead of opening the viewer screen.
        row(chat, received).findViewById(R.id.im_msg_content_container).performClick();
        AppDriver.settle(300);
        Intent view = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        // The viewer gets a content URI with a read grant, and reading it through the content
        // resolver gives back the original bytes.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("图纸", new String(chat.getContentResolver().openInputStream(view.getData()).readAllBytes(), "UTF-8"));
    }

    @Test
    public void forwardAMessageAndSendACard() {
        MainActivity main = AppDriver.login("13800000001");
        ChatActivity.launch(main, "2");
        Activity chat = AppDriver.next();
        AppDriver.settle(300);
        ((EditText) chat.findViewById(R.id.et_input)).setText("下午三点开安全会");
        chat.findViewById(R.id.btn_send).performClick();
        AppDriver.settle(300);
        EMMessage sent = EMClient.getInstance().chatManager().getConversation("2").getLastMessage();
        row(chat, sent).findViewById(R.id.tv_chatcontent).performLongClick();
        AppDriver.settle();
        // Long-pressing the bubble shows a popup window, and its forward item opens the friend
        // picker.
        shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_forward).performClick();
        Activity select = AppDriver.next();
        AppDriver.settle(500);
        ((View) find(select.getWindow().getDecorView(), select.getString(R.string.select_friend_tab_project_friend)).getParent()).performClick();
        AppDriver.settle(500);
        clickRow(select, "王芳");
        select.findViewById(R.id.btn_titlebar_right_commit).performClick();
        AppDriver.settle(300);
        // Forwarding finishes the picker without returning a result, and the receiving user finds
        // the text in their conversation with the sender "1".
        assertTrue(select.isFinishing());
        String[] got = new String[1];
        as("3", () -> got[0] = ((EMTextMessageBody) EMClient.getInstance().chatManager().getConversation("1").getLastMessage().getBody()).getMessage());
        assertEquals("下午三点开安全会", got[0]);

        // A contact card is sent through the same picker, but it needs an extra confirm dialog.
        // The card stores the chosen user's id as an attribute, and the chat shows that user's
        // name.
        morePanelItem(chat, R.id.im_card_btn).performClick();
        select = AppDriver.next();
        AppDriver.settle(500);
        ((View) find(select.getWindow().getDecorView(), select.getString(R.string.select_friend_tab_project_friend)).getParent()).performClick();
        AppDriver.settle(500);
        clickRow(select, "王芳");
        select.findViewById(R.id.btn_titlebar_right_commit).performClick();
        AppDriver.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        AppDriver.settle(300);
        EMMessage card = EMClient.getInstance().chatManager().getConversation("2").getLastMessage();
        assertEquals("card", card.getStringAttribute("type", ""));
        assertEquals("3", card.getStringAttribute("cardUserId", ""));
        assertTrue(AppDriver.texts(chat).contains("王芳"));
    }

    @Test
    public void strangersGetThreeMessagesADayAndBlankTextIsNotSent() {
        MainActivity main = AppDriver.login("13800000001");
        ChatActivity.launch(main, "5");
        Activity chat = AppDriver.next();
        AppDriver.settle(300);
        EditText input = chat.findViewById(R.id.et_input);
        // Text made only of spaces is not sent. The conversation opened by the chat screen stays
        // without a last message.
        input.setText("   ");
        chat.findViewById(R.id.btn_send).performClick();
        AppDriver.settle();
        assertEquals(null, EMClient.getInstance().chatManager().getConversation("5").getLastMessage());
        // Four sends to the non-friend "5" are tried. Only three are stored, the fourth shows the
        // limit toast, and the receiver has three unread messages.
        for (int i = 1; i <= 4; i++) {
            input.setText("你好" + i);
            chat.findViewById(R.id.btn_send).performClick();
            AppDriver.settle();
        }
        assertEquals("今天发送消息已达上限，可添加对方为好友继续聊天。", ShadowToast.getTextOfLatestToast());
        assertEquals(3, EMClient.getInstance().chatManager().getConversation("5").getAllMsgCount());
        assertEquals(3, unreadOf("5", "1"));
    }

    @Test
    public void warnSettingRefusedOnceTheUserLeftTheProject() {
        MainActivity main = AppDriver.login("13800000001");
        WarnSettingFragment.launch(main, "101");
        Activity settings = AppDriver.next();
        AppDriver.settle(300);
        // The membership is removed while the settings screen is already open, so the screen still
        // shows the item. The server refuses the switch with a toast.
        AppDriver.server().state.table("projectUsers").removeIf(pu -> "101".equals(pu.get("pro_id")) && "1".equals(pu.get("userId")));
        ViewGroup itemContent = (ViewGroup) find(settings.getWindow().getDecorView(), "班组人员年龄超标").getParent();
        itemContent.findViewById(R.id.switch_view).performClick();
        AppDriver.settle(300);
        assertEquals("你已不在该项目中", ShadowToast.getTextOfLatestToast());
        // The row is looked up again in case the screen rebuilt it. The switch must still be open,
        // because the refused change is not applied.
        itemContent = (ViewGroup) find(settings.getWindow().getDecorView(), "班组人员年龄超标").getParent();
        assertTrue(((SwitchItemView) itemContent.getParent()).isOpened());
        WarnSettingFragment.launch(main, "101");
        settings = AppDriver.next();
        AppDriver.settle(300);
        // Opening the settings again reloads them from the server, and the project's item is gone
        // for a user who left the project.
        assertFalse(AppDriver.texts(settings).contains("班组人员年龄超标"));
    }

    @Test
    public void ageWarningsListTeamsWithOverageWorkers() {
        MainActivity main = AppDriver.login("13800000001");
        AppDriver.server().state.find("users", "userId", "4").put("age", "1966/12/01");
        AppDriver.server().state.find("users", "userId", "3").put("age", "1976/12/01");
        // With the first pair of birthdates, the push for the checked day makes no age warning.
        ChatApi.pushRiskWarnings(AppDriver.server().state, "2026-12-02");
        AppDriver.settle();
        assertEquals(0, countOfType("projectwarn101", "ageWarning"));
        // Moving both birthdates one year earlier makes the same push produce an age warning. The
        // limit therefore lies between the two pairs.
        AppDriver.server().state.find("users", "userId", "4").put("age", "1964/12/01");
        AppDriver.server().state.find("users", "userId", "3").put("age", "1975/12/01");
        ChatApi.pushRiskWarnings(AppDriver.server().state, "2026-12-02");
        AppDriver.settle();
        ChatActivity.launchByRiskWarn(main, "projectwarn101", "101", "滨江花园", true);
        Activity chat = AppDriver.next();
        AppDriver.settle(300);
        row(chat, "ageWarning").findViewById(R.id.btn_view_detail).performClick();
        Activity detail = AppDriver.next();
        AppDriver.settle(300);
        assertTrue(AppDriver.texts(detail).toString(), AppDriver.texts(detail).containsAll(Arrays.asList("钢筋班组", "50%", "100%")));
        String[] men = new String[1];
        // The pushed warning also reaches user 2, and its "men" attribute holds the share shown in
        // the detail.
        as("2", () -> men[0] = EMClient.getInstance().chatManager().getConversation("projectwarn101").getLastMessage().getStringAttribute("men", ""));
        assertEquals("50%", men[0]);
    }

    @Test
    public void teamGroupJoinAndQuitFollowTheTeam() throws Exception {
        AppDriver.login("13800000001");
        // Adding the user to the team writes a membership row under team "302" and also puts the
        // user into that team's IM group.
        ImGroupHelper.getInstance().syncAddUserToGroup(true, null, new String[]{"5"}, "2", "302");
        assertTrue(inTeam("5", "302"));
        List<EMGroup> joined = new ArrayList<>();
        ImGroupHelper.getInstance().getGroupList(new EMValueCallBack<List<EMGroup>>() {
            public void onSuccess(List<EMGroup> groups) {
                joined.addAll(groups);
            }

            public void onError(int code, String msg) {
            }
        });
        AppDriver.settle();
        // The joined group list is filled by the callback during settle. The first group's
        // description leads back to team "302".
        EMGroup team = joined.get(0);
        assertEquals("302", IMUtil.getGroupDescription(team).getProjectIdOrGroupId());
        assertEquals("木工班组", team.getGroupName());
        assertTrue(ImGroupHelper.getInstance().syncGetGroupAllMembers(team.getGroupId()).contains("5"));

        User five = new User();
        five.setUserId("5");
        // Removing the user updates both the membership rows and the IM group members.
        ImGroupHelper.getInstance().asynRemoveGroupUser("2", "302", new ArrayList<>(Arrays.asList(five)), null);
        assertFalse(inTeam("5", "302"));
        assertFalse(ImGroupHelper.getInstance().syncGetGroupAllMembers(team.getGroupId()).contains("5"));
        String[] refusal = new String[1];
        try {
            // Removing a user who is already gone passes the refusal message to onError before
            // throwing. That order lets the catch block see the message, and fail runs only if
            // nothing is thrown.
            ImGroupHelper.getInstance().asynRemoveGroupUser("2", "302", new ArrayList<>(Arrays.asList(five)), new EMCallBack() {
                public void onSuccess() {
                }

                public void onError(int code, String msg) {
                    refusal[0] = msg;
                }

                public void onProgress(int progress, String status) {
                }
            });
            fail();
        } catch (HyphenateException expected) {
            assertEquals("该成员不在木工班组中", refusal[0]);
        }
    }

    private static boolean inTeam(String userId, String poId) {
        // userId is turned into a String first, because the stored value may not be a String.
        for (Map<String, Object> pu : AppDriver.server().state.where("projectUsers", "po_id", poId)) {
            if (userId.equals(String.valueOf(pu.get("userId")))) {
                return true;
            }
        }
        return false;
    }

    /**
     * With the screen off, a group message whose group must come from the server (I was taken out of it while away)
     * and a friend's message that arrive together each get their own notification.
     */
    @Test
    public void groupAndFriendMessagesArrivingTogetherNotifySeparately() {
        AppDriver.login("13800000001");
        String groupId = ImServerApi.createGroup("2", "钢筋班组群", "");
        ImServerApi.addMembers(groupId, Arrays.asList("1", "3"));
        AppDriver.settle();
        // With the screen reported off, incoming messages are shown as system notifications.
        shadowOf(AppDriver.app().getSystemService(PowerManager.class)).setIsScreenOn(false);
        as("2", () -> {
            EMMessage m = EMMessage.createTxtSendMessage("明天验收", groupId);
            m.setChatType(EMMessage.ChatType.GroupChat);
            m.setAttribute("myUserName", "李强");
            EMClient.getInstance().chatManager().sendMessage(m);
            // The app's user is removed from the group right after the group message is sent,
            // before the friend's message arrives.
            ImServerApi.removeMembers(groupId, Arrays.asList("1"));
            ImServerApi.sendText("3", "1", "钢筋到了", null);
        });
        List<String> opened = new ArrayList<>();
        for (Notification n : shadowOf(AppDriver.app().getSystemService(NotificationManager.class)).getAllNotifications()) {
            // Each notification's title is paired with the conversation id carried by the intent
            // it opens. The group entry must name the group with its unread count and open that
            // group, and there must be exactly two entries.
            Intent chat = shadowOf(n.contentIntent).getSavedIntent();
            opened.add(n.extras.getString(Notification.EXTRA_TITLE) + " " + chat.getStringExtra("com.evvodex.project.INTENT_ID"));
        }
        assertTrue(opened.toString(), opened.contains("钢筋班组群(1条未读) " + groupId));
        assertEquals(opened.toString(), 2, opened.size());
    }

    /**
     * With the screen off, a message from a friend who removed me just before sending it finds its conversation
     * deleted with the removal: it raises no notification, and the message listener does not fail.
     */
    @Test
    public void messageAfterFriendRemovedMeRaisesNoNotification() {
        AppDriver.login("13800000001");
        shadowOf(AppDriver.app().getSystemService(PowerManager.class)).setIsScreenOn(false);
        as("3", () -> {
            // The friend-removal notice is sent as a transparent message just before the text, so
            // the text arrives for a conversation that has already been deleted.
            ImClient.getInstance().sendTransparentMessage(ImClient.ChatType.SingleChat, "1",
                    new ChatTransparentMsgBean(ChatTransparentMsgBean.MsgType.MsgType_Del_Friend, "3", "", null), null);
            sendText("1", "钢筋到了", "王芳");
        });
        assertTrue(shadowOf(AppDriver.app().getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    @Test
    public void cameraPictureIsCompressedAndSent() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = AppDriver.login("13800000001");
        ChatActivity.launch(main, "2");
        Activity chat = AppDriver.next();
        AppDriver.settle(300);
        morePanelItem(chat, R.id.im_camera_btn).performClick();
        // The app picks the camera's output file itself and passes it as EXTRA_OUTPUT. The test
        // writes a 1600 by 1200 JPEG there, acting as the camera.
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        BufferedImage photo = new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(photo, "jpg", new File(output.getPath()));
        // Delivering RESULT_OK with no data makes the app read the photo from the output file it
        // chose.
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        AppDriver.settle(300);
        EMMessage sent = EMClient.getInstance().chatManager().getConversation("2").getLastMessage();
        assertEquals(EMMessage.Type.IMAGE, sent.getType());
        File sentFile = new File(((EMImageMessageBody) sent.getBody()).getLocalUrl());
        assertTrue(sentFile.length() > 0);
        // The sent image is a separate, non-empty file, and the raw camera file is deleted after
        // it is compressed.
        assertFalse(new File(output.getPath()).exists());
        String[] thumb = new String[1];
        // The receiving side gets a thumbnail file for the image.
        as("2", () -> thumb[0] = ((EMImageMessageBody) EMClient.getInstance().chatManager().getConversation("1").getLastMessage().getBody()).thumbnailLocalPath());
        assertTrue(new File(thumb[0]).isFile());
    }
}
