/*
 * Robolectric tests that drive the app's wage, bank-card, wallet, shop, cart, order and payment
 * screens from end to end. They check both what the screens show and the rows left in the
 * in-memory backend held by AppDriver.server().state. Each test logs in by phone number and opens
 * a page through ViewUtil.showSimpleBack or a fragment's launch method. It then takes the started
 * activity with AppDriver.next, clicks views found by their visible text, and calls
 * AppDriver.settle so queued work runs before it asserts. Results between activities are not
 * delivered on their own: a test passes the intent from getNextStartedActivityForResult, with the
 * child's result intent, to receiveResult. Tests seed or change state tables directly to reach
 * cases the UI cannot, call quiet before any click whose toast is asserted, and use a tall
 * w400dp-h2000dp screen so lists lay out more rows for the row helpers to search.
 */
package com.evvodex.project;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.evvodex.project.activity.MainActivity;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.fragment.CcbCodeFragment;
import com.evvodex.project.fragment.DiscoverShopFragment;
import com.evvodex.project.fragment.MyBankCardTabFragment;
import com.evvodex.project.fragment.MyOrderAllListFragment;
import com.evvodex.project.fragment.MyOrderTabListFragment;
import com.evvodex.project.fragment.MyOrderWillPayListFragment;
import com.evvodex.project.fragment.MyOrderWillRecievdListFragment;
import com.evvodex.project.support.AppDriver;
import com.evvodex.project.util.ViewUtil;
import com.icbc.ifop.idcard.ocr.component.WebViewActivity;
import com.kernal.bankcard.AuthParameterMessage;
import com.kernal.bankcard.AuthService;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;

import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The money part: wages, bank cards, e-wallet, shop, orders and pay. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h2000dp")
public class MoneyTest {
    /**
     * Runs before every test so that each one starts from the backend AppDriver.backend sets up.
     * The seed rows that the assertions name, such as order numbers, card numbers, table ids and
     * addresses, are expected to be present.
     */
    @Before
    public void setUp() {
        AppDriver.backend();
    }

    // ------------------------------------------------------------ wages

    @Test
    public void projectSideSeesWageTablesAndOpensOne() throws Exception {
        // Logs in as the project-side user. This user's list must show submitted wage tables but
        // not the draft that the foreman's own list shows in foremanCreatesWageTable.
        MainActivity main = AppDriver.login("13800000001");
        // The open helper settles for 300 ms after the page starts, so the list's load has
        // finished before its texts are read.
        Activity list = open(main, SimpleBackPage.WAGE_MANAGER);
        List<String> texts = AppDriver.texts(list);
        assertTrue(texts.toString(), texts.contains("14000.00"));
        assertTrue(texts.toString(), texts.contains("13900.50"));
        // The 7100.00 table is the same one foremanEditsDraftWageTable opens as a draft. Seeing it
        // here would mean drafts leak to the project side.
        assertFalse("a draft stays with the foreman", texts.contains("7100.00"));

        // clickRow finds the RecyclerView row that shows the text, clicks the whole row and
        // settles; AppDriver.next then returns the detail activity that the click started.
        clickRow(list, "13900.50");
        Activity detail = AppDriver.next();
        texts = AppDriver.texts(detail);
        assertTrue(texts.toString(), texts.contains("王芳") && texts.contains("赵磊"));
    }

    @Test
    public void foremanCreatesWageTable() throws Exception {
        MainActivity main = AppDriver.login("13800000002");
        Activity list = open(main, SimpleBackPage.WAGE_FOREMAN_MANAGER);
        // The foreman's own list does include the draft that the project side must not see.
        assertTrue(AppDriver.texts(list).contains("7100.00"));
        // tv_add starts the create form for a result; the list reloads only when that result is
        // handed back further down.
        list.findViewById(R.id.tv_add).performClick();
        Activity create = AppDriver.next();
        List<String> texts = AppDriver.texts(create);
        // The form shows a 50000.00 figure before any wage is typed in.
        assertTrue(texts.toString(), texts.contains("50000.00"));
        // The two typed wages, 6500 and 6000.5, add up to the 12500.50 total asserted once the
        // list reloads.
        price(create, "王芳", "6500");
        price(create, "赵磊", "6000.5");
        // tv_save_apply stores the table with w_state 109. The plain tv_save used in
        // foremanEditsDraftWageTable keeps a table at 108.
        create.findViewById(R.id.tv_save_apply).performClick();
        AppDriver.settle();
        assertTrue(create.isFinishing());
        // last returns the final row of the table, which is the one just created because nothing
        // else was added during the test.
        Map<String, Object> table = last("wageTables");
        assertEquals("109", table.get("w_state"));
        // The list had started the form for a result. The test hands back RESULT_OK with no data,
        // which is what makes the list fetch its tables again.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, null);
        AppDriver.settle();
        // 6500 + 6000.5 = 12500.50, so the new row's total comes from the typed wages and not from
        // the 50000.00 shown in the form.
        assertTrue("the table's total is the sum of its rows", AppDriver.texts(list).contains("12500.50"));
    }

    @Test
    public void wageTableFormChecks() {
        MainActivity main = AppDriver.login("13800000002");
        Activity list = open(main, SimpleBackPage.WAGE_FOREMAN_MANAGER);
        list.findViewById(R.id.tv_add).performClick();
        Activity create = AppDriver.next();
        // quiet waits out the toast throttle so that the toast asserted next is the one this click
        // produces.
        quiet();
        // Saving with no wage typed in is refused on the device with 未填写工资, before any request is
        // made.
        create.findViewById(R.id.tv_save).performClick();
        assertEquals("未填写工资", ShadowToast.getTextOfLatestToast());
        // The clashing table must have the year and month the form uses. They are taken from the
        // current clock, and Calendar.MONTH is zero-based, so March gives 2 + 1 = 3.
        java.util.Calendar now = java.util.Calendar.getInstance();
        String year = String.valueOf(now.get(java.util.Calendar.YEAR));
        String month = String.valueOf(now.get(java.util.Calendar.MONTH) + 1);
        // A table for the same project and month is inserted straight into the backend after the
        // form opened. The form cannot know about it, so only the server's duplicate check can
        // refuse the save.
        AppDriver.server().state.insert("wageTables", "wl_id", State.row("pro_id", "101", "po_id", "301",
                "w_uid", "2", "w_year", year, "w_month", month, "w_state", "108", "w_intime", "2026/12/01 08:00:00"));
        price(create, "王芳", "100");
        quiet();
        create.findViewById(R.id.tv_save).performClick();
        AppDriver.settle();
        // The message is built from the same year and month strings, so it matches whatever the
        // current month is.
        assertEquals(year + "年" + month + "月的劳务费单已存在", ShadowToast.getTextOfLatestToast());
        // A refused save leaves the form open, so the typed wages are not lost.
        assertFalse(create.isFinishing());
    }

