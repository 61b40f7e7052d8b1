/*
 * Runs one comic purchase: onCreate unpacks the comic's details from the argument list and at once
 * opens Razorpay checkout. The PaymentResultListener callbacks take over from there. A payment id
 * is posted to the server for confirmation, and a confirmed purchase hands the decoded download
 * path to the host activity. Payment errors, checkout setup errors and request failures show a
 * retry/cancel dialog. Its buttons report back through the same listener using sentinel strings,
 * so the host activity receives every reported outcome and must implement
 * OnPurchaseCompleteListener.
 */
package in.wellario.HuHuba;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.FacebookSdk;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import in.wellario.Constants.MarketplaceConstants;
import in.wellario.util.ConfigUtils;
import in.wellario.util.PrefUtils;
import in.wellario.util.Track;
import in.wellario.util.VolleyManager;

import org.json.JSONException;
import org.json.JSONObject;

import static in.wellario.util.LogUtils.LOGD;
import static in.wellario.util.LogUtils.LOGE;
import static in.wellario.util.LogUtils.makeLogTag;

public class ComicPurchaseHelperFragment extends Fragment  implements PaymentResultListener {
    private static final String TRANSACTION_ERROR = "TransactionError";
    private static final String TAG = makeLogTag(ComicPurchaseHelperFragment.class);
    private Context context;
    /**
     * Bundle key for a string list laid out as sku, price, order id, title and publisher at
     * indices 0 to 4; onCreate reads it by position.
     */
    public static String ARG_FRAGMENT_CURRENTCOMIC="CURRENTCOMIC";
    AlertDialog.Builder builder;
    AlertDialog dialog;

    private String comicPrice;
    private String comicTitle;
    private String comicSku;
    private String comicPublisher;
    private String orderID;

    OnPurchaseCompleteListener mCallback;
/**
 * Receives either a real download path or one of the sentinel strings HuHubaRetryPurchase and
 * HuHubaCancelPurchase, so implementations must check for those first.
 */
public interface OnPurchaseCompleteListener {
    void onPurchaseComplete(String downloadPathUrl);
}

