package com.rentevo.fb2013.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.Purchase;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    /**
     * Makes the store own one gem bought with payload tid, the ids that the screens and game calls
     * below use; the tests expect it to fail verification.
     */
    private static void own() throws Exception {
        IabHelper.setOwnedPurchasesForTest(
                new Purchase("{\"productId\":\"gem\",\"developerPayload\":\"tid\"}", "c2lnbmF0dXJl"));
    }

    /** What the game's shop got, after the surface message. */
    private static List<String> shop() {
        // Drops the first Unity line; throws if nothing was logged under Unity, as subList(1, 0)
        // is out of range.
        List<String> lines = Logs.of("Unity");
        return lines.subList(1, lines.size());
    }

    private static BillingActivity billingScreen(String pName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillingActivity.class)
                .putExtra("Listener", "Shop").putExtra("pID", "gem").putExtra("pName", pName)
                .putExtra("pTID", "tid").putExtra("pBpinfo", "info");
        // setup() runs the screen through resume, so its purchase request or owned-item result is
        // already there when this returns.
        return Robolectric.buildActivity(BillingActivity.class, intent).setup().get();
    }

    private static void storeAnswers(Activity activity, int resultCode) {
        ShadowActivity shadow = shadowOf(activity);
        // Answers the pending purchase with no data; throws if no activity was started for a
        // result.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, resultCode, null);
    }

    @After
    public void emptyTheStore() {
        // The store is static and outlives a test, so owned purchases are cleared after each one.
        IabHelper.setOwnedPurchasesForTest();
    }

    @Test
    public void gameBillingWithNothingOwnedEndsUnpaid() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        game.StartBilling("Shop");
        game.LoadInventory("Shop");
        game.requestPurchase("Shop", "gem", "Gem", "tid", "info");
        // Even RESULT_OK without purchase data counts as no purchase, so the shop hears a failure.
        storeAnswers(game, Activity.RESULT_OK);
        assertEquals(Arrays.asList("Shop onGoogleBillingStartResult success", "Shop onGoogleBillingLoadInventoryResult ",
                "Shop onGoogleBillingPurchaseFailed error"), shop());
    }

    @Test
    public void gameBillingWithAnOwnedItemFailsVerification() throws Exception {
        own();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        game.StartBilling("Shop");
        game.LoadInventory("Shop");
        game.requestPurchase("Shop", "gem", "Gem", "tid", "info");
        game.consumePurchase("Shop");
        assertEquals(Arrays.asList("Shop onGoogleBillingStartResult success",
                "Shop onGoogleBillingLoadInventoryResult gem|tid", "Shop onGoogleBillingPurchaseFailed verify",
                "Shop onGoogleBillingConsumeResult error"), shop());
    }

    @Test
    public void billingScreenPurchaseEndsUnpaidAndCloses() {
        BillingActivity billing = billingScreen("Gem");
        storeAnswers(billing, Activity.RESULT_CANCELED);
        assertEquals("Shop onGooglePlayCancel mPurchaseFinishedListener Fail : User canceled.",
                Logs.of("Unity").get(0));
        assertTrue(billing.isFinishing());
    }

    @Test
    public void billingScreenWithAnOwnedItemConsumes() throws Exception {
        own();
        BillingActivity billing = billingScreen("Gem");
        assertEquals(Arrays.asList("Shop onGooglePlayConsume Item Already Owned"), Logs.of("Unity"));
        assertTrue(billing.isFinishing());
    }

    @Test
    public void billingScreenItemAlreadyOwnedCancels() throws Exception {
        // The store is empty for the first screen and holds the gem for the second.
        billingScreen("ItemAlreadyOwned");
        own();
        billingScreen("ItemAlreadyOwned");
        assertEquals(Arrays.asList("Shop onGooglePlayCancel Failed to getPurchase is null",
                "Shop onGooglePlayCancel mConsumeFinishedListener verifyPurchase reuslt failure"), Logs.of("Unity"));
    }
}
