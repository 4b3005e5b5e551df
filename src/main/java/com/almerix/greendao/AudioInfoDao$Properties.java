package com.almerix.greendao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity AudioInfo.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 * A top-level class: greenDAO loads it by the name AudioInfoDao$Properties.
 */
public class AudioInfoDao$Properties {
    public static final Property Id = new Property(0, Long.class, "id", true, "_id");
    public static final Property Title = new Property(1, String.class, "title", false, "TITLE");
    public static final Property Singer = new Property(2, String.class, "singer", false, "SINGER");
    public static final Property Album = new Property(3, String.class, "album", false, "ALBUM");
    public static final Property Size = new Property(4, String.class, "size", false, "SIZE");
    public static final Property Duration = new Property(5, String.class, "duration", false, "DURATION");
    public static final Property Path = new Property(6, String.class, "path", false, "PATH");
    public static final Property FileName = new Property(7, String.class, "fileName", false, "FILE_NAME");
    public static final Property MediaId = new Property(8, String.class, "mediaId", false, "MEDIA_ID");
    public static final Property AlbumId = new Property(9, String.class, "albumId", false, "ALBUM_ID");
    public static final Property LrcPath = new Property(10, String.class, "lrcPath", false, "LRC_PATH");
    public static final Property SrcFrom = new Property(11, String.class, "srcFrom", false, "SRC_FROM");
    public static final Property CoverPath = new Property(12, String.class, "coverPath", false, "COVER_PATH");
    public static final Property Favorite = new Property(13, String.class, "favorite", false, "FAVORITE");
}
