/*
 * Exercises the my-books screen (PDFBrowserActivity) end to end under Robolectric with native
 * bitmap decoding. Books are built with BrowserTestBooks, the screen is opened and laid out, and
 * rows are driven by clicking their buttons. setUp starts a ShopServer and resets the global
 * upload flags; tearDown destroys whichever service controllers were created, stops all uploads
 * and then the server. Checkout is replayed by logging in, calling saveBuyCar and delivering the
 * order-complete result. runUpload plays the system's part by pulling started-service intents off
 * the shadow application and feeding them to service controllers while the book stays in upload
 * state 4. Network replies run on other threads, so every wait is a bounded poll with main-looper
 * idles.
 */
package com.norladex.chasephoto.UI.PhotoBookBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norladex.chasephoto.AppController;
import com.norladex.chasephoto.GlobalUtil;
import com.norladex.chasephoto.R;
import com.norladex.chasephoto.Service.ChasePhotoUploadService;
import com.norladex.chasephoto.UI.editor.ObjectType.PhotoBook;
import com.norladex.chasephoto.UI.editor.ObjectType.db.PhotoBookDesc;
import com.norladex.chasephoto.UI.editor.ObjectType.db.RLMBuyCar;
import com.norladex.chasephoto.UI.editor.editorActivity;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;

import net.gotev.uploadservice.UploadService;

import com.norladex.chasephoto.UI.BuyInfo.BuyInfoActivity;
import com.norladex.chasephoto.UI.Member.ActivityLogin;
import com.norladex.chasephoto.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // photos decode as on a device (a failed decode gives -1)
public class PDFBrowserActivityTest {

    /**
     * service and uploader stay null until runUpload first sees an intent for them, so tearDown
     * destroys only the controllers a test actually built.
     */
    ShopServer server;
    ServiceController<ChasePhotoUploadService> service;
    ServiceController<UploadService> uploader;

    @Before
    public void setUp() {
        // setAsServerSetting returns the server itself, so the instance is kept while the app's
        // settings point at it.
        server = ShopServer.start().setAsServerSetting();
        GlobalUtil.reloadDefaultLoginModel();
        // Both are global fields on AppController.gVer, so they are reset before each test. The
        // resume test clears isStartUpload again in the middle for the same reason.
        AppController.gVer.isStartUpload = false;
        AppController.gVer.reUploadModel = null;
    }

    @After
    public void tearDown() {
        if (service != null)
            service.destroy();
        if (uploader != null)
            uploader.destroy();
        UploadService.stopAllUploads();
        server.stop();
        ShopServer.clearServerSetting();
    }

