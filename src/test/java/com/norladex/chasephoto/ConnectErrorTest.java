package com.norladex.chasephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.norladex.chasephoto.UI.PhotoBookBrowser.PDFBrowserActivity;
import com.norladex.chasephoto.network.Model.LoginModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A request the screen asks to be told about reaches the user when the server cannot be found. */
@RunWith(RobolectricTestRunner.class)
public class ConnectErrorTest {

    @Test
    public void anUnknownServerIsShownOnTheScreenInFront() {
        System.setProperty("chasephoto.server", "http://shop.invalid");
        try {
            LoginModel login = new LoginModel();
            login.w_c_id = "7";
            login.c_no = "C7";
            login.w_c_na = "王小明";
            login.w_c_email = "a@b.tw";
            login.w_c_pw = "pw";
            GlobalUtil.saveDefaultLoginModel(login);
            PDFBrowserActivity books = Robolectric.buildActivity(PDFBrowserActivity.class).setup().get();
            books.findViewById(R.id.btnGoBuy).performClick();   // logs in again before the checkout

            assertTrue(Settle.until(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog));
            Dialog shown = ShadowDialog.getLatestDialog();
            assertEquals("無法連線至伺服器", ((MaterialDialog) shown).getContentView().getText().toString());
        } finally {
            System.clearProperty("chasephoto.server");
        }
    }
}
