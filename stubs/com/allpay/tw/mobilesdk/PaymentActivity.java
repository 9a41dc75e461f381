// Stand-in for the AllPay mobile SDK's payment screen com.allpay.tw.mobilesdk.PaymentActivity
// (the SDK is not served by any registry). It takes no payment: it always returns
// RESULT_CANCELED and can never report a payment as made.
package com.allpay.tw.mobilesdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

/**
 * Billing stand-in. Started with the trade under the extra "MobileSDK.Payment"; it charges
 * nothing, sets RESULT_CANCELED (with no result data) and finishes at once.
 */
public class PaymentActivity extends Activity {

    private static final String TAG = "PaymentActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object trade = getIntent() == null ? null : getIntent().getSerializableExtra("MobileSDK.Payment");
        Log.w(TAG, "no payment gateway in this build; trade not paid: " + trade);
        setResult(RESULT_CANCELED);
        finish();
    }
}
