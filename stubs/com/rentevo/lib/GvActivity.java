// Replaces the maker's platform library's base activity of the game.
package com.rentevo.lib;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;

public class GvActivity extends Activity {

    protected Activity myActivity;
    private boolean paused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myActivity = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (paused) {
            paused = false;
            onGameResume();
        }
    }

    public void onGameResume() {
    }

    public void requestAuthAndFinish() {
        finish();
    }

    public String getResolution() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }
}
