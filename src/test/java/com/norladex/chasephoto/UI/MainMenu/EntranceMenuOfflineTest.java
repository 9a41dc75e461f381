package com.norladex.chasephoto.UI.MainMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norladex.chasephoto.DBUtil;
import com.norladex.chasephoto.Settle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
// the Application is created when the test first needs it, after the server setting is made
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EntranceMenuOfflineTest {
    static {
        // no such server: the app starts with the server unreachable
        System.setProperty("chasephoto.server", "http://shop.invalid");
    }

    @Test
    public void theMenuShowsFromTheBuiltInDataWhenTheServerIsUnreachable() {
        EntranceMenuActivity menu = Robolectric.buildActivity(EntranceMenuActivity.class).setup().get();
        assertTrue(Settle.until(() -> menu.mUltimateRecyclerView.getChildCount() == 3));
        assertTrue(DBUtil.getSetting(DBUtil.SettingResSettingJSON).contains("intro_photobook_1.png"));
        assertNull(DBUtil.getSetting(DBUtil.SettingResVerCode));
        assertEquals("63", DBUtil.getSetting(DBUtil.SettingEnumStringFirstResDataImportedVersion));
        // the open-app message and the resource list do not ask for their failures to be shown
        assertNull(ShadowDialog.getLatestDialog());
    }
}
