package com.norladex.chasephoto.UI.Member;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.norladex.chasephoto.GlobalUtil;
import com.norladex.chasephoto.network.Model.LoginModel;
import com.norladex.chasephoto.server.ShopServer;
import com.norladex.chasephoto.server.ShopState;

import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The server stand-in on a loopback port, no stored login, and the screens started by a test
 * stopped afterwards (they stay registered on EventBus while started).
 */
public abstract class MemberTestBase {
    protected ShopServer server;
    protected final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startServer() {
        server = ShopServer.start().setAsServerSetting();
        GlobalUtil.clearDefaultLoginModel();
    }

    @After
    public void stopServer() {
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        GlobalUtil.clearDefaultLoginModel();
        server.stop();
        ShopServer.clearServerSetting();
    }

    protected <T extends ActivityController<?>> T keep(T c) {
        started.add(c);
        return c;
    }

    /** Stores the member's login as the login screen does. */
    public static void logIn(ShopState.Member m) {
        LoginModel login = new LoginModel();
        login.status = 200;
        login.w_c_id = m.w_c_id;
        login.c_no = m.c_no;
        login.w_c_na = m.name;
        login.w_c_email = m.email;
        login.w_c_pw = m.password;
        GlobalUtil.saveDefaultLoginModel(login);
        GlobalUtil.reloadDefaultLoginModel();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs posted work until cond holds (background jobs answer on their own threads), at most 10 s. */
    public static void waitFor(Callable<Boolean> cond) throws Exception {
        for (int i = 0; i < 200 && !cond.call(); i++) {
            idle();
            Thread.sleep(50);
        }
        idle();
        assertTrue("condition not reached in 10 s", cond.call());
    }

    /** The text of the MaterialDialog shown last, or "" when none is showing. */
    public static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (!(d instanceof MaterialDialog) || !d.isShowing() || ((MaterialDialog) d).getContentView() == null)
            return "";
        return ((MaterialDialog) d).getContentView().getText().toString();
    }
}
