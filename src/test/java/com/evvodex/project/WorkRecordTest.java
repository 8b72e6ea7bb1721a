/*
 * Robolectric tests drive the app's work-record screens end to end against the backend that
 * AppDriver serves in-process. Each test logs a user in, reaches a screen through the home grid's
 * "更多" page, taps views by their visible text or id, and then checks two things: the rows stored
 * in the backend state and the texts on screen. The helpers at the bottom seed rows straight into
 * that state (log, clockIn), find and tap views, and pass activity results back by hand. CODES is
 * static state that links each screen opened through open to its request code, which returnResult
 * later sends back. The "stub.location" system property, which some tests set, is cleared after
 * every test.
 */
package com.evvodex.project;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvodex.project.activity.MainActivity;
import com.evvodex.project.activity.WorkRecordSelfPubActivity;
import com.evvodex.project.fragment.AttendanceRecordStatisticsFragment;
import com.evvodex.project.fragment.MySafeEventFragment;
import com.evvodex.project.fragment.MyWorkRecordFragment;
import com.evvodex.project.fragment.ProjectWeeklyFragment;
import com.evvodex.project.fragment.QualityCheckStatisticsDetailFragment;
import com.evvodex.project.fragment.QualityCheckStatisticsFragment;
import com.evvodex.project.fragment.SafeEventFragment;
import com.evvodex.project.fragment.WorkRecordDetailFragment;
import com.evvodex.project.fragment.WorkRecordFragment;
import com.evvodex.project.fragment.WorkRecordIssueFragment;
import com.evvodex.project.fragment.WorkRecordSelfDetailFragment;
import com.evvodex.project.fragment.WorkRecordSelfListFragment;
import com.evvodex.project.fragment.WorkRecordStatisticsFragment;
import com.evvodex.project.support.AppDriver;
import com.luck.picture.lib.entity.LocalMedia;

import org.jaaksi.pickerview.widget.PickerView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.evvodex.project.support.AppDriver.toastAfter;

