// Replaces the maker's push registrar: whether the push server has this device's registration.
package com.rentevo.lib.gcm;

import android.content.Context;

public class GCMRegistrar {

    public static boolean isRegisteredOnServer(Context context) {
        return context.getSharedPreferences("GvLib", Context.MODE_PRIVATE).getBoolean("onServer", false);
    }

    static void setRegisteredOnServer(Context context, boolean registered) {
        context.getSharedPreferences("GvLib", Context.MODE_PRIVATE).edit().putBoolean("onServer", registered).commit();
    }
}
