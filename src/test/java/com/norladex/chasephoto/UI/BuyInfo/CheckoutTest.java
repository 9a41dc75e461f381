/*
 * Drives the checkout screen end to end under Robolectric against a local ShopServer. Each test
 * logs a member in, makes two books, taps their buy buttons in PDFBrowserActivity and opens
 * BuyInfoActivity, then walks its sub-screens for addresses, coupons, codes and payment. Screens
 * are built through open, which passes the intent through a Parcel and records the controller in
 * screens. returnTo destroys the finished child and hands its parcelled result back to the parent.
 * Background replies are awaited with waitFor, which idles the main looper and polls for up to
 * fifteen seconds.
 */
package com.norladex.chasephoto.UI.BuyInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allpay.tw.mobilesdk.PaymentActivity;
import com.norladex.chasephoto.AppController;
import com.norladex.chasephoto.Enviroment.EditorEnviroment;
import com.norladex.chasephoto.GlobalUtil;
import com.norladex.chasephoto.Library.XMLConvert;
import com.norladex.chasephoto.R;
import com.norladex.chasephoto.Service.ChasePhotoUploadService;
import com.norladex.chasephoto.UI.BuyInfo.Object.PostingData;
import com.norladex.chasephoto.UI.Member.MemberTestBase;
import com.norladex.chasephoto.UI.PhotoBookBrowser.BrowserTestBooks;
import com.norladex.chasephoto.UI.PhotoBookBrowser.PDFBrowserActivity;
import com.norladex.chasephoto.UI.editor.ObjectType.db.PhotoBookDesc;
import com.norladex.chasephoto.network.ChasePhotoConnectUtil;
import com.norladex.chasephoto.network.Model.NewMemberModel;
import com.norladex.chasephoto.server.ShopServer;
import com.norladex.chasephoto.server.ShopState;


