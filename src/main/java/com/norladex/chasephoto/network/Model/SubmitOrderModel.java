/*
 * Pairs a login record and order data with the returned code and message.
 */
package com.norladex.chasephoto.network.Model;

import com.norladex.chasephoto.UI.BuyInfo.Object.OrderData;

public class SubmitOrderModel {

    public String func_id;

    public LoginModel mLoginModel;
    public OrderData mOrderData;

    //output
    public int PHPRTNCODE;
    public String PHPRTNMSG;

    /**
     * Both parts are created up front, so neither is null right after construction.
     */
    public SubmitOrderModel(){

        mOrderData = new OrderData();
        mLoginModel = new LoginModel();
    }

}
