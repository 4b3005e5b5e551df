package com.almerix.greendao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity PlayListAudio.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 * A top-level class: greenDAO loads it by the name PlayListAudioDao$Properties.
 */
public class PlayListAudioDao$Properties {
    public static final Property Id = new Property(0, Long.class, "id", true, "_id");
    public static final Property PlaylistId = new Property(1, Long.class, "playlistId", false, "PLAYLIST_ID");
    public static final Property AudioId = new Property(2, Long.class, "audioId", false, "AUDIO_ID");
}
