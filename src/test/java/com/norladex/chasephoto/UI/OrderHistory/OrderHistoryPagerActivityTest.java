/*
 * Drives the order-history screen under Robolectric against a local ShopServer. Orders are seeded
 * into the server's state, a member is logged in, the activity is built, and the rows of its two
 * RecyclerView pages are read once the network replies arrive. Replies land off the main thread,
 * so each test polls with waitFor and re-lays out the lists on every poll; a RecyclerView binds no
 * holders until it has been measured and laid out. The helpers list, text, texts and layout find a
 * page fragment's list, read one row's field, flatten a row's texts in order, and force a
 * fixed-size layout.
 */
package com.norladex.chasephoto.UI.OrderHistory;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norladex.chasephoto.R;
import com.norladex.chasephoto.UI.Member.MemberTestBase;
import com.norladex.chasephoto.server.ShopServer;
import com.norladex.chasephoto.server.ShopState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** Job 5: the member's unpaid and closed orders from the server, the empty view, the network-failure view. */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryPagerActivityTest extends MemberTestBase {

    /** Puts an order of one line into the stand-in's records. */
    void addOrder(ShopState.Member m, String no, String payStatus, String flag) throws Exception {
        // Every seeded order carries a single item, quantity 2 at price 500. Only payStatus and
        // flag vary: the tests expect "0"/"0" under the unpaid page and "1"/"1" under the closed
        // page.
        ShopState.Order o = new ShopState.Order();
        o.orderNo = no;
        o.w_c_id = m.w_c_id;
        o.c_no = m.c_no;
        o.payMethod = "1";
        o.payStatus = payStatus;
        o.flag = flag;
        o.dateTime = "2024-05-01 10:20:30";
        o.mailDate = "2024-05-03";
        // The <BR> in payInfo is expected back as a newline in the row's OrderPayMsg field, as the
        // unpaid-page assertion shows.
        o.payInfo = "轉帳帳號<BR>12345678";
        ShopState.Item it = new ShopState.Item();
        it.model = "PB20";
        it.title = "相片書";
        it.quantity = 2;
        it.price = 500;
        o.items.add(it);
        server.addOrder(o);
    }

    /**
     * Each call builds and sets up a fresh activity, so a test can open the screen twice, as the
     * failure test does after stopping the server.
     */
    OrderHistoryPagerActivity open() {
        return keep(Robolectric.buildActivity(OrderHistoryPagerActivity.class).setup()).get();
    }

    /**
     * Takes the first fragment of the requested class that the activity's fragment manager holds.
     * It throws AssertionError so that a missing page fails the test with the page's class name.
     */
    static RecyclerView list(OrderHistoryPagerActivity a, Class<? extends Fragment> page) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (page.isInstance(f))
                return (RecyclerView) f.getView().findViewById(R.id.ultimate_recycler_view);
        throw new AssertionError("no page " + page.getSimpleName());
    }

    static String text(RecyclerView rv, int row, int id) {
        // Returns null instead of failing when the row has no holder yet, because it is unbound or
        // not laid out. It also returns null when the id is not a TextView, so waitFor conditions
        // can poll it safely.
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(row);
        if (h == null)
            return null;
        View v = h.itemView.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    /** The texts shown in a view, in order. */
    static String texts(View v) {
        java.util.List<String> out = new java.util.ArrayList<>();
        collect(v, out);
        return out.toString();
    }

    /**
     * Walks the tree depth-first, parent before children, so texts lists a row's labels in layout
     * order. For example, the failure row gives [message, button label].
     */
    static void collect(View v, java.util.List<String> out) {
        if (v instanceof TextView)
            out.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
    }

    /**
     * Uses an exact 1080x1800 measure and layout. Without it the list stays unmeasured in a
     * Robolectric test and findViewHolderForAdapterPosition returns null.
     */
    static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1800);
    }

    @Test
    public void showsUnpaidAndClosedOrders() throws Exception {
        ShopState.Member m = server.addMember("member@example.com", "secret1", "王小明");
        addOrder(m, "OD0001", "0", "0");
        addOrder(m, "OD0002", "1", "1");
        logIn(m);
        OrderHistoryPagerActivity a = open();
        idle();
        final RecyclerView notPay = list(a, HistoryNotPayFragment.class);
        final RecyclerView closed = list(a, HistoryClosePayFragment.class);
        // Both lists are laid out again on each poll because their adapters fill only after the
        // asynchronous reply. The closed page is only checked for a bound product name.
        waitFor(() -> {
            layout(notPay);
            layout(closed);
            return "OD0001".equals(text(notPay, 0, R.id.OrderNo)) && text(closed, 0, R.id.OrderHistoryProductName) != null;
        });

        // One row per page: the paid, closed order did not land in the unpaid list.
        assertEquals(1, notPay.getAdapter().getItemCount());
        assertEquals("未付款", text(notPay, 0, R.id.OrderPaystatus));
        // Only the date part of dateTime is shown, and payMethod "1" is rendered as the WebATM
        // label.
        assertEquals("2024-05-01", text(notPay, 0, R.id.OrderBuydate));
        assertEquals("WEBATM線上付款", text(notPay, 0, R.id.OrderPaymethod));
        assertEquals("未處理", text(notPay, 0, R.id.OrderProcessstatus));
        assertEquals("轉帳帳號\n12345678", text(notPay, 0, R.id.OrderPayMsg));
        // An item line is title, "x", quantity, followed by a trailing newline.
        assertEquals("相片書x2\n", text(notPay, 0, R.id.OrderInvlist));

        assertEquals(1, closed.getAdapter().getItemCount());
        assertEquals("相片書", text(closed, 0, R.id.OrderHistoryProductName));
        assertEquals("2024-05-01", text(closed, 0, R.id.OrderHistoryDate));
        assertEquals("2", text(closed, 0, R.id.OrderHistoryQty));
        assertEquals("2024-05-03", text(closed, 0, R.id.OrderHistoryMaildate));
        assertEquals("出貨中", text(closed, 0, R.id.OrderHistoryStatus));
    }

    @Test
    public void emptyAndNetworkFailureViews() throws Exception {
        logIn(server.addMember("member@example.com", "secret1", "王小明"));
        OrderHistoryPagerActivity a = open();
        idle();
        final RecyclerView notPay = list(a, HistoryNotPayFragment.class);
        // Waits on the server's call log instead of on the list, so the empty row asserted next
        // comes from the reply.
        waitFor(() -> server.calls().contains("POST /dbtest.php 1"));
        layout(notPay);
        // With no orders the adapter still reports one row, the empty-message row.
        assertEquals(1, notPay.getAdapter().getItemCount());
        assertEquals("[目前沒有訂單]", texts(notPay.findViewHolderForAdapterPosition(0).itemView));

        // the server cannot be reached: the failure view with its refresh button
        server.stop();
        OrderHistoryPagerActivity b = open();
        idle();
        final RecyclerView failed = list(b, HistoryNotPayFragment.class);
        waitFor(() -> {
            layout(failed);
            RecyclerView.ViewHolder h = failed.findViewHolderForAdapterPosition(0);
            // The failure row is recognised by its refresh button, not by its text.
            return h != null && h.itemView.findViewById(R.id.btnRefresh) != null;
        });
        assertEquals("[網路連線失敗，無法取得訂單, 重新整理]", texts(failed.findViewHolderForAdapterPosition(0).itemView));
        // Starts a new server into the shared field, since this test stopped the previous one.
        server = ShopServer.start();
    }
}
