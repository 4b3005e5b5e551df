// Stand-in for the phone's media library: a read-only provider for authority "media" that serves
// MediaStore.Audio.Media rows for the audio files in the folder named by the system property
// "music.dir", with tags and lengths read from the files by jaudiotagger.
package com.musicplayer.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MediaLibraryProvider extends ContentProvider {
    private static final String[] COLUMNS = {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.TITLE_KEY
    };

    // Held here so the level set on it is not lost when the logger is collected.
    private static final Logger TAGGER_LOG = Logger.getLogger("org.jaudiotagger");

    static {
        TAGGER_LOG.setLevel(Level.OFF);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Every query returns all columns of every file, whatever the URI, projection, selection
        // or arguments. The platform media provider returns only the requested columns and the
        // rows the selection matches.
        List<Object[]> rows = readRows();
        if (sortOrder != null) {
            // sortOrder is taken as one bare column name, where the platform provider accepts a
            // full ORDER BY clause such as a column with ASC or DESC.
            int column = Arrays.asList(COLUMNS).indexOf(sortOrder);
            // numbers by value, strings by compareTo, nulls first
            rows.sort(Comparator.comparing(row -> (Comparable<Object>) row[column],
                    Comparator.nullsFirst(Comparator.naturalOrder())));
        }
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }

    /** One row of all COLUMNS for each audio file of the folder, in file-name order. */
    private static List<Object[]> readRows() {
        List<Object[]> rows = new ArrayList<Object[]>();
        String dir = System.getProperty("music.dir");
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files == null) {
            return rows;
        }
        Arrays.sort(files);
        List<String> albums = new ArrayList<String>();
        for (File file : files) {
            if (!file.isFile()) {
                continue;
            }
            AudioFile audioFile;
            try {
                audioFile = AudioFileIO.read(file);
            } catch (Exception e) {
                continue;
            }
            Tag tag = audioFile.getTag();
            String name = file.getName();
            String title = tag == null ? "" : tag.getFirst(FieldKey.TITLE);
            if (TextUtils.isEmpty(title)) {
                int dot = name.lastIndexOf('.');
                title = dot < 0 ? name : name.substring(0, dot);
            }
            String artist = tag == null || tag.getFirst(FieldKey.ARTIST).isEmpty() ? null : tag.getFirst(FieldKey.ARTIST);
            String album = tag == null || tag.getFirst(FieldKey.ALBUM).isEmpty() ? null : tag.getFirst(FieldKey.ALBUM);
            if (!albums.contains(album)) {
                albums.add(album);
            }
            long duration = Math.round(audioFile.getAudioHeader().getPreciseTrackLength() * 1000);
            rows.add(new Object[]{(long) (rows.size() + 1), title, artist, album, file.length(), duration,
                    file.getAbsolutePath(), name, (long) (albums.indexOf(album) + 1), title.toLowerCase()});
        }
        return rows;
    }

    @Override
    public String getType(Uri uri) {
        // The platform provider returns a MIME type for its media URIs; this one gives null.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }
}
