/*
 * Serves both directions for _checkCreditFrontOrderJob: the first four fields form the request and
 * the rest describe the reply.
 */
package com.norladex.chasephoto.network.Model;

public class checkCreditFrontOrderModel {

    public String func_id;

    public String AUTH_TYPE;
    public String MerchantTradeNo;
    public String W_C_ID;

    public int PHPRTNCODE;          //回傳值code
    public String PHPRTNMSG;        //回傳值內容
    public boolean b_success;
    public String DIALOG_MSG;       //回傳用戶要看的內容
}
