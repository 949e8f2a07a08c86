// Stand-in for the anti-cheat client, a native scanner: it detects nothing by itself; a detection is a call of the callback.
package com.wellbia.xigncode;

import android.app.Activity;
import android.util.Log;

public class XigncodeClient {

    private static final XigncodeClient instance = new XigncodeClient();
    private XigncodeClientSystem.Callback callback;

    public static XigncodeClient getInstance() {
        return instance;
    }

    public int initialize(Activity activity, String license, String param, XigncodeClientSystem.Callback callback) {
        this.callback = callback;
        setState("running");
        return 0;
    }

    public void onPause() {
        setState("paused");
    }

    public void onResume() {
        setState("running");
    }

    public void cleanup() {
        callback = null;
        setState("stopped");
    }

    private void setState(String state) {
        Log.i("Xigncode", state);
    }
}
