package com.evvodex.project;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvodex.project.activity.MainActivity;
import com.evvodex.project.activity.StatisticsSearchActivity;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.fragment.ManagerListFragment;
import com.evvodex.project.fragment.OrgArchitectureFragment;
import com.evvodex.project.fragment.ProjectSearchWorkerFragment;
import com.evvodex.project.fragment.SelectPersonGroupFragment;
import com.evvodex.project.fragment.StatisticsSearchFragment;
import com.evvodex.project.support.AppDriver;
import com.evvodex.project.util.ViewUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.evvodex.project.support.AppDriver.find;

/** The org part: org tree, departments, teams, members, fences, managers, search, pickers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class OrgTest {
    @Before
    public void setUp() {
        AppDriver.backend();
    }

    /** The tree lists departments and teams with head counts; a department and a team open their people. */
    @Test
    public void browseOrganisation() {
        Activity tree = openTree();
        List<String> texts = AppDriver.texts(tree);
        assertTrue(texts.toString(), texts.contains("工程部") && texts.contains("钢筋班组"));
        assertEquals("3人", texts.get(texts.indexOf("钢筋班组") + 1));
        Activity department = click(tree, "工程部");
        assertTrue(AppDriver.texts(department).toString(), AppDriver.texts(department).contains("张伟"));
        Activity team = click(tree, "钢筋班组");
        texts = AppDriver.texts(team);
        assertTrue(texts.toString(), texts.contains("李强") && texts.contains("王芳") && texts.contains("赵磊"));
        assertTrue(texts.toString(), texts.contains("共2人"));
    }

    /** Adding a department shows it in the tree and stores it. */
    @Test
    public void addDepartmentShowsInTree() {
        Activity tree = openTree();
        menu(tree);
        tree.findViewById(R.id.btn_add_sub_department).performClick();
        AppDriver.settle();
        Activity add = AppDriver.next();
        ((EditText) add.findViewById(R.id.edit_department)).setText("质量部");
        commit(add);
        assertTrue(add.isFinishing());
        assertTrue(AppDriver.texts(tree).contains("质量部"));
        Map<String, Object> org = state().find("orgs", "po_name", "质量部");
        assertEquals("department", org.get("type"));
        assertEquals("101", org.get("pro_id"));
    }

    /** A department is renamed and then deleted together with its people. */
    @Test
    public void editAndDeleteDepartment() {
        Activity department = click(openTree(), "安全部");
        menu(department);
        department.findViewById(R.id.btn_edit_department).performClick();
        AppDriver.settle();
        Activity edit = AppDriver.next();
        EditText name = edit.findViewById(R.id.edit_department);
        assertEquals("安全部", name.getText().toString());
        name.setText("安全质量部");
        commit(edit);
        assertEquals("安全质量部", department.getTitle().toString());
        assertEquals("安全质量部", state().find("orgs", "po_id", "203").get("po_name"));
        menu(department);
        department.findViewById(R.id.btn_delete).performClick();
        AppDriver.settle();
        confirmDialog();
        assertTrue(department.isFinishing());
        assertNull(state().find("orgs", "po_id", "203"));
        assertNull(state().find("projectUsers", "userId", "601"));
    }

    /** A new team with its work type is added from the tree; a team is renamed from its detail page. */
    @Test
    public void addAndEditTeam() {
        Activity tree = openTree();
        menu(tree);
        tree.findViewById(R.id.btn_add_class).performClick();
        AppDriver.settle();
        Activity add = AppDriver.next();
        ((EditText) add.findViewById(R.id.edit_class_name)).setText("水电班组");
        add.findViewById(R.id.siv_gz).performClick();
        AppDriver.settle();
        pick(add, "水电工");
        commit(add);
        assertTrue(AppDriver.texts(tree).contains("水电班组"));
        Map<String, Object> created = state().find("orgs", "po_name", "水电班组");
        assertEquals("team", created.get("type"));
        assertEquals("4", created.get("po_gzid"));

        Activity team = click(tree, "木工班组");
        menu(team);
        team.findViewById(R.id.btn_edit_org_class).performClick();
        AppDriver.settle();
        Activity edit = AppDriver.next();
        ((EditText) edit.findViewById(R.id.edit_class_name)).setText("模板班组");
        commit(edit);
        assertTrue(edit.isFinishing());
        assertEquals("模板班组", state().find("orgs", "po_id", "302").get("po_name"));
    }

    /** A registered user is added to a team by phone number and appears in the team. */
    @Test
    public void addMemberByPhone() {
        Activity team = click(openTree(), "木工班组");
        menu(team);
        team.findViewById(R.id.btn_add_person).performClick();
        AppDriver.settle();
        Activity index = AppDriver.next();
        index.findViewById(R.id.aiv_add_phone).performClick();
        AppDriver.settle();
        Activity phone = AppDriver.next();
        ((EditText) phone.findViewById(R.id.edit_phone)).setText("13800000603");
        phone.findViewById(R.id.btn_confirm).performClick();
        AppDriver.settle();
        assertEquals("添加成功", toast());
        Map<String, Object> member = state().find("projectUsers", "userId", "603");
        assertEquals("302", member.get("po_id"));
        assertEquals(4, member.get("pop_type"));
        assertTrue(AppDriver.texts(team).toString(), AppDriver.texts(team).contains("周杰"));
    }

    /** People of the user's other projects are invited from the project-people list; members are marked. */
    @Test
    public void addMemberFromProjectPeople() {
        state().table("projectUsers").add(State.row("pro_id", "102", "userId", "603", "po_id", "202", "pop_type", 4));
        Activity team = click(openTree(), "木工班组");
        menu(team);
        team.findViewById(R.id.btn_add_person).performClick();
        AppDriver.settle();
        Activity index = AppDriver.next();
        index.findViewById(R.id.aiv_invite_friend).performClick();
        AppDriver.settle();
        Activity pick = AppDriver.next();
        click(pick, "滨江花园");
        click(pick, "王芳");
        assertEquals(pick.getString(R.string.org_add_person_in_orgn), toast());
        click(pick, "城南学校");
        click(pick, "周杰");
        ((View) pick.findViewById(R.id.tv_finish).getParent()).performClick();
        AppDriver.settle();
        Map<String, Object> member = null;
        for (Map<String, Object> m : state().where("projectUsers", "userId", "603")) {
            member = State.same(m.get("pro_id"), "101") ? m : member;
        }
        assertNotNull("603 did not join project 101", member);
        assertEquals("302", member.get("po_id"));
    }

    /** Moving a member to another department changes both departments' counts. */
    @Test
    public void moveMemberChangesBothCounts() {
        Activity tree = openTree();
        Activity department = click(tree, "安全部");
        menu(department);
        department.findViewById(R.id.btn_edit_persons).performClick();
        AppDriver.settle();
        Activity modify = AppDriver.next();
        assertTrue(AppDriver.texts(modify).toString(), AppDriver.texts(modify).contains("1人"));
        modify.findViewById(R.id.siv_department).performClick();
        AppDriver.settle();
        pick(modify, "工程部");
        commit(modify);
        assertTrue(modify.isFinishing());
        assertEquals("201", state().find("projectUsers", "userId", "601").get("po_id"));
        AppDriver.settle();
        List<String> texts = AppDriver.texts(tree);
        assertEquals(texts.toString(), "3人", texts.get(texts.indexOf("工程部") + 1));
    }

    /** An unverified member shows only a masked ID number, in the list and on its page. */
    @Test
    public void unverifiedMemberIdNumberIsMasked() {
        Activity department = click(openTree(), "工程部");
        assertTrue(AppDriver.texts(department).toString(), AppDriver.texts(department).contains("410102********1234"));
        Activity detail = click(department, "410102********1234");
        assertEquals("410102********1234", ((TextView) detail.findViewById(R.id.tv_id_num)).getText().toString());
    }

    /** A project point is added under a first-level point from the project settings. */
    @Test
    public void addProjectPoint() {
        MainActivity main = AppDriver.login("13800000001");
        ViewUtil.showSimpleBack(main, SimpleBackPage.ORG_PROJECT_SETTING);
        Activity setting = AppDriver.next();
        setting.findViewById(R.id.siv_project_point).performClick();
        AppDriver.settle();
        Activity points = AppDriver.next();
        assertTrue(AppDriver.texts(points).toString(), AppDriver.texts(points).contains("2号楼"));
        Activity building = click(points, "2号楼");
        assertTrue(AppDriver.texts(building).contains("砌体"));
        commit(building);
        clickSheetButton(building, "添加节点");
        Activity add = AppDriver.next();
        ((EditText) add.findViewById(R.id.et_point_name)).setText("抹灰");
        commit(add);
        assertTrue(add.isFinishing());
        Map<String, Object> point = state().find("projectPoints", "pw_name", "抹灰");
        assertEquals("402", point.get("pw_pid"));
        assertTrue(AppDriver.texts(building).toString(), AppDriver.texts(building).contains("抹灰"));
    }

    /** The project's managers are listed with their positions as filter tabs. */
    @Test
    public void managerList() {
        MainActivity main = AppDriver.login("13800000001");
        ManagerListFragment.lauch(main, true);
        Activity list = AppDriver.next();
        List<String> texts = AppDriver.texts(list);
        assertTrue(texts.toString(), texts.contains("张伟") && texts.contains("刘洋"));
        assertTrue(texts.toString(), texts.contains("安全员"));
        Activity card = click(list, "张伟");
        assertTrue(String.valueOf(card), card != null && AppDriver.texts(card).contains("13800000001"));
    }

    /** The worker search asks the server with the typed text and lists only the matches. */
    @Test
    public void searchWorkers() {
        MainActivity main = AppDriver.login("13800000001");
        ProjectSearchWorkerFragment.lauch(main, true);
        Activity search = AppDriver.next();
        ((EditText) search.findViewById(R.id.search_banner).findViewById(R.id.edit_search)).setText("赵");
        AppDriver.settle();
        List<String> texts = AppDriver.texts(search);
        assertTrue(texts.toString(), texts.contains("赵磊") || texts.toString().contains("赵"));
        assertFalse(texts.toString(), texts.contains("王芳"));
    }

    /** The foreman sees his team, leader first, then the members. */
    @Test
    public void foremanTeamStatistics() {
        MainActivity main = AppDriver.login("13800000002");
        ViewUtil.showSimpleBack(main, SimpleBackPage.FORE_MAN_STATISTICS);
        Activity stats = AppDriver.next();
        List<String> texts = AppDriver.texts(stats);
        assertTrue(texts.toString(), texts.contains("李强") && texts.contains("王芳") && texts.contains("赵磊"));
        assertTrue(texts.toString(), texts.indexOf("李强") < texts.indexOf("王芳"));
        assertTrue(texts.toString(), texts.contains("3人"));
    }

    /** A department member's position is changed from the member's page (ChatUserDetailFragment -> edit). */
    @Test
    public void editMemberPosition() {
        Activity edit = editMember("安全部", "刘洋");
        edit.findViewById(R.id.siv_position).performClick();
        AppDriver.settle();
        pick(edit, "质量员");
        assertEquals("质量员", ((TextView) edit.findViewById(R.id.siv_position).findViewById(R.id.tv_summary)).getText().toString());
        commit(edit);
        assertEquals("修改成功", toast());
        assertEquals("180", state().find("projectUsers", "userId", "601").get("p_type"));
    }

    /** A worker is made the team's leader; the former leader stays as a worker. */
    @Test
    public void setTeamLeader() {
        Activity edit = editMember("钢筋班组", "王芳");
        edit.findViewById(R.id.switch_view).performClick();
        commit(edit);
        assertEquals("修改成功", toast());
        assertEquals("3", state().find("orgs", "po_id", "301").get("managerId"));
        assertEquals("8", State.str(state().find("projectUsers", "userId", "3").get("pop_type")));
        assertEquals("4", State.str(state().find("projectUsers", "userId", "2").get("pop_type")));
    }

    /** A check-in area is added to the project's fence; a missing radius is refused first. */
    @Test
    public void addCheckInArea() {
        MainActivity main = AppDriver.login("13800000001");
        ViewUtil.showSimpleBack(main, SimpleBackPage.ORG_PROJECT_SETTING);
        Activity setting = AppDriver.next();
        setting.findViewById(R.id.siv_checkin_location).performClick();
        AppDriver.settle();
        Activity areas = AppDriver.next();
        List<String> texts = AppDriver.texts(areas);
        assertTrue(texts.toString(), texts.contains("考勤范围2") && texts.contains("200米"));
        commit(areas);
        Activity detail = AppDriver.next();
        int request = lastRequestCode(areas);
        commit(detail);
        assertEquals("请设置考勤范围", toast());
        detail.findViewById(R.id.siv_area).performClick();
        AppDriver.settle();
        pick(detail, "100");
        commit(detail);
        assertTrue(detail.isFinishing());
        List<Map<String, Object>> fence = state().where("checkInAreas", "pro_id", "101");
        assertEquals(3, fence.size());
        assertEquals("100", State.str(fence.get(2).get("radius")));
        shadowOf(areas).callOnActivityResult(request, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        AppDriver.settle();
        assertTrue(AppDriver.texts(areas).toString(), AppDriver.texts(areas).contains("100米"));
    }

    /** A team's page shows its leader, whose card opens with name and phone. */
    @Test
    public void managerCard() {
        MainActivity main = AppDriver.login("13800000001");
        Bundle args = new Bundle();
        args.putString("com.evvodex.project.INTENT_ID", "301");
        ViewUtil.showSimpleBack(main, SimpleBackPage.PROJECTTEAMINFO, args);
        Activity team = AppDriver.next();
        assertTrue(AppDriver.texts(team).toString(), AppDriver.texts(team).contains("王芳"));
        team.findViewById(R.id.rl_name).performClick();
        AppDriver.settle();
        Activity card = AppDriver.next();
        List<String> texts = AppDriver.texts(card);
        assertTrue(texts.toString(), texts.contains("李强") && texts.contains("13800000002"));
    }

    /** People picked in the project picker join the set of members to move, and are moved. */
    @Test
    public void pickProjectPersonsToMove() {
        Activity tree = openTree();
        Activity department = click(tree, "安全部");
        menu(department);
        department.findViewById(R.id.btn_edit_persons).performClick();
        AppDriver.settle();
        Activity modify = AppDriver.next();
        RecyclerView selected = modify.findViewById(R.id.recycler_view);
        assertTrue(AppDriver.texts(modify).toString(), AppDriver.texts(modify).contains("刘洋"));
        selected.getChildAt(selected.getChildCount() - 1).performClick();
        AppDriver.settle();
        pick(modify, "王芳");
        assertTrue(AppDriver.texts(modify).toString(), AppDriver.texts(modify).contains("2人"));
        modify.findViewById(R.id.siv_department).performClick();
        AppDriver.settle();
        pick(modify, "工程部");
        commit(modify);
        assertEquals("201", state().find("projectUsers", "userId", "3").get("po_id"));
        List<String> texts = AppDriver.texts(tree);
        assertEquals(texts.toString(), "2人", texts.get(texts.indexOf("钢筋班组") + 1));
    }

    /** The group picker lists the project's teams with their people. */
    @Test
    public void pickPersonsByGroup() {
        MainActivity main = AppDriver.login("13800000001");
        SelectPersonGroupFragment.launchForResult(main, "选择人员", "", false, null, 7);
        Activity picker = AppDriver.next();
        List<String> texts = AppDriver.texts(picker);
        assertTrue(texts.toString(), texts.contains("钢筋班组") && texts.contains("王芳"));
        assertFalse(texts.toString(), texts.contains("工程部"));
    }

    // ---- rules, branches and refusals ----

    /** A department needs a name: an empty one is refused before anything is sent. */
    @Test
    public void emptyDepartmentNameIsRefused() {
        Activity tree = openTree();
        menu(tree);
        tree.findViewById(R.id.btn_add_sub_department).performClick();
        AppDriver.settle();
        Activity add = AppDriver.next();
        int orgs = state().table("orgs").size();
        commit(add);
        assertEquals("请输入部门名称", toast());
        assertFalse(add.isFinishing());
        assertEquals(orgs, state().table("orgs").size());
    }

    /** Adding by ID number: a malformed number is refused locally, the server's refusals are shown short. */
    @Test
    public void addByIdNumberRules() {
        Activity idNum = addPersonPage("木工班组", R.id.aiv_add_idnum);
        EditText field = idNum.findViewById(R.id.edit_id_num);
        field.setText("12345");
        idNum.findViewById(R.id.btn_confirm).performClick();
        AppDriver.settle();
        assertEquals("身份证号码格式不正确", toast());
        field.setText("110101199003078515");
        idNum.findViewById(R.id.btn_confirm).performClick();
        AppDriver.settle();
        assertEquals("未注册", toast());
        field.setText("410101199503034567");
        idNum.findViewById(R.id.btn_confirm).performClick();
        AppDriver.settle();
        assertEquals("已在项目", toast());
        field.setText("320102198507078888");
        idNum.findViewById(R.id.btn_confirm).performClick();
        AppDriver.settle();
        assertEquals("添加成功", toast());
        assertEquals("302", state().find("projectUsers", "userId", "603").get("po_id"));
    }

    /** Adding by phone: an unregistered number and a member of the project are refused by the server. */
    @Test
    public void addByPhoneRefusals() {
        Activity phone = addPersonPage("木工班组", R.id.aiv_add_phone);
        EditText field = phone.findViewById(R.id.edit_phone);
        field.setText("13900000000");
        phone.findViewById(R.id.btn_confirm).performClick();
        AppDriver.settle();
        assertEquals("该手机号尚未注册", toast());
        field.setText("13800000003");
        phone.findViewById(R.id.btn_confirm).performClick();
        AppDriver.settle();
        assertEquals("用户已经存在于该项目内", toast());
        assertFalse(phone.isFinishing());
        assertEquals("301", state().find("projectUsers", "userId", "3").get("po_id"));
    }

    /** The QR code invites into the org: it carries the project, the org and the inviter. */
    @Test
    public void qrCodeInvite() {
        Activity qr = addPersonPage("木工班组", R.id.aiv_add_qrcode);
        assertTrue(AppDriver.texts(qr).toString(), AppDriver.texts(qr).contains("滨江花园"));
        // the code is drawn on a thread of its own
        AppDriver.waitUntil(() -> ((ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable() != null);
    }

    /** Deleting a team from its page removes it from the tree, with its people. */
    @Test
    public void deleteTeamRemovesItsPeople() {
        Activity tree = openTree();
        Activity team = click(tree, "钢筋班组");
        menu(team);
        team.findViewById(R.id.btn_delete_org_class).performClick();
        AppDriver.settle();
        confirmDialog();
        assertTrue(team.isFinishing());
        assertFalse(AppDriver.texts(tree).contains("钢筋班组"));
        assertNull(state().find("orgs", "po_id", "301"));
        assertTrue(state().where("projectUsers", "po_id", "301").isEmpty());
    }

    /** A second-level point can't take a name its siblings have; it can be deleted. */
    @Test
    public void secondLevelPointRules() {
        MainActivity main = AppDriver.login("13800000001");
        ViewUtil.showSimpleBack(main, SimpleBackPage.ORG_PROJECT_SETTING);
        Activity setting = AppDriver.next();
        setting.findViewById(R.id.siv_project_point).performClick();
        AppDriver.settle();
        Activity building = click(AppDriver.next(), "1号楼");
        Activity point = click(building, "基础钢筋");
        ((EditText) point.findViewById(R.id.tv_point_name)).setText("主体模板");
        commit(point);
        assertEquals("节点名称已存在", toast());
        point.findViewById(R.id.btn_delete).performClick();
        AppDriver.settle();
        assertTrue(point.isFinishing());
        assertNull(state().find("projectPoints", "pw_id", "411"));
        assertFalse(AppDriver.texts(building).contains("基础钢筋"));
    }

    /** The statistics search matches digits against mobiles and other text against names. */
    @Test
    public void statisticsSearchByMobileOrName() {
        MainActivity main = AppDriver.login("13800000001");
        StatisticsSearchActivity.lauch(main, null, true);
        Activity search = AppDriver.next();
        EditText input = search.findViewById(R.id.et_input);
        input.setText("00000004");
        AppDriver.settle();
        List<String> texts = AppDriver.texts(search);
        assertTrue(texts.toString(), texts.contains("赵磊"));
        assertFalse(texts.toString(), texts.contains("王芳"));
        input.setText("王");
        AppDriver.settle();
        texts = AppDriver.texts(search);
        assertTrue(texts.toString(), texts.contains("王芳"));
        assertFalse(texts.toString(), texts.contains("赵磊"));
    }

    /** The search page opened with a member list filters it by what is typed, and 取消 leaves it. */
    @Test
    public void statisticsSearchPageFiltersTheGivenMembers() {
        MainActivity main = AppDriver.login("13800000001");
        List<User> members = new ArrayList<>();
        for (String[] m : new String[][]{{"王芳", "13800000003"}, {"赵磊", "13800000004"}}) {
            User user = new User();
            user.setUserName(m[0]);
            user.setMobile(m[1]);
            members.add(user);
        }
        StatisticsSearchFragment.lauch(main, members);
        Activity search = AppDriver.next();
        ((EditText) search.findViewById(R.id.et_input)).setText("赵");
        AppDriver.settle();
        List<String> texts = AppDriver.texts(search);
        assertTrue(texts.toString(), texts.contains("赵磊"));
        assertFalse(texts.toString(), texts.contains("王芳"));
        click(search, "取消");
        assertTrue(search.isFinishing());
    }

    /** Opens the add-person page of an org (more, add person) and one way of adding. */
    private static Activity addPersonPage(String org, int way) {
        Activity page = click(openTree(), org);
        menu(page);
        page.findViewById(R.id.btn_add_person).performClick();
        AppDriver.settle();
        Activity index = AppDriver.next();
        index.findViewById(way).performClick();
        AppDriver.settle();
        return AppDriver.next();
    }

    /** Opens the edit page of a member the way a manager does: org, member's page, more, edit. */
    private static Activity editMember(String org, String name) {
        Activity people = click(openTree(), org);
        Activity person = click(people, name);
        String born = State.str(state().find("users", "userName", name).get("age"));
        assertTrue(AppDriver.texts(person).toString(), String.join(" ", AppDriver.texts(person))
                .contains(" " + (java.time.LocalDate.now().getYear() - Integer.parseInt(born.substring(0, 4))) + "岁"));
        menu(person);
        person.findViewById(R.id.btn_edit_person).performClick();
        AppDriver.settle();
        return AppDriver.next();
    }

    private static State state() {
        return AppDriver.server().state;
    }

    // ---- helpers ----

    /** Logs in as the project manager and opens the org tree the way the home grid does. */
    private static Activity openTree() {
        MainActivity main = AppDriver.login("13800000001");
        OrgArchitectureFragment.launch(main, null);
        return AppDriver.next();
    }

    /** Clicks the row or button showing this text and returns the screen it opened (or null). */
    private static Activity click(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull(text + " not in " + AppDriver.texts(a), v);
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppDriver.settle();
        return AppDriver.next();
    }

    /** Picks the item in the picker the screen opened and hands the picker's result back. */
    private static void pick(Activity from, String item) {
        Activity picker = AppDriver.next();
        int request = lastRequestCode(from);
        click(picker, item);
        if (!picker.isFinishing()) {
            commit(picker);
        }
        shadowOf(from).callOnActivityResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppDriver.settle();
    }

    /** The request code of the screen started for a result last (Robolectric maps results by intent filter only). */
    private static int lastRequestCode(Activity from) {
        ShadowActivity.IntentForResult last = shadowOf(from).getNextStartedActivityForResult();
        return last == null ? -1 : last.requestCode;
    }

    private static void clickSheetButton(Activity a, String text) {
        AppDriver.settle();
        find(a.getWindow().getDecorView(), text).performClick();
        AppDriver.settle();
    }

    /** The text of the latest toast, also of one with its own view (ToastUtil.showMessageInCenter). */
    private static String toast() {
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null) {
            return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static void confirmDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
    }

    private static void commit(Activity a) {
        a.findViewById(R.id.btn_titlebar_right_commit).performClick();
        AppDriver.settle();
    }

    private static void menu(Activity a) {
        shadowOf(a).clickMenuItem(R.id.menu_more);
        AppDriver.settle();
    }
}