/**
 * The work_record part: site checks and their records, workers' own work logs,
 * the statistics per person and per type, the weekly report. User 1 is the project manager of
 * project 101, 601 its safety officer, 3 and 4 workers of team 钢筋班组.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1600dp")
public class WorkRecordTest {
    /** Where the device stands for the work logs: the stand-in's place 望京SOHO项目工地. */
    private static final String SITE = "40.0030,116.4810";
    /** The request code each screen opened for a result was asked for with. */
    private static final Map<Activity, Integer> CODES = new HashMap<>();

    @Before
    public void setUp() {
        // Runs before each test. CODES is static and keyed by Activity, so entries left by an
        // earlier test's screens would stay in it without the clear.
        AppDriver.backend();
        CODES.clear();
    }

    @After
    public void tearDown() {
        // System properties are JVM-wide. Without this, a location set by one test would still be
        // there in the next one; workLogNamesWhatIsMissing depends on there being no location.
        System.clearProperty("stub.location");
    }

    // ------------------------------------------------------------------ record a check

    /** A safety check recorded from the records list is stored and heads the list with its type. */
    @Test
    public void recordedCheckAppearsInTheProjectRecordsWithItsType() {
        // The mobile ending in 1 logs in as user 1, the project manager, and gives the records
        // list of project 101.
        Activity list = openRecords("13800000001");
        // Goes through the list's menu to the safety-event form and returns that form as a
        // separately started Activity.
        Activity issue = newRecord(list, "现场安全事件");
        assertTrue(page(issue) instanceof WorkRecordIssueFragment);
        pickPerson(issue, "王芳");
        // The "unsafe kind" row opens a choice screen for result. open records its request code so
        // that returnResult can hand the choice back under that code.
        clickId(issue, R.id.rl_no_safe);
        Activity unsafe = open(issue);
        click(unsafe, "物的不安全行为");
        returnResult(issue, unsafe);
        ((EditText) issue.findViewById(R.id.edit_content)).setText("塔吊作业区未设警戒线");
        ((EditText) issue.findViewById(R.id.et_location)).setText("3号楼南侧");
        // The severity chosen here is stored as "2", which the assertions below check.
        click(issue, "一般");
        click(issue, "发布");
        assertTrue(issue.isFinishing());

        // The form saves into the workLogs table. wlType "2" is the safety type, as in the log
        // helper, and workers holds the picked person's userId "3".
        Map<String, Object> saved = lastLog();
        assertEquals("2", saved.get("wlType"));
        assertEquals("2", saved.get("severity"));
        assertEquals("2", saved.get("safeType"));
        assertEquals(Arrays.asList("3"), saved.get("workers"));
        // Hands the finished form's result back to the list, which then reloads. The new row only
        // shows up after the settle.
        returnResult(list, issue);
        AppDriver.settle(300);
        // Finds the RecyclerView child that holds the content text. Its texts must include the
        // author, the department, "team name" plus the picked worker, and the typed place.
        View row = row(list, "塔吊作业区未设警戒线");
        List<String> texts = AppDriver.textsOf(row);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("张伟", "安全", "钢筋班组 王芳", "3号楼南侧")));
    }

    // ------------------------------------------------------------------ browse, filter, open

    @Test
    public void managerFiltersTheRecordsAndOpensOne() {
        Activity list = openRecords("13800000001");
        assertTrue(page(list) instanceof WorkRecordFragment);
        List<String> texts = AppDriver.texts(list);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("1号楼基础钢筋绑扎间距不符合要求",
                "脚手架未设置防护网", "高处作业未系安全带", "北京市朝阳区建国路88号")));
        // The list is scoped to project 101, so a record of another project must not show up.
        assertFalse("another project's record", texts.contains("教学楼模板拼缝过大"));

        // Applies a single category label. After this, only the safety record is left, and the
        // quality and behaviour records are gone.
        filter(list, "安全事件");
        texts = AppDriver.texts(list);
        assertTrue(texts.contains("脚手架未设置防护网"));
        assertFalse(texts.contains("高处作业未系安全带"));
        assertFalse(texts.contains("1号楼基础钢筋绑扎间距不符合要求"));

        // Opens the detail of the safety record. AppDriver.next() returns the screen that the tap
        // started.
        click(list, "脚手架未设置防护网");
        Activity detail = AppDriver.next();
        AppDriver.settle(300);
        assertTrue(page(detail) instanceof WorkRecordDetailFragment);
        texts = AppDriver.texts(detail);
        // The detail has to show the author, the department, the severity word, the unsafe kind,
        // the team and the named worker.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("刘洋", "安全部", "严重", "物的不安全行为",
                "钢筋班组", "赵磊")));
    }

    @Test
    public void droppingTheCategoryFilterShowsAllRecordsAgain() {
        Activity list = openRecords("13800000001");
        // The first filter call selects the category.
        filter(list, "安全事件");
        assertFalse(AppDriver.texts(list).contains("1号楼基础钢筋绑扎间距不符合要求"));

        // The same label is tapped and confirmed a second time. This unselects it, so the list
        // must show all three records again.
        filter(list, "安全事件");
        List<String> texts = AppDriver.texts(list);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("1号楼基础钢筋绑扎间距不符合要求",
                "脚手架未设置防护网", "高处作业未系安全带")));
    }

    // ------------------------------------------------------------------ publish my work log

    @Test
    public void workerPublishesAWorkLogWithAPhoto() throws Exception {
        // The mobile ending in 3 is a worker. With located set to true, the device gets the site
        // location, the permissions and GPS, so the self-log list opens instead of the records
        // list.
        Activity list = openRecords("13800000003", true);
        assertTrue(page(list) instanceof WorkRecordSelfListFragment);
        // This overrides the site location that openRecords set, so that the location shown on the
        // form resolves to project 101's address.
        System.setProperty("stub.location", "39.9087,116.4605"); // at the site of project 101
        shadowOf(list).clickMenuItem(R.id.menu_pub);
        // The cast fails the test if the publish menu item opened some other screen.
        WorkRecordSelfPubActivity pub = (WorkRecordSelfPubActivity) open(list);
        AppDriver.settle(500);
        assertEquals("北京市朝阳区建国路88号", ((TextView) pub.findViewById(R.id.tv_location)).getText().toString());
        ((EditText) pub.findViewById(R.id.et_input)).setText("绑扎3层梁钢筋");
        ((EditText) pub.findViewById(R.id.edit_adrress)).setText("1号楼3层");
        // Adds one 60x40 PNG through the album chooser flow (see addPhoto).
        addPhoto(pub);
        click(pub, "完成");
        // Publishing does not finish within the click, so the test polls isFinishing instead of
        // checking it straight away.
        AppDriver.waitUntil(pub::isFinishing);

        Map<String, Object> saved = last("workRecords");
        assertEquals("3", saved.get("userId"));
        // fileType 1 marks a log with pictures. The video test expects 2.
        assertEquals(1, saved.get("fileType"));
        String files = AppDriver.server().baseUrl() + "qiniu/file/";
        String url = String.valueOf(saved.get("files"));
        // The stored URL must start with the backend's file base. The key after that prefix must
        // name a file the backend actually holds.
        assertTrue(url, url.startsWith(files));
        assertNotNull(AppDriver.server().state.file(url.substring(files.length())));
        returnResult(list, pub);
        AppDriver.settle(300);
        List<String> texts = AppDriver.textsOf(row(list, "绑扎3层梁钢筋"));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("王芳", "钢筋班组", "1号楼3层", "北京市朝阳区建国路88号")));
    }

    // ------------------------------------------------------------------ my work logs

    /** Deleting one's own log removes it from the server and from the list. */
    @Test
    public void workerOpensAndDeletesOwnLog() {
        Activity list = openRecords("13800000003", true);
        List<String> texts = AppDriver.texts(list);
        assertTrue(texts.toString(), texts.contains("完成2层柱钢筋绑扎"));
        // The list holds only the worker's own logs, so another worker's log must be missing.
        assertFalse("another worker's log", texts.contains("清理1号楼作业面"));

        // The row is tapped by its address text. The detail then shows the worker, the team and
        // that address.
        click(list, "2号楼2层");
        Activity detail = AppDriver.next();
        assertTrue(page(detail) instanceof WorkRecordSelfDetailFragment);
        texts = AppDriver.texts(detail);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("王芳", "钢筋班组", "2号楼2层")));
        // The more menu offers "删除". Deleting finishes the detail and removes stored log 851.
        shadowOf(detail).clickMenuItem(R.id.menu_more);
        AppDriver.settle();
        click(detail, "删除");
        assertTrue(detail.isFinishing());
        assertNull(AppDriver.server().state.find("workRecords", "id", "851"));
        AppDriver.settle();
        // The list refreshes without any returnResult call. The settle lets that reload complete.
        assertFalse(AppDriver.texts(list).contains("完成2层柱钢筋绑扎"));
    }

    // ------------------------------------------------------------------ statistics

    @Test
    public void statisticsCountLastMonthsRecordsPerPersonAndType() {
        // Builds a time on the fifth day of the previous month: the first of this month, minus one
        // month, plus four days, at 10:00:00.
        String day = LocalDate.now().withDayOfMonth(1).minusMonths(1).plusDays(4) + " 10:00:00";
        // Seeds one record per type: a quality and a safety record by user 601, and a behaviour
        // record by user 1. Each of the three totals on the statistics page should then be 1.
        log("601", "1", day, "外墙抹灰空鼓");
        log("601", "2", day, "配电箱未上锁");
        log("1", "3", day, "吸烟");
        Activity list = openRecords("13800000001");
        menu(list, "记录统计");
        Activity stats = AppDriver.next();
        AppDriver.settle(300);
        assertTrue(page(stats) instanceof WorkRecordStatisticsFragment);
        assertEquals("1", text(stats, R.id.tv_quality_num));
        assertEquals("1", text(stats, R.id.tv_safe_num));
        assertEquals("1", text(stats, R.id.tv_action_num));
        List<String> person = AppDriver.textsOf(row(stats, "刘洋"));
        // The safety officer's row carries the role, a "不合格" verdict and a score of "20分".
        assertTrue(person.toString(), person.containsAll(Arrays.asList("安全员", "不合格", "20分")));

        click(stats, "刘洋");
        Activity mine = AppDriver.next();
        assertTrue(page(mine) instanceof MyWorkRecordFragment);
        // The safety officer's own page counts only that person's records. The behaviour record
        // belongs to user 1, so it counts 0.
        assertEquals("1", text(mine, R.id.tv_quality_num));
        assertEquals("1", text(mine, R.id.tv_safe_num));
        assertEquals("0", text(mine, R.id.tv_action_num));

        // The safety tile lists the safety record only, not the officer's quality record.
        clickId(mine, R.id.ll_safe);
        Activity events = AppDriver.next();
        AppDriver.settle(300);
        assertTrue(page(events) instanceof SafeEventFragment);
        List<String> texts = AppDriver.texts(events);
        assertTrue(texts.toString(), texts.contains("配电箱未上锁"));
        assertFalse(texts.contains("外墙抹灰空鼓"));
    }

    // ------------------------------------------------------------------ weekly report

    @Test
    public void weeklyReportSumsAttendanceAndChecksOfLastWeek() {
        // Takes the date seven days back and sets DAY_OF_WEEK to Monday inside that calendar week.
        // "%tF" formats it as yyyy-MM-dd.
        Calendar week = Calendar.getInstance();
        week.add(Calendar.DATE, -7);
        week.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        String monday = String.format("%tF", week);
        // Worker 3 clocks in on one day and worker 4 on two days. That gives 2 attendees and 3
        // working days in total.
        clockIn("3", monday + " 07:50:00");
        clockIn("3", monday + " 17:30:00");
        clockIn("4", monday + " 08:00:00");
        week.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
        clockIn("4", String.format("%tF", week) + " 08:02:00");
        // The quality record's star is overridden to "2" and the safety record's severity to "3".
        // These two values drive the star shares and severity counts checked below.
        Map<String, Object> quality = log("1", "1", monday + " 10:00:00", "楼板钢筋保护层不足");
        quality.put("star", "2");
        log("601", "2", monday + " 11:00:00", "临边防护缺失").put("severity", "3");

        MainActivity main = AppDriver.login("13800000001");
        Activity weekly = openFromMore(main, "项目周报");
        assertTrue(page(weekly) instanceof ProjectWeeklyFragment);
        // The attendance row's texts in order: the title, the attendee count and its label, then
        // the working-day count and its label.
        assertEquals(Arrays.asList("考勤记录统计", "2", "出勤人数（人）", "3", "累计工作日（天）"), AppDriver.textsOf(row(weekly, "考勤记录统计")));
        List<String> q = AppDriver.textsOf(row(weekly, "质量检查记录统计"));
        // subList(1, 6) skips the row title and compares only the counts and their labels.
        assertEquals(q.toString(), Arrays.asList("1", "总数（条）", "1", "严重数（条）", "1"), q.subList(1, 6));
        List<String> s = AppDriver.textsOf(row(weekly, "安全文明检查记录统计"));
        assertEquals(s.toString(), Arrays.asList("1", "总数（条）", "0", "严重数（条）", "1"), s.subList(1, 6));

        click(weekly, "质量检查记录统计");
        Activity teams = AppDriver.next();
        AppDriver.settle(300);
        assertTrue(page(teams) instanceof QualityCheckStatisticsFragment);
        List<String> texts = AppDriver.texts(teams);
        // One quality record with star 2 gives a share of 100% for 2 stars and 0% for 1 star.
        assertTrue(texts.toString(), texts.contains("2星：100%") && texts.contains("1星：0%"));
        // The team row lists the team name followed by two counts, each equal to 1.
        assertEquals(Arrays.asList("钢筋班组", "1", "1"), AppDriver.textsOf(row(teams, "钢筋班组")));
        click(teams, "钢筋班组");
        Activity records = AppDriver.next();
        AppDriver.settle(300);
        assertTrue(page(records) instanceof QualityCheckStatisticsDetailFragment);
        assertTrue(AppDriver.texts(records).contains("楼板钢筋保护层不足"));

        // The weekly screen is still live after the team screens were opened, so its second row
        // can be tapped directly.
        click(weekly, "考勤记录统计");
        Activity attendance = AppDriver.next();
        assertTrue(page(attendance) instanceof AttendanceRecordStatisticsFragment);
        texts = AppDriver.texts(attendance);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("全部", "钢筋班组", "木工班组")));
    }

    /** A team's check by an author without a face, bound into the row that showed another's face, shows the empty face. */
    @Test
    public void teamCheckOfAnAuthorWithoutFaceKeepsNoOtherFace() {
        // Gives user 1 a face URL under the file base. User 601 stays without a face.
        AppDriver.server().state.find("users", "userId", "1").put("userFace", AppDriver.server().baseUrl() + "qiniu/file/seed-crane.png");
        Calendar week = Calendar.getInstance();
        week.add(Calendar.DATE, -7);
        week.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        log("1", "1", String.format("%tF", week) + " 10:00:00", "楼板钢筋保护层不足");
        log("601", "1", String.format("%tF", week) + " 11:00:00", "外墙抹灰空鼓");
        Activity weekly = openFromMore(AppDriver.login("13800000001"), "项目周报");
        click(weekly, "质量检查记录统计");
        Activity teams = AppDriver.next();
        AppDriver.settle(300);
        click(teams, "钢筋班组");
        Activity records = AppDriver.next();
        AppDriver.settle(300);
        View row = row(records, "楼板钢筋保护层不足");
        ImageView face = row.findViewById(R.id.iv_head);
        // Waits until the image loader has put user 1's picture into the row as a bitmap.
        AppDriver.waitUntil(() -> face.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        RecyclerView rows = (RecyclerView) row.getParent();
        // Rebinds the same view holder to the position of user 601's record, as RecyclerView does
        // when it recycles a row. The bind has to reset the image to the empty-face drawable and
        // must not leave the earlier bitmap in place.
        rows.getAdapter().onBindViewHolder(rows.getChildViewHolder(row), rows.getChildAdapterPosition(row(records, "外墙抹灰空鼓")));
        assertEquals(R.drawable.ic_user_empty_sex, shadowOf(face.getDrawable()).getCreatedFromResId());
    }

    // ------------------------------------------------------------------ rules and error paths

    /** The check form refuses what is missing, in order: people, the star of a quality check, the place. */
    @Test
    public void checkFormNamesWhatIsMissing() {
        Activity list = openRecords("13800000001");
        Activity issue = newRecord(list, "现场质量检查");
        // toastAfter runs the action and returns the text of the toast it shows. The first rule
        // that fails is the one that gets named.
        assertEquals("请选择人员", toastAfter(() -> click(issue, "发布")));
        pickPerson(issue, "赵磊");
        assertEquals("质量检查必须评星！", toastAfter(() -> click(issue, "发布")));
        ((ViewGroup) issue.findViewById(R.id.rb_score)).getChildAt(3).performClick();
        assertEquals("所在位置不能为空", toastAfter(() -> click(issue, "发布")));
        assertEquals("图片或内容至少一个不为空", toastAfter(() -> {
            ((EditText) issue.findViewById(R.id.et_location)).setText("2号楼");
            click(issue, "发布");
        }));
        assertFalse(issue.isFinishing());
        // None of the refused publishes reached the backend, so workLogs still holds only its five
        // starting rows.
        assertEquals(5, AppDriver.server().state.table("workLogs").size());
    }

    /**
     * A quality check at a check point with a photo: the point is picked from the project's
     * points, the photo goes up through the Qiniu stand-in, the star is kept.
     */
    @Test
    public void qualityCheckAtAPointWithAPhotoIsShownInTheDetail() throws Exception {
        Activity list = openRecords("13800000001");
        Activity issue = newRecord(list, "现场质量检查");
        pickPerson(issue, "赵磊");
        ((ViewGroup) issue.findViewById(R.id.rb_score)).getChildAt(3).performClick();
        // Opens the check-point chooser for result. It lists buildings and their parts.
        clickId(issue, R.id.ll_select_node);
        Activity points = open(issue);
        List<String> texts = AppDriver.texts(points);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("1号楼", "基础钢筋", "2号楼", "砌体")));
        click(points, "主体模板");
        click(points, "确定");
        returnResult(issue, points);
        // The chosen point is shown as its building name joined to its part name.
        assertEquals("1号楼主体模板", text(issue, R.id.tv_select_node));
        RecyclerView photos = issue.findViewById(R.id.rv_img);
        // The first image slot opens the picture chooser dialog. Its album entry starts an intent,
        // and a result is then fed back to that intent.
        photos.getChildAt(0).findViewById(R.id.iv_img).performClick();
        AppDriver.settle();
        click(issue, issue.getString(R.string.chose_from_phone_album));
        Intent album = shadowOf(AppDriver.app()).getNextStartedActivity();
        ArrayList<String> picked = new ArrayList<>(Arrays.asList(photo(issue).getPath()));
        // This album path expects a "select_result" list of file paths. The work-log form reads
        // LocalMedia under "extra_result_media" instead.
        shadowOf(issue).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        AppDriver.settle();
        click(issue, "发布");
        AppDriver.waitUntil(issue::isFinishing);

        Map<String, Object> saved = lastLog();
        assertEquals("4", saved.get("star"));
        // pwId is the id of the chosen check point. The picture URL sits under "images/pic/" of
        // the file base.
        assertEquals("412", saved.get("pwId"));
        String pic = String.valueOf(((List<?>) saved.get("pics")).get(0));
        String files = AppDriver.server().baseUrl() + "qiniu/file/";
        assertTrue(pic, pic.startsWith(files + "images/pic/"));
        assertNotNull(AppDriver.server().state.file(pic.substring(files.length())));
        returnResult(list, issue);
        AppDriver.settle(300);
        // The row text is the point name followed by a trailing space. click matches the whole
        // text exactly, so the space is needed.
        click(list, "1号楼主体模板 ");
        Activity detail = AppDriver.next();
        AppDriver.settle(300);
        // The detail's rating bar must show the 4 stars that were stored, and its image area must
        // be visible.
        assertEquals(4f, ((com.evvodex.project.view.CustomRatingBarView) detail.findViewById(R.id.rb_score)).getStarStep(), 0);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fcv_img).getVisibility());
    }

    /** Revoking marks the record in the list; revoking it again is refused by the server. */
    @Test
    public void revokedRecordIsMarkedAndCannotBeRevokedTwice() {
        Activity list = openRecords("13800000001");
        click(list, "1号楼基础钢筋绑扎间距不符合要求");
        Activity detail = open(list);
        AppDriver.settle(300);
        // In the detail, the add button opens the menu that contains "撤销". Revoking sets the
        // stored state of log 801 to "2".
        clickId(detail, R.id.iv_add);
        click(detail, "撤销");
        assertTrue(detail.isFinishing());
        assertEquals("2", AppDriver.server().state.find("workLogs", "id", "801").get("state"));
        returnResult(list, detail);
        View row = row(list, "1号楼基础钢筋绑扎间距不符合要求");
        // After the result comes back, the list row shows the revoked mark.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_revoked).getVisibility());

        click(list, "1号楼基础钢筋绑扎间距不符合要求");
        Activity again = open(list);
        AppDriver.settle(300);
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_revoked).getVisibility());
        clickId(again, R.id.iv_add);
        // The detail still offers "撤销", but the server refuses a second revoke with this toast.
        assertEquals("该记录已撤销", toastAfter(() -> click(again, "撤销")));
    }

    /** Only one's own records offer delete; deleting removes the row and the stored record. */
    @Test
    public void deletingOwnRecordFromTheListRemovesIt() {
        Activity list = openRecords("13800000001");
        // The delete control is hidden on a record by another author and shown on the manager's
        // own record.
        assertEquals(View.GONE, row(list, "脚手架未设置防护网").findViewById(R.id.rl_delete).getVisibility());
        row(list, "1号楼基础钢筋绑扎间距不符合要求").findViewById(R.id.rl_delete).performClick();
        // The delete control opens a popup. Its delete entry removes log 801 from the backend and
        // the row from the list.
        View pop = shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.tv_delete).performClick();
        AppDriver.settle();
        assertNull(AppDriver.server().state.find("workLogs", "id", "801"));
        assertFalse(AppDriver.texts(list).contains("1号楼基础钢筋绑扎间距不符合要求"));
    }

    /** The search box and the department filter narrow the list on the server. */
    @Test
    public void searchAndDepartmentFilterNarrowTheRecords() {
        Activity list = openRecords("13800000001");
        ((EditText) list.findViewById(R.id.filter_tabview).findViewById(R.id.edit_search)).setText("王芳");
        AppDriver.settle(300);
        List<String> texts = AppDriver.texts(list);
        assertTrue(texts.containsAll(Arrays.asList("1号楼基础钢筋绑扎间距不符合要求", "高处作业未系安全带")));
        assertFalse(texts.contains("脚手架未设置防护网"));

        ((EditText) list.findViewById(R.id.filter_tabview).findViewById(R.id.edit_search)).setText("");
        filter(list, "安全部");
        texts = AppDriver.texts(list);
        assertTrue(texts.containsAll(Arrays.asList("脚手架未设置防护网", "高处作业未系安全带")));
        assertFalse(texts.contains("1号楼基础钢筋绑扎间距不符合要求"));
    }

    /** A filtered list's record whose author has no face shows the empty face, not the face its row showed before. */
    @Test
    public void recordOfAnAuthorWithoutFaceKeepsNoOtherFace() {
        AppDriver.server().state.find("users", "userId", "1").put("userFace", AppDriver.server().baseUrl() + "qiniu/file/seed-crane.png");
        Activity list = openRecords("13800000001");
        // Waits for user 1's face to load into the row that shows the project address.
        ImageView face = row(list, "北京市朝阳区建国路88号").findViewById(R.id.iv_head);
        AppDriver.waitUntil(() -> face.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        // Filtering rebinds the rows. The safety record by user 601, who has no face, must show
        // the empty-face drawable and not the bitmap its row held before.
        filter(list, "安全事件");
        ImageView other = row(list, "脚手架未设置防护网").findViewById(R.id.iv_head);
        assertEquals(R.drawable.ic_user_empty_sex, shadowOf(other.getDrawable()).getCreatedFromResId());
    }

    /**
     * An inspector's own statistics open on last month; a check recorded now counts once the
     * current month is picked.
     */
    @Test
    public void checkRecordedNowCountsInTheCurrentMonth() {
        // Logs in as user 601, the safety officer, and records a behaviour check. It is stored
        // with wlType "3".
        Activity list = openRecords("13800000601");
        Activity issue = newRecord(list, "工人不当行为");
        pickPerson(issue, "王芳");
        ((EditText) issue.findViewById(R.id.edit_content)).setText("未戴安全帽进入现场");
        ((EditText) issue.findViewById(R.id.et_location)).setText("大门口");
        click(issue, "发布");
        assertEquals("3", lastLog().get("wlType"));
        returnResult(list, issue);

        // For this user, the statistics menu entry opens the user's own page. That page starts on
        // last month and so shows "无记录".
        menu(list, "记录统计");
        Activity mine = AppDriver.next();
        assertTrue(page(mine) instanceof MyWorkRecordFragment);
        assertEquals("无记录", text(mine, R.id.tv_state));
        clickId(mine, R.id.tv_month);
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        List<PickerView> columns = new ArrayList<>();
        // Gathers the dialog's PickerViews depth-first, which puts the year column first and the
        // month column second.
        collect(picker.getWindow().getDecorView(), PickerView.class, columns);
        // the last year and month the picker offers: this month (in January last month is of last year)
        PickerView<Integer> year = columns.get(0);
        // Picks the last item in both columns, which is the current year and month.
        year.setSelectedPosition(year.getAdapter().getItemCount() - 1);
        PickerView<Integer> month = columns.get(1);
        month.setSelectedPosition(month.getAdapter().getItemCount() - 1);
        click(picker.getWindow().getDecorView(), "确定");
        // The month label uses the yyyy年MM月 pattern. The new behaviour record now counts 1, and
        // quality counts 0.
        assertEquals(java.time.YearMonth.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy年MM月")),
                text(mine, R.id.tv_month));
        assertEquals("1", text(mine, R.id.tv_action_num));
        assertEquals("0", text(mine, R.id.tv_quality_num));
    }

    /** Another week is picked on the week calendar; its safety checks are shared out by severity. */
    @Test
    public void weekOfLastMonthIsChosenAndItsSafetyChecksShared() {
        // Starts at the first of last month and steps forward to the first day whose WEEK_OF_MONTH
        // is 2.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.MONTH, -1);
        day.set(Calendar.DAY_OF_MONTH, 1);
        while (day.get(Calendar.WEEK_OF_MONTH) < 2) {
            day.add(Calendar.DATE, 1);
        }
        String first = String.format("%tF", day);
        // Seeds two safety records on that day, with severities "1" and "3".
        log("601", "2", first + " 09:00:00", "电缆拖地").put("severity", "1");
        log("601", "2", first + " 10:00:00", "灭火器过期").put("severity", "3");
        // Steps forward to the Saturday that ends that week, or stops at the month's last day if
        // that comes first. The result is the end of the range the report should show.
        while (day.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY
                && day.get(Calendar.DAY_OF_MONTH) < day.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            day.add(Calendar.DATE, 1);
        }
        String last = String.format("%tF", day);

        Activity weekly = openFromMore(AppDriver.login("13800000001"), "项目周报");
        // Opens the week calendar and steps it back one month.
        clickId(weekly, R.id.ll_time);
        clickId(weekly, R.id.iv_minus);
        View calendar = weekly.findViewById(R.id.calendar_view);
        // Splits the calendar height into rows equal bands, one more than the month's weeks. A y
        // of 2.5/rows of the height touches the middle of the third band. For example, with 5
        // weeks rows is 6, and a height of 1200 gives y = 500.
        int rows = day.getActualMaximum(Calendar.WEEK_OF_MONTH) + 1;
        calendar.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN,
                10, calendar.getHeight() * 2.5f / rows, 0));
        clickId(weekly, R.id.btn_confirm);
        AppDriver.settle(300);
        // Rewrites both yyyy-MM-dd dates as yyyy年MM月dd日 and joins them with "-" to match the range
        // label.
        assertEquals(first.replaceFirst("(\\d+)-(\\d+)-(\\d+)", "$1年$2月$3日") + "-"
                + last.replaceFirst("(\\d+)-(\\d+)-(\\d+)", "$1年$2月$3日"), text(weekly, R.id.tv_time));
        List<String> s = AppDriver.textsOf(row(weekly, "安全文明检查记录统计"));
        // The week holds 2 safety records, and 1 of them is counted as severe.
        assertEquals(s.toString(), Arrays.asList("2", "总数（条）", "1", "严重数（条）"), s.subList(1, 5));

        click(weekly, "安全文明检查记录统计");
        Activity shares = AppDriver.next();
        AppDriver.settle(300);
        List<String> texts = AppDriver.texts(shares);
        // Of the two records, one is on each of two severity levels, so each gets 50.0%, and the
        // level with no records shows 0%.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("严重:50.0%", "普通:0%", "警示:50.0%")));
    }

    /** A worker's profile lists the safety events that name the worker. */
    @Test
    public void workersProfileListsTheSafetyEventsNamingThem() {
        Activity list = openRecords("13800000001");
        click(list, "脚手架未设置防护网");
        Activity detail = AppDriver.next();
        AppDriver.settle(300);
        // Tapping the named worker in the detail opens the worker's profile. Its safety-event
        // entry lists only the records that name this worker.
        click(detail, "赵磊");
        Activity profile = AppDriver.next();
        AppDriver.settle(300);
        clickId(profile, R.id.rl_safe_event);
        Activity events = AppDriver.next();
        AppDriver.settle(300);
        assertTrue(page(events) instanceof MySafeEventFragment);
        List<String> texts = AppDriver.texts(events);
        assertTrue(texts.toString(), texts.contains("脚手架未设置防护网"));
        assertFalse(texts.contains("高处作业未系安全带"));
    }

    /** A work log with a video goes up through the video token and is shown as a video. */
    @Test
    public void videoWorkLogIsShownAsAVideo() throws Exception {
        // The mobile ending in 4 is the second worker of the team, with the device located at the
        // site.
        Activity list = openRecords("13800000004", true);
        shadowOf(list).clickMenuItem(R.id.menu_pub);
        Activity pub = open(list);
        AppDriver.settle(500);
        ((EditText) pub.findViewById(R.id.et_input)).setText("浇筑2层楼板");
        ((EditText) pub.findViewById(R.id.edit_adrress)).setText("2号楼");
        pub.findViewById(R.id.rl_add_pic).performClick();
        AppDriver.settle();
        click(pub, pub.getString(R.string.chose_from_phone_album));
        Intent gallery = shadowOf(AppDriver.app()).getNextStartedActivity();
        // Writes 4096 zero bytes as the clip. The stored file must have exactly that length.
        File clip = new File(pub.getCacheDir(), "pour.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[4096]);
        }
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(clip.getPath(), 8000, "video/mp4", 640, 360));
        // Returns the clip as a video/mp4 LocalMedia. The log is then saved with fileType 2 and
        // its row shows the video frame.
        shadowOf(pub).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("extra_result_media", picked));
        AppDriver.settle();
        click(pub, "完成");
        AppDriver.waitUntil(pub::isFinishing);

        Map<String, Object> saved = last("workRecords");
        assertEquals(2, saved.get("fileType"));
        String files = AppDriver.server().baseUrl() + "qiniu/file/";
        String video = String.valueOf(saved.get("files"));
        assertEquals(4096, AppDriver.server().state.file(video.substring(files.length())).length);
        returnResult(list, pub);
        AppDriver.settle(300);
        assertEquals(View.VISIBLE, row(list, "浇筑2层楼板").findViewById(R.id.fl_video).getVisibility());
    }

    /**
     * 我要签到: behind the face SDK's licence check, the face capture signs in at the device's place;
     * the list shows the sign-in.
     */
    @Test
    public void signInFromTheRecordsMenuAppearsInTheList() throws Exception {
        // Sets an access token for the face SDK. The finally block resets it to null so that later
        // tests do not inherit it.
        com.baidu.ocr.sdk.OCR.setStubAccessToken("face-token");
        Activity list = openRecords("13800000001", true);
        menu(list, "新增记录");
        click(list, "我要签到");
        Activity face = AppDriver.next();
        AppDriver.settle(300);
        // A face picture from the test resources is passed to the capture screen as the result of
        // the face check.
        try (java.io.InputStream in = WorkRecordTest.class.getResourceAsStream("/backend/attendance/cert/u1.png")) {
            AppDriver.passFaceCheck(face, in.readAllBytes());
            AppDriver.waitUntil(face::isFinishing);
        } finally {
            com.baidu.ocr.sdk.OCR.setStubAccessToken(null);
        }
        Map<String, Object> saved = lastLog();
        // The sign-in is stored as wlType "5". Its latitude is the text "40.003", which is SITE's
        // "40.0030" without the trailing zero.
        assertEquals("5", saved.get("wlType"));
        assertEquals("40.003", saved.get("latitude"));
        AppDriver.settle(300);
        // The row is found by the address that the device location resolves to.
        List<String> texts = AppDriver.textsOf(row(list, "北京市朝阳区阜通东大街6号"));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("张伟", "签到")));
    }

    /** The work log needs its text, a location fix (reload asks again) and the typed address, in that order. */
    @Test
    public void workLogNamesWhatIsMissing() {
        Activity list = openRecords("13800000003", true);
        // openRecords set a location. Clearing it here makes the form start without a location
        // fix.
        System.clearProperty("stub.location");
        shadowOf(list).clickMenuItem(R.id.menu_pub);
        Activity pub = open(list);
        AppDriver.settle(500);
        assertEquals("请输入工作内容", toastAfter(() -> click(pub, "完成")));
        ((EditText) pub.findViewById(R.id.et_input)).setText("搭设脚手架");
        // Once the text is present, the missing location fix is the next rule to be named.
        assertEquals("未检测到定位信息，请重新获取", toastAfter(() -> click(pub, "完成")));
        System.setProperty("stub.location", SITE);
        // Reloading with a location set hides the reload button, which leaves the typed address as
        // the last missing field.
        click(pub, "重新定位");
        assertEquals(View.INVISIBLE, pub.findViewById(R.id.btn_reload).getVisibility());
        assertEquals("请输入详细地址", toastAfter(() -> click(pub, "完成")));
        assertFalse(pub.isFinishing());
        // Nothing was saved, so workRecords still holds its two starting rows.
        assertEquals(2, AppDriver.server().state.table("workRecords").size());
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in and opens 工作记录 from the home grid's "更多" page (workers with the device's location). */
    private static Activity openRecords(String mobile) {
        // Opens the list without setting a location, permissions or GPS.
        return openRecords(mobile, false);
    }

    private static Activity openRecords(String mobile, boolean located) {
        // Sets the site location and grants location, camera and storage permissions. It also
        // turns on the GPS provider, so the screens can get a fix.
        if (located) {
            System.setProperty("stub.location", SITE);
            shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            shadowOf((LocationManager) AppDriver.app().getSystemService(Context.LOCATION_SERVICE))
                    .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        }
        MainActivity main = AppDriver.login(mobile);
        return openFromMore(main, "工作记录");
    }

    /** Opens a function of the home grid's "更多" page, as a user does. */
    private static Activity openFromMore(MainActivity main, String function) {
        // Goes from the home screen to the "更多" page and then to the named function. The settle
        // lets the page load its data.
        click(main, "更多");
        Activity more = AppDriver.next();
        click(more, function);
        Activity page = AppDriver.next();
        AppDriver.settle(300);
        return page;
    }

    /** The records list's menu, then one of its entries. */
    private static void menu(Activity list, String entry) {
        // The add icon opens the list's menu, and the entry is then tapped by its text.
        clickId(list, R.id.iv_add);
        click(list, entry);
    }

    /** 新增记录 from the records list's menu, then the kind of record; the form it opens. */
    private static Activity newRecord(Activity list, String kind) {
        menu(list, "新增记录");
        click(list, kind);
        // The form is opened for result, so open records its request code for the later
        // returnResult.
        Activity issue = open(list);
        AppDriver.settle(300);
        return issue;
    }

    /** Adds a person on the check form through the group picker. */
    private static void pickPerson(Activity issue, String name) {
        RecyclerView people = issue.findViewById(R.id.rv_img_personnel);
        // The last child of the people list is the add slot. Its face image opens the group
        // picker.
        View add = people.getChildAt(people.getChildCount() - 1);
        add.findViewById(R.id.iv_head).performClick();
        AppDriver.settle();
        Activity picker = open(issue);
        click(picker, name);
        click(picker, "确定");
        // Passes the picked person back into the form under the request code recorded by open.
        returnResult(issue, picker);
    }

    /** Opens the records filter, taps a label and confirms. */
    private static void filter(Activity list, String label) {
        clickId(list, R.id.frame_filter);
        // Tapping the filter frame opens a popup. The label is tapped within the popup's content,
        // so identical texts elsewhere on the screen are not matched.
        View pop = shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView();
        click(pop, label);
        pop.findViewById(R.id.btn_confirm).performClick();
        AppDriver.settle(500);
    }

    /**
     * Opens the add-picture chooser and takes its album entry. It then answers the started gallery
     * intent with one PNG as LocalMedia under "extra_result_media".
     */
    private static void addPhoto(Activity pub) throws Exception {
        pub.findViewById(R.id.rl_add_pic).performClick();
        AppDriver.settle();
        click(pub, pub.getString(R.string.chose_from_phone_album));
        Intent gallery = shadowOf(AppDriver.app()).getNextStartedActivity();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(photo(pub).getPath(), 0, "image/png", 60, 40));
        shadowOf(pub).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("extra_result_media", picked));
        AppDriver.settle();
    }

    /** A small real picture in the app's cache, as a gallery would give one. */
    private static File photo(Activity a) throws Exception {
        // Draws a 60x40 bitmap in a single colour, compresses it to PNG, and writes it as
        // check.png in the cache. Each call overwrites the previous file.
        Bitmap bmp = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.rgb(200, 120, 30));
        File file = new File(a.getCacheDir(), "check.png");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bytes.writeTo(out);
        }
        return file;
    }

    /** Stores a record of the project as the check form does (type 1 quality, 2 safety, 3 behaviour). */
    private static Map<String, Object> log(String userId, String type, String time, String content) {
        // Quality rows (type "1") get star "3" and an empty severity. All other types get severity
        // "1" and an empty star. Every row names worker "3", has state "1", and belongs to project
        // 101. Callers override star or severity on the returned row with put.
        return AppDriver.server().state.insert("workLogs", "id", State.row("proId", "101", "wlType", type,
                "userId", userId, "content", content, "star", "1".equals(type) ? "3" : "",
                "severity", "1".equals(type) ? "" : "1", "safeType", "", "pwId", "", "address", "",
                "lbsName", "", "latitude", "", "longitude", "", "pics", new ArrayList<>(),
                "workers", new ArrayList<>(Arrays.asList("3")), "state", "1", "createTime", time));
    }

    /**
     * The type comes from comparing the time string with "yyyy-MM-dd 12": "... 07:50:00" sorts
     * before it and gives "3". "... 17:30:00" sorts after it and gives "4", and so does "...
     * 12:00:00", because it is longer but has the same prefix.
     */
    private static void clockIn(String userId, String time) {
        AppDriver.server().state.insert("clockIns", "id", State.row("userId", userId, "proId", "101",
                "proxyUserId", "0", "type", time.compareTo(time.substring(0, 10) + " 12") < 0 ? "3" : "4",
                "createTime", time, "latitude", 39.9087, "longitude", 116.4605, "image", "", "similarity", "90"));
    }

    private static Map<String, Object> lastLog() {
        return last("workLogs");
    }

    /**
     * Returns the table's last row, which is the most recent insert. On an empty table, get(-1)
     * throws.
     */
    private static Map<String, Object> last(String table) {
        List<Map<String, Object>> rows = AppDriver.server().state.table(table);
        return rows.get(rows.size() - 1);
    }

    /** Starts the screen the caller asked for last, keeping the request code its result goes back with. */
    private static Activity open(Activity caller) {
        // Has to be called right after the caller started a screen for result and before anything
        // else starts. Otherwise the peeked request code would belong to a different screen.
        ShadowActivity.IntentForResult asked = shadowOf(caller).peekNextStartedActivityForResult();
        Activity a = AppDriver.next();
        CODES.put(a, asked.requestCode);
        return a;
    }

    /**
     * Hands the finished screen's result to the screen that started it, under its own request
     * code (Robolectric keeps one code per target class, so nested SimpleBackActivity screens
     * would mix them up).
     */
    private static void returnResult(Activity caller, Activity finished) {
        // Calls the caller's onActivityResult through reflection, using the code that CODES holds
        // for the finished screen. So finished must have been opened with open. The result code
        // and data are the ones the finished screen set.
        try {
            java.lang.reflect.Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(caller, CODES.get(finished), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        AppDriver.settle();
    }
    /**
     * Returns the current text of the TextView that has the given id.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Walks the view tree depth-first and adds each view of the given type in pre-order. The
     * parent therefore comes before its children.
     */
    private static <T extends View> void collect(View v, Class<T> type, List<? super T> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    /** Taps the visible text (or the nearest clickable view around it) as a user does. */
    private static void click(Activity a, String text) {
        // Starts searching from the window's decor view, so dialogs and popups in other windows
        // are not searched.
        click(a.getWindow().getDecorView(), text);
    }

    private static void click(View root, String text) {
        // Matches only a TextView whose whole text equals the given text. If nothing matches, the
        // failure message lists every text under root.
        View v = AppDriver.find(root, x -> x instanceof TextView && text.equals(((TextView) x).getText().toString()));
        assertNotNull("no '" + text + "' in " + AppDriver.textsOf(root), v);
        // Walks up to the nearest ancestor that has a click listener, as a tap on a row's label
        // would reach the row. If no ancestor has one, the topmost view gets the click.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppDriver.settle();
    }

    private static void clickId(Activity a, int id) {
        // findViewById returns null for an id that the screen does not hold, and the loop then
        // throws. The settle lets work that the click posted run to completion.
        View v = a.findViewById(id);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppDriver.settle();
    }

    /** The list row (a RecyclerView child) that shows the text. */
    private static View row(Activity a, String text) {
        // Matches the whole text and then walks up until the parent is a RecyclerView. The view it
        // stops on is the row item.
        View v = AppDriver.find(a.getWindow().getDecorView(), x -> x instanceof TextView && text.equals(((TextView) x).getText().toString()));
        assertNotNull("no '" + text + "' in " + AppDriver.texts(a), v);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The page a SimpleBackActivity shows. */
    private static Fragment page(Activity a) {
        assertNotNull(a);
        // Returns the first fragment that the support manager holds, or null if it holds none.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            return f;
        }
        return null;
    }
}
