// Stand-in for the AllPay mobile SDK's com.allpay.tw.mobilesdk.CreateTrade (the SDK is not
// served by any registry). Written from this app's callers only.
package com.allpay.tw.mobilesdk;

import java.io.Serializable;

/**
 * The trade handed to {@link PaymentActivity} as an Intent extra. It is Serializable only (not
 * Parcelable), so Intent.putExtra resolves to the Serializable overload.
 */
public class CreateTrade implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String merchantId;
    private final String appCode;
    private final String merchantTradeNo;
    private final String merchantTradeDate;
    private final Integer totalAmount;
    private final String tradeDesc;
    private final String itemName;
    private final PAYMENTTYPE paymentType;
    private final ENVIRONMENT environment;

    public CreateTrade(String merchantId, String appCode, String merchantTradeNo, String merchantTradeDate,
                       Integer totalAmount, String tradeDesc, String itemName,
                       PAYMENTTYPE paymentType, ENVIRONMENT environment) {
        this.merchantId = merchantId;
        this.appCode = appCode;
        this.merchantTradeNo = merchantTradeNo;
        this.merchantTradeDate = merchantTradeDate;
        this.totalAmount = totalAmount;
        this.tradeDesc = tradeDesc;
        this.itemName = itemName;
        this.paymentType = paymentType;
        this.environment = environment;
    }

    @Override
    public String toString() {
        return "CreateTrade{merchantTradeNo=" + merchantTradeNo + ", date=" + merchantTradeDate
                + ", amount=" + totalAmount + ", item=" + itemName + ", type=" + paymentType
                + ", env=" + environment + "}";
    }
}
