package com.evvodex.project;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.evvodex.project.activity.ChatActivity;
import com.evvodex.project.activity.ScanActivity;
import com.evvodex.project.activity.SimpleBackActivity;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.fragment.ChatAddFriendFragment;
import com.evvodex.project.fragment.ChatContactsFragment;
import com.evvodex.project.fragment.ChatDetailFramgent;
import com.evvodex.project.fragment.ChatGroupMmbersAddFragment;
import com.evvodex.project.fragment.ChatNewFriendListFragment;
import com.evvodex.project.fragment.ChatNewGroupFragment;
import com.evvodex.project.fragment.ChatTeamGroupFragment;
import com.evvodex.project.fragment.ChatUserApplyFragment;
import com.evvodex.project.fragment.ChatUserDetailFragment;
import com.evvodex.project.fragment.ContactListFragment;
import com.evvodex.project.fragment.MyQRCodeFramgent;
import com.evvodex.project.logic.database.Data;
import com.evvodex.project.fragment.ScanResultFragment;
import com.evvodex.project.support.AppDriver;
import com.evvodex.project.util.QRCodeUtil;
import com.evvodex.project.view.SearchBannerView;
import com.evvodex.project.view.SwitchItemView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.ImServerApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.State;
import backend.StubServer;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.evvodex.project.support.AppDriver.find;

