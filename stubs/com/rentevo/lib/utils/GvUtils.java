// Replaces the maker's platform library's utilities: debug log, device facts and local pushes.
package com.rentevo.lib.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.UUID;

public class GvUtils {

    private static boolean debugLogEnable = false;

    public static void setDebugLogEnable(boolean enable) {
        debugLogEnable = enable;
    }

    public static void log(String msg) {
        if (debugLogEnable) {
            Log.d("GvLib", msg);
        }
    }

    public static String getPhoneNumber(Context context) {
        try {
            return orEmpty(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number());
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getUDID(Context context) {
        return orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String getUUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("GvLib", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).commit();
        }
        return uuid;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    public static String getCarrierName(Context context) {
        return orEmpty(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName());
    }

    public static String getMacAddress(Context context) {
        WifiInfo info = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        return info == null ? "" : orEmpty(info.getMacAddress());
    }

    public static void setLocalPushNotification(Context context, int id, String title, String sender, String message,
            String callbackUrl, int seconds) {
        Intent push = pushIntent(context).putExtra("title", title).putExtra("sender", sender).putExtra("msg", message)
                .putExtra("callback", callbackUrl);
        alarmManager(context).set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + seconds * 1000L,
                PendingIntent.getService(context, id, push, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    public static void cancelLocalPushNotification(Context context, int id) {
        alarmManager(context).cancel(PendingIntent.getService(context, id, pushIntent(context), PendingIntent.FLAG_IMMUTABLE));
    }

    private static Intent pushIntent(Context context) {
        return new Intent("com.google.android.c2dm.intent.RECEIVE").setClassName(context,
                context.getPackageName() + ".GCMIntentService");
    }

    private static AlarmManager alarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
