package com.rentevo.fb2013.global;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android's launcher does: mvn -q test -Dtest=StartApp */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Sends all log lines to standard output so the run shows them.
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        // The manifest's launcher entry; null, and so a failure on the next line, if there is
        // none.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        System.out.println("Launching " + launch.getComponent().getClassName());
        Activity launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Null when the launcher started nothing, as when the licence is refused.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        System.out.println("Started next: " + (next == null ? "none" : next.getComponent().getClassName()));
    }
}