    @Test
    public void foremanEditsDraftWageTable() {
        MainActivity main = AppDriver.login("13800000002");
        Activity list = open(main, SimpleBackPage.WAGE_FOREMAN_MANAGER);
        // The draft row is picked by its 7100.00 total on the foreman's list.
        clickRow(list, "7100.00");
        Activity edit = AppDriver.next();
        // Settling lets the form load the draft's existing rows before their fields are read.
        AppDriver.settle();
        // The first worker's row comes back with 7100.00, so the edit form is filled from the
        // stored rows and not left blank.
        assertEquals("7100.00", ((EditText) row(edit, "王芳").findViewById(R.id.et_price)).getText().toString());
        // Only the second worker's wage changes, to 300; with the first at 7100 the rows should
        // add up to 7100 + 300 = 7400.
        price(edit, "赵磊", "300");
        // tv_save, not tv_save_apply, so the table should stay a draft.
        edit.findViewById(R.id.tv_save).performClick();
        AppDriver.settle();
        assertTrue(edit.isFinishing());
        // 5003 is the id of the seeded draft table that this test edited.
        Map<String, Object> draft = AppDriver.server().state.find("wageTables", "wl_id", "5003");
        // w_state stays 108 after a plain save.
        assertEquals("108", draft.get("w_state"));
        double sum = 0;
        // work_money is stored as a string in each wageRows row, so every value is parsed before
        // it is summed.
        for (Map<String, Object> r : AppDriver.server().state.where("wageRows", "wl_id", "5003")) {
            sum += Double.parseDouble((String) r.get("work_money"));
        }
        // Summing the rows, not reading a stored total, shows that the rows themselves were
        // rewritten; 0.001 absorbs double rounding.
        assertEquals(7400.0, sum, 0.001);
    }

    @Test
    public void workerChecksWages() throws Exception {
        // Logs in as the worker, user 3, who also owns the bank cards, cart and orders in the
        // tests below.
        MainActivity main = AppDriver.login("13800000003");
        Activity wages = open(main, SimpleBackPage.WAGE_QUERY_TAG);
        List<String> texts = AppDriver.texts(wages);
        assertTrue(texts.toString(), texts.contains("7000.00"));
        // The card number is shown masked: 6222020200112233445 has 19 digits, and keeping the
        // first four and last four with eleven asterisks between them gives 6222***********3445.
        assertTrue(texts.toString(), texts.contains("6222***********3445"));
    }


    // ------------------------------------------------------------ bank cards, wallet, CCB code

    @Test
    public void receivableAccountPicksAnotherCard() {
        MainActivity main = AppDriver.login("13800000003");
        Activity account = open(main, SimpleBackPage.RECEIVABLE_ACCOUNT);
        List<String> texts = AppDriver.texts(account);
        // The receivable-account page shows the full, unmasked number, unlike the card lists.
        assertTrue(texts.toString(), texts.contains("6222020200112233445"));
        // tv_change_bank opens a choice. The option labelled with select_my_bank_card is found by
        // its text and clicked after settling, so the choice is on screen.
        account.findViewById(R.id.tv_change_bank).performClick();
        AppDriver.settle();
        find(account, account.getString(R.string.select_my_bank_card)).performClick();
        AppDriver.settle();
        Activity select = AppDriver.next();
        // The selection list shows masked numbers, so the second card is picked by its masked
        // form.
        clickRow(select, "6217***********3446");
        // commit clicks the title bar's commit button, which saves the choice and closes the list.
        commit(select);
        assertTrue(select.isFinishing());
        // The backend already holds the new account when the list finishes, before the result
        // reaches the account page.
        Map<String, Object> chosen = AppDriver.server().state.find("receivableAccounts", "userId", "3");
        assertEquals("6217000010002233446", chosen.get("bankNo"));
        // The list's own result intent is passed to the account page, which then shows the full
        // number of the card that was picked.
        shadowOf(account).receiveResult(shadowOf(account).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(select).getResultIntent());
        AppDriver.settle();
        assertTrue(AppDriver.texts(account).contains("6217000010002233446"));
    }

