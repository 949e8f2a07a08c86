// Replaces the maker's licence check; its licence server can't be had here, and the stand-in for it always refuses.
package com.rentevo.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.rentevo.lib.profile.GvProfileData;
import com.rentevo.lib.utils.GvUtils;

public class GvDrmActivity extends Activity {

    public void startGameActivity() {
        if (!requestLicense(GvProfileData.getProfileBundleData())) {
            Toast.makeText(this, "The licence check failed", Toast.LENGTH_LONG).show();
        }
        finish();
    }

    /** Stand-in for the licence server: it is not reached, so the licence is refused. */
    private boolean requestLicense(Bundle profile) {
        GvUtils.log("licence refused for gid " + profile.getInt("gid"));
        return false;
    }
}
