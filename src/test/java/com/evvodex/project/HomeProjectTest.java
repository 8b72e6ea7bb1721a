/*
 * Robolectric tests that drive the app from login through the home page, the project dashboards,
 * announcements, project creation and statistics, and the incubator centre, against a backend
 * whose State tables the tests both seed and read back. Each test logs in through AppDriver (or
 * starts MainActivity as a visitor), moves on by tapping visible text or views by id, and then
 * checks the screen's texts and the rows the server stored. The helpers at the end do the tapping
 * and waiting: click climbs to a view that takes clicks, shows polls for up to five seconds, and
 * projectTab and incubatorTab select tabs without tapping them. answer and pickDate stand in for
 * the screens a form opens for a result. The tests share AppDriver.server().state and the project
 * fields that KtpApp holds.
 */
package com.evvodex.project;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.evvodex.project.activity.LoginActivity;
import com.evvodex.project.activity.MainActivity;
import com.evvodex.project.bean.BannerItem;
import com.evvodex.project.bean.Region;
import com.evvodex.project.fragment.ForeManItemFragment;
import com.evvodex.project.fragment.FunctionFragment;
import com.evvodex.project.fragment.IncubatorAddExpFragment;
import com.evvodex.project.fragment.IncubatorApplyProjectFragment;
import com.evvodex.project.fragment.IncubatorDataInputFragment;
import com.evvodex.project.fragment.IncubatorExperienceFragment;
import com.evvodex.project.fragment.NoticeHomeListFragment;
import com.evvodex.project.fragment.NoticeListFragment;
import com.evvodex.project.fragment.NoticePubFragment;
import com.evvodex.project.fragment.OrgClassDetailFramgent;
import com.evvodex.project.fragment.ProjectCreateFragment;
import com.evvodex.project.fragment.ProjectCreateNewFragment;
import com.evvodex.project.fragment.ProjectIssueRecruitRecordFragment;
import com.evvodex.project.fragment.ProjectItemFragment;
import com.evvodex.project.fragment.ProjectMoreTabItemFragment;
import com.evvodex.project.fragment.ProjectStatisticsFragment;
import com.evvodex.project.fragment.ProjectWeeklyFragment;
import com.evvodex.project.fragment.WebViewFragment;
import com.evvodex.project.fragment.WorkManItemFramgent;
import com.evvodex.project.fragment.tab.IncubatorTab;
import com.evvodex.project.fragment.tab.ProjectTab;
import com.evvodex.project.support.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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

