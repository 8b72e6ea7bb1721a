/*
 * Robolectric tests walk the app's evaluation screens through AppDriver and check both the views
 * and the backend rows behind them. Each test logs in by phone number, opens a screen with
 * ViewUtil.showSimpleBack or a launch method, takes the next started activity with AppDriver.next,
 * and lets posted work run with AppDriver.settle before reading texts. They read and edit the
 * backend tables through AppDriver.server().state, which setUp prepares before every test. The
 * helpers at the end find views by their shown text, climb to the enclosing list row or clickable
 * parent, and hand a picker's result back to the screen that asked for it, because the shadowed
 * activities do not deliver results on their own.
 */
package com.evvodex.project;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvodex.project.activity.MainActivity;
import com.evvodex.project.bean.QuestionType;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.fragment.CreditEventRecordListFragment;
import com.evvodex.project.fragment.CreditEventRecordPlatformListFragment;
import com.evvodex.project.fragment.ProjectUserInfoFragment;
import com.evvodex.project.fragment.SkillScoreListFragment;
import com.evvodex.project.fragment.SpotManageCheckListFragment;
import com.evvodex.project.support.AppDriver;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.CustomRatingBarView;
import com.evvodex.project.view.popupwindow.FilterTabBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The evaluation part: credit events (add, project/mine/platform lists, detail),
 * spot checks, skill assessments, a worker's grade and a worker's card.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h2000dp")
public class EvaluationTest {
    @Before
    public void setUp() {
        // Runs before every test, so row counts asserted below, such as four credit events and two
        // evaluations, assume the tables AppDriver.backend() sets up rather than anything a
        // previous test wrote.
        AppDriver.backend();
    }

    // ------------------------------------------------------------ record a credit event

    @Test
    public void penaltyLowersTheWorkersCreditScore() {
        // This account gets the add menu on the credit event list, as the manager test below
        // shows, so it can reach the add form.
        MainActivity main = AppDriver.login("13800000001");
        Activity add = addForm(main);
        choosePeople(add, "王芳");
        fill(add, "1号楼", "围堵大门", 5);
        commit(add);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // The last row of the table is the one this commit inserted; "workers" holds the chosen
        // person's user id and the content joins date, place and text with "||".
        Map<String, Object> e = last("creditEvents");
        assertEquals("3", e.get("workers"));
        assertEquals("2", e.get("x_state"));
        // No date was picked, so the form's default date, today, leads the content.
        assertEquals(java.time.LocalDate.now() + "||1号楼||围堵大门", e.get("x_content"));
        // The stepper was clicked five times in fill, so the penalty is 5 and user 3's stored
        // score drops from 95 to 90.
        assertEquals("95 less the penalty of 5", "90", user("3").get("creditScore"));
    }

