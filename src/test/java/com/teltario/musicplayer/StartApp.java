/*
 * Starts the app against a real folder and prints what it shows instead of asserting. It gives
 * each readable audio file in the music.dir folder its real length in the shadowed player,
 * launches the splash and main screens with storage permission, then prints the shown texts of the
 * splash screen, the main screen and the latest dialog if still open, plus the stored song count.
 * Unlike AppTestBase it resets no static state before starting.
 */
package com.teltario.musicplayer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.musicplayer.stubs.MediaLibraryProvider;
import com.teltario.musicplayer.service.AudioService;
import com.teltario.musicplayer.service.NotificationService;

import org.jaudiotagger.audio.AudioFileIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

/**
 * Starts the app as a phone would, with the audio files of -Dmusic.dir as its media library, and
 * prints what the screen shows. Run: mvn -B test -Dtest=StartApp -Dmusic.dir=some/folder
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        // listFiles returns null for a missing folder or a plain file, which the loop turns into
        // no files.
        File[] files = new File(System.getProperty("music.dir", ".")).listFiles();
        for (File file : files == null ? new File[0] : files) {
            try {
                // Seconds as a double become whole milliseconds, e.g. 61.0 gives 61000; the cast
                // truncates any fraction.
                int ms = (int) (AudioFileIO.read(file).getAudioHeader().getPreciseTrackLength() * 1000);
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(ms, 0));
            } catch (Exception notAudio) {
                // the library stand-in skips it too
            }
        }
        Robolectric.setupContentProvider(MediaLibraryProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        print("Splash screen", welcome.getWindow().getDecorView());
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // Same drain as AppTestBase.startServices: any component not ending in AudioService is
            // created as NotificationService.
            Class<? extends Service> cls = service.getComponent().getClassName().endsWith("AudioService")
                    ? AudioService.class : NotificationService.class;
            Robolectric.buildService(cls, service).create().startCommand(0, 1);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // idle() with no time runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idle();
        print("Main screen", activity.getWindow().getDecorView());
        System.out.println("  (songs in the library: " + AsusMusicPlayerApplication.getDaoSession().getAudioInfoDao().count() + ")");
        // Only the latest dialog is looked at, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            print("Dialog", dialog.getWindow().getDecorView());
        }
    }

    private static void print(String title, View root) {
        System.out.println("== " + title);
        printTexts(root);
    }

    private static void printTexts(View view) {
        // isShown is false for a hidden view or one under a hidden parent, so the whole subtree is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out, so blank labels print no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
