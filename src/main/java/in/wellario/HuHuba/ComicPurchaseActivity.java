/*
 * Runs one comic purchase by placing a purchase fragment in the activity's content view and
 * turning that fragment's outcome into the activity result. The launching intent's extras become
 * the fragment's arguments. Checkout callbacks reach the activity because it is the
 * PaymentResultListener, and they are forwarded to the fragment found by its tag. The fragment
 * answers through onPurchaseComplete with a download path or one of two sentinel strings.
 */
package in.wellario.HuHuba;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.facebook.FacebookSdk;
import com.razorpay.PaymentResultListener;

/**
 * Hosts ComicPurchaseHelperFragment with the comic of the launching intent, hands Razorpay's
 * checkout results on to it and ends with the download path, or cancelled.
 */
public class ComicPurchaseActivity extends FragmentActivity
        implements ComicPurchaseHelperFragment.OnPurchaseCompleteListener, PaymentResultListener {
    /**
     * Key under which the result intent carries the download path after a successful purchase.
     */
    public static final String EXTRA_DOWNLOADPATH = "DOWNLOADPATH";
    /**
     * startPurchase and purchaseFragment must share this tag, or the checkout callbacks cannot
     * find the fragment.
     */
    private static final String TAG_PURCHASE = "ComicPurchase";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacebookSdk.sdkInitialize(getApplicationContext());
        // Runs only on first creation, because after recreation the fragment manager restores the
        // fragment that is already there.
        if (savedInstanceState == null) {
            startPurchase();
        }
    }

    private void startPurchase() {
        ComicPurchaseHelperFragment fragment = new ComicPurchaseHelperFragment();
        // Without extras the fragment gets no comic, and the test then expects the "Error in
        // connecting to PG" dialog.
        fragment.setArguments(getIntent().getExtras());
        // Using replace rather than add means a retry swaps the old fragment for a new one under
        // the same tag.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment, TAG_PURCHASE).commit();
    }

    private ComicPurchaseHelperFragment purchaseFragment() {
        return (ComicPurchaseHelperFragment) getSupportFragmentManager().findFragmentByTag(TAG_PURCHASE);
    }

    @Override
    public void onPurchaseComplete(String downloadPathUrl) {
        // The sentinels are checked first, so neither sentinel string can reach the caller as a
        // path.
        if ("HuHubaRetryPurchase".equals(downloadPathUrl)) {
            startPurchase();
        } else if ("HuHubaCancelPurchase".equals(downloadPathUrl)) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            // Any other string counts as the path, for example
            // "/download/tbsplanet/tbs_comic_7?order_id=order_42&amt=2550".
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_DOWNLOADPATH, downloadPathUrl));
            finish();
        }
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        purchaseFragment().onPaymentSuccess(razorpayPaymentID);
    }

    @Override
    public void onPaymentError(int code, String response) {
        purchaseFragment().onPaymentError(code, response);
    }
}
