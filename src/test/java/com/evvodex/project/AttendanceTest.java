/*
 * Robolectric tests that drive the app's attendance screens through AppDriver, then check both
 * what the screens show and the rows in the backend's state tables. Before each test, setUp calls
 * AppDriver.backend(), puts the location at the project gate, grants location, camera and storage
 * permissions, and enables the GPS provider. Rows are seeded with clockIn before a login or before
 * the screen reloads its data. Face checks are answered by handing a certificate picture to
 * AppDriver.passFaceCheck, so the picture chosen decides whose face the server sees.
 */
package com.evvodex.project;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.evvodex.project.activity.FaceLivenessExpActivity;
import com.evvodex.project.activity.MainActivity;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.ExpandableRecyclerAdapter;
import com.evvodex.project.bean.User;
import com.evvodex.project.fragment.AttendanceBukaAuditFragment;
import com.evvodex.project.fragment.AttendanceCheckInFragment;
import com.evvodex.project.fragment.AttendanceHelpCheckInFragment;
import com.evvodex.project.fragment.AttendanceReloadLocationFragment;
import com.evvodex.project.fragment.AttendanceBukaFragment;
import com.evvodex.project.fragment.AttendanceDefaultProjectFragment;
import com.evvodex.project.fragment.AttendanceOutInFragment;
import com.evvodex.project.fragment.AttendanceStatisticsMyFragment;
import com.evvodex.project.fragment.AttendanceWorkerTodayFragment;
import com.evvodex.project.service.UploadKaoqinService;
import com.evvodex.project.support.AppDriver;
import com.evvodex.project.view.calendar.CalendarView;
import com.evvodex.project.view.calendar.Day;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.evvodex.project.support.AppDriver.toastAfter;

