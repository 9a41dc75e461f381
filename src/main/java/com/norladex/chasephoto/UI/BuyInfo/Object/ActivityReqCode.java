package com.norladex.chasephoto.UI.BuyInfo.Object;

/**
 * Codes exchanged between the buy-info screens; constant, so they can serve as case labels.
 */
public class ActivityReqCode {
    public static final int BUYINFO_TO_PAYSEL = 1000;//付款方式物件
    public static final int BUYINFO_TO_POSTDATALIST = 1003;//收貨資料列表
    public static final int BUYINFO_TO_COUPONSEL = 1004;//折扣券選取
    public static final int BUYINFO_TO_CouponStringInput = 1005;//輸入的折扣券
    public static final int PAYSEL_TO_CREDITINPUT = 1100;
    public static final int PAYSEL_TO_CVSSEL  =1101;
    public static final int SHIPPINGLIST_TO_SHIPPINGINPUT = 2001;

    public static final int PAYSEL_TO_ALLPAY_CREDIT = 2001;//Allpay CreditCard

    public static final int RESULTCODE_PAYSEL_BUYINFO  =3000;

}
