package com.norladex.chasephoto.UI.BuyInfo.Object;

/**
 * Codes exchanged between the buy-info screens; the fields are public and non-final, so any caller
 * can reassign them.
 */
public class ActivityReqCode {
    public static int BUYINFO_TO_PAYSEL = 1000;//付款方式物件
    public static int BUYINFO_TO_POSTDATALIST = 1003;//收貨資料列表
    public static int BUYINFO_TO_COUPONSEL = 1004;//折扣券選取
    public static int BUYINFO_TO_CouponStringInput = 1005;//輸入的折扣券
    public static int PAYSEL_TO_CREDITINPUT = 1100;
    public static int PAYSEL_TO_CVSSEL  =1101;
    public static int SHIPPINGLIST_TO_SHIPPINGINPUT = 2001;

    public static int PAYSEL_TO_ALLPAY_CREDIT = 2001;//Allpay CreditCard

    public static int RESULTCODE_PAYSEL_BUYINFO  =3000;

}
