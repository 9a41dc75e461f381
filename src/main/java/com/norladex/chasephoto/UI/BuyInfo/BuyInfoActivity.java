/*
 * Runs the purchase confirmation screen for a set of photo books. onCreate reads the launch event
 * (the inventory listing and the server's order-info result), then builds the header and a list of
 * tappable setting rows, and keeps mOrderData_current in step with the address, payment, coupon
 * and quantity choices that come back through onActivityResult. Coupon and pay-type changes go to
 * the server through postCouponString, whose reply replaces mPostOrderInfoRM and reruns
 * renewOrderInfo and footerview_calculate. Confirming splits the order into a serial-key part and
 * a paid part and submits each one. Replies arrive as EventBus events that either open the card
 * payment screen or show the outcome, and the success paths end in backToMainactivity, which
 * records each book's pay type in Realm and leaves the screen.
 */
package com.norladex.chasephoto.UI.BuyInfo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allpay.tw.mobilesdk.CreateTrade;
import com.allpay.tw.mobilesdk.ENVIRONMENT;
import com.allpay.tw.mobilesdk.PAYMENTTYPE;
import com.allpay.tw.mobilesdk.PaymentActivity;
import com.norladex.chasephoto.AppController;
import com.norladex.chasephoto.Enviroment.EditorEnviroment;
import com.norladex.chasephoto.GlobalUtil;
import com.norladex.chasephoto.Library.BaseAppCompatActivityShowStatusBar;
import com.norladex.chasephoto.Library.XMLConvert;
import com.norladex.chasephoto.R;
import com.norladex.chasephoto.UI.BuyInfo.Object.ActivityReqCode;
import com.norladex.chasephoto.UI.BuyInfo.Object.CreditRtnObj;
import com.norladex.chasephoto.UI.BuyInfo.Object.OrderData;
import com.norladex.chasephoto.UI.BuyInfo.Object.PostingData;
import com.norladex.chasephoto.UI.BuyInfo.Object.ShowBuyInfo;
import com.norladex.chasephoto.UI.MainMenu.MenuProduct;
import com.norladex.chasephoto.UI.Member.SettingActivity;
import com.norladex.chasephoto.UI.PhotoBookBrowser.PDFBrowserActivity;
import com.norladex.chasephoto.UI.editor.ObjectType.UploadPayType;
import com.norladex.chasephoto.UI.editor.ObjectType.db.PhotoBookDesc;
import com.norladex.chasephoto.ViewUtil;
import com.norladex.chasephoto.network.ChasePhotoConnectUtil;
import com.norladex.chasephoto.network.Model.CouponDataModel;
import com.norladex.chasephoto.network.Model.GetInvListModel;
import com.norladex.chasephoto.network.Model.InvModel;
import com.norladex.chasephoto.network.Model.LoginModel;
import com.norladex.chasephoto.network.Model.SubmitOrderModel;
import com.norladex.chasephoto.network.Model.checkCreditFrontOrderModel;
import com.norladex.chasephoto.util.ParcelHelper;
import com.squareup.moshi.Json;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import static com.norladex.chasephoto.UI.BuyInfo.BuyInfoActivity.OrderPayType.*;

@SuppressWarnings("Duplicates")
public class BuyInfoActivity extends BaseAppCompatActivityShowStatusBar {
    /**
     * The price views may be absent from activity_buy_info, and footerview_calculate returns early
     * when any of the three is null.
     */
    @Nullable
    @BindView(R.id.pricevalue)
    TextView textview_pricevalue;

    @Nullable
    @BindView(R.id.totalvalue)
    TextView textview_totalvalue;

    @Nullable
    @BindView(R.id.diffvalue)
    TextView textview_diffvalue;

    @Nullable
    @BindView(R.id.main_inv_list)
    ListView listView;

    /**
     * Holds the split orders from the latest confirmation, and onEvent compares each reply's
     * mOrderData by identity with the last element, so this list must stay the one in use while
     * submissions are pending.
     */
    ArrayList<OrderData> arrOrderData;

    @Nullable
    @BindView(R.id.button_confirmbuy)
    Button button_confirmbuy;

    /**
     * This is the order being edited. It is created in onCreate and filled by renewOrderInfo,
     * fill_default_setting and the result handlers, and it is read by the confirm button,
     * refreshPayValue and backToMainactivity.
     */
    OrderData mOrderData_current;
    /**
     * onCreate sets an empty LoginModel here, and initUI replaces it with the stored default login
     * before fill_default_setting reads isSharedAccount and isKidsGarden.
     */
    LoginModel mLoginData_current;
    ProgressDialog pd;
    AlertDialog fail_dialog;
    /**
     * Backing list of the adapter. initUI adds the cells once, and later code changes those cell
     * objects in place and then calls notifyDataSetChanged instead of rebuilding the list.
     */
    ArrayList<ShowBuyInfo> showstrings;
    BuyinfoListAdapter adapter;
    BuyInfoActivityLaunchEvt mBuyInfoActivityLaunchEvt;
    /**
     * Stored addresses, reloaded from GlobalUtil right before an index from the address screen is
     * applied to them.
     */
    ArrayList<PostingData> mPostingDataArray;
    /**
     * Inventory listing from the launch event. The pay-select result can replace it, and its
     * serial marks drive refreshPayValue, getUsedSerialCopy and backToMainactivity.
     */
    GetInvListModel.InvListModel item;
    /**
     * Latest order-info result. postCouponString and the coupon-string screen replace it as a
     * whole, and its coupon lists, diff price and order strings feed the footer and
     * getSplittedBuyOrderData.
     */
    GetInvListModel.PostOrderInfoRM mPostOrderInfoRM;

    /**
     * When true, a back press goes through backToMainactivity instead of the default finish, and
     * onCreate resets it to false.
     */
    boolean b_order_completed = false;

