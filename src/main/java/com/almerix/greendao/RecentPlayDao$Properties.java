package com.almerix.greendao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity RecentPlay.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 * A top-level class: greenDAO loads it by the name RecentPlayDao$Properties.
 */
public class RecentPlayDao$Properties {
    public static final Property Id = new Property(0, Long.class, "id", true, "_id");
    public static final Property AudioId = new Property(1, Long.class, "audioId", false, "AUDIO_ID");
    public static final Property PlayTime = new Property(2, Long.class, "playTime", false, "PLAY_TIME");
}
