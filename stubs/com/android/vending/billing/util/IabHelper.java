// Stand-in for the Play in-app billing helper: a store that answers unpaid; it owns only what a test gives it.
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IabHelper {

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    private static final Inventory store = new Inventory();
    private int purchaseRequestCode = -1;
    private OnIabPurchaseFinishedListener purchaseListener;

    public IabHelper(Context context, String base64PublicKey) {
    }

    /** For tests only: the purchases that the store owns from now on. */
    public static void setOwnedPurchasesForTest(Purchase... purchases) {
        store.purchases.clear();
        for (Purchase p : purchases) {
            store.purchases.put(p.getSku(), p);
        }
    }

    public void enableDebugLogging(boolean enable) {
    }

    /**
     * Answers at once on the calling thread; the Play helper binds to the billing service first.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        Inventory inv = new Inventory();
        inv.purchases.putAll(store.purchases);
        listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), inv);
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener,
            String extraData) {
        if (store.getPurchase(sku) != null) {
            listener.onIabPurchaseFinished(new IabResult(7, "Item Already Owned"), null);
            return;
        }
        purchaseRequestCode = requestCode;
        purchaseListener = listener;
        act.startActivityForResult(new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku)
                .putExtra("developerPayload", extraData), requestCode);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != purchaseRequestCode) {
            return false;
        }
        purchaseRequestCode = -1;
        boolean canceled = resultCode == Activity.RESULT_CANCELED;
        // Data is never read: null data ends as 6 here, where the Play helper reports -1002.
        purchaseListener.onIabPurchaseFinished(
                new IabResult(canceled ? -1005 : 6, canceled ? "User canceled." : "No purchase made."), null);
        return true;
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        if (purchase != null && store.purchases.remove(purchase.getSku()) != null) {
            listener.onConsumeFinished(purchase, new IabResult(0, "Successful consume of sku " + purchase.getSku()));
        } else {
            listener.onConsumeFinished(purchase, new IabResult(8, "Item not owned"));
        }
    }
}
