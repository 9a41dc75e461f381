/*
 * Collects the choices made while placing an order in public mutable fields that callers fill in
 * step by step: payment type, shipping details, coupons, item identifiers and counts, and a card
 * payment result.
 */
package com.norladex.chasephoto.UI.BuyInfo.Object;

import com.norladex.chasephoto.UI.BuyInfo.BuyInfoActivity;
import com.norladex.chasephoto.network.Model.GetInvListModel;

import java.util.ArrayList;
import java.util.List;

public class OrderData {
    public BuyInfoActivity.OrderPayType payType;
    public PostingData postingData;
    public List<GetInvListModel.CouponStringModel>  arrPassCouponStringModel = new ArrayList<GetInvListModel.CouponStringModel>();
    public String couponString;
    public String bookIDs;
    public String bookCounts;
    public String inv_no;
    public String quantity;
    public String inv_title;
    public String inv_price;
    public String serialsIDs;
    public CreditRtnObj allpay_credit_rtn_obj;
    public String cvs_show_msg;
    public String jsonStrOrderItemsUse;

    /**
     * postingData starts with every field set to an empty string, and five identifier fields start
     * as "". payType, couponString, inv_price, serialsIDs, allpay_credit_rtn_obj, cvs_show_msg and
     * jsonStrOrderItemsUse stay null until assigned.
     */
    public OrderData(){
        postingData = new PostingData();
        bookIDs ="";
        bookCounts ="";
        inv_no="";
        quantity="";
        inv_title="";
    }



}
