// Stand-in for Razorpay's checkout SDK (a billing service, not served here): the listener that
// receives checkout results.
package com.razorpay;

public interface PaymentResultListener {
    void onPaymentSuccess(String razorpayPaymentID);

    void onPaymentError(int code, String response);
}