    @Test
    public void addBankCardWithPhotoOcr() throws Exception {
        MainActivity main = AppDriver.login("13800000003");
        // The card page is opened through MyBankCardTabFragment.launch and not through open, so it
        // is settled for 300 ms here to let its tab pages load.
        MyBankCardTabFragment.launch(main);
        Activity cards = AppDriver.next();
        AppDriver.settle(300);
        // tv_add_card starts the add form for a result, which is handed back once the form closes.
        cards.findViewById(R.id.tv_add_card).performClick();
        AppDriver.settle();
        Activity add = AppDriver.next();
        // photo writes a real image file where the camera would, sets the number and bank, and
        // returns the camera result to the form.
        photo(add, "6228 4800 1234 5678 901", "中国农业银行");
        commit(add);
        assertTrue(add.isFinishing());
        shadowOf(cards).receiveResult(shadowOf(cards).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        AppDriver.settle();
        // The new card appears masked in the same 4 + 11 + 4 form: 6228480012345678901 becomes
        // 6228***********8901.
        assertTrue("my cards show the new card", AppDriver.texts(cards).contains("6228***********8901"));
        Map<String, Object> card = last("bankCards");
        // The stored number has no spaces, although the photo gave it in groups of four.
        assertEquals("6228480012345678901", card.get("bankNo"));
        // The stored card carries sysBankId 3 for the bank name that was passed to photo.
        assertEquals("3", card.get("sysBankId"));
    }

    @Test
    public void unbindBankCardFromItsDetail() {
        Activity detail = cardDetail();
        // The detail page shows the card's full number.
        assertTrue(AppDriver.texts(detail).contains("6222020200112233445"));
        ((View) detail.findViewById(R.id.iv_add).getParent()).performClick();
        AppDriver.settle();
        // The earlier click on the parent of iv_add brings up the 解除绑定 option, which find asserts
        // is visible before it clicks it.
        find(detail, "解除绑定").performClick();
        AppDriver.settle();
        assertTrue(detail.isFinishing());
        State state = AppDriver.server().state;
        // User 3 starts with two cards, as addBankCardChecks asserts, so exactly one is left after
        // the unbind.
        assertEquals(1, state.where("bankCards", "userId", "3").size());
        // Unbinding the card that is the receivable account also removes that account for the
        // user.
        assertNull("the receivable account went with the card", state.find("receivableAccounts", "userId", "3"));
    }

    /** A card already gone from the server cannot be unbound: the detail says so and stays open. */
    @Test
    public void unbindOfACardGoneFromTheServerKeepsTheDetail() {
        Activity detail = cardDetail();
        // The card is deleted from the live state table after the detail has loaded. The page
        // still shows it, but the server no longer has it.
        AppDriver.server().state.table("bankCards").removeIf(c -> "6222020200112233445".equals(c.get("bankNo")));
        ((View) detail.findViewById(R.id.iv_add).getParent()).performClick();
        AppDriver.settle();
        // toastAfter runs the click and returns the toast it raised. That toast must be the
        // server's 银行卡不存在 reply.
        assertEquals("银行卡不存在", AppDriver.toastAfter(() -> find(detail, "解除绑定").performClick()));
        // A failed unbind does not close the detail page.
        assertFalse(detail.isFinishing());
    }

    @Test
    public void addBankCardChecks() throws Exception {
        MainActivity main = AppDriver.login("13800000003");
        // The add form is opened directly as a SimpleBackPage, without going through the card
        // list.
        Activity add = open(main, SimpleBackPage.NEW_ADD_BANK_CARD);
        quiet();
        // Committing the empty form fails first on the missing bank, 开户行不能为空, before the number is
        // checked.
        commit(add);
        assertEquals("开户行不能为空", ShadowToast.getTextOfLatestToast());
        // The photo gives the number of a card user 3 already has, so the second commit is refused
        // as a duplicate.
        photo(add, "6222 0202 0011 2233 445", "中国工商银行");
        quiet();
        commit(add);
        assertEquals("该银行卡已添加", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // The refused duplicate adds no row, so user 3 still has two cards.
        assertEquals(2, AppDriver.server().state.where("bankCards", "userId", "3").size());
    }

    @Test
    public void bankCardOcrLicenceIsRefused() {
        shadowOf(AppDriver.app()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        // Robolectric's service controller runs the service's onCreate, so onBind is called on a
        // created instance.
        AuthService service = Robolectric.buildService(AuthService.class).create().get();
        AuthParameterMessage message = new AuthParameterMessage();
        message.sn = "SN-ANY";
        message.devcode = "DEV-ANY";
        message.server = "";
        // onBind returns the service's authBinder; getIDCardAuth is called with the licence fields
        // set above and returns a status code.
        int code = ((AuthService.authBinder) service.onBind(new Intent())).getIDCardAuth(message);
        // Any non-zero code counts as a refusal, and the code goes into the failure message to
        // help diagnosis.
        assertTrue("the licence check refuses: " + code, code != 0);
    }

    @Test
    public void myBankCardsAndIcbcAccount() {
        MainActivity main = AppDriver.login("13800000003");
        MyBankCardTabFragment.launch(main);
        Activity cards = AppDriver.next();
        AppDriver.settle(300);
        // Both of user 3's cards are listed in masked form.
        List<String> texts = AppDriver.texts(cards);
        assertTrue(texts.toString(), texts.contains("6222***********3445") && texts.contains("6217***********3446"));
        // tv_line_open starts the web page with startActivity and not for a result, so
        // getNextStartedActivity is used to read it.
        cards.findViewById(R.id.tv_line_open).performClick();
        Intent icbc = shadowOf(cards).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), icbc.getComponent().getClassName());
        // The url must contain the account path and the logged-in phone number as mobile; the
        // whole url is the failure message.
        assertTrue(icbc.getStringExtra("url"), icbc.getStringExtra("url").contains("api/icbc/account?")
                && icbc.getStringExtra("url").contains("mobile=13800000003"));
    }

    @Test
    public void eWalletOpensCcbDirectBank() {
        MainActivity main = AppDriver.login("13800000003");
        MyBankCardTabFragment.launch(main);
        Activity cards = AppDriver.next();
        AppDriver.settle(300);
        // The e-wallet tab is reached by clicking its label and then settling for 300 ms so its
        // page is shown.
        find(cards, cards.getString(R.string.my_bank_card_tab_e_wallet)).performClick();
        AppDriver.settle(300);
        cards.findViewById(R.id.iv_ccb).performClick();
        AppDriver.settle();
        Intent ccb = shadowOf(cards).getNextStartedActivity();
        // iv_ccb starts the bank's own activity, identified here by its class name.
        assertEquals(com.ccb.companybank.MainActivity.class.getName(), ccb.getComponent().getClassName());
        // The url passed to it carries a ccbParam query parameter.
        assertTrue(ccb.getStringExtra("url").contains("ccbParam="));
    }

    @Test
    public void ccbCodeIsEnteredOnce() {
        MainActivity main = AppDriver.login("13800000003");
        // The entry is looked up by id inside the view of the tab at index 4. A null result fails
        // the next assertion with a readable message.
        View entry = AppDriver.find(AppDriver.selectTab(main, 4).getView(), v -> v.getId() == R.id.siv_ccb_code);
        assertTrue("the me tab offers the CCB code", entry != null);
        entry.performClick();
        Activity page = AppDriver.next();
        ((EditText) page.findViewById(R.id.et_input)).setText("1234");
        // quiet before each asserted toast, because the first code and the later duplicate each
        // raise one.
        quiet();
        // 1234 is refused on format with 请输入正确的建行推荐码, and nothing is stored.
        page.findViewById(R.id.tv_ok).performClick();
        AppDriver.settle();
        assertEquals("请输入正确的建行推荐码", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.et_input)).setText("CCB20261208");
        page.findViewById(R.id.tv_ok).performClick();
        AppDriver.settle();
        // The accepted code is shown on the page and stored for user 3 in ccbCodes.
        assertTrue(AppDriver.texts(page).contains("CCB20261208"));
        assertEquals("CCB20261208", AppDriver.server().state.find("ccbCodes", "userId", "3").get("code"));
        // The page is reopened directly through CcbCodeFragment.lauch. Submitting a second code is
        // then refused because user 3 already has one.
        CcbCodeFragment.lauch(main, "");
        Activity again = AppDriver.next();
        ((EditText) again.findViewById(R.id.et_input)).setText("CCB99990000");
        quiet();
        again.findViewById(R.id.tv_ok).performClick();
        AppDriver.settle();
        assertEquals("已填写过建行推荐码", ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------ shop

    @Test
    public void shopByCategory() {
        MainActivity main = AppDriver.login("13800000003");
        Activity shop = open(main, SimpleBackPage.DISCOVER_SHOP);
        List<String> texts = AppDriver.texts(shop);
        // Both category labels appear in the shop's category bar.
        assertTrue(texts.toString(), texts.contains("劳保用品") && texts.contains("五金工具"));
        // The page whose argument id is 0 lists every category's goods, the helmet among them.
        assertTrue(texts.toString(), AppDriver.textsOf(page(shop, "0")).contains("安全帽"));
        ((View) find(shop, "五金工具").getParent()).performClick();
        AppDriver.settle(300);
        // After the 五金工具 label's parent is clicked, the page with id 2 lists that category's drill
        // but not the helmet, so category pages filter their goods.
        List<String> tools = AppDriver.textsOf(page(shop, "2"));
        assertTrue(tools.toString(), tools.contains("充电电钻") && !tools.contains("安全帽"));
    }

    /** Refreshed goods without an original price show none, not the one a recycled row showed. */
    @Test
    public void goodsWithoutOriginalPriceShowNone() {
        MainActivity main = AppDriver.login("13800000003");
        Activity shop = open(main, SimpleBackPage.DISCOVER_SHOP);
        // Before the refresh, the first rows show an original price in the 原价¥ form.
        assertTrue(AppDriver.textsOf(page(shop, "0")).contains("原价¥35.00"));
        // Inserting at index 0 puts the new goods first, in the row position that showed an
        // original price before, and its only spec has a blank originPrice.
        AppDriver.server().state.table("goods").add(0, State.row("goodId", "g9", "sortId", "1", "goodName", "反光背心",
                "sold", 0, "specs", java.util.Arrays.asList(State.row("specId", "s91", "spec", "均码", "price", 15.0, "originPrice", ""))));
        // refresh reloads the all-goods page from the backend, rebinding rows that already exist.
        shopPage(shop, "0").refresh();
        AppDriver.settle(300);
        View v = row(page(shop, "0"), "反光背心");
        // The new row's tv_old_price must be cleared to empty text and not keep the price from its
        // earlier binding.
        assertEquals("", ((TextView) v.findViewById(R.id.tv_old_price)).getText().toString());
    }

    @Test
    public void goodsDetailAddsToCart() {
        MainActivity main = AppDriver.login("13800000003");
        Activity shop = open(main, SimpleBackPage.DISCOVER_SHOP);
        goods(shop, "安全帽");
        Activity detail = AppDriver.next();
        List<String> texts = AppDriver.texts(detail);
        quiet();
        // Adding to the cart before a spec is chosen is refused with 请选择规格, and nothing is sent.
        detail.findViewById(R.id.tv_add_car).performClick();
        AppDriver.settle();
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        // Choosing the 红色 spec updates the shown price to ¥28.00.
        find(detail, "红色").performClick();
        assertTrue(AppDriver.texts(detail).contains("¥28.00"));
        detail.findViewById(R.id.tv_add_car).performClick();
        AppDriver.settle();
        // The new cart line is the last row of carts and holds spec s12 with count 1.
        Map<String, Object> line = last("carts");
        assertEquals("s12", line.get("specId"));
        assertEquals(1, ((Number) line.get("count")).intValue());
        // A second settle lets the shop page pick up the new cart size before its badge is read.
        AppDriver.settle();
        // The shop's cart badge tv_car_goods_num now reads 1.
        assertTrue(AppDriver.texts(shop).toString(), ((TextView) shop.findViewById(R.id.tv_car_goods_num)).getText().toString().equals("1"));
    }

    @Test
    public void goodsDetailSpecTappedAgainIsDeselected() {
        MainActivity main = AppDriver.login("13800000003");
        Activity shop = open(main, SimpleBackPage.DISCOVER_SHOP);
        goods(shop, "安全帽");
        Activity detail = AppDriver.next();
        quiet();
        // The cart size is taken before the taps so the test can prove that the refused add
        // created nothing.
        int carts = AppDriver.server().state.table("carts").size();
        find(detail, "红色").performClick();
        // A second tap on the chosen spec clears the choice, so the add below is refused as if no
        // spec was ever picked.
        find(detail, "红色").performClick();
        detail.findViewById(R.id.tv_add_car).performClick();
        AppDriver.settle();
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        assertEquals(carts, AppDriver.server().state.table("carts").size());
        find(detail, "红色").performClick();
        // A third tap selects the spec again, so the toggle works both ways.
        assertTrue(find(detail, "红色").isSelected());
    }

    @Test
    public void cartCountsAndDeletes() {
        MainActivity main = AppDriver.login("13800000003");
        State state = AppDriver.server().state;
        // A cart line of one pair of gloves is seeded before the shop opens, so the cart loads it.
        state.table("carts").add(State.row("userId", "3", "goodId", "g2", "specId", "s21", "count", 1));
        Activity shop = open(main, SimpleBackPage.DISCOVER_SHOP);
        // fl_shop_car opens the cart as a new activity.
        shop.findViewById(R.id.fl_shop_car).performClick();
        Activity cart = AppDriver.next();
        AppDriver.settle();
        View line = row(cart, "劳保手套");
        // iv_add raises the count on the server from 1 to 2 at once.
        line.findViewById(R.id.iv_add).performClick();
        AppDriver.settle();
        assertEquals(2, ((Number) state.find("carts", "goodId", "g2").get("count")).intValue());
        // Clicking the row selects it. Two pairs at 12.50 each give the 25.00 total, and
        // refreshedCartDropsTheOldSelection shows 12.50 for one.
        line.performClick();
        AppDriver.settle();
        assertTrue(AppDriver.texts(cart).contains(cart.getString(R.string.total_price, "25.00")));
        // The row is looked up again before each click, so the click goes to the view the list
        // shows now.
        row(cart, "劳保手套").findViewById(R.id.iv_sub).performClick();
        AppDriver.settle();
        assertEquals(1, ((Number) state.find("carts", "goodId", "g2").get("count")).intValue());
        // With the count at 1, another iv_sub does not go to 0; it opens a dialog, and its tv_ok
        // confirms removing the line.
        row(cart, "劳保手套").findViewById(R.id.iv_sub).performClick();
        AppDriver.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        AppDriver.settle();
        // User 3's cart is now empty on the server, and the row is gone from the screen.
        assertTrue(state.where("carts", "userId", "3").isEmpty());
        assertFalse(AppDriver.texts(cart).contains("劳保手套"));
    }

    /** A refreshed cart shows its rows unselected, so the total and the order take none of them. */
    @Test
    public void refreshedCartDropsTheOldSelection() {
        MainActivity main = AppDriver.login("13800000003");
        AppDriver.server().state.table("carts").add(State.row("userId", "3", "goodId", "g2", "specId", "s21", "count", 1));
        Activity shop = open(main, SimpleBackPage.DISCOVER_SHOP);
        shop.findViewById(R.id.fl_shop_car).performClick();
        Activity cart = AppDriver.next();
        AppDriver.settle();
        // Selecting the single line gives a total of 12.50.
        clickRow(cart, "劳保手套");
        assertTrue(AppDriver.texts(cart).contains(cart.getString(R.string.total_price, "12.50")));
        ((com.evvodex.project.fragment.ShoppingCartFragment) fragment(cart)).refresh();
        AppDriver.settle();
        // The fragment's refresh, just before, clears the selection: the 12.50 total is no longer
        // shown, and buying now is refused with 请至少选择一个商品.
        assertFalse(AppDriver.texts(cart).contains(cart.getString(R.string.total_price, "12.50")));
        assertEquals("请至少选择一个商品", AppDriver.toastAfter(() -> cart.findViewById(R.id.tv_buy_now).performClick()));
    }

    @Test
    public void confirmOrderFromCart() {
        MainActivity main = AppDriver.login("13800000003");
        State state = AppDriver.server().state;
        // Two red helmets (spec s12, ¥28.00 each) are seeded into the cart.
        state.table("carts").add(State.row("userId", "3", "goodId", "g1", "specId", "s12", "count", 2));
        Activity shop = open(main, SimpleBackPage.DISCOVER_SHOP);
        shop.findViewById(R.id.fl_shop_car).performClick();
        Activity cart = AppDriver.next();
        AppDriver.settle();
        // The line must be selected first, or tv_buy_now is refused as in
        // refreshedCartDropsTheOldSelection.
        clickRow(cart, "安全帽");
        cart.findViewById(R.id.tv_buy_now).performClick();
        Activity confirm = AppDriver.next();
        AppDriver.settle();
        List<String> texts = AppDriver.texts(confirm);
        // The confirmation page fills in user 3's seeded default address.
        assertTrue(texts.toString(), texts.contains("建国路88号滨江花园工地"));
        confirm.findViewById(R.id.tv_buy_now).performClick();
        AppDriver.settle();
        Map<String, Object> order = last("orders");
        // A new order has status 1. Its total is 2 × 28.00 = 56.00 for goods plus 8.0 freight,
        // which makes 64.00; the pay page shows that 8.0.
        assertEquals("1", order.get("status"));
        assertEquals("64.00", order.get("totalAmount"));
        // Ordering from the cart removes the ordered lines from the server cart.
        assertTrue(state.where("carts", "userId", "3").isEmpty());
        Activity pay = AppDriver.next();
        assertTrue(AppDriver.texts(pay).contains("8.0"));
    }

    @Test
    public void orderKeepsTheWholeDefaultAddress() {
        MainActivity main = AppDriver.login("13800000003");
        // A new default address is inserted whose text holds several space-separated parts.
        AppDriver.server().state.insert("addresses", "id", State.row("userId", "3", "name", "王芳", "mobile", "13800000003",
                "address", "上海市 市辖区 徐汇区 漕溪北路18号 3号楼", "isDefault", 1));
        // confirmPage orders two red helmets; buying then uses the default address just inserted.
        confirmPage(main).findViewById(R.id.tv_buy_now).performClick();
        AppDriver.settle();
        // customerAddress keeps the whole string, every part included, and the pay page shows it
        // too.
        assertEquals("上海市 市辖区 徐汇区 漕溪北路18号 3号楼", last("orders").get("customerAddress"));
        Activity pay = AppDriver.next();
        assertTrue(AppDriver.texts(pay).toString(), AppDriver.texts(pay).contains("上海市 市辖区 徐汇区 漕溪北路18号 3号楼"));
    }

    @Test
    public void newShippingAddressWithAreaPicker() {
        MainActivity main = AppDriver.login("13800000003");
        Activity confirm = confirmPage(main);
        // siv_shipping_address opens the address list for a result, and the result is handed back
        // at the end of the test.
        confirm.findViewById(R.id.siv_shipping_address).performClick();
        Activity addresses = AppDriver.next();
        AppDriver.settle();
        // The area row used here is inside the list's footer, the add-address row that footer
        // finds among the RecyclerView's children.
        pickArea(addresses, footer(addresses).findViewById(R.id.rl_area));
        // The footer is looked up again after the picker's result, and it shows the area joined
        // with single spaces.
        View foot = footer(addresses);
        assertTrue(AppDriver.textsOf(foot).toString(), AppDriver.textsOf(foot).contains("河北省 石家庄市 长安区"));
        ((EditText) foot.findViewById(R.id.et_name)).setText("李强");
        ((EditText) foot.findViewById(R.id.et_phone)).setText("13800000002");
        ((EditText) foot.findViewById(R.id.et_address)).setText("中山路1号");
        foot.performClick();
        commit(addresses);
        assertTrue(addresses.isFinishing());
        Map<String, Object> saved = last("addresses");
        // The saved address is the area, a space, then the street: 河北省 石家庄市 长安区 + " " + 中山路1号.
        assertEquals("河北省 石家庄市 长安区 中山路1号", saved.get("address"));
        // The address list's result intent goes back to the confirmation page, which then shows
        // the new contact's name.
        shadowOf(confirm).receiveResult(shadowOf(confirm).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        AppDriver.settle();
        assertTrue(AppDriver.texts(confirm).contains("李强"));
    }

    /**
     * The new-address form, which the order page opens while it has no address list yet, saves
     * the address, as default when its switch is on.
     */
    @Test
    public void newAddressFormIsSaved() {
        MainActivity main = AppDriver.login("13800000003");
        Bundle args = new Bundle();
        // what the order page sends while it has no address list: no list and no chosen row
        args.putInt("com.evvodex.project.INTENT_POSITION", -1);
        // With INTENT_POSITION at -1, the address page shows its standalone new-address form, so
        // rl_area and the fields are found on the activity itself.
        ViewUtil.showSimpleBack(main, SimpleBackPage.SELECT_ADDRESS, args);
        Activity addresses = AppDriver.next();
        pickArea(addresses, addresses.findViewById(R.id.rl_area));
        ((EditText) addresses.findViewById(R.id.et_name)).setText("李强");
        ((EditText) addresses.findViewById(R.id.et_phone)).setText("13800000002");
        ((EditText) addresses.findViewById(R.id.et_address)).setText("中山路1号");
        // switch_view turns the default flag on before the form is saved.
        addresses.findViewById(R.id.switch_view).performClick();
        commit(addresses);
        assertTrue(addresses.isFinishing());
        Map<String, Object> saved = last("addresses");
        assertEquals("河北省 石家庄市 长安区 中山路1号", saved.get("address"));
        // isDefault is stored as a number, so it is read through Number and compared with 1.
        assertEquals(1, ((Number) saved.get("isDefault")).intValue());
    }

    @Test
    public void payStaysUnpaid() {
        MainActivity main = AppDriver.login("13800000003");
        // unpaidOrder copies a seeded order into a new unpaid one made just now, so it is still
        // within its pay time.
        String no = unpaidOrder();
        MyOrderTabListFragment.launch(main);
        Activity orders = AppDriver.next();
        AppDriver.settle(300);
        // The pay-now button is searched only inside this order's row, so it cannot hit the button
        // of another listed order.
        find(row(orders, "订单号：" + no), orders.getString(R.string.money_pay_now)).performClick();
        Activity pay = AppDriver.next();
        AppDriver.settle();
        // Paying with the preselected method records payType 2 on the order.
        pay.findViewById(R.id.tv_pay).performClick();
        AppDriver.settle();
        Map<String, Object> order = AppDriver.server().state.find("orders", "outTradeNo", no);
        assertEquals("2", order.get("payType"));
        // WXAPIFactory reports that the WeChat app is not installed in this environment.
        assertFalse(WXAPIFactory.createWXAPI(pay, "YOUR_WECHAT_APP_ID").isWXAppInstalled());
        // rl_ali_pay switches the method before the second attempt.
        pay.findViewById(R.id.rl_ali_pay).performClick();
        quiet();
        pay.findViewById(R.id.tv_pay).performClick();
        AppDriver.settle(500);
        // The second attempt fails with 支付失败 and opens a result page that shows pay_fail.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        Activity result = AppDriver.next();
        assertTrue(AppDriver.texts(result).contains(result.getString(R.string.pay_fail)));
        // The order stays unpaid with status 1, while payType now reads 1 for the newly chosen
        // method.
        assertEquals("1", order.get("status"));
        assertEquals("1", order.get("payType"));
    }

    @Test
    public void ordersByStateCancelAndDelete() {
        MainActivity main = AppDriver.login("13800000003");
        confirmPage(main).findViewById(R.id.tv_buy_now).performClick();
        AppDriver.settle();
        // The order just placed is the last row, and its outTradeNo picks it out in the lists
        // below.
        String no = (String) last("orders").get("outTradeNo");
        MyOrderTabListFragment.launch(main);
        Activity orders = AppDriver.next();
        AppDriver.settle(300);
        ((View) find(orders, orders.getString(R.string.my_order_tab_will_pay)).getParent()).performClick();
        AppDriver.settle(300);
        // The will-pay tab was chosen by clicking its label's parent. Its page lists the new order
        // but not the seeded order that is waiting to be received.
        List<String> willPay = AppDriver.textsOf(orderPage(orders, MyOrderWillPayListFragment.class));
        assertTrue(willPay.toString(), willPay.contains("订单号：" + no) && !willPay.contains("订单号：20260410093000901"));
        // Cancelling from the row sets the server status to 6, and the all-orders page shows 已取消.
        find(row(orders, "订单号：" + no), orders.getString(R.string.money_cancel_order)).performClick();
        AppDriver.settle(300);
        Map<String, Object> order = AppDriver.server().state.find("orders", "outTradeNo", no);
        assertEquals("6", order.get("status"));
        List<String> all = AppDriver.textsOf(orderPage(orders, MyOrderAllListFragment.class));
        assertTrue(all.toString(), all.contains("已取消"));
        // The cancelled order's row is found again because the cancel changed its buttons.
        View cancelled = row(orders, "订单号：" + no);
        find(cancelled, orders.getString(R.string.money_delete_order)).performClick();
        AppDriver.settle(300);
        // Deleting removes the order row from the server altogether.
        assertNull(AppDriver.server().state.find("orders", "outTradeNo", no));
        ((View) find(orders, orders.getString(R.string.my_order_tab_will_recievd)).getParent()).performClick();
        AppDriver.settle(300);
        // The will-receive tab, chosen the same way, lists the seeded order the will-pay tab left
        // out.
        assertTrue(AppDriver.textsOf(orderPage(orders, MyOrderWillRecievdListFragment.class)).contains("订单号：20260410093000901"));
    }

    @Test
    public void freeFreightFrom99() {
        MainActivity main = AppDriver.login("13800000003");
        Activity shop = open(main, SimpleBackPage.DISCOVER_SHOP);
        goods(shop, "充电电钻");
        Activity detail = AppDriver.next();
        // The drill's 单电 spec is chosen, and buy now on the detail page goes straight to
        // confirmation without the cart.
        find(detail, "单电").performClick();
        detail.findViewById(R.id.tv_buy_now).performClick();
        Activity confirm = AppDriver.next();
        AppDriver.settle();
        confirm.findViewById(R.id.tv_buy_now).performClick();
        AppDriver.settle();
        // The freight field reads 包邮.
        assertEquals("包邮", ((TextView) confirm.findViewById(R.id.tv_freight)).getText().toString());
        Map<String, Object> order = last("orders");
        assertEquals("199.00", order.get("totalAmount"));
        // The 199.00 order is stored with sendPrice 0, unlike the 8.0 freight of the 64.00 helmet
        // order.
        assertEquals(0.0, ((Number) order.get("sendPrice")).doubleValue(), 0);
    }

    @Test
    public void orderRefusedWhenThePriceChanged() {
        MainActivity main = AppDriver.login("13800000003");
        Activity confirm = confirmPage(main);
        // The spec at index 1 of the helmet's specs is repriced to 30.0 on the server after the
        // confirm page has loaded, and the contact name is cleared.
        Map<String, Object> helmet = AppDriver.server().state.find("goods", "goodId", "g1");
        ((Map<String, Object>) ((List<?>) helmet.get("specs")).get(1)).put("price", 30.0);
        ((EditText) confirm.findViewById(R.id.et_name)).setText("");
        quiet();
        confirm.findViewById(R.id.tv_buy_now).performClick();
        // The empty name is caught on the device, 联系人不能为空, before the price is ever checked.
        assertEquals("联系人不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) confirm.findViewById(R.id.et_name)).setText("王芳");
        quiet();
        confirm.findViewById(R.id.tv_buy_now).performClick();
        AppDriver.settle();
        // With the name restored, the server compares the price the page sends with its new one
        // and refuses with 订单金额有误，请重新下单.
        assertEquals("订单金额有误，请重新下单", ShadowToast.getTextOfLatestToast());
        // No order is stored, so the table still holds only its one seeded order.
        assertEquals(1, AppDriver.server().state.table("orders").size());
    }

    @Test
    public void shippingAddressDefaultAndDelete() {
        MainActivity main = AppDriver.login("13800000003");
        // A second, non-default address is added for user 3 beside the seeded default with id
        // 7001.
        AppDriver.server().state.insert("addresses", "id", State.row("userId", "3", "name", "王芳", "mobile", "13800000003",
                "address", "上海市 市辖区 徐汇区 漕溪北路18号", "isDefault", 0));
        Activity confirm = confirmPage(main);
        confirm.findViewById(R.id.siv_shipping_address).performClick();
        Activity addresses = AppDriver.next();
        AppDriver.settle();
        View shanghai = row(addresses, "上海市 市辖区 徐汇区 漕溪北路18号");
        quiet();
        shanghai.findViewById(R.id.tv_set_default).performClick();
        AppDriver.settle();
        // Setting the new address as default replies 设置成功.
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        State state = AppDriver.server().state;
        // Only one default is kept: the new row becomes 1 and the former default 7001 drops to 0.
        assertEquals(1, ((Number) last("addresses").get("isDefault")).intValue());
        assertEquals(0, ((Number) state.find("addresses", "id", "7001").get("isDefault")).intValue());
        // The address 7001 is deleted from its row; it goes from the server and the screen, while
        // the other address stays.
        row(addresses, "北京市 市辖区 朝阳区 建国路88号滨江花园工地").findViewById(R.id.tv_delete).performClick();
        AppDriver.settle();
        assertNull(state.find("addresses", "id", "7001"));
        assertFalse(AppDriver.texts(addresses).contains("北京市 市辖区 朝阳区 建国路88号滨江花园工地"));
        assertTrue(AppDriver.texts(addresses).contains("上海市 市辖区 徐汇区 漕溪北路18号"));
    }

    @Test
    public void chosenAddressKeepsTheSpacesOfItsDetail() {
        MainActivity main = AppDriver.login("13800000003");
        // The street part contains an inner space, between the road and the house number.
        AppDriver.server().state.insert("addresses", "id", State.row("userId", "3", "name", "王芳", "mobile", "13800000003",
                "address", "上海市 市辖区 徐汇区 漕溪北路 18号", "isDefault", 0));
        Activity confirm = confirmPage(main);
        confirm.findViewById(R.id.siv_shipping_address).performClick();
        Activity addresses = AppDriver.next();
        AppDriver.settle();
        // Clicking the row chooses it, and commit returns it to the confirmation page as the
        // list's result.
        clickRow(addresses, "上海市 市辖区 徐汇区 漕溪北路 18号");
        commit(addresses);
        shadowOf(confirm).receiveResult(shadowOf(confirm).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        AppDriver.settle();
        confirm.findViewById(R.id.tv_buy_now).performClick();
        AppDriver.settle();
        // The stored customerAddress keeps the inner space exactly as it was entered.
        assertEquals("上海市 市辖区 徐汇区 漕溪北路 18号", last("orders").get("customerAddress"));
    }

    @Test
    public void orderDetailAndLatePay() {
        MainActivity main = AppDriver.login("13800000003");
        String no = unpaidOrder();
        // createdAt is moved back 3600000 ms, which is 60 × 60 × 1000, one hour. It is stored as a
        // double, as unpaidOrder writes it.
        AppDriver.server().state.find("orders", "outTradeNo", no).put("createdAt", (double) System.currentTimeMillis() - 3600000);
        MyOrderTabListFragment.launch(main);
        Activity orders = AppDriver.next();
        AppDriver.settle(300);
        clickRow(orders, "订单号：" + no);
        Activity detail = AppDriver.next();
        AppDriver.settle();
        List<String> texts = AppDriver.texts(detail);
        assertTrue(texts.toString(), texts.contains("待付款") && texts.contains("运费: \u00A58.0"));
        detail.findViewById(R.id.btn_pay).performClick();
        Activity pay = AppDriver.next();
        AppDriver.settle();
        quiet();
        pay.findViewById(R.id.tv_pay).performClick();
        AppDriver.settle();
        // Paying an order past its pay time is refused with 订单已超过支付时间.
        assertEquals("订单已超过支付时间", ShadowToast.getTextOfLatestToast());
        // Cancelling from the detail page closes it and sets the status to 6.
        detail.findViewById(R.id.btn_cancle_order).performClick();
        AppDriver.settle();
        assertTrue(detail.isFinishing());
        assertEquals("6", AppDriver.server().state.find("orders", "outTradeNo", no).get("status"));
    }

    /** Opens the confirmation of one 安全帽 (red, x2) from the goods page, as "buy now" does. */
    private static Activity confirmPage(Activity from) {
        Activity shop = open(from, SimpleBackPage.DISCOVER_SHOP);
        goods(shop, "安全帽");
        Activity detail = AppDriver.next();
        find(detail, "红色").performClick();
        // iv_add takes the chosen spec's quantity from one to two before buy now.
        detail.findViewById(R.id.iv_add).performClick();
        detail.findViewById(R.id.tv_buy_now).performClick();
        Activity confirm = AppDriver.next();
        // Settling lets the confirmation page load the user's address before callers click or read
        // it.
        AppDriver.settle();
        return confirm;
    }

    /** An unpaid order of user 3, made now through the backend. */
    private static String unpaidOrder() {
        // The number is a fixed prefix followed by a fresh state id, so every call gives a
        // distinct outTradeNo.
        String no = "20261201080000" + AppDriver.server().state.newId();
        Map<String, Object> seed = AppDriver.server().state.find("orders", "outTradeNo", "20260410093000901");
        // The copy keeps the seed's fields and their order, and the seed row itself is left
        // unchanged.
        Map<String, Object> order = new java.util.LinkedHashMap<>(seed);
        order.put("outTradeNo", no);
        order.put("status", "1");
        // createdAt is the current time as a double, so the order is still within its pay time.
        order.put("createdAt", (double) System.currentTimeMillis());
        // The order is added to the table directly, with no request through the app.
        AppDriver.server().state.table("orders").add(order);
        return no;
    }

    private static View orderPage(Activity orders, Class<?> cls) {
        // The tab pages are child fragments of the simple_back_page fragment. The class is
        // compared exactly, so a subclass does not match, and if none matches the test fails with
        // an AssertionError.
        for (android.support.v4.app.Fragment f : fragment(orders).getChildFragmentManager().getFragments()) {
            if (f.getClass() == cls) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + cls);
    }

    /** The detail page of user 3's card 6222***********3445, opened from the card list. */
    private static Activity cardDetail() {
        MainActivity main = AppDriver.login("13800000003");
        MyBankCardTabFragment.launch(main);
        Activity cards = AppDriver.next();
        AppDriver.settle(300);
        // User 3's first card is opened by its masked number from the card list.
        clickRow(cards, "6222***********3445");
        return AppDriver.next();
    }

    /** Chooses 河北省 石家庄市 长安区 in the area picker that the address page's area row opens. */
    private static void pickArea(Activity addresses, View areaRow) {
        areaRow.performClick();
        Activity area = AppDriver.next();
        AppDriver.settle();
        // Each level of the picker loads after the one above is clicked, so each click is followed
        // by a 600 ms settle before the next name is looked for.
        clickRow(area, "河北省");
        AppDriver.settle(600);
        clickRow(area, "石家庄市");
        AppDriver.settle(600);
        clickRow(area, "长安区");
        commit(area);
        // The picker's result is handed to the address page that started it, which then shows the
        // chosen area.
        shadowOf(addresses).receiveResult(shadowOf(addresses).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(area).getResultIntent());
        AppDriver.settle();
    }

    /** The add-address row at the end of the address list. */
    private static View footer(Activity addresses) {
        RecyclerView list = (RecyclerView) addresses.findViewById(R.id.recycleView);
        // Only the RecyclerView's attached children are searched, so the footer must be laid out
        // on screen to be found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.rl_area) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no add-address row");
    }

    // ------------------------------------------------------------ helpers

    /** The goods page of the shop for the category id (0: all). */
    private static View page(Activity shop, String sortId) {
        // Returns the root view of the fragment that shopPage finds.
        return shopPage(shop, sortId).getView();
    }

    /** The goods page fragment of the shop for the category id (0: all). */
    private static DiscoverShopFragment shopPage(Activity shop, String sortId) {
        // A goods page is told apart by the INTENT_ID argument it was created with, compared with
        // the given category id.
        for (android.support.v4.app.Fragment f : fragment(shop).getChildFragmentManager().getFragments()) {
            if (f instanceof DiscoverShopFragment && sortId.equals(f.getArguments().getString("com.evvodex.project.INTENT_ID"))) {
                return (DiscoverShopFragment) f;
            }
        }
        throw new AssertionError("no goods page " + sortId);
    }

    /** Clicks the goods in the shop's "all" page. */
    private static void goods(Activity shop, String name) {
        // Goods are always picked from the all-goods page, so any goods can be reached without
        // choosing a category first.
        row(page(shop, "0"), name).performClick();
        AppDriver.settle();
    }

    private static android.support.v4.app.Fragment fragment(Activity a) {
        // Every page opened through showSimpleBack holds its content fragment under the tag
        // simple_back_page.
        return ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("simple_back_page");
    }

    /** Takes the card photo in the add-card form; the OCR stand-in reads the number and bank given. */
    private static void photo(Activity add, String number, String bank) throws Exception {
        add.findViewById(R.id.rl_take_photo).performClick();
        // The form starts the camera for a result; the output file path it passes says where the
        // photo must be written.
        ShadowActivity.IntentForResult camera = shadowOf(add).getNextStartedActivityForResult();
        File photo = new File(camera.intent.getStringExtra(CameraActivity.KEY_OUTPUT_FILE_PATH));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            // A real 64×40 JPEG is written to that path, so the file the form reads back exists
            // and decodes.
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Number and bank are set on OCR before the camera result comes back, so they are in place
        // when the form handles it.
        OCR.setStubBankCard(number, bank);
        shadowOf(add).receiveResult(camera.intent, Activity.RESULT_OK, null);
        AppDriver.settle();
    }

    /** Lets the app's toast throttle (one message per 2 s of wall time) pass, so the next message shows. */
    private static void quiet() {
        // Settling first lets any pending toast be posted; the 2100 ms sleep then runs just past
        // the 2 s throttle on real time.
        AppDriver.settle();
        try {
            Thread.sleep(2100);
        } catch (InterruptedException e) {
            // An interrupted wait is turned into an unchecked exception and fails the test.
            throw new IllegalStateException(e);
        }
    }

    /** Clicks the title bar's commit button (layout_feedback_commit_tx). */
    private static void commit(Activity a) {
        ((View) a.findViewById(R.id.tv_commit).getParent()).performClick();
        // Settles so the commit's request and its finishing have run before the caller asserts.
        AppDriver.settle();
    }

    private static Activity open(Activity from, SimpleBackPage page) {
        // Shows the page through ViewUtil.showSimpleBack, returns the activity that started, and
        // waits 300 ms so its first load ends.
        ViewUtil.showSimpleBack(from, page);
        Activity a = AppDriver.next();
        AppDriver.settle(300);
        return a;
    }

    private static Map<String, Object> last(String table) {
        List<Map<String, Object>> rows = AppDriver.server().state.table(table);
        // Returns the last row; an empty table makes get throw IndexOutOfBoundsException.
        return rows.get(rows.size() - 1);
    }

    /** The visible TextView showing exactly this text. */
    private static TextView find(View root, String text) {
        TextView t = (TextView) AppDriver.find(root, text);
        // Fails with the text that was looked for when no visible view shows it.
        assertNotNull("no view shows " + text, t);
        return t;
    }

    private static TextView find(Activity a, String text) {
        // Searches the activity's whole window, dialogs and pop-ups excluded.
        return find(a.getWindow().getDecorView(), text);
    }

    /** The list row (a RecyclerView child) that shows the text. */
    private static View row(Activity a, String text) {
        return row(a.getWindow().getDecorView(), text);
    }

    /** The list row (a RecyclerView child) under root that shows the text. */
    private static View row(View root, String text) {
        View v = find(root, text);
        // Walks up from the matching TextView until its parent is a RecyclerView; the text must
        // sit inside a list row.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void clickRow(Activity a, String text) {
        // Settles after the click so whatever the row starts or loads has run.
        row(a, text).performClick();
        AppDriver.settle();
    }

    /** Types the wage of the worker shown by name in the wage table form. */
    private static void price(Activity a, String name, String money) {
        ((EditText) row(a, name).findViewById(R.id.et_price)).setText(money);
    }
}
