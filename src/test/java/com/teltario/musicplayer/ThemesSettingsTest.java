/*
 * Checks theme choice, the settings screen's sleep timer and lock-screen switch, the rate dialog
 * and the daily reminder, each reached from a started app. next builds whatever activity the last
 * click launched, prefs opens the shared preferences file the app writes, and resId tells which
 * drawable resource an image was created from.
 */
package com.teltario.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.musicplayer.stylemusic.R;
import com.teltario.musicplayer.activity.ActivityAudioPlay;
import com.teltario.musicplayer.activity.SettingActivity;
import com.teltario.musicplayer.activity.ThemesActivity;
import com.teltario.musicplayer.service.AudioService;
import com.teltario.musicplayer.view.RateDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class ThemesSettingsTest extends AppTestBase {

    private SharedPreferences prefs() {
        // The tests both read and write keys of this file, such as theme, stop_time, lock_screen
        // and mStartIndex.
        return app.getSharedPreferences("musicplayer", Context.MODE_PRIVATE);
    }

    private <T extends Activity> T next(Class<T> cls) {
        // Takes the next started intent, so it must come right after the click that launched the
        // activity with no other launch between.
        return Robolectric.buildActivity(cls, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static int resId(ImageView view) {
        // Only meaningful for drawables created from a resource id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void chosenThemeColoursTheMainAndNowPlayingScreens() {
        MainActivity activity = startApp();
        activity.findViewById(R.id.ll_top_tools_left).performClick();
        ThemesActivity themes = next(ThemesActivity.class);
        ((ListView) ((ViewGroup) themes.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 1, 1);
        assertTrue(themes.isFinishing());
        assertEquals("themeBlue", prefs().getString("theme", null));
        main.pause().resume();
        assertEquals(R.drawable.icon_skin_blue, resId(activity.findViewById(R.id.iv_top_tools_left)));
        activity.findViewById(R.id.ll_goto_play).performClick();
        ActivityController<ActivityAudioPlay> play = Robolectric.buildActivity(ActivityAudioPlay.class,
                shadowOf(app).getNextStartedActivity()).setup();
        SeekBar seekBar = play.get().findViewById(R.id.play_seekbar);
        assertEquals(R.drawable.icon_seekbar_blue, shadowOf(seekBar.getThumb()).getCreatedFromResId());
        play.pause().stop().destroy();
    }

    @Test
    public void sleepTimerStopsPlaybackAtItsTimeAndLockScreenSwitchUpdatesTheNotification() {
        MainActivity activity = startApp();
        activity.findViewById(R.id.ll_top_tools_right).performClick();
        SettingActivity settings = next(SettingActivity.class);
        settings.findViewById(R.id.tv_sleep_30).performClick();
        settings.findViewById(R.id.tv_sleep_off).performClick();
        // Choosing 30 and then off leaves stop_time at 0, so 0 means no timer.
        assertEquals(0, prefs().getLong("stop_time", -1));
        settings.findViewById(R.id.tv_sleep_15).performClick();
        // Fifteen minutes from now, now + 900000 ms, allowing 1000 ms for the time the click took.
        assertEquals(System.currentTimeMillis() + 15 * 60000, prefs().getLong("stop_time", 0), 1000);
        // the first launch: the service takes the songs imported after it started
        idle(1000);
        activity.findViewById(R.id.btn_play).performClick();
        assertEquals("Alpha", AudioService.audioList.get(AudioService.currentIndex).getTitle());
        idle(5000);
        assertTrue(AudioService.player.isPlaying());
        // A stop time of now makes the timer due; a second of clock time lets playback stop and
        // stop_time go back to 0.
        prefs().edit().putLong("stop_time", System.currentTimeMillis()).commit();
        idle(1000);
        assertFalse(AudioService.player.isPlaying());
        assertEquals(0, prefs().getLong("stop_time", -1));
        // Creates the services started since the last drain so their start commands run.
        startServices();
        ((CheckBox) settings.findViewById(R.id.cb_lock_screen)).performClick();
        assertTrue(prefs().getBoolean("lock_screen", false));
        startServices();
        // With lock_screen on, notification 1 must be posted as public.
        assertEquals(Notification.VISIBILITY_PUBLIC, shadowOf((NotificationManager) app.getSystemService(
                Context.NOTIFICATION_SERVICE)).getNotification(1).visibility);
    }

    @Test
    public void rateDialogOnTheSixthLaunchSendsFeedbackAndBothButtonsCloseIt() {
        // A stored count of 5 makes this the sixth start, on which the rate dialog shows; the
        // count is set again before the second start.
        prefs().edit().putInt("mStartIndex", 5).commit();
        startApp();
        // mTVikown only closes the dialog; mTvFeed also launches an intent whose EXTRA_INTENT is a
        // mailto SENDTO.
        rateDialog().findViewById(R.id.mTVikown).performClick();
        assertFalse(rateDialog().isShowing());
        prefs().edit().putInt("mStartIndex", 5).commit();
        startApp();
        rateDialog().findViewById(R.id.mTvFeed).performClick();
        assertFalse(rateDialog().isShowing());
        Intent mail = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
    }

    private static Dialog rateDialog() {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The last RateDialog shown wins, since each startApp may show a new one; null if none
            // was shown.
            found = dialog instanceof RateDialog ? dialog : found;
        }
        return found;
    }

    @Test
    public void reminderAlarmShowsANotificationThatOpensTheApp() throws Exception {
        startApp();
        // Fires the reminder's PendingIntent directly instead of moving the clock to 19:30.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm().operation.send();
        idle(0);
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        // Tapping the reminder opens the splash screen, not the main screen.
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
