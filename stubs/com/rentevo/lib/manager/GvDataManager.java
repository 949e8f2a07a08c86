// Replaces the maker's platform library's data manager: the push consent and the app's drawables.
package com.rentevo.lib.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

public class GvDataManager {

    private static final GvDataManager instance = new GvDataManager();
    private Context appContext;

    public static GvDataManager shared() {
        return instance;
    }

    public boolean isUserAcceptC2dm(Context context) {
        return prefs(context).getBoolean("userAcceptC2dm", true);
    }

    public void setUserAcceptC2dm(Context context, boolean accept) {
        prefs(context).edit().putBoolean("userAcceptC2dm", accept).commit();
    }

    public Drawable getDrawable(String name) {
        return appContext.getResources().getDrawable(
                appContext.getResources().getIdentifier(name, "drawable", appContext.getPackageName()));
    }

    private SharedPreferences prefs(Context context) {
        appContext = context.getApplicationContext();
        return appContext.getSharedPreferences("GvLib", Context.MODE_PRIVATE);
    }
}