/**
 * The attendance part: check-in at the site, help check-in, make-up punch and its review,
 * the month calendar, project and team statistics, who entered or left. The device stands at the
 * main gate of project 101 (stub.location) unless a test moves it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1600dp")
public class AttendanceTest {
    /**
     * Latitude and longitude separated by a comma, in the form the stub.location property takes.
     * clockIn stores the same two numbers, so seeded punches lie at this spot.
     */
    private static final String AT_GATE = "39.9087,116.4605";
    /**
     * Matches the createTime strings in clockIns. daysOf and the card checks rely on the first 10
     * characters being the date and characters 11 to 16 being HH:mm.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    @Before
    public void setUp() {
        AppDriver.backend();
        OCR.setStubAccessToken("face-token");
        // Tests that move outside the fence overwrite this property, so setting it again before
        // each test puts the device back at the gate.
        System.setProperty("stub.location", AT_GATE);
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((LocationManager) AppDriver.app().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    // ------------------------------------------------------------------ check-in

    @Test
    public void checkInInsideTheFenceIsSavedAndShowsOnTodaysCard() {
        // A points row for task 214 dated yesterday. The later check must therefore find a second
        // row for that task dated today; this row alone never matches startsWith(today).
        String yesterday = LocalDateTime.now().minusDays(1).toLocalDate() + " 08:00:00";
        AppDriver.server().state.table("integralRecords").add(State.row("userId", "3", "taskId", "214", "time", yesterday));
        MainActivity main = AppDriver.login("13800000003");
        // the project dashboard's check-in entry
        AppDriver.find(AppDriver.selectTab(main, 1).getView(), v -> v.getId() == R.id.tab_attendance_check_in
                && v.getHeight() > 0 && "考勤打卡".contentEquals(((TextView) v).getText())).performClick();
        Activity checkIn = AppDriver.next();
        // The long settle gives time for the texts that depend on location; tests that read no
        // such text use 300 ms.
        AppDriver.settle(3500);
        List<String> texts = AppDriver.texts(checkIn);
        assertTrue(texts.toString(), texts.contains("上班打卡"));
        assertTrue(texts.contains("已进入考勤范围"));
        assertEquals("钢筋班组", ((TextView) checkIn.findViewById(R.id.tv_class_name)).getText().toString());

        checkInWithFace(checkIn, "u3.png");
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("上班打卡成功", ((TextView) success.findViewById(R.id.tv_clock_type)).getText().toString());
        Map<String, Object> saved = lastClockIn("3");
        assertEquals("3", saved.get("type"));
        // A proxyUserId of "0" marks a punch the user made for himself. A help check-in stores the
        // helper's user id here instead.
        assertEquals("0", saved.get("proxyUserId"));
        assertTrue("the check-in's points of the day", AppDriver.server().state.where("integralRecords", "userId", "3").stream()
                .anyMatch(r -> State.same(r.get("taskId"), "214") && String.valueOf(r.get("time")).startsWith(LocalDate.now().toString())));
        LinearLayout card = checkIn.findViewById(R.id.ll_container);
        assertEquals(1, card.getChildCount());
        texts = AppDriver.texts(checkIn);
        // createTime has the form yyyy-MM-dd HH:mm:ss, so substring(11, 16) gives HH:mm. For
        // example, "...08:02:10" gives "08:02", which the card shows after its label.
        assertTrue(texts.toString(), texts.contains("打卡时间" + String.valueOf(saved.get("createTime")).substring(11, 16)));
        assertTrue(texts.contains("下班打卡"));
    }

    @Test
    public void thePreviousDayShowsOnlyItsClockIns() {
        // A punch at 08:02 yesterday. Today's view must not list it, and one step back with
        // iv_minus must.
        clockIn("3", "3", "0", LocalDateTime.now().minusDays(1).withHour(8).withMinute(2));
        MainActivity main = AppDriver.login("13800000003");
        AttendanceCheckInFragment.luanch(main);
        Activity checkIn = AppDriver.next();
        AppDriver.settle(300);
        assertFalse(AppDriver.texts(checkIn).contains("打卡时间08:02"));
        View day = checkIn.findViewById(R.id.switch_calendar);
        day.findViewById(R.id.iv_minus).performClick();
        AppDriver.settle(300);
        assertTrue(AppDriver.texts(checkIn).toString(), AppDriver.texts(checkIn).contains("打卡时间08:02"));
        // On a past day the punch panel is hidden; only the recorded punches are shown.
        assertEquals(View.GONE, checkIn.findViewById(R.id.rl_check_in_panel).getVisibility());
    }

    @Test
    public void homeGridChecksInFromTheHomePage() {
        MainActivity main = AppDriver.login("13800000004");
        AppDriver.settle(3500);
        // click climbs to the nearest ancestor that has a click listener, so the grid cell is
        // tapped even though its label has none.
        click(main, "考勤打卡");
        AppDriver.settle(300);
        Activity face = AppDriver.next();
        assertTrue(String.valueOf(face), face instanceof FaceLivenessExpActivity);
        captureFace(face, "u4.png");
        assertEquals("3", lastClockIn("4").get("type"));
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("上班打卡成功", ((TextView) success.findViewById(R.id.tv_clock_type)).getText().toString());
    }

    @Test
    public void workOutUploadsTheTrackKeptSinceTheWorkIn() {
        MainActivity main = AppDriver.login("13800000003");
        AttendanceCheckInFragment.luanch(main);
        Activity checkIn = AppDriver.next();
        AppDriver.settle(300);
        checkInWithFace(checkIn, "u3.png");
        // The first check-in starts UploadKaoqinService, but Robolectric only records the intent.
        // The test therefore builds the service from that intent and runs one start command, so a
        // track exists before the work-out punch.
        Intent service = shadowOf(AppDriver.app()).getNextStartedService();
        assertEquals(UploadKaoqinService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(UploadKaoqinService.class, service).create().startCommand(0, 1);
        AppDriver.settle(300);

        // Closes the dialog left by the first punch, so the same button can then start the
        // work-out.
        clickInDialog(R.id.tv_ok);
        checkInWithFace(checkIn, "u3.png");
        assertEquals("4", lastClockIn("3").get("type"));
        // Exactly one track row for the user, at the gate's latitude, shows that the service sent
        // what it recorded between the two punches.
        List<Map<String, Object>> tracks = AppDriver.server().state.where("kaoqinTracks", "userId", "3");
        assertEquals(1, tracks.size());
        assertTrue(String.valueOf(tracks.get(0).get("location")).contains("39.9087"));
        assertNotNull(AppDriver.server().state.find("users", "userId", "3").get("locationTime"));
        // Two cards: the work-in punch and the work-out punch.
        assertEquals(2, ((LinearLayout) checkIn.findViewById(R.id.ll_container)).getChildCount());
    }

    @Test
    public void movingOutOfTheFenceDuringTheFaceCheckIsRefusedByTheServer() {
        MainActivity main = AppDriver.login("13800000003");
        AttendanceCheckInFragment.luanch(main);
        Activity checkIn = AppDriver.next();
        AppDriver.settle(300);
        int before = AppDriver.server().state.table("clockIns").size();
        Activity face = openFaceCheck(checkIn);
        // The location changes only after the face screen has opened, so the tap already passed
        // the app's own fence test. The expected refusal therefore comes after the face capture,
        // and clockIns keeps its size.
        System.setProperty("stub.location", "39.9300,116.4605");
        AppDriver.settle(3500);
        assertEquals("不在考勤范围内，请到项目考勤区域打卡", toastAfter(() -> captureFace(face, "u3.png")));
        assertEquals(before, AppDriver.server().state.table("clockIns").size());
    }

    @Test
    public void outsideTheFenceTheTapOffersTheAreaMap() {
        // Set before login, 0.0213 degrees of latitude north of the gate, so the screen starts
        // outside the fence.
        System.setProperty("stub.location", "39.9300,116.4605");
        MainActivity main = AppDriver.login("13800000003");
        AttendanceCheckInFragment.luanch(main);
        Activity checkIn = AppDriver.next();
        AppDriver.settle(3500);
        assertTrue(AppDriver.texts(checkIn).contains("未进入考勤范围，查看考勤范围"));
        checkIn.findViewById(R.id.iv_work_in_big).performClick();
        AppDriver.settle(300);
        // Outside the fence the tap opens no face screen; a dialog offers the area map instead.
        assertFalse(AppDriver.next() instanceof FaceLivenessExpActivity);
        clickInDialog(R.id.tv_view_location);
        Activity map = AppDriver.next();
        assertTrue(page(map) instanceof AttendanceReloadLocationFragment);
    }

    @Test
    public void mockLocationRefusesOnlyWhileItIsOn() {
        MainActivity main = AppDriver.login("13800000003");
        AttendanceCheckInFragment.luanch(main);
        Activity checkIn = AppDriver.next();
        AppDriver.settle(3500);
        // With ALLOW_MOCK_LOCATION set to "1", the tap only toasts. After it is set to "0", the
        // same tap must open the face screen, which openFaceCheck asserts.
        Settings.Secure.putString(checkIn.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, "1");
        assertEquals("请关闭模拟位置后再打卡", toastAfter(() -> checkIn.findViewById(R.id.iv_work_in_big).performClick()));
        Settings.Secure.putString(checkIn.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, "0");
        openFaceCheck(checkIn);
    }

    @Test
    public void anotherPersonsFaceIsRefused() {
        MainActivity main = AppDriver.login("13800000003");
        AttendanceCheckInFragment.luanch(main);
        Activity checkIn = AppDriver.next();
        AppDriver.settle(300);
        int before = AppDriver.server().state.table("clockIns").size();
        Activity face = openFaceCheck(checkIn);
        // u4.png belongs to user 4, so a check-in by user 3 with it must fail and leave clockIns
        // unchanged.
        assertEquals("人脸匹配不成功,识别度过低!", toastAfter(() -> captureFace(face, "u4.png")));
        assertEquals(before, AppDriver.server().state.table("clockIns").size());
    }

    /** The app holds no face SDK licence: the SDK's check refuses the camera's frame and the check-in fails. */
    @Test
    public void theFaceSdkLicenceRefusesTheCheckIn() {
        MainActivity main = AppDriver.login("13800000003");
        AttendanceCheckInFragment.luanch(main);
        Activity checkIn = AppDriver.next();
        AppDriver.settle(300);
        int before = AppDriver.server().state.table("clockIns").size();
        Activity face = openFaceCheck(checkIn);
        assertEquals("打卡失败", toastAfter(() -> {
            ((Camera.PreviewCallback) face).onPreviewFrame(new byte[64], null);
            AppDriver.settle(2000);
        }));
        assertTrue(face.isFinishing());
        assertEquals(before, AppDriver.server().state.table("clockIns").size());
    }

    // ------------------------------------------------------------------ help check-in

    @Test
    public void foremanChecksInForAWorkerOfHisTeam() {
        MainActivity main = AppDriver.login("13800000002");
        AttendanceHelpCheckInFragment.luanch(main, false, "", "");
        Activity help = AppDriver.next();
        // The picker's texts are read before choosing: a worker of the same team must be listed,
        // and a worker outside it must not.
        List<String> texts = pickWorker(help, "王芳");
        assertTrue(texts.toString(), texts.contains("赵磊"));
        assertFalse(texts.contains("李强"));
        assertTrue(AppDriver.texts(help).contains("王芳"));

        checkInWithFace(help, "u3.png");
        Map<String, Object> saved = lastClockIn("3");
        // The punch is saved under the worker's id, while proxyUserId holds the logged-in helper,
        // user 2.
        assertEquals("2", saved.get("proxyUserId"));
        assertEquals("3", saved.get("type"));
        assertEquals(1, ((LinearLayout) help.findViewById(R.id.ll_container)).getChildCount());

        // The help-record list opened from the same screen must show the worker just checked in.
        click(help, "帮打卡记录");
        Activity records = AppDriver.next();
        AppDriver.settle(300);
        assertTrue(AppDriver.texts(records).toString(), AppDriver.texts(records).contains("王芳"));
    }

    @Test
    public void aWorkInAlreadyMadeElsewhereIsRefusedByTheServer() {
        MainActivity main = AppDriver.login("13800000002");
        AttendanceHelpCheckInFragment.luanch(main, false, "", "");
        Activity help = AppDriver.next();
        pickWorker(help, "赵磊");
        assertTrue(AppDriver.texts(help).contains("上班打卡"));
        // Seeded after the worker was picked, so the screen still offers a work-in while the
        // server already holds one from a minute ago. The last row stays the seeded one, with
        // proxy "0".
        clockIn("4", "3", "0", LocalDateTime.now().minusMinutes(1));

        Activity face = openFaceCheck(help);
        assertEquals("已打上班卡，请打下班卡", toastAfter(() -> captureFace(face, "u4.png")));
        assertEquals("0", lastClockIn("4").get("proxyUserId"));
    }

    @Test
    public void aWorkerMayNotPickPeopleToCheckInFor() {
        MainActivity main = AppDriver.login("13800000003");
        AttendanceHelpCheckInFragment.luanch(main, false, "", "");
        Activity help = AppDriver.next();
        // The toast may come from the tap itself or while the next screen opens, so both run
        // inside toastAfter.
        assertEquals("只有班组长和项目管理人员可以帮工人打卡", toastAfter(() -> {
            click(help, "选择要打卡的工人");
            AppDriver.next();
        }));
    }

    // ------------------------------------------------------------------ make-up punch

    @Test
    public void makeUpPunchReturnsTheChosenSlot() {
        MainActivity main = AppDriver.login("13800000002");
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.DECEMBER, 3);
        AttendanceBukaFragment.luanchForResult(main, true, day, 7);
        Activity buka = AppDriver.next();
        assertTrue(page(buka) instanceof AttendanceBukaFragment);

        // Submitting with no slot chosen must only toast and leave the page open.
        assertEquals("请选择补卡时间", toastAfter(() -> click(buka, "提交")));
        assertFalse(buka.isFinishing());

        clickId(buka, R.id.siv_date);
        Activity slots = AppDriver.next();
        click(slots, "01:15");
        click(slots, "确定");
        // Robolectric does not pass activity results on by itself, so the slot page's result code
        // and intent are handed to the make-up page here. pickWorker does the same.
        shadowOf(buka).receiveResult(slots.getIntent(), shadowOf(slots).getResultCode(), shadowOf(slots).getResultIntent());
        AppDriver.settle();
        assertTrue(AppDriver.texts(buka).contains("2026-12-03 01:15"));

        click(buka, "提交");
        assertTrue(buka.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(buka).getResultCode());
        // The chosen day and slot come back as one string in the result extra, with ":00" seconds
        // appended to the slot's HH:mm.
        assertEquals("2026-12-03 01:15:00", shadowOf(buka).getResultIntent().getStringExtra("com.evvodex.project.INTENT_TEXT"));
    }

    @Test
    public void makeUpReviewOpensWithNoRequests() {
        MainActivity main = AppDriver.login("13800000001");
        AttendanceBukaAuditFragment.luanch(main);
        Activity audit = AppDriver.next();
        assertTrue(page(audit) instanceof AttendanceBukaAuditFragment);
        RecyclerView list = find(audit.getWindow().getDecorView(), RecyclerView.class);
        assertNotNull(list);
        // A data size of 0 means the list is bound but holds no make-up requests.
        assertEquals(0, ((BaseRecycleAdapter) list.getAdapter()).getDataSize());
    }

    // ------------------------------------------------------------------ month calendar

    @Test
    public void monthCalendarMarksTheCheckedInDay() {
        // In at 07:55 and out at 11:25 make 3 h 30 min, which is the 3.50 hours the page must
        // print. The page shows one card per punch.
        clockIn("3", "3", "0", LocalDateTime.now().withHour(7).withMinute(55));
        clockIn("3", "4", "0", LocalDateTime.now().withHour(11).withMinute(25));
        MainActivity main = AppDriver.login("13800000003");
        Activity my = openFromMore(main, "考勤统计");
        assertTrue(page(my) instanceof AttendanceStatisticsMyFragment);
        AppDriver.settle(300);

        CalendarView calendar = my.findViewById(R.id.calendar_view);
        List<String> marked = markedDays(calendar, Calendar.getInstance());
        assertTrue(marked.toString(), marked.contains(String.valueOf(LocalDate.now().getDayOfMonth())));
        // Every distinct date this month on which user 3 has a punch must be marked, and nothing
        // more; daysOf counts them from the backend rows.
        assertEquals(daysOf("3"), marked.size());
        List<String> texts = AppDriver.texts(my);
        assertTrue(texts.toString(), texts.contains("今日打卡2次，工时共计3.50小时"));
        assertTrue(texts.contains("王芳"));
        assertEquals(2, ((LinearLayout) my.findViewById(R.id.ll_container)).getChildCount());
    }

    @Test
    public void previousMonthShowsItsOwnDays() {
        MainActivity main = AppDriver.login("13800000001");
        AttendanceStatisticsMyFragment.launch(main, "3", LocalDate.now().getYear(), LocalDate.now().getMonthValue());
        Activity my = AppDriver.next();
        // Seeded after the page opened, so the row can only show up when iv_minus loads the
        // previous month. The 9th must then be that month's only marked day.
        clockIn("3", "3", "0", LocalDateTime.now().minusMonths(1).withDayOfMonth(9));
        my.findViewById(R.id.iv_minus).performClick();
        AppDriver.settle();
        Calendar previous = Calendar.getInstance();
        previous.add(Calendar.MONTH, -1);
        assertEquals(List.of("9"), markedDays(my.findViewById(R.id.calendar_view), previous));
    }

    @Test
    public void aRequestedMonthOpensOnThatMonth() {
        LocalDate previous = LocalDate.now().minusMonths(1);
        MainActivity main = AppDriver.login("13800000001");
        AttendanceStatisticsMyFragment.launch(main, "3", previous.getYear(), previous.getMonthValue());
        Activity my = AppDriver.next();
        AppDriver.settle();
        // The title uses the pattern yyyy年MM月, so the requested month must appear as its year
        // followed by the zero-padded month.
        assertEquals(previous.format(DateTimeFormatter.ofPattern("yyyy年MM月")),
                ((TextView) my.findViewById(R.id.tv_select_date)).getText().toString());
    }

    // ------------------------------------------------------------------ statistics

    @Test
    public void projectStatisticsListTeamsAndDaysAttended() {
        // Two punches this month for user 4. The listed attendance figure must equal daysOf, which
        // also counts any seeded punches of this month.
        clockIn("4", "3", "0", LocalDateTime.now().withDayOfMonth(1).withHour(8));
        clockIn("4", "3", "0", LocalDateTime.now().withDayOfMonth(2).withHour(8));
        MainActivity main = AppDriver.login("13800000001");
        Activity tabs = openFromMore(main, "考勤统计");
        AppDriver.settle(300);
        assertTrue(AppDriver.texts(tabs).toString(), AppDriver.texts(tabs).contains("我的"));
        click(tabs, "项目");
        AppDriver.settle(300);
        List<String> texts = AppDriver.texts(tabs);
        assertTrue(texts.toString(), texts.contains("钢筋班组"));
        assertTrue(texts.contains("赵磊"));
        User zhao = listedUser(tabs, "赵磊");
        assertEquals(String.valueOf(daysOf("4")), zhao.getAttendanceDays());
        // findContainingItemView climbs from the name's TextView to its row, whose tv_attendance
        // must show the same count as the bound User.
        View row = ((RecyclerView) tabs.findViewById(R.id.recycleView)).findContainingItemView(AppDriver.find(tabs.getWindow().getDecorView(), "赵磊"));
        assertEquals(zhao.getAttendanceDays(), ((TextView) row.findViewById(R.id.tv_attendance)).getText().toString());
    }

    @Test
    public void dayViewSplitsATeamIntoAttendedAndAbsent() {
        clockIn("3", "3", "0", LocalDateTime.now().withHour(8));
        MainActivity main = AppDriver.login("13800000001");
        AttendanceDefaultProjectFragment.launch(main);
        Activity day = AppDriver.next();
        AppDriver.settle(300);
        // One worker of the team has a punch today, so the team's summary reads one person.
        assertTrue(AppDriver.texts(day).toString(), AppDriver.texts(day).contains("钢筋班组1人"));
        click(day, "钢筋班组");
        Activity today = AppDriver.next();
        AppDriver.settle(300);
        assertTrue(page(today) instanceof AttendanceWorkerTodayFragment);
        // Both section headers are tapped before reading. In the resulting order, the worker who
        // punched today sits above the absent header and the other worker below it.
        click(today, "出勤人数");
        click(today, "未出勤人数");
        AppDriver.settle(300);
        List<String> texts = AppDriver.texts(today);
        assertTrue(texts.toString(), texts.indexOf("王芳") < texts.indexOf("未出勤人数"));
        assertTrue(texts.indexOf("赵磊") > texts.indexOf("未出勤人数"));
    }

    // ------------------------------------------------------------------ entered / left

    @Test
    public void outInListShowsEntriesAndExitsAndSearches() {
        // A 07:40 entry for user 4. Its line must come exactly two texts after that worker's name
        // in the list.
        clockIn("4", "3", "2", LocalDateTime.now().withHour(7).withMinute(40));
        MainActivity main = AppDriver.login("13800000001");
        AttendanceOutInFragment.launch(main);
        Activity outIn = AppDriver.next();
        AppDriver.settle(300);
        List<String> texts = AppDriver.texts(outIn);
        String first = LocalDate.now() + " 07:40  进场";
        assertTrue(texts.toString(), texts.indexOf(first) == texts.indexOf("赵磊") + 2);
        assertTrue(texts.contains("2026-12-01 17:31  出场"));

        // Typing one character filters by name: only the worker whose name contains it stays
        // listed.
        find(outIn.getWindow().getDecorView(), android.widget.EditText.class).setText("王");
        AppDriver.settle(300);
        texts = AppDriver.texts(outIn);
        assertFalse(texts.toString(), texts.contains("赵磊"));
        assertTrue(texts.contains("王芳"));
    }

    // ------------------------------------------------------------------ helpers

    /** Opens a function of the home grid's "更多" page, as a user does. */
    private static Activity openFromMore(MainActivity main, String function) {
        // Goes through the home grid's more page, as a user does, and returns the page opened from
        // it after a 300 ms settle.
        click(main, "更多");
        Activity more = AppDriver.next();
        click(more, function);
        Activity page = AppDriver.next();
        AppDriver.settle(300);
        return page;
    }

    /** Picks the worker on the help check-in's person list and comes back; the list's texts. */
    private static List<String> pickWorker(Activity help, String name) {
        click(help, "选择要打卡的工人");
        Activity pick = AppDriver.next();
        List<String> texts = AppDriver.texts(pick);
        click(pick, name);
        click(pick, "确定");
        // Hands the picker's result back to the help screen. The 3500 ms settle lets the screen
        // reload for the chosen worker.
        shadowOf(help).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        AppDriver.settle(3500);
        return texts;
    }

    /** Taps the check-in button; the face check answers the face of the given picture (stubs' cert photos). */
    private static void checkInWithFace(Activity screen, String picture) {
        captureFace(openFaceCheck(screen), picture);
    }

    /** Taps the check-in button and returns the face screen it opens. */
    private static Activity openFaceCheck(Activity screen) {
        screen.findViewById(R.id.iv_work_in_big).performClick();
        AppDriver.settle(300);
        Activity face = AppDriver.next();
        assertTrue(String.valueOf(face), face instanceof FaceLivenessExpActivity);
        return face;
    }

    /** Behind the face SDK's licence check: the SDK's answer is the face of the picture. */
    private static void captureFace(Activity face, String picture) {
        // Pictures are read from /backend/attendance/cert on the test classpath. Their bytes are
        // the face answer given to the face screen.
        try (InputStream in = AttendanceTest.class.getResourceAsStream("/backend/attendance/cert/" + picture)) {
            AppDriver.passFaceCheck(face, in.readAllBytes());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The 2000 ms settle lets the upload and its dialog or toast happen before callers read
        // clockIns or the latest dialog.
        AppDriver.settle(2000);
    }

    private static Map<String, Object> lastClockIn(String userId) {
        List<Map<String, Object>> list = AppDriver.server().state.where("clockIns", "userId", userId);
        // Takes the last of the user's rows in table order. An empty list throws, so callers must
        // have a punch stored first.
        return list.get(list.size() - 1);
    }

    /** Taps a view of the dialog on screen. */
    private static void clickInDialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The test fails when no dialog is showing, instead of tapping a dialog that has already
        // closed.
        assertTrue(d != null && d.isShowing());
        d.findViewById(id).performClick();
        AppDriver.settle();
    }

    /** Stores a clock-in as the app's check-in does (type 3 in, 4 out; proxy "0" for oneself). */
    private static void clockIn(String userId, String type, String proxy, LocalDateTime at) {
        // The coordinates equal the gate position, so seeded punches lie inside the fence like
        // those made through the app.
        AppDriver.server().state.insert("clockIns", "id", State.row("userId", userId, "proId", "101",
                "proxyUserId", proxy, "type", type, "createTime", at.format(TIME), "latitude", 39.9087,
                "longitude", 116.4605, "image", "", "similarity", "90"));
    }

    private static long daysOf(String userId) {
        // Counts distinct dates in the current month, using createTime's first 7 characters for
        // the month and its first 10 for the date. Two punches on the same day count once.
        return AppDriver.server().state.where("clockIns", "userId", userId).stream()
                .map(c -> String.valueOf(c.get("createTime")))
                .filter(t -> t.startsWith(LocalDate.now().toString().substring(0, 7)))
                .map(t -> t.substring(0, 10)).distinct().count();
    }

    /** The days of the month the calendar marks as attended. */
    private static List<String> markedDays(CalendarView calendar, Calendar month) {
        List<String> out = new ArrayList<>();
        for (Day d : calendar.getDayManager().createAllDayByCalendar(month)) {
            // Only days with work state 1 are kept, each by its displayed day text.
            if (d.getWorkState() == 1) {
                out.add(d.getText());
            }
        }
        return out;
    }

    private static User listedUser(Activity a, String name) {
        RecyclerView list = a.findViewById(R.id.recycleView);
        ExpandableRecyclerAdapter adapter = (ExpandableRecyclerAdapter) list.getAdapter();
        // Walks every adapter item, group rows included, and keeps only User items whose name
        // matches exactly. It throws AssertionError when the name is absent.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof User && name.equals(((User) item).getUserName())) {
                return (User) item;
            }
        }
        throw new AssertionError("no " + name + " in the list");
    }
    private static void clickId(Activity a, int id) {
        a.findViewById(id).performClick();
        AppDriver.settle();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type) {
        // Returns the first view that AppDriver.find accepts as an instance of the class, cast to
        // that class, or whatever find returns when none matches.
        return (T) AppDriver.find(root, type::isInstance);
    }

    /** Taps the visible text (or the nearest clickable view around it) as a user does. */
    private static void click(Activity a, String text) {
        View v = AppDriver.find(a.getWindow().getDecorView(), x -> x instanceof TextView && text.equals(((TextView) x).getText().toString()));
        assertNotNull("no '" + text + "' in " + AppDriver.texts(a), v);
        // Climbs until it reaches a view with a click listener or the top of the hierarchy. If no
        // view has a listener, the topmost view is the one clicked.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppDriver.settle();
    }

    /** The page a SimpleBackActivity shows. */
    private static Fragment page(Activity a) {
        assertNotNull(a);
        // Returns the first fragment the manager lists, or null when it lists none.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            return f;
        }
        return null;
    }
}
