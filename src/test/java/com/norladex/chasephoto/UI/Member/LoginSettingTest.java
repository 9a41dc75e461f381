/*
 * Checks the settings screen's login, logout and other buttons against a ShopServer holding
 * members added by each test. openLogin taps the login button and builds the login screen from the
 * intent it started for result, and keep hands every built controller to the base class for
 * teardown. Background requests answer on other threads, so results are polled with waitFor and
 * read through dialogText or GlobalUtil's stored login. The settings screen learns of a login only
 * when the test delivers the login screen's result back to it.
 */
package com.norladex.chasephoto.UI.Member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norladex.chasephoto.GlobalUtil;
import com.norladex.chasephoto.R;
import com.norladex.chasephoto.Enviroment.EditorEnviroment;
import com.norladex.chasephoto.UI.BuyInfo.BuyInfoActivity;
import com.norladex.chasephoto.UI.editor.ObjectType.db.RLMBuyCar;
import com.norladex.chasephoto.UI.editor.ObjectType.db.PhotoBookDesc;
import com.norladex.chasephoto.UI.editor.ObjectType.PhotoBook;
import com.norladex.chasephoto.UI.OrderHistory.OrderHistoryPagerActivity;
import com.norladex.chasephoto.server.ShopState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Jobs 2-4: log in and out from the settings, the forgotten password, the other setting buttons. */
@RunWith(RobolectricTestRunner.class)
public class LoginSettingTest extends MemberTestBase {

    /**
     * Passing the controller to keep makes the base class pause, stop and destroy it after the
     * test.
     */
    SettingActivity openSettings() {
        return keep(Robolectric.buildActivity(SettingActivity.class).setup()).get();
    }

    /** Taps the login button of the settings and opens the login screen it asks for (request 1). */
    ActivityLogin openLogin(SettingActivity s) {
        // The login screen is started for result with request code 1. openLogin asserts this, and
        // the tests later reply with the same code.
        s.findViewById(R.id._SettingActivity_btnLogin).performClick();
        ShadowActivity.IntentForResult next = shadowOf(s).getNextStartedActivityForResult();
        assertEquals(ActivityLogin.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1, next.requestCode);
        return keep(Robolectric.buildActivity(ActivityLogin.class, next.intent).setup()).get();
    }

    static void typeLogin(ActivityLogin a, String email, String pw) {
        ((EditText) a.findViewById(R.id.LoginEmail)).setText(email);
        ((EditText) a.findViewById(R.id.LoginPassword)).setText(pw);
    }

    /**
     * Reads the login button's caption, which switches between its logged-out and logged-in text.
     */
    static String label(SettingActivity s) {
        return ((Button) s.findViewById(R.id._SettingActivity_btnLogin)).getText().toString();
    }

    @Test
    public void logsInAndOut() throws Exception {
        server.addMember("member@example.com", "secret1", "王小明");
        SettingActivity s = openSettings();
        assertEquals("登入", label(s));
        final ActivityLogin login = openLogin(s);

        // the mistake: a wrong password is refused and nothing is kept
        typeLogin(login, "member@example.com", "secret2");
        // The login answer arrives on another thread, so the refusal dialog is polled for, not
        // read at once.
        login.findViewById(R.id.button_login).performClick();
        waitFor(() -> dialogText().startsWith("登入失敗"));
        assertFalse(login.isFinishing());
        // A refused login stores no login model.
        assertNull(GlobalUtil.loadDefaultLoginModel());

        // A capitalised address with a trailing space still logs in, so the login accepts this
        // form of the stored address.
        typeLogin(login, "Member@example.com ", "secret1");
        login.findViewById(R.id.button_login).performClick();
        waitFor(login::isFinishing);
        // On success the screen finishes with result code 1, and the stored login carries the
        // member's w_c_id.
        assertEquals(1, shadowOf(login).getResultCode());
        assertEquals(server.member("member@example.com").w_c_id, GlobalUtil.loadDefaultLoginModel().w_c_id);

        // The login result is sent back to the settings screen under request code 1, with null
        // data. Only then does the button caption change.
        shadowOf(s).receiveResult(login.getIntent(), 1, null);
        assertEquals("登出", label(s));

        // log out: the confirm dialog names the member, confirming clears the stored login
        s.findViewById(R.id._SettingActivity_btnLogin).performClick();
        // The logout confirmation puts the logged-in address in front of its question.
        assertEquals("member@example.com已經登入\n登出帳號？", dialogText());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("登入", label(s));
        // The stored login is reloaded before the check, so the cached model is not reused.
        GlobalUtil.reloadDefaultLoginModel();
        assertNull(GlobalUtil.loadDefaultLoginModel());
    }

