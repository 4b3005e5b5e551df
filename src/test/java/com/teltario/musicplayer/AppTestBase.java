/*
 * Base for the app's Robolectric tests. Before each test it resets the static state that the
 * player service and screens keep, writes four tagged WAV files into a temporary music folder,
 * points the music.dir property and the media content provider at that folder, and makes the
 * shadowed player report every file as SONG_MS long. Subclasses then call startApp or
 * startWithoutPermission, which run the splash screen, create the services it started, move the
 * clock past the splash and build the main screen from the intent it launched.
 */
package com.teltario.musicplayer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.musicplayer.stubs.MediaLibraryProvider;
import com.teltario.musicplayer.activity.ActivityAudioPlay;
import com.teltario.musicplayer.service.AudioService;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs the app as a phone would: a music folder served by the media-library stand-in, the player
 * shadowed, the splash screen first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Held in a static field because java.util.logging may drop a logger nobody references, and
     * with it the OFF level set below.
     */
    static final Logger TAGGER_LOG = Logger.getLogger("org.jaudiotagger");
    /**
     * Length every shadowed player reports, whatever the file; waiting past it, e.g. 2100 ms, lets
     * a song end.
     */
    static final int SONG_MS = 2000;
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected Application app;
    protected File musicDir;
    protected ActivityController<MainActivity> main;

    @Before
    public void setUpPhone() throws Exception {
        TAGGER_LOG.setLevel(Level.OFF);
        app = RuntimeEnvironment.getApplication();
        // Statics outlive a single test in the same JVM, so each is set back to a start value
        // before the app is launched again.
        AudioService.player = null;
        AudioService.audioList = new ArrayList<>();
        AudioService.currentIndex = 0;
        AudioService.playMode = 1;
        MainActivity.mainHandler = null;
        MainActivity.playStarted = false;
        MainActivity.inMainView = true;
        MainActivity.inListView = false;
        ActivityAudioPlay.uiHandler = null;
        musicDir = folder.newFolder("music");
        // 8000 samples a second, so 8000 * 61 samples is 61 seconds; the 80 samples of short.wav
        // last 10 ms.
        song("a.wav", "Alpha", "Singer A", "Album 1", 8000 * 61);
        song("b.wav", "Bravo", "Singer B", "Album 2", 8000 * 61);
        song("c.wav", "Charlie", "Singer A", "Album 2", 8000 * 61);
        song("short.wav", "Too short", "Singer B", "Album 1", 80);
        System.setProperty("music.dir", musicDir.getPath());
        Robolectric.setupContentProvider(MediaLibraryProvider.class, "media");
        // Every data source gets the same SONG_MS length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(SONG_MS, 0));
    }

    @After
    public void stopThreads() {
        // The property is cleared so it does not reach classes that read music.dir and fall back
        // to a default when it is unset.
        ActivityAudioPlay.uiHandler = null;
        System.clearProperty("music.dir");
    }

    /** A tagged 8 kHz 8-bit mono WAV of the given number of samples. */
    void song(String name, String title, String singer, String album, int samples) throws Exception {
        File file = new File(musicDir, name);
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("RIFF");
            // RIFF size is the 36 header bytes after this field plus the data bytes; reverseBytes
            // turns DataOutputStream's big-endian ints into the little-endian order WAV uses.
            out.writeInt(Integer.reverseBytes(36 + samples));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeInt(Integer.reverseBytes(0x00010001));
            out.writeInt(Integer.reverseBytes(8000));
            out.writeInt(Integer.reverseBytes(8000));
            out.writeInt(Integer.reverseBytes(0x00080001));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(samples));
            byte[] silence = new byte[samples];
            // 8-bit WAV samples are unsigned, so 0x80 is the midpoint, which is silence.
            Arrays.fill(silence, (byte) 0x80);
            out.write(silence);
        }
        // Tags are added only after the stream is closed, by reading the finished file back and
        // committing a default tag.
        AudioFile audio = AudioFileIO.read(file);
        Tag tag = audio.getTagOrCreateAndSetDefault();
        tag.setField(FieldKey.TITLE, title);
        tag.setField(FieldKey.ARTIST, singer);
        tag.setField(FieldKey.ALBUM, album);
        audio.commit();
    }

    /** Starts the app from its launcher screen with storage permission and returns the main screen. */
    protected MainActivity startApp() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return startWithoutPermission();
    }

    protected MainActivity startWithoutPermission() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        startServices();
        // Three seconds of main-looper time let the splash screen's delayed work run, including
        // its launch of the main screen.
        idle(3000);
        // The main screen is built from the splash screen's own launch intent, so anything that
        // intent carries reaches MainActivity.
        Intent main = shadowOf(app).getNextStartedActivity();
        this.main = Robolectric.buildActivity(MainActivity.class, main).setup();
        // idle(0) runs only the tasks already due, no delayed ones.
        idle(0);
        return this.main.get();
    }

    /** Creates the services that the app asked for, as the system would. */
    protected void startServices() {
        Intent intent;
        // Drains every service start recorded so far; a component not ending in AudioService is
        // taken to be NotificationService.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> cls = intent.getComponent().getClassName().endsWith("AudioService")
                    ? AudioService.class : com.teltario.musicplayer.service.NotificationService.class;
            // startCommand with no flags and start id 1.
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        }
    }

    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
