/*
 * Presents a payment choice where the user either picks one payment method or marks enough
 * inventory serials to cover every ordered book, then returns that choice to the caller. onCreate
 * reads the launch event and builds one flat list of PaySelRVEntity rows: the supported payment
 * methods first, then a header row and serial rows per product. That list is handed to
 * QuickAdapter. Row taps flip marked flags inside this shared list, and updateUI redraws it and
 * recomputes the confirm button through bReachedMaxSerial. Confirm stores the chosen pay type in
 * the shared user settings and finishes with the order item and pay type as the result.
 */
package com.norladex.chasephoto.UI.BuyInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.google.gson.annotations.SerializedName;
import com.norladex.chasephoto.Enviroment.EditorEnviroment;
import com.norladex.chasephoto.Library.BaseAppCompatActivityShowStatusBar;
import com.norladex.chasephoto.UI.MainMenu.DividerItemDecoration;
import com.norladex.chasephoto.R;
import com.norladex.chasephoto.UI.BuyInfo.BuyInfoActivity.ActivityIntentKey;
import com.norladex.chasephoto.UI.BuyInfo.BuyInfoActivity.OrderPayType;
import com.norladex.chasephoto.UI.BuyInfo.Object.ActivityReqCode;
import com.norladex.chasephoto.UI.BuyInfo.Object.PayData;
import com.norladex.chasephoto.UI.MainMenu.MenuProduct;
import com.norladex.chasephoto.UI.editor.CustomEditorMainSwipeLayoutManager;
import com.norladex.chasephoto.UI.editor.ObjectType.db.PhotoBookDesc;
import com.norladex.chasephoto.network.Model.GetInvListModel;
import com.norladex.chasephoto.util.ParcelHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

public class _Activity_paysel extends BaseAppCompatActivityShowStatusBar {
    @BindView(R.id.paysel_ultimate_recycler_view)
    RecyclerView urvSerial;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;

    Context c;

    ArrayList<GetInvListModel.InvSerial> serialArray;

    private QuickAdapter adapter;
    /**
     * The single row list shared by the adapter, the click handler, the button logic and confirm.
     * Adapter positions index straight into it.
     */
    ArrayList<PaySelRVEntity> dsPaySelRVEntity;
    View header;
    View footer;
    SerialHeader mSerialHeader;
    SerialFooter mSerialFooter;

    PayData paydata;

    /**
     * The order model from the launch event. Its serialList and input.BookIds drive every serial
     * count, and it is returned on confirm carrying the marks the user set.
     */
    GetInvListModel.InvListModel item;

    GetInvListModel.InvListModel mInvListModelCopy;
    BuyInfoActivity.BuyInfoActivityLaunchEvt mBuyInfoActivityLaunchEvt;
    GetInvListModel.PostOrderInfoRM mPostOrderInfoRM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind so that urvSerial and btnConfirm can be
        // found.
        this.setContentView(R.layout.activity___activity_paysel);
        ButterKnife.bind(this);

        __setup_navigation_item();
        titletext.setText(getResources().getString(R.string.ActionBarTitlePaySel));


        dsPaySelRVEntity = new ArrayList<>();


        c = this;

        paydata = new PayData();

        //view
        urvSerial.setLayoutManager(new CustomEditorMainSwipeLayoutManager(_context, LinearLayoutManager.VERTICAL, false));
        // Inflating against the RecyclerView's parent with attach false gives correct layout
        // params without adding the view anywhere. Here the header and footer are only wrapped in
        // their holders.
        header = getLayoutInflater().inflate(R.layout.rv_pay_adapter_header, (ViewGroup) urvSerial.getParent(), false);
        mSerialHeader = new SerialHeader(header);
        footer = getLayoutInflater().inflate(R.layout.rv_pay_adapter_footer, (ViewGroup) urvSerial.getParent(), false);
        mSerialFooter = new SerialFooter(footer);

        // The listener is attached before the early returns below, so it is in place even when no
        // data arrives.
        btnConfirm.setOnClickListener(mOnClickListener);


