// Stand-in for the Unity engine's player view: no engine runs here; a message to the game is a log line under tag "Unity".
package com.unity3d.player;

import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class UnityPlayer extends FrameLayout {

    private static final String TAG = "UnityPlayer";
    private final Bundle settings = new Bundle();

    public UnityPlayer(ContextWrapper context) {
        super(context);
    }

    public Bundle getSettings() {
        return settings;
    }

    public void init(int glesMode, boolean trueColor8888) {
        setBackgroundColor(Color.BLACK);
        onSurfaceCreated(null, null);
    }

    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    public View getView() {
        return this;
    }

    public void pause() {
        Log.i(TAG, "paused");
    }

    public void resume() {
        Log.i(TAG, "running");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "onKeyDown " + keyCode);
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.i(TAG, "onKeyUp " + keyCode);
        return true;
    }

    public static void UnitySendMessage(String object, String method, String arg) {
        Log.i("Unity", object + " " + method + " " + arg);
    }
}
