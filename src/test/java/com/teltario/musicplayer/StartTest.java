/*
 * Checks first and later launches on the AppTestBase library: what the first start stores and
 * shows, what a later start leaves out, that the short file stays out of the library, the notice
 * for an empty library, and the path through the storage permission request. dialogTexts and
 * firstText read each showing dialog by the first TextView found depth-first in its window.
 */
package com.teltario.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almerix.greendao.AudioInfo;
import com.musicplayer.stylemusic.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StartTest extends AppTestBase {

    @Test
    public void startShowsSplashThenMainScreenWithDefaultPlaylistDialogShortcutAndReminder() {
        MainActivity activity = startApp();
        assertTrue(activity.findViewById(R.id.ll_all_audio).isShown());
        // The first launch creates exactly one playlist, named "Default list".
        assertEquals(1, AsusMusicPlayerApplication.getDaoSession().getPlayListDao().count());
        assertEquals("Default list", AsusMusicPlayerApplication.getDaoSession().getPlayListDao().loadAll().get(0).getName());
        assertEquals("Show the player on the lock screen?", dialogTexts().get(0));
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shadowOf(app).getBroadcastIntents().get(0).getAction());
        // The reminder is expected at 19:30:00 on the next day in local time; comparing whole
        // seconds drops the milliseconds Calendar.getInstance keeps from now.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 19);
        tomorrow.set(Calendar.MINUTE, 30);
        tomorrow.set(Calendar.SECOND, 0);
        assertEquals(tomorrow.getTimeInMillis() / 1000, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .peekNextScheduledAlarm().triggerAtTime / 1000);
        // After a recreate exactly one fragment is attached, so the restored fragment is not
        // joined by a second one.
        main.recreate();
        assertEquals(1, main.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void laterStartsAddNoSecondDefaultPlaylistNorLockScreenDialog() {
        startApp();
        // The first run's dialogs are forgotten so only the second start's are seen; calling
        // onCreate again reruns the application start-up over the data already stored.
        ShadowDialog.reset();
        ((AsusMusicPlayerApplication) app).onCreate();
        startApp();
        assertEquals(1, AsusMusicPlayerApplication.getDaoSession().getPlayListDao().count());
        assertTrue(dialogTexts().isEmpty());
    }

    @Test
    public void firstStartStoresTheLibrarySongsButNotTheTooShortOnes() {
        startApp();
        List<String> titles = new ArrayList<>();
        for (AudioInfo song : AsusMusicPlayerApplication.getDaoSession().getAudioInfoDao().loadAll()) {
            titles.add(song.getTitle());
            assertEquals("SrcFromSysDb", song.getSrcFrom());
        }
        // short.wav, 80 samples or 10 ms, is absent; only the three 61-second songs are stored.
        assertEquals(List.of("Alpha", "Bravo", "Charlie"), titles);
    }

    @Test
    public void emptyLibraryShowsNothingFoundDialog() {
        // The folder is emptied before the app starts, so the import finds nothing.
        for (File file : musicDir.listFiles()) {
            file.delete();
        }
        startApp();
        List<String> texts = dialogTexts();
        assertTrue(texts.contains(app.getString(R.string.noting_notice_dialog)));
    }

    @Test
    public void withoutPermissionItIsAskedForAndTheImportRunsWhenGranted() {
        MainActivity activity = startWithoutPermission();
        // Nothing is imported while the permission is missing.
        assertEquals(0, AsusMusicPlayerApplication.getDaoSession().getAudioInfoDao().count());
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        // Request code 1 is the one passed back to onRequestPermissionsResult below.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Robolectric does not answer the request itself, so the grant and the callback are both
        // made here by hand.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Three, not four: the import that runs on the grant also leaves the short song out.
        assertEquals(3, AsusMusicPlayerApplication.getDaoSession().getAudioInfoDao().count());
        assertFalse(dialogTexts().contains(app.getString(R.string.noting_notice_dialog)));
    }

    /** The first text of each dialog that is showing. */
    static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                // A dialog with no TextView adds null.
                texts.add(firstText(dialog.getWindow().getDecorView()));
            }
        }
        return texts;
    }

    static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        // The loop condition also covers views that are not ViewGroups, which return null at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = firstText(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }
}
