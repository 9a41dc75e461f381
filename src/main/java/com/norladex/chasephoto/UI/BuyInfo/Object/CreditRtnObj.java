/*
 * Holds the fields of a credit-card transaction result as public strings, and is Serializable so
 * it can be passed whole between components.
 */
package com.norladex.chasephoto.UI.BuyInfo.Object;

import java.io.Serializable;

public class CreditRtnObj implements Serializable {
    //交易資訊
    public String TradeNo; // 訂單編號
    public String MerchantTradeNo; // 商家的訂單編號
    public String mWCID; // websitentranceid
    public String mWCNO; // orderitemid
    public String RtnCode; //交易回傳成功狀態
    public String TradeDate; // 交易時間
    public String OPT_CODE; // 交易狀態
    public String TradeAmt; // 付款金額
    public String TradeDesc; // 交易描述
    public String ItemName; // 商品名稱
    /**
     * Arguments are stored exactly as given, with no parsing or null checks. OPT_CODE is not a
     * parameter, so it stays null until it is assigned directly.
     */
    public CreditRtnObj(String tradeNo, String merchantTradeNo, String mWCID, String mWCNO, String rtnCode, String tradeDate, String tradeAmt, String tradeDesc, String itemName) {
        TradeNo = tradeNo;
        MerchantTradeNo = merchantTradeNo;
        this.mWCID = mWCID;
        this.mWCNO = mWCNO;
        RtnCode = rtnCode;
        TradeDate = tradeDate;
        TradeAmt = tradeAmt;
        TradeDesc = tradeDesc;
        ItemName = itemName;
    }
}
