/*
 * Places an order by posting customer, shipping, invoice, payment and coupon fields from a
 * SubmitOrderModel, then posts the outcome on the default EventBus. The form is assembled by hand
 * from the model's OrderData and LoginModel, and the fields specific to a pay type are added
 * first. The reply is read with org.json, and its code, message and type-specific details are
 * written back into the same SubmitOrderModel, which is then posted. An empty reply or any failure
 * in the call or in parsing the reply posts NetworkReturnEvent(-1) instead.
 */
package com.norladex.chasephoto.network.Job;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.google.gson.Gson;
import com.norladex.chasephoto.AppController;
import com.norladex.chasephoto.UI.BuyInfo.BuyInfoActivity;
import com.norladex.chasephoto.UI.BuyInfo.Object.CreditRtnObj;
import com.norladex.chasephoto.UI.BuyInfo.Object.OrderData;
import com.norladex.chasephoto.network.ChasePhotoConnectUtil;
import com.norladex.chasephoto.network.Model.CouponDataModel;
import com.norladex.chasephoto.network.Model.LoginModel;
import com.norladex.chasephoto.network.Model.SubmitOrderModel;

import okhttp3.FormBody;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class _SubmitOrderJob extends Job {

/**
 * Serves both as the source of the request and as the object that carries the reply back, because
 * onRun writes results into it.
 */
SubmitOrderModel mSubmitOrderModel;

    public _SubmitOrderJob(SubmitOrderModel mSubmitOrderModel) {
        super(new Params(10));
        this.mSubmitOrderModel = mSubmitOrderModel;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

        // Holds the code sent later as ORDER_PAY_METHOD, chosen by the pay-type branches below.
        String payType = null;

        FormBody.Builder _mFormBody = new FormBody.Builder();

        OrderData mOrderData = mSubmitOrderModel.mOrderData;
        LoginModel mLoginModel = mSubmitOrderModel.mLoginModel;

        // Credit orders send "0" and are the only ones that add the account's mobile number and an
        // AUTH_TYPE field.
        if (mOrderData.payType == BuyInfoActivity.OrderPayType.OrderPayTypeCredit) {
            payType = "0";
            _mFormBody.add("ORDER_CREDIT_CELLPHONE_NUM", mLoginModel.w_c_tel_mobil);
            _mFormBody.add("AUTH_TYPE", "FRONT_CREDIT_V1");
        }  else if (mOrderData.payType == BuyInfoActivity.OrderPayType.OrderPayTypeATM) {
            payType = "1";
        }  else if(mOrderData.payType == BuyInfoActivity.OrderPayType.OrderPayTypeCVS)
            payType = "2";
        else if (mOrderData.payType == BuyInfoActivity.OrderPayType.OrderPayTypeSerial) {
            payType = "4";
        }
        else if (mOrderData.payType == BuyInfoActivity.OrderPayType.OrderPayTypeKidsGarden) {
            payType = "5";
        }

        _mFormBody.add("PHP_DEBUG_USERID", AppController.getAppName());

        // Optional fields such as this one, C_NO and JsonStrOrderItemsUse are checked first
        // because OkHttp's add rejects a null value. Fields added without a check, such as
        // bookIDs, must be non-null.
        if (mOrderData.serialsIDs != null) {
            _mFormBody.add("serialsIDs", mOrderData.serialsIDs);
        }
        _mFormBody.add("bookIDs", mOrderData.bookIDs);

        _mFormBody.add("bookCounts", mOrderData.bookCounts);

        _mFormBody.add("func_id", "3");

        _mFormBody.add("ORDER_ADDR_ONLY_CITY", mOrderData.postingData.addr_only_city);
        _mFormBody.add("ORDER_ADDR_ONLY_AREA", mOrderData.postingData.addr_only_area);

        _mFormBody.add("W_C_ID", mLoginModel.w_c_id);
        if (mLoginModel.c_no != null)
            _mFormBody.add("C_NO", mLoginModel.c_no);


        _mFormBody.add("C_NA", mOrderData.postingData.name);
        // The same mobile number is sent as both phone fields.
        _mFormBody.add("C_PHONE1", mOrderData.postingData.mobilenum);
        _mFormBody.add("C_PHONE2", mOrderData.postingData.mobilenum);
        _mFormBody.add("C_ADDR_CITY", mOrderData.postingData.addr_city);
        _mFormBody.add("C_ADDR_ROAD", mOrderData.postingData.addr_road);
        _mFormBody.add("C_ADDR_SECTION", mOrderData.postingData.addr_section);
        _mFormBody.add("C_ADDR_EXT", mOrderData.postingData.addr_ext);
        _mFormBody.add("C_ADDR_FULL", mOrderData.postingData.addr_full);

         _mFormBody.add("ORDER_INV_NO", mOrderData.inv_no);
        _mFormBody.add("ORDER_INV_QUANTITY", mOrderData.quantity);

        _mFormBody.add("ORDER_PAY_METHOD", payType);

        _mFormBody.add("ORDER_COMPANY_NO", mOrderData.postingData.company_id);
        _mFormBody.add("ORDER_COMPANY_NAME", mOrderData.postingData.company_head);
        _mFormBody.add("ORDER_COMPANY_ADDR", mOrderData.postingData.company_addr_full);

        _mFormBody.add("ORDER_INVNA", mOrderData.inv_title);

        if(mOrderData.jsonStrOrderItemsUse != null)
            _mFormBody.add("JsonStrOrderItemsUse", mOrderData.jsonStrOrderItemsUse);

        // COUPON_STRING is sent only when at least one coupon string is present.
        if(mOrderData.arrPassCouponStringModel.size()>0)
        {
            // Coupon strings are joined with "##"
            String coupon_ALL = "";
            // Puts "##" only between items: ["A","B","C"] gives "A##B##C", and a single "A" stays
            // "A".
            for(int i = 0;i<mOrderData.arrPassCouponStringModel.size();i++)
            {
                coupon_ALL += mOrderData.arrPassCouponStringModel.get(i).couponstring;
                if(i<mOrderData.arrPassCouponStringModel.size() - 1)
                    coupon_ALL += "##";
            }

            _mFormBody.add("COUPON_STRING",coupon_ALL);
        }

        if(mLoginModel.CouponDataArray !=null) {
            Gson gson = new Gson();
            for (int i = 0; i < mLoginModel.CouponDataArray.size(); i++) {
                CouponDataModel mCouponDataModel = mLoginModel.CouponDataArray.get(i);
                // Each selected coupon becomes its own COUPON_ARRAY[] entry holding its Gson JSON,
                // and repeating the key with [] lets a PHP endpoint read the entries as an array.
                // Unselected coupons are not sent.
                if(mCouponDataModel.selected) {
                    _mFormBody.add("COUPON_ARRAY[]", gson.toJson(mCouponDataModel, CouponDataModel.class));
                }
            }
        }

            // All the form steps above run before the try, so a null field there throws out of
            // onRun rather than posting the -1 event.
            FormBody mFormBody = _mFormBody.build();

        Request request = new Request.Builder()
                .url("https://api.example/dbtest.php")
                .post(mFormBody)
                .build();

        try {

            String ret = ChasePhotoConnectUtil.getClient().newCall(request)
                    .execute().body().string();

            if ("".equals(ret)) {
                EventBus.getDefault().post(new ChasePhotoConnectUtil.NetworkReturnEvent(-1));
            } else {
                // This is not a copy: the reply is written into the input model, so anyone holding
                // mSubmitOrderModel sees the same updates.
                SubmitOrderModel mSubmitOrderModelRTN = mSubmitOrderModel;
                    JSONObject mJSON = new JSONObject(ret);
                    mSubmitOrderModelRTN.PHPRTNCODE = mJSON.getInt("PHPRTNCODE");
                    mSubmitOrderModelRTN.PHPRTNMSG = mJSON.getString("PHPRTNMSG");
                    // Read for every reply, whatever the code. If PHPRTNDATA is missing or is not
                    // an object, getJSONObject throws and the catch posts NetworkReturnEvent(-1)
                    // instead of the model.
                    JSONObject mJSONDATA = mJSON.getJSONObject("PHPRTNDATA");

                    // Only code 0 fills in the pay-type details; any other code posts the model
                    // with just PHPRTNCODE and PHPRTNMSG set.
                    if (mSubmitOrderModelRTN.PHPRTNCODE == 0) {
                        if (mOrderData.payType==BuyInfoActivity.OrderPayType.OrderPayTypeCredit) {
                            // All nine keys must be present, because a missing one makes getString
                            // throw, which ends in the -1 event.
                            CreditRtnObj mCreditRtnObj = new CreditRtnObj(mJSONDATA.getString("CREDIT_RTN_TradeNo"),
                                    mJSONDATA.getString("CREDIT_RTN_MerchantTradeNo"),
                                    mJSONDATA.getString("W_C_ID"),
                                    mJSONDATA.getString("W_C_NO"),
                                    mJSONDATA.getString("CREDIT_RTN_RtnCode"),
                                    mJSONDATA.getString("CREDIT_RTN_TradeDate"),
                                    mJSONDATA.getString("CREDIT_RTN_TradeAmt"),
                                    mJSONDATA.getString("CREDIT_RTN_TRADEDESC"),
                                    mJSONDATA.getString("CREDIT_RTN_TRADITEMNAME"));

                            mSubmitOrderModelRTN.mOrderData.allpay_credit_rtn_obj = mCreditRtnObj;
                        }
                        else
                        {
                            // Every pay type other than credit takes the user message, with each
                            // "<BR>" turned into a line break; for example, "A<BR>B" becomes the
                            // two lines "A" and "B".
                            mSubmitOrderModelRTN.mOrderData.cvs_show_msg = mJSONDATA.getString("SHOWUSERMSG").replace("<BR>", "\n");
                        }


                    }

                // Subscribers receive the same SubmitOrderModel instance the job was constructed
                // with.
                EventBus.getDefault().post(mSubmitOrderModelRTN);
            }

        } catch (Exception e) {

            // Network errors and JSON errors in the reply both end here.
            EventBus.getDefault().post(new ChasePhotoConnectUtil.NetworkReturnEvent(-1));

        }


    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}
