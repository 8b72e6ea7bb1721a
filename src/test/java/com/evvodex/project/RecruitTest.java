/*
 * Robolectric tests that drive the app's recruit screens through AppDriver and check what the
 * screens show, the toasts they raise and the rows left in the backend's state tables ("recruits",
 * "lookings", "recruitApplies", "fcPosts"). Each test logs in by phone number and moves between
 * screens by tapping the views that show given texts. Some tests change table rows directly to set
 * up a case. Screens started for a result are opened with open(), which stores their request code
 * in mRequestCodes. answer() later uses that code to hand the screen's result back by hand. pick()
 * turns picker dialog columns, and quiet() waits until a new toast can show.
 */
package com.evvodex.project;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evvodex.project.activity.MainActivity;
import com.evvodex.project.base.BaseActivity;
import com.evvodex.project.bean.Region;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.fragment.FriendCircleTabFragment;
import com.evvodex.project.fragment.HomeRecruitFindFragment;
import com.evvodex.project.support.AppDriver;
import com.evvodex.project.util.GsonUtil;
import com.evvodex.project.util.ViewUtil;

import backend.State;

import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.widget.BasePickerView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.evvodex.project.support.AppDriver.find;

/** The recruit part: job market, posts, applications, legacy recruit flows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h3000dp")
public class RecruitTest {
    /**
     * Runs before every test, so each test starts from the backend that AppDriver.backend()
     * prepares and reads the rows that the assertions below expect.
     */
    @Before
    public void setUp() {
        AppDriver.backend();
    }

    // ------------------------------------------------------------ job market

    @Test
    public void marketShowsPostsForTheRoleAndFiltersByCity() {
        // The market is tab index 2 of MainActivity, and this login's own post is expected in it,
        // as the assertion message on the posts below says.
        MainActivity main = AppDriver.login("13800000002");
        market(main);
        List<String> texts = AppDriver.texts(main);
        assertTrue(texts.toString(), texts.contains("招木工"));
        assertTrue(texts.contains("钢筋翻样十年"));
        assertTrue("the foreman's own post", texts.contains("钢筋班组二十人，承接主体钢筋"));
        // A post that has been stopped must not be listed, even though it belongs to the same
        // market.
        assertFalse("a stopped post", texts.contains("外架搭设（已招满）"));

        // Tapping "全国" opens a popup with the city list, and its content is laid out before the
        // province is tapped.
        click(main.getWindow().getDecorView(), "全国");
        AppDriver.settle();
        View cities = layout(shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView());
        click(cities, "上海市");
        AppDriver.settle();
        // Picking the province changes the list's rows, so the popup is laid out again before the
        // second level is tapped.
        click(layout(cities), "市辖区");
        AppDriver.settle(400);
        texts = AppDriver.texts(main);
        assertTrue(texts.toString(), texts.contains("招木工"));
        assertTrue(texts.contains("钢筋翻样十年"));
        // After the city is chosen, posts from other cities drop out, while the two matching posts
        // stay.
        assertFalse(texts.contains("五年木工经验，能看图纸"));
        assertFalse(texts.contains("钢筋班组二十人，承接主体钢筋"));
    }

    @Test
    public void marketSearchSalaryAndPublisherFiltersMatchForReal() {
        MainActivity main = AppDriver.login("13800000002");
        market(main);
        // The search field sits in the activity's title bar, not in the fragment's views.
        EditText search = (EditText) main.getTitleBar().findViewById(R.id.et_input);
        search.setText("钢筋");
        AppDriver.settle();
        List<String> texts = AppDriver.texts(main);
        assertTrue(texts.toString(), texts.contains("钢筋翻样十年"));
        assertTrue(texts.contains("钢筋班组二十人，承接主体钢筋"));
        assertFalse(texts.contains("五年木工经验，能看图纸"));
        assertFalse(texts.contains("招木工"));
        // Clearing the search restores the full list, so the filters below are tested alone.
        search.setText("");
        AppDriver.settle();

        filter(main, "工资", "月薪");
        texts = AppDriver.texts(main);
        assertTrue(texts.toString(), texts.contains("钢筋翻样十年"));
        assertFalse("a daily wage", texts.contains("五年木工经验，能看图纸"));
        // The salary tab now shows the entry chosen before ("月薪"), so it is found by that label,
        // and "全部" undoes the filter.
        filter(main, "月薪", "全部");
        filter(main, "企业/工人", "企业");
        texts = AppDriver.texts(main);
        assertTrue(texts.toString(), texts.contains("招木工"));
        assertFalse("a worker's post", texts.contains("钢筋翻样十年"));
        // The publisher filter "企业" also hides the foreman's own recruitment, not only the
        // workers' posts.
        assertFalse("the foreman's own recruitment", texts.contains("工作需求：班组招钢筋工"));
    }

    /** Opens the market's filter tab and picks an entry of its list. */
    private static void filter(Activity a, String tab, String entry) {
        // Each tab opens a PopupWindow, and the latest one the app shows is taken as this tab's
        // list.
        click(a.getWindow().getDecorView(), tab);
        View list = layout(shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView());
        click(list, entry);
        AppDriver.settle(400);
    }

    private static HomeRecruitFindFragment market(MainActivity main) {
        // Fails with the fragment's string form if tab 2 holds anything other than the market
        // fragment.
        Fragment f = AppDriver.selectTab(main, 2);
        assertTrue(String.valueOf(f), f instanceof HomeRecruitFindFragment);
        return (HomeRecruitFindFragment) f;
    }

    // ------------------------------------------------------------ publish

    @Test
    public void workerPublishesJobSeekingPostThatShowsInMarketAndMyPosts() {
        // This login is treated as a worker, and the test expects its earlier post "五年木工经验，能看图纸"
        // in its own records.
        MainActivity main = AppDriver.login("13800000003");
        market(main);
        // The issue button opens a chooser, whose "我要找工" entry starts the job-seeking form.
        main.findViewById(R.id.iv_issue).performClick();
        AppDriver.settle();
        click(main.getWindow().getDecorView(), "我要找工");
        // open() is used so the form's request code is kept, and its result can later be handed to
        // main with answer().
        Activity form = open(main);
        assertTrue(AppDriver.texts(form).contains("发布找工"));
        form.findViewById(R.id.sv_select_work_type).performClick();
        pick("混凝土工");
        form.findViewById(R.id.siv_time_to_work).performClick();
        // Calling pick with no items confirms the picker with the columns as they are.
        pick();
        form.findViewById(R.id.siv_city).performClick();
        pick("江苏省", "南京市");
        form.findViewById(R.id.siv_salary_method).performClick();
        AppDriver.settle();
        click(form.getWindow().getDecorView(), "日薪");
        form.findViewById(R.id.siv_expected_salary).performClick();
        // Two items turn two columns in order: here the lower and the upper bound of the expected
        // daily salary.
        pick("300元", "400元");
        form.findViewById(R.id.siv_team_size).performClick();
        // "6年" matches a picker item shown as "6", because pick also compares the item text plus
        // the unit "年" that unit() takes from "6年".
        pick("6年");
        form.findViewById(R.id.siv_personal_introduction).performClick();
        // The personal introduction is typed in a separate input screen. Its result reaches the
        // form only through answer(form, input).
        Activity input = open(form);
        ((EditText) input.findViewById(R.id.et_input)).setText("会支模板也会浇筑");
        click(input.getWindow().getDecorView(), "完成");
        answer(form, input);
        form.findViewById(R.id.tv_ok).performClick();
        AppDriver.settle();
        // A successful publish shows "发布成功" and closes the form.
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        // The new post is the last row of "lookings", and its fields record the user, the work
        // type, the city id and the work age that were picked.
        Map<String, Object> post = last("lookings");
        assertEquals("3", post.get("joblUid"));
        assertEquals("混凝土工", post.get("joblGzname"));
        assertEquals("3201", post.get("jobCityId"));
        assertEquals("6年", post.get("joblWorkage"));
        // Handing the form's result to main lets the market show the new post's introduction text.
        answer(main, form);
        assertTrue(AppDriver.texts(main).toString(), AppDriver.texts(main).contains("会支模板也会浇筑"));

        // The "my records" screen lists both the new post and this user's earlier one.
        main.findViewById(R.id.iv_my_record).performClick();
        Activity mine = AppDriver.next();
        List<String> texts = AppDriver.texts(mine);
        assertTrue(texts.toString(), texts.contains("会支模板也会浇筑"));
        assertTrue(texts.contains("五年木工经验，能看图纸"));
    }

    @Test
    public void publishFormNamesTheFirstMissingField() {
        MainActivity main = AppDriver.login("13800000002");
        market(main);
        main.findViewById(R.id.iv_issue).performClick();
        AppDriver.settle();
        click(main.getWindow().getDecorView(), "我要招工");
        Activity form = AppDriver.next();
        // Submitting the empty form names only the first missing field, the work type.
        form.findViewById(R.id.tv_ok).performClick();
        assertEquals("工种不能为空", ShadowToast.getTextOfLatestToast());
        // Waits out the toast throttle, so the next toast is not dropped.
        quiet();
        // The expected salary picker refuses to open until a salary method is chosen.
        form.findViewById(R.id.siv_expected_salary_recruit).performClick();
        assertEquals("请先选择计薪方式", ShadowToast.getTextOfLatestToast());
        // Neither failed step added a row, so the "recruits" table keeps the four rows the tests
        // assume.
        assertEquals(4, AppDriver.server().state.table("recruits").size());
    }

    // ------------------------------------------------------------ detail, apply

    @Test
    public void workerAppliesAndTheApplicantShowsOnThePublishersPost() {
        MainActivity main = AppDriver.login("13800000003");
        market(main);
        clickRow(main, "工作需求：班组招钢筋工");
        Activity detail = AppDriver.next();
        List<String> texts = AppDriver.texts(detail);
        assertTrue(texts.toString(), texts.contains("招聘工人详情"));
        assertTrue(texts.toString(), texts.contains("liqiang"));
        // No one has applied yet, so the detail shows a count of zero.
        assertTrue(texts.contains("应聘人数：0人"));
        // The address row opens a map screen whose centre is checked against the post's latitude,
        // to within 1e-6.
        detail.findViewById(R.id.ll_address).performClick();
        Activity map = AppDriver.next();
        com.baidu.mapapi.map.MapView mapView = map.findViewById(R.id.mapView);
        assertEquals(39.9087, mapView.getMap().getMapStatus().target.latitude, 1e-6);
        // Chat is checked only by the class of the started activity's intent, without starting it.
        detail.findViewById(R.id.tv_chat).performClick();
        Intent chat = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals("com.evvodex.project.activity.ChatActivity", chat.getComponent().getClassName());
        click(detail.getWindow().getDecorView(), "申请加入");
        AppDriver.settle();
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        // The second tap must raise its own toast, so the throttle is waited out first.
        quiet();
        click(detail.getWindow().getDecorView(), "申请加入");
        // A second application to the same post is refused, and no extra row is added.
        assertEquals("您已申请过该招工", ShadowToast.getTextOfLatestToast());
        // Logging out and logging in as the publisher shows the same post from the owner's side,
        // with one applicant and the applicant's phone number.
        AppDriver.logout(detail);

        main = AppDriver.login("13800000002");
        market(main);
        clickRow(main, "工作需求：班组招钢筋工");
        Activity mine = AppDriver.next();
        texts = AppDriver.texts(mine);
        assertTrue(texts.toString(), texts.contains("招聘工人详情"));
        assertTrue(texts.contains("1人"));
        assertTrue(texts.contains("王芳"));
        assertTrue(texts.contains("13800000003"));
    }

    @Test
    public void applyingToARecruitmentStoppedMeanwhileIsRefused() {
        MainActivity main = AppDriver.login("13800000004");
        market(main);
        clickRow(main, "工作需求：班组招钢筋工");
        Activity detail = AppDriver.next();
        // the foreman stops the post while the worker reads it
        AppDriver.server().state.find("recruits", "id", "7003").put("jobState", "3");
        click(detail.getWindow().getDecorView(), "申请加入");
        assertEquals("该招工已停止", ShadowToast.getTextOfLatestToast());
        // The refusal leaves no application row for post 7003.
        assertTrue(AppDriver.server().state.where("recruitApplies", "jobId", "7003").isEmpty());
    }

    // ------------------------------------------------------------ my posts

    @Test
    public void foremanStopsAndDeletesHisRecruitmentFromMyPosts() {
        MainActivity main = AppDriver.login("13800000002");
        market(main);
        main.findViewById(R.id.iv_my_record).performClick();
        Activity records = AppDriver.next();
        List<String> texts = AppDriver.texts(records);
        assertTrue(texts.toString(), texts.contains("我的招工"));
        assertTrue(texts.contains("工作需求：班组招钢筋工"));
        assertTrue(texts.contains("0人应聘"));
        clickRow(records, "工作需求：班组招钢筋工");
        // open() keeps the detail's request code, so answer(records, detail) can later refresh the
        // records list.
        Activity detail = open(records);
        // Stopping a recruitment sets its jobState to "3", and the records list then marks it
        // "已停用".
        menu(detail, "停用");
        assertEquals("停用成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3", AppDriver.server().state.find("recruits", "id", "7003").get("jobState"));
        assertTrue(AppDriver.texts(records).contains("已停用"));

        quiet();
        // Deleting removes the row from "recruits" and closes the detail. The list only drops the
        // post after the detail's result is handed back.
        menu(detail, "删除");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        assertNull(AppDriver.server().state.find("recruits", "id", "7003"));
        answer(records, detail);
        assertFalse(AppDriver.texts(records).contains("工作需求：班组招钢筋工"));
    }

    @Test
    public void workerStopsThenDeletesHisJobSeekingPostFromItsDetail() {
        MainActivity main = AppDriver.login("13800000003");
        market(main);
        clickRow(main, "五年木工经验，能看图纸");
        Activity detail = AppDriver.next();
        // The detail of one's own post offers no call button.
        assertFalse("no chat or call on one's own post", AppDriver.texts(detail).contains("打电话"));
        menu(detail, "停用");
        assertEquals("停用成功", ShadowToast.getTextOfLatestToast());
        // In "lookings", stopping is stored as joblState "2", which is not the code "3" that
        // "recruits" uses.
        assertEquals("2", AppDriver.server().state.find("lookings", "id", "7101").get("joblState"));
        main.findViewById(R.id.iv_my_record).performClick();
        Activity mine = AppDriver.next();
        assertTrue(AppDriver.texts(mine).toString(), AppDriver.texts(mine).contains("已停用"));

        quiet();
        menu(detail, "删除");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.server().state.find("lookings", "id", "7101"));
    }

    @Test
    public void editingARecruitmentChangesThatPost() {
        MainActivity main = AppDriver.login("13800000002");
        market(main);
        clickRow(main, "工作需求：班组招钢筋工");
        // The detail is opened with open(), so the edit form's result can later be handed back to
        // it.
        Activity detail = open(main);
        menu(detail, "编辑");
        Activity form = open(detail);
        List<String> texts = AppDriver.texts(form);
        assertTrue(texts.toString(), texts.contains("发布招聘工人"));
        assertTrue(texts.contains("滨江花园"));
        // The edit form is filled from the stored post, including the salary shown as a range per
        // day.
        assertTrue(texts.contains("350-450/日"));
        form.findViewById(R.id.siv_recruitment_num_recruit).performClick();
        // "8人" matches the picker item "8" through its unit "人".
        pick("8人");
        form.findViewById(R.id.tv_ok).performClick();
        AppDriver.settle();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Editing updates post 7003 in place: the table still has four rows, the number becomes
        // "8" and the content is kept.
        assertEquals(4, AppDriver.server().state.table("recruits").size());
        Map<String, Object> post = AppDriver.server().state.find("recruits", "id", "7003");
        assertEquals("8", post.get("jobNumber"));
        assertEquals("班组招钢筋工", post.get("jobContent"));
        answer(detail, form);
        assertTrue(AppDriver.texts(detail).contains("招聘工人详情"));
    }

    @Test
    public void editingARecruitmentClearsItsWelfare() {
        // The welfare "包吃" is set before login, so the edit form shows it as chosen.
        AppDriver.server().state.find("recruits", "id", "7003").put("jobWelfare", "包吃");
        MainActivity main = AppDriver.login("13800000002");
        market(main);
        clickRow(main, "工作需求：班组招钢筋工");
        Activity detail = open(main);
        menu(detail, "编辑");
        Activity form = open(detail);
        // Tapping the chosen welfare deselects it, and saving stores an empty string instead of
        // dropping the field.
        click(form.getWindow().getDecorView(), "包吃");
        form.findViewById(R.id.tv_ok).performClick();
        AppDriver.settle();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", AppDriver.server().state.find("recruits", "id", "7003").get("jobWelfare"));
    }

    /** Opens the screen's title-bar menu and picks the entry. */
    private static void menu(Activity a, String entry) {
        // The menu opens when the parent of the title bar's add icon is tapped, not when the icon
        // itself is tapped.
        View add = ((BaseActivity) a).getTitleBar().findViewById(R.id.iv_add);
        ((View) add.getParent()).performClick();
        AppDriver.settle();
        // With a null entry, only the menu is opened, and the caller taps the popup item itself,
        // as the legacy worker test does.
        if (entry != null) {
            click(a.getWindow().getDecorView(), entry);
        }
    }

    // ------------------------------------------------------------ recommendations

    @Test
    public void projectSeesJobSeekersOfItsTeamsWorkTypes() {
        // This login is treated as a project. Tab 1 is its dashboard, whose notice view opens the
        // recommended job seekers.
        MainActivity main = AppDriver.login("13800000001");
        Fragment dashboard = AppDriver.selectTab(main, 1);
        assertNotNull(dashboard);
        View notice = dashboard.getView().findViewById(R.id.notice_view);
        assertNotNull(notice);
        notice.performClick();
        Activity list = AppDriver.next();
        List<String> texts = AppDriver.texts(list);
        assertTrue(texts.toString(), texts.contains("五年木工经验，能看图纸"));
        assertTrue(texts.contains("钢筋翻样十年"));
        assertTrue(texts.contains("钢筋班组二十人，承接主体钢筋"));
        // Only job seekers of the work types of the project's teams are listed, so a scaffolder's
        // post is left out.
        assertFalse("架子工 is no work type of the project's teams", texts.contains("持证架子工"));

        clickRow(list, "钢筋翻样十年");
        Activity detail = AppDriver.next();
        texts = AppDriver.texts(detail);
        assertTrue(texts.toString(), texts.contains("找工详情"));
        assertTrue(texts.contains("期望工资："));
        // The seeker's detail shows the city as province and city names separated by a space.
        assertTrue(texts.contains("所在城市：上海市 市辖区"));
    }

    // ------------------------------------------------------------ project recruitment (legacy)

    @Test
    public void projectIssuesRecruitmentAndStopsIt() {
        MainActivity main = AppDriver.login("13800000001");
        Fragment dashboard = AppDriver.selectTab(main, 1);
        // The dashboard's recruit tab opens the legacy project recruitment screen, which has its
        // own menu.
        dashboard.getView().findViewById(R.id.tab_recruit).performClick();
        Activity tabs = AppDriver.next();
        List<String> texts = AppDriver.texts(tabs);
        assertTrue(texts.toString(), texts.contains("招班组"));
        assertTrue(texts.contains("教学楼模板支设"));
        menu(tabs, "发布招聘建筑工人信息");
        Activity form = open(tabs);
        form.findViewById(R.id.sv_select_work_type).performClick();
        Activity types = open(form);
        // The work type is chosen in a separate list screen, confirmed with "确定", and handed back
        // with answer.
        clickRow(types, "钢筋工");
        click(types.getWindow().getDecorView(), "确定");
        answer(form, types);
        ((EditText) form.findViewById(R.id.et_project_name)).setText("滨江花园二期");
        form.findViewById(R.id.siv_area).performClick();
        // Regions are read from the app's regions.json, so the extras passed back are the same
        // Region objects that the area screen would return. District index 2 is used.
        List<Region> regions = Region.parseList(GsonUtil.getJsonInFile(form, "regions.json"));
        Region.City city = regions.get(0).getCityList().get(0);
        answer(form, open(form), new Intent().putExtra("province", regions.get(0)).putExtra("city", city)
                .putExtra("area", city.getDistrictList().get(2)));
        ((EditText) form.findViewById(R.id.et_project_address)).setText("建国路99号");
        form.findViewById(R.id.siv_location).performClick();
        // The location screen's result is faked with these intent keys, which give a latitude, a
        // longitude, a position and a content text.
        answer(form, open(form), new Intent().putExtra("com.evvodex.project.INTENT_LATITUDE", 39.91)
                .putExtra("com.evvodex.project.INTENT_LONGITUDE", 116.47)
                .putExtra("com.evvodex.project.INTENT_POSITION", "北京市朝阳区")
                .putExtra("com.evvodex.project.INTENT_CONTENT", "建国路99号"));
        form.findViewById(R.id.siv_start_date).performClick();
        AppDriver.settle();
        // The start date dialog is confirmed with its default date.
        form.getWindow().getDecorView().findViewById(R.id.btn_confirm).performClick();
        View count = form.findViewById(R.id.smv_recruitment_num);
        // Each tap on the counter's add icon raises the recruitment number by one.
        count.findViewById(R.id.iv_add).performClick();
        count.findViewById(R.id.iv_add).performClick();
        form.findViewById(R.id.siv_exp).performClick();
        Activity exp = open(form);
        clickRow(exp, "1-3年");
        click(exp.getWindow().getDecorView(), "确定");
        answer(form, exp);
        ((EditText) form.findViewById(R.id.et_recruitment_info)).setText("地下室钢筋");
        // "确定" on the form submits it, and click() settles the app before the toast is read.
        click(form.getWindow().getDecorView(), "确定");
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> post = last("recruits");
        assertEquals("4", post.get("jobObj"));
        assertEquals("1", post.get("jobType"));
        // The stored address joins the region names and the typed detail address, each separated
        // by a space.
        assertEquals("北京市 市辖区 朝阳区 建国路99号", post.get("jobAddress"));
        assertEquals("1-3年", post.get("jobExperience"));

        // After the form's result is handed back, the "招工人" tab lists the new post, which can be
        // opened and stopped from its detail.
        answer(tabs, form);
        click(tabs.getWindow().getDecorView(), "招工人");
        clickRow(tabs, "地下室钢筋");
        Activity detail = open(tabs);
        texts = AppDriver.texts(detail);
        assertTrue(texts.toString(), texts.contains("滨江花园二期"));
        assertTrue(texts.contains("工人"));
        menu(detail, "停用");
        assertTrue(detail.isFinishing());
        assertEquals("3", post.get("jobState"));
    }

    /** Editing a recruitment keeps all of its detail address, spaces included. */
    @Test
    public void projectEditsARecruitmentKeepingItsWholeAddress() {
        Map<String, Object> post = AppDriver.server().state.find("recruits", "id", "7001");
        // The detail part of the stored address contains a space, so a split on spaces would break
        // it.
        post.put("jobAddress", "北京市 市辖区 朝阳区 建国路 88号");
        MainActivity main = AppDriver.login("13800000001");
        AppDriver.selectTab(main, 1).getView().findViewById(R.id.tab_recruit).performClick();
        Activity tabs = AppDriver.next();
        click(tabs.getWindow().getDecorView(), "招工人");
        // The row's edit icon opens a popup whose edit entry starts the form.
        row(tabs, "主体结构钢筋绑扎").findViewById(R.id.iv_edit).performClick();
        shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_edit).performClick();
        AppDriver.settle();
        Activity form = open(tabs);
        // The address field gets everything after the three region names, including the inner
        // space.
        assertEquals("建国路 88号", ((EditText) form.findViewById(R.id.et_project_address)).getText().toString());
        click(form.getWindow().getDecorView(), "确定");
        // The toast text is used as the failure message, and the saved address must come back
        // unchanged.
        assertEquals(ShadowToast.getTextOfLatestToast(), "北京市 市辖区 朝阳区 建国路 88号", post.get("jobAddress"));
    }

    // ------------------------------------------------------------ foreman finds project recruitments (legacy)

    @Test
    public void foremanAppliesToAProjectRecruitment() {
        MainActivity main = AppDriver.login("13800000002");
        // The foreman's legacy tab screen is opened directly through SimpleBackPage, not through
        // navigation.
        ViewUtil.showSimpleBack(main, SimpleBackPage.FORMAN_RECRUIT_TAB);
        Activity tabs = AppDriver.next();
        List<String> texts = AppDriver.texts(tabs);
        assertTrue(texts.toString(), texts.contains("项目招班组"));
        assertTrue(texts.contains("教学楼模板支设"));
        assertTrue(texts.contains("负责人：张伟"));
        // Applying asks for confirmation in a dialog. After confirming, an application row for
        // post 7002 is added and the row's button changes to "已申请".
        click(tabs.getWindow().getDecorView(), "申请加入");
        confirm();
        Map<String, Object> apply = last("recruitApplies");
        assertEquals("7002", apply.get("jobId"));
        assertEquals("2", apply.get("userId"));
        texts = AppDriver.texts(tabs);
        assertTrue(texts.toString(), texts.contains("已申请"));
        assertFalse(texts.contains("申请加入"));

        // The "工人找活" tab lists only workers' posts, not a team's.
        click(tabs.getWindow().getDecorView(), "工人找活");
        texts = AppDriver.texts(tabs);
        assertTrue(texts.toString(), texts.contains("钢筋翻样十年"));
        assertFalse("a team's post", texts.contains("钢筋班组二十人，承接主体钢筋"));
    }

    /** Presses the positive button of the open dialog. */
    private static void confirm() {
        // Settling first lets the dialog show before its positive button is looked up.
        AppDriver.settle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
    }

    // ------------------------------------------------------------ worker's job-seeking posts (legacy)

    @Test
    public void workerPublishesAndStopsJobSeekingPost() {
        MainActivity main = AppDriver.login("13800000003");
        ViewUtil.showSimpleBack(main, SimpleBackPage.WORKER_FIND_JOB_TAB);
        Activity tabs = AppDriver.next();
        assertTrue(AppDriver.texts(tabs).toString(), AppDriver.texts(tabs).contains("项目招工"));
        // Opens the menu without picking an entry, because the entry is found by its view id in
        // the popup.
        menu(tabs, null);
        shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_find_job).performClick();
        Activity issue = AppDriver.next();
        issue.findViewById(R.id.sv_select_work_type).performClick();
        Activity types = open(issue);
        clickRow(types, "架子工");
        click(types.getWindow().getDecorView(), "确定");
        answer(issue, types);
        issue.findViewById(R.id.siv_time_to_work).performClick();
        AppDriver.settle();
        // The start time is confirmed with the date dialog's default.
        issue.getWindow().getDecorView().findViewById(R.id.btn_confirm).performClick();
        issue.findViewById(R.id.siv_city).performClick();
        List<Region> regions = Region.parseList(GsonUtil.getJsonInFile(issue, "regions.json"));
        Region.City city = regions.get(0).getCityList().get(0);
        // District index 5 of the first city is picked, and the stored city becomes the three
        // names joined by spaces.
        answer(issue, open(issue), new Intent().putExtra("province", regions.get(0)).putExtra("city", city)
                .putExtra("area", city.getDistrictList().get(5)));
        ((EditText) issue.findViewById(R.id.et_work_age)).setText("3");
        ((EditText) issue.findViewById(R.id.et_recruitment_info)).setText("会搭脚手架");
        issue.findViewById(R.id.tv_ok).performClick();
        AppDriver.settle();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> post = last("lookings");
        assertEquals("4", post.get("joblType"));
        assertEquals("北京市 市辖区 海淀区", post.get("joblCity"));

        menu(tabs, null);
        shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_job_record).performClick();
        Activity records = AppDriver.next();
        List<String> texts = AppDriver.texts(records);
        assertTrue(texts.toString(), texts.contains("会搭脚手架"));
        // The row's edit icon opens a popup, and its stop entry sets the post's joblState to "2".
        row(records, "会搭脚手架").findViewById(R.id.iv_edit).performClick();
        shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_stop).performClick();
        AppDriver.settle();
        assertEquals("2", post.get("joblState"));
    }

    // ------------------------------------------------------------ hire information (legacy)

    @Test
    public void workerAppliesFromTheHireInformation() {
        MainActivity main = AppDriver.login("13800000003");
        ViewUtil.showSimpleBack(main, SimpleBackPage.WORK_MAN_HIRE);
        Activity list = AppDriver.next();
        List<String> texts = AppDriver.texts(list);
        assertTrue(texts.toString(), texts.contains("滨江花园-钢筋工"));
        assertTrue(texts.contains("班组招钢筋工"));
        // The hire information lists the workers' recruitment but not a team recruitment.
        assertFalse("a team recruitment", texts.contains("教学楼模板支设"));
        row(list, "班组招钢筋工").findViewById(R.id.tv_apply_for_task).performClick();
        Activity apply = AppDriver.next();
        assertTrue(AppDriver.texts(apply).contains("李强"));
        // An empty self-introduction is refused before any request is sent.
        apply.findViewById(R.id.btn_commit).performClick();
        assertEquals("自我介绍不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.edit_content)).setText("做过三年钢筋");
        quiet();
        apply.findViewById(R.id.btn_commit).performClick();
        AppDriver.settle();
        assertEquals("申请已成功提交", ShadowToast.getTextOfLatestToast());
        // The application row stores the post id and the typed introduction.
        Map<String, Object> a = last("recruitApplies");
        assertEquals("7003", a.get("jobId"));
        assertEquals("做过三年钢筋", a.get("content"));
    }

    // ------------------------------------------------------------ recruitment into the friend circle

    @Test
    public void foremanPublishesRecruitmentIntoTheFriendCircle() {
        MainActivity main = AppDriver.login("13800000002");
        FriendCircleTabFragment.launch(main);
        Activity feed = AppDriver.next();
        click(feed.getWindow().getDecorView(), "发布");
        // The hire entry is found by its string resource, so the text matches the app's own label.
        click(feed.getWindow().getDecorView(), feed.getString(R.string.tab_hire_info));
        Activity form = open(feed);
        List<String> texts = AppDriver.texts(form);
        // The form comes pre-filled with the work type and the role of the project's team.
        assertTrue("the work type of the project's team", texts.contains("钢筋工"));
        assertTrue(texts.toString(), texts.contains("班组"));
        // Only the title bar is searched, so its "发布" button is the one tapped.
        click(((BaseActivity) form).getTitleBar(), "发布");
        assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_project_location)).setText("北京市朝阳区建国路88号");
        quiet();
        click(((BaseActivity) form).getTitleBar(), "发布");
        // With an address given, the next check is the count, which starts below 1. One tap on add
        // brings it to 1, as stored below.
        assertEquals("数量不能小于1", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.score_modify_view).findViewById(R.id.iv_add).performClick();
        ((EditText) form.findViewById(R.id.et_detail)).setText("招钢筋工两名，日结");
        quiet();
        click(((BaseActivity) form).getTitleBar(), "发布");
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> post = last("fcPosts");
        // State.str turns the stored index into a string before it is compared.
        assertEquals("1", State.str(post.get("index")));
        assertEquals("钢筋工", post.get("works"));
        assertEquals("1", post.get("amount"));
        assertEquals("8", post.get("workId"));
        answer(feed, form);
        ((View) find(feed.getWindow().getDecorView(), feed.getString(R.string.friend_circle_tab_recruit)).getParent()).performClick();
        AppDriver.settle(1000);
        View tab = null;
        // The feed's pages are child fragments of its first fragment. The one whose
        // BUNDLE_KEY_CATALOG is 1 is laid out and searched for the new post.
        for (Fragment page : ((android.support.v4.app.FragmentActivity) feed).getSupportFragmentManager().getFragments()
                .get(0).getChildFragmentManager().getFragments()) {
            if (page.getArguments().getInt("BUNDLE_KEY_CATALOG") == 1) {
                tab = layout(page.getView());
            }
        }
        assertNotNull(find(tab, "招钢筋工两名，日结"));
        assertNotNull(find(tab, "北京市朝阳区建国路88号"));
    }

    // ------------------------------------------------------------ helpers

    /** Waits out ToastUtil's 2 s, within which it drops a new message. */
    private static void quiet() {
        // Settling first flushes pending work. The sleep of 2100 ms then just exceeds the 2 s
        // window, and an interruption fails the test.
        AppDriver.settle();
        try {
            Thread.sleep(2100);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last row of a backend table. */
    private static Map<String, Object> last(String table) {
        // The table must not be empty, or get(-1) throws IndexOutOfBoundsException.
        List<Map<String, Object>> rows = AppDriver.server().state.table(table);
        return rows.get(rows.size() - 1);
    }

    /**
     * JUnit makes a new instance for each test method, so the stored request codes never carry
     * over between tests.
     */
    private final Map<Activity, Integer> mRequestCodes = new HashMap<>();

    /**
     * Starts the screen the caller asked for last (AppDriver.next), keeping the request code it
     * was asked with, if any, for answer().
     */
    private Activity open(Activity caller) {
        // Peeking leaves the intent in place, so AppDriver.next() can still start it. It is kept
        // only to match it against the caller's requests for a result.
        Intent started = shadowOf(AppDriver.app()).peekNextStartedActivity();
        ShadowActivity.IntentForResult r;
        // Drains the caller's for-result records until one holds the very same intent object. If
        // none does, r ends as null and no code is stored.
        while ((r = shadowOf(caller).getNextStartedActivityForResult()) != null && r.intent != started) {
            // requests of screens started earlier
        }
        // If nothing was stored, a later answer() for this screen unboxes a null code and throws
        // NullPointerException.
        Activity a = AppDriver.next();
        if (r != null) {
            mRequestCodes.put(a, r.requestCode);
        }
        return a;
    }

    /** Closes the screen with the result the screen gives, and hands it to its caller. */
    private void answer(Activity caller, Activity screen, Intent result) {
        // Sets the result before finishing, so the shadow reports RESULT_OK with this intent when
        // it is handed back.
        screen.setResult(Activity.RESULT_OK, result);
        screen.finish();
        answer(caller, screen);
    }

    /** Hands the screen's result back to the screen that started it for a result. */
    private void answer(Activity caller, Activity screen) {
        ShadowActivity s = shadowOf(screen);
        // The result is delivered by hand with the request code that open() stored. The caller's
        // onActivityResult then runs, and the app is settled.
        shadowOf(caller).callOnActivityResult(mRequestCodes.get(screen), s.getResultCode(), s.getResultIntent());
        AppDriver.settle();
    }

    /** Turns the columns of the open picker to the items shown, then confirms. */
    private static void pick(String... items) {
        // Settles first so the picker dialog is showing, then takes the latest dialog as the
        // picker.
        AppDriver.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no picker", dialog);
        List<BasePickerView<?>> columns = new ArrayList<>();
        // Columns are collected depth-first in view order, so the items given map to the columns
        // from left to right. Columns beyond the items keep their selection.
        collectPickers(dialog.getWindow().getDecorView(), columns);
        for (int i = 0; i < items.length; i++) {
            BasePickerView<?> column = columns.get(i);
            int found = -1;
            for (int p = 0; p < column.getItemCount() && found < 0; p++) {
                Object item = column.getAdapter().getItem(p);
                String text = item instanceof OptionDataSet ? String.valueOf(((OptionDataSet) item).getCharSequence())
                        : String.valueOf(item);
                // An item matches its exact text, or its text plus the item's unit. For example,
                // "300元" gives the unit "元" and matches the column text "300".
                if (items[i].equals(text) || items[i].equals(text + unit(items[i]))) {
                    found = p;
                }
            }
            // Fails with the missing item's name. Otherwise the first matching position is
            // selected.
            assertTrue("no item " + items[i], found >= 0);
            column.setSelectedPosition(found);
        }
        // The picker's confirm button applies the selection.
        dialog.findViewById(R.id.btn_confirm).performClick();
        AppDriver.settle();
    }

    private static String unit(String item) {
        // Strips the leading digits: "8人" gives "人". A text with no leading digits comes back
        // whole, so its second match test can only pass if the text plus the whole item equals the
        // item.
        return item.replaceAll("^[0-9]+", "");
    }

    private static void collectPickers(View v, List<BasePickerView<?>> out) {
        // A picker is added without looking inside it. Any other group is searched child by child.
        if (v instanceof BasePickerView) {
            out.add((BasePickerView<?>) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectPickers(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Clicks the list row that shows the text (the row's item view). */
    private static void clickRow(Activity a, String text) {
        // The row is found as in row(), then clicked and settled.
        row(a, text).performClick();
        AppDriver.settle();
    }

    /** The list row that shows the text. */
    private static View row(Activity a, String text) {
        // Fails with all the screen's texts if no view shows the text.
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull("no row shows " + text + ": " + AppDriver.texts(a), v);
        // Climbs from the text's view to the view whose parent is a RecyclerView, which is the
        // row's item view.
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Lays a view out at a tall size, so every row of its lists is bound. */
    private static View layout(View v) {
        // A fixed 1080 by 8000 layout is tall enough that the lists bind all the rows these tests
        // look for.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 8000);
        return v;
    }

    /** Clicks the view showing the text, or its nearest clickable parent. */
    private static void click(View root, String text) {
        // Fails if no view shows the text. Otherwise it climbs to the nearest clickable ancestor,
        // or clicks the topmost view reached if none is clickable.
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppDriver.settle();
    }
}
