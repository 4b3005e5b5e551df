package com.teltario.musicplayer.util;

import java.io.File;

/**
 * Finds a song's lyrics file.
 */
public class LrcUtil {

    /** The .lrc file beside the song with the same name, e.g. /music/a.mp3 -> /music/a.lrc; null when there is none. */
    public static String getLrcPath(String audioPath) {
        if (audioPath == null) {
            return null;
        }
        int dot = audioPath.lastIndexOf('.');
        String base = dot > audioPath.lastIndexOf('/') ? audioPath.substring(0, dot) : audioPath;
        File lrc = new File(base + ".lrc");
        return lrc.isFile() ? lrc.getAbsolutePath() : null;
    }
}
