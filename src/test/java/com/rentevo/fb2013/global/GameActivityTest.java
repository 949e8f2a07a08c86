package com.rentevo.fb2013.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.rentevo.lib.views.GvViewController;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own game, already through resume.
     */
    private ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
    private GameActivity game = controller.get();

    private static void idle() {
        // Runs the work the game posted to the main thread; the tests call this before reading a
        // view the game changed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View view(int id) {
        return GvViewController.shared().getView(id);
    }

    private static List<String> lastTwo(String tag) {
        List<String> lines = Logs.of(tag);
        // The last two lines in log order; throws if the tag has fewer than two.
        return lines.subList(lines.size() - 2, lines.size());
    }

    private static boolean down(GameActivity game, int keyCode) {
        return game.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void gameScreenLaysBannersOverThePlayerAndStartsTheServices() {
        ViewGroup content = game.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof OverriderUnityPlayer);
        // Child 0 of mainLayout is the layer that must hold the offer button, id 1, and the news
        // banners 2183 to 2185.
        ViewGroup banners = (ViewGroup) ((ViewGroup) game.findViewById(R.id.mainLayout)).getChildAt(0);
        assertTrue(view(1) instanceof ImageButton);
        for (int id : new int[] {1, 2183, 2184, 2185}) {
            assertSame(banners, view(id).getParent());
        }
        assertTrue(Logs.of("Xigncode").contains("running"));
        // Exactly one line, so setup connects once.
        assertEquals(1, Logs.of("TapjoyConnect").size());
        assertFalse(game.isFinishing());
    }

    @Test
    public void comingBackFromAPauseResumesTheGame() {
        // The first resume, during setup, must not send this; only a resume after a pause does.
        assertFalse(Logs.of("Unity").contains("LevelManager onGameResume Do Sound Resume!!"));
        controller.pause().stop().start().resume();
        assertTrue(Logs.of("Unity").contains("LevelManager onGameResume Do Sound Resume!!"));
        // Pause must reach the player and Xigncode before the resume does.
        assertEquals(Arrays.asList("paused", "running"), lastTwo("UnityPlayer"));
        assertEquals(Arrays.asList("paused", "running"), lastTwo("Xigncode"));
    }

    @Test
    public void surfaceCreationTellsTheGame() {
        assertTrue(Logs.of("Unity").contains("LevelManager onCreateSurface onSurfaceCreated"));
    }

    @Test
    public void volumeKeysChangeTheMusicVolume() {
        AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
        // Each volume key moves the music stream one step: 5 up to 6, then down twice to 4.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        down(game, KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        down(game, KeyEvent.KEYCODE_VOLUME_DOWN);
        down(game, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void backHidesAShownBannerFirstThenGoesToTheGame() {
        game.showNewsBanner(2183);
        idle();
        // The first back only hides the shown banner and is not passed on; the second reaches the
        // player as key 4.
        down(game, KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, view(2183).getVisibility());
        assertFalse(Logs.of("UnityPlayer").contains("onKeyDown 4"));
        assertTrue(down(game, KeyEvent.KEYCODE_BACK));
        assertTrue(Logs.of("UnityPlayer").contains("onKeyDown 4"));
        down(game, KeyEvent.KEYCODE_A);
        assertTrue(Logs.of("UnityPlayer").contains("onKeyDown " + KeyEvent.KEYCODE_A));
    }

    @Test
    public void newsBannersShowAndHide() {
        game.showNewsBanner(2184);
        game.showNewsBanner(2185);
        idle();
        assertEquals(View.VISIBLE, view(2185).getVisibility());
        // Hiding one banner leaves the others as they were.
        game.hideNewsBanner(2184);
        idle();
        assertEquals(View.GONE, view(2184).getVisibility());
        assertEquals(View.VISIBLE, view(2185).getVisibility());
        game.hideAllNewsBanner();
        idle();
        assertEquals(View.GONE, view(2185).getVisibility());
    }

    @Test
    public void giftAndOfferwall() throws Exception {
        game.showOfferButton();
        idle();
        assertEquals(View.VISIBLE, view(1).getVisibility());
        game.hideOfferButton();
        idle();
        assertEquals(View.GONE, view(1).getVisibility());
        // With no offerwall reachable the flag stays false and showing it gives a toast.
        assertFalse(game.GetOfferwallEnabled());
        game.ShowOfferScreen();
        idle();
        assertEquals("The offerwall can't be reached", ShadowToast.getTextOfLatestToast());
        game.requestRentevoGift();
        idle();
        assertTrue(Logs.of("Unity").contains("LevelManager onGetGiftFailed The gift server can't be reached"));
        // The gift object is forwarded as its JSON text.
        game.onGetGift(new JSONObject("{\"gold\":10}"));
        assertTrue(Logs.of("Unity").contains("LevelManager onGetGift {\"gold\":10}"));
    }

    @Test
    public void liveSignInEventsReachTheGame() {
        game.requestRentevoLiveLogin();
        idle();
        assertEquals(Arrays.asList("LevelManager RentevoLiveOnEvent LIVE_EVENT_LOGIN_START",
                "LevelManager RentevoLiveOnEvent LIVE_EVENT_LOGIN_FAIL"), Logs.of("Unity").subList(1, 3));
        game.findViewById(R.id.buttonLive).performClick();
        assertEquals(5, Logs.of("Unity").size());
        game.hideRentevoLive();
        idle();
        assertEquals(View.GONE, game.findViewById(R.id.buttonLive).getVisibility());
        game.showRentevoLive();
        idle();
        assertEquals(View.VISIBLE, game.findViewById(R.id.buttonLive).getVisibility());
        game.requestRentevoLiveOpen();
        idle();
        assertEquals("The Live app is not installed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, game.isRentevoLiveLogined());
        // Not signed in: ID and password are both empty strings, not null, or the sum would read
        // null.
        assertEquals("", game.getRentevoLiveID() + game.getRentevoLivePW());
    }

    @Test
    public void deviceFacts() throws Exception {
        String uuid = game.getUUID();
        // 36 characters is the hyphenated UUID form; a second game gives the same one, so it is
        // stored, not made per launch.
        assertEquals(36, uuid.length());
        assertEquals(uuid, Robolectric.buildActivity(GameActivity.class).setup().get().getUUID());
        assertEquals("en", game.getLanguage());
        assertEquals(Build.VERSION.SDK_INT, game.getSDKVersion());
        assertEquals("1.0.0", game.getVersionName());
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), game.GetSDCardPath());
    }

    @Test
    public void pushConsentIsKeptAcrossRestarts() {
        assertTrue(game.isUserAcceptC2dm());
        game.setUserAcceptC2dm(false);
        // A fresh game reads false, so the choice is stored, not held in the activity.
        assertFalse(Robolectric.buildActivity(GameActivity.class).setup().get().isUserAcceptC2dm());
    }

    @Test
    public void localPushShowsAtItsTimeAndCanBeCancelled() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
        long now = System.currentTimeMillis();
        // The delay is in seconds: 60 puts the alarm at now plus 60000 ms, checked within one
        // second.
        game.setLocalPushNotification(7, "Title", "Sender", "Hello", "", 60);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(now + 60000, alarm.getTriggerAtMs(), 1000);
        Intent push = shadowOf(alarm.operation).getSavedIntent();
        // The alarm's saved intent is given to the push service by hand, as firing the alarm
        // would.
        Robolectric.buildIntentService(GCMIntentService.class, push).create().handleIntent();
        NotificationManager notifications = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        game.cancelLocalPushNotification(7);
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void exitTellsTheListenerAndEndsTheGame() {
        game.setUnityListerner("GameManager");
        // Sends onGameExit with an empty argument to the listener set above, then finishes.
        game.requestAuthFinish();
        assertTrue(Logs.of("Unity").contains("GameManager onGameExit "));
        assertTrue(game.isFinishing());
        GameActivity other = Robolectric.buildActivity(GameActivity.class).setup().get();
        other.GameExit();
        // Xigncode's last line after GameExit must be stopped.
        assertEquals("stopped", lastTwo("Xigncode").get(1));
        assertTrue(other.isFinishing());
    }

    @Test
    public void hackDetectionMapsTheKnownCodes() {
        int before = Logs.of("Unity").size();
        // The first two codes map to 1 and 2, the next two both to 3, and 12345 sends nothing:
        // four lines for five codes.
        for (int code : new int[] {-528478207, -528478206, -528478197, -535228405, 12345}) {
            game.OnHackDetected(code, "info");
        }
        assertEquals(Arrays.asList("LevelManager OnHackDetected 1", "LevelManager OnHackDetected 2",
                "LevelManager OnHackDetected 3", "LevelManager OnHackDetected 3"),
                Logs.of("Unity").subList(before, Logs.of("Unity").size()));
    }
}
