// Stand-in for Razorpay's checkout SDK (a billing service, not served here). It takes no payment:
// after open returns, it answers the activity that opened it, on the main thread, with a payment
// error, unless a test's own call of payNextWith gave it a payment id to pay with.
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {
    private static final int PAYMENT_CANCELED = 0;
    /** The options of the last checkout opened. */
    public static JSONObject lastOptions;
    private static String nextPaymentId;

    /** For tests only: the next checkout pays with this payment id. */
    public static void payNextWith(String paymentId) {
        nextPaymentId = paymentId;
    }

    public static void preload(Context context) {
        // Nothing to preload: there is no checkout page here.
    }

    public void open(final Activity activity, JSONObject options) {
        lastOptions = options;
        final String paymentId = nextPaymentId;
        nextPaymentId = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PaymentResultListener listener = (PaymentResultListener) activity;
                if (paymentId != null) {
                    listener.onPaymentSuccess(paymentId);
                } else {
                    listener.onPaymentError(PAYMENT_CANCELED, "Payment not completed");
                }
            }
        });
    }
}