    /**
     * Hands the payment id straight to server-side authentication; an exception while building or
     * queuing that request is only logged, so the user sees no dialog in that case.
     */
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        LOGD(TAG,"Payment Success");
        try {
            LOGD(TAG,"Payment SuccessFul :"+razorpayPaymentID);
            authenticatePayment(razorpayPaymentID);
        } catch (Exception e) {
            LOGD(TAG,"Exception in onPaymentSuccess",e );
        }
    }

    /**
     * Shows a toast with the code and response, then the retry/cancel dialog; the catch keeps a
     * failure in showing either from escaping the callback.
     */
    @Override
    public void onPaymentError(int code, String response) {
        try {
            Toast.makeText(context, "Payment failed: " + code + " " + response, Toast.LENGTH_SHORT).show();
            LOGD(TAG,"Payment Failed: "+code+" Response: "+response);
            showErrorDialog("Transaction Error","Payment aborted");
        } catch (Exception e) {
            LOGE(TAG, "Exception in onPaymentError", e);
        }
    }

    /**
     * A JSONException while filling params is logged, and the request is still sent with whichever
     * fields were set before it.
     */
    public void authenticatePayment(String razorpayPaymentID){
        JSONObject params = new JSONObject();

        try {
            if(ConfigUtils.isMarketPlace()) {
                params.put("publisher", MarketplaceConstants.KEY);
            }
            // Amount in hundredths of the currency unit, truncated by the int cast: a price of
            // "49.5" gives 4950, the same formula used for the checkout amount.
            params.put("amt", (int) (Float.valueOf(comicPrice) * 100));
            params.put("order_id",orderID);
            LOGD(TAG,"orderID ="+orderID);
            params.put("sku",comicSku);
            params.put("payment_id",razorpayPaymentID);
        } catch (JSONException e) {
            LOGE(TAG,"JSON EXCEPTION",e);
        }

        JsonObjectRequest authenticatePaymentRequest =
                new JsonObjectRequest(Request.Method.POST,
                        ConfigUtils.BASE_URL + "/check/authenticate",
                        params, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // optBoolean yields false when the field is missing, and on false nothing
                        // further happens: no toast, callback or dialog.
                        boolean isSuccessFull = response.optBoolean("success");
                        if (isSuccessFull) {
                            Toast.makeText(context, context.getResources().getString(R.string.strpaymentsuccessful), Toast.LENGTH_LONG).show();
                            // DOWNLOADPATH is HTML-decoded, so entities such as &amp; reach the
                            // listener as plain characters.
                            mCallback.onPurchaseComplete(Html.fromHtml(response.optString("DOWNLOADPATH")).toString());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP errors from Volley arrive here and offer retry or
                        // cancel.
                        LOGE(TAG, "ERROR Authenticating Payment", error);
                        showErrorDialog("Transaction Error","Failure in authentication");
                    }
                });


        // The request runs asynchronously on the shared queue; the listeners above fire only once
        // it completes.
        VolleyManager.getInstance(context).getRequestQueue().add(authenticatePaymentRequest);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // mCallback is assigned only here, so every later callback relies on the fragment
            // having been attached.
            mCallback = (OnPurchaseCompleteListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnPurchaseCompleteListener");
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity serves as context for every toast and dialog, so it has to be set
        // before checkout opens below.
        context=this.getActivity();
        Checkout.preload(FacebookSdk.getApplicationContext());
        // Each field reads the list by a fixed index; with no arguments every field becomes "",
        // and the empty price then makes Float.valueOf throw inside makePurchaseViaRazorPay, which
        // ends in the error dialog.
        comicPrice = getArguments()!=null?getArguments().getStringArrayList(ARG_FRAGMENT_CURRENTCOMIC).get(1):"";
        orderID = getArguments()!=null?getArguments().getStringArrayList(ARG_FRAGMENT_CURRENTCOMIC).get(2):"";
        LOGD(TAG,"Order Id = "+orderID);
        comicTitle = getArguments()!=null?getArguments().getStringArrayList(ARG_FRAGMENT_CURRENTCOMIC).get(3):"";
        comicSku = getArguments()!=null?getArguments().getStringArrayList(ARG_FRAGMENT_CURRENTCOMIC).get(0):"";
        comicPublisher  = getArguments()!=null?getArguments().getStringArrayList(ARG_FRAGMENT_CURRENTCOMIC).get(4):"";
        // Checkout opens as soon as the fragment is created, before the builder below exists;
        // showErrorDialog makes its own builder, so an early error does not depend on it.
        makePurchaseViaRazorPay();
                builder = new AlertDialog.Builder(context);

    }


    /**
     * Opens Razorpay checkout with a fixed name, description and logo, INR currency, the price and
     * the stored user email prefilled; any exception here shows the error dialog instead.
     */
    private void makePurchaseViaRazorPay() {
        final Checkout co = new Checkout();
        try {
            JSONObject options = new JSONObject();
            options.put("name", "Razorpay Corp");
            options.put("description", "Demoing Charges");
            options.put("image", "https://rzp-mobile.s3.amazonaws.com/images/rzp.png");
            options.put("currency", "INR");

            // Same hundredths formula as authenticatePayment, but passed as a string: "49.5"
            // becomes "4950".
            options.put("amount", (int) (Float.valueOf(comicPrice) * 100) + "");

            JSONObject preFill = new JSONObject();
            preFill.put("email", PrefUtils.getUserEmail(context));
            options.put("prefill", preFill);
            co.open(getActivity(), options);

        } catch (Exception e) {
            Toast.makeText(context, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            LOGE(TAG,"Error in payment",e);
            showErrorDialog("Transaction Error","Error in connecting to PG");
        }
    }
    /**
     * Click listener that retries the purchase.
     */
    public DialogInterface.OnClickListener retryClickListener() {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Records a purchase-initiated event, then asks the host to retry through the
                // sentinel string rather than retrying here.
                Track.trackEvent("ButtonPressed", "ComicPurchaseInitiated",comicSku);
                mCallback.onPurchaseComplete("HuHubaRetryPurchase");
                dialog.dismiss();
            }
        };
    }
    /**
     * Click listener that cancels the purchase.
     */
    public DialogInterface.OnClickListener cancelClickListener() {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Tells the host that the user gave up; this arrives through the same method as a
                // real download path.
                mCallback.onPurchaseComplete("HuHubaCancelPurchase");
                dialog.dismiss();
            }
        };
    }
    /**
     * Shows an error dialog with retry and cancel options.
     */

    public void showErrorDialog(String title, String errorMessage)
    {
        // A fresh builder per call replaces the field, so each dialog gets its own title, message
        // and listeners.
        builder = new AlertDialog.Builder(context);
        builder.setPositiveButton(R.string.retry_btn, retryClickListener());
        builder.setNegativeButton(R.string.cancel_btn, cancelClickListener());
        builder.setMessage(errorMessage)
                .setTitle(title);
        AlertDialog dialog = builder.create();
        dialog.setIcon(context.getResources().getDrawable( R.drawable.ic_action_error));
        dialog.show();
    }
}
