/*
 * Lists the saved photo books for the current product, lets the user set order counts, and drives
 * checkout and upload. Books are read from Realm into PhotoBookDataSource once the RecyclerView
 * has its first layout, with each order count restored from the stored buy car. Checkout saves the
 * counts into the temporary cart, checks the source images, logs in again if needed, and asks the
 * server for invoice and coupon data before opening the buy screen. A completed purchase copies
 * the cart into the uploading record, builds the book's upload objects and starts the upload
 * service. EventBus events from that service update rows or mark a book as failed.
 * AppController.gVer.reUploadModel is shared between the server status check, prepareUpload and
 * the service, so the order of those calls matters.
 */
package com.norladex.chasephoto.UI.PhotoBookBrowser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norladex.chasephoto.AppController;
import com.norladex.chasephoto.DBUtil;
import com.norladex.chasephoto.Enviroment.EditorEnviroment;
import com.norladex.chasephoto.GlobalUtil;
import com.norladex.chasephoto.Library.BaseAppCompatActivityShowStatusBar;
import com.norladex.chasephoto.R;
import com.norladex.chasephoto.Service.ChasePhotoUploadService;
import com.norladex.chasephoto.UI.BuyInfo.BuyInfoActivity;
import com.norladex.chasephoto.UI.MainMenu.EntrancePhotoBookActivity;
import com.norladex.chasephoto.UI.MainMenu.MenuProduct;
import com.norladex.chasephoto.UI.Member.ActivityLogin;
import com.norladex.chasephoto.UI.editor.ObjectType.PHAsset;
import com.norladex.chasephoto.UI.editor.ObjectType.PageSetting;
import com.norladex.chasephoto.UI.editor.ObjectType.PhotoBook;
import com.norladex.chasephoto.UI.editor.ObjectType.db.PhotoBookDesc;
import com.norladex.chasephoto.UI.editor.ObjectType.db.RLMBuyCar;
import com.norladex.chasephoto.UI.editor.ObjectType.db.RLMUploadObj;
import com.norladex.chasephoto.UI.editor.editorActivity;
import com.norladex.chasephoto.ViewUtil;
import com.norladex.chasephoto.network.ChasePhotoConnectUtil;
import com.norladex.chasephoto.network.Model.GetInvListModel;
import com.norladex.chasephoto.network.Model.LoginModel;
import com.norladex.chasephoto.network.Model.input.CheckFileUploadingModel;
import com.norladex.chasephoto.network.Model.input.GetUploadedBookListModel;
import com.norladex.chasephoto.network.Model.output.CheckFileUploadingResultModel;
import com.norladex.chasephoto.network.Model.output._GetUploadedBookListResultModel;
import com.zhy.android.percent.support.PercentRelativeLayout;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import net.gotev.uploadservice.UploadInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Two entry paths reach the upload step: onActivityResult after the buy screen returns, and
 * createDataSource when the launch intent carries a "buydone" extra.
 */
public class PDFBrowserActivity extends BaseAppCompatActivityShowStatusBar {

    /**
     * Result code the buy screen must return for onActivityResult to treat the purchase as
     * complete and start the upload.
     */
    public static final int RESCODE_BUY_ORDER_COMPLETE = 20;

    @BindView(R.id.recyclerview) RecyclerView mRecyclerView;
    /**
     * Handle to the periodic refresh run; stopAutoRefresh cancels it and startAutoRefresh
     * schedules it again only while it is non-null.
     */
    private ScheduledFuture<?> futureTask;

    PDFBrowserAdapter mPDFBrowserAdapter;
    LoginModel mLoginModel;

    @BindView(R.id.bottomFuncLayout) PercentRelativeLayout bottomFuncLayout;
    @BindView(R.id.btnClear) Button btnClear;
    @BindView(R.id.btnGoBuy) Button btnGoBuy;


    /**
     * Kept so that anonymous callbacks, such as the login reply, can pass this activity to static
     * helpers like goBuyActivity.
     */
    PDFBrowserActivity instance;
    PDFBrowserActivity mActivity;
    Context mContext;

    MaterialDialog waitingDialog;

    /**
     * Backing list shared with the adapter: rows are added, removed and changed here and the
     * adapter is told by position, so list index and adapter position must stay equal.
     */
    ArrayList<PhotoBook> PhotoBookDataSource;

