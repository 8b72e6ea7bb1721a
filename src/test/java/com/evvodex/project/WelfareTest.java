/*
 * Drives the welfare screens from end to end under Robolectric against the stub backend that
 * AppDriver provides. Each test logs in by mobile number, taps visible text, and checks both what
 * the screens show and the rows held in the backend's State. Navigation helpers (home, activity,
 * donateCenter, welfareActs, scorePage) tap through to a screen and settle it. Screens opened for
 * a result get their answer through pick, returnResult and deliver, which dispatch it by request
 * code. Tests may edit seeded rows before a screen loads; an edit made after a list has loaded
 * only shows up when the data is fetched again.
 */
package com.evvodex.project;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evvodex.project.activity.ChatActivity;
import com.evvodex.project.activity.DonateCenterTabActivity;
import com.evvodex.project.activity.DonateFloatLayerTabActivity;
import com.evvodex.project.activity.MainActivity;
import com.evvodex.project.adapter.CacheFragmentStatePagerAdapter;
import com.evvodex.project.fragment.WishDetailFragment;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.support.AppDriver;
import com.evvodex.project.util.ViewUtil;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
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
import static com.evvodex.project.support.AppDriver.toastAfter;

/** The welfare part: donations, activities, wishes, special funds. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h2000dp")
public class WelfareTest {
    /**
     * The backend's tables, taken in setUp before every test; assertions read rows from it, and
     * some tests edit rows before opening a screen.
     */
    private State state;

    @Before
    public void setUp() {
        state = AppDriver.backend().state;
    }

    // ------------------------------------------------------------ welfare home

    @Test
    public void welfareHomeShowsOpenActivitiesAndEntries() {
        // Goes through the home grid's "公益帮扶" entry, so the whole login-to-welfare path is
        // exercised before any assertion.
        Activity home = home("13800000003");
        List<String> texts = AppDriver.texts(home);
        // containsAll over the visible texts checks all four entry labels at once; the message
        // prints every text found, to help when the check fails.
        assertTrue(texts.toString(), texts.containsAll(List.of("爱心银行", "心愿池", "专项基金", "公益活动")));
        assertTrue(texts.contains("积分助医") && texts.contains("社区义务植树"));
        assertFalse("an ended activity is not hot", texts.contains("端午送粽子"));
        // A hot activity opens as a web page; the address travels in the SimpleBack argument
        // bundle under BUNDLE_KEY_ARGS, not as a plain intent extra.
        click(home, "积分助医");
        Activity page = AppDriver.next();
        String url = page.getIntent().getBundleExtra("BUNDLE_KEY_ARGS").getString("com.evvodex.project.INTENT_URL");
        // The address is built from the stub server's base URL, so this passes whatever port the
        // server runs on; the expected actId is the one the seed gives "积分助医".
        assertEquals(AppDriver.server().baseUrl() + "benefit/act.jsp?actId=31", url);
    }

    // ------------------------------------------------------------ love bank

    @Test
    public void loveBankListsOngoingActivitiesAndTheirGoods() throws Exception {
        Activity home = home("13800000003");
        click(home, "爱心银行");
        Activity acts = AppDriver.next();
        List<String> texts = AppDriver.texts(acts);
        assertTrue(texts.toString(), texts.contains("冬衣暖工友") && texts.contains("图书漂流"));
        // "开学季文具" is the activity in preparation (see the benefit tabs test), so the love bank
        // lists ongoing activities only.
        assertFalse(texts.contains("开学季文具"));

        click(acts, "冬衣暖工友");
        Activity detail = AppDriver.next();
        // Settles for 300 ms so the goods list request answers before the texts are read.
        AppDriver.settle(300);
        texts = AppDriver.texts(detail);
        assertTrue(texts.toString(), texts.contains("八成新羽绒服，男款XL") && texts.contains("全新棉手套一批"));
        // The handbook belongs to "图书漂流" and the heater was refused, so the detail shows only
        // accepted goods of this activity.
        assertFalse("goods of another activity", texts.contains("建筑施工手册第五版"));
        assertFalse("refused goods", texts.contains("旧电暖器"));
        // The header's count line for the logged-in user: one activity joined and no successful
        // donations.
        assertTrue(texts.toString(), texts.contains("参加活动1次，成功捐赠0次"));
    }

    @Test
    public void benefitTabsSortActivitiesByState() throws Exception {
        MainActivity main = AppDriver.login("13800000003");
        // Opens the PUBLIC_BENEFIT tab page directly instead of through the welfare home.
        ViewUtil.showSimpleBack(main, SimpleBackPage.PUBLIC_BENEFIT);
        Activity benefit = AppDriver.next();
        AppDriver.settle(300);
        // tab selects the page first, so each fragment's view exists before its texts are read.
        assertTrue(AppDriver.textsOf(tab(benefit, 0).getView()).contains("冬衣暖工友"));
        View preparing = tab(benefit, 1).getView();
        assertTrue(AppDriver.textsOf(preparing).toString(), AppDriver.textsOf(preparing).contains("开学季文具"));
        assertFalse(AppDriver.textsOf(preparing).contains("冬衣暖工友"));
        // A preparing activity answers a tap with a toast instead of opening; toastAfter runs the
        // tap and returns the toast text that is compared.
        assertEquals("活动筹备中，敬请期待", toastAfter(() -> click(preparing, "开学季文具")));
        // The third tab holds finished activities such as "夏日清凉".
        assertTrue(AppDriver.textsOf(tab(benefit, 2).getView()).contains("夏日清凉"));
    }

    @Test
    public void goodsAreFoundByKeyword() {
        Activity detail = activity("13800000003", "冬衣暖工友");
        ((EditText) detail.findViewById(R.id.filter_tabview).findViewById(R.id.edit_search)).setText("手套");
        // Waits 300 ms for the filtered list to load.
        AppDriver.settle(300);
        List<String> texts = AppDriver.texts(detail);
        assertTrue(texts.toString(), texts.contains("全新棉手套一批"));
        // Only the gloves match "手套", so the coat must drop out.
        assertFalse(texts.contains("八成新羽绒服，男款XL"));
    }

    @Test
    public void goodsAreFilteredByTheProvinceChosenLast() {
        Activity detail = activity("13800000003", "冬衣暖工友");
        // Opens the region filter popup; the latest PopupWindow on the application holds its
        // content.
        detail.findViewById(R.id.frame_filter).performClick();
        AppDriver.settle();
        View pop = shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView();
        // Picks a full province, city and district path, then switches province; only the last
        // province should count.
        click(pop, "北京市");
        click(pop, "市辖区");
        click(pop, "朝阳区");
        click(pop, "河北省");
        // Confirms through the popup's own button id rather than its text.
        pop.findViewById(R.id.btn_confirm).performClick();
        AppDriver.settle(500);
        List<String> texts = AppDriver.texts(detail);
        assertTrue(texts.toString(), texts.contains("全新棉手套一批"));
        // The gloves stay and the coat disappears, which shows the filter used "河北省" and not the
        // earlier Beijing path.
        assertFalse(texts.contains("八成新羽绒服，男款XL"));
    }

    // ------------------------------------------------------------ donate goods

    @Test
    public void donatedItemAppearsInItsActivity() throws Exception {
        Activity detail = activity("13800000003", "冬衣暖工友");
        // Goes from the activity detail to the publish form, so the new donation gets this
        // activity's id.
        click(detail, "我要捐赠");
        Activity pub = AppDriver.next();
        AppDriver.settle(300);
        ((EditText) pub.findViewById(R.id.et_content)).setText("九成新棉大衣");
        // addPhoto plays the album's answer, so the form gets a real picture file to upload.
        addPhoto(pub, R.id.siv_image);
        // Each pick opens a picker screen for a result and delivers its answer back by request
        // code.
        pick(pub, "物品分类", "服饰");
        ((EditText) pub.findViewById(R.id.et_price)).setText("200");
        // Two taps on the stepper's plus button raise the donated quantity.
        pub.findViewById(R.id.smv_donate_num).findViewById(R.id.iv_add).performClick();
        pub.findViewById(R.id.smv_donate_num).findViewById(R.id.iv_add).performClick();
        pick(pub, "单位", "件");
        // A three-level region pick; the stored address joins the levels with single spaces.
        pick(pub, "所在地区", "河南省", "郑州市", "金水区");
        pick(pub, "领取方式", "邮寄");
        pick(pub, "邮寄方式", "免邮费");
        ((CheckBox) pub.findViewById(R.id.chk_agreement)).setChecked(true);
        click(pub, "提交");
        // Submission is asynchronous; waitUntil settles until the form closes itself on success.
        AppDriver.waitUntil(pub::isFinishing);

        // The newest donations row is the one just submitted.
        Map<String, Object> d = last("donations");
        assertEquals("九成新棉大衣", d.get("donDescribe"));
        assertEquals("11", d.get("actId"));
        assertEquals("河南省 郑州市 金水区", d.get("donAddress"));
        // The delivery way is stored as one comma-joined string; only the exact expected value is
        // checked here.
        assertEquals("邮寄,11,1", d.get("donWay"));
        // Uploaded files are served under the base URL plus "qiniu/file/", and the rest of the
        // stored address is the file's key in the stub state.
        String files = AppDriver.server().baseUrl() + "qiniu/file/";
        // The picture's key resolves to stored bytes, so the upload reached the backend and was
        // not just a local path.
        assertNotNull(state.file(String.valueOf(d.get("donPicture")).substring(files.length())));
        // shows polls for up to about three seconds, so the earlier detail screen has time to
        // refresh and list the new item.
        assertTrue(shows(detail, "九成新棉大衣"));
    }

    @Test
    public void unverifiedUserCannotDonateOrApply() {
        // Setting cert to "0" on user row 3 makes that account unverified before anything is
        // loaded.
        state.find("users", "userId", "3").put("cert", "0");
        Activity detail = activity("13800000003", "冬衣暖工友");
        // The donate button stops with a toast and starts no screen.
        assertEquals("您还未认证，请先认证后再操作", toastAfter(() -> click(detail, "我要捐赠")));
        assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());
        // Opening a goods page is still allowed; only the "我想要" action is blocked.
        click(detail, "八成新羽绒服，男款XL");
        Activity goods = AppDriver.next();
        AppDriver.settle(300);
        assertEquals("您还未认证，请先认证后再操作", toastAfter(() -> click(goods, "我想要")));
        // The application form was not started either.
        assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());
    }

    @Test
    public void donationFormIsChecked() {
        Activity detail = activity("13800000003", "冬衣暖工友");
        click(detail, "我要捐赠");
        Activity pub = AppDriver.next();
        AppDriver.settle(300);
        // The description is checked first: with everything empty, only its message appears.
        assertEquals("请描述捐赠物品", toastAfter(() -> click(pub, "提交")));
        ((EditText) pub.findViewById(R.id.et_content)).setText("旧棉被");
        // With a description but no photo, the picture check is next in order.
        assertEquals("请添加物品图片", toastAfter(() -> click(pub, "提交")));
        // Neither attempt added a row; the seed holds four donations.
        assertEquals(4, state.table("donations").size());
    }

    @Test
    public void correctedRefusedDonationGoesBackToReview() throws Exception {
        // Tab 0 of the donation center lists the user's own donations with their review state.
        Activity center = donateCenter("13800000003");
        View mine = tab(center, 0).getView();
        assertTrue(AppDriver.textsOf(mine).toString(), AppDriver.textsOf(mine).contains("审核不通过"));
        click(mine, "旧电暖器");
        Activity own = AppDriver.next();
        AppDriver.settle(300);
        View goods = tab(own, 0).getView();
        // The goods page shows the reviewer's reason for refusing the donation.
        assertTrue(AppDriver.textsOf(goods).toString(), AppDriver.textsOf(goods).contains("请补充电器的安全检测说明"));
        click(goods, "编辑");
        Activity edit = AppDriver.next();
        AppDriver.settle(300);
        // Opening the editor marks donation 24 as being edited on the backend.
        assertEquals(Boolean.TRUE, state.find("donations", "id", "24").get("editing"));
        ((EditText) edit.findViewById(R.id.et_content)).setText("旧电暖器，已做安全检测");
        ((CheckBox) edit.findViewById(R.id.chk_agreement)).setChecked(true);
        click(edit, "提交");
        AppDriver.waitUntil(edit::isFinishing);
        Map<String, Object> d = state.find("donations", "id", "24");
        assertEquals("旧电暖器，已做安全检测", d.get("donDescribe"));
        // status parsing is repeated inline: the stored value may come back as a number or a
        // string, and parse-then-cast turns either into 0 here.
        assertEquals(0, (int) Double.parseDouble(String.valueOf(d.get("donStatus"))));
        // Resubmitting clears the editing flag and puts the donation back into review (status 0).
        assertEquals(Boolean.FALSE, d.get("editing"));
    }

    // ------------------------------------------------------------ apply to receive goods

    @Test
    public void applicationShowsToTheDonor() throws Exception {
        Activity detail = activity("13800000003", "冬衣暖工友");
        click(detail, "八成新羽绒服，男款XL");
        Activity goods = AppDriver.next();
        AppDriver.settle(300);
        click(goods, "我想要");
        Activity apply = AppDriver.next();
        AppDriver.settle(300);
        ((EditText) apply.findViewById(R.id.et_content)).setText("宿舍冷，需要一件");
        apply.findViewById(R.id.smv_donate_apply_num).findViewById(R.id.iv_add).performClick();
        ((EditText) apply.findViewById(R.id.et_name)).setText("王芳");
        ((EditText) apply.findViewById(R.id.et_mobile)).setText("13800000003");
        pick(apply, "收货地区", "河南省", "郑州市", "金水区");
        ((EditText) apply.findViewById(R.id.et_address)).setText("花园路1号");
        ((CheckBox) apply.findViewById(R.id.chk_agreement)).setChecked(true);
        click(apply, "提交");
        AppDriver.settle();
        // The form closes right after submit, and a success screen follows it.
        assertTrue(apply.isFinishing());
        Activity success = AppDriver.next();
        Map<String, Object> a = last("donApplies");
        // Application row fields: donation 21 is the coat, and recUserId is the applicant's user
        // id.
        assertEquals("21", a.get("donId"));
        assertEquals("3", a.get("recUserId"));
        // The receive address is the joined region levels followed by the street text.
        assertEquals("河南省 郑州市 金水区 花园路1号", a.get("recAddress"));
        assertEquals("免邮费", a.get("recWay"));

        // Logging out from the success screen lets the same test log in again as the donor.
        AppDriver.logout(success);
        Activity donor = activity("13800000002", "冬衣暖工友");
        click(donor, "八成新羽绒服，男款XL");
        Activity own = AppDriver.next();
        AppDriver.settle(300);
        // The donor's goods page lists applications on its second tab: the new one plus the seeded
        // one.
        List<String> applicants = AppDriver.textsOf(tab(own, 1).getView());
        assertTrue(applicants.toString(), applicants.contains("宿舍冷，需要一件") && applicants.contains("王芳"));
        assertTrue(applicants.contains("工地夜里冷，想要一件"));
    }

    @Test
    public void applyingTwiceIsRefused() {
        // User 13800000004 already holds a pending application for the coat (recId 51), so a
        // second one must be refused.
        Activity detail = activity("13800000004", "冬衣暖工友");
        click(detail, "八成新羽绒服，男款XL");
        Activity goods = AppDriver.next();
        AppDriver.settle(300);
        click(goods, "我想要");
        Activity apply = AppDriver.next();
        AppDriver.settle(300);
        // An empty reason is the first thing checked.
        assertEquals("请输入申请理由", toastAfter(() -> click(apply, "提交")));
        ((EditText) apply.findViewById(R.id.et_content)).setText("还想要一件");
        apply.findViewById(R.id.smv_donate_apply_num).findViewById(R.id.iv_add).performClick();
        ((EditText) apply.findViewById(R.id.et_name)).setText("赵磊");
        ((EditText) apply.findViewById(R.id.et_mobile)).setText("13800000004");
        pick(apply, "收货地区", "河南省", "郑州市", "金水区");
        ((CheckBox) apply.findViewById(R.id.chk_agreement)).setChecked(true);
        // The duplicate check happens on submit, after all local checks pass; the form stays open.
        assertEquals("您已申请过该物品，请等待捐赠者处理", toastAfter(() -> click(apply, "提交")));
        assertFalse(apply.isFinishing());
        // The application table keeps its two seeded rows.
        assertEquals(2, state.table("donApplies").size());
    }

    @Test
    public void goodsPageKeepsItsItemWhenASecondOneOpens() {
        Activity detail = activity("13800000003", "冬衣暖工友");
        click(detail, "八成新羽绒服，男款XL");
        Activity coat = AppDriver.next();
        AppDriver.settle(300);
        // Opens a second goods page from the same detail while the first page is still alive.
        click(detail, "全新棉手套一批");
        AppDriver.next();
        AppDriver.settle(300);
        // Applying from the first page must still use the coat's id, 21, and not the gloves opened
        // later.
        click(coat, "我想要");
        Activity apply = AppDriver.next();
        assertEquals(21, apply.getIntent().getBundleExtra("BUNDLE_KEY_ARGS").getInt("com.evvodex.project.INTENT_ID"));
    }

    // ------------------------------------------------------------ donated goods and receivers

    @Test
    public void donatedGoodsShowTheirReceiversAndOfferSharing() throws Exception {
        Activity detail = activity("13800000004", "图书漂流");
        // The header shows the latest gift, built from donor, receiver, count and unit.
        assertTrue("the latest gift runs in the header", AppDriver.texts(detail).contains("张伟给王芳捐赠1本物品"));
        click(detail, "建筑施工手册第五版");
        Activity goods = AppDriver.next();
        AppDriver.settle(300);
        List<String> texts = AppDriver.textsOf(tab(goods, 0).getView());
        // The goods tab shows the donor's name, the apply button and a count of 1.
        assertTrue(texts.toString(), texts.contains("张伟") && texts.contains("我想要") && texts.contains("1"));
        List<String> received = AppDriver.textsOf(tab(goods, 1).getView());
        assertTrue(received.toString(), received.contains("张伟给王芳捐赠1本物品"));
        // Tapping a received record opens the record's own page, which names both the activity and
        // the goods.
        click(tab(goods, 1).getView(), "张伟给王芳捐赠1本物品");
        Activity record = AppDriver.next();
        AppDriver.settle(300);
        List<String> shown = AppDriver.texts(record);
        assertTrue(shown.toString(), shown.contains("图书漂流") && shown.contains("建筑施工手册第五版"));
        // Closing the record page returns to the goods page for the share step.
        record.finish();

        // sharing goes to WeChat, which this device does not have
        clickable(goods.findViewById(R.id.iv_add)).performClick();
        AppDriver.settle();
        // The label comes from string resources so it matches whatever text the menu shows.
        click(goods, goods.getString(R.string.share_to_wechat));
        AppDriver.settle(300);
        // With no WeChat installed on the Robolectric device, sharing ends in this toast.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void donorTakesBackAChoiceOrSendsTheGoods() {
        // Seeds a chosen application (status 1, one item) before the donor opens the page.
        Map<String, Object> chosen = state.find("donApplies", "recId", "51");
        chosen.put("recStatus", 1);
        chosen.put("recActualSum", 1);
        // A second chosen application for the same donation, for two items; it is the one
        // withdrawn below.
        Map<String, Object> other = state.insert("donApplies", "recId", State.row("donId", "21", "recUserId", "1", "recReason", "给工地宿舍",
                "recSum", 2, "recConsignee", "张伟", "recTel", "13800000001", "recAddress", "北京市 市辖区 朝阳区 建国路88号",
                "recWay", "免邮费", "recStatus", 1, "recActualSum", 2, "recTime", "2026-07-06 10:00:00",
                "recDealTime", "2026-07-07 10:00:00"));
        Activity detail = activity("13800000002", "冬衣暖工友");
        click(detail, "八成新羽绒服，男款XL");
        Activity own = AppDriver.next();
        AppDriver.settle(300);
        // With both choices counted, the goods tab shows 0.
        assertTrue(AppDriver.textsOf(tab(own, 0).getView()).contains("0"));
        View records = tab(own, 2).getView();
        // Withdrawing a choice puts that application back to waiting (status 0).
        assertEquals("撤回成功", toastAfter(() -> click(records, "撤回")));
        assertEquals(0, status(other));
        // Sending the remaining choice moves it to status 2, and its row then reads "已寄出".
        assertEquals("寄出成功", toastAfter(() -> click(records, "寄出")));
        assertEquals(2, status(chosen));
        assertTrue(AppDriver.textsOf(records).toString(), AppDriver.textsOf(records).contains("已寄出"));
        // The returned fragment is unused; moving the pager to tab 0 first makes the next call
        // select tab 1 again.
        tab(own, 0);
        // The withdrawn application shows among the applicants once more.
        assertTrue(AppDriver.textsOf(tab(own, 1).getView()).contains("给工地宿舍"));
    }

    // ------------------------------------------------------------ my applications

    @Test
    public void receiverConfirmsReceiptAndComments() throws Exception {
        Activity center = donateCenter("13800000003");
        // Tab 1 of the donation center lists the user's own applications.
        View mine = tab(center, 1).getView();
        List<String> texts = AppDriver.textsOf(mine);
        assertTrue(texts.toString(), texts.contains("建筑施工手册第五版") && texts.contains("已寄出：1本"));
        click(mine, "建筑施工手册第五版");
        Activity detail = AppDriver.next();
        AppDriver.settle(300);
        // The detail names the donor, the amount and the send time.
        assertTrue(AppDriver.texts(detail).toString(), AppDriver.texts(detail).contains("张伟捐赠给你1本（2026-07-06 09:00:00）"));
        click(detail, "确认收货");
        // The confirm dialog's "是" button must be tapped for the receipt to be recorded.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是");
        AppDriver.settle(300);
        // Confirming receipt moves application 52 from sent (2) to received (3).
        assertEquals(3, status(state.find("donApplies", "recId", "52")));
        // After confirming, the comment screen opens on its own.
        Activity comment = AppDriver.next();
        ((EditText) comment.findViewById(R.id.et_content)).setText("书很实用，谢谢张工");
        click(comment, "提交");
        AppDriver.settle();
        assertTrue(comment.isFinishing());
        // The comment screen's result goes back to the detail, which then shows "已评价".
        returnResult(detail, comment);
        assertTrue(AppDriver.texts(detail).toString(), AppDriver.texts(detail).contains("已评价"));
        Map<String, Object> a = state.find("donApplies", "recId", "52");
        // A saved comment moves the application to status 4 and stores its text.
        assertEquals(4, status(a));
        assertEquals("书很实用，谢谢张工", a.get("evaDescribe"));
        // Passing the detail's result back to the center refreshes the list entry as well.
        returnResult(center, detail);
        assertTrue(AppDriver.textsOf(mine).toString(), AppDriver.textsOf(mine).contains("已评价"));
    }

    @Test
    public void goodsSentAfterTheListLoadedCanStillBeConfirmed() {
        Map<String, Object> a = state.find("donApplies", "recId", "52");
        // Seeds the application as waiting and marks its donation's activity with actStatus -1
        // before the list loads.
        a.put("recStatus", 0);
        state.find("benefitActs", "id", state.find("donations", "id", "23").get("actId")).put("actStatus", -1);
        Activity center = donateCenter("13800000003");
        View mine = tab(center, 1).getView();
        // Switches the row to sent only after the list has loaded, so the list item holds a stale
        // status.
        a.put("recStatus", 2);
        click(mine, "建筑施工手册第五版");
        Activity detail = AppDriver.next();
        AppDriver.settle(300);
        click(detail, "确认收货");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是");
        AppDriver.settle(300);
        // Confirmation still succeeds, so the detail does not rely on the status the list loaded.
        assertEquals(3, status(a));
    }

    @Test
    public void applicantWithdrawsAWaitingApplication() {
        Activity center = donateCenter("13800000004");
        View mine = tab(center, 1).getView();
        assertTrue(AppDriver.textsOf(mine).toString(), AppDriver.textsOf(mine).contains("八成新羽绒服，男款XL") && AppDriver.textsOf(mine).contains("待捐赠者处理"));
        // Withdrawing from the list raises a toast and drops the item from the list.
        assertEquals("已撤回申请", toastAfter(() -> click(mine, "撤回")));
        // A withdrawn application has status -3.
        assertEquals(-3, status(state.find("donApplies", "recId", "51")));
        assertFalse(AppDriver.textsOf(mine).contains("八成新羽绒服，男款XL"));
    }

    // ------------------------------------------------------------ my donation records

    @Test
    public void donorSeesHisDonationsWithNewApplications() throws Exception {
        Activity center = donateCenter("13800000002");
        View mine = tab(center, 0).getView();
        List<String> texts = AppDriver.textsOf(mine);
        // The donation list shows the goods with their remaining quantity.
        assertTrue(texts.toString(), texts.contains("八成新羽绒服，男款XL") && texts.contains("剩余3件"));
        // The "1" is the unread-application badge for the seeded application.
        assertTrue("one new application", texts.contains("1"));
        // Tapping the application entry opens the goods page on its applicants.
        click(mine, "申请");
        Activity goods = AppDriver.next();
        AppDriver.settle(300);
        assertTrue(AppDriver.textsOf(tab(goods, 1).getView()).contains("工地夜里冷，想要一件"));
        // Opening the applicants marks the application as read on the backend.
        assertEquals("seen by the donor", Boolean.TRUE, state.find("donApplies", "recId", "51").get("applyRead"));
    }

    @Test
    public void floatLayerListsMyDonationsOfOneActivity() {
        MainActivity main = AppDriver.login("13800000003");
        // Opens the float layer for activity 12 directly, bypassing the welfare screens.
        DonateFloatLayerTabActivity.launch(main, 12);
        Activity layer = AppDriver.next();
        AppDriver.settle(300);
        // The refused heater does not show on the first tab, while the handbook shows on the
        // second.
        assertFalse(AppDriver.textsOf(tab(layer, 0).getView()).contains("旧电暖器"));
        assertTrue(AppDriver.textsOf(tab(layer, 1).getView()).contains("建筑施工手册第五版"));
    }

    // ------------------------------------------------------------ choose recipients

    @Test
    public void choosingARecipientMovesTheItemToReceived() throws Exception {
        Activity detail = activity("13800000002", "冬衣暖工友");
        click(detail, "八成新羽绒服，男款XL");
        Activity own = AppDriver.next();
        AppDriver.settle(300);
        View applicants = tab(own, 1).getView();
        // "捐赠" opens the confirm step, and "我要捐赠" finishes the choice.
        click(applicants, "捐赠");
        click(applicants, "我要捐赠");
        AppDriver.settle(300);
        Map<String, Object> a = state.find("donApplies", "recId", "51");
        // The stored status may be numeric or text; parsing both ways lets 1 and 1.0 compare
        // equal.
        assertEquals(1.0 * 1, Double.parseDouble(String.valueOf(a.get("recStatus"))), 0);
        List<String> records = AppDriver.textsOf(tab(own, 2).getView());
        // The chosen applicant moves to the records tab with a send button, and leaves the
        // applicants tab.
        assertTrue(records.toString(), records.contains("赵磊") && records.contains("寄出"));
        assertFalse(AppDriver.textsOf(applicants).contains("工地夜里冷，想要一件"));
        AppDriver.logout(own);

        Activity other = activity("13800000003", "冬衣暖工友");
        click(other, "八成新羽绒服，男款XL");
        Activity goods = AppDriver.next();
        AppDriver.settle(300);
        List<String> received = AppDriver.textsOf(tab(goods, 1).getView());
        // Another user sees the gift in the received list and a raised count on the first tab.
        assertTrue(received.toString(), received.contains("李强给赵磊捐赠1件物品"));
        assertTrue(AppDriver.textsOf(tab(goods, 0).getView()).contains("2"));
    }

    // ------------------------------------------------------------ public-welfare activities

    @Test
    public void donatedPointsGoToTheBeneficiary() throws Exception {
        Activity list = welfareActs("13800000003");
        click(list, "积分助医");
        Activity detail = AppDriver.next();
        AppDriver.settle(300);
        // The activity shows 50 points raised before the donation.
        assertTrue(AppDriver.texts(detail).contains("50积分"));
        click(detail, "捐积分");
        Activity score = AppDriver.next();
        AppDriver.settle(300);
        List<String> texts = AppDriver.texts(score);
        // The score page shows the user's 300 points and the "雪中送炭" option.
        assertTrue(texts.toString(), texts.contains("我的积分：300") && texts.contains("雪中送炭"));
        click(score, "雪中送炭");
        AppDriver.settle(300);
        click(score, "确认捐赠");
        // The score page closes after the donation is confirmed.
        AppDriver.waitUntil(score::isFinishing);
        // The score page's result refreshes the detail, which then shows 100 points and offers
        // another donation.
        returnResult(detail, score);
        assertTrue(AppDriver.texts(detail).toString(), shows(detail, "100积分"));
        assertTrue(AppDriver.texts(detail).contains("再次捐赠"));
        // The donor's 300 points drop to 250 and the beneficiary's 40 rise to 90: the same 50
        // points leave one account and reach the other.
        assertEquals(250, points("3"));
        assertEquals(90, points("4"));
    }

    @Test
    public void signUpTakesTheLastPlace() throws Exception {
        Activity list = welfareActs("13800000003");
        click(list, "社区义务植树");
        Activity detail = AppDriver.next();
        AppDriver.settle(300);
        click(detail, "我要报名");
        Activity input = AppDriver.next();
        AppDriver.settle(300);
        // The name is checked first on an empty form.
        assertEquals("姓名不能为空", toastAfter(() -> click(input, "提交")));
        ((EditText) input.findViewById(R.id.tv_user_name)).setText("王芳");
        ((EditText) input.findViewById(R.id.tv_wx)).setText("wangfang");
        ((EditText) input.findViewById(R.id.tv_mobile)).setText("13800000003");
        click(input, "提交");
        AppDriver.settle(300);
        // After submitting, the success dialog's back button closes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_back).performClick();
        AppDriver.settle();
        returnResult(detail, input);
        // The sign-up used the last place, so the detail now shows the activity as full.
        assertTrue(AppDriver.texts(detail).toString(), shows(detail, "活动已满"));
        // Activity 32 ends up with two enrolments, the seeded one plus this one.
        assertEquals(2, state.where("welfareEnrolls", "actId", "32").size());
    }

    @Test
    public void pointDonationNeedsAChoiceAndEnoughPoints() {
        Activity score = scorePage("13800000004");
        // With no amount chosen, confirm raises a toast and does nothing else.
        assertEquals("请选择分数", toastAfter(() -> click(score, "确认捐赠")));
        click(score, "雪中送炭");
        // User 4 has 40 points, fewer than the 50 the option asks for, so the donation is refused
        // and the balance stays.
        assertEquals("积分不足", toastAfter(() -> click(score, "确认捐赠")));
        assertFalse(score.isFinishing());
        assertEquals(40, points("4"));
    }

    @Test
    public void tickingAScoresBoxChoosesIt() {
        Activity score = scorePage("13800000003");
        View row = AppDriver.find(score.getWindow().getDecorView(), "雪中送炭");
        // Climbs from the label up to the row that holds the checkbox, so the test taps the box
        // and not the text.
        while (row.findViewById(R.id.checkbox) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.checkbox).performClick();
        AppDriver.settle(300);
        click(score, "确认捐赠");
        AppDriver.settle(300);
        // Choosing by the box is enough: the donation goes through and 300 drops to 250.
        assertTrue(score.isFinishing());
        assertEquals(250, points("3"));
    }

    /** A score row tapped a second time stays chosen, so the donation goes through. */
    @Test
    public void scoreTappedAgainStaysChosen() {
        Activity score = scorePage("13800000003");
        click(score, "雪中送炭");
        // A second tap must not deselect the option.
        click(score, "雪中送炭");
        click(score, "确认捐赠");
        AppDriver.settle(300);
        assertTrue(score.isFinishing());
        assertEquals(250, points("3"));
    }

    // ------------------------------------------------------------ wish wall

    @Test
    public void helpingAWishOpensTheChatAndMarksItBeingRealized() throws Exception {
        Activity home = home("13800000003");
        click(home, "心愿池");
        Activity wall = AppDriver.next();
        AppDriver.settle(300);
        List<String> texts = AppDriver.texts(wall);
        // An open wish shows with its no-contact state.
        assertTrue(texts.toString(), texts.contains("想要一双新的劳保鞋") && texts.contains("无人联系"));
        assertTrue("my own wish under way", texts.contains("想学电焊技术"));
        // The user's own wish in progress is listed, while another user's wish still in review is
        // hidden.
        assertFalse("another's wish in review", texts.contains("工地图书角添置书架"));

        click(wall, "想要一双新的劳保鞋");
        Activity detail = AppDriver.next();
        AppDriver.settle(300);
        assertTrue(AppDriver.texts(detail).toString(), AppDriver.texts(detail).contains("赵磊"));
        click(detail, "我要帮助");
        // Helping opens the chat screen for the wish's owner.
        Intent chat = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        AppDriver.settle(300);
        // Helping marks wish 41 with status "3" and records one helper row.
        assertEquals("3", state.find("wishes", "wishId", "41").get("wishStatus"));
        assertEquals(1, state.where("wishHelpers", "wishId", "41").size());
    }

    @Test
    public void loggedOutHelperIsAskedToLogInFirst() {
        Activity start = AppDriver.launch();
        // Opens the wish detail with no one logged in; the method name is used as it stands.
        WishDetailFragment.lauch(start, "41");
        Activity detail = AppDriver.next();
        AppDriver.settle(300);
        click(detail, "我要帮助");
        AppDriver.settle(300);
        Intent next = shadowOf(AppDriver.app()).getNextStartedActivity();
        // Either no screen started or the one that started is not the chat.
        assertTrue(String.valueOf(next), next == null || !ChatActivity.class.getName().equals(next.getComponent().getClassName()));
        assertEquals(0, state.where("wishHelpers", "wishId", "41").size());
        // Instead of a chat, a dialog with a login button appears, and no helper row is written.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_login));
    }

    // ------------------------------------------------------------ make a wish

    @Test
    public void madeWishAppearsOnTheWall() throws Exception {
        Activity home = home("13800000003");
        click(home, "心愿池");
        Activity wall = AppDriver.next();
        AppDriver.settle(300);
        click(wall, "许个心愿");
        Activity add = AppDriver.next();
        AppDriver.settle(300);
        ((EditText) add.findViewById(R.id.edit_text)).setText("想给孩子买个书包");
        // Taps the first clickable view inside the picture row to open the picture sheet.
        AppDriver.find(add.findViewById(R.id.siv_image), View::hasOnClickListeners).performClick();
        AppDriver.settle();
        click(add, add.getString(R.string.chose_from_phone_album));
        Intent gallery = shadowOf(AppDriver.app()).getNextStartedActivity();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        // The gallery answers with LocalMedia entries under "extra_result_media", pointing at a
        // real JPEG.
        picked.add(new LocalMedia(picture(new File(add.getCacheDir(), "bag.jpg")).getPath(), 0, "image/jpeg", 40, 40));
        shadowOf(add).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("extra_result_media", picked));
        AppDriver.settle();
        // After the gallery, a crop screen starts and names its output file through EXTRA_OUTPUT.
        Intent crop = shadowOf(AppDriver.app()).getNextStartedActivity();
        // The crop result is written where the crop intent said, so the form finds a file to
        // upload.
        picture(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(add).receiveResult(crop, Activity.RESULT_OK, new Intent());
        AppDriver.settle();
        pick(add, "所在地区", "河南省", "郑州市", "金水区");
        click(add, "确定");
        AppDriver.waitUntil(add::isFinishing);
        Map<String, Object> wish = last("wishes");
        assertEquals("想给孩子买个书包", wish.get("wishContext"));
        // The region text is stored in wishUrl, joined with spaces.
        assertEquals("河南省 郑州市 金水区", wish.get("wishUrl"));
        assertNotNull(state.file(String.valueOf(wish.get("wishPic")).substring((AppDriver.server().baseUrl() + "qiniu/file/").length())));

        // Taps the still-open welfare home again to reload the wall.
        click(home, "心愿池");
        Activity again = AppDriver.next();
        AppDriver.settle(300);
        List<String> texts = AppDriver.texts(again);
        // The new wish shows on the wall as in review.
        assertTrue(texts.toString(), texts.contains("想给孩子买个书包") && texts.contains("心愿审核中"));
    }

    @Test
    public void wishNeedsAPicture() {
        Activity home = home("13800000003");
        click(home, "心愿池");
        Activity wall = AppDriver.next();
        AppDriver.settle(300);
        click(wall, "许个心愿");
        Activity add = AppDriver.next();
        AppDriver.settle(300);
        // The content is checked first.
        assertEquals("请输入心愿内容", toastAfter(() -> click(add, "确定")));
        ((EditText) add.findViewById(R.id.edit_text)).setText("想要一个保温杯");
        // Without a picture, the form refuses with this toast, and the table keeps its four seeded
        // wishes.
        assertEquals("添加图片", toastAfter(() -> click(add, "确定")));
        assertEquals(4, state.table("wishes").size());
    }

    // ------------------------------------------------------------ my welfare records

    @Test
    public void myRecordsListActivitiesAndConfirmAWish() throws Exception {
        Activity home = home("13800000003");
        // Opens the user's records through the home's options menu item.
        shadowOf(home).clickMenuItem(R.id.menu_my_welfare);
        AppDriver.settle();
        Activity records = AppDriver.next();
        AppDriver.settle(300);
        List<String> acts = AppDriver.textsOf(tab(records, 0).getView());
        // The first tab lists joined activities with their state, even ended ones such as "端午送粽子".
        assertTrue(acts.toString(), acts.contains("端午送粽子") && acts.contains("已报名"));
        View wishes = tab(records, 1).getView();
        assertTrue(AppDriver.textsOf(wishes).toString(), AppDriver.textsOf(wishes).contains("想学电焊技术") && AppDriver.textsOf(wishes).contains("心愿实现中"));
        // Confirming a wish in progress sets wish 44 to status "5".
        click(wishes, "确认实现");
        AppDriver.settle(300);
        assertEquals("5", state.find("wishes", "wishId", "44").get("wishStatus"));
        assertTrue(AppDriver.textsOf(wishes).toString(), AppDriver.textsOf(wishes).contains("心愿已实现"));
        // The confirm button goes away once the wish reads as fulfilled.
        assertFalse(AppDriver.textsOf(wishes).contains("确认实现"));
    }

    // ------------------------------------------------------------ special funds

    @Test
    public void specialFundsAreListed() {
        Activity home = home("13800000003");
        click(home, "专项基金");
        Activity funds = AppDriver.next();
        // Reads texts without settling, so the funds must show as soon as the screen opens.
        List<String> texts = AppDriver.texts(funds);
        assertTrue(texts.toString(), texts.contains("工友大病救助基金") && texts.contains("资助农民工子女完成学业"));
    }

    // ------------------------------------------------------------ helpers

    /** Logs in and opens the welfare home from the home grid. */
    private static Activity home(String mobile) {
        // Logs in, then opens the home grid's "公益帮扶" entry.
        MainActivity main = AppDriver.login(mobile);
        click(main, "公益帮扶");
        Activity home = AppDriver.next();
        // Settles 300 ms so the home's lists have loaded.
        AppDriver.settle(300);
        return home;
    }

    /** The love-bank activity's page, reached from the welfare home. */
    private static Activity activity(String mobile, String name) {
        Activity home = home(mobile);
        click(home, "爱心银行");
        Activity acts = AppDriver.next();
        // Taps the activity name in the love-bank list.
        click(acts, name);
        Activity detail = AppDriver.next();
        AppDriver.settle(300);
        return detail;
    }

    /**
     * Taps the row that opens a picker screen for a result, taps the choices there and confirms,
     * then hands the picker's answer back to the page.
     */
    private static void pick(Activity page, String row, String... choices) {
        // Tapping the row starts the picker for a result; its request code is kept so the answer
        // reaches this page.
        click(page, row);
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull(row + " started nothing", asked);
        // The picker is built from the start intent the page just issued.
        Activity picker = AppDriver.next();
        AppDriver.settle(300);
        for (String choice : choices) {
            click(picker, choice);
            // Each level of a cascading picker loads the next level, so every tap waits 600 ms.
            AppDriver.settle(600);
        }
        click(picker, "确定");
        // The picker's code and data go back under the original request code.
        deliver(page, asked.requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The donation center: the PUBLIC_BENEFIT page's title-bar button opens it. */
    private static Activity donateCenter(String mobile) {
        MainActivity main = AppDriver.login(mobile);
        ViewUtil.showSimpleBack(main, SimpleBackPage.PUBLIC_BENEFIT);
        Activity benefit = AppDriver.next();
        AppDriver.settle(300);
        // The add button can be nested, so the tap goes to its nearest clickable ancestor.
        clickable(benefit.findViewById(R.id.iv_add)).performClick();
        AppDriver.settle();
        Activity center = AppDriver.next();
        // Fails with the screen that actually opened if the button led elsewhere.
        assertTrue(String.valueOf(center), center instanceof DonateCenterTabActivity);
        AppDriver.settle(300);
        return center;
    }

    private static int status(Map<String, Object> apply) {
        // recStatus may be stored as a string or a number such as 2.0; String.valueOf plus
        // parseDouble accepts each, and the cast drops the fraction, giving 2.
        return (int) Double.parseDouble(String.valueOf(apply.get("recStatus")));
    }

    /** The public-welfare activity list, reached from the welfare home. */
    private static Activity welfareActs(String mobile) {
        Activity home = home(mobile);
        // Opens the "公益活动" entry of the welfare home.
        click(home, "公益活动");
        Activity list = AppDriver.next();
        AppDriver.settle(300);
        return list;
    }

    /** The score page of the 积分助医 activity. */
    private static Activity scorePage(String mobile) {
        Activity list = welfareActs(mobile);
        click(list, "积分助医");
        Activity detail = AppDriver.next();
        AppDriver.settle(300);
        // The score page is reached from the "积分助医" detail's donate-points button.
        click(detail, "捐积分");
        Activity score = AppDriver.next();
        AppDriver.settle(300);
        return score;
    }

    /** Hands a finished screen's result back to the screen that started it for a result. */
    private static void returnResult(Activity caller, Activity callee) {
        // Takes the caller's next recorded start-for-result; that consumes it, so each call pairs
        // with one start.
        ShadowActivity.IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull(asked);
        // The result code and data are the ones the callee set before finishing.
        deliver(caller, asked.requestCode, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /**
     * Delivers a result by its request code, as the system does (Robolectric's receiveResult finds
     * the code by the intent, and every SimpleBackActivity intent looks the same to it).
     */
    private static void deliver(Activity caller, int requestCode, int resultCode, Intent data) {
        // Calls the caller's result dispatch directly with the request code, so the answer reaches
        // the right fragment even when several starts share one intent shape.
        ReflectionHelpers.callInstanceMethod(Activity.class, caller, "dispatchActivityResult",
                ReflectionHelpers.ClassParameter.from(String.class, null),
                ReflectionHelpers.ClassParameter.from(int.class, requestCode),
                ReflectionHelpers.ClassParameter.from(int.class, resultCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, data),
                ReflectionHelpers.ClassParameter.from(String.class, "result"));
        // Waits 300 ms so any reload the result triggers has finished.
        AppDriver.settle(300);
    }

    private int points(String userId) {
        // Reads the integral column of a user row, which may be stored as a number or as text, and
        // truncates it to an int.
        return (int) Double.parseDouble(String.valueOf(state.find("users", "userId", userId).get("integral")));
    }
    /** The page of a tab screen (a SimpleBackActivity page with a ViewPager of fragments). */
    private static Fragment tab(Activity a, int index) {
        ViewPager pager = a.findViewById(R.id.viewpager);
        // Selecting the page before reading makes the pager create that fragment and its view.
        pager.setCurrentItem(index);
        // Waits 300 ms so the fragment's list request has answered.
        AppDriver.settle(300);
        // getItemAt returns the fragment that the adapter holds for that position.
        return ((CacheFragmentStatePagerAdapter) pager.getAdapter()).getItemAt(index);
    }

    /** Adds a photo through the page's picture row: the album answers with a picture file. */
    private static void addPhoto(Activity page, int imageRow) throws Exception {
        View add = page.findViewById(imageRow);
        // The row's add control is the first view inside it with a click listener; if none exists,
        // the assertion fails.
        View button = AppDriver.find(add, v -> v.hasOnClickListeners());
        assertNotNull(button);
        button.performClick();
        AppDriver.settle();
        click(page, page.getString(R.string.chose_from_phone_album));
        // The album was started for a result, and its request is kept for the answer below.
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        // Consumes the same start from the application's record, so a later getNextStartedActivity
        // does not return it.
        shadowOf(AppDriver.app()).getNextStartedActivity();
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture(new File(page.getCacheDir(), "goods.jpg")).getPath());
        // The album answers with file paths under "select_result".
        shadowOf(page).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        AppDriver.settle();
    }

    /** A small picture file, as a camera or the gallery gives. */
    private static File picture(File file) throws Exception {
        // Creates the parent folder first, because the cache subfolder may not exist yet.
        file.getParentFile().mkdirs();
        Bitmap bmp = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40 by 40 single-colour JPEG at quality 90 is enough for the upload and crop paths.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private Map<String, Object> last(String table) {
        List<Map<String, Object>> rows = state.table(table);
        // The most recent row is the last one in the table; on an empty table this throws.
        return rows.get(rows.size() - 1);
    }

    /** Whether the screen shows the text once the app's pending answers have arrived. */
    private static boolean shows(Activity a, String text) {
        // Polls up to 30 times at 100 ms each, about three seconds, then checks once more.
        for (int i = 0; i < 30 && !AppDriver.texts(a).contains(text); i++) {
            AppDriver.settle(100);
        }
        return AppDriver.texts(a).contains(text);
    }

    private static void click(Activity a, String text) {
        // Searches from the window's decor view, so dialogs are not included.
        click(a.getWindow().getDecorView(), text);
    }

    /** Taps the visible text (the nearest view around it that takes clicks). */
    private static void click(View root, String text) {
        // Matches the text exactly and skips any text view that has no clickable ancestor, so a
        // label with the same wording elsewhere on screen is passed over.
        View v = AppDriver.find(root, x -> x instanceof TextView
                && text.equals(((TextView) x).getText().toString()) && clickable(x) != null);
        assertNotNull("no '" + text + "' to tap in " + AppDriver.textsOf(root), v);
        // Taps the ancestor that holds the listener, since many labels are not clickable
        // themselves.
        clickable(v).performClick();
        AppDriver.settle();
    }

    private static View clickable(View v) {
        // Walks up the parents until one has a click listener, and stops when the parent is not a
        // View, as at the window root.
        for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                return v;
            }
        }
        // Returns null when no view up to the root takes clicks.
        return null;
    }

}
