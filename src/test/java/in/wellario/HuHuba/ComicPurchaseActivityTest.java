/*
 * Drives the purchase screen under Robolectric and checks what the user sees. Unless payNextWith
 * queued a payment id, checkout answers every open with an error, so each launch ends on the error
 * dialog. launchWithComic builds the intent, and the tests expect the checkout's answer to be
 * handled by the time it returns. errorDialog checks that dialog, and press clicks a button and
 * idles the main looper so the resulting fragment transaction or finish runs before the
 * assertions.
 */
package in.wellario.HuHuba;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.razorpay.Checkout;

import in.wellario.util.PrefUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ComicPurchaseActivityTest {

    /** Launches the start activity as the app is started, with a comic priced 25.50. */
    static ComicPurchaseActivity launchWithComic() {
        // The list order matters: PaymentCheckTest shows "tbs_comic_7" sent as sku, "order_42" as
        // order_id and "tbsplanet" as publisher, while "25.50" is the price.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComicPurchaseActivity.class)
                .putStringArrayListExtra(ComicPurchaseHelperFragment.ARG_FRAGMENT_CURRENTCOMIC, new ArrayList<>(
                        Arrays.asList("tbs_comic_7", "25.50", "order_42", "Planet Tales", "tbsplanet")));
        // setup takes the activity through create, start and resume, so the fragment is committed
        // and checkout is opened.
        return Robolectric.buildActivity(ComicPurchaseActivity.class, intent).setup().get();
    }

    /** The error dialog now showing, checked for its title, message and Retry and Cancel buttons. */
    static AlertDialog errorDialog(String message) {
        // Takes the most recent dialog, so it relies on the error dialog being the last one shown.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Transaction Error", shadowOf(dialog).getTitle().toString());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        assertEquals("Retry", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        return dialog;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // The click's effects are posted to the main looper, so they would not happen until it is
        // idled.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void checkoutOpensWithPaiseAndEmailAndUnpaidAnswerOffersRetry() throws Exception {
        // commit writes synchronously, so the email is already stored when the fragment builds the
        // checkout prefill.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(PrefUtils.PREF_USER_EMAIL, "reader@example.com").commit();
        ComicPurchaseActivity activity = launchWithComic();

        JSONObject options = Checkout.lastOptions;
        // The price is sent in hundredths, as a string: 25.50 × 100 = "2550".
        assertEquals("2550", options.get("amount"));
        assertEquals("reader@example.com", options.getJSONObject("prefill").getString("email"));
        // A failed payment shows a toast first and then the "Payment aborted" dialog.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Payment failed: "));
        AlertDialog dialog = errorDialog("Payment aborted");
        assertNotNull(((ImageView) dialog.findViewById(android.R.id.icon)).getDrawable());

        Fragment first = activity.getSupportFragmentManager().findFragmentByTag("ComicPurchase");
        // Clearing the options shows that the retry opened checkout again, rather than leaving the
        // first open's options in place.
        Checkout.lastOptions = null;
        press(dialog, DialogInterface.BUTTON_POSITIVE);

        // The retry's tracking event is the first log under the Track tag, in the form
        // category/action/sku.
        assertEquals("ButtonPressed/ComicPurchaseInitiated/tbs_comic_7",
                ShadowLog.getLogsForTag("Track").get(0).msg);
        // The retry built a fresh fragment instance under the same tag.
        assertNotSame(first, activity.getSupportFragmentManager().findFragmentByTag("ComicPurchase"));
        assertEquals("2550", Checkout.lastOptions.get("amount"));
        errorDialog("Payment aborted");
    }

    @Test
    public void cancelEndsTheActivityCancelled() {
        ComicPurchaseActivity activity = launchWithComic();
        // Cancel sends the cancel sentinel, so the activity finishes with RESULT_CANCELED.
        press(errorDialog("Payment aborted"), DialogInterface.BUTTON_NEGATIVE);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void launchedWithoutComicCannotConnectToPaymentGateway() {
        // Launched with no extras, the fragment has no comic to build a checkout from.
        Robolectric.setupActivity(ComicPurchaseActivity.class);

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error in payment"));
        errorDialog("Error in connecting to PG");
    }
}
