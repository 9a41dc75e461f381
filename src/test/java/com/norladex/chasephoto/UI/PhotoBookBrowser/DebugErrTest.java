package com.norladex.chasephoto.UI.PhotoBookBrowser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class DebugErrTest {
    @Test
    public void dbg() throws Throwable {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        PDFBrowserActivityTest t = new PDFBrowserActivityTest();
        t.setUp();
        try { t.resume_offersContinue_uploadsOnlyMissingBlocks(); } finally { t.tearDown(); }
    }
}
