// Stand-in for the AllPay mobile SDK's com.allpay.tw.mobilesdk.ENVIRONMENT (the SDK is not
// served by any registry). Written from this app's callers only.
package com.allpay.tw.mobilesdk;

/** Which payment gateway a trade targets; the app only uses the live one. */
public enum ENVIRONMENT {
    OFFICIAL
}