    /**
     * Rows of the settings list, all created in initUI. The click listener finds the tapped row by
     * comparing the row text view's tag with each cell's leftline1 title, so the titles must stay
     * distinct.
     */
    ShowBuyInfo cellQuantity;
    ShowBuyInfo cellPostData;
    ShowBuyInfo cellPayData;
    ShowBuyInfo cellCouponData;
    ShowBuyInfo cellCouponString;

    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A missing text view or a null tag equals no cell title, so such taps fall through
            // every branch and do nothing.
            String tag = "";
            TextView mItemView = (TextView) view.findViewById(R.id.text);
            if (mItemView != null) {
                tag = (String) mItemView.getTag();
            }

            if (cellQuantity.leftline1.equals(tag)) {
                show_number_dialog();
            } else if (cellPostData.leftline1.equals(tag)) {
                // Address selection is not opened for isKidsGarden logins, which also have no pay
                // row.
                if (!mLoginData_current.isKidsGarden()) go_Activity_postingsel();
            } else if (cellPayData.leftline1.equals(tag)) {
                go_Activity_paysel(item);
            } else if (cellCouponData.leftline1.equals(tag)) {
                Intent mIntent = new Intent(getApplicationContext(), _Activity_CouponSel.class);
                Bundle bundle = new Bundle();
                // The coupon screen receives the order-info coupon list; its result is copied back
                // by index in onActivityResult.
                _Activity_CouponSel.BuyInfo_CouponSel_CouponEvent evt
                        = new _Activity_CouponSel.BuyInfo_CouponSel_CouponEvent(mPostOrderInfoRM.arrCouponData);
                bundle.putParcelable(_Activity_CouponSel.BuyInfo_CouponSel_CouponEvent.key, evt);
                mIntent.putExtras(bundle);
                startActivityForResult(mIntent, ActivityReqCode.BUYINFO_TO_COUPONSEL);
            } else if (cellCouponString.leftline1.equals(tag)) {
                go_Activity_copuoinStingInput();
            }
        }
    };

    View.OnClickListener buttonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (mOrderData_current.postingData == null ||
                    "".equals(mOrderData_current.postingData.addr_city)) { //if no posting address selected, jump to posting/address select.
                go_Activity_postingsel();
            } else if (mOrderData_current.payType == OrderPayTypeNone) { // if no paytype selected, jump to payselect.
                go_Activity_paysel(item);
            } else //go purchase
            {

                // With both an address and a pay type set, a confirmation dialog appears. The
                // positive button submits every split part, and the results come back one by one
                // as SubmitOrderModel events.
                new MaterialDialog.Builder(_activity).title("再次確認是否購買").content("確認後進行付款程序").positiveText("確認").negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                pd.setMessage("交易處理中");
                                // arrOrderData is assigned before any submit, so onEvent can
                                // recognise the last part when its reply arrives.
                                arrOrderData = getSplittedBuyOrderData(mOrderData_current, mOrderData_current.payType, item);
                                for (int iorder = 0; iorder < arrOrderData.size(); iorder++) {
                                    SubmitOrderModel mSubmitOrderModel = new SubmitOrderModel();
                                    mSubmitOrderModel.mOrderData = arrOrderData.get(iorder);
                                    mSubmitOrderModel.mLoginModel = mLoginData_current;
                                    ChasePhotoConnectUtil._SubmitOrder(mSubmitOrderModel);
                                }
                            }
                        }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                }).show();
            }
        }
    };

    /**
     * Handles each submit reply on the main thread, with one event per split order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SubmitOrderModel model) {

        // Success is acted on only for the last split order; a failure of any split order is
        // shown. With a serial and a paid part, the last is the paid part, because the serial
        // order is added first.
        if (model.mOrderData == arrOrderData.get(arrOrderData.size() - 1) || model.PHPRTNCODE != 0) {

            if (model.PHPRTNCODE == 0) {    //success
                // A paid part by card uses the server's allpay_credit_rtn_obj for the trade
                // number, date, amount, description and item name. Keeping it in mCreditRtnObj
                // lets onActivityResult check the trade afterwards.
                if (model.mOrderData.payType == OrderPayTypeCredit) {
                    mCreditRtnObj = model.mOrderData.allpay_credit_rtn_obj;

                    // TradeAmt must be a plain decimal integer string such as "1200", otherwise
                    // parseInt throws.
                    CreateTrade mCreateTrade = new CreateTrade("YOUR_MERCHANT_ID",
                            "YOUR_APP_CODE",
                            mCreditRtnObj.MerchantTradeNo,
                            mCreditRtnObj.TradeDate,
                            Integer.valueOf(Integer.parseInt(mCreditRtnObj.TradeAmt)),
                            mCreditRtnObj.TradeDesc,
                            mCreditRtnObj.ItemName,
                            PAYMENTTYPE.CREDIT,
                            ENVIRONMENT.OFFICIAL);

                    Intent mIntent = new Intent(_context, PaymentActivity.class);
                    mIntent.putExtra("MobileSDK.Payment", mCreateTrade);
                    startActivityForResult(mIntent, ActivityReqCode.PAYSEL_TO_ALLPAY_CREDIT);
                    //go to allpay sdk gateway.
                } else {
                    // A successful last part with any non-card pay type shows the server message,
                    // and its only button leads into backToMainactivity.
                    new MaterialDialog.Builder(this).title("交易訊息").content(model.mOrderData.cvs_show_msg)
                            .iconRes(R.mipmap.ic_done_black_48dp)
                            .positiveText("開始進行上傳作業").cancelable(false)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    backToMainactivity();
                                }
                            }).build().show();
                }
                // This runs right after a successful submit, before any card payment result, so
                // cached coupon strings are cleared for card orders as well.
                EditorEnviroment.getInstance().gUserSettingModel.clearCouponStringCacheAndCommit();    //success order, Remove all cached coupon strings.

            } else {
                // A failed part shows the server message, and the button just closes the dialog,
                // leaving the order editable.
                new MaterialDialog.Builder(this).title("交易訊息").content(model.mOrderData.cvs_show_msg)
                        .iconRes(R.mipmap.ic_error_outline_black_48dp)
                        .positiveText("確認").cancelable(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            }
                        }).build().show();
            }

        }
    }


    /**
     * Builds the address row text. It always starts with the full address line and adds tax id,
     * invoice title and invoice address lines only when company_id is not empty, so an empty
     * company_id gives a single line.
     */
    String rowTitleForPostData(PostingData mData) {
        StringBuilder showaddr_string = new StringBuilder();
        showaddr_string.append(String.format("收件地址：%s", mData.addr_full));
        if (!"".equals(mData.company_id)) {
            showaddr_string.append(String.format(
                    "\n統一編號：%s" +
                            "\n發票抬頭：%s" +
                            "\n發票地址：%s",
                    mData.company_id,
                    mData.company_head,
                    mData.company_addr_full));
        }
        return showaddr_string.toString();
    }

    /**
     * Set by a successful card part and read when the payment screen returns, so that return must
     * come after the assignment.
     */
    CreditRtnObj mCreditRtnObj;

    /**
     * Reply to the trade check started in onActivityResult. Success offers backToMainactivity,
     * while failure only closes its dialog and keeps the user on this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(checkCreditFrontOrderModel model) {
        if (model.b_success) {
            new MaterialDialog.Builder(this).title("交易訊息").content(model.DIALOG_MSG)
                    .iconRes(R.mipmap.ic_done_black_48dp)
                    .positiveText("確認")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            backToMainactivity();
                        }
                    }).build().show();
        } else {
            new MaterialDialog.Builder(this).title("交易訊息").content(model.DIALOG_MSG)
                    .iconRes(R.mipmap.ic_error_outline_black_48dp)
                    .positiveText("確認")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    }).show();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_info);


        // Binds the activity's @BindView fields, and the @Nullable ones stay null when the layout
        // lacks their id.
        ButterKnife.bind(this);
        __setup_navigation_item();

        titletext.setText(getResources().getString(R.string.ActionBarTitleBuyConfirm));
        ViewUtil.tintButton(button_confirmbuy, R.color.button_colour);

        b_order_completed = false;
        mOrderData_current = new OrderData();
        mLoginData_current = new LoginModel();

        pd = new ProgressDialog(this);
        pd.setTitle("提示");
        fail_dialog = new AlertDialog.Builder(_context)
                .setTitle("訊息")
                .setMessage("")
                .setPositiveButton("確認", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();



        // Stored addresses are loaded here, before any address has been chosen.
        mPostingDataArray = GlobalUtil.loadStoredPostData();

        View header1 = getLayoutInflater().inflate(R.layout.activity_buyinfo_member1_header, null);
        getLayoutInflater().inflate(R.layout.activity_buyinfo_member_footer, null);


        // Fills the header holder's fields from the inflated header through the generated
        // HeaderViews binding.
        ButterKnife.bind(header, header1);

        listView.setOnItemClickListener(mOnItemClickListener);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        // The header shifts adapter positions by one, but rows are identified by tag and not by
        // position, so the click listener is unaffected.
        listView.addHeaderView(header1);

        //set thumbnail size
        header.thumbnail.getLayoutParams().width = GlobalUtil.screenWidth;
        header.thumbnail.getLayoutParams().height = 0;


        // initUI only runs when extras are present, and the cells and the confirm listener are
        // created only there.
        if (getIntent() == null) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The launch extra under "evt" supplies item and mPostOrderInfoRM. renewOrderInfo must
            // run before initUI, because initUI copies mOrderData_current.quantity into
            // cellQuantity.
            mBuyInfoActivityLaunchEvt = (BuyInfoActivityLaunchEvt) bundle.getParcelable("evt");
            item = mBuyInfoActivityLaunchEvt.mInvListModel;
            mPostOrderInfoRM = mBuyInfoActivityLaunchEvt.mPostOrderInfoRM;
            renewOrderInfo();
            initUI();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Holder for the list header views, filled by ButterKnife.bind(header, header1) in onCreate.
     * Each field stays null if the header layout lacks its id.
     */
    static class HeaderViews {

        @Nullable
        @BindView(R.id.text)
        TextView tv_title;

        @Nullable
        @BindView(R.id.righttext)
        TextView tv_title_right;

        @Nullable
        @BindView(R.id.thumbnail)
        ImageView thumbnail;

    }

    final HeaderViews header = new HeaderViews();

    /**
     * Moshi writes each constant as its numeric string, "0" through "5" in declaration order.
     * backToMainactivity stores ordinal() in Realm, so reordering the constants changes both the
     * wire values and the stored values.
     */
    public enum OrderPayType {
        @Json(name = "0")
        OrderPayTypeNone,
        @Json(name = "1")
        OrderPayTypeCredit,
        @Json(name = "2")
        OrderPayTypeATM,
        @Json(name = "3")
        OrderPayTypeCVS,
        @Json(name = "4")
        OrderPayTypeSerial,
        @Json(name = "5")
        OrderPayTypeKidsGarden
    }

    /**
     * A stored address index below zero means no address has been chosen yet. In that case a
     * non-shared account gets the login's address copied in and index 0 saved, and a shared
     * account gets nothing filled. Otherwise the stored address at idx becomes the order's
     * address. The pay type is forced to KidsGarden for such logins and is taken from the saved
     * user setting for all others.
     */
    void fill_default_setting() {
        int idx = GlobalUtil.loadPostUseIdx();
        if (idx < 0) //do filling
        {
            if (!mLoginData_current.isSharedAccount()) {
                fill_logindata_to_orderdata();
                GlobalUtil.savePostUseIdx(0);
            }
        } else {
            ArrayList<PostingData> arr = GlobalUtil.loadStoredPostData();
            mOrderData_current.postingData = arr.get(idx);
        }
        if (mLoginData_current.isKidsGarden()) {
            mOrderData_current.payType = OrderPayTypeKidsGarden;
        } else {
            mOrderData_current.payType = EditorEnviroment.getInstance().gUserSettingModel.valOrderPayType;
        }
    }

    /**
     * Copies the login's contact fields into the current posting data, derives addr_only_city and
     * addr_only_area from addr_city, and appends the result to the stored address list.
     */
    void fill_logindata_to_orderdata() {
        mOrderData_current.postingData.addr_ext = mLoginData_current.w_c_addr_ext;
        mOrderData_current.postingData.addr_full = mLoginData_current.w_c_addr_full;
        mOrderData_current.postingData.addr_city = mLoginData_current.w_c_addr_city;
        mOrderData_current.postingData.addr_road = mLoginData_current.w_c_addr_road;
        mOrderData_current.postingData.addr_section = mLoginData_current.w_c_addr_section;
        mOrderData_current.postingData.name = mLoginData_current.w_c_na;
        mOrderData_current.postingData.zipcode = mLoginData_current.w_c_zip_code;
        mOrderData_current.postingData.mobilenum = mLoginData_current.w_c_tel_mobil;



        //extract city and area
        String zcity = "";
        String zarea = "";
        String src = mOrderData_current.postingData.addr_city;
        // addr_city must be non-null here, and an empty one skips city and area matching entirely.
        if (!src.equals("")) {
            final String[] city = this.getResources().getStringArray(R.array.member_city_array);
            for (int i = 0; i < city.length; i++) {
                // Matching works by prefix. For example, if addr_city is city entry C followed by
                // area entry A, then C matches here, A matches the remainder after C, and the two
                // only-fields become C and A. Neither loop breaks, so the last match wins.
                if (!src.startsWith(city[i])) {
                    continue;
                }
                zcity = city[i];
                int arrayid = XMLConvert.FindAreaArrayResourceFromCity(zcity);
                String[] area = this.getResources().getStringArray(arrayid);
                for (int k = 0; k < area.length; k++) {
                    if (!src.substring(zcity.length()).startsWith(area[k])) {
                        continue;
                    }
                    zarea = area[k];
                    mOrderData_current.postingData.addr_only_area = zarea;
                    mOrderData_current.postingData.addr_only_city = zcity;
                }
            }
        }

        // The list is reloaded so the append goes onto the currently stored list, and then it is
        // saved back.
        mPostingDataArray = GlobalUtil.loadStoredPostData();
        mPostingDataArray.add(mOrderData_current.postingData);
        GlobalUtil.saveStoredPostData(mPostingDataArray);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Keys used in the pay-select result extras, read in onActivityResult.
     */
    static public class ActivityIntentKey {
        public static String BUY_TO_PAYSEL_INVINFO = "InvListModel";
        public static String BUY_TO_PAYSEL_PAYTYPE = "payType";

    }

    /**
     * Parcelable carrier of the launch listing and order-info result. It is read from "evt" in
     * onCreate and passed to pay select, and writeToParcel and the Parcel constructor must keep
     * the same field order.
     */
    public static class BuyInfoActivityLaunchEvt implements Parcelable {
        GetInvListModel.InvListModel mInvListModel;
        GetInvListModel.PostOrderInfoRM mPostOrderInfoRM;

        public BuyInfoActivityLaunchEvt(GetInvListModel.InvListModel mInvListModel, GetInvListModel.PostOrderInfoRM mPostOrderInfoRM) {
            this.mInvListModel = mInvListModel;
            this.mPostOrderInfoRM = mPostOrderInfoRM;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.mInvListModel, flags);
            dest.writeParcelable(this.mPostOrderInfoRM, flags);
        }

        protected BuyInfoActivityLaunchEvt(Parcel in) {
            this.mInvListModel = in.readParcelable(GetInvListModel.InvListModel.class.getClassLoader());
            this.mPostOrderInfoRM = in.readParcelable(GetInvListModel.PostOrderInfoRM.class.getClassLoader());
        }

        public static final Creator<BuyInfoActivityLaunchEvt> CREATOR = new Creator<BuyInfoActivityLaunchEvt>() {
            @Override
            public BuyInfoActivityLaunchEvt createFromParcel(Parcel source) {
                return new BuyInfoActivityLaunchEvt(source);
            }

            @Override
            public BuyInfoActivityLaunchEvt[] newArray(int size) {
                return new BuyInfoActivityLaunchEvt[size];
            }
        };
    }

    /**
     * Writes each passed coupon string's showName on its own line with a trailing newline, so
     * names A and B give "A\nB\n" and an empty list gives empty text.
     */
    void refreshCouponString() {
        StringBuilder mStringBuilder = new StringBuilder();
        for (int i = 0; i < mPostOrderInfoRM.arrPassCouponStringModel.size(); i++) {
            mStringBuilder.append(String.format("%s\n", mPostOrderInfoRM.arrPassCouponStringModel.get(i).showName));
        }
        cellCouponString.leftline2 = mStringBuilder.toString();
    }

    /**
     * Builds the pay row text from the pay type name, followed by each product with marked serials
     * and then those serials. It also sets the confirm button label, checking pay type before
     * address, while the click handler checks address first.
     */
    void refreshPayValue(OrderPayType mOrderPayType) {
        String paytype_string = "";
        Map<String, List<GetInvListModel.InvSerial>> mFetchUseSerial = getUsedSerialCopy();

        StringBuilder builder = new StringBuilder();
        Set set = mFetchUseSerial.entrySet();
        Iterator i = set.iterator();
        while (i.hasNext()) {
            Map.Entry mentry = (Map.Entry) i.next();
            List<GetInvListModel.InvSerial> invserial = (List<GetInvListModel.InvSerial>) mentry.getValue();
            StringBuilder builderpart = new StringBuilder();
            // Each key is the decimal ordinal of a product in EditorEnviromentProduct, so key "2"
            // selects values()[2], and a product not found adds no name line.
            MenuProduct p = EditorEnviroment.getProductByClass(PhotoBookDesc.EditorEnviromentProduct.values()[Integer.valueOf((String) mentry.getKey())]);
            if (p != null)
                builderpart.append(String.format("%s\n", p.getStrProductBrowserTypeName()));
            for (GetInvListModel.InvSerial mInvSerial : invserial) {
                if (mInvSerial.marked) {
                    builderpart.append(String.format("%s\n", mInvSerial.serial));
                }
            }
            builder.append(builderpart);
        }

        if (mOrderPayType == OrderPayTypeNone) {
            paytype_string = getResources().getString(R.string.Buyconfirm_ButtonBuy_PAYSEL);
        } else if (mOrderPayType == OrderPayTypeCredit ||
                mOrderPayType == OrderPayTypeATM ||
                mOrderPayType == OrderPayTypeCVS
                ) {
            if (mOrderPayType == OrderPayTypeCredit) {
                paytype_string = getResources().getString(R.string.activity_paysel_radioButtonCredit);
            } else if (mOrderPayType == OrderPayTypeATM) {
                paytype_string = getResources().getString(R.string.activity_paysel_radioButtonATM);
            } else if (mOrderPayType == OrderPayTypeCVS) {
                paytype_string = getResources().getString(R.string.activity_paysel_radioButtonCVS);
            }
            // Any listed serial means the order is partly paid by key, so the serial-key label is
            // appended to the card, ATM or CVS name.
            if (!"".equals(builder.toString())) {
                paytype_string = paytype_string + "&製作金鑰";
            }
        } else if (mOrderPayType == OrderPayTypeSerial) {
            paytype_string = "金鑰序號";
        } else if (mOrderPayType == OrderPayTypeKidsGarden) {
            paytype_string = "幼兒園";
        }

        cellPayData.rigthtext = "";
        cellPayData.leftline2 = String.format("%s\n%s", paytype_string, builder);

        if (mOrderData_current.payType == OrderPayTypeNone) {
            button_confirmbuy.setText(getResources().getString(R.string.Buyconfirm_ButtonBuy_PAYSEL));
        } else if (mOrderData_current.postingData == null || "".equals(mOrderData_current.postingData.addr_city)) {
            button_confirmbuy.setText(getResources().getString(R.string.Buyconfirm_ButtonBuy_ADDRSEL));
        } else {
            button_confirmbuy.setText(getResources().getString(R.string.Buyconfirm_ButtonBuy_YES));
        }
    }

    /**
     * Rebuilds the "##"-joined order strings from item. Book ids and counts come from each input
     * book, and quantities and models come from each inventory entry, so books "a" (count 2) and
     * "b" (count 1) give bookIDs "a##b" and bookCounts "2##1".
     */
    void renewOrderInfo() {
        // Requires item to have at least one inventory entry, whose title becomes the invoice
        // title.
        mOrderData_current.inv_title = item.mInvModel.get(0).Bi_Title;
        mOrderData_current.inv_no = "";
        mOrderData_current.quantity = "";

        mOrderData_current.bookIDs = "";
        mOrderData_current.bookCounts = "";
        for (int i = 0; i < item.input.BookIds.size(); i++) {
            mOrderData_current.bookIDs += item.input.BookIds.get(i).identifier;
            mOrderData_current.bookCounts += item.input.BookIds.get(i).count;
            if (i < item.input.BookIds.size() - 1) {
                mOrderData_current.bookIDs += "##";
                mOrderData_current.bookCounts += "##";
            }
        }

        for (int i = 0; i < item.mInvModel.size(); i++) {
            InvModel mInvModel = item.mInvModel.get(i);

            // Entries with a negative diff_price are left out while no coupon string is set.
            if (mInvModel.diff_price < 0 && "".equals(mOrderData_current.couponString)) {
                continue;
            }

            mOrderData_current.quantity += String.format("%d", mInvModel.count);
            mOrderData_current.inv_no += String.format("%s", mInvModel.Bi_Model);
            if (i < item.mInvModel.size() - 1) {
                mOrderData_current.quantity += "##";
                mOrderData_current.inv_no += "##";
            }
        }
    }


    /**
     * Fills the header with one line per book, such as a title with its product type name on the
     * left and "$500 x2" on the right. It then creates the rows, loads the login and defaults, and
     * draws the pay, coupon and price texts.
     */
    void initUI() {
        StringBuilder titleBuilder = new StringBuilder();
        StringBuilder priceQuantityBuilder = new StringBuilder();
        for (int i = 0; i < item.input.BookIds.size(); i++) {
            GetInvListModel.OrderBook bis = item.input.BookIds.get(i);
            // productType indexes EditorEnviromentProduct.values() in the same way as the serial
            // map keys in refreshPayValue.
            MenuProduct p = EditorEnviroment.getProductByClass(PhotoBookDesc.EditorEnviromentProduct.values()[bis.productType]);
            titleBuilder.append(String.format("%s - %s", bis.title, p.getStrProductBrowserTypeName()));
            priceQuantityBuilder.append(String.format("$%d x%d", bis.price, bis.count));
            if (i < item.input.BookIds.size() - 1) {
                titleBuilder.append("\n");
                priceQuantityBuilder.append("\n");
            }
        }
        header.tv_title.setText(titleBuilder.toString());
        header.tv_title_right.setText(priceQuantityBuilder.toString());

        showstrings = new ArrayList<>();
        adapter = new BuyinfoListAdapter(getApplicationContext(), showstrings);
        listView.setAdapter(adapter);
        // The login must be loaded before fill_default_setting, which reads the account type from
        // it.
        mLoginData_current = GlobalUtil.loadDefaultLoginModel();
        fill_default_setting();
        button_confirmbuy.setOnClickListener(buttonOnClickListener);


        cellQuantity = new ShowBuyInfo("數量", mOrderData_current.quantity);
        // Reads postingData, so fill_default_setting has to run first.
        cellPostData = new ShowBuyInfo("寄送地址", mOrderData_current.postingData.name, mOrderData_current.postingData.addr_full, "");
        cellPayData = new ShowBuyInfo("付款方式", "");
        cellCouponString = new ShowBuyInfo("輸入折扣代碼", "");
        cellCouponData = new ShowBuyInfo("選擇折價卷", "尚未選擇");

        // The coupon row is shown only when the server UI setting enables it and at least one
        // coupon exists. The rows then follow in the order coupon, address, pay, coupon string.
        if (mPostOrderInfoRM.mBuyVCUISetting.bShowCouponDataSel) {
            if (mPostOrderInfoRM.arrCouponData!=null && mPostOrderInfoRM.arrCouponData.size() > 0) {
                showstrings.add(cellCouponData);
            }
        }
        showstrings.add(cellPostData);
        if (!mLoginData_current.isKidsGarden()) {
            showstrings.add(cellPayData);
        }

        if (mPostOrderInfoRM.mBuyVCUISetting.bShowCouponStringInput) {
            showstrings.add(cellCouponString);
        }

        // footerview_calculate also notifies the adapter, so it runs last to show the row texts
        // set above.
        refreshPayValue(mOrderData_current.payType);
        refreshCouponString();

        footerview_calculate();

    }

    /**
     * The address screen returns the chosen index as SEL_IDX, which is handled in
     * onActivityResult.
     */
    void go_Activity_postingsel() {
        Intent mIntent = new Intent(getApplicationContext(), _Activity_postingsel.class);
        startActivityForResult(mIntent, ActivityReqCode.BUYINFO_TO_POSTDATALIST);
    }

    void go_Activity_copuoinStingInput() {
        Intent mIntent = new Intent(getApplicationContext(), _Activity_CouponStringInput.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("InvListModel", item);
        // The cast needs arrPassCouponStringModel to be an ArrayList at runtime.
        bundle.putParcelableArrayList("arr", (ArrayList<GetInvListModel.CouponStringModel>) mPostOrderInfoRM.arrPassCouponStringModel);
        mIntent.putExtras(bundle);
        startActivityForResult(mIntent, ActivityReqCode.BUYINFO_TO_CouponStringInput);
    }

    /**
     * The pay-select screen receives the launch event from onCreate and returns an item and a
     * payType under the ActivityIntentKey keys, with RESULTCODE_PAYSEL_BUYINFO.
     */
    void go_Activity_paysel(GetInvListModel.InvListModel item) {
        Intent mIntent = new Intent(getApplicationContext(), _Activity_paysel.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("mBuyInfoActivityLaunchEvt", mBuyInfoActivityLaunchEvt);
        mIntent.putExtras(bundle);
        startActivityForResult(mIntent, ActivityReqCode.BUYINFO_TO_PAYSEL);
    }

    /**
     * Handles the results of the activities started from this screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any return from the payment screen, whatever its resultCode, starts a server check of
        // the trade by MerchantTradeNo, and the answer arrives as a checkCreditFrontOrderModel
        // event.
        if (ActivityReqCode.PAYSEL_TO_ALLPAY_CREDIT==requestCode)
        {
            checkCreditFrontOrderModel mcheckCreditFrontOrderModel = new checkCreditFrontOrderModel();
            mcheckCreditFrontOrderModel.AUTH_TYPE = "FRONT_CREDIT_V1";
            mcheckCreditFrontOrderModel.W_C_ID = mLoginData_current.w_c_id;
            mcheckCreditFrontOrderModel.MerchantTradeNo = mCreditRtnObj.MerchantTradeNo;
            ChasePhotoConnectUtil._checkCreditFrontOrder(mcheckCreditFrontOrderModel);
        }
        // posting address callback
        else if (requestCode == ActivityReqCode.BUYINFO_TO_POSTDATALIST) {
            if (data != null && data.getExtras() != null) {
                int ii = data.getExtras().getInt("SEL_IDX");
                // SEL_IDX is applied to the stored list as it is saved now.
                mPostingDataArray = GlobalUtil.loadStoredPostData();
                mOrderData_current.postingData = mPostingDataArray.get(ii);
                cellPostData.leftline2 = "收件人：" + mOrderData_current.postingData.name;

                {   //internal street address format

                    cellPostData.leftline3 = rowTitleForPostData(mOrderData_current.postingData);
                }
        /* update data */
                adapter.notifyDataSetChanged();
            }
        }
        // coupon selection callback
        else if (requestCode == ActivityReqCode.BUYINFO_TO_COUPONSEL) {
            if (data != null && data.getExtras() != null) {
                _Activity_CouponSel.BuyInfo_CouponSel_CouponEvent evt = data.getExtras().getParcelable(_Activity_CouponSel.BuyInfo_CouponSel_CouponEvent.key);
                List<CouponDataModel> mPostOrderInfoRMCoupon = mPostOrderInfoRM.arrCouponData;
                for (int i = 0; i < mPostOrderInfoRMCoupon.size(); i++) {

                    CouponDataModel src = mPostOrderInfoRMCoupon.get(i);
                    // Selection flags are copied by index, so the returned list must be in the
                    // same order as arrCouponData and at least as long.
                    CouponDataModel dst = evt.CouponDataModelArray.get(i);
                    if (dst.selected) {
                        src.selected = true;
                    } else {
                        src.selected = false;
                    }
                }
                // The server then recomputes prices and passed coupons for the new selection.
                postCouponString(); //renew and refresh price, coupon data selection.
            }
        } else if (requestCode == ActivityReqCode.BUYINFO_TO_PAYSEL) {
            // Only this resultCode is accepted, so backing out of pay select leaves the item and
            // pay type unchanged.
            if (resultCode == ActivityReqCode.RESULTCODE_PAYSEL_BUYINFO) {
                item = data.getExtras().getParcelable(ActivityIntentKey.BUY_TO_PAYSEL_INVINFO);
                mOrderData_current.payType = (OrderPayType) data.getExtras().getSerializable(ActivityIntentKey.BUY_TO_PAYSEL_PAYTYPE);
                refreshPayValue(mOrderData_current.payType);
                // The new item can carry different serial marks, so the order info is recomputed.
                postCouponString(); //renew serial counts.
            }
        }
        else if (requestCode == ActivityReqCode.BUYINFO_TO_CouponStringInput) {

            if (data == null || data.getExtras() == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            GetInvListModel.PostOrderInfoRM dst = bundle.getParcelable("mPostOrderInfoRM");
            if (dst != null) {
                // The coupon-string screen returns a complete order-info result, so the screen
                // refreshes directly without another server call.
                mPostOrderInfoRM = dst;

                refreshCouponString();
                footerview_calculate();
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Sends item, the cached coupon strings and the current coupon selections to the server. The
     * reply replaces mPostOrderInfoRM and updates the cached strings by status, 200 storing the
     * accepted ones and 400 marking the last attempt as failed. The reply also shows any message,
     * persists the settings and recomputes the order strings and totals.
     */
    void postCouponString() {

        ChasePhotoConnectUtil.PostOrderInfo(new ChasePhotoConnectUtil.PostOrderInfoCallBack() {

            @Override
            public GetInvListModel.PostOrderInfoModel Input() {
                GetInvListModel.PostOrderInfoModel mPostOrderInfoModel = new GetInvListModel.PostOrderInfoModel();
                mPostOrderInfoModel.mInvListModel = item;
                mPostOrderInfoModel.arrCouponstring = EditorEnviroment.getInstance().gUserSettingModel.arrPreviousCouponString;
                mPostOrderInfoModel.arrCouponDataModel = mPostOrderInfoRM.arrCouponData;
                return mPostOrderInfoModel;
            }

            @Override
            public void back(GetInvListModel.PostOrderInfoModel src, GetInvListModel.PostOrderInfoRM dst) {
                if (dst != null) {
                    mPostOrderInfoRM = dst;
                }

                if (dst.status == 200) {
                    mOrderData_current.arrPassCouponStringModel = dst.arrPassCouponStringModel;
                    EditorEnviroment.getInstance().gUserSettingModel.bLastPassCouponString = true;
                    ArrayList<String> arr = new ArrayList<>();
                    for (GetInvListModel.CouponStringModel couponStringModel : dst.arrPassCouponStringModel) {
                        arr.add(couponStringModel.couponstring);
                    }
                    EditorEnviroment.getInstance().gUserSettingModel.arrPreviousCouponString = arr;
                } else if (dst.status == 400) //coupon string failed
                {
                    EditorEnviroment.getInstance().gUserSettingModel.bLastPassCouponString = false;
                }

                // Any non-empty rtnMsg, even with status 200, shows a dialog and clears both the
                // coupon-string row and couponString.
                if (!"".equals(dst.rtnMsg)) {
                    new MaterialDialog.Builder(_context)
                            .title("訊息")
                            .content(dst.rtnMsg)
                            .iconRes(R.mipmap.ic_error_outline_black_48dp)
                            .positiveText("確認").cancelable(false)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                }
                            }).build().show();
                    cellCouponString.leftline2 = "";
                    mOrderData_current.couponString = "";
                }
                // Persists the pass flag and the cached coupon strings set above.
                EditorEnviroment.getInstance().gUserSettingModel.commit();


                /* refresh coupon string, price, diff price. */
                renewOrderInfo();
                // renewOrderInfo above reads couponString, so it runs after the clearing, and
                // entries with a negative diff_price drop out once the code is cleared.
                footerview_calculate();
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Copies the marked serials of each product.
     */
    Map<String, List<GetInvListModel.InvSerial>> getUsedSerialCopy() {


        // Keys without marked serials are left out, so an empty map means no serial is used. Each
        // list is new, so backToMainactivity can remove entries from it without changing
        // item.serialList.
        Map<String, List<GetInvListModel.InvSerial>> mFetchedSerials = new HashMap<>();

        if (item.serialList != null)
        {
            Set set = item.serialList.entrySet();
            Iterator i = set.iterator();
            while (i.hasNext()) {
                Map.Entry mentry = (Map.Entry) i.next();
                List<GetInvListModel.InvSerial> arr = new ArrayList<>();
                List<GetInvListModel.InvSerial> invserial = (List<GetInvListModel.InvSerial>) mentry.getValue();
                for (int iser = 0; iser < invserial.size(); iser++) {
                    if (invserial.get(iser).marked) {
                        arr.add(ParcelHelper.copy(invserial.get(iser)));
                    }
                }
                if (arr.size() > 0) {
                    mFetchedSerials.put((String) mentry.getKey(), arr);
                }
            }
        }
        return mFetchedSerials;
    }


    /**
     * Shows the original total, the server's diff and the final total, clamped at zero: a total of
     * 1000 with a diff of -1200 gives -200, shown as 0. It then updates the coupon count and
     * quantity cells and notifies the adapter.
     */
    private void footerview_calculate() {


        TextView diffvalue = textview_diffvalue;
        TextView pricevalue = textview_pricevalue;
        TextView totalvalue = textview_totalvalue;


        // If any price view is missing, the coupon count and quantity cells are not updated
        // either.
        if (diffvalue == null || pricevalue == null || totalvalue == null) {
            return;
        }

        int total_price = item.total_price; //origin price.
        int diff_price = mPostOrderInfoRM.diffTotalPrice;

        diffvalue.setText(String.valueOf(diff_price));
        pricevalue.setText(String.valueOf(total_price));
        int price = total_price + 0/*ft*/ + diff_price;

        if (price <= 0) {
            price = 0;
        }

        totalvalue.setText(String.valueOf(price));


        /* refresh price string, coupon string. */


        int selet = 0;
        // A null coupon list counts as zero selected.
        for (int i = 0; mPostOrderInfoRM.arrCouponData != null && i < mPostOrderInfoRM.arrCouponData.size(); i++) {
            if (mPostOrderInfoRM.arrCouponData.get(i).selected) {
                selet++;
            }
        }
        if (selet > 0) {
            cellCouponData.rigthtext = "已選" + selet + "張";
        } else {
            cellCouponData.rigthtext = String.format("尚未選擇");
        }
        {
            cellQuantity.rigthtext = mOrderData_current.quantity;
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Picking a number replaces the whole quantity string, so "2##1" becomes "3", and only the
     * footer refreshes. Submitted orders take their quantities from mPostOrderInfoRM, not from
     * this field.
     */
    void show_number_dialog() {
        new MaterialDialog.Builder(this)
                .title("數量")
                .items("1", "2", "3", "4", "5")
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        mOrderData_current.quantity = text.toString();
                        footerview_calculate();
                    }
                })
                .show();

    }


    /**
     * Builds up to two orders from the server's order strings: a serial-key part with the serials
     * and a paid part with the chosen pay type, both sharing the address and passed coupon
     * strings. A part is added only when its inv_no is non-empty, serial first, so empty serial
     * models with "M1##M2" give one paid order and two empty strings give an empty list.
     */
    ArrayList<OrderData> getSplittedBuyOrderData(OrderData mOrderData_current, OrderPayType currentPayType, GetInvListModel.InvListModel model) {

        OrderData creditdata = new OrderData();
        OrderData serialdata = new OrderData();
        final ArrayList<OrderData> lst = new ArrayList<>();

        creditdata.payType = currentPayType;
        creditdata.postingData = mOrderData_current.postingData;
        creditdata.arrPassCouponStringModel = mPostOrderInfoRM.arrPassCouponStringModel;

        /* fill print book IDs */
        creditdata.bookIDs = mPostOrderInfoRM.strOrderBookIds;
        creditdata.bookCounts = mPostOrderInfoRM.strOrderBookCnt;
        creditdata.inv_no = mPostOrderInfoRM.strOrderModels;
        creditdata.quantity = mPostOrderInfoRM.strOrderQuantity;
        if (mPostOrderInfoRM.jsonOrderItemsUse != null) {
            JSONObject jobj = null;
            // The order items are turned into a JSON string through JSONObject before being
            // attached.
            jobj = new JSONObject(mPostOrderInfoRM.jsonOrderItemsUse);
            String strWebString = jobj.toString();
            creditdata.jsonStrOrderItemsUse = strWebString;
        }


        serialdata.postingData = mOrderData_current.postingData;
        serialdata.payType = OrderPayType.OrderPayTypeSerial;
        serialdata.arrPassCouponStringModel = mPostOrderInfoRM.arrPassCouponStringModel;



        serialdata.quantity = mPostOrderInfoRM.strSerialOrderQuantity;
        serialdata.bookIDs = mPostOrderInfoRM.strSerialOrderBookIds;
        serialdata.bookCounts = mPostOrderInfoRM.strSerialOrderBookCnt;
        serialdata.inv_no = mPostOrderInfoRM.strSerialOrderModels;
        serialdata.serialsIDs = mPostOrderInfoRM.strSerialOrderSerials;



        if (!"".equals(serialdata.inv_no)) {
            lst.add(serialdata);
        }

        if (!"".equals(creditdata.inv_no)) {
            lst.add(creditdata);
        }

        return lst;
    }

    /**
     * Inside one Realm transaction, each purchased book found in Realm gets an upload pay type. A
     * book whose productType key still has an unused marked serial takes one serial and gets
     * UploadPaySerial, and every other book gets the current pay type's ordinal. For example, two
     * books of type 3 with one serial under key "3" give serial to the first and the pay type to
     * the second.
     */
    void backToMainactivity() {
        Intent i = new Intent(_context, PDFBrowserActivity.class);
        Realm.getInstance(AppController.realmConfiguration).executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Map<String, List<GetInvListModel.InvSerial>> mFetchedSerials = getUsedSerialCopy();
                for (int i = 0; i < item.input.BookIds.size(); i++) {
                    GetInvListModel.OrderBook bookcount = item.input.BookIds.get(i);
                    // Books that are not in Realm are skipped.
                    PhotoBookDesc targetEntry = realm.where(PhotoBookDesc.class).equalTo("identifier", bookcount.identifier).findFirst();
                    if (targetEntry != null) {
                        //check serial list is valid or not.
                        List<GetInvListModel.InvSerial> mFetched = null;
                        String key = String.format("%d", bookcount.productType);
                        if (mFetchedSerials.containsKey(key)) {
                            mFetched = mFetchedSerials.get(key);
                        }
                        if (mFetched != null && mFetched.size() > 0) //buy with serial.
                        {
                            targetEntry.realmSet$fUploadPayType(UploadPayType.UploadPaySerial);
                            mFetched.remove(0);
                        } else //buy with paytype.
                        {
                            targetEntry.realmSet$fUploadPayType(mOrderData_current.payType.ordinal());
                        }
                        realm.copyToRealmOrUpdate(targetEntry);
                    }
                }
            }
        });


        i.putExtra("buydone", 1);
        // Navigation depends on the second entry of AppController.mActivityLinkedList. After
        // SettingActivity the task is cleared and the browser starts fresh with buydone 1, and
        // after PDFBrowserActivity result code 20 carries the intent back. In any other case,
        // including a list of one entry, this screen stays open.
        if (AppController.mActivityLinkedList.size() > 1) {
            if (AppController.mActivityLinkedList.get(1) instanceof SettingActivity) {
                // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK,
                // which is added next.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);//important
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BuyInfoActivity.this.startActivity(i);
                BuyInfoActivity.this.finish();
            } else if (AppController.mActivityLinkedList.get(1) instanceof PDFBrowserActivity) {
                BuyInfoActivity.this.setResult(20, i);
                BuyInfoActivity.this.finish();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // After a completed order, back goes through the same Realm update and navigation as the
        // success dialogs.
        if (b_order_completed) {
            backToMainactivity();
        } else {
            super.onBackPressed();
        }
    }

}
