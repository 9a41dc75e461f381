/*
 * Tests the start menu against a ShopServer that the class starts once, before the lazy
 * Application exists. Each test builds EntranceMenuActivity and waits for its three group rows. It
 * checks the downloaded resources, taps on groups, the open-app message shown once per id, and the
 * store-version dialog. All tests share the one server, so request counts are compared before and
 * after a start, and dialogs are filtered to the current menu.
 */
package com.norladex.chasephoto.UI.MainMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norladex.chasephoto.AppController;
import com.norladex.chasephoto.DBUtil;
import com.norladex.chasephoto.Enviroment.EditorEnviroment;
import com.norladex.chasephoto.R;
import com.norladex.chasephoto.Settle;
import com.norladex.chasephoto.UI.editor.ObjectType.EvtBus_;
import com.norladex.chasephoto.UI.editor.ObjectType.db.PhotoBookDesc;
import com.norladex.chasephoto.server.ShopServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
// the Application is created when the test first needs it, after the server setting is made
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EntranceMenuActivityTest {
    /**
     * Made in a static initializer, before the Application is created, so the start-up reaches
     * this server. It is shared by all tests, so its call log includes earlier tests' requests.
     */
    static final ShopServer server = ShopServer.start().setAsServerSetting();

    private EntranceMenuActivity startMenu() {
        // Waits up to 20 s for three group rows. The result of until is ignored here, and callers
        // assert what they need.
        EntranceMenuActivity menu = Robolectric.buildActivity(EntranceMenuActivity.class).setup().get();
        Settle.until(() -> menu.mUltimateRecyclerView.getChildCount() == 3);
        return menu;
    }

    private static MaterialDialog shownDialog() {
        // Null unless the latest dialog is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? (MaterialDialog) dialog : null;
    }

    @Test
    public void startUpDownloadsTheServersResourcesAndRebuildsTheMenu() {
        EntranceMenuActivity menu = startMenu();
        File downloaded = new File(AppController.context.getFilesDir(), "Res/intro/intro_photobook_1.png");
        // The start-up stores the server's intro image under Res/intro in files, along with the
        // server's resource version.
        assertTrue(Settle.until(downloaded::exists));
        assertEquals(server.resourceVersion(), DBUtil.getSetting(DBUtil.SettingResVerCode));
        assertEquals(3, menu.mUltimateRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aGroupTapOpensItsSubMenuOrTheProductPage() {
        // No open-app message, so no dialog covers the menu during the taps.
        server.hideOpenAppMessage();
        EntranceMenuActivity menu = startMenu();
        menu.mUltimateRecyclerView.getChildAt(0).findViewById(R.id.app_thumbnail).performClick();
        Intent sub = shadowOf(menu).getNextStartedActivity();
        assertEquals(EntranceSubMenuActivity.class.getName(), sub.getComponent().getClassName());
        // Group 0 opens the sub menu with its index. Group 2 opens the product page and sets the
        // current navigation product to the desk calendar.
        assertEquals(0, sub.getIntExtra("primaryClassIndex", -1));

        menu.mUltimateRecyclerView.getChildAt(2).findViewById(R.id.app_thumbnail).performClick();
        assertEquals(EntrancePhotoBookActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertEquals(PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductDeskCalendar, EditorEnviroment.getInstance().getNavCurMenuProduct().getType());
    }

    @Test
    public void theOpenAppMessageShowsOncePerStartAndId() {
        server.setOpenAppMessage(7, "公告", "第一則", "好");
        // the start-up downloads end, and their menu rebuild waits, before the menu opens
        RuntimeEnvironment.getApplication();
        // The test waits for the sticky EvtBus_ event before it builds the menu.
        assertTrue(Settle.until(() -> EventBus.getDefault().getStickyEvent(EvtBus_.class) != null));
        EntranceMenuActivity menu = startMenu();
        assertTrue(Settle.until(() -> shownDialog() != null));
        // A second of wall time with the looper idling lets late replies arrive, so a second 第一則
        // dialog would be counted.
        long settled = System.currentTimeMillis() + 1000;
        Settle.until(() -> System.currentTimeMillis() > settled);   // the start settles: any other reply is in
        List<Dialog> messages = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            // on this menu (a reply to an earlier test's start may still come in)
            if (dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == menu
                    && "第一則".equals(((MaterialDialog) dialog).getContentView().getText().toString()))
                messages.add(dialog);
        // Exactly one 第一則 dialog is showing on this menu.
        assertEquals(1, messages.size());
        MaterialDialog first = (MaterialDialog) messages.get(0);
        first.getActionButton(DialogAction.NEUTRAL).performClick();

        // reset clears the recorded dialogs. The new start's open call is awaited, and message id
        // 7 must not show again.
        ShadowDialog.reset();
        int opens = calls("open");
        startMenu();
        assertTrue(Settle.until(() -> calls("open") > opens));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shownDialog());

        // A new id, 8, is shown on the next start.
        server.setOpenAppMessage(8, "公告", "第二則", "好");
        startMenu();
        assertTrue(Settle.until(() -> shownDialog() != null));
        assertEquals("第二則", shownDialog().getContentView().getText().toString());
    }

    @Test
    public void aDifferentStoreVersionIsToldAndAnEqualOneIsNot() {
        server.hideOpenAppMessage();
        server.setStoreVersion("1.4.0");
        // Store checks are counted before the start, so the wait ends at this start's own check.
        int checks = calls("/store/");
        startMenu();
        assertTrue(Settle.until(() -> calls("/store/") > checks));
        // Not asserted: with no dialog it waits out the full 20 s before checking that none is
        // showing.
        Settle.until(() -> shownDialog() != null);
        assertNull(shownDialog());

        server.setStoreVersion("1.5.0");
        startMenu();
        assertTrue(Settle.until(() -> shownDialog() != null));
        assertTrue(shownDialog().getContentView().getText().toString().contains("1.5.0"));
    }

    /**
     * Counts server calls whose text contains part; callers compare counts taken before and after
     * a start.
     */
    private static int calls(String part) {
        int n = 0;
        for (String call : server.calls())
            if (call.contains(part))
                n++;
        return n;
    }
}