    /** Runs main-thread work until the condition holds (network replies come from other threads). */
    static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Runs at most 600 polls of 50 ms, about 30 s. A timeout does not fail here; the caller's
        // assertions report it. The final idle runs work posted by the last reply.
        for (int i = 0; i < 600 && !done.call(); i++) {
            idle();
            Thread.sleep(50);
        }
        idle();
    }

    /** Logs in on the login screen as a member of the stand-in. */
    ActivityLogin login(ActivityController<ActivityLogin> c) throws Exception {
        // Registers the member first so the server accepts these credentials, then waits until the
        // login activity is finishing.
        server.addMember("amy@example.com", "secret1", "Amy");
        final ActivityLogin login = c.setup().get();
        ((TextView) login.findViewById(R.id.LoginEmail)).setText("amy@example.com");
        ((TextView) login.findViewById(R.id.LoginPassword)).setText("secret1");
        login.findViewById(R.id.button_login).performClick();
        waitFor(() -> login.isFinishing());
        return login;
    }

    /** Plays Android's part for the started services, until the book leaves the uploading state. */
    void runUpload(final String id) throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Loops while the stored book's upload state is 4, for at most 1200 rounds of 50 ms, about
        // 60 s. Each round drains every queued service start. The first intent for a service class
        // creates its controller, and that one and later intents go to the same instance through
        // onStartCommand, with the round index as start id. Intents for other services are
        // dropped.
        for (int i = 0; i < 1200 && book(id).getfUploaded() == 4; i++) {
            Intent started;
            while ((started = app.getNextStartedService()) != null) {
                if (started.getComponent().getClassName().equals(ChasePhotoUploadService.class.getName())) {
                    if (service == null)
                        service = Robolectric.buildService(ChasePhotoUploadService.class, started).create();
                    service.get().onStartCommand(started, 0, i);
                } else if (started.getComponent().getClassName().equals(UploadService.class.getName())) {
                    if (uploader == null)
                        uploader = Robolectric.buildService(UploadService.class, started).create();
                    uploader.get().onStartCommand(started, 0, i);
                }
            }
            idle();
            Thread.sleep(50);
        }
        idle();
    }

    /** The saved books in the cart, ordered: the state the checkout leaves behind. */
    PDFBrowserActivity ordered(String id) throws Exception {
        // Logs in first so checkout can proceed. Every row gets one btnbuyAdd click, so each saved
        // book goes into the cart once, and the order-complete result is then delivered directly.
        login(Robolectric.buildActivity(ActivityLogin.class));
        PDFBrowserActivity a = open(new Intent(AppController.context, PDFBrowserActivity.class));
        for (int i = 0; i < a.mRecyclerView.getAdapter().getItemCount(); i++)
            row(a, i).findViewById(R.id.btnbuyAdd).performClick();
        a.saveBuyCar();
        a.onActivityResult(PDFBrowserActivity.REQCODE_BUY, PDFBrowserActivity.RESCODE_BUY_ORDER_COMPLETE, null);
        return a;
    }

    static long jobManagerThreads() {
        // Counts live threads named job-manager, so a test can check how many queues the uploads
        // created.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("job-manager")).count();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts my books the way the product page does, and lays its list out. */
    static PDFBrowserActivity open(Intent intent) {
        // setup runs the create, start and resume steps. The idle runs what they posted, and
        // layout binds the rows so row() can find holders.
        ActivityController<PDFBrowserActivity> c = Robolectric.buildActivity(PDFBrowserActivity.class, intent).setup();
        idle();
        layout(c.get());
        return c.get();
    }

    static void layout(PDFBrowserActivity a) {
        RecyclerView rv = a.mRecyclerView;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1800);
        idle();
    }

    static View row(PDFBrowserActivity a, int i) {
        // Throws NullPointerException when row i has no holder, so callers lay the list out again
        // after anything that rebinds it.
        return a.mRecyclerView.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static PhotoBookDesc book(String id) {
        // Queries again on each call, so it sees the latest committed state; it returns null once
        // the book is deleted.
        return Realm.getInstance(AppController.realmConfiguration).where(PhotoBookDesc.class).equalTo("identifier", id).findFirst();
    }

    @Test
    public void myBooks_listCountsEditDeleteClear() throws Exception {
        // The books are made in this order. The list shows the newer one first, as the row
        // assertions below expect.
        String older = BrowserTestBooks.make("舊作品");
        String newer = BrowserTestBooks.make("新作品");
        PDFBrowserActivity a = open(new Intent(AppController.context, PDFBrowserActivity.class));

        assertEquals(2, a.mRecyclerView.getAdapter().getItemCount());
        assertEquals("標題：新作品", text(row(a, 0), R.id.title));
        assertEquals("標題：舊作品", text(row(a, 1), R.id.title));
        assertTrue(text(row(a, 0), R.id.productType).startsWith("類別："));
        // The create date is shown as today's date in yyyy-MM-dd format.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), text(row(a, 0), R.id.create_datetime));

        // Two adds then one decrease. The row count reads 2, and the checkout button shows the
        // cart total, first 2 and then 1. Clear resets both the counts and the button label.
        row(a, 0).findViewById(R.id.btnbuyAdd).performClick();
        row(a, 0).findViewById(R.id.btnbuyAdd).performClick();
        assertEquals("2", text(row(a, 0), R.id.orderCount));
        assertEquals("結帳(2)", a.btnGoBuy.getText().toString());
        row(a, 0).findViewById(R.id.btnDecrease).performClick();
        assertEquals("結帳(1)", a.btnGoBuy.getText().toString());
        a.btnClear.performClick();
        // Laid out again because clear rebinds the rows.
        layout(a);
        assertEquals("0", text(row(a, 0), R.id.orderCount));
        assertEquals("加入作品至購物車", a.btnGoBuy.getText().toString());

        row(a, 0).findViewById(R.id.btnEdit).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(editorActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(newer, edit.getStringExtra("bookId"));
        // sourceActivity 1 marks the editor as opened from my books;
        // EditorActivityTest.backBySourceActivity covers the other values.
        assertEquals(1, edit.getIntExtra("sourceActivity", 0));

        // The folder "pr" plus the identifier is captured before the delete so its removal can be
        // checked afterwards.
        File folder = new File(AppController.context.getFilesDir(), "pr" + older);
        row(a, 1).findViewById(R.id.btnDel).performClick();
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否刪除這個作品", ask.getContentView().getText().toString());
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals(1, a.mRecyclerView.getAdapter().getItemCount());
        assertNull(book(older));
        assertFalse(folder.exists());
    }

    @Test
    public void afterOrder_cartUploadsAndServiceStarts() throws Exception {
        String id = BrowserTestBooks.make("訂購作品");
        PDFBrowserActivity a = open(new Intent(AppController.context, PDFBrowserActivity.class));
        row(a, 0).findViewById(R.id.btnbuyAdd).performClick();
        a.saveBuyCar(); // as the checkout button stores the cart

        // the checkout screen returns with the order completed
        a.onActivityResult(PDFBrowserActivity.REQCODE_BUY, PDFBrowserActivity.RESCODE_BUY_ORDER_COMPLETE, null);

        // After a completed order, the book moves from the temp cart to the uploading cache car.
        // Its upload state becomes 4, and its upload array holds one entry per local file.
        ArrayList<PhotoBook> uploading = RLMBuyCar.UploadingCacheCar().getCar();
        assertEquals(1, uploading.size());
        assertEquals(id, uploading.get(0).identifier);
        assertEquals(0, RLMBuyCar.TempBuyCar().getCar().size());
        assertEquals(4, book(id).getfUploaded());
        assertEquals(book(id).localFileCount(), book(id).getUploadArray().size());
        Intent service;
        // Skips any other started services; the ChasePhotoUploadService intent must be among them.
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (service != null && !service.getComponent().getClassName().equals(ChasePhotoUploadService.class.getName()));
        assertTrue(service != null);
    }

    @Test
    public void checkout_loginThenBuyInfo_missingPhotoStops() throws Exception {
        String id = BrowserTestBooks.make("結帳作品");
        final PDFBrowserActivity a = open(new Intent(AppController.context, PDFBrowserActivity.class));
        row(a, 0).findViewById(R.id.btnbuyAdd).performClick();

        // Without a login, checkout first opens the login screen. Handing the login result back to
        // the browser makes it go on to BuyInfoActivity with an "evt" extra.
        a.btnGoBuy.performClick();
        Intent toLogin = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityLogin.class.getName(), toLogin.getComponent().getClassName());
        login(Robolectric.buildActivity(ActivityLogin.class, toLogin));
        shadowOf(a).receiveResult(toLogin, ActivityLogin.RESULT_LOGIN, null);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent buy = shadowOf(a).getNextStartedActivity();
        assertEquals(BuyInfoActivity.class.getName(), buy.getComponent().getClassName());
        assertTrue(buy.getExtras().containsKey("evt"));
        assertEquals(1, RLMBuyCar.TempBuyCar().getCar().size());

        // a photo of the book is gone
        new File(book(id).loadSinglePageSetting().get(2).localImageIdArray.get(0).localIdentifier).delete();
        a.btnGoBuy.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString().startsWith("找不到原始製作來源"));
        assertEquals("找不到原始製作來源，請檢查相片書 結帳作品 第 2 頁附近檔案",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        assertTrue(shadowOf(a).peekNextStartedActivity() == null);
    }

    @Test
    public void upload_everyBlockReachesServer_bookUploaded() throws Exception {
        String next = BrowserTestBooks.make("下一本");
        String id = BrowserTestBooks.make("上傳作品");
        PDFBrowserActivity a = ordered(id);
        // The thread count is taken before both uploads and must end exactly two higher, so
        // starting the service for the second book must not build its queues again.
        long queues = jobManagerThreads();
        runUpload(id);
        runUpload(next); // the service is started again for the next book of the cart

        // State 5 means uploaded, and both books must reach it.
        assertEquals(5, book(next).getfUploaded());
        assertEquals(queues + 2, jobManagerThreads()); // its render and upload queues, made once
        assertEquals(5, book(id).getfUploaded());
        // Each local file reached the server as a block keyed by its upload identifier.
        assertEquals(book(id).localFileCount(), server.uploadedBlocks(id).size());
        for (int i = 0; i < book(id).getUploadArray().size(); i++)
            assertTrue(server.uploadedBlocks(id).containsKey(book(id).getUploadArray().get(i).getIdentifier()));
        assertEquals("上傳完成", text(row(a, 0), R.id.lblProgress));
        assertFalse(a.waitingDialog.isShowing());
        assertEquals(0, RLMBuyCar.UploadingCacheCar().getCar().size());
    }

    @Test
    public void upload_unreadablePhoto_errorDialogNamesFile() throws Exception {
        String id = BrowserTestBooks.make("壞圖作品");
        // The path is read before ordering. The file is then truncated to zero bytes, so decoding
        // fails and the upload ends in state -1 with a dialog naming that path.
        String path = book(id).loadSinglePageSetting().get(1).localImageIdArray.get(0).localIdentifier;
        PDFBrowserActivity a = ordered(id);
        new java.io.FileOutputStream(path).close(); // the photo can no longer be read
        runUpload(id);

        assertEquals(-1, book(id).getfUploaded());
        MaterialDialog error = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("上傳錯誤，請更換圖檔重試", error.getTitleView().getText().toString());
        assertEquals("錯誤圖檔路徑:" + path, error.getContentView().getText().toString());
    }

    @Test
    public void resume_offersContinue_uploadsOnlyMissingBlocks() throws Exception {
        String id = BrowserTestBooks.make("續傳作品");
        PDFBrowserActivity first = ordered(id);
        runUpload(id);
        // First waits, up to 20 rounds of 100 ms, for every block to arrive. Then it waits, at
        // most 20 rounds, until the server's call count stays the same across a 500 ms pause, so
        // late requests from the first run cannot arrive after the state is rewritten.
        for (int i = 0; i < 20 && server.uploadedBlocks(id).size() < book(id).localFileCount(); i++) {
            idle();
            Thread.sleep(100);
        }
        for (int n = -1, i = 0; i < 20 && n != server.calls().size(); i++) { // late repeats of the first run settle
            n = server.calls().size();
            idle();
            Thread.sleep(500);
        }
        // the upload was cut off: the server lost two blocks, the book still counts as uploading
        java.util.List<String> blocks = new ArrayList<>(server.uploadedBlocks(id).keySet());
        // Two blocks are dropped from the server's record. The book is set back to state 4 and
        // placed alone in the uploading car, which is the state an interrupted upload leaves.
        server.uploadedBooks().get(id).blocks.remove(id + "_P1_0");
        server.uploadedBooks().get(id).blocks.remove(id + "_P3_0");
        Realm.getInstance(AppController.realmConfiguration).executeTransaction(realm -> {
            book(id).setfUploaded(4);
            RLMBuyCar car = RLMBuyCar.UploadingCacheCar();
            ArrayList<PhotoBook> books = new ArrayList<>();
            PhotoBook pb = new PhotoBook();
            pb.identifier = id;
            books.add(pb);
            car.setCar(books);
        });
        // The old controller is destroyed and cleared so runUpload builds a new service, and
        // isStartUpload is reset so the resumed upload is allowed to start.
        service.destroy();
        service = null;
        AppController.gVer.isStartUpload = false;
        // Snapshots the block objects still on the server. After the resume, each must be the same
        // instance (checked with ==), which shows it was not sent again.
        java.util.Map<String, Object> received = new java.util.HashMap<>();
        for (String b : server.uploadedBlocks(id).keySet())
            received.put(b, server.uploadedBooks().get(id).blocks.get(b));

        // Opening my books while a book is in state 4 offers to continue; the positive button
        // restarts the upload.
        final PDFBrowserActivity a = open(new Intent(AppController.context, PDFBrowserActivity.class));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && "前次上傳被中斷，繼續上傳".equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()));
        MaterialDialog resume = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("前次上傳被中斷，繼續上傳", resume.getContentView().getText().toString());
        resume.getActionButton(DialogAction.POSITIVE).performClick();
        runUpload(id);

        assertEquals(5, book(id).getfUploaded());
        // After the resume the server again holds every block: the two removed ones were sent once
        // more.
        assertEquals(blocks.size(), server.uploadedBlocks(id).size());
        for (String b : received.keySet()) // blocks already there were not sent again
            assertTrue(b, received.get(b) == server.uploadedBooks().get(id).blocks.get(b));
    }
}