    @Test
    public void blankCellAfterTheMonthEndIsNoEventDate() {
        MainActivity main = AppDriver.login("13800000001");
        Activity add = addForm(main);
        // Opens the date picker screen whose result this test reads back afterwards.
        add.findViewById(R.id.siv_time).performClick();
        Activity picker = AppDriver.next();
        AppDriver.settle(300);
        // back to a month that starts on Thursday to Saturday and does not end on a Saturday
        java.util.Calendar month = java.util.Calendar.getInstance();
        java.util.Calendar last;
        // Each pass moves both the local Calendar and the picker back one month, so the two stay
        // on the same month.
        do {
            // Setting day 1 before subtracting keeps the Calendar on the first of the month, so
            // DAY_OF_WEEK below is the weekday the month starts on.
            month.set(java.util.Calendar.DAY_OF_MONTH, 1);
            month.add(java.util.Calendar.MONTH, -1);
            picker.findViewById(R.id.iv_minus).performClick();
            AppDriver.settle();
            last = (java.util.Calendar) month.clone();
            // The last day of the same month; its weekday decides whether the last row's Saturday
            // cell is empty.
            last.set(java.util.Calendar.DAY_OF_MONTH, month.getActualMaximum(java.util.Calendar.DAY_OF_MONTH));
        } while (month.get(java.util.Calendar.DAY_OF_WEEK) < java.util.Calendar.THURSDAY
                || last.get(java.util.Calendar.DAY_OF_WEEK) == java.util.Calendar.SATURDAY);
        // The loop stops at a month starting Thursday to Saturday whose last day is not a
        // Saturday; with weeks starting on Sunday a 31-day month starting Friday ends on a Sunday,
        // leaving Monday to Saturday of the last row blank.
        View calendar = picker.findViewById(R.id.calendar_view);
        // the month is drawn as it shows on screen; the calendar lays out its days when drawn
        calendar.draw(new android.graphics.Canvas(Bitmap.createBitmap(calendar.getWidth(), calendar.getHeight(),
                Bitmap.Config.ARGB_8888)));
        // One more band than the month's week count, so the tap height (rows - 0.5) / rows lands
        // in the middle of the last of those equal bands.
        int rows = month.getActualMaximum(java.util.Calendar.WEEK_OF_MONTH) + 1;
        // x at 6.5 / 7 of the width is the middle of the seventh, Saturday, column; only a down
        // event is sent.
        calendar.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN,
                calendar.getWidth() * 6.5f / 7, calendar.getHeight() * (rows - 0.5f) / rows, 0));
        // Committing passes back the picker's date; since the tapped cell holds no day, the
        // default date, today, must come back unchanged.
        picker.findViewById(R.id.btn_titlebar_right_commit).performClick();
        assertEquals("the Saturday cell after the month's end is blank", java.time.LocalDate.now().toString(),
                shadowOf(picker).getResultIntent().getStringExtra("com.evvodex.project.INTENT_TEXT"));
    }

    @Test
    public void creditEventPhotoIsStoredAndShownInTheDetail() throws Exception {
        MainActivity main = AppDriver.login("13800000001");
        Activity add = addForm(main);
        choosePeople(add, "赵磊");
        fill(add, "2号楼", "围堵大门", 3);
        // The add icon inside the photo selector opens a chooser whose gallery entry is clicked by
        // its text.
        add.findViewById(R.id.phone_select_view).findViewById(R.id.iv_add).performClick();
        AppDriver.settle();
        clickText(add, "相册选取");
        // The gallery launch is a for-result start; Robolectric records it in both the for-result
        // and the plain start queues, so the next line removes the plain entry too.
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        shadowOf(add).getNextStartedActivity();
        // Answers the gallery request with the JPEG from picture(), as a gallery would hand back a
        // chosen image.
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        AppDriver.settle();
        commit(add);
        assertTrue(add.isFinishing());
        // The stored photo path carries a fixed upload prefix; the rest of it is the key the
        // backend's file store keeps the bytes under.
        String pic = (String) last("creditEvents").get("x_pic");
        assertTrue(pic, pic.startsWith("qiniu/file/"));
        assertNotNull(AppDriver.server().state.file(pic.substring("qiniu/file/".length())));

        // Page 0 of the record list holds the project's records; the new record is found by the
        // label its row shows.
        Activity list = open(main, SimpleBackPage.CREDIT_EVENT_RECORD_LIST);
        View row = find(page(list, 0), "围堵工地");
        // Climbs from the label to the RecyclerView child so the row's detail container can be
        // found inside it.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.rl_detail_container).performClick();
        Activity detail = AppDriver.next();
        AppDriver.settle(300);
        List<String> texts = AppDriver.texts(detail);
        // The detail shows the photo count, the place and the score as a negative number, matching
        // the 3 clicks given in fill.
        assertTrue(texts.toString(), texts.contains("1张") && texts.contains("2号楼") && texts.contains("-3"));
    }

    @Test
    public void creditEventFormChecksItsFields() {
        MainActivity main = AppDriver.login("13800000001");
        Activity add = addForm(main);
        // With nothing filled, the place is checked first, so its prompt is the first toast.
        commit(add);
        assertEquals("请输入事件地点", ShadowToast.getTextOfLatestToast());
        fill(add, "1号楼", "围堵大门", 5);
        // Without this wait the app's toast throttle would swallow the next message and the latest
        // toast would still be the place prompt.
        quiet();
        commit(add);
        assertEquals("请选择涉事人员", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // Still the four rows the backend started with: neither refused commit inserted an event.
        assertEquals(4, AppDriver.server().state.table("creditEvents").size());
    }

    @Test
    public void serverRefusesAWorkerWhoLeftTheProject() {
        MainActivity main = AppDriver.login("13800000001");
        Activity add = addForm(main);
        choosePeople(add, "赵磊");
        fill(add, "2号楼", "带头闹事", 10);
        // The worker is removed from the project after being picked, so only the server's own
        // check can refuse the commit.
        AppDriver.server().state.table("projectUsers").removeIf(m -> State.same(m.get("userId"), "4"));
        commit(add);
        assertEquals("涉事人员不在本项目中", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // The refused event leaves user 4's credit score at its starting value.
        assertEquals("55", user("4").get("creditScore"));
    }

    @Test
    public void onlyProjectManagersMayAddCreditEvents() {
        MainActivity main = AppDriver.login("13800000001");
        Activity list = open(main, SimpleBackPage.CREDIT_EVENT_RECORD_LIST);
        // The options menu only has the add item for accounts allowed to add events; the second
        // login's foreman account gets none.
        assertNotNull(shadowOf(list).getOptionsMenu().findItem(R.id.menu_add));
        AppDriver.logout(main);
        main = AppDriver.login("13800000002");
        list = open(main, SimpleBackPage.CREDIT_EVENT_RECORD_LIST);
        assertNull("a foreman sees no add menu", shadowOf(list).getOptionsMenu().findItem(R.id.menu_add));
    }

    // ------------------------------------------------------------ browse credit event records

    @Test
    public void recordShowsInTheProjectsListAndTheWorkersList() {
        // Adds a penalty of 8 for worker 4 in project 101 before login, so both the project's list
        // and that worker's own list must load it from the backend.
        AppDriver.server().state.insert("creditEvents", "xl_id", State.row("pro_id", "101", "x_uid", "1",
                "workers", "4", "x_type", "127", "x_fen", "8", "x_state", "2", "x_sh", "2",
                "x_content", "2026-11-02||食堂||煽动工友罢工", "x_pic", "", "x_intime", "2026/11/02 12:00:00"));
        MainActivity main = AppDriver.login("13800000001");
        Activity list = open(main, SimpleBackPage.CREDIT_EVENT_RECORD_LIST);
        List<String> project = AppDriver.textsOf(page(list, 0));
        assertTrue(project.toString(), project.contains("煽动闹事") && project.contains("表现突出"));
        // The seeded record that is still under review must not show, though it belongs to the
        // same project.
        assertFalse("a record under review is not listed", project.contains("治安违法"));
        AppDriver.logout(main);

        // Logs in as the worker the inserted row names; page 1 of the list holds only that
        // worker's own records.
        main = AppDriver.login("13800000004");
        list = open(main, SimpleBackPage.CREDIT_EVENT_RECORD_LIST);
        List<String> mine = AppDriver.textsOf(page(list, 1));
        assertTrue(mine.toString(), mine.contains("煽动闹事") && mine.contains("-8") && mine.contains("恶意停工"));
        assertFalse("another worker's record", mine.contains("表现突出"));
        // The worker's own page also leaves out a penalty this worker got in a different project.
        assertFalse("another project's record", mine.contains("围堵工地"));
    }

    @Test
    public void projectRecordsFilterByEventType() {
        MainActivity main = AppDriver.login("13800000001");
        Activity list = open(main, SimpleBackPage.CREDIT_EVENT_RECORD_LIST);
        ((CreditEventRecordListFragment) tab(list, 0)).onFilterSelected(filter(10, QuestionType.QuestionType_EYiTingGong.getKey()));
        AppDriver.settle(300);
        List<String> texts = AppDriver.textsOf(page(list, 0));
        assertTrue(texts.toString(), texts.contains("恶意停工"));
        assertFalse(texts.contains("表现突出"));
    }

    @Test
    public void platformBlacklistFromDiscoverOpensARecord() {
        MainActivity main = AppDriver.login("13800000001");
        // Tab 3 of the main screen is the discover page, whose platform entry opens the
        // cross-project blacklist.
        Fragment discover = AppDriver.selectTab(main, 3);
        discover.getView().findViewById(R.id.sv_platform_event).performClick();
        Activity list = AppDriver.next();
        AppDriver.settle(300);
        List<String> texts = AppDriver.texts(list);
        // The blacklist gathers penalties from all projects, while rewards are left out.
        assertTrue("penalties of every project", texts.contains("围堵工地") && texts.contains("恶意停工"));
        assertFalse("a reward is no malicious event", texts.contains("表现突出"));

        row(list, "围堵工地").performClick();
        Activity detail = AppDriver.next();
        AppDriver.settle(300);
        texts = AppDriver.texts(detail);
        // The detail screen's title and fields come from the clicked record; with no photo it
        // shows the no-photo text.
        assertEquals("恶意事件详情", detail.getTitle().toString());
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("2026-07-03", "校门口",
                "聚众围堵工地大门", "评分人 张伟", "-15", "没有上传照片")));
    }

    @Test
    public void platformBlacklistFiltersByEventType() {
        MainActivity main = AppDriver.login("13800000001");
        // Opens the platform list directly instead of through the discover tab; page(list) then
        // finds its fragment by the simple back tag.
        CreditEventRecordPlatformListFragment.launch(main, true);
        Activity list = AppDriver.next();
        AppDriver.settle(300);
        ((CreditEventRecordPlatformListFragment) page(list)).onFilterSelected(filter(10, QuestionType.QuestionType_EYiTingGong.getKey()));
        AppDriver.settle(300);
        List<String> texts = AppDriver.texts(list);
        assertTrue(texts.toString(), texts.contains("恶意停工"));
        assertFalse(texts.contains("围堵工地"));
    }

    // ------------------------------------------------------------ spot checks

    @Test
    public void spotCheckScoresTheTeamsWorkers() {
        MainActivity main = AppDriver.login("13800000001");
        Activity check = open(main, SimpleBackPage.NEWCHECKPOINT);
        // The screen opens already showing the manager's team and its trade.
        List<String> texts = AppDriver.texts(check);
        assertTrue(texts.toString(), texts.contains("钢筋工") && texts.contains("钢筋班组"));
        // Opens the check point picker, which choose answers by picking the point and confirming.
        check.findViewById(R.id.iv_add_project).performClick();
        choose(check, "基础钢筋");
        assertTrue(AppDriver.texts(check).toString(), AppDriver.texts(check).contains("1号楼 基础钢筋"));
        // Child 4 of each custom rating bar is its fifth star, so all four criteria get full
        // marks, stored as 100.
        for (int bar : new int[]{R.id.rating_bar_process, R.id.rating_bar_quality, R.id.rating_bar_civilized,
                R.id.rating_bar_cooperate}) {
            ((CustomRatingBarView) check.findViewById(bar)).getChildAt(4).performClick();
        }
        ((EditText) check.findViewById(R.id.edit_content)).setText("绑扎规范");
        // The commit label shows this count once all bars are set.
        assertTrue(AppDriver.texts(check).contains("提交(5)"));
        commit(check);
        assertTrue(check.isFinishing());
        Map<String, Object> e = last("evaluations");
        // The evaluation row names team 301 and the checked point 411.
        assertEquals("301", e.get("e_poid"));
        assertEquals("411", e.get("pw_ids"));
        assertEquals("100", e.get("e_fen"));
        assertEquals("绑扎规范", e.get("e_type1_content"));
        // User 3's skill score becomes the mean of their three evaluations: (84 + 74 + 100) / 3 =
        // 86.
        assertEquals("mean of 84, 74 and 100", "86", user("3").get("skillScore"));
    }

    @Test
    public void spotCheckWithoutACheckPointIsRefused() {
        MainActivity main = AppDriver.login("13800000001");
        Activity check = open(main, SimpleBackPage.NEWCHECKPOINT);
        ((CustomRatingBarView) check.findViewById(R.id.rating_bar_process)).getChildAt(2).performClick();
        commit(check);
        assertEquals("请选择考核项目", ShadowToast.getTextOfLatestToast());
        assertFalse(check.isFinishing());
        // Two rows are the seeded evaluations; the refused check added none.
        assertEquals(2, AppDriver.server().state.table("evaluations").size());
    }

    @Test
    public void spotCheckRecordsOpenTheirDetail() {
        MainActivity main = AppDriver.login("13800000001");
        // The spot check list is shown in a borrowed page screen because no screen opens it on its
        // own.
        Activity records = host(main, new SpotManageCheckListFragment());
        List<String> texts = AppDriver.texts(records);
        // The list row shows the check point label and its average of 3.5.
        assertTrue(texts.toString(), texts.contains("检查节点: 1号楼 基础钢筋") && texts.contains("3.5"));
        records.findViewById(R.id.rl_detail_container).performClick();
        Activity detail = AppDriver.next();
        AppDriver.settle(300);
        texts = AppDriver.texts(detail);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("钢筋班组", "评分日期 2026-09-02",
                "检查节点： 1号楼 基础钢筋", "评分人 张伟", "3.5")));
    }

    @Test
    public void spotCheckRecordsFilterByTeam() {
        // Copies evaluation 8002; dropping el_id lets insert under that key column store the copy
        // as a separate row.
        Map<String, Object> other = new java.util.HashMap<>(AppDriver.server().state.find("evaluations", "el_id", "8002"));
        other.remove("el_id");
        // The copy belongs to team 302, whose name gives the list a second team to filter out.
        other.put("e_poid", "302");
        AppDriver.server().state.insert("evaluations", "el_id", other);
        MainActivity main = AppDriver.login("13800000001");
        SpotManageCheckListFragment list = new SpotManageCheckListFragment();
        Activity records = host(main, list);
        assertTrue(AppDriver.texts(records).toString(), AppDriver.texts(records).contains("木工班组"));
        // A type-4 choice with id 301 limits the list to team 301.
        list.onFilterSelected(filter(4, "301"));
        AppDriver.settle(300);
        List<String> texts = AppDriver.texts(records);
        assertTrue(texts.toString(), texts.contains("钢筋班组"));
        assertFalse(texts.contains("木工班组"));
    }

    // ------------------------------------------------------------ skill assessments

    @Test
    public void skillAssessmentLeadsToTheTeamsScoresAtAPoint() {
        MainActivity main = AppDriver.login("13800000001");
        // The skill overview lists check points with their progress; a point no team has been
        // scored at shows zero teams.
        Activity overview = host(main, new SkillScoreListFragment());
        List<String> texts = AppDriver.texts(overview);
        assertTrue(texts.toString(), texts.contains("基础钢筋") && texts.contains("完成"));
        assertTrue(texts.toString(), texts.contains("主体模板") && texts.contains("0个班组"));
        row(overview, "基础钢筋").performClick();
        Activity point = AppDriver.next();
        AppDriver.settle(300);
        texts = AppDriver.texts(point);
        assertTrue(texts.toString(), texts.contains("1号楼 基础钢筋") && texts.contains("钢筋班组"));
        // Of the manager's scores for this team at this point the latest, 74, is shown, matching
        // the value used in the spot check mean.
        assertTrue("the project manager's latest score", texts.contains("74"));
        ((View) find(point, "74").getParent()).performClick();
        Activity detail = AppDriver.next();
        AppDriver.settle(300);
        assertTrue(AppDriver.texts(detail).contains("评分日期 2026-09-02"));
    }

    // ------------------------------------------------------------ a worker's grade

    @Test
    public void workerSeesGradeAndRecordsFromAWageRow() {
        // Logs in as worker 3, whose wage rows open that month's grade page.
        MainActivity main = AppDriver.login("13800000003");
        Activity wages = open(main, SimpleBackPage.WAGE_QUERY_TAG);
        row(wages, "4月").performClick();
        Activity grade = AppDriver.next();
        AppDriver.settle(300);
        List<String> texts = AppDriver.texts(grade);
        // The grade page shows the skill and credit scores with two decimals.
        assertTrue(texts.toString(), texts.contains("79.00分") && texts.contains("95.00分"));
        assertTrue("April's spot check", texts.contains("钢筋班组 1号楼 基础钢筋") && texts.contains("4.0"));
        assertTrue("April's reward", texts.contains("表现突出") && texts.contains("+5"));
        // Only April's items are listed, so a June spot check scored 3.5 must not appear.
        assertFalse("June's spot check is of another month", texts.contains("3.5"));
    }

    // ------------------------------------------------------------ a worker's card

    @Test
    public void workerCardOpensFromATeamsPage() {
        MainActivity main = AppDriver.login("13800000001");
        Bundle args = new Bundle();
        // The team page reads the team id from this extra; 301 is the team the seeded worker
        // belongs to.
        args.putString("com.evvodex.project.INTENT_ID", "301");
        ViewUtil.showSimpleBack(main, SimpleBackPage.PROJECTTEAMINFO, args);
        Activity team = AppDriver.next();
        row(team, "赵磊").performClick();
        Activity info = AppDriver.next();
        AppDriver.settle(300);
        List<String> texts = AppDriver.texts(info);
        // The card shows name, phone, role, trade and a masked id number from the worker's row.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("赵磊", "13800000004", "工人",
                "钢筋工", "370102********5678")));
        // Skill and credit scores, the latter the 55 the refusal test also expects.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("79.00分", "55.00分")));
    }

    /** The worker card shows the skill and credit record pages below the scores. */
    @Test
    public void workerCardShowsItsRecordPages() {
        MainActivity main = AppDriver.login("13800000001");
        // Opens the card for user 4 in team 301 directly; the last argument is passed as true here
        // and in the removal test.
        ProjectUserInfoFragment.launch(main, "4", "301", true);
        Activity info = AppDriver.next();
        AppDriver.settle(300);
        List<String> texts = AppDriver.texts(info);
        assertTrue(texts.toString(), texts.contains("信用评分记录"));
    }

    @Test
    public void managerRemovesAWorkerFromTheTeam() {
        MainActivity main = AppDriver.login("13800000001");
        ProjectUserInfoFragment.launch(main, "4", "301", true);
        Activity info = AppDriver.next();
        AppDriver.settle(300);
        // The more menu opens a list of actions, from which removal is clicked by its text.
        shadowOf(info).clickMenuItem(R.id.menu_more);
        AppDriver.settle();
        find(info, "删除人员").performClick();
        AppDriver.settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(info.isFinishing());
        // The user's project membership row is gone after a successful removal.
        assertNull(AppDriver.server().state.find("projectUsers", "userId", "4"));
    }

    // ------------------------------------------------------------ helpers

    /** The add form, reached by the add menu of the credit event records. */
    private static Activity addForm(Activity from) {
        // Opens the record list first because its add menu is the way into the form.
        Activity list = open(from, SimpleBackPage.CREDIT_EVENT_RECORD_LIST);
        shadowOf(list).clickMenuItem(R.id.menu_add);
        Activity add = AppDriver.next();
        AppDriver.settle();
        return add;
    }

    private static void choosePeople(Activity add, String... names) {
        // The person icon starts the picker for result, which choose then answers.
        add.findViewById(R.id.iv_persion).performClick();
        choose(add, names);
    }

    /** Picks the rows showing these names in the picker the screen opened, and confirms. */
    private static void choose(Activity from, String... names) {
        // The request must be read before the picker is taken, and its intent is needed to route
        // the result back.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        Activity picker = AppDriver.next();
        AppDriver.settle(300);
        for (String name : names) {
            row(picker, name).performClick();
            AppDriver.settle();
        }
        picker.findViewById(R.id.btn_titlebar_right_commit).performClick();
        // Forwards the picker's result code and intent to the calling screen, since the shadow
        // does not deliver it itself.
        shadowOf(from).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppDriver.settle();
    }

    private static void fill(Activity add, String address, String content, int score) {
        ((EditText) add.findViewById(R.id.edit_adrress)).setText(address);
        ((EditText) add.findViewById(R.id.edit_content)).setText(content);
        // The stepper's add icon raises the score by one per click from zero, so score clicks give
        // that score.
        View stepper = add.findViewById(R.id.score_modify_view);
        for (int i = 0; i < score; i++) {
            stepper.findViewById(R.id.iv_add).performClick();
        }
    }

    /** A small JPEG in the app's cache, as the gallery hands it over. */
    private static File picture() throws Exception {
        // A fixed name in the cache directory, so each call overwrites the same file.
        File file = new File(AppDriver.app().getCacheDir(), "event.jpg");
        // A 40 by 40 bitmap filled with one color and saved as JPEG at quality 90 gives the upload
        // real image bytes.
        Bitmap bmp = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Clicks the view showing the text, or the clickable view around it. */
    private static void clickText(Activity a, String text) {
        View v = find(a, text);
        // Stops at the first ancestor with a click listener, or at the top of the view tree if
        // none has one.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppDriver.settle();
    }

    /** Clicks the title bar's commit button. */
    private static void commit(Activity a) {
        a.findViewById(R.id.btn_titlebar_right_commit).performClick();
        AppDriver.settle();
    }

    /** Shows a page that no screen of the app opens (a tab without a caller) in a page screen. */
    private static Activity host(Activity from, Fragment page) {
        // This page screen only serves as a container; its own content is replaced by the given
        // page.
        ViewUtil.showSimpleBack(from, SimpleBackPage.SKILL_SCORE_NODE_LIST);
        FragmentActivity screen = (FragmentActivity) AppDriver.next();
        // commitNow attaches the page at once, so settle below lets its loading run before texts
        // are read.
        screen.getSupportFragmentManager().beginTransaction().replace(R.id.fl_base_content, page).commitNow();
        AppDriver.settle(300);
        return screen;
    }

    private static Fragment page(Activity a) {
        // The simple back screen holds its page under this tag.
        return ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("simple_back_page");
    }

    /** The view of page i of a tab screen's pager. */
    private static View page(Activity tabs, int i) {
        return tab(tabs, i).getView();
    }

    /** Page i of a tab screen's pager. */
    private static Fragment tab(Activity tabs, int i) {
        for (Fragment f : page(tabs).getChildFragmentManager().getFragments()) {
            // Pager pages carry their index under this key; the -1 default keeps pages without it
            // from matching index 0.
            if (f.getArguments() != null && f.getArguments().getInt("BUNDLE_KEY_CATALOG", -1) == i) {
                return f;
            }
        }
        throw new AssertionError("no page " + i);
    }

    /** A filter bar's choice: one item of the given row type and id. */
    private static List<FilterTabBean> filter(int type, String tabId) {
        // One item stands for the whole filter choice; its type picks the filter row and its tab
        // id the value.
        FilterTabBean item = new FilterTabBean();
        item.setType(type);
        item.setTabId(tabId);
        return java.util.Collections.singletonList(item);
    }

    private static Activity open(Activity from, SimpleBackPage page) {
        ViewUtil.showSimpleBack(from, page);
        Activity a = AppDriver.next();
        // Waits 300 on the driver's clock so the opened screen can load its data before tests read
        // it.
        AppDriver.settle(300);
        return a;
    }

    private static Map<String, Object> last(String table) {
        List<Map<String, Object>> rows = AppDriver.server().state.table(table);
        // Rows are in insertion order, so the last one is the newest; an empty table throws.
        return rows.get(rows.size() - 1);
    }

    private static Map<String, Object> user(String id) {
        // Looks the user up by the userId column; callers read scores from the returned row.
        return AppDriver.server().state.find("users", "userId", id);
    }

    /** Lets the app's toast throttle (one message per 2 s of wall time) pass. */
    private static void quiet() {
        AppDriver.settle();
        try {
            // The throttle counts real time, so the driver's clock cannot be advanced instead;
            // 2100 ms clears the 2 s window with 100 ms to spare.
            Thread.sleep(2100);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The list row (a RecyclerView child) that shows the text. */
    private static View row(Activity a, String text) {
        View v = find(a, text);
        // The text must sit inside a list, since the walk only stops at a direct RecyclerView
        // child.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static TextView find(Activity a, String text) {
        // Searches the whole window from the decor view, so dialogs on the screen's window are
        // found too.
        return find(a.getWindow().getDecorView(), text);
    }

    private static TextView find(View root, String text) {
        TextView t = (TextView) AppDriver.find(root, text);
        // Fails with the missing text named, rather than with a null pointer later.
        assertNotNull("no view shows " + text, t);
        return t;
    }

}