import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The checkout jobs, each started from my books' checkout button with a member logged in and two
 * five-piece boards (NT$1690 each at the server stand-in) in the cart.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    /**
     * Login of the member made in setUp; the serial tests give server serials to this address so
     * the member owns them.
     */
    static final String EMAIL = "buyer@example.com";

    /**
     * A new server for every test; setUp makes it the app's server setting and tearDown stops it
     * and clears that setting.
     */
    ShopServer server;
    ShopState.Member member;
    /**
     * The my-books screen opened by openCheckout. started and drainStarted read queued starts
     * through its shadow, so it must be set before either runs.
     */
    PDFBrowserActivity browser;
    /** The screens started, destroyed when they finish or at the end, as Android does. */
    final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        // The server setting is made before the member is added and logged in. The profile fields
        // below are set before logIn, and the address test expects the checkout's first address
        // row to be built from them.
        server = ShopServer.start().setAsServerSetting();
        member = server.addMember(EMAIL, "secret", "王小明");
        member.mobile = "0912345678";
        member.addrCity = "台北市中正區";
        member.addrRoad = "重慶南路";
        member.addrSection = "一";
        member.addrExt = "122號";
        member.addrFull = "台北市中正區重慶南路一段122號";
        MemberTestBase.logIn(member);
        // Selects the five-piece board product before any book is made; the summary test expects
        // NT$1690 per book for it.
        EditorEnviroment.getInstance().setCurrentProduct(1,
                PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBoard5Set.ordinal());
    }

    @After
    public void tearDown() {
        // Pending posted work runs first, then the screens are destroyed newest first, so a child
        // goes before the screen that started it.
        idle();
        for (int i = screens.size() - 1; i >= 0; i--)
            screens.get(i).pause().stop().destroy();
        server.stop();
        // Clears the setting, so the next test's setUp starts without one.
        ShopServer.clearServerSetting();
    }

    // ---- the jobs ----

    @Test
    public void summary_booksPricesAndTotals() throws Exception {
        BuyInfoActivity a = openCheckout();
        String titles = text(a, R.id.text);
        // Books are listed newest first, so 板B comes before 板A, one line each.
        assertTrue(titles, titles.startsWith("板B - ") && titles.contains("\n板A - "));
        assertEquals("$1690 x1\n$1690 x1", text(a, R.id.righttext));
        // Two books at 1690 each: 1690 + 1690 = 3380. With no discount the difference is 0 and the
        // total stays 3380.
        assertEquals("3380", text(a, R.id.pricevalue));
        assertEquals("0", text(a, R.id.diffvalue));
        assertEquals("3380", text(a, R.id.totalvalue));
    }

    @Test
    public void addresses_copyAddEditDeleteChoose() throws Exception {
        BuyInfoActivity a = openCheckout();
        // The first address comes from the profile set in setUp. It is stored with its area split
        // out as 中正區, and its right text is empty.
        assertEquals("寄送地址|王小明|台北市中正區重慶南路一段122號|", row(a, "寄送地址"));
        assertEquals("中正區", GlobalUtil.loadStoredPostData().get(0).addr_only_area);

        // clickRow returns the intent the checkout started for a result, which openFrom checks and
        // opens.
        Intent req = clickRow(a, "寄送地址");
        _Activity_postingsel list = openFrom(a, req, _Activity_postingsel.class);
        assertEquals(1, listView(list, R.id.address_list).getAdapter().getCount());

        // add: each missing field gives its message
        list.findViewById(R.id.clickable_layout).performClick();
        // The add button starts the input screen. Each confirm with a missing field keeps the
        // screen open and shows the message for the first missing field: name, then city, then
        // road.
        Intent addReq = started(_Activity_posting_input.class);
        _Activity_posting_input add = open(_Activity_posting_input.class, addReq);
        assertEquals("請輸入姓名", confirmFails(add));
        type(add, R.id.editText_MemberNameValue, "李大華");
        assertEquals("請選擇城市", confirmFails(add));
        ((Spinner) add.findViewById(R.id.MemberAddressCitySpinner)).setSelection(1); // 新北市, first area shown
        // With a name and a city given, the road is the next field that is missing.
        assertEquals("請輸入道路", confirmFails(add));
        type(add, R.id.editText_road, "中山路");
        type(add, R.id.editText_ext, "5號");
        add.findViewById(R.id.button_confirm).performClick();
        returnTo(list, addReq, add);
        // The new address is stored second. Its addr_city joins the city and the area with no
        // separator, and addr_full adds road and number, for example 新北市 + area + 中山路5號.
        PostingData added = GlobalUtil.loadStoredPostData().get(1);
        String area = add.getResources().getStringArray(XMLConvert.FindAreaArrayResourceFromCity("新北市"))[0];
        assertEquals("新北市" + area, added.addr_city);
        assertEquals("新北市" + area + "中山路5號", added.addr_full);

        // edit the new one: the company-invoice fields
        listRow(list, R.id.address_list, 1).findViewById(R.id.imageview_next).performClick();
        // imageview_next on row 1 opens the editor on the address just added, prefilled with its
        // full address.
        Intent editReq = started(_Activity_posting_input.class);
        _Activity_posting_input edit = open(_Activity_posting_input.class, editReq);
        assertEquals("新北市" + area + "中山路5號", text(edit, R.id.MemberAddressValue));
        // another city brings its own areas
        ((Spinner) edit.findViewById(R.id.MemberAddressCitySpinner)).setSelection(0);
        // Choosing city index 0 reloads the area spinner with 台北市's areas and selects the first of
        // them.
        assertEquals(edit.getResources().getStringArray(XMLConvert.FindAreaArrayResourceFromCity("台北市"))[0],
                ((Spinner) edit.findViewById(R.id.MemberAddressAreaSpinner)).getSelectedItem());
        edit.findViewById(R.id.checkBox_CompanyInvoice).performClick();
        // Ticking the company-invoice box shows the company columns that the next lines fill in.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.MemberCompanyCol).getVisibility());
        type(edit, R.id.editText_MemberCompanyNo, "12345675");
        type(edit, R.id.editText_MemberCompanyName, "大華有限公司");
        type(edit, R.id.editText_MemberCompanyAddr, "台北市信義區松仁路1號");
        edit.findViewById(R.id.button_confirm).performClick();
        returnTo(list, editReq, edit);
        // The edit replaces the entry in place, so there are still 2 addresses and the second now
        // carries the company number.
        assertEquals(2, GlobalUtil.loadStoredPostData().size());
        assertEquals("12345675", GlobalUtil.loadStoredPostData().get(1).company_id);

        // delete the first one through the edit menu
        shadowOf(list).clickMenuItem(R.id.menu_edit);
        // After the edit menu item, each row shows a delete icon. Deleting row 0 removes the
        // copied profile address and leaves 李大華's entry first.
        View first = listRow(list, R.id.address_list, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.imageview_del).getVisibility());
        first.findViewById(R.id.imageview_del).performClick();
        assertEquals(1, GlobalUtil.loadStoredPostData().size());
        assertEquals("李大華", GlobalUtil.loadStoredPostData().get(0).name);

        // choose it
        ListView lv = listView(list, R.id.address_list);
        // Tapping a row chooses it and finishes the list. The checkout's address row then shows
        // the recipient and the three invoice lines.
        lv.performItemClick(listRow(list, R.id.address_list, 0), 0, 0);
        returnTo(a, req, list);
        String shown = row(a, "寄送地址");
        assertTrue(shown, shown.contains("收件人：李大華"));
        assertTrue(shown, shown.contains("統一編號：12345675\n發票抬頭：大華有限公司\n發票地址：台北市信義區松仁路1號"));
    }

    @Test
    public void coupons_chooseChangesTotals() throws Exception {
        BuyInfoActivity a = openCheckout();
        // Before any choice the coupon row's right text reads 尚未選擇.
        assertEquals("選擇折價卷|||尚未選擇", row(a, "選擇折價卷"));
        Intent req = clickRow(a, "選擇折價卷");
        _Activity_CouponSel sel = openFrom(a, req, _Activity_CouponSel.class);
        ListView lv = listView(sel, R.id.list);
        // The server offers a new-member coupon worth 100, shown first.
        assertEquals("新會員折價券 折100元", ((TextView) listRow(sel, R.id.list, 0).findViewById(R.id.name)).getText().toString());
        lv.performItemClick(listRow(sel, R.id.list, 0), 0, 0);
        sel.onBackPressed();
        returnTo(a, req, sel);
        // The checkout recalculates in the background after the choice, so the test waits for the
        // discount: 3380 - 100 = 3280, and the row then reads 已選1張.
        waitFor(() -> "-100".equals(text(a, R.id.diffvalue)) ? true : null);
        assertEquals("3280", text(a, R.id.totalvalue));
        assertEquals("選擇折價卷|||已選1張", row(a, "選擇折價卷"));

        // opened again, the chosen coupon shows as chosen
        _Activity_CouponSel again = openFrom(a, clickRow(a, "選擇折價卷"), _Activity_CouponSel.class);
        // Reopened, the coupon screen ticks the earlier choice.
        assertTrue(((CheckBox) listRow(again, R.id.list, 0).findViewById(R.id.checkbox_enableCoupon)).isChecked());
    }

    @Test
    public void couponCodes_acceptRefuseRemove() throws Exception {
        BuyInfoActivity a = openCheckout();
        Intent req = clickRow(a, "輸入折扣代碼");
        _Activity_CouponStringInput in = openFrom(a, req, _Activity_CouponStringInput.class);
        RecyclerView rv = (RecyclerView) in.findViewById(R.id.paysel_ultimate_recycler_view);

        // spring200 is accepted and the list gains one row; the row is read only after layout
        // makes its holder.
        enterCode(in, "spring200");
        waitFor(() -> rv.getAdapter().getItemCount() == 1 ? true : null);
        layout(rv);
        assertEquals("春季優惠 折200元", ((TextView) rv.getChildAt(0).findViewById(R.id.tvSerial)).getText().toString());

        enterCode(in, "NOPE");
        // An unknown code brings a 訊息 dialog naming the code, and the list keeps its one entry.
        MaterialDialog refused = waitFor(() -> dialogTitled("訊息"));
        assertEquals("優惠代碼「NOPE」無效", refused.getContentView().getText().toString());
        assertEquals(1, rv.getAdapter().getItemCount());

        in.onBackPressed();
        returnTo(a, req, in);
        // The accepted code shows on line2 followed by a newline. The total is 3380 - 200 = 3180.
        assertEquals("輸入折扣代碼|春季優惠 折200元\n||", row(a, "輸入折扣代碼"));
        assertEquals("-200", text(a, R.id.diffvalue));
        assertEquals("3180", text(a, R.id.totalvalue));

        // removing it
        Intent req2 = clickRow(a, "輸入折扣代碼");
        _Activity_CouponStringInput in2 = openFrom(a, req2, _Activity_CouponStringInput.class);
        RecyclerView rv2 = (RecyclerView) in2.findViewById(R.id.paysel_ultimate_recycler_view);
        layout(rv2);
        System.setProperty("chasephoto.server", "http://shop.invalid"); // a code that is never sent
        // With the server setting pointing at an unreachable host, entering a code ends in the
        // connection-error dialog. The real server setting is restored before the remove step.
        enterCode(in2, "WELCOME500");
        waitFor(() -> "無法連線至伺服器".equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()) ? true : null);
        server.setAsServerSetting();
        // iv_check on the remaining row removes the code; once the list is empty, going back sets
        // the discount to 0 again.
        rv2.getChildAt(0).findViewById(R.id.iv_check).performClick();
        waitFor(() -> rv2.getAdapter().getItemCount() == 0 ? true : null);
        in2.onBackPressed();
        returnTo(a, req2, in2);
        assertEquals("0", text(a, R.id.diffvalue));
    }

    @Test
    public void payType_methodsAndSerialsThatLockThem() throws Exception {
        // Two serials of product 6 belong to the member. They follow the three methods and a
        // header row, so they sit at rows 4 and 5.
        server.addSerial(EMAIL, 6, "PB5-0001");
        server.addSerial(EMAIL, 6, "PB5-0002");
        BuyInfoActivity a = openCheckout();
        Intent req = clickRow(a, "付款方式");
        _Activity_paysel p = openFrom(a, req, _Activity_paysel.class);
        RecyclerView rv = (RecyclerView) p.findViewById(R.id.paysel_ultimate_recycler_view);
        layout(rv);
        // Six rows: card, ATM and convenience store, the serial header, then the two serials.
        assertEquals(6, rv.getAdapter().getItemCount());
        assertEquals("信用卡", rowText(rv, 0));
        assertEquals("ATM轉帳", rowText(rv, 1));
        assertEquals("超商付款", rowText(rv, 2));
        assertTrue(rowText(rv, 3).startsWith("您擁有的"));
        // Confirm stays disabled until a method or a serial is chosen.
        assertFalse(p.findViewById(R.id.btnConfirm).isEnabled());

        clickRv(rv, 1);                 // ATM
        assertTrue(p.findViewById(R.id.btnConfirm).isEnabled());
        clickRv(rv, 4);                 // one serial: ATM stays
        // One serial covers only one of the two books, so the ATM choice is kept for the other.
        assertTrue(((_Activity_paysel.PayMethod) p.dsPaySelRVEntity.get(1).item).marked);
        clickRv(rv, 5);                 // both books covered: the methods are unmarked and locked
        // Two serials cover both books, so the chosen method is unmarked and a later tap on row 2
        // marks nothing. Confirm stays enabled because the serials alone pay.
        assertFalse(((_Activity_paysel.PayMethod) p.dsPaySelRVEntity.get(1).item).marked);
        clickRv(rv, 2);
        assertFalse(((_Activity_paysel.PayMethod) p.dsPaySelRVEntity.get(2).item).marked);
        assertTrue(p.findViewById(R.id.btnConfirm).isEnabled());

        p.findViewById(R.id.btnConfirm).performClick();
        returnTo(a, req, p);
        // The serials cover 2 × 1690 = 3380, so the difference is -3380 and the total 0. The
        // payment row lists 金鑰序號 and both serials, one per line.
        waitFor(() -> "-3380".equals(text(a, R.id.diffvalue)) ? true : null);
        assertEquals("0", text(a, R.id.totalvalue));
        String shown = row(a, "付款方式");
        assertTrue(shown, shown.startsWith("付款方式|金鑰序號\n") && shown.contains("PB5-0001\nPB5-0002"));
    }

    @Test
    public void confirm_opensWhatIsMissingThenStoresBothOrders() throws Exception {
        // With the profile address blanked, the first confirm opens the address list instead of
        // ordering.
        member.addrCity = "";
        member.addrFull = "";
        member.addrRoad = "";
        member.addrSection = "";
        member.addrExt = "";
        // One serial, so one book is paid by serial and the other needs a method.
        server.addSerial(EMAIL, 6, "PB5-0001");
        BuyInfoActivity a = openCheckout();

        // no address: the address list opens
        Intent toList = clickConfirm(a);
        assertEquals(_Activity_postingsel.class.getName(), toList.getComponent().getClassName());
        _Activity_postingsel list = open(_Activity_postingsel.class, toList);
        // The only row is the blank profile address; it is edited to a city and road, then chosen.
        listRow(list, R.id.address_list, 0).findViewById(R.id.imageview_next).performClick();
        Intent editReq = started(_Activity_posting_input.class);
        _Activity_posting_input edit = open(_Activity_posting_input.class, editReq);
        ((Spinner) edit.findViewById(R.id.MemberAddressCitySpinner)).setSelection(0);
        type(edit, R.id.editText_road, "重慶南路一段122號");
        edit.findViewById(R.id.button_confirm).performClick();
        returnTo(list, editReq, edit);
        listView(list, R.id.address_list).performItemClick(listRow(list, R.id.address_list, 0), 0, 0);
        returnTo(a, toList, list);

        // no pay type: the payment screen opens; one serial and ATM for the other book
        Intent toPay = clickConfirm(a);
        // A pay type is the next missing piece. ATM (row 1) plus the one serial (row 4) leave one
        // book to pay, so the difference becomes -1690.
        _Activity_paysel p = open(_Activity_paysel.class, toPay);
        RecyclerView rv = (RecyclerView) p.findViewById(R.id.paysel_ultimate_recycler_view);
        layout(rv);
        clickRv(rv, 1);
        clickRv(rv, 4);
        p.findViewById(R.id.btnConfirm).performClick();
        returnTo(a, toPay, p);
        waitFor(() -> "-1690".equals(text(a, R.id.diffvalue)) ? true : null);

        // With nothing missing, confirm starts no screen and asks 再次確認是否購買 instead.
        assertNull(clickConfirm(a));
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("再次確認是否購買", ask.getTitleView().getText().toString());
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        // Accepting sends two orders, one paid by the serial and one by ATM.
        waitFor(() -> server.orders().size() == 2 ? true : null);
        ShopState.Order serial = server.orders().get(0), paid = server.orders().get(1);
        if (!"4".equals(serial.payMethod)) { // both orders are sent at once
            serial = paid;
            paid = server.orders().get(0);
        }
        // The serial order has payMethod 4 and only PB5-0001. The ATM order has payMethod 1 and
        // 1690 for the other book, with the member's name and the edited address.
        assertEquals("4", serial.payMethod);
        assertEquals(java.util.Collections.singletonList("PB5-0001"), serial.serials);
        assertEquals("1", paid.payMethod);
        assertEquals(1690, paid.amount);
        assertEquals("王小明", paid.fields.get("C_NA"));
        assertTrue(paid.fields.get("C_ADDR_FULL"), paid.fields.get("C_ADDR_FULL").endsWith("重慶南路一段122號"));
    }

    @Test
    public void atmOrCvs_registeredAddressThenMessageThenUploadFromMyBooks() throws Exception {
        // a member registered through the app's register call, with the form's city###area
        NewMemberModel form = new NewMemberModel();
        form.w_c_email = "new@example.com";
        form.w_c_pw = "secret2";
        form.w_c_na = "陳美美";
        form.w_c_tel_mobil = "0922333444";
        form.addr_onlycity = "新北市";
        form.addr_onlyarea = "板橋區";
        form.w_c_addr_city = "新北市###板橋區";
        form.w_c_addr_road = "文化路";
        form.w_c_addr_ext = "1號";
        form.w_c_addr_full = "新北市板橋區文化路1號";
        ChasePhotoConnectUtil.RegisterNewMember(form);
        // Waits until the server holds the new member, then logs in as that member.
        MemberTestBase.logIn(waitFor(() -> server.member("new@example.com")));

        BuyInfoActivity a = openCheckout();
        choosePay(a, 2);                // 超商付款
        confirmOrder(a);
        // For a convenience-store order the answer is a 交易訊息 dialog with the order number and a
        // pay-by notice. The order carries the city and the area as separate fields.
        MaterialDialog done = waitFor(() -> dialogTitled("交易訊息"));
        String msg = done.getContentView().getText().toString();
        assertTrue(msg, msg.startsWith("訂單編號：" + server.orders().get(0).orderNo + "\n請於"));
        assertEquals("2", server.orders().get(0).payMethod);
        assertEquals("新北市", server.orders().get(0).fields.get("ORDER_ADDR_ONLY_CITY"));
        assertEquals("板橋區", server.orders().get(0).fields.get("ORDER_ADDR_ONLY_AREA"));
        // Closing the message finishes the checkout with the completion result.
        done.getActionButton(DialogAction.POSITIVE).performClick();
        assertUploadStarts(a);
    }

    @Test
    public void card_unpaidStaysThenPaidUploads() throws Exception {
        BuyInfoActivity a = openCheckout();
        choosePay(a, 0);                // 信用卡

        // the payment page answers unpaid: the check says so and the user stays
        confirmOrder(a);
        // A card order starts PaymentActivity, and returning from it makes the checkout ask the
        // server about the trade.
        Intent pay = started(PaymentActivity.class);
        returnTo(a, pay, open(PaymentActivity.class, pay));
        MaterialDialog unpaid = waitFor(() -> dialogTitled("交易訊息"));
        // The unpaid answer names the first order's number, and closing it leaves the checkout
        // open.
        assertEquals("尚未收到本筆交易的付款，訂單編號：" + server.orders().get(0).orderNo,
                unpaid.getContentView().getText().toString());
        unpaid.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(a.isFinishing());

        // confirmed again; this time the test marks the trade paid before the page returns
        confirmOrder(a);
        Intent pay2 = started(PaymentActivity.class);
        // The second confirm makes a second order; its merchant trade is marked paid before the
        // page returns, so the check answers paid.
        assertTrue(server.markTradePaid(server.orders().get(1).merchantTradeNo));
        returnTo(a, pay2, open(PaymentActivity.class, pay2));
        // The earlier unpaid dialog can still be in the shown list, so only a different 交易訊息
        // dialog counts.
        MaterialDialog paid = waitFor(() -> dialogTitled("交易訊息") != unpaid ? dialogTitled("交易訊息") : null);
        assertEquals("付款完成，訂單編號：" + server.orders().get(1).orderNo, paid.getContentView().getText().toString());
        paid.getActionButton(DialogAction.POSITIVE).performClick();
        assertUploadStarts(a);
    }

    // ---- from my books to the checkout ----

    BuyInfoActivity openCheckout() throws Exception {
        // Makes two books, opens my books, taps each book's buy button and then go-buy. The
        // checkout is the BuyInfoActivity started for a result.
        BrowserTestBooks.make("板A");
        BrowserTestBooks.make("板B");
        browser = open(PDFBrowserActivity.class, new Intent(AppController.context, PDFBrowserActivity.class));
        RecyclerView books = (RecyclerView) browser.findViewById(R.id.recyclerview);
        layout(books);
        // Layout comes first, because findViewHolderForAdapterPosition finds no holders in an
        // unlaid-out RecyclerView.
        books.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnbuyAdd).performClick();
        books.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnbuyAdd).performClick();
        drainStarted(); // the editor's done button opened my books
        browser.findViewById(R.id.btnGoBuy).performClick();
        Intent buy = started(BuyInfoActivity.class);
        return open(BuyInfoActivity.class, buy);
    }

    // ---- helpers ----

    void assertUploadStarts(BuyInfoActivity a) {
        // A finished checkout returns RESCODE_BUY_ORDER_COMPLETE. Handing that result to my books
        // must start ChasePhotoUploadService.
        assertTrue(a.isFinishing());
        assertEquals(PDFBrowserActivity.RESCODE_BUY_ORDER_COMPLETE, shadowOf(a).getResultCode());
        shadowOf(browser).receiveResult(new Intent(a, BuyInfoActivity.class), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(service);
        assertEquals(ChasePhotoUploadService.class.getName(), service.getComponent().getClassName());
    }

    void choosePay(BuyInfoActivity a, int method) {
        Intent req = clickRow(a, "付款方式");
        _Activity_paysel p = open(_Activity_paysel.class, req);
        RecyclerView rv = (RecyclerView) p.findViewById(R.id.paysel_ultimate_recycler_view);
        layout(rv);
        clickRv(rv, method);
        p.findViewById(R.id.btnConfirm).performClick();
        // The old mPostOrderInfoRM is kept, so the wait ends only after the checkout replaces it
        // following the choice.
        Object before = a.mPostOrderInfoRM;
        returnTo(a, req, p);
        waitFor(() -> a.mPostOrderInfoRM != before ? true : null);
        // The confirm button reads 確認訂購 once a pay type is set.
        assertEquals("確認訂購", text(a, R.id.button_confirmbuy));
    }

    void confirmOrder(BuyInfoActivity a) {
        // Taps confirm and accepts the confirmation dialog. It expects nothing to be missing, so
        // no other screen opens first.
        a.findViewById(R.id.button_confirmbuy).performClick();
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        ask.getActionButton(DialogAction.POSITIVE).performClick();
    }

    Intent clickConfirm(BuyInfoActivity a) {
        // Earlier queued starts are dropped first, so the result reflects only this tap. Null
        // means the tap started no screen.
        drainStarted();
        a.findViewById(R.id.button_confirmbuy).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        return r == null ? null : r.intent;
    }

    static void assertNull(Object o) {
        org.junit.Assert.assertNull(o);
    }

    /** The showing dialog with this title (other screens' dialogs may come later). */
    static MaterialDialog dialogTitled(String title) {
        // Searches newest first among showing dialogs only. It returns null when none matches, so
        // waitFor keeps polling.
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i) instanceof MaterialDialog && shown.get(i).isShowing()
                    && ((MaterialDialog) shown.get(i)).getTitleView().getText().toString().equals(title))
                return (MaterialDialog) shown.get(i);
        return null;
    }

    /** The next screen of this class started for a result (others are skipped). */
    Intent started(Class<?> cls) {
        // Takes queued starts one by one and drops those for other classes. With no match yet it
        // returns null and waitFor retries until its deadline.
        return waitFor(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult r;
            while ((r = shadowOf(browser).getNextStartedActivityForResult()) != null)
                if (r.intent.getComponent().getClassName().equals(cls.getName()))
                    return r.intent;
            return null;
        });
    }

    void drainStarted() {
        // Discards every queued start for a result, so a following started or clickConfirm sees
        // only later starts.
        while (shadowOf(browser).getNextStartedActivityForResult() != null)
            ;
    }

    static void enterCode(_Activity_CouponStringInput in, String code) {
        // Opens the 請輸入優惠代碼 input dialog, types the code and presses the positive button. The
        // answer comes back in the background, so callers wait for it.
        in.findViewById(R.id.button_add).performClick();
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("請輸入優惠代碼", d.getTitleView().getText().toString());
        d.getInputEditText().setText(code);
        d.getActionButton(DialogAction.POSITIVE).performClick();
    }

    static String confirmFails(_Activity_posting_input f) {
        // Asserts the screen did not finish, then returns the message of the newest AlertDialog,
        // which is the validation message.
        f.findViewById(R.id.button_confirm).performClick();
        assertFalse(f.isFinishing());
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(d).getMessage().toString();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static ListView listView(Activity a, int id) {
        return (ListView) a.findViewById(id);
    }

    static View listRow(Activity a, int listId, int i) {
        ListView lv = listView(a, listId);
        // Asks the adapter for a new row view, with convertView null, instead of a laid-out child,
        // so rows are read without layout.
        return lv.getAdapter().getView(i, null, lv);
    }

    /** The checkout row with this title, as "title|line2|line3|right text" (hidden lines empty). */
    static String row(BuyInfoActivity a, String title) {
        // Skips header views and returns null when no row title matches. For example, the coupon
        // row gives "選擇折價卷|||尚未選擇".
        ListView lv = listView(a, R.id.main_inv_list);
        for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount(); i++) {
            View v = lv.getAdapter().getView(i, null, lv);
            if (title.equals(((TextView) v.findViewById(R.id.text)).getText().toString()))
                return title + "|" + shown(v, R.id.line2) + "|" + shown(v, R.id.line3) + "|" + shown(v, R.id.count);
        }
        return null;
    }

    static String shown(View row, int id) {
        TextView t = (TextView) row.findViewById(id);
        // A hidden line counts as empty text, so rows compare the same whatever text a hidden view
        // keeps.
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
    }

    Intent clickRow(BuyInfoActivity a, String title) {
        ListView lv = listView(a, R.id.main_inv_list);
        // Drains earlier starts, then clicks the matching row and returns the intent it started
        // for a result. It throws AssertionError when no title matches.
        for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount(); i++) {
            View v = lv.getAdapter().getView(i, null, lv);
            if (title.equals(((TextView) v.findViewById(R.id.text)).getText().toString())) {
                drainStarted();
                lv.performItemClick(v, i, i);
                return shadowOf(a).getNextStartedActivityForResult().intent;
            }
        }
        throw new AssertionError("no row " + title);
    }

    <T extends Activity> T openFrom(Activity parent, Intent req, Class<T> cls) {
        // Checks that the request targets the expected class before building the screen.
        assertEquals(cls.getName(), req.getComponent().getClassName());
        return open(cls, req);
    }

    /** Starts the screen as Android does: the intent crosses a Parcel. */
    <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup runs the activity to resumed. The controller is kept so that returnTo or tearDown
        // can destroy it, and idle runs the work the start posted.
        ActivityController<T> c = Robolectric.buildActivity(cls, parceled(intent)).setup();
        screens.add(c);
        idle();
        return c.get();
    }

    /** Hands the finished child's result (through a Parcel) to the parent. */
    void returnTo(Activity parent, Intent request, Activity child) {
        // The child must have finished itself. Its controller is destroyed and removed before the
        // result reaches the parent. The result intent is parcelled like the request, and a null
        // one stays null.
        assertTrue(child.isFinishing());
        for (ActivityController<?> c : screens)
            if (c.get() == child) {
                c.pause().stop().destroy();
                screens.remove(c);
                break;
            }
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), parceled(shadowOf(child).getResultIntent()));
        idle();
    }

    static Intent parceled(Intent in) {
        if (in == null)
            return null;
        Parcel p = Parcel.obtain();
        // Writes the intent, then rewinds to position 0 before reading, or createFromParcel would
        // read from the end. The test's class loader is set so that app Parcelable extras can be
        // read back.
        in.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent out = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        out.setExtrasClassLoader(CheckoutTest.class.getClassLoader());
        return out;
    }

    static String rowText(RecyclerView rv, int i) {
        // Serial rows have tvSerial, while the other rows have only title_urv; the text comes from
        // whichever one the row has.
        return ((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvSerial) != null
                ? (TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvSerial)
                : (TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.title_urv)).getText().toString();
    }

    static void clickRv(RecyclerView rv, int i) {
        // Lays out again after each click, so the holders match the changed adapter.
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
        layout(rv);
    }

    static void layout(View v) {
        // An exact 1080×1800 size; rows below that height get no holder.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1800);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs posted work until the value is there (background jobs run on their own threads). */
    static <T> T waitFor(Supplier<T> s) {
        // Deadline of 15 s. Each pass idles the main looper, polls, then sleeps 20 ms, and null
        // means not ready yet. The timeout throws AssertionError and fails the test.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            T v = s.get();
            if (v != null)
                return v;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
