package com.rentevo.fb2013.global;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.android.vending.billing.util.Security;
import com.unity3d.player.UnityPlayer;

/**
 * Bridge activity started from Unity with the product extras. It runs one Google Play purchase, or
 * a consume of an owned item, reports the outcome to the Unity listener object and then finishes.
 */
public class BillingActivity extends Activity{
    static final String TAG = "BillingActivity";
    static final String SKU_INFINITE_GAS = "infinite_gas";
    static final String SKU_GAS = "gas";
    /**
     * Request code given to launchPurchaseFlow; the helper uses it to pick its own results out of
     * onActivityResult.
     */
    static final int RC_REQUEST = 10001; 

    String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    // The helper object
    IabHelper mHelper = null;

    boolean mIsPurchaseError = false;
    private String mPurchaseErrorMsg= null;
    /**
     * Name of the Unity object that receives the callbacks. It is replaced by the "Listener" extra
     * in onCreate, and a null value there silences every callback.
     */
    String unityListener = "StaticUI";
    String PID = "";
    String pName = "";
    String pTID = "";
    String pBpinfo= "";
    Purchase mPurchase;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
        setContentView(R.layout.main);
        
        // The extras are read before setup starts because the setup callback needs PID, pName and
        // pBpinfo.
        Intent intent = getIntent(); 
        this.unityListener = intent.getExtras().getString ("Listener");

        this.PID = intent.getExtras().getString ("pID");
        this.pName = intent.getExtras().getString ("pName");
        this.pTID = intent.getExtras().getString ("pTID");
        this.pBpinfo = intent.getExtras().getString ("pBpinfo");


        // Create the helper, passing it our context and the public key to verify signatures with
        mHelper = new IabHelper(this, base64EncodedPublicKey);
        mHelper.enableDebugLogging(false);
        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            // Runs once the asynchronous setup completes. It ends in an inventory query, a
            // purchase flow, or cancelPayment, which closes the activity.
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    Log.e(TAG, "Can't purchase on this device 111");
                    cancelPayment("Problem setting up in-app billing: " + result);
                    return;
                }
                
                // pName "ItemAlreadyOwned" asks for an earlier purchase of PID to be consumed
                // instead of starting a new purchase. It must match exactly.
                if(pName.compareTo("ItemAlreadyOwned") == 0){
                	Log.e(TAG, "queryInventoryAsync");
                    mHelper.queryInventoryAsync(mGotInventoryListener);
				} else {
					Log.e(TAG, "launchPurchaseFlow");
	                // pBpinfo is sent as the developer payload. On success it comes back through
	                // getDeveloperPayload and is what Unity receives.
	                mHelper.launchPurchaseFlow(BillingActivity.this, PID, RC_REQUEST, 
	                        mPurchaseFinishedListener, pBpinfo);
				}
            }
        });
    } 
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener
    = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result,
           Inventory inv) {
            Log.d(TAG, "Query inventory finished.");

            // Is it a failure?
            if (result.isFailure()) {
            	cancelPayment("Failed to query inventory: " + result);
                return;
            }
            // Only the purchase for PID is looked up. If the inventory has none, the flow is
            // cancelled and no purchase is launched.
            Purchase gasPurchase = inv.getPurchase(PID);
            if (gasPurchase != null) {
                Log.d(TAG, "We have gas. Consuming it.");
                mHelper.consumeAsync(inv.getPurchase(PID), mConsumeFinishedListener);
                return;
            }else{
            	cancelPayment("Failed to getPurchase is null");
            }
        }
    };
    
    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(TAG, "mPurchaseFinishedListener finished.");
            
            if (result.isFailure()) {
                // This purchase is only stored and reported through onGooglePlayConsume; it is not
                // consumed on this path.
                if (result.getResponse() == 7) {// item already owned
                    mPurchase = purchase;
                    consumePayment("Item Already Owned");
                    return;
                } else {
                    Log.e(TAG, "mPurchaseFinishedListener reuslt failure");
                    mIsPurchaseError = true;
                    mPurchaseErrorMsg  = result.getMessage();
                    cancelPayment("mPurchaseFinishedListener Fail : " + mPurchaseErrorMsg );
                }

            } else {
                    Log.e(TAG, "mPurchaseFinishedListener reuslt success");
                    // Consume the purchase.
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                    return;
            }
            return;
        }
    };

    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        // Success reaches Unity only when consumption succeeds and the signature checks out
        // against the same key given to IabHelper.
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            if (result.isSuccess()) {
                // check signature
                if (Security.verifyPurchase(base64EncodedPublicKey, purchase.getOriginalJson(), purchase.getSignature())) {
                    billingSuccess(purchase.getDeveloperPayload());
                } else {
                    cancelPayment("mConsumeFinishedListener verifyPurchase reuslt failure");
                }
            }
            else {
                cancelPayment("mConsumeFinishedListener reuslt failure");
            }
        }
    };

    /**
     * Results that the helper claims are first delivered to mPurchaseFinishedListener. A cancelled
     * result also sends a cancel to Unity here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves
            super.onActivityResult(requestCode, resultCode, data);
        }
        else {
            if(resultCode == RESULT_CANCELED){
                cancelPayment("cancel");
                finish();
            }
        }

    }

    /**
     * The Unity method names onGooglePlayCancel, onGooglePlayConsume and onGooglePlaySuccess are
     * matched by name on the Unity side, so they must not be renamed here alone.
     */
    void cancelPayment(String strCancel){
        Log.e(TAG, "cancelPayment" + strCancel);
        if(unityListener != null){
            UnityPlayer.UnitySendMessage(unityListener, "onGooglePlayCancel", strCancel);            
        }
        finish();
    }
    void consumePayment(String _msg){
        Log.e(TAG, "consumePayment : " + unityListener);
        if(unityListener != null){
            UnityPlayer.UnitySendMessage(unityListener, "onGooglePlayConsume", _msg);            
        }
        finish();
    }

    void billingSuccess(String _msg){
        Log.e(TAG, "billingSuccess" + _msg);
        if(unityListener != null){
            UnityPlayer.UnitySendMessage(unityListener, "onGooglePlaySuccess", _msg);            
        }
        finish();
    }
}
