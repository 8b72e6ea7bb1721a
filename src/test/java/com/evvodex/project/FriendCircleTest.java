package com.evvodex.project;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvodex.project.activity.FriendCircleIssueActivity;
import com.evvodex.project.fragment.FriendCircleTabFragment;
import com.evvodex.project.fragment.FriendRecommendListFragment;
import com.evvodex.project.fragment.NearByPeopleFragment;
import com.evvodex.project.fragment.PhotoAlbumFragment;
import com.evvodex.project.support.AppDriver;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.evvodex.project.support.AppDriver.find;

/** The friend circle part run from the app's start against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp")
public class FriendCircleTest {
    private State state;

    @Before
    public void setUp() {
        state = AppDriver.backend().state;
    }

    @After
    public void tearDown() {
        System.clearProperty("stub.location");
    }

    // The feed; liking a post twice takes the like back, so it counts once.
    @Test
    public void feedShowsPostsAndALikeCountsOnce() {
        Activity feed = openFeed("13800000001");
        assertTrue(AppDriver.texts(feed).contains("工地新来的塔吊"));

        click(row(feed, "工地新来的塔吊").findViewById(R.id.tv_praise));
        AppDriver.waitUntil(() -> praiseText(row(feed, "工地新来的塔吊")).equals("zhaolei,zhangwei "));
        assertEquals(2, likesOf("9002").size());

        click(row(feed, "工地新来的塔吊").findViewById(R.id.tv_praise));
        AppDriver.waitUntil(() -> praiseText(row(feed, "工地新来的塔吊")).equals("zhaolei "));
        assertEquals(1, likesOf("9002").size());
    }

    // A like whose user the server no longer knows comes without user info or name; the feed still shows.
    @Test
    public void likeWithoutItsUserStillShowsTheFeed() {
        state.insert("fcLikes", "likeId", State.row("postId", "9002", "userId", "999",
                "createTime", "2026-12-13 08:00:00", "seq", state.newId()));
        Activity feed = openFeed("13800000001");
        assertEquals("zhaolei, ", praiseText(row(feed, "工地新来的塔吊")));
    }

    // A post's single picture is laid out at its full size, not at 0 × 0.
    @Test
    public void feedShowsASinglePictureAtFullSize() {
        Activity feed = openFeed("13800000001");
        android.view.ViewGroup pics = row(feed, "工地新来的塔吊").findViewById(R.id.fcv_img);
        AppDriver.waitUntil(() -> pics.getChildCount() == 1);
        assertTrue(pics.getChildAt(0).getWidth() > 0 && pics.getChildAt(0).getHeight() > 0);
    }

    // A text post with a photo, uploaded through the Qiniu stand-in, heads the feed.
    @Test
    public void publishedPostHeadsTheFeed() throws Exception {
        Activity feed = openFeed("13800000001");
        FriendCircleIssueActivity issue = openIssue(feed);
        ((EditText) issue.findViewById(R.id.et_input)).setText("三号楼封顶了");
        click(issue.findViewById(R.id.rl_add_pic));
        clickText(issue, issue.getString(R.string.chose_from_phone_album));
        Intent gallery = shadowOf(AppDriver.app()).getNextStartedActivity();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(photo(issue).getPath(), 0, "image/png", 60, 40));
        shadowOf(issue).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("extra_result_media", picked));
        AppDriver.settle();

        clickText(issue, issue.getString(R.string.discover_share));
        AppDriver.waitUntil(issue::isFinishing);
        returnResult(feed, issue);

        AppDriver.waitUntil(() -> firstRowTexts(feed).contains("三号楼封顶了"));
        Map<String, Object> post = lastPost();
        String files = AppDriver.server().baseUrl() + "qiniu/file/";
        String url = String.valueOf(post.get("picUrl"));
        assertTrue(url, url.startsWith(files + "images/pic/"));
        assertNotNull(state.file(url.substring(files.length())));
    }

    // A link in the text is fetched with Jsoup; the post carries the page's title.
    @Test
    public void linkPostCarriesThePageTitle() {
        Activity feed = openFeed("13800000003");
        FriendCircleIssueActivity issue = openIssue(feed);
        String link = AppDriver.server().baseUrl() + "fc/page/1";
        ((EditText) issue.findViewById(R.id.et_input)).setText(link);
        AppDriver.waitUntil(() -> issue.findViewById(R.id.rl_url).getVisibility() == View.VISIBLE);
        assertEquals("冬季施工安全须知", ((TextView) issue.findViewById(R.id.tv_url_title)).getText().toString());

        ((EditText) issue.findViewById(R.id.et_input)).setText("值得一看");
        clickText(issue, issue.getString(R.string.discover_share));
        AppDriver.waitUntil(issue::isFinishing);
        returnResult(feed, issue);

        Map<String, Object> post = lastPost();
        assertEquals(link, post.get("url"));
        assertEquals(link + ".png", post.get("picUrl"));
        AppDriver.waitUntil(() -> firstRowTexts(feed).containsAll(java.util.Arrays.asList("值得一看", "冬季施工安全须知")));
    }

    // A link to a page without a title shows no title, not the one a reused row showed.
    @Test
    public void linkPostWithoutTitleShowsNone() {
        state.table("fcPages").add(State.row("pageId", "2", "title", "", "intro", "塔吊周五停用检修。"));
        Activity feed = openFeed("13800000003");
        FriendCircleIssueActivity issue = openIssue(feed);
        ((EditText) issue.findViewById(R.id.et_input)).setText(AppDriver.server().baseUrl() + "fc/page/2");
        AppDriver.waitUntil(() -> issue.findViewById(R.id.rl_url).getVisibility() == View.VISIBLE);
        ((EditText) issue.findViewById(R.id.et_input)).setText("检修通知");
        clickText(issue, issue.getString(R.string.discover_share));
        AppDriver.waitUntil(issue::isFinishing);
        returnResult(feed, issue);

        AppDriver.waitUntil(() -> firstRowTexts(feed).contains("检修通知"));
        assertEquals("", ((TextView) row(feed, "检修通知").findViewById(R.id.tv_url_title)).getText().toString());
    }

    // A comment posted on the detail page shows under the post and is stored.
    @Test
    public void commentShowsUnderThePost() {
        Activity feed = openFeed("13800000003");
        click(row(feed, "今天钢筋班组完成了三层楼板绑扎"));
        Activity detail = AppDriver.next();
        AppDriver.waitUntil(() -> AppDriver.texts(detail).contains(": 辛苦了"));

        click(detail.findViewById(R.id.tv_comment));
        ((EditText) detail.findViewById(R.id.et_input)).setText("注意安全");
        click(detail.findViewById(R.id.tv_send));

        AppDriver.waitUntil(() -> AppDriver.texts(detail).contains(": 注意安全"));
        Map<String, Object> c = state.table("fcComments").get(state.table("fcComments").size() - 1);
        assertEquals("注意安全", c.get("comment"));
        assertEquals("3", State.str(c.get("fromUserId")));
        assertEquals("9001", State.str(c.get("postId")));
    }

    // A comment on the post, begun after a reply to a comment, goes to the post, not to that author.
    @Test
    public void commentAfterAReplyIsOnThePost() {
        Activity feed = openFeed("13800000003");
        View post = row(feed, "今天钢筋班组完成了三层楼板绑扎");
        click(find(post, v -> v.getId() == R.id.commentTv && ((TextView) v).getText().toString().endsWith("辛苦了")));
        click(post.findViewById(R.id.tv_comment));
        View page = post;
        while (page.findViewById(R.id.et_input) == null) {
            page = (View) page.getParent();
        }
        ((EditText) page.findViewById(R.id.et_input)).setText("明天继续");
        click(page.findViewById(R.id.tv_send));

        Map<String, Object> c = state.table("fcComments").get(state.table("fcComments").size() - 1);
        assertEquals("明天继续", c.get("comment"));
        assertEquals("0", State.str(c.get("toUserId")));
    }

    // The feed's header leads to the likes and comments on my posts; reading them clears it.
    @Test
    public void interactionMessagesAreListedAndRead() {
        Activity feed = openFeed("13800000001");
        ((RecyclerView) feed.findViewById(R.id.recycleView)).scrollToPosition(0);
        AppDriver.waitUntil(() -> AppDriver.texts(feed).contains("3条新消息"));
        clickText(feed, "3条新消息");
        Activity messages = waitForRows(AppDriver.next());
        List<String> texts = AppDriver.texts(messages);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("李强", "谢谢张经理", "收到，准时参加", "王芳")));

        assertEquals("11", State.str(state.find("fcReads", "userId", "1").get("seq")));
        Activity again = openFeedFrom(messages);
        AppDriver.waitUntil(() -> AppDriver.texts(again).contains("工地新来的塔吊"));
        assertFalse(AppDriver.texts(again).toString(), AppDriver.texts(again).contains("3条新消息"));
    }

    // Deleting a post from its detail page takes it out of the album.
    @Test
    public void deletedPostLeavesTheAlbum() {
        Activity main = AppDriver.login("13800000001");
        PhotoAlbumFragment.luanch(main, "", false, false, false);
        Activity album = waitForRows(AppDriver.next());
        assertTrue(AppDriver.texts(album).contains("周五下午项目部开安全例会"));

        click(row(album, "周五下午项目部开安全例会"));
        Activity detail = AppDriver.next();
        AppDriver.waitUntil(() -> AppDriver.texts(detail).contains("周五下午项目部开安全例会"));
        click(detail.findViewById(R.id.iv_add));
        clickText(detail, "删除");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        AppDriver.waitUntil(detail::isFinishing);
        returnResult(album, detail);

        AppDriver.waitUntil(() -> !AppDriver.texts(album).contains("周五下午项目部开安全例会"));
        assertEquals("0", state.find("fcPosts", "postId", "9006").get("del"));
    }

    // Workers near the device's position, nearest first; the asking user's position is stored.
    @Test
    public void nearbyWorkersAreOrderedByDistance() {
        // the me_content seed has zhaolei's privacy switch "show me to nearby workers" off
        state.find("users", "userId", "4").put("showInNearby", true);
        System.setProperty("stub.location", "39.9090,116.4600");
        Activity main = AppDriver.login("13800000001");
        NearByPeopleFragment.launch(main);
        Activity nearby = waitForRows(AppDriver.next());

        List<String> texts = AppDriver.texts(nearby);
        int zhao = texts.indexOf("zhaolei");
        int li = texts.indexOf("liqiang");
        int wang = texts.indexOf("wangfang");
        assertTrue(texts.toString(), zhao >= 0 && zhao < li && li < wang);
        assertEquals(39.9090, (Double) state.find("users", "userId", "1").get("latitude"), 1e-9);
    }

    // Fellow townsmen (same native province, not yet friends) are recommended; adding one sends a
    // friend request.
    @Test
    public void fellowTownsmenAreRecommendedAndAdded() {
        state.find("users", "userId", "4").put("nativePlace", "河北省-保定市"); // as the app's native place page stores it
        Activity main = AppDriver.login("13800000001");
        FriendRecommendListFragment.launch(main, "", "");
        Activity list = waitForRows(AppDriver.next());
        List<String> texts = AppDriver.texts(list);
        assertTrue(texts.toString(), texts.contains("赵磊") && !texts.contains("李强") && !texts.contains("王芳"));

        click(row(list, "赵磊").findViewById(R.id.btn_add_friend));
        AppDriver.waitUntil(() -> AppDriver.texts(list).contains("已申请"));
        Map<String, Object> request = state.find("friendRequests", "friendUserId", "4");
        assertEquals("1", State.str(request.get("userId")));
    }

    // A townsman who set no name keeps the same stand-in name when the list is redrawn after an add.
    @Test
    public void namelessTownsmanKeepsHisStandInName() {
        state.find("users", "userId", "4").put("nativePlace", "河北省-保定市");
        Map<String, Object> nameless = state.find("users", "userId", "602");
        nameless.put("nickName", "");
        nameless.put("nativePlace", "河北省-唐山市");
        Activity main = AppDriver.login("13800000001");
        FriendRecommendListFragment.launch(main, "", "");
        Activity list = waitForRows(AppDriver.next());
        String standIn = null;
        for (String t : AppDriver.texts(list)) {
            if (t.matches("用户\\d{7}")) {
                standIn = t;
            }
        }
        assertNotNull(AppDriver.texts(list).toString(), standIn);

        click(row(list, "赵磊").findViewById(R.id.btn_add_friend));
        AppDriver.waitUntil(() -> AppDriver.texts(list).contains("已申请"));
        assertTrue(AppDriver.texts(list).toString(), AppDriver.texts(list).contains(standIn));
    }

    // The hide lists have no caller in the app; hosted in the app's SimpleBackActivity they show
    // their two pages (no requests are made).
    @Test
    public void hideListsShowTheirTwoPages() {
        Activity main = AppDriver.login("13800000001");
        com.evvodex.project.util.ViewUtil.showSimpleBack(main, com.evvodex.project.common.SimpleBackPage.FRIEND_CIRCLE_MESSAGE);
        android.support.v4.app.FragmentActivity host = (android.support.v4.app.FragmentActivity) AppDriver.next();
        host.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_base_content, new com.evvodex.project.fragment.FriendCircleShieldTabFragment()).commitNow();
        AppDriver.settle();
        assertTrue(AppDriver.texts(host).toString(),
                AppDriver.texts(host).containsAll(java.util.Arrays.asList("不看的动态", "不看的人")));
    }

    // ----- rules and error paths -----

    // A picked video goes up with the video upload token and is posted through saveVideo; the feed shows
    // it as a video.
    @Test
    public void videoPostIsUploadedAndShown() throws Exception {
        Activity feed = openFeed("13800000002");
        FriendCircleIssueActivity issue = openIssue(feed);
        click(issue.findViewById(R.id.rl_add_pic));
        clickText(issue, issue.getString(R.string.chose_from_phone_album));
        Intent gallery = shadowOf(AppDriver.app()).getNextStartedActivity();
        File clip = new File(issue.getCacheDir(), "pour.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[2048]);
        }
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(clip.getPath(), 8000, "video/mp4", 640, 360));
        shadowOf(issue).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("extra_result_media", picked));
        AppDriver.settle();
        assertEquals(View.VISIBLE, issue.findViewById(R.id.fl_video).getVisibility());

        clickText(issue, issue.getString(R.string.discover_share));
        AppDriver.waitUntil(issue::isFinishing);
        returnResult(feed, issue);

        String files = AppDriver.server().baseUrl() + "qiniu/file/";
        String video = String.valueOf(lastPost().get("videoUrl"));
        assertTrue(video, video.startsWith(files + "video_2_") && video.endsWith(".mp4"));
        assertEquals(2048, state.file(video.substring(files.length())).length);
        RecyclerView list = feed.findViewById(R.id.recycleView);
        View first = null;
        for (int i = 0; i < list.getChildCount() && first == null; i++) {
            first = list.getChildAt(i).findViewById(R.id.fl_video);
        }
        assertEquals(View.VISIBLE, first.getVisibility());
    }

    // My own post can be deleted from the feed (its menu, then 删除); its row goes and the server marks it.
    @Test
    public void ownPostDeletedFromTheFeed() {
        Activity feed = openFeed("13800000001");
        click(row(feed, "周五下午项目部开安全例会").findViewById(R.id.iv_edit));
        clickText(feed, "删除");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertFalse(AppDriver.texts(feed).contains("周五下午项目部开安全例会"));
        assertTrue(AppDriver.texts(feed).contains("滨江花园招钢筋工10名"));
        assertEquals("0", state.find("fcPosts", "postId", "9006").get("del"));
    }

    // Publishing nothing is refused on the device; nothing reaches the server.
    @Test
    public void emptyPostIsRefused() {
        Activity feed = openFeed("13800000001");
        FriendCircleIssueActivity issue = openIssue(feed);
        clickText(issue, issue.getString(R.string.discover_share));
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(issue.isFinishing());
        assertEquals(6, state.table("fcPosts").size());
    }

    // The server refuses a like on a post its author has deleted meanwhile; the app shows why.
    @Test
    public void likeOnADeletedPostIsRefused() {
        Activity feed = openFeed("13800000003");
        state.find("fcPosts", "postId", "9001").put("del", "0");
        click(row(feed, "今天钢筋班组完成了三层楼板绑扎").findViewById(R.id.tv_praise));
        AppDriver.waitUntil(() -> "该内容已删除".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(likesOf("9001").isEmpty());
    }

    // Posts of people I hide, and of people who hide theirs from me, stay out of my feed.
    @Test
    public void hiddenPeopleStayOutOfTheFeed() {
        state.table("fcRefusedPersons").add(State.row("fromUserId", "1", "toUserId", "3"));
        state.table("fcPassiveRefused").add(State.row("fromUserId", "4", "toUserId", "1"));
        List<String> texts = AppDriver.texts(openFeed("13800000001"));
        assertTrue(texts.contains("今天钢筋班组完成了三层楼板绑扎"));
        assertFalse(texts.contains("工地新来的塔吊") || texts.contains("求木工活") || texts.contains("安全知识分享"));
    }

    // Each tab lists one kind of post.
    @Test
    public void tabsListOneKindEach() {
        Activity feed = openFeed("13800000001");
        // a tab's TextView sits in its TabView, whose performClick selects the tab
        ((View) find(feed.getWindow().getDecorView(), feed.getString(R.string.friend_circle_tab_recruit)).getParent()).performClick();
        AppDriver.settle(1000);
        android.support.v4.view.ViewPager pager = feed.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        List<String> texts = new ArrayList<>();
        android.support.v4.app.Fragment tabs = ((android.support.v4.app.FragmentActivity) feed)
                .getSupportFragmentManager().getFragments().get(0);
        for (android.support.v4.app.Fragment page : tabs.getChildFragmentManager().getFragments()) {
            if (page.getArguments().getInt("BUNDLE_KEY_CATALOG") == 1) {
                texts.addAll(AppDriver.textsOf(page.getView()));
            }
        }
        assertTrue(texts.contains("滨江花园招钢筋工10名"));
        assertFalse(texts.toString(), texts.contains("工地新来的塔吊"));
    }

    // A link that cannot be fetched gives no link card; the text is published as it is.
    @Test
    public void unreachableLinkIsPublishedAsText() {
        Activity feed = openFeed("13800000003");
        FriendCircleIssueActivity issue = openIssue(feed);
        String link = AppDriver.server().baseUrl() + "fc/none";
        ((EditText) issue.findViewById(R.id.et_input)).setText(link);
        AppDriver.settle(500);
        assertEquals(View.GONE, issue.findViewById(R.id.rl_url).getVisibility());

        clickText(issue, issue.getString(R.string.discover_share));
        AppDriver.waitUntil(issue::isFinishing);
        assertEquals(link, lastPost().get("content"));
        assertEquals("3", State.str(lastPost().get("index")));
    }

    // ----- helpers -----

    private static Activity openFeed(String mobile) {
        return openFeedFrom(AppDriver.login(mobile));
    }

    private static Activity openFeedFrom(Activity from) {
        FriendCircleTabFragment.launch(from);
        return waitForRows(AppDriver.next());
    }

    private static FriendCircleIssueActivity openIssue(Activity feed) {
        clickText(feed, "发布");
        clickText(feed, feed.getString(R.string.say_something));
        return (FriendCircleIssueActivity) AppDriver.next();
    }

    /** The screen, once its list shows rows. */
    private static Activity waitForRows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recycleView);
        AppDriver.waitUntil(() -> ((com.evvodex.project.adapter.BaseRecycleAdapter) list.getAdapter()).getDataSize() > 0);
        return screen;
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private static void returnResult(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        AppDriver.settle();
    }

    private static void click(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppDriver.settle();
    }

    private static void clickText(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull(text + " not in " + AppDriver.texts(a), v);
        click(v);
    }
    /** The list row (a RecyclerView child) that shows the text. */
    private static View row(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        RecyclerView list = a.findViewById(R.id.recycleView);
        if (v == null && list != null) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            AppDriver.settle();
            v = find(a.getWindow().getDecorView(), text);
        }
        assertNotNull(text + " not in " + AppDriver.texts(a), v);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static List<String> firstRowTexts(Activity feed) {
        RecyclerView list = feed.findViewById(R.id.recycleView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child.findViewById(R.id.tv_praise) != null) {
                return AppDriver.textsOf(child);
            }
        }
        return new ArrayList<>();
    }

    private static String praiseText(View row) {
        View v = row.findViewById(R.id.praise_view);
        return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "";
    }

    private List<Map<String, Object>> likesOf(String postId) {
        return state.where("fcLikes", "postId", postId);
    }

    private Map<String, Object> lastPost() {
        List<Map<String, Object>> posts = state.table("fcPosts");
        return posts.get(posts.size() - 1);
    }

    /** A small real picture in the app's cache, as a gallery would give one. */
    private static File photo(Activity a) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.rgb(30, 120, 200));
        File file = new File(a.getCacheDir(), "site.png");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bytes.writeTo(out);
        }
        return file;
    }

}