        //prepare data
        if (getIntent() == null || getIntent().getExtras() == null) {
            // Without extras the screen stays empty. No adapter is created and the button state is
            // never computed.
            return;
        }

        BuyInfoActivity.BuyInfoActivityLaunchEvt launchEvt = (BuyInfoActivity.BuyInfoActivityLaunchEvt) ParcelHelper.copy(getIntent().getExtras().getParcelable("mBuyInfoActivityLaunchEvt"));
        // A null launch event also leaves the screen unpopulated.
        if (launchEvt == null) {
            return;
        }
        // mPostOrderInfoRM supplies the allowed payment methods, while item supplies the serials
        // and the ordered books.
        mPostOrderInfoRM = launchEvt.mPostOrderInfoRM;
        item = launchEvt.mInvListModel;

        //preFilterData
        PaySelRVEntity mPaySelRVEntity_Credit = new PaySelRVEntity(PaySelRVEntity.PaySelRVEntityType.PaySelectionContent, new PayMethod(OrderPayType.OrderPayTypeCredit, getString(R.string.activity_paysel_radioButtonCredit)));

        PaySelRVEntity mPaySelRVEntity_ATM = new PaySelRVEntity(PaySelRVEntity.PaySelRVEntityType.PaySelectionContent, new PayMethod(OrderPayType.OrderPayTypeATM, getString(R.string.activity_paysel_radioButtonATM)));

        PaySelRVEntity mPaySelRVEntity_CVS = new PaySelRVEntity(PaySelRVEntity.PaySelRVEntityType.PaySelectionContent, new PayMethod(OrderPayType.OrderPayTypeCVS, getString(R.string.activity_paysel_radioButtonCVS)));



        // The last-used pay type from the shared settings pre-marks its row. This happens before
        // filtering, so if that method is no longer supported its row is dropped and nothing
        // starts marked.
        OrderPayType mUserPrevioulsySelPayType = EditorEnviroment.getInstance().gUserSettingModel.valOrderPayType;
        if (mUserPrevioulsySelPayType == OrderPayType.OrderPayTypeCredit) {
            ((PayMethod)mPaySelRVEntity_Credit.item).marked = true;
        } else if (mUserPrevioulsySelPayType == OrderPayType.OrderPayTypeATM) {
            ((PayMethod)mPaySelRVEntity_ATM.item).marked = true;
        } else if (mUserPrevioulsySelPayType == OrderPayType.OrderPayTypeCVS) {
            ((PayMethod)mPaySelRVEntity_CVS.item).marked = true;
        }

        // supportPayMethod holds OrderPayType ordinals. Rows are always added in the order Credit,
        // ATM, CVS, whatever the array's order; an array holding only ATM's ordinal yields a
        // single ATM row.
        if (ArrayUtils.contains(mPostOrderInfoRM.supportPayMethod, OrderPayType.OrderPayTypeCredit.ordinal())) {
            dsPaySelRVEntity.add(mPaySelRVEntity_Credit);
        }
        if (ArrayUtils.contains(mPostOrderInfoRM.supportPayMethod, OrderPayType.OrderPayTypeATM.ordinal())) {
            dsPaySelRVEntity.add(mPaySelRVEntity_ATM);
        }
        if (ArrayUtils.contains(mPostOrderInfoRM.supportPayMethod, OrderPayType.OrderPayTypeCVS.ordinal())) {
            dsPaySelRVEntity.add(mPaySelRVEntity_CVS);
        }

