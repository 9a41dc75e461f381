/*
 * Robolectric tests that point the app at an unreachable server through the chasephoto.server
 * system property and check the text of the latest MaterialDialog. One test uses a host that
 * cannot resolve and taps the buy button on the photo book screen; the other uses a local port
 * with nothing listening and opens the order history screen. Each clears the property in finally,
 * since system properties are shared by the whole JVM.
 */
package com.norladex.chasephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.afollestad.materialdialogs.MaterialDialog;
import com.norladex.chasephoto.UI.OrderHistory.OrderHistoryPagerActivity;
import com.norladex.chasephoto.UI.PhotoBookBrowser.PDFBrowserActivity;
import com.norladex.chasephoto.network.Model.LoginModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

/** A request the screen asks to be told about reaches the user when the server cannot be reached. */
@RunWith(RobolectricTestRunner.class)
public class ConnectErrorTest {

    private static void logIn() {
        // Stores a login model through GlobalUtil and reloads it, so the screens under test find a
        // saved login.
        LoginModel login = new LoginModel();
        login.w_c_id = "7";
        login.c_no = "C7";
        login.w_c_na = "王小明";
        login.w_c_email = "a@b.tw";
        login.w_c_pw = "pw";
        GlobalUtil.saveDefaultLoginModel(login);
        GlobalUtil.reloadDefaultLoginModel();
    }

    private static String shownMessage() {
        // The assertion fails unless Settle.until returns true for a MaterialDialog being the
        // latest dialog; only then is its content read.
        assertTrue(Settle.until(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog));
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    @Test
    public void anUnknownServerIsShownOnTheScreenInFront() {
        // The .invalid top-level domain never resolves, so the lookup itself fails.
        System.setProperty("chasephoto.server", "http://shop.invalid");
        try {
            logIn();
            PDFBrowserActivity books = Robolectric.buildActivity(PDFBrowserActivity.class).setup().get();
            books.findViewById(R.id.btnGoBuy).performClick();   // logs in again before the checkout
            assertEquals("無法連線至伺服器", shownMessage());
        } finally {
            System.clearProperty("chasephoto.server");
        }
    }

    @Test
    public void aRefusedConnectionGetsTheGenericMessage() throws Exception {
        int closedPort;
        // Port 0 binds any free port; closing the socket right away leaves a port on which
        // connections are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("chasephoto.server", "http://127.0.0.1:" + closedPort);
        try {
            logIn();
            Robolectric.buildActivity(OrderHistoryPagerActivity.class).setup();
            assertEquals("連線錯誤", shownMessage());
        } finally {
            System.clearProperty("chasephoto.server");
        }
    }
}
