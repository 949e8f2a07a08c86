package com.rentevo.fb2013.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentevo.lib.gcm.GCMRegistrar;
import com.rentevo.lib.manager.GvDataManager;
import com.rentevo.lib.profile.GvProfileData;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Extras come as key, value pairs; an odd count throws on the last key.
     */
    private static Intent gcm(String action, String... extras) {
        Intent intent = new Intent("com.google.android.c2dm.intent." + action);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    private static void deliver(Intent intent) {
        // handleIntent runs the service's handling on this thread, so its effects are there when
        // this returns.
        Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static AlertDialog popup(String... extras) {
        // A push intent started straight at PushActivity, with no notification in between.
        Intent intent = gcm("RECEIVE", extras).setClass(RuntimeEnvironment.getApplication(), PushActivity.class);
        Robolectric.buildActivity(PushActivity.class, intent).setup();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static Intent click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Lets the click's posted work run; gives null when nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void registrationReachesThePushServerAndUnregistrationOnlyWhenRegistered() {
        // The push type picks the server: GCM registrations go to GvGCMServer, C2DM ones to
        // GvMessageManager.
        GvProfileData.setPushServiceType(GvProfileData.PUSH_GCM);
        deliver(gcm("REGISTRATION", "registration_id", "r1"));
        assertTrue(GCMRegistrar.isRegisteredOnServer(context));
        deliver(gcm("REGISTRATION", "unregistered", "app"));
        assertFalse(GCMRegistrar.isRegisteredOnServer(context));
        // A second unregistration while unregistered must reach no server, so only two GvGCMServer
        // lines.
        deliver(gcm("REGISTRATION", "unregistered", "app"));
        assertEquals(Arrays.asList("registered r1", "unregistered r1"), Logs.of("GvGCMServer"));
        GvProfileData.setPushServiceType(GvProfileData.PUSH_C2DM);
        deliver(gcm("REGISTRATION", "registration_id", "r2"));
        assertEquals(Arrays.asList("message 50 r2 0 0"), Logs.of("GvMessageManager"));
    }

    @Test
    public void messageShowsTheCustomNotification() {
        deliver(gcm("RECEIVE", "sender", "Team", "msg", "Hello"));
        Notification notification = notifications().get(0);
        // Inflates the notification's custom layout so its text views can be read.
        View view = notification.contentView.apply(context, null);
        assertEquals("Team", ((TextView) view.findViewById(R.id.noti_sender)).getText().toString());
        assertEquals("Hello", ((TextView) view.findViewById(R.id.noti_message)).getText().toString());
        assertEquals(R.drawable.ic_launcher, notification.getSmallIcon().getResId());
    }

    @Test
    public void declinedPushConsentPostsNothing() {
        // Declined consent must drop the message before any notification.
        GvDataManager.shared().setUserAcceptC2dm(context, false);
        deliver(gcm("RECEIVE", "sender", "Team", "msg", "Hello"));
        assertEquals(0, notifications().size());
    }

    @Test
    public void errorsAndDeletedMessagesAreLogged() {
        deliver(gcm("REGISTRATION", "error", "ACCOUNT_MISSING"));
        // SERVICE_NOT_AVAILABLE counts as recoverable; other errors are plain errors.
        deliver(gcm("REGISTRATION", "error", "SERVICE_NOT_AVAILABLE"));
        deliver(gcm("RECEIVE", "message_type", "deleted_messages", "total_deleted", "3"));
        assertEquals(Arrays.asList("Received error: ACCOUNT_MISSING", "Received recoverable error: SERVICE_NOT_AVAILABLE",
                "Received deleted messages notification"), Logs.of("#GvLib##"));
    }

    @Test
    public void tappedPushOpensThePopupThatOpensTheGame() throws Exception {
        deliver(gcm("RECEIVE", "sender", "Team", "msg", "Hello"));
        Intent tap = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        PushActivity activity = Robolectric.buildActivity(PushActivity.class, tap).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Team", shadowOf(dialog).getTitle().toString());
        assertEquals("Hello", shadowOf(dialog).getMessage().toString());
        ViewGroup custom = (ViewGroup) ((ViewGroup) activity.getCustomView(activity).getChildAt(0)).getChildAt(1);
        assertEquals(2, custom.getChildCount());
        Intent next = click(dialog, DialogInterface.BUTTON_POSITIVE);
        // The positive button opens the launcher activity, not the game directly, carrying the
        // message.
        assertEquals(DRMLicensing.class.getName(), next.getComponent().getClassName());
        assertEquals("Hello", next.getStringExtra("msg"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void popupCallbackBigTextAndCancel() {
        AlertDialog dialog = popup("sender", "Team", "msg", "Hi", "bigContentText", "A much longer text",
                "callback", "http://localhost/news");
        // bigContentText, when present, replaces msg as the dialog text.
        assertEquals("A much longer text", shadowOf(dialog).getMessage().toString());
        Intent next = click(dialog, DialogInterface.BUTTON_POSITIVE);
        // A callback URL turns the positive button into a view of that URL.
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(Uri.parse("http://localhost/news"), next.getData());
        // The negative button starts nothing.
        assertNull(click(popup("sender", "Team", "msg", "Hi"), DialogInterface.BUTTON_NEGATIVE));
        // Starting an activity with no handler now throws; the last check passes only if the popup
        // keeps that from leaving the click and starts nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(click(popup("sender", "Team", "msg", "Hi", "callback", "nohandler://news"), DialogInterface.BUTTON_POSITIVE));
    }
}
