// Stand-in for the Tapjoy ad service: the ad server is not reached here.
package com.tapjoy;

import android.content.Context;
import android.util.Log;

public class TapjoyConnect {

    public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
        Log.i("TapjoyConnect", "ad service not reached for app " + appId);
    }
}