        // With no serialList the list holds only payment rows, and serials can never enable
        // confirm.
        if (item.serialList != null) {

            for (Map.Entry<String, List<GetInvListModel.InvSerial>> entry : item.serialList.entrySet()) {

                String key = entry.getKey();
                // The map key is the product type as a decimal string, used as an index into
                // EditorEnviromentProduct.values(). A non-numeric key throws NumberFormatException
                // and an out-of-range one throws ArrayIndexOutOfBoundsException, aborting
                // onCreate.
                PhotoBookDesc.EditorEnviromentProduct mEditorEnviromentProduct = PhotoBookDesc.EditorEnviromentProduct.values()[Integer.valueOf(key).intValue()];
                MenuProduct mMenuProduct = EditorEnviroment.getProductByClass(mEditorEnviromentProduct);

                // Each product gets one Header row naming its browser type, followed directly by
                // its serial rows.
                PaySelRVEntity mPaySelRVEntityHeader = new PaySelRVEntity(PaySelRVEntity.PaySelRVEntityType.Header, String.format("您擁有的%s製作金鑰序號", mMenuProduct.getStrProductBrowserTypeName()));
                dsPaySelRVEntity.add(mPaySelRVEntityHeader);

                List<GetInvListModel.InvSerial> serials = entry.getValue();

                for (int i = 0; i < serials.size(); i++) {
                    GetInvListModel.InvSerial itemSerialInvSerial = serials.get(i);

                    // SerialData keeps the parsed product type and the very InvSerial object held
                    // in item.serialList. Marking a row therefore also marks that serial inside
                    // item, which confirm returns.
                    PaySelRVEntity mPaySelRVEntityItem = new PaySelRVEntity(PaySelRVEntity.PaySelRVEntityType.SerialContent, new SerialData(Integer.valueOf(key).intValue(), i, itemSerialInvSerial));
                    dsPaySelRVEntity.add(mPaySelRVEntityItem);

                }

            }

        }