/** The home_project part: home page, project dashboards, notices, project creation, incubator. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeProjectTest {
    /**
     * Runs before every test; the value AppDriver.backend() returns is dropped, so the call is
     * made only for what it does before the test starts.
     */
    @Before
    public void setUp() {
        AppDriver.backend();
    }

    // ------------------------------------------------------------------ home page

    @Test
    public void homePageShowsWelcomeNoticesAndGridAndItemsDispatch() {
        MainActivity main = AppDriver.login("13800000001");
        // The greeting arrives after the app's requests return, so shows waits for it before the
        // list of texts below is taken; the later checks use that one snapshot.
        assertTrue(AppDriver.texts(main).toString(), shows(main, "欢迎您，zhangwei"));
        List<String> texts = AppDriver.texts(main);
        assertTrue(texts.contains("今天还未打卡，记得按时打卡"));
        assertTrue(texts.contains("【公告】工资发放通知"));
        assertTrue(texts.contains("孵化中心"));
        assertTrue(texts.contains("更多"));

        // Each grid item opens a SimpleBackActivity, and page() returns the first fragment that
        // activity holds.
        click(main, "创建项目");
        assertTrue(page(AppDriver.next()) instanceof ProjectCreateNewFragment);

        // The banner is found by its BannerItem tag rather than by a text, and it is clicked
        // directly, not through the click helper.
        View banner = AppDriver.find(main.getWindow().getDecorView(), v -> v.getTag() instanceof BannerItem);
        banner.performClick();
        Activity web = AppDriver.next();
        assertTrue(page(web) instanceof WebViewFragment);
        // The web page the banner opens must show the banner's page text.
        assertTrue(AppDriver.texts(web).contains("安全生产月"));
    }

    @Test
    public void visitorGetsTheLocalGridAndGatedItemsAskToLogIn() {
        // Started without a login, so the screen shows the visitor state and the grid the app
        // keeps locally.
        MainActivity main = AppDriver.start(MainActivity.class, new Intent(AppDriver.app(), MainActivity.class));
        List<String> texts = AppDriver.texts(main);
        assertTrue(texts.toString(), texts.contains("游客"));
        assertTrue(texts.containsAll(java.util.Arrays.asList("考勤打卡", "孵化中心", "创建项目", "通讯录", "更多")));
        // List.contains matches whole strings, so this only asserts that no view shows the bare
        // greeting without a name.
        assertFalse(texts.contains("欢迎您，"));

        // A gated item sends a visitor to the login screen instead of opening its page.
        click(main, "孵化中心");
        assertTrue(AppDriver.next() instanceof LoginActivity);
    }

    // ------------------------------------------------------------------ function grid

    @Test
    public void moreFunctionsAreEditedAndTheHomeGridFollows() {
        MainActivity main = AppDriver.login("13800000001");
        click(main, "更多");
        Activity more = AppDriver.next();
        assertTrue(page(more) instanceof FunctionFragment);
        assertTrue(AppDriver.texts(more).toString(), shows(more, "项目统计"));
        List<String> texts = AppDriver.texts(more);
        // Before the edit, the team statistics item is not offered to this manager.
        assertFalse(texts.contains("班组统计"));

        // In edit mode each tap toggles an item; the change is saved when 完成 is tapped.
        click(more, "编辑");
        click(more, "通讯录");
        click(more, "项目统计");
        click(more, "完成");
        // The stored userMenus rows for menus 17 and 8 must have flipped on and off.
        assertEquals(true, userMenu("1", "17").get("useflag"));
        assertEquals(false, userMenu("1", "8").get("useflag"));

        // Back finishes the more page; its result is then handed to main by hand so the home grid
        // reloads.
        more.onBackPressed();
        shadowOf(main).receiveResult(more.getIntent(), shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
        AppDriver.settle();
        assertTrue(AppDriver.texts(main).toString(), shows(main, "项目统计"));
        texts = AppDriver.texts(main);
        // The item switched off must have left the home grid.
        assertFalse(texts.contains("通讯录"));
    }


    // ------------------------------------------------------------------ announcements

    @Test
    public void noticeBarOpensTheAnnouncementsOfMyProjects() throws Exception {
        // 13800000003 is the user another test finds to have the worker dashboard.
        MainActivity main = AppDriver.login("13800000003");
        click(main, "【公告】工资发放通知");
        Activity list = AppDriver.next();
        assertTrue(page(list) instanceof NoticeHomeListFragment);
        assertTrue(AppDriver.texts(list).toString(), shows(list, "工资发放通知"));
        List<String> texts = AppDriver.texts(list);
        assertTrue(texts.contains("滨江花园"));
        // An announcement that must not appear in this user's list.
        assertFalse(texts.contains("开工仪式"));
        // rl_check opens the announcement page; its URL comes from the args bundle of the activity
        // it starts.
        tap(list, R.id.rl_check);
        String url = AppDriver.next().getIntent().getBundleExtra("BUNDLE_KEY_ARGS").getString("com.evvodex.project.INTENT_URL");
        // The page is fetched over HTTP from that URL, and its body must contain the announcement
        // text.
        try (java.io.InputStream page = new java.net.URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("四月工资将于5月10日发放到工资卡"));
        }
    }

    @Test
    public void announcementWithoutTextIsListedByItsTitle() {
        // The stored announcement loses its content field, so the list must still show it by its
        // title.
        AppDriver.server().state.find("announcements", "wlTitle", "五一假期安排").remove("wlContent");
        MainActivity main = AppDriver.login("13800000003");
        click(main, "【公告】工资发放通知");
        Activity list = AppDriver.next();
        assertTrue(AppDriver.texts(list).toString(), shows(list, "五一假期安排"));
        assertTrue(AppDriver.texts(list).contains("工资发放通知"));
    }

    @Test
    public void publishedAnnouncementAppearsInTheProjectList() {
        MainActivity main = AppDriver.login("13800000001");
        projectTab(main);
        // The notice text on the manager dashboard opens the project's announcement list.
        click(main, "工资发放通知");
        Activity list = AppDriver.next();
        assertTrue(AppDriver.texts(list).toString(), shows(list, "五一假期安排"));
        List<String> texts = AppDriver.texts(list);
        assertFalse(texts.contains("开工仪式"));

        click(list, "发布");
        Activity pub = AppDriver.next();
        assertTrue(page(pub) instanceof NoticePubFragment);
        type(pub, R.id.edit_title, "塔吊检修");
        type(pub, R.id.edit_content, "明天上午塔吊停用检修");
        // toastAfter runs the click and returns the text of the toast it raised.
        assertEquals("发布成功", toastAfter(() -> click(pub, "发布")));
        assertTrue(pub.isFinishing());
        Map<String, Object> stored = AppDriver.server().state.find("announcements", "wlTitle", "塔吊检修");
        // The new row is stored under project 101, the project the edit-form tests open as 滨江花园.
        assertEquals("101", State.str(stored.get("wlProid")));
        // The content is stored as HTML, so Html.fromHtml strips the markup before the text is
        // matched.
        assertTrue(Html.fromHtml(State.str(stored.get("wlContent"))).toString().contains("明天上午塔吊停用检修"));
        // The list behind the finished page must have reloaded with the new announcement.
        assertTrue(shows(list, "塔吊检修"));
    }

    @Test
    public void publishingChecksTheFieldsAndTheServerChecksTheRole() {
        MainActivity main = AppDriver.login("13800000001");
        NoticePubFragment.launch(main);
        Activity pub = AppDriver.next();
        // Checks run title first, so an empty form is refused for its title.
        assertEquals("请输入公告标题", toastAfter(() -> click(pub, "发布")));
        type(pub, R.id.edit_title, "塔吊检修");
        // Content made only of spaces counts as empty.
        type(pub, R.id.edit_content, "   ");
        assertEquals("请输入公告内容", toastAfter(() -> click(pub, "发布")));

        // demoted to worker on the server meanwhile
        State s = AppDriver.server().state;
        // Every project membership of user 1 gets pop_type 4 on the server, while the form stays
        // open on the device.
        for (Map<String, Object> pu : s.where("projectUsers", "userId", "1")) {
            pu.put("pop_type", 4);
        }
        type(pub, R.id.edit_content, "明天上午塔吊停用检修");
        // Only the server refuses now; the page stays open and no announcement row is stored.
        assertEquals("只有项目管理人员可以发布公告", toastAfter(() -> click(pub, "发布")));
        assertFalse(pub.isFinishing());
        assertEquals(null, s.find("announcements", "wlTitle", "塔吊检修"));
    }

    @Test
    public void foremanAndWorkerListsHaveNoPublishAction() {
        // 13800000002 is the user who gets the foreman dashboard in another test.
        MainActivity main = AppDriver.login("13800000002");
        NoticeListFragment.launch(main);
        Activity list = AppDriver.next();
        assertTrue(AppDriver.texts(list).toString(), shows(list, "工资发放通知"));
        List<String> texts = AppDriver.texts(list);
        assertFalse(texts.contains("发布"));
    }


    // ------------------------------------------------------------------ dashboards

    @Test
    public void managerDashboardShowsTheProjectFromTheServer() {
        // Sets a fixed device position through the stub.location property before login.
        System.setProperty("stub.location", "39.9087,116.3975");
        MainActivity main = AppDriver.login("13800000001");
        projectTab(main);
        assertTrue(dashboard(main) instanceof ProjectItemFragment);
        // Waits for the weather text before the other dashboard texts are read.
        assertTrue(AppDriver.texts(main).toString(), shows(main, "晴 26℃"));
        List<String> texts = AppDriver.texts(main);
        assertTrue(texts.contains("4人"));
        assertTrue(texts.contains("2个"));
        assertTrue(texts.contains("钢筋班组"));
        assertTrue(texts.contains("项目统计"));
        // The expected count is worked out from the seed: lookings rows in state "1" that user 1
        // did not post. For example, three such rows with one posted by user 1 would give
        // "有2位工友正在找活".
        int seeking = 0;
        for (Map<String, Object> l : AppDriver.server().state.table("lookings")) {
            seeking += State.same(l.get("joblState"), "1") && !State.same(l.get("joblUid"), "1") ? 1 : 0;
        }
        assertTrue(texts.contains("有" + seeking + "位工友正在找活"));

        click(main, "项目统计");
        assertTrue(page(AppDriver.next()) instanceof ProjectStatisticsFragment);
    }

    @Test
    public void foremanGetsTheTeamDashboard() {
        MainActivity main = AppDriver.login("13800000002");
        projectTab(main);
        // The foreman gets the team dashboard, and it has no project statistics entry.
        assertTrue(dashboard(main) instanceof ForeManItemFragment);
        assertTrue(AppDriver.texts(main).toString(), shows(main, "班组统计"));
        List<String> texts = AppDriver.texts(main);
        assertFalse(texts.contains("项目统计"));
    }

    @Test
    public void workerGetsTheAttendanceDashboardWithTodaysHours() {
        State s = AppDriver.server().state;
        String today = java.time.LocalDate.now().toString();
        // Two clock-ins for today, type 3 at 07:00 and type 4 at 09:30, under project 101.
        s.insert("clockIns", "id", State.row("userId", "3", "proId", "101", "type", "3", "createTime", today + " 07:00:00"));
        s.insert("clockIns", "id", State.row("userId", "3", "proId", "101", "type", "4", "createTime", today + " 09:30:00"));
        MainActivity main = AppDriver.login("13800000003");
        projectTab(main);
        assertTrue(dashboard(main) instanceof WorkManItemFramgent);
        // The worked hours between the two clock-ins: 09:30 minus 07:00 is 2.5.
        assertTrue(AppDriver.texts(main).toString(), shows(main, "2.5"));
        List<String> texts = AppDriver.texts(main);
        // The worker's dashboard offers no organisation chart.
        assertFalse(texts.contains("组织架构"));
    }

    // ------------------------------------------------------------------ project creation

    @Test
    public void createdProjectBecomesTheCurrentProject() {
        // 13800000005 belongs to no project, so the project tab shows the empty state.
        MainActivity main = AppDriver.login("13800000005");
        projectTab(main);
        assertTrue(AppDriver.texts(main).toString(), shows(main, "您还没有加入项目"));
        List<String> texts = AppDriver.texts(main);
        click(main, "创建项目");
        Activity create = AppDriver.next();
        assertTrue(page(create) instanceof ProjectCreateNewFragment);
        type(create, R.id.edit_project_name, "城东花园");
        // The toast text is read before the page finishes.
        assertEquals("新建成功", toastAfter(() -> click(create, "确定")));
        assertTrue(create.isFinishing());
        // Gives the app time to switch to the new project before KtpApp's project fields are read.
        AppDriver.settle(500);

        // The row the server stored for the new project; its pro_id must be the id the app now
        // holds.
        Map<String, Object> project = AppDriver.server().state.find("projects", "p_name", "城东花园");
        assertNotNull(project);
        assertEquals("城东花园", KtpApp.getProjectName());
        assertEquals(State.str(project.get("pro_id")), KtpApp.getProjectId());
        assertTrue(KtpApp.isProject());
        assertTrue(shows(main, "城东花园"));
    }

    // ------------------------------------------------------------------ project statistics

    @Test
    public void projectStatisticsShowsTheProjectItsManagersAndTeams() {
        MainActivity main = AppDriver.login("13800000001");
        click(main, "更多");
        Activity more = AppDriver.next();
        click(more, "项目统计");
        Activity stats = AppDriver.next();
        assertTrue(page(stats) instanceof ProjectStatisticsFragment);
        assertTrue(AppDriver.texts(stats).toString(), shows(stats, "滨江花园"));
        List<String> texts = AppDriver.texts(stats);
        // The start and end dates are shown as one range, with dots between year, month and day.
        assertTrue(texts.contains("2026.03.01 - 2027.12.31"));
        assertTrue(texts.contains("工程部"));
        assertTrue(texts.contains("共2个班组"));
        assertTrue(texts.contains("钢筋班组"));
        // Each team row names its leader.
        assertTrue(texts.contains("负责人：李强"));

        // Tapping a team opens its detail page.
        click(stats, "钢筋班组");
        assertTrue(page(AppDriver.next()) instanceof OrgClassDetailFramgent);
    }

    @Test
    public void projectInformationIsEditedOnTheServer() {
        MainActivity main = AppDriver.login("13800000001");
        // Opened with true, ProjectCreateFragment loads the current project into the form for
        // editing.
        ProjectCreateFragment.launch(main, true);
        Activity edit = AppDriver.next();
        assertTrue(AppDriver.texts(edit).toString(), shows(edit, "滨江花园"));
        List<String> texts = AppDriver.texts(edit);
        // The end date is shown in the form's own year, month and day layout.
        assertTrue(texts.contains("2027年12月31日"));
        click(edit, "项目状态");
        click(edit, "已竣工");
        // Submitting is a toolbar menu item, so it is clicked through the shadow.
        shadowOf(edit).clickMenuItem(R.id.menu_submit);
        AppDriver.settle();
        assertTrue(edit.isFinishing());
        // The status 已竣工 is stored on the server as p_state "4".
        assertEquals("4", AppDriver.server().state.find("projects", "pro_id", "101").get("p_state"));
    }

    @Test
    public void projectEditFormShowsTheStoredAddress() {
        MainActivity main = AppDriver.login("13800000001");
        ProjectCreateFragment.launch(main, true);
        Activity edit = AppDriver.next();
        assertTrue(AppDriver.texts(edit).toString(), shows(edit, "滨江花园"));
        // The form must show the address stored on the server.
        assertTrue(AppDriver.texts(edit).contains("北京市朝阳区建国路88号"));
    }

    // ------------------------------------------------------------------ more project functions

    @Test
    public void moreProjectFunctionsPageLinksToItsPages() {
        MainActivity main = AppDriver.login("13800000001");
        // lauch is the method's own spelling.
        ProjectMoreTabItemFragment.lauch(main);
        Activity more = AppDriver.next();
        List<String> texts = AppDriver.texts(more);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("收款账户", "项目周报", "我的文件")));
        click(more, "项目周报");
        assertTrue(page(AppDriver.next()) instanceof ProjectWeeklyFragment);
    }

    // ------------------------------------------------------------------ incubator centre

    @Test
    public void workerAppliesToTheIncubatorWithHisExperiences() {
        // 13800000004 applies as a maker; the input page comes filled with that user's name and
        // experience.
        MainActivity main = AppDriver.login("13800000004");
        click(main, "孵化中心");
        Activity center = AppDriver.next();
        assertTrue(AppDriver.texts(center).contains("我是创客，申请入驻"));
        tap(center, R.id.iv_worker_container);
        Activity input = AppDriver.next();
        assertTrue(page(input) instanceof IncubatorDataInputFragment);
        assertTrue(AppDriver.texts(input).toString(), shows(input, "赵磊"));
        List<String> texts = AppDriver.texts(input);
        assertTrue(texts.contains("城南地铁站"));

        click(input, "提交");
        Map<String, Object> applied = AppDriver.server().state.find("hatchApplies", "userId", "4");
        // Role, status and the chosen experience ids (stored as the string "602") are checked on
        // the stored application.
        assertEquals("1", State.str(applied.get("role")));
        assertEquals("1", State.str(applied.get("status")));
        assertEquals("602", applied.get("experienceIds"));
        assertTrue(input.isFinishing());
        // The finished page's OK result is fed back to the centre by hand, with no data, so the
        // centre reloads its state.
        shadowOf(center).receiveResult(input.getIntent(), Activity.RESULT_OK, null);
        assertTrue(AppDriver.texts(center).contains("创客入驻申请审核中"));
        // With an application pending, the company entry is refused with a toast instead of
        // opening.
        assertEquals("您的申请正在审核中", toastAfter(() -> tap(center, R.id.iv_company_container)));
    }

    @Test
    public void applicationNeedsCompanyInfoAndTheServerRefusesAPendingOne() {
        MainActivity main = AppDriver.login("13800000004");
        click(main, "孵化中心");
        Activity center = AppDriver.next();
        tap(center, R.id.iv_company_container);
        Activity company = AppDriver.next();
        // An empty company form is refused on the device before any request is sent.
        assertEquals("请完善公司信息", toastAfter(() -> click(company, "提交")));

        tap(center, R.id.iv_worker_container);
        Activity worker = AppDriver.next();
        // meanwhile an application was filed from another device
        AppDriver.server().state.insert("hatchApplies", null, State.row("userId", "4", "role", 1, "status", 1));
        assertEquals("您的申请正在审核中", toastAfter(() -> click(worker, "提交")));
        assertFalse(worker.isFinishing());
    }

    @Test
    public void experienceIsEditedAndDeletedOnTheServer() {
        MainActivity main = AppDriver.login("13800000004");
        click(main, "孵化中心");
        tap(AppDriver.next(), R.id.iv_worker_container);
        Activity input = AppDriver.next();
        // Tapping the experience row opens its detail page.
        click(input, "城南地铁站");
        Activity detail = AppDriver.next();
        assertTrue(page(detail) instanceof IncubatorExperienceFragment);
        assertTrue(AppDriver.texts(detail).contains("规模：50-100人"));

        // menu_more opens the more menu, whose 编辑 and 删除 entries are then tapped by their text.
        shadowOf(detail).clickMenuItem(R.id.menu_more);
        AppDriver.settle();
        click(detail, "编辑");
        Activity edit = AppDriver.next();
        assertTrue(page(edit) instanceof IncubatorAddExpFragment);
        click(edit, "项目规模");
        click(edit, "100-500人");
        assertEquals("编辑成功", toastAfter(() -> click(edit, "完成")));
        State s = AppDriver.server().state;
        // The scale 100-500人 is stored as "2", and the join date keeps its stored form with a time
        // of day.
        assertEquals("2", State.str(s.find("hatchExperiences", "id", "602").get("scale")));
        assertEquals("2024-05-01 00:00:00", s.find("hatchExperiences", "id", "602").get("joinDate"));
        // The detail page behind the edit form shows the new scale at once.
        assertTrue(AppDriver.texts(detail).contains("规模：100-500人"));

        shadowOf(detail).clickMenuItem(R.id.menu_more);
        AppDriver.settle();
        click(detail, "删除");
        // Deleting removes the row on the server, closes the detail page and empties the input
        // page's list.
        assertNull(s.find("hatchExperiences", "id", "602"));
        assertTrue(detail.isFinishing());
        assertTrue(AppDriver.texts(input).toString(), shows(input, "暂无项目经验"));
        List<String> texts = AppDriver.texts(input);
        assertFalse(texts.contains("城南地铁站"));
    }

    /** The work types that were missing at the first tap of 工种 are offered at the next one. */
    @Test
    public void workTypesMissingAtFirstAreOfferedWhenTappedAgain() {
        MainActivity main = AppDriver.login("13800000004");
        click(main, "孵化中心");
        tap(AppDriver.next(), R.id.iv_worker_container);
        tap(AppDriver.next(), R.id.btn_add_experience);
        Activity add = AppDriver.next();
        State s = AppDriver.server().state;
        // Removes every work type stored with state_id "1" before the first tap, so the first
        // picker finds none.
        List<Map<String, Object>> types = s.where("keyContents", "state_id", "1");
        s.table("keyContents").removeAll(types);
        tap(add, R.id.sv_select_work_type_recruit);
        // The first dialog is dismissed, and the work types are put back before the second tap.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        s.table("keyContents").addAll(types);
        tap(add, R.id.sv_select_work_type_recruit);
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Confirms the picker at its first entry; the chosen work type must then show on the form.
        clickable(AppDriver.find(picker.getWindow().getDecorView(), "确定")).performClick();
        AppDriver.settle();
        assertTrue(AppDriver.texts(add).toString(), shows(add, "钢筋工"));
    }

    @Test
    public void acceptedWorkerSeesHisProfileDispatchesAndRecords() {
        // work a company dispatched to the incubator (a recruitment marked isHatch)
        AppDriver.server().state.insert("recruits", "id", State.row("jobUid", "1", "jobType", "1", "jobObj", "4",
                "jobGzid", "1", "jobGzname", "钢筋工", "jobProname", "孵化实训楼", "jobContent", "实训楼二层钢筋绑扎",
                "jobNumber", "5", "isHatch", "1", "jobState", "1", "jobIntime", "2026-05-20 09:00:00"));
        MainActivity main = AppDriver.login("13800000003");
        click(main, "孵化中心");
        Activity center = AppDriver.next();
        // The centre's tabs are switched through the TabHost itself, as incubatorTab explains.
        TabHost tabs = center.findViewById(android.R.id.tabhost);

        incubatorTab(tabs, IncubatorTab.ME);
        assertTrue(AppDriver.texts(center).toString(), shows(center, "wangfang"));
        List<String> texts = AppDriver.texts(center);
        assertTrue(texts.contains("326"));
        assertTrue(texts.contains("望京SOHO"));
        assertTrue(texts.contains("滨江花园"));

        incubatorTab(tabs, IncubatorTab.DISPATCH);
        // The dispatch list loads late, so this polls for up to five seconds; it matches a
        // substring of all the texts joined together, not a whole text.
        for (int i = 0; i < 50 && !AppDriver.texts(center).toString().contains("实训楼二层钢筋绑扎"); i++) {
            AppDriver.settle(100);
        }
        assertTrue(AppDriver.texts(center).toString(), AppDriver.texts(center).toString().contains("实训楼二层钢筋绑扎"));

        incubatorTab(tabs, IncubatorTab.RECORD);
        // The record tab's fragment is found by the tag made from its tab name, and its first
        // child must be the recruit record list.
        Fragment record = ((FragmentActivity) center).getSupportFragmentManager()
                .findFragmentByTag(center.getString(IncubatorTab.RECORD.getResName()));
        assertTrue(record.getChildFragmentManager().getFragments().get(0) instanceof ProjectIssueRecruitRecordFragment);
    }

    @Test
    public void companyProfileCountsItsIncubatorProjects() {
        MainActivity main = AppDriver.login("13800000001");
        click(main, "孵化中心");
        Activity center = AppDriver.next();
        TabHost tabs = center.findViewById(android.R.id.tabhost);
        incubatorTab(tabs, IncubatorTab.ME);
        assertTrue(AppDriver.texts(center).toString(), shows(center, "北京宏建劳务有限公司"));
        List<String> texts = AppDriver.texts(center);
        // No incubator project belongs to this company yet, so the count is zero.
        assertTrue(texts.contains("参与项目 0 个"));
    }

    @Test
    public void companyAppliesForAnIncubatorProjectAndOpensIt() {
        MainActivity main = AppDriver.login("13800000001");
        click(main, "孵化中心");
        Activity center = AppDriver.next();
        incubatorTab(center.findViewById(android.R.id.tabhost), IncubatorTab.PROJECT);
        assertTrue(AppDriver.texts(center).toString(), shows(center, "申请项目"));
        click(center, "申请项目");
        Activity apply = AppDriver.next();
        assertTrue(page(apply) instanceof IncubatorApplyProjectFragment);
        // Submitting the empty form is refused, with the project name checked first.
        assertEquals("请输入项目名称", toastAfter(() -> shadowOf(apply).clickMenuItem(R.id.menu_submit)));

        // Each answer taps a row and returns what the opened screen would send back, here a text
        // under INTENT_TEXT.
        answer(apply, "项目名称", new Intent().putExtra("com.evvodex.project.INTENT_TEXT", "孵化二期"));
        pickDate(apply, "开工日期");
        pickDate(apply, "竣工日期");
        // The region beans are built from JSON with only their names set, as the area picker would
        // return them.
        Intent area = new Intent()
                .putExtra("province", com.evvodex.project.util.GsonUtil.fromJson("{\"name\":\"北京市\"}", Region.class))
                .putExtra("city", com.evvodex.project.util.GsonUtil.fromJson("{\"name\":\"北京市\"}", Region.City.class))
                .putExtra("area", com.evvodex.project.util.GsonUtil.fromJson("{\"name\":\"海淀区\"}", Region.City.District.class));
        answer(apply, "所在地区", area);
        answer(apply, "详细地址", new Intent().putExtra("com.evvodex.project.INTENT_POSITION", "北京市海淀区中关村大街27号"));
        click(apply, "项目状态");
        click(apply, "进行中");
        answer(apply, "项目介绍", new Intent().putExtra("com.evvodex.project.INTENT_TEXT", "孵化中心二期实训"));
        shadowOf(apply).clickMenuItem(R.id.menu_submit);
        AppDriver.settle();
        assertTrue(apply.isFinishing());

        Map<String, Object> p = AppDriver.server().state.find("projects", "p_name", "孵化二期");
        // The new project is stored with hatch_status "0", p_state "2" for 进行中, and the three area
        // names joined by spaces.
        assertEquals("0", p.get("hatch_status"));
        assertEquals("2", p.get("p_state"));
        assertEquals("北京市 北京市 海淀区", p.get("p_area"));
        assertTrue(shows(center, "孵化二期"));

        // Opening the new project from the centre makes it the current project and sets the app's
        // incubator flag.
        click(center, "孵化二期");
        Activity dashboard = AppDriver.next();
        assertTrue(page(dashboard) instanceof ProjectItemFragment);
        assertTrue(KtpApp.getInstance().isInIncubator());
        assertEquals(State.str(p.get("pro_id")), KtpApp.getProjectId());
    }

    // ------------------------------------------------------------------ helpers
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Returns the user's stored row for one menu, matching menuId with State.same; a missing row
     * fails the test with the menu's id.
     */
    private static Map<String, Object> userMenu(String userId, String menuId) {
        for (Map<String, Object> m : AppDriver.server().state.where("userMenus", "userId", userId)) {
            if (State.same(m.get("menuId"), menuId)) {
                return m;
            }
        }
        throw new AssertionError("no stored menu " + menuId);
    }

    /** Clicks the visible text (the nearest view around it that takes clicks) as a user taps it. */
    private static void click(Activity a, String text) {
        // Only a TextView with exactly this text and an ancestor that takes clicks matches, so
        // text that nothing can tap is skipped. The click then goes to that ancestor.
        View v = AppDriver.find(a.getWindow().getDecorView(), x -> x instanceof TextView
                && text.equals(((TextView) x).getText().toString()) && clickable(x) != null);
        assertNotNull("no '" + text + "' to tap in " + AppDriver.texts(a), v);
        clickable(v).performClick();
        AppDriver.settle();
    }

    /** Whether the screen shows the text once the app's pending answers have arrived (up to 5 s). */
    private static boolean shows(Activity a, String text) {
        // Polls up to 50 times, 100 ms apart (five seconds at most), and returns false instead of
        // failing, so callers can print the texts in their assertion.
        for (int i = 0; i < 50 && !AppDriver.texts(a).contains(text); i++) {
            AppDriver.settle(100);
        }
        return AppDriver.texts(a).contains(text);
    }

    private static void tap(Activity a, int id) {
        // Clicks the view with this id directly, without climbing to a parent; an id not on the
        // screen throws.
        a.findViewById(id).performClick();
        AppDriver.settle();
    }

    private static View clickable(View v) {
        // Walks up from the view to the first one with click listeners; it returns null once the
        // parent is no longer a View, at the top of the window.
        for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                return v;
            }
        }
        return null;
    }

    /**
     * Taps the main screen's project tab: MainActivity's tab listener with the tab's index tag
     * (Robolectric's TabHost keeps the indicator views outside the TabWidget that holds the listener).
     */
    private static void projectTab(MainActivity main) {
        // A throwaway View carries the project tab's index in the tag MainActivity's listener
        // reads, and is passed straight to onClick.
        View tab = new View(main);
        tab.setTag(R.id.tab_key_index, ProjectTab.PROJECT.getIdx());
        main.onClick(tab);
        AppDriver.settle();
    }

    /** The dashboard the project tab shows (BaseProjectFragment's child). */
    private static Fragment dashboard(MainActivity main) {
        // The project tab's fragment is found by the tag made from the tab's name; the dashboard
        // is its first child.
        Fragment base = main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.main_tab_project));
        return base.getChildFragmentManager().getFragments().get(0);
    }

    /**
     * Shows an incubator centre tab. Robolectric's TabHost has no tab views to tap (see projectTab)
     * and, when the tabs are added after the screen is shown, does not select the first one itself.
     */
    private static void incubatorTab(TabHost tabs, IncubatorTab tab) {
        // The tab is chosen by the enum's ordinal, so this holds only while the tabs are added in
        // the enum's order.
        tabs.setCurrentTab(tab.ordinal());
        AppDriver.settle();
    }

    /** Taps the row that opens another screen for a result, and answers as that screen does. */
    private static void answer(Activity a, String row, Intent result) {
        click(a, row);
        // The row must have started a screen for a result; the same intent is also taken off the
        // application's queue of started activities so it is not left there.
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull(row + " started nothing", asked);
        shadowOf(AppDriver.app()).getNextStartedActivity();
        // The result comes back as RESULT_OK with the given data, as if the started screen had
        // finished.
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, result);
        AppDriver.settle();
    }

    /** Taps the date row and confirms the picker's date (today). */
    private static void pickDate(Activity a, String row) {
        click(a, row);
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The picker is confirmed with its 确定 text, so the date it already shows is used.
        View ok = AppDriver.find(picker.getWindow().getDecorView(), x -> x instanceof TextView && "确定".equals(((TextView) x).getText().toString()));
        clickable(ok).performClick();
        AppDriver.settle();
    }

    /** The page a SimpleBackActivity shows. */
    private static Fragment page(Activity a) {
        assertNotNull(a);
        // Returns the first fragment the activity holds, or null when it holds none.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            return f;
        }
        return null;
    }
}
