// Replaces the maker's message manager: its message server can't be had here, so a message is logged.
package com.rentevo.lib.manager;

import android.util.Log;

public class GvMessageManager {

    private static final GvMessageManager instance = new GvMessageManager();

    public static GvMessageManager shared() {
        return instance;
    }

    public void sendMessage(int type, String data, int arg1, int arg2) {
        Log.i("GvMessageManager", "message " + type + " " + data + " " + arg1 + " " + arg2);
    }
}