    @Test
    public void forgottenPasswordAndRegister() throws Exception {
        server.addMember("member@example.com", "secret1", "王小明");
        ActivityLogin login = openLogin(openSettings());

        typeLogin(login, "member@example.com", "");
        login.findViewById(R.id.button_forgotpw).performClick();
        waitFor(() -> dialogText().equals("密碼提示信已寄至 member@example.com，請收信"));
        // The server records one reminder, for the registered address only.
        assertEquals("[member@example.com]", server.passwordReminders().toString());

        typeLogin(login, "nobody@example.com", "");
        login.findViewById(R.id.button_forgotpw).performClick();
        // An address the server does not know gets a different message and no reminder.
        waitFor(() -> dialogText().equals("此Email尚未註冊為會員"));

        login.findViewById(R.id.button_register).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingButtons() throws Exception {
        ShopState.Member m = server.addMember("member@example.com", "secret1", "王小明");
        SettingActivity s = openSettings();
        assertEquals("系統版本：1.4.0", ((Button) s.findViewById(R.id._SettingActivity_btnVersion)).getText().toString());

        // logged out, the cart asks for a login first
        s.findViewById(R.id._SettingActivity_btnCart).performClick();
        // With no login stored, the cart button starts the login screen instead of the checkout.
        assertEquals(ActivityLogin.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());

        // the links go to the browser
        shadowOf(s.getPackageManager()).addActivityIfNotPresent(new ComponentName("browser", "browser.View"));
        // Registers an activity for http VIEW intents, so the two link taps resolve to a screen
        // whose intent data can be checked.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(s.getPackageManager()).addIntentFilterForActivity(new ComponentName("browser", "browser.View"), web);
        s.findViewById(R.id._SettingActivity_btnInfoPay).performClick();
        assertEquals(Uri.parse("http://www.photobook-store.example/photopayinfo.php"), shadowOf(s).getNextStartedActivity().getData());
        s.findViewById(R.id._SettingActivity_btnWebsite).performClick();
        assertEquals(Uri.parse("http://www.photobook-store.example"), shadowOf(s).getNextStartedActivity().getData());

        // logged in (as the login screen leaves it)
        typeLogin(openLogin(s), "member@example.com", "secret1");
        // openLogin added its controller to started last, so the last entry is the login screen
        // just built.
        ActivityLogin login = (ActivityLogin) started.get(started.size() - 1).get();
        login.findViewById(R.id.button_login).performClick();
        waitFor(login::isFinishing);
        // The result is delivered as in the first test, which leaves the settings screen logged
        // in.
        shadowOf(s).receiveResult(login.getIntent(), 1, null);

        s.findViewById(R.id._SettingActivity_btnHistory).performClick();
        ShadowActivity.IntentForResult history = shadowOf(s).getNextStartedActivityForResult();
        assertEquals(OrderHistoryPagerActivity.class.getName(), history.intent.getComponent().getClassName());
        // Order history is also started for result, with request code 2.
        assertEquals(2, history.requestCode);

        // the product page's current product holds no cart yet
        EditorEnviroment.getInstance().setCurrentProduct(1,
                PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBoard5Set.ordinal());
        // With a current product set but no cart contents, the cart button shows the empty-cart
        // dialog. The next check confirms that doGetInvList was never requested.
        s.findViewById(R.id._SettingActivity_btnCart).performClick();
        assertEquals("購物車是空的噢！", dialogText());
        assertTrue(server.calls().toString(), !server.calls().toString().contains("doGetInvList"));

        // a book in the cart: the checkout opens (request 2 of the browser's buy flow)
        PhotoBook book = new PhotoBook();
        book.identifier = "BOOK_1";
        book.Title = "我的相片板";
        book.orderCount = 1;
        book.productPrimaryType = 1;
        book.productType = PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBoard5Set.ordinal();
        ArrayList<PhotoBook> cart = new ArrayList<>();
        cart.add(book);
        // Fills the temporary cart that the cart button reads.
        RLMBuyCar.TempBuyCar().setCar(cart);
        // Drains every intent queued so far, so the next intent read is the one started by the
        // cart tap below.
        while (shadowOf(s).getNextStartedActivityForResult() != null) {
            // the screens started above
        }
        s.findViewById(R.id._SettingActivity_btnCart).performClick();
        // The checkout starts after a background step, so the test peeks until an intent is queued
        // and then takes it.
        waitFor(() -> shadowOf(s).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult buy = shadowOf(s).getNextStartedActivityForResult();
        assertEquals(BuyInfoActivity.class.getName(), buy.intent.getComponent().getClassName());
        assertEquals(2, buy.requestCode);
    }
}
