/*
 * Runs the purchase against a local payment-check HTTP server through the app's shared Volley
 * queue. Before each test the base URL is pointed at the server and checkout is told to pay with
 * "pay_77", so the fragment posts a check request. A listener on the queue raises a flag when any
 * request finishes, and buyAndAwaitReply polls that flag while idling the main looper.
 */
package in.wellario.HuHuba;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.android.volley.RequestQueue;
import com.razorpay.Checkout;

import in.wellario.server.PaymentCheckServer;
import in.wellario.util.ConfigUtils;
import in.wellario.util.VolleyManager;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaymentCheckTest {
    private PaymentCheckServer server;
    /**
     * Starts false for every test, since JUnit 4 makes a new instance for each test method.
     */
    private final AtomicBoolean replied = new AtomicBoolean();
    /**
     * REQUEST_FINISHED also fires for failed requests, so the unreachable-server case still ends
     * the wait.
     */
    private final RequestQueue.RequestEventListener listener = (request, event) -> {
        if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) replied.set(true);
    };

    @Before
    public void startServer() throws Exception {
        server = new PaymentCheckServer();
        // BASE_URL is static, so it sends every later request in the process to this server.
        ConfigUtils.BASE_URL = server.getBaseUrl();
        Checkout.payNextWith("pay_77");
        // The queue lives for the whole process, so each test's listener is removed in @After to
        // stop listeners piling up across tests.
        queue().addRequestEventListener(listener);
    }

    @After
    public void stopServer() {
        queue().removeRequestEventListener(listener);
        server.stop();
    }

    private static RequestQueue queue() {
        return VolleyManager.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue();
    }

    /** Launches the app with the comic and waits, for ten seconds at most, until the server's reply is handled. */
    private ComicPurchaseActivity buyAndAwaitReply() throws InterruptedException {
        ComicPurchaseActivity activity = ComicPurchaseActivityTest.launchWithComic();
        // The wait is bounded at 400 × 25 ms = 10 s, and each pass idles the main looper so the
        // delivered response runs.
        for (int i = 0; i < 400 && !replied.get(); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        // Fails the test if no request finished within the time limit.
        assertTrue("the payment check was answered", replied.get());
        return activity;
    }

    @Test
    public void paymentPaidAtServerEndsWithDecodedDownloadPath() throws Exception {
        // The id is marked before launch because the check request is sent during launch.
        server.markPaid("pay_77");
        ComicPurchaseActivity activity = buyAndAwaitReply();

        assertEquals("Payment successful", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The server escapes "&" as "&amp;", yet a plain "&" is expected here, so the reply's path
        // is unescaped before it becomes the result.
        assertEquals("/download/tbsplanet/tbs_comic_7?order_id=order_42&amt=2550",
                shadowOf(activity).getResultIntent().getStringExtra(ComicPurchaseActivity.EXTRA_DOWNLOADPATH));
    }

    @Test
    public void paymentNotPaidAtServerShowsNothing() throws Exception {
        // "pay_77" is never marked paid, so the server answers success false, and the test expects
        // no toast, no dialog and no finish.
        ComicPurchaseActivity activity = buyAndAwaitReply();

        assertNull(ShadowToast.getLatestToast());
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unreachableServerOffersRetry() throws Exception {
        // The server is stopped before launch, so the request cannot connect and the retry dialog
        // is expected instead.
        server.stop();
        buyAndAwaitReply();

        ComicPurchaseActivityTest.errorDialog("Failure in authentication");
    }
}