    /**
     * Single-thread scheduler for AutoRefreshTask; onDestroy shuts it down.
     */
    ScheduledExecutorService sExecutor;
    AutoRefreshTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_pdf_browser);
        ButterKnife.bind(this);

        __setup_navigation_item();
        titletext.setText("我的作品");  //overridden below

        mContext = this;
        mActivity = this;

        MenuProduct prod = EditorEnviroment.getCurProduct();
        titletext.setText(prod.getStrBrowserTitle());

        ViewUtil.tintButton(btnBack, R.color.button_colour_orangebk);

        ViewUtil.tintButton(btnGoBuy, R.color.button_colour);

        ViewUtil.tintButton(btnClear, R.color.button_colour);

        GlobalUtil.getWindow();
        // Indeterminate progress dialog. copyCarToUploading shows it and the BookRefreshEvent
        // handler dismisses it.
        waitingDialog = new MaterialDialog.Builder(this)
                .content("請稍後")
                .progress(true, 0).build();

        if (sExecutor==null)
            sExecutor = Executors.newScheduledThreadPool(1);

        task = new AutoRefreshTask();

        // First run after 10 seconds, then every 10 seconds, always on the executor's single
        // worker thread and never on the UI thread.
        futureTask = sExecutor.scheduleAtFixedRate(task,10,10, TimeUnit.SECONDS);

        PhotoBookDataSource = new ArrayList<PhotoBook>();

        // Passing false makes btnGoBuyClick log in again with the stored model before checkout.
        btnGoBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnGoBuyClick(false);
            }
        });

        // Zeroes every order count and redraws only the rows that changed. The stored temporary
        // cart is left alone until saveBuyCar or clearTmpCar writes it.
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i=0;i<PhotoBookDataSource.size();i++) {
                    if (PhotoBookDataSource.get(i).orderCount != 0) {
                        PhotoBookDataSource.get(i).orderCount = 0;
                        mPDFBrowserAdapter.notifyItemChanged(i);
                    }
                }
                updateOrderCount();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


        // Arguments are 30 dp and 10 dp. The 30 dp value matches the horizontal inset subtracted
        // from the cell width in the layout listener.
        EasyBorderDividerItemDecoration mDecoration = new EasyBorderDividerItemDecoration(
                (int) ViewUtil.convertDpToPixel(30, this),
                (int) ViewUtil.convertDpToPixel(10, this));
        mRecyclerView.addItemDecoration(mDecoration);


        // The listener removes itself on its first call, so the adapter setup runs once, at the
        // first moment the RecyclerView has a real width. The older removal method is used below
        // API 16 because the newer one exists only from that level.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                            mRecyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        else
                            mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // Cell width is the list width minus 30 dp on each side. For example, with
                        // a 1080 px list and a density of 3, 30 dp is 90 px, so the width is 1080
                        // - 180 = 900 px.
                        int width =
                                mRecyclerView.getWidth()
                                        - (2 * (int) ViewUtil.convertDpToPixel(30, AppController.context));

                        int cellHeight =
                                (int) (width * GlobalUtil.VIEW_PDFBROWSER_CELL_HEIGHT_RATIO);

                        // The adapter must exist before loadBookList, because that path reaches
                        // clearTmpCar and the status callback, and both notify mPDFBrowserAdapter.
                        mPDFBrowserAdapter = new PDFBrowserAdapter(mActivity,PhotoBookDataSource, width, cellHeight);

                        // The login model is loaded before loadBookList because getOnlineStatus
                        // returns at once when mLoginModel is null.
                        mLoginModel = GlobalUtil.loadDefaultLoginModel();

                        loadBookList();

                        updateOrderCount();

                        mRecyclerView.setAdapter(mPDFBrowserAdapter);
                    }
                });
    }

    /**
     * Returns false at the first ordered book whose image no longer matches its stored size, after
     * showing a dialog that names the book and page. Books with orderCount 0 and books missing
     * from Realm are skipped.
     */
    static boolean checkFileReady(Activity activity, ArrayList<PhotoBook> CandidateBooks) {
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and allocates
        // no pixels, so each image is cheap to measure.
        bitmapOptions.inJustDecodeBounds = true;

        for (PhotoBook pb : CandidateBooks) {
            if (pb.orderCount>0) {
                PhotoBookDesc pbd = Realm.getInstance(AppController.realmConfiguration).where(PhotoBookDesc.class).equalTo("identifier", pb.identifier).findFirst();
                if (pbd!=null) {
                    ArrayList<PageSetting> pss = pbd.loadSinglePageSetting();
                    for (int i = 0; i < pss.size(); i++) {
                        for (int j = 0; j < pss.get(i).localImageIdArray.size(); j++) {
                            PHAsset mPHAsset = pss.get(i).localImageIdArray.get(j);
                            BitmapFactory.decodeFile(mPHAsset.localIdentifier, bitmapOptions);
                            // Only the pixel area is compared, not the width and height. A
                            // 4000x3000 file therefore passes against a stored 3000x4000 asset,
                            // while a changed or replaced file of another area fails.
                            if ((bitmapOptions.outHeight * bitmapOptions.outWidth) != (mPHAsset.pixelHeight * mPHAsset.pixelWidth)) {

                                // The page number in the message is the zero-based index i, so the
                                // first page is reported as 0.
                                MaterialDialog CRDialog =
                                        new MaterialDialog.Builder(activity)
                                                .title("訊息")
                                                .content(String.format(Locale.getDefault(),"找不到原始製作來源，請檢查相片書 %s 第 %d 頁附近檔案", pbd.getTitle(), i))
                                                .positiveText("確認")
                                                .onAny(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    }
                                                })
                                                .show();
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * The result arrives in onActivityResult under REQCODE_LOGIN.
     */
    void goLoginActivity() {

        Intent mIntent = new Intent(this, ActivityLogin.class);
        startActivityForResult(mIntent, REQCODE_LOGIN);
    }

    void goEntranceActivity() {

        Intent mIntent = new Intent(this, EntrancePhotoBookActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // setFlags replaces the whole flag set, so after this line the intent carries
        // FLAG_ACTIVITY_CLEAR_TOP alone.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mIntent);
        this.finish();
    }

    void stopAutoRefresh(){
        if (futureTask!=null) {
            // The argument true lets a run that is in progress be interrupted.
            futureTask.cancel(true);
        }
    }

    void startAutoRefresh(){
        // When rescheduling, the first run comes after 5 seconds, then every 10 seconds.
        if (futureTask!=null)
            futureTask = sExecutor.scheduleAtFixedRate(task, 5, 10, TimeUnit.SECONDS);
    }

    @Override
    public void onBackPressed() {
        // Persists the books with orderCount above 0 before leaving, so the counts come back on
        // the next visit through createDataSource.
        saveBuyCar();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The future is cancelled before the executor shuts down, so no refresh is left queued.
        stopAutoRefresh();
        if (sExecutor!=null && !sExecutor.isShutdown()) {
            sExecutor.shutdown();
        }
        super.onDestroy();
    }

    static final int REQCODE_LOGIN = 1;
    static final int REQCODE_BUY = 2;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQCODE_LOGIN) {
            // Result 1 from the login screen: the fresh login model is loaded, then checkout
            // continues with bLogin true, which skips the second login round trip, and the list is
            // reloaded.
            if (resultCode == 1) {
                mLoginModel = GlobalUtil.loadDefaultLoginModel();
                btnGoBuyClick(true);
                loadBookList();
            }

        } else if (requestCode == REQCODE_BUY) {
            // Order matters here: copyCarToUploading turns the temporary cart into the uploading
            // record and clears reUploadModel, then prepareUpload builds the upload objects from
            // that record.
            if (resultCode == RESCODE_BUY_ORDER_COMPLETE) {

                copyCarToUploading();

                prepareUpload(intent);
            }
        }

    }
    /**
     * Sends the invoice list and the previously passed coupon strings to the server. Status 200
     * replaces the saved coupon list with the passed ones and opens the buy screen for result.
     * Status 400 only clears the pass flag. Any non-empty rtnMsg is shown whatever the status, and
     * the user settings are committed in every case.
     */
    static void postCouponString(final Activity mActivity, final GetInvListModel.InvListModel item) {

        ChasePhotoConnectUtil.PostOrderInfo(new ChasePhotoConnectUtil.PostOrderInfoCallBack() {
            @Override
            public GetInvListModel.PostOrderInfoModel Input() {

                GetInvListModel.PostOrderInfoModel whMdl =
                        new GetInvListModel.PostOrderInfoModel();

                whMdl.mInvListModel = item;
                whMdl.arrCouponstring = EditorEnviroment.getInstance().gUserSettingModel.arrPreviousCouponString;

                return whMdl;
            }

            @Override
            public void back(GetInvListModel.PostOrderInfoModel request, GetInvListModel.PostOrderInfoRM response) {
                if (response.status == 200) {
                    EditorEnviroment.getInstance().gUserSettingModel.bLastPassCouponString = true;
                    ArrayList<String> arrCouponstring = new ArrayList<String>();
                    for (GetInvListModel.CouponStringModel item : response.arrPassCouponStringModel)
                        arrCouponstring.add(item.couponstring);
                    EditorEnviroment.getInstance().gUserSettingModel.arrPreviousCouponString = arrCouponstring;

                    BuyInfoActivity.BuyInfoActivityLaunchEvt evt = new BuyInfoActivity.BuyInfoActivityLaunchEvt(item, response);

                    Intent mIntent = new Intent(mActivity, BuyInfoActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putParcelable("evt", evt);
                    mIntent.putExtras(mBundle);

                    // Started on the given activity with REQCODE_BUY, so onActivityResult here
                    // sees the result only when that activity is this one.
                    mActivity.startActivityForResult(mIntent, REQCODE_BUY);
                } else if (response.status == 400) {
                    EditorEnviroment.getInstance().gUserSettingModel.bLastPassCouponString = false;
                }
                if (!"".equals(response.rtnMsg)) {
                    MaterialDialog CRDialog =
                            new MaterialDialog.Builder(mActivity)
                                    .title("訊息")
                                    .content(response.rtnMsg)
                                    .iconRes(R.mipmap.ic_error_outline_black_48dp)
                                    .positiveText("確認")
                                    .cancelable(false)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        }
                                    })
                                    .build();
                    CRDialog.show();
                }
                EditorEnviroment.getInstance().gUserSettingModel.commit();
            }
        });
    }
    /**
     * Reads the temporary cart, stops if checkFileReady finds a mismatched image, then builds one
     * OrderBook per cart book and requests the invoice list. postCouponString continues the flow
     * with the server's reply.
     */
    public static void goBuyActivity(final Activity mActivity) {

        // The cart is expected to have been written by saveBuyCar just before, so it holds only
        // books with a positive order count.
        ArrayList<PhotoBook> CandidateBooks = RLMBuyCar.TempBuyCar().getCar();

        if (checkFileReady(mActivity, CandidateBooks)) {

        } else {
            return;
        }

        GetInvListModel.InvListModel curInvListModel = new GetInvListModel.InvListModel();

        LoginModel mLoginModel = GlobalUtil.loadDefaultLoginModel();

        curInvListModel.input = new GetInvListModel.InvListModelInput();

        curInvListModel.input.W_C_ID = mLoginModel.w_c_id;
        curInvListModel.input.C_NO = mLoginModel.c_no;

        curInvListModel.input.BookIds = new ArrayList<GetInvListModel.OrderBook>();

        curInvListModel.mDeviceInfo = GlobalUtil.getDeviceInfo();

        for (int i = 0; i < CandidateBooks.size(); i++) {
            GetInvListModel.OrderBook mOrderBook = new GetInvListModel.OrderBook();
            PhotoBook tmpBook = CandidateBooks.get(i);

            mOrderBook.identifier = tmpBook.identifier;
            mOrderBook.count = tmpBook.orderCount;
            mOrderBook.title = tmpBook.Title;
            mOrderBook.primaryClass = tmpBook.productPrimaryType;
            mOrderBook.productType = tmpBook.productType;
            curInvListModel.input.BookIds.add(mOrderBook);
        }

        // With an empty cart no request is sent and nothing further happens.
        if (curInvListModel.input.BookIds.size() > 0) {
            ChasePhotoConnectUtil.GetInvList(curInvListModel, new ChasePhotoConnectUtil.GetInvListJobCallBack() {

                @Override
                public void back(GetInvListModel.InvListModel request, GetInvListModel.InvListModel response) {
                    postCouponString(mActivity, response);
                }
            });
        }
    }

    /**
     * With no stored login, the user goes to the login screen. With bLogin false, the stored model
     * is sent to the server again: a 200 reply saves and reloads it, stores the cart and starts
     * checkout, and any other status sends the user to log in. With bLogin true, the user has just
     * logged in, so checkout starts directly.
     */
    void btnGoBuyClick(boolean bLogin) {
        if (mLoginModel==null) {
            goLoginActivity();
        } else if (mLoginModel!=null) {

            if (!bLogin){

                ChasePhotoConnectUtil.Login(
                        new ChasePhotoConnectUtil.LoginCallBack() {
                            @Override
                            public LoginModel Input() {
                                LoginModel whMdl =
                                        mLoginModel;
                                return whMdl;
                            }

                            @Override
                            public void back(LoginModel request, LoginModel response) {

                                if (response.status == 200) {

                                    GlobalUtil.saveDefaultLoginModel(response);
                                    GlobalUtil.reloadDefaultLoginModel();

                                    saveBuyCar();

                                    goBuyActivity(instance);

                                } else {
                                    goLoginActivity();
                                }
                            }
                        });
            } else {

                saveBuyCar();

                goBuyActivity(instance);
            }
        }
    }
    static public class ConsumeBookEvent {
    }
    /**
     * Posted to reload one row by book identifier. The handler also dismisses the waiting dialog.
     */
    static public class BookRefreshEvent {
        public String bookId;
    }
    static public class UploadEvent {
        public boolean bResult;
        public int evtType;
        public String identifier;
        public int pageidx;
        public int processedCount;
        public int totalCount;
        public UploadInfo uploadInfo;
        public int uploadedFlag;
    }
    /**
     * On confirmation, the book's own data is deleted first. If that throws IOException, the Realm
     * record, the list row and the adapter row are all kept. Otherwise the Realm record is
     * deleted, then the list row, then the adapter is told of the removal at the same index.
     */
    void didClickDelete(final int index) {
        new MaterialDialog.Builder(_activity)
                .title("訊息")
                .content("是否刪除這個作品")
                .positiveText("確認")
                .negativeText("取消")
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            try {
                                // Runs before the Realm transaction opens, so a failure here
                                // leaves the Realm record unchanged.
                                PhotoBookDataSource.get(index).mPhotoBookDesc.deleteSelfAll();
                                Realm mRealm = Realm.getInstance(AppController.realmConfiguration);
                                mRealm.beginTransaction();
                                PhotoBookDataSource.get(index).mPhotoBookDesc.deleteFromRealm();
                                PhotoBookDataSource.remove(index);
                                mPDFBrowserAdapter.notifyItemRemoved(index);
                                mRealm.commitTransaction();
                                mRealm.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else if (which == DialogAction.NEGATIVE) {
                        }
                    }
                })
                .show();
    }

    void didClickEdit(int position) {
        PhotoBookDesc pbd = PhotoBookDataSource.get(position).mPhotoBookDesc;
        goeditorActivity(pbd);
    }

    /**
     * Rebuilds the temporary cart from scratch with only the books whose orderCount is above 0,
     * replacing what it held before.
     */
    void saveBuyCar(){
        ArrayList<PhotoBook> sets = new ArrayList<PhotoBook>();
        for (PhotoBook item:PhotoBookDataSource) {
            if (item.orderCount>0)
                sets.add(item);
        }
        RLMBuyCar mRLMBuyCar = RLMBuyCar.TempBuyCar();
        mRLMBuyCar.setCar(sets);
    }

    /**
     * Empties the stored temporary cart, then zeroes the in-memory counts and refreshes the
     * changed rows and the checkout button.
     */
    void clearTmpCar(){
        RLMBuyCar.TempBuyCar().setCar(new ArrayList<PhotoBook>());
        for (int i=0;i<PhotoBookDataSource.size();i++) {
            if (PhotoBookDataSource.get(i).orderCount > 0) {
                PhotoBookDataSource.get(i).orderCount = 0;
                mPDFBrowserAdapter.notifyItemChanged(i);
            }
        }
        updateOrderCount();
    }

    /**
     * The button text is set inside the loop, so after the last row it reflects the full total.
     * For example, counts 0, 2 and 1 end with a total of 3. With an empty list the text is not
     * touched.
     */
    void updateOrderCount(){

        int orderTotalCount = 0;
        for (int i=0;i<PhotoBookDataSource.size();i++){
            orderTotalCount = orderTotalCount + PhotoBookDataSource.get(i).orderCount;
            if (orderTotalCount>0) {
                btnGoBuy.setText(String.format(Locale.TAIWAN, "結帳(%d)", orderTotalCount));
            } else {
                btnGoBuy.setText("加入作品至購物車");
            }
        }
    }

    class AutoRefreshTask implements Runnable{
        @Override
        public void run(){
        }
    }

    /**
     * The list is rebuilt from local Realm data only. The server status is requested at the end of
     * createDataSource.
     */
    void loadBookList() {
        createDataSource();
        return;
    }

    /**
     * Builds one PhotoBook per stored book for the current product, newest first, and skips
     * records whose identifier equals any product's DB_TEMP_ID.
     */
    void createDataSource(){
        List<MenuProduct> xx = EditorEnviroment.getInstance().getDsMenuProduct();

        PhotoBookDataSource.clear();

        RealmQuery<PhotoBookDesc> needfetch = Realm.getInstance(AppController.realmConfiguration).where(PhotoBookDesc.class);

        for (int i=0;i<xx.size();i++){
            // Each chained notEqualTo is ANDed with the ones before, so a record is kept only if
            // it matches none of the template identifiers.
            needfetch = needfetch.notEqualTo("identifier", xx.get(i).getDB_TEMP_ID());
        }

        RealmResults<PhotoBookDesc> mRealmResults =
                needfetch.equalTo("productPrimaryType",EditorEnviroment.getCurProduct().primaryType.ordinal()).findAllSorted("CreateNSDate", Sort.DESCENDING);

        ArrayList<PhotoBook> mBuyCar = DBUtil.getBuyCar();

        for (int i=0;i<mRealmResults.size();i++) {
            PhotoBookDesc mPhotoBookDesc = mRealmResults.get(i);
            PhotoBook mPhotoBook = new PhotoBook();
            mPhotoBook.identifier = mPhotoBookDesc.realmGet$identifier();
            mPhotoBook.totalCount = mPhotoBookDesc.realmGet$singlePageCount();
            mPhotoBook.CreateNSDate = mPhotoBookDesc.realmGet$CreateNSDate();
            mPhotoBook.Title = mPhotoBookDesc.realmGet$Title();
            mPhotoBook.fUploaded = mPhotoBookDesc.realmGet$fUploaded();
            mPhotoBook.productPrimaryType = mPhotoBookDesc.realmGet$productPrimaryType();
            mPhotoBook.productType = mPhotoBookDesc.realmGet$productType();
            mPhotoBook.uploadedCount = mPhotoBookDesc.countUploaded();
            mPhotoBook.mPhotoBookDesc = mPhotoBookDesc;
            // Order counts are restored by identifier from the stored buy car. If an identifier
            // appears twice, the last match wins, and books that are not in the car keep their
            // default count.
            for (int j=0;j<mBuyCar.size();j++) {
                if (mBuyCar.get(j).identifier != null && mBuyCar.get(j).identifier.equals(mPhotoBook.identifier)) {
                    mPhotoBook.orderCount = mBuyCar.get(j).orderCount;
                }
            }
            PhotoBookDataSource.add(mPhotoBook);
        }

        Intent mIntent = getIntent();
        // A launch intent with a "buydone" extra starts the same upload sequence as a completed
        // purchase in onActivityResult.
        if (mIntent!=null && mIntent.hasExtra("buydone")) {
            copyCarToUploading();
            prepareUpload(mIntent);
        }

        // Runs last, because its request sends every identifier in the freshly built list.
        getOnlineStatus();

    }
    /**
     * Copies the temporary cart into the record named DB_CAR_NOW_UPLOADING, deletes each cart
     * book's existing upload objects and marks it as uploading, all in one transaction. Every cart
     * identifier must match a stored PhotoBookDesc, because findFirst is used directly.
     */
    void copyCarToUploading(){

        waitingDialog.show();

        Realm mRealm = Realm.getInstance(AppController.realmConfiguration);

        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                RLMBuyCar TempRecord = RLMBuyCar.TempBuyCar();
                // copyFromRealm gives a detached copy, so renaming its identifier creates or
                // overwrites the uploading record and leaves the temporary cart record as it was.
                RLMBuyCar SaveRecord = realm.copyFromRealm(TempRecord);

                SaveRecord.realmSet$identifier("DB_CAR_NOW_UPLOADING");
                realm.copyToRealmOrUpdate(SaveRecord);

                ArrayList<PhotoBook> setBooks = SaveRecord.getCar();

                for (int i=0;i<setBooks.size();i++){
                    PhotoBookDesc mPhotoBookDesc = realm.where(PhotoBookDesc.class).equalTo("identifier",setBooks.get(i).identifier).findFirst();
                    // deleteAllFromRealm removes the objects from the database, and clear then
                    // empties the list field so that it holds no references to them.
                    mPhotoBookDesc.getUploadArray().deleteAllFromRealm();
                    mPhotoBookDesc.getUploadArray().clear();
                    mPhotoBookDesc.setfUploaded(PhotoBookDesc.UploadedFlag.UploadedFlagUploading);
                }
            }
        });
        // Clearing the shared check results makes prepareUpload rebuild every upload object
        // instead of reusing earlier per-file flags.
        AppController.gVer.reUploadModel = null;
        mRealm.close();

        // Called after the transaction, so the cart that was just copied is emptied and the
        // on-screen counts go back to zero.
        clearTmpCar();
    }
    /**
     * Works only on the first book of the uploading cache car. It either reuses the book's upload
     * objects, setting their flags from the last server check, or rebuilds them from the page
     * settings, then starts ChasePhotoUploadService. The intent argument is not read, so callers
     * may pass null.
     */
    public static void prepareUpload(Intent intentFromBuyActivity) {

        final HashMap<String, CheckFileUploadingResultModel> reUploadModel = AppController.gVer.reUploadModel;

        Realm mRealm = Realm.getInstance(AppController.realmConfiguration);
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                boolean isRebuild = true;
                RLMBuyCar SaveRecord = RLMBuyCar.UploadingCacheCar();
                ArrayList<PhotoBook> setBooks = SaveRecord.getCar();
                Intent curIntent = intentFromBuyActivity;

                realm.copyToRealmOrUpdate(SaveRecord);
                setBooks = SaveRecord.getCar();


                if (setBooks.size()>0) {

                    // The loop bound is 1, so only the book at index 0 is marked as uploading
                    // here.
                    for (int i=0;i<1;i++){
                        PhotoBookDesc mPhotoBookDesc = realm.where(PhotoBookDesc.class).equalTo("identifier",setBooks.get(i).identifier).findFirst();
                        mPhotoBookDesc.setfUploaded(PhotoBookDesc.UploadedFlag.UploadedFlagUploading);
                    }

                    PhotoBook mPhotoBook = setBooks.get(0);

                    PhotoBookDesc mPhotoBookDesc = realm.where(PhotoBookDesc.class).equalTo("identifier",mPhotoBook.identifier).findFirst();
                    ArrayList<PageSetting> mPageSettingArray = mPhotoBookDesc.loadSinglePageSetting();

                    RealmList<RLMUploadObj> UploadObjList = mPhotoBookDesc.getUploadArray();

                    if (reUploadModel!=null && reUploadModel.containsKey(mPhotoBookDesc.getIdentifier())) {

                        CheckFileUploadingResultModel curCheckResultModel = reUploadModel.get(mPhotoBookDesc.getIdentifier());

                        // Results are reused only when the server returned one flag per local
                        // file. Any other length falls through to a full rebuild.
                        if (curCheckResultModel.bNeedUploadArray.size()==mPhotoBookDesc.localFileCount()) {

                            for (int j=0;j<UploadObjList.size();j++){
                                // A server flag of 1 marks the object as already uploaded, and any
                                // other value marks it as not uploaded. getOnlineStatus treats 0
                                // as a file that still needs uploading.
                                if (curCheckResultModel.bNeedUploadArray.get(j)==1) {
                                    UploadObjList.get(j).setfUploadedFlag(PhotoBookDesc.UploadedFlag.UploadedFlagUploaded);
                                } else {
                                    UploadObjList.get(j).setfUploadedFlag(PhotoBookDesc.UploadedFlag.UploadedFlagNOT);
                                }
                            }

                            isRebuild = false;
                        }
                    }
                    if (isRebuild) {
                        UploadObjList.deleteAllFromRealm();
                        UploadObjList.clear();

                        // Upload objects are built in page order: one of type 0 per local image,
                        // then one of type 1 per label that is not blank, or for every label on
                        // the front cover. For example, a page with 3 images and 1 filled label
                        // adds 4 objects.
                        for (int i = 0; i < mPageSettingArray.size(); i++) {

                            for (int j = 0; j < mPageSettingArray.get(i).localImageIdArray.size(); j++) {
                                RLMUploadObj tmpUpload = new RLMUploadObj();
                                tmpUpload.custom_setRLMUploadObj(mPhotoBookDesc.getIdentifier(), mPageSettingArray.get(i).pageNum, j, 0);
                                realm.copyToRealmOrUpdate(tmpUpload);
                                UploadObjList.add(tmpUpload);
                            }

                            for (int j = 0; j < mPageSettingArray.get(i).PageLabelViewSettingArray.size(); j++) {
                                if (!mPageSettingArray.get(i).PageLabelViewSettingArray.get(j).isBlank() || mPageSettingArray.get(i).isFrontCover()) {
                                    RLMUploadObj tmpUpload = new RLMUploadObj();
                                    tmpUpload.custom_setRLMUploadObj(mPhotoBookDesc.getIdentifier(), mPageSettingArray.get(i).pageNum, j, 1);
                                    realm.copyToRealmOrUpdate(tmpUpload);
                                    UploadObjList.add(tmpUpload);
                                }
                            }
                        }
                        // After the pages come one object for the saved book settings and one for
                        // the theme file. A book whose pages produce 6 objects therefore ends with
                        // 8.
                        RLMUploadObj bookUpload = mPhotoBookDesc.saveSettingAndRLMUploadObj();
                        realm.copyToRealmOrUpdate(bookUpload);
                        UploadObjList.add(bookUpload);

                        RLMUploadObj themeUpload = mPhotoBookDesc.saveThemeFileAndRLMUploadObj();
                        realm.copyToRealmOrUpdate(themeUpload);
                        UploadObjList.add(themeUpload);

                        realm.copyToRealmOrUpdate(mPhotoBookDesc);

                    }
                }
            }
        });

        Intent mIntent = new Intent(AppController.context, ChasePhotoUploadService.class);
        Bundle mBundle = new Bundle();

        // The check results go to the service only when a status check has filled them. After
        // copyCarToUploading they are null and no extra is added.
        if (reUploadModel!=null)
            mBundle.putSerializable("reUploadModel",reUploadModel);

        mIntent.putExtras(mBundle);

        // From Android O, a service started from the background must be started as a foreground
        // service, so ContextCompat.startForegroundService is used there.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(AppController.context, mIntent);
        } else {
            AppController.context.startService(mIntent);
        }
    }
    void goeditorActivity(PhotoBookDesc mPhotoBookDesc) {

        final String bookId = mPhotoBookDesc.realmGet$identifier();
        Intent mIntent = new Intent(mContext, editorActivity.class);
        mIntent.putExtra("bookId", bookId);
        // Tells the editor that it was opened from this list.
        mIntent.putExtra("sourceActivity", 1);

        this.startActivity(mIntent);
    }


    @Override
    public void onStart() {

        super.onStart();
    }


    /**
     * Updates only the row whose view holder is currently attached. Rows that are off screen pick
     * up the change when they are bound again. A flag value of 5 on a visible row also starts a
     * new server status check.
     */
    void refreshBook(String bookId){
        Realm mRealm = Realm.getInstance(AppController.realmConfiguration);
        PhotoBookDesc mPhotoBookDesc =
                mRealm.where(PhotoBookDesc.class).equalTo("identifier",bookId).findFirst();
        for (int i=0;i<PhotoBookDataSource.size();i++){
            if (PhotoBookDataSource.get(i).identifier.equals(mPhotoBookDesc.realmGet$identifier())){
                PDFBrowserAdapter.CustomViewHolder mCustomViewHolder =
                        (PDFBrowserAdapter.CustomViewHolder) mRecyclerView.findViewHolderForAdapterPosition(i);
                if (mCustomViewHolder!=null) {
                    mCustomViewHolder.updateStatus(mPhotoBookDesc);
                    if (mPhotoBookDesc.realmGet$fUploaded()==5){
                        getOnlineStatus();
                    }
                }
                break;
            }
        }
        mRealm.close();
    }

    /**
     * EventBus calls this on the main thread when the upload service reports a failure. All of the
     * book's upload objects are deleted and the book is flagged as an error before the list is
     * redrawn, so the next upload rebuilds them from scratch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChasePhotoUploadService.EVT_UPLOAD_REPORT evt) {
        Realm mRealm = Realm.getInstance(AppController.realmConfiguration);
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<RLMUploadObj> UploadObjList = realm.where(RLMUploadObj.class).equalTo("bookId",evt.mPageCompleteEvent.bookId).findAll();
                UploadObjList.deleteAllFromRealm();
                PhotoBookDesc mPhotoBookDesc = realm.where(PhotoBookDesc.class).equalTo("identifier",evt.mPageCompleteEvent.bookId).findFirst();
                mPhotoBookDesc.realmSet$fUploaded(PhotoBookDesc.UploadedFlag.UploadedFlagError);
                realm.copyToRealmOrUpdate(mPhotoBookDesc);
            }
        });
        mPDFBrowserAdapter.notifyDataSetChanged();

        new MaterialDialog.Builder(mActivity)
                .title("上傳錯誤，請更換圖檔重試")
                .content("錯誤圖檔路徑:" + evt.mPageCompleteEvent.errPath)
                .iconRes(R.mipmap.ic_error_outline_black_48dp)
                .positiveText("確認")
                .cancelable(true)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                })
                .build()
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookRefreshEvent evt) {
        // Dismisses the dialog shown by copyCarToUploading; dismissing a dialog that is not
        // showing has no effect.
        waitingDialog.dismiss();
        refreshBook(evt.bookId);
    }

    void getOnlineStatus(ArrayList<PhotoBook> mBuyCar){

    }
    /**
     * Needs a login. Sends every listed book's identifier and pay type to the server, then pairs
     * each reply entry with the list row at the same index. For each book with flag value 4, it
     * asks the server which of its files are stored. When all those checks have answered and any
     * file is still missing, it offers to resume the upload.
     */
    void getOnlineStatus() {

        if (mLoginModel==null) {
            return;
        }

        // A fresh map is created on every call, so results from an earlier check are never mixed
        // with this one.
        AppController.gVer.reUploadModel = new HashMap<String, CheckFileUploadingResultModel>();

        GetUploadedBookListModel mGetUploadedBookListModel = new GetUploadedBookListModel();
        mGetUploadedBookListModel.localBookIds = new ArrayList<String>();
        mGetUploadedBookListModel.localBookPaytypes = new ArrayList<String>();
        for (PhotoBook mbt:PhotoBookDataSource){
            PhotoBookDesc mPhotoBookDesc = mbt.mPhotoBookDesc;

            mGetUploadedBookListModel.localBookIds.add(mPhotoBookDesc.realmGet$identifier());
            mGetUploadedBookListModel.localBookPaytypes.add(String.valueOf(mPhotoBookDesc.realmGet$fUploadPayType()));
        }

        int cntUploading = 0;

        // The number of books with flag 4 tells the reply callback when every file check has come
        // back.
        for (int i=0;i<PhotoBookDataSource.size();i++){
            if (PhotoBookDataSource.get(i).mPhotoBookDesc.realmGet$fUploaded()==4){
                cntUploading++;
            }
        }

        mGetUploadedBookListModel.W_C_ID = mLoginModel.w_c_id;

        final int cntUpl = cntUploading;
        ChasePhotoConnectUtil.GetUploadedBookList(
                mGetUploadedBookListModel,
                new ChasePhotoConnectUtil.GetUploadedBookListCallBack() {
                    @Override
                    public void back(GetUploadedBookListModel request, _GetUploadedBookListResultModel.GetUploadedBookListResultModel response) {

                        for (int i=0;i<PhotoBookDataSource.size();i++){

                            PhotoBook curPhotoBook = PhotoBookDataSource.get(i);
                            // Pairing is by position, so the server array must be in the same
                            // order as the request and at least as long as the list. A shorter
                            // array throws IndexOutOfBoundsException.
                            curPhotoBook.mUploadedBookModel = response.UploadedBookArray.get(i);
                            if (curPhotoBook.mPhotoBookDesc.realmGet$fUploaded()==4){
                                CheckFileUploadingModel mCheckFileUploadingModel = new CheckFileUploadingModel();
                                mCheckFileUploadingModel.Identifier = curPhotoBook.mPhotoBookDesc.realmGet$identifier();
                                mCheckFileUploadingModel.w_c_id = mLoginModel.w_c_id;
                                mCheckFileUploadingModel.sizeArray = new ArrayList<>();
                                mCheckFileUploadingModel.blockIdArray = new ArrayList<>();
                                RealmList<RLMUploadObj> UploadArray = curPhotoBook.mPhotoBookDesc.getUploadArray();
                                // Sizes and block ids are sent only when the upload list has one
                                // entry per local file. Otherwise the check is sent with empty
                                // arrays.
                                if (UploadArray.size()==curPhotoBook.mPhotoBookDesc.localFileCount()) {
                                    for (int j = 0; j < UploadArray.size(); j++) {
                                        mCheckFileUploadingModel.sizeArray.add(
                                                UploadArray.get(j).realmGet$ExpectedSize());
                                        mCheckFileUploadingModel.blockIdArray.add(
                                                UploadArray.get(j).getIdentifier());
                                    }
                                } else {

                                    Realm mRealm = Realm.getInstance(AppController.realmConfiguration);

                                    mRealm.executeTransactionAsync(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {

                                        }
                                    }, new Realm.Transaction.OnSuccess() {
                                        @Override
                                        public void onSuccess() {

                                        }
                                    });
                                }
                                ChasePhotoConnectUtil.CheckFileUploading(
                                        mCheckFileUploadingModel,
                                        new ChasePhotoConnectUtil.CheckFileUploadingCallBack() {
                                            @Override
                                            public void back(CheckFileUploadingModel request, CheckFileUploadingResultModel result) {
                                                AppController.gVer.reUploadModel.put(result.Identifier,result);
                                                // Results are keyed by identifier, so the evaluation
                                                // below runs once, after the reply for the last
                                                // uploading book. For example, with two such books
                                                // it runs on the second reply.
                                                if (AppController.gVer.reUploadModel.size()==cntUpl){

                                                    boolean needReUpload = false;
                                                    Iterator it = AppController.gVer.reUploadModel.entrySet().iterator();

                                                        while (it.hasNext()){
                                                        HashMap.Entry ety = (HashMap.Entry) it.next();
                                                        CheckFileUploadingResultModel xxx = (CheckFileUploadingResultModel) ety.getValue();
                                                        for (int j=0;j<xxx.bNeedUploadArray.size();j++){
                                                            // break leaves only the inner loop, but once
                                                            // needReUpload is true it stays true for the
                                                            // remaining entries.
                                                            if (xxx.bNeedUploadArray.get(j)==0) {
                                                                needReUpload = true;
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    // No dialog appears while an upload is already
                                                    // running. Pressing either button calls
                                                    // prepareUpload with the results gathered here.
                                                    if (needReUpload && !AppController.gVer.isStartUpload){

                                                        MaterialDialog CRDialog =
                                                                new MaterialDialog.Builder(_activity)
                                                                        .title("訊息")
                                                                        .content("前次上傳被中斷，繼續上傳")
                                                                        .positiveText("確認")
                                                                        .onAny(new MaterialDialog.SingleButtonCallback() {
                                                                            @Override
                                                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                                prepareUpload(null);
                                                                            }
                                                                        })
                                                                        .show();
                                                    }
                                                }
                                            }
                                        }
                                );
                            }
                        }
                        // Redraws after the paired models are attached, without waiting for the
                        // file checks, which report later on their own callbacks.
                        mPDFBrowserAdapter.notifyDataSetChanged();
                    }
                }
        );
    }
}