/** The contacts part: friends, friend requests, profiles, groups, address book, QR codes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp")
public class ContactsTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = AppDriver.backend();
    }

    /** Logs in as seed user 1..5 (mobile 1380000000N) through the app's login screen. */
    private static Activity login(String userId) {
        return AppDriver.login("1380000000" + userId);
    }

    /** The contacts list shows my friends and the badge of unread friend requests. */
    @Test
    public void browseContacts() {
        Activity main = login("1");
        ChatContactsFragment.launch(main, "");
        textsWith(open(), "liqiang", "新的朋友", "1");
    }

    /** Friends without a nickname are listed under "#". */
    @Test
    public void browseContactsWithFriendsWithoutNickname() {
        server.state.find("users", "userId", "1").remove("nickName");
        server.state.find("users", "userId", "3").remove("nickName");
        Activity main = login("2");
        ChatContactsFragment.launch(main, "");
        textsWith(open(), "#");
    }

    /** A name typed in the search box keeps only the matching contacts. */
    @Test
    public void searchContactsByName() {
        Activity main = login("2");
        ChatContactsFragment.launch(main, "");
        Activity contacts = open();
        textsWith(contacts, "zhangwei", "wangfang");
        ((SearchBannerView) contacts.findViewById(R.id.search_banner)).getEditText().setText("wang");
        AppDriver.settle(1000);
        List<String> texts = textsWith(contacts, "wangfang");
        assertFalse(texts.toString(), texts.contains("zhangwei"));
    }

    /** A user found by phone gets a friend request with my message. */
    @Test
    public void findUserAndSendRequest() {
        Activity main = login("1");
        ChatAddFriendFragment.launch(main, "");
        Activity search = open();
        ((SearchBannerView) search.findViewById(R.id.search_banner)).getEditText().setText("13800000003");
        textsWith(search, "wangfang");
        click(row(search, R.id.recycleView, 0));
        Activity detail = open();
        textsWith(detail, "wangfang", "加为好友");
        click(detail.findViewById(R.id.btn_add_friend));
        Activity apply = open();
        ((EditText) apply.findViewById(R.id.edit_account)).setText("我是张伟");
        click(apply.findViewById(R.id.btn_titlebar_right_commit));
        Map<String, Object> request = server.state.find("friendRequests", "userId", "1");
        assertEquals("3", State.str(request.get("friendUserId")));
        assertEquals("我是张伟", request.get("applyMsg"));
        assertTrue(apply.isFinishing());
    }

    /** A friend request that is accepted makes both users friends. */
    @Test
    public void acceptFriendRequest() {
        Activity main = login("1");
        ChatNewFriendListFragment.launch(main);
        Activity requests = open();
        textsWith(requests, "zhaolei", "我是钢筋班组的赵磊", "查看");
        click(row(requests, R.id.recycleView, 0));
        Activity detail = open();
        textsWith(detail, "我是钢筋班组的赵磊", "通过验证");
        click(detail.findViewById(R.id.btn_agree));
        assertTrue(friends("1", "4"));
        assertTrue(friends("4", "1"));
        ChatContactsFragment.launch(main, "");
        textsWith(open(), "zhaolei");
    }

    /** A friend's profile: mute their messages, then delete the friend. */
    @Test
    public void friendProfileActions() {
        Activity main = login("1");
        ChatUserDetailFragment.luanch(main, "2", ChatUserDetailFragment.PageType.FriendDetail);
        Activity detail = open();
        textsWith(detail, "liqiang", "李强 男 河北省", "发消息", "13800000002");
        click(detail.findViewById(R.id.switch_message).findViewById(R.id.switch_view));
        assertNotNull(server.state.find("ignoreMsg", "toUserId", "2"));
        shadowOf(detail).clickMenuItem(R.id.menu_more);
        AppDriver.settle();
        click(detail.findViewById(R.id.btn_delete));
        assertFalse(friends("1", "2"));
        assertTrue(detail.isFinishing());
    }

    /** A group made of a friend and a project worker; the IM group holds the three of us. */
    @Test
    public void createGroup() {
        Activity main = login("1");
        String groupId = newGroup(main);
        List<String> members = ImServerApi.members(groupId);
        assertTrue(members.toString(), members.containsAll(Arrays.asList("1", "2", "3")));
        assertEquals(3, members.size());
    }

    /** A created group lists its members; the owner renames it and posts a notice. */
    @Test
    public void manageGroup() {
        Activity main = login("1");
        String groupId = newGroup(main);
        ChatDetailFramgent.launch(main, groupId, false);
        Activity detail = open();
        textsWith(detail, "zhangwei", "liqiang", "wangfang", "群成员 3 人，已实名 3 人", "退出群聊");
        click(detail.findViewById(R.id.rl_tribe_name));
        Activity rename = open();
        ((EditText) rename.findViewById(R.id.edit_name)).setText("钢筋班组群");
        click(rename.findViewById(R.id.btn_titlebar_right_commit));
        assertEquals("钢筋班组群", EMClient.getInstance().groupManager().getGroup(groupId).getGroupName());
        click(detail.findViewById(R.id.rl_notice));
        Activity notice = open();
        typeInPage(notice.findViewById(R.id.edit_notify), "明天七点开工");
        click(notice.findViewById(R.id.btn_titlebar_right_commit));
        assertEquals("明天七点开工", EMClient.getInstance().groupManager().getGroup(groupId).getAnnouncement());
    }

    /** My group chats list the groups I am in. */
    @Test
    public void myGroups() {
        Activity main = login("1");
        newGroup(main);
        ChatTeamGroupFragment.launch(main);
        textsWith(open(), "\"zhangwei\"创建的群聊");
    }

    /** Each row of my group chats shows the group icon. */
    @Test
    public void myGroupsShowGroupIcon() {
        Activity main = login("1");
        newGroup(main);
        ChatTeamGroupFragment.launch(main);
        Activity groups = open();
        textsWith(groups, "\"zhangwei\"创建的群聊");
        ImageView icon = row(groups, R.id.recycleView, 1).findViewById(R.id.iv_head);
        assertNotNull(icon.getDrawable());
        assertEquals(R.drawable.ic_default_group, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /** From contacts to my projects, then the people of one project. */
    @Test
    public void projectContacts() {
        Activity main = login("1");
        ChatContactsFragment.launch(main, "");
        Activity contacts = open();
        clickText(contacts, "项目工友");
        Activity projects = open();
        textsWith(projects, "滨江花园", "城南学校");
        clickText(projects, "滨江花园");
        Activity people = open();
        textsWith(people, "李强", "王芳", "赵磊");
    }

    /** The people of a project other than the current one are not cached as the current project's contacts. */
    @Test
    public void otherProjectContactsAreNotCachedAsCurrent() {
        Activity main = login("1");
        assertEquals("101", KtpApp.getProjectId());
        ChatContactsFragment.launch(main, "");
        Activity contacts = open();
        clickText(contacts, "项目工友");
        Activity projects = open();
        clickText(projects, "城南学校");
        Activity people = open();
        textsWith(people, "张伟");
        for (Data.ContactsInfo cached : Data.ContactsInfo.loadByUserAndProjectId(main, "1", "101", null)) {
            assertFalse(cached.getDepartment(), "项目部".equals(cached.getDepartment()));
        }
    }

    /** The address book lists the phone's mobile contacts beside friends and project people; a tap dials. */
    @Test
    public void phoneAddressBook() {
        PhoneBook.ROWS.clear();
        PhoneBook.add("陈师傅", "+86 139-0000-0001", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        PhoneBook.add("陈师傅家", "010-88886666", ContactsContract.CommonDataKinds.Phone.TYPE_HOME);
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        Activity main = login("1");
        ContactListFragment.launch(main);
        Activity book = open();
        textsWith(book, "我的好友", "滨江花园", "手机联系人");
        clickText(book, "手机联系人");
        List<String> texts = textsWith(book, "陈师傅");
        assertFalse(texts.toString(), texts.contains("陈师傅家"));
        clickText(book, "陈师傅");
        Intent dial = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
    }

    /** My QR card shows my name and a code that reads KTP-infriend:<my id>. */
    @Test
    public void myQrCard() {
        Activity main = login("1");
        MyQRCodeFramgent.launch(main, KtpApp.getInstance().getUser_2());
        Activity card = open();
        textsWith(card, "张伟");
        Bitmap code = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        assertEquals("KTP-infriend:1", read(code));
    }

    /** A worker without a project scans a team's QR code, confirms, and is a member of that team. */
    @Test
    public void scanTeamCodeJoinsTeam() {
        Bitmap[] code = new Bitmap[1];
        QRCodeUtil.createQRImage("KTP-inbumen:101,302,2", 400, 400, null, (ok, bitmap) -> code[0] = bitmap);
        Activity main = login("5");
        ScanActivity.launch(main);
        Activity scan = open();
        assertNotNull(code[0]);
        ((ZBarView) scan.findViewById(R.id.zxingview)).decodeQRCode(code[0]);
        assertTrue(scan.isFinishing());
        Activity result = open();
        textsWith(result, "木工班组", "滨江花园", "北京市北京市朝阳区", "确认加入");
        click(result.findViewById(R.id.btn_confirm));
        Map<String, Object> joined = null;
        for (Map<String, Object> pu : server.state.where("projectUsers", "userId", "5")) {
            if (State.same(pu.get("po_id"), "302")) {
                joined = pu;
            }
        }
        assertNotNull("user 5 is not in team 302", joined);
        assertEquals("101", State.str(joined.get("pro_id")));
    }

    /** Other scanned codes: a friend card opens that user's profile; plain text is shown as it is. */
    @Test
    public void scanFriendCardAndText() {
        Activity main = login("3");
        ScanResultFragment.launch(main, "KTP-infriend:1");
        Activity result = open();
        assertTrue(result.isFinishing());
        textsWith(open(), "zhangwei", "加为好友");
        ScanResultFragment.launch(main, "工地大门密码 1234");
        textsWith(open(), "工地大门密码 1234");
    }

    /** Search rules: an 11-digit number that is no mobile number is refused locally; an unknown one finds nobody. */
    @Test
    public void searchChecksThePhoneNumber() {
        Activity main = login("1");
        ChatAddFriendFragment.launch(main, "");
        Activity search = open();
        EditText box = ((SearchBannerView) search.findViewById(R.id.search_banner)).getEditText();
        assertEquals("手机格式不正确", toastOf(() -> box.setText("23800000001")));
        box.setText("13900009999");
        AppDriver.settle(1000);
        assertEquals(View.VISIBLE, search.findViewById(R.id.error_view).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.recycleView).getVisibility());
    }

    /** The server refuses a request to someone who is already a friend, and the app shows its message. */
    @Test
    public void requestToAFriendIsRefused() {
        Activity main = login("1");
        ChatUserApplyFragment.luanch(main, "2");
        Activity apply = open();
        assertEquals("你们已经是好友了", toastOf(() -> click(apply.findViewById(R.id.btn_titlebar_right_commit))));
        assertFalse(apply.isFinishing());
        assertTrue(server.state.where("friendRequests", "userId", "1").isEmpty());
    }

    /** A rejected request stays listed as refused, makes no friends, and reading the list clears the badge. */
    @Test
    public void rejectRequest() {
        Activity main = login("1");
        ChatNewFriendListFragment.launch(main);
        Activity requests = open();
        click(row(requests, R.id.recycleView, 0));
        click(open().findViewById(R.id.btn_reject));
        assertFalse(friends("1", "4"));
        ChatNewFriendListFragment.launch(main);
        textsWith(open(), "zhaolei", "已拒绝");
        ChatContactsFragment.launch(main, "");
        List<String> texts = textsWith(open(), "新的朋友", "liqiang");
        assertFalse(texts.toString(), texts.contains("1"));
    }

    /** The two friend-circle switches on a profile are stored on the server and shown again on the next visit. */
    @Test
    public void postVisibilitySwitches() {
        Activity main = login("1");
        ChatUserDetailFragment.luanch(main, "2", ChatUserDetailFragment.PageType.FriendDetail);
        Activity detail = open();
        click(detail.findViewById(R.id.switch_share).findViewById(R.id.switch_view));
        assertNotNull(server.state.find("fcPassiveRefused", "fromUserId", "1"));
        assertTrue(server.state.table("fcRefusedPersons").isEmpty());
        ChatUserDetailFragment.luanch(main, "2", ChatUserDetailFragment.PageType.FriendDetail);
        Activity again = open();
        assertTrue(((SwitchItemView) again.findViewById(R.id.switch_share)).isOpened());
        assertFalse(((SwitchItemView) again.findViewById(R.id.switch_share_other)).isOpened());
    }

    /** A group needs someone picked; then its QR code lets a non-member join from the scan result. */
    @Test
    public void groupQrCodeLetsAnotherUserJoin() {
        Activity main = login("1");
        ChatNewGroupFragment.lauch(main, 0);
        Activity pick = open();
        assertEquals("请选择人员", toastOf(() -> click((View) pick.findViewById(R.id.tv_finish).getParent())));
        String groupId = newGroup(main);
        ChatDetailFramgent.launch(main, groupId, false);
        Activity detail = open();
        click(detail.findViewById(R.id.rl_group_qrcdoe));
        Activity card = open();
        Bitmap code = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        String text = read(code);
        assertEquals("KTP-inqun:" + groupId, text);
        LoginAccountManager.logoutAction(false, card);
        AppDriver.settle();
        main = login("4");
        ScanResultFragment.launch(main, text);
        open();
        Activity join = open();
        click(join.findViewById(R.id.btn_join_group));
        assertTrue(ImServerApi.members(groupId).contains("4"));
    }

    /** The owner removes a member from a group; the member leaves the IM group and the member grid. */
    @Test
    public void ownerRemovesMember() {
        Activity main = login("1");
        String groupId = newGroup(main);
        ChatDetailFramgent.launch(main, groupId, false);
        Activity detail = open();
        textsWith(detail, "wangfang");
        click(row(detail, R.id.recycler_view, 4));
        Activity pick = open();
        clickText(pick, "wangfang");
        click(pick.findViewById(R.id.btn_titlebar_right_commit));
        assertFalse(ImServerApi.members(groupId).contains("3"));
        List<String> texts = textsWith(detail, "zhangwei", "liqiang");
        assertFalse(texts.toString(), texts.contains("wangfang"));
    }

    /** Leaving the group members screen before the group arrives from the server closes it cleanly. */
    @Test
    public void leaveGroupMembersBeforeGroupArrives() {
        Activity main = login("1");
        String groupId = newGroup(main);
        ChatGroupMmbersAddFragment.launch(main, users("1", "2", "3"), groupId, 1);
        Intent intent = shadowOf(AppDriver.app()).getNextStartedActivity();
        ActivityController<SimpleBackActivity> screen = Robolectric.buildActivity(SimpleBackActivity.class, intent)
                .create().start().postCreate(null).resume();
        screen.get().onBackPressed();
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        AppDriver.settle();
    }

    /** The group members screen ends its grid with the add tile and, for the owner, the delete tile. */
    @Test
    public void groupMembersOfferAddAndDeleteTiles() {
        Activity main = login("1");
        String groupId = newGroup(main);
        ChatGroupMmbersAddFragment.launch(main, users("1", "3", "4"), groupId, 1);
        Activity screen = open();
        row(screen, R.id.recycler_view, 4);
        click(row(screen, R.id.recycler_view, 3));
        textsWith(open(), "我的好友", "滨江花园");
    }

    /** Users with just these ids, as a group's member list. */
    private static ArrayList<User> users(String... ids) {
        ArrayList<User> users = new ArrayList<>();
        for (String id : ids) {
            User user = new User();
            user.setUserId(id);
            users.add(user);
        }
        return users;
    }

    /** A fake phone book: the device's contacts provider as ContactListFragment queries it. */
    public static class PhoneBook extends ContentProvider {
        private static final List<Object[]> ROWS = new ArrayList<>();

        static void add(String name, String number, int type) {
            ROWS.add(new Object[]{name, number, type});
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            for (int i = 0; i < ROWS.size(); i++) {
                Object[] r = ROWS.get(i);
                Object[] values = new Object[projection.length];
                for (int k = 0; k < projection.length; k++) {
                    switch (projection[k]) {
                        case "display_name":
                        case "sort_key":
                            values[k] = r[0];
                            break;
                        case "data1":
                            values[k] = r[1];
                            break;
                        case "data2":
                            values[k] = r[2];
                            break;
                        case "photo_id":
                            values[k] = 0L;
                            break;
                        case "lookup":
                            values[k] = "k" + i;
                            break;
                        default:
                            values[k] = i + 1;
                    }
                }
                c.addRow(values);
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The text of a QR code, read with the scanner (stand-in) view. */
    private static String read(Bitmap code) {
        String[] text = new String[1];
        ZBarView reader = new ZBarView(AppDriver.app(), null);
        reader.setDelegate(new QRCodeView.Delegate() {
            @Override
            public void onScanQRCodeSuccess(String result) {
                text[0] = result;
            }

            @Override
            public void onCameraAmbientBrightnessChanged(boolean isDark) {
            }

            @Override
            public void onScanQRCodeOpenCameraError() {
            }
        });
        reader.decodeQRCode(code);
        return text[0];
    }

    /** Creates a group through the new-group screen (friend 李强, worker 王芳 of 滨江花园); returns its id. */
    private String newGroup(Activity main) {
        ChatNewGroupFragment.lauch(main, 0);
        Activity pick = open();
        textsWith(pick, "我的好友", "滨江花园");
        clickText(pick, "我的好友");
        clickText(pick, "liqiang");
        clickText(pick, "滨江花园");
        clickText(pick, "王芳");
        textsWith(pick, "完成(2)");
        click((View) pick.findViewById(R.id.tv_finish).getParent());
        AppDriver.settle(1000);
        Intent chat = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertNotNull("no chat was opened", chat);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        return chat.getStringExtra("com.evvodex.project.INTENT_ID");
    }

    /** Types into a web page the way its script reports it: through the page's "Android" bridge. */
    private static void typeInPage(WebView page, String text) {
        Object bridge = shadowOf(page).getJavascriptInterface("Android");
        try {
            java.lang.reflect.Method m = bridge.getClass().getMethod("setInputText", String.class);
            m.setAccessible(true);
            m.invoke(bridge, text);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        AppDriver.settle();
    }

    /** Clicks the row or button that shows this text. */
    private static void clickText(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " in " + AppDriver.texts(a), v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        click(v);
    }
    /** Starts the screen the app asked for and waits for its data. */
    private static Activity open() {
        Activity a = AppDriver.next();
        assertNotNull("no screen was started", a);
        AppDriver.settle(1000);
        return a;
    }

    /** The screen's texts once they include all of expected (waits up to 10 s of app time). */
    private static List<String> textsWith(Activity a, String... expected) {
        List<String> texts = AppDriver.texts(a);
        for (int i = 0; i < 40 && !texts.containsAll(Arrays.asList(expected)); i++) {
            AppDriver.settle(250);
            texts = AppDriver.texts(a);
        }
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(expected)));
        return texts;
    }

    /** The toast an action shows (ToastUtil drops a toast within 2 s of the last one, so wait that out first). */
    private static String toastOf(Runnable action) {
        try {
            Thread.sleep(2100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        action.run();
        AppDriver.settle(500);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void click(View v) {
        assertNotNull(v);
        v.performClick();
        AppDriver.settle(500);
    }

    /** The row at position (adapter position, headers included) of the list with this id. */
    private static View row(Activity a, int listId, int position) {
        RecyclerView list = a.findViewById(listId);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    /** Whether the backend lists b among a's friends. */
    private boolean friends(String a, String b) {
        for (Map<String, Object> f : server.state.where("friends", "userId", a)) {
            if (State.same(f.get("friendUserId"), b)) {
                return true;
            }
        }
        return false;
    }
}