        adapter = new QuickAdapter();
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this);

        urvSerial.addItemDecoration(itemDecoration);

        // position indexes dsPaySelRVEntity directly, because that same list object is given to
        // the adapter.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                //Header, PaySelectionContent, SerialContent
                if (dsPaySelRVEntity.get(position).type == PaySelRVEntity.PaySelRVEntityType.SerialContent) {
                    SerialData serialData = (SerialData)dsPaySelRVEntity.get(position).item;
                    GetInvListModel.InvSerial mInvSerial = serialData.mInvSerial;

                    //count ids of the product
                    int accumulator = 0;
                    // accumulator is the number of books ordered for this row's product: the sum
                    // of count over every BookIds entry whose productType matches.
                    for (int successBookIdx = 0; successBookIdx < item.input.BookIds.size(); successBookIdx++) {
                        GetInvListModel.OrderBook itemOrderBook = item.input.BookIds.get(successBookIdx);
                        if (itemOrderBook.productType == serialData.productType) {
                            accumulator += itemOrderBook.count;
                        }
                    }
                    // Counts the serials of the same product that are already marked, across all
                    // serial rows.
                    int accumulatorProductTypeSerialMarked = 0;
                    for (int idx = 0; idx < dsPaySelRVEntity.size(); idx ++) {
                        PaySelRVEntity itemPaySelRVEntity = dsPaySelRVEntity.get(idx);
                        if (itemPaySelRVEntity.type != PaySelRVEntity.PaySelRVEntityType.SerialContent) {
                            continue;
                        }
                        if (((SerialData)itemPaySelRVEntity.item).productType == serialData.productType && ((SerialData)itemPaySelRVEntity.item).mInvSerial.marked) {
                            accumulatorProductTypeSerialMarked++;
                        }
                    }
                    //toggle the status of data
                    if (mInvSerial.marked == false) {
                        // A serial can be marked only while fewer than the needed number for its
                        // product are marked, and unmarking is always allowed. Example: two type-3
                        // books with count 1 each give accumulator 2; with two type-3 serials
                        // already marked, tapping a third does nothing.
                        if (accumulatorProductTypeSerialMarked < accumulator) {
                            mInvSerial.marked = !mInvSerial.marked;
                        }
                    } else {
                        mInvSerial.marked = !mInvSerial.marked;
                    }

                    // Once serials cover every ordered book, all payment rows are cleared. Serials
                    // then pay for the whole order, and the confirm button relies on
                    // bReachedMaxSerial alone.
                    boolean bReachedMaxSerial = bReachedMaxSerial();
                    if (bReachedMaxSerial) {
                        //turn off all PaySelectionContent items
                        for (int idx = 0; idx < dsPaySelRVEntity.size(); idx++) {
                            PaySelRVEntity itemItem = dsPaySelRVEntity.get(idx);
                            if (itemItem.type != PaySelRVEntity.PaySelRVEntityType.PaySelectionContent) {
                                continue;
                            }
                            PayMethod mPayMethod = (PayMethod)itemItem.item;

                            mPayMethod.marked = false;

                        }
                    }

                    // Redraws and recomputes the button even when the tap changed nothing.
                    updateUI();

                } else if (dsPaySelRVEntity.get(position).type == PaySelRVEntity.PaySelRVEntityType.PaySelectionContent) {



                    // Payment rows ignore taps while serials cover the order.
                    boolean bReachedMaxSerial = bReachedMaxSerial();
                    if (!bReachedMaxSerial) {
                        PayMethod mSelPayMethod = (PayMethod)dsPaySelRVEntity.get(position).item;

                        for (int idx = 0; idx < dsPaySelRVEntity.size(); idx++) {
                            PaySelRVEntity itemItem = dsPaySelRVEntity.get(idx);
                            if (itemItem.type != PaySelRVEntity.PaySelRVEntityType.PaySelectionContent) {
                                continue;
                            }
                            PayMethod mPayMethod = (PayMethod)itemItem.item;
                            // Identity comparison against the tapped PayMethod: the tapped row
                            // toggles and every other row is cleared. At most one method is
                            // marked, and tapping the marked one again leaves none.
                            if (itemItem.item != mSelPayMethod) {
                                mPayMethod.marked = false;
                            } else {
                                mPayMethod.marked = !mPayMethod.marked;
                            }
                        }

                        updateUI();

                    }

                }



            }
        });

        urvSerial.setAdapter(adapter);

        // The adapter receives the same list object, so in-place flag changes appear after
        // notifyDataSetChanged.
        adapter.setNewData(dsPaySelRVEntity);

        // Initial state: enabled only if a restored pay type row is present or serials already
        // cover the order.
        updateBtnStatus();



    }


    /**
     * Redraws every row, then derives the button state from the current flags.
     */
    void updateUI() {
        adapter.notifyDataSetChanged();
        updateBtnStatus();
    }
    /**
     * Enables confirm when serials cover the order or any payment row is marked; otherwise the
     * button is disabled.
     */
    void updateBtnStatus() {

        boolean bReachedMaxSerial = bReachedMaxSerial();
        boolean bEnableConfirmBtn = false;
        if (bReachedMaxSerial == true) {
            bEnableConfirmBtn = true;
        } else {
            bEnableConfirmBtn = false;
            for (int idx = 0; idx < dsPaySelRVEntity.size(); idx++) {
                PaySelRVEntity itemItem = dsPaySelRVEntity.get(idx);
                if (itemItem.type != PaySelRVEntity.PaySelRVEntityType.PaySelectionContent) {
                    continue;
                }
                PayMethod mPayMethod = (PayMethod) itemItem.item;
                if (mPayMethod.marked == true) {
                    bEnableConfirmBtn = true;
                    break;
                }
            }
        }

        btnConfirm.setEnabled(bEnableConfirmBtn);

    }

    /**
     * True only when the total ordered book count over all products is positive and equals the
     * number of marked serials over all products. The click handler caps marks per product at that
     * product's count, so reaching the total means every product is covered. Example: counts 2 and
     * 1 give 3, so three marked serials are needed.
     */
    boolean bReachedMaxSerial() {

        // A null serialList yields false, so only a payment method can enable confirm.
        if (item.serialList != null) {

            //multiple products need serials selected for each of them, so sum up the amount of the ids
            //step 1. find out how many serial should be marked

            //summary int productIDs
            int accumulator = 0;
            for (int successBookIdx = 0; successBookIdx < item.input.BookIds.size(); successBookIdx++) {
                GetInvListModel.OrderBook itemOrderBook = item.input.BookIds.get(successBookIdx);
                accumulator += itemOrderBook.count;
            }
            int accumulatorMarked = 0;
            for (Map.Entry<String, List<GetInvListModel.InvSerial>> entry : item.serialList.entrySet()) {
                String key = entry.getKey();
                List<GetInvListModel.InvSerial>  serials = entry.getValue();

                for (int i = 0; i < serials.size(); i++) {
                    GetInvListModel.InvSerial itemSerialInvSerial = serials.get(i);

                    if (itemSerialInvSerial.marked == true) {
                        accumulatorMarked++;
                    }

                }
            }


            // The accumulator > 0 check keeps an order with no books from counting as covered by
            // zero marks.
            if (accumulator > 0 && accumulator == accumulatorMarked) {
                return true;
            }

        }

        return false;
    }



    /**
     * One list row. item is a String for Header, a PayMethod for PaySelectionContent and a
     * SerialData for SerialContent, as built in onCreate. Readers cast by type, so a mismatched
     * pair throws ClassCastException.
     */
    static class PaySelRVEntity {
        public PaySelRVEntityType type;
        public Object item;

        public PaySelRVEntity(PaySelRVEntityType type, Object item) {
            this.type = type;
            this.item = item;
        }

        /**
         * Each value equals its ordinal. The adapter returns getValue as the view type but
         * registers layouts by ordinal, so the two must stay equal. SerializedName gives Gson the
         * strings 0 to 2.
         */
        public enum PaySelRVEntityType {
            @SerializedName("0")Header(0),
            @SerializedName("1")PaySelectionContent(1),
            @SerializedName("2")SerialContent(2);

            private final int value;
            public int getValue() {
                return value;
            }
            private PaySelRVEntityType(int value) {
                this.value = value;
            }
        }
    }

    /**
     * Holds the title TextView of an inflated header layout, bound as soon as it is constructed.
     */
    static class SerialHeader {
        @BindView(R.id.title_urv)
        TextView tv_urvTitle;
        public SerialHeader(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the button of an inflated footer layout, bound as soon as it is constructed.
     */
    static class SerialFooter {
        @BindView(R.id.btnSerialConfirm)
        Button btnSerialConfirm;
        public SerialFooter(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Payload of a serial row: the product type parsed from the map key, the serial's position
     * within that product's list, and the shared InvSerial whose marked flag records the choice.
     */
    class SerialData {

        int productType;
        int serialIdx;
        GetInvListModel.InvSerial mInvSerial;


        public SerialData (int productType, int serialIdx, GetInvListModel.InvSerial mInvSerial) {
            this.productType = productType;
            this.serialIdx = serialIdx;
            this.mInvSerial = mInvSerial;
        }

    }

    /**
     * Payload of a payment row. marked starts false and is set only by the saved preference or by
     * taps.
     */
    class PayMethod {
        OrderPayType payType;
        String strName;
        boolean marked;

        public PayMethod(OrderPayType payType, String strName) {
            this.payType = payType;
            this.strName = strName;
        }

    }

    /**
     * Reacts only to btnConfirm and builds the activity result from the current flags.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v == btnConfirm) {

                OrderPayType mSelPayType = OrderPayType.OrderPayTypeNone;

                // Any marked payment row becomes the result and is stored and committed as the
                // preferred pay type. The toggle logic leaves at most one row marked.
                for (int idx = 0; idx <  dsPaySelRVEntity.size(); idx++) {
                    PaySelRVEntity itemItem = dsPaySelRVEntity.get(idx);
                    if (itemItem.type != PaySelRVEntity.PaySelRVEntityType.PaySelectionContent) {
                        continue;
                    }
                    PayMethod mPayMethod = (PayMethod)itemItem.item;

                    if (mPayMethod.marked == true) {
                        mSelPayType = mPayMethod.payType;
                        EditorEnviroment.getInstance().gUserSettingModel.valOrderPayType = mSelPayType;
                        EditorEnviroment.getInstance().gUserSettingModel.commit();
                    }

                }

                //if reached max Serial Num
                boolean bReachedMaxSerial = bReachedMaxSerial();
                // Serial coverage overrides the method: the result becomes Serial and the
                // in-memory preference is reset to None. Payment rows were already cleared when
                // coverage was reached.
                if (bReachedMaxSerial == true) {
                    EditorEnviroment.getInstance().gUserSettingModel.valOrderPayType = OrderPayType.OrderPayTypeNone;
                    mSelPayType = OrderPayType.OrderPayTypeSerial;
                }

                Intent intent = new Intent();
                Bundle mBundle = new Bundle();
                // The result carries item, with its serial marks, plus the pay type, under
                // ActivityIntentKey keys and with RESULTCODE_PAYSEL_BUYINFO.
                mBundle.putParcelable(ActivityIntentKey.BUY_TO_PAYSEL_INVINFO, item);
                mBundle.putSerializable(ActivityIntentKey.BUY_TO_PAYSEL_PAYTYPE, mSelPayType);
                intent.putExtras(mBundle);
                _Activity_paysel.this.setResult(ActivityReqCode.RESULTCODE_PAYSEL_BUYINFO, intent);
                _Activity_paysel.this.finish();

            }


        }
    };

    public class QuickAdapter extends BaseQuickAdapter<PaySelRVEntity, BaseViewHolder> {

        public QuickAdapter() {
            // The adapter starts empty; rows arrive through setNewData in onCreate.
            super(null);

            // The view type is the row type's value, which matches the ordinals registered below.
            setMultiTypeDelegate(new MultiTypeDelegate<PaySelRVEntity>() {
                @Override
                protected int getItemType(PaySelRVEntity entity) {
                    //根據你的屬性來判斷要返回哪一個類型
                    return entity.type.getValue();
                }
            });

            // 綁定layout
            getMultiTypeDelegate()
                    .registerItemType(PaySelRVEntity.PaySelRVEntityType.Header.ordinal(), R.layout.rv_pay_adapter_header)
                    .registerItemType(PaySelRVEntity.PaySelRVEntityType.PaySelectionContent.ordinal(), R.layout.urv_pay_adapter_item)
                    .registerItemType(PaySelRVEntity.PaySelRVEntityType.SerialContent.ordinal(), R.layout.urv_pay_adapter_item);

        }

        /**
         * Headers show their string. Payment and serial rows share one item layout: a label in
         * tvSerial and a filled or empty check icon in iv_check, depending on marked.
         */
        @Override
        protected void convert(BaseViewHolder helper, PaySelRVEntity item) {

            if (item.type == PaySelRVEntity.PaySelRVEntityType.Header) {

                helper.setText(R.id.title_urv, (String) item.item);

            } else if (item.type == PaySelRVEntity.PaySelRVEntityType.PaySelectionContent) {

                PayMethod mPayMethod = (PayMethod)item.item;

                helper.setText(R.id.tvSerial, mPayMethod.strName);

                if (mPayMethod.marked == true) {
                    helper.setImageResource(R.id.iv_check, R.mipmap.ic_check_box_black_24dp);
                } else {
                    helper.setImageResource(R.id.iv_check, R.mipmap.ic_check_box_outline_blank_black_24dp);
                }

            } else if (item.type == PaySelRVEntity.PaySelRVEntityType.SerialContent) {

                SerialData mSerialData = (SerialData)item.item;

                helper.setText(R.id.tvSerial, mSerialData.mInvSerial.serial);

                if (mSerialData.mInvSerial.marked == true) {
                    helper.setImageResource(R.id.iv_check, R.mipmap.ic_check_box_black_24dp);
                } else {
                    helper.setImageResource(R.id.iv_check, R.mipmap.ic_check_box_outline_blank_black_24dp);
                }
            }

        }
    }


    /**
     * Only results for PAYSEL_TO_CREDITINPUT with non-null extras are acted on. The received
     * intent is passed back unchanged with RESULT_OK, and this screen closes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {

        if (data == null) {
            return;
        }

        Bundle extras = data.getExtras();
        if (extras == null) {
            return;
        }

        Intent dIntent = new Intent(this, BuyInfoActivity.class);

        if(requestCode == ActivityReqCode.PAYSEL_TO_CREDITINPUT) {
            dIntent.putExtras(extras);

            setResult(RESULT_OK, data);
            finish();
        }

    }


}
