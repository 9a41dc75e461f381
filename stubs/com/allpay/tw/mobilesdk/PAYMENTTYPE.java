// Stand-in for the AllPay mobile SDK's com.allpay.tw.mobilesdk.PAYMENTTYPE (the SDK is not
// served by any registry). Written from this app's callers only.
package com.allpay.tw.mobilesdk;

/** Payment methods of a trade; the app only uses credit card. */
public enum PAYMENTTYPE {
    CREDIT
}
