package com.rentevo.fb2013.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.rentevo.lib.profile.GvProfileData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DRMLicensingTest {

    @Test
    public void launchSetsTheProfileAndTheRefusedLicenceStartsNoGame() {
        // setup() runs the launcher's create, which fills the profile and asks for the licence;
        // the refused licence leaves a toast and finishes.
        DRMLicensing launcher = Robolectric.buildActivity(DRMLicensing.class).setup().get();
        Bundle profile = GvProfileData.getProfileBundleData();
        assertEquals(GameActivity.class.getName(), profile.getString("componentName"));
        assertEquals(26408, profile.getInt("gid"));
        assertEquals(5, GvProfileData.getCompany());
        assertEquals(14, GvProfileData.getSale_cd());
        assertEquals(GvProfileData.PUSH_GCM, GvProfileData.getPushServiceType());
        assertEquals("YOUR_GCM_SENDER_ID", profile.getString("gcmSenderIds"));
        assertEquals("The licence check failed", ShadowToast.getTextOfLatestToast());
        // Null means no activity, the game included, was started.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertTrue(launcher.isFinishing());
    }
}
