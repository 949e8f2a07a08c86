// Stand-in for the maker's push server: it can't be had here, so its acknowledgement is taken as given.
package com.rentevo.lib.gcm;

import android.content.Context;
import android.util.Log;

public class GvGCMServer {

    public static void sendGcmRegistrationId(Context context, String registrationId) {
        Log.i("GvGCMServer", "registered " + registrationId);
        GCMRegistrar.setRegisteredOnServer(context, true);
    }

    public static void sendGcmUnregistration(Context context, String registrationId) {
        Log.i("GvGCMServer", "unregistered " + registrationId);
        GCMRegistrar.setRegisteredOnServer(context, false);
    }
}
